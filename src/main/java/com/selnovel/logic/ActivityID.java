/*
 * Integer screen codes for home, game and waiting room, plus a key string.
 */
package com.selnovel.logic;

public class ActivityID {

	public static final int HOME_OPTION = 1;
	public static final int GAME_OPTION = 2;
	public static final int WAITTING_ROOM = 3;
	public static final String EXT_NAME = "fromAct";
}
