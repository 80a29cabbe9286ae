package app.ads.admob;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the retried splash load: forwards to the splash callback and does not retry again.
 */
class SplashFallbackListener extends AdListener {
    final SplashAdListener splashAdListener;

    SplashFallbackListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void onAdClosed() {
        // Each super call runs AdListener's own handling before the splash callback hears of the
        // event.
        super.onAdClosed();
        this.splashAdListener.callback.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only forwards the failure: no further load starts here, so failures cannot chain into
        // more retries.
        super.onAdFailedToLoad(errorCode);
        this.splashAdListener.callback.onAdFailedToLoad();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        this.splashAdListener.callback.onAdOpened();
    }
}
