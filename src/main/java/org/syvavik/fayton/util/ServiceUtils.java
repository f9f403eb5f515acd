/*
 * Supplies wrapping id sequences and checks whether a named service is running. nextId uses a
 * lock-free atomic counter, while nextCounter changes the shared Counters index without
 * synchronization.
 */
package org.syvavik.fayton.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.syvavik.fayton.globals.Counters;

public class ServiceUtils {


    private static final AtomicInteger idCounter = new AtomicInteger(1);


    public static int nextId(){
        for (;;){
            int now = idCounter.get();
            int newint = now+1;
            if (newint >= (256*256*256)){
                newint=1;
            }
            // Retries until no other thread changed the value in between, and returns the old
            // value, so ids run from 1 to 16777215 and then restart at 1.
            if (idCounter.compareAndSet(now, newint)){
                return now;
            }
        }
    }

    public static int nextCounter(){
        // Once the index reaches maxIndex it resets to 0, so after 1000000 the next result is 0.
        if (Counters.currentIndex >= Counters.maxIndex) Counters.currentIndex = 0;
        else Counters.currentIndex++;
        return Counters.currentIndex;
    }

    //isRunning
    public static boolean isServiceRunning(Context context, String serviceClassName){
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(500);

        boolean isRunning = false;
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())){
                isRunning = true;
            }
        }
        return isRunning;
    }





}
