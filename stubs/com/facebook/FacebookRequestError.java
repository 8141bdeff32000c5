// Stand-in for Facebook's Android SDK 3.x (a sign-in service): a graph call's error.
package com.facebook;

public class FacebookRequestError {
	private final int errorCode;
	private final String errorMessage;

	FacebookRequestError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
