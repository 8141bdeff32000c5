package com.daldavel.peppermint.util;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	public static JSONObject getJSONObjectFromBundle(Bundle bundle) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				jsonObject.put(key, String.valueOf(bundle.get(key)));
			}
		}
		return jsonObject;
	}

	public static Bundle getBundleFromJSONObject(JSONObject jsonObject) {
		Bundle bundle = new Bundle();
		if (jsonObject != null) {
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				bundle.putString(key, jsonObject.optString(key));
			}
		}
		return bundle;
	}
}
