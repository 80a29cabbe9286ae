package com.bralerix.plugin.activity;

import app.ads.admob.AdCallback;
import app.ads.admob.AdPlacement;

import com.bralerix.plugin.manager.AdManager;

/**
 * When the theme-apply ad fails to load, the default placement is preloaded instead, once.
 */
class ThemeApplyCallback extends AdCallback {
    final MainActivity activity;

    ThemeApplyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad() {
        // This load passes no callback, so a failure of the default placement starts no further
        // retry.
        AdManager.getInstance().preloadNativeAd(activity,
                AdPlacement.Native_Theme_Apply_Default.ordinal(), null);
    }
}
