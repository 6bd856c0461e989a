/*
 * Shows a feedback screen where the user picks a 1 to 5 rating through five face icons, ticks any
 * of five text options and types into a text box. Every view is held in a Lazy that
 * FeedbackViewLookup resolves on first read, and each click goes to a FeedbackClickListener built
 * with this activity and a case number. onCreate seeds the rating from the "ratenum" intent extra.
 * onResume runs after onCreate and again on each return to the screen; it recolours every view for
 * the current theme and redraws the rating and option highlights from the fields.
 */
package com.cylatro.hdcamera.activity.cam_setting_activity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.LazyKt;


import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.SettingsStore;
import app.settings.FeedbackClickListener;
import app.settings.FeedbackViewLookup;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.util.BaseActivity;

import java.util.ArrayList;


import androidx.core.content.ContextCompat;

public final class FeedbackActivity extends BaseActivity {

    /**
     * Rating whose face icon onResume highlights, from 1 to 5. It starts at 3, so with no usable
     * intent extra the middle face is drawn as chosen.
     */
    public int selectedRating = 3;
    /**
     * Each Lazy below yields a view on its first getValue, and the second FeedbackViewLookup
     * argument picks which view. The numbers do not follow field order: neutral, happy and joyful
     * use 1 to 3. The typed getters below cast the result and throw if it is null.
     */
    public final Lazy option1 = LazyKt.lazy(new FeedbackViewLookup(this, 0));
    public final Lazy option2 = LazyKt.lazy(new FeedbackViewLookup(this, 7));
    public final Lazy option3 = LazyKt.lazy(new FeedbackViewLookup(this, 8));
    public final Lazy option4 = LazyKt.lazy(new FeedbackViewLookup(this, 9));
    public final Lazy option5 = LazyKt.lazy(new FeedbackViewLookup(this, 10));
    public final Lazy angryIcon = LazyKt.lazy(new FeedbackViewLookup(this, 11));
    public final Lazy sadIcon = LazyKt.lazy(new FeedbackViewLookup(this, 12));
    public final Lazy neutralIcon = LazyKt.lazy(new FeedbackViewLookup(this, 1));
    public final Lazy happyIcon = LazyKt.lazy(new FeedbackViewLookup(this, 2));
    public final Lazy joyfulIcon = LazyKt.lazy(new FeedbackViewLookup(this, 3));
    public final Lazy feedbackInput = LazyKt.lazy(new FeedbackViewLookup(this, 4));
    public final Lazy backButton = LazyKt.lazy(new FeedbackViewLookup(this, 5));

    /**
     * Holds the rating as the same character repeated once per point, and onCreate sets it
     * together with selectedRating. Three repeats match the default rating of 3.
     */
    public String starText = "\u2b50\u2b50\u2b50";

    public final Lazy submitLayout = LazyKt.lazy(new FeedbackViewLookup(this, 6));
    /**
     * Rating passed in by the caller and read once in onCreate. DEFAULT_RATE (0) means none was
     * given, which leaves selectedRating and starText unchanged.
     */
    public int rateNum = DEFAULT_RATE;
    public static final int DEFAULT_RATE = 0;
    public final ArrayList pendingItems = new ArrayList<>();

    public final EditText getFeedbackInput() {
        Object value = feedbackInput.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (EditText) value;
    }

    public final TextView getOption1View() {
        Object value = option1.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (TextView) value;
    }

    public final TextView getOption2View() {
        Object value = option2.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (TextView) value;
    }

    public final TextView getOption3View() {
        Object value = option3.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (TextView) value;
    }

    public final TextView getOption4View() {
        Object value = option4.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (TextView) value;
    }

    public final TextView getOption5View() {
        Object value = option5.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (TextView) value;
    }

