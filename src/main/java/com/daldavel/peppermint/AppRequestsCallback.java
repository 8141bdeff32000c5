/*
 * Passes a JSON result to the dialog's WebView by calling the page's apprequestsCallback with the
 * object's JSON text, after logging the script.
 */
package com.daldavel.peppermint;

import com.daldavel.peppermint.util.L;

import org.json.JSONObject;

class AppRequestsCallback implements PeppermintCallback {
	final PeppermintDialog dialog;

	AppRequestsCallback(PeppermintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run(JSONObject object) {
        final String script = "javascript:window['native'].apprequestsCallback(eval(" + object.toString() + "))";
        L.i("PeppermintDialog", script);
		dialog._webView.loadUrl(script);
	}
}
