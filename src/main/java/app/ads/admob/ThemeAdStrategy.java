/*
 * Decides whether a theme-apply ad can be shown, and shows it, switching on
 * AdFlags.nativeThemeMode. Native mode uses the Native_Theme_Apply placement with
 * Native_Theme_Apply_Default as fallback; otherwise the Ins_active interstitial is used.
 */
package app.ads.admob;

import app.ads.config.AdFlags;

import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;

public class ThemeAdStrategy extends ThemeAdGate {
    /**
     * True when AdManager already has an ad for the placement: a native ad in native mode, or a
     * loaded interstitial otherwise.
     */
    private boolean isThemeEnabled(int id) {
        return AdFlags.nativeThemeMode ? AdManager.getInstance().hasNativeAd(id) : AdManager.getInstance().isInterstitialLoaded(id);
    }

    @Override
    public boolean canShowNativeAd() {
        if (AdFlags.nativeThemeMode) {
            return isAdsEnabled() && (isThemeEnabled(AdPlacement.Native_Theme_Apply.ordinal()) || isThemeEnabled(AdPlacement.Native_Theme_Apply_Default.ordinal()));
        } else {
            return isAdsEnabled() && isThemeEnabled(AdPlacement.Ins_active.ordinal());
        }
    }

    @Override
    public boolean showThemeAd(AdCallback adCallback) {
        if (AdFlags.nativeThemeMode) {
            int id;
            if (isThemeEnabled(AdPlacement.Native_Theme_Apply.ordinal())) {
                id = AdPlacement.Native_Theme_Apply.ordinal();
            } else if (!isThemeEnabled(AdPlacement.Native_Theme_Apply_Default.ordinal())) {
                return false;
            } else {
                id = AdPlacement.Native_Theme_Apply_Default.ordinal();
            }
            return AdManager.getInstance().showNativeAdActivity(id, App.getAppContext(), adCallback);
        }
        return AdManager.getInstance().showInterstitialAd(AdPlacement.Ins_active.ordinal(), adCallback, false);
    }
}
