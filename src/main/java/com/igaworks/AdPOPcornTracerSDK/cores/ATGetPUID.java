/*
 * Builds a device identifier string for tracking requests. getPUID and getAESPuid both store the
 * given Context in a shared field that getAnotherPUID and toast logging later read. If
 * getAnotherPUID runs on a fresh instance, its lookup throws inside the try and it returns "". The
 * telephony device ID is preferred. When the telephony service or its ID is absent, the Wi-Fi MAC
 * address is used instead, then hashed with MD5 or encrypted through ATAESGetPuid.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ATGetPUID {
	private Context context;

	private void ToastLog(String msg) {
		ATLogger.ToastLog(msg, context);
	}

	@Deprecated
	public String getPUID(Context context) {

		this.context = context;

		String puid = null;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null && tm.getDeviceId() != null) {
			puid = tm.getDeviceId();

			// The ID is returned as a 32-digit lowercase hex MD5 digest, while the MAC fallback
			// below is returned unhashed.
			puid = getMd5Value(puid);
		} else {
			puid = getAnotherPUID();
		}

		return puid;
	}

	public String getAESPuid(Context context) {

		this.context = context;

		String AES_Puid = "";

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null && tm.getDeviceId() != null) {

			try {
				// If encryption throws, AES_Puid keeps its initial "".
				AES_Puid = ATAESGetPuid.encrypt(tm.getDeviceId());

			} catch (Exception e) {
				Log.d("[TRACER]", "get AES puid ERROR");
				e.printStackTrace();
			}
		} else {
			AES_Puid = getAnotherPUID();
			// An empty MAC skips encryption, so callers get "" rather than ciphertext of an empty
			// string.
			if (AES_Puid == null || AES_Puid.length() == 0) {
				AES_Puid = "";
			} else {
				try {
					AES_Puid = ATAESGetPuid.encrypt(AES_Puid);

				} catch (Exception e) {
					Log.d("[TRACER]", "get AES puid ERROR");
					e.printStackTrace();
					AES_Puid = "";
				}
			}

		}
		return AES_Puid;
	}

	public String getAnotherPUID() {
		String macAddress = "";
		try {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wm.getConnectionInfo();

			if (wifiInfo.getMacAddress() == null) {
				macAddress = "";
			} else {
				macAddress = wifiInfo.getMacAddress();
			}
		} catch (Exception e) {
			Log.d("[TRACER]", "get AES puid ERROR");
			e.printStackTrace();
		}

		return macAddress;
	}

	public static String getAndroidId(Context context) {
		// "unKnown" is returned only when the lookup throws; a null lookup result passes through
		// unchanged.
		String androidId = "unKnown";

		try {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			androidId = "unKnown";
			e.printStackTrace();
		}
		return androidId;
	}

	public String getMd5Value(String input) {

		String md5 = null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] messageDigest = md.digest(input.getBytes());

			// Signum 1 reads the digest as non-negative, so toString(16) has no minus sign but
			// drops leading zeros. The loop pads back to 32 digits; for example, a digest whose
			// first byte is 0x0a gives 31 digits and gets one "0" added.
			BigInteger number = new BigInteger(1, messageDigest);

			md5 = number.toString(16);

			while (md5.length() < 32)
				md5 = "0" + md5;

		} catch (NoSuchAlgorithmException e) {
			ToastLog("Mac address md5 Error");
			e.printStackTrace();
		}

		return md5;
	}
}
