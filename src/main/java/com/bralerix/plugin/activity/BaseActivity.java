/*
 * Gives activities a main-thread handler for delayed tasks. On every resume it shows or hides the
 * subclass's add-to view, depending on a package lookup.
 */
package com.bralerix.plugin.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.base.util.PackageUtil;

/**
 * Shows the "Add to WhatsApp" entry only while WhatsApp is installed, checked on every resume.
 */
public abstract class BaseActivity extends FragmentActivity {
    static final String WHATSAPP_PACKAGE = "com.whatsapp";

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void showAddToView();

    protected abstract void hideAddToView();

    final void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PackageUtil.isInstalled(this, WHATSAPP_PACKAGE)) {
            showAddToView();
        } else {
            hideAddToView();
        }
    }
}
