/*
 * Starts a prepared Graph API request asynchronously when run, keeping the originating request
 * wrapper alongside it.
 */
package com.daldavel.peppermint.fb;

import com.facebook.Request;

class RequestExecutor implements Runnable {

	final PeppermintFBRequest fbRequest;
	
	private final Request request;
	
	RequestExecutor(PeppermintFBRequest fbRequest, Request request) {
		this.fbRequest = fbRequest;
		this.request = request;
	}
		
	@Override
	public void run() {
		request.executeAsync();
	}

}
