/*
 * Holds shared helpers for the services. build makes sure the low-importance channel exists, then
 * returns a notification titled with the app name that shows the given text and opens the target
 * activity in a new task when tapped. manager returns the system notification manager.
 */
package com.bralerix.plugin.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ikeyboard.emoji.diwali.R;

/**
 * Builds the services' notifications on the app's one channel.
 */
class Notifications {
    private static final String CHANNEL_ID = "theme";

    static Notification build(Context context, int textRes, Class<?> target) {
        // Channels exist only from Android O. Creating a channel with an id that already exists
        // does nothing beyond updating its name, so the channel can be created again on every
        // build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The text resource id doubles as the request code, so each text gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes a matching one, and an explicit mutability
        // flag is required from Android S.
        PendingIntent tap = PendingIntent.getActivity(context, textRes, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo_pro)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(textRes))
                .setContentIntent(tap)
                .build();
    }

    static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
