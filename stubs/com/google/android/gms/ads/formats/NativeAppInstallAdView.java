/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): view of an app-install ad. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Container for a app-install ad.
 */
public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        this.imageView = view;
    }

    public void setNativeAd(NativeAppInstallAd ad) {
        this.nativeAd = ad;
    }
}
