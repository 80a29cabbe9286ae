/*
 * Sets up the splash promotion view for one keyboard package and keeps click and resume counts for
 * analytics. onCreate fills the view and attaches a page listener to both the view and the page,
 * plus a separate install listener. Both listeners call buildInstallStats, log the event and open
 * the store. onResume schedules the view's show and posts InstallCountRunnable to the worker
 * thread, and onPause cancels what is pending, so these two stay paired. The context and
 * keyboardPackage fields are package-private because the listeners read them.
 */
package app.install.splash;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.EventTracker;
import app.core.page.presenter.base.PageLifecycle;
import app.core.util.InstallStatsHelper;
import app.base.util.PackageUtil;
import lib.store.prefs.util.PrefsHelper;
import app.keyboard.core.config.pkg.KeyboardConfig;

import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;
import com.bralerix.plugin.view.PromotionView;

/**
 * Drives the splash install promotion page: picks logo and text by keyboard package, wires click
 * logging and counts resumes.
 */
public class SplashInstallPresenter implements PageLifecycle {

    private PromotionView promotionView;
    Context context;
    String keyboardPackage;

    public SplashInstallPresenter(PromotionView promotionView,Context context,String keyboardPackage){
        this.promotionView = promotionView;
        this.context = context;
        this.keyboardPackage = keyboardPackage;
    }

    @Override
    public void onCreate() {
       // One of the three branches below assigns both imgId and desc in every case, so the view
       // never gets an unset logo or text.
       int imgId;
       String desc;
        // Both KIKA packages share one logo and description; any unknown package falls through
        // to the generic emoji branch.
        if(KeyboardConfig.PKG_BRAND.equals(keyboardPackage) || KeyboardConfig.PKG_BRAND_ALT.equals(keyboardPackage)){
            imgId = R.drawable.ic_logo_kika_without_word;
            desc = context.getString(R.string.splash_install_theme_description_theme);
        }else if(KeyboardConfig.PKG_IKEY.equals(keyboardPackage)){
            imgId = R.drawable.ic_logo_ikey;
            desc = context.getString(R.string.splash_install_theme_description_theme_ikey);
        }else {
            imgId = R.drawable.ic_logo_pro;
            desc = context.getString(R.string.splash_install_theme_description_emoji);
        }
        promotionView.setRoundImageResource(imgId);
        promotionView.setInstallDescription(desc);

        SplashPageClickListener listener =new SplashPageClickListener(this);
        promotionView.setOnClickListener(listener);
        promotionView.setOnPageClickListener(listener);
        promotionView.setOnInstallListener(new SplashInstallClickListener(this));

        // 安装页面中关闭版块的显示
        promotionView.setApplyViewVisibility(false);
        promotionView.setAddToViewVisibility(false);
    }

    @Override
    public void onPause() {
        promotionView.cancelPending();
    }

    @Override
    public void onResume() {
        promotionView.scheduleShow();
        App.getWorkerHandler().post(new InstallCountRunnable(this));
    }

    @Override
    public void onDestroy() {
        // The notification is stopped only when the keyboard package is still not installed at
        // teardown.
        if (!PackageUtil.isInstalled(context, keyboardPackage)) {
            KeyboardInstallNotificationService.stopNotification();
        }
    }

    final EventTracker.EventExtras buildInstallStats() {
        // Every click from either listener comes through here, so the install-page visit is marked
        // before the counters are read.
        InstallStatsHelper.markInstallPage(keyboardPackage, context);
        EventTracker.EventExtras result = new EventTracker.EventExtras();
        SharedPreferences prefs = PrefsHelper.getPrefs(App.getAppContext());
        int resumeCount = prefs.getInt("install_page_count", 0);
        // The click count is raised before it is reported, so the event includes this click. With
        // 5 resumes and a stored 2, the event reports "5" and "3", and 3 is saved.
        int clickCount = prefs.getInt("install_page_click_install_count", 0) + 1;

        result.put("splash_install_resume_count", "" + resumeCount);
        result.put("splash_install_click_count", "" + clickCount);
        result.put("click_tab", promotionView.getCurrentTabName());

        // apply writes in the background, so the click on the UI thread does not wait for disk
        // I/O.
        prefs.edit().putInt("install_page_click_install_count", clickCount).apply();
        return result;
    }
}
