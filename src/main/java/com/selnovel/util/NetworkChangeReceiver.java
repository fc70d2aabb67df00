/*
 * On each broadcast, checks connectivity with SActivity.hasConnection and posts empty message 408
 * when connected, or 407 when not, to the current user's UI handler. If no handler is set, nothing
 * is sent.
 */
package com.selnovel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final boolean hasConnection = SActivity.hasConnection(context);
		if (User.getInstance().uiHandler != null) {
			if (hasConnection) {
				User.getInstance().uiHandler.sendEmptyMessage(408);
			} else {
				User.getInstance().uiHandler.sendEmptyMessage(407);
			}
		}
	}
}
