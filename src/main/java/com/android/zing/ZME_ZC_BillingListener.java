/*
 * Declares five callbacks; the caller's state string comes back on completion and on cancel, and
 * error codes arrive as strings.
 */
package com.android.zing;

import com.android.zing.dialog.ZME_DialogError;

/*
 * Callbacks of the ZingCredits billing dialog (ZME_ZC_B_Dialog)
 */
public interface ZME_ZC_BillingListener {

	public void onZingCreditsComplete(String retCode, String state);

	public void onZingCreditsCancel(String state);

	public void onZingCreditsNoEnoughMoney(String message);

	public void onZingCreditsError(String errorCode, String message);

	public void onError(ZME_DialogError e);
}
