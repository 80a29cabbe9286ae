package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.keyboard.core.config.pkg.KeyboardConfig;

import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.activity.SplashActivity;
import com.ikeyboard.emoji.diwali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherGoesThroughSplashToMainPageWithApply() throws Exception {
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        Host host = new Host();
        host.start(Host.launcherIntent());
        Intent splash = Host.nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        Activity front = host.follow(splash, 8000);
        assertTrue(front instanceof MainActivity);
        assertTrue(front.findViewById(R.id.applyTV).isShown());
        assertEquals(View.GONE, front.findViewById(R.id.installLayout).getVisibility());
    }
}
