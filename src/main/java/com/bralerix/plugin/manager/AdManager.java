/*
 * Singleton that decides whether ads may be shown and drives AdMob interstitial and native ad
 * loading per placement, with every map keyed by an AdPlacement ordinal. Public entry points check
 * some of these guards: the persisted "noAd" preference, AdFlags.showAds, network connectivity
 * through canShowAd, and the placement range. Interstitial calls then reuse or build the
 * placement's AdUnit in loadedAds. loadAdmobInterstitial starts a request on that unit,
 * showLoadedAd shows its payload once AdMob reports it loaded, and each show immediately starts
 * the next load. Native ads go through a lock-guarded slot cache, and the static adShowing and
 * adState fields carry splash status between calls.
 */
package com.bralerix.plugin.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.EventTracker.EventExtras;
import app.ads.config.AdFlags;
import app.ads.admob.AdCallback;
import app.ads.admob.AdDisplayMode;
import app.ads.admob.AdEventListener;
import app.ads.admob.AdPlacement;
import app.ads.admob.AdProvider;
import app.ads.admob.AdUnit;
import app.ads.admob.NativeAdHelper;
import base.common.analytics.AnalyticsLogger;
import app.base.util.LocaleUtil;
import app.base.util.LogUtil;
import app.base.util.NetworkUtils;
import app.base.util.PackageUtil;
import app.base.util.ResourceUtil;

import lib.store.prefs.util.PrefsHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.bralerix.plugin.activity.AdmobInterstitialActivity;

public class AdManager {

    /**
     * Display mode as an AdDisplayMode ordinal, defaulting to Integrated_ins; showAd compares it
     * with Native_ins to route placements between the interstitial and native paths.
     */
    public int adSource = AdDisplayMode.Integrated_ins.ordinal();

    /**
     * Null when AdFlags.nativeThemeMode was false at class initialization; preloadNativeAd and
     * takeNativeAd check that flag before touching the cache.
     */
    static final SparseArray<NativeAdSlot> nativeAdCache =
            AdFlags.nativeThemeMode ? new SparseArray<NativeAdSlot>() : null;

    /**
     * Every read and write of nativeAdCache in this class happens while holding this lock.
     */
    static final Object cacheLock = new Object();

    private static AdManager instance;

    /**
     * One AdUnit per placement ordinal, reused across load and show calls so its show count keeps
     * accumulating instead of restarting.
     */
    public static SparseArray<AdUnit> loadedAds = new SparseArray<>();

    /**
     * Marks a splash or Ins_active, Ins_splash or Ins_back interstitial as on screen; set from
     * show results and cleared by resetAdState, showSplashAd and the failure paths.
     */
    public static boolean adShowing = false;

    /**
     * No entry is added in this class; an absent key resolves to null in buildAdInfo.
     */
    public static SparseArray<String> primaryAdUnitIds = new SparseArray<>();

    /**
     * Holds string resource names, not the unit ids themselves; initAdUnitIds fills it and
     * resolveAdUnitId turns a name into the actual id.
     */
    public static SparseArray<String> secondaryAdUnitIds = new SparseArray<>();

    /**
     * Splash lifecycle state: canLoadAd refuses while LOADING or LOADED, and isAdReady needs
     * LOADED with nothing marked showing.
     */
    static AdState adState = AdState.UNDEFINED;

    private Context appContext;

    /**
     * Load status of a native slot; a slot in AD_LOADING makes loadNativeAd ignore further
     * requests for that placement.
     */
    public static enum AdLoadState {
        AD_LOADING, AD_LOADED
    }

    enum AdState {
        UNDEFINED,
        LOADING,
        LOADED,
        SHOWED,
        FAILED,
    }

    /**
     * Creates the instance on first call; the constructor reads App.getAppContext(), so the
     * application context must exist by then.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Toggled by tryShowSplash so that a splash is attempted only on every second call; starts
     * false.
     */
    private boolean firstShowSkipped;
    boolean adsEnabled = false;

    private AdManager() {
        firstShowSkipped = false;
        appContext = App.getAppContext();
    }

