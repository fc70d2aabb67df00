/*
 * Five int codes, 0 to 4, named CHECK, BET, ALLIN, FOLD and NONE.
 */
package com.welvivio.game.poker;

public class PlayerStatus {
	public static int CHECK = 0;
	public static int BET = 1;
	public static int ALLIN = 2;
	public static int FOLD = 3;
	public static int NONE = 4;

}
