/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): base of native ads. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Base class of the native ad formats.
 */
public abstract class NativeAd {

    /**
     * An image asset of a native ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
