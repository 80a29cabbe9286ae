/*
 * Receives each app-install native ad loaded for a NativeAdHelper, keeps it in that helper's
 * nativeAd field and then fires the argument-less AdCallback.onAdLoaded, so the callback gets the
 * ad only through the helper.
 */
package app.ads.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Stores the ad before notifying the callback, so onAdLoaded can read container.nativeAd.
 */
class AppInstallAdLoadListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final NativeAdHelper container;
    final AdCallback listener;

    AppInstallAdLoadListener(NativeAdHelper container, AdCallback listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        container.nativeAd = nativeAppInstallAd;
        listener.onAdLoaded();
    }
}
