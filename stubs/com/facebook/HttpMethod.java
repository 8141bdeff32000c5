// Stand-in for Facebook's Android SDK 3.x (a sign-in service): the graph call's HTTP methods.
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
