/*
 * Content-ad load callback for the splash retry. It stores the ad in the SplashAdListener's helper
 * before calling that listener's AdCallback, so getNativeAd is non-null when onAdLoaded runs.
 */
package app.ads.admob;

import com.google.android.gms.ads.formats.NativeContentAd;

class NativeContentListener implements NativeContentAd.OnContentAdLoadedListener {
    final SplashAdListener splashAdListener;

    NativeContentListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {
        this.splashAdListener.nativeAdHelper.nativeAd = contentAd;
        this.splashAdListener.callback.onAdLoaded();
    }
}
