/*
 * Looks up one view of the feedback layout with findViewById, with the index fixed at construction
 * choosing the id, and returns it as the Function0 result. Every invoke repeats the lookup, so the
 * result follows the activity's current content view, and it is null when that view lacks the id.
 */
package app.settings;

import kotlin.jvm.functions.Function0;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.FeedbackActivity;


/**
 * Resolves one of the feedback screen's views, chosen by index.
 */
public final class FeedbackViewLookup implements Function0 {
    /**
     * 0 is the crashes tag, 1 to 3 are the third to fifth emoji, 4 is the note field, 5 the back
     * button and 6 the submit layout. 7 to 10 are the slow performance, auto focus, freezing and
     * filters tags, and 11 is the first emoji.
     */
    public final int index;
    public final FeedbackActivity activity;

    public FeedbackViewLookup(FeedbackActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        FeedbackActivity activity = this.activity;
        // Any index outside 0 to 11 resolves to emojiSecond rather than failing, so an unexpected
        // index still returns that view.
        switch (index) {
            case 0: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                // The casts are checked when they run: if an id is bound to a different view type
                // in the layout, invoke throws ClassCastException.
                return (TextView) activity.findViewById(R.id.tvCrashesCapture);
            }
            case 1: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (ImageView) activity.findViewById(R.id.emojiThird);
            }
            case 2: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (ImageView) activity.findViewById(R.id.emojiForth);
            }
            case 3: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (ImageView) activity.findViewById(R.id.emojiFifth);
            }
            case 4: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (EditText) activity.findViewById(R.id.ET_notes);
            }
            case 5: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (ImageView) activity.findViewById(R.id.backBtn);
            }
            case 6: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (RelativeLayout) activity.findViewById(R.id.rlSubmit);
            }
            case 7: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (TextView) activity.findViewById(R.id.tvSlowPerformance);
            }
            case 8: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (TextView) activity.findViewById(R.id.tvAutoFocus);
            }
            case 9: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (TextView) activity.findViewById(R.id.tvAppFreezing);
            }
            case 10: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (TextView) activity.findViewById(R.id.tvFilters);
            }
            case 11: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (ImageView) activity.findViewById(R.id.emojiOne);
            }
            default: {
                int defaultRate = FeedbackActivity.DEFAULT_RATE;
                return (ImageView) activity.findViewById(R.id.emojiSecond);
            }
        }
    }
}
