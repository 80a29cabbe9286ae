/*
 * Runs the main screen. On creation it either shows a push presenter built from a push intent, or
 * inflates a promotion view whose logo is chosen from the keyboard package extra. It then starts
 * the notification service and, if flags allow, a guard service. On resume it chooses between
 * showing a splash ad, forwarding to SplashActivity, returning early for a pending promotion, or
 * scheduling a delayed splash. That choice uses the shared fields adShowing, pendingCheck,
 * installDone and promoState. showInstallDialog either opens an install-guide dialog, held only
 * weakly, or starts the ad controller. dismissInstallDialog closes that dialog and logs why.
 */
package com.bralerix.plugin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import base.common.analytics.AnalyticsLogger;
import base.keyboard.state.KeyboardInfo;
import base.keyboard.state.KeyboardState;
import app.keyboard.core.config.pkg.KeyboardConfig;
import app.ads.config.AdFlags;
import app.ads.admob.AdPlacement;
import app.install.push.PushViewPresenter;
import app.privacy.PrivacyDialogs;
import ad.launch.BaseAdLauncher;
import rate.dialog.RateDialog;
import app.analytics.EventTracker;
import lib.store.prefs.util.PrefsHelper;
import com.ikeyboard.emoji.diwali.R;
import com.bralerix.plugin.keeplive.GuardService;
import com.bralerix.plugin.manager.AdFactory;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.GsonHolder;
import com.bralerix.plugin.manager.InstallGuideManager;
import com.bralerix.plugin.service.ActiveNotificationService;
import com.bralerix.plugin.view.PromotionView;
import com.bralerix.plugin.view.PushView;
import com.bralerix.plugin.view.promotion.PromotionActionListener;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import java.lang.ref.WeakReference;

