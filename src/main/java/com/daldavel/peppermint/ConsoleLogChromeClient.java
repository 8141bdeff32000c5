/*
 * Sends each console message from the dialog's WebView to the log, prefixed with its line number,
 * after the default WebChromeClient handling.
 */
package com.daldavel.peppermint;

import android.webkit.WebChromeClient;

import com.daldavel.peppermint.util.L;

class ConsoleLogChromeClient extends WebChromeClient {
	final PeppermintDialog dialog;

	ConsoleLogChromeClient(PeppermintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
		L.i("PeppermintDialog", "webview " + lineNumber + " : " + message);
	}
}
