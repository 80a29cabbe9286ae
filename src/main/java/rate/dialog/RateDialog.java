/*
 * Builds and shows a five-star rating dialog and holds the state its listeners share: the views,
 * the current rating and where the user was sent. showIfNeeded shows it only when the rated flag
 * is unset and the network is connected, then sets the flag at once, so later calls return false
 * while the flag stays set. Clicks go to RateClickListener, which moves from the star page to the
 * feedback page or to the store. RateKeyListener and RateCancelListener log back presses and
 * cancels.
 */
package rate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.EventTracker;
import app.base.util.NetworkUtils;
import lib.store.prefs.util.PrefsHelper;
import base.common.analytics.AnalyticsLogger;

import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.manager.App;

public class RateDialog {

    private SharedPreferences preferences;

    Dialog dialog;
    View ratingStarLayout;
    View rootLayout;
    TextView okButton;
    TextView titleView;

    private ImageView[] stars;
    /**
     * Number of selected stars, kept between 0 and the star count by setRating.
     */
    int rating;
    /**
     * Set to "gp" when the store is opened or to "email" when feedback is sent, and unset before
     * either happens.
     */
    String source;

    public RateDialog(Context context) {
        preferences = PrefsHelper.getPrefs(context);
    }

    private void showDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        // Dismisses any earlier dialog so that only the latest one stays open.
        if (dialog != null)
            dialog.dismiss();
        dialog = createDialog(context);
        // Outside touches don't cancel the dialog, but the back key still does and reaches
        // RateCancelListener.
        dialog.setCanceledOnTouchOutside(false);
        if (onDismissListener != null)
            dialog.setOnDismissListener(onDismissListener);
        dialog.setOnCancelListener(new RateCancelListener(this));
        dialog.show();
    }

    final EventTracker.EventExtras createStarParams() {
        EventTracker.EventExtras eventExtras = new EventTracker.EventExtras();
        eventExtras.put("star", String.valueOf(rating));
        return eventExtras;
    }

    /**
     * Opens a mail app from the application context, which needs FLAG_ACTIVITY_NEW_TASK; when no
     * app handles the intent, a toast is shown instead.
     */
    final void sendFeedbackEmail() {
        try {
            source = "email";
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            App.getAppContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(App.getAppContext(), "There is no email client in your app!", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveRatedFlag() {
        preferences.edit().putBoolean("com.kikatech.theme.shared.preference.key.RATE", true).apply();
    }

    final void trackBackDismiss() {
        EventTracker.EventExtras dismissBackParam = new EventTracker.EventExtras();
        // Reports which page was open: the star page while the star layout is visible, otherwise
        // the feedback page.
        dismissBackParam.put("back_dialog", ratingStarLayout.getVisibility() == View.VISIBLE ? "rate" : "feedback");
        AnalyticsLogger.logEvent(App.getAppContext(), "theme_rate_dialog", "close_back_click", dismissBackParam);
        EventTracker.EventExtras params = new EventTracker.EventExtras();
        params.put("source", source);
        AnalyticsLogger.logEvent(App.getAppContext(), "theme_rate_dialog", "show", params);
    }

    final void trackStarClick() {
        EventTracker.EventExtras eventExtras = createStarParams();
        AnalyticsLogger.logEvent(App.getAppContext(), "theme_rate_dialog", "star_click", eventExtras);
    }

    public static boolean isRateNeeded(Context context) {
        SharedPreferences preferences = PrefsHelper.getPrefs(context);
        // Same check as canShow, usable without an instance.
        return !preferences.getBoolean("com.kikatech.theme.shared.preference.key.RATE", false) && NetworkUtils.isConnected(App.getAppContext());
    }

    public boolean showIfNeeded(Context context, DialogInterface.OnDismissListener dismissListener) {
        if (canShow()) {
            showDialog(context, dismissListener);
            // Saved right after showing rather than after rating, so the dialog is not offered
            // again even if it is dismissed.
            saveRatedFlag();
            AnalyticsLogger.logPlainEvent(context, "theme_rate_dialog", "rate_dialog_show");
            return true;
        } else {
            return false;
        }
    }

    private Dialog createDialog(Context context) {
        // Assigns the field directly as well, and showDialog stores the returned value again.
        dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide_install, null);
        dialog.setContentView(view);
        dialog.setOnKeyListener(new RateKeyListener(this));
        rootLayout = view.findViewById(R.id.root_layout);
        titleView = view.findViewById(R.id.rate_title);
        ratingStarLayout = view.findViewById(R.id.rating_star_layout);
        okButton = view.findViewById(R.id.btn_ok);
        stars = new ImageView[5];
        stars[0] = view.findViewById(R.id.rating_star1);
        stars[1] = view.findViewById(R.id.rating_star2);
        stars[2] = view.findViewById(R.id.rating_star3);
        stars[3] = view.findViewById(R.id.rating_star4);
        stars[4] = view.findViewById(R.id.rating_star5);
        View.OnClickListener clickListener = createClickListener();
        okButton.setOnClickListener(clickListener);
        view.findViewById(R.id.ic_delete).setOnClickListener(clickListener);
        for (ImageView star : stars) {
            star.setOnClickListener(clickListener);
        }
        // Starts with no stars selected, which also keeps OK disabled until a star is tapped.
        setRating(0);
        return dialog;
    }

    private boolean canShow() {
        return !preferences.getBoolean("com.kikatech.theme.shared.preference.key.RATE", false) && NetworkUtils.isConnected(App.getAppContext());
    }

    void setRating(int rateScore) {
        if (okButton != null) {
            // Checked before clamping; a positive input stays positive after clamping, so this
            // matches the stored rating.
            okButton.setEnabled(rateScore > 0);
        }
        if (stars == null || stars.length == 0) {
            return;
        }
        // keep the score within the number of stars
        int numStars = stars.length;
        // For example, setRating(7) stores 5 and selects all stars, and setRating(-2) stores 0 and
        // selects none.
        if (rateScore < 0) {
            rateScore = 0;
        } else if (rateScore > numStars) {
            rateScore = numStars;
        }
        for (int i = 0; i < numStars; i++) {
            // Stars below the score are selected, so a score of 3 selects indexes 0 to 2.
            stars[i].setSelected(i < rateScore);
        }
        rating = rateScore;
    }

    private View.OnClickListener createClickListener() {
        return new RateClickListener(this);
    }
}
