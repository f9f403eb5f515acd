package org.syvavik.fayton.storage.coords;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.syvavik.fayton.log.Logger;

/**
 * Keeps the coordinates of every fix in the app's files, one "latitude;longitude" line each.
 */
public class CoordStore {
    /**
     * A file in the app's private files folder, opened by name.
     */
    private static final String FILE_NAME = "coords";

    /**
     * Both methods synchronize on the class, so a save and a load never overlap on the file.
     */
    public static synchronized void saveCoord(Context context, double latitude, double longitude) {
        // MODE_APPEND keeps earlier lines, and the file is created on the first save.
        try (Writer writer = new OutputStreamWriter(context.openFileOutput(FILE_NAME, Context.MODE_APPEND), "UTF-8")) {
            // Double's text form always uses '.', whatever the locale, so parseDouble reads it
            // back.
            writer.write(latitude + ";" + longitude + "\n");
        } catch (IOException e) {
            Logger.logError("MYcoords", "Ошибка: " + e);
        }
    }

    /**
     * The stored coordinates in the order they were saved, each as {latitude, longitude}.
     */
    public static synchronized ArrayList<double[]> loadCoords(Context context) {
        ArrayList<double[]> coords = new ArrayList<double[]>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(FILE_NAME), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(";");
                coords.add(new double[]{Double.parseDouble(fields[0]), Double.parseDouble(fields[1])});
            }
        } catch (FileNotFoundException e) {
            // nothing stored yet
        } catch (IOException e) {
            Logger.logError("MYcoords", "Ошибка: " + e);
        }
        return coords;
    }
}
