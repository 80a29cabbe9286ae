package app.stats;

import android.os.Bundle;
import android.util.Log;

import base.keyboard.state.settings.packages.KeyboardConfigurer;

import java.util.TreeSet;

/**
 * Receives every event from EventTracker and writes it to the log while stats are on.
 */
public class EventReporter {
    static final String TAG = "EventReporter";
    private final String appKey;

    public EventReporter(String appKey) {
        this.appKey = appKey;
    }

    public void reportEvent(String category, String action, String label, Bundle extras) {
        // With stats off, as after a declined privacy dialog, events are dropped before the line
        // is built.
        if (!KeyboardConfigurer.isStatsEnabled()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Line form is "appKey category/action/label key=value ..."; a null label prints as
        // "null".
        builder.append(appKey).append(' ').append(category).append('/').append(action)
                .append('/').append(label);
        // Sorted keys keep each line in one stable order.
        for (String key : new TreeSet<>(extras.keySet())) {
            builder.append(' ').append(key).append('=').append(extras.get(key));
        }
        Log.i(TAG, builder.toString());
    }
}
