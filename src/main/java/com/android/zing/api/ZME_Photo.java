/*
 * Uploads a photo file with a description to the photo upload URL. It starts its own background
 * thread rather than using sendAsyncRequest, so that the listener and a buffer size can be handed
 * to ZME_Connection.upload. A missing file is reported before any thread starts. Otherwise every
 * outcome reaches the listener on the worker thread. The String-path overload only wraps the path
 * in a File.
 */
package com.android.zing.api;

import android.content.Context;
import android.util.Log;

import com.android.zing.ZME_Base;
import com.android.zing.ZME_Connection;
import com.android.zing.ZME_Error;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

public class ZME_Photo extends ZME_ASyncGraphAPI {

	public ZME_Photo(ZME_Base zmeBase) {
		super(zmeBase);
	}
	
	public void uploadPhoto(final Context mContext, final File mFile, 
																final String mDes, final RequestListener mListener){
		// A null or nonexistent file is reported synchronously on the caller's thread through
		// onFileNotFoundException, and no upload starts; for a null file the message reads path
		// 'null' not found.
		if((mFile == null)||(!mFile.exists())){
			if (mListener != null)
				mListener.onFileNotFoundException(new FileNotFoundException("path '"+mFile +"' not found"));
			return;
		}
		Log.d("ZME_ASyncGraphAPI", ">>>> ZME_Photo :: uploadPhoto");
		final String url = ZME_Base.PHOTOUPLOAD_BASE_URL + photoUploadEndpoint;
		final HashMap<String,String> params = new HashMap<String,String>();
		
		params.put("access_token", zmeBase.getAccessToken());
		params.put("description", mDes);
		
		final int bufferSize = 4096;
		Log.d("ZME_ASyncGraphAPI", ">>>> ZME_ASyncGraphAPI :: request");
		new Thread() {
			@Override
			public final void run() {
				try {
					Log.d("ZME_ASyncGraphAPI","before request to server :: endpoint : "+url+" - param keys: " + params.keySet().toString());
					Object resp = ZME_Connection.upload(mFile, url, params, mListener, bufferSize);
					Log.d("ZME_ASyncGraphAPI","response from server : "+resp.toString());
					if (mListener != null) mListener.onComplete(resp);
				}catch (NullPointerException e) {
					if (mListener != null) mListener.onNullPointerException(e);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					if (mListener != null) mListener.onFileNotFoundException(e);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					if (mListener != null) mListener.onMalformedURLException(e);
				} catch (IOException e) {
					e.printStackTrace();
					if (mListener != null) mListener.onIOException(e);
				} catch (ZME_Error e) {
					if (mListener != null) mListener.onZmeError(e);
				}
			}
		}.start();
		Log.d("ZME_ASyncGraphAPI", "<<<< ZME_ASyncGraphAPI :: request");
		Log.d("ZME_ASyncGraphAPI", "<<<< ZME_Photo :: uploadPhoto");
		
	}
	
	public void uploadPhoto(final Context mContext, final String mPath, 
			final String mDes, final RequestListener mListener){
		// new File throws NullPointerException for a null path, before the existence check is
		// reached.
		uploadPhoto(mContext, new File(mPath), mDes, mListener);
	}

}
