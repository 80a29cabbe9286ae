/*
 * Checks MainActivity's page content: the logo chosen from the EXTRA_PKGNAME keyboard package, and
 * the two-page preview pager that alternates tabs over time. It also checks the Add to WhatsApp
 * button, the sticker pack that button offers through the app's content provider, and the page and
 * back events. startMain installs the default keyboard and opens the page with skip_splash. The
 * WhatsApp tests install com.whatsapp before starting so the button appears.
 */
package com.bralerix.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.keyboard.core.config.pkg.KeyboardConfig;
import lib.store.prefs.util.PrefsHelper;

import com.bralerix.plugin.Host;
import com.bralerix.plugin.activity.MainActivity;
import com.ikeyboard.emoji.diwali.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    private final Host host = new Host();

    private Activity startMain() throws Exception {
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        return host.start(new Intent(Host.app(), MainActivity.class).putExtra("skip_splash", true));
    }

    /**
     * Only creates MainActivity, which is enough for the logo, and returns the drawable resource
     * id the logo was built from.
     */
    private static int logoFor(String keyboardPackage) {
        Intent intent = new Intent(Host.app(), MainActivity.class).putExtra("EXTRA_PKGNAME", keyboardPackage);
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        ImageView logo = main.findViewById(R.id.ic_icon);
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void logoFollowsTheKeyboardPackage() {
        // An empty package gives the pro logo; the brand and ikey packages each get their own.
        assertEquals(R.drawable.ic_logo_pro, logoFor(""));
        assertEquals(R.drawable.ic_logo_kika_without_word, logoFor(KeyboardConfig.PKG_BRAND));
        assertEquals(R.drawable.ic_logo_ikey, logoFor(KeyboardConfig.PKG_IKEY));
    }

    @Test
    public void previewPagerAlternatesTabsAsEachAnimationEnds() throws Exception {
        Activity main = startMain();
        ViewPagerCustomDuration pager = main.findViewById(R.id.install_preview);
        PromotionView promotion = (PromotionView) pager.getParent().getParent();
        CirclePageIndicator indicator = main.findViewById(R.id.indicator);
        // After idle(600) page 0 shows emoji_tab. After a further idle(1700) it is page 1 with
        // sticker_tab, and after idle(2000) more it is back on page 0. The two pages wrap around
        // and the indicator follows.
        Host.idle(600);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("emoji_tab", promotion.getCurrentTabName());

        Host.idle(1700);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("sticker_tab", promotion.getCurrentTabName());
        assertEquals(1, indicator.currentPage);

        Host.idle(2000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("emoji_tab", promotion.getCurrentTabName());
        assertEquals(0, indicator.currentPage);
    }

    @Test
    public void addToWhatsAppShowsOnlyWithWhatsAppAndAsksItToEnableThePack() throws Exception {
        Activity main = startMain();
        // Without WhatsApp installed the button is gone.
        assertEquals(View.GONE, main.findViewById(R.id.addToWhatsAppTV).getVisibility());

        Host.installPackage("com.whatsapp");
        // The page is started again after installing WhatsApp, since the first page does not show
        // the button.
        main = host.start(new Intent(Host.app(), MainActivity.class).putExtra("skip_splash", true));
        assertTrue(main.findViewById(R.id.addToWhatsAppTV).isShown());
        main.findViewById(R.id.addToWhatsAppTV).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The enable intent uses request code 2001 and carries the provider authority, this
        // package plus .stickercontentprovider, and a pack id.
        assertEquals(2001, started.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", started.intent.getAction());
        assertEquals(main.getPackageName() + ".stickercontentprovider",
                started.intent.getStringExtra("sticker_pack_authority"));
        assertNotNull(started.intent.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void whatsAppReadsThePackThatAddToWhatsAppOffers() throws Exception {
        Host.installPackage("com.whatsapp");
        Activity main = startMain();
        main.findViewById(R.id.addToWhatsAppTV).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        String id = started.getStringExtra("sticker_pack_id");
        Uri base = Uri.parse("content://" + started.getStringExtra("sticker_pack_authority"));
        ContentResolver resolver = Host.app().getContentResolver();

        // The provider answers metadata/<id> with one row whose identifier is that id and whose
        // name is the app name.
        Cursor metadata = resolver.query(Uri.withAppendedPath(base, "metadata/" + id), null, null, null, null);
        assertTrue(metadata.moveToFirst());
        assertEquals(id, metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_identifier")));
        assertEquals(main.getString(R.string.app_name),
                metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
        metadata.close();
        Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/" + id), null, null, null, null);
        // At least three stickers are listed; the first one's file name builds the asset path
        // below.
        assertTrue(stickers.getCount() >= 3);
        stickers.moveToFirst();
        String file = stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name"));
        stickers.close();
        try (InputStream in = resolver.openInputStream(
                Uri.withAppendedPath(base, "stickers_asset/" + id + "/" + file))) {
            byte[] header = new byte[12];
            assertEquals(12, in.read(header));
            // A WebP file is a RIFF container whose bytes 8 to 11 read WEBP, so this checks the
            // stream is a WebP image.
            assertEquals("WEBP", new String(header, 8, 4, "US-ASCII"));
        }
    }

    @Test
    public void mainPageLogsItsPageStartAndBack() throws Exception {
        Activity main = startMain();
        assertNotNull(Host.event("page/page_main"));
        // Starting the page also logs theme_reset and sets KEY_MAIN_PAGED_SHOWED.
        assertNotNull(Host.event("main/theme_reset"));
        assertTrue(PrefsHelper.getBoolean(main, "KEY_MAIN_PAGED_SHOWED", false));
        // Pressing back logs back_click.
        main.onBackPressed();
        assertNotNull(Host.event("main/back_click"));
    }
}
