package com.bralerix.plugin.manager;

import ad.launch.BaseAdLauncher;
import ad.launch.CheckOutAdLauncher;
import app.ads.admob.AdCallback;
import app.ads.admob.ThemeAdStrategy;
import base.common.util.AppInfoUtils;
import core.content.model.AdRequest;

/**
 * Makes the launcher that applies the theme to the keyboard, with the theme ad before check-out.
 */
public class AdFactory {

    public static BaseAdLauncher create(AdCallback fallback) {
        // Uses the application context, so no activity is needed; the key is the keyboard package
        // the theme targets.
        AdRequest request = new AdRequest(4, AppInfoUtils.getKeyboardPackage(App.getAppContext()));
        return new CheckOutAdLauncher(request, new ThemeAdStrategy(), fallback);
    }
}
