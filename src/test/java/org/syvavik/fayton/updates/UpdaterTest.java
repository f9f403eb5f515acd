package org.syvavik.fayton.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.syvavik.fayton.build.BuildInfo;
import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.remote.ModifiedTimeChecker;

/** The update check: the alarm's Updater against the server date and the installed build. */
@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        Prefs.setContext(app);
        Prefs.load();
        // The field is private and static, so it is set through reflection on a null instance.
        // Resetting it stops the hourly limit left by an earlier test from holding back this one.
        Field lastCheckTime = Updater.class.getDeclaredField("lastCheckTime");
        lastCheckTime.setAccessible(true);
        lastCheckTime.setLong(null, 0);
        ModifiedTimeChecker.lastModified = 0;
        // Install time 1000 ms, older than every server date used below.
        installedAt(1000);
        // as A_Main does: the alarm, the server date (downloads.example does not resolve) and the build time
        Updater.scheduleChecks(app);
    }

    private void installedAt(long time) {
        // This is the install time that installedAt changes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = time;
    }

    /** One alarm tick with this server date; the text of the notification it leaves, or null. */
    private String check(long serverDate) {
        // Sets the date directly instead of fetching it.
        ModifiedTimeChecker.lastModified = serverDate;
        new Updater().onReceive(app, new Intent(app, Updater.class));
        // Id 2342 is the notification the Updater posts.
        Notification n = shadowOf(notifications).getNotification(2342);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void newerServerFilePromptsAtMostOncePerHour() {
        assertNull(check(0)); // date not fetched yet: nothing is recorded
        assertNull(check(5000)); // the first date seen is the known one
        assertEquals("Доступна более новая версия", check(6000));
        notifications.cancelAll();
        // Still newer, but an hour has not passed since the last prompt.
        assertNull(check(7000));
    }

    @Test
    public void updatedAppTakesTheServerDateAsKnown() {
        check(5000);
        // The app is now installed after the last server date seen, and getBuildInfo reads that
        // install time again.
        installedAt(2000);
        BuildInfo.getBuildInfo(app);
        assertEquals("Данные синхронизированы", check(6000));
        notifications.cancelAll();
        // The same date again gives no notification.
        assertNull(check(6000));
    }

    @Test
    public void checkUpdatesOffNotifiesAndCancelsTheAlarm() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Only the alarm set by scheduleChecks in setUp.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // commit writes before it returns, so the load that follows reads false.
        app.getSharedPreferences("FaytonGpsPref", 0).edit().putBoolean("check_updates", false).commit();
        Prefs.load();
        assertEquals("Обновления отключены", check(6000));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }
}
