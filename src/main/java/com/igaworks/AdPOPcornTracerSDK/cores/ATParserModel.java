/*
 * Parses a server activation response into a result flag, code, message, CPE flag and popup data.
 * The constructor wraps the raw text in brackets and logs it. AnalyzeActivateResponse must then
 * run before the getters, since it fills every field they return; until it does, they return
 * defaults. Each step is logged at info level through ATLogger, with the caller location taken
 * from a fresh stack trace.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATParserModel {

	private final String ADPOPCORN_PARSER_TAG = "ACTIVATE ADPOPCORN JSON TAG";
	private final String RESULT = "Result";
	private final String RESULTCODE = "ResultCode";
	private final String MESSAGE = "ResultMsg";
	private final String ISCPE = "IsCPE";
	private final String CPE_INFO = "CPEInfo";
	private final String IS_POPUP = "IsPopUp";
	private final String POPUP_TITLE = "Title";
	private final String POPUP_MESSAGE = "Message";
	private final String MAX = "MaxStep";
	private final String CURRENT = "CurrentStep";
	private boolean isCPE = false;
	private boolean isPopup = false;

	/**
	 * This default title survives when the response has no CPEInfo.
	 */
	private String popup_title = "adPOPcorn";
	private String popup_message = "";

	private int max = 0;
	private int current = 0;

	private String activateResponse;
	private ATLogger advLog;
	private String logMessage;
	/**
	 * The array is reassigned before most log calls so each entry reports the current caller
	 * location.
	 */
	private StackTraceElement Trace[];

	private boolean result;
	private int resultCode;
	private String message;

	public ATParserModel(String actResponse) {
		// Wrapping turns a single object such as {...} into [{...}]. A response that is already an
		// array becomes a nested array, and getJSONObject then throws JSONException.
		activateResponse = "[" + actResponse + "]";
		advLog = new ATLogger();
		logMessage = "Activate ADPopcorn Response = " + activateResponse;
		Trace = (new Throwable()).getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage, ATLogger.LOG_I);
	}

	public int AnalyzeActivateResponse() throws JSONException {
		int errorCode = 0;

		try {
			JSONArray jsonArray = new JSONArray(activateResponse);
			// Only the last array element is kept; with the wrapping above there is normally
			// exactly one.
			JSONObject jObject = new JSONObject();
			for (int i = 0; i < jsonArray.length(); i++) {
				jObject = jsonArray.getJSONObject(i);
			}

			// Result, ResultCode, ResultMsg and IsCPE are required. A missing key throws
			// JSONException, and fields assigned before the failing line keep their new values.
			result = jObject.getBoolean(RESULT);
			resultCode = jObject.getInt(RESULTCODE);
			message = jObject.getString(MESSAGE);

			isCPE = jObject.getBoolean(ISCPE);

			if (jObject.has(CPE_INFO)) {
				// getString yields the value's JSON text, which is wrapped and re-parsed the same
				// way as the outer response. If several elements appear, the popup fields end with
				// the last one's values.
				String singleObj = "[" + jObject.getString(CPE_INFO) + "]";

				JSONArray jArray = new JSONArray(singleObj);
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jInfo_Object = jArray.getJSONObject(i);

					isPopup = jInfo_Object.getBoolean(IS_POPUP);
					popup_title = jInfo_Object.getString(POPUP_TITLE);
					popup_message = jInfo_Object.getString(POPUP_MESSAGE);
					max = jInfo_Object.getInt(MAX);
					current = jInfo_Object.getInt(CURRENT);
				}
			}

			if (result) {
				logMessage = "Result = " + String.valueOf(result);
				Trace = (new Throwable()).getStackTrace();
				advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
						ATLogger.LOG_I);

				// When Result is true, codes 1, 100, 1000, 1100 and 4900 are returned unchanged.
				// Any other code is logged as undefined and mapped to 100; for example, 2000
				// returns 100.
				switch (resultCode) {
				case 1:
					errorCode = 1;
					logMessage = "Error Code = " + String.valueOf(errorCode);
					Trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
							ATLogger.LOG_I);
					break;
				case 100:
					errorCode = 100;
					logMessage = "Error Code = " + String.valueOf(errorCode);
					Trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
							ATLogger.LOG_I);
					break;
				case 1000:
					errorCode = 1000;
					logMessage = "Error Code = " + String.valueOf(errorCode);
					Trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
							ATLogger.LOG_I);
					break;
				case 1100:
					errorCode = 1100;
					logMessage = "Error Code = " + String.valueOf(errorCode);
					Trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
							ATLogger.LOG_I);
					break;
				case 4900:
					errorCode = 4900;
					logMessage = "Error Code = " + String.valueOf(errorCode);
					Trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
							ATLogger.LOG_I);
					break;
				default:
					logMessage = "Undefined Error Code";
					Trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
							ATLogger.LOG_I);

					errorCode = 100;
					logMessage = "Error Code = " + String.valueOf(errorCode);
					// This reuses the trace captured just above, so both lines report the same
					// location.
					advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
							ATLogger.LOG_I);
					break;
				}
			} else {
				// When Result is false, the return is 100 whatever ResultCode holds; for example,
				// false with code 1 still returns 100.
				logMessage = "Result" + String.valueOf(result);
				Trace = (new Throwable()).getStackTrace();
				advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
						ATLogger.LOG_I);

				errorCode = 100;
				logMessage = "Error Code = " + String.valueOf(errorCode);
				advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
						ATLogger.LOG_I);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			logMessage = "JSONException";
			Trace = (new Throwable()).getStackTrace();
			advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
					ATLogger.LOG_E);

			// The exception is logged and then rethrown, so callers see the failure rather than a
			// code.
			throw e;
		}

		return errorCode;
	}

	/**
	 * Each of these three getters writes a log line on every call before returning the stored
	 * value.
	 */
	public boolean GetActivateResponseResult() {
		logMessage = "mResult = " + String.valueOf(result);
		Trace = (new Throwable()).getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
				ATLogger.LOG_I);

		return result;
	}

	public int GetActivateResponseResultCode() {
		logMessage = "mResultCode = " + String.valueOf(resultCode);
		Trace = (new Throwable()).getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
				ATLogger.LOG_I);

		return resultCode;
	}

	public String GetActivateResponseMessage() {
		logMessage = "mResultMessage = " + String.valueOf(resultCode);
		Trace = (new Throwable()).getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, Trace, logMessage,
				ATLogger.LOG_I);

		return message;
	}

	public boolean getIsCPE() {
		return isCPE;
	}

	public boolean getIsPopup() {
		return isPopup;
	}

	public String getPopup_title() {
		return popup_title;
	}

	public String getPopup_message() {
		return popup_message;
	}

	public int getMax() {
		return max;
	}

	public int getCurrent() {
		return current;
	}

}
