/*
 * General listener for the request started by NativeAdHelper.loadNativeAd. It holds the helper,
 * callback and context that the fallback listeners reach through it. Opening an ad is reported to
 * the callback as a click, and closing as a close. Loaded and left-application events reach only
 * the superclass.
 */
package app.ads.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.bralerix.plugin.manager.AdManager;

class SplashAdListener extends AdListener {
    final AdCallback callback;
    final Context context;
    final NativeAdHelper nativeAdHelper;

    SplashAdListener(NativeAdHelper nativeAdHelper, AdCallback adCallback, Context context) {
        this.nativeAdHelper = nativeAdHelper;
        this.callback = adCallback;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.callback.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // A failed load starts one new request on AdManager's Ins_splash unit. Ads loaded by that
        // request go to the helper through this listener.
        String unitId = AdManager.getInstance().getAdUnitId(AdPlacement.Ins_splash.ordinal());
        NativeAdHelper.createLoaderBuilder(this.context, unitId, new NativeAppInstallListener(this), new NativeContentListener(this), new SplashFallbackListener(this));
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        this.callback.onAdClicked();
    }
}
