// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), a crash-report service: its static
// calls only write to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

	private static final String TAG = "Crashlytics";

	public static void log(int priority, String tag, String msg) {
		Log.println(priority, tag, String.valueOf(msg));
	}

	public static void setUserIdentifier(String identifier) {
		Log.d(TAG, "user identifier: " + identifier);
	}

	public static void setUserName(String name) {
		Log.d(TAG, "user name: " + name);
	}

	public static void setUserEmail(String email) {
		Log.d(TAG, "user email: " + email);
	}
}
