package com.bralerix.plugin.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.manager.App;
import com.ikeyboard.emoji.diwali.R;

/**
 * Keeps the theme's notification up (a tap opens the main page); after a theme launch it is
 * moved into the foreground. The service itself is the nested NotificationService: Service
 * already has an instance setForeground(boolean), which a static one cannot stand beside.
 */
public class ActiveNotificationService {
    /**
     * Shared by the plain post and startForeground, so entering or leaving the foreground keeps
     * one notification rather than adding another.
     */
    static final int NOTIFICATION_ID = 1001;
    private static final String EXTRA_FOREGROUND = "foreground";

    public static void start() {
        App.getAppContext().startService(new Intent(App.getAppContext(), NotificationService.class));
    }

    public static void setForeground(boolean foreground) {
        App.getAppContext().startService(new Intent(App.getAppContext(), NotificationService.class)
                .putExtra(EXTRA_FOREGROUND, foreground));
    }

    public static class NotificationService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Notification notification =
                    Notifications.build(this, R.string.notification_active, MainActivity.class);
            // Only an intent with the extra changes foreground state; start() and a sticky restart
            // with a null intent just repost the notification.
            if (intent != null && intent.hasExtra(EXTRA_FOREGROUND)) {
                if (intent.getBooleanExtra(EXTRA_FOREGROUND, false)) {
                    startForeground(NOTIFICATION_ID, notification);
                } else {
                    // false keeps the notification shown after leaving the foreground.
                    stopForeground(false);
                }
            } else {
                Notifications.manager(this).notify(NOTIFICATION_ID, notification);
            }
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
