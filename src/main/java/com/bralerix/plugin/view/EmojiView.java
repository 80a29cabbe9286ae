package com.bralerix.plugin.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

import com.ikeyboard.emoji.diwali.R;

/**
 * Emoji preview page. Its animation pulses the preview image once and, when it finishes, asks the
 * listener to show the sticker tab.
 */
public class EmojiView extends AnimatedPage {

    public interface EmojiAnimListener {
        void showStickerTab();
    }

    private final View previewImage;
    private EmojiAnimListener listener;

    public EmojiView(Context context) {
        super(context, R.layout.promotion_emoji_page);
        previewImage = findViewById(R.id.emoji_preview_image);
    }

    /**
     * A null listener is allowed; the animation then ends without switching tabs.
     */
    public void setEmojiAnimListener(EmojiAnimListener emojiAnimListener) {
        this.listener = emojiAnimListener;
    }

    @Override
    ObjectAnimator createAnimator() {
        // Scale goes 1.0 to 1.2 and back within the page's duration, so an uncancelled run ends at
        // normal size.
        return ObjectAnimator.ofPropertyValuesHolder(previewImage,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.2f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.2f, 1.0f));
    }

    @Override
    void resetAnimatedView() {
        // Both axes are reset, since a cancel can stop the pulse anywhere up to 1.2.
        previewImage.setScaleX(1.0f);
        previewImage.setScaleY(1.0f);
    }

    @Override
    void onAnimationDone() {
        if (listener != null) {
            listener.showStickerTab();
        }
    }
}
