package com.bralerix.plugin.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A preview page with a one-shot animation; when the animation runs to its end, not cancelled,
 * the page hands over to the other tab.
 */
abstract class AnimatedPage extends FrameLayout {
    /**
     * Milliseconds for each page's single run.
     */
    private static final long ANIM_DURATION = 1500;

    private ObjectAnimator animator;

    AnimatedPage(Context context, int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }

    /**
     * The page's animation, not yet started.
     */
    abstract ObjectAnimator createAnimator();

    /**
     * Puts the animated view back as it was before the animation.
     */
    abstract void resetAnimatedView();

    /**
     * Called when the animation ran to its end.
     */
    abstract void onAnimationDone();

    /**
     * Restarts the animation if it is already running.
     */
    public void startAnimation() {
        // Stopping first cancels the old animator before it is replaced, so only one animation can
        // end and hand over at a time.
        stopAnimation();
        animator = createAnimator();
        animator.setDuration(ANIM_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            // Kept per animator, so a cancel of an old run cannot block the new one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also follows a cancel, which must not switch tabs.
                if (!cancelled) {
                    onAnimationDone();
                }
            }
        });
        animator.start();
    }

    /**
     * Cancels a running animation without handing over, and resets the animated view.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Cleared so a second stop does not cancel again; resetAnimatedView still runs every
            // time.
            animator = null;
        }
        resetAnimatedView();
    }
}
