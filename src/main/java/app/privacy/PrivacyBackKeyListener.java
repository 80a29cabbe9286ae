/*
 * Intercepts the Back key on the privacy dialog. Outside the EU, Back dismisses the dialog through
 * acceptPrivacy, shows the same toast as the No button and consumes the key. In the EU it only
 * logs and returns false, and because the dialog is not cancelable, Back then leaves it open.
 */
package app.privacy;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import base.common.analytics.AnalyticsLogger;

import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.manager.App;

final class PrivacyBackKeyListener implements DialogInterface.OnKeyListener {
    final boolean isEu;
    final Activity activity;

    PrivacyBackKeyListener(boolean isEu, Activity activity) {
        this.isEu = isEu;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AnalyticsLogger.logAction(App.getAppContext(), "privacy_pop", "back_click");
            if (!isEu) {
                PrivacyDialogs.acceptPrivacy(activity);
                Toast.makeText(
                        activity, activity.getString(R.string.privacy_no_toast), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }
}
