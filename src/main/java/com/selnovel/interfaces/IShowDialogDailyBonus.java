/*
 * Callback contract with one method that shows a daily bonus dialog.
 */
package com.selnovel.interfaces;

public interface IShowDialogDailyBonus {

	void showDialogDailyBonus();
}
