/*
 * Ad listener that only reports lifecycle events to AnalyticsLogger. Each event is tagged with the
 * placement string given at construction and carries no extra parameters. Clicks, closes, load
 * failures, impressions and loads map to ad_click, ad_closed, ad_failed, ad_show and ad_success,
 * and the failure error code is not logged.
 */
package app.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.bralerix.plugin.manager.App;

import base.common.analytics.AnalyticsLogger;

public class PlacementAdListener extends AdListener {
    private String placement;

    public PlacementAdListener(String placement) {
        this.placement = placement;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AnalyticsLogger.logEvent(App.getAppContext(), this.placement, "ad_click", null);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AnalyticsLogger.logEvent(App.getAppContext(), this.placement, "ad_closed", null);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AnalyticsLogger.logEvent(App.getAppContext(), this.placement, "ad_failed", null);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AnalyticsLogger.logEvent(App.getAppContext(), this.placement, "ad_show", null);
    }

    @Override
    public void onAdLoaded() {
        AnalyticsLogger.logEvent(App.getAppContext(), this.placement, "ad_success", null);
    }
}
