/** Stand-in for the SmartCross cross-promotion SDK (outside code, not rebuilt): SDK set-up. */
package com.smartcross.app;

import android.content.Context;

/**
 * SDK entry point. The stand-in's set-up only keeps the application context.
 */
public class SmartCross {
    private static Context appContext;

    private SmartCross() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
