/*
 * Launches the stored ad request directly through LaunchHelper and returns 143; onClose does
 * nothing here and is the hook that subclasses override.
 */
package ad.launch;

import android.app.Activity;

import app.ads.base.AdMarker;
import core.content.model.AdRequest;
import core.content.model.action.launch.LaunchHelper;

public class BaseAdLauncher implements AdMarker {
    protected AdRequest adRequest;

    public BaseAdLauncher(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public int launch(Activity activity) {
        LaunchHelper.launch(activity, adRequest);
        return 143;
    }

    public void onClose() {
    }
}
