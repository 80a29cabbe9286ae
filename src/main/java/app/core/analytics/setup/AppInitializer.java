package app.core.analytics.setup;

import android.content.Context;

import app.main.common.config.privacy.PrivacyFlags;
import base.keyboard.state.settings.packages.KeyboardConfigurer;

/**
 * Runs once the privacy dialog is answered: stats stay on only when the user agreed.
 */
public class AppInitializer {

    public static void start(Context context) {
        // Replaces the default-on stats switch with the answer; declining turns stats off.
        KeyboardConfigurer.setStatsEnabled(PrivacyFlags.userAgreed);
    }
}
