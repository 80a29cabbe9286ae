package com.bralerix.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.SparseArray;

import app.ads.admob.AdmobLoader;
import app.ads.admob.NativeAdHelper;
import app.main.common.config.privacy.PrivacyFlags;
import app.privacy.PrivacyDialogs;

import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.InstallGuideManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays the Android host under Robolectric: starts the activities the app asks for and runs the
 * main looper on.
 */
public class Host {
    private static final long FRAME_MILLIS = 50;

    private ActivityController<? extends Activity> front;

    /**
     * Frames come only as idle() steps the clock, one a step: with Robolectric's default of one a
     * millisecond, the app's endless animations crawl.
     */
    public Host() {
        ShadowChoreographer.setPaused(true);
        // Each test holds a Host field, so the reset runs before every test.
        resetSingletons();
    }

    /**
     * Robolectric keeps the app's static state from test to test, while a device starts each
     * process afresh: drop the singletons that hold a context or per-run state.
     */
    private static void resetSingletons() {
        setStatic(AdManager.class, "instance", null);
        setStatic(AdManager.class, "adShowing", false);
        AdManager.loadedAds.clear();
        ((SparseArray<?>) getStatic(AdManager.class, "nativeAdCache")).clear();
        // The first declared constant of adState's enum is taken as its starting state.
        setStatic(AdManager.class, "adState", getStatic(AdManager.class, "adState").getClass().getEnumConstants()[0]);
        setStatic(InstallGuideManager.class, "instance", null);
        setStatic(NativeAdHelper.class, "instance", null);
        ((Map<?, ?>) getStatic(AdmobLoader.class, "nativeAds")).clear();
        setStatic(PrivacyDialogs.class, "dialog", null);
        PrivacyFlags.userAgreed = false;
    }

    private static Object getStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            // An AssertionError makes a renamed or missing field fail the test at once.
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The analytics events EventReporter wrote to the log, one line each.
     */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        // Events are read from the "EventReporter" log tag, which Robolectric keeps per test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
            events.add(item.msg);
        }
        return events;
    }

    /**
     * The first event line that holds every part given, or null.
     */
    public static String event(String... parts) {
        for (String event : events()) {
            boolean all = true;
            for (String part : parts) {
                // Every part must match; with no parts the first event is returned.
                all &= event.contains(part);
            }
            if (all) {
                return event;
            }
        }
        return null;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package with the shadow package manager lets the app find it as
        // installed.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * Runs the main looper on for the given time, with a frame every 50 ms.
     */
    public static void idle(long millis) {
        // Steps of at most 50 ms: idle(120) runs 50, 50 and 20, letting one frame through per
        // step.
        for (long left = millis; left > 0; left -= FRAME_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, FRAME_MILLIS)));
        }
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), MainActivity.class);
    }

    /**
     * Starts the activity in front of the current one, as Android would.
     */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; its class is loaded by name.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The previous activity is paused and stopped as on a device, and destroyed only when it
        // is finishing.
        if (front != null) {
            if (front.get().isFinishing()) {
                front.pause().stop().destroy();
            } else {
                front.pause().stop();
            }
        }
        front = Robolectric.buildActivity(type, intent).setup();
        return front.get();
    }

    /**
     * The next activity of this app that something asked to start, or null.
     */
    public static Intent nextStarted() {
        Intent next;
        // Drains the queue, so intents without a component or for other packages, such as store or
        // browser links, are consumed and dropped.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app().getPackageName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Starts each activity the app starts, giving each the given time, until none is asked for.
     */
    public Activity follow(Intent intent, long millisEach) throws ClassNotFoundException {
        Activity activity = null;
        // The cap of ten starts ends a loop of activities that keep starting one another.
        for (int i = 0; intent != null && i < 10; i++) {
            activity = start(intent);
            idle(millisEach);
            intent = nextStarted();
        }
        return activity;
    }
}
