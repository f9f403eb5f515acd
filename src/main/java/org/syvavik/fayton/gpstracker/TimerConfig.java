package org.syvavik.fayton.gpstracker;

/**
 * Alarm timing shared by scheduling and cancelling.
 */
public class TimerConfig {

	//	 каждые 5 секунд
	public static int repeatIntervalMs = 5 * 1000;
	// задержка перед первым срабатыванием, 5 секунд
	public static int startDelayMs = 5 * 1000;

	/**
	 * Shared by scheduleTimer and cancelTimer so that both build the same PendingIntent.
	 */
	public static int requestCode = 826758723;
	

}
