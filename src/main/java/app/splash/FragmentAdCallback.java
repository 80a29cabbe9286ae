/*
 * When the splash ad loads, stops the splash timers and the ad receiver first, then opens the main
 * screen without skip_splash.
 */
package app.splash;

import app.ads.admob.AdCallback;

class FragmentAdCallback extends AdCallback {
    final SplashFragment fragment;

    FragmentAdCallback(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void onAdLoaded() {
        this.fragment.cancelTasks();
        this.fragment.unregisterAdReceiver();
        this.fragment.exitToMain(false);
    }
}
