/*
 * Banner AdListener that passes both closing and leaving the application on to the AdUnit's own
 * listener as onAdClosed, checking each time whether a listener is set.
 */
package com.bralerix.plugin.manager;

import app.ads.admob.AdUnit;

import com.google.android.gms.ads.AdListener;

class BannerEventListener extends AdListener {
    final AdManager owner;
    final AdUnit adUnit;

    BannerEventListener(AdManager manager, AdUnit unit) {
        owner = manager;
        adUnit = unit;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (adUnit.getListener() != null) {
            adUnit.getListener().onAdClosed();
        }
    }

    @Override
    public void onAdLeftApplication() {
        if (adUnit.getListener() != null) {
            adUnit.getListener().onAdClosed();
        }
    }
}
