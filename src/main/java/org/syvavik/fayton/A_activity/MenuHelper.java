/*
 * Builds the four-row service menu in an activity's listView2. refreshMenu first asks ServiceUtils
 * whether the tracker and sender services are running, stores the answers in two static flags, and
 * then calls buildMenu. buildMenu reads only those flags to choose start or stop labels, so
 * calling it alone shows the state from the last refresh by any caller.
 */
package org.syvavik.fayton.A_activity;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.syvavik.fayton.gpstracker.R;
import org.syvavik.fayton.menu.ServiceMenuListener;
import org.syvavik.fayton.util.ServiceUtils;

public class MenuHelper {

    public static boolean isTrackerServiceRunning = false;
    public static boolean isSenderServiceRunning = false;

    private static void loadRunningState(Context context) {
        // Services are matched by fully qualified class name, so renaming either service class
        // means changing these strings too.
        isTrackerServiceRunning = ServiceUtils.isServiceRunning(context, "org.syvavik.fayton.gpstracker.S_Tracker");
        isSenderServiceRunning = ServiceUtils.isServiceRunning(context, "org.syvavik.fayton.gpstracker.S_Sender");
    }


    public static void refreshMenu(Context context, Activity activity) {
        loadRunningState(context);
        buildMenu(context, activity);
    }

    public static void buildMenu(Context context, Activity activity) {
        String startFull = "Запустить трекер";
        String stopFull = "Остановить трекер";
        String startSender = "Запустить отправщик";
        String stopSender = "Остановить отправщик";

        // Row order is fixed as tracker, sender, settings, back. The item click listener receives
        // the row position, so reordering rows changes the position each row reports.
        String[] listText = new String[]{isTrackerServiceRunning ? stopFull : startFull,
                isSenderServiceRunning ? stopSender : startSender, " Настройки", "Назад"};

        boolean[] listEnabled = new boolean[5];
        listEnabled[0] = true;
        listEnabled[3] = true;
        // Список
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
                listText.length);
        Map<String, Object> m;
        for (int i = 0; i < listText.length; i++) {
            m = new HashMap<String, Object>();
            m.put("text", listText[i]);
            // Every row gets the same icon in both of its image slots.
            m.put("image",
                    android.R.drawable.ic_menu_mylocation);

            m.put("image1",
                    android.R.drawable.ic_menu_mylocation);
            data.add(m);
        }

        // массив имен атрибутов, из которых будут читаться данные
        String[] from = {"text", "image", "image1"};
        // массив ID View-компонентов, в которые будут вставлять данные
        int[] to = {R.id.tvText, R.id.ivImg, R.id.ivImg1};

        // создаем адаптер
        SimpleAdapter sAdapter = new SimpleAdapter(context, data,
                R.layout.list_item, from, to);

        ListView twoListView = (ListView) activity
                .findViewById(R.id.listView2);
        // Each build replaces both the listener and the adapter, so repeated rebuilds leave a
        // single listener and a single data set on the list.
        twoListView.setOnItemClickListener(new ServiceMenuListener(context, activity));
        twoListView.setAdapter(sAdapter);


    }

}
