/*
 * Shows an "Application does not exist." toast using the context of the dialog that the given
 * handler holds.
 */
package com.daldavel.peppermint;

import android.widget.Toast;

class AppNotExistToastRunnable implements Runnable{
	final PeppermintDialog.DialogHandler dialogHandler;

	AppNotExistToastRunnable(PeppermintDialog.DialogHandler dialogHandler) {
		this.dialogHandler = dialogHandler;
	}

	@Override
	public void run() {
		Toast.makeText(dialogHandler.dialog.getContext(), "Application does not exist.", 1000).show();
	}
}
