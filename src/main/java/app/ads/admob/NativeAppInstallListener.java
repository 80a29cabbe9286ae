/*
 * App-install load callback for the splash retry. It stores the ad in the SplashAdListener's
 * helper before calling that listener's AdCallback, so getNativeAd is non-null when onAdLoaded
 * runs.
 */
package app.ads.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class NativeAppInstallListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final SplashAdListener splashAdListener;

    NativeAppInstallListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        this.splashAdListener.nativeAdHelper.nativeAd = appInstallAd;
        this.splashAdListener.callback.onAdLoaded();
    }
}
