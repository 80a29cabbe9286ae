/*
 * Runnable that sets the "app_launch" flag in the default shared preferences to false, writing
 * synchronously with commit on whichever thread runs it.
 */
package com.bralerix.plugin.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class AppLaunchResetTask implements Runnable {

    final App app;
    AppLaunchResetTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
        preferences.edit().putBoolean("app_launch", false).commit();
    }
}
