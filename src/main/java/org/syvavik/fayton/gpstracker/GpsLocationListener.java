/*
 * Turns each location update into a map broadcast, a rejection check, a save decision and, when
 * saving, a TR102 sentence passed to LogWriter. The rejection checks read Prefs (provider type,
 * required speed, bearing and altitude, maximum speed, satellite count, accuracy). Accepted fixes
 * then pass the save filter kept in FilterState. The listener shares state with S_Tracker: it
 * writes lastLocation, lastSavedTime, logFileTime and the static counter, and reads the satellite
 * counts and battery level. Every update, saved or not, is also stored in CoordStore and shown in
 * a notification with the filter report.
 */
package org.syvavik.fayton.gpstracker;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.syvavik.fayton.A_activity.A_Main;
import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.config.StorageKeys;
import org.syvavik.fayton.storage.coords.CoordStore;
import org.syvavik.fayton.log.Logger;
import org.syvavik.fayton.notification.NotificationHelper;
import org.syvavik.fayton.globals.DeviceConfig;

class GpsLocationListener implements LocationListener {
    final S_Tracker tracker;
    private FilterState filter;

    public GpsLocationListener(S_Tracker s_Tracker, String locationProvider) {
        this.filter = new FilterState(this);
        this.tracker = s_Tracker;
        Logger.logTrace("my_logs", "LocationListener " + locationProvider);
        // The tracker's lastLocation is created once here with the provider name.
        // onLocationChanged later copies each update into this same object.
        this.tracker.lastLocation = new Location(locationProvider);
    }

    /**
     * Zero or negative reported speeds give 0. A fix without speed gives 0.1, so it passes the
     * maximum-speed check unless that limit is 0.
     */
    private float getSpeedKmh(Location location) {
        if (!location.hasSpeed()) {
            return 0.1f; // возвращаем минимальную скорость вместо 0
        } else {
            float speedMs = location.getSpeed();
            // m/s to km/h, e.g. 10 m/s gives 10 / 1000 * 3600 = 36.
            return speedMs > 0 ? speedMs / 1000 * 3600 : 0.0f;
        }
    }

    private void notifyActivity(Location location, String bundle) {
        Logger.logTrace("MysendedToActivity", location + "\n" + location.getExtras());
        NotificationHelper notificationHelper = new NotificationHelper();
        notificationHelper.showNotification(this.tracker.getBaseContext(),
                A_Main.class, A_Main.class, "Fayton GPS Tracker", bundle, 1);
    }

    /**
     * Every sendBatchSize + 1 calls, counter goes back to 0 and logFileTime is replaced with
     * lastSavedTime before writing.
     */
    private void sendData(String sentence) {
        // "000000" means no log time has been taken yet, so the first call adopts lastSavedTime,
        // which onLocationChanged sets just before calling here.
        if (this.tracker.logFileTime.equals("000000")) {
            this.tracker.logFileTime = this.tracker.lastSavedTime;
        }

        if (S_Tracker.counter < S_Tracker.sendBatchSize) {
            S_Tracker.counter++;
        } else {
            this.tracker.logFileTime = this.tracker.lastSavedTime;
            S_Tracker.counter = 0;
        }

        // A new LogWriter is made for each sentence. Every sentence between two rollovers is
        // written with the same logFileTime.
        new LogWriter(this.tracker).writeLog(sentence, DeviceConfig.deviceId, this.tracker.logFileTime);

    }

    // Проверяет, отключен ли тип провайдера (1 - GPS, 2 - Wi-Fi, 3 - сотовая сеть)
    private boolean isProviderDisabled(int providerType) {
        // Type 0, a network fix with no recognised source, matches none of the three cases and is
        // never rejected here.
        return (providerType == 1 &&
                !(Boolean) Prefs.getValue("get_location_gps")) ||
                (providerType == 2 &&
                        !(Boolean) Prefs.getValue("get_location_wifi")) ||
                (providerType == 3 &&
                        !(Boolean) Prefs.getValue("get_location_cell_id"));
    }

    // The turn between two headings in degrees, the short way round: 350 and 10 give 20.
    private float turn(float bearing, float lastBearing) {
        float turn = Math.abs(bearing - lastBearing) % 360;
        return Math.min(turn, 360 - turn);
    }

