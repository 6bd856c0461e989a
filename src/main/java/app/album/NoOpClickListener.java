/*
 * Click listener whose onClick does nothing when a view is tapped.
 */
package app.album;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final void onClick(View v) {}
}
