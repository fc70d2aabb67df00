// Stand-in for Tapstream's install-referrer receiver com.tapstream.sdk.ReferrerReceiver (an
// install-attribution service): it accepts the broadcast and only logs it.
package com.tapstream.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Tapstream", "received " + intent.getAction());
	}
}
