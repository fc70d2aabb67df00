// Stand-in for the Facebook SDK 3.x class com.facebook.FacebookRequestError: the error of a Response
// (callers only test it against null).
package com.facebook;

public final class FacebookRequestError {

	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return errorMessage;
	}
}
