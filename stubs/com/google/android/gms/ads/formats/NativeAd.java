/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): base of native ads. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Base class of the native ad formats: fixed texts and one image (an app-install ad's icon, a
 * content ad's logo).
 */
public abstract class NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    final Image image;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image image) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.image = image;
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

    /**
     * The stand-in holds nothing to release.
     */
    public void destroy() {
    }

    /**
     * An image asset of a native ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
