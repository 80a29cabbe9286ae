/*
 * Wraps an optional AdCallback and records each lifecycle step in the static AdManager.adState
 * before forwarding it. Failure sets FAILED, loaded sets LOADED and opened sets SHOWED. Clicks and
 * closes are forwarded without changing the state.
 */
package com.bralerix.plugin.manager;

import app.ads.admob.AdCallback;

class ForwardingAdCallback extends AdCallback {
    final AdManager owner;
    final AdCallback callback;

    ForwardingAdCallback(AdManager owner, AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad() {
        AdManager.adState = AdManager.AdState.FAILED;
        if (callback != null) {
            callback.onAdFailedToLoad();
        }
    }

    @Override
    public void onAdClicked() {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onAdLoaded() {
        AdManager.adState = AdManager.AdState.LOADED;
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void onAdOpened() {
        AdManager.adState = AdManager.AdState.SHOWED;
        if (callback != null) {
            callback.onAdOpened();
        }
    }

    /**
     * Sets LOADING whatever isReady is, so true and false both leave adState at LOADING.
     */
    @Override
    public void onAdStateChanged(boolean isReady) {
        AdManager.adState = AdManager.AdState.LOADING;
        if (callback != null) {
            callback.onAdStateChanged(isReady);
        }
    }
}
