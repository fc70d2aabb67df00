/*
 * Callback contract with one method that prompts a forced logout.
 */
package com.selnovel.interfaces;

public interface IForcedLogout {

	void forcedLogoutPromt();

}
