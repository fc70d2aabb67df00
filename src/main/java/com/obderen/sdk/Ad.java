package com.obderen.sdk;

import android.app.Dialog;

/**
 * An ad (banner, interstitial or AppWall): its targeting parameters, the dialog it is shown in when it
 * is shown on its own, and the hooks of its life on screen.
 */
public class Ad {

	private AdParameters adParameters;
	private Dialog dialog;

	public AdParameters getAdParameters() {
		return adParameters;
	}

	public void setAdParameters(AdParameters adParameters) {
		this.adParameters = adParameters;
	}

	/**
	 * Package-private: only the helpers that show the ad in its own dialog set it.
	 */
	void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	/** Takes the ad off the screen when it is shown in a dialog of its own. */
	public void dismiss() {
		// The field is cleared after dismissing, so a second call does nothing. An ad placed in
		// the caller's layout has no dialog.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Empty hooks for subclasses. The helpers call willAppear just before their dialog is shown.
	 */
	public void willAppear() {
	}

	public void didDisappear() {
	}

	public void willRotateToInterfaceOrientation(int toInterfaceOrientation, double duration) {
	}
}
