/*
 * Holds broadcast action and storage key strings, each built once at class load as
 * AppConfig.packageName followed by a fixed suffix, so they differ from each other only by suffix.
 */
package org.syvavik.fayton.config;

public class StorageKeys {
	
	/**
	 * The prefix is read from AppConfig when this class initializes, so changing packageName
	 * afterwards does not change these values.
	 */
	public static final String actionMainData = new StringBuilder(AppConfig.packageName).append("gc6s5fced65f").toString();
	
	public static final String keyLastFix =  new StringBuilder(AppConfig.packageName).append("ycgn543ycg93cg").toString();
	
	public static final String actionMainText =  new StringBuilder(AppConfig.packageName).append("buweibvrgoeubvg").toString();
	
	public static final String actionMainContainerText = new StringBuilder(AppConfig.packageName).append("fn934b0438gf43g0").toString();
	
	/**
	 * The broadcast action that TrackerBroadcastRegistry listens for.
	 */
	public static final String actionTrackerInfo = new StringBuilder(AppConfig.packageName).append("fn39857thdth74349").toString();
	
	public static final String actionMapFix = new StringBuilder(AppConfig.packageName).append("nc457g7cn348cgn37x").toString();
	
	public static final String actionMapRefresh = new StringBuilder(AppConfig.packageName).append("ncb357cty93487cf9487c").toString();
	public static final String actionPrefsSaved = new StringBuilder(AppConfig.packageName).append("ncmlkndqsu0x0pprxxd").toString();	
}
