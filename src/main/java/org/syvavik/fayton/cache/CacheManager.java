/*
 * Manages the tracker's on-disk cache. clearCache deletes every entry in
 * S_Tracker.cacheFolderPath2 except the one named S_Tracker.splitFileName. createCacheDirs makes
 * the private backup and temp directories, plus the send-data subdirectory inside temp.
 */
package org.syvavik.fayton.cache;

import android.content.Context;

import java.io.File;

import org.syvavik.fayton.gpstracker.S_Tracker;
import org.syvavik.fayton.log.Logger;

public class CacheManager {

    private final String cacheDirName = "cache";

    public void clearCache() {
        File[] files;
        try {
            // listFiles returns null if the path is not a directory. The loop then throws, and the
            // catch below only prints the trace, so nothing is deleted.
            files = new File(S_Tracker.cacheFolderPath2).listFiles();
            // remove all cache files except the file to split
            String lastFileName = S_Tracker.splitFileName;
            for (File cacheFile : files) {
                if (!cacheFile.getName().equals(lastFileName)) {
                    Logger.logDebug("cache", "Файл кеша " + cacheFile.getName() + " удален");
                    cacheFile.delete();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void createCacheDirs(Context context) {
        context.getDir(S_Tracker.backupDirName, Context.MODE_PRIVATE);
        File tempFile = context.getDir(S_Tracker.tempDirName, Context.MODE_PRIVATE);
        File sendDataFile = new File(tempFile, S_Tracker.sendDataDirName);
        sendDataFile.mkdirs();
    }

}
