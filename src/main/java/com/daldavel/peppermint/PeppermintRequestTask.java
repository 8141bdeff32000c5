/*
 * Sends a JSON body as an HTTP POST on a background thread, carrying the WebView's cookies and an
 * Accept-Language header, and passes the parsed JSON reply to a callback. doRequest reads its five
 * arguments, builds the body, copies the cookies from the platform CookieManager into the client's
 * cookie store, formats them as a Cookie header and then executes the request. A timeout or any
 * other failure, including a reply that is not a JSON object, is turned into a JSON object with
 * the request path as "type" and error code 2000, so the callback also learns of failures. The
 * callback runs on the background thread, not the UI thread.
 */
package com.daldavel.peppermint;

import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.daldavel.peppermint.util.L;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.UnsupportedCharsetException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONException;
import org.json.JSONObject;

class PeppermintRequestTask extends AsyncTask<Object, Void, Void> {

	private final static String TAG = "PeppermintRequestAsyncTask";
	/**
	 * Used for both the connect and the read timeout, so each stage gives up after 30 seconds.
	 */
	private static final int TIMEOUT_MS = 30000;
	private String responseBody;
	
	private String fullUrl;
	private String requestType;
	
	String baseUrl;
	String path;
	JSONObject requestParams;
	
	PeppermintCallback callback;
	String language;

	@Override
	protected Void doInBackground(Object... params) {
		return doRequest(params);
	}
	
	/**
	 * Arguments in order: base URL, path, request JSON (null gives an empty body), language for
	 * Accept-Language, and the callback. The URL is base plus path joined with no separator, e.g.
	 * base "B" and path "user/login" post to "Buser/login", while the path alone is kept as
	 * requestType and echoed in error replies.
	 */
	protected Void doRequest(Object... objects) {

		baseUrl = (String)objects[0];
		path = (String)objects[1];
		requestParams = (JSONObject)objects[2];
		language = (String)objects[3];

		callback = (PeppermintCallback)objects[4];
		
		StringEntity entity = null;
		fullUrl = baseUrl + path;
		requestType = path;
		
		try {

			String requestString = "";
			if (requestParams != null) {
				requestString = requestParams.toString();
			}

			L.i(TAG, fullUrl + " request : " + requestString);
			entity = new StringEntity(requestString, "UTF-8");


		} catch (UnsupportedCharsetException e1) {
			e1.printStackTrace();
		}

		DefaultHttpClient client = new DefaultHttpClient();
		// Expect: 100-continue is turned off so the body is sent with the headers instead of after
		// a server go-ahead.
		client.getParams().setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT_MS);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT_MS);

		final HttpPost request = new HttpPost(fullUrl);
		request.setEntity(entity);
		
		// The cookies the WebView holds for the service's cookie URL are reused, so the POST
		// carries the same session as the page.
		String cookieString = CookieManager.getInstance().getCookie(PeppermintURL.PEPPERMINT_COOKIE_URL); 
		// Only whether a cookie string exists is logged, never its contents.
		L.i(TAG, "cookieString is " + (cookieString == null ? "" : "(hidden)") + ".");

		if (cookieString != null) {

			String[] cookies = cookieString.split(";");
			
			CookieStore cookieStore = client.getCookieStore();
			for (String cookie : cookies) {

				// Split at the first "=" only, so "a=b=c" gives name "a" and value "b=c"; a piece
				// with no "=" gets an empty value.
				String[] split = cookie.split("=", 2);
				String key = split[0];
				String value = "";
				if (split.length > 1) {
					value = split[1];
				}
				cookieStore.addCookie(new BasicClientCookie(key, value));
			}
			client.setCookieStore(cookieStore);
			
			BrowserCompatSpec cookieSpec = new BrowserCompatSpec();
			List<Cookie> storedCookies = client.getCookieStore().getCookies(); 

			L.i(TAG, "-----------");

			for (int index = 0; index < storedCookies.size(); index++) {
				L.i(TAG, storedCookies.get(index).getName());
			}


			// The browser-compatible spec formats the stored cookies into a Cookie header, and the
			// first entry of the returned list is set on the request.
			List<Header> headerList = cookieSpec.formatCookies(storedCookies);
			L.i(TAG, "-----------");

			request.setHeader(headerList.get(0));			
		}

		request.setHeader("Accept-Language",language);

		try {
			L.i(TAG, "cookie start");
			
			Header[] allHeaders = request.getAllHeaders();
			L.i(TAG, "cookie length is " + allHeaders.length);
			for (int index = 0; index < allHeaders.length; index++) {
				L.i(TAG, "cookie key : " + allHeaders[index].getName());
			}
			
			L.i(TAG, request.getLastHeader("cookie") == null ? "cookie is null" : "cookie is set");
			L.i(TAG, "cookie end");

			final HttpResponse response = client.execute(request);
			
			final int responseCode = response.getStatusLine().getStatusCode();
			
			L.i(TAG, fullUrl + " response status code: " + responseCode);
			
			// Lines are joined without their line breaks, which leaves a JSON body's meaning
			// unchanged.
			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			
			StringBuffer sb = new StringBuffer();
			String line = null;
			while((line = in.readLine()) != null) {
				sb.append(line);
			}

			in.close();

			responseBody = sb.toString();
			L.i(TAG, baseUrl + " response : " + responseBody);
			
			// A body that is no JSON object is answered below as a server error.
			JSONObject jsonResponse = new JSONObject(responseBody);
			
			// The status code is only logged, so any reply whose body parses as a JSON object
			// reaches the callback as a normal result.
			callback.run(jsonResponse);
			
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			
			// A read timeout gets the same error code 2000 as any other failure; only error_msg
			// "Connection Timeout" tells it apart.
			JSONObject jsonResponse = new JSONObject();
			try {
				jsonResponse.put("type", requestType);
				jsonResponse.put("error_code", 2000);
				jsonResponse.put("error_msg", "Connection Timeout");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			callback.run(jsonResponse);
		} catch (Exception e) {
			e.printStackTrace();
	
			// Every other failure, such as an I/O error or a body that does not parse, is reported
			// as "Server Error".
			JSONObject jsonResponse = new JSONObject();
			try {
				jsonResponse.put("type", requestType);
				jsonResponse.put("error_code", 2000);
				jsonResponse.put("error_msg", "Server Error"); 
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			callback.run(jsonResponse);
		} finally {
			// Each task builds its own client, and shutting down its connection manager here
			// releases the connections on success and on failure alike.
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
