/*
 * Sticker preview page for the promotion pager. The page inflates its layout, then fills a
 * three-column grid with a fixed list of sticker images. Its animation fades the grid from partly
 * transparent to opaque. When the fade finishes, the page asks the listener to show the emoji tab.
 */
package com.bralerix.plugin.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.emoji.diwali.R;

/**
 * Sticker preview page: a grid of stickers that fades in once and, when it finishes, asks the
 * listener to show the emoji tab.
 */
public class StickerView extends AnimatedPage {

    public interface StickerAnimListener {
        void showEmojiTab();
    }

    /**
     * Six stickers in three columns give two full rows.
     */
    private static final int SPAN_COUNT = 3;
    private static final int ITEM_SIZE_DP = 64;
    /**
     * Entries may repeat; each position shows the image listed at that index.
     */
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
            // This converts dp to pixels and rounds to the nearest pixel: at density 2, 64·2 + 0.5
            // gives 128.
            int size = (int) (ITEM_SIZE_DP * parent.getResources().getDisplayMetrics().density + 0.5f);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The padding is an eighth of the item size, for example 16 px of 128, on every side.
            int padding = size / 8;
            image.setPadding(padding, padding, padding, padding);
            // ViewHolder is abstract, so an empty anonymous subclass is created.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageResource(STICKERS[position]);
        }

        @Override
        public int getItemCount() {
            // This count must match STICKERS, because binding indexes that array directly by
            // position.
            return STICKERS.length;
        }
    }

    private final DisabledRecyclerView stickerGrid;
    private StickerAnimListener listener;

    public StickerView(Context context) {
        super(context, R.layout.promotion_sticker_page);
        // The layout must contain a DisabledRecyclerView with this id, or the cast fails when the
        // page is built.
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

    @Override
    ObjectAnimator createAnimator() {
        // The fade starts from 0.3 alpha, not 0, so the grid stays partly visible while the fade
        // runs over AnimatedPage's duration.
        return ObjectAnimator.ofFloat(stickerGrid, View.ALPHA, 0.3f, 1.0f);
    }

    @Override
    void resetAnimatedView() {
        // This restores full opacity after a cancelled or stopped fade.
        stickerGrid.setAlpha(1.0f);
    }

    @Override
    void onAnimationDone() {
        if (listener != null) {
            listener.showEmojiTab();
        }
    }
}
