package org.syvavik.fayton.config;

/**
 * Centralized application-wide configuration.
 */
public class AppConfig {

	/**
	 * Like the other fields, this is a mutable static shared by the whole process.
	 */
	public static boolean verbose = false;

	/**
	 * If <code>true</code>, then execution halts to wait for the Debugger.
	 */
	public static boolean debugWait = false;

	public static boolean logEnabled = false;

	public static int wifiSleepPolicyMaxSdk = 16;

	/**
	 * Package name of the application.
	 */
	public static String packageName = "org.syvavik.fayton.gpstracker";
}
