package com.daldavel.peppermint;

import org.json.JSONObject;

/**
 * The values that the page hands over at login.
 */
public class PeppermintAuthToken {

	private final JSONObject values;

	PeppermintAuthToken(JSONObject values) {
		this.values = values;
	}

	public String get(String key) {
		return values.optString(key, null);
	}
}
