package com.bralerix.plugin.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.emoji.diwali.R;

/**
 * Sticker preview page: a grid of stickers that fades in once and, when it finishes, asks the
 * listener to show the emoji tab.
 */
public class StickerView extends FrameLayout {

    public interface StickerAnimListener {
        void showEmojiTab();
    }

    private static final long ANIM_DURATION = 1500;
    private static final int SPAN_COUNT = 3;
    private static final int ITEM_SIZE_DP = 64;
    private static final int[] STICKERS = {
            R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_3, R.drawable.sticker_1, R.drawable.sticker_2
    };

    /**
     * Shows the fixed sticker images; items are not clickable.
     */
    private static class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            int size = (int) (ITEM_SIZE_DP * parent.getResources().getDisplayMetrics().density + 0.5f);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = size / 8;
            image.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageResource(STICKERS[position]);
        }

        @Override
        public int getItemCount() {
            return STICKERS.length;
        }
    }

    private DisabledRecyclerView stickerGrid;
    private StickerAnimListener listener;
    private ObjectAnimator animator;

    public StickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.promotion_sticker_page, this, true);
        stickerGrid = (DisabledRecyclerView) findViewById(R.id.sticker_grid);
        stickerGrid.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        stickerGrid.setAdapter(new StickerAdapter());
    }

    /**
     * A null listener is allowed; the animation then ends without switching tabs.
     */
    public void setStickerAnimListener(StickerAnimListener stickerAnimListener) {
        this.listener = stickerAnimListener;
    }

    /**
     * Restarts the animation if it is already running.
     */
    public void startAnimation() {
        stopAnimation();
        animator = ObjectAnimator.ofFloat(stickerGrid, View.ALPHA, 0.3f, 1.0f);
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
                    listener.showEmojiTab();
                }
            }
        });
        animator.start();
    }

    /**
     * Cancels a running animation without calling the listener and makes the grid fully opaque.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        stickerGrid.setAlpha(1.0f);
    }
}
