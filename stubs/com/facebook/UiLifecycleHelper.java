// Stand-in for the Facebook SDK 3.x class com.facebook.UiLifecycleHelper: ties the active Session to an
// activity's life: onCreate makes a (never opened) session active if there is none, and the status
// callback listens to it between onResume and onPause. Activity results and dialog calls find nothing
// to finish here.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null)
			Session.setActiveSession(new Session());
	}

	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null)
			session.addCallback(callback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
	}

	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null)
			session.removeCallback(callback);
	}

	public void onDestroy() {
	}

	/**
	 * Saves nothing here; the SDK's helper saves the active session into the bundle.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	/** No Facebook dialog is ever presented here, so there is no call to follow. */
	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
	}
}
