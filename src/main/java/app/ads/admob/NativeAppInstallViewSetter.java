/*
 * Runnable that buildNativeAdView posts to bind an app-install ad to its ad view. The ad is held
 * as Object and cast only inside run.
 */
package app.ads.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

final class NativeAppInstallViewSetter implements Runnable {
    final Object ad;
    final NativeAppInstallAdView adView;

    NativeAppInstallViewSetter(NativeAppInstallAdView adView, Object ad) {
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public void run() {
        this.adView.setNativeAd((NativeAppInstallAd) this.ad);
    }
}
