/*
 * Binds a cross-promotion push message to a PushView and reports its analytics. onCreate makes the
 * install and description areas visible, loads the message's icon, screenshot and description into
 * the view, attaches one PushClickListener to both the whole view and the install button, and logs
 * a show event. That listener reads the package-private context, msg and source fields and calls
 * reportClick, so a tap on either target is routed and logged the same way. Pause and resume are
 * passed on to the view.
 */
package app.install.push;

import android.content.Context;

import app.analytics.EventTracker;
import base.common.analytics.AnalyticsLogger;
import app.core.page.presenter.base.PageLifecycle;

import com.bralerix.plugin.view.PushView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

public class PushViewPresenter implements PageLifecycle {

    Context context;
    PushMsgContentSmartCrossList msg;
    String source;
    private PushView view;

    public PushViewPresenter(Context context, PushView view, PushMsgContentSmartCrossList msg, String source){
        this.context = context;
        this.view = view;
        this.msg = msg;
        this.source = source;
    }

    @Override
    public void onCreate() {
       view.setInstallViewVisibility(true);
       view.setDescViewVisibility(true);

       view.setRoundImageUrl(msg.getIcon());
       view.setImpressionImageUrl(msg.getImpression_screenshot_url());
       view.setInstallDescription(msg.getDescription());
       PushClickListener listener = new PushClickListener(this);
       view.setOnClickListener(listener);
       view.setOnInstallListener(listener);
       reportShow();
    }

    @Override
    public void onPause() {
        view.pause();
    }

    @Override
    public void onResume() {
        view.resume();
    }

    @Override
    public void onDestroy() {

    }
    /**
     * Click events carry the push id and the title, and String.valueOf turns a null title into the
     * text "null" instead of failing.
     */
    final void reportClick() {
        EventTracker.EventExtras stats = new EventTracker.EventExtras();
        stats.put("push_id", String.valueOf(msg.getSmart_cross_id()));
        stats.put("app", String.valueOf(msg.getTitle()));
        stats.put("scenario", "keyboard_install");
        AnalyticsLogger.logTechEvent(context, "push", "click", "tech", stats);
    }

    private void reportShow() {
        EventTracker.EventExtras show = new EventTracker.EventExtras();
        show.put("scenario", "keyboard_install");
        show.put("push_id", String.valueOf(msg.getSmart_cross_id()));
        AnalyticsLogger.logTechEvent(context, "push", "show", "tech", show);
    }
}