@PageMeta.PageTracked(value = "page_main")
public class MainActivity extends BaseActivity
        implements PromotionActionListener {
    /**
     * Created in initAdController and null until then, which lets onResume and onPostResume skip
     * their promoState checks.
     */
    private BaseAdLauncher adController;
    /**
     * Set only when a push intent of the matching open type has been handled; while set, pause and
     * resume go to it instead of promotionView.
     */
    private PushViewPresenter pushHandler;
    /**
     * Inflated in onCreate only when no push presenter was created there, so every use checks for
     * null.
     */
    PromotionView promotionView;
    /**
     * Result of adController.launch; 142 and 144 count as pending and become 146 once onClose has
     * been called.
     */
    private int promoState;
    /**
     * While true, onResume does not try a splash ad: it resets the flag to false and only
     * schedules the splash.
     */
    private boolean adShowing = false;
    /**
     * Set once the rate dialog is shown; after that onResume no longer restarts the promotion view
     * or the push presenter.
     */
    boolean installDone = false;
    /**
     * Weak reference so the dialog does not keep the activity alive; cleared after a dismissal so
     * the dismiss event is logged once per dialog.
     */
    private WeakReference<Dialog> installDialog = null;
    /**
     * Armed by resetAdState and cleared by onResume, so the splash-ad branch there runs for one
     * resume per push.
     */
    private boolean pendingCheck = false;

    /**
     * Acts only when push ads are enabled and the install guide is not due. It clears adShowing
     * and arms pendingCheck, so the next onResume calls showSplashAd instead of following the
     * normal splash path.
     */
    private void resetAdState() {
        if (AdFlags.pushAdEnabled) {
            if (!InstallGuideManager.getInstance()
                    .shouldShowGuide(App.getAppContext())) {
                adShowing = false;
                pendingCheck = true;
            }
        }
    }

    /**
     * Any earlier dialog is closed first with an empty reason, so only one dialog is tracked. When
     * the guide dialog was shown before and the keyboard status is 1, this builds a new dialog and
     * returns without starting ads; an exception from creating it is ignored. Otherwise it starts
     * the ad controller and logs the click.
     */
    final void showInstallDialog() {
        dismissInstallDialog("");
        // getInfo may return null here, so the status is read only after the null check.
        KeyboardInfo info = KeyboardState.getInstance().getInfo(this);
        if (InstallGuideManager.getInstance().isDialogShown() && info != null && info.getStatus() == 1) {
            InstallationConfirmedListener confirm = new InstallationConfirmedListener(this);
            InstallDismissedByCanceledListener cancel = new InstallDismissedByCanceledListener(this);
            InstallDismissedByBackListener back = new InstallDismissedByBackListener(this);
            try {
                Dialog dialog = InstallGuideManager.getInstance().createInstallDialog(this, back, null, null, confirm, cancel, R.string.tap_to_install_kika);
                installDialog = new WeakReference<>(dialog);
            } catch (Exception e) {
            }
            return;
        }
        initAdController();
        AnalyticsLogger.logClickEvent(App.getAppContext(), "active_click", "item_button");
    }

    private void bindPromotionListeners() {
        if (promotionView != null) {
            promotionView.setOnApplyListener(new ApplyListener(this));
            promotionView.setOnAddToListener(new AddToListener(this));
        }
    }

    /**
     * The splash task runs 200 ms later instead of inside the current lifecycle call.
     */
    final void scheduleSplash() {
        postDelayed(new SplashTask(this), 200L);
    }

    /**
     * Clears activities above it and finishes this one, so the main screen closes as the splash
     * starts.
     */
    private void openSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 101);
        finish();
    }

    @Override
    protected void hideAddToView() {
        if (promotionView != null) {
            promotionView.setAddToViewVisibility(false);
        }
    }

    @Override
    protected void showAddToView() {
        if (promotionView != null) {
            promotionView.setAddToViewVisibility(true);
        }
    }

    /**
     * launch returns the state stored in promoState. When the noAd preference is true, a pending
     * state is closed here at once instead of waiting for onPostResume.
     */
    public void initAdController() {
        adController = AdFactory.create(null);
        promoState = adController.launch(this);
        ActiveNotificationService.setForeground(true);
        if (PrefsHelper.getBoolean(this, "noAd", false) && adController != null) {
            // A pending promotion (142 / 144) opens the check-out page once and is marked as 146
            if (promoState == 142 || promoState == 144) {
                adController.onClose();
                promoState = 146;
            }
        }
    }

    /**
     * Request 102 with result 2 marks adShowing and installDone, and cancels pending promotion
     * work, but only if the rate dialog actually appears. Request 2001 with result 0 logs any
     * validation error carried by the returned intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == 2) {
            RateDialog dialog = new RateDialog(getApplicationContext());
            if (dialog.showIfNeeded(this, new RateDismissListener(this))) {
                adShowing = true;
                installDone = true;
                if (promotionView != null) {
                    promotionView.cancelPending();
                }
            }
        } else if (requestCode == 2001 && resultCode == 0) {
            if (data != null) {
                String validationError = data.getStringExtra("validation_error");
                if (validationError != null) {
                    Log.e("AddStickerPackActivity", "Validation failed:".concat(String.valueOf(validationError)));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsLogger.logAction(getApplicationContext(), "back_click");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);

        Intent intent = getIntent();
        // Returns true only when the push presenter was created now; in that case the promotion
        // stub stays uninflated.
        if (!handlePushIntent(intent)) {
            ViewStub stub = findViewById(R.id.promotionViewStub);
            promotionView = (PromotionView) stub.inflate();
            promotionView.setInstallViewVisibility(false);
            promotionView.setAddToViewVisibility(true);
            promotionView.setApplyViewVisibility(true);
            promotionView.setDescViewVisibility(false);
            // A missing or empty extra falls back to the default package, which then goes through
            // the same logo checks.
            String keyboardPackage = intent.getStringExtra("EXTRA_PKGNAME");
            if (TextUtils.isEmpty(keyboardPackage)) {
                keyboardPackage = KeyboardConfig.DEFAULT_PKG;
            }
            // Either brand package constant selects the logo without text, the other package
            // constant selects its own logo, and any other package keeps ic_logo_pro.
            int imgRes = R.drawable.ic_logo_pro;
            if (KeyboardConfig.PKG_BRAND.equals(keyboardPackage)
                    || KeyboardConfig.PKG_BRAND_ALT.equals(keyboardPackage)) {
                imgRes = R.drawable.ic_logo_kika_without_word;
            } else if (KeyboardConfig.PKG_IKEY.equals(keyboardPackage)) {
                imgRes = R.drawable.ic_logo_ikey;
            }
            promotionView.setRoundImageResource(imgRes);
            bindPromotionListeners();
        }
        // A SecurityException from starting the service is printed and ignored, so the rest of
        // onCreate still runs.
        try {
            ActiveNotificationService.start();
        } catch (SecurityException securityEx) {
            securityEx.printStackTrace();
        }
        // The guard service starts only when keep-alive is enabled and not blocked.
        if (!AdFlags.keepAliveBlocked && AdFlags.keepAliveEnabled) {
            GuardService.start(getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, recording activity_destroy when a dialog was still up.
        dismissInstallDialog("activity_destroy");
        if (pushHandler != null) {
            pushHandler.onDestroy();
        }
    }

    /**
     * A push delivered to a running instance can inflate the push view now; an existing promotion
     * view has its pending work cancelled.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    @Override
    protected void onPause() {
        // Only one view is paused, and the push presenter takes precedence.
        super.onPause();
        if (pushHandler != null) {
            pushHandler.onPause();
        } else if (promotionView != null) {
            promotionView.cancelPending();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Outside native theme mode the interstitial placement is shown here; in that mode
        // onPostResume preloads a native ad instead.
        if (!AdFlags.nativeThemeMode) {
            AdManager.getInstance().showAd(AdPlacement.Ins_active.ordinal(), null);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (adController != null) {
            // A pending promotion opens the check-out page once and moves to 146, so repeated
            // resumes do not open it again.
            if (promoState == 142 || promoState == 144) {
                adController.onClose();
                promoState = 146;
            }
        }
        if (AdFlags.nativeThemeMode) {
            AdManager.getInstance().preloadNativeAd(this,
                    AdPlacement.Native_Theme_Apply.ordinal(), new ThemeApplyCallback(this));
        }
        // onResume may already have called finish, for example through openSplash, and then the
        // shown flag is not written.
        if (!isFinishing()) {
            PrefsHelper.putBoolean(this, "KEY_MAIN_PAGED_SHOWED", true);
        }
        PrivacyDialogs.showPrivacyDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once installDone is set, neither the promotion view nor the push presenter is resumed
        // again.
        if (!installDone) {
            if (pushHandler == null) {
                if (promotionView != null) {
                    promotionView.scheduleShow();
                }
            } else {
                pushHandler.onResume();
            }
        }

        KeyboardInfo info = KeyboardState.getInstance().getInfo(getApplicationContext());
        int status = info.getStatus();
        // Status 4 closes the install dialog with reason keyboard_activate and clears the guide's
        // show history.
        if (status == 4) {
            dismissInstallDialog("keyboard_activate");
            InstallGuideManager.getInstance().clearShowHistory(this);
        }
        boolean installShow = InstallGuideManager.getInstance().shouldShowGuide(this);

        // Branches are tried in order: an armed push check first, then SplashActivity when the
        // guide is due and the status is 1, then the normal ad flow.
        if (AdFlags.pushAdEnabled && pendingCheck) {
            if (!PrefsHelper.getBoolean(this, "noAd", false)) {
                adShowing = AdManager.getInstance().showSplashAd(null, true);
            }
        } else if (installShow && status == 1) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // With a pending promotion state the method clears pendingCheck and returns before any
            // splash ad is tried.
            if (adController != null) {
                if (promoState == 142 || promoState == 144) {
                    pendingCheck = false;
                    return;
                }
            }

            if (!adShowing && !PrefsHelper.getBoolean(this, "noAd", false)) {
                // A ready ad is shown now. Otherwise, once a first show is done, the launch intent
                // decides: with skip_splash missing or false, skipSplash is true and openSplash
                // runs at once; with skip_splash true, the delayed splash is scheduled. With no
                // first show yet, the delayed splash is scheduled as well.
                if (AdManager.getInstance().isAdReady()) {
                    adShowing = AdManager.getInstance().showSplashAdInternal(null, true);
                } else if (AdManager.getInstance().isFirstShowDone()) {
                    Intent launchIntent = getIntent();
                    boolean skipSplash = true;
                    if (launchIntent != null) {
                        skipSplash = !launchIntent.getBooleanExtra("skip_splash", false);
                    }
                    if (skipSplash) {
                        openSplash();
                        return;
                    }
                    scheduleSplash();
                } else {
                    scheduleSplash();
                }
            } else {
                adShowing = false;
                scheduleSplash();
            }
        }
        // Reached by every branch except the two early returns.
        pendingCheck = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        logThemeReset();
    }

    public void logThemeReset() {
        AnalyticsLogger.logAction(this, "theme_reset");
    }


    /**
     * Does nothing when no dialog is tracked or the dialog has been collected. Otherwise it
     * dismisses the dialog, forgets it and logs a dismiss event with the reason and, when the
     * application context exists, the package name.
     */
    void dismissInstallDialog(String reason) {
        if (installDialog != null && installDialog.get() != null) {
            installDialog.get().dismiss();
            installDialog = null;

            EventTracker.EventExtras extras = new EventTracker.EventExtras();
            extras.put("dismiss_reason", reason);

            if (App.getAppContext() != null) {
                extras.put("pkgName", App.getAppContext().getPackageName());
            }

            AnalyticsLogger.logEventExtras(App.getAppContext(),
                    "store_page_guide_install_dialog", "dismiss", extras);
        }
    }

    /**
     * For the matching open type, adShowing takes the showAlert extra (default true) and the data
     * extra is parsed as JSON. The push view is inflated only for the first such intent; later
     * intents only re-run resetAdState. A local-push flag alone also re-runs resetAdState. Returns
     * true only when the presenter was created in this call.
     */
    private boolean handlePushIntent(Intent intent) {
        boolean handled = false;
        if (intent != null) {
            String openType = intent.getStringExtra("openType");
            boolean isLocalPush = intent.getBooleanExtra("IS_LOCAL_PUSH", false);

            if (!TextUtils.isEmpty(openType) && "SmartCross".equals(openType)) {
                adShowing = intent.getBooleanExtra("showAlert", true);

                String content = intent.getStringExtra("data");
                PushMsgContentSmartCrossList smartCrossList = GsonHolder.getInstance().getGson()
                        .fromJson(content, PushMsgContentSmartCrossList.class);

                if (pushHandler == null) {
                    PushView pushView = (PushView) ((ViewStub) findViewById(R.id.pushViewStub)).inflate();
                    pushHandler = new PushViewPresenter(getApplicationContext(),
                            pushView, smartCrossList, "keyboard_install_push");
                    pushHandler.onCreate();

                    if (promotionView != null) {
                        promotionView.cancelPending();
                    }
                    handled = true;
                }
                resetAdState();
            } else if (isLocalPush) {
                resetAdState();
            }
        }
        return handled;
    }

}
