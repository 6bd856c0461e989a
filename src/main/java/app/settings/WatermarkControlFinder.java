/*
 * Resolves one control of the watermark settings screen on demand. Each instance holds an activity
 * and an index fixed at construction. invoke translates the index into a layout id, looks the view
 * up on the activity and casts it to the widget class expected at that position, including range
 * seek bar, colour seek bar and switch types. Nothing is cached here, so every call repeats the
 * lookup.
 */
package app.settings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;
import com.cylatro.hdcamera.views.colorseekbar.ColorSeekBar;
import com.cylatro.hdcamera.views.siswitch.SISwitch;
import com.cylatro.hdcamera.views.widget.RangeSeekBar;

/**
 * Looks up the watermark screen's controls by index.
 */
public final class WatermarkControlFinder implements kotlin.jvm.functions.Function0 {
    /** The index. */
    public final int index;
    /** The activity. */
    public final PhotoWatermarkActivity activity;

    /**
     * Instantiates a new watermark control finder for the given activity.
     *
     * @param activity the activity
     * @param index    the index
     */
    public WatermarkControlFinder(final PhotoWatermarkActivity activity, final int index) {
        // One finder per control: the index never changes, so callers keep separate instances for
        // separate controls.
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
        // findViewById searches the activity's current content view, so invoke must run after that
        // layout is set or it returns null.
        final AppCompatActivity activity = this.activity;
        // Indices 0 to 22 each map to one id in an order unrelated to the layout: 3 and 14 are the
        // two date stamp texts, and 19 to 21 are the custom, date and time switches.
        switch (index) {
            case 0:
                return (TextView) activity.findViewById(R.id.tvSub1);
            case 1:
                return (TextView) activity.findViewById(R.id.tvTimeStampSub);
            case 2:
                return (TextView) activity.findViewById(R.id.tvDateStampSub);
            case 3:
                return (TextView) activity.findViewById(R.id.date_stamp_text_0);
            case 4:
                return (TextView) activity.findViewById(R.id.tvCustomTextSub);
            case 5:
                return (LinearLayout) activity.findViewById(R.id.ll_custom_text);
            case 6:
                return (LinearLayout) activity.findViewById(R.id.llBg);
            case 7:
                return (TextView) activity.findViewById(R.id.tvTitle);
            case 8:
                return (TextView) activity.findViewById(R.id.tvFontStyle);
            case 9:
                return (TextView) activity.findViewById(R.id.tvFontColor);
            case 10:
                return (TextView) activity.findViewById(R.id.tvFontSize);
            case 11:
                return (TextView) activity.findViewById(R.id.tvStylePain);
            case 12:
                return (TextView) activity.findViewById(R.id.tvStyleShadowed);
            case 13:
                return (TextView) activity.findViewById(R.id.tvStyleShadedBackground);
            case 14:
                return (TextView) activity.findViewById(R.id.date_stamp_text_1);
            case 15:
                return (ImageView) activity.findViewById(R.id.ivColorPreview);
            case 16:
                return (LinearLayout) activity.findViewById(R.id.llOtherSettings);
            case 17:
                // Casting to these widget classes throws ClassCastException if the layout puts
                // another view type under the id.
                return (RangeSeekBar) activity.findViewById(R.id.sb_font_size);
            case 18:
                return (ColorSeekBar) activity.findViewById(R.id.sbColor);
            case 19:
                return (SISwitch) activity.findViewById(R.id.watermark_custom_switch);
            case 20:
                return (SISwitch) activity.findViewById(R.id.watermark_date_stamp_switch);
            case 21:
                return (SISwitch) activity.findViewById(R.id.watermark_time_stamp_switch);
            case 22:
                return (TextView) activity.findViewById(R.id.tvCustomText);
            // Reached for 23 and for every other value, negatives included, so an invalid index
            // returns the custom text size view instead of failing.
            default:
                return (TextView) activity.findViewById(R.id.tvCustomTextSize);
        }
    }
}
