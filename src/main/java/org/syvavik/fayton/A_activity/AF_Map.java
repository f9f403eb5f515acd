package org.syvavik.fayton.A_activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;

import org.syvavik.fayton.A_broadcast.MapMarkerRegistrar;
import org.syvavik.fayton.A_broadcast.MapRefreshRegistrar;
import org.syvavik.fayton.A_broadcast.ReceiverUtils;
import org.syvavik.fayton.alarm.AlarmScheduler;
import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.gpstracker.R;
import org.syvavik.fayton.log.Logger;

/**
 * The map: the live fix from the tracker, and the stored coordinates loaded every 5 s.
 */
public class AF_Map extends FragmentActivity {

    /**
     * Set in onCreate; static, so it stays in place after the screen is gone until the next
     * onCreate replaces it.
     */
    public static GoogleMap googleMap;
    /**
     * The markers drawn from the last load of stored coordinates.
     */
    public static ItemList markerHolder = new ItemList();

    BroadcastReceiver markerReceiver;
    BroadcastReceiver refreshReceiver;

    /**
     * Called for each live fix, once the previous one is cleared.
     */
    public static void onLocationUpdate() {
        Logger.logDebug("MYmap", "Новое местоположение");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        Prefs.setContext(getApplicationContext());
        googleMap = (GoogleMap) findViewById(R.id.map);
        googleMap.setOnCameraChangeListener(new MapCameraListener(this));
        // Each created screen starts with an empty list, so markers of an earlier screen are not
        // carried over.
        markerHolder = new ItemList();
        markerReceiver = new MapMarkerRegistrar().registerMarkerReceiver(this, this, googleMap);
        refreshReceiver = new MapRefreshRegistrar().registerRefreshReceiver(this, this, googleMap);
        // The periodic load starts only while this setting is on, but onDestroy cancels it either
        // way.
        if ((Boolean) Prefs.getValue("map_autoload_trackers")) {
            AlarmScheduler.startAlarm(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled whether or not it was started. The receivers are unregistered before
        // super.onDestroy, while this activity is still a usable context.
        AlarmScheduler.cancelAlarm(this);
        ReceiverUtils.unregister(this, markerReceiver);
        ReceiverUtils.unregister(this, refreshReceiver);
        super.onDestroy();
    }
}
