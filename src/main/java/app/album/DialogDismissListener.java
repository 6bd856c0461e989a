package app.album;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog dismiss listener that ignores the dialog passed in; every kind value returns at once with
 * no other effect.
 * As a click listener (built with a sheet): every index, including unexpected ones, just
 * dismisses the dialog, so the index never changes behaviour.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener, View.OnClickListener {
    public final int kind;
    public final int index;
    public final Dialog dialog;

    public DialogDismissListener(int i) {
        this.kind = i;
        this.index = i;
        this.dialog = null;
    }

    public DialogDismissListener(Dialog sheetDialog, int i) {
        this.kind = i;
        this.index = i;
        this.dialog = sheetDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Closing the dialog needs no further action.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    public final void onClick(View v) {
        Dialog sheetDialog = this.dialog;
        switch (this.index) {
            case 0:
                sheetDialog.dismiss();
                return;
            case 1:
                sheetDialog.dismiss();
                return;
            case 2:
                sheetDialog.dismiss();
                return;
            default:
                sheetDialog.dismiss();
                return;
        }
    }
}
