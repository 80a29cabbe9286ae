package app.ads.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class NativeAppInstallListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final SplashAdListener splashAdListener;

    NativeAppInstallListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        // The callback fires before the ad is stored, so a handler that reads getNativeAd() at
        // once still sees the previous ad or null.
        this.splashAdListener.callback.onAdLoaded();
        this.splashAdListener.nativeAdLoader.nativeAd = appInstallAd;
    }
}
