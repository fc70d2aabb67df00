// Stand-in for the Facebook SDK 3.x class com.facebook.Response: the answer to a Request. Here it is
// always an error answer: getError() is set, there is no graph object, and the raw response is a Graph
// API error body.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {

	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public <T extends GraphObject> T getGraphObjectAs(Class<T> graphObjectClass) {
		return null;
	}

	public String getRawResponse() {
		try {
			return new JSONObject().put("error", new JSONObject().put("message", error.toString())).toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
