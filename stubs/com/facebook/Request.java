// Stand-in for the Facebook SDK 3.x class com.facebook.Request: a Graph API request. Facebook can't be
// reached here: executeAsync completes on the main thread with an error Response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private final String graphPath;
	private final Callback callback;

	/**
	 * Ignores session, parameters and method: nothing is sent.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null)
					callback.onCompleted(new Response(new FacebookRequestError("Facebook is not reachable here (" + graphPath + ")")));
			}
		});
	}
}
