package com.bralerix.plugin.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps PromotionView's tab names in step with the pager and starts the animation of the page that
 * was selected.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final PromotionView view;

    PageChangeListener(PromotionView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the emoji page; the only other page is the sticker page.
        if (position == 0) {
            // Both names are set together, so they match after every page change.
            view.tabName = "emoji_tab";
            view.currentTabName = "emoji_tab";
            // Restarting here also cancels a run left over from the last time this page was shown.
            view.emojiPage.startAnimation();
        } else {
            view.tabName = "sticker_tab";
            view.currentTabName = "sticker_tab";
            view.stickerPage.startAnimation();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
