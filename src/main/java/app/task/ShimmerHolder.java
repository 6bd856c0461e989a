/*
 * Keeps one delegate object whose kind depends on the constructor used: ShimmerComponents for type
 * 0, an m1 for type 1, and for the int-only constructor a ValueHolder, an identity set, a
 * ShimmerConfig, a HashSet or a bounded ArrayDeque. Each method casts delegate to the one kind it
 * needs, so callers must use only the methods that match how the holder was built, or the cast
 * throws ClassCastException. Component accessors read ShimmerComponents fields, collectTypes walks
 * reflection types through abstract visit hooks, and readAttributes fills a ShimmerConfig from a
 * TypedArray whose gradient arrays applyShimmerConfig then derives. Subclasses supply the
 * visitors, matching, lifecycle methods and withDefaults.
 */
package app.task;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.fragment.app.SpecialEffectsController$Operation$State;
import androidx.fragment.app.m1;

import com.google.android.gms.internal.ads.qq;

import animation.AnimatableValue;

import binding.BindTarget;

import cache.CacheStrings;

import checks.Intrinsics;

import entries.Entry;

import filter.Filter;
import filter.FilterImpl;
import filter.FilterRequest;
import filter.FilterSource;
import filter.Filterable;

import interpolation.InterpolatorSpec;

import matcher.SequenceMatcher;
import matcher.SequenceMatcherImpl;

import measure.Measurable;

import queue.QueueItem;

import render.Renderer;
import render.RendererFactory;

import shimmer.ShimmerConfig;

import timeline.TimelineSpec;

