/*
 * Unregisters broadcast receivers from a context, skipping null receivers and logging any
 * exception instead of throwing, for example when a receiver was never registered.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

import org.syvavik.fayton.log.Logger;

public class ReceiverUtils {	
	/**
	 * Static single-receiver form; unregisterAll is an instance method that applies the same
	 * handling to each array element.
	 */
	public static void unregister(Context context,
			BroadcastReceiver broadcastReceiver) {
		try {
			if (broadcastReceiver != null)
				context.unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			Logger.logError("MYBRmain", "Ошибка " + e);
		} catch (Exception e) {
			Logger.logError("MYBRmain", "Ошибка " + e);
		}
	}
	
	/**
	 * A null array throws NullPointerException from the loop itself, outside the try.
	 */
	public void unregisterAll(Context context,
			BroadcastReceiver[] broadcastReceivers) {
		// A failing receiver is logged, and the ones after it are still unregistered.
		for (BroadcastReceiver broadcastReceiver : broadcastReceivers)
			try {
				if (broadcastReceiver != null)
					context.unregisterReceiver(broadcastReceiver);
			} catch (IllegalArgumentException e) {
				Logger.logError("MYBRmain", "Ошибка " + e);
			} catch (Exception e) {
				Logger.logError("MYBRmain", "Ошибка " + e);
			}
	}
}