    public final ImageView getAngryIcon() {
        Object value = angryIcon.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final ImageView getSadIcon() {
        Object value = sadIcon.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final ImageView getNeutralIcon() {
        Object value = neutralIcon.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final ImageView getHappyIcon() {
        Object value = happyIcon.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final ImageView getJoyfulIcon() {
        Object value = joyfulIcon.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    /**
     * Resets all five face icons to the plain images supplied by the base class getters. A
     * following setImageResource on one icon then leaves only that icon drawn as selected. This
     * reset must run before that call, not after, or it overwrites the highlight.
     */
    public final void updateEmojiColors() {
        ContextExtKt.setImageRes(this, getAngryIcon(), getEmoji_image1());
        ContextExtKt.setImageRes(this, getSadIcon(), getEmoji_image2());
        ContextExtKt.setImageRes(this, getNeutralIcon(), getEmoji_image3());
        ContextExtKt.setImageRes(this, getHappyIcon(), getEmoji_image4());
        ContextExtKt.setImageRes(this, getJoyfulIcon(), getEmoji_image5());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any lazy field is first read, since every getter resolves its
        // view on demand.
        setContentView(com.cylatro.hdcamera.R.layout.activity_feedback);
        // The back button gets listener case 0 and the submit area case 3. The case number is the
        // only thing that tells the listeners apart.
        Object value = backButton.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ((ImageView) value).setOnClickListener(new FeedbackClickListener(this, 0));

        Object value1 = submitLayout.getValue();
        Intrinsics.checkNotNullExpressionValue(value1, "getValue(...)");
        ((RelativeLayout) value1).setOnClickListener(new FeedbackClickListener(this, 3));

        // A missing extra yields DEFAULT_RATE. Example: ratenum 4 makes the branch below set
        // selectedRating to 4 and starText to four repeated characters, then highlight the happy
        // icon.
        this.rateNum = getIntent().getIntExtra("ratenum", DEFAULT_RATE);
        getOption1View().setOnClickListener(new FeedbackClickListener(this, 4));
        getOption2View().setOnClickListener(new FeedbackClickListener(this, 5));
        getOption3View().setOnClickListener(new FeedbackClickListener(this, 6));
        getOption4View().setOnClickListener(new FeedbackClickListener(this, 7));
        getOption5View().setOnClickListener(new FeedbackClickListener(this, 8));
        // Face icons use cases 9, 10, 11, 1 and 2 from angry to joyful, so a case number does not
        // give an icon's position.
        getAngryIcon().setOnClickListener(new FeedbackClickListener(this, 9));
        getSadIcon().setOnClickListener(new FeedbackClickListener(this, 10));
        getNeutralIcon().setOnClickListener(new FeedbackClickListener(this, 11));
        getHappyIcon().setOnClickListener(new FeedbackClickListener(this, 1));
        getJoyfulIcon().setOnClickListener(new FeedbackClickListener(this, 2));

        int rating = this.rateNum;
        // Only values 1 to 5 change state. Values above 5 return at once and negative values match
        // no branch. Both keep the defaults of rating 3 and three characters, so onResume then
        // highlights the neutral icon.
        if (rating != DEFAULT_RATE) {
            if (rating > 5) {
                return;
            }
            // Each branch clears all faces first and then marks one. onResume, which follows
            // onCreate, draws the same highlight again from selectedRating.
            if (rating == 1) {
                this.selectedRating = 1;
                updateEmojiColors();
                this.starText = "\u2b50";
                getAngryIcon().setImageResource(com.cylatro.hdcamera.R.drawable.angry_select);
                return;
            }
            if (rating == 2) {
                this.selectedRating = 2;
                updateEmojiColors();
                this.starText = "\u2b50\u2b50";
                getSadIcon().setImageResource(com.cylatro.hdcamera.R.drawable.sad_select);
                return;
            }
            if (rating == 3) {
                this.selectedRating = 3;
                updateEmojiColors();
                this.starText = "\u2b50\u2b50\u2b50";
                getNeutralIcon().setImageResource(com.cylatro.hdcamera.R.drawable.neutral_select);
                return;
            }
            if (rating == 4) {
                this.selectedRating = 4;
                updateEmojiColors();
                this.starText = "\u2b50\u2b50\u2b50\u2b50";
                getHappyIcon().setImageResource(com.cylatro.hdcamera.R.drawable.happy_select);
                return;
            }
            if (rating == 5) {
                this.selectedRating = 5;
                updateEmojiColors();
                this.starText = "\u2b50\u2b50\u2b50\u2b50\u2b50";
                getJoyfulIcon().setImageResource(com.cylatro.hdcamera.R.drawable.joyfull_select);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Intrinsics.checkNotNull throws if getConfig returns null, so the screen cannot resume
        // without a settings store.
        SettingsStore config = getConfig();
        Intrinsics.checkNotNull(config);
        // The hint colour follows the day/night flag: white_10 when isDayNight() is true,
        // otherwise black_10.
        int hintColor = config.isDayNight() ? com.cylatro.hdcamera.R.color.white_10
                : com.cylatro.hdcamera.R.color.black_10;
        getFeedbackInput().setHintTextColor(ContextCompat.getColor(this, hintColor));

        // Colours are reapplied on every resume, so a theme change made elsewhere shows up when
        // the user comes back.
        ContextExtKt.setBackgroundColorRes(this, findViewById(com.cylatro.hdcamera.R.id.llFeedbackBg),
                getBgColor());
        Object value = backButton.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ContextExtKt.setImageColorFilter(this, (ImageView) value, getTextColor());
        ContextExtKt.setTextColorRes(this, (TextView) findViewById(com.cylatro.hdcamera.R.id.tvBtn),
                getTextColor());
        ContextExtKt.setTextColorRes(this, (TextView) findViewById(com.cylatro.hdcamera.R.id.tvTitle),
                getTextColor());
        ContextExtKt.setTextColorRes(this, getFeedbackInput(), getTextColor());
        ContextExtKt.setTextColorRes(this, getOption1View(), getTextColor());
        ContextExtKt.setTextColorRes(this, getOption2View(), getTextColor());
        ContextExtKt.setTextColorRes(this, getOption3View(), getTextColor());
        ContextExtKt.setTextColorRes(this, getOption4View(), getTextColor());
        ContextExtKt.setTextColorRes(this, getOption5View(), getTextColor());

        // Every option box and the input first get the getSelectore tint. The checks at the end
        // overwrite it for selected options, so this pass must stay before them.
        ContextExtKt.setBackgroundTint(this, getFeedbackInput(), getSelectore());
        ContextExtKt.setBackgroundTint(this, getOption1View(), getSelectore());
        ContextExtKt.setBackgroundTint(this, getOption2View(), getSelectore());
        ContextExtKt.setBackgroundTint(this, getOption3View(), getSelectore());
        ContextExtKt.setBackgroundTint(this, getOption4View(), getSelectore());
        ContextExtKt.setBackgroundTint(this, getOption5View(), getSelectore());

        ContextExtKt.setTextColorRes(this, (TextView) findViewById(com.cylatro.hdcamera.R.id.tvSubTitle),
                getComponentSubTitleColor());
        ContextExtKt.setTextColorRes(this, (TextView) findViewById(com.cylatro.hdcamera.R.id.tvTitleMain),
                getComponentSubTitleColor());
        ContextExtKt.setTextColorRes(this, (TextView) findViewById(com.cylatro.hdcamera.R.id.tvSub2),
                getComponentSubTitleColor());

        // Faces are reset here and one is marked again from selectedRating. For any value outside
        // 1 to 5, no face is highlighted.
        updateEmojiColors();

        int rating = this.selectedRating;
        if (rating == 1) {
            getAngryIcon().setImageResource(com.cylatro.hdcamera.R.drawable.angry_select);
        } else if (rating == 2) {
            getSadIcon().setImageResource(com.cylatro.hdcamera.R.drawable.sad_select);
        } else if (rating == 3) {
            getNeutralIcon().setImageResource(com.cylatro.hdcamera.R.drawable.neutral_select);
        } else if (rating == 4) {
            getHappyIcon().setImageResource(com.cylatro.hdcamera.R.drawable.happy_select);
        } else if (rating == 5) {
            getJoyfulIcon().setImageResource(com.cylatro.hdcamera.R.drawable.joyfull_select);
        }
        // Each option view keeps its own selected flag, so its highlight is restored on resume
        // without a field in this class. Each selected option takes getSelectedColor over the tint
        // set above.
        if (getOption1View().isSelected()) {
            ContextExtKt.setBackgroundTint(this, getOption1View(), getSelectedColor());
        }
        if (getOption2View().isSelected()) {
            ContextExtKt.setBackgroundTint(this, getOption2View(), getSelectedColor());
        }
        if (getOption3View().isSelected()) {
            ContextExtKt.setBackgroundTint(this, getOption3View(), getSelectedColor());
        }
        if (getOption4View().isSelected()) {
            ContextExtKt.setBackgroundTint(this, getOption4View(), getSelectedColor());
        }
        if (getOption5View().isSelected()) {
            ContextExtKt.setBackgroundTint(this, getOption5View(), getSelectedColor());
        }
    }
}
