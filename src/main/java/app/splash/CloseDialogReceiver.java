package app.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the splash as exiting once the system dialogs are closed, so it does not open the main
 * page afterwards.
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final SplashFragment fragment;

    CloseDialogReceiver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the flag is set; any broadcast counts, and the intent is not inspected.
        fragment.exiting = true;
    }
}
