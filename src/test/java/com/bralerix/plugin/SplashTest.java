/*
 * Tests the path from launch through SplashActivity to MainActivity, using Host to start each
 * requested activity and to run the looper in 50 ms frames. With no keyboard installed, the splash
 * shows an install page whose click opens the store, and the forced install guide appears at most
 * twice. With a keyboard installed, the splash leaves for MainActivity once a splash ad loads.
 * With no ad or no network, it leaves after a timeout with skip_splash set, so MainActivity does
 * not return to the splash.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import app.keyboard.core.config.pkg.KeyboardConfig;
import lib.store.prefs.util.PrefsHelper;

import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.activity.SplashActivity;
import com.ikeyboard.emoji.diwali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Host host = new Host();

    /**
     * Starts a fresh SplashActivity in front and gives it 100 ms, which is enough for a splash ad
     * to load.
     */
    private Activity startSplash() throws Exception {
        Activity splash = host.start(new Intent(Host.app(), SplashActivity.class));
        Host.idle(100);
        return splash;
    }

    @Test
    public void withoutKeyboardLauncherShowsInstallPageWhoseClickOpensTheStore() throws Exception {
        // With no keyboard installed, the launcher's MainActivity asks at once for SplashActivity.
        host.start(Host.launcherIntent());
        Intent next = Host.nextStarted();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Activity page = host.start(next);
        Host.idle(1000);

        assertTrue(page.findViewById(R.id.installLayout).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.applyTV).getVisibility());
        page.findViewById(R.id.installLayout).performClick();
        // The click event carries the running click count and the resume count.
        assertNotNull(Host.event("splash_install_click/button_click", "splash_install_click_count=1",
                "splash_install_resume_count="));
        Intent store = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent asks for the page of the default keyboard package.
        assertTrue(store.getDataString().contains("id=" + KeyboardConfig.DEFAULT_PKG));
    }

    @Test
    public void guideIsForcedAtMostTwice() throws Exception {
        // The first two splash starts force the install guide; the third shows only the loading
        // spinner.
        assertNotNull(startSplash().findViewById(R.id.installLayout));
        assertNotNull(startSplash().findViewById(R.id.installLayout));
        Activity third = startSplash();
        assertNull(third.findViewById(R.id.installLayout));
        assertNotNull(third.findViewById(R.id.pb_loading));
    }

    @Test
    public void loadedSplashAdLeavesAtOnceWithoutSkipSplash() throws Exception {
        // With a keyboard installed and ads on, the ad loads within 100 ms, and MainActivity is
        // started without skip_splash.
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        startSplash();
        Intent main = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("skip_splash"));
        // EXTRA_PKGNAME passes the installed keyboard package on to the main page.
        assertEquals(KeyboardConfig.DEFAULT_PKG, main.getStringExtra("EXTRA_PKGNAME"));
    }

    @Test
    public void splashAdShownOnTheMainPageDoesNotReopenTheSplashWhenItCloses() throws Exception {
        // The chain is followed by hand: the launcher opens MainActivity, which opens the splash,
        // which leads to a MainActivity built outside Host.
        Host.installPackage(KeyboardConfig.PKG_BRAND);
        host.start(Host.launcherIntent());
        host.start(Host.nextStarted());
        Host.idle(100);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, Host.nextStarted()).setup();
        Host.idle(300);
        // The main page shows the splash ad and logs an impression for the Ins_splash unit.
        assertNotNull(Host.event("adIns/impression", "ad_unit=Ins_splash"));

        // Resuming after the ad closes must not start the splash again.
        main.pause().resume();
        Host.idle(300);
        assertNull(Host.nextStarted());
    }

    @Test
    public void withoutAdSplashTimesOutWithSkipSplashAndIsNotReopened() throws Exception {
        Host.installPackage(KeyboardConfig.PKG_IKEY);
        // noAd turns the splash ad off, leaving only the timeout.
        PrefsHelper.putBoolean(Host.app(), "noAd", true);
        startSplash();
        // Nothing starts by 6.8 s, and MainActivity has started by 7 s, so the timeout lies
        // between the two.
        Host.idle(6800);
        assertNull(Host.nextStarted());
        Host.idle(200);
        Intent main = Host.nextStarted();
        assertTrue(main.getBooleanExtra("skip_splash", false));

        // A MainActivity started with skip_splash opens no splash, even after 2 s.
        host.start(main);
        Host.idle(2000);
        assertNull(Host.nextStarted());
    }

    @Test
    public void offlineSplashShowsToastAndLeavesAfterThreeSeconds() throws Exception {
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        ConnectivityManager connectivity =
                (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash shows the out-of-network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startSplash();
        assertEquals(Host.app().getString(R.string.out_of_network), ShadowToast.getTextOfLatestToast());
        // Nothing starts by 2.8 s, and by 3 s MainActivity has started with skip_splash set.
        Host.idle(2800);
        assertNull(Host.nextStarted());
        Host.idle(200);
        assertTrue(Host.nextStarted().getBooleanExtra("skip_splash", false));
    }
}
