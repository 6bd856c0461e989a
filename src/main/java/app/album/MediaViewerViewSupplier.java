/*
 * Looks up one view of the media viewer activity, as a Kotlin Function0 fixed at construction to a
 * single kind. invoke keeps no cache, so each call repeats findViewById on the activity's window
 * and returns whatever is there at that moment. The result is typed only as Object, so callers
 * must cast it to the class named in the matching case. It must be called after the activity has
 * set its content view, or every kind returns null.
 */
package app.album;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.util.MyTextView;

import kotlin.jvm.functions.Function0;

public final class MediaViewerViewSupplier implements Function0<Object> {
    /**
     * kind picks the view id. Kinds 0 to 18 each map to their own id, and any other value,
     * including negatives and 19 or more, falls to the default branch.
     */
    public final int kind;
    public final MediaPagerViewerActivity activity;

    public MediaViewerViewSupplier(MediaPagerViewerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final Object invoke() {
        // The lookup only needs findViewById, so the activity is held as its AppCompatActivity
        // supertype. Each cast below passes null through unchanged, so an id missing from the
        // current layout yields null rather than an exception.
        AppCompatActivity activity = this.activity;
        switch (kind) {
            case 0: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                // If the view under this id is not the class named in the cast, invoke throws
                // ClassCastException. The same holds for every case below.
                return (ImageView)activity.findViewById(R.id.media_viewer_back);
            }
            case 1: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                // Kinds 1 to 3 return the favorite, info and delete text labels as MyTextView,
                // while kinds 5 to 8 return the edit, share, delete and info icons as ImageView.
                return (MyTextView)activity.findViewById(R.id.tvFavorite);
            }
            case 2: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (MyTextView)activity.findViewById(R.id.tvInfo);
            }
            case 3: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (MyTextView)activity.findViewById(R.id.tvDelete);
            }
            case 4: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                // Kind 4 returns the viewer's background container, and kind 9 returns the premium
                // layout, which is typed as ConstraintLayout.
                return (RelativeLayout)activity.findViewById(R.id.llMediaViewBg);
            }
            case 5: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (ImageView)activity.findViewById(R.id.ivEdit);
            }
            case 6: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (ImageView)activity.findViewById(R.id.ivShare);
            }
            case 7: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (ImageView)activity.findViewById(R.id.ivDelete);
            }
            case 8: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (ImageView)activity.findViewById(R.id.ivInfo);
            }
            case 9: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (ConstraintLayout)activity.findViewById(R.id.premiumLayout);
            }
            case 10: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                // Kind 10 returns the ViewPager2 that pages through the media. Kinds 12 to 15 and
                // 17 return LinearLayout containers, and kind 16 returns the plain TextView
                // holding the file name.
                return (ViewPager2)activity.findViewById(R.id.media_viewer_view_pager);
            }
            case 11: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (ImageView)activity.findViewById(R.id.media_viewer_like);
            }
            case 12: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (LinearLayout)activity.findViewById(R.id.media_viewer_share);
            }
            case 13: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (LinearLayout)activity.findViewById(R.id.lineFav);
            }
            case 14: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (LinearLayout)activity.findViewById(R.id.media_viewer_delete);
            }
            case 15: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (LinearLayout)activity.findViewById(R.id.media_viewer_details);
            }
            case 16: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (TextView)activity.findViewById(R.id.media_file_name);
            }
            case 17: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (LinearLayout)activity.findViewById(R.id.editLayout);
            }
            case 18: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (MyTextView)activity.findViewById(R.id.tvEdit);
            }
            // Any kind not listed, for example 19 or -1, returns the share text label. A wrong
            // kind therefore gets a real view of the wrong role instead of failing.
            default: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                return (MyTextView)activity.findViewById(R.id.tvShare);
            }
        }
    }
}
