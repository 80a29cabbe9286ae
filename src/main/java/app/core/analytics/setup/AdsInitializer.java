package app.core.analytics.setup;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Runs once the privacy dialog is answered: initialises the ad service.
 */
public class AdsInitializer {

    public static void start(Context context) {
        // Passes the application context, never the caller's activity itself.
        MobileAds.initialize(context.getApplicationContext());
    }
}
