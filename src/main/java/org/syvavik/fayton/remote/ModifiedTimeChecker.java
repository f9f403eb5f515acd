/*
 * Starts a ModifiedTimeThread for the URL. Its result later lands in the static lastModified,
 * which stays 0 until it is set.
 */
package org.syvavik.fayton.remote;

import android.content.Context;

public class ModifiedTimeChecker {

    public static long lastModified = 0;

    public static void checkModified(String url, Context context) {
        Thread thread = new ModifiedTimeThread(url);
        thread.start();
    }

}
