/*
 * Holds two static Hashtables, each with initial capacity 50, shared process-wide.
 */
package org.syvavik.fayton.globals;

import java.util.Hashtable;

public class ValueCaches {

    public static Hashtable primaryCache = new Hashtable(50);
    public static Hashtable secondaryCache = new Hashtable(50);

}
