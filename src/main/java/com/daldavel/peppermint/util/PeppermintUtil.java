package com.daldavel.peppermint.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public class PeppermintUtil {

	private static String logTag = "PeppermintUtil";
	
	public static String deviceName() {
		return Build.MODEL;
	}
	
	/**
	 * Returns the Wi-Fi MAC address as string bytes, temporarily enabling Wi-Fi if no address is
	 * readable. Returns null when there is no Wi-Fi service or Wi-Fi can't be enabled.
	 */
	public static byte[] macAddress(final Context context) {
		byte[] result = null;
		boolean disableFlag = false;
		int tries = 0;
		L.i(logTag, "PeppermintUtil 1");
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		L.i(logTag, "PeppermintUtil 2");
		if(wifiMan != null && wifiMan.getConnectionInfo() != null &&
				wifiMan.getConnectionInfo().getMacAddress() != null) {
			L.i(logTag, "PeppermintUtil 3 " + wifiMan.getConnectionInfo().getMacAddress());
			return wifiMan.getConnectionInfo().getMacAddress().getBytes();
		} else {
			L.i(logTag, "PeppermintUtil 4");
			if(wifiMan == null) {
				return result;
			}
			if(!wifiMan.isWifiEnabled()) {
				L.i(logTag, "PeppermintUtil 5");				
				// Retries every 500 ms, 4 tries in all, until Wi-Fi enabling is accepted.
				while(wifiMan.setWifiEnabled(true) == false) {
					L.i(logTag, "PeppermintUtil 6");
					if(++tries == 4) {
						return result;
					}
					try {
						Thread.sleep(500);
					} catch (Exception e) { L.i(logTag, "PeppermintUtil 7"); }
				}
				disableFlag = true;
				L.i(logTag, "PeppermintUtil 8");
			}
			
			L.i(logTag, "PeppermintUtil 9");
			
			// Polls every 500 ms, without timeout, until the enabled radio reports an address.
			while(wifiMan.getConnectionInfo() == null ||
					wifiMan.getConnectionInfo().getMacAddress() == null) {
				L.i(logTag, "PeppermintUtil 10");				
				try {
					Thread.sleep(500);
				} catch (Exception e) { L.i(logTag, "PeppermintUtil 11"); }
			}
			
			L.i(logTag, "PeppermintUtil 12");	
			result = wifiMan.getConnectionInfo().getMacAddress().getBytes();
			
			// Wi-Fi was switched on only to read the address; restore its state
			if(disableFlag) {
				L.i(logTag, "PeppermintUtil 13");	
				wifiMan.setWifiEnabled(false);
			}
			L.i(logTag, "PeppermintUtil 14");	
			return result;
		}	
	}
}
