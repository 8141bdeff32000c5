/*
 * Closes the given dialog whenever the view this listener is attached to is clicked.
 */
package com.daldavel.peppermint;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PeppermintDialog dialog;

	DismissClickListener(PeppermintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
