package com.bralerix.plugin.activity;

import android.view.View;

/**
 * Apply button: the install dialog when no keyboard is there, else the theme is applied.
 */
class ApplyListener implements View.OnClickListener {
    final MainActivity activity;

    ApplyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click goes to showInstallDialog; the clicked view is not used.
        activity.showInstallDialog();
    }
}
