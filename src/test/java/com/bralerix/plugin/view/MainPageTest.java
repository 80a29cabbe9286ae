package com.bralerix.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.keyboard.core.config.pkg.KeyboardConfig;
import lib.store.prefs.util.PrefsHelper;

import com.bralerix.plugin.Host;
import com.bralerix.plugin.activity.MainActivity;
import com.ikeyboard.emoji.diwali.R;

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

    private static int logoFor(String keyboardPackage) {
        Intent intent = new Intent(Host.app(), MainActivity.class).putExtra("EXTRA_PKGNAME", keyboardPackage);
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        ImageView logo = main.findViewById(R.id.ic_icon);
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void logoFollowsTheKeyboardPackage() {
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
        assertEquals(View.GONE, main.findViewById(R.id.addToWhatsAppTV).getVisibility());

        Host.installPackage("com.whatsapp");
        main = host.start(new Intent(Host.app(), MainActivity.class).putExtra("skip_splash", true));
        assertTrue(main.findViewById(R.id.addToWhatsAppTV).isShown());
        main.findViewById(R.id.addToWhatsAppTV).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2001, started.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", started.intent.getAction());
        assertEquals(main.getPackageName() + ".stickercontentprovider",
                started.intent.getStringExtra("sticker_pack_authority"));
        assertNotNull(started.intent.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void mainPageLogsItsPageStartAndBack() throws Exception {
        Activity main = startMain();
        assertNotNull(Host.event("page/page_main"));
        assertNotNull(Host.event("main/theme_reset"));
        assertTrue(PrefsHelper.getBoolean(main, "KEY_MAIN_PAGED_SHOWED", false));
        main.onBackPressed();
        assertNotNull(Host.event("main/back_click"));
    }
}
