/*
 * Handles a broadcast carrying an install referrer. The same intent is first handed to four
 * third-party receivers, each in its own try so a failure in one does not stop the rest. If the
 * extras hold a "referrer" string, it is tagged with a ".crosspromote" suffix and saved under
 * "ref" in the default SharedPreferences. It is then sent as the refid parameter of an HTTP GET.
 */
package com.selnovel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obderen.sdk.ObderenReferrerHandler;
import com.appsflyer.AppsFlyerLib;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tapstream.sdk.ReferrerReceiver;
import com.track.conversion.TrackingReceiver;

import org.apache.http.Header;

public class InstallingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		try{
			AppsFlyerLib afl = new AppsFlyerLib();
			afl.onReceive(context, intent);
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			new ObderenReferrerHandler().onReceive(context, intent);
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			new TrackingReceiver().onReceive(context, intent);
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			new ReferrerReceiver().onReceive(context, intent);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		Log.d("Installing", "INSTALLING RECEIVER");
		Bundle extras = intent.getExtras();
		if(extras != null && extras.getString("referrer") != null)
		{
			String referrerString = extras.getString("referrer");
			// Appends the suffix only when it is absent, so "abc" becomes "abc.crosspromote" while
			// a referrer already containing it is stored unchanged.
			if (!referrerString.contains(".crosspromote"))
				referrerString += ".crosspromote";
			Log.d("Installing","Referrer is: "+referrerString);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			// commit writes synchronously, so the value is stored before the request below is
			// sent.
			preferences.edit().putString("ref", referrerString).commit();
			AsyncHttpClient client = new AsyncHttpClient();
			// Gives up connecting after 5000 ms; both result callbacks are empty, so success and
			// failure are equally silent.
			client.setConnectTimeout(5000);
			RequestParams params = new RequestParams("refid", referrerString);
			client.get("http://services.partner.example/ServiceGame/PartnerCountRef.aspx", params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				}
			});
		}
	}
}
