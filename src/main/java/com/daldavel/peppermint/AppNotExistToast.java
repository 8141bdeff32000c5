/*
 * Shows a toast, in the dialog's context, saying the application does not exist.
 */
package com.daldavel.peppermint;

import android.widget.Toast;

class AppNotExistToast implements Runnable {
	final PeppermintDialog dialog;

	AppNotExistToast(PeppermintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Toast.makeText(dialog.getContext(), "Application does not exist.", 1000).show();
	}
}
