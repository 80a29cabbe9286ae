/*
 * Click handler that dismisses the install dialog through MainActivity, with "close" as the
 * reason.
 */
package com.bralerix.plugin.activity;

import android.view.View;

/**
 * Close button of the install dialog.
 */
class InstallDismissedByCanceledListener implements View.OnClickListener {
    final MainActivity activity;

    InstallDismissedByCanceledListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "close" separates this path from the Get button's "get".
        activity.dismissInstallDialog("close");
    }
}
