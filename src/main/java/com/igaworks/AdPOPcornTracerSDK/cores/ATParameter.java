/*
 * Holds tracking-request settings as plain fields with no validation. Strings start as "",
 * completeId as 0 and flags as false, so getters return null only after a setter stores null.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

public class ATParameter {
	
	private String puid = "";
	private String appKey = "";
	private String vendor = "";
	private String hashKey = "";
	private String activity = "";
	/**
	 * Unlike the string fields, this id is an int, and 0 is its unset value.
	 */
	private int completeId = 0;
	private String activityId = "";
	/**
	 * The two flags are only stored and returned here; nothing in this class acts on them.
	 */
	private boolean security_enable = false;
	private boolean test_server_enable = false;

	/**
	 * The setter and getter names differ in casing here (setAppkey/getAppKey) and for the PUID
	 * pair (setUserPUID/getUserPuid).
	 */
	public void setAppkey(String appkey) {
		this.appKey = appkey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getVendor() {
		return vendor;
	}

	public void setHashKey(String hashkey) {
		this.hashKey = hashkey;
	}

	public String getHashKey() {
		return hashKey;
	}

	public void setUserPUID(String puid) {
		this.puid = puid;
	}

	public String getUserPuid() {
		return puid;
	}

	public void setActivity(String act) {
		this.activity = act;
	}

	public String getActivity() {
		return activity;
	}

	public void setCompleteId(int completeId) {
		this.completeId = completeId;
	}

	public int getCompleteId() {
		return completeId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityId() {
		return activityId;
	}

	public boolean isSecurity_enable() {
		return security_enable;
	}

	public void setSecurity_enable(boolean security_enable) {
		this.security_enable = security_enable;
	}

	public boolean isTest_server_enable() {
		return test_server_enable;
	}

	public void setTest_server_enable(boolean test_server_enable) {
		this.test_server_enable = test_server_enable;
	}

}
