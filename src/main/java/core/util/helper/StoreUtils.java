package core.util.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreUtils {

    /**
     * Opens the package's store page in the store app, or in the browser when there is no store
     * app; source names the page that sent the user there.
     */
    public static void openStore(Context context, String packageName, String source) {
        // The %3D is an encoded '=', so the store reads one referrer value, utm_source=source;
        // packageName and source go in as given.
        String query = "?id=" + packageName + "&referrer=utm_source%3D" + source;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query));
        // A null result means no installed app handles market: links, so the same query goes to
        // the store's web page instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details" + query));
        }
        // Needed because context may be an application context, which can start an activity only
        // in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
