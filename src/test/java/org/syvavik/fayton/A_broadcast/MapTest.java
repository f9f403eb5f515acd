package org.syvavik.fayton.A_broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.syvavik.fayton.A_activity.AF_Map;
import org.syvavik.fayton.A_activity.Flags;
import org.syvavik.fayton.A_activity.ItemList;
import org.syvavik.fayton.A_activity.SharedLists;
import org.syvavik.fayton.config.StorageKeys;
import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.gpstracker.R;
import org.syvavik.fayton.mapdata.MarkerStore;
import org.syvavik.fayton.storage.coords.CoordStore;

/** The map screen: the live fix, the stored coordinates loaded by the alarm, and the alarm. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Prefs.setContext(app);
        Prefs.load();
        // Static state of the map and its loaders is reset so each test starts with an empty map
        // and no load running.
        AF_Map.googleMap = null;
        AF_Map.markerHolder = new ItemList();
        Flags.trackerEnabled = Flags.senderEnabled = Flags.notifyEnabled = true;
        SharedLists.markerOptions.clear();
        SharedLists.markers.clear();
        SharedLists.circles.clear();
        MarkerStore.markers = new ArrayList<>();
        BR_MapGetTrackersList.running = false;
        MapRefreshRegistrar.refreshing = false;
    }

    private void setting(String key, boolean value) {
        app.getSharedPreferences("FaytonGpsPref", 0).edit().putBoolean(key, value).commit();
        Prefs.load();
    }

    private GoogleMap openMap() {
        // In this host the map is the view found under R.id.map.
        return (GoogleMap) Robolectric.buildActivity(AF_Map.class).setup().get().findViewById(R.id.map);
    }

    private void fix(String dataValue) {
        // The value is one string of fields joined by "::".
        app.sendBroadcast(new Intent(StorageKeys.actionMapFix).putExtra("data_name", "data").putExtra("data_value", dataValue));
        ShadowLooper.idleMainLooper();
    }

    /** One alarm tick: the trackers-list receiver, its background load and the broadcast after it. */
    private void loadTick() throws Exception {
        // The receiver starts a TrackersListThread; each is joined for up to 5 s so its result is
        // posted before the looper is idled.
        new BR_MapGetTrackersList().onReceive(app, new Intent(app, BR_MapGetTrackersList.class));
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof TrackersListThread) t.join(5000);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fixReplacesMarkerAndCircleAndMovesCamera() {
        GoogleMap map = openMap();
        // Fields: latitude, longitude, hhmmss time, provider, accuracy, then a number shown
        // rounded in the title, then zoom.
        fix("55.75::37.62::093015::gps::12.6::3::15");
        fix("59.93::30.31::101500::network::40.4::7.25::-1");

        // A new location replaces the marker and the circle; they never add up.
        assertEquals(1, map.markers.size());
        assertEquals(1, map.circles.size());
        Marker marker = map.markers.get(0);
        assertEquals(59.93, marker.options.position.latitude, 1e-4);
        assertEquals(30.31, marker.options.position.longitude, 1e-4);
        // The title shows time as 10:15:00 and rounds 40.4 to 40 and 7.25 to 7.3.
        assertEquals("10:15:00, network, 40, 7.3", marker.options.title);
        assertEquals(59.93, map.circles.get(0).options.center.latitude, 1e-4);
        // The circle's radius is the accuracy field.
        assertEquals(40.4, map.circles.get(0).options.radius, 1e-4);
        assertEquals(59.93, map.getCameraPosition().target.latitude, 1e-4);
        // the first fix set zoom 15; -1 keeps it
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void storedCoordinatesBecomeMarkersAndReplaceTheLastLoad() throws Exception {
        GoogleMap map = openMap();
        CoordStore.saveCoord(app, 55.75, 37.62);
        loadTick();
        assertEquals(1, map.markers.size());
        assertEquals(37.62, map.markers.get(0).options.position.longitude, 1e-9);
        assertTrue(map.markers.get(0).visible);

        CoordStore.saveCoord(app, 59.93, 30.31);
        loadTick();
        // Each load replaces the last one with everything stored, so two stored points give two
        // markers, not three.
        assertEquals(2, map.markers.size());
        assertEquals(59.93, map.markers.get(1).options.position.latitude, 1e-9);

        setting("map_autoload_saved_markers", false);
        loadTick();
        // With autoload off, a tick clears the markers loaded before.
        assertEquals(0, map.markers.size());
    }

    @Test
    public void alarmRunsWhileTheMapIsOpenOnlyWithAutoload() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ActivityController<AF_Map> screen = Robolectric.buildActivity(AF_Map.class).setup();
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats every 5000 ms for BR_MapGetTrackersList; destroying the screen cancels
        // it.
        assertEquals(5000, alarm.getIntervalMs());
        assertEquals(BR_MapGetTrackersList.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        screen.destroy();
        assertEquals(0, alarms.getScheduledAlarms().size());

        // With trackers autoload off, opening the map sets no alarm.
        setting("map_autoload_trackers", false);
        Robolectric.buildActivity(AF_Map.class).setup();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
