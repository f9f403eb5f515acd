/*
 * Holds a static device identifier string and a Wi-Fi lock, initially null.
 */
package org.syvavik.fayton.globals;

import android.net.wifi.WifiManager;

public class DeviceConfig {
    public static String deviceId = "123456789098778";
    public static WifiManager.WifiLock wifiLock=null;
}
