/*
 * Posts the install reminder, which opens SplashActivity when tapped, each time the service is
 * started. Callers check shouldShow first, which depends on the keyboard status being 1.
 * stopNotification works through the app context, so it needs no caller context: it cancels the
 * reminder and then stops the service.
 */
package com.bralerix.plugin.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import base.keyboard.state.KeyboardState;

import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.App;
import com.ikeyboard.emoji.diwali.R;

/**
 * Reminds the user to install the keyboard; a tap opens the install page.
 */
public class KeyboardInstallNotificationService extends Service {
    /**
     * This id is different from ActiveNotificationService's 1001, so the two notifications never
     * replace each other.
     */
    static final int NOTIFICATION_ID = 1002;

    /**
     * True while no keyboard is installed.
     */
    public static boolean shouldShow(Context context) {
        return KeyboardState.getInstance().getInfo(context).getStatus() == 1;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, KeyboardInstallNotificationService.class));
    }

    public static void stopNotification() {
        Context context = App.getAppContext();
        Notifications.manager(context).cancel(NOTIFICATION_ID);
        context.stopService(new Intent(context, KeyboardInstallNotificationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notifications.manager(this).notify(NOTIFICATION_ID,
                Notifications.build(this, R.string.notification_install, SplashActivity.class));
        // The service is not sticky: if it is killed it is not restarted, so the reminder returns
        // only through an explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
