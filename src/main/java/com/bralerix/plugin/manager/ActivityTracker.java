/*
 * Implements the activity lifecycle callbacks. On each resume it logs a "page" analytics action
 * with the PageTracked value of the resumed activity, if that activity has the annotation. Every
 * other callback does nothing.
 */
package com.bralerix.plugin.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import base.common.analytics.AnalyticsLogger;

import com.bralerix.plugin.activity.PageMeta;

/**
 * Logs each resumed activity that names its page with PageMeta.PageTracked.
 */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        // The lookup works at run time because PageTracked has runtime retention. The annotation
        // is not marked inherited, so a subclass of a tracked activity logs nothing unless it
        // carries the annotation itself.
        PageMeta.PageTracked page = activity.getClass().getAnnotation(PageMeta.PageTracked.class);
        if (page != null) {
            AnalyticsLogger.logAction(activity, "page", page.value());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
