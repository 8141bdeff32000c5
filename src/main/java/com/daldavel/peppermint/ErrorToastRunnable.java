/*
 * Shows a short toast reading "Error : " followed by the message given at construction, using the
 * context of the handler's dialog.
 */
package com.daldavel.peppermint;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable{
	private final String errorMessage;
	final PeppermintDialog.DialogHandler dialogHandler;

	ErrorToastRunnable(PeppermintDialog.DialogHandler dialogHandler, String errorMessage) {
		this.dialogHandler = dialogHandler;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		Toast.makeText(dialogHandler.dialog.context, "Error : " + errorMessage, Toast.LENGTH_SHORT).show();
	}
}
