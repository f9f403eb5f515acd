/*
 * Schedules and cancels a broadcast to BR_MapGetTrackersList that repeats every 5 seconds of
 * elapsed real time. Both paths build the PendingIntent through one helper with the same request
 * code, so cancelAlarm matches the alarm that startAlarm set.
 */
package org.syvavik.fayton.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.syvavik.fayton.A_broadcast.BR_MapGetTrackersList;

public class AlarmScheduler {

    public static void startAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = createAlarmIntent(context);
        // The first trigger is now. ELAPSED_REALTIME does not wake a sleeping device, so
        // deliveries can wait until it wakes.
        alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 5000, alarmIntent);
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createAlarmIntent(context);
        alarmMgr.cancel(pendingIntent);
    }

    private static PendingIntent createAlarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 34589346, new Intent(context, BR_MapGetTrackersList.class), 0);
    }
}
