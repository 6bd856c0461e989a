package app.settings;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Called when the on click event fires.
     *
     * @param dialog the dialog
     * @param which  the clicked button
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // No action is taken. The click changes no state, and any dismissal comes from the dialog
        // itself.
    }
}
