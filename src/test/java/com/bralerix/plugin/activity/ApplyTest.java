/*
 * Drives MainActivity's apply flow and the rating dialog that can follow it. Each test opens
 * MainActivity with skip_splash, clicks applyTV and checks the outcome. Without a keyboard, an
 * install dialog appears whose Get button opens the store. With a keyboard, a theme broadcast is
 * sent and CheckOutActivity is started under request code 102, possibly after a cached native ad
 * screen. CheckOutActivity's result code 2 fed back into onActivityResult shows the rating dialog
 * once, and the star choice leads to this app's store page or to a feedback email.
 */
package com.bralerix.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import app.ads.admob.AdPlacement;
import app.keyboard.core.config.pkg.KeyboardConfig;
import core.content.model.action.launch.LaunchHelper;
import lib.store.prefs.util.PrefsHelper;
import rate.dialog.RateDialog;

import com.bralerix.plugin.Host;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.InstallGuideManager;
import com.ikeyboard.emoji.diwali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    private final Host host = new Host();

    /**
     * Builds MainActivity with skip_splash so it opens directly, takes it through setup, then
     * calls Host.idle(100) before the test acts on the page.
     */
    private ActivityController<MainActivity> startMain() {
        Intent intent = new Intent(Host.app(), MainActivity.class).putExtra("skip_splash", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Host.idle(100);
        return main;
    }

    /**
     * Takes the next activity the given activity started and fails unless it carries requestCode;
     * Robolectric records a plain startActivity with -1, which the ad-screen test relies on.
     */
    private static Intent nextForResult(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /**
     * Clicks apply while no keyboard is set up and returns the dialog that appears, failing if it
     * is not showing.
     */
    private Dialog applyWithoutKeyboard(MainActivity main) {
        main.findViewById(R.id.applyTV).performClick();
        Host.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The main page once the install page was seen twice, so it is not forced again.
     */
    private ActivityController<MainActivity> startMainAfterTwoInstallPages() {
        InstallGuideManager guide = InstallGuideManager.getInstance();
        guide.recordShow(Host.app());
        guide.recordShow(Host.app());
        guide.setDialogShown(true);
        return startMain();
    }

    @Test
    public void applyWithoutKeyboardShowsInstallDialogWhoseGetOpensTheStore() {
        MainActivity main = startMainAfterTwoInstallPages().get();
        Dialog dialog = applyWithoutKeyboard(main);
        assertEquals(main.getString(R.string.tap_to_install_kika),
                ((TextView) dialog.findViewById(R.id.guide_install_text)).getText().toString());
        // Two recordShow calls plus this dialog make three shows, so the stored history is
        // expected to begin with 3 and a bar.
        assertTrue(PrefsHelper.getPrefs(main).getString("key_install_page_show_history", "").startsWith("3|"));

        dialog.findViewById(R.id.btn_get).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(Host.app()).getNextStartedActivity();
        // The store intent points at the default keyboard's package id.
        assertTrue(store.getDataString().contains("id=" + KeyboardConfig.DEFAULT_PKG));
        assertNotNull(Host.event("store_page_guide_install_dialog/dismiss", "dismiss_reason=get"));
        main.onDestroy();
        // Exactly one logged event names the dialog, the get dismissal, so destroying the activity
        // after the dialog closed logs no second dismissal.
        assertEquals(1, Host.events().stream().filter(e -> e.contains("store_page_guide_install_dialog")).count());
    }

    @Test
    public void keyboardSelectedMeanwhileClosesTheDialogAndClearsTheGuideOnResume() {
        ActivityController<MainActivity> main = startMainAfterTwoInstallPages();
        Dialog dialog = applyWithoutKeyboard(main.get());
        // Installing the keyboard and making it both enabled and default while the dialog is up
        // imitates the user setting it up meanwhile; the pause and resume below are what let the
        // page notice.
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        Settings.Secure.putString(main.get().getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS,
                KeyboardConfig.DEFAULT_PKG + "/.Ime");
        Settings.Secure.putString(main.get().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                KeyboardConfig.DEFAULT_PKG + "/.Ime");

        main.pause().resume();
        assertFalse(dialog.isShowing());
        assertNotNull(Host.event("store_page_guide_install_dialog/dismiss", "dismiss_reason=keyboard_activate"));
        // The history is expected to be reset to an empty string rather than removed, hence the
        // null default.
        assertEquals("", PrefsHelper.getPrefs(main.get()).getString("key_install_page_show_history", null));
    }

    @Test
    public void applyWithKeyboardAndNoAdSendsThemeAndOpensCheckOutAtOnce() {
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        MainActivity main = startMain().get();
        // Taking the cached theme-apply native ad leaves none, so the click goes straight to the
        // theme broadcast and CheckOutActivity.
        AdManager.getInstance().takeNativeAd(AdPlacement.Native_Theme_Apply.ordinal());

        main.findViewById(R.id.applyTV).performClick();
        assertNotNull(Host.event("click/active_click/item_button"));
        List<Intent> broadcasts = shadowOf(Host.app()).getBroadcastIntents();
        // The theme broadcast is the last one sent; it targets the keyboard package and names this
        // app's package as the theme.
        Intent theme = broadcasts.get(broadcasts.size() - 1);
        assertEquals(LaunchHelper.ACTION_APPLY_THEME, theme.getAction());
        assertEquals(KeyboardConfig.DEFAULT_PKG, theme.getPackage());
        assertEquals(main.getPackageName(), theme.getStringExtra(LaunchHelper.EXTRA_THEME_PACKAGE));
        assertEquals(CheckOutActivity.class.getName(), nextForResult(main, 102).getComponent().getClassName());
    }

    @Test
    public void cachedThemeAdShowsFirstAndCheckOutFollowsOnReturn() throws Exception {
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // Starting the main page is expected to have cached a theme-apply native ad already.
        assertTrue(AdManager.getInstance().hasNativeAd(AdPlacement.Native_Theme_Apply.ordinal()));

        main.findViewById(R.id.applyTV).performClick();
        Intent adScreen = nextForResult(main, -1);
        assertEquals(AdmobInterstitialActivity.class.getName(), adScreen.getComponent().getClassName());
        // CheckOutActivity must not be queued yet; it waits until the user comes back from the ad
        // screen.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        Activity ad = Robolectric.buildActivity(AdmobInterstitialActivity.class, adScreen).setup().get();
        // The ad screen shows the cached ad, whose title contains the theme-apply ad unit id
        // string.
        assertTrue(((TextView) ad.findViewById(R.id.nativeAdTitle)).getText().toString()
                .contains(main.getString(R.string.admob_native_id_theme_apply)));

        // Returning from the ad screen, the stop, restart and resume cycle starts CheckOutActivity
        // with 102. A later pause and resume must not start it again.
        controller.pause().stop().restart().start().resume().postResume();
        assertEquals(CheckOutActivity.class.getName(), nextForResult(main, 102).getComponent().getClassName());
        controller.pause().resume().postResume();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void checkOutResultShowsTheRatingDialogOnce() {
        Activity checkOut = Robolectric.buildActivity(CheckOutActivity.class).setup().get();
        // CheckOutActivity sets result code 2 as soon as it is set up, before done is clicked;
        // MainActivity reacts to that same code below.
        assertEquals(2, shadowOf(checkOut).getResultCode());
        checkOut.findViewById(R.id.btn_done).performClick();
        assertTrue(checkOut.isFinishing());

        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        MainActivity main = startMain().get();
        // Request 102 with result 2 shows the rating dialog, recognised by its star layout.
        main.onActivityResult(102, 2, null);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull(rating.findViewById(R.id.rating_star_layout));
        assertTrue(rating.isShowing());
        rating.dismiss();
        // A second identical result shows no new dialog: the latest dialog is still the one
        // already dismissed.
        main.onActivityResult(102, 2, null);
        assertSame(rating, ShadowDialog.getLatestDialog());
    }

    /**
     * Shows the rating dialog over a bare activity; on fresh preferences showIfNeeded must return
     * true, and the dialog it showed is returned.
     */
    private static Dialog showRating() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new RateDialog(activity).showIfNeeded(activity, null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiveStarsOpenThisAppsStorePage() {
        Dialog rating = showRating();
        TextView ok = rating.findViewById(R.id.btn_ok);
        // OK stays disabled until a star is picked.
        assertFalse(ok.isEnabled());
        rating.findViewById(R.id.rating_star5).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertFalse(rating.isShowing());
        Intent store = shadowOf(Host.app()).getNextStartedActivity();
        assertTrue(store.getDataString().contains("id=" + Host.app().getPackageName()));
        // The store link is for this app's own package and carries theme_rate.
        assertTrue(store.getDataString().contains("theme_rate"));
    }

    @Test
    public void threeStarsLeadToTheFeedbackEmail() {
        Dialog rating = showRating();
        rating.findViewById(R.id.rating_star3).performClick();
        // Clicking star 3 selects it but not star 4.
        assertTrue(rating.findViewById(R.id.rating_star3).isSelected());
        assertFalse(rating.findViewById(R.id.rating_star4).isSelected());
        TextView ok = rating.findViewById(R.id.btn_ok);
        ok.performClick();
        // With three stars the first OK hides the stars and turns the button into the feedback
        // button; after Host.idle(300) no animation may still be running.
        Host.idle(300);
        assertFalse(rating.findViewById(R.id.rating_star_layout).isShown());
        assertEquals(Host.app().getString(R.string.rate_feedback_btn), ok.getText().toString());
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());

        // The second OK opens a SENDTO intent with a mailto address.
        ok.performClick();
        Intent email = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
    }
}
