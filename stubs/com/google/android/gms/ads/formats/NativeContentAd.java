/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): content native ad. */
package com.google.android.gms.ads.formats;

/**
 * A content native ad: fixed texts and a logo.
 */
public class NativeContentAd extends NativeAd {

    /**
     * The SDK class is abstract; unlike this stub, only its loader makes ads.
     */
    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction,
            NativeAd.Image logo) {
        super(headline, body, callToAction, logo);
    }

    public NativeAd.Image getLogo() {
        return image;
    }

    /**
     * Receives a loaded content ad.
     */
    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }
}
