/*
 * Handles a loaded native app-install ad. Under AdManager.cacheLock it stores the ad in the
 * nativeAdCache slot for slotId and marks it AD_LOADED, creating the slot as an inner NativeAdSlot
 * of the owning manager when none exists. The caller's callback is notified only after the lock is
 * released.
 */
package com.bralerix.plugin.manager;

import app.ads.admob.AdCallback;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AdManager owner;
    final int slotId;
    final String adKey;
    final AdCallback callback;

    AppInstallAdListener(AdManager owner, int slotId, String adKey, AdCallback callback) {
        this.owner = owner;
        this.slotId = slotId;
        this.adKey = adKey;
        this.callback = callback;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        synchronized (AdManager.cacheLock) {
            AdManager.NativeAdSlot slot = AdManager.nativeAdCache.get(slotId);
            if (slot != null) {
                slot.loadState = AdManager.AdLoadState.AD_LOADED;
                slot.nativeAd = nativeAppInstallAd;
            } else {
                slot = owner.new NativeAdSlot();
                slot.loadState = AdManager.AdLoadState.AD_LOADED;
                slot.nativeAd = nativeAppInstallAd;
                AdManager.nativeAdCache.remove(slotId);
                AdManager.nativeAdCache.append(slotId, slot);
            }
        }

        if (callback != null) {
            callback.onAdLoaded();
        }
    }
}
