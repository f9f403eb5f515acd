/*
 * Broadcasts one intent on its own thread like DataBroadcastThread, but also puts the int
 * orderValue in the "order_value" extra next to data_name and data_value. It sends through the
 * context of the BroadcastSender that created it.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Intent;

import org.syvavik.fayton.log.Logger;

// поток рассылки широковещательных интентов
class OrderBroadcastThread extends Thread {
	final BroadcastSender sender;
	private final String dataName;
	private final String dataValue;
	private final String action;
	/**
	 * Sent as an int extra, so a receiver must read it with getIntExtra.
	 */
	private final int orderValue;

	OrderBroadcastThread(BroadcastSender broadcastSender, String action,
			String dataName, String dataValue, int orderValue) {
		super();
		sender = broadcastSender;
		this.action = action;
		this.dataName = dataName;
		this.dataValue = dataValue;
		this.orderValue = orderValue;
	}

	@Override
	public void run() {
		try {
			// Отправка широковешательства в активити.
			Intent intent = new Intent(action);
			intent.putExtra("data_name", this.dataName)
					.putExtra("data_value", this.dataValue)
					.putExtra("order_value", this.orderValue);
			sender.context.sendBroadcast(intent);

		} catch (final NullPointerException e) {
			// Only NullPointerException is caught, for example when the sender or its context is
			// null; any other runtime failure ends the thread uncaught.
			Logger.logException(
					"my_logs",
					"Не удалось отправить данные в активити через бродкаст"
							+ e, e);
		}
	}
}
