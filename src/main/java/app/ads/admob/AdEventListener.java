/*
 * Callback set for one ad's lifecycle: click, open, show, close, load and a state change.
 */
package app.ads.admob;

public interface AdEventListener {

    void onAdClicked();

    void onAdClosed();

    void onAdLoaded();

    void onAdOpened();

    void onAdShown();

    void onAdStateChanged(boolean fresh);

}
