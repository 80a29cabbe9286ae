package base.keyboard.state;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.base.util.PackageUtil;
import base.common.util.AppInfoUtils;

/**
 * Tells how far the user is with the theme's keyboard: installed, enabled, selected.
 */
public class KeyboardState {
    private static KeyboardState instance;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized KeyboardState getInstance() {
        if (instance == null) {
            instance = new KeyboardState();
        }
        return instance;
    }

    /**
     * Nothing to keep: getInfo reads the state afresh on every call.
     */
    public void init(Context context) {
    }

    /**
     * Read afresh on every call from the package manager and the input method settings; never
     * null.
     */
    public KeyboardInfo getInfo(Context context) {
        // May be DEFAULT_PKG while not installed, which then gives status 1.
        String keyboardPackage = AppInfoUtils.getKeyboardPackage(context);
        int status;
        if (!PackageUtil.isInstalled(context, keyboardPackage)) {
            status = 1;
        } else if (!isListed(context, Settings.Secure.ENABLED_INPUT_METHODS, keyboardPackage)) {
            status = 2;
        } else if (!isListed(context, Settings.Secure.DEFAULT_INPUT_METHOD, keyboardPackage)) {
            status = 3;
        } else {
            status = 4;
        }
        return new KeyboardInfo(status);
    }

    /**
     * The settings hold input method ids "package/class", several joined by ':'.
     */
    private boolean isListed(Context context, String setting, String packageName) {
        // DEFAULT_INPUT_METHOD holds a single id, which the split handles the same way.
        String ids = Settings.Secure.getString(context.getContentResolver(), setting);
        if (TextUtils.isEmpty(ids)) {
            return false;
        }
        for (String id : ids.split(":")) {
            // The trailing slash keeps "com.example.keyboard.brand" from matching
            // "com.example.keyboard.brand.lite/...".
            if (id.startsWith(packageName + "/")) {
                return true;
            }
        }
        return false;
    }
}
