/*
 * Actions a player can send to the game server; PlayerXito implements each as a JSON message.
 */
package com.selnovel.game.xito;

public interface IPlayerXito {
	public void ready();

	public void startGame();

	public void extraAG(int ag);

	public void continued();

	public void off();

	public void extraAllAG();

	public void kick(String Name);// Name là tên user chơi

	public void chonbai(int soKetQua);

}
