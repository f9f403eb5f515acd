package org.syvavik.fayton.gpstracker.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Calendar;

import org.syvavik.fayton.A_broadcast.BR_OnBoot;
import org.syvavik.fayton.A_broadcast.BR_StartOnShedule;
import org.syvavik.fayton.A_broadcast.BR_StopOnShedule;
import org.syvavik.fayton.gpstracker.Prefs;

/**
 * Applies the start and stop settings: the daily schedule alarms and the start on boot.
 */
public class ScheduleManager {

    public static void applyAll(Context context) {
        applySchedule(context, BR_StartOnShedule.class, "start_on_schedule");
        applySchedule(context, BR_StopOnShedule.class, "stop_on_schedule");
        // BR_OnBoot checks no setting itself, so it is switched on and off with "start_on_boot".
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, BR_OnBoot.class),
                (Boolean) Prefs.getValue("start_on_boot") ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * A daily alarm at the key's hours and minutes while the key is on, none while it is off.
     */
    private static void applySchedule(Context context, Class<?> receiver, String key) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code and intent are the same on every call, so this matches the earlier
        // alarm: setRepeating replaces it and cancel finds it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver), 0);
        if ((Boolean) Prefs.getValue(key)) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, (Integer) Prefs.getValue(key + "_hours"));
            time.set(Calendar.MINUTE, (Integer) Prefs.getValue(key + "_minutes"));
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            // A time that is now or already past moves to tomorrow, so the first alarm never fires
            // at once. At 10:00, a setting of 09:00 gives tomorrow at 09:00.
            if (time.getTimeInMillis() <= System.currentTimeMillis()) {
                time.add(Calendar.DAY_OF_MONTH, 1);
            }
            // RTC_WAKEUP wakes the device at that wall-clock time, and the alarm then repeats
            // every 24 hours.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
