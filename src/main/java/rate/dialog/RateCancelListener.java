/*
 * Logs a canceled event for the rate dialog when it is canceled, for example by the back key,
 * which RateKeyListener leaves unconsumed.
 */
package rate.dialog;

import android.content.DialogInterface;

import base.common.analytics.AnalyticsLogger;

import com.bralerix.plugin.manager.App;

class RateCancelListener implements DialogInterface.OnCancelListener {

    final RateDialog rateDialog;

    RateCancelListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        AnalyticsLogger.logPlainEvent(App.getAppContext(), "theme_rate_dialog", "canceled");
    }
}
