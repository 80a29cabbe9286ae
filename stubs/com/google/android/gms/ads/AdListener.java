/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): receiver of ad events. */
package com.google.android.gms.ads;

/**
 * Receives ad events. Every method is empty, so subclasses override only what they need and may
 * call super.
 */
public class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
