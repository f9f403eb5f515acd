/*
 * Writes a time picked in a dialog into the schedule stop hour and minute fields of A_Preferences
 * as two-digit text.
 */
package org.syvavik.fayton.A_activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import org.syvavik.fayton.gpstracker.R;

class StopTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final A_Preferences preferences;

    StopTimeSetListener(A_Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        TextView mStopTimeText = (TextView) preferences.findViewById(R.id.et_stop_on_schedule_hours);
        TextView mStopMinutesText = (TextView) preferences.findViewById(R.id.et_stop_on_schedule_minutes);
        // Despite the start names, these hold the picked stop hour and minute, padded the same
        // way, so 9:30 gives "09" and "30".
        String startHour = String.format("%02d", hour);
        String startMinutes = String.format("%02d", minute);
        mStopTimeText.setText(startHour);
        mStopMinutesText.setText(startMinutes);
    }
}
