package org.syvavik.fayton.gpstracker.converter;

import java.util.List;

/**
 * Takes the leading field of a batch, the date of its first record.
 */
public class HeaderStripper {

    public String extractFirstField(List<String> records) {
        // An empty list throws. A first record without ';' is returned whole.
        return records.get(0).split(";")[0];
    }
}
