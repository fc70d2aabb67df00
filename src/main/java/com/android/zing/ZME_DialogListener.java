package com.android.zing;

import android.os.Bundle;

import com.android.zing.dialog.ZME_DialogError;

/*
 * Callbacks of the Zing Me login / authorize dialogs
 */
public interface ZME_DialogListener {

	public void onComplete(Bundle values);

	public void onError(ZME_DialogError e);

	/**
	 * Server and SDK errors arrive here, while dialog errors go to onError.
	 */
	public void onZmeError(ZME_Error e);

	public void onCancel();
}
