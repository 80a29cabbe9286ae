/*
 * Logs a back-key dismissal when the back key is released, and returns false so the dialog's own
 * back handling still cancels it.
 */
package rate.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RateKeyListener implements DialogInterface.OnKeyListener {

    final RateDialog rateDialog;

    RateKeyListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                rateDialog.trackBackDismiss();
            }
        }
        return false;
    }
}
