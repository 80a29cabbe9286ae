/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): view of a content ad. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Container for a content ad. It only stores the asset views and the ad it is given.
 */
public class NativeContentAdView extends NativeAdView {
    private View headlineView;
    private View logoView;
    private View callToActionView;
    private View bodyView;
    private MediaView mediaView;
    private NativeContentAd nativeAd;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setLogoView(View view) {
        this.logoView = view;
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

    public void setNativeAd(NativeContentAd ad) {
        this.nativeAd = ad;
    }
}
