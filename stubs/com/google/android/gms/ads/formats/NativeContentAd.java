/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): content native ad. */
package com.google.android.gms.ads.formats;

/**
 * A content native ad holding fixed texts and a logo.
 */
public class NativeContentAd extends NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final NativeAd.Image logo;
    private boolean destroyed;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction,
            NativeAd.Image logo) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.logo = logo;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getLogo() {
        return logo;
    }

    /**
     * Marks the ad destroyed; the getters keep working.
     */
    public void destroy() {
        destroyed = true;
    }

    /**
     * Receives a loaded content ad.
     */
    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }
}
