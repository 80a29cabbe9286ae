package app.install.splash;

import app.core.page.presenter.base.PageLifecycle;

/**
 * Used when the install page has no activity to build a real presenter from: does nothing.
 */
public class FallbackPresenter implements PageLifecycle {

    /**
     * Every callback is a no-op, so the page can call them unconditionally.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
