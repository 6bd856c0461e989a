/*
 * Kotlin no-argument function whose result depends on kind. Kinds 0 to 3 look up one view on a
 * FaqsActivity target and return it. Any other kind treats the target as an AllPhotosFragment: it
 * leaves selection mode, clears the shared temp path list, closes the deletion loading dialog if
 * it is showing, and returns Unit.
 */
package app.album;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.FaqsActivity;
import com.cylatro.hdcamera.fragments.AllPhotosFragment;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.deleteHelper.FileDeletionTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenValueSupplier implements Function0<Object> {
    public final Object target;
    public final int kind;

    public ScreenValueSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        // The target is cast inside each branch, so an object of the wrong type for the given kind
        // throws ClassCastException only when invoke runs.
        switch (i) {
            case 0:
                // findViewById returns null if the activity's layout lacks the id, and the cast
                // passes that null through to the caller.
                return (ImageView) ((FaqsActivity) obj).findViewById(R.id.backBtn);
            case 1:
                return (RecyclerView) ((FaqsActivity) obj).findViewById(R.id.recyclerFAQs);
            case 2:
                return (LinearLayout) ((FaqsActivity) obj).findViewById(R.id.main);
            case 3:
                return (TextView) ((FaqsActivity) obj).findViewById(R.id.txtTitle);
            default: {
                AllPhotosFragment fragment = (AllPhotosFragment) obj;
                // Leaving selection mode and clearing StaticUtils.tempPath happen outside the try,
                // so they run before the dialog step and are not undone if that step fails.
                fragment.setSelectionMode(false);
                StaticUtils.tempPath.clear();
                try {
                    FileDeletionTask task = fragment.deletionTask;
                    // The dialog is dismissed only when a task exists, the task holds a dialog,
                    // and that dialog is showing.
                    if ((task != null ? task.dialogLoading : null) != null) {
                        if (task.dialogLoading.isShowing()) {
                            FileDeletionTask task1 = fragment.deletionTask;
                            if (task1 != null) {
                                Dialog dialogLoading = task1.dialogLoading;
                                if (dialogLoading != null) {
                                    dialogLoading.dismiss();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The loading dialog may already be gone; nothing else to do.
                }
                // Unit is Kotlin's no-value result.
                return Unit.INSTANCE;
            }
        }
    }
}
