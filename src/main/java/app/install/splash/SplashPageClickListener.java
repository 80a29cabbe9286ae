/*
 * Handles taps on the splash promotion page itself. It does the same as the install button, except
 * that the event is logged as "page_click": stats, then the log entry, then the store page for the
 * keyboard package.
 */
package app.install.splash;

import android.view.View;

import app.analytics.EventTracker;
import base.common.analytics.AnalyticsLogger;
import core.util.helper.StoreUtils;

class SplashPageClickListener implements View.OnClickListener {
    final SplashInstallPresenter presenter;

    SplashPageClickListener(SplashInstallPresenter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        EventTracker.EventExtras stats = presenter.buildInstallStats();
        AnalyticsLogger.logEvent(presenter.context, "splash_install_click", "page_click", stats);
        StoreUtils.openStore(presenter.context, presenter.keyboardPackage, "splash_install");
    }
}