    // Форматирует время в строку формата HHmmss
    private String formatTime(Location location) {
        Date date = new Date(location.getTime());
        // SimpleDateFormat uses the device's default time zone, so this is local time; for
        // example, a fix at 14:25:01 gives "142501".
        return new SimpleDateFormat("HHmmss").format(date);
    }

    // Определяет тип провайдера данных по текущему объекту Location
    private int getProviderType(Location location) {
        // Providers other than GPS or network, and network types other than "cell" and "WiFi",
        // leave the result at 0.
        int providerType = 0;

        // Получение имени провайдера из объекта Location
        String provider = location.getProvider();

        // Проверка на принадлежность к GPS провайдеру
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            providerType = 1; // Данные получены от GPS
        }
        // Проверка на принадлежность к сетевому провайдеру
        else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
            // Получение дополнительной информации об источнике данных
            Bundle extras = location.getExtras();
            // Network fixes without extras or without "networkLocationType" in them keep type 0.
            if (extras != null && extras.containsKey("networkLocationType")) {
                String locationType = extras.getString("networkLocationType");

                // Определение типа сетевого источника данных
                if (locationType.equals("cell")) {
                    providerType = 3; // Данные получены от сотовой сети
                } else if (locationType.equals("WiFi")) {
                    providerType = 2; // Данные получены от Wi-Fi сети
                }
            }
        }

        return providerType;
    }

    // Функция для получения имени провайдера из объекта Location
    private String getProviderName(Location location) {
        // GPS and other providers return their own name. Network fixes use the value of
        // networkLocationType instead, such as "cell" or "WiFi".
        String providerName = location.getProvider();

        if (providerName.equals(LocationManager.NETWORK_PROVIDER)) {
            // Получение дополнительной информации об источнике данных
            Bundle extras = location.getExtras();
            if (extras != null && extras.containsKey("networkLocationType")) {
                providerName = extras.getString("networkLocationType");
            } else {
                // This text becomes the provider field of the map broadcast string.
                providerName = "Не определено";
            }
        }

        return providerName;
    }

    public void onLocationChanged(Location location) {
        // The thresholds are reloaded on every update, so a changed setting applies from the next
        // fix. Seconds become milliseconds, so 30 gives 30000.
        this.filter.saveIntervalMs = (Integer) Prefs.getValue("save_pos_every_sec") * 1000;
        this.filter.distanceThresholdM = (Integer) Prefs.getValue("save_pos_every_m");
        this.filter.bearingThresholdDeg = (Integer) Prefs.getValue("save_pos_every_deg");
        this.filter.minSpeedKmh = (Integer) Prefs.getValue("send_data_below_km_h");

        Logger.logTrace("my_logs", "onLocationChanged: " + location);
        boolean rejected = false;
        String rejectReasons = new String();
        // Location.set copies every field into the existing object, so any holder of
        // tracker.lastLocation sees the new values.
        this.tracker.lastLocation.set(location);
        // -1 stands for "no bearing" in the broadcast string. Otherwise the bearing is rounded to
        // whole degrees, so 89.6 gives 90.
        int degree = !location.hasBearing() ? -1 : Math.round(location.getBearing());
        // The fields are joined with "::" in this order: latitude, longitude, HHmmss time,
        // provider name, accuracy, speed in km/h and degree, for example
        // "55.75::37.61::142501::gps::5.0::36.0::90".
        String fixData = String.valueOf(location.getLatitude()) +
                "::" +
                location.getLongitude() +
                "::" +
                formatTime(location) +
                "::" +
                getProviderName(location) +
                "::" +
                location.getAccuracy() +
                "::" +
                getSpeedKmh(location) +
                "::" +
                degree;

        // The broadcast goes out before any filtering, so the map receives every update, including
        // those rejected below.
        new BroadcastSender(this.tracker.getBaseContext()).sendData(StorageKeys.actionMapFix, fixData, "data");


        // The same type drives the provider check and is written into the TR102 sentence.
        int locationProvider = getProviderType(location);

        // Each check below runs whatever the earlier ones found. A failing check sets rejected and
        // appends its reason, so the report lists every failing check.
        if (isProviderDisabled(locationProvider)) {
            rejected = true;
            rejectReasons = rejectReasons + "Тип провайдера\n";
        }

        if ((Boolean) Prefs.getValue("has_speed")) {
            if (!location.hasSpeed()) {
                rejected = true;
                rejectReasons = rejectReasons + "Наличие скорости\n";
            }
        }

        if ((Boolean) Prefs.getValue("has_bearing")) {
            if (!location.hasBearing()) {
                rejected = true;
                rejectReasons = rejectReasons + "Наличие курса\n";
            }
        }

        if ((Boolean) Prefs.getValue("has_altitude")) {
            if (!location.hasAltitude()) {
                rejected = true;
                rejectReasons = rejectReasons + "Наличие высоты\n";
            }
        }



        // This uses getSpeedKmh, so a fix without speed counts as 0.1 km/h. With a limit of 120, a
        // fix at 40 m/s (144 km/h) is rejected.
        if ((Integer) Prefs.getValue("max_speed_km_h") < getSpeedKmh(location)) {
            rejected = true;
            rejectReasons = rejectReasons + "Максимальная скорость\n";
        }

        // Checks the tracker's satellitesListed against the minimum satellites, not satellitesUsed.
        if ((Integer) Prefs.getValue("min_sats_pcs") > this.tracker.satellitesListed) {
            rejected = true;
            rejectReasons = rejectReasons + "Минимальное количество спутников\n";
        }

        // min_accuracy_m works as the largest accepted accuracy radius: with the setting at 20, a
        // fix reporting 25 m is rejected.
        if (location.getAccuracy() > (Integer) Prefs.getValue("min_accuracy_m")) {
            rejected = true;
            rejectReasons = rejectReasons + "Минимальная точность\n";
        }

        String strSentence = new String();
        String strFilter = new String();
        if (rejected) {
            strFilter = strFilter + "\nПакет отклонен. Фильтр:\n" + rejectReasons;
        }

        // The save filter tries its branches in order (first data, low speed, time, turn,
        // distance), and only the first match runs. Each match moves the reference time, position
        // and bearing to this fix and sets savePending.
        if (!rejected) {

            // The first accepted fix only records its position. The time and bearing references
            // are filled in after the branches.
            if (this.filter.firstFix) {
                this.filter.lastLatitude = location.getLatitude();
                this.filter.lastLongitude = location.getLongitude();
                this.filter.firstFix = false;
                this.filter.savePending = true;
                this.filter.saveReason = "Первые данные\n";


            } else if (location.hasSpeed() && this.filter.minSpeedKmh > getSpeedKmh(location)) {
                this.filter.lastSaveTime = System.currentTimeMillis();
                if (location.hasBearing()) {
                    this.filter.lastBearing = location.getBearing();
                } else {
                    this.filter.lastBearing = this.filter.unsetValue;
                }
                this.filter.lastLatitude = location.getLatitude();
                this.filter.lastLongitude = location.getLongitude();
                this.filter.saveReason = "Скорость\n";
                this.filter.savePending = true;
            } else if ((this.filter.lastSaveTime > this.filter.unsetValue) &&
                    (System.currentTimeMillis() - this.filter.lastSaveTime) > this.filter.saveIntervalMs) {
                this.filter.lastSaveTime = System.currentTimeMillis();
                if (location.hasBearing()) {
                    this.filter.lastBearing = location.getBearing();
                } else {
                    this.filter.lastBearing = this.filter.unsetValue;
                }
                this.filter.lastLatitude = location.getLatitude();
                this.filter.lastLongitude = location.getLongitude();
                this.filter.saveReason = "Время\n";
                this.filter.savePending = true;
            } else if (this.filter.lastBearing > this.filter.unsetValue && location.hasBearing()
                    && turn(location.getBearing(), this.filter.lastBearing) > this.filter.bearingThresholdDeg) {
                this.filter.lastSaveTime = System.currentTimeMillis();
                if (location.hasBearing()) {
                    this.filter.lastBearing = location.getBearing();
                } else {
                    this.filter.lastBearing = this.filter.unsetValue;
                }
                this.filter.lastLatitude = location.getLatitude();
                this.filter.lastLongitude = location.getLongitude();
                this.filter.saveReason = "Градусы\n";
                this.filter.savePending = true;
            } else if (!(!(this.filter.lastLatitude > this.filter.unsetValue) ||
                    this.filter.distanceThresholdM >= this.tracker.distance(this.filter.lastLatitude,
                            this.filter.lastLongitude, location.getLatitude(), location.getLongitude()))) {


                this.filter.lastSaveTime = System.currentTimeMillis();
                if (location.hasBearing()) {
                    this.filter.lastBearing = location.getBearing();
                } else {
                    this.filter.lastBearing = this.filter.unsetValue;
                }
                this.filter.lastLatitude = location.getLatitude();
                this.filter.lastLongitude = location.getLongitude();
                this.filter.saveReason = "Метры\n";
                this.filter.savePending = true;
            }

            // No branch sets lastSaveTime on the first fix, so the clock starts here and the time
            // branch cannot fire before the next update.
            if (this.filter.lastSaveTime == this.filter.unsetValue) {
                this.filter.lastSaveTime = System.currentTimeMillis();
            }
            // The bearing reference comes from the first fix that has a bearing, whether or not
            // anything was saved.
            if (this.filter.lastBearing == this.filter.unsetValue && location.hasBearing()) {
                this.filter.lastBearing = location.getBearing();
            }

            // Without a save, saveReason still holds the previous reason and its time, and the
            // report shows it as the last filter.
            if (this.filter.savePending) {
                this.filter.saveReason = this.filter.saveReason
                        + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "\n";
                strFilter = strFilter + "\nФильтр сохранения:\n" + this.filter.saveReason + "\n";
            } else {
                strFilter = strFilter + "\nПоследний фильтр сохранения:\n" + this.filter.saveReason + "\n";
            }
            // These values feed only the report. On a saving fix the references were just moved to
            // this fix, so time and distance come out near zero.
            float speed = getSpeedKmh(location);
            long time = (System.currentTimeMillis() - this.filter.lastSaveTime) / 1000;
            float bearing = turn(location.getBearing(), this.filter.lastBearing);
            double distance = this.tracker.distance(this.filter.lastLatitude,
                    this.filter.lastLongitude, location.getLatitude(), location.getLongitude());
            strFilter = strFilter + "Скорость: " + speed
                    + "\nВремя: " + time
                    + "\nГрадусы: " + bearing
                    + "\nРасстояние: " + distance + "\n";

        }

        // Clearing savePending here means each matching branch produces exactly one sentence.
        if (this.filter.savePending) {

            this.filter.savePending = false;
            // The sentence uses the tracker's current satellite counts and battery level, plus the
            // provider type found earlier.
            strSentence = this.tracker.tr102Converter.buildTr102Sentence(location, DeviceConfig.deviceId,
                    this.tracker.satellitesListed, this.tracker.satellitesUsed, S_Tracker.batteryLevel, locationProvider);
            // lastSavedTime holds the HHmmss time of the last saved fix, which sendData later
            // copies into logFileTime.
            this.tracker.lastSavedTime = formatTime(location);

            // The sentence goes to sendData only when AppConfig.logEnabled is false. Otherwise it
            // is built and shown in the notification but not written.
            if (!AppConfig.logEnabled) {
                sendData(strSentence);
            }
        }

        // Every update is stored here, whether it was rejected, saved or neither.
        CoordStore.saveCoord(tracker, location.getLatitude(), location.getLongitude());

        // strSentence stays empty when nothing was saved, so the notification then shows only the
        // filter report.
        notifyActivity(location, strFilter + "\n" + strSentence);
    }

    /**
     * The three provider callbacks only log, and provider changes leave the filter state
     * untouched.
     */
    public void onProviderDisabled(String provider) {
        Logger.logTrace("my_logs", "onProviderDisabled: " + provider);
    }

    public void onProviderEnabled(String provider) {
        Logger.logTrace("my_logs", "onProviderEnabled: " + provider);
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.logTrace("my_logs", "onStatusChanged: " + provider);
    }

}
