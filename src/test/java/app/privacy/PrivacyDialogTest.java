/*
 * Robolectric tests of the privacy consent dialog that MainActivity shows on start. The SIM
 * country chooses the variant: with "us" both buttons show, while with "hr" the No button is gone
 * and Back leaves the dialog open. Agree and No both close the dialog, save isAgree and show a
 * toast, but only Agree sets PrivacyFlags.userAgreed and turns stats on. The policy words in the
 * text are coloured and open the policy page.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.keyboard.core.config.pkg.KeyboardConfig;
import app.main.common.config.privacy.PrivacyFlags;
import base.keyboard.state.settings.packages.KeyboardConfigurer;
import lib.store.prefs.util.PrefsHelper;

import com.bralerix.plugin.Host;
import com.bralerix.plugin.activity.MainActivity;
import com.ikeyboard.emoji.diwali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    /**
     * Host clears the stored dialog and the userAgreed flag, so each test starts with no answer
     * given.
     */
    private final Host host = new Host();
    private ActivityController<MainActivity> main;

    /**
     * The SIM country is set before the activity starts so that the dialog is built for it;
     * setup() must leave the dialog showing.
     */
    private Dialog showOnMainPage(String simCountry) {
        TelephonyManager telephony = (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso(simCountry);
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        Intent intent = new Intent(Host.app(), MainActivity.class).putExtra("skip_splash", true);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void outsideEuAgreeSavesTheChoiceTurnsStatsOnAndTheDialogStaysAway() {
        Dialog dialog = showOnMainPage("us");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_no).getVisibility());

        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrivacyFlags.userAgreed);
        assertTrue(KeyboardConfigurer.isStatsEnabled());
        // isAgree records only that a choice was made: the No test expects true as well.
        assertTrue(PrefsHelper.getBoolean(Host.app(), "isAgree", false));
        assertNotNull(Host.event("privacy_pop/button_click"));
        assertEquals(Host.app().getString(R.string.privacy_agree_toast), ShadowToast.getTextOfLatestToast());

        // Pausing and resuming does not build a new dialog; the latest dialog is still the one
        // already answered.
        main.pause().resume().postResume();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void inCroatiaTheDialogHasNoNoButtonAndBackKeepsIt() {
        Dialog dialog = showOnMainPage("hr");
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_no).getVisibility());
        // Down and up are both sent because a dialog acts on Back at key up; the dialog stays open
        // and logs the back click.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertNotNull(Host.event("privacy_pop/back_click"));
    }

    @Test
    public void noTurnsStatsOff() {
        Dialog dialog = showOnMainPage("us");
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        // No leaves userAgreed false and turns stats off, which stops later analytics events from
        // being logged.
        assertFalse(PrivacyFlags.userAgreed);
        assertFalse(KeyboardConfigurer.isStatsEnabled());
        assertTrue(PrefsHelper.getBoolean(Host.app(), "isAgree", false));
        assertEquals(Host.app().getString(R.string.privacy_no_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyWordsAreColouredAndOpenThePolicyPage() {
        Dialog dialog = showOnMainPage("us");
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().contains(Host.app().getString(R.string.app_name)));
        // The first ClickableSpan must cover exactly the privacy policy text within the content.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(Host.app().getString(R.string.privacy_policy),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFF1B9AE7, colour.getForegroundColor());

        // Clicking the span opens an https page with ACTION_VIEW and logs the clause click under
        // the eu_privacy_pop prefix, even though this SIM is outside the EU.
        links[0].onClick(content);
        Intent page = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://"));
        assertNotNull(Host.event("eu_privacy_pop/privacy_clause_click"));
    }
}
