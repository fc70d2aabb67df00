package com.android.zing;

import com.android.zing.dialog.ZME_DialogError;

/*
 * Callbacks of the ZingCredits deposit dialog (ZME_ZC_D_Dialog)
 */
public interface ZME_ZC_DepositListener {

	/**
	 * Success carries no values, only completion.
	 */
	public void onDepositComplete();

	public void onError(ZME_DialogError e);
}
