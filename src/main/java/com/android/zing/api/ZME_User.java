/*
 * Fetches chosen fields for a list of user ids. The ids are joined with commas, so [5, 7] becomes
 * 5,7, and are sent with the access token through sendAsyncRequest.
 */
package com.android.zing.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.zing.ZME_Base;

import java.util.HashMap;
import java.util.List;

public class ZME_User extends ZME_ASyncGraphAPI {

	public ZME_User(ZME_Base mZmeBase) {
		super(mZmeBase);
	}

	public void getInfo(Context mContext, List<Integer> uIds, String field, RequestListener mListener) {
		Log.d("ZME_User", ">>>> ZME_User :: getMeFriendInfo");
		String mURL = ZME_Base.GRAPH_BASE_URL + userInfoEndpoint;
		HashMap<String, String> mParms = new HashMap<String, String>();
		mParms.put("access_token", zmeBase.getAccessToken());
		// There is no null check, so a null list throws NullPointerException on the caller's
		// thread before any request starts.
		mParms.put("uids", TextUtils.join(",", uIds.toArray()));
		mParms.put("fields", field);
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_User", "<<<< ZME_User :: getMeFriendInfo");
	}

}
