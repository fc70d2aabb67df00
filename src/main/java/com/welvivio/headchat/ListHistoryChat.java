package com.welvivio.headchat;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.welvivio.ui.dautruong.DialogHistoryChat;

/** Shows the private chat with the user named by the extra "username"; while it is open, new lines go into it. */
public class ListHistoryChat extends Activity {

	/**
	 * Static so that other code can reach the open chat; both fields are cleared in onDestroy.
	 */
	public static boolean active = false;
	public static DialogHistoryChat myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myDialog = new DialogHistoryChat(this, getIntent().getStringExtra("username"));
		// Closing the dialog also closes the activity.
		myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		myDialog.show();
		active = true;
	}

	@Override
	protected void onDestroy() {
		active = false;
		// The dialog is dismissed here so its window is not left on a destroyed activity.
		if (myDialog != null && myDialog.isShowing())
			myDialog.dismiss();
		myDialog = null;
		super.onDestroy();
	}
}
