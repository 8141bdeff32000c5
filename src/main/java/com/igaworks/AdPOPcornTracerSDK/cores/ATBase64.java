package com.igaworks.AdPOPcornTracerSDK.cores;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ATBase64 {

	public static String encodeString(String plain) {
		if (plain == null || plain.length() == 0) {
			return "";
		}
		return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
