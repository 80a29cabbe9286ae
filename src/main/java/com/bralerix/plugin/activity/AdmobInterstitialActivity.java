package com.bralerix.plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.ads.admob.NativeAdHelper;

import com.bralerix.plugin.manager.AdManager;
import com.google.android.gms.ads.formats.NativeAd;
import com.ikeyboard.emoji.diwali.R;

/**
 * Shows a native ad full screen: the cached ad of the placement in EXTRA_KEY_NATIVE_AD_ID, or
 * else NativeAdHelper's splash ad. Without an ad it closes at once.
 */
public class AdmobInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the extra is absent, which selects the splash ad instead.
        int index = getIntent().getIntExtra("EXTRA_KEY_NATIVE_AD_ID", -1);
        NativeAd nativeAd = index >= 0
                ? AdManager.getInstance().takeNativeAd(index)
                : NativeAdHelper.getInstance().getNativeAd();
        View content = LayoutInflater.from(this).inflate(R.layout.native_ad_content, null);
        // buildNativeAdView may also return null, so both cases end in the same finish.
        View adView = nativeAd == null ? null : NativeAdHelper.buildNativeAdView(this, nativeAd, content);
        if (adView == null) {
            // Finishing before setContentView closes without showing an empty screen.
            finish();
            return;
        }
        setContentView(adView);
    }
}
