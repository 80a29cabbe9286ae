/*
 * Handles every click in the rate dialog: star taps set and log the rating, the close icon
 * dismisses the dialog and logs it, and the OK button acts according to the page. On the star page
 * a 5-star rating opens the store and lower ratings fade into the feedback page. On the feedback
 * page OK sends the feedback email.
 */
package rate.dialog;

import android.view.View;

import core.util.helper.StoreUtils;
import base.common.analytics.AnalyticsLogger;

import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.manager.App;

class RateClickListener implements View.OnClickListener {

    final RateDialog rateDialog;

    RateClickListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // The star layout is visible only on the first page, because
                // RateAnimationEndListener hides it.
                if (rateDialog.ratingStarLayout.getVisibility() == View.VISIBLE) {
                    if (rateDialog.rating == 5) {
                        if (rateDialog.dialog != null) {
                            rateDialog.dialog.dismiss();
                        }
                        // Recorded so that trackBackDismiss can report it as the source.
                        rateDialog.source = "gp";
                        StoreUtils.openStore(App.getAppContext(), App.getAppContext().getPackageName(), "theme_rate");
                    } else {
                        // Covers ratings 1 to 4, because setRating keeps OK disabled at 0 and star
                        // taps only set 1 to 5.
                        rateDialog.rootLayout.animate().alpha(0f).setDuration(100).setListener(
                                new RateAnimationEndListener(this)).start();
                    }
                    // Logged on both star-page branches, with the chosen star count.
                    AnalyticsLogger.logEvent(App.getAppContext(), "theme_rate_dialog",
                            "star_btn_click", rateDialog.createStarParams());
                } else {
                    if (rateDialog.dialog != null) {
                        rateDialog.dialog.dismiss();
                    }
                    rateDialog.sendFeedbackEmail();
                    AnalyticsLogger.logEvent(App.getAppContext(), "theme_rate_dialog",
                            "feedback_btn_click", rateDialog.createStarParams());
                }
                break;
            // Each star sets the rating to its position; for example, the third star selects stars
            // one to three and enables OK.
            case R.id.rating_star1:
                rateDialog.setRating(1);
                rateDialog.trackStarClick();
                break;
            case R.id.rating_star2:
                rateDialog.setRating(2);
                rateDialog.trackStarClick();
                break;
            case R.id.rating_star3:
                rateDialog.setRating(3);
                rateDialog.trackStarClick();
                break;
            case R.id.rating_star4:
                rateDialog.setRating(4);
                rateDialog.trackStarClick();
                break;
            case R.id.rating_star5:
                rateDialog.setRating(5);
                rateDialog.trackStarClick();
                break;
            case R.id.ic_delete:
                if (rateDialog.dialog != null) {
                    rateDialog.dialog.dismiss();
                }
                rateDialog.trackBackDismiss();
                break;
            default:
                break;
        }
    }
}
