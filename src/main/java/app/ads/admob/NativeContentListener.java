package app.ads.admob;

import com.google.android.gms.ads.formats.NativeContentAd;

class NativeContentListener implements NativeContentAd.OnContentAdLoadedListener {
    final SplashAdListener splashAdListener;

    NativeContentListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {
        // The callback fires before the ad is stored, so getNativeAd() inside the handler still
        // returns the previous ad or null.
        this.splashAdListener.callback.onAdLoaded();
        this.splashAdListener.nativeAdLoader.nativeAd = contentAd;
    }
}
