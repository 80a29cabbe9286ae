package app.log;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import base.keyboard.state.settings.packages.KeyboardConfigurer;

public class LogSwitch {

    /**
     * Every tag follows the one log switch that App hands to KeyboardConfigurer.
     */
    public static boolean isEnabled(String tag) {
        return KeyboardConfigurer.isLogEnabled();
    }

    /**
     * The SIM's country, else the network's, else the locale's.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = null;
        if (manager != null) {
            country = manager.getSimCountryIso();
            // An empty SIM value, as with no SIM inserted, falls through to the network's.
            if (TextUtils.isEmpty(country)) {
                country = manager.getNetworkCountryIso();
            }
        }
        // Also reached without a telephony service; the locale's country may itself be empty.
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return country;
    }
}
