/*
 * Chooses the first screen. The install fragment is shown when the keyboard state reports status 1
 * and the guide manager says the guide is due; otherwise the splash fragment is shown. Both are
 * given the keyboard package. Showing the install page records a guide show and marks the guide
 * dialog as shown. The choice is kept in a field so that a back press from the install page first
 * tries a guide-exit native ad.
 */
package com.bralerix.plugin.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.admob.AdPlacement;
import app.splash.InstallFragment;
import app.splash.SplashFragment;
import base.common.util.AppInfoUtils;
import base.keyboard.state.KeyboardState;

import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.InstallGuideManager;

/**
 * The install page while no keyboard is installed and the guide is still due, else the splash.
 */
public class SplashActivity extends FragmentActivity {
    private boolean installPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyboardPackage = getIntent().getStringExtra("EXTRA_PKGNAME");
        // A missing or empty extra falls back to the keyboard package that AppInfoUtils reports
        // for this context.
        if (TextUtils.isEmpty(keyboardPackage)) {
            keyboardPackage = AppInfoUtils.getKeyboardPackage(this);
        }
        InstallGuideManager guide = InstallGuideManager.getInstance();
        installPage = KeyboardState.getInstance().getInfo(this).getStatus() == 1
                && guide.shouldShowGuide(this);
        Fragment page;
        if (installPage) {
            page = InstallFragment.newInstance(keyboardPackage);
            guide.recordShow(this);
            guide.setDialogShown(true);
        } else {
            page = SplashFragment.newInstance(keyboardPackage);
        }
        // This runs only on a fresh create, because after recreation the fragment manager restores
        // the earlier page; replacing it again would swap in a new fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
        }
    }

    /**
     * Leaving the install page shows the guide-exit ad when one is cached.
     */
    @Override
    public void onBackPressed() {
        if (installPage) {
            AdManager ads = AdManager.getInstance();
            // The Native_Guide_Exit_Default placement is tried only when the main placement shows
            // nothing. In every case the activity still goes back afterwards.
            if (!ads.showNativeAdActivity(AdPlacement.Native_Guide_Exit.ordinal(), this, null)) {
                ads.showNativeAdActivity(AdPlacement.Native_Guide_Exit_Default.ordinal(), this, null);
            }
        }
        super.onBackPressed();
    }
}
