/*
 * Supplies, on demand, either one view from the album screen's layout or a reset of its selection
 * state, chosen by an index fixed at construction. Index 0 leaves select mode, empties the shared
 * StaticUtils.tempPath list and closes the deletion task's loading dialog, returning Unit. Indices
 * 1 to 11 each look up one view by resource id, and any other index, including 12 and negatives,
 * returns the close icon. Nothing is cached here, so each invoke repeats the findViewById lookup.
 */
package app.album;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.OpenAlbumActivity;
import com.cylatro.hdcamera.util.StaticUtils;

import kotlin.jvm.functions.Function0;

public final class OpenAlbumViewLookup implements Function0 {
    public final int viewIndex;
    public final OpenAlbumActivity activity;

    public OpenAlbumViewLookup(OpenAlbumActivity openAlbumActivity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = openAlbumActivity;
    }

    @Override
    public final Object invoke() {
        Dialog dialog;
        switch (this.viewIndex) {
            case 0:
                OpenAlbumActivity openAlbumActivity = this.activity;
                boolean adShown = OpenAlbumActivity.adShown;
                openAlbumActivity.setSelectMode(false);
                StaticUtils.tempPath.clear();
                // Select mode and tempPath are already reset before this block, so a failure here
                // cannot skip them. The dialog field is read again after the isShowing check and
                // dismissed only if still non-null, and any exception while checking or dismissing
                // is swallowed so Unit is still returned.
                try {
                    Dialog dialog4 = openAlbumActivity.deletionTask.dialogLoading;
                    if (dialog4 != null && dialog4.isShowing() && (dialog = openAlbumActivity.deletionTask.dialogLoading) != null) {
                        dialog.dismiss();
                    }
                } catch (Exception unused) {
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                OpenAlbumActivity openAlbumActivity2 = this.activity;
                boolean adShown2 = OpenAlbumActivity.adShown;
                return (ImageView) openAlbumActivity2.findViewById(R.id.ivDelete);
            case 2:
                OpenAlbumActivity openAlbumActivity3 = this.activity;
                boolean adShown3 = OpenAlbumActivity.adShown;
                return (ImageView) openAlbumActivity3.findViewById(R.id.ivSelectAll);
            case 3:
                OpenAlbumActivity openAlbumActivity4 = this.activity;
                boolean adShown4 = OpenAlbumActivity.adShown;
                return (TextView) openAlbumActivity4.findViewById(R.id.tvSelected);
            case 4:
                OpenAlbumActivity openAlbumActivity5 = this.activity;
                boolean adShown5 = OpenAlbumActivity.adShown;
                return (RecyclerView) openAlbumActivity5.findViewById(R.id.allListRv);
            case 5:
                OpenAlbumActivity openAlbumActivity6 = this.activity;
                boolean adShown6 = OpenAlbumActivity.adShown;
                return (TextView) openAlbumActivity6.findViewById(R.id.tvEmpty);
            case 6:
                OpenAlbumActivity openAlbumActivity7 = this.activity;
                boolean adShown7 = OpenAlbumActivity.adShown;
                return (LinearLayout) openAlbumActivity7.findViewById(R.id.llEmptyPlaceHolder);
            case 7:
                OpenAlbumActivity openAlbumActivity8 = this.activity;
                boolean adShown8 = OpenAlbumActivity.adShown;
                return (TextView) openAlbumActivity8.findViewById(R.id.nameOfFile);
            case 8:
                OpenAlbumActivity openAlbumActivity9 = this.activity;
                boolean adShown9 = OpenAlbumActivity.adShown;
                return (ImageView) openAlbumActivity9.findViewById(R.id.backBtn);
            case 9:
                OpenAlbumActivity openAlbumActivity10 = this.activity;
                boolean adShown10 = OpenAlbumActivity.adShown;
                return (ImageView) openAlbumActivity10.findViewById(R.id.ivMenu);
            case 10:
                OpenAlbumActivity openAlbumActivity11 = this.activity;
                boolean adShown11 = OpenAlbumActivity.adShown;
                return (RelativeLayout) openAlbumActivity11.findViewById(R.id.rlActionBar);
            case 11:
                OpenAlbumActivity openAlbumActivity12 = this.activity;
                boolean adShown12 = OpenAlbumActivity.adShown;
                return (RelativeLayout) openAlbumActivity12.findViewById(R.id.rlSelectActionBar);
            // Catch-all branch: index 12 and every unlisted value, such as 13 or -1, land here.
            default:
                OpenAlbumActivity openAlbumActivity13 = this.activity;
                boolean adShown13 = OpenAlbumActivity.adShown;
                return (ImageView) openAlbumActivity13.findViewById(R.id.ivClose);
        }
    }
}
