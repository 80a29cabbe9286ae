package app.ads.admob;

/**
 * Ad listener with empty callbacks, so callers override only what they need; adds the load
 * failure that AdEventListener lacks.
 */
public class AdCallback implements AdEventListener {

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdStateChanged(boolean fresh) {
    }

    public void onAdFailedToLoad() {
    }
}
