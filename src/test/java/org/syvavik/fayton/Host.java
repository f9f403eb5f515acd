package org.syvavik.fayton;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.*;
import org.robolectric.RuntimeEnvironment;
import org.syvavik.fayton.A_activity.A_Main;
import org.syvavik.fayton.globals.*;
import org.syvavik.fayton.gpstracker.*;

/** Prepares the host as AppStart does, resets the app's statics and stores the settings given as key, value pairs. */
public class Host {

    /**
     * Settings come as key, value pairs; an odd count throws, and a value that is neither Boolean
     * nor Integer is cast to String.
     */
    public static Application start(Object... settings) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        // These statics outlive a single test; reset so no access or running flag carries over.
        A_Main.accessGranted = A_Main.running = false;
        ValueCaches.primaryCache.clear();
        ValueCaches.secondaryCache.clear();
        LookupCaches.primaryMap.clear();
        LookupCaches.secondaryMap.clear();
        // no update checks: they go to the network
        SharedPreferences.Editor editor = app.getSharedPreferences("FaytonGpsPref", 0).edit().clear().putBoolean("check_updates", false);
        for (int i = 0; i < settings.length; i += 2) {
            if (settings[i + 1] instanceof Boolean) editor.putBoolean((String) settings[i], (Boolean) settings[i + 1]);
            else if (settings[i + 1] instanceof Integer) editor.putInt((String) settings[i], (Integer) settings[i + 1]);
            else editor.putString((String) settings[i], (String) settings[i + 1]);
        }
        // Written synchronously, so Prefs.load reads the new values.
        editor.commit();
        Prefs.setContext(app);
        Prefs.load();
        return app;
    }

    /** The screen the activity opened last, or the action and data of the intent it sent, or null. */
    public static String started(Activity activity) {
        // Taking the intent removes it, so a second call gives the next one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An explicit intent gives its class name; one without a component gives action, a space
        // and data.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName()
                : next.getAction() + " " + next.getData();
    }

    public static void clickRow(ListView list, int row) {
        // Builds a fresh row view and passes the position as the id too.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    public static String rowText(ListView list, int row) {
        // A null convertView makes the adapter build the row anew, so the label is the current
        // one.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvText)).getText().toString();
    }

    /** The first TextView under root showing the text, or null. */
    public static TextView find(View root, String text) {
        // Matches the whole text exactly, searching depth-first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
