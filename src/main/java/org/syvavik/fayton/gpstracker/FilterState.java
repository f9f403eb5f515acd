/*
 * Holds the mutable state of the save filter that GpsLocationListener runs on each accepted fix:
 * the save thresholds, plus the time, position and bearing of the last save. One instance is
 * created per listener, and its onLocationChanged reads and writes it.
 */
package org.syvavik.fayton.gpstracker;

class FilterState { //distance and time filter
	final GpsLocationListener owner;
	public int unsetValue;
	public int saveIntervalMs;
	long lastSaveTime;
	public int distanceThresholdM;
	double lastLongitude;
	double lastLatitude;
	public int bearingThresholdDeg;
	float lastBearing;
	public int minSpeedKmh;
	public String unusedText;
	public String saveReason;
	public boolean unusedFlag;
	public boolean firstFix;
	public boolean savePending;
	
	FilterState(GpsLocationListener gpsLocationListener) {
		this.owner = gpsLocationListener;
		// -1000 marks a value as not yet set. lastSaveTime, the last position and lastBearing all
		// start at it, and the listener reads "greater than unsetValue" as set, which holds for
		// any real latitude or bearing.
		this.unsetValue = -1000;
		// onLocationChanged reloads this and the next three thresholds from Prefs before using
		// them, so these defaults are replaced on the first update.
		this.saveIntervalMs = 30000;
		this.lastSaveTime = this.unsetValue;
		this.distanceThresholdM = 200; //default: metres between 2 saved fixes
		this.lastLongitude = this.unsetValue;
		this.lastLatitude = this.unsetValue;
		this.bearingThresholdDeg = 30;
		this.lastBearing = this.unsetValue;
		this.minSpeedKmh = 1;
		this.unusedText = new String();
		this.saveReason = new String();
		this.unusedFlag = false;
		// firstFix is cleared by the first accepted fix. savePending is set by a matching save
		// branch and cleared once the sentence is built.
		this.firstFix = true;
		this.savePending = false;
	}
}
