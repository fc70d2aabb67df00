package com.selnovel.logic;

public abstract class SPlayer {
	public int lq; 
	public String name;
	public String sIP;
	public String ava_url;
	public int ag, vip;
	public int ik;
	public boolean isReady, isHost;
	public int mark;
	public int rank;

	public SPlayer(String name, int ag, int lq, int vip, boolean isReady,
			int ik, String avatar_url, String ip) {
		super();
		this.name = name;
		this.ag = ag;
		this.lq=lq;
		this.vip=vip;
		this.isReady = isReady;
		this.ik = ik;
		this.sIP = ip;
		// The constructor takes no host flag, so every player starts as not host.
		isHost = false;
		this.ava_url = avatar_url;
	}

	/**
	 * In the dautruong app the VIP level is shown halved.
	 * 
	 * @return the VIP level to display
	 */
	public int getVip() {
		if (LQ.gameApp == LQ.Game.dautruong) {
			// This rounds up: vip 3 gives 2, vip 4 gives 2, and vip 0 stays 0.
			return (vip + 1) / 2;
		}
		return vip;
	}
}
