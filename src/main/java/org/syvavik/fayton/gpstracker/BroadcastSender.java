/*
 * Sends broadcast intents. sendBroadcast sends a bare action through the context passed to it.
 * sendData and sendOrderData instead start a new thread that adds the extras and broadcasts
 * through the context stored here, so those two calls return before the intent is sent.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;
import android.content.Intent;

import org.syvavik.fayton.log.Logger;

public class BroadcastSender {
	/**
	 * Set once by the constructor and read by DataBroadcastThread and OrderBroadcastThread when
	 * they send.
	 */
	Context context;

	public BroadcastSender(Context context) {
		Logger.logDebug("MYboot", "TS_SendData");
		this.context = context;
	}

	public void sendBroadcast(Context context, String broadcast) {
		// Отправка широковешательства в активити.
		Intent broadcastIntent = new Intent(broadcast);
		context.sendBroadcast(broadcastIntent);
		Logger.logError("MYBRmain", "Отправлен бродкаст от " + broadcast);

	}

	public void sendData(String broadcast, String dataValue, String dataName) {
		 new DataBroadcastThread(this, broadcast, dataName, dataValue).start();
	}

	public void sendOrderData(String broadcast, String dataValue,
			String dataName, int orderValue) {
		 new OrderBroadcastThread(this, broadcast, dataName, dataValue, orderValue).start();

	}

}
