// Stand-in for AppsFlyer (com.appsflyer.AppsFlyerLib), an install-attribution service: the install
// referrer it is handed and the events it is sent are accepted and only logged.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppsFlyerLib extends BroadcastReceiver {

	private static final String TAG = "AppsFlyer";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "received " + intent.getAction());
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
		Log.d(TAG, "event " + eventName + ": " + eventValue);
	}
}
