/*
 * Empty click handler for MessageDialog's OK button; AlertDialog's default button behavior still
 * closes the dialog.
 */
package org.syvavik.fayton.dialogs;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final MessageDialog owner;

	DialogDismissListener(MessageDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
