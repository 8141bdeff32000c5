// Stand-in for a user-token library served by no registry: the token kept in the app's
// SharedPreferences.
package com.oddm.android.utils;

import android.content.Context;

public class OddmUserToken {

	private final Context context;

	private OddmUserToken(Context context) {
		this.context = context;
	}

	public static OddmUserToken getInstance(Context context) {
		return new OddmUserToken(context);
	}

	public String getUserToken() {
		return context.getSharedPreferences("oddm_user_token", Context.MODE_PRIVATE).getString("user_token", null);
	}
}
