/*
 * Forwards each Facebook session status change, with the session and its new state, to the
 * manager's handler. The exception the SDK passes is not used.
 */
package com.daldavel.peppermint.fb;

import com.daldavel.peppermint.util.L;
import com.facebook.Session;
import com.facebook.SessionState;

class SessionStateCallback implements Session.StatusCallback {

	final PeppermintFBManager manager;
	
	SessionStateCallback(PeppermintFBManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		L.i("PeppermintFBManager", "openActiveSessionForRead handleFBSessionStateChange");
		
		manager.handleSessionStateChange(session, state);
		
	}

}
