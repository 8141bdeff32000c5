/*
 * Shows a Facebook app-request or feed web dialog full screen over the main activity, with
 * parameters taken from a JSON object. Completion is passed to a DialogCompleteListener built with
 * this instance, which can reach the stored callback through the package-visible field. show needs
 * an open active session; without one it shows nothing and returns -9.
 */
package com.daldavel.peppermint.fb;

import android.os.Bundle;
import android.view.WindowManager;

import com.daldavel.peppermint.Peppermint;
import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.L;
import com.daldavel.peppermint.util.Util;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.json.JSONObject;

public class PeppermintFBDialog {
	
	private static final String TAG = "PeppermintFBDialog";
	String dialogType;
	private JSONObject params;
	PeppermintCallback callback;
	
	public static final String APPREQUESTS = "apprequests";
	public static final String FEED = "feed";

	private Peppermint peppermint;
	
	
	public PeppermintFBDialog(Peppermint peppermint, String dialogType, JSONObject params, PeppermintCallback callback) {
		this.peppermint = peppermint;
		this.dialogType = dialogType;
		this.params = params;

		L.i(TAG, "PeppermintFBDialog jsonObject is " + params);
		if(params == null) {
			L.i(TAG, "jsonObject is null");
		}
		
		this.callback = callback; 
	}
	
	
	/**
	 * Returns 0 once the dialog is shown. A dialogType other than "apprequests" or "feed" throws
	 * IllegalArgumentException, but only when a session is open; without a session the type is
	 * never checked and -9 comes back.
	 */
	public int show() {
		L.i(TAG, "show");
		// -9: no open Facebook session
		int result = -9;
		Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
        	
        	Bundle params = Util.getBundleFromJSONObject(this.params);
        	
        	WebDialog dialog = null;
        	
        	if(dialogType.equals(APPREQUESTS)) {
        		dialog = (new WebDialog.RequestsDialogBuilder(peppermint.getMainActivity(), session, params)).build();
        	}
        	else if(dialogType.equals(FEED)) {
        		dialog = (new WebDialog.FeedDialogBuilder(peppermint.getMainActivity(), session, params)).build();
        	}
        	else {
        		throw new IllegalArgumentException();
        	}
        	
        	// The full-screen flag hides the status bar while the dialog is up.
        	dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        	dialog.setOnCompleteListener(new DialogCompleteListener(this));
        	dialog.show();
        	result = 0;
        }
		return result;
	}
}
