package com.bralerix.plugin.manager;

import app.ads.admob.AdUnit;

import com.google.android.gms.ads.AdListener;

/**
 * Passes banner close events to whatever listener the unit currently holds.
 */
class BannerEventListener extends AdListener {
    final AdManager owner;
    final AdUnit adEvent;

    BannerEventListener(AdManager manager, AdUnit unit) {
        owner = manager;
        adEvent = unit;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (adEvent.getListener() != null) {
            adEvent.getListener().onAdClosed();
        }
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app is reported as a close; super is not called here.
        if (adEvent.getListener() != null) {
            adEvent.getListener().onAdClosed();
        }
    }
}
