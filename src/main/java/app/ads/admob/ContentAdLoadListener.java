package app.ads.admob;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * As with app-install ads, the ad is stored in the container before the callback runs.
 */
class ContentAdLoadListener implements NativeContentAd.OnContentAdLoadedListener {
    final NativeAdHelper container;
    final AdCallback listener;

    ContentAdLoadListener(NativeAdHelper container, AdCallback listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        container.nativeAd = nativeContentAd;
        listener.onAdLoaded();
    }
}
