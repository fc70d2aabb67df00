/*
 * Holds one friend-list entry, filled either from explicit values or from a JSON object with the
 * short keys Id, N, V, P, A and F; a missing or mistyped key makes the JSON constructor throw.
 */
package com.selnovel.logic;

import org.json.JSONObject;

public class Friends {
	public int id = 0;
	public String name = "";
	public int vip = 0;
	public String onlineGame = "";
	public int av = 0;
	public int fbID = 0;
	public Friends(int id, String name, int vip, String onlineGame, int av,
			int fbID) {
		super();
		this.id = id;
		this.name = name;
		this.vip = vip;
		this.onlineGame = onlineGame;
		this.av = av;
		this.fbID = fbID;
	}
	public Friends(JSONObject object) throws Exception {
		this.id = object.getInt("Id");
		this.name = object.getString("N");
		this.vip = object.getInt("V");
		this.onlineGame = object.getString("P");
		this.av = object.getInt("A");
		this.fbID = object.getInt("F");
	}
}
