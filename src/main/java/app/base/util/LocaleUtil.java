/*
 * Reads the language code from the locale in the context's current configuration.
 */
package app.base.util;

import android.content.Context;

public class LocaleUtil {

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
