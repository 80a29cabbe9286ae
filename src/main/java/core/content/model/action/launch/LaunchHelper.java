package core.content.model.action.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import core.content.model.AdRequest;

public class LaunchHelper {
    public static final String ACTION_APPLY_THEME = "com.example.keyboard.action.APPLY_THEME";
    public static final String EXTRA_THEME_PACKAGE = "theme_package";

    /**
     * Sends this theme to the keyboard: a broadcast to the request's package naming this app.
     */
    public static void launch(Activity activity, AdRequest request) {
        Intent intent = new Intent(ACTION_APPLY_THEME);
        // Addressed to that one package, so no other app receives the broadcast.
        intent.setPackage(request.getKey());
        intent.putExtra(EXTRA_THEME_PACKAGE, activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    /**
     * Opens the package's launcher page when it is installed.
     */
    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package has no launcher page or is not installed; then nothing starts.
        if (intent != null) {
            // Needed when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
