package com.daldavel.peppermint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daldavel.peppermint.fb.PeppermintFBDialog;
import com.daldavel.peppermint.fb.PeppermintFBRequest;
import com.facebook.Session;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PeppermintFBTest {

	private final LinkedBlockingQueue<JSONObject> results = new LinkedBlockingQueue<JSONObject>();
	private Peppermint peppermint;

	@Before
	public void setUp() {
		Session.setActiveSession(null);
		peppermint = new Peppermint(Robolectric.buildActivity(Activity.class).setup().get());
	}

	private JSONObject result() throws Exception {
		for (int i = 0; i < 1000 && results.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		return results.remove();
	}

	private void openReadSession() throws Exception {
		peppermint.session.openActiveSession(true, new JSONObject("{\"type\":\"read\",\"scope\":\"email\"}"), results::add);
	}

	@Test
	public void readTokenIsGivenThenReusedThenClosed() throws Exception {
		peppermint.session.openActiveSession(false, new JSONObject(), results::add);
		assertFalse(result().has("access_token"));

		openReadSession();
		String token = result().getString("access_token");
		assertEquals(Session.getActiveSession().getAccessToken(), token);
		assertTrue(Session.getActiveSession().getPermissions().contains("email"));

		openReadSession();
		assertEquals(token, result().getString("access_token"));

		peppermint.session.closeSession();
		assertFalse(Session.getActiveSession().isOpened());
	}

	@Test
	public void publishTokenComesThroughReauthorisation() throws Exception {
		peppermint.session.openActiveSession(true, new JSONObject("{\"type\":\"publish\",\"scope\":\"publish_actions\"}"),
				results::add);

		assertNotNull(result().getString("access_token"));
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));

		peppermint.session.closeSession();
		Session.declinedPermissions.add("publish_actions");
		try {
			peppermint.session.openActiveSession(true, new JSONObject("{\"type\":\"publish\",\"scope\":\"publish_actions\"}"),
					results::add);
			assertNotNull(result().getString("access_token"));
			assertFalse(Session.getActiveSession().getPermissions().contains("publish_actions"));
		} finally {
			Session.declinedPermissions.clear();
		}
	}

	@Test
	public void graphRequestReachesTheGraphServer() throws Exception {
		PeppermintFBRequest request = new PeppermintFBRequest(peppermint);
		assertEquals(-9, request.request("me", new JSONObject(), results::add));

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String answer = exchange.getRequestURI().getPath().equals("/bad")
					? "{\"error\":{\"code\":190,\"message\":\"Invalid token\"}}"
					: "{\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\""
							+ exchange.getRequestURI().getQuery() + "\",\"body\":\""
							+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "\"}";
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer.contains("error") ? 400 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("facebook.graph.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			openReadSession();
			String token = result().getString("access_token");

			assertEquals(0, request.request("me", new JSONObject("{\"fields\":\"id\"}"), results::add));
			JSONObject get = result();
			assertEquals(0, get.getInt("error_code"));
			assertEquals("GET", get.getString("method"));
			assertTrue(get.getString("query").contains("access_token=" + token));

			request.request("me/feed", new JSONObject("{\"method\":\"post\",\"message\":\"hi\"}"), results::add);
			JSONObject post = result();
			assertEquals("POST", post.getString("method"));
			assertTrue(post.getString("body").contains("message=hi"));

			request.request("bad", new JSONObject(), results::add);
			JSONObject error = result();
			assertEquals(190, error.getInt("error_code"));
			assertEquals("Invalid token", error.getString("error_msg"));
		} finally {
			server.stop(0);
		}
	}

	private WebView showAppRequests() {
		assertEquals(0, new PeppermintFBDialog(peppermint, PeppermintFBDialog.APPREQUESTS,
				new JSONObject(), results::add).show());
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return (WebView) content.getChildAt(0);
	}

	@Test
	public void appRequestsDialogCompletesOrCancels() throws Exception {
		assertEquals(-9, new PeppermintFBDialog(peppermint, PeppermintFBDialog.APPREQUESTS, null, results::add).show());

		openReadSession();
		result();
		WebView webView = showAppRequests();
		assertTrue(shadowOf(webView).getLastLoadedUrl().contains("apprequests?"));
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fbconnect://success?request=42");
		JSONObject success = results.remove();
		assertEquals(0, success.getInt("error_code"));
		assertEquals("apprequests", success.getString("type"));
		assertEquals("42", success.getString("request"));

		webView = showAppRequests();
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fbconnect://cancel");
		assertEquals(2001, results.remove().getInt("error_code"));
	}
}
