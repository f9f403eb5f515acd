package org.syvavik.fayton.updates;

class UpdateConstants {
	/**
	 * Must match in scheduling and cancel for the alarm to be found.
	 */
	public static int requestCode =777;
	public static Class receiverClass = Updater.class;
	/**
	 * Both values are milliseconds: 5 s before the first check, then every 60 s.
	 */
	public static int startDelayMs=5000;//delay at first check
	public static int repeatIntervalMs=60000;//repeat interval of the update check
}
