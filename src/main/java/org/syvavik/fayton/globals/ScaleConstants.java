package org.syvavik.fayton.globals;

public class ScaleConstants {
    /**
     * The largest total size in bytes of the log files merged into one cache file.
     */
    public static Double maxPackageWeight=32768.0;
}
