/*
 * Callback contract with one no-argument method about server message text.
 */
package com.selnovel.interfaces;

public interface IShowServerMessage {
		
	void regisServerMessageText();

}
