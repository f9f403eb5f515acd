/*
 * Handles each repeating alarm broadcast: it reads the device IMEI, pauses S_Sender and, when no
 * sending is in progress, checks whether the S_Tracker service is running. If the service is
 * found, it resets the miss counter and, when CacheManager.preCache reports data, marks S_Sender
 * running and starts a PreSendWorker thread. If the service is not found, it counts the miss and
 * cancels the alarm once the limit is reached. scheduleTimer and cancelTimer build the same
 * broadcast PendingIntent, so the cancel matches the scheduled alarm.
 */
package org.syvavik.fayton.gpstracker;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.globals.DeviceConfig;
import org.syvavik.fayton.gpstracker.storage.FileWorks;
import org.syvavik.fayton.log.Logger;
import org.syvavik.fayton.network.NetUtils;
import org.syvavik.fayton.wifi.WifiKeeper;

public class TS_BR_Sender extends BroadcastReceiver {

	private Context storedContext;

	public static boolean stopRequested = false;
	/**
	 * Static so the count is shared across receiver instances; each broadcast that misses the
	 * service raises it by one.
	 */
	private static int missingServiceCount = 0;
	/**
	 * With a limit of 5 and a count starting at 0, the first five misses in a row only log and
	 * increment, and the sixth consecutive miss cancels the timer.
	 */
	private int maxMissingServiceCount = 5;
	public static Thread senderThread = new Thread();


	public TS_BR_Sender () {
		Logger.logInfo("MYboot", "TS_BR_Sender");
		stopRequested = false;
	}

	private void startDataSending(Context context){
		
		Logger.logInfo("tag", "SendData");
		Logger.logTrace("MysendedToActivity", "SendData");
		// Set before the worker thread starts so that a broadcast arriving in the meantime sees a
		// send in progress and does not start a second worker.
		S_Sender.running = true;
		Logger.logInfo("tag", "SendData after tmp_context");
		new Thread(new PreSendWorker(this, context)).start();
	};
	
	private boolean isTrackerServiceRunning(Context context) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Looks through at most 500 running services and matches on the fully qualified class
	    // name.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(500)) {
	        if ("org.syvavik.fayton.gpstracker.S_Tracker".equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}

	// Назначение повторяющегося таймера через AlarmManager
	public void scheduleTimer(Context context) {
			AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, TS_BR_Sender.class);
			// The request code together with an equal Intent identifies this PendingIntent, so
			// cancelTimer has to rebuild it the same way for the cancel to take effect.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TimerConfig.requestCode, intent, 0);

			// ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device; with the
			// TimerConfig values the first alarm fires 5 s after scheduling and then every 5 s.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
					+ TimerConfig.startDelayMs, TimerConfig.repeatIntervalMs, pendingIntent);
		
			Logger.logInfo("tag", "Таймер установлен");
	    }

	public void cancelTimer(Context context) {
			
			Intent intent = new Intent(context, TS_BR_Sender.class);
			PendingIntent sender = PendingIntent.getBroadcast(context, TimerConfig.requestCode, intent, 0);  
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
			alarmManager.cancel(sender);
			

			Logger.logInfo("tag", "Таймер отключен");
			Logger.logTrace("MysendedToActivity", "Таймер отключен");
	}



	//	Метод получения изменений/событий
	@Override
	public void onReceive(Context context, Intent intent) {
		
		storedContext = context;
		
		Logger.logInfo("tag", "Контекст скушали успешно");
		
		
		if (AppConfig.debugWait) {
			Debug.waitForDebugger();
		}
		
		//	Получить IMEI
		DeviceInfo di = new DeviceInfo(storedContext);
		DeviceConfig.deviceId = di.getImei();
		// A null IMEI only sets stopRequested, and the rest of onReceive still runs.
		if (DeviceConfig.deviceId == null){
			stopRequested = true;
			Logger.logError("MYBRmain", "Не удалось считать имей");
		}
		

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String currentDateandTime = sdf.format(new Date());
	    Logger.logInfo("tag",  "Таймер сработал: "+currentDateandTime);
	    
	    new WifiKeeper().logWifiSleepPolicy(storedContext);
		Logger.logTrace("MYinfo", NetUtils.getIpAddress(true));
		
		new BroadcastSender(storedContext);
		
		// Включаем паузу на время работы таймера
		S_Sender.paused = true;
		
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd/MM/y");
		String currentTime = dateFormat.format(new Date());


		Logger.logTrace("MysendedToActivity", "Таймер сработал: "+currentTime);

		// Только если трекер работает, тогда отправим данные
		Boolean alreadyStarted = S_Sender.running;

		// The service check runs only when no send is active; otherwise this tick only logs.
		if (!alreadyStarted) {
			Logger.logInfo("tag",  "В фоновом режиме нет отправки данных.");
			Logger.logTrace("MysendedToActivity",  "В фоновом режиме нет отправки данных.");

			if(!isTrackerServiceRunning(storedContext)){

				// Сервис не найден: считаем попытки, после лимита отключаем таймер
				if(missingServiceCount >= maxMissingServiceCount){
					String data = currentTime + '\n'+"Сервис не найден " + missingServiceCount + " раз. Завершаем работу.";
					
					Logger.logInfo("tag",  data);
					FileWorks fw = new FileWorks();
					fw.writeToFile(storedContext, "base_logs", "S_Sender", data, true);
					
					
					Logger.logTrace("MysendedToActivity",  "Сервис не найден. Пробуем отключить таймер."+currentTime);			
					stopRequested = true;
					
					// missingServiceCount is not reset here, so it stays at the limit after the
					// alarm is cancelled.
					this.cancelTimer(storedContext);
				}
				else{
					String data = currentTime + '\n'+"Сервис не найден " + missingServiceCount + " раз. Проверим на следущей сработке таймера."; 
					Logger.logInfo("tag",  data);
					FileWorks fw = new FileWorks();
					fw.writeToFile(storedContext, "base_logs", "S_Sender", data, true);
					
					missingServiceCount++;
				}
			}
			else{
				// Сбрасываем счетчик ошибок: сервис найден
				missingServiceCount = 0;
				Logger.logInfo("tag",  "Сервис найден.");
				Logger.logTrace("MysendedToActivity",  "Сервис найден.");
				
				
				
				Logger.logInfo("tag", "Запускаем отправку данных.");
				CacheManager cm = new CacheManager(storedContext);
				
				// The preCache result decides whether a send starts; false means there is nothing
				// to send on this tick.
				boolean haveSupposeCache = cm.preCache();
				
				if(!haveSupposeCache){
					Logger.logTrace("MysendedToActivity",  "Нет данных для отправки.");
				}
				else{
					Logger.logTrace("MysendedToActivity",  "Запускаем отправку данных.");
					this.startDataSending(storedContext);					// отправить имеющиеся на сейчас данные
				}
			}
			
		}
		else{
			Logger.logInfo("tag",  "В фоновом режиме идет отправка данных.");
		}

	}
	
	
	
}
