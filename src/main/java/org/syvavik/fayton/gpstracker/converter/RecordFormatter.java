package org.syvavik.fayton.gpstracker.converter;

/**
 * Joins records into the one batch line sent to the server: "#B#" and the records separated by
 * '|', so that the server can count them.
 */
public class RecordFormatter {

    public String toBRecord(String[] records) {
        // Records {"a", "b"} give "#B#a|b". An empty array gives "#B#".
        return "#B#" + String.join("|", records);
    }
}
