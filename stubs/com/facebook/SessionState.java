// Stand-in for the Facebook SDK 3.x enum com.facebook.SessionState: the states a Session goes through
// here (it is created, and a login attempt fails; no state is an opened one).
package com.facebook;

public enum SessionState {
	CREATED, CLOSED_LOGIN_FAILED;

	public boolean isOpened() {
		return false;
	}

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED;
	}
}
