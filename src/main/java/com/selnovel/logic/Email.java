/*
 * Holds one mail message, built either from values given directly or from a JSON object whose keys
 * match the field names. Both constructors turn the timestamp into a day/month/year string with no
 * zero padding. The JSON path also passes Msg and From through UtilGame.getlocalstring.
 */
package com.selnovel.logic;

import com.selnovel.util.UtilGame;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Email {
	public boolean D = false;
	public int T = 0;
	public String Time = null;
	public int AG = 0;
	public boolean S = false;
	public String To = null;
	public int Vip = 0;
	public String Msg = null;
	public int Id = 0;
	public int I = 0;
	public String From = null;
	public boolean isSelected = false;
	public Email(boolean d, int t, Date time, int aG,
			boolean s, String to, int vip, String msg, int id, int i,
			String from) {
		super();
		this.D = d;
		this.T = t;
		// getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900; a null time
		// throws NullPointerException here.
		this.Time = time.getDate() + "/" + (time.getMonth() + 1) + "/"
				+ (time.getYear() + 1900);
		this.AG = aG;
		this.S = s;
		To = to;
		Vip = vip;
		Msg = msg;
		Id = id;
		this.I = i;
		From = from;
		this.isSelected = false;
	}
	public Email (JSONObject j) throws JSONException {
		this.D = j.getBoolean("D");
		this.T = j.getInt("T");
		// Time arrives as epoch milliseconds, and the day, month and year are taken in the default
		// time zone.
		Date dTime=new Date(j.getLong("Time"));
		this.Time = dTime.getDate() + "/" + (dTime.getMonth()+1) + "/"
				+ (dTime.getYear() + 1900);
		this.AG = j.getInt("AG");
		this.S = j.getBoolean("S");
		this.To = j.getString("To");
		this.Vip = j.getInt("Vip");
		this.Msg = UtilGame.getlocalstring(j.getString("Msg"));
		this.Id = j.getInt("Id");
		this.I = j.getInt("I");
		this.From = UtilGame.getlocalstring(j.getString("From"));
		this.isSelected = false;
	}
	@Override
	public String toString() {
		return Msg!=null ? Msg: "empty";
		
	}
}
