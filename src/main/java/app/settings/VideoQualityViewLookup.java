/*
 * Looks up one view of the video quality layout with findViewById, with the index fixed at
 * construction choosing the id, and returns it from invoke. Each call repeats the lookup against
 * the activity's current content view and yields null when that view lacks the id.
 */
package app.settings;

import kotlin.jvm.functions.Function0;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.VideoQualityActivity;


/**
 * Resolves one of the video quality screen's views, chosen by index.
 */
public final class VideoQualityViewLookup implements Function0 {
    /**
     * 0 to 2 are the high, medium and low labels, 3 the back button, 4 the background layout, 5
     * tvTitle and 6 the high icon. 7 is the high layout, 8 and 9 are the medium and low icons, 10
     * is tvSub1 and 11 is the medium layout.
     */
    public final int index;
    public final VideoQualityActivity activity;

    public VideoQualityViewLookup(VideoQualityActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        VideoQualityActivity activity = this.activity;
        // These indices do not line up with VideoQualityClickListener's: there 0 to 2 choose High,
        // Medium and Low, but here 0 to 2 are text labels and the layouts sit at 7, 11 and the
        // default.
        switch (index) {
            case 0: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (TextView) activity.findViewById(R.id.video_quality_high_text);
            }
            case 1: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (TextView) activity.findViewById(R.id.video_quality_medium_text);
            }
            case 2: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (TextView) activity.findViewById(R.id.video_quality_low_text);
            }
            case 3: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (ImageView) activity.findViewById(R.id.video_quality_back);
            }
            case 4: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (LinearLayout) activity.findViewById(R.id.llVideoQualityBg);
            }
            case 5: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (TextView) activity.findViewById(R.id.tvTitle);
            }
            case 6: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (ImageView) activity.findViewById(R.id.ivHigh);
            }
            case 7: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (LinearLayout) activity.findViewById(R.id.video_quality_high);
            }
            case 8: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (ImageView) activity.findViewById(R.id.ivMedium);
            }
            case 9: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (ImageView) activity.findViewById(R.id.ivLow);
            }
            case 10: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (TextView) activity.findViewById(R.id.tvSub1);
            }
            case 11: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (LinearLayout) activity.findViewById(R.id.video_quality_medium);
            }
            default: {
                // Any index outside 0 to 11 returns the low layout instead of failing.
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                return (LinearLayout) activity.findViewById(R.id.video_quality_low);
            }
        }
    }
}
