/*
 * Turns a finished Facebook web dialog into one JSON result for the owning dialog's callback. The
 * result holds the values the dialog returned, plus an error_code, an error_msg where there is an
 * exception, and the dialog type.
 */
package com.daldavel.peppermint.fb;

import android.os.Bundle;

import com.daldavel.peppermint.util.L;
import com.daldavel.peppermint.util.Util;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DialogCompleteListener implements WebDialog.OnCompleteListener{

	final PeppermintFBDialog dialog;
	
	DialogCompleteListener(PeppermintFBDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onComplete(Bundle values, FacebookException error) {
		
		try {
			JSONObject tempJSONObj = Util.getJSONObjectFromBundle(values);
			L.i("PeppermintFBDialog", tempJSONObj.toString());
			// An SDK cancellation maps to 2001 and any other SDK error maps to -9. Both take their
			// message from the exception.
			if(error != null) {
				if(error instanceof FacebookOperationCanceledException) {
					tempJSONObj.put("error_code", 2001);	//user cancel
					tempJSONObj.put("error_msg", error.getMessage());
				} else {
					tempJSONObj.put("error_code", -9); //etc error
					tempJSONObj.put("error_msg", error.getMessage());
				}
			} else {
				// With no error, success depends on the bundle holding a request or post_id key.
				// Otherwise the dialog was closed without acting, which is also reported as 2001.
				if(values.containsKey("request") || values.containsKey("post_id")) {
					tempJSONObj.put("error_code", 0);
				} else {
					tempJSONObj.put("error_code", 2001); //user cancel
				}
			}
			
			// Only apprequests and feed dialogs get a type field. For any other dialog type the
			// field is left out.
			if( dialog.dialogType.equals("apprequests") ) {
				tempJSONObj.put("type", "apprequests");
			} else if( dialog.dialogType.equals("feed") ) {
				tempJSONObj.put("type", "feed");
			}
			
			dialog.callback.run(tempJSONObj);
		} catch (JSONException e) {}
	}
}
