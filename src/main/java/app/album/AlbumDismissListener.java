/*
 * Popup dismiss listener that has no effect: the kind 0 branch and the default branch both return
 * at once, so kind changes nothing when a popup closes.
 */
package app.album;

import android.widget.PopupWindow;

public final class AlbumDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;

    public AlbumDismissListener(int kind) {
        this.kind = kind;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // Closing the popup needs no further action.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
