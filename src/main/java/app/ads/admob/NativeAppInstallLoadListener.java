/*
 * Caches a loaded app-install ad under its unit id in AdmobLoader.nativeAds, overwriting any
 * earlier entry, then passes it to the callback if one was given.
 */
package app.ads.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class NativeAppInstallLoadListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
        final AdmobLoader loader;
        final String adUnitId;
        final AdmobLoader.AdLoadCallback callback;

        NativeAppInstallLoadListener(AdmobLoader loader, String adUnitId, AdmobLoader.AdLoadCallback callback) {
            this.loader = loader;
            this.adUnitId = adUnitId;
            this.callback = callback;
        }

        @Override
        public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
            // The cache is written first so code reacting to onAdLoaded can already fetch the ad
            // with getNativeAd.
            AdmobLoader.nativeAds.put(adUnitId, nativeAppInstallAd);
            if ( null != callback) {
                callback.onAdLoaded(nativeAppInstallAd);
            }
        }
    }
