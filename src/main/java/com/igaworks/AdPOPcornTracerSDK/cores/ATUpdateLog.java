package com.igaworks.AdPOPcornTracerSDK.cores;

public class ATUpdateLog {
	public static final String VERSION = "1.0.0";
}
