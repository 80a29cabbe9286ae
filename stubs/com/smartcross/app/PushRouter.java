/** Stand-in for the SmartCross cross-promotion SDK (outside code, not rebuilt): push click routing. */
package com.smartcross.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.smartcross.app.model.PushMsgContentSmartCrossList;

/**
 * Opens the link of a clicked cross-promotion push.
 */
public class PushRouter {

    private PushRouter() {
    }

    /**
     * Opens the message's link in a new task. Does nothing when the message is null, its link is
     * empty, or no activity can open it. The source is not used by the stand-in.
     */
    public static void handleClick(Context context, PushMsgContentSmartCrossList msg, String source) {
        if (msg == null || TextUtils.isEmpty(msg.getLink())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getLink()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing can open the link; the click is dropped.
        }
    }
}
