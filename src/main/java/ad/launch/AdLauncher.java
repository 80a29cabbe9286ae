/*
 * Shows a theme ad before launching the ad request when the gate allows it, and otherwise launches
 * at once through the base class. When the ad is shown, the launch waits for the ad's close
 * callback and 142 is returned; every other path returns the base result.
 */
package ad.launch;

import android.app.Activity;

import app.ads.admob.AdCallback;
import app.ads.admob.ThemeAdGate;
import core.content.model.AdRequest;

public class AdLauncher extends BaseAdLauncher {

    protected ThemeAdGate interstitial;

    protected AdCallback fallback;

    public AdLauncher(AdRequest adRequest, ThemeAdGate interstitial, AdCallback fallback) {
        super(adRequest);
        this.interstitial = interstitial;
        this.fallback = fallback;
    }

    @Override
    public int launch(final Activity activity) {
        if (!interstitial.canShowNativeAd()) {
            return super.launch(activity);
        } else {
            boolean succeed = interstitial.showThemeAd(new AdCallback() {
                @Override
                public void onAdClosed() {
                    AdLauncher.super.launch(activity);
                }
            });
            if (succeed) {
                return 142;
            } else {
                return super.launch(activity);
            }
        }
    }
}