    /**
     * False both for an unknown placement and for a slot that is no longer loading.
     */
    private boolean isAdLoading(int adIndex) {
        synchronized (cacheLock) {
            NativeAdSlot slot = nativeAdCache.get(adIndex);
            return slot != null && slot.loadState == AdLoadState.AD_LOADING;
        }
    }

    /**
     * When adSource is not Native_ins, showAd sends only these four placements down the native
     * path.
     */
    private boolean isNativeAdUnit(int adIndex) {
        return AdPlacement.Native_recommend.ordinal() == adIndex ||
                AdPlacement.Native_back.ordinal() == adIndex ||
                AdPlacement.Native_home.ordinal() == adIndex ||
                AdPlacement.Native_locker.ordinal() == adIndex;
    }

    /**
     * Both conditions are required: ads enabled in AdFlags and the device connected.
     */
    private boolean canShowAd() {
        if (!isAdShowEnabled() || !NetworkUtils.isConnected(appContext)) {
            LogUtil.debug("cannot show load ad due to : isShowAd:" + isAdShowEnabled() + "is network connected:" + NetworkUtils.isConnected(appContext));
            return false;
        }
        return true;
    }

    private void resetAdState() {
        adState = AdState.UNDEFINED;
        adShowing = false;
    }

    /**
     * Must run before any load: a placement without an entry resolves to a null id, and
     * loadAdmobInterstitial then returns without requesting anything. Several placements share one
     * resource name, so they resolve to the same unit id.
     */
    public void initAdUnitIds() {
        secondaryAdUnitIds.put(
                AdPlacement.Ins_splash.ordinal(), "banner_ad_unit_id_default");
        secondaryAdUnitIds.put(
                AdPlacement.Ins_active.ordinal(), "banner_ad_unit_id_interstitial");
        secondaryAdUnitIds.put(
                AdPlacement.Banner_main.ordinal(), "banner_ad_unit_id_banner");
        secondaryAdUnitIds.put(
                AdPlacement.Banner_main_default.ordinal(), "banner_ad_unit_id_banner_default");
        // The theme-apply units are registered only under the same flag that creates
        // nativeAdCache.
        if (AdFlags.nativeThemeMode) {
            secondaryAdUnitIds.put(
                    AdPlacement.Native_Theme_Apply.ordinal(), "admob_native_id_theme_apply");
            secondaryAdUnitIds.put(
                    AdPlacement.Native_Theme_Apply_Default.ordinal(), "admob_native_id_theme_apply_default");
        }
        secondaryAdUnitIds.put(
                AdPlacement.Native_Guide_Exit.ordinal(), "admob_native_id_exit_guide");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Guide_Exit_Default.ordinal(), "admob_native_id_exit_guide_default");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Boosting.ordinal(), "admob_native_id_notificationbar");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Boosting_Default.ordinal(), "admob_native_id_notificationbar_default");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Boost_done.ordinal(), "admob_native_id_notificationbar_done");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Boost_done_Default.ordinal(), "admob_native_id_notificationbar_done_default");

        // The battery boost placements reuse the resource names of the plain boost placements.
        secondaryAdUnitIds.put(
                AdPlacement.Native_Battery_Boosting.ordinal(), "admob_native_id_notificationbar");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Battery_Boosting_Default.ordinal(), "admob_native_id_notificationbar_default");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Battery_Boost_done.ordinal(), "admob_native_id_notificationbar_done");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Battery_Boost_done_Default.ordinal(), "admob_native_id_notificationbar_done_default");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Theme_Store_Splash.ordinal(), "admob_native_id_theme_store_splash");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Theme_Store_Splash_Default.ordinal(), "admob_native_id_theme_store_splash_default");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Theme_Store_Detail.ordinal(), "admob_native_id_theme_store_detail");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Theme_Store_Detail_Default.ordinal(), "admob_native_id_theme_store_detail_default");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Try_Out_KB_Boosting.ordinal(), "admob_native_id_try_out_kb_boosting");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Try_Out_KB_Boosting_Default.ordinal(), "admob_native_id_try_out_kb_boosting_default");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Try_Out_KB_Boost_done.ordinal(), "admob_native_id_try_out_kb_boost_done");
        secondaryAdUnitIds.put(
                AdPlacement.Native_Try_Out_KB_Boost_done_Default.ordinal(), "admob_native_id_try_out_kb_boost_done_default");
    }

    // check if a new native ad was loaded
    public final boolean hasNativeAd(int adIndex) {
        // Only reports a finished ad and leaves the slot in place; takeNativeAd is the call that
        // removes it.
        synchronized (cacheLock) {
            NativeAdSlot slot = nativeAdCache.get(adIndex);
            return slot != null && slot.nativeAd != null;
        }
    }

    public boolean isAdShowEnabled() {
        return AdFlags.showAds;
    }

    /**
     * The unit's name is the placement's enum name, for example the Ins_splash ordinal yields
     * "Ins_splash", and showLoadedAd and handleAdLoaded compare against that name. Ids outside the
     * enum range return null.
     */
    public static AdUnit buildAdInfo(int adID) {
        AdUnit mAdUnit;
        if (adID < 0 || adID >= AdPlacement.values().length) {
            return null;
        }
        String adName = AdPlacement.values()[adID].name();
        mAdUnit = new AdUnit();
        mAdUnit.setUnitId(adName);
        mAdUnit.setFbAdUnitId(resolveAdUnitId(primaryAdUnitIds.get(adID)));
        mAdUnit.setAdmobAdUnitId(resolveAdUnitId(secondaryAdUnitIds.get(adID)));
        mAdUnit.setAdTypeName(AdProvider.Facebook.name()); // default ad type is Facebook
        return mAdUnit;
    }

    private boolean isValidAdUnit(int adIndex) {
        int adUnitCount = AdPlacement.values().length;
        if (adIndex < 0 || adIndex >= adUnitCount) {
            LogUtil.debug("adUnit is invalid:" + adIndex + " ad size is:" + adUnitCount);
            return false;
        }
        return true;
    }


    /**
     * Reuses or creates the placement's AdUnit, then picks a path. Without the package checked
     * below, every placement loads an AdMob interstitial. With it, Native_ins mode sends
     * Ins_locker and Ins_back to an interstitial and everything else to onNativeAdReady. Other
     * modes send the four native placements to onNativeAdReady and the rest to an interstitial.
     */
    public void showAd(final int adUnit, final AdEventListener listener) {
        AdUnit adInfo = null;
        LogUtil.debug("adUnit:" + AdPlacement.values()[adUnit].name());
        if (!canShowAd()) {
            return;
        }
        if (!isValidAdUnit(adUnit)) {
            return;
        }
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return;
        }
        if (loadedAds.get(adUnit) != null) {
            adInfo = loadedAds.get(adUnit);
        } else {
            adInfo = buildAdInfo(adUnit);
        }
        if (adInfo != null) {
            // A newly built unit starts its show count at zero, while a cached unit keeps
            // counting.
            if (loadedAds.get(adUnit) == null) {
                adInfo.setShowCount(0);
            }
            // keep one ad unit instance per placement
            loadedAds.put(adUnit, adInfo);
            boolean appInstalled = PackageUtil.isInstalled(appContext, "com.facebook.katana");
            if (appInstalled) {
                if (adSource == AdDisplayMode.Native_ins.ordinal()) {
                    if (adUnit == AdPlacement.Ins_locker.ordinal() || (adUnit == AdPlacement.Ins_back.ordinal())) {
                        loadAdmobInterstitial(appContext, adInfo, listener);
                        return;
                    } else {
                        onNativeAdReady(appContext, adInfo, listener);
                    }
                } else {
                    if (!isNativeAdUnit(adUnit)) {
                        loadAdmobInterstitial(appContext, adInfo, listener);
                    } else {
                        onNativeAdReady(appContext, adInfo, listener);
                    }
                    return;
                }
            } else {
                loadAdmobInterstitial(appContext, adInfo, listener);
            }
        }
    }

    /**
     * Returns null for a placement that has no entry in secondaryAdUnitIds.
     */
    public String getAdUnitId(int index) {
        return resolveAdUnitId(secondaryAdUnitIds.get(index));
    }

    /**
     * True in the UNDEFINED, SHOWED and FAILED states.
     */
    public boolean canLoadAd() {
        return !(adState == AdState.LOADING || adState == AdState.LOADED);
    }

    /**
     * True exactly when the next tryShowSplash call would skip rather than attempt a show.
     */
    public boolean isFirstShowDone() {
        return !firstShowSkipped;
    }

    public boolean isAdReady() {
        return adState == AdState.LOADED && !adShowing;
    }

    /**
     * Looks the name up as a string resource through the singleton's context, so calling this also
     * creates the singleton if needed; a null or empty name returns null.
     */
    public static String resolveAdUnitId(String adUnitName) {
        if (TextUtils.isEmpty(adUnitName)) {
            return null;
        }
        return ResourceUtil.getString(getInstance().appContext, adUnitName);
    }

    /**
     * Uses the same guards and AdUnit reuse as showAd, but always requests an AdMob interstitial,
     * with the callback as its listener.
     */
    public void loadAdUnit(final int adUnit, final AdCallback listener) {
        AdUnit adInfo = null;
        LogUtil.debug("adUnit:" + AdPlacement.values()[adUnit].name());
        if (!canShowAd()) {
            return;
        }
        if (!isValidAdUnit(adUnit)) {
            return;
        }
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return;
        }
        if (loadedAds.get(adUnit) != null) {
            adInfo = loadedAds.get(adUnit);
        } else {
            adInfo = buildAdInfo(adUnit);
        }
        if (adInfo != null) {
            if (loadedAds.get(adUnit) == null) {
                adInfo.setShowCount(0);
            }
            loadedAds.put(adUnit, adInfo);
            loadAdmobInterstitial(appContext, adInfo, listener);
        }
    }

    /**
     * Alternates between skipping and showing. From a fresh instance the first call only sets
     * firstShowSkipped and returns false. The second call clears the flag and shows the splash if
     * canLoadAd allows, and the third skips again. A second call refused by canLoadAd still uses
     * up its turn.
     */
    public boolean tryShowSplash(AdCallback listener) {
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        if (!firstShowSkipped) {
            firstShowSkipped = true;
            return false;
        }
        firstShowSkipped = false;
        if (canLoadAd()) {
            showSplash(listener);
            return true;
        }
        return false;
    }

    /**
     * Returns true when a brand or helper interstitial is showing. Otherwise it falls back to the
     * cached splash unit and returns whether that one was shown.
     */
    public boolean showSplashAdInternal(AdEventListener listener, boolean hasBrandInterstitial) {
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        if (!canShowAd()) {
            // The listener receives onAdClosed even though nothing was shown.
            adShowing = false;
            if (listener != null) {
                listener.onAdClosed();
            }
            return false;
        }
        // With nothing marked showing, the helper's brand or plain interstitial is tried first.
        // Control falls through to the cached Ins_splash unit only when the helper reports that
        // nothing was shown.
        if (!adShowing) {
            if (hasBrandInterstitial) {
                adShowing = NativeAdHelper.showBrandInterstitial(appContext);
            } else {
                adShowing = NativeAdHelper.showInterstitial(appContext);
            }
            if (adShowing) {
                adState = AdState.SHOWED;
                return true;
            }
        } else {
            // Something is already marked showing, so this reports closed and clears the flag
            // instead of showing another ad.
            LogUtil.debug("cannot show load ad due to : isShowAd: false");
            if (listener != null) {
                listener.onAdClosed();
            }
            adShowing = false;
            return false;
        }
        return showLoadedAd(AdPlacement.Ins_splash.ordinal(), listener, hasBrandInterstitial);
    }

    /**
     * After the usual guards this only calls NativeAdHelper.loadBanner with the callback;
     * loadedAds is never read here.
     */
    public void showAdUnit(final int adUnit, final AdCallback listener) {
        LogUtil.debug("adUnit:" + AdPlacement.values()[adUnit].name());
        if (!canShowAd()) {
            return;
        }
        if (!isValidAdUnit(adUnit)) {
            return;
        }
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return;
        }
        NativeAdHelper.loadBanner(listener);
    }

    /**
     * Shows the unit's interstitial payload with a BannerEventListener attached and notifies
     * onAdOpened. It then marks the unit active and Admob-typed, logs an impression and starts
     * loading the next interstitial into the same unit. A missing payload or any exception ends
     * with onAdClosed and false.
     */
    private boolean showAdmobInterstitial(AdUnit mAdUnit) {
        try {
            LogUtil.debug(mAdUnit.getUnitId());
            // A payload of another type throws ClassCastException, which the catch turns into the
            // onAdClosed path.
            InterstitialAd interstitialAd = (InterstitialAd) mAdUnit.getPayload();
            if (interstitialAd != null) {
                interstitialAd.setAdListener(new BannerEventListener(this, mAdUnit));
                interstitialAd.show();
                if (mAdUnit.getListener() != null) {
                    mAdUnit.getListener().onAdOpened();
                }
                mAdUnit.setActive(true);
                mAdUnit.setAdTypeName(AdProvider.Admob.name());
                // Logging comes before the reload, so the event carries the unit's values before
                // logAdEvent resets it and before the next load raises the show count.
                logAdEvent("adIns", "impression", mAdUnit);
                // start loading the next interstitial for this unit
                loadAdmobInterstitial(appContext, mAdUnit, mAdUnit.getListener());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mAdUnit.getListener() != null) {
            mAdUnit.getListener().onAdClosed();
        }
        return false;
    }

    /**
     * Does nothing unless nativeThemeMode is on, which also guarantees that nativeAdCache exists;
     * otherwise loads with 3 retries.
     */
    public void preloadNativeAd(Context context, int adIndex,
                         AdCallback adCallback) {
        if (!AdFlags.nativeThemeMode) {
            return;
        }
        int retries = 3;
        loadNativeAd(context, adIndex, adCallback, retries);
    }

    /**
     * If a finished ad is already cached, reports success at once. If a load for the placement is
     * in flight, returns silently. Otherwise installs a fresh AD_LOADING slot before starting the
     * loader, so a repeated call during the load is ignored. The same slot object is passed to
     * ContentAdListener.
     */
    public void loadNativeAd(Context context, int adIndex,
                                        AdCallback adCallback,
                                        int retries) {
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return;
        }
        if (!canShowAd()) {
            return;
        }
        if (!isValidAdUnit(adIndex)) {
            return;
        }
        if (hasNativeAd(adIndex)) {
            if (adCallback != null) {
                adCallback.onAdLoaded();
            }
            return;
        }
        if (isAdLoading(adIndex)) {
            return;
        }
        NativeAdSlot adSlot = new NativeAdSlot();
        adSlot.loadState = AdLoadState.AD_LOADING;
        adSlot.nativeAd = null;
        // Any earlier slot reaching this point holds no ad and is not loading, so it is replaced
        // under the lock.
        synchronized (cacheLock) {
            nativeAdCache.remove(adIndex);
            nativeAdCache.append(adIndex, adSlot);
        }
        String unitId = getAdUnitId(adIndex);
        NativeAdHelper.createLoaderBuilder(context, unitId,
                new AppInstallAdListener(this, adIndex, unitId, adCallback),
                new ContentAdListener(this, adIndex, unitId, adCallback, adSlot),
                new ForwardingAdListener(this, adCallback, adIndex), retries);
    }

    /**
     * Launches AdmobInterstitialActivity with the placement ordinal under EXTRA_KEY_NATIVE_AD_ID;
     * the ad is not taken from the cache here, only its index is passed. Returns false without a
     * callback when no ad is cached.
     */
    public boolean showNativeAdActivity(int index, Context context, AdEventListener listener) {
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        if (!AdFlags.nativeThemeMode) {
            return false;
        }
        if (!canShowAd()) {
            if (listener != null) {
                listener.onAdClosed();
            }
            return false;
        }
        if (hasNativeAd(index)) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(context, AdmobInterstitialActivity.class);
            bundle.putInt("EXTRA_KEY_NATIVE_AD_ID", index);
            // NEW_TASK lets the start work from a non-activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * After resetAdState, adShowing is false and adState is UNDEFINED; the callback is then
     * wrapped in ForwardingAdCallback and handed to showAdUnit for the splash placement.
     */
    public void showSplash(AdCallback adCallback) {
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return;
        }
        resetAdState();
        ForwardingAdCallback forwarding = new ForwardingAdCallback(this, adCallback);
        showAdUnit(AdPlacement.Ins_splash.ordinal(), forwarding);
    }

    /**
     * Clearing adShowing first means showSplashAdInternal, once its guards pass, takes its show
     * branch rather than the already-showing branch.
     */
    public boolean showSplashAd(AdEventListener listener, boolean hasBrandInterstitial) {
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        adShowing = false;
        return showSplashAdInternal(listener, hasBrandInterstitial);
    }

    /**
     * Creates a new InterstitialAd on every call and requests an ad with the unit's AdMob id. The
     * show count is raised at request time, so a fresh unit goes from 0 to 1 on its first load. A
     * null unit or an empty AdMob id returns without calling the listener.
     */
    public void loadAdmobInterstitial(Context context, final AdUnit mAdUnit, final AdEventListener listener) {
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return;
        }
        if (mAdUnit != null) {
            if (TextUtils.isEmpty(mAdUnit.getAdmobAdUnitId())) {
                LogUtil.debug("getAdmobAdUnitId is null");
                return;
            }
            mAdUnit.setAdTypeName(AdProvider.Admob.name());
            InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(mAdUnit.getAdmobAdUnitId());

            final long startLoadTime = System.currentTimeMillis();
            interstitialAd.setAdListener(new InterstitialEventListener(this, mAdUnit, startLoadTime, interstitialAd, listener, context));

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            mAdUnit.setShowCount(mAdUnit.getShowCount() + 1);
            // Called right after the request is sent, before any load result exists.
            if(listener != null) {
                listener.onAdStateChanged(true);
            }
        }
    }

    /**
     * Ads that are disabled or offline end with onAdClosed, as does a splash request while one is
     * already marked showing. Otherwise showLoadedAd decides, and a failed show also ends with
     * onAdClosed.
     */
    public boolean showInterstitialAd(int adIndex, AdCallback callback, boolean hasBrand) {
        boolean result = false;
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        if(!canShowAd()) {
            adShowing = result;
            if (callback != null) {
                callback.onAdClosed();
            }
            return result;
        }
        if (adShowing && adIndex == AdPlacement.Ins_splash.ordinal()) {
            LogUtil.debug("cannot show load ad due to : isShowAd: false");
            if (callback != null) {
                callback.onAdClosed();
            }
            adShowing = false;
        } else {
            result = showLoadedAd(adIndex, callback, hasBrand);
            if (!result) {
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
        }
        return adShowing;
    }

    /**
     * Shows the cached unit's interstitial only when AdMob reports it loaded. Only the Ins_active,
     * Ins_splash and Ins_back units write adShowing; other placements return the show result
     * without touching it. A missing unit returns false without any callback, while a present unit
     * that cannot show gets onAdClosed.
     */
    public boolean showLoadedAd(int adUnit, AdEventListener listener, boolean hasBrandInterstitial) {
        if (!isValidAdUnit(adUnit)) {
            return false;
        }
        if (PrefsHelper.getBoolean(appContext, "noAd", false)) {
            return false;
        }

        AdUnit mAdUnit = loadedAds.get(adUnit);
        if (mAdUnit == null) {
            LogUtil.debug("cannot show ad since ad is null");
            adShowing = false;
            return adShowing;
        }
        // Stored on the unit because showAdmobInterstitial and the failure path below read the
        // listener from there.
        mAdUnit.setListener(listener);
        if (mAdUnit.getPayload() instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) mAdUnit.getPayload();
            if (interstitialAd.isLoaded()) {
                LogUtil.debug("show admob ad");
                if (mAdUnit.getUnitId().equalsIgnoreCase(AdPlacement.Ins_active.name())
                        || mAdUnit.getUnitId().equalsIgnoreCase(AdPlacement.Ins_splash.name())
                        || mAdUnit.getUnitId().equalsIgnoreCase(AdPlacement.Ins_back.name())) {
                    adShowing = showAdmobInterstitial(mAdUnit);
                    return adShowing;
                } else {
                    return showAdmobInterstitial(mAdUnit);
                }
            }
        }
        if (mAdUnit.getListener() != null) {
            mAdUnit.getListener().onAdClosed();
        }
        return false;
    }

    /**
     * Turns a finished load into a local broadcast. The splash unit reports only its first load
     * (show count 1) or a second load with a non-zero reload count, sending ad_loaded when active
     * and ad_failed_to_load otherwise; show count 2 with reload count 0 sends nothing.
     * Native_recommend broadcasts success only when active, and other placements send nothing.
     */
    void handleAdLoaded(AdUnit mAdUnit) {
        if (AdPlacement.Ins_splash.name().equals(mAdUnit.getUnitId())) {
            if (mAdUnit.getShowCount() == 1
                    || (mAdUnit.getShowCount() == 2 && mAdUnit.getReloadCount() != 0)) {
                if (mAdUnit.isActive()) {
                    sendLocalBroadcast("ad_loaded");
                } else {
                    sendLocalBroadcast("ad_failed_to_load");
                }
            }
        } else if (AdPlacement.Native_recommend.name().equals(mAdUnit.getUnitId())) {
            if (mAdUnit.isActive()) {
                sendLocalBroadcast("com.bralerix.plugin.ad_load_success");
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager, so it stays inside the app's process, and it carries the
     * action alone with no extras.
     */
    public void sendLocalBroadcast(String action) {
        LogUtil.debug(action);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(action));
    }

    /**
     * Sends the current language plus the unit's duration, active state, show count, type, name
     * and reload count as string extras, then calls reset on the unit after logging.
     */
    public void logAdEvent(String layout, String item, AdUnit mAdUnit) {
        EventExtras eventExtras = new EventExtras();
        eventExtras.put("lan", LocaleUtil.getLanguage(appContext));
        eventExtras.put("duration", mAdUnit.getDuration() + "");
        eventExtras.put("state", mAdUnit.isActive() + "");
        eventExtras.put("times", mAdUnit.getShowCount() + "");
        eventExtras.put("adType", mAdUnit.getAdTypeName());
        eventExtras.put("ad_unit", mAdUnit.getUnitId());
        eventExtras.put("reload_count", mAdUnit.getReloadCount() + "");
        AnalyticsLogger.logEvent(appContext, layout, item, eventExtras);
        LogUtil.trace("layout:" + layout + "\nitem" + item + "\n" + mAdUnit.toString());
        mAdUnit.reset();
    }

    public void onNativeAdReady(Context context, final AdUnit mAdUnit, AdEventListener listener) {
    }

    /**
     * Hands out a cached ad at most once, removing the slot when it holds one. A slot that is
     * still loading stays in place and null is returned. Always null when nativeThemeMode is off.
     */
    public final NativeAd takeNativeAd(int adIndex) {
        if (AdFlags.nativeThemeMode) {
            synchronized (cacheLock) {
                NativeAdSlot slot = nativeAdCache.get(adIndex);
                if (slot == null) {
                    return null;
                }
                NativeAd nativeAd = slot.nativeAd;
                if (nativeAd != null) {
                    nativeAdCache.remove(adIndex);
                }
                return nativeAd;
            }
        }
        return null;
    }

    /**
     * Cache entry whose loadState stays null until loadNativeAd sets AD_LOADING, and whose
     * nativeAd stays null until an ad is stored.
     */
    class NativeAdSlot {
        NativeAd nativeAd;
        AdLoadState loadState = null;
    }

    /**
     * True only when a cached unit's payload is an InterstitialAd reporting isLoaded; neither
     * adShowing nor the noAd preference is considered.
     */
    public boolean isInterstitialLoaded(int adIndex) {
        if (!isValidAdUnit(adIndex)) {
            return false;
        }
        AdUnit mAdUnit = loadedAds.get(adIndex);
        if (mAdUnit == null) {
            return false;
        }
        boolean result = mAdUnit.getPayload() instanceof InterstitialAd;
        if (result) {
            InterstitialAd interstitialAd = (InterstitialAd) mAdUnit.getPayload();
            result = interstitialAd.isLoaded();
        }
        return result;
    }

}
