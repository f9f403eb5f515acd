/*
 * Compares the text typed into the tv_pass field with the expected password when the confirm
 * button is pressed. On a match it dismisses the dialog, removes the managed dialog with the
 * target id and navigates through PasswordDialogs.navigateTo; on a mismatch it only changes the
 * title, so the dialog stays open for another attempt.
 */
package org.syvavik.fayton.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.syvavik.fayton.gpstracker.R;

class PasswordConfirmListener implements View.OnClickListener {
	final PasswordDialogShowListener owner;
	private final LinearLayout layout;
	private final String password;
	private final AlertDialog dialog;
	private final Activity activity;
	private final int target;
	private final Context context;

	PasswordConfirmListener(PasswordDialogShowListener owner, LinearLayout layout,
			String password, AlertDialog dialog, Activity activity,
			int target, Context context) {
		this.owner = owner;
		this.layout = layout;
		this.password = password;
		this.dialog = dialog;
		this.activity = activity;
		this.target = target;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		String userPass = ((EditText) layout.findViewById(R.id.tv_pass))
				.getText().toString();
		if (password.equals(userPass)) {
			dialog.setTitle("Пароль верен");
			dialog.dismiss();
			activity.removeDialog(target);
			PasswordDialogs.navigateTo(context, target);
		} else
			dialog.setTitle("Пароль не верен");
	}
}
