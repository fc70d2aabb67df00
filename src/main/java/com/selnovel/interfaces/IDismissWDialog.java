/*
 * Callback contract with one no-argument method that closes a dialog.
 */
package com.selnovel.interfaces;

public interface IDismissWDialog {
	
	void dismissWDialog();
}