import validation.Validator;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ShimmerHolder implements ShimmerHost, Filterable, SequenceMatcher, AnimatableValue, Measurable {

    /**
     * toString uses this to choose list output for type 7 and string output for type 8.
     */
    public final int type;
    /**
     * Set by whichever constructor ran; it stays null for type 9.
     */
    public Object delegate;

    public ShimmerHolder(int type, Object delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    public ShimmerHolder(int type) {
        this.type = type;
        // Types 3, 5, 10 and 11 get their own delegates and 9 gets none; every other value,
        // negatives included, falls through to the default queue.
        switch (type) {
            case 3:
                delegate = new ValueHolder(24, this);
                return;
            case 5:
                // Backed by IdentityHashMap, so setRegistered treats two listeners as equal only
                // when they are the same reference.
                delegate = Collections.newSetFromMap(new IdentityHashMap<>());
                return;
            case 9:
                return;
            case 10:
                delegate = new ShimmerConfig();
                return;
            case 11:
                delegate = new HashSet<>();
                return;
            default:
                {
                    // reading the field makes sure CacheStrings is initialized before the queue is used
                    char[] chars = CacheStrings.CHARS;
                    // Capacity 20 matches the limit that enqueue enforces.
                    delegate = new ArrayDeque<>(20);
                    return;
                }
        }
    }

    public ShimmerHolder(ShimmerComponents delegate) {
        this.type = 0;
        Validator.checkNotNull(delegate);
        this.delegate = delegate;
    }

    public ShimmerHolder(m1 delegate) {
        this.type = 1;
        Intrinsics.checkNotNullParameter(delegate, "operation");
        this.delegate = delegate;
    }

    public Renderer createRenderer() {
        // Needs the ValueHolder delegate created for type 3.
        return qq.a.a((ValueHolder) delegate);
    }

    public void invalidateLayout() {
        AnimationState animationState = ((ShimmerComponents) delegate).animationState;
        ShimmerComponents.checkInitialized(animationState);
        animationState.invalidateLayout();
    }

    public AnimatorSet2 getAnimatorSet() {
        // The animator set, interpolator, timeline and context are returned with no check call,
        // unlike the shape, gradient, bounds and animation state getters.
        return ((ShimmerComponents) delegate).animatorSet;
    }

    public GradientSpec getGradient() {
        GradientSpec gradient = ((ShimmerComponents) delegate).gradient;
        ShimmerComponents.checkCreated(gradient);
        return gradient;
    }

    public BoundsSpec getBounds() {
        BoundsSpec bounds = ((ShimmerComponents) delegate).bounds;
        ShimmerComponents.checkCreated(bounds);
        return bounds;
    }
    @Override
    public Context getContext() {
        return ((ShimmerComponents) delegate).context;
    }

    @Override
    public boolean apply(Object input) {
        // Unboxes the input through Character, so an input of any other class throws
        // ClassCastException and null throws NullPointerException.
        return matchesChar((char) input);
    }

    @Override
    public ShapeSpec getShape() {
        ShapeSpec shape = ((ShimmerComponents) delegate).shape;
        ShimmerComponents.checkInitialized(shape);
        return shape;
    }
    @Override
    public InterpolatorSpec getInterpolator() {
        return ((ShimmerComponents) delegate).interpolator;
    }

    @Override
    public AnimationState getAnimationState() {
        AnimationState animationState = ((ShimmerComponents) delegate).animationState;
        ShimmerComponents.checkInitialized(animationState);
        return animationState;
    }
    @Override
    public TimelineSpec getTimeline() {
        return ((ShimmerComponents) delegate).timeline;
    }

    @Override
    public List getKeyframes() {
        // Returns the delegate list itself, so changes made by the caller are seen by this holder.
        return ((List) delegate);
    }

    @Override
    public boolean hasAnimation() {
        List keyframes = (List) delegate;
        // True for an empty list, or for exactly one entry whose isStatic() is true; two or more
        // entries always give false.
        return keyframes.isEmpty() || (keyframes.size() == 1 && ((Entry) keyframes.get(0)).isStatic());
    }

    public abstract void applyTo(BindTarget target);

    /**
     * Uses the HashSet delegate from type 11 as the visited set; null types are skipped, and a
     * type already in the set is not dispatched again.
     */
    public void collectTypes(Type... typesToCollect) {
        for (Type type : typesToCollect) {
            if (type != null) {
                HashSet<Type> visited = (HashSet<Type>) delegate;
                // add returns false for a type seen before, so each type is dispatched at most
                // once for this holder's set.
                if (visited.add(type)) {
                    try {
                        // A type of none of the five kinds throws AssertionError, and the catch
                        // below handles it like any other failure.
                        if (type instanceof TypeVariable) {
                            visitTypeVariable((TypeVariable) type);
                        } else if (type instanceof WildcardType) {
                            visitWildcard((WildcardType) type);
                        } else if (type instanceof ParameterizedType) {
                            visitParameterizedType((ParameterizedType) type);
                        } else if (type instanceof Class) {
                            visitClass((Class) type);
                        } else {
                            if (!(type instanceof GenericArrayType)) {
                                throw new AssertionError("Unknown type: " + type);
                            }
                            visitGenericArray((GenericArrayType) type);
                        }
                    } catch (Throwable e) {
                        // a failed visit must not leave the type marked as seen
                        visited.remove(type);
                        throw e;
                    }
                }
            }
        }
    }

    public abstract void visitTypeVariable(TypeVariable v);

    public abstract void visitWildcard(WildcardType t);

    public abstract void visitParameterizedType(ParameterizedType t);

    public abstract void visitClass(Class c);

    /**
     * No-op by default, so a generic array type is marked visited but not walked unless a subclass
     * overrides this.
     */
    public void visitGenericArray(GenericArrayType t) {
    }

    public abstract ShimmerHolder withDefaults();

    /**
     * Fills the gradient color and position arrays of the ShimmerConfig from its current values.
     */
    public ShimmerConfig applyShimmerConfig() {
        // Expects the ShimmerConfig delegate from type 10, with colors and positions holding at
        // least four elements each; both arrays are written in place.
        ShimmerConfig config = (ShimmerConfig) delegate;
        int shape = config.shape;
        int[] gradientColors = config.colors;

        // Shape other than 1 gives base, highlight, highlight, base (a bright band in the middle);
        // shape 1 gives highlight, highlight, base, base.
        if (shape != 1) {
            gradientColors[3] = gradientColors[0] = config.baseColor;
            gradientColors[2] = gradientColors[1] = config.highlightColor;
        } else {
            gradientColors[1] = gradientColors[0] = config.highlightColor;
            gradientColors[3] = gradientColors[2] = config.baseColor;
        }

        float[] gradientPositions = config.positions;
        // Example for shape 0 with intensity 0 and dropoff 0.5: (1-0-0.5)/2=0.25,
        // (1-0.001)/2=0.4995, 1.001/2=0.5005 and 1.5/2=0.75, each clamped to the range 0 to 1.
        if (shape != 1) {
            gradientPositions[0] =
                    Math.max((1f - config.intensity - config.dropoff) / 2f, 0f);
            // The 0.001 offset keeps positions 1 and 2 apart even at intensity 0, at 0.4995 and
            // 0.5005 rather than both at 0.5.
            gradientPositions[1] =
                    Math.max((1f - config.intensity - 0.001f) / 2f, 0f);
            gradientPositions[2] =
                    Math.min((1f + config.intensity + 0.001f) / 2f, 1f);
            gradientPositions[3] =
                    Math.min((1f + config.intensity + config.dropoff) / 2f, 1f);
        } else {
            // Example for shape 1 with intensity 0.2 and dropoff 0.5: positions are 0, 0.2, 0.7
            // and 1; a sum above 1 is clamped to 1.
            gradientPositions[0] = 0.0f;
            gradientPositions[1] = Math.min(config.intensity, 1f);
            gradientPositions[2] =
                    Math.min(config.intensity + config.dropoff, 1f);
            gradientPositions[3] = 1f;
        }
        return config;
    }

    public abstract boolean isActive();

    public abstract void reset();

    public abstract void start();

    public abstract void stop();

    public abstract String getName();

    @Override
    public String toString() {
        switch (this.type) {
            case 7:
                StringBuilder builder = new StringBuilder();
                List<Object> list = (List<Object>) delegate;
                // An empty list yields an empty string rather than "values=[]".
                if (!list.isEmpty()) {
                    builder.append("values=");
                    builder.append(Arrays.toString(list.toArray()));
                }
                return builder.toString();
            case 8:
                return (String) delegate;
            default:
                return super.toString();
        }
    }

    public abstract boolean matchesChar(char c);

    public boolean matchesSequence(CharSequence input, int startIndex) {
        // startIndex equal to input.length() passes this check; a negative index or any larger
        // index throws.
        if (input == null || startIndex < 0 || input.length() - startIndex < 0) {
            throw new IllegalArgumentException();
        }
        SequenceMatcherImpl delegate = (SequenceMatcherImpl) this.delegate;
        // With no matcher, the result comes from isActive alone.
        if (delegate == null)
            return isActive();
        // 0 is a match, 1 is no match, anything else is left to isActive()
        switch (delegate.match(input, startIndex)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return isActive();
        }
    }

    public ShimmerHolder readAttributes(TypedArray a) {
        // Each attribute is applied only when present, with the current config value as the
        // fallback, so absent attributes keep their earlier values.
        if (a.hasValue(3))
            ((ShimmerConfig) delegate).clipToChildren = a.getBoolean(3,
                    ((ShimmerConfig) delegate).clipToChildren);

        if (a.hasValue(0))
            ((ShimmerConfig) delegate).autoStart = a.getBoolean(0,
                    ((ShimmerConfig) delegate).autoStart);

        // Replaces only the top alpha byte of baseColor; for example 0.5 gives (int)(0.5*255)=127,
        // so the color becomes 0x7F000000 combined with its old RGB bits, and values outside 0 to
        // 1 are clamped first.
        if (a.hasValue(1)) {
            float highlightAlpha = a.getFloat(1, 0.3F);
            int alpha = (int) (Math.min(1f, Math.max(0f, highlightAlpha)) * 255.0F);
            ((ShimmerConfig) delegate).baseColor = alpha << 24
                    | ((ShimmerConfig) delegate).baseColor & 0x00FFFFFF;
        }

        // Same alpha replacement as above, applied to highlightColor, with 1 as the fallback.
        if (a.hasValue(11)) {
            float baseAlpha = a.getFloat(11, 1F);
            int alpha = (int) (Math.min(1f, Math.max(0f, baseAlpha)) * 255.0F);
            ((ShimmerConfig) delegate).highlightColor = alpha << 24
                    | ((ShimmerConfig) delegate).highlightColor & 0x00FFFFFF;
        }

        if (a.hasValue(7)) {
            // The int is widened to long; a negative value throws before this field changes, but
            // fields set earlier in this method stay changed.
            long duration = a.getInt(7, (int) ((ShimmerConfig) delegate).animationDuration);
            if (duration < 0)
                throw new IllegalArgumentException(
                        "Given a negative duration: " + duration);
            ((ShimmerConfig) delegate).animationDuration = duration;
        }

        if (a.hasValue(14))
            ((ShimmerConfig) delegate).repeatCount = a.getInt(14,
                    ((ShimmerConfig) delegate).repeatCount);

        if (a.hasValue(15)) {
            long repeatDelay = a.getInt(15,
                    (int) ((ShimmerConfig) delegate).repeatDelay);
            if (repeatDelay < 0)
                throw new IllegalArgumentException(
                        "Given a negative repeat delay: "
                                + repeatDelay);
            ((ShimmerConfig) delegate).repeatDelay = repeatDelay;
        }

        if (a.hasValue(16))
            ((ShimmerConfig) delegate).repeatMode = a.getInt(16,
                    ((ShimmerConfig) delegate).repeatMode);

        if (a.hasValue(18)) {
            long startDelay = a.getInt(18,
                    (int) ((ShimmerConfig) delegate).startDelay);
            if (startDelay < 0)
                throw new IllegalArgumentException(
                        "Given a negative start delay: "
                                + startDelay);
            ((ShimmerConfig) delegate).startDelay = startDelay;
        }

        if (a.hasValue(5)) {
            // Values 1 to 3 are kept, and any other number, negatives included, becomes 0.
            switch (a.getInt(5, ((ShimmerConfig) delegate).direction)) {
                case 1:
                    ((ShimmerConfig) delegate).direction = 1;
                    break;
                case 2:
                    ((ShimmerConfig) delegate).direction = 2;
                    break;
                case 3:
                    ((ShimmerConfig) delegate).direction = 3;
                    break;
                default:
                    ((ShimmerConfig) delegate).direction = 0;
                    break;
            }
        }

        if (a.hasValue(17)) {
            // Only 1 is kept; every other value sets shape to 0.
            if (a.getInt(17, ((ShimmerConfig) delegate).shape) != 1)
                ((ShimmerConfig) delegate).shape = 0;
            else
                ((ShimmerConfig) delegate).shape = 1;
        }

        if (a.hasValue(6)) {
            float dropoff = a.getFloat(6, ((ShimmerConfig) delegate).dropoff);
            if (dropoff < 0f)
                throw new IllegalArgumentException(
                        "Given invalid dropoff value: " + dropoff);
            ((ShimmerConfig) delegate).dropoff = dropoff;
        }

        // Width and height are read as pixel sizes through getDimensionPixelSize, and zero is
        // accepted.
        if (a.hasValue(9)) {
            int fixedWidth = a.getDimensionPixelSize(9,
                    ((ShimmerConfig) delegate).fixedWidth);
            if (fixedWidth < 0)
                throw new IllegalArgumentException(
                        "Given invalid width: " + fixedWidth);
            ((ShimmerConfig) delegate).fixedWidth = fixedWidth;
        }

        if (a.hasValue(8)) {
            int fixedHeight = a.getDimensionPixelSize(8,
                    ((ShimmerConfig) delegate).fixedHeight);
            if (fixedHeight < 0)
                throw new IllegalArgumentException(
                        "Given invalid height: " + fixedHeight);
            ((ShimmerConfig) delegate).fixedHeight = fixedHeight;
        }

        if (a.hasValue(13)) {
            float intensity = a.getFloat(13, ((ShimmerConfig) delegate).intensity);
            if (intensity < 0f)
                throw new IllegalArgumentException(
                        "Given invalid intensity value: " + intensity);
            ((ShimmerConfig) delegate).intensity = intensity;
        }

        if (a.hasValue(20)) {
            float widthRatio = a.getFloat(20, ((ShimmerConfig) delegate).widthRatio);
            if (widthRatio < 0f)
                throw new IllegalArgumentException(
                        "Given invalid width ratio: " + widthRatio);
            ((ShimmerConfig) delegate).widthRatio = widthRatio;
        }

        if (a.hasValue(10)) {
            float heightRatio = a.getFloat(10, ((ShimmerConfig) delegate).heightRatio);
            if (heightRatio < 0f)
                throw new IllegalArgumentException(
                        "Given invalid height ratio: " + heightRatio);
            ((ShimmerConfig) delegate).heightRatio = heightRatio;
        }

        // Tilt, like repeatCount and repeatMode, is stored with no range check, so negative values
        // pass.
        if (a.hasValue(19))
            ((ShimmerConfig) delegate).tilt = a.getFloat(19,
                    ((ShimmerConfig) delegate).tilt);

        // The result comes from the subclass's withDefaults, which may not return this instance.
        return withDefaults();
    }

    public boolean isVisible() {
        // Needs the m1 delegate from the type 1 constructor.
        m1 delegate = (m1) this.delegate;
        SpecialEffectsController$Operation$State visibility =
                delegate.c.l0 != null ? RendererFactory.stateOf(delegate.c.l0) : null;
        // Equal states return true; otherwise the result is true only when neither state is
        // VISIBLE, so VISIBLE against null gives false.
        if (visibility != delegate.a) {
            return visibility != SpecialEffectsController$Operation$State.VISIBLE
                    && delegate.a != SpecialEffectsController$Operation$State.VISIBLE;
        } else return true;
    }

    @Override
    public Filter createFilter(FilterRequest filterRequest) {
        // filterRequest is not used; each call builds a new FilterImpl over the delegate.
        return new FilterImpl(2, (FilterSource) delegate);
    }

    public void enqueue(QueueItem task) {
        ArrayDeque<QueueItem> tasks = (ArrayDeque<QueueItem>) delegate;
        // Once 20 items are queued, further items are dropped without an exception or any signal
        // to the caller.
        if (tasks.size() < 20)
            tasks.offer(task);
    }

    public void setRegistered(Object listener, boolean registered) {
        Set<Object> listeners = (Set<Object>) delegate;
        // The size is taken before the change, so start and stop run only when the set goes from
        // empty to non-empty or from one listener to none.
        int size = listeners.size();
        if (registered) {
            listeners.add(listener);
            // start runs only for the first listener, and since the set was empty this add cannot
            // be a duplicate.
            if (size == 0)
                start();
        } else {
            // Removing an absent listener returns false, so stop does not run even when the set
            // holds exactly one other listener.
            if (listeners.remove(listener) && size == 1)
                stop();
        }
    }
}
