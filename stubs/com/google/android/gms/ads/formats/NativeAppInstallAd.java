/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): app-install native ad. */
package com.google.android.gms.ads.formats;

/**
 * An app-install native ad holding fixed texts and an icon.
 */
public class NativeAppInstallAd extends NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final NativeAd.Image icon;
    private boolean destroyed;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
            NativeAd.Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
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

    public NativeAd.Image getIcon() {
        return icon;
    }

    /**
     * Marks the ad destroyed; the getters keep working.
     */
    public void destroy() {
        destroyed = true;
    }

    /**
     * Receives a loaded app-install ad.
     */
    public interface OnAppInstallAdLoadedListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
