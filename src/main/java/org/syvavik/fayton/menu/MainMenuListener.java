/*
 * Handles taps on the main menu by list position. Positions 0, 1 and 4 open A_Site, A_Tracker and
 * A_About, and 2 opens a download link with ACTION_VIEW. Position 3 shows dialog 2 through the
 * activity, and 5 exits. Positions outside 0 to 5 do nothing.
 */
package org.syvavik.fayton.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.syvavik.fayton.A_activity.A_About;
import org.syvavik.fayton.A_activity.A_Main;
import org.syvavik.fayton.A_activity.A_Site;
import org.syvavik.fayton.A_activity.A_Tracker;

public class MainMenuListener implements AdapterView.OnItemClickListener {

    private Context context;
    private Activity activity;

    public MainMenuListener(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

	public void onItemClick(AdapterView adapterView, View view, int position, long l) {

        // Only position 2 uses this empty intent as-is, setting its action and data; the other
        // cases replace it.
        Intent intent = new Intent();

        switch (position) {

            case 0:
                intent = new Intent(context, A_Site.class);
                context.startActivity(intent);
                break;

            case 1:
                intent = new Intent(context, A_Tracker.class);
                context.startActivity(intent);
                break;

            case 2:
                // Download
                intent.setAction(Intent.ACTION_VIEW);
                // ACTION_VIEW with an https Uri is resolved by an app that handles web links. If
                // no such app exists, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("https://apps.example/apk/FaytonGPSTracker.apk");
                intent.setData(uri);
                context.startActivity(intent);
                break;

            case 3:
                activity.showDialog(2);
                break;

            case 4:
                intent = new Intent(context, A_About.class);
                context.startActivity(intent);
                break;

            case 5:
                // Clears the static flag before finishing so other code reading A_Main.running sees
                // the exit.
                A_Main.running = false;
                activity.finish();
                break;
        }

	}
}
