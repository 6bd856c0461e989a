/*
 * Handles clicks on the feedback screen, with the index fixed at construction choosing one of four
 * kinds of action: going back, picking one of five moods, toggling one of five problem tags, or
 * submitting. Mood clicks write selectedRating and starText on the activity, call
 * updateEmojiColors, then set the chosen icon's selected drawable. Tag clicks flip the clicked
 * view's selected state and add or remove the tag's text in the activity's pendingItems list.
 * Submit combines starText, pendingItems and the typed note into a mail draft handed to Gmail.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.camera2.AdGate;
import app.util.ContextExtKt;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.FeedbackActivity;
import com.cylatro.hdcamera.util.BaseActivity;

import java.util.ArrayList;

/**
 * Click handler for the feedback screen; the index selects the action.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 is back, 3 is submit, and 4 to 8 toggle option views 1 to
     * 5. Indices 9, 10, any unlisted value, 1 and 2 set ratings 1 through 5 in that order.
     */
    public final int index;
    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity activity = this.activity;
        switch (index) {
            case 0: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                // Back goes through the activity's dispatcher, so any callbacks registered there
                // receive the event before the default back handling.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                activity.selectedRating = 4;
                // The selected drawable is set after updateEmojiColors, so whatever that call
                // applies to the icons cannot replace the choice just made.
                activity.updateEmojiColors();
                // The submit branch copies this text after "Satisfaction: " in the mail body; here
                // it is four stars.
                activity.starText = "⭐⭐⭐⭐";
                activity.getHappyIcon().setImageResource(R.drawable.happy_select);
                return;
            }
            case 2: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                activity.selectedRating = 5;
                activity.updateEmojiColors();
                activity.starText = "⭐⭐⭐⭐⭐";
                activity.getJoyfulIcon().setImageResource(R.drawable.joyfull_select);
                return;
            }
            case 3: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                ArrayList activities = CameraApplicationApp.activityStack;
                // The event is logged before the empty check, so a Submit tap that only produces
                // the toast is still counted.
                AdGate.logCustomEvent(activity, "Feedback", "SubmitClick");
                CharSequence text = activity.getFeedbackInput().getText();
                // An empty note blocks submission even when a rating and tags are chosen, and only
                // a toast for please_type_feedback is shown.
                if (text.length() == 0) {
                    Toast.makeText(activity, BaseActivity.Companion.getRealStringFromOtherLanguage(activity, R.string.please_type_feedback), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With an app name of Cam, the subject reads "Feedback For Cam (42.0) ", trailing
                // space included.
                String subject = "Feedback For " + activity.getString(R.string.app_name) + " (42.0) ";
                String body;
                ArrayList problems = activity.pendingItems;
                // The Select Problem line appears only when some tag is selected; the list prints
                // through its toString, so two tags A and B give "[A, B]".
                if (!problems.isEmpty()) {
                    body = "Satisfaction: " + activity.starText + " \n\nSelect Problem: " + problems + " \n\n" + activity.getFeedbackInput().getText() + "  \n\n\n" + activity.getString(R.string.app_name) + " version: 42.0 " + "\nModel: " + Build.MANUFACTURER + " " + Build.MODEL + " " + "\nOS: V" + Build.VERSION.RELEASE;
                } else {
                    // Both bodies end with the app name and version, then the device manufacturer
                    // and model, then the Android release, each on its own line.
                    body = "Satisfaction: " + activity.starText + " \n\n" + activity.getFeedbackInput().getText() + "  \n\n\n" + activity.getString(R.string.app_name) + " version: 42.0 " + "\nModel: " + Build.MANUFACTURER + " " + Build.MODEL + " " + "\nOS: V" + Build.VERSION.RELEASE;
                }
                activity.getFeedbackInput().clearFocus();
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@app.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    intent.putExtra("android.intent.extra.TEXT", body);
                    // The intent is pinned to the Gmail package, so where Gmail is not installed
                    // startActivity throws and the catch ends the click with no message and no
                    // other mail app offered.
                    intent.setPackage("com.google.android.gm");
                    activity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 4: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                // The view's own selected flag records whether this tag is chosen: a selected view
                // is tinted back with getSelectore, its text is removed, and the flag is cleared.
                if (view.isSelected()) {
                    ContextExtKt.setBackgroundTint(activity, activity.getOption1View(), activity.getSelectore());
                    // Removal matches by the label's current text, so it finds the entry only if
                    // the label has not changed since it was added.
                    activity.pendingItems.remove(activity.getOption1View().getText().toString());
                    view.setSelected(false);
                    return;
                }
                // Cases 5 to 8 repeat this toggle for option views 2 to 5, differing only in which
                // view is tinted and whose text is used.
                ContextExtKt.setBackgroundTint(activity, activity.getOption1View(), activity.getSelectedColor());
                view.setSelected(true);
                activity.pendingItems.add(activity.getOption1View().getText().toString());
                return;
            }
            case 5: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                if (view.isSelected()) {
                    ContextExtKt.setBackgroundTint(activity, activity.getOption2View(), activity.getSelectore());
                    activity.pendingItems.remove(activity.getOption2View().getText().toString());
                    view.setSelected(false);
                    return;
                }
                ContextExtKt.setBackgroundTint(activity, activity.getOption2View(), activity.getSelectedColor());
                view.setSelected(true);
                activity.pendingItems.add(activity.getOption2View().getText().toString());
                return;
            }
            case 6: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                if (view.isSelected()) {
                    ContextExtKt.setBackgroundTint(activity, activity.getOption3View(), activity.getSelectore());
                    activity.pendingItems.remove(activity.getOption3View().getText().toString());
                    view.setSelected(false);
                    return;
                }
                ContextExtKt.setBackgroundTint(activity, activity.getOption3View(), activity.getSelectedColor());
                view.setSelected(true);
                activity.pendingItems.add(activity.getOption3View().getText().toString());
                return;
            }
            case 7: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                if (view.isSelected()) {
                    ContextExtKt.setBackgroundTint(activity, activity.getOption4View(), activity.getSelectore());
                    activity.pendingItems.remove(activity.getOption4View().getText().toString());
                    view.setSelected(false);
                    return;
                }
                ContextExtKt.setBackgroundTint(activity, activity.getOption4View(), activity.getSelectedColor());
                view.setSelected(true);
                activity.pendingItems.add(activity.getOption4View().getText().toString());
                return;
            }
            case 8: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                if (view.isSelected()) {
                    ContextExtKt.setBackgroundTint(activity, activity.getOption5View(), activity.getSelectore());
                    activity.pendingItems.remove(activity.getOption5View().getText().toString());
                    view.setSelected(false);
                    return;
                }
                ContextExtKt.setBackgroundTint(activity, activity.getOption5View(), activity.getSelectedColor());
                view.setSelected(true);
                activity.pendingItems.add(activity.getOption5View().getText().toString());
                return;
            }
            case 9: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                activity.selectedRating = 1;
                activity.updateEmojiColors();
                activity.starText = "⭐";
                // Index 9 is the lowest mood, rating 1, which gives a single star in the mail
                // body.
                activity.getAngryIcon().setImageResource(R.drawable.angry_select);
                return;
            }
            case 10: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                activity.selectedRating = 2;
                activity.updateEmojiColors();
                activity.starText = "⭐⭐";
                activity.getSadIcon().setImageResource(R.drawable.sad_select);
                return;
            }
            // Any index not listed above, including 11 or a negative value, ends here and sets the
            // middle rating 3.
            default: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                activity.selectedRating = 3;
                activity.updateEmojiColors();
                activity.starText = "⭐⭐⭐";
                activity.getNeutralIcon().setImageResource(R.drawable.neutral_select);
                return;
            }
        }
    }
}
