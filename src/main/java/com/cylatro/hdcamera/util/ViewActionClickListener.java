package com.cylatro.hdcamera.util;

import android.app.Activity;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.cylatro.hdcamera.activity.FaqsActivity;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.c_2;
import com.google.android.material.textfield.h_2;
import com.google.android.material.textfield.q_2;


/**
 * Shared click listener where action selects the branch and target is cast to the type that branch
 * expects. A mismatched action and target pair throws ClassCastException on the first click, not
 * at construction.
 */
public final class ViewActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewActionClickListener(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // This branch requires an Activity as target.
                Activity activity = (Activity) this.target;
                UpdateCheckerUtil$showUpdateDialog$1.exitAppClick(activity, view);
                return;
            case 1:
                MaterialDatePicker materialDatePicker = (MaterialDatePicker) this.target;
                // s1 is updated before q1 is toggled, so it reflects S().E() and not the new
                // toggle state.
                materialDatePicker.s1.setEnabled(materialDatePicker.S().E());
                materialDatePicker.q1.toggle();
                // f1 flips between two values: 1 becomes 0, and any other value becomes 1.
                materialDatePicker.f1 = materialDatePicker.f1 == 1 ? 0 : 1;
                // W receives q1 after the toggle, so it sees the new checked state.
                materialDatePicker.W(materialDatePicker.q1);
                materialDatePicker.V();
                return;
            case 2:
                c_2 clearTextDelegate = (c_2) this.target;
                // With no EditText attached, nothing is cleared and q() is not called.
                EditText editText = clearTextDelegate.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    // getText() is guarded here, so a null Editable skips the clear but q() still
                    // runs.
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                    return;
                }
                return;
            case 3:
                ((h_2) this.target).u();
                return;
            case 4:
                q_2 passwordDelegate = (q_2) this.target;
                EditText passwordEditText = passwordDelegate.f;
                if (passwordEditText != null) {
                    // The caret position is captured before the transformation method is swapped
                    // and restored after, so the caret stays where it was.
                    int selectionEnd = passwordEditText.getSelectionEnd();
                    EditText currentEditText = passwordDelegate.f;
                    // Masked text becomes plain text; anything else, including no transformation
                    // at all, becomes masked. Each click flips between the two.
                    if (currentEditText != null && currentEditText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordDelegate.f.setTransformationMethod(null);
                    } else {
                        passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd() returns -1 when there is no cursor, so only a real
                    // position is restored.
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    passwordDelegate.q();
                    return;
                }
                return;
            case 5:
                FaqsActivity faqsActivity = (FaqsActivity) this.target;
                int defaultValue = FaqsActivity.defaultValue;
                // Closing the FAQ screen goes through onBackPressed, so any back handling the
                // activity defines also runs.
                faqsActivity.onBackPressed();
                return;
        }
    }
}
