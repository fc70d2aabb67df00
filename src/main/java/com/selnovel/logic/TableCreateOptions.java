/*
 * Pairs two integers, M and D, set once in the constructor.
 */
package com.selnovel.logic;

public class TableCreateOptions {
	public int M;
	public int D;
	public TableCreateOptions(int m,int d){
		M=m;
		D=d;
	}
}
