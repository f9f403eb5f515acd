package org.syvavik.fayton.gpstracker.converter;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Makes the one-line record of a kept fix, in the fields the tracking server takes in a batch:
 * date;time;lat;N/S;lon;E/W;speed;course;height;sats;hdop;inputs;outputs;adc;ibutton;params
 * (UTC, coordinates as degrees and minutes, speed in km/h).
 */
public class Tr102Converter {

    private String degreesMinutes(double value, String format) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        // The sign is dropped here and given by N/S or E/W. Example: -12.5 with "%03d%07.4f" gives
        // "01230.0000", that is 12 degrees and 30 minutes.
        return String.format(Locale.US, format, degrees, (abs - degrees) * 60);
    }

    public String buildTr102Sentence(Location location, String deviceId, int satellitesListed,
                                     int satellitesUsed, int batteryLevel, int providerType) {
        // A new format is made on each call because SimpleDateFormat is not thread-safe. UTC makes
        // the record independent of the phone's time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy;HHmmss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(location.getTime()))
                + ";" + degreesMinutes(location.getLatitude(), "%02d%07.4f")
                + ";" + (location.getLatitude() < 0 ? "S" : "N")
                + ";" + degreesMinutes(location.getLongitude(), "%03d%07.4f")
                + ";" + (location.getLongitude() < 0 ? "W" : "E")
                + ";" + Math.round(location.getSpeed() * 3.6f)
                + ";" + Math.round(location.getBearing())
                + ";" + Math.round(location.getAltitude())
                + ";" + satellitesUsed
                + ";NA;NA;NA;NA;NA"
                + ";sats_all:1:" + satellitesListed
                + ",bat:1:" + batteryLevel
                + ",provider:1:" + providerType
                + ",accuracy:2:" + String.format(Locale.US, "%.1f", location.getAccuracy())
                + ",id:3:" + deviceId;
    }
}
