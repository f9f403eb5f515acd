package org.syvavik.fayton.gpstracker.storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.syvavik.fayton.log.Logger;

public class FileWorks {

    /**
     * Writes data as one line into the named file of the app's private folder dirName, appending
     * to it or replacing it.
     */
    public void writeToFile(Context context, String dirName, String fileName, String data, boolean append) {
        // getDir creates the folder when it is missing.
        File file = new File(context.getDir(dirName, Context.MODE_PRIVATE), fileName);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            // A newline is always added, so data ending in one leaves a blank line.
            writer.write(data + "\n");
        } catch (IOException e) {
            // A failure is only logged, and the caller gets no sign of it.
            Logger.logError("MYfiles", "Ошибка записи " + fileName + ": " + e);
        }
    }

    public boolean deleteFile(String path) {
        // Returns false when the file is missing or cannot be removed.
        return new File(path).delete();
    }
}
