/*
 * Holds bcoin and vnd amounts together with a message body and an address string, all public.
 */
package com.selnovel.util;

public class SMSItem {
	public int bcoin;
	public int vnd;
	public String body;
	public String address;
	
	public SMSItem(int bc,int vnd,String body,String add){
		this.bcoin=bc;
		this.vnd=vnd;
		this.body=body;
		this.address=add;
	}
}
