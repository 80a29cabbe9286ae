/*
 * Exercises AdManager, which loads, caches and shows ads keyed by AdPlacement ordinal, together
 * with its interstitial and guide-exit listeners. Tests load or preload a placement, call
 * Host.idle, then check the loadedAds map, the native-ad cache, the callbacks recorded in heard
 * and the logged events. Covered are interstitial load and show with the follow-up load, a single
 * retry after a failed load, the splash shown on every second call, take-once native ads with the
 * guide-exit fallback, and the noAd preference blocking everything.
 */
package com.bralerix.plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.admob.AdCallback;
import app.ads.admob.AdPlacement;
import app.ads.admob.AdUnit;
import lib.store.prefs.util.PrefsHelper;

import com.bralerix.plugin.Host;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Host host = new Host();
    private final AdManager ads = AdManager.getInstance();
    /**
     * Callback names in arrival order; tests compare its toString to check both order and count.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Records the callbacks it hears.
     */
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onAdClosed() {
            heard.add("closed");
        }

        @Override
        public void onAdFailedToLoad() {
            heard.add("failed");
        }
    };

    @Test
    public void interstitialLoadThenShowLogsBothAndLoadsTheNext() {
        int active = AdPlacement.Ins_active.ordinal();
        ads.loadAdUnit(active, callback);
        Host.idle(100);
        // loadedAds is a static map keyed by placement ordinal; the unit stored there holds the
        // loaded InterstitialAd as its payload.
        AdUnit unit = AdManager.loadedAds.get(active);
        assertTrue(unit.isActive());
        assertTrue(unit.getPayload() instanceof InterstitialAd);
        assertTrue(ads.isInterstitialLoaded(active));
        assertEquals("[loaded]", heard.toString());
        // Only the duration key is checked, not its value; this is the first load of the unit,
        // with no reloads.
        assertNotNull(Host.event("adIns/load", "ad_unit=Ins_active", "state=true", "times=1",
                "adType=Admob", "reload_count=0", "lan=en", "duration="));
        assertEquals(0, unit.getDuration());

        assertTrue(ads.showInterstitialAd(active, callback, false));
        assertNotNull(Host.event("adIns/impression", "ad_unit=Ins_active"));
        // After one load and one show the unit's show count is expected to be 2.
        assertEquals(2, unit.getShowCount());
        Host.idle(100);
        // Closing the shown ad starts a new load, so heard ends with a second loaded.
        assertEquals("[loaded, closed, loaded]", heard.toString());
    }

    @Test
    public void failedLoadIsRetriedExactlyOnce() {
        AdUnit unit = AdManager.buildAdInfo(AdPlacement.Ins_active.ordinal());
        InterstitialEventListener listener = new InterstitialEventListener(ads, unit,
                System.currentTimeMillis(), new InterstitialAd(Host.app()), callback, Host.app());
        // Error code 3 is the no-fill code; the first failure logs a false load state and sets the
        // reload count to 1.
        listener.onAdFailedToLoad(3);
        assertEquals(1, unit.getShowCount());
        assertEquals(1, unit.getReloadCount());
        assertNotNull(Host.event("adIns/load", "state=false"));

        // A second failure brings the reload count back to 0 and leaves the show count at 1, so
        // there is no further retry.
        listener.onAdFailedToLoad(3);
        assertEquals(1, unit.getShowCount());
        assertEquals(0, unit.getReloadCount());
    }

    @Test
    public void splashIsTriedEverySecondCallAndBroadcastsItsFirstLoadOnce() {
        final List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(Host.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("ad_loaded"));

        // The first call declines and the second shows, starting a load that keeps canLoadAd false
        // until it finishes.
        assertFalse(ads.tryShowSplash(callback));
        assertTrue(ads.tryShowSplash(callback));
        assertFalse(ads.canLoadAd());
        Host.idle(100);
        assertTrue(ads.isAdReady());
        // The first splash load sends one local ad_loaded broadcast; the later showSplash adds
        // none.
        assertEquals(1, broadcasts.size());

        ads.showSplash(null);
        Host.idle(100);
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void nativeAdIsCachedTakenOnceAndAFailedGuideExitFallsBackToItsDefault() {
        int guideExit = AdPlacement.Native_Guide_Exit.ordinal();
        ads.preloadNativeAd(Host.app(), guideExit, callback);
        // The preload is not cached until Host.idle has run.
        assertFalse(ads.hasNativeAd(guideExit));
        Host.idle(100);
        assertTrue(ads.hasNativeAd(guideExit));
        assertNotNull(ads.takeNativeAd(guideExit));
        // takeNativeAd hands out the cached ad once and returns null after that.
        assertNull(ads.takeNativeAd(guideExit));

        // After a failed guide-exit load, an ad for the default guide-exit placement is expected
        // to be cached.
        new GuideExitAdListener(InstallGuideManager.getInstance(), Host.app()).onAdFailedToLoad();
        Host.idle(100);
        assertTrue(ads.hasNativeAd(AdPlacement.Native_Guide_Exit_Default.ordinal()));
    }

    @Test
    public void noAdStopsLoadsAndTheSplash() {
        // With noAd set, loads and the splash do nothing: no unit, no native ad and no callback.
        PrefsHelper.putBoolean(Host.app(), "noAd", true);
        ads.loadAdUnit(AdPlacement.Ins_active.ordinal(), callback);
        ads.preloadNativeAd(Host.app(), AdPlacement.Native_Theme_Apply.ordinal(), callback);
        assertFalse(ads.tryShowSplash(callback));
        assertFalse(ads.tryShowSplash(callback));
        Host.idle(100);
        assertNull(AdManager.loadedAds.get(AdPlacement.Ins_active.ordinal()));
        assertFalse(ads.hasNativeAd(AdPlacement.Native_Theme_Apply.ordinal()));
        assertTrue(heard.isEmpty());
    }
}
