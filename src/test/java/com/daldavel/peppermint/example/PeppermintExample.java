package com.daldavel.peppermint.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daldavel.peppermint.Peppermint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game's part: it opens Peppermint's web dialog from its activity. Run in a Robolectric host.
 */
@RunWith(RobolectricTestRunner.class)
public class PeppermintExample {

	@Test
	public void openDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new Peppermint(activity).showDialog(System.getProperty("peppermint.page", "https://peppermint.test/"));

		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
		System.out.println("Peppermint dialog loaded " + shadowOf(webView).getLastLoadedUrl());
	}
}
