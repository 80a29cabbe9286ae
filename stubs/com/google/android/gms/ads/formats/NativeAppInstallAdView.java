/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): view of an app-install ad. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Container for an app-install ad. It only stores the asset views and the ad it is given.
 */
public class NativeAppInstallAdView extends NativeAdView {
    private View headlineView;
    private View iconView;
    private View callToActionView;
    private View bodyView;
    private MediaView mediaView;
    private NativeAppInstallAd nativeAd;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
    }

    public void setNativeAd(NativeAppInstallAd ad) {
        this.nativeAd = ad;
    }
}
