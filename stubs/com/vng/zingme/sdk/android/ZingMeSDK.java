// Stand-in for Zing Me's facade com.vng.zingme.sdk.android.ZingMeSDK, a sign-in service: a plain
// singleton; logout ends only its own sign-in state, and finalize lets the instance go.
package com.vng.zingme.sdk.android;

import android.content.Context;

public class ZingMeSDK {

	private static ZingMeSDK instance;

	private boolean dangNhap;

	public static synchronized ZingMeSDK getInstance() {
		if (instance == null)
			instance = new ZingMeSDK();
		return instance;
	}

	public void logout(Context context) {
		dangNhap = false;
	}

	public void finalize(Context context) {
		dangNhap = false;
		synchronized (ZingMeSDK.class) {
			if (instance == this)
				instance = null;
		}
	}
}
