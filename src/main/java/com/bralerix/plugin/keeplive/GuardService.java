package com.bralerix.plugin.keeplive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service: sticky, so the system restarts the app's process after killing it.
 */
public class GuardService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, GuardService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returned on every start; after a kill the system recreates the service with a null
        // intent, which is ignored here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
