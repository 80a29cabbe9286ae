/*
 * Checks that AnalyticsLogger and EventTracker pass events to the reporter with the keyboard's
 * common parameters added, and that logging stops once stats are turned off. Events are read back
 * from the EventReporter log through Host.
 */
package base.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.analytics.EventTracker;
import base.keyboard.state.settings.packages.KeyboardConfigurer;

import com.bralerix.plugin.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {

    @Test
    public void eventsReachTheReporterWithTheCommonParamsWhileStatsAreOn() {
        AnalyticsLogger.logEvent(Host.app(), "theme", "apply", new EventTracker.EventExtras().put("star", "5"));
        // With no label given, the logged name ends in /null.
        assertNotNull(Host.event("theme/apply/null", "star=5", "kb_lang=", "kb_time_zone=", "kb_current_time="));
        AnalyticsLogger.logTechEvent(Host.app(), "push", "show", "tech", null);
        // Tech events also carry realtime_event=1.
        assertNotNull(Host.event("push/show/tech", "realtime_event=1", "kb_current_time="));
        EventTracker.getInstance().logEvent(Host.app(), "theme", "preview", "page");
        assertNotNull(Host.event("theme/preview/page", "kb_current_time="));

        int before = Host.events().size();
        // With stats off, the action below is dropped, so the event count does not change.
        KeyboardConfigurer.setStatsEnabled(false);
        AnalyticsLogger.logAction(Host.app(), "back_click");
        assertEquals(before, Host.events().size());
    }
}
