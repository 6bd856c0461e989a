/*
 * Holds nine animatable values (a point value, a path value, two keyframe-list values and five
 * single-keyframe-list values) plus an enabled flag, all set by the constructor. As a
 * ContentSource it answers createContent with null, so no draw content is built from it and
 * callers read its public fields directly. The no-argument constructor yields a holder whose every
 * value is null.
 */
package animation;

import com.airbnb.lottie.j;
import com.airbnb.lottie.y_2;

import content.DrawContent;

import dispatch.i2;

import layers.RenderLayer;

import model.ContentSource;

import animation.e_2;

public final class AnimatableTransholder implements ContentSource {
    public final i2 pointValue;
    public final e_2 pathValue;
    public final KeyframeListValue firstListValue;

    public final SingleKeyframeListValue firstSingleValue;
    public final KeyframeListValue secondListValue;

    public final SingleKeyframeListValue secondSingleValue;

    public final SingleKeyframeListValue thirdSingleValue;

    public final SingleKeyframeListValue fourthSingleValue;

    public final SingleKeyframeListValue fifthSingleValue;

    /**
     * Starts false in both constructors and is the only field that can change after construction.
     */
    public boolean enabled;

    public AnimatableTransholder(i2 pointValue, e_2 pathValue, KeyframeListValue firstListValue, SingleKeyframeListValue firstSingleValue, KeyframeListValue secondListValue, SingleKeyframeListValue secondSingleValue, SingleKeyframeListValue thirdSingleValue, SingleKeyframeListValue fourthSingleValue, SingleKeyframeListValue fifthSingleValue) {
        this.enabled = false;
        this.pointValue = pointValue;
        this.pathValue = pathValue;
        this.firstListValue = firstListValue;
        this.firstSingleValue = firstSingleValue;
        this.secondListValue = secondListValue;
        this.secondSingleValue = secondSingleValue;
        this.thirdSingleValue = thirdSingleValue;
        this.fourthSingleValue = fourthSingleValue;
        this.fifthSingleValue = fifthSingleValue;
    }

    @Override
    public final DrawContent createContent(y_2 drawable, j composition, RenderLayer layer) {
        return null;
    }

    public AnimatableTransholder() {
        this(null, null, null, null, null, null, null, null, null);
    }
}
