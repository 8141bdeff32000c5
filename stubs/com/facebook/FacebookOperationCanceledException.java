// Stand-in for Facebook's Android SDK 3.x (a sign-in service): a dialog the user cancelled.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
