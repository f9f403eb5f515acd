/*
 * Background service that logs its start time to a file on each start command, then runs the send
 * loop. The loop reads the device ID and sets the timer period from the send_data_period_sec
 * preference. It also holds Wi-Fi awake and schedules TS_BR_Sender. onDestroy cancels that timer
 * and releases the Wi-Fi lock kept in DeviceConfig.
 */
package org.syvavik.fayton.gpstracker;

import android.app.Service;
import android.content.Intent;
import android.os.Debug;
import android.os.IBinder;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.gpstracker.storage.FileWorks;
import org.syvavik.fayton.log.Logger;
import org.syvavik.fayton.globals.DeviceConfig;
import org.syvavik.fayton.wifi.WifiKeeper;

public class S_Sender extends Service {

    public static int batchSize = 20;
    public static boolean running = false;
    public static boolean enabled = true;
    public static long lastSendTime = 0;
    public static boolean paused = false;

    public S_Sender() {
        if (AppConfig.debugWait) {
            Debug.waitForDebugger();
        }
        Logger.logDebug("MYboot", "S_Sender");
    }

    private void startSendLoop() {
        DeviceInfo deviceInfo = new DeviceInfo(this);
        // DeviceConfig.deviceId is shared static state, and S_Tracker sets it the same way.
        DeviceConfig.deviceId = deviceInfo.getImei();

        if (DeviceConfig.deviceId == null) this.stopSelf();

        Prefs.setContext(getApplicationContext());
        // The preference is in seconds, and multiplying by 1000 gives milliseconds. For example,
        // 30 gives a 30000 ms start delay, which is also used as the repeat interval.
        TimerConfig.startDelayMs = 1000 * (int) Prefs.getValue("send_data_period_sec");
        TimerConfig.repeatIntervalMs = TimerConfig.startDelayMs;

        // Не даём Wi-Fi уснуть
        WifiKeeper wifiKeeper = new WifiKeeper();
        // Keeping the lock in DeviceConfig lets onDestroy release it later.
        DeviceConfig.wifiLock = wifiKeeper.keepWifiAlive(this);
        Logger.logVerbose("MYsenderService", batchSize + "");

        // Запускаем таймер отправки
        TS_BR_Sender th = new TS_BR_Sender();
        th.scheduleTimer(S_Sender.this);
        Logger.logVerbose(this.getClass().getName(), "AlarmManger started at "+ new Timestamp(System.currentTimeMillis()).toString());
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.logVerbose("MYsenderService", "OnDestroy S_Sender");
        // Отключаем таймер
        TS_BR_Sender th = new TS_BR_Sender();
        th.cancelTimer(S_Sender.this);
        // Отпускаем Wi-Fi
        if (DeviceConfig.wifiLock != null) {
            DeviceConfig.wifiLock.release();
        }
        Logger.logVerbose(this.getClass().getName(), "Service onDestroy(). Stop AlarmManager at "+ new Timestamp(System.currentTimeMillis()).toString());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Для логов запуска сервиса отправки
        String logMessage = "Сервис отправки запущен: "
                + new SimpleDateFormat("HH:mm:ss").format(new Date());
        new FileWorks().writeToFile(this, "base_logs",
                "SenderServiceStart", logMessage, false);

        // Запускаем цикл отправки
        startSendLoop();
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again, possibly with a null intent, and restarts the send loop.
        return START_STICKY;
    }
}
