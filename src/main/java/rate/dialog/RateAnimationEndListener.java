/*
 * Runs after the dialog's fade-out and switches it from the star page to the feedback page by
 * hiding the stars and changing the title and button text, then fades it back in.
 */
package rate.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ikeyboard.emoji.diwali.R;

class RateAnimationEndListener extends AnimatorListenerAdapter {

    final RateClickListener clickHandler;

    RateAnimationEndListener(RateClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the stars are gone, the next OK click takes the feedback branch in
        // RateClickListener.
        clickHandler.rateDialog.ratingStarLayout.setVisibility(View.GONE);

        clickHandler.rateDialog.titleView.setText(R.string.rate_feedback_title);
        clickHandler.rateDialog.okButton.setText(R.string.rate_feedback_btn);

        // Fades back in over the same 100 ms as the fade-out, without this listener.
        clickHandler.rateDialog.rootLayout.animate().setListener(null).alpha(1f).setDuration(100).start();
    }
}
