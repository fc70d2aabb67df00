package com.android.zing.api;

import android.content.Context;
import android.util.Log;

import com.android.zing.ZME_Base;
import com.android.zing.ZME_Connection;
import com.android.zing.ZME_Error;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 * Base class for the API groups. Each subclass builds its URL and parameter map on the caller's
 * thread, then passes them to sendAsyncRequest.
 */
public class ZME_ASyncGraphAPI {

	// api endpoint
	protected final String meInfoEndpoint = "me/info";
	protected final String meFriendsEndpoint = "me/friends";
	protected final String userInfoEndpoint = "user/info";
	protected final String meIsFanOfEndpoint = "me/isfanof";
	
	protected final String photoUploadEndpoint = "photo/upload";
	
	protected final String socialInviteEndpoint = "social/invite";
	protected final String socialInviteWithPicsEndpoint = "social/invitewithpics";
	protected final String socialShareEndpoint = "social/share";
	protected final String socialPostEndpoint = "social/post";
	protected final String socialPostWithPicsEndpoint = "social/postwithpics";
	protected final String socialIsFriendsEndpoint = "social/isfriends";
	protected final String socialAddFriendRequestEndpoint = "social/addfriendrequest";

	ZME_Base zmeBase;
	
	public ZME_ASyncGraphAPI() {
		
	}
	
	public ZME_ASyncGraphAPI(ZME_Base zmeBase) {
		this.zmeBase = zmeBase;
	}
	
	/**
	 * Make a request to the server with the given parameters. This starts a new thread to make the request.
	 *
	 * @param ctx context used to log out when the server reports an invalid session
	 * @param endpoint the full URL to request
	 * @param params key-value string parameters
	 * @param requestListener
	 * 			callback interface for notifying the calling thread when the request has completed, may be null
	 */
	protected final void sendAsyncRequest(final Context ctx, final String endpoint,
			final HashMap<String,String> params, final RequestListener requestListener) {
		Log.d("ZME_ASyncGraphAPI", ">>>> ZME_ASyncGraphAPI :: request");
		// Each call gets its own thread, so requests are not queued. Their callbacks may arrive in
		// any order and always run off the caller's thread.
		new Thread() {
			@Override
			public final void run() {
				// Only the exception types below are caught. Any other runtime exception ends the
				// thread with no callback.
				try {
					// A null params map throws here, inside the try, so it is reported through
					// onNullPointerException rather than to the caller.
					Log.d("ZME_ASyncGraphAPI","before request to server :: endpoint : "+endpoint+" - param keys: " + params.keySet().toString());
					Object resp = ZME_Connection.request(endpoint, params);
					// A null response also ends up in onNullPointerException, as does a
					// NullPointerException thrown from inside onComplete.
					Log.d("ZME_ASyncGraphAPI","response from server : "+resp.toString());
					if(requestListener != null)
						requestListener.onComplete(resp);
				} catch (NullPointerException e) {
					if(requestListener != null)
						requestListener.onNullPointerException(e);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					if(requestListener != null)
						requestListener.onFileNotFoundException(e);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					if(requestListener != null)
						requestListener.onMalformedURLException(e);
				} catch (IOException e) {
					e.printStackTrace();
					if(requestListener != null)
						requestListener.onIOException(e);
				} catch (HttpException e) {
					e.printStackTrace();
					if(requestListener != null)
						requestListener.onHttpException(e);
				} catch (ZME_Error e) {
					// A failed logout is ignored, including one caused by a null zmeBase from the
					// no-arg constructor, so the listener is still told of the error.
					try{
						// these error codes end the current session
						if(e.getErrorCode() == -13||e.getErrorCode() == -2){
							zmeBase.logout(ctx);
						}
					}
					catch (Exception e2) {
					}
					if(requestListener != null)
						requestListener.onZmeError(e);
				}
			}
		}.start();
		Log.d("ZME_ASyncGraphAPI", "<<<< ZME_ASyncGraphAPI :: request");
	}

	/**
	 * Callbacks for the result, errors and upload progress of a request.
	 *
	 */
	public interface RequestListener {
		/**
		 * Called when a request completes with the given response.
		 *
		 * Executed by a background thread: do not update the UI in this method.
		 */
		public void onComplete(Object response);

		public void onMalformedURLException(
				MalformedURLException e);

		public void onFileNotFoundException(
				FileNotFoundException e);

		public void onIOException(IOException e);

		public void onHttpException(HttpException e);

		public void onZmeError(ZME_Error e);

		public void onNullPointerException(NullPointerException e);

		public void onProgressStarted(long length);

		public int onProgress(int uploaded);
		
		public void onProgressError(String msg);
		
		public void onProgressFinished();
		
		public void onJsonException(JSONException e);
		
		/**
		 * Called if user cancels the upload process.
		 * */
		void onCancelUpload();
		
	}

}
