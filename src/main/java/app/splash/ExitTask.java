/*
 * Timeout task for SplashFragment: it leaves for the main screen with skip_splash set.
 */
package app.splash;

class ExitTask implements Runnable {
    final SplashFragment fragment;

    ExitTask(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void run() {
        this.fragment.exitToMain(true);
    }
}
