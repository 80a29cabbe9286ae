/*
 * Robolectric tests of the SmartCross push. A push intent carries a JSON payload that MainActivity
 * or SplashActivity shows in its install layout, and a click opens the payload's link as a new
 * task. The tests also check the push analytics events and check that a second push to a running
 * MainActivity is ignored. They also check that SplashActivity empties the payload after showing
 * it and falls back to its built-in text when the payload is "null".
 */
package app.install.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewStub;
import android.widget.TextView;

import app.keyboard.core.config.pkg.KeyboardConfig;

import com.bralerix.plugin.Host;
import com.bralerix.plugin.activity.MainActivity;
import com.bralerix.plugin.activity.SplashActivity;
import com.bumptech.glide.Glide;
import com.ikeyboard.emoji.diwali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Host host = new Host();

    /**
     * openType selects the push handling, data holds the JSON, and skip_splash keeps MainActivity
     * from going on to the splash page.
     */
    private static Intent push(Class<? extends Activity> target, String description) {
        String data = "{\"icon\":\"https://img.example/icon.png\",\"impression_screenshot_url\":"
                + "\"https://img.example/shot.png\",\"description\":\"" + description + "\","
                + "\"smart_cross_id\":7,\"title\":\"Stickers\",\"link\":\"https://store.example/stickers\"}";
        return new Intent(Host.app(), target).putExtra("openType", "SmartCross")
                .putExtra("data", data).putExtra("showAlert", false).putExtra("skip_splash", true);
    }

    private static String description(Activity activity) {
        return ((TextView) activity.findViewById(R.id.description)).getText().toString();
    }

    @Test
    public void smartCrossPushShowsItsViewAndAClickOpensTheTarget() {
        // The default keyboard is installed before MainActivity starts; the show event then
        // reports scenario=keyboard_install with the payload's push id 7.
        Host.installPackage(KeyboardConfig.DEFAULT_PKG);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, push(MainActivity.class, "New stickers")).setup();
        MainActivity main = controller.get();
        assertEquals("New stickers", description(main));
        assertTrue(main.findViewById(R.id.installLayout).isShown());
        // The promotion stub stays unexpanded while the push fills the install layout.
        assertTrue(main.findViewById(R.id.promotionViewStub) instanceof ViewStub);
        assertNotNull(Host.event("push/show/tech", "scenario=keyboard_install", "push_id=7"));
        // Pausing the activity pauses Glide's image requests for it, and resuming restarts them.
        controller.pause();
        assertTrue(Glide.with(main).isPaused());
        controller.resume();
        assertFalse(Glide.with(main).isPaused());

        // The click opens the payload link with ACTION_VIEW and FLAG_ACTIVITY_NEW_TASK, and it
        // logs the push id, title and scenario.
        main.findViewById(R.id.installLayout).performClick();
        Intent target = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("https://store.example/stickers", target.getDataString());
        assertTrue((target.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(Host.event("push/click/tech", "push_id=7", "app=Stickers", "scenario=keyboard_install"));

        // A second push delivered to the running activity leaves the first description in place
        // and logs no second show event.
        controller.newIntent(push(MainActivity.class, "Second push"));
        assertEquals("New stickers", description(main));
        assertEquals(1, Host.events().stream().filter(e -> e.contains("push/show")).count());
    }

    @Test
    public void installPageShowsThePushOnceAndFallsBackWithoutPayload() {
        Intent intent = push(SplashActivity.class, "Install to get stickers");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertEquals("Install to get stickers", description(splash));
        // After showing the payload, the page replaces the data extra with an empty string, so the
        // same intent does not show the push again.
        assertEquals("", splash.getIntent().getStringExtra("data"));

        // The literal payload "null" counts as no push, and the page shows its default install
        // description.
        Intent empty = new Intent(Host.app(), SplashActivity.class).putExtra("data", "null");
        Activity page = Robolectric.buildActivity(SplashActivity.class, empty).setup().get();
        assertEquals(Host.app().getString(R.string.splash_install_theme_description_emoji), description(page));
    }
}
