/*
 * Posted frame tick: advanceFrame shows the next image and reposts this task.
 */
package app.splash;

class LoadingFrameTask implements Runnable {
    final SplashFragment fragment;

    LoadingFrameTask(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void run() {
        this.fragment.advanceFrame();
    }
}
