/*
 * Handles taps on the service menu. Positions 0 and 1 toggle the tracker and sender services based
 * on MenuHelper's running flags, then refresh the menu. Position 2 shows dialog 1, and 3 closes
 * the activity.
 */
package org.syvavik.fayton.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.syvavik.fayton.A_activity.MenuHelper;
import org.syvavik.fayton.A_services.ServiceController;
import org.syvavik.fayton.gpstracker.S_Sender;
import org.syvavik.fayton.gpstracker.S_Tracker;

public class ServiceMenuListener implements AdapterView.OnItemClickListener {

    private Context context;
    private Activity activity;

    public ServiceMenuListener(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

	public void onItemClick(AdapterView adapterView, View view, int position, long l) {

        Intent intent = new Intent();

        switch (position) {

            case 0:
                if (MenuHelper.isTrackerServiceRunning) {
                    context.stopService(new Intent(context, S_Tracker.class));
                }
                else {
                    // Starting the tracker goes through ServiceController, while the sender case
                    // below calls startService itself.
                    ServiceController.start(context);
                }
                // Refreshing after either branch lets the menu reflect the toggled service.
                MenuHelper.refreshMenu(context, activity);
                break;

            case 1:
                if (MenuHelper.isSenderServiceRunning) {
                    context.stopService(new Intent(context, S_Sender.class));
                }
                else {
                    context.startService(new Intent(context, S_Sender.class));
                }
                MenuHelper.refreshMenu(context, activity);
                break;

            case 2:
                activity.showDialog(1);
                break;

            case 3:
                activity.finish();
                break;

        }

	}

}
