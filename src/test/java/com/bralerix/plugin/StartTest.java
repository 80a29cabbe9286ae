/*
 * Checks app startup under Robolectric: a launcher start goes through the splash screen to the
 * main page, and launch tracking logs app_launch on the first run but app_start once the
 * app_launch preference is false. Both tests read events and preferences already written by the
 * app's own start, which Robolectric performs before each test.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.keyboard.core.config.pkg.KeyboardConfig;
import lib.store.prefs.util.PrefsHelper;

import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.App;
import com.ikeyboard.emoji.diwali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherGoesThroughSplashToMainPageWithApply() throws Exception {
        // With the default keyboard installed, the main page is expected to show the apply button
        // and hide the install layout.
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        Host host = new Host();
        host.start(Host.launcherIntent());
        Intent splash = Host.nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // The activity reached by following the splash intent must be MainActivity.
        Activity front = host.follow(splash, 8000);
        assertTrue(front instanceof MainActivity);
        assertTrue(front.findViewById(R.id.applyTV).isShown());
        assertEquals(View.GONE, front.findViewById(R.id.installLayout).getVisibility());
    }

    @Test
    public void firstRunReportsLaunchAndLaterRunsReportStart() {
        // Nothing is set up first: this event and the stored last_version both come from the app
        // start itself.
        assertNotNull(Host.event("app/app_launch/com.ikeyboard.emoji.diwali", "app_version=113",
                "kbd_version=0", "name=" + Host.app().getString(R.string.app_name)));
        assertEquals(113, PrefsHelper.getInt(Host.app(), "last_version", 0));

        // Setting app_launch to false and running initLaunchTracking again takes the later-run
        // branch, which logs app_start instead of app_launch.
        PrefsHelper.putBoolean(Host.app(), "app_launch", false);
        ((App) Host.app()).initLaunchTracking();
        assertNotNull(Host.event("app/app_start/com.ikeyboard.emoji.diwali"));
    }
}
