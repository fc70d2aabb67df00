/*
 * Turns one entry of the semicolon lists into a server choice: gold range, address, an enable flag
 * set only by "1", and a VIP flag when the localized name is "vip", ignoring case.
 */
package com.selnovel.logic;

import com.selnovel.util.UtilGame;

public class IPConfig {
	public int minGold;
	public int maxGold;
	public String ip;
	public boolean enable;
	public String name;
	public boolean isVIP;
	public IPConfig(String sminGold, String smaxGold, String ip,
			String enable, String name2) {
		super();
		try {
			this.minGold = Integer.parseInt(sminGold);
			this.maxGold = Integer.parseInt(smaxGold);
			this.ip = ip;
			this.enable = enable.equalsIgnoreCase("1");
			this.name = UtilGame.getlocalstring(name2);
			this.isVIP = this.name.equalsIgnoreCase("vip");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
