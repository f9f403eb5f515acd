/*
 * Runs on its own thread and opens an HTTP connection to the URL. A non-zero Last-Modified time is
 * copied into ModifiedTimeChecker.lastModified. Any error is logged and the old value is kept.
 */
package org.syvavik.fayton.remote;

import java.net.HttpURLConnection;
import java.net.URL;

import org.syvavik.fayton.log.Logger;

class ModifiedTimeThread extends Thread {

    private final String url;

    ModifiedTimeThread(String url) {
        this.url = url;
    }

    public void run() {
        HttpURLConnection conn = null;
        try {
            // setFollowRedirects is static, so turning redirects off here affects every
            // HttpURLConnection in the process.
            HttpURLConnection.setFollowRedirects(false);
            URL ur = new URL(url);
            conn = (HttpURLConnection) ur.openConnection();
            long lastModified = conn.getLastModified();
            if (lastModified != 0) {
                ModifiedTimeChecker.lastModified = lastModified;
            }

        } catch (Exception e) {
            Logger.logError("MYnetwork", "Ошибка: " + e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

}
