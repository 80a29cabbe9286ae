/*
 * Loads, caches, renders and frees AdMob native ads through one process-wide loader. loadNativeAd
 * checks its inputs and the global ad switch, then starts an asynchronous request whose listeners
 * put the result into the static nativeAds map keyed by ad unit id before calling the caller's
 * callback. Failures reach the callback through ImpressionTrackingListener, which also reloads
 * after each impression when tracking is on. getNativeAd reads the cache, inflateAdView binds a
 * cached ad to a layout, and destroyNativeAd frees it and drops the entry.
 */
package app.ads.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.config.AdFlags;
import app.ads.util.ViewUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.emoji.diwali.R;

import java.util.concurrent.ConcurrentHashMap;

public class AdmobLoader {
    /**
     * Shared with the load listeners in this package; holds at most one ad per unit id, and a
     * later load for the same id replaces the earlier entry.
     */
    static ConcurrentHashMap<String, NativeAd> nativeAds = new ConcurrentHashMap<>();

    /**
     * Holder-class idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe without locks.
     */
    private static class InstanceHolder {
        private static final AdmobLoader instance = new AdmobLoader();
    }

    public static AdmobLoader getInstance() {
        return InstanceHolder.instance;
    }

    private static ConcurrentHashMap<String, InterstitialAd> interstitialAds = new ConcurrentHashMap<>();

    public interface AdLoadCallback {
        void onAdLoaded(Object ad);

        void onAdFailed(String errCode);
    }

    /**
     * Returns at once; the ad arrives later through the listeners. A null context, an empty
     * adUnitId or ads switched off fail synchronously through callback, which may be null.
     * placement is passed twice so an impression-triggered reload reuses it.
     */
    public void loadNativeAd(final Context context, final String placement, final String adUnitId,
                             final AdLoadCallback callback, final boolean shouldTrack) {
        if (null == context || TextUtils.isEmpty(adUnitId) || !AdFlags.adsEnabled) {
            if (null != callback) {
                callback.onAdFailed("context is null or admob_ad_unit_id is't exist");
            }
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), adUnitId)
                .forAppInstallAd(new NativeAppInstallLoadListener(this, adUnitId, callback))
                .forContentAd(new NativeContentLoadListener(this, adUnitId, callback));
        builder.withAdListener(new ImpressionTrackingListener(this, placement, callback, shouldTrack, context, placement, adUnitId))
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setRequestMultipleImages(false)
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                        .setAdChoicesPlacement(3)
                        .build())
                .build();
        loadAd(builder, false);
    }

    /**
     * No-op for an empty id or one with no cached ad; otherwise the ad is destroyed and removed,
     * so getNativeAd returns null for that id until the next load completes.
     */
    public void destroyNativeAd(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (null != nativeAds && nativeAds.containsKey(adUnitId) && null != nativeAds.get(adUnitId)) {
            NativeAd ad = nativeAds.get(adUnitId);
            // Only the two native types are ever cached, so anything that is not an app-install ad
            // is treated as a content ad.
            if (ad instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) ad).destroy();
            } else {
                ((NativeContentAd) ad).destroy();
            }
            nativeAds.remove(adUnitId);
        }
    }

    /**
     * Always returns true; the result says only that the request was sent, not whether an ad
     * loaded. testMode adds the fixed test device id to the request.
     */
    public boolean loadAd(AdLoader.Builder builder, boolean testMode) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (testMode) {
            adRequestBuilder = adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        }
        AdLoader adLoader = builder.build();
        adLoader.loadAd(adRequestBuilder.build());
        return true;
    }

    /**
     * Returns the cached ad without removing it, so repeated calls hand out the same instance
     * until it is destroyed or replaced; null when the id is empty, ads are off or nothing is
     * cached.
     */
    public NativeAd getNativeAd(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId) || !AdFlags.adsEnabled || !nativeAds.containsKey(adUnitId) || null == nativeAds.get(adUnitId)) {
            return null;
        }
        return nativeAds.get(adUnitId);
    }

    /**
     * Picks a layout by the ad's runtime type, fills headline, image, call-to-action and body,
     * registers those views and the media view on the ad view, and only then attaches the ad.
     * Returns null for any other type, including null, or when any step throws.
     */
    public View inflateAdView(Context context, Object nativeAd) {
        try {
            if (nativeAd instanceof NativeAppInstallAd) {
                NativeAppInstallAdView layout = (NativeAppInstallAdView) LayoutInflater.from(context).inflate(R.layout.splash_ad_admob_app_install_ad_view, null, false);
                TextView titleView = layout.findViewById(R.id.nativeAdTitle);
                titleView.setText(((NativeAppInstallAd) nativeAd).getHeadline());
                ImageView iconView = layout.findViewById(R.id.nativeAdIcon);
                NativeAd.Image icon = ((NativeAppInstallAd) nativeAd).getIcon();
                if (null != icon && null != iconView) {
                    iconView.setImageDrawable(icon.getDrawable());
                }
                TextView action = layout.findViewById(R.id.nativeAdCallToAction);
                action.setText(((NativeAppInstallAd) nativeAd).getCallToAction());
                TextView bodyView = layout.findViewById(R.id.nativeAdBody);
                bodyView.setText(((NativeAppInstallAd) nativeAd).getBody());

                ViewUtils.setEnabled(action, true);

                layout.setHeadlineView(titleView);
                layout.setIconView(iconView);
                layout.setCallToActionView(action);
                layout.setBodyView(bodyView);
                MediaView mediaView = layout.findViewById(R.id.nativeAdMedia);
                layout.setMediaView(mediaView);
                layout.setNativeAd((NativeAppInstallAd) nativeAd);
                return layout;
            } else if (nativeAd instanceof NativeContentAd) {
                NativeContentAdView layout = (NativeContentAdView) LayoutInflater.from(context).inflate(R.layout.splash_ad_admob_app_content_ad_view, null, false);
                TextView titleView = layout.findViewById(R.id.nativeAdTitle);
                titleView.setText(((NativeContentAd) nativeAd).getHeadline());
                ImageView iconView = layout.findViewById(R.id.nativeAdIcon);
                // Content ads carry a logo instead of an icon; it fills the same icon view, which
                // is registered as the logo view below.
                NativeAd.Image logo = ((NativeContentAd) nativeAd).getLogo();
                if (null != logo && null != iconView) {
                    iconView.setImageDrawable(logo.getDrawable());
                }
                TextView action = layout.findViewById(R.id.nativeAdCallToAction);
                action.setText(((NativeContentAd) nativeAd).getCallToAction());
                TextView bodyView = layout.findViewById(R.id.nativeAdBody);
                bodyView.setText(((NativeContentAd) nativeAd).getBody());

                ViewUtils.setEnabled(action, true);

                layout.setHeadlineView(titleView);
                layout.setLogoView(iconView);
                layout.setCallToActionView(action);
                layout.setBodyView(bodyView);
                MediaView mediaView = layout.findViewById(R.id.nativeAdMedia);
                layout.setMediaView(mediaView);

                layout.setNativeAd((NativeContentAd) nativeAd);
                return layout;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
