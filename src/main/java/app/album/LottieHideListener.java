/*
 * Hides a LottieAnimationView as soon as its animator stops, whether it ends normally or is
 * cancelled; start and repeat events only check that the animator argument is non-null.
 */
package app.album;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class LottieHideListener implements Animator.AnimatorListener {
    public final LottieAnimationView animationView;

    public LottieHideListener(LottieAnimationView lottieAnimationView) {
        this.animationView = lottieAnimationView;
    }

    /**
     * Hiding on cancel as well means an interrupted animation does not stay on screen, and GONE
     * also removes the view from layout.
     */
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        this.animationView.setVisibility(View.GONE);
    }

    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        this.animationView.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }
}
