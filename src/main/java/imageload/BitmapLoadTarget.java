/*
 * Forwards each Glide bitmap result to the callback, and on clear invokes it with null so the
 * receiver drops its reference, since Glide may reuse a cleared bitmap.
 */
package imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A Glide target that hands the loaded bitmap to a callback (null when the load is cleared).
 */
public final class BitmapLoadTarget extends CustomTarget<Bitmap> {
    public final Function1<Bitmap, Unit> callback;

    public BitmapLoadTarget(Function1<Bitmap, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        callback.invoke(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The callback must accept null, which is its only signal that the previous bitmap is
        // gone.
        callback.invoke(null);
    }
}
