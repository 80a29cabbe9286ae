/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): app-install native ad. */
package com.google.android.gms.ads.formats;

/**
 * An app-install native ad: fixed texts and an icon.
 */
public class NativeAppInstallAd extends NativeAd {

    /**
     * The SDK class is abstract; unlike this stub, only its loader makes ads.
     */
    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
            NativeAd.Image icon) {
        super(headline, body, callToAction, icon);
    }

    public NativeAd.Image getIcon() {
        return image;
    }

    /**
     * Receives a loaded app-install ad.
     */
    public interface OnAppInstallAdLoadedListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
