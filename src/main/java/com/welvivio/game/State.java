/*
 * Enum of three states: WAITING, PLAYING and VIEWING.
 */
package com.welvivio.game;

public enum State {
	WAITING, PLAYING, VIEWING
}
