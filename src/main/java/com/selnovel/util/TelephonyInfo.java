package com.selnovel.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Whether the phone has two SIM slots (the login screens put it in User.isDualSim).
 */
public class TelephonyInfo {

	private static TelephonyInfo telephonyInfo;

	private boolean isDualSIM;

	private TelephonyInfo() {
	}

	/**
	 * Builds one shared instance and decides dual-SIM once, from the context of the first call;
	 * later contexts are ignored.
	 */
	public static TelephonyInfo getInstance(Context context) {
		if (telephonyInfo == null) {
			telephonyInfo = new TelephonyInfo();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getPhoneCount exists only from API 23; below that, or without a TelephonyManager,
			// the answer stays false.
			if (tm != null && Build.VERSION.SDK_INT >= 23) {
				telephonyInfo.isDualSIM = tm.getPhoneCount() > 1;
			}
		}
		return telephonyInfo;
	}

	public boolean isDualSIM() {
		return isDualSIM;
	}
}
