/*
 * Tracks which Entry of an ordered keyframe list covers a given progress. needsUpdate keeps
 * currentKeyframe while the progress stays inside its range, and otherwise looks a keyframe up
 * again with findKeyframe. updateProgress remembers the last keyframe and progress in helper and
 * lowRamFactor so that repeated calls can be detected. A second constructor fills the same fields
 * from a Context instead: the ActivityManager, a WebViewProxy, and a factor of 0 on a low-RAM
 * device or 1 otherwise.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;

import animation.KeyframeTrack;

import app.tagged.WebViewProxy;

import model.Entry;

import java.util.List;

public final class Keyframes implements KeyframeTrack {
    public final Object keyframes;

    public Object helper;

    public Object currentKeyframe;

    public float lowRamFactor;

    public Keyframes(List list) {
        this.helper = null;
        this.lowRamFactor = -1.0f;
        this.keyframes = list;
        this.currentKeyframe = findKeyframe(0.0f);
    }

    public Keyframes(Context context) {
        this.lowRamFactor = 1;
        this.keyframes = context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.currentKeyframe = activityManager;
        this.helper = new WebViewProxy(17, context.getResources().getDisplayMetrics());
        if (activityManager.isLowRamDevice())
            this.lowRamFactor = 0.0f;
    }

    /**
     * Checks the last entry first, then walks down from the second-to-last entry to index 1,
     * skipping the current keyframe, and falls back to index 0. With ranges [0,0.3), [0.3,0.6) and
     * [0.6,1], f = 0.4 is below 0.6, so index 1 matches. An empty list throws.
     */
    public Entry findKeyframe(float f) {
        List list = (List) this.keyframes;
        Entry keyframe = (Entry) list.get(list.size() - 1);
        if (f >= keyframe.getStartProgress()) {
            return keyframe;
        }
        for (int size = list.size() - 2; size >= 1; size--) {
            Entry keyframe2 = (Entry) list.get(size);
            if ((Entry) this.currentKeyframe != keyframe2 && f >= keyframe2.getStartProgress() && f < keyframe2.getEndProgress()) {
                return keyframe2;
            }
        }
        return (Entry) list.get(0);
    }

    @Override
    public final float getEndProgress() {
        List list = (List) this.keyframes;
        return ((Entry) list.get(list.size() - 1)).getEndProgress();
    }

    @Override
    public final boolean updateProgress(float f) {
        Entry entry = (Entry) this.helper;
        Entry entry2 = (Entry) this.currentKeyframe;
        if (entry == entry2 && this.lowRamFactor == f) {
            return true;
        }
        this.helper = entry2;
        this.lowRamFactor = f;
        return false;
    }

    @Override
    public final float getStartProgress() {
        return ((Entry) ((List) this.keyframes).get(0)).getStartProgress();
    }

    @Override
    public final boolean isEmpty() {
        // Always false; the list constructor already needs at least one entry.
        return false;
    }

    @Override
    public final Entry getCurrentKeyframe() {
        return (Entry) this.currentKeyframe;
    }

    @Override
    public final boolean needsUpdate(float f) {
        Entry entry = (Entry) this.currentKeyframe;
        if (f >= entry.getStartProgress() && f < entry.getEndProgress()) {
            return !((Entry) this.currentKeyframe).isStatic();
        }
        this.currentKeyframe = findKeyframe(f);
        return true;
    }
}
