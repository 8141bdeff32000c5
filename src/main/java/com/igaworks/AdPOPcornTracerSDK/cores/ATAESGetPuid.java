package com.igaworks.AdPOPcornTracerSDK.cores;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a device identifier with AES/CBC/PKCS5Padding and returns it as lowercase hex.
 */
public class ATAESGetPuid {

	static final String KEY = "tracerpuidaeskey";
	static final String IV = "tracerpuidaesiv0";

	public static String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(IV.getBytes("UTF-8")));
		byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));

		StringBuilder hex = new StringBuilder();
		for (byte b : encrypted) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
