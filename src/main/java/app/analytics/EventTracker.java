/*
 * Process-wide analytics front end: init creates the single instance once, and each logging call
 * builds a Bundle of extras, lets the optional EventListener add to it, stamps common fields and
 * hands the event to EventReporter. logEvent and logPageEvent go through logEventWithExtras, which
 * may add a source; logRealtimeEvent skips that and sets a realtime marker. getInstance returns
 * null until init has run.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.stats.EventReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class EventTracker {
    /**
     * volatile makes the double-checked locking in init publish a fully built instance to other
     * threads.
     */
    private static volatile EventTracker instance;

    private EventListener listener;
    private EventReporter sender;
    private Context context;

    /**
     * Sent as kb_lang on every event; nothing in this class changes it, so it stays this literal
     * text.
     */
    private String language = "null";

    private final Map<String, Long> lastEventTimes = new HashMap<>();

    public static class EventExtras {
        private Bundle bundle = new Bundle();

        public String toString(){
            return "Extra{" +
                    "bundle=" + bundle +
                    '}';
        }

        public EventExtras put(String key, String value){
            bundle.putString(key, value);
            return this;
        }

        public boolean has(String key) {
            return bundle.containsKey(key);
        }
    }

    public interface EventListener {
        void onEvent(String category, String action, Bundle extras);
    }

    private String pageName;

    private EventTracker(Context context, EventReporter sender, EventListener listener) {
        this.sender = sender;
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Private and empty with no setter here, so logEventWithExtras adds a source only when the
     * caller's extras carry one.
     */
    private static String source = "";

    /**
     * Only the first call's arguments are used; later calls return the existing instance and
     * ignore theirs.
     */
    public static EventTracker init(Context context, EventReporter sender, EventListener listener) {
        if(null == instance){
            synchronized (EventTracker.class) {
                if( null == instance) {
                    instance = new EventTracker(context, sender, listener);
                }
            }
        }
        return instance;
    }

    public static EventTracker getInstance(){
        return instance;
    }

    public void logEvent(Context context, String category, String action, String label){
        logPageEvent(context, category, action, label, null);
    }

    /**
     * Adds the page name as "p" when one is set; pageName is never assigned here, so the event is
     * reported without it.
     */
    public void logPageEvent(Context context, String category, String action, String label, EventExtras extras){
        if(null == extras){
            extras = newExtras();
        }
        if(!TextUtils.isEmpty(pageName)){
            extras.put("p", pageName);
        }
        logEventWithExtras(context, category, action, label, extras);
    }

    public static EventExtras newExtras(){
        return new EventExtras();
    }

    /**
     * Mutates the caller's EventExtras: source, listener additions and common fields end up in its
     * bundle, so reusing one EventExtras across events carries those keys along.
     */
    public void logEventWithExtras(Context context, String category, String action, String label, EventExtras extras){

        if(null == extras){
            extras = newExtras();
        }
        if (!extras.has("source") && !TextUtils.isEmpty(source)) {
            extras.put("source", source);
        }
        Bundle extra = extras.bundle;
        extra = fillExtras(category, action, extra);

        // Written after the listener runs, so these three keys override whatever the listener put
        // under the same names.
        addCommonParams(extra);
        sender.reportEvent(category, action, label, extra);
    }

    /**
     * Marks the event as realtime and adds neither the page name nor the default source.
     */
    public void logRealtimeEvent(String category, String action, String label, EventExtras extras) {
        if (null == extras) {
            extras = newExtras();
        }
        extras.put("realtime_event", "1");
        Bundle extra = extras.bundle;
        extra = fillExtras(category, action, extra);
        addCommonParams(extra);
        sender.reportEvent(category, action, label, extra);
    }

    private void addCommonParams(Bundle extra) {
        extra.putString("kb_lang", language);
        // The raw offset ignores daylight saving and the hour conversion truncates toward zero:
        // +5:30 (19800000 ms) becomes "5" and -3:30 becomes "-3". The timestamp is in whole
        // seconds, for example 12345 ms gives "12".
        extra.putString("kb_time_zone", String.valueOf(TimeUnit.HOURS.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS)));
        extra.putString("kb_current_time", String.valueOf(System.currentTimeMillis()/1000));
    }

    public Bundle fillExtras(String category, String action,Bundle bundle){

        if(null == bundle){
            bundle = new Bundle();
        }
        if(null != listener){
            listener.onEvent(category, action, bundle);
        }
        return bundle;
    }

}
