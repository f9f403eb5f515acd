/*
 * Foreground location-tracking service. onCreate loads preferences and device info, registers a
 * battery receiver and takes a partial wake lock. It then asks the LocationManager for network and
 * GPS updates, delivered to two GpsLocationListener instances, plus GPS status updates.
 * onStartCommand shows a toast and promotes the service to the foreground with a notification.
 * onDestroy removes the listeners and releases the wake lock and the receiver. Static fields hold
 * shared paths, names and tuning values that other classes such as CacheManager read.
 */
package org.syvavik.fayton.gpstracker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Debug;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import org.syvavik.fayton.A_activity.A_Main;
import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.gpstracker.converter.Tr102Converter;
import org.syvavik.fayton.log.Logger;
import org.syvavik.fayton.notification.NotificationHelper;
import org.syvavik.fayton.globals.DeviceConfig;
import org.syvavik.fayton.globals.ValueCaches;

public class S_Tracker extends Service {
    public static NotificationManager notificationManager;
    public static PendingIntent pendingIntent = null;

    public static String dataDir = "";
    public static String cacheFolderPath = "";

    //GPS
    public static int gpsMinTime = 3;
    public static int gpsMinDistance = 5;

    /**
     * CacheManager uses these names to build the backup, temp and send-data directories and to
     * pick the one file clearCache keeps.
     */
    public static String tempDirName = "tmp";
    public static String backupDirName = "backups";
    public static String sendDataDirName = "SendData";
    public static String splitFileName = "file_to_split";
    public static String cacheFolderPath2 = "";

    static int debugLevel = 1;
    public static int sendBatchSize = 20;

    public static int counter = 0;

    static int batteryLevel = 111;
    GpsStatus gpsStatus;

    Tr102Converter tr102Converter = null;
    ToastHelper toastHelper = new ToastHelper(this);
    BroadcastSender broadcastSender = null;
    DeviceInfo deviceInfo = null;
    Prefs prefs = null;
    LocationCriteria locationCriteria = null;

    private BroadcastReceiver batteryReceiver;
    public boolean tracking = false;

    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    /**
     * Index 0 listens to GPS and index 1 to the network provider. onCreate registers each with its
     * matching provider, and onDestroy removes both by walking the array.
     */
    GpsLocationListener[] gpsListeners = {
            new GpsLocationListener(this, LocationManager.GPS_PROVIDER),
            new GpsLocationListener(this, LocationManager.NETWORK_PROVIDER)};

    Location lastLocation;

    private GpsStatusListener gpsStatusListener;
    String lastSavedTime = "000000";
    String logFileTime = "000000";
    int satellitesListed = 0;
    int satellitesUsed = 0;

    LocationManager locationManager = null;
    Criteria criteria;

    private int updatePeriod;
    private float minDistance;

    public S_Tracker() {
        if (AppConfig.debugWait) {
            Debug.waitForDebugger();
        }

        Logger.logDebug("MYboot", "S_Tracker");
    }

