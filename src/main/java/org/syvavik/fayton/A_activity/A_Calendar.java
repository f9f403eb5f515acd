package org.syvavik.fayton.A_activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import org.syvavik.fayton.gpstracker.R;

public class A_Calendar extends Activity {
    int year;
    int month;
    int day;
    TextView dateText;
    DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        dateText = (TextView) findViewById(R.id.tvDate);
        datePicker = (DatePicker) findViewById(R.id.dpResult);
        Calendar today = Calendar.getInstance();
        // Today's date is shown the same way as a picked one.
        new CalendarDateSetListener(this).onDateSet(null, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        findViewById(R.id.btnChangeDate).setOnClickListener(new CalendarClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 999 opens the date picker. It starts at the date held in year, month and day,
        // where month counts from 0 as Calendar.MONTH does. Other ids go to the default.
        if (id == 999) {
            return new DatePickerDialog(this, new CalendarDateSetListener(this), year, month, day);
        }
        return super.onCreateDialog(id);
    }
}
