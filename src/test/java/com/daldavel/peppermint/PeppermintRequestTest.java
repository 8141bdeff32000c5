package com.daldavel.peppermint;

import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeppermintRequestTest {

	private final LinkedBlockingQueue<JSONObject> results = new LinkedBlockingQueue<JSONObject>();

	private JSONObject request(String host, JSONObject params) throws Exception {
		new PeppermintRequest().request("/user/info", host, params, "ko", results::add);
		return results.poll(20, TimeUnit.SECONDS);
	}

	@Test
	public void postsParamsWithCookiesAndLanguage() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/user/info", exchange -> {
			JSONObject echo = new JSONObject();
			try {
				echo.put("method", exchange.getRequestMethod());
				echo.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				echo.put("cookie", exchange.getRequestHeaders().getFirst("Cookie"));
				echo.put("language", exchange.getRequestHeaders().getFirst("Accept-Language"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			byte[] body = echo.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			CookieManager.getInstance().setCookie(PeppermintURL.PEPPERMINT_COOKIE_URL, "sid=YWJjZA==");
			JSONObject response = request("http://127.0.0.1:" + server.getAddress().getPort(),
					new JSONObject().put("user", "kim"));

			assertEquals("POST", response.getString("method"));
			assertEquals("kim", new JSONObject(response.getString("body")).getString("user"));
			assertEquals("sid=YWJjZA==", response.getString("cookie"));
			assertEquals("ko", response.getString("language"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void refusedConnectionGivesServerError() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();

		JSONObject response = request("http://127.0.0.1:" + port, null);

		assertEquals(2000, response.getInt("error_code"));
		assertEquals("/user/info", response.getString("type"));
	}
}
