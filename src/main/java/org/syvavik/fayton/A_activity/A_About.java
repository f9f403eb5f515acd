package org.syvavik.fayton.A_activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.syvavik.fayton.gpstracker.R;

/**
 * Shows the app name and a one-line description, set in code rather than in the layout.
 */
public class A_About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ((TextView) findViewById(R.id.tv_about)).setText("Fayton GPS Tracker\n\n"
                + "Записывает координаты и отправляет их на сервер слежения.");
    }
}
