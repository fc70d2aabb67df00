/*
 * Wraps the current user's graph calls. Each method builds a URL from ZME_Base.GRAPH_BASE_URL and
 * an endpoint inherited from ZME_ASyncGraphAPI. It fills a parameter map with the access token
 * read from the shared zmeBase at call time and hands both to sendAsyncRequest. The call returns
 * at once, and the listener later receives the response or error on a background thread.
 */
package com.android.zing.api;

import android.content.Context;
import android.util.Log;

import com.android.zing.ZME_Base;

import java.util.HashMap;

public class ZME_Me extends ZME_ASyncGraphAPI {
	
	public ZME_Me(ZME_Base mZmeBase) {
		super(mZmeBase);
	}
	
	public void getInfo(Context mContext, String fields, RequestListener mListener){
		Log.d("ZME_ASyncGraphAPI", ">>>> ZME_Me :: getInfo");
		String mURL = ZME_Base.GRAPH_BASE_URL + meInfoEndpoint;
		HashMap<String, String> mParms = new HashMap<String, String>();
		mParms.put("access_token", zmeBase.getAccessToken());
		mParms.put("fields", fields);
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_ASyncGraphAPI", "<<<< ZME_Me :: getInfo");
	}
	
	public void getFriends(Context mContext, RequestListener mListener){
		Log.d("ZME_ASyncGraphAPI", ">>>> ZME_Me :: getFriends");
		String mURL = ZME_Base.GRAPH_BASE_URL + meFriendsEndpoint;
		HashMap<String, String> mParms = new HashMap<String, String>();
		// getFriends sends only the token, so the friend list belongs to whichever session zmeBase
		// holds when this line runs.
		mParms.put("access_token", zmeBase.getAccessToken());
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_ASyncGraphAPI", "<<<< ZME_Me :: getFriends");
	}
	
	public void isFanOf(Context mContext, String zmeUsername, RequestListener mListener){
		Log.d("ZME_ASyncGraphAPI", ">>>> ZME_Me :: isFanOf");
		String mURL = ZME_Base.GRAPH_BASE_URL + meIsFanOfEndpoint;
		HashMap<String, String> mParms = new HashMap<String, String>();
		mParms.put("access_token", zmeBase.getAccessToken());
		mParms.put("profile", zmeUsername);
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_ASyncGraphAPI", "<<<< ZME_Me :: isFanOf");
	}
}
