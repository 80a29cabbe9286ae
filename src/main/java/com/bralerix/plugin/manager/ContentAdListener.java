/*
 * Handles a loaded native content ad. Under AdManager.cacheLock it stores the ad in the
 * nativeAdCache slot for slotId and marks it AD_LOADED, creating the slot from the owning manager
 * when none exists. It then notifies the callback outside the lock and logs the adKey with the ad
 * held by the slot passed in at construction.
 */
package com.bralerix.plugin.manager;

import android.util.Log;

import app.ads.admob.AdCallback;

import com.google.android.gms.ads.formats.NativeContentAd;

class ContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdManager owner;
    final int slotId;
    final String adKey;
    final AdCallback callback;
    /**
     * Read only by the debug log after loading, not by the cache update.
     */
    final AdManager.NativeAdSlot adSlot;

    ContentAdListener(AdManager owner, int slotId, String adKey, AdCallback callback, AdManager.NativeAdSlot adSlot) {
        this.owner = owner;
        this.slotId = slotId;
        this.adKey = adKey;
        this.callback = callback;
        this.adSlot = adSlot;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        synchronized (AdManager.cacheLock) {
            AdManager.NativeAdSlot slot = AdManager.nativeAdCache.get(slotId);
            if (slot != null) {
                slot.loadState = AdManager.AdLoadState.AD_LOADED;
                slot.nativeAd = nativeContentAd;
            } else {
                slot = owner.new NativeAdSlot();
                slot.loadState = AdManager.AdLoadState.AD_LOADED;
                slot.nativeAd = nativeContentAd;
                AdManager.nativeAdCache.remove(slotId);
                AdManager.nativeAdCache.append(slotId, slot);
            }
        }

        if (callback != null) {
            callback.onAdLoaded();
        }

        Log.d("AdManager", "onAppInstallAdLoaded(" + adKey + ") loader.mAdObj : " + adSlot.nativeAd);
    }
}
