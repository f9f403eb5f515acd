package org.syvavik.fayton.gpstracker.converter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.syvavik.fayton.log.Logger;

/**
 * Reads the records of a chunk file, one per non-empty line.
 */
public class TrackFileReader {

    /**
     * Returns null when the file cannot be read.
     */
    public ArrayList<String> readRecords(File file) {
        ArrayList<String> records = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped. Other lines are kept as read, untrimmed.
                if (!line.trim().isEmpty()) {
                    records.add(line);
                }
            }
        } catch (IOException e) {
            Logger.logError("MYsender", "Ошибка чтения " + file.getName() + ": " + e);
            // null rather than the lines read so far, so a half-read file is never taken as
            // complete.
            return null;
        }
        return records;
    }
}
