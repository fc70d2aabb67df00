/*
 * Callback contract with one no-argument method that refreshes a room list.
 */
package com.selnovel.interfaces;

public interface IUpdateListRoom {
	
	void updateRoomList();
}
