package com.daldavel.peppermint.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeppermintUtilTest {

	@Test
	public void deviceNameAndMacAddress() {
		assertEquals(Build.MODEL, PeppermintUtil.deviceName());

		Context context = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");

		assertEquals("aa:bb:cc:dd:ee:ff", new String(PeppermintUtil.macAddress(context)));

		shadowOf(info).setMacAddress(null);
		wifi.setWifiEnabled(false);
		shadowOf(wifi).setWifiModifiable(false);
		assertNull(PeppermintUtil.macAddress(context));
	}
}
