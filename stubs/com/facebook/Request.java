// Stand-in for Facebook's Android SDK 3.x (a sign-in service): a graph call made over HTTP to the
// base URL in the system property facebook.graph.url, answered on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public void executeAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Response response = execute();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// A null callback throws here; the SDK skips it.
						callback.onCompleted(response);
					}
				});
			}
		}).start();
	}

	private Response execute() {
		try {
			// A null session or parameters ends here as an error response with code -1; the SDK
			// sends without a token or parameters.
			StringBuilder query = new StringBuilder("access_token=" + URLEncoder.encode(session.getAccessToken(), "UTF-8"));
			for (String key : parameters.keySet()) {
				query.append('&').append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
			}
			String url = System.getProperty("facebook.graph.url", "https://graph.facebook.com/") + graphPath;
			if (httpMethod != HttpMethod.POST) {
				url += "?" + query;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(httpMethod.name());
			if (httpMethod == HttpMethod.POST) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			in.close();
			JSONObject error = json.optJSONObject("error");
			if (error != null) {
				return new Response(null, new FacebookRequestError(error.optInt("code", -1), error.optString("message")));
			}
			return new Response(new GraphObject(json), null);
		} catch (Exception e) {
			return new Response(null, new FacebookRequestError(-1, e.toString()));
		}
	}
}
