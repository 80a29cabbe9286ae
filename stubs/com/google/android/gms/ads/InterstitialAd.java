/** Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt): full-screen ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A full-screen ad. Loading and showing report to the listener on the main thread; nothing is
 * drawn.
 */
public class InterstitialAd {
    private static final int ERROR_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Posts the result: with a unit id the ad becomes loaded and the listener gets onAdLoaded();
     * without one it gets onAdFailedToLoad(3). The listener set when the result arrives is used.
     */
    public void loadAd(AdRequest request) {
        // Without a unit id this stub reports error 3 to the listener, unlike the SDK, which
        // throws IllegalStateException.
        final boolean hasUnitId = !TextUtils.isEmpty(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (hasUnitId) {
                    loaded = true;
                }
                AdListener listener = adListener;
                if (listener == null) {
                    return;
                }
                if (hasUnitId) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * When loaded, clears the loaded state at once and posts onAdOpened() then onAdClosed() to the
     * listener set now. Does nothing when not loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
