/*
 * Builds a centred white-on-dark text hint inside a RotateLayout and adds it, hidden, over the
 * whole window's decor view. It keeps a handler and a hide task so callers can show the hint and
 * post its removal later.
 */
package hint;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.camera.ui.RotateLayout;

/** A short hint turned to the device orientation over the preview; hideTask takes it away. */
public final class BindTarget {
    public final RotateLayout layout;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the constructor needs a
     * thread that has one.
     */
    public final Handler handler = new Handler();
    public final Runnable hideTask;

    public BindTarget(Activity activity, int messageId, int orientation) {
        layout = new RotateLayout(activity, null);
        TextView text = new TextView(activity);
        text.setText(messageId);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xCC000000);
        text.setPadding(24, 16, 24, 16);
        layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setOrientation(orientation);
        // Starts hidden; callers make it visible.
        layout.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only hides the layout; it stays attached to the decor view.
        hideTask = () -> layout.setVisibility(View.GONE);
    }
}
