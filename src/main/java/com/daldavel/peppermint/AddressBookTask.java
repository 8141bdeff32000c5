/*
 * Collects up to 500 contact phone numbers or email addresses on a background thread, packs them
 * into a JSON array and hands it to the page's native getAddressBookCallback in a WebView.
 * doInBackground stores the WebView, lookup type and activity from its params, and onPostExecute
 * later uses that stored WebView on the UI thread, so both steps depend on the same task instance.
 */
package com.daldavel.peppermint;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebView;

import java.util.ArrayList;

import org.json.JSONArray;

class AddressBookTask extends AsyncTask<Object, Void, Object> {
	
	private WebView webView;
	private String lookupType;
	private Activity activity;
	
	@Override
	protected Object doInBackground(Object... params) {
		return buildAddressBookScript(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		loadScript((String)result);
	}
	
	/**
	 * Params must be, in order, a WebView, a lookup type string and an Activity; any type other
	 * than "phonenumber" falls back to emails.
	 */
	protected String buildAddressBookScript(Object... params) {
		
		webView = (WebView)params[0];
		lookupType = (String)params[1];
		activity = (Activity)params[2];

		ArrayList<String> emailsOrPhonenumbers = new ArrayList<String>();
		
		PeppermintABManager contactsHandler = new PeppermintABManager(activity);
		if(lookupType.equals("phonenumber"))
			emailsOrPhonenumbers = contactsHandler.getContactsPhonenumber(activity, 0, 500);
		else
			emailsOrPhonenumbers = contactsHandler.getContactsEmail(activity, 0, 500);

		JSONArray joinedArray = new JSONArray();
		String[] strings = emailsOrPhonenumbers.toArray (new String[emailsOrPhonenumbers.size ()]);
		for (int si=0; si<strings.length;si++) {
			joinedArray.put(strings[si]);
		}

		final String script = "javascript:window['native'].getAddressBookCallback("+joinedArray.toString().replace("%", "\\u0025")+")";
		
		return script;
	}
	
	protected void loadScript(String script) {
		
		webView.loadUrl(script);
	}
}
