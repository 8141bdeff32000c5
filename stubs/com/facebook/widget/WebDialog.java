// Stand-in for Facebook's Android SDK 3.x (a sign-in service): a dialog page shown in a WebView
// from the base URL in the system property facebook.dialog.url; its redirect to fbconnect://
// completes it.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	private static final String REDIRECT_URI = "fbconnect://success";

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private OnCompleteListener onCompleteListener;

	WebDialog(Context context, String action, Session session, Bundle parameters) {
		super(context);
		Uri.Builder uri = Uri.parse(System.getProperty("facebook.dialog.url", "https://m.facebook.com/dialog/") + action)
				.buildUpon();
		for (String key : parameters.keySet()) {
			uri.appendQueryParameter(key, String.valueOf(parameters.get(key)));
		}
		uri.appendQueryParameter("access_token", session.getAccessToken());
		uri.appendQueryParameter("redirect_uri", REDIRECT_URI);

		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any such redirect counts as success, even one carrying error keys; the SDK
				// reports those as an error.
				if (url.startsWith(REDIRECT_URI)) {
					Uri redirect = Uri.parse(url);
					Bundle values = new Bundle();
					for (String key : redirect.getQueryParameterNames()) {
						values.putString(key, redirect.getQueryParameter(key));
					}
					complete(values, null);
				} else if (url.startsWith("fbconnect://cancel")) {
					complete(null, new FacebookOperationCanceledException("User canceled the dialog"));
				} else {
					return false;
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				complete(null, new FacebookException(description));
			}
		});
		setContentView(webView);
		webView.loadUrl(uri.build().toString());
	}

	/**
	 * Cancelling with the back key calls no listener in this stub; the SDK passes a cancel
	 * exception.
	 */
	private void complete(Bundle values, FacebookException error) {
		dismiss();
		if (onCompleteListener != null) {
			onCompleteListener.onComplete(values, error);
		}
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.onCompleteListener = listener;
	}

	static class Builder {
		private final String action;
		private final Context context;
		private final Session session;
		private final Bundle parameters;

		Builder(String action, Context context, Session session, Bundle parameters) {
			this.action = action;
			this.context = context;
			this.session = session;
			this.parameters = parameters;
		}

		public WebDialog build() {
			return new WebDialog(context, action, session, parameters);
		}
	}

	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			super("apprequests", context, session, parameters);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super("feed", context, session, parameters);
		}
	}
}
