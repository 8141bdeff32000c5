package com.daldavel.peppermint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.Session;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PeppermintDialogTest {

	private Peppermint peppermint;
	private PeppermintDialog dialog;
	private PeppermintDialog.DialogHandler page;

	@Before
	public void setUp() {
		Session.setActiveSession(null);
		peppermint = new Peppermint(Robolectric.buildActivity(Activity.class).setup().get());
		peppermint.showDialog("https://peppermint.test/index.html");
		dialog = peppermint.dialog;
		page = (PeppermintDialog.DialogHandler) shadowOf(dialog._webView).getJavascriptInterface("peppermint");
	}

	private String lastLoaded() {
		ShadowLooper.idleMainLooper();
		return shadowOf(dialog._webView).getLastLoadedUrl();
	}

	@Test
	public void opensTheUrlAndClosesOnTheCloseControl() {
		assertTrue(dialog.isShowing());
		assertEquals("https://peppermint.test/index.html", lastLoaded());

		((ViewGroup) dialog._webView.getParent()).getChildAt(0).performClick();

		assertFalse(dialog.isShowing());
		assertNull(peppermint.dialog);
	}

	@Test
	public void loginKeepsTheTokenAndLogoutDropsIt() {
		page.loginSuccess("{\"user_id\":\"7\",\"token\":\"abc\"}");
		assertEquals("abc", peppermint.getAuthToken().get("token"));

		peppermint.session.openActiveSession(true, new org.json.JSONObject(), object -> { });
		page.logout();

		assertNull(peppermint.getAuthToken());
		assertFalse(Session.getActiveSession().isOpened());
	}

	@Test
	public void facebookTokenReachesThePage() {
		page.getFacebookAccessToken("{\"type\":\"read\",\"scope\":\"email\"}");

		assertEquals("javascript:window['native'].getFacebookAccessTokenCallback('"
				+ Session.getActiveSession().getAccessToken() + "');", lastLoaded());
	}

	@Test
	public void appRequestsResultReachesThePage() throws Exception {
		page.getFacebookAccessToken("{\"type\":\"read\"}");
		page.apprequests("{\"message\":\"play with me\"}");
		ShadowLooper.idleMainLooper();
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		WebView facebook = (WebView) content.getChildAt(0);

		shadowOf(facebook).getWebViewClient().shouldOverrideUrlLoading(facebook, "fbconnect://success?request=42");

		String script = lastLoaded();
		assertTrue(script, script.startsWith("javascript:window['native'].apprequestsCallback(eval("));
		assertTrue(script, script.contains("\"error_code\":0"));
	}

	@Test
	public void addressBookReachesThePage() throws Exception {
		ContactsTestProvider.register();
		page.getAddressBook("email");

		for (int i = 0; i < 500 && !lastLoaded().contains("Callback"); i++) {
			Thread.sleep(10);
		}
		assertEquals("javascript:window['native'].getAddressBookCallback("
				+ "[\"user1@example.com\",\"user2@example.com\",\"user3@example.com\"])", lastLoaded());
	}

	@Test
	public void missingAppAndBadJsonShowToasts() {
		page.launchApp("com.example.missing");
		ShadowLooper.idleMainLooper();
		assertEquals("Application does not exist.", ShadowToast.getTextOfLatestToast());

		page.apprequests("{not json");
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
	}
}
