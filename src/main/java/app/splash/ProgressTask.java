/*
 * Posted progress tick: advanceProgress adds one percent and reposts this task until 100.
 */
package app.splash;

class ProgressTask implements Runnable {
    final SplashFragment fragment;

    ProgressTask(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void run() {
        this.fragment.advanceProgress();
    }
}
