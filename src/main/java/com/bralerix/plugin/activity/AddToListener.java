/*
 * Builds WhatsApp's enable-sticker-pack intent from the provider's pack id and authority plus the
 * app name, then starts it for a result.
 */
package com.bralerix.plugin.activity;

import android.content.Intent;
import android.view.View;

import com.bralerix.plugin.StickerContentProvider;
import com.ikeyboard.emoji.diwali.R;

/**
 * "Add to WhatsApp": asks WhatsApp to enable this app's sticker pack; the result comes back as
 * request 2001.
 */
class AddToListener implements View.OnClickListener {
    static final String ACTION_ENABLE_STICKER_PACK = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";

    final MainActivity activity;

    AddToListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ACTION_ENABLE_STICKER_PACK);
        intent.putExtra("sticker_pack_id", StickerContentProvider.PACK_ID);
        // Uses the same authority helper as the provider, so WhatsApp queries the URIs this app
        // registered.
        intent.putExtra("sticker_pack_authority", StickerContentProvider.authority(activity));
        intent.putExtra("sticker_pack_name", activity.getString(R.string.app_name));
        // Request code 2001 tells this result apart in the activity's onActivityResult.
        activity.startActivityForResult(intent, 2001);
    }
}
