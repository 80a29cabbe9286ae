package app.base.util;

import android.view.View;

import androidx.fragment.app.Fragment;

public class BackgroundUtils {

    /**
     * Sets the fragment's page background from a drawable resource.
     */
    public static void setBackground(Fragment fragment, int resId, View view) {
        // Replaces the view's current background; a resId of 0 clears it.
        view.setBackgroundResource(resId);
    }
}
