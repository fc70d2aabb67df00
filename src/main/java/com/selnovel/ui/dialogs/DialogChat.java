/*
 * Chat box that sends one message to the user named by the launching intent's "username" extra,
 * then closes. The close icon finishes without sending. The send button passes the recipient, the
 * typed text and the constant 2 to User.chat, then finishes at once without waiting on any result.
 */
package com.selnovel.ui.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class DialogChat extends SActivity {
	String toUsername;
	EditText txtChatContent;

	/**
	 * Plain handler with no callback, returned by getHandler.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_chat);
		// Stays null when the intent has no extras or no "username" key, and that null is then
		// passed on to chat.
		String tempname = null;
		if (getIntent().getExtras() != null)
			tempname = getIntent().getExtras().getString("username");
		txtChatContent = (EditText) findViewById(R.id.txtChatContent);
		txtChatContent.setMovementMethod(new ScrollingMovementMethod());
		ImageView close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				finish();

			}
		});
		Button btnSendChat = (Button) findViewById(R.id.btnSendChat);
		// Copied into a final local so the anonymous listener can capture it.
		final String unameTo = tempname;
		btnSendChat.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				User.getInstance().chat(unameTo, txtChatContent.getText().toString(), 2);
				finish();
			}
		});
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

}
