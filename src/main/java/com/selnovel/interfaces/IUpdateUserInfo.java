/*
 * Callback contract with one no-argument method that refreshes user info.
 */
package com.selnovel.interfaces;

public interface IUpdateUserInfo {

	void updateUserInfo();
}
