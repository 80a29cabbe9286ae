package com.bralerix.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bralerix.plugin.service.KeyboardInstallNotificationService;

/**
 * After boot, brings the install reminder back while no keyboard is installed. Declared in the
 * manifest and also registered at run time.
 */
public class BootReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        // A run-time registration lasts only as long as the registering context; a cold boot
        // reaches the manifest declaration.
        context.registerReceiver(new BootReceiver(), new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (KeyboardInstallNotificationService.shouldShow(context)) {
            KeyboardInstallNotificationService.start(context);
        }
    }
}
