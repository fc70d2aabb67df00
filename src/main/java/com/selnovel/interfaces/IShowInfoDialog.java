/*
 * Shows an info dialog for the given text, optionally sized, and returns its SDialog.
 */
package com.selnovel.interfaces;

import com.selnovel.ui.dialogs.SDialog;

public interface IShowInfoDialog {
	
	SDialog showInfoDialog(String contentString);
	
	SDialog showInfoDialog(String contentString, float dWidth, float dHeight);
}
