package com.bralerix.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bralerix.plugin.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Plays the Android host under Robolectric: starts the activities the app asks for and runs the
 * main looper on.
 */
public class Host {
    private ActivityController<? extends Activity> front;

    /**
     * Frames follow the looper's clock, as on a device; else endless animations never let the
     * looper go idle.
     */
    public Host() {
        ShadowChoreographer.setPaused(true);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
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
        for (int i = 0; intent != null && i < 10; i++) {
            activity = start(intent);
            idle(millisEach);
            intent = nextStarted();
        }
        return activity;
    }
}
