/*
 * Looks up one view of PermissionActivity, as a raw Kotlin Function0 whose kind is fixed at
 * construction. Each invoke call runs findViewById again and keeps no result, so it needs the
 * activity's layout to be inflated first. The return is an untyped Object that callers must cast
 * back.
 */
package app.album;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.PermissionActivity;
import com.cylatro.hdcamera.util.MyTextView;

import kotlin.jvm.functions.Function0;

public final class PermissionViewSupplier implements Function0 {
    public final int kind;
    public final PermissionActivity activity;

    public PermissionViewSupplier(PermissionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final Object invoke() {
        AppCompatActivity activity = this.activity;
        // The switch matches by value, so listing case 1 before case 0 changes nothing. Kinds 0 to
        // 10 each have their own id. Any other kind, such as 11 or -1, takes the default branch
        // and returns the description text view.
        switch (kind) {
            case 1: {
                final int state = PermissionActivity.DEFAULT_STATE;
                // A missing id gives null, because casting null succeeds. A view of a different
                // class under the id throws ClassCastException.
                return (ImageView)activity.findViewById(R.id.ivArrow);
            }
            case 0: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (MyTextView)activity.findViewById(R.id.tvBtn);
            }
            case 2: {
                final int state = PermissionActivity.DEFAULT_STATE;
                // Kinds 2 and 3 return the notification and storage rows as RelativeLayout. Kind 9
                // returns the button's RelativeLayout container, and kind 0 returns the MyTextView
                // label inside the button.
                return (RelativeLayout)activity.findViewById(R.id.idnotificationlayout);
            }
            case 3: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (RelativeLayout)activity.findViewById(R.id.idstoragelayout);
            }
            case 4: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (LinearLayout)activity.findViewById(R.id.llPermissionBg);
            }
            case 5: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (MyTextView)activity.findViewById(R.id.titleText);
            }
            case 6: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (MyTextView)activity.findViewById(R.id.txtInfoPermi1);
            }
            case 7: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (MyTextView)activity.findViewById(R.id.txtInfoPermi2);
            }
            case 8: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (MyTextView)activity.findViewById(R.id.txtInfoPermi3);
            }
            case 9: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (RelativeLayout)activity.findViewById(R.id.rlBtn);
            }
            case 10: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (MyTextView)activity.findViewById(R.id.txtInfoPermi4);
            }
            default: {
                final int state = PermissionActivity.DEFAULT_STATE;
                return (MyTextView)activity.findViewById(R.id.txtDescriptionPErmi);
            }
        }
    }
}
