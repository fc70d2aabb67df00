/*
 * Player actions at a Lieng table; PlayerLieng implements each one by sending a single game event.
 */
package com.selnovel.game.lieng;

public interface IPlayerLieng {
	public void kick(String username);

	public void ready();
	public void startGame();
	public void extraAG(int Ag);
	public void continued();
	public void off();
	public void extraAllAG();
}
