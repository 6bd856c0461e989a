/*
 * Two static screen helpers: one switches the light-status-bar bit on a window's decor view, and
 * the other shows a short toast asking the user to check the connection.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.cylatro.hdcamera.R;

/** Window and connection helpers shared by the screens. */
public final class ConnectionErrorDialog {
    /** The connection-error dialog while it is showing, else null. */
    public static Dialog dialog;

    /** Dark status bar icons on a light bar when light is true, light icons otherwise. */
    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        // Reads the current flags first so every other system UI bit survives the change.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only this bit and leaves the rest as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Tells the user there is no internet connection. */
    public static void show(Activity activity) {
        // The activity supplies both the toast's context and its string.
        Toast.makeText(activity, activity.getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
