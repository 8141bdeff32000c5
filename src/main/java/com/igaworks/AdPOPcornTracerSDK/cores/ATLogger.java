/*
 * Wraps Android logging behind a process-wide switch that gates user-visible toasts, and an
 * instance method that routes a message to the Log level chosen by LogType, optionally prefixed
 * with caller location taken from a stack trace.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ATLogger {

	public static final int LOG_E = 0;
	public static final int LOG_W = 1;
	public static final int LOG_I = 2;
	public static final int LOG_D = 3;
	public static final int LOG_V = 4;

	/**
	 * The flag is static, so enabling or disabling it affects every caller in the process; it
	 * starts off.
	 */
	private static boolean isEnableLog = false;

	public static void EnableToastLog() {
		isEnableLog = true;
	}

	public static void DisableToastLog() {
		isEnableLog = false;
	}

	public static void ToastLog(String msg, Context context) {
		if (isEnableLog) {
			Toast.makeText(context, "[ADV]:" + msg, Toast.LENGTH_LONG).show();
		}
	}

	public void Logging(String Tag, String Message, int LogType) {
		Logging(Tag, null, Message, LogType);
	}

	public void Logging(String Tag, StackTraceElement[] Trace, String Message,
			int LogType) {
		try {
			if (Trace != null) {
				// Callers build the trace with new Throwable() inside their own method, so element
				// 1 is the frame of whoever called that method. An array shorter than two elements
				// throws and is caught below.
				Message = "_CLASS_ = " + Trace[1].getClassName()
						+ "  _METHOD_ = " + Trace[1].getMethodName()
						+ "  _LINE_ = "
						+ String.valueOf(Trace[1].getLineNumber())
						+ "  _MESSAGE_ = " + Message;
			}
			// LogType values outside 0 to 4 match no case, so nothing is logged.
			switch (LogType) {
			case LOG_E:
				Log.e(Tag, Message);
				break;
			case LOG_W:
				Log.w(Tag, Message);
				break;
			case LOG_I:
				Log.i(Tag, Message);
				break;
			case LOG_D:
				Log.d(Tag, Message);
				break;
			case LOG_V:
				Log.v(Tag, Message);
				break;
			}
		} catch (Exception e) {
			Log.e("AdPOPcornLog", "AdPOPcornLog Logging Error");
		}

	}
}
