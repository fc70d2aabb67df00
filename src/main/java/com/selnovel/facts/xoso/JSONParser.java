/*
 * Fetches a URL with a plain GET over HttpURLConnection and parses the body as a JSON object or
 * array. Both public methods share get(), which reads the whole body as UTF-8 lines. Each method
 * turns any network or parse failure into a logged null, so callers must check for null.
 */
package com.selnovel.facts.xoso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

/**
 * Reads the JSON that a service URL answers to a GET: the xổ số and top screens' lists.
 * Returns null when the request or the JSON fails.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		String json = get(url);
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return null;
	}

	public JSONArray getJSONArrayFromUrl(String url) {
		String json = get(url);
		if (json == null) {
			return null;
		}
		try {
			return new JSONArray(json);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return null;
	}

	private String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line ends, so a newline is added back; the JSON parser treats it
				// as whitespace.
				sb.append(line).append("\n");
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		} finally {
			// Runs on success and failure alike; conn stays null when the URL or openConnection
			// fails first.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}
}
