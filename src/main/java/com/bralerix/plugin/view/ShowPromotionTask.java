package com.bralerix.plugin.view;

/**
 * Posted by PromotionView.scheduleShow: builds the pager and starts the emoji page's animation,
 * which then alternates the tabs.
 */
class ShowPromotionTask implements Runnable {

    private final PromotionView view;

    ShowPromotionTask(PromotionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The pager is built first, since the animation's end switches its tabs.
        view.setupPager();
        view.emojiPage.startAnimation();
    }
}
