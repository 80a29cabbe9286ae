/*
 * Handles the No button. It sets the user's consent flag to false, logs the click, then calls
 * acceptPrivacy, which still closes the dialog, stores "isAgree" and starts app and ads setup. It
 * then shows a toast.
 */
package app.privacy;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import base.common.analytics.AnalyticsLogger;
import app.main.common.config.privacy.PrivacyFlags;

import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.manager.App;

final class PrivacyNoListener implements View.OnClickListener {

    final Activity activity;

    PrivacyNoListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrivacyFlags.userAgreed = false;
        AnalyticsLogger.logAction(App.getAppContext(), "privacy_pop", "no_button_click");
        PrivacyDialogs.acceptPrivacy(activity);
        Toast.makeText(activity, activity.getString(R.string.privacy_no_toast), Toast.LENGTH_SHORT).show();
    }
}
