package com.daldavel.peppermint;

class PeppermintURL {
	// The Peppermint web server whose pages set the cookies that requests carry.
	static final String PEPPERMINT_COOKIE_URL = System.getProperty("peppermint.url", "http://localhost/");
}
