package org.syvavik.fayton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.syvavik.fayton.A_activity.A_Splash;

/**
 * The app's start in its host: grants the manifest's permissions, gives the device an id,
 * launches A_Splash, follows it to the screen it opens and prints what that screen shows.
 * Kept out of the default test run; started by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Prints visible TextViews depth-first, all at the same indent; children of a hidden group are
     * still visited.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest asks for, so no screen stops on a permission check.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // A device id is needed: without one the tracker screen closes at once.
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");

        Activity splash = Robolectric.buildActivity(A_Splash.class).setup().get();
        Intent next = null;
        // Polls up to 200 × 50 ms = 10 s; if the splash opens nothing in that time, next stays
        // null and the print below throws.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("A_Splash opened " + next.getComponent().getClassName());
        // Built with the very intent the splash sent, so its extras reach the screen.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        print(screen.getWindow().getDecorView(), "  ");
    }
}
