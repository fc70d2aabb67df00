// Stand-in for the Facebook SDK 3.x class com.facebook.Session: a Facebook sign-in session.
// No session ever opens here: a UiLifecycleHelper makes a CREATED session the active one, and an
// attempt to open it (the LoginButton) ends in CLOSED_LOGIN_FAILED, reported to the status callbacks.
package com.facebook;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** What a login asks for: who asks, and which read permissions. */
	public static class OpenRequest {

		public OpenRequest(Activity activity) {
		}

		public OpenRequest(Fragment fragment) {
		}

		/**
		 * Drops the permissions in this stub; the SDK's OpenRequest keeps them and asks for them
		 * at login.
		 */
		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public static Session getActiveSession() {
		return activeSession;
	}

	static void setActiveSession(Session session) {
		activeSession = session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	/** Never a token: no session opens here. */
	public String getAccessToken() {
		return null;
	}

	public Date getExpirationDate() {
		return null;
	}

	public boolean isPermissionGranted(String permission) {
		return false;
	}

	void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** An attempt to log in: it fails here, and the callbacks hear of it. */
	public void openForRead(OpenRequest openRequest) {
		state = SessionState.CLOSED_LOGIN_FAILED;
		FacebookException error = new FacebookException("Facebook login is not available here");
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks))
			callback.call(this, state, error);
	}
}