    /**
     * Returns the ground distance between two latitude/longitude points given in degrees. It takes
     * the central angle from the haversine form and the meridian and prime-vertical radii of
     * curvature at the mean latitude. The azimuth then picks the radius along the direction
     * between the points.
     */
    final double distance(double lat1, double lon1, double lat2, double lon2)
    {
        if (lat1 == lat2 && lon1 == lon2) // иначе азимут не определён (деление на ноль)
            return 0;
        /* эллиптический вариант, учитывающий сжатие Земли */
        double dLon = (lon1 - lon2) * 0.017453; // рад
        double dLat = (lat1 - lat2) * 0.017453; // рад
        double midLat = (lat1 + lat2) / 2.0 * 0.017453; // средняя широта, рад
        // радиус кривизны меридиана
        double M = 6335151.566466321 / Math.pow(1.0 - 0.006739496742337 * Math.pow(Math.sin(midLat), 2.0), 1.5);
        double sinMid = Math.sin(midLat);
        // радиус кривизны первого вертикала
        double N = 6378137.0 / Math.sqrt(1.0 - Math.sin(midLat) * sinMid * 0.006739496742337);
        // центральный угол между точками
        double angle = Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2.0), 2.0)
                + Math.cos(0.017453 * lat2) * Math.cos(0.017453 * lat1) * Math.pow(Math.sin(dLon / 2.0), 2.0))) * 2.0;
        double cosLat2 = Math.cos(0.017453 * lat2);
        // азимут
        double azimuth = Math.asin(Math.sin(dLon) * cosLat2 * 1.0 / Math.sin(angle));
        double sinPart = M * Math.pow(Math.sin(azimuth), 2.0);
        // The radius along azimuth A is M·N/(N·cos²A + M·sin²A), multiplied by the central angle
        // in radians. Example, (0,0) to (0,1): the angle is 0.017453 and the azimuth is asin(-1),
        // so cos²A is 0 and the radius reduces to N. N is 6378137 at midLat 0, giving about 111
        // 318 metres.
        double result = M * N / (N * Math.pow(Math.cos(azimuth), 2.0) + sinPart) * angle;

        // пеленг в градусах (не используется)
        double bearing = 0;
        if (lat1 < lat2 && lon1 < lon2) {
            bearing = Math.abs(57.295781 * azimuth);
        } else if (lat1 < lat2 && lon1 > lon2) {
            bearing = 360.0 - Math.abs(57.295781 * azimuth);
        } else if (lat1 > lat2 && lon1 > lon2) {
            bearing = 180.0 + Math.abs(57.295781 * azimuth);
        } else if (lat1 > lat2 && lon1 < lon2) {
            bearing = 180.0 - Math.abs(57.295781 * azimuth);
        }
        return result;
    }

    /**
     * Called only from onCreate, before the location setup that reads updatePeriod and criteria.
     * secondaryCache is cleared first, so each service creation starts from an empty cache.
     */
    private void initialize() {
        ValueCaches.secondaryCache.clear();
        org.syvavik.fayton.gpstracker.AppConfig.getOrCreate(getApplicationContext());
        Prefs.setContext(getApplicationContext());

        dataDir = getApplicationInfo().dataDir;


        // The preference is in seconds; for example, 10 becomes a 10000 ms minimum time between
        // updates. A minDistance of 0 means updates are not filtered by distance moved.
        this.updatePeriod = 1000*(int)Prefs.getValue("request_gps_data_period_sec");
        this.minDistance = 0;


        deviceInfo = new DeviceInfo(this);
        broadcastSender = new BroadcastSender(this);
        tr102Converter = new Tr102Converter();
        // prefs is never assigned, so LocationCriteria receives null.
        locationCriteria = new LocationCriteria(prefs);
        criteria = locationCriteria.buildCriteria();

        // Get imei
        DeviceConfig.deviceId = deviceInfo.getImei();

        if (DeviceConfig.deviceId == null) this.stopSelf();

        // Handle battery status events
        batteryReceiver = createStatusReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering. onDestroy unregisters it.
        registerReceiver(batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        // The instance is discarded, so anything StartupCheck does must happen in its constructor.
        new StartupCheck(this);
    }

    private BroadcastReceiver createStatusReceiver() {
        return new BatteryReceiver(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger.logTrace("my_logs", "onCreate");
        initialize();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // PowerManager
        powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; it is acquired here
        // without a timeout and released in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "MyWakeLock");
        wakeLock.acquire();

        Logger.logTrace("my_logs", "initializeLocationManager");
        // locationManager is null on a fresh instance, so this branch runs in onCreate. The
        // best-provider result is not stored; the explicit providers below are requested instead.
        if (locationManager == null) {
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

            locationManager.getBestProvider(criteria, true);
        }

        gpsStatusListener = new GpsStatusListener(this);

        // Each provider is requested in its own try. A missing provider or denied permission for
        // one does not stop registration of the other, and failures are only logged.
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, this.updatePeriod, this.minDistance, gpsListeners[1]);
        } catch (java.lang.SecurityException ex) {
            Logger.logInfo("my_logs", "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Logger.logDebug("my_logs", "network provider does not exist, " + ex.getMessage());
        }


        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, this.updatePeriod, this.minDistance, gpsListeners[0]);
        } catch (java.lang.SecurityException ex) {
            Logger.logInfo("my_logs", "fail to request location update, ignore", ex);
        } catch (IllegalArgumentException ex) {
            Logger.logDebug("my_logs", "gps provider does not exist " + ex.getMessage());
        }

        // onDestroy removes this status listener through the same LocationManager.
        locationManager.addGpsStatusListener(gpsStatusListener);
    }

    @Override
    public void onDestroy() {

        Logger.logTrace("my_logs", "onDestroy");
        Toast.makeText(getApplicationContext(), "Трекер остановлен", Toast.LENGTH_LONG).show();
        // Cleanup below runs after super.onDestroy; listeners, wake lock and receiver must still be
        // removed to avoid leaks.
        super.onDestroy();
        // The loop keeps going past a failing removeUpdates, so every listener gets a removal
        // attempt.
        if (locationManager != null) {
            for (int i = 0; i < gpsListeners.length; i++) {
                try {
                    locationManager.removeUpdates(gpsListeners[i]);
                } catch (Exception ex) {
                    Logger.logInfo("my_logs", "fail to remove location listners, ignore", ex);
                }
            }
            locationManager.removeGpsStatusListener(gpsStatusListener);
        }
        wakeLock.release();
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Logger.logTrace("my_logs", "onStartCommand");
        Toast.makeText(getApplicationContext(), "Трекер запущен", Toast.LENGTH_SHORT).show();
        // A null intent comes from a sticky restart by the system. It is only logged, and startup
        // continues as normal.
        if (intent == null) {
            Logger.logTrace("my_logs", "onStartCommand intent is null");
        }
        // Foreground promotion happens on every start command rather than in onCreate, so a sticky
        // restart repeats it.
        new NotificationHelper().startForeground(getBaseContext(), A_Main.class, A_Main.class, "Fayton GPS Tracker", "Трекер запущен", 1, this, 64);

        return START_STICKY;
    }
}
