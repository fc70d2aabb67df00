/*
 * Applies optional settings from a JSON object to shared LQ state when constructed: it builds
 * LQ.IAPi from "iapi" and fills LQ.invisibleGame with the integer ids in "disableGame".
 */
package com.selnovel.logic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialConfig {
	public SpecialConfig(JSONObject obj) {
		try {
			if(obj.has("iapi")){
				LQ.IAPi=new IAPI(obj.getJSONObject("iapi"));
			}
			if(obj.has("disableGame")){
				// Clearing first makes the list hold only this config's ids instead of adding to
				// earlier ones. When the key is absent, the list is left untouched.
				LQ.invisibleGame.clear();
				JSONArray disableGameArray=obj.getJSONArray("disableGame");
				for(int i=0;i< disableGameArray.length();i++){
					LQ.invisibleGame.add(disableGameArray.getInt(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	String link;
	int lastestVersion;
	String op1;
	String op2;
	boolean forced;
	boolean show;
	String msg;
}
