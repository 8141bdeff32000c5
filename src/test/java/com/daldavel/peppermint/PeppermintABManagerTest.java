package com.daldavel.peppermint;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeppermintABManagerTest {

	@Test
	public void skipsOffsetAndTakesAtMostLimit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PeppermintABManager manager = new PeppermintABManager(activity);
		assertEquals(0, manager.getContactsEmail(activity, 0, 500).size());

		ContactsTestProvider.register();
		assertEquals(Arrays.asList("010-0002"), manager.getContactsPhonenumber(activity, 1, 1));
		assertEquals(Arrays.asList("user2@example.com", "user3@example.com"), manager.getContactsEmail(activity, 1, 500));
		assertEquals(0, manager.getContactsEmail(activity, 5, 500).size());
	}
}
