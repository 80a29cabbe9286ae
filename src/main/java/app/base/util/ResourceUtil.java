package app.base.util;

import android.content.Context;

public class ResourceUtil {

    /**
     * Looks a string resource up by its name; null when there is none.
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, so null means no such string.
        return id == 0 ? null : context.getString(id);
    }
}
