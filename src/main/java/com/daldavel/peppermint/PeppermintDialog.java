package com.daldavel.peppermint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldavel.peppermint.fb.PeppermintFBDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PeppermintDialog extends Dialog {

	final Peppermint peppermint;
	final Context context;
	final WebView _webView;

	PeppermintDialog(Peppermint peppermint, String url) {
		super(peppermint.getMainActivity());
		this.peppermint = peppermint;
		this.context = peppermint.getMainActivity();

		_webView = new WebView(context);
		_webView.getSettings().setJavaScriptEnabled(true);
		_webView.setWebChromeClient(new ConsoleLogChromeClient(this));
		_webView.setWebViewClient(new WebViewClient());
		_webView.addJavascriptInterface(new DialogHandler(this), "peppermint");

		Button closeButton = new Button(context);
		closeButton.setText("Close");
		closeButton.setOnClickListener(new DismissClickListener(this));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(closeButton);
		layout.addView(_webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);

		_webView.loadUrl(url);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		peppermint.delegate.dialogDidDismiss(this);
	}

	void sendFacbookAccessTokenInfo(JSONObject info) {
		peppermint.getMainActivity().runOnUiThread(new FacebookTokenCallback(this, info.optString("access_token")));
	}

	/**
	 * What the page calls as window.peppermint; these run off the UI thread.
	 */
	static class DialogHandler {
		final PeppermintDialog dialog;

		DialogHandler(PeppermintDialog dialog) {
			this.dialog = dialog;
		}

		private void post(Runnable runnable) {
			dialog.peppermint.getMainActivity().runOnUiThread(runnable);
		}

		@JavascriptInterface
		public void loginSuccess(String json) {
			try {
				dialog.peppermint.delegate.dialogDidLoginSuccess(new PeppermintAuthToken(new JSONObject(json)));
			} catch (JSONException e) {
				post(new ErrorToastRunnable(this, e.getMessage()));
			}
		}

		@JavascriptInterface
		public void logout() {
			dialog.peppermint.delegate.dialogDidLogout();
		}

		@JavascriptInterface
		public void getFacebookAccessToken(String json) {
			try {
				final JSONObject info = new JSONObject(json);
				post(new Runnable() {
					@Override
					public void run() {
						dialog.peppermint.delegate.dialogRequestFacebookAccessTokenWithInfo(info);
					}
				});
			} catch (JSONException e) {
				post(new ErrorToastRunnable(this, e.getMessage()));
			}
		}

		@JavascriptInterface
		public void apprequests(String json) {
			try {
				post(new ShowFbDialogTask(dialog.peppermint, PeppermintFBDialog.APPREQUESTS, new JSONObject(json),
						new AppRequestsCallback(dialog)));
			} catch (JSONException e) {
				post(new ErrorToastRunnable(this, e.getMessage()));
			}
		}

		@JavascriptInterface
		public void getAddressBook(String type) {
			new AddressBookTask().execute(dialog._webView, type, dialog.peppermint.getMainActivity());
		}

		@JavascriptInterface
		public void launchApp(String packageName) {
			Activity activity = dialog.peppermint.getMainActivity();
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent == null) {
				post(new AppNotExistToastRunnable(this));
			} else {
				activity.startActivity(intent);
			}
		}
	}
}
