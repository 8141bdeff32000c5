/*
 * Runs a Facebook Graph API request for the page. The JSON parameters become a Bundle, an optional
 * "method" entry picks POST or DELETE with anything else meaning GET, and the request, with a
 * RequestResponseCallback wrapping the given callback, goes to a RequestExecutor run on the main
 * activity's UI thread. request returns 0 once that is posted and -9 when no session is open, in
 * which case the callback is never handed on.
 */
package com.daldavel.peppermint.fb;

import android.os.Bundle;

import com.daldavel.peppermint.Peppermint;
import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.L;
import com.daldavel.peppermint.util.Util;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

import org.json.JSONObject;

public class PeppermintFBRequest {

	private static final String TAG = "PeppermintFBRequest";
	
    private Peppermint peppermint;

	public PeppermintFBRequest(Peppermint peppermint) {
		this.peppermint = peppermint;
	}
	
	public int request(final String graphPath, JSONObject jsonObject, final PeppermintCallback callback) {
    	
    	Bundle params = Util.getBundleFromJSONObject(jsonObject);

        // -9: no open Facebook session
        int result = -9;

        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {

        	HttpMethod method = HttpMethod.GET;
            String methodString = "GET";
            // The method name is upper-cased, so "post" selects POST. The "method" entry stays in
            // the Bundle and is sent along with the other parameters.
            if (params.containsKey("method")) {
            	methodString = params.getString("method").toUpperCase();
            }

            L.i(TAG, "HttpMethod.POST.name() : " + HttpMethod.POST.name() + " method is " + methodString);

            if (methodString.equals(HttpMethod.POST.name())) {
            	method = HttpMethod.POST;
            } else if (methodString.equals(HttpMethod.DELETE.name())) {
            	method = HttpMethod.DELETE;
            }
            L.i(TAG, "request method is " + method);

        	Request request = new Request(session, graphPath, params, method, new RequestResponseCallback(this, callback));

        	RequestExecutor runnable = new RequestExecutor(this, request);
        	peppermint.getMainActivity().runOnUiThread(runnable);
              

        	result = 0;

        }

        return result;
    }
}
