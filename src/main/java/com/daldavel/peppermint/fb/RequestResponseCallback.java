/*
 * Converts a completed Graph API response into a JSON object with an error_code and passes it to
 * the stored callback. On error it builds a new object with the SDK's error code and message. On
 * success it reuses the graph object's JSON, or an empty object when none came back, and sets
 * error_code to 0.
 */
package com.daldavel.peppermint.fb;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.L;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class RequestResponseCallback implements Request.Callback {

	private final PeppermintCallback callback;
	final PeppermintFBRequest fbRequest;
	
	RequestResponseCallback(PeppermintFBRequest fbRequest, PeppermintCallback callback) {
		this.fbRequest = fbRequest;
		this.callback = callback;
	}
	
	@Override
	public void onCompleted(Response response) {
		
		L.i("PeppermintFBRequest", "response.toString : "+response.toString());
		
		JSONObject result = new JSONObject();
		
		// A JSONException while filling the result is only printed, so in that case the callback
		// is never run.
		if(response.getError() != null) {
			L.i("PeppermintFBRequest", "response error is no null");
			
			int errorCode = response.getError().getErrorCode();
			String errorMessage = response.getError().getErrorMessage();
			try {
				result.put("error_code", errorCode);
				result.put("error_msg", errorMessage);
				callback.run(result);
			} catch (JSONException e) { e.printStackTrace(); }
		} else {
			L.i("PeppermintFBRequest", "response error is null");
			
			try {
				GraphObject tempGraphObject = response.getGraphObject();
				// Success path reuses the graph object's own JSON, if any, so error_code is added into it.
				if (tempGraphObject != null) {
					result = tempGraphObject.getInnerJSONObject();
				}
				result.put("error_code", 0);
				callback.run(result);
			} catch (JSONException e) { e.printStackTrace(); }
		}
	}
}
