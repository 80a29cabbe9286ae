package com.bralerix.plugin.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ikeyboard.emoji.diwali.R;

/**
 * Emoji preview page. Its animation pulses the preview image once and, when it finishes, asks the
 * listener to show the sticker tab.
 */
public class EmojiView extends FrameLayout {

    public interface EmojiAnimListener {
        void showStickerTab();
    }

    private static final long ANIM_DURATION = 1500;

    private View previewImage;
    private EmojiAnimListener listener;
    private ObjectAnimator animator;

    public EmojiView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.promotion_emoji_page, this, true);
        previewImage = findViewById(R.id.emoji_preview_image);
    }

    /**
     * A null listener is allowed; the animation then ends without switching tabs.
     */
    public void setEmojiAnimListener(EmojiAnimListener emojiAnimListener) {
        this.listener = emojiAnimListener;
    }

    /**
     * Restarts the animation if it is already running.
     */
    public void startAnimation() {
        stopAnimation();
        animator = ObjectAnimator.ofPropertyValuesHolder(previewImage,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.2f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.2f, 1.0f));
        animator.setDuration(ANIM_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also follows a cancel, which must not switch tabs.
                if (!cancelled && listener != null) {
                    listener.showStickerTab();
                }
            }
        });
        animator.start();
    }

    /**
     * Cancels a running animation without calling the listener and resets the image's scale.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        previewImage.setScaleX(1.0f);
        previewImage.setScaleY(1.0f);
    }
}
