/*
 * Launches the ad request at once, then either shows a theme ad or goes straight to the check-out
 * screen. If the ad shows, a receiver for the system close-dialogs broadcast is registered and the
 * check-out step waits for onClose. onClose unregisters that receiver, opens the keyboard for type
 * 4 requests and starts the check-out activity. launch must run before onClose and openKeyboard,
 * since both rely on the activity it stores.
 */
package ad.launch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ads.admob.AdCallback;
import app.ads.admob.ThemeAdGate;
import app.ads.base.AdMarker;
import rate.dialog.RateDialog;
import core.content.model.AdRequest;
import core.content.model.action.launch.LaunchHelper;

import com.bralerix.plugin.activity.CheckOutActivity;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;

public class CheckOutAdLauncher extends AdLauncher implements AdMarker {
    /**
     * Set by launch and null until then, which makes openKeyboard do nothing.
     */
    Activity activity;

    private BroadcastReceiver closeReceiver = new CloseReceiver(this);

    public CheckOutAdLauncher(AdRequest adRequest, ThemeAdGate interstitial, AdCallback fallback) {
        super(adRequest, interstitial, fallback);
    }

    private void launchCheckOut(Activity activity) {
        Intent intent = new Intent(App.getAppContext(), CheckOutActivity.class);
        // Started for a result with request code 102 from the given activity; the splash attempt
        // follows only when the rate dialog would not be shown.
        activity.startActivityForResult(intent, 102);
        if (!RateDialog.isRateNeeded(App.getAppContext())) {
            AdManager.getInstance().tryShowSplash(null);
        }
    }

    @Override
    public int launch(Activity activity) {
        this.activity = activity;
        LaunchHelper.launch(activity, adRequest);
        if (interstitial.canShowNativeAd()) {
            if (interstitial.showThemeAd(fallback)) {
                // The application context is used here so that onClose can unregister through the
                // same context.
                registerCloseReceiver(activity.getApplicationContext());
                return 144;
            } else {
                openKeyboard();
                launchCheckOut(activity);
                return 145;
            }
        } else {
            openKeyboard();
            launchCheckOut(activity);
            return 145;
        }
    }

    final void openKeyboard() {
        // Only type 4 requests open the keyboard, and only once launch has stored an activity.
        if (this.activity != null && adRequest.getType() == 4) {
            LaunchHelper.launch(activity.getApplicationContext(), adRequest.getKey());
        }
    }

    void unregisterCloseReceiver(Context context) {
        if (context != null) {
            // unregisterReceiver throws when the receiver was never registered, as when the ad did
            // not show, so failures are ignored.
            try {
                context.unregisterReceiver(closeReceiver);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onClose() {
        if (activity != null) {
            unregisterCloseReceiver(activity.getApplicationContext());
            openKeyboard();
        }
        launchCheckOut(activity);
    }

    private void registerCloseReceiver(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (context != null) {
            context.registerReceiver(closeReceiver, filter);
        }
    }
}
