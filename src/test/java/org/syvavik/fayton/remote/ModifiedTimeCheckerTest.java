package org.syvavik.fayton.remote;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server date comes from the Last-Modified header of a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ModifiedTimeCheckerTest {

    /**
     * Waits up to 10 s for each running ModifiedTimeThread, so lastModified is read only after the
     * fetch ends.
     */
    private static void fetch(String url) throws InterruptedException {
        ModifiedTimeChecker.checkModified(url, RuntimeEnvironment.getApplication());
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ModifiedTimeThread) t.join(10000);
        }
    }

    @Test
    public void readsLastModifiedAndKeepsItWhenAReplyHasNone() throws Exception {
        // Port 0 lets the system choose a free port. Backlog 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk", exchange -> {
            exchange.getResponseHeaders().add("Last-Modified", "Wed, 21 Oct 2015 07:28:00 GMT");
            // Length -1 sends no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/none", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ModifiedTimeChecker.lastModified = 0;
        try {
            fetch(base + "/apk");
            // The header's time in milliseconds since the epoch.
            assertEquals(1445412480000L, ModifiedTimeChecker.lastModified);
            // A reply without Last-Modified leaves the known value unchanged.
            fetch(base + "/none");
            assertEquals(1445412480000L, ModifiedTimeChecker.lastModified);
        } finally {
            server.stop(0);
        }
        fetch(base + "/apk"); // nobody listens any more
        assertEquals(1445412480000L, ModifiedTimeChecker.lastModified);
    }
}
