/*
 * Starts the tracker service, plus the sender service when the run_sender_with_tracker preference
 * is true; stop always stops both services, whether or not the sender was started.
 */
package org.syvavik.fayton.A_services;

import android.content.Context;
import android.content.Intent;

import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.gpstracker.S_Sender;
import org.syvavik.fayton.gpstracker.S_Tracker;

/**
 * Utility class for starting and stopping the Tracker and Sender services.
 */
public class ServiceController {

	public static void start(Context ctx) {
		ctx.startService(new Intent(ctx, S_Tracker.class));
		if ((Boolean) Prefs.getValue("run_sender_with_tracker"))
			ctx.startService(new Intent(ctx, S_Sender.class));
	}

	public static void stop(Context ctx) {
		ctx.stopService(new Intent(ctx, S_Tracker.class));
		ctx.stopService(new Intent(ctx, S_Sender.class));
	}
}
