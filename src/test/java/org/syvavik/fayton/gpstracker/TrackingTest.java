package org.syvavik.fayton.gpstracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.syvavik.fayton.Host;
import org.syvavik.fayton.globals.DeviceConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrackingTest.GpsStatusAllowed.class)
public class TrackingTest {
    /** The app targets SDK 25, where a device still takes and removes GpsStatus listeners; Robolectric's SDK 35 refuses them. */
    @Implements(LocationManager.class)
    public static class GpsStatusAllowed extends ShadowLocationManager {
        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            // Reports the listener as added without keeping it, so no GPS status event ever
            // reaches it.
            return true;
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        }
    }

    /**
     * The device id every kept log line is expected to end with.
     */
    private static final String ID = "356938035643809";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        // Static state carries over from one test to the next, so each test resets it first.
        DeviceConfig.deviceId = null;
        S_Tracker.counter = 0;
        S_Tracker.cacheFolderPath = "";
        S_Tracker.batteryLevel = 111;
    }

    /**
     * The fixed time keeps the date and time fields of the log line the same on every run.
     * Accuracy 5 m passes min_accuracy_m 10.
     */
    private static Location fix(String provider, double lat, double lon) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(1_700_000_000_000L);
        return l;
    }

    private List<String> logLines() throws Exception {
        List<String> lines = new ArrayList<>();
        // getDir creates the folder if it is missing, so listFiles returns an array, empty until
        // the first write.
        for (File f : app.getDir("logs", Context.MODE_PRIVATE).listFiles()) lines.addAll(Files.readAllLines(f.toPath()));
        return lines;
    }

    /** Checks the text of the tracker's notification. */
    private void notes(String part) {
        // Id 1 is the tracker's notification. If there is none, reading extras throws
        // NullPointerException.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        String text = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(text, text.contains(part));
    }

    @Test
    public void trackerWritesAKeptFixAsOneLogLineAndLetsTheWakeLockGoWhenStopped() throws Exception {
        ServiceController<S_Tracker> tracker = Robolectric.buildService(S_Tracker.class).create();
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix("gps", 55.75, 37.62));
        // The simulated fix is delivered through the main looper, so the looper runs before the
        // log is read.
        ShadowLooper.idleMainLooper();

        List<String> lines = logLines();
        assertEquals(1, lines.size());
        // Degrees become degrees and minutes: 55.75 gives 55° 45.0000' and 37.62 gives 37°
        // 37.2000'.
        assertTrue(lines.get(0), lines.get(0).startsWith("141123;221320;5545.0000;N;03737.2000;E;"));
        assertTrue(lines.get(0), lines.get(0).endsWith(",id:3:" + ID));
        notes("Первые данные");
        // The wake lock is held while the service runs and released once it is destroyed.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        tracker.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void networkFixWithoutExtrasIsKept() throws Exception {
        startTracker().onLocationChanged(fix("network", 55.75, 37.62));
        assertEquals(1, logLines().size());
    }

    private GpsLocationListener startTracker() {
        // Calls the listener directly, so neither the location manager nor the looper takes part.
        return Robolectric.buildService(S_Tracker.class).create().get().gpsListeners[0];
    }

    private static Location network(String type) {
        Location l = fix("network", 55.75, 37.62);
        Bundle extras = new Bundle();
        // A network fix is told apart as WiFi or cell by this extra.
        extras.putString("networkLocationType", type);
        l.setExtras(extras);
        return l;
    }

    @Test
    public void rejectedFixNamesItsFilterAndIsNotWritten() throws Exception {
        Location noSpeed = fix("gps", 55.75, 37.62);
        Location fast = fix("gps", 55.75, 37.62);
        fast.setSpeed(20); // 72 km/h
        Location vague = fix("gps", 55.75, 37.62);
        vague.setAccuracy(50);
        // Each row holds a setting key, its value, a fix that this setting must reject, and the
        // filter name the notification must show. noSpeed has no speed, bearing, altitude or
        // satellites.
        Object[][] cases = {
                {"get_location_gps", false, noSpeed, "Тип провайдера"},
                {"get_location_wifi", false, network("WiFi"), "Тип провайдера"},
                {"get_location_cell_id", false, network("cell"), "Тип провайдера"},
                {"has_speed", true, noSpeed, "Наличие скорости"},
                {"has_bearing", true, noSpeed, "Наличие курса"},
                {"has_altitude", true, noSpeed, "Наличие высоты"},
                {"max_speed_km_h", 60, fast, "Максимальная скорость"},
                {"min_sats_pcs", 4, noSpeed, "Минимальное количество спутников"},
                {"min_accuracy_m", 10, vague, "Минимальная точность"},
        };
        for (Object[] c : cases) {
            Host.start(c[0], c[1]);
            startTracker().onLocationChanged((Location) c[2]);
            notes("Пакет отклонен. Фильтр:\n" + c[3] + "\n");
        }
        // No row may write a line.
        assertEquals(0, logLines().size());
    }

    /** Feeds a GPS fix at the latitude (speed in m/s, bearing if not negative) and returns the log line count. */
    private int feed(GpsLocationListener listener, double lat, float speed, float bearing) throws Exception {
        Location l = fix("gps", lat, 37.62);
        l.setSpeed(speed);
        if (bearing >= 0) l.setBearing(bearing);
        listener.onLocationChanged(l);
        return logLines().size();
    }

    @Test
    public void keptFixesAreTheFirstAndThoseThatMovedTurnedSlowedOrTimedOut() throws Exception {
        GpsLocationListener listener = startTracker();
        assertEquals(1, feed(listener, 55.750, 10, -1));
        assertEquals(1, feed(listener, 55.751, 10, -1)); // 111 m, under save_pos_every_m 200
        notes("Последний фильтр сохранения:\nПервые данные");
        assertEquals(2, feed(listener, 55.752, 10, -1)); // 222 m
        notes("Фильтр сохранения:\nМетры");
        // Speed 10 m/s is 36 km/h. The first bearing has nothing to turn from, so the fix is not
        // kept.
        assertEquals(2, feed(listener, 55.752, 10, 10));
        assertEquals(3, feed(listener, 55.752, 10, 50)); // turned 40 degrees, over 30
        notes("Фильтр сохранения:\nГрадусы");
        // 70 - 50 = 20 degrees, under 30.
        assertEquals(3, feed(listener, 55.752, 10, 70));
        assertEquals(4, feed(listener, 55.752, 0.2f, 70)); // 0.72 km/h, under send_data_below_km_h 1
        notes("Фильтр сохранения:\nСкорость");
        Host.start("save_pos_every_sec", 0);
        // Every fix carries the same fix time, so only clock time passes since the last kept fix.
        Thread.sleep(5);
        // This fix did not move, turn or slow down, so only the time filter can keep it.
        assertEquals(5, feed(listener, 55.752, 10, 70));
        notes("Фильтр сохранения:\nВремя");
    }

    private List<String> stoppedServices() {
        List<String> stopped = new ArrayList<>();
        // Each call takes one entry off the queue, so the queue is empty afterwards.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getClassName());
        return stopped;
    }

    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level);
    }

    @Test
    public void batteryUnderTheMinimumStopsTrackerAndSender() {
        // A sticky broadcast reaches the tracker's receiver as soon as it registers.
        app.sendStickyBroadcast(battery(15)); // the minimum itself
        startTracker();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), stoppedServices());
        app.sendBroadcast(battery(14));
        ShadowLooper.idleMainLooper();
        // The tracker stops first, then the sender.
        assertEquals(List.of(S_Tracker.class.getName(), S_Sender.class.getName()), stoppedServices());
    }
}
