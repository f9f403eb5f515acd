/*
 * Reacts to GPS status changes by refreshing the tracker's shared GpsStatus object through its
 * location manager. It then recounts the satellites listed and the satellites used in the fix, and
 * logs each satellite's details. The counts go into fields of the S_Tracker passed at
 * construction, where other code can read them.
 */
package org.syvavik.fayton.gpstracker;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

import org.syvavik.fayton.log.Logger;

class GpsStatusListener implements GpsStatus.Listener
{
	final S_Tracker tracker;
	
	GpsStatusListener(S_Tracker tracker)
	{
		this.tracker = tracker;
	}
    
    @Override
    public void onGpsStatusChanged(final int state)
    {
      Logger.logInfo("my_logs",  "onGpsStatusChanged: ");
      
      // Passing the previous GpsStatus lets the location manager fill in that object again rather
      // than allocate a new one.
      tracker.gpsStatus = tracker.locationManager.getGpsStatus(tracker.gpsStatus);
      Iterable<GpsSatellite> sats = tracker.gpsStatus.getSatellites();
      Iterator<GpsSatellite> sat = sats.iterator();
      // Both counters are reset before the loop so each callback counts from zero instead of
      // adding to the previous totals.
      tracker.satellitesListed = 0;
      tracker.satellitesUsed = 0;
      String strTmp = "";
      while (sat.hasNext())
      {
    	Logger.logTrace("my_logs",  "sat.hasNext");
        GpsSatellite satellite = sat.next();
        // satellitesListed counts every satellite in the list; satellitesUsed counts only those
        // used in the fix. For example, 8 listed with 5 used gives 8 and 5.
        tracker.satellitesListed++;
        if (satellite.usedInFix())
        {
          tracker.satellitesUsed++;
        }
        strTmp += tracker.satellitesListed + ": " + satellite.getPrn() + "," +
          satellite.usedInFix() + "," + satellite.getSnr() + "," +
          satellite.getAzimuth() + "," + satellite.getElevation() + "\n\n";
      }
      Logger.logTrace("my_logs", "getSatellites: " + strTmp);
      Logger.logTrace("my_logs", "gpsStatus.getTimeToFirstFix: " + tracker.gpsStatus.getTimeToFirstFix());
      Logger.logTrace("my_logs", "gpsStatus.getMaxSatellites: " + tracker.gpsStatus.getMaxSatellites());
      switch (state)
      {
        default:
          break;
      }
    }
}
