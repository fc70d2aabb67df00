package com.android.zing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import unnamed.AppUtils;

/*
 * First step of ZME_Base.authorize(): off the UI thread, checks the stored session (which also builds the
 * package and device tokens). A valid session completes at once; otherwise the login dialog is opened on
 * the UI thread through ResumeAuthRunnable, telling the server whether the Zing Me app is installed.
 */
final class AuthorizeThread extends Thread {
	final ZME_Base base;
	private final Activity activity;
	private final ProgressDialog progressDialog;
	private final String[] permissions;
	private final String state;
	private final ZME_DialogListener listener;

	AuthorizeThread(ZME_Base base, Activity activity, ProgressDialog progressDialog, String[] permissions, String state, ZME_DialogListener listener) {
		this.base = base;
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.permissions = permissions;
		this.state = state;
		this.listener = listener;
	}

	@Override
	public void run() {
		boolean valid;
		boolean zme;
		// If a check throws, the dialog is still dismissed, but the thread then ends without
		// calling the listener.
		try {
			valid = base.isSessionValid(activity);
			zme = AppUtils.isAppInstalled("me.zing.vn", activity);
		} finally {
			progressDialog.dismiss();
		}

		// A valid session completes without any dialog. The Bundle holds only a non-empty state.
		if (valid) {
			Bundle values = new Bundle();
			if (state != null && !state.equals("")) {
				values.putString("state", state);
			}
			if (listener != null) {
				listener.onComplete(values);
			}
			return;
		}
		// The login dialog must be built on the UI thread.
		activity.runOnUiThread(new ResumeAuthRunnable(this, activity, permissions, state, listener, zme));
	}
}
