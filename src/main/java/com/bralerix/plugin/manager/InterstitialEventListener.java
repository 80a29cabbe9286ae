package com.bralerix.plugin.manager;

import android.content.Context;

import app.ads.admob.AdEventListener;
import app.ads.admob.AdProvider;
import app.ads.admob.AdUnit;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Records load results, timings and clicks for one interstitial in its unit, and retries a failed
 * load once.
 */
class InterstitialEventListener extends AdListener {
    final AdManager owner;
    final AdUnit adEvent;
    final long startTime;
    final InterstitialAd interstitial;
    final AdEventListener listener;
    final Context context;

    InterstitialEventListener(AdManager manager, AdUnit unit, long start,
            InterstitialAd ITL, AdEventListener listener, Context context) {
        owner = manager;
        adEvent = unit;
        startTime = start;
        interstitial = ITL;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Deliberately does nothing, not even calling super, so closing is not passed on.
     */
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        adEvent.setActive(false);
        // Duration is measured from the start time given when the load began.
        adEvent.setDuration(System.currentTimeMillis() - startTime);
        adEvent.setAdTypeName(AdProvider.Admob.name());
        owner.logAdEvent("adIns", "load", adEvent);
        owner.handleAdLoaded(adEvent);
        // Retry the load once, then reset the retry counter
        if (adEvent.getReloadCount() == 0) {
            owner.loadAdmobInterstitial(context, adEvent, listener);
            adEvent.setReloadCount(1);
        } else {
            adEvent.setReloadCount(0);
        }
        if (listener != null) {
            // The listener hears onAdShown even after a failed load.
            listener.onAdShown();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adEvent.setActive(true);
        adEvent.setAdTypeName(AdProvider.Admob.name());
        adEvent.setDuration(System.currentTimeMillis() - startTime);
        // The loaded interstitial is stored in the unit so it can be shown later.
        adEvent.setPayload(interstitial);
        owner.logAdEvent("adIns", "load", adEvent);
        if (listener != null) {
            listener.onAdLoaded();
        }
        owner.handleAdLoaded(adEvent);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (listener != null) {
            // An opened interstitial is reported to the listener as a click.
            listener.onAdClicked();
        }
        adEvent.setActive(true);
        adEvent.setAdTypeName(AdProvider.Admob.name());
        owner.logAdEvent("adIns", "click", adEvent);
    }
}
