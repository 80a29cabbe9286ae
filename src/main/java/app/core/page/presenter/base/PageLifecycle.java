package app.core.page.presenter.base;

/**
 * Page presenter driven by its fragment's or activity's lifecycle.
 */
public interface PageLifecycle {

    /**
     * Method order here is not call order; each matches the same-named lifecycle callback.
     */
    void onCreate();

    void onPause();

    void onResume();

    void onDestroy();
}
