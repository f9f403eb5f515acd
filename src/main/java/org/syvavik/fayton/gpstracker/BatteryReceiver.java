package org.syvavik.fayton.gpstracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.syvavik.fayton.A_services.ServiceController;

/**
 * Stops the tracker when the battery level falls below the minBatteryPercentage preference.
 */
class BatteryReceiver extends BroadcastReceiver
{
	final S_Tracker tracker;
    BatteryReceiver(S_Tracker tracker)
    {
      this.tracker = tracker;
    }
    
    @Override
    public void onReceive(Context context, Intent batteryStatus)
    {
      // Получим уровень заряда
      S_Tracker.batteryLevel = batteryStatus.getIntExtra
        (BatteryManager.EXTRA_LEVEL, 0);
      // Если заряд ниже заданного в настройках уровня, то надо предпринимать меры
      if (S_Tracker.batteryLevel < ((Integer) Prefs.getValue("minBatteryPercentage")).intValue())
      {
        // Прекратить всё
        ServiceController.stop(tracker);
      }
    }
}
