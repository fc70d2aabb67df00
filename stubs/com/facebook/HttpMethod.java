// Stand-in for the Facebook SDK 3.x enum com.facebook.HttpMethod (the method of a Request).
package com.facebook;

public enum HttpMethod {
	GET
}
