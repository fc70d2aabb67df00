package com.obderen.sdk;

import android.util.Log;

/**
 * The SDK's logging: writes to android.util.Log (a missing message is written as "null").
 */
class ObderenLogger {

	static void v(String tag, String msg) {
		// String.valueOf keeps a null message from reaching Log and writes it as "null".
		Log.v(tag, String.valueOf(msg));
	}

	static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
