/*
 * Lazily created singleton that writes debug-level logcat messages under the given tag, or under
 * "langquat" when none is passed.
 */
package com.selnovel.util;

public class LogUtil {
	private String tag = "langquat";
	public static LogUtil instance;

	public static LogUtil getInstance() {
		if (instance == null) {
			instance = new LogUtil();
		}
		return instance;

	}

	public void Log(String tag, String con) {
		android.util.Log.d(tag, con);
	}

	public void Log(String con) {
		android.util.Log.d(tag, con);
	}
}
