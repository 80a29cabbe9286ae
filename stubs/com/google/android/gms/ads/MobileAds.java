/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): SDK start-up. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK start-up, called by the app once privacy consent is given.
 */
public class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing: the stand-in needs no set-up before ads are loaded.
     */
    public static void initialize(Context context) {
    }
}
