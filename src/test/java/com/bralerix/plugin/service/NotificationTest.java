/*
 * Checks the app's two notification services under Robolectric. The keyboard install reminder
 * service is started by the app's own start and again on boot. It posts a notification that opens
 * SplashActivity, and once the brand keyboard package is added the notification is removed and the
 * service stopped. ActiveNotificationService starts a NotificationService whose notification opens
 * MainActivity, and each later start command moves it into or out of the foreground as
 * setForeground says.
 */
package com.bralerix.plugin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.util.InstallStatsHelper;
import app.keyboard.core.config.pkg.KeyboardConfig;

import com.bralerix.plugin.Host;
import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Host host = new Host();
    private final NotificationManager notifications =
            (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The next start of the given service, skipping others the app started.
     */
    private static Intent nextStart(Class<?> service) {
        Intent started;
        // Earlier starts of other service classes are drained in order until one matches.
        do {
            started = shadowOf(Host.app()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(service.getName()));
        return started;
    }

    private static String opens(Notification notification) {
        // The content PendingIntent keeps the intent it wraps; its component is the activity the
        // notification opens.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void firstRunRemindsToInstallAndInstallingTheKeyboardStopsIt() {
        // The first service the app started, during its own start, is expected to be the install
        // reminder.
        Intent started = shadowOf(Host.app()).getNextStartedService();
        assertEquals(KeyboardInstallNotificationService.class.getName(), started.getComponent().getClassName());
        // A start command with flags 0 and start id 1 makes the service post the reminder.
        Robolectric.buildService(KeyboardInstallNotificationService.class, started).create().startCommand(0, 1);
        Notification reminder = shadowOf(notifications).getNotification(KeyboardInstallNotificationService.NOTIFICATION_ID);
        assertEquals(SplashActivity.class.getName(), opens(reminder));

        // A boot broadcast starts the reminder service again.
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.idle(100);
        assertEquals(KeyboardInstallNotificationService.class.getName(),
                shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());

        // The brand keyboard's install page is marked before its package is added, and the
        // installed event is expected to name that package.
        InstallStatsHelper.markInstallPage(KeyboardConfig.PKG_BRAND, Host.app());
        Host.installPackage(KeyboardConfig.PKG_BRAND);
        Host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + KeyboardConfig.PKG_BRAND)));
        Host.idle(100);
        // Adding the brand keyboard removes the reminder and stops its service.
        assertNull(shadowOf(notifications).getNotification(KeyboardInstallNotificationService.NOTIFICATION_ID));
        assertEquals(KeyboardInstallNotificationService.class.getName(),
                shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
        assertNotNull(Host.event("splash_install/keyboard_installed", "pkgName=" + KeyboardConfig.PKG_BRAND));
    }

    @Test
    public void activeNotificationGoesForegroundAfterAThemeLaunchAndBack() {
        ActiveNotificationService.start();
        Intent plain = nextStart(ActiveNotificationService.NotificationService.class);
        ServiceController<ActiveNotificationService.NotificationService> service =
                Robolectric.buildService(ActiveNotificationService.NotificationService.class, plain).create().startCommand(0, 1);
        Notification active = shadowOf(notifications).getNotification(ActiveNotificationService.NOTIFICATION_ID);
        assertEquals(MainActivity.class.getName(), opens(active));

        // Each start after setForeground uses a new start id: true puts the service in the
        // foreground with a notification, false takes it out.
        ActiveNotificationService.setForeground(true);
        service.withIntent(nextStart(ActiveNotificationService.NotificationService.class)).startCommand(0, 2);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        ActiveNotificationService.setForeground(false);
        service.withIntent(nextStart(ActiveNotificationService.NotificationService.class)).startCommand(0, 3);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
