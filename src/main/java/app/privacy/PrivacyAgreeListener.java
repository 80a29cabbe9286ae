/*
 * Handles the Agree button of the privacy dialog. It marks the user as agreeing, logs the click
 * under the EU or non-EU event name chosen when the dialog was built, and shows a toast. It then
 * lets PrivacyDialogs dismiss the dialog, store the answer and start app and ads setup.
 */
package app.privacy;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import base.common.analytics.AnalyticsLogger;
import app.main.common.config.privacy.PrivacyFlags;

import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.manager.App;

final class PrivacyAgreeListener implements View.OnClickListener {

    final boolean isEu;
    final Activity activity;

    PrivacyAgreeListener(boolean isEu, Activity activity) {
        this.isEu = isEu;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrivacyFlags.userAgreed = true;
        if (isEu) {
            AnalyticsLogger.logAction(App.getAppContext(), "eu_privacy_pop", "button_click");
        } else {
            AnalyticsLogger.logAction(App.getAppContext(), "privacy_pop", "button_click");
        }
        Toast.makeText(activity, activity.getString(R.string.privacy_agree_toast), Toast.LENGTH_SHORT).show();
        PrivacyDialogs.acceptPrivacy(activity);
    }
}
