/*
 * Robolectric tests of the native ad path. They cover the banner load that follows the remote
 * config, the listeners that store a loaded ad and report it through AdCallback, the interstitial
 * screen that shows the stored ad, and AdmobLoader's per-unit cache, inflation and teardown. Each
 * test builds a Host first, which clears the static ad singletons and caches, so no ad carries
 * over from an earlier test. Host.idle runs the main looper so that asynchronous loads finish
 * before the assertions.
 */
package app.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.base.util.ConfigUtils;
import lib.store.prefs.util.PrefsHelper;

import com.bralerix.plugin.Host;
import com.bralerix.plugin.activity.AdmobInterstitialActivity;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.emoji.diwali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Built for each test; its constructor pauses frames and clears the static ad state, so it
     * must exist before any ad call.
     */
    private final Host host = new Host();

    /**
     * Install and content ad layouts both use the nativeAdTitle id, so this one helper reads the
     * title of either.
     */
    private static String headline(View adView) {
        return ((TextView) adView.findViewById(R.id.nativeAdTitle)).getText().toString();
    }

    @Test
    public void remoteBannerUnitLoadsANativeSplashAdAndAFailureRetriesWithTheSplashUnit() {
        // The config JSON names a remote banner unit, and the loaded ad's headline, "Headline
        // unit/remote", shows which unit the load used.
        PrefsHelper.getPrefs(Host.app()).edit()
                .putString(ConfigUtils.KEY_CONFIG, "{\"banner_ad_unit_id\":\"unit/remote\"}").apply();
        // One-element arrays let the anonymous callback change values that the test reads
        // afterwards.
        final int[] loads = {0};
        final NativeAd[] seen = {null};
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdLoaded() {
                loads[0]++;
                seen[0] = NativeAdHelper.getInstance().getNativeAd();
            }
        };
        NativeAdHelper.loadBanner(callback);
        // 100 ms of looper time lets the load complete and call onAdLoaded once.
        Host.idle(100);
        assertEquals(1, loads[0]);
        assertNotNull(seen[0]);
        // showInterstitial returns true and asks to start AdmobInterstitialActivity; that intent
        // is taken here and built into the activity that shows the ad.
        assertTrue(NativeAdHelper.showInterstitial(Host.app()));
        Intent adScreen = shadowOf(Host.app()).getNextStartedActivity();
        Activity ad = Robolectric.buildActivity(AdmobInterstitialActivity.class, adScreen).setup().get();
        assertEquals("Headline unit/remote", headline(ad.getWindow().getDecorView()));

        // A failed splash load (code 3) retries with the default banner unit from resources rather
        // than the remote one, and it reports a second load.
        new SplashAdListener(NativeAdHelper.getInstance(), callback, Host.app()).onAdFailedToLoad(3);
        Host.idle(100);
        assertEquals(2, loads[0]);
        NativeAppInstallAd retried = (NativeAppInstallAd) NativeAdHelper.getInstance().getNativeAd();
        assertEquals("Headline " + Host.app().getString(R.string.banner_ad_unit_id_default),
                retried.getHeadline().toString());
        // The second onAdLoaded overwrote seen, so this checks that the callback saw the retried
        // ad.
        assertSame(retried, seen[0]);

        // Content ads arrive either through ContentAdLoadListener directly or through a
        // NativeContentListener wrapping a SplashAdListener; both store the ad and report it, so
        // seen holds that exact instance.
        NativeContentAd content = new NativeContentAd("Content", "Body", "Open", null);
        new ContentAdLoadListener(NativeAdHelper.getInstance(), callback).onContentAdLoaded(content);
        assertSame(content, seen[0]);
        NativeContentAd retriedContent = new NativeContentAd("Retried", "Body", "Open", null);
        new NativeContentListener(new SplashAdListener(NativeAdHelper.getInstance(), callback, Host.app()))
                .onContentAdLoaded(retriedContent);
        assertSame(retriedContent, seen[0]);
    }

    @Test
    public void adScreenWithoutAnAdCloses() {
        // No ad is cached for this placement ordinal, so the activity finishes itself instead of
        // showing an empty screen.
        Intent cached = new Intent(Host.app(), AdmobInterstitialActivity.class)
                .putExtra("EXTRA_KEY_NATIVE_AD_ID", AdPlacement.Native_Theme_Apply.ordinal());
        assertTrue(Robolectric.buildActivity(AdmobInterstitialActivity.class, cached).setup().get().isFinishing());
        // Without the extra, the activity uses the helper's ad, which the fresh Host cleared, so
        // it finishes as well.
        Intent splash = new Intent(Host.app(), AdmobInterstitialActivity.class);
        assertTrue(Robolectric.buildActivity(AdmobInterstitialActivity.class, splash).setup().get().isFinishing());
    }

    @Test
    public void admobLoaderCachesInflatesBothKindsAndDestroys() {
        final Object[] loaded = {null};
        AdmobLoader loader = AdmobLoader.getInstance();
        // The placement name "theme_store" prefixes the analytics events checked below.
        loader.loadNativeAd(Host.app(), "theme_store", "unit/store", new AdmobLoader.AdLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                loaded[0] = ad;
            }

            @Override
            public void onAdFailed(String errCode) {
            }
        }, true);
        Host.idle(100);
        // The cache is keyed by unit id and holds the same object that was passed to the callback.
        NativeAd ad = loader.getNativeAd("unit/store");
        assertSame(loaded[0], ad);
        assertNotNull(Host.event("theme_store/ad_success"));

        // inflateAdView chooses the layout by ad type: an app install ad gives a
        // NativeAppInstallAdView, and a content ad gives a NativeContentAdView.
        View installView = loader.inflateAdView(Host.app(), ad);
        assertTrue(installView instanceof NativeAppInstallAdView);
        assertEquals("Headline unit/store", headline(installView));
        View contentView = loader.inflateAdView(Host.app(), new NativeContentAd("Content", "Body", "Open", null));
        assertTrue(contentView instanceof NativeContentAdView);
        assertEquals("Content", headline(contentView));

        new ImpressionTrackingListener(loader, "theme_store", null, true, Host.app(), "theme_store", "unit/store")
                .onAdImpression();
        assertNotNull(Host.event("theme_store/ad_show"));
        // Destroying drops the cached ad, and after 100 ms a new ad is cached for the same unit,
        // so destroy also leads to a reload.
        loader.destroyNativeAd("unit/store");
        assertNull(loader.getNativeAd("unit/store"));
        Host.idle(100);
        assertNotNull(loader.getNativeAd("unit/store"));
    }
}
