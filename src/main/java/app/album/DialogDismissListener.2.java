package app.album;

import android.view.View;

import app.dialog.SheetDialog;

/**
 * Every index, including unexpected ones, just dismisses the dialog, so the index never changes
 * behaviour.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int index;
    public final SheetDialog dialog;

    public DialogDismissListener(SheetDialog sheetDialog, int i) {
        this.index = i;
        this.dialog = sheetDialog;
    }

    public final void onClick(View v) {
        SheetDialog sheetDialog = this.dialog;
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
