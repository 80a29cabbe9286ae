/*
 * Looks up keyboard packages and version codes through the package manager. One package list
 * decides both which keyboard is preferred and which packages count as keyboards.
 */
package base.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.base.util.PackageUtil;
import app.keyboard.core.config.pkg.KeyboardConfig;

public class AppInfoUtils {
    /**
     * Order is priority: getKeyboardPackage returns the first installed entry, so a brand keyboard
     * wins over the default one.
     */
    private static final String[] KEYBOARD_PACKAGES = {
            KeyboardConfig.PKG_BRAND, KeyboardConfig.PKG_BRAND_ALT,
            KeyboardConfig.PKG_IKEY, KeyboardConfig.DEFAULT_PKG,
    };

    /**
     * The first installed keyboard package, else the default one.
     */
    public static String getKeyboardPackage(Context context) {
        for (String packageName : KEYBOARD_PACKAGES) {
            if (PackageUtil.isInstalled(context, packageName)) {
                return packageName;
            }
        }
        // So the result is never null, even when no keyboard is installed.
        return KeyboardConfig.DEFAULT_PKG;
    }

    public static boolean isKeyboardPackage(String packageName) {
        for (String keyboardPackage : KEYBOARD_PACKAGES) {
            // Calling equals on the list entry means a null packageName gives false instead of
            // throwing.
            if (keyboardPackage.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static int getVersionCode(Context context) {
        return getPackageVersionCode(context, context.getPackageName());
    }

    /**
     * 0 when the package is not installed.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
