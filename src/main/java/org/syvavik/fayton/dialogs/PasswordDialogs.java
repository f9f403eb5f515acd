/*
 * Gates three targets behind the stored password: index 0 grants access through A_Main's flag, 1
 * opens preferences, 2 opens the map. requestAccess returns a dialog only when the password is
 * non-empty and the matching pass_to_ preference is true; otherwise it navigates at once and
 * returns null, so callers must handle a null dialog. The built dialog relies on
 * PasswordDialogShowListener to attach its button handlers.
 */
package org.syvavik.fayton.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;

import org.syvavik.fayton.A_activity.AF_Map;
import org.syvavik.fayton.A_activity.A_Main;
import org.syvavik.fayton.A_activity.A_Preferences;
import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.gpstracker.R;

public class PasswordDialogs {
	
	public static Dialog requestAccess(int index, Context context,
			Activity activity) {
		final Dialog dialog;
		String password = (String) Prefs.getValue("pass");

		// Each clause pairs one index with its own preference; an index outside 0 to 2 fails all
		// three and goes to navigateTo, which does nothing for it.
		if ((!password.equals("") && index == 0 && (Boolean) Prefs
				.getValue("pass_to_app"))
				|| (!password.equals("") && index == 1 && (Boolean) Prefs
						.getValue("pass_to_settings"))
				|| (!password.equals("") && index == 2 && (Boolean) Prefs
						.getValue("pass_to_map"))) {
			dialog = buildDialog(index, context, activity, password);
		} else {
			navigateTo(context, index);
			dialog = null;
		}

		return dialog;
	}

	private static Dialog buildDialog(final int index, final Context context, final Activity activity,
			String password) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);

		final LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.dialog, null);
		builder.setView(layout);
		builder.setTitle("Введите пароль");
		builder.setIcon(R.drawable.ic_launcher);

		// Null handlers here only create the buttons; their real listeners are attached when the
		// dialog is shown.
		builder.setPositiveButton("Ок", null);
		builder.setNegativeButton("Отмена", null);
		final AlertDialog dialog = builder.create();
		dialog.setOnShowListener(createShowListener(context, activity, password, dialog, layout, index));
		return dialog;
	}

	private static DialogInterface.OnShowListener createShowListener(final Context context,
			final Activity activity, String password, final AlertDialog dialog, LinearLayout layout, final int index) {
		return new PasswordDialogShowListener(dialog, layout, password, activity, index,
				context);
	}


	static void navigateTo(Context context, int index) {
		Intent intent = null;
		switch (index) {
		case 0:
			// Index 0 starts no activity; it only sets the flag on A_Main.
			A_Main.accessGranted = true;
			break;
		case 1:
			intent = new Intent(context, A_Preferences.class);
			break;
		case 2:
			intent = new Intent(context, AF_Map.class);
			break;
		}
		if (intent != null)
			context.startActivity(intent);
	}
}
