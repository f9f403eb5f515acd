/*
 * Runs one file-sending pass on a thread that PreSendWorker starts: it logs, creates a FileSender
 * on the stored context and calls sendFiles(1, context).
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;

import org.syvavik.fayton.log.Logger;

public class SendWorker implements Runnable {
    final TS_BR_Sender sender;
    Context context;
    public SendWorker(TS_BR_Sender tS_BR_Sender, Context cont) {
        sender = tS_BR_Sender;
        context = cont;
    }

    public void run() {
        Logger.logDebug("tag", "SendThread");
        Logger.logTrace("MysendedToActivity", "SendThread");

        FileSender fileSender = new FileSender(context);
        fileSender.sendFiles(1, context);
    }
}
