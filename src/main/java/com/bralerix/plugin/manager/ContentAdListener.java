package com.bralerix.plugin.manager;

import android.util.Log;

import app.ads.admob.AdCallback;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Same cache update as AppInstallAdListener, but for content ads; it also holds the slot passed in
 * at creation.
 */
class ContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdManager owner;
    final int slotId;
    final String adKey;
    final AdCallback callback;
    final AdManager.NativeAdSlot loader;

    ContentAdListener(AdManager owner, int slotId, String adKey, AdCallback callback, AdManager.NativeAdSlot loader) {
        this.owner = owner;
        this.slotId = slotId;
        this.adKey = adKey;
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        synchronized (AdManager.cacheLock) {
            AdManager.NativeAdSlot adLoader = AdManager.nativeAdCache.get(slotId);
            if (adLoader != null) {
                adLoader.loadState = AdManager.AdLoadState.AD_LOADED;
                adLoader.nativeAd = nativeContentAd;
            } else {
                adLoader = owner.new NativeAdSlot();
                adLoader.loadState = AdManager.AdLoadState.AD_LOADED;
                adLoader.nativeAd = nativeContentAd;
                // The remove before append keeps a single entry per slot.
                AdManager.nativeAdCache.remove(slotId);
                AdManager.nativeAdCache.append(slotId, adLoader);
            }
        }

        if (callback != null) {
            callback.onAdLoaded();
        }

        // Logs the slot passed in at creation, which may differ from the one stored in the cache
        // above.
        Log.d("AdManager", "onAppInstallAdLoaded(" + adKey + ") loader.mAdObj : " + loader.nativeAd);
    }
}
