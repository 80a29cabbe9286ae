package com.bralerix.plugin.activity;

import android.content.DialogInterface;

import com.bralerix.plugin.manager.InstallGuideManager;

/**
 * Sits in the install dialog's OnShowListener slot: records each show of the guide.
 */
class InstallDismissedByBackListener implements DialogInterface.OnShowListener {
    final MainActivity activity;

    InstallDismissedByBackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Fires on every show, not just the first, so each display of the dialog is recorded.
        InstallGuideManager.getInstance().recordShow(activity);
    }
}
