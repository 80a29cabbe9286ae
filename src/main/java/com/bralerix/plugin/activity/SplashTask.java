package com.bralerix.plugin.activity;

import com.bralerix.plugin.manager.AdManager;

/**
 * Delayed from the main page's resume: asks for the splash ad (not the splash page, which would
 * bring the user back here again).
 */
class SplashTask implements Runnable {
    final MainActivity activity;

    SplashTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No callback: nothing on the main page waits for the splash ad's outcome.
        AdManager.getInstance().tryShowSplash(null);
    }
}
