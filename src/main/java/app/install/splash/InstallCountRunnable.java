/*
 * Adds one to the stored "install_page_count" each time it runs, and the splash presenter posts it
 * on every resume, so the value counts resumes. It does nothing if there is no app context or no
 * preferences.
 */
package app.install.splash;

import android.content.SharedPreferences;

import lib.store.prefs.util.PrefsHelper;

import com.bralerix.plugin.manager.App;

class InstallCountRunnable implements Runnable {
    final SplashInstallPresenter presenter;

    InstallCountRunnable(SplashInstallPresenter p) {
        presenter = p;
    }

    @Override
    public void run() {
        if (App.getAppContext() != null) {
            SharedPreferences prefs = PrefsHelper.getPrefs(App.getAppContext());
            if (prefs != null) {
                int n = prefs.getInt("install_page_count", 0);
                prefs.edit().putInt("install_page_count", n + 1).commit();
            }
        }
    }
}
