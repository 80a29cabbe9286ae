/*
 * Opens the store page of the preferred keyboard package, tagged with the guide_install_dialog
 * source, then closes the dialog.
 */
package com.bralerix.plugin.activity;

import android.view.View;

import base.common.util.AppInfoUtils;
import core.util.helper.StoreUtils;

/**
 * Get button of the install dialog: opens the keyboard's store page.
 */
class InstallationConfirmedListener implements View.OnClickListener {
    final MainActivity activity;

    InstallationConfirmedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getKeyboardPackage returns the first installed keyboard or else the default one, so it
        // is never null.
        StoreUtils.openStore(activity, AppInfoUtils.getKeyboardPackage(activity), "guide_install_dialog");
        activity.dismissInstallDialog("get");
    }
}
