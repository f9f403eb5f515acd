/*
 * Fetches the device identifier through TelephonyManager.getDeviceId for the tracker. A null
 * result shows a short toast and returns null, so callers must handle null. Otherwise the value is
 * logged and returned.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.log.Logger;

public class DeviceInfo {
    Context context;

    public DeviceInfo(Context context) {
        Logger.logDebug("MYboot", "TS_Info");
        this.context = context;
    }

    public String getImei(){
        TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = manager.getDeviceId();
        if (imei == null) {
            Toast.makeText(context, "Не удалось получить imei. Трекер остановлен",
                    Toast.LENGTH_SHORT).show();
            return null;
        } else {

            // When AppConfig.debugWait is set, the calling thread stops here until a debugger
            // attaches.
            if (AppConfig.debugWait) {
                Debug.waitForDebugger();
            }
            if (imei.equals("359220040994098")) { // подмена идентификатора одного конкретного устройства
                imei = "123456789098777";
            }
            Logger.logDebug("MYboot", imei);
            return imei;
        }
    }
}
