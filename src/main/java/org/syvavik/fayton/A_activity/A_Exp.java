package org.syvavik.fayton.A_activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.syvavik.fayton.gpstracker.R;

public class A_Exp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exp);
        ListView listView = (ListView) findViewById(R.id.lvSimple);
        // The rows are fixed. A click goes to ExpItemClickListener with the position of the row.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new String[]{"Первый", "Второй", "Третий", "Четвертый"}));
        listView.setOnItemClickListener(new ExpItemClickListener(this));
    }
}
