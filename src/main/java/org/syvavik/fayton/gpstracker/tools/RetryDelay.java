package org.syvavik.fayton.gpstracker.tools;

/**
 * Waits before the next try.
 */
public class RetryDelay {

    public void await(int seconds) {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see it. The wait then ends
            // early.
            Thread.currentThread().interrupt();
        }
    }
}
