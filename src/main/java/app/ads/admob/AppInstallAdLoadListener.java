package app.ads.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Notifies the callback before storing the ad, so onAdLoaded cannot yet read container.nativeAd.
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
        listener.onAdLoaded();
        container.nativeAd = nativeAppInstallAd;
    }
}
