/*
 * Replays a fixed script of four canned event messages, built as JSON for the user "i_am_me" when
 * the singleton is first created and printed to standard output. Callers step through them with
 * hasNext and next like an iterator and rewind with resetCounter. The messages come in order as
 * "jtable", "lc", "finish" and "kg". Three of them carry their payload as a serialized JSON string
 * under "data", while "lc" keeps its fields beside "evt" in one flat object.
 */
package com.selnovel.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONTest {

	private List<JSONObject> data;
	private int i = 0;
	private static JSONTest instance;

	private JSONTest() {
		try {
			initializeChan("i_am_me");
			for(JSONObject object : data)
				System.out.println("JSONTest: " + object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the whole list, so it can rebuild the script for another user name; it does not
	 * reset the read position.
	 */
	public void initializeChan(String uname) throws JSONException {
		data = new ArrayList<JSONObject>();
		JSONObject oc;
		JSONArray jarr;
		JSONObject obj;
		JSONObject oo;
		// bat_dau
		oc = new JSONObject();
		jarr = new JSONArray("[41, 43, 75, 74, 49, 51, 28, 26, 96, 93, 79, 13, 65, 36, 40, 6, 64, 29, 97, 100]");
		oc.put("Arr", jarr);
		oc.put("N", "other");
		oc.put("Url", "meomeo");
		oc.put("AG", 12000);
		oc.put("LQ", 0);
		oc.put("VIP", 10);
		oc.put("isStart", true);
		oc.put("IK", 0);
		oc.put("sIP", "203.0.113.54");
		oc.put("G", 3);
		obj = new JSONObject();
		obj.put("evt", "jtable");
		// The payload is stored as a string, so consumers must parse "data" again to reach these
		// fields.
		obj.put("data", oc.toString());
		data.add(obj);

		JSONObject obj1 = new JSONObject();
		obj1.put("Arr", new JSONArray("[41, 43, 75, 74, 49, 51, 28, 26, 96, 93, 79, 13, 65, 36, 40, 6, 64, 29, 97, 100]"));
		obj1.put("N", uname);
		obj1.put("C", 100);
		obj1.put("NN", uname);
		obj1.put("evt", "lc");
		data.add(obj1);

		JSONObject oc1 = new JSONObject();
		oc1.put("Arr", new JSONArray("[41, 43, 75, 74, 49, 51, 28, 26, 96, 93, 79, 13, 65, 36, 40, 6, 64, 29, 97, 100]"));
		oc1.put("N", uname);
		oc1.put("C", 0);
		oc1.put("TC", 0);
		oc1.put("I", 100);
		JSONObject obj2 = new JSONObject();
		obj2.put("evt", "finish");
		obj2.put("data", oc1.toString());
		data.add(obj2);

		oo = new JSONObject();
		oo.put("A", 71771);
		oo.put("N", uname);
		JSONObject oc2 = new JSONObject();
		oc2.put("ArrCuoc", new JSONArray("[12, 3, 30, 30]"));
		oc2.put("ArrE", new JSONArray("[ 3, 12]"));
		oc2.put("N", uname);
		oc2.put("M", 17);
		oc2.put("C", "Ch\u00ec b\u1ea1ch th\u1ee7 chi");
		oc2.put("CE", "Ch\u00ec b\u1ea1ch th\u1ee7 chi");
		oc2.put("G", 12);
		oc2.put("ArrMark", new JSONArray().put(oo));
		JSONObject obj3 = new JSONObject();
		obj3.put("evt", "kg");
		obj3.put("data", oc2.toString());
		data.add(obj3);
	}

	public static JSONTest getInstance() {
		if (instance == null)
			instance = new JSONTest();
		return instance;
	}

	public void resetCounter() {
		i = 0;
	}

	public boolean hasNext() {
		return i < data.size();
	}

	/**
	 * Returns null once every message has been read, until resetCounter is called.
	 */
	public JSONObject next() {
		if (i < data.size())
			return data.get(i++);
		else
			return null;
	}
}
