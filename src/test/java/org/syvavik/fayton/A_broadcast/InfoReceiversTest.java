package org.syvavik.fayton.A_broadcast;

import static org.junit.Assert.*;
import static org.syvavik.fayton.config.StorageKeys.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.syvavik.fayton.A_activity.*;
import org.syvavik.fayton.Host;
import org.syvavik.fayton.gpstracker.R;

@RunWith(RobolectricTestRunner.class)
public class InfoReceiversTest {

    /**
     * Short names for the three actions the screens listen to.
     */
    static final String TEXT = actionMainText, CONTAINER = actionMainContainerText, TRACKER = actionTrackerInfo;

    /** Sends a value as the app does; a null title is left out. */
    static void send(String action, String name, String value, int order, String title) {
        // The extra names must match the ones the receivers read.
        Intent intent = new Intent(action).putExtra("data_name", name).putExtra("data_value", value).putExtra("order_value", order);
        if (title != null) intent.putExtra("data_value_name", title);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Lets the receivers run before anything is checked.
        ShadowLooper.idleMainLooper();
    }

    static TextView shown(Activity activity, String text) {
        // The main and tracker screens keep their values in different layouts.
        return Host.find(activity.findViewById(activity instanceof A_Main ? R.id.LinearLayout1 : R.id.toTracker_LinearLayout1), text);
    }

    @Test
    public void mainScreenShowsTextUpdatesInOrder() throws Exception {
        Host.start();
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        send(TEXT, "url", "first", 5, null);
        assertNotNull(shown(main, "first"));
        // An update is shown only if its order is not lower than the last one shown: 4 after 5 is
        // dropped, an equal 5 replaces it.
        send(TEXT, "url", "older", 4, null);
        assertNotNull(shown(main, "first"));
        send(TEXT, "url", "same", 5, null);
        assertNotNull(shown(main, "same"));
        send(TEXT, "url", "later", 9, null);
        // Order 6 after 9 is dropped, so "later" stays.
        send(TEXT, "url", "between", 6, null); // lower than the last one shown
        assertNotNull(shown(main, "later"));
    }

    @Test
    public void containerTitleShowsNameAndClickShowsValue() throws Exception {
        Host.start();
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        // A value without a title, or with an empty name, is dropped and does not raise the order,
        // so order 3 below still shows.
        send(CONTAINER, "imei", "untitled", 9, null); // ignored, and its order is not kept
        send(CONTAINER, "", "unnamed", 9, "IMEI");
        assertNull(shown(main, " + IMEI"));
        send(CONTAINER, "imei", "3569", 3, "IMEI");
        // The title is shown as " + " and the title; the value stays hidden until the title is
        // tapped.
        TextView title = shown(main, " + IMEI");
        assertNull(shown(main, "3569"));
        title.performClick();
        TextView value = shown(main, "3569");
        assertEquals(View.VISIBLE, value.getVisibility());
        title.performClick();
        assertEquals(View.GONE, value.getVisibility());
        title.performClick();
        // Tapping the value itself hides it again.
        value.performClick();
        assertEquals(View.GONE, value.getVisibility());

        // Container values keep the same order rule: 2 after 3 is dropped, an equal 3 replaces.
        send(CONTAINER, "imei", "older", 2, "IMEI");
        send(CONTAINER, "imei", "same", 3, "IMEI");
        title.performClick();
        assertEquals("same", value.getText().toString());
    }

    @Test
    public void trackerScreenShowsSenderReportsInOrder() throws Exception {
        Host.start();
        A_Tracker tracker = Robolectric.buildActivity(A_Tracker.class).setup().get();
        // Sender reports keep the same order rule.
        send(TRACKER, "answer", "3 sent", 2, null);
        assertNotNull(shown(tracker, "3 sent"));
        send(TRACKER, "answer", "1 sent", 1, null);
        assertNotNull(shown(tracker, "3 sent"));
        send(TRACKER, "answer", "5 sent", 2, null);
        assertNotNull(shown(tracker, "5 sent"));
    }

    /** Opens the screen, sends values (main: text first or last), checks them, closes it. */
    static void openSendClose(Class<? extends Activity> screen, boolean textFirst, String value) {
        // Each round opens a new screen and sends order 1 again; the value must still show, so the
        // kept order starts over with every screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        if (screen == A_Tracker.class) {
            send(TRACKER, "answer", value, 1, null);
        } else {
            if (textFirst) send(TEXT, "url", value, 1, null);
            send(CONTAINER, "imei", "#" + value, 1, "IMEI");
            if (!textFirst) send(TEXT, "url", value, 1, null);
            shown(activity, " + IMEI").performClick();
            assertNotNull(shown(activity, "#" + value));
        }
        assertNotNull(shown(activity, value));
        // Closes the screen fully before the next round opens another one.
        controller.pause().stop().destroy();
    }

    @Test
    public void reopenedScreensShowValuesAgain() throws Exception {
        Host.start();
        openSendClose(A_Tracker.class, true, "1");
        openSendClose(A_Tracker.class, true, "2");
        openSendClose(A_Main.class, true, "1");
        openSendClose(A_Main.class, false, "2");
        openSendClose(A_Main.class, true, "3");
    }
}
