package com.bralerix.plugin.activity;

import android.content.DialogInterface;

/**
 * Once the rating dialog is gone, the main page resumes its preview.
 */
class RateDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    RateDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared first, so the flag is already false when the preview is rescheduled.
        activity.installDone = false;
        // The preview may be absent; then dismissal only clears the flag.
        if (activity.promotionView != null) {
            activity.promotionView.scheduleShow();
        }
    }
}
