/*
 * Numeric password prompt that stays up until message 113 reaches its handler. Pressing Enter or
 * the send button passes the text to User.openPass2 and shows a waiting dialog. When message 113
 * arrives, the handler toasts the message text, sets User._pass to -1 and finishes. The back key
 * does nothing, and outside touches reported to onTouchEvent are consumed. The logout button logs
 * out of Zing Me and starts ZingLogin without finishing this prompt.
 */
package com.selnovel.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.ZingLogin;
import com.gamebai52fun.xocdia.R;
import com.vng.zingme.sdk.android.ZingMeSDK;

public class InputPassword extends SActivity {
	Handler handler = new Handler(new Scallback() {
		
		@Override
		public boolean shandleMessage(Message msg) {
			switch (msg.what) {
			// Message 113 must carry a CharSequence in obj for the toast; setting _pass to -1 is
			// what makes DialogAdvancePassword later offer change and removal.
			case 113:
				Toast.makeText(getApplicationContext(), (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				User._pass = -1;
				finish();
				break;

			default:
				break;
			}
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		// Not-touch-modal lets touches outside the window reach the windows behind, and
		// watch-outside-touch also reports them here as ACTION_OUTSIDE.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.activity_input_password);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		EditText input = (EditText) findViewById(R.id.pwd);
		// Focus plus showSoftInput bring up the keyboard right away, though SHOW_IMPLICIT is only
		// a request the system may decline.
		input.requestFocus();
		input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				EditText einput = (EditText) v;
				// Acts only on the non-down event of Enter, so one press sends once rather than on
				// both down and up; returning false leaves the event to default handling.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN){
					String pwd = einput.getText().toString();
					User.getInstance().openPass2(pwd);
					showWaitingDialog();
					}
					return false;
			}
		});
		input.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				// Makes the field focusable again after a tap, including in touch mode.
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
			}
		});
		Button btnSendPwd = (Button) findViewById(R.id.sendpwd);
		btnSendPwd.setOnClickListener(new OnclickWithSoundListener() {
			
			@Override
			public void OnClickWithSound(View v) {
				
				// Reads the field again by id, giving the same text the Enter path sends.
				String pwd = ((EditText) findViewById(R.id.pwd)).getText().toString();
				User.getInstance().openPass2(pwd);
				showWaitingDialog();
				
			}

		});
		
		Button btnLogout = (Button) findViewById(R.id.logout);
		btnLogout.setOnClickListener(new OnclickWithSoundListener() {
			
			@Override
			public void OnClickWithSound(View v) {
				ZingMeSDK.getInstance().logout(getApplicationContext());
				Intent intent = new Intent(getApplicationContext(), ZingLogin.class);
				startActivity(intent);
			}

		});
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps Activity's default handling, which can finish a dialog-style
		// activity on an outside touch, from running.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			return true;
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Left empty so the back key cannot dismiss the prompt.
	 */
	@Override
	public void onBackPressed() {

	}
	/**
	 * Returns the handler that reacts to message 113.
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}

}
