package ad.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closing the system dialogs while the theme ad is up counts as closing the ad.
 */
class CloseReceiver extends BroadcastReceiver {
    final CheckOutAdLauncher launcher;

    /**
     * Every broadcast this receiver gets counts as a close; the intent itself is never inspected.
     */
    CloseReceiver(CheckOutAdLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        launcher.onClose();
    }
}
