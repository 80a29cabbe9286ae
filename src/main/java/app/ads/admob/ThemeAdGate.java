/*
 * Decides whether a theme-apply ad is available and shows it, using native ads when
 * AdFlags.nativeThemeMode is set and the Ins_active interstitial otherwise. Placement ids are
 * AdPlacement ordinals handed to AdManager.
 */
package app.ads.admob;

import app.ads.config.AdFlags;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;

public class ThemeAdGate {

    /**
     * 广告开关
     *
     */
    protected boolean isAdsEnabled() {
        return AdFlags.adsEnabled;
    }

    /**
     * Asks AdManager either for a ready native ad or a loaded interstitial, following the same
     * mode flag the callers branch on.
     */
    private boolean isItemEnabled(int id) {
        return AdFlags.nativeThemeMode
                ? AdManager.getInstance().hasNativeAd(id)
                : AdManager.getInstance().isInterstitialLoaded(id);
    }

    /**
     * @return 是否可以展示高级广告
     */
    public boolean canShowNativeAd() {
        // 原生广告
        if (AdFlags.nativeThemeMode) {
            return isAdsEnabled() && (isItemEnabled(AdPlacement.Native_Theme_Apply.ordinal())
                            || isItemEnabled(AdPlacement.Native_Theme_Apply_Default.ordinal()));
        }

        // 插屏广告
        return isAdsEnabled() && isItemEnabled(AdPlacement.Ins_active.ordinal());
    }

    /**
     * 展示主题广告
     */
    public boolean showThemeAd(AdCallback callback) {
        // 原生广告
        if (AdFlags.nativeThemeMode) {
            // The primary placement is preferred and the _Default one is tried only when the
            // primary has nothing ready; false means neither had an ad. Unlike canShowNativeAd,
            // this method never consults isAdsEnabled.
            int id;
            if (isItemEnabled(AdPlacement.Native_Theme_Apply.ordinal())) {
                id = AdPlacement.Native_Theme_Apply.ordinal();
            } else if (isItemEnabled(AdPlacement.Native_Theme_Apply_Default.ordinal())){
                id = AdPlacement.Native_Theme_Apply_Default.ordinal();
            } else {
                return false;
            }
            return AdManager.getInstance().showNativeAdActivity(id, App.getAppContext(), callback);
        }

        // 插屏广告
        return AdManager.getInstance().showInterstitialAd(AdPlacement.Ins_active.ordinal(), callback, false);
    }
}
