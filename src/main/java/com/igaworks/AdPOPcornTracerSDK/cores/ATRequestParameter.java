/*
 * Builds the query string for a tracking request. Setters record mc, appkey, vendor, activity and
 * a sequence number, replacing null or empty text with "unknown". getTrackingParameter then joins
 * these with values read on each call: an encrypted PUID, a user token, display size, locale,
 * build model and OS, a Wi-Fi flag, a Base64 Android ID and the carrier name. Each is appended as
 * key=value, separated by "&". String fields never set are appended as the text "null" by string
 * concatenation, and vendor as empty.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.oddm.android.utils.OddmUserToken;

import java.net.URLEncoder;
import java.util.Locale;

public class ATRequestParameter {

	/**
	 * This instance keeps the Context passed on each getAESPuid call.
	 */
	private ATGetPUID getPuid = new ATGetPUID();
	/**
	 * The default is 0; a negative value sends reqseq with an empty value.
	 */
	private int reqseq = 0;
	private String mc = null;
	private String appkey = null;
	private String puid = null;
	private String activity = null;

	private String model = "";
	private String carrier = "";
	private String os = "";
	private String market = "";

	private String pudid = null;
	private int nonCustomNetwork = 0;
	private boolean isWifiDevice = false;

	private String android_id = null;

	/**
	 * This flag is stored and returned only; getTrackingParameter does not read it.
	 */
	private boolean security_enable = false;

	private final String MC = "mc";

	private final String APPKEY = "appkey";

	private final String REQSEQ = "reqseq";

	private final String PUID = "puid";

	private final String PLATFORM_TYPE = "ptype";

	private final String HEIGHT = "height";

	private final String WIDTH = "width";

	private final String LANGUAGE = "language";

	private final String COUNTRY = "country";

	private final String ACTIVITY = "activity";

	private final String VERSION = "version";

	private final String MODEL = "model";

	private final String CARRIER = "carrier";

	private final String PUDID = "pudid";

	private final String MARKET = "vendor";

	private final String OS = "os";

	private final String NON_CUSTOM_NETWORK = "nonCustomNetwork";

	private final String WIFI_DEVICE = "wifi_device";

	private final String ANDROID_ID = "android_id";

	public static final String ERROR = "ERROR";

	private Context context;

	public ATRequestParameter(Context context) {
		this.context = context;
	}

	public String getTrackingParameter() {

		String Param = "";

		// The PUID is recomputed on every call. An empty result still sends the key, as "puid=".
		puid = getPuid.getAESPuid(context);

		// puid
		Param = PUID + "=";

		if (puid != null && puid.length() != 0) {

			Param = Param + puid;

		}

		// mc
		Param = Param + "&" + MC + "=" + mc;

		// appkey
		Param = Param + "&" + APPKEY + "=" + appkey;

		// vendor
		Param = Param + "&" + MARKET + "=" + market;

		// version
		Param = Param + "&" + VERSION + "=" + ATUpdateLog.VERSION;

		// pudid
		pudid = OddmUserToken.getInstance(this.context).getUserToken();
		// The pudid pair is omitted entirely when the token is null or empty, unlike the puid key,
		// which is always present.
		if (pudid != null && pudid.length() != 0) {
			Param = Param + "&" + PUDID + "=" + pudid;
		}

		Locale locale = Locale.getDefault();
		// The display height and width below are read from the default display at call time.
		Display display = GetDisplay(context);

		// platform type
		Param = Param + "&" + PLATFORM_TYPE + "=" + "android";

		// height
		Param = Param + "&" + HEIGHT + "=" + display.getHeight();

		// width
		Param = Param + "&" + WIDTH + "=" + display.getWidth();

		// language
		Param = Param + "&" + LANGUAGE + "=" + locale.getLanguage();

		// country
		Param = Param + "&" + COUNTRY + "=" + locale.getCountry();

		// activity
		Param = Param + "&" + ACTIVITY + "=" + activity;

		// model
		if (Build.MODEL != null && !Build.MODEL.equalsIgnoreCase("")) {
			// If Build.MODEL is null or empty, the field keeps its previous value, initially "".
			model = Build.MODEL;
		}
		Param = Param + "&" + MODEL + "=" + URLEncoder.encode(model);

		// os
		if (Build.VERSION.RELEASE != null
				&& !Build.VERSION.RELEASE.equalsIgnoreCase("")) {
			os = Build.VERSION.RELEASE;
		}
		// The release string is prefixed, giving "a_" followed by the release; an empty release
		// sends just "a_".
		Param = Param + "&" + OS + "=" + "a_" + os;

		// wifiDevice
		Param = Param + "&" + WIFI_DEVICE + "=" + getWifiDevice(context);

		// nonCustomNetwork
		Param = Param + "&" + NON_CUSTOM_NETWORK + "=" + nonCustomNetwork;

		// android_id
		Param = Param + "&" + ANDROID_ID + "="
				+ ATBase64.encodeString(ATGetPUID.getAndroidId(context));

		// carrier
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The carrier field persists across calls, so a missing telephony service reuses the last
		// value. The check below turns null or empty into "unknown".
		if (tm != null) {
			carrier = tm.getNetworkOperatorName();
		}

		if (carrier == null || carrier.equalsIgnoreCase("")) {
			carrier = "unknown";
		}

		// The model and the carrier are URL-encoded. This overload uses the platform default encoding.
		carrier = URLEncoder.encode(carrier);

		Param = Param + "&" + CARRIER + "=" + carrier;

		// solution
		Param = Param + "&solution=" + "adpopcorn";

		// reqseq
		if (reqseq >= 0)
			Param = Param + "&" + REQSEQ + "=" + reqseq;
		else
			Param = Param + "&" + REQSEQ + "=";

		return Param;
	}

	public void setAppKey(String appkey) {

		// The four text setters share one rule: null or "" is stored as "unknown", and anything
		// else is stored as given.
		if (appkey == null || appkey.equals("")) {
			this.appkey = "unknown";
		} else {
			this.appkey = appkey;
		}
	}

	public void setMc(String mc) {

		if (mc == null || mc.equals("")) {
			this.mc = "unknown";
		} else {
			this.mc = mc;
		}

	}

	public void setMarketPlace(String market) {
		if (market == null || market.equals("")) {
			this.market = "unknown";
		} else {
			this.market = market;
		}
	}

	public void setReqSeq(int reqseq) {

		this.reqseq = reqseq;
	}

	public void setActivityName(String activity) {

		if (activity == null || activity.equals("")) {
			this.activity = "unknown";
		} else {
			this.activity = activity;
		}
	}

	private boolean getWifiDevice(Context context) {

		try {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// A device counts as Wi-Fi-only when it reports no telephony device ID. If the check
			// throws, the result is false.
			if (tm != null && tm.getDeviceId() != null) {
				isWifiDevice = false;
			} else {
				isWifiDevice = true;
			}
		} catch (Exception e) {
			isWifiDevice = false;
			e.printStackTrace();
		}
		return isWifiDevice;
	}

	private Display GetDisplay(Context context) {
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public boolean isSecurity_enable() {
		return security_enable;
	}

	public void setSecurity_enable(boolean security_enable) {
		this.security_enable = security_enable;
	}
}
