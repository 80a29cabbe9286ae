/*
 * Runnable that buildNativeAdView posts to bind a content ad to its ad view. The ad is held as
 * Object and cast only inside run.
 */
package app.ads.admob;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

final class NativeContentViewSetter implements Runnable {
    final Object ad;
    final NativeContentAdView adView;

    NativeContentViewSetter(NativeContentAdView adView, Object ad) {
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public void run() {
        this.adView.setNativeAd((NativeContentAd) this.ad);
    }
}
