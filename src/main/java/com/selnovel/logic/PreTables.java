package com.selnovel.logic;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pre-defined tables that the lobby shows beside the server's: for each game id, one
 * JSONObject a room (index roomId - 1), mapping a stake ("mark") to how many tables of it.
 * Filled from the portal's LQ.getPreTablesUrl(), e.g. {"8004":[{"100":2,"500":1},{...}]}.
 */
public class PreTables {

	public static Map<Integer, JSONArray> pretables = new HashMap<Integer, JSONArray>();

	public static void fill(JSONObject json) throws JSONException {
		pretables.clear();
		Iterator<?> keys = json.keys();
		while (keys.hasNext()) {
			String gameId = (String) keys.next();
			pretables.put(Integer.valueOf(gameId), json.getJSONArray(gameId));
		}
	}
}
