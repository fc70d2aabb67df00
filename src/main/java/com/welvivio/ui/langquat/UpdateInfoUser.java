/*
 * Activity shown as a transparent, non-modal dialog where the user edits profile details and
 * confirms them to the server. onCreate wires a close icon, a date field that opens a
 * DatePickerFragment, and a confirm button. The confirm button builds a JSON object with evt "pf",
 * a gender flag, the text fields and a month/day/year string, then sends it through the
 * CubeiaClient singleton. Touches inside the window hide the soft keyboard, while touches outside
 * it are consumed.
 */
package com.welvivio.ui.langquat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.network.CubeiaClient;
import com.selnovel.util.OnclickWithSoundListener;
import com.gamebai52fun.xocdia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoUser extends SActivity {
	/**
	 * Date parts sent as the D field; each starts at 0 and is formatted by toMString when the user
	 * confirms.
	 */
	int day, month, year;
	Handler handler = new Handler();
	EditText edtp1, edtp2, edtp3, edtp5, edtp6;
	RadioButton rbnam, rbnu;
	TextView edtDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features that are
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateuserinfo);
		getWindow().setBackgroundDrawable(new ColorDrawable(0)); // set background dialog transparent!
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL); // touches outside the window go to the windows behind it
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH); // receive ACTION_OUTSIDE for touches outside the window
		ImageView close = (ImageView)findViewById(R.id.close);
		close.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				finish();
			}
		});

		edtDate = (TextView) findViewById(R.id.edtDate);
		edtDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new DatePickerFragment(edtDate, UpdateInfoUser.this);
				newFragment.show(getSupportFragmentManager(), "datePicker");
			}
		});
		edtp1 = (EditText)findViewById(R.id.edtp1);
		edtp2 = (EditText)findViewById(R.id.edtp2);
		edtp3 = (EditText)findViewById(R.id.edtp3);
		edtp5 = (EditText)findViewById(R.id.edtp5);
		edtp6 = (EditText)findViewById(R.id.edtp6);
		rbnam = (RadioButton)findViewById(R.id.rbnam);
		rbnu = (RadioButton)findViewById(R.id.rbnu);
		Button btnxacnhan = (Button)findViewById(R.id.btnxacnhan);
		btnxacnhan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JSONObject data = new JSONObject();  
				try {
					data.put("evt", "pf");
					// Gender is required: rbnam gives G 1 and rbnu gives G 0; with neither checked
					// a toast is shown and no packet is sent.
					if (rbnam.isChecked()) {
						data.put("G", 1);
					}else if (rbnu.isChecked()) {
						data.put("G", 0);
					}else {
						Toast.makeText(getBaseContext(), "Bạn phải chọn giới tính", Toast.LENGTH_SHORT).show();
						return;
					}
					data.put("N", edtp1.getText().toString());
					data.put("Id", edtp2.getText().toString());
					data.put("M", edtp3.getText().toString());
					// J always goes out empty, while the other text fields are sent as typed, even
					// when blank.
					data.put("J", "");
					data.put("A", edtp5.getText().toString());
					data.put("E", edtp6.getText().toString());
					// Month comes first and each part is padded to two digits, so month 3 and day
					// 7 give 03/07 followed by the year.
					String date = toMString(month) +"/"+toMString(day)+"/"+toMString(year);
					System.out.println("date: "+date);
					data.put("D", date);
					CubeiaClient.getInstance().sendServicePacket(data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the window, reported because of FLAG_WATCH_OUTSIDE_TOUCH, are consumed
		// here and leave the keyboard alone.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
	        return true;
	    }
		
		// Any other touch on the window hides the soft keyboard of the focused view before normal
		// handling.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		return super.onTouchEvent(event);
	}
	/**
	 * Pads a number to at least two characters: 5 gives "05", 12 stays "12", and -5 stays "-5"
	 * because it is already two characters long.
	 */
	private String toMString(int a){
		String temp  = String.valueOf(a);
		if(temp.length()>1)
			return temp;
		else if(temp.length()==1)
			return "0"+temp;
		else if(temp.length()==0)
			return "00";
		else
			return "";
	}
	@Override
	public Handler getHandler() {
		return handler;
	}
}
