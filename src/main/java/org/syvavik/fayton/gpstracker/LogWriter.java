/*
 * Appends one line of text to a file under the app's private "logs" directory, in the subfolder
 * named by S_Tracker.cacheFolderPath; the file name is logPath and logFile joined by an
 * underscore.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.syvavik.fayton.log.Logger;

public class LogWriter {
    final String logsDirName = "myLogs";
    final String cacheFolderName = "file";
    final String filesDirName = "MyFiles";
    final String sdDirName = "fileSD";

    private Context context;

    public LogWriter(Context context) {
        Logger.logDebug("MYboot", "TS_SaveMe");
        this.context = context;
    }

    public void writeLog(String logString, String logPath, String logFile) {
        // getDir returns the app_logs folder under the app data directory and creates it if
        // absent; CacheManager.preCache scans and merges files from this same tree.
        final File dirMe = context.getDir("logs", Context.MODE_PRIVATE);
        final File dir = new File(dirMe, S_Tracker.cacheFolderPath);
        // Needed because FileOutputStream does not create missing parent folders; it does nothing
        // when they already exist.
        dir.mkdirs();
        try {
            // пишем запись в объект S_Tracker.cacheFolderPath
            final File cacheFile = new File(dir, logPath + "_" + logFile);
            // Append mode keeps earlier lines, so with logPath "12" and logFile "gps" repeated
            // calls keep adding lines to 12_gps.
            try (final BufferedWriter bos = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(cacheFile,
                            true)))) {
                bos.write(logString + "\n");
            }

            Logger.logDebug("myLogs", "Файл записан");
        } catch (final FileNotFoundException e) {
            // Failures are only printed, so the caller cannot tell whether the line was written.
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }

    }
}
