/*
 * Gives a dialog a dismiss listener with no effect. kind is stored, but both branches simply
 * return, so any value is accepted.
 */
package app.album;

import android.content.DialogInterface;

/**
 * Dialog dismiss listener that ignores the dialog passed in; every kind value returns at once with
 * no other effect.
 */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    /**
     * kind is read only by the switch in onDismiss.
     */
    public final int kind;

    public SheetDismissListener(int kind) {
        this.kind = kind;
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
}
