package org.syvavik.fayton.A_broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.syvavik.fayton.gpstracker.AppConfig;
import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.gpstracker.S_Sender;
import org.syvavik.fayton.gpstracker.S_Tracker;

/** Starting and stopping the services on power, boot and schedule. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartTest {
    private Application app;
    private ShadowApplication shadow;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadow = shadowOf(app);
        // Prefs reads settings through a static context, so it is set before every test.
        Prefs.setContext(app);
        Prefs.load();
    }

    private void setting(String key, boolean value) {
        // Commits at once and reloads, so Prefs sees the new value before the next receiver runs.
        app.getSharedPreferences("FaytonGpsPref", 0).edit().putBoolean(key, value).commit();
        Prefs.load();
    }

    private static String name(Intent service) {
        return service == null ? null : service.getComponent().getClassName();
    }

    @Test
    public void powerStartsAndStopsTheTrackerOnlyWhenSetTo() {
        // Both settings are off by default: neither receiver may start or stop anything.
        new BR_OnPowerConnected().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        new BR_OnPowerDisconnected().onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(shadow.getNextStartedService());
        assertNull(shadow.getNextStoppedService());

        setting("start_on_charge", true);
        setting("stop_on_charge_off", true);
        new BR_OnPowerConnected().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(S_Tracker.class.getName(), name(shadow.getNextStartedService()));
        // Power starts only the tracker, while unplugging below stops both services.
        assertNull(shadow.getNextStartedService());
        new BR_OnPowerDisconnected().onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(S_Tracker.class.getName(), name(shadow.getNextStoppedService()));
        assertEquals(S_Sender.class.getName(), name(shadow.getNextStoppedService()));
    }

    @Test
    public void bootAndScheduleStartWithTheSenderWhenSetAndStopBoth() {
        setting("run_sender_with_tracker", true);
        new BR_OnBoot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new BR_StartOnShedule().onReceive(app, new Intent(app, BR_StartOnShedule.class));
        // Boot and the schedule each start the tracker and then the sender, so four starts are
        // queued in that order.
        for (int i = 0; i < 2; i++) {
            assertEquals(S_Tracker.class.getName(), name(shadow.getNextStartedService()));
            assertEquals(S_Sender.class.getName(), name(shadow.getNextStartedService()));
        }
        new BR_StopOnShedule().onReceive(app, new Intent(app, BR_StopOnShedule.class));
        assertEquals(S_Tracker.class.getName(), name(shadow.getNextStoppedService()));
        assertEquals(S_Sender.class.getName(), name(shadow.getNextStoppedService()));
    }

    /** The schedule alarm may start a fresh process, where the settings have no context yet. */
    @Test
    public void scheduledStartWorksInAFreshProcess() throws Exception {
        // Clears AppConfig's instance and the Prefs context to mimic a new process; the finally
        // block puts the instance back for other tests.
        Field instance = AppConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object kept = instance.get(null);
        instance.set(null, null);
        Prefs.setContext(null);
        Prefs.ready = false;
        try {
            new BR_StartOnShedule().onReceive(app, new Intent(app, BR_StartOnShedule.class));
        } finally {
            instance.set(null, kept);
        }
        assertEquals(S_Tracker.class.getName(), name(shadow.getNextStartedService()));
    }
}
