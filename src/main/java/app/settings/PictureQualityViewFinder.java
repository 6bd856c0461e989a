/*
 * Resolves one view of the picture quality screen on demand. Each instance is bound to an activity
 * and to an index fixed at construction. invoke maps that index to a layout id, calls findViewById
 * on the activity and casts the result to the widget class expected there. The lookup happens only
 * when invoke is called, so it must run after the activity's content view holds these ids.
 */
package app.settings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.PictureQualityActivity;

/**
 * Looks up the picture quality screen's views by index.
 */
public final class PictureQualityViewFinder implements kotlin.jvm.functions.Function0 {
    /** The index. */
    public final int index;
    /** The activity. */
    public final PictureQualityActivity activity;

    /**
     * Instantiates a new picture quality view finder for the given activity.
     *
     * @param activity the activity
     * @param index    the index
     */
    public PictureQualityViewFinder(final PictureQualityActivity activity, final int index) {
        // The index never changes, so a finder always resolves the same view, and each view needs
        // its own instance.
        this.index = index;
        this.activity = activity;
    }

    /**
     * Invokes the appropriate lookup for this finder.
     *
     * @return the result
     */
    @Override
    public final Object invoke() {
        // Widened to AppCompatActivity only for findViewById, which searches whatever layout the
        // activity currently shows.
        final AppCompatActivity activity = this.activity;
        // Indices are not grouped by row: 0 gives the high row, 9 the medium row and 10 the low
        // row, while 4 to 6 give their icons. Renumbering a case changes the view every caller
        // bound to that index receives.
        switch (index) {
            case 0:
                final int ZERO_INDEX = PictureQualityActivity.ZERO_INDEX;
                // The cast checks only the type: a null result for a missing id passes through
                // unchanged, and a view of another class raises ClassCastException.
                return (LinearLayout) activity.findViewById(R.id.picture_quality_high);
            case 1:
                final int ZERO_INDEX1 = PictureQualityActivity.ZERO_INDEX;
                return (ImageView) activity.findViewById(R.id.picture_quality_back);
            case 2:
                final int ZERO_INDEX2 = PictureQualityActivity.ZERO_INDEX;
                return (LinearLayout) activity.findViewById(R.id.llPictureQualityBg);
            case 3:
                final int ZERO_INDEX3 = PictureQualityActivity.ZERO_INDEX;
                return (TextView) activity.findViewById(R.id.tvTitle);
            case 4:
                final int ZERO_INDEX4 = PictureQualityActivity.ZERO_INDEX;
                return (ImageView) activity.findViewById(R.id.ivHigh);
            case 5:
                final int ZERO_INDEX5 = PictureQualityActivity.ZERO_INDEX;
                return (ImageView) activity.findViewById(R.id.ivMedium);
            case 6:
                final int ZERO_INDEX6 = PictureQualityActivity.ZERO_INDEX;
                return (ImageView) activity.findViewById(R.id.ivLow);
            case 7:
                final int ZERO_INDEX7 = PictureQualityActivity.ZERO_INDEX;
                return (TextView) activity.findViewById(R.id.tvSub1);
            case 8:
                final int ZERO_INDEX8 = PictureQualityActivity.ZERO_INDEX;
                return (TextView) activity.findViewById(R.id.tvSub2);
            case 9:
                final int ZERO_INDEX9 = PictureQualityActivity.ZERO_INDEX;
                return (LinearLayout) activity.findViewById(R.id.picture_quality_medium);
            case 10:
                final int ZERO_INDEX10 = PictureQualityActivity.ZERO_INDEX;
                return (LinearLayout) activity.findViewById(R.id.picture_quality_low);
            case 11:
                final int ZERO_INDEX11 = PictureQualityActivity.ZERO_INDEX;
                return (TextView) activity.findViewById(R.id.picture_quality_high_text);
            case 12:
                final int ZERO_INDEX12 = PictureQualityActivity.ZERO_INDEX;
                return (TextView) activity.findViewById(R.id.picture_quality_medium_text);
            // Reached for 13 and for any other value, negatives included, so a wrong index yields
            // the low quality text view instead of failing.
            default:
                final int ZERO_INDEX13 = PictureQualityActivity.ZERO_INDEX;
                return (TextView) activity.findViewById(R.id.picture_quality_low_text);
        }
    }
}
