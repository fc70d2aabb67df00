/*
 * Holds a bcoin amount paired with a vnd amount as public ints.
 */
package com.selnovel.util;

public class ATMItem {
	public int bcoin;
	public int vnd;
	
	public ATMItem(int bc,int vnd){
		this.bcoin=bc;
		this.vnd=vnd;
	}
}
