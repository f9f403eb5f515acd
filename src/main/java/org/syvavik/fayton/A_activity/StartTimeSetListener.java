/*
 * Writes a time picked in a dialog into the schedule start hour and minute fields of A_Preferences
 * as two-digit text.
 */
package org.syvavik.fayton.A_activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import org.syvavik.fayton.gpstracker.R;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final A_Preferences preferences;

    StartTimeSetListener(A_Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // The views are looked up on every call, so they must belong to the layout A_Preferences
        // currently shows.
        TextView mStartTimeText = (TextView) preferences.findViewById(R.id.et_start_on_schedule_hours);
        TextView mStartMinutesText = (TextView) preferences.findViewById(R.id.et_start_on_schedule_minutes);
        // %02d pads single digits: hour 7 and minute 5 appear as "07" and "05". The picker's hours
        // run from 0 to 23.
        String startHour = String.format("%02d", hour);
        String startMinutes = String.format("%02d", minute);
        mStartTimeText.setText(startHour);
        mStartMinutesText.setText(startMinutes);
    }
}
