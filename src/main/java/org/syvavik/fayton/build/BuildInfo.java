package org.syvavik.fayton.build;

import android.content.Context;
import android.content.pm.PackageManager;

import org.syvavik.fayton.log.Logger;

public class BuildInfo {

    /**
     * When the installed package was last updated, in milliseconds; 0 until it is read.
     */
    public static long buildTime = 0;

    public static void getBuildInfo(Context context) {
        try {
            // If the lookup fails, buildTime keeps its earlier value, which is 0 if it was never
            // read.
            buildTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("MYupdater", "Ошибка: " + e);
        }
    }
}
