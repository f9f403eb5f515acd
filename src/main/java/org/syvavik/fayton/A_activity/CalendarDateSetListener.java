/*
 * When a date is picked, copies year, month and day into the A_Calendar fields, writes them to
 * dateText as month-day-year, and re-initialises datePicker to the same date with no change
 * listener.
 */
package org.syvavik.fayton.A_activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {
    final
    A_Calendar calendar;

    CalendarDateSetListener(A_Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        calendar.year = year;
        calendar.month = monthOfYear;
        calendar.day = dayOfMonth;
        // monthOfYear is zero-based, so one is added for display: month 0 and day 7 show as "1-7-"
        // followed by the year and a trailing space.
        calendar.dateText.setText(
                new StringBuilder().append(calendar.month + 1).append("-").append(calendar.day)
                        .append("-").append(calendar.year).append(" "));
        calendar.datePicker.init(calendar.year, calendar.month, calendar.day, null);
    }
}
