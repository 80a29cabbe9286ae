/*
 * Checks the status that KeyboardState reports for the keyboard. It is 1 with no keyboard, 2 once
 * the keyboard is installed, 3 once it is among the enabled input methods, and 4 once it is the
 * default. It also checks that AppInfoUtils picks the installed PKG_IKEY over the fallback
 * DEFAULT_PKG.
 */
package base.keyboard.state;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.provider.Settings;

import app.keyboard.core.config.pkg.KeyboardConfig;
import base.common.util.AppInfoUtils;

import com.bralerix.plugin.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardStateTest {

    private static int status() {
        return KeyboardState.getInstance().getInfo(Host.app()).getStatus();
    }

    @Test
    public void statusFollowsInstalledEnabledAndSelected() {
        ContentResolver settings = Host.app().getContentResolver();
        // Nothing is installed, so the status is 1 and the package falls back to DEFAULT_PKG.
        assertEquals(1, status());
        assertEquals(KeyboardConfig.DEFAULT_PKG, AppInfoUtils.getKeyboardPackage(Host.app()));

        Host.installPackage(KeyboardConfig.PKG_IKEY);
        assertEquals(KeyboardConfig.PKG_IKEY, AppInfoUtils.getKeyboardPackage(Host.app()));
        assertEquals(2, status());
        // ENABLED_INPUT_METHODS is a colon-separated list of package/class ids; the keyboard
        // counts as enabled when one entry belongs to its package.
        Settings.Secure.putString(settings, Settings.Secure.ENABLED_INPUT_METHODS,
                "com.other.ime/.Ime:" + KeyboardConfig.PKG_IKEY + "/.Ime");
        assertEquals(3, status());
        // DEFAULT_INPUT_METHOD holds the single selected id.
        Settings.Secure.putString(settings, Settings.Secure.DEFAULT_INPUT_METHOD, KeyboardConfig.PKG_IKEY + "/.Ime");
        assertEquals(4, status());
    }
}
