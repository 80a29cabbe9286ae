/*
 * Handles the install button on the splash promotion. It builds stats, which also raises the
 * stored click count, logs them as "button_click", then opens the store page for the keyboard
 * package.
 */
package app.install.splash;

import android.view.View;

import app.analytics.EventTracker;
import base.common.analytics.AnalyticsLogger;
import core.util.helper.StoreUtils;

class SplashInstallClickListener implements View.OnClickListener {
    final SplashInstallPresenter presenter;

    SplashInstallClickListener(SplashInstallPresenter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        EventTracker.EventExtras stats = presenter.buildInstallStats();
        AnalyticsLogger.logEvent(presenter.context, "splash_install_click", "button_click", stats);
        StoreUtils.openStore(presenter.context, presenter.keyboardPackage, "splash_install");
    }
}
