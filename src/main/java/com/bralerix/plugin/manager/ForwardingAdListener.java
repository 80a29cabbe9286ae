/*
 * Adapts the Google Mobile Ads listener for the native ad in slotId to an AdCallback. Closing is
 * forwarded as a close, opening as a click, and a load failure as a failure. On a load failure or
 * when the user leaves the application, the slot's entry is removed from nativeAdCache under
 * cacheLock.
 */
package com.bralerix.plugin.manager;

import app.ads.admob.AdCallback;

import com.google.android.gms.ads.AdListener;

class ForwardingAdListener extends AdListener {
    final AdManager owner;
    final AdCallback callback;
    final int slotId;

    ForwardingAdListener(AdManager owner, AdCallback callback, int slotId) {
        this.owner = owner;
        this.callback = callback;
        this.slotId = slotId;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (callback != null) {
            callback.onAdFailedToLoad();
        }

        synchronized (AdManager.cacheLock) {
            AdManager.nativeAdCache.remove(slotId);
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();

        synchronized (AdManager.cacheLock) {
            AdManager.nativeAdCache.remove(slotId);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (callback != null) {
            callback.onAdClicked();
        }
    }
}
