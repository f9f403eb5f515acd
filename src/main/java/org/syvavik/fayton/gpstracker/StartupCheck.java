/*
 * Only keeps the given context and writes a debug log line when constructed.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;

import org.syvavik.fayton.log.Logger;

public class StartupCheck {
    Context context;

    public StartupCheck (Context context) {
        Logger.logDebug("MYboot", "TS_CheckMe");
        this.context = context;
    }

}
