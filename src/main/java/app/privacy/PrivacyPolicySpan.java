/*
 * Makes the policy words in the dialog text tappable. A tap logs the click and opens the policy
 * page through a view intent.
 */
package app.privacy;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

final class PrivacyPolicySpan extends ClickableSpan {
    final Activity activity;
    PrivacyPolicySpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        PrivacyDialogs.openPrivacyClause(activity);
    }
}
