/*
 * Keeps one shared static list of hint strings, replaced wholesale from a JSON array. It serves
 * them localized through UtilGame.getlocalstring and wrapped in an HTML font tag whose color
 * depends on the game LQ.gameApp selects.
 */
package com.selnovel.util;

import com.selnovel.logic.LQ;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Hints {
	private static List<String> hints = new ArrayList<>();

	public static void setContent(JSONArray jarr) {
		// The list is cleared first; if an element cannot be read as a string, loading stops and
		// the entries added so far remain.
		hints.clear();
		try {
			for (int i = 0; i < jarr.length(); i++) {
				String msg = jarr.getString(i);
				hints.add(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live list, not a copy, so changes made through it are what getItem reads.
	 */
	public static List<String> getInstance() {
		synchronized (hints) {
			return hints;
		}
	}

	/**
	 * An index outside the list throws IndexOutOfBoundsException.
	 */
	public static String getItem(int index) {
		String msg = UtilGame.getlocalstring(hints.get(index));
		if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao)
			msg =  "<font color='#ffffff'>" + msg + "</font>";
		else
			msg =  "<font color='#0e3ba3'>" + msg + "</font>";
		return msg;
	}
}
