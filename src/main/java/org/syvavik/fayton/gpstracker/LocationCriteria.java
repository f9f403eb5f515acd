/*
 * Builds an Android Criteria from the current Prefs. It asks for fine accuracy, requires altitude,
 * bearing and speed only when the matching has_* setting is on, and picks a horizontal accuracy
 * class from min_accuracy_m.
 */
package org.syvavik.fayton.gpstracker;

import android.location.Criteria;

import org.syvavik.fayton.log.Logger;

public class LocationCriteria {
    Prefs settings;

    public LocationCriteria (Prefs locationPrefsInstance) {
        Logger.logDebug("MYboot", "TS_Criteria");
        this.settings = locationPrefsInstance;
    }

    Criteria buildCriteria() {
        Criteria criteria = new Criteria();
        int minAccuracy = (Integer) Prefs.getValue("min_accuracy_m");

        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        if ((Boolean) Prefs.getValue("has_altitude")) {
            criteria.setAltitudeRequired(true);
        } else {
            criteria.setAltitudeRequired(false);
        }
        if ((Boolean) Prefs.getValue("has_bearing")) {
            criteria.setBearingRequired(true);
        } else {
            criteria.setBearingRequired(false);
        }
        // Below 100 gives high, 101 to 499 gives medium and above 500 gives low, so 250 gives
        // medium. Exactly 100 or 500 leave the horizontal accuracy at the Criteria default.
        if (minAccuracy < 100) {
            criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        } else if (minAccuracy > 100 && minAccuracy < 500) {
            criteria.setHorizontalAccuracy(Criteria.ACCURACY_MEDIUM);
        } else if (minAccuracy > 500) {
            criteria.setHorizontalAccuracy(Criteria.ACCURACY_LOW);
        }
        if ((Boolean) Prefs.getValue("has_speed")) {
            criteria.setSpeedRequired(true);
        } else {
            criteria.setSpeedRequired(false);
        }
        return criteria;
    }
}
