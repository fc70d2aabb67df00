// Stand-in for the Facebook SDK 3.x exception com.facebook.FacebookOperationCanceledException: an
// operation the user cancelled (callers tell it apart from other FacebookExceptions).
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
