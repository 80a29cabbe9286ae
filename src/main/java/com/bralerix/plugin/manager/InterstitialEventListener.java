/*
 * Listens to one interstitial load that began at startTime. Both success and failure set the
 * unit's active flag, provider name and elapsed load time, log a load event and pass the unit to
 * handleAdLoaded. Success also stores the InterstitialAd as the payload, while failure may start
 * one more load through loadAdmobInterstitial. Opening is logged as a click.
 */
package com.bralerix.plugin.manager;

import android.content.Context;

import app.ads.admob.AdEventListener;
import app.ads.admob.AdProvider;
import app.ads.admob.AdUnit;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialEventListener extends AdListener {
    final AdManager owner;
    final AdUnit adUnit;
    /**
     * Milliseconds from System.currentTimeMillis; a start at 1000 and a result at 3500 record a
     * duration of 2500.
     */
    final long startTime;
    final InterstitialAd interstitial;
    final AdEventListener listener;
    final Context context;

    InterstitialEventListener(AdManager manager, AdUnit unit, long start,
            InterstitialAd interstitialAd, AdEventListener listener, Context context) {
        owner = manager;
        adUnit = unit;
        startTime = start;
        interstitial = interstitialAd;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Closing is deliberately not passed on: no event is logged and the listener is not called.
     */
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        adUnit.setActive(false);
        adUnit.setDuration(System.currentTimeMillis() - startTime);
        adUnit.setAdTypeName(AdProvider.Admob.name());
        owner.logAdEvent("adIns", "load", adUnit);
        owner.handleAdLoaded(adUnit);
        // Retry the load once, then reset the retry counter
        if (adUnit.getReloadCount() == 0) {
            // A failure with count 0 starts a second load and sets the count to 1; if the next
            // failure for this unit sees 1, no load starts and the count goes back to 0.
            owner.loadAdmobInterstitial(context, adUnit, listener);
            adUnit.setReloadCount(1);
        } else {
            adUnit.setReloadCount(0);
        }
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adUnit.setActive(true);
        adUnit.setAdTypeName(AdProvider.Admob.name());
        adUnit.setDuration(System.currentTimeMillis() - startTime);
        adUnit.setPayload(interstitial);
        owner.logAdEvent("adIns", "load", adUnit);
        if (listener != null) {
            listener.onAdLoaded();
        }
        owner.handleAdLoaded(adUnit);
    }

    /**
     * An opened interstitial is reported to the listener as a click and logged with action click.
     */
    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (listener != null) {
            listener.onAdClicked();
        }
        adUnit.setActive(true);
        adUnit.setAdTypeName(AdProvider.Admob.name());
        owner.logAdEvent("adIns", "click", adUnit);
    }
}
