package base.common.util.config;

import android.content.Context;
import android.text.TextUtils;

import app.base.util.ConfigUtils;
import app.net.HttpClient;
import lib.store.prefs.util.PrefsHelper;

import com.bralerix.plugin.manager.App;
import com.ikeyboard.emoji.diwali.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the remote config (a JSON object at the config_url string) on the worker thread and
 * stores it for ConfigUtils.
 */
public class ConfigFetcher {

    /**
     * Without force, a config already stored is kept. An empty config_url fetches nothing.
     */
    public void fetch(boolean force) {
        final Context context = App.getAppContext();
        // Checks only that the key exists, so any stored config blocks a refetch until force is
        // set.
        if (!force && PrefsHelper.getPrefs(context).contains(ConfigUtils.KEY_CONFIG)) {
            return;
        }
        final String url = context.getString(R.string.config_url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The request runs off the calling thread; fetch returns before anything is stored.
        App.postToWorker(new Runnable() {
            @Override
            public void run() {
                String body = HttpClient.get(url, new HttpClient.QueryParams());
                // A null body stores nothing, and any earlier config stays.
                if (body == null) {
                    return;
                }
                try {
                    JSONObject config = new JSONObject(body.trim());
                    // Only a parsed JSON object is stored, re-serialised; a JSON array or plain
                    // text fails parsing.
                    PrefsHelper.getPrefs(context).edit()
                            .putString(ConfigUtils.KEY_CONFIG, config.toString()).apply();
                } catch (JSONException e) {
                    // Not a JSON object: the stored config stays as it was.
                }
            }
        });
    }
}
