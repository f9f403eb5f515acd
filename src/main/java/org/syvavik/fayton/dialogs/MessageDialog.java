package org.syvavik.fayton.dialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A Dialog with the single button, which dismisses the Dialog.
 */
public class MessageDialog {
	/**
	 * Not cancellable, so only the OK button closes it.
	 */
	public void showMessage(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setPositiveButton(android.R.string.ok,
				new DialogDismissListener(this));
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.create().show();
	}
}
