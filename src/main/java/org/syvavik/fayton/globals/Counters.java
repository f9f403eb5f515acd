/*
 * Holds the static index that ServiceUtils.nextCounter advances and wraps.
 */
package org.syvavik.fayton.globals;

public class Counters {

    public static int currentIndex = 0;
    public static int maxIndex = 1000000;

}
