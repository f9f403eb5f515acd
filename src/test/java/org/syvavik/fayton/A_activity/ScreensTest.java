package org.syvavik.fayton.A_activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.telephony.TelephonyManager;
import android.widget.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.syvavik.fayton.Host;
import static org.syvavik.fayton.Host.started;
import org.syvavik.fayton.gpstracker.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void splashOpensMainOnce() throws Exception {
        Host.start();
        // Setup, then pause and resume, as if the user left the splash and came back; the checks
        // below require that this still opens the main screen only once.
        A_Splash splash = Robolectric.buildActivity(A_Splash.class).setup().pause().resume().get(); // left and back
        String next = null;
        // Polls for up to 200 × 50 ms = 10 s, idling the main looper each time so posted work
        // runs; the splash opens the next screen only after some time passes.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = started(splash);
        }
        assertEquals(A_Main.class.getName(), next);
        assertTrue(splash.isFinishing());
        // Waits one more second and idles again to catch a second start caused by the resume.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertNull(started(splash));
    }

    @Test
    public void mainMenuRowsDoTheirJobs() throws Exception {
        Host.start();
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        ListView menu = main.findViewById(R.id.listView1);
        // One entry per menu row 0 to 4, in order; row 2 sends a view intent with no component, so
        // started() gives its action and data.
        String[] expected = {A_Site.class.getName(), A_Tracker.class.getName(),
                Intent.ACTION_VIEW + " https://apps.example/apk/FaytonGPSTracker.apk", AF_Map.class.getName(),
                A_About.class.getName()};
        for (int row = 0; row < expected.length; row++) {
            Host.clickRow(menu, row);
            // The row's own label is the failure message, so a mismatch names the row.
            assertEquals(Host.rowText(menu, row), expected[row], started(main));
        }
        assertTrue(A_Main.running);
        // Row 5 is past the expected list: it finishes the screen and clears A_Main.running.
        Host.clickRow(menu, 5);
        assertTrue(main.isFinishing());
        assertFalse(A_Main.running);
    }

    /**
     * Fills the form on a new A_Site, taps login and returns what that screen started.
     */
    static String login(String login, String pass) throws Exception {
        A_Site site = Robolectric.buildActivity(A_Site.class).setup().get();
        ((EditText) site.findViewById(R.id.et_login)).setText(login);
        ((EditText) site.findViewById(R.id.et_pass)).setText(pass);
        site.findViewById(R.id.bt_login).performClick();
        return started(site);
    }

    @Test
    public void siteLoginOpensTheLoginPageWithEncodedFields() throws Exception {
        Host.start();
        String page = Intent.ACTION_VIEW + " https://tracker.example/user_login.htm?login=";
        // A space becomes %20, and & = # are percent-encoded so they cannot split or end the
        // query; an empty password still leaves "password=".
        assertEquals(page + "ivan%20p&password=a%26b%3Dc%23", login("ivan p", "a&b=c#"));
        assertEquals(page + "ivan&password=", login("ivan", ""));
    }

    /** Clicks the row with the services reported running; returns the services started, stopped and the labels. */
    static String click(ListView menu, int row, Class<?>... running) {
        // The labels are read after the click, so each call reports the services as they should be
        // once the click is handled.
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : running) {
            infos.add(new ActivityManager.RunningServiceInfo());
            infos.get(infos.size() - 1).service = new ComponentName(app, service);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(infos);
        Host.clickRow(menu, row);
        String result = "";
        // Draining both queues leaves nothing for the next call; starts are listed before stops.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) result += "+" + i.getComponent().getShortClassName();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) result += "-" + i.getComponent().getShortClassName();
        return result + " " + Host.rowText(menu, 0) + ", " + Host.rowText(menu, 1);
    }

    @Test
    public void trackerRowsStartAndStopServicesAndLabelsFollow() throws Exception {
        Host.start();
        A_Tracker tracker = Robolectric.buildActivity(A_Tracker.class).setup().get();
        ListView menu = tracker.findViewById(R.id.listView2);
        String startT = "Запустить трекер", stopT = "Остановить трекер", startS = "Запустить отправщик", stopS = "Остановить отправщик";
        // Row 2 opens the preferences and touches no service, so the result starts with the space.
        assertEquals(" " + startT + ", " + startS, click(menu, 2));
        assertEquals(A_Preferences.class.getName(), started(tracker));
        assertEquals("+.S_Tracker " + stopT + ", " + startS, click(menu, 0, S_Tracker.class));
        assertEquals("+.S_Sender " + stopT + ", " + stopS, click(menu, 1, S_Tracker.class, S_Sender.class));
        assertEquals("-.S_Tracker " + startT + ", " + stopS, click(menu, 0, S_Sender.class));
        assertEquals("-.S_Sender " + startT + ", " + startS, click(menu, 1));
        Host.clickRow(menu, 3);
        assertTrue(tracker.isFinishing());
    }

    @Test
    public void trackerWithoutDeviceIdStops() throws Exception {
        // Without a device id the tracker screen finishes at once and says so in a toast.
        shadowOf(Host.start().getSystemService(TelephonyManager.class)).setDeviceId(null);
        assertTrue(Robolectric.buildActivity(A_Tracker.class).setup().get().isFinishing());
        assertEquals("Не удалось получить imei. Трекер остановлен", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarShowsTodayAndThePickedDate() throws Exception {
        Host.start();
        A_Calendar screen = Robolectric.buildActivity(A_Calendar.class).setup().get();
        TextView date = screen.findViewById(R.id.tvDate);
        DatePicker picker = screen.findViewById(R.id.dpResult);
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, hence +1; no zero padding and a trailing space, e.g.
        // "2-28-2019 ".
        assertEquals((today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH) + "-" + today.get(Calendar.YEAR) + " ",
                date.getText().toString());
        screen.findViewById(R.id.btnChangeDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2019, Calendar.FEBRUARY, 28);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the date-set callback run before the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("2-28-2019 ", date.getText().toString());
        // The picker keeps the zero-based month: February is 1.
        assertEquals("2019 1 28", picker.getYear() + " " + picker.getMonth() + " " + picker.getDayOfMonth());
    }

    @Test
    public void listRowClickToastsItsPosition() throws Exception {
        Host.start();
        ListView list = Robolectric.buildActivity(A_Exp.class).setup().get().findViewById(R.id.lvSimple);
        Host.clickRow(list, 1);
        assertEquals("Жмакнули: Position - 1, Id - 1", ShadowToast.getTextOfLatestToast());
        Host.clickRow(list, 3);
        assertEquals("Жмакнули: Position - 3, Id - 3", ShadowToast.getTextOfLatestToast());
    }
}
