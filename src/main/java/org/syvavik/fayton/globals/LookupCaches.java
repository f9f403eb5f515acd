/*
 * Holds two static synchronized Hashtable maps, each shared across the process.
 */
package org.syvavik.fayton.globals;

import java.util.Hashtable;

public class LookupCaches {

    public static Hashtable primaryMap = new Hashtable(30);
    public static Hashtable secondaryMap = new Hashtable(30);


}
