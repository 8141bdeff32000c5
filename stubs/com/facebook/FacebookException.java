// Stand-in for Facebook's Android SDK 3.x (a sign-in service): a failed call or dialog.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
