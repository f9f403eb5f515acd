/*
 * Handles the password dialog's cancel button: with target 0 it finishes the activity before
 * dismissing the dialog, otherwise it only dismisses, leaving the current screen in place.
 */
package org.syvavik.fayton.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class PasswordCancelListener implements View.OnClickListener {
	final PasswordDialogShowListener owner;
	private final int target;
	private final Activity activity;
	private final AlertDialog dialog;

	PasswordCancelListener(PasswordDialogShowListener owner, int target,
			Activity activity, AlertDialog dialog) {
		this.owner = owner;
		this.target = target;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (target == 0) {
			activity.finish();
			dialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}
}
