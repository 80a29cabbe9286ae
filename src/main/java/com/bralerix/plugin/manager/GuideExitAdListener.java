/*
 * Callback for the install guide's exit native ad. It ignores every event except a failed load,
 * which starts a preload of the owner's default guide-exit placement. That preload uses a
 * GuideExitPreloadCallback wrapping this listener.
 */
package com.bralerix.plugin.manager;

import android.content.Context;

import app.ads.admob.AdCallback;

class GuideExitAdListener extends AdCallback {

    final InstallGuideManager owner;
    final Context context;
    GuideExitAdListener(InstallGuideManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdStateChanged(boolean successful) {

    }

    // fall back to the default guide-exit ad unit
    @Override
    public void onAdFailedToLoad() {
        AdManager.getInstance().preloadNativeAd(context,
                owner.guideExitDefaultAdIndex,
                new GuideExitPreloadCallback(this));
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }
}
