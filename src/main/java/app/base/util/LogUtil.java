package app.base.util;

import android.util.Log;

import base.keyboard.state.settings.packages.KeyboardConfigurer;

/**
 * Debug logging, written only while the log switch is on; trace also needs the debug switch.
 */
public class LogUtil {
    /**
     * Every message shares this one tag, whatever class calls.
     */
    private static final String TAG = "LogUtil";

    public static void debug(String message) {
        if (KeyboardConfigurer.isLogEnabled()) {
            Log.d(TAG, message);
        }
    }

    public static void trace(String message) {
        // Trace needs both switches, so turning on debug alone logs nothing.
        if (KeyboardConfigurer.isLogEnabled() && KeyboardConfigurer.isDebugEnabled()) {
            Log.v(TAG, message);
        }
    }
}
