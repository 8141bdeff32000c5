// Stand-in for Facebook's Android SDK 3.x (a sign-in service): opening a session shows no login
// screen; it grants the requested permissions, less those that a test has the user decline, and
// issues a new random access token.
package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {

	private static Session activeSession;
	public static final List<String> declinedPermissions = new ArrayList<String>();

	private SessionState state = SessionState.CREATED;
	private List<String> permissions = new ArrayList<String>();
	private String accessToken;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Session build() {
			return new Session();
		}
	}

	public static class OpenRequest {
		private List<String> permissions;
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public void openForRead(OpenRequest request) {
		open(request);
	}

	public void openForPublish(OpenRequest request) {
		open(request);
	}

	/**
	 * The callback runs before open returns, with no state check; the SDK calls back after login
	 * and rejects reopening.
	 */
	private void open(OpenRequest request) {
		if (request.permissions != null) {
			permissions = new ArrayList<String>(request.permissions);
			permissions.removeAll(declinedPermissions);
		}
		accessToken = UUID.randomUUID().toString();
		state = SessionState.OPENED;
		if (request.callback != null) {
			request.callback.call(this, state, null);
		}
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public SessionState getState() {
		return state;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		permissions = new ArrayList<String>();
		state = SessionState.CLOSED;
	}
}
