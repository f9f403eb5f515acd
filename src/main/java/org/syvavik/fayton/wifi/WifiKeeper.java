/*
 * Keeps Wi-Fi active for background sending. keepWifiAlive tries to write a never-sleep Wi-Fi
 * policy on older SDK levels and logs the result. It then acquires and returns a full-mode
 * WifiLock that the caller must release. logWifiSleepPolicy only reads and logs the current
 * setting.
 */
package org.syvavik.fayton.wifi;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.log.Logger;

public class WifiKeeper {

    /**
     * Tries to set the sleep policy to never on SDK levels up to
     * AppConfig.wifiSleepPolicyMaxSdk, then always takes a Wi-Fi lock.
     */
    public static WifiManager.WifiLock keepWifiAlive(Context context) {
        try {
            ContentResolver cr = context.getContentResolver();
            if (Build.VERSION.SDK_INT <= AppConfig.wifiSleepPolicyMaxSdk) {
                Settings.System.putInt(cr,
                        Settings.Global.WIFI_SLEEP_POLICY,
                        Settings.Global.WIFI_SLEEP_POLICY_NEVER);
            }
            Logger.logTrace("WiFiKeepAlive", "WIFI_SLEEP_POLICY_NEVER Установлен успешно");
            // getInt throws SettingNotFoundException when the value is absent, which lands in the
            // catch below. The lock is still created afterwards.
            Logger.logTrace("WiFiKeepAlive", "WIFI_SLEEP_POLICY: " + Settings.System.getInt(cr, Settings.Global.WIFI_SLEEP_POLICY));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException("WiFiKeepAlive", "Не удалось установить WIFI_SLEEP_POLICY_NEVER", e);
        }
        return createWifiLock(context);
    }

    public void logWifiSleepPolicy(Context context) {
        try {
            Logger.logTrace("WiFiKeepAlive", "WIFI_SLEEP_POLICY: " + Settings.System.getInt(context.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY));
        } catch (Settings.SettingNotFoundException e) {
            Logger.logTrace("WiFiKeepAlive", "WIFI_SLEEP_POLICY не задан");
        }
    }

    private static WifiManager.WifiLock createWifiLock(Context context) {
        WifiManager wifiManager;
        // The lock starts as null, so a failure anywhere in the try returns null. Callers must
        // null-check before release, as S_Sender.onDestroy does.
        WifiManager.WifiLock wifiLock = null;
        try {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "LockTag");
            wifiLock.acquire();
        } catch (Exception e) {
            Logger.logError("WiFiKeepAlive", "Не удалось установить WifiLock" + e);
        }
        return wifiLock;
    }

}
