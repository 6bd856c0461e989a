/*
 * Resolves one view of the watermark screen on demand: rows, selection icons, style options,
 * section backgrounds and headings. An instance pairs an activity with an index fixed at
 * construction. invoke maps the index to a layout id, calls findViewById on the activity and casts
 * to the expected widget class. The result is returned as a plain Object, so the caller must cast
 * it back to use it.
 */
package app.settings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;

/**
 * View finder and initialization delegate for watermark settings.
 */
public final class WatermarkViewFinder implements kotlin.jvm.functions.Function0 {

    /**
     * The index.
     */
    public final int index;
    /**
     * The activity.
     */
    public final PhotoWatermarkActivity activity;

    /**
     * Instantiates a new watermark view finder.
     *
     * @param activity the activity
     * @param index    the index
     */
    public WatermarkViewFinder(final PhotoWatermarkActivity activity, final int index) {
        // Both fields are final, so a finder resolves the same view from the same activity on
        // every call.
        this.index = index;
        this.activity = activity;
    }

    /**
     * Invokes.
     *
     * @return the result
     */
    @Override
    public final Object invoke() {
        // The lookup goes through the activity's current content view; calling invoke before that
        // layout is set yields null, which the casts pass through.
        final AppCompatActivity activity = this.activity;
        // Related views sit at scattered indices. The time stamp rows are 2 and 3, with icons 6
        // and 7 and texts 11 and 22. The date stamp rows are 4 and 5, with icons 8 and 9. The
        // style rows are 12 to 14, with icons 15 to 17.
        switch (index) {
            case 0:
                return (ImageView) activity.findViewById(R.id.watermark_back);
            case 1:
                return (TextView) activity.findViewById(R.id.tvCustomTextColor);
            case 2:
                return (LinearLayout) activity.findViewById(R.id.ll_time_stamp_text_12_hours);
            case 3:
                return (LinearLayout) activity.findViewById(R.id.ll_time_stamp_text_24_hours);
            case 4:
                return (LinearLayout) activity.findViewById(R.id.ll_date_stamp_text_0);
            case 5:
                return (LinearLayout) activity.findViewById(R.id.ll_date_stamp_text_1);
            case 6:
                return (ImageView) activity.findViewById(R.id.ivTimeStampText12Hours);
            case 7:
                return (ImageView) activity.findViewById(R.id.ivTimeStampText24Hours);
            case 8:
                return (ImageView) activity.findViewById(R.id.ivDateStampText0);
            case 9:
                return (ImageView) activity.findViewById(R.id.ivDateStampText1);
            case 10:
                // This is the only RelativeLayout cast; if the layout changes this container's
                // type, ClassCastException follows here.
                return (RelativeLayout) activity.findViewById(R.id.rlCustomText);
            case 11:
                return (TextView) activity.findViewById(R.id.time_stamp_text_12_hours);
            case 12:
                return (LinearLayout) activity.findViewById(R.id.llStylePain);
            case 13:
                return (LinearLayout) activity.findViewById(R.id.llStyleShadowed);
            case 14:
                return (LinearLayout) activity.findViewById(R.id.llStyleShadedBackground);
            case 15:
                return (ImageView) activity.findViewById(R.id.ivStylePain);
            case 16:
                return (ImageView) activity.findViewById(R.id.ivStyleShadowed);
            case 17:
                return (ImageView) activity.findViewById(R.id.ivStyleShadedBackground);
            case 18:
                // Indices 18 to 21, 23 and 24 return the section background containers.
                return (LinearLayout) activity.findViewById(R.id.llTimeLapseBg);
            case 19:
                return (LinearLayout) activity.findViewById(R.id.llDateStampBg);
            case 20:
                return (LinearLayout) activity.findViewById(R.id.llCustomTextBg);
            case 21:
                return (LinearLayout) activity.findViewById(R.id.llFontSizeBg);
            case 22:
                return (TextView) activity.findViewById(R.id.time_stamp_text_24_hours);
            case 23:
                return (LinearLayout) activity.findViewById(R.id.llFontColorBg);
            case 24:
                return (LinearLayout) activity.findViewById(R.id.llCustomStyleBg);
            case 25:
                return (TextView) activity.findViewById(R.id.tvWatermark);
            case 26:
                return (TextView) activity.findViewById(R.id.tvOtherSettings);
            case 27:
                return (TextView) activity.findViewById(R.id.tvTimeStamp);
            case 28:
                return (TextView) activity.findViewById(R.id.tvDateStamp);
            // Covers 29 and any other value, including negatives, returning the main custom text
            // view rather than signalling an invalid index.
            default:
                return (TextView) activity.findViewById(R.id.tvCustomTextMain);
        }
    }
}
