/*
 * Shows a theme ad with the fallback callback when the gate allows it and returns 144, leaving the
 * launch to onClose; otherwise launches the request at once and returns 145.
 */
package ad.launch;

import android.app.Activity;

import app.ads.admob.AdCallback;
import app.ads.admob.ThemeAdGate;
import app.ads.base.AdMarker;
import core.content.model.AdRequest;
import core.content.model.action.launch.LaunchHelper;

public class ConditionalAdLauncher extends AdLauncher implements AdMarker {

    private Activity activity;

    public ConditionalAdLauncher(AdRequest adRequest, ThemeAdGate interstitial, AdCallback fallback) {
        super(adRequest, interstitial, fallback);
    }

    @Override
    public int launch(Activity activity) {
        this.activity = activity;
        int result;
        // Short-circuit evaluation means showThemeAd is tried only when canShowNativeAd is true.
        if (interstitial.canShowNativeAd() && interstitial.showThemeAd(fallback)) {
            result = 144;
        } else {
            LaunchHelper.launch(activity, adRequest);
            result = 145;
        }
        return result;
    }

    @Override
    public void onClose() {
        // Uses the activity stored by launch, so launch must have run first.
        LaunchHelper.launch(activity, adRequest);
    }
}
