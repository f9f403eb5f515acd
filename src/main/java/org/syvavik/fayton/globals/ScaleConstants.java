package org.syvavik.fayton.globals;

public class ScaleConstants {
    /**
     * A boxed Double, so it can be reassigned to null.
     */
    public static Double scaleFactor=32768.0;
}
