package org.syvavik.fayton.gpstracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.syvavik.fayton.A_activity.A_Tracker;
import org.syvavik.fayton.Host;
import org.syvavik.fayton.globals.DeviceConfig;

import trackingserver.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class SendingTest {
    private static final String ID = "356938035643809";
    private Application app;
    private TrackingServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; the server runs on its own thread and its port goes into the
        // settings.
        server = new TrackingServer(0);
        new Thread(server).start();
        usePort(server.getPort());
        DeviceConfig.deviceId = ID;
        S_Tracker.cacheFolderPath = "";
        S_Sender.running = false;
        S_Sender.enabled = true;
        TS_BR_Sender.stopRequested = false;
        // An unstarted Thread stands in for the sender thread; isAlive() is false for it.
        TS_BR_Sender.senderThread = new Thread();
        // The field is private, so reflection resets it; it counts ticks without the tracker.
        Field missing = TS_BR_Sender.class.getDeclaredField("missingServiceCount");
        missing.setAccessible(true);
        missing.setInt(null, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void usePort(int port) throws Exception {
        app = Host.start("server_ip_name", "127.0.0.1", "server_port", port);
    }

    private void writeLog(String name, int from, int to) {
        // Each record is written on its own to the log named by name.
        for (String record : records(from, to)) new LogWriter(app).writeLog(record, ID, name);
    }

    private File sendFolder() {
        new CacheManager(app); // sets S_Tracker.cacheFolderPath2
        return new File(S_Tracker.cacheFolderPath2);
    }

    private List<String> names(File dir) {
        // Sorted so the checks do not depend on listing order; list() gives null if the folder is
        // missing.
        String[] names = dir.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private void trackerRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, S_Tracker.class);
        // An empty list means the tracker is reported not running.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running ? List.of(info) : List.of());
    }

    /** The texts shown in the view group, leaving out the menu list. */
    private static String shown(ViewGroup group) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) text.append(((TextView) child).getText()).append('\n');
            else if (child instanceof ViewGroup && !(child instanceof AdapterView)) text.append(shown((ViewGroup) child));
        }
        return text.toString();
    }

    /** Starts S_Sender and returns the intent of the alarm it sets. */
    private Intent startSender() {
        // Flags 0, start id 1; starting the service sets the alarm whose operation is read below.
        Robolectric.buildService(S_Sender.class).create().startCommand(0, 1);
        return shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** The host does not deliver to receivers named in the manifest: hand the alarm's intent over as the system would. */
    private void tick(Intent alarm) {
        assertEquals(TS_BR_Sender.class.getName(), alarm.getComponent().getClassName());
        new TS_BR_Sender().onReceive(app, alarm);
    }

    @Test
    public void senderTickSendsTheLogsAndTheTrackerScreenShowsTheCount() throws Exception {
        Activity screen = Robolectric.buildActivity(A_Tracker.class).setup().get();
        writeLog("120000", 0, 3);
        trackerRunning(true);
        tick(startSender());

        ViewGroup info = screen.findViewById(R.id.toTracker_LinearLayout1);
        // Polls up to 10 s until the sender has finished and something is shown.
        for (int i = 0; i < 200 && (S_Sender.running || shown(info).isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Three records give a count of 3; the send folder and the logs are emptied once sent.
        assertTrue(shown(info), shown(info).startsWith("Отправлено пакетов: 3, "));
        assertEquals(List.of(), names(sendFolder()));
        assertEquals(List.of(), names(app.getDir("logs", Context.MODE_PRIVATE)));
    }

    private List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath());
    }

    private static List<String> records(int from, int to) {
        List<String> records = new ArrayList<>();
        for (int i = from; i < to; i++) records.add(String.format("r%03d", i));
        return records;
    }

    @Test
    public void preCacheMergesTheLogsInOrderIntoChunksOfTheSplitSize() throws Exception { // packagesSplitSize 100
        // With a split size of 100, 250 records make 100, 100 and 50, merged in log name order
        // into four-digit chunk names; the logs are removed.
        writeLog("000001", 0, 150);
        writeLog("000002", 150, 250);
        assertTrue(new CacheManager(app).preCache());
        File folder = sendFolder();
        assertEquals(List.of("cache_0000", "cache_0001", "cache_0002"), names(folder));
        assertEquals(records(0, 100), lines(new File(folder, "cache_0000")));
        assertEquals(records(100, 200), lines(new File(folder, "cache_0001")));
        assertEquals(records(200, 250), lines(new File(folder, "cache_0002")));
        assertEquals(List.of(), names(app.getDir("logs", Context.MODE_PRIVATE)));
    }

    @Test
    public void preCacheMergesTheLogsBesideTodaysEmptyFolder() throws Exception {
        File logs = app.getDir("logs", Context.MODE_PRIVATE);
        // A folder named by the two-digit day of month; being empty it stays while the logs beside
        // it are merged.
        File today = new File(logs, String.format("%02d", Calendar.getInstance().get(Calendar.DATE)));
        today.mkdir();
        writeLog("120000", 0, 3);
        assertTrue(new CacheManager(app).preCache());
        assertEquals(records(0, 3), lines(new File(sendFolder(), "cache_0000")));
        assertEquals(List.of(today.getName()), names(logs));
    }

    @Test
    public void aChunkThatCannotBeWrittenKeepsTheCacheFile() throws Exception {
        // A non-empty folder where the first chunk goes cannot be replaced by a file; the split
        // file must then stay intact so no record is lost.
        File blocked = new File(sendFolder(), "cache_0000"); // a folder where the first chunk goes
        blocked.mkdirs();
        new File(blocked, "x").createNewFile();
        File cache = new File(sendFolder(), S_Tracker.splitFileName);
        Files.write(cache.toPath(), records(0, 3));
        new CacheManager(app).preCache();
        assertEquals(records(0, 3), lines(cache));
    }

    @Test
    public void sendingBeforeTheSendFolderExistsEndsQuietly() throws Exception {
        sendFolder();
        // An array, so the handler lambda can store the exception.
        Throwable[] thrown = {null};
        Thread worker = new Thread(() -> new FileSender(app).sendFiles(1, app));
        worker.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        worker.start();
        worker.join(20000);
        assertNull(thrown[0]);
    }

    @Test
    public void preCacheRedoesAnInterruptedSplitWithoutDoublingRecords() throws Exception {
        File folder = sendFolder();
        folder.mkdirs();
        // A chunk left with 2 of 3 records; redoing the split overwrites it, so each record
        // appears once.
        Files.write(new File(folder, "cache_0000").toPath(), records(0, 2));
        Files.write(new File(folder, S_Tracker.splitFileName).toPath(), records(0, 3));
        assertTrue(new CacheManager(app).preCache());
        assertEquals(List.of("cache_0000"), names(folder));
        assertEquals(records(0, 3), lines(new File(folder, "cache_0000")));
    }

    @Test
    public void aSendThatIsNotConfirmedKeepsTheChunk() throws Exception {
        writeLog("120000", 0, 3);
        new CacheManager(app).preCache();
        // Loopback with a backlog of 1; it answers the login line with #AL#1, then #AB#2, a count
        // that does not match the 3 sent.
        try (ServerSocket wrong = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = wrong.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    PrintWriter out = new PrintWriter(client.getOutputStream(), true);
                    in.readLine();
                    out.println("#AL#1");
                    in.readLine();
                    out.println("#AB#2");
                } catch (Exception ignored) {
                }
            }).start();
            // Opened and closed at once, so nothing listens on its port.
            ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            gone.close();
            for (int port : new int[]{wrong.getLocalPort(), gone.getLocalPort()}) { // a wrong count; nobody listening
                usePort(port);
                // A failed send clears the flag, so it is set again before each round.
                S_Sender.enabled = true;
                Thread worker = new Thread(() -> new FileSender(app).sendFiles(1, app)); // not on the main thread
                worker.start();
                worker.join(20000);
                assertEquals("port " + port, records(0, 3), lines(new File(sendFolder(), "cache_0000")));
                assertFalse(S_Sender.enabled);
            }
        }
    }

    @Test
    public void ticksWithoutTheTrackerCancelTheAlarmOnTheSixth() {
        Intent alarm = startSender();
        trackerRunning(false);
        // Five ticks without the tracker keep the alarm; the tracker coming back resets the count,
        // and the sixth tick in a row cancels it.
        for (int i = 0; i < 5; i++) tick(alarm);
        trackerRunning(true);
        tick(alarm); // the tracker is back: the count starts again
        trackerRunning(false);
        for (int i = 0; i < 5; i++) tick(alarm);
        assertEquals(1, alarms().getScheduledAlarms().size());
        tick(alarm);
        assertEquals(0, alarms().getScheduledAlarms().size());
    }
}
