/*
 * Hosts a promotion panel with an install button, apply and add-to buttons, an icon, a description
 * and a preview pager. onFinishInflate looks up the child views and builds an emoji page and a
 * sticker page in code. setupPager puts both pages into the pager, registers this view as their
 * animation listener and attaches a page-change listener and the indicator. cancelPending clears
 * every queued task on the main-thread handler and undoes that wiring. showEmojiTab and
 * showStickerTab, the listener callbacks, move the pager to page 0 or 1.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ikeyboard.emoji.diwali.R;

import java.util.ArrayList;
import java.util.List;

public class PromotionView extends RelativeLayout implements EmojiView.EmojiAnimListener, StickerView.StickerAnimListener {

    private static class PromotionPagerAdapter extends PagerAdapter {

        /**
         * The adapter keeps its own list, so later changes to the caller's list do not alter the
         * pages; a null list gives zero pages.
         */
        private List<View> views = new ArrayList<>();

        PromotionPagerAdapter(List<View> viewList) {
            if (viewList != null) {
                views.addAll(viewList);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position always returns the same view instance, so destroyItem must detach it
            // before it can be added again.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls
     * scheduleShow.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private View addToWhatsAppView;

    private TextView descriptionText;
    EmojiView emojiPage;
    private ViewPager.OnPageChangeListener pageListener;
    private PageIndicator indicator;
    private ImageView iconImage;
    private ImageView previewImage;
    ViewPagerCustomDuration previewPager;
    private View installView;
    private View applyView;
    StickerView stickerPage;
    String tabName = "emoji_tab";
    /**
     * getCurrentTabName returns this field; setupPager resets it to "emoji_tab".
     */
    String currentTabName = "emoji_tab";

    public PromotionView(Context context) {
        super(context);
    }

    public PromotionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PromotionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public String getCurrentTabName() {
        return this.currentTabName;
    }

    /**
     * All the setters below read fields filled here, so they must be called after inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.previewImage = findViewById(R.id.impressionIV);
        this.iconImage = findViewById(R.id.ic_icon);
        this.descriptionText = findViewById(R.id.description);
        this.addToWhatsAppView = findViewById(R.id.addToWhatsAppTV);
        this.applyView = findViewById(R.id.applyTV);
        this.installView = findViewById(R.id.installLayout);
        this.previewPager = findViewById(R.id.install_preview);
        this.indicator = findViewById(R.id.indicator);
        this.emojiPage = new EmojiView(getContext());
        this.stickerPage = new StickerView(getContext());
    }

    public void setAddToViewVisibility(boolean flag) {
        this.addToWhatsAppView.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setApplyViewVisibility(boolean flag) {
        this.applyView.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setDescViewVisibility(boolean flag) {
        // INVISIBLE rather than GONE keeps the description's space in the layout when it is
        // hidden.
        this.descriptionText.setVisibility(flag ? VISIBLE : INVISIBLE);
    }

    public void setInstallDescription(CharSequence charSequence) {
        this.descriptionText.setText(charSequence);
    }

    public void setInstallViewVisibility(boolean flag) {
        this.installView.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * A null listener is ignored, so this cannot clear an existing listener; the same holds for
     * the apply and install setters.
     */
    public void setOnAddToListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            if (this.addToWhatsAppView != null) {
                this.addToWhatsAppView.setOnClickListener(onClickListener);
            }
        }
    }

    public void setOnApplyListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            if (this.applyView != null) {
                this.applyView.setOnClickListener(onClickListener);
            }
        }
    }

    public void setOnInstallListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            if (this.installView != null) {
                this.installView.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Unlike the other setters, this passes null through, so a null argument clears the pages'
     * click listeners.
     */
    public void setOnPageClickListener(OnClickListener onClickListener) {
        if (this.emojiPage != null) {
            this.emojiPage.setOnClickListener(onClickListener);
        }
        if (this.stickerPage != null) {
            this.stickerPage.setOnClickListener(onClickListener);
        }
    }

    public void setRoundImageResource(int resId) {
        this.iconImage.setImageResource(resId);
    }

    /**
     * Detaches this view from both pages as listener, stops their animations, and empties the
     * pager by removing its adapter.
     */
    private void resetPages() {
        if (this.emojiPage != null) {
            this.emojiPage.setEmojiAnimListener(null);
            this.emojiPage.stopAnimation();
        }
        if (this.stickerPage != null) {
            this.stickerPage.setStickerAnimListener(null);
            this.stickerPage.stopAnimation();
        }
        this.previewPager.setAdapter(null);
        if (this.pageListener != null) {
            // Removes only the most recently stored listener, so setupPager should not run again
            // without a cancelPending in between.
            this.previewPager.removeOnPageChangeListener(this.pageListener);
        }
    }

    /**
     * Page order sets the indexes used later: the emoji page is position 0 and the sticker page is
     * position 1.
     */
    final void setupPager() {
        this.tabName = "emoji_tab";
        this.currentTabName = "emoji_tab";
        this.emojiPage.setEmojiAnimListener(this);
        this.stickerPage.setStickerAnimListener(this);
        List<View> views = new ArrayList<>();
        views.add(this.emojiPage);
        views.add(this.stickerPage);
        this.previewPager.setAdapter(new PromotionPagerAdapter(views));
        // A margin of one screen width between pages keeps the neighbouring page off screen during
        // a transition.
        this.previewPager.setPageMargin(getResources().getDisplayMetrics().widthPixels);
        this.previewPager.setScrollDurationFactor(3.0d);
        this.pageListener = new PageChangeListener(this);
        this.previewPager.addOnPageChangeListener(this.pageListener);
        this.indicator.setViewPager(this.previewPager);
    }

    public void cancelPending() {
        // A null token removes every callback and message, including any ShowPromotionTask queued
        // by scheduleShow.
        this.handler.removeCallbacksAndMessages(null);
        resetPages();
    }

    public void scheduleShow() {
        // The task runs 500 ms later unless cancelPending runs first.
        this.handler.postDelayed(new ShowPromotionTask(this), 500);
    }

    @Override
    public void showEmojiTab() {
        // The true argument animates the change instead of jumping to the page.
        this.previewPager.setCurrentItem(0, true);
    }

    @Override
    public void showStickerTab() {
        this.previewPager.setCurrentItem(1, true);
    }
}
