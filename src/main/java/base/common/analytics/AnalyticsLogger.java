/*
 * Wraps EventTracker in static helpers: each one fetches the tracker singleton, skips the call
 * while it is null, and forwards category, action, label and extras. Most helpers funnel into
 * logEvent, which always sends a null label. reportEvent and logTechEvent take the realtime path
 * instead.
 */
package base.common.analytics;

import android.content.Context;

import app.analytics.EventTracker;
import app.stats.EventReporter;

/**
 * The app's one entry point for analytics; every call goes through EventTracker to the
 * EventReporter made in init. Calls before init are dropped.
 */
public class AnalyticsLogger {

    public static void init(Context context, String appKey, String appSecret) {
        // The EventReporter made here keeps appKey and puts it at the front of every line it logs.
        EventTracker.init(context, new EventReporter(appKey), null);
    }

    /**
     * Reported at once under the "app" category, as the launch reports are.
     */
    public static void reportEvent(Context context, String action, String label,
                                   EventTracker.EventExtras extras) {
        EventTracker tracker = EventTracker.getInstance();
        if (tracker != null) {
            tracker.logRealtimeEvent("app", action, label, extras);
        }
    }

    public static void logEvent(Context context, String category, String action,
                                EventTracker.EventExtras extras) {
        EventTracker tracker = EventTracker.getInstance();
        if (tracker != null) {
            // The label is always null here; use logClickEvent or logTechEvent when a label is
            // needed.
            tracker.logEventWithExtras(context, category, action, null, extras);
        }
    }

    public static void logEventExtras(Context context, String category, String action,
                                      EventTracker.EventExtras extras) {
        // Behaves exactly like logEvent, extras included.
        logEvent(context, category, action, extras);
    }

    public static void logPlainEvent(Context context, String category, String action) {
        // Logs the same event as logAction(context, category, action).
        logEvent(context, category, action, null);
    }

    public static void logAction(Context context, String category, String action) {
        logEvent(context, category, action, null);
    }

    /**
     * An action of the app's main page.
     */
    public static void logAction(Context context, String action) {
        // Example: logAction(ctx, "open") logs category main, action open, with a null label and
        // no extras.
        logEvent(context, "main", action, null);
    }

    public static void logClickEvent(Context context, String action, String label) {
        EventTracker tracker = EventTracker.getInstance();
        if (tracker != null) {
            // The category is fixed to click; the caller supplies the action and label, and no
            // extras are sent.
            tracker.logEventWithExtras(context, "click", action, label, null);
        }
    }

    public static void logTechEvent(Context context, String category, String action, String label,
                                    EventTracker.EventExtras extras) {
        EventTracker tracker = EventTracker.getInstance();
        if (tracker != null) {
            // Unlike logEvent, the caller picks both category and label, and the event goes
            // through the realtime path.
            tracker.logRealtimeEvent(category, action, label, extras);
        }
    }
}
