/*
 * Activity used as a rename dialog. It checks a typed name locally, sends a rename packet when the
 * name passes, and closes once a success reply reaches its handler or setNameResult. Both Enter in
 * the field and the submit button go through checkName, which stores the name in nametemp for the
 * reply path to copy into User. Without the normalRename extra, the close button is hidden and
 * Back is ignored, so only a successful rename dismisses it.
 */
package com.selnovel.ui.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RenameDialog extends SActivity {
	
	EditText edtName;
	Button btnSubmit;
	TextView txtStatus;
	/**
	 * Set only when the intent carries the normalRename extra; it decides whether the close button
	 * and Back can dismiss the dialog.
	 */
	boolean normalRename = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.rename_notice);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		if (getIntent().hasExtra("normalRename")) {
			normalRename = true;
			findViewById(R.id.close).setOnClickListener(new OnclickWithSoundListener() {
				@Override
				public void OnClickWithSound(View v) {
					RenameDialog.this.finish();
				}
			});
			((TextView)findViewById(R.id.message)).setText("Chọn một tên mới. " +
					"Tên từ 6-25 ký tự, chỉ bao gồm chữ cái, số, gạch dưới và dấu chấm. " +
					"Lưu ý bạn chỉ được đặt tên nhân vật một lần duy nhất.");
		} else {
			findViewById(R.id.close).setVisibility(View.GONE);
		}
		
		// Outside touches pass to windows behind, and the next flag also reports them as
		// ACTION_OUTSIDE, which onTouchEvent consumes.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		
		edtName = (EditText)findViewById(R.id.name);
		
		edtName.setImeActionLabel(getString(R.string.dialog_ok), EditorInfo.IME_ACTION_GO);
		
		edtName.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
					String name = ((EditText)v).getText().toString();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					checkName(name);
				}
				// Returning false leaves the key to default handling even after a check was
				// started.
				return false;
			}
		});
		
		btnSubmit = (Button)findViewById(R.id.btnRename);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = edtName.getEditableText().toString();
				checkName(name);
			}
		});
		
		txtStatus = (TextView)findViewById(R.id.txtStatus);
		txtStatus.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Name from the latest sent request, read by the handler and setNameResult when a reply
	 * arrives.
	 */
	String nametemp;
	
	/**
	 * An empty result from CheckValidUsernameLQ means the name passed, so a waiting dialog opens
	 * and a JSON packet with evt and U is sent. Any other result is an error text shown in
	 * txtStatus, and nothing is sent.
	 */
	void checkName(String name) {
		String returnString = CheckValidUsernameLQ(name);
		if (returnString.length() == 0) {
			showWaitingDialogWithTitle("Đang thực hiện...");
			JSONObject data = new JSONObject();
	    	try {
	    		data.put("evt", "NRULQ");
	    		data.put("U", name);
	    		CubeiaClient.getInstance().sendServicePacket(data.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			} 
	    	nametemp = name;
	    	txtStatus.setText("Tên hợp lệ");
			txtStatus.setVisibility(View.VISIBLE);
			
		} else {
			txtStatus.setText(returnString);
			txtStatus.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Returned by getHandler. Message 115 copies nametemp into User and closes. Message 116 shows
	 * a status text and leaves the dialog open for another try. Other codes do nothing.
	 */
	Handler handler = new Handler(new Scallback() {
		
		@Override
		public boolean shandleMessage(Message msg) {
			if(msg.what == 115) {
				User.getInstance().setUserName(nametemp);
	    		finish();
	    	} else if (msg.what == 116) {
	    		
	    		txtStatus.setText("Tên nhân vật này đã tồn tại, xin chọn tên khác.");
				txtStatus.setVisibility(View.VISIBLE);
	    	}
			return false;
		}
	});
	
	@Override
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * Returns "" for an acceptable name, otherwise an error text. The checks run in this order:
	 * raw length over 25, trimmed length under 6, first or last character '_' or '.', each
	 * character in the lowercase letter, digit, '_' and '.' set, and no '_' or '.' followed by
	 * either. Example: "Ab_cd1" lowercases to "ab_cd1" and yields "". "ab__cd" stops at index 2. A
	 * null input throws inside the try and gets the default text.
	 */
	private String CheckValidUsernameLQ(String strInput) {
		
		String s = "Tên chứa ký tự không hợp lệ";
		try {
			char[] arrayValid = new char[] { 'q','w','e','r','t','y','u','i','o','p','a','s','d','f','g','h','j','k','l','z','x','c','v','b','n','m','0','1','2','3','4','5','6','7','8','9','_','.'};
			
			if(strInput.length()>25) s = "Tên dài hơn 25 ký tự";
			else if (strInput.trim().length()<6) s= "Tên ngắn hơn 6 ký tự";
			else {
				// The trimmed-length check guarantees at least six characters here. Lowercasing
				// lets uppercase letters match the set.
				char[] chars = strInput.toLowerCase().toCharArray();
				if (chars[0] == '_' || chars[0] == '.')
					s = "Ký tự đầu tiên phải là chữ cái hoặc số";
				else if (chars[chars.length - 1] == '_' || chars[chars.length - 1] == '.')
					s = "Ký tự cuối cùng phải là chữ cái hoặc số";

				else {

					boolean t;
					// Stops one before the end so chars[x + 1] stays in range; the last character
					// is checked separately below.
					for (int x = 0; x < chars.length - 1; x++) {
						t = false;
						for (int i = 0; i < arrayValid.length; i++) {
							if (arrayValid[i] == chars[x]) {
								t = true;
								break;
							}
						}
						if (!t)
							return "Tên chứa ký tự không hợp lệ";
						if (chars[x] == '_' && (chars[x + 1] == '_' || chars[x + 1] == '.')) {
							return "Tên chứa chuỗi \"__\" hoặc \"_.\"";
						} else if (chars[x] == '.'	&& (chars[x + 1] == '_' || chars[x + 1] == '.')) {
							return "Tên chứa chuỗi \"._\" hoặc \"..\"";
						}

					}
					boolean tlast = false;
					for (int i = 0; i < arrayValid.length; i++) {
						if (arrayValid[i] == chars[chars.length - 1]) {
							tlast = true;
							break;
						}
					}
					if(!tlast) return "Tên chứa ký tự không hợp lệ";
					else return "";
				}
			}
		} catch (Exception e) {
			
		}
		return s;
	}
	
	
	/**
	 * Without normalRename, Back is ignored so the rename cannot be skipped.
	 */
	@Override
	public void onBackPressed() {
		if (normalRename)
			finish();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Results 0 and 1 both store nametemp, toast and close; any other value leaves the dialog
	 * unchanged.
	 */
	public void setNameResult(int result) {
		if (result == 1) {
			User.getInstance().setUserName(nametemp);
			showShortToast("Đổi tên thành công");
			finish();
		} else
			if (result == 0) {
				User.getInstance().setUserName(nametemp);
				showShortToast("Đổi tên thành công");
				finish();
			} 

	}
}
