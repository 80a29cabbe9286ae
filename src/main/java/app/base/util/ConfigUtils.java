package app.base.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import lib.store.prefs.util.PrefsHelper;

/**
 * Reads values of the remote config that ConfigFetcher stored as a JSON object.
 */
public class ConfigUtils {
    public static final String KEY_CONFIG = "remote_config";

    /**
     * Null when no config is stored or it has no such key.
     */
    public static String getString(Context context, String key) {
        // The stored config is parsed anew on every call; nothing is cached.
        String config = PrefsHelper.getPrefs(context).getString(KEY_CONFIG, null);
        if (config == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(config);
            // A present key with a non-string value comes back in its string form.
            return json.has(key) ? json.getString(key) : null;
        } catch (JSONException e) {
            // Malformed stored JSON reads as a missing key instead of throwing.
            return null;
        }
    }
}
