/*
 * Listens for newly added packages. When the new package is a keyboard package according to
 * AppInfoUtils, it cancels the install reminder and reports the install with that package name.
 */
package com.bralerix.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.util.InstallStatsHelper;
import base.common.util.AppInfoUtils;

import com.bralerix.plugin.service.KeyboardInstallNotificationService;

/**
 * When a keyboard package is installed: stops the install reminder and reports the install.
 */
public class PackageInstallReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added intents carry a package: uri, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new PackageInstallReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The scheme-specific part of the package: uri is the installed package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (AppInfoUtils.isKeyboardPackage(packageName)) {
            KeyboardInstallNotificationService.stopNotification();
            InstallStatsHelper.reportInstall(context, packageName);
        }
    }
}
