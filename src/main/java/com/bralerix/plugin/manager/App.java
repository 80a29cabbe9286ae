/*
 * Keeps a static application context, set in attachBaseContext, and lazily owns one background
 * HandlerThread that postToWorker feeds. onCreate fetches remote config, creates the worker and
 * initialises analytics, shared libraries, keyboard state and ad unit ids. It then reports a
 * launch or start event, registers receivers and runs a first-launch task when no version was
 * stored. Finally it records the current version, registers activity lifecycle tracking and copies
 * ad flags into the keyboard configurer. Glide memory is cleared or trimmed on the system's memory
 * callbacks.
 */
package com.bralerix.plugin.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import base.common.analytics.AnalyticsLogger;
import base.common.util.AppInfoUtils;
import base.common.util.config.ConfigFetcher;
import base.keyboard.state.KeyboardState;
import base.keyboard.state.settings.packages.KeyboardConfigurer;
import app.ads.config.AdFlags;
import app.analytics.EventTracker;

import com.bumptech.glide.Glide;
import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.receiver.BootReceiver;
import com.bralerix.plugin.receiver.FirstLaunchTask;
import com.bralerix.plugin.receiver.PackageInstallReceiver;
import com.smartcross.app.SmartCross;

import lib.store.prefs.util.PrefsHelper;

public class App extends MultiDexApplication {
    /**
     * A single callback instance, registered once in onCreate.
     */
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityTracker();

    /**
     * Created on the first getWorkerHandler call together with workerHandler, which uses its
     * looper.
     */
    private static HandlerThread workerThread = null;
    private static Handler workerHandler = null;

    /**
     * Null until attachBaseContext runs, so early callers must check, as dismissInstallDialog
     * does.
     */
    private static Context appContext = null;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Synchronized so that concurrent first calls start only one thread.
     */
    public synchronized static Handler getWorkerHandler() {
        if (workerThread == null) {
            workerThread = new HandlerThread("Worker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        return workerHandler;
    }

    /**
     * Each Boolean flag is unboxed here, so each must be non-null when onCreate reaches this call.
     */
    private void applyStatsConfig() {
        KeyboardConfigurer.setChannel(AdFlags.channel);
        KeyboardConfigurer.setDebugEnabled(AdFlags.debugEnabled.booleanValue());
        KeyboardConfigurer.setLogEnabled(AdFlags.logEnabled.booleanValue());
        KeyboardConfigurer.setStatsEnabled(AdFlags.statsEnabled.booleanValue());
        KeyboardConfigurer.setTestMode(AdFlags.testMode.booleanValue());
        KeyboardConfigurer.setUploadEnabled(AdFlags.uploadEnabled.booleanValue());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = this;
    }

    /**
     * The app_launch preference defaults to true. With no stored value this reports app_launch
     * with name and version extras and posts the reset task to the worker thread; otherwise it
     * reports app_start with no extras.
     */
    public void initLaunchTracking() {
        SharedPreferences launchPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        getSharedPreferences("THEMEABtest", Context.MODE_PRIVATE);
        if (launchPrefs.getBoolean("app_launch", true)) {
            String keyboardPackage = AppInfoUtils.getKeyboardPackage(this);
            EventTracker.EventExtras eventExtras = new EventTracker.EventExtras();
            eventExtras.put("name", getString(R.string.app_name));
            eventExtras.put("app_version", "" + AppInfoUtils.getVersionCode(this));
            eventExtras.put("kbd_version", "" + AppInfoUtils.getPackageVersionCode(this, keyboardPackage));
            AnalyticsLogger.reportEvent(this, "app_launch", getPackageName(), eventExtras);
            App.postToWorker(new AppLaunchResetTask(this));
            return;
        }
        AnalyticsLogger.reportEvent(this, "app_start", getPackageName(), null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new ConfigFetcher().fetch(false);
        getWorkerHandler();
        AnalyticsLogger.init(this, "YOUR_ANALYTICS_APP_KEY", "YOUR_ANALYTICS_APP_SECRET");
        SmartCross.init(getApplicationContext());
        KeyboardState.getInstance().init(getApplicationContext());
        AdManager.getInstance().initAdUnitIds();
        initLaunchTracking();
        BootReceiver.register(this);
        PackageInstallReceiver.register(this);

        // A stored 0 means no version was ever saved. Stored 0 runs the first-launch task and then
        // saves 113; stored 113 saves nothing; any other value is overwritten with 113 without the
        // first-launch task.
        int lastVersion = PrefsHelper.getInt(this, "last_version", 0);
        boolean isFirstLaunch = lastVersion == 0;
        if (isFirstLaunch) {
            new FirstLaunchTask(this).run();
        }
        if (113 != lastVersion) {
            PrefsHelper.putInt(this, "last_version", 113);
        }
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        applyStatsConfig();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }

    /**
     * A null runnable is ignored; without a handler the runnable goes to a new plain thread
     * instead.
     */
    public static void postToWorker(Runnable runnable) {
        if (runnable != null) {
            Handler workerHandler = getWorkerHandler();
            if (workerHandler != null) {
                workerHandler.post(runnable);
            } else {
                new Thread(runnable).start();
            }
        }
    }
}
