package com.android.zing;

/*
 * HTTP method of a request
 */
public enum ZME_RequestMethodEnum {
	/**
	 * Only the name matters; no URL or other data is attached.
	 */
	GET,
	POST
}
