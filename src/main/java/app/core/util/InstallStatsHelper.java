package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.EventTracker;
import base.common.analytics.AnalyticsLogger;
import lib.store.prefs.util.PrefsHelper;

/**
 * Remembers the keyboard package clicked on the install page, so its install can be reported.
 */
public class InstallStatsHelper {
    private static final String KEY_INSTALL_PAGE_PKG = "install_page_pkg";

    public static void markInstallPage(String packageName, Context context) {
        // Overwrites any earlier mark, so only the last package clicked is remembered.
        PrefsHelper.getPrefs(context).edit().putString(KEY_INSTALL_PAGE_PKG, packageName).apply();
    }

    /**
     * Reports the install once when the package is the one marked, then forgets the mark.
     */
    public static void reportInstall(Context context, String packageName) {
        SharedPreferences prefs = PrefsHelper.getPrefs(context);
        // Null or unmarked packages report nothing and leave the mark in place for a later
        // install.
        if (packageName != null && packageName.equals(prefs.getString(KEY_INSTALL_PAGE_PKG, null))) {
            EventTracker.EventExtras extras = new EventTracker.EventExtras();
            extras.put("pkgName", packageName);
            AnalyticsLogger.logEvent(context, "splash_install", "keyboard_installed", extras);
            // Removing the mark after logging keeps a repeat call or reinstall from reporting
            // twice.
            prefs.edit().remove(KEY_INSTALL_PAGE_PKG).apply();
        }
    }
}
