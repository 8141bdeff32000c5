package com.daldavel.peppermint;

import android.app.Activity;

import com.daldavel.peppermint.fb.PeppermintFBManager;

public class Peppermint {

	private final Activity activity;
	final PeppermintDelegate delegate;

	PeppermintDialog dialog;
	PeppermintAuthToken authToken;
	PeppermintFBManager session;

	public Peppermint(Activity activity) {
		this.activity = activity;
		this.delegate = new PeppermintEventRelay(this);
		this.session = new PeppermintFBManager(activity, delegate);
	}

	public Activity getMainActivity() {
		return activity;
	}

	public PeppermintAuthToken getAuthToken() {
		return authToken;
	}

	public void showDialog(final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = new PeppermintDialog(Peppermint.this, url);
				dialog.show();
			}
		});
	}
}
