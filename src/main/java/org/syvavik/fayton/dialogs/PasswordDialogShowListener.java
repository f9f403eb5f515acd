/*
 * Wires the password dialog's buttons once it is shown, because AlertDialog.getButton returns the
 * buttons only after the dialog has been shown. Setting these listeners directly on the buttons
 * replaces the default click handling, so pressing OK no longer closes the dialog by itself; the
 * confirm listener decides whether to close it.
 */
package org.syvavik.fayton.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

class PasswordDialogShowListener implements DialogInterface.OnShowListener {
	private final AlertDialog dialog;
	private final LinearLayout layout;
	private final String expectedPassword;
	private final Activity activity;
	private final int targetPage;
	private final Context context;

	PasswordDialogShowListener(AlertDialog dialog, LinearLayout layout,
			String expectedPassword, Activity activity, int targetPage,
			Context context) {
		this.dialog = dialog;
		this.layout = layout;
		this.expectedPassword = expectedPassword;
		this.activity = activity;
		this.targetPage = targetPage;
		this.context = context;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new PasswordConfirmListener(this, layout, expectedPassword, dialog, activity, targetPage, context));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
				new PasswordCancelListener(this, targetPage, activity, dialog));
	}
}
