package com.daldavel.peppermint;

import org.json.JSONObject;

public interface PeppermintDelegate {
	void dialogDidDismiss(PeppermintDialog dialog);

	void dialogDidLoginSuccess(PeppermintAuthToken authToken);

	void dialogDidLogout();

	void dialogRequestFacebookAccessTokenWithInfo(JSONObject info);

	void fbManagerSendFacebookAccessTokenWithInfo(JSONObject info);
}
