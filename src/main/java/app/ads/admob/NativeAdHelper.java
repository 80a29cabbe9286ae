/*
 * Requests native ads, keeps the most recently loaded one, and turns a loaded ad into a view or an
 * interstitial screen. A lazily created singleton owns the nativeAd field. Same-package load
 * listeners write that field when an app-install or content ad arrives. showInterstitial and
 * showBrandInterstitial read it to decide whether to launch AdmobInterstitialActivity. loadBanner
 * chooses between a configured unit id and AdManager's splash placement, and createLoaderBuilder
 * both builds and starts each request. buildNativeAdView keeps no state: it wraps a
 * caller-supplied layout in the SDK ad view that matches the ad's runtime type.
 */
package app.ads.admob;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.util.ConfigUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.activity.AdmobInterstitialActivity;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;

public class NativeAdHelper {
    private static NativeAdHelper instance;
    private AdLoader.Builder builder;
    /**
     * Holds the last loaded ad and is written by NativeAppInstallListener and
     * NativeContentListener. It is package-private so those listeners can set it directly. It
     * stays null until a load succeeds, and nothing in this package sets it back to null.
     */
    NativeAd nativeAd;

    public NativeAd getNativeAd() {
        return this.nativeAd;
    }

    /**
     * A null callback is replaced by a plain AdCallback, so the listeners created further down
     * always have one to call.
     */
    public static void loadBanner(AdCallback adCallback) {
        if (adCallback == null) {
            adCallback = new AdCallback();
        }
        String unitId = getConfigValue("banner_ad_unit_id");
        // An empty or missing banner_ad_unit_id value hands the request to AdManager's Ins_splash
        // placement. Otherwise the configured id is loaded through loadNativeAd on the singleton.
        if (TextUtils.isEmpty(unitId)) {
            AdManager.getInstance().loadAdUnit(AdPlacement.Ins_splash.ordinal(), adCallback);
        } else {
            getInstance().loadNativeAd(App.getAppContext(), unitId, adCallback);
        }
    }

