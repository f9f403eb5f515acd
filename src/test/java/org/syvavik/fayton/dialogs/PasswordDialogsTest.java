package org.syvavik.fayton.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.syvavik.fayton.A_activity.*;
import org.syvavik.fayton.Host;
import static org.syvavik.fayton.Host.started;
import org.syvavik.fayton.gpstracker.R;

@RunWith(RobolectricTestRunner.class)
public class PasswordDialogsTest {

    /** The password dialog on screen, or null. */
    static AlertDialog prompt() {
        // The latest dialog stays latest after dismissal, so only one still showing counts.
        ShadowLooper.idleMainLooper(); // the buttons get their handlers once the dialog is shown
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void answer(AlertDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.tv_pass)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static A_Main openMapRow() {
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        assertNull(prompt());
        // Row 3 is the map row.
        Host.clickRow(main.findViewById(R.id.listView1), 3);
        return main;
    }

    @Test
    public void appPasswordGrantsAccessOnlyWhenRight() throws Exception {
        Host.start("pass", "1234", "pass_to_app", true);
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        AlertDialog dialog = prompt();
        assertEquals("Введите пароль", shadowOf(dialog).getTitle().toString());

        answer(dialog, "123");
        // A wrong password keeps the dialog open and changes its title.
        assertTrue(dialog.isShowing());
        assertEquals("Пароль не верен", shadowOf(dialog).getTitle().toString());
        assertFalse(A_Main.accessGranted);

        answer(dialog, "1234");
        assertFalse(dialog.isShowing());
        assertTrue(A_Main.accessGranted);
        assertFalse(main.isFinishing());
        assertNull(started(main));
    }

    @Test
    public void cancelOnTheAppPromptClosesTheApp() throws Exception {
        Host.start("pass", "1234", "pass_to_app", true);
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        // Cancel on the app prompt finishes the main screen.
        prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(main.isFinishing());
        assertFalse(A_Main.accessGranted);
    }

    @Test
    public void protectedMapOpensAfterTheRightPassword() throws Exception {
        Host.start("pass", "1234", "pass_to_map", true);
        A_Main main = openMapRow();
        assertTrue(A_Main.accessGranted);
        prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // cancel only closes the prompt
        assertNull(prompt());
        assertFalse(main.isFinishing());
        Host.clickRow(main.findViewById(R.id.listView1), 3);
        // A wrong password starts nothing and the same prompt stays up.
        answer(prompt(), "12345");
        assertNull(started(main));
        answer(prompt(), "1234");
        assertNull(prompt());
        assertEquals(AF_Map.class.getName(), started(main));
        // the dialog was removed: the next tap asks again, with an empty field
        Host.clickRow(main.findViewById(R.id.listView1), 3);
        assertEquals("", ((EditText) prompt().findViewById(R.id.tv_pass)).getText().toString());
        assertNull(started(main));
    }

    @Test
    public void eachPromptNeedsAPasswordAndItsOwnFlag() throws Exception {
        // With an empty password no prompt appears whatever the flags: the map opens and access is
        // granted.
        Host.start("pass", "", "pass_to_app", true, "pass_to_settings", true, "pass_to_map", true);
        assertEquals(AF_Map.class.getName(), started(openMapRow()));
        assertTrue(A_Main.accessGranted);

        // Host.start clears the settings, so only the settings prompt is on: the map opens
        // directly, the preferences row asks.
        Host.start("pass", "1234", "pass_to_settings", true);
        assertEquals(AF_Map.class.getName(), started(openMapRow()));
        A_Tracker tracker = Robolectric.buildActivity(A_Tracker.class).setup().get();
        Host.clickRow(tracker.findViewById(R.id.listView2), 2);
        assertNull(started(tracker));
        answer(prompt(), "1234");
        assertEquals(A_Preferences.class.getName(), started(tracker));
    }
}
