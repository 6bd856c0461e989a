/*
 * Click listener that dismisses its dialog. Index 0, 1, 2 and every other value all take the same
 * dismiss path, so index only tells instances apart and never changes what a click does.
 */
package app.album;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;

    public DialogDismissListener(Dialog sheetDialog, int index) {
        this.index = index;
        this.dialog = sheetDialog;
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
