/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): native ad loader. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Loads native ads. With a unit id, each load delivers a made-up app-install ad on the main
 * thread; without one, it reports a no-fill failure.
 */
public class AdLoader {
    private static final int ERROR_NO_FILL = 3;

    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.appInstallListener = builder.appInstallListener;
        this.adListener = builder.adListener;
    }

    /**
     * Posts the result to the main looper: on success the app-install listener gets the ad, then
     * the ad listener gets onAdLoaded(); with an empty unit id the ad listener gets
     * onAdFailedToLoad(3). Null listeners are skipped.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The real SDK requests the ad over the network and may fail for many reasons;
                // this one fails only on an empty unit id and fills every other id.
                if (TextUtils.isEmpty(adUnitId)) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(ERROR_NO_FILL);
                    }
                    return;
                }
                if (appInstallListener != null) {
                    appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(
                            "Headline " + adUnitId, "Body " + adUnitId, "Install " + adUnitId,
                            new SolidImage()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Builds an AdLoader for one ad unit.
     */
    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        /**
         * Accepts a content-ad listener; the stand-in only delivers app-install ads, so it is
         * never called.
         */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * Accepts native ad options; the stand-in ignores them.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /**
     * Icon of the made-up ad: a solid grey colour.
     */
    private static class SolidImage extends NativeAd.Image {
        private final Drawable drawable = new ColorDrawable(Color.GRAY);

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }
}
