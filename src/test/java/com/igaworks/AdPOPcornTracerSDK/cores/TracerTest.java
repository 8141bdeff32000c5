package com.igaworks.AdPOPcornTracerSDK.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TracerTest {

	private Application context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo())
				.setMacAddress("aa:bb:cc:dd:ee:ff");
	}

	private void setDeviceId(String deviceId) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
	}

	private static String decrypt(String hex) throws Exception {
		assertEquals(hex.toLowerCase(), hex);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ATAESGetPuid.KEY.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(ATAESGetPuid.IV.getBytes("UTF-8")));
		byte[] bytes = new BigInteger(hex, 16).toByteArray();
		int extra = bytes.length - hex.length() / 2;
		return new String(cipher.doFinal(bytes, extra, bytes.length - extra), "UTF-8");
	}

	@Test
	public void deviceIdIsHashedOrEncryptedWithMacFallback() throws Exception {
		setDeviceId("356938035640141");
		ATGetPUID getPuid = new ATGetPUID();
		assertEquals("00b526dbcedd41e4f27547ab2778d21d", getPuid.getPUID(context));
		assertEquals("356938035640141", decrypt(getPuid.getAESPuid(context)));

		setDeviceId(null);
		assertEquals("aa:bb:cc:dd:ee:ff", getPuid.getPUID(context));
		assertEquals("aa:bb:cc:dd:ee:ff", decrypt(getPuid.getAESPuid(context)));
	}

	@Test
	public void queryStringCarriesTheSettersAndDeviceValues() {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setNetworkOperatorName("SK Telecom");
		ShadowBuild.setModel("Pixel 7 Pro");
		ATRequestParameter parameter = new ATRequestParameter(context);
		parameter.setMc("");
		parameter.setAppKey("key1");
		parameter.setMarketPlace(null);
		parameter.setActivityName("login");
		parameter.setReqSeq(-1);

		String query = parameter.getTrackingParameter();
		assertTrue(query, query.startsWith("puid=" + new ATGetPUID().getAESPuid(context) + "&mc=unknown&appkey=key1&vendor=unknown&version=" + ATUpdateLog.VERSION
				+ "&ptype=android&"));
		assertTrue(query, query.contains("&activity=login&model=Pixel+7+Pro&"));
		assertTrue(query, query.contains("&wifi_device=true&"));
		assertTrue(query, query.contains("&android_id=YWJj&"));
		assertTrue(query, query.endsWith("&carrier=SK+Telecom&solution=adpopcorn&reqseq="));

		context.getSharedPreferences("oddm_user_token", Context.MODE_PRIVATE).edit().putString("user_token", "t1").commit();
		setDeviceId("356938035640141");
		parameter.setReqSeq(3);
		query = parameter.getTrackingParameter();
		assertTrue(query, query.contains("&version=" + ATUpdateLog.VERSION + "&pudid=t1&ptype=android&"));
		assertTrue(query, query.contains("&wifi_device=false&"));
		assertTrue(query, query.endsWith("&reqseq=3"));
	}

	private static int code(String response) throws JSONException {
		return new ATParserModel(response).AnalyzeActivateResponse();
	}

	@Test
	public void parserKeepsKnownCodesAndReadsCpeInfo() throws Exception {
		String ok = "{\"Result\":true,\"ResultMsg\":\"ok\",\"IsCPE\":false,\"ResultCode\":";
		for (int known : new int[] { 1, 100, 1000, 1100, 4900 }) {
			assertEquals(known, code(ok + known + "}"));
		}
		assertEquals(100, code(ok + "7}"));
		assertEquals(100, code("{\"Result\":false,\"ResultMsg\":\"no\",\"IsCPE\":false,\"ResultCode\":1000}"));

		ATParserModel model = new ATParserModel("{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"ok\",\"IsCPE\":true,"
				+ "\"CPEInfo\":{\"IsPopUp\":true,\"Title\":\"Step\",\"Message\":\"Go\",\"MaxStep\":5,\"CurrentStep\":2}}");
		assertEquals(1, model.AnalyzeActivateResponse());
		assertTrue(model.getIsPopup());
		assertEquals("Step", model.getPopup_title());
		assertEquals(2, model.getCurrent());

		try {
			code("{\"Result\":true,\"ResultCode\":1}");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void toastLogShowsOnlyWhenEnabled() {
		ATLogger.ToastLog("hidden", context);
		assertNull(ShadowToast.getLatestToast());

		ATLogger.EnableToastLog();
		ATLogger.ToastLog("shown", context);
		ATLogger.DisableToastLog();
		assertEquals("[ADV]:shown", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("[ADV]:hidden"));
	}
}
