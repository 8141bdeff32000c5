package com.daldavel.peppermint;

import org.json.JSONObject;

public interface PeppermintCallback {
	void run(JSONObject object);
}
