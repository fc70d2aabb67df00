// Stand-in for the conversion-tracking install-referrer receiver com.track.conversion.TrackingReceiver
// (an install-attribution service): it accepts the broadcast and only logs it.
package com.track.conversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TrackingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("TrackingReceiver", "received " + intent.getAction());
	}
}
