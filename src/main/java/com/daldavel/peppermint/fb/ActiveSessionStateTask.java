/*
 * Reads the Facebook SDK's current active session and passes it, with its current state, to the
 * manager's state-change handler.
 */
package com.daldavel.peppermint.fb;

import com.facebook.Session;

class ActiveSessionStateTask implements Runnable {

	final PeppermintFBManager manager;
	
	ActiveSessionStateTask(PeppermintFBManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		Session session = Session.getActiveSession();
		manager.handleSessionStateChange(session, session.getState());
	}

}
