// Stand-in for Facebook's Android SDK 3.x (a sign-in service): a graph call's JSON body.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {
	private final JSONObject innerJSONObject;

	public GraphObject(JSONObject innerJSONObject) {
		this.innerJSONObject = innerJSONObject;
	}

	public JSONObject getInnerJSONObject() {
		return innerJSONObject;
	}
}
