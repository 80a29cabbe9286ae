/*
 * Routes a tap on the push view through PushRouter with the presenter's context, message and
 * source, then logs the click.
 */
package app.install.push;

import android.view.View;

import com.smartcross.app.PushRouter;

class PushClickListener implements View.OnClickListener {
    final PushViewPresenter presenter;

    PushClickListener(PushViewPresenter p) {
        presenter = p;
    }

    @Override
    public void onClick(View v) {
        PushRouter.handleClick(presenter.context, presenter.msg, presenter.source);
        presenter.reportClick();
    }
}
