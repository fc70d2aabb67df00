package com.android.zing;

import com.android.zing.dialog.ZME_DialogError;

/*
 * Callbacks of the ZingCredits history dialog (ZME_ZC_H_Dialog)
 */
public interface ZME_ZC_HistoryListener {

	/**
	 * Passes no values; failures go to onError.
	 */
	public void onViewComplete();

	public void onError(ZME_DialogError e);
}
