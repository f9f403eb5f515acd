package org.syvavik.fayton.A_activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Map;

import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.gpstracker.R;

/**
 * One field for each setting: a check box "chb_" + key for a flag, a text field "et_" + key for
 * the rest. The fields are filled from Prefs and written back when the screen is left.
 */
public class A_Preferences extends Activity implements View.OnClickListener {

    private View field(String prefix, String key) {
        // The id is looked up by name at run time, so each key in the Prefs cache needs a view
        // named prefix + key in the preferences layout.
        return findViewById(getResources().getIdentifier(prefix + key, "id", getPackageName()));
    }

    /**
     * The number in the key's field, or the kept value when the field holds none.
     */
    private int number(String key) {
        try {
            // Spaces around the number are allowed, so " 90 " gives 90. An empty field or "many"
            // keeps the stored value.
            return Integer.parseInt(((TextView) field("et_", key)).getText().toString().trim());
        } catch (NumberFormatException e) {
            return (Integer) Prefs.getValue(key);
        }
    }

    private void fillFields() {
        // The kind of field follows the type of the value: Boolean goes to a check box, and any
        // other value is shown as text.
        for (Map.Entry<String, Object> entry : Prefs.getCache().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                ((CheckBox) field("chb_", entry.getKey())).setChecked((Boolean) entry.getValue());
            } else {
                ((TextView) field("et_", entry.getKey())).setText(String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * Every key is put, since saveChanges keeps only what was put.
     */
    private void saveFields() {
        for (Map.Entry<String, Object> entry : Prefs.getCache().entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof Boolean) {
                Prefs.putBoolean(key, ((CheckBox) field("chb_", key)).isChecked());
            } else if (entry.getValue() instanceof Integer) {
                // An Integer key keeps its old value when its field holds no number.
                Prefs.putInt(key, number(key));
            } else {
                Prefs.putString(key, ((TextView) field("et_", key)).getText().toString());
            }
        }
        Prefs.saveChanges();
    }

    @Override
    public void onClick(View v) {
        // Either start field opens the start picker, and any other registered field (the two stop
        // fields) opens the stop picker. Each picker opens at the numbers in its fields, or at the
        // kept values where a field holds none.
        if (v.getId() == R.id.et_start_on_schedule_hours || v.getId() == R.id.et_start_on_schedule_minutes) {
            new TimePickerDialog(this, new StartTimeSetListener(this), number("start_on_schedule_hours"),
                    number("start_on_schedule_minutes"), true).show();
        } else {
            new TimePickerDialog(this, new StopTimeSetListener(this), number("stop_on_schedule_hours"),
                    number("stop_on_schedule_minutes"), true).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);
        Prefs.setContext(getApplicationContext());
        fillFields();
        findViewById(R.id.et_start_on_schedule_hours).setOnClickListener(this);
        findViewById(R.id.et_start_on_schedule_minutes).setOnClickListener(this);
        findViewById(R.id.et_stop_on_schedule_hours).setOnClickListener(this);
        findViewById(R.id.et_stop_on_schedule_minutes).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        // Saved on pause, before super.onPause, so the edits are written as soon as the screen is
        // left.
        saveFields();
        super.onPause();
    }
}
