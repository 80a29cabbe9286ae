/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): view of a content ad. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Container for a content ad.
 */
public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoView(View view) {
        this.imageView = view;
    }

    public void setNativeAd(NativeContentAd ad) {
        this.nativeAd = ad;
    }
}
