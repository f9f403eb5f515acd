/*
 * Holds one static Hashtable, initial capacity 50, shared across the process.
 */
package org.syvavik.fayton.globals;

import java.util.Hashtable;

public class MessageCache  {

    public static Hashtable messageCache = new Hashtable(50);

}
