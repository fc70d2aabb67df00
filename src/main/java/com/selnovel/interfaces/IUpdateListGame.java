/*
 * Refreshes a game list, either from a given TableGame array or with no arguments.
 */
package com.selnovel.interfaces;

import com.selnovel.logic.TableGame;

public interface IUpdateListGame {

	void updateListGame(TableGame[] ListGame);

	void updateListGame();
}
