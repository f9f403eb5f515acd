package org.syvavik.fayton.updates;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.HashMap;

import org.syvavik.fayton.remote.ModifiedTimeChecker;
import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.gpstracker.storage.PrefsStore;
import org.syvavik.fayton.build.BuildInfo;
import org.syvavik.fayton.log.Logger;
import org.syvavik.fayton.notification.NotificationHelper;

public class Updater extends BroadcastReceiver {

	private static long lastModDate=0;//server file modification date known to the client
	private static boolean updateFlag=false;
	private static int checkIntervalMs=3600*1000;//minimum interval between "new version" notifications
	private static long lastCheckTime=0;//time of the last "new version" notification
	private static boolean pendingFlag=false;
	private static boolean enabledFlag=false;
	
	/**
	 * The first alarm fires startDelayMs after boot-relative now and then repeats every
	 * repeatIntervalMs, both using ELAPSED_REALTIME_WAKEUP. The server date and the build info are
	 * also fetched once immediately.
	 */
	public static void scheduleChecks(Context ctx){
	
		AlarmManager amgr = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(ctx, UpdateConstants.receiverClass);
		PendingIntent pi = PendingIntent.getBroadcast(ctx,
				UpdateConstants.requestCode,
				i, 0);
		amgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+UpdateConstants.startDelayMs, UpdateConstants.repeatIntervalMs, pi);
		ModifiedTimeChecker.checkModified("http://downloads.example/apk/FaytonGPSTracker.apk", ctx);
		BuildInfo.getBuildInfo(ctx);//check build info
	}


	/**
	 * The PendingIntent must match the one built in scheduleChecks, with the same class and
	 * request code, for cancel to remove the alarm.
	 */
	public static void disableUpdates(Context ctx){

		AlarmManager amgr = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(ctx, UpdateConstants.receiverClass);
		PendingIntent pi = PendingIntent.getBroadcast(ctx,
				UpdateConstants.requestCode,
				i, 0);
		new NotificationHelper().showTextNotificationWithSound(ctx,
				"Информация о версиях",
				"Обновления отключены", 2342, true,
				"Обновления отключены");
		amgr.cancel(pi);
	}
	
	/**
	 * Runs only after both the server date and the build time are known, since zero means not yet
	 * fetched. The casts assume the stored values are Long and Boolean.
	 */
	private void checkVersion(Context ctx) {
		if(ModifiedTimeChecker.lastModified==0||BuildInfo.buildTime==0){
			return;
		}
		HashMap<String, Object> h = PrefsStore.loadAll(ctx, "update");
		if(!h.containsKey("buildVersion")) h.put("buildVersion", BuildInfo.buildTime);//put buildversions to hastable
		if(!h.containsKey("servFileModDate")) h.put("servFileModDate", ModifiedTimeChecker.lastModified);//put file mod date to hastable
		if(!h.containsKey("needUpdate")) h.put("needUpdate", false);//put update flag to hastable
		long currBdVers =(Long) h.get("buildVersion");//get builds version form h
		long matchingVers= BuildInfo.buildTime;//get current version
		// A changed build time means the app was reinstalled or updated, so the stored server date
		// is refreshed below instead of prompting.
		if(matchingVers!=currBdVers){//if current build version and version in h differ
			h.put("buildVersion", matchingVers);
			h.put("needUpdate", true);
		}
		lastModDate= (Long)(h.get("servFileModDate"));//current modifie date in h
		// After an update the current server date is accepted as known, so no "new version" prompt
		// follows for the file just installed.
		if((Boolean)h.get("needUpdate")) {//if in h there's need update data and we do this updates
			h.put("servFileModDate", ModifiedTimeChecker.lastModified);//put new file data
			h.put("needUpdate", false);//put new value for update falg
			lastModDate=ModifiedTimeChecker.lastModified;//put new data on file to lastModDate
			new NotificationHelper().showTextNotification(ctx,
					"Информация о версиях",
					"Данные синхронизированы", 2342);
		}
		// Persisted before the throttle check, so sync state is saved even when no prompt is
		// shown.
		PrefsStore.saveAll(ctx, "update", h);
		if(System.currentTimeMillis()-lastCheckTime<checkIntervalMs){//if now was less as one hour from lats update
			return;
		}
		// Only a server file newer than the recorded date prompts, and lastCheckTime moves only
		// when a prompt is shown.
		if(lastModDate<ModifiedTimeChecker.lastModified) {//if imported data date more than current
			new NotificationHelper().showTextNotificationWithSound(ctx,
					"Информация о версиях",
					"Доступна более новая версия", 2342, true,
					"Доступна более новая версия");
			lastCheckTime=System.currentTimeMillis();
		}

	}

	@Override
	public void onReceive(Context ctx, Intent intent) {

		try{
				// An unset preference unboxes to a NullPointerException, which the catch below
				// logs.
				if(!(boolean)Prefs.getValue("check_updates")){
					disableUpdates(ctx);
				} else {
					// The fetch may finish after checkVersion reads lastModified, so checkVersion
					// can compare against the previous value.
					ModifiedTimeChecker.checkModified("http://downloads.example/apk/FaytonGPSTracker.apk", ctx);//get actual mod date

					checkVersion(ctx);
				}
		}catch(NullPointerException ex){
			Logger.logError("MYupdater", "Нулевый поинтер");
		}

							
		
	}
}
