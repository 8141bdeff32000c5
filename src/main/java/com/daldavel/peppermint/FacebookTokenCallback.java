/*
 * Hands an access token to the dialog's page by running its getFacebookAccessTokenCallback script
 * with the token as a single-quoted string argument.
 */
package com.daldavel.peppermint;

class FacebookTokenCallback implements Runnable {
	private final String accessToken;
	final PeppermintDialog dialog;

	FacebookTokenCallback(PeppermintDialog dialog, String accessToken) {
		this.dialog = dialog;
		this.accessToken = accessToken;
	}

	@Override
	public void run() {
		String script = "javascript:window['native'].getFacebookAccessTokenCallback('" + accessToken + "');";
		dialog._webView.loadUrl(script);
	}
}
