/*
 * Sends social actions for the app named by zmeBase: invites, shares, posts, friendship checks and
 * friend requests. Every method appends /@ plus zmeBase.getAppname() to SOCIAL_BASE_URL and the
 * endpoint, so for an app name game the invite URL ends in social/invite/@game. Each then adds the
 * access token and its own keys and calls sendAsyncRequest. isFriend and addFriendRequest check
 * their input first and return silently when it is rejected, so in those cases the listener is
 * never called.
 */
package com.android.zing.api;

import android.content.Context;
import android.util.Log;

import com.android.zing.ZME_Base;

import java.util.HashMap;
import java.util.List;

public class ZME_Social extends ZME_ASyncGraphAPI {
	
	public ZME_Social(ZME_Base mZmeBase) {
		super(mZmeBase);
	}
	
	public void invite(Context mContext, int uidTo, String title, String state, RequestListener mListener){
		Log.d("ZME_Social", ">>>> ZME_Social :: invite");
		// The app name is read on each call, so a change in zmeBase affects only later requests.
		String mURL = ZME_Base.SOCIAL_BASE_URL + socialInviteEndpoint +"/@"+ zmeBase.getAppname();
		HashMap<String, String> mParms = new HashMap<String, String>();
		mParms.put("access_token", zmeBase.getAccessToken());
		mParms.put("uidTo", String.valueOf(uidTo));
		// The title argument is sent under the key link, not title.
		mParms.put("link", title);
		mParms.put("state", state);
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_Social", "<<<< ZME_Social :: invite");
	}
	
	public void inviteWithPics(Context mContext, int uidTo, String linkText, String actionLink, String urlImg,
																					String state, RequestListener mListener){
		Log.d("ZME_Social", ">>>> ZME_Social :: inviteWithPics");
		String mURL = ZME_Base.SOCIAL_BASE_URL + socialInviteWithPicsEndpoint +"/@"+ zmeBase.getAppname();
		HashMap<String, String> mParms = new HashMap<String, String>();
		mParms.put("access_token", zmeBase.getAccessToken());
		mParms.put("uidTo", String.valueOf(uidTo));
		mParms.put("link", linkText);
		// The single urlImg argument goes under the plural key urlImgs, while linkText is sent as
		// link.
		mParms.put("urlImgs", urlImg);
		mParms.put("actionLink", actionLink);
		mParms.put("state", state);
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_Social", "<<<< ZME_Social :: inviteWithPics");
	}
	
	public void share(Context mContext, String name, String title, String description, String urlImg,
																		String titleLink, String actionLink,
																		String state, RequestListener mListener){
		Log.d("ZME_Social", ">>>> ZME_Social :: share");
		String mURL = ZME_Base.SOCIAL_BASE_URL + socialShareEndpoint +"/@"+ zmeBase.getAppname();
		HashMap<String, String> mParms = new HashMap<String, String>();
		mParms.put("access_token", zmeBase.getAccessToken());
		mParms.put("name", name);
		mParms.put("title", title);
		mParms.put("description", description);
		mParms.put("urlImg", urlImg);
		// titleLink travels as link; share sends the same eight keys that post sends before its
		// optional extra.
		mParms.put("link", titleLink);
		mParms.put("actionLink", actionLink);
		mParms.put("state", state);
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_Social", "<<<< ZME_Social :: share");
	}
	
	public void post(Context mContext, String name, String title, String description, String urlImg,
													String titleLink, String actionLink, String state, boolean isSharePhoto, RequestListener mListener){
		Log.d("ZME_Social", ">>>> ZME_Social :: post");
		String mURL = ZME_Base.SOCIAL_BASE_URL + socialPostEndpoint +"/@"+ zmeBase.getAppname();
		HashMap<String, String> mParms = new HashMap<String, String>();
		mParms.put("access_token", zmeBase.getAccessToken());
		mParms.put("name", name);
		mParms.put("title", title);
		mParms.put("description", description);
		mParms.put("urlImg", urlImg);
		mParms.put("link", titleLink);
		mParms.put("actionLink", actionLink);
		mParms.put("state", state);
		// wide=1 is added only when isSharePhoto is true; otherwise the key is absent rather than
		// set to 0, and apart from the endpoint this is the only difference from share's
		// parameters.
		if(isSharePhoto)
			mParms.put("wide", "1");
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_Social", "<<<< ZME_Social :: post");
	}
	
	public void postWithPics(Context mContext, String title, String urlImgs, String imgLinkURL, 
			String actionLink, String state, RequestListener mListener){
		Log.d("ZME_Social", ">>>> ZME_Social :: postWithPics");
		String mURL = ZME_Base.SOCIAL_BASE_URL + socialPostWithPicsEndpoint +"/@"+ zmeBase.getAppname();
		HashMap<String, String> mParms = new HashMap<String, String>();

		mParms.put("access_token", zmeBase.getAccessToken());
		mParms.put("title", title);
		mParms.put("urlImgs", urlImgs);
		mParms.put("link", imgLinkURL);
		mParms.put("actionLink", actionLink);
		mParms.put("state", state);
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_Social", "<<<< ZME_Social :: postWithPics");
	}
	
	public void isFriend(Context mContext, List<Integer> uIdCheckeds, String state, RequestListener mListener){
		Log.d("ZME_Social", ">>>> ZME_Social :: isFriend");
		// A null or empty list returns before any request, with no listener callback, so a caller
		// waiting on the listener will not hear back.
		if((uIdCheckeds == null)||(uIdCheckeds.size() == 0)){
			Log.d("ZME_Social", "<<<< ZME_Social :: isFriend");
			return;
		}
		StringBuilder uids = new StringBuilder();
		// A null element becomes the text null, because String.valueOf(Object) is the overload
		// chosen for an Integer.
		for (Integer uid : uIdCheckeds) {
			uids.append(String.valueOf(uid)).append(",");
		}
		// The list is non-empty here, so at least one comma exists; for ids 12 and 34 the builder
		// holds 12,34, with length 6, and delete(5, 6) leaves 12,34.
		int i = uids.length();
		// drop the trailing comma
		uids.delete(i-1, i);
		String idsCheck = uids.toString();
		
		String mURL = ZME_Base.SOCIAL_BASE_URL + socialIsFriendsEndpoint +"/@"+ zmeBase.getAppname();
		HashMap<String, String> mParms = new HashMap<String, String>();
		mParms.put("access_token", zmeBase.getAccessToken());
		mParms.put("userIds", idsCheck);
		mParms.put("state", state);
		sendAsyncRequest(mContext, mURL, mParms, mListener);
		Log.d("ZME_Social", "<<<< ZME_Social :: isFriend");
	}
	
	public void addFriendRequest(Context mContext, int uidTo, String mes, RequestListener mListener){
		Log.d("ZME_Social", ">>>> ZME_Social :: addFriendRequest");
		// A uidTo of zero or less sends nothing and calls no listener method.
		if (uidTo > 0) {
			String mURL = ZME_Base.SOCIAL_BASE_URL + socialAddFriendRequestEndpoint +"/@"+ zmeBase.getAppname();
			HashMap<String, String> mParms = new HashMap<String, String>();
			mParms.put("access_token", zmeBase.getAccessToken());
			mParms.put("uidTo", String.valueOf(uidTo));
			// The message text is sent under the key state.
			mParms.put("state", mes);
			sendAsyncRequest(mContext, mURL, mParms, mListener);
		}
		Log.d("ZME_Social", "<<<< ZME_Social :: addFriendRequest");
	}

}
