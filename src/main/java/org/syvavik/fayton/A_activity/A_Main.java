package org.syvavik.fayton.A_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.syvavik.fayton.A_broadcast.ContainerTextRegistrar;
import org.syvavik.fayton.A_broadcast.DataReceiverRegistrar;
import org.syvavik.fayton.A_broadcast.ReceiverUtils;
import org.syvavik.fayton.A_broadcast.TextUpdateRegistrar;
import org.syvavik.fayton.A_services.ServiceController;
import org.syvavik.fayton.dialogs.PasswordDialogs;
import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.gpstracker.R;
import org.syvavik.fayton.menu.MainMenuListener;
import org.syvavik.fayton.updates.Updater;

public class A_Main extends Activity {

    /**
     * Set once the app password was given, or when none is asked.
     */
    public static boolean accessGranted = false;
    /**
     * True while the main screen runs.
     */
    public static boolean running = false;

    BroadcastReceiver textReceiver;
    BroadcastReceiver containerReceiver;
    BroadcastReceiver dataReceiver;

    @Override
    protected Dialog onCreateDialog(int id) {
        // The base result is dropped, so every dialog id becomes the password request.
        super.onCreateDialog(id);
        return PasswordDialogs.requestAccess(id, this, this);
    }

    /**
     * Rows in the order of MainMenuListener's positions.
     */
    private void buildMenu() {
        String[] listText = new String[]{"Сайт", "Трекер", "Скачать", "Карта", "О программе", "Выход"};
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(listText.length);
        for (String text : listText) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("text", text);
            m.put("image", android.R.drawable.ic_menu_mylocation);
            m.put("image1", android.R.drawable.ic_menu_mylocation);
            data.add(m);
        }
        // from and to pair by index: text to tvText, image to ivImg, image1 to ivImg1. Every row
        // map needs all three keys.
        String[] from = {"text", "image", "image1"};
        int[] to = {R.id.tvText, R.id.ivImg, R.id.ivImg1};
        ListView menuListView = (ListView) findViewById(R.id.listView1);
        menuListView.setAdapter(new SimpleAdapter(this, data, R.layout.list_item, from, to));
        menuListView.setOnItemClickListener(new MainMenuListener(this, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Cleared again in onDestroy.
        running = true;
        // Prefs needs a context before the getValue calls below. The application context is used
        // so Prefs does not hold on to this screen.
        Prefs.setContext(getApplicationContext());
        buildMenu();
        textReceiver = new TextUpdateRegistrar().registerTextReceiver(this, this);
        containerReceiver = new ContainerTextRegistrar().registerContainerReceiver(this, this);
        dataReceiver = new DataReceiverRegistrar().registerDataReceiver(this, this);
        // accessGranted is static, so once set it lasts through a recreated screen and the
        // password is asked only while it is false.
        if (!accessGranted) {
            showDialog(0);
        }
        if ((Boolean) Prefs.getValue("start_on_activity_create")) {
            ServiceController.start(this);
        }
        if ((Boolean) Prefs.getValue("check_updates")) {
            Updater.scheduleChecks(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Every receiver registered in onCreate is unregistered here. A registration left in place
        // would keep this activity alive.
        running = false;
        ReceiverUtils.unregister(this, textReceiver);
        ReceiverUtils.unregister(this, containerReceiver);
        ReceiverUtils.unregister(this, dataReceiver);
        super.onDestroy();
    }
}
