package org.syvavik.fayton.A_activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.*;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.syvavik.fayton.A_broadcast.*;
import org.syvavik.fayton.Host;
import org.syvavik.fayton.gpstracker.*;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    ActivityController<A_Preferences> screen;

    void open() {
        screen = Robolectric.buildActivity(A_Preferences.class).setup();
    }

    TextView field(int id) {
        return screen.get().findViewById(id);
    }

    String text(int id) {
        return field(id).getText().toString();
    }

    CheckBox box(int id) {
        return screen.get().findViewById(id);
    }

    @Test
    public void firstLoadBeforeAnyScreenGaveAContextStoresTheDefaults() throws Exception {
        Application app = Host.start();
        app.getSharedPreferences("FaytonGpsPref", 0).edit().clear().commit();
        // The AppConfig singleton is cleared so getOrCreate builds it again for this app.
        java.lang.reflect.Field config = org.syvavik.fayton.gpstracker.AppConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        org.syvavik.fayton.gpstracker.AppConfig.getOrCreate(app);
        // With no context from a screen, load must still store the defaults, 31401 for
        // server_port.
        Prefs.setContext(null);
        Prefs.load();
        assertEquals(31401, app.getSharedPreferences("FaytonGpsPref", 0).getInt("server_port", 0));
    }

    @Test
    public void fieldsFilledFromSettingsWrittenOnLeaveAndKept() throws Exception {
        // The screen opens on these stored values.
        Host.start("server_ip_name", "127.0.0.1", "server_port", 31402, "min_sats_pcs", 4, "has_speed", true);
        open();
        assertEquals("127.0.0.1", text(R.id.et_server_ip_name));
        assertEquals("31402", text(R.id.et_server_port));
        assertTrue(box(R.id.chb_has_speed).isChecked());
        field(R.id.et_server_ip_name).setText("localhost");
        field(R.id.et_server_port).setText("31401");
        field(R.id.et_min_sats_pcs).setText("many"); // no number: the value is kept
        // An empty field also keeps the value, so 100 is expected after leaving.
        field(R.id.et_min_accuracy_m).setText("");
        // Spaces are trimmed, so 90 is saved.
        field(R.id.et_max_speed_km_h).setText(" 90 ");
        box(R.id.chb_has_speed).setChecked(false);
        // Leaving runs onPause, which writes every field back.
        screen.pause().stop().destroy();
        assertEquals("localhost", Prefs.getValue("server_ip_name"));
        assertEquals(31401, Prefs.getValue("server_port"));
        assertEquals(4, Prefs.getValue("min_sats_pcs"));
        assertEquals(100, Prefs.getValue("min_accuracy_m"));
        assertEquals(90, Prefs.getValue("max_speed_km_h"));
        assertEquals(false, Prefs.getValue("has_speed"));

        // Loaded again before reopening, so the second screen shows only what reached storage.
        Prefs.load();
        open();
        assertEquals("localhost", text(R.id.et_server_ip_name));
        assertEquals("31401", text(R.id.et_server_port));
        assertEquals("4", text(R.id.et_min_sats_pcs));
        assertFalse(box(R.id.chb_has_speed).isChecked());
    }

    /** Sets the time in the field's picker; returns the time it opened with and the fields after. */
    String pick(int field, int hour, int minute, int hoursField, int minutesField) {
        field(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Pending main-thread work runs first, before the picker's time is read.
        ShadowLooper.idleMainLooper();
        String opened = shadowOf(picker).getHourOfDay() + ":" + shadowOf(picker).getMinute();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // The opened time is unpadded and the fields are zero-padded. Example: "9:0 07:05".
        return opened + " " + field(hoursField).getText() + ":" + field(minutesField).getText();
    }

    /** The daily alarm for the receiver as "hours:minutes", or null. */
    static String alarm(Application app, Class<?> receiver) {
        long now = System.currentTimeMillis();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
                // A daily alarm must fall within the next 24 hours: never now or in the past, and
                // never more than a day ahead.
                assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(alarm.triggerAtTime);
                return time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE);
            }
        }
        return null;
    }

    static int onBoot(Application app) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BR_OnBoot.class));
    }

    @Test
    public void pickedTimesScheduleAndBootApplyWhenLeft() throws Exception {
        Application app = Host.start("stop_on_schedule_hours", 22, "stop_on_schedule_minutes", 45);
        open();
        box(R.id.chb_start_on_schedule).setChecked(true);
        box(R.id.chb_stop_on_schedule).setChecked(true);
        box(R.id.chb_start_on_boot).setChecked(true);
        int startH = R.id.et_start_on_schedule_hours, startM = R.id.et_start_on_schedule_minutes;
        int stopH = R.id.et_stop_on_schedule_hours, stopM = R.id.et_stop_on_schedule_minutes;
        // The start picker opens at the kept 9:00 and writes 07:05 into both start fields.
        assertEquals("9:0 07:05", pick(startM, 7, 5, startH, startM));
        // The stop picker opens at the stored 22:45.
        assertEquals("22:45 18:30", pick(stopH, 18, 30, stopH, stopM));
        // Reopening start shows the picked 7:05, so the picker reads the fields rather than the
        // kept values.
        assertEquals("7:5 06:15", pick(startH, 6, 15, startH, startM));
        // The alarms and the boot receiver are checked only after leaving the screen.
        screen.pause();
        assertEquals("6:15", alarm(app, BR_StartOnShedule.class));
        assertEquals("18:30", alarm(app, BR_StopOnShedule.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, onBoot(app));

        screen.resume();
        box(R.id.chb_start_on_schedule).setChecked(false);
        box(R.id.chb_start_on_boot).setChecked(false);
        screen.pause();
        // Turning start off removes only its alarm, and the stop alarm stays at 18:30.
        assertNull(alarm(app, BR_StartOnShedule.class));
        assertEquals("18:30", alarm(app, BR_StopOnShedule.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, onBoot(app));
    }
}
