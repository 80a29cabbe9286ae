/*
 * Shows the one-time privacy consent dialog and handles its outcome. showPrivacyDialog returns
 * early unless the activity is live, no dialog is showing and "isAgree" is unset. Otherwise it
 * builds the text with a tappable policy link, picks the EU or non-EU variant, wires the Agree, No
 * and Back listeners and shows the dialog. Agree, No and the non-EU Back key all end in
 * acceptPrivacy, so the dialog is not offered again after any of them. The static dialog field is
 * the handle shared between the two calls.
 */
package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.common.analytics.AnalyticsLogger;
import app.core.analytics.setup.AdsInitializer;
import app.core.analytics.setup.AppInitializer;
import app.log.LogSwitch;

import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.manager.App;

public class PrivacyDialogs {

    private static Dialog dialog;

    public static final String PRIVACY_POLICY_URL = "https://www.stickerapp.example/privacy_sticker_theme.html";

    public static String[] EU_COUNTRY_CODES = {
            "AT", "BE", "BG", "HR",
            "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR",
            "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "GB",
    };

    /**
     * Returns true when the device's country code matches a listed code ignoring case, so "de"
     * matches "DE"; a null or unlisted code gives false. When the "privacy" log tag is enabled at
     * DEBUG, enabling any listed code as a log tag forces true on any device.
     */
    public static boolean isEuRegion(Context context) {
        if (Log.isLoggable("privacy", Log.DEBUG)) {
            for (String countryCode : EU_COUNTRY_CODES) {
                if (Log.isLoggable(countryCode, Log.DEBUG)) {
                    return true;
                }
            }
        }

        String countryCode = LogSwitch.getCountryCode(context);
        for (String code : EU_COUNTRY_CODES) {
            if (code.equalsIgnoreCase(countryCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If no dialog has been built yet, the dismiss is skipped. Because isAgree is stored as true
     * whichever button led here, later showPrivacyDialog calls return early.
     */
    static void acceptPrivacy(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putBoolean("isAgree", true).apply();

        AppInitializer.start(activity);
        AdsInitializer.start(activity);
    }

    public static void showPrivacyDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        boolean isAgree = PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("isAgree", false);
        if (isAgree) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);

        //设置内容
        TextView contentText = view.findViewById(R.id.tv_content);
        String appName = activity.getString(R.string.app_name);
        String content = String.format(activity.getString(R.string.privacy_policy_content), appName);
        SpannableString spannableString = new SpannableString(content);
        String toSetSpan = activity.getString(R.string.privacy_policy);
        // The link text must occur in the formatted content, otherwise indexOf gives -1 and
        // setSpan throws. For example, content "Read our Privacy Policy" with link text "Privacy
        // Policy" gives start 9 and end 23, and both spans cover that range.
        int startIndex = content.indexOf(toSetSpan);
        int endIndex = content.indexOf(toSetSpan) + toSetSpan.length();
        spannableString.setSpan(new PrivacyPolicySpan(activity), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1B9AE7")),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link does nothing.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        //设置Agree、No监听
        TextView agreeButton = view.findViewById(R.id.btn_agree);
        TextView noButton = view.findViewById(R.id.btn_no);
        boolean isEu = isEuRegion(App.getAppContext());
        // In the EU there is no No button, so Agree is the only way out of the dialog.
        noButton.setVisibility(isEu ? View.GONE : View.VISIBLE);
        agreeButton.setOnClickListener(new PrivacyAgreeListener(isEu, activity));
        noButton.setOnClickListener(new PrivacyNoListener(activity));

        //显示
        dialog = new Dialog(activity, R.style.MyDialog);
        // Not cancelable, so Back and outside touches do not dismiss it, and Back is left to
        // PrivacyBackKeyListener.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setOnKeyListener(new PrivacyBackKeyListener(isEu, activity));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.5f);
        }

        if (isEu) {
            AnalyticsLogger.logAction(activity, "eu_privacy_pop", "pop_show");
        } else {
            AnalyticsLogger.logAction(activity, "privacy_pop", "pop_show");
        }
        dialog.show();
    }

    static void openPrivacyClause(Context context) {
        AnalyticsLogger.logAction(context, "eu_privacy_pop", "privacy_clause_click");
        Uri uri = Uri.parse(PRIVACY_POLICY_URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
