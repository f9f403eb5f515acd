/*
 * Holds three process-wide switches, each starting true, that any code can change.
 */
package org.syvavik.fayton.A_activity;

public class Flags {
    public static boolean trackerEnabled = true;
    public static boolean senderEnabled = true;
    public static boolean notifyEnabled = true;
}
