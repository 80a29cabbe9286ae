package com.bralerix.plugin.receiver;

import android.content.Context;

import com.bralerix.plugin.service.KeyboardInstallNotificationService;

/**
 * First run only: starts the install reminder while no keyboard is installed.
 */
public class FirstLaunchTask implements Runnable {
    final Context context;

    public FirstLaunchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Same check as after boot, so an installed keyboard gets no reminder.
        if (KeyboardInstallNotificationService.shouldShow(context)) {
            KeyboardInstallNotificationService.start(context);
        }
    }
}