    /**
     * Returns true once the activity start has been requested. While nativeAd is still null it
     * returns false and does nothing. It behaves the same as showInterstitial.
     */
    public static boolean showBrandInterstitial(Context context) {
        if (getInstance().getNativeAd() != null) {
            Intent intent = new Intent(context, AdmobInterstitialActivity.class);
            // NEW_TASK is needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static String getConfigValue(String key) {
        // A null or empty key returns null without touching ConfigUtils. Any other key is looked
        // up against the application context.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return ConfigUtils.getString(App.getAppContext(), key);
    }

    /**
     * Does nothing for an empty unit id. Otherwise it starts a request whose general listener is a
     * SplashAdListener, so a failed load triggers a second request on AdManager's Ins_splash unit.
     * Unlike loadBanner, this method uses adCallback as given and does not check it for null.
     */
    public void loadNativeAd(Context context, String unitId, AdCallback adCallback) {
        if (!TextUtils.isEmpty(unitId)) {
            this.builder = createLoaderBuilder(context, unitId, new AppInstallAdLoadListener(this, adCallback), new ContentAdLoadListener(this, adCallback), new SplashAdListener(this, adCallback, context));
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call, so all callers share one nativeAd.
     */
    public static NativeAdHelper getInstance() {
        if (instance == null) {
            instance = new NativeAdHelper();
        }
        return instance;
    }

    /**
     * Same as the six-argument overload, with AdChoices placement 3.
     */
    public static AdLoader.Builder createLoaderBuilder(Context context, String unitId, NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener, AdListener adListener) {
        return createLoaderBuilder(context, unitId, appInstallAdLoadedListener, contentAdLoadedListener, adListener, 3);
    }

    /**
     * Builds a loader that accepts both app-install and content formats, sends the load request
     * immediately and returns the builder rather than the AdLoader, so callers never trigger the
     * load themselves. Results arrive only through the passed listeners.
     */
    public static AdLoader.Builder createLoaderBuilder(Context context, String unitId, NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener, AdListener adListener, int adChoicesPlacement) {
        // Any placement outside 0..3 falls back to 3; for example, -1 or 7 becomes 3. The values
        // 0, 1, 2 and 3 pass through unchanged.
        if (adChoicesPlacement < 0 || adChoicesPlacement > 3) {
            adChoicesPlacement = 3;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        // Asks for a single image per ad and starts video assets muted.
        AdLoader adLoader = builder.forAppInstallAd(appInstallAdLoadedListener).forContentAd(contentAdLoadedListener).withAdListener(adListener).withNativeAdOptions(new NativeAdOptions.Builder().setRequestMultipleImages(false).setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setAdChoicesPlacement(adChoicesPlacement).build()).build();
        // Sends a plain AdRequest with no extras, so each call to this method sends exactly one
        // request.
        adLoader.loadAd(new AdRequest.Builder().build());
        return builder;
    }

    /**
     * Wraps rootView in a NativeAppInstallAdView or a NativeContentAdView, chosen by the ad's
     * runtime type. It fills the title, icon or logo, call-to-action and body views found by id in
     * rootView, then registers them with the ad view. It returns null for any other object,
     * including null. It also returns null on any exception, for instance when the layout lacks
     * nativeAdTitle and setText is then called on null.
     */
    public static View buildNativeAdView(Context context, Object nativeAd, View rootView) {
        try {
            // Sizes rootView to fill the ad view it is about to join. This runs before the type
            // check, so it happens even when null is returned.
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            NativeAdView adView;
            TextView headlineView;
            ImageView iconView;
            TextView ctaView;
            TextView bodyView;
            if (nativeAd instanceof NativeAppInstallAd) {
                adView = new NativeAppInstallAdView(context);
                adView.addView(rootView);
                headlineView = rootView.findViewById(R.id.nativeAdTitle);
                headlineView.setText(((NativeAppInstallAd) nativeAd).getHeadline());
                iconView = rootView.findViewById(R.id.nativeAdIcon);
                NativeAd.Image icon = ((NativeAppInstallAd) nativeAd).getIcon();
                // The image is set only when the ad has an icon and the layout has an icon view.
                // If either is missing, the view keeps whatever it was inflated with.
                if (!(icon == null || iconView == null)) {
                    iconView.setImageDrawable(icon.getDrawable());
                }
                ctaView = rootView.findViewById(R.id.nativeAdCallToAction);
                ctaView.setText(((NativeAppInstallAd) nativeAd).getCallToAction());
                bodyView = rootView.findViewById(R.id.nativeAdBody);
                bodyView.setText(((NativeAppInstallAd) nativeAd).getBody());
                ((NativeAppInstallAdView) adView).setHeadlineView(headlineView);
                ((NativeAppInstallAdView) adView).setIconView(iconView);
                ((NativeAppInstallAdView) adView).setCallToActionView(ctaView);
                ((NativeAppInstallAdView) adView).setBodyView(bodyView);
                ((NativeAppInstallAdView) adView).setMediaView(rootView.findViewById(R.id.nativeAdMedia));
                // setNativeAd is queued with post, so it runs after every asset view above is
                // registered. The ad view is returned to the caller before the ad is bound.
                adView.post(new NativeAppInstallViewSetter((NativeAppInstallAdView) adView, nativeAd));
                return adView;
            } else if (!(nativeAd instanceof NativeContentAd)) {
                return null;
            } else {
                adView = new NativeContentAdView(context);
                adView.addView(rootView);
                headlineView = rootView.findViewById(R.id.nativeAdTitle);
                headlineView.setText(((NativeContentAd) nativeAd).getHeadline());
                iconView = rootView.findViewById(R.id.nativeAdIcon);
                // Content ads carry a logo instead of an icon, so the same nativeAdIcon view is
                // filled from getLogo and registered as the logo view.
                NativeAd.Image logo = ((NativeContentAd) nativeAd).getLogo();
                if (!(logo == null || iconView == null)) {
                    iconView.setImageDrawable(logo.getDrawable());
                }
                ctaView = rootView.findViewById(R.id.nativeAdCallToAction);
                ctaView.setText(((NativeContentAd) nativeAd).getCallToAction());
                bodyView = rootView.findViewById(R.id.nativeAdBody);
                bodyView.setText(((NativeContentAd) nativeAd).getBody());
                ((NativeContentAdView) adView).setHeadlineView(headlineView);
                ((NativeContentAdView) adView).setLogoView(iconView);
                ((NativeContentAdView) adView).setCallToActionView(ctaView);
                ((NativeContentAdView) adView).setBodyView(bodyView);
                ((NativeContentAdView) adView).setMediaView(rootView.findViewById(R.id.nativeAdMedia));
                // As in the app-install branch, binding is queued, so the caller receives the view
                // first.
                adView.post(new NativeContentViewSetter((NativeContentAdView) adView, nativeAd));
                return adView;
            }
        } catch (Exception e) {
            // Errors are only printed; the caller sees nothing but a null view.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes the same check and launch as showBrandInterstitial: true only when a loaded native ad
     * is held.
     */
    public static boolean showInterstitial(Context context) {
        if (getInstance().getNativeAd() != null) {
            Intent intent = new Intent(context, AdmobInterstitialActivity.class);
            // NEW_TASK is needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
