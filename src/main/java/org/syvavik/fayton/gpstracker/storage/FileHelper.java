package org.syvavik.fayton.gpstracker.storage;

import java.io.File;
import java.util.Arrays;

public class FileHelper {

    /**
     * Returns a copy of the files ordered by path.
     */
    public File[] sortByPath(File[] files) {
        // The array is cloned so the caller's array keeps its order. File compares by path name.
        File[] sorted = files.clone();
        Arrays.sort(sorted);
        return sorted;
    }
}
