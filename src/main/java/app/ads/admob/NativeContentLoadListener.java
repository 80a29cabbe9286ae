/*
 * Content-ad counterpart of NativeAppInstallLoadListener: caches the ad under its unit id in
 * AdmobLoader.nativeAds, replacing any earlier entry, then hands it to the optional callback.
 */
package app.ads.admob;

import com.google.android.gms.ads.formats.NativeContentAd;

class NativeContentLoadListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdmobLoader loader;
    final String adUnitId;
    final AdmobLoader.AdLoadCallback callback;

    NativeContentLoadListener(AdmobLoader loader, String adUnitId,
                                     AdmobLoader.AdLoadCallback callback) {
        this.loader = loader;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        AdmobLoader.nativeAds.put(adUnitId, nativeContentAd);
        // Null for impression-triggered reloads, among others; the load then only refreshes the
        // cache.
        if ( null != callback) {
            callback.onAdLoaded(nativeContentAd);
        }
    }
}
