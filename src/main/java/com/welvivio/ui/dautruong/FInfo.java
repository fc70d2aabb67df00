/*
 * Builds a profile form with name, phone, birth date and gender controls, and sends the entered
 * profile to the server as a JSON packet when the OK button is pressed. Text watchers copy the
 * trimmed name and phone into fields on every edit. The date picker dialog writes the chosen day,
 * month and year back into this fragment. The button handler reads only those fields, not the
 * widgets. When User.phoneNumberString already holds a number, the form becomes read-only: the
 * button is hidden and the phone is shown masked. initUI then sizes and themes the views according
 * to LQ.gameApp.
 */
package com.welvivio.ui.dautruong;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class FInfo extends SFragment {
	TextView edtDate, tv_note, tv_note1, tv_name, tv_phone;
	RadioButton rbnam, rbnu;
	EditText edtName, edtPhone;
	/**
	 * Latest trimmed contents of the name and phone boxes, kept current by the text watchers. Both
	 * start empty, so the length checks in the OK handler never see null.
	 */
	String name="", phone="";
	LinearLayout rootView;
	Button bt_ok;
	Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message arg0) {
			return true;
		}
	});
	/**
	 * Birth date chosen in DatePickerFragment, with the month already 1-based. year stays 0 until
	 * a date is picked, and the OK handler treats 0 as no choice.
	 */
	int year, month, day;
	float size;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		super.onCreateView(inflater, container, savedInstanceState);
		rootView=(LinearLayout) inflater.inflate(R.layout.f_info, container, false);
		
		tv_note=(TextView)rootView.findViewById(R.id.tv_note);
		tv_note1=(TextView)rootView.findViewById(R.id.tv_note1);
		
		tv_name=(TextView)rootView.findViewById(R.id.tv_name);
		tv_phone=(TextView)rootView.findViewById(R.id.tv_phone);
		
		bt_ok = (Button)rootView.findViewById(R.id.bt_ok);
		edtName = (EditText)rootView.findViewById(R.id.et_name);
		edtDate = (TextView)rootView.findViewById(R.id.edtDate);
		
		edtPhone = (EditText)rootView.findViewById(R.id.et_phone);
		
		rbnam = (RadioButton)rootView.findViewById(R.id.rbnam);
		rbnu = (RadioButton)rootView.findViewById(R.id.rbnu);
		
		// An empty stored phone means no profile yet, so the phone box stays editable and the OK
		// button stays visible.
		if(User.phoneNumberString.equals("")){
			edtPhone.setEnabled(true);
		}else{
			
			bt_ok.setVisibility(View.INVISIBLE);
			
			edtPhone.setEnabled(false);
			edtName.setEnabled(false);
			
			// show the stored number with its last digits masked
			String phone="";
			// Masking keeps a prefix and appends five x's. An 11-character number keeps 6
			// characters and a 10-character one keeps 5, so both display as 11 characters. Any
			// other length leaves the box empty.
			if(User.phoneNumberString.length()==11){
				phone = User.phoneNumberString.subSequence(0, 6)+"xxxxx";
			}
			if(User.phoneNumberString.length()==10){
				phone = User.phoneNumberString.subSequence(0, 5)+"xxxxx";
			}
			edtPhone.setText(phone);
		}
		
		
		
		
		edtName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,	int count) {
				// Reads the widget rather than s and trims it, so leading or trailing spaces never
				// reach the packet.
				name = edtName.getText().toString().trim();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edtPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				phone=edtPhone.getText().toString().trim();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edtDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes this fragment so the dialog can store the picked date in year, month and
				// day.
				DialogFragment newFragment = new DatePickerFragment(edtDate,FInfo.this);
			    newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
			}
		});

		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				JSONObject data=new JSONObject();
				try {
					data.put("evt", "pf");
					data.put("G", 1);
					data.put("N", name);
					data.put("Id", "");
					// A typed phone is required only when none is stored. A stored number is sent
					// as it is and skips the checks.
					if(User.phoneNumberString==null||User.phoneNumberString.equals("")){
						System.out.println("PHONE ==> "+phone);
						// Each failed check shows a toast and returns before sending, so no packet
						// leaves with an empty or short number. For example, 9 digits fails the
						// second check.
						if(phone.length()==0){
							Toast.makeText(getActivity(), "Bạn phải nhập số điện thoại!", Toast.LENGTH_SHORT).show();
							return;
						}
						if(phone.length()<10){
							Toast.makeText(getActivity(), "Bạn phải nhập đủ số điện thoại!", Toast.LENGTH_SHORT).show();
							return;
						}
						data.put("M", phone);
					}else{
						System.out.println("phone ==> "+User.phoneNumberString);
						data.put("M", User.phoneNumberString);
					}
					data.put("J", "");
					data.put("A", "");
					data.put("E", "");
					// Sends month/day/year with a two-digit month and day, so picking 5 March 1990
					// gives "03/05/1990". A year of 0 sends the fixed default date instead.
					data.put("D", year==0 ? "11/11/1989" : toMString(month)+"/"+toMString(day)+"/"+year);
					// The packet goes through the shared CubeiaClient instance. If put throws a
					// JSONException, the stack trace is printed and nothing is sent.
					CubeiaClient.getInstance().sendServicePacket(data.toString());
				} catch (JSONException err) {
					err.printStackTrace();
				}
			}
		});
		initUI();
		setFonts(rootView);
		return rootView;
	}
	
	/**
	 * Requires the view fields from onCreateView to be set. Views tagged width110 or width180 get
	 * those widths and larger text. Then the notes, labels and button are themed per LQ.gameApp,
	 * and the "(GAME)" placeholder in note2 is replaced with the variant's label before it fills
	 * tv_note1.
	 */
	public void initUI(){
		size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels/22.0F);
		ArrayList<View> list_w110 = SActivity.getViewsByTag(rootView, "width110");
		for(View v : list_w110){
			SActivity.setViewWidthByDPy(v, 110);
		}
		ArrayList<View> list_w180 = SActivity.getViewsByTag(rootView, "width180");
		for(View v : list_w180){
			SActivity.setViewWidthByDPy(v, 180);
		}
		
		SActivity.setTextSizeByTag(rootView, "width110", SActivity.TEXTSIZE+2);
		SActivity.setTextSizeByTag(rootView, "width180", SActivity.TEXTSIZE+2);
		
		SActivity.setViewTextSize(tv_note, SActivity.TEXTSIZE + 2);
		SActivity.setViewTextSize(tv_note1, SActivity.TEXTSIZE+2);
				
		SActivity.setViewSizeByDPx(bt_ok, 110, 40);
		
		String note2 = getString(R.string.c3_canhan_txt_note2);
				
		// Variants c3, c3kh and c3lao share one white-text theme and the 3C label.
		if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
			tv_note.setTextColor(Color.parseColor("#ffffff"));
			tv_note1.setTextColor(Color.parseColor("#ffffff"));
			tv_name.setTextColor(Color.parseColor("#ffffff"));
			tv_phone.setTextColor(Color.parseColor("#ffffff"));
			bt_ok.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
			bt_ok.setTextSize(SActivity.TEXTSIZE+4);
			bt_ok.setTextColor(Color.parseColor("#000000"));
			bt_ok.setTypeface(null, Typeface.BOLD);
			tv_note1.setText(note2.replace("(GAME)", "3C"));
		} else if (LQ.gameApp == LQ.Game.fun52) {
			tv_note.setTextColor(Color.parseColor("#ffffff"));
			tv_note1.setTextColor(Color.parseColor("#ffffff"));
			tv_name.setTextColor(Color.parseColor("#ffffff"));
			tv_phone.setTextColor(Color.parseColor("#ffffff"));
			bt_ok.setBackgroundResource(R.drawable.bg_button_52fun);
			bt_ok.setTextSize(SActivity.TEXTSIZE + 2);
			bt_ok.setTextColor(Color.parseColor("#ffffff"));
			SActivity.setViewSizeByDPy(bt_ok, 100, 30);
			bt_ok.setTypeface(null, Typeface.BOLD);
			note2.replace("(GAME)", "52Fun");
			tv_note1.setText(note2.replace("(GAME)", "52Fun"));
		}else if (LQ.gameApp == LQ.Game.c3gold) {
			tv_note.setTextColor(Color.parseColor("#734905"));
			tv_note1.setTextColor(Color.parseColor("#734905"));
			tv_name.setTextColor(Color.parseColor("#734905"));
			tv_phone.setTextColor(Color.parseColor("#734905"));
			bt_ok.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			bt_ok.setTextSize(SActivity.TEXTSIZE + 4);
			bt_ok.setTextColor(Color.parseColor("#ffffff"));
			bt_ok.setTypeface(null, Typeface.BOLD);
			tv_note1.setText(note2.replace("(GAME)", "3C"));
		}else {
			
			note2.replace("(GAME)", "Đấu Trường");
			
			tv_note1.setText(note2.replace("(GAME)", "Đấu Trường"));
			
			bt_ok.setTextSize(SActivity.TEXTSIZE + 8);
			bt_ok.setTypeface(SActivity.typeface1);
			
			tv_note.setTypeface(SActivity.typeface2);
			tv_note1.setTypeface(SActivity.typeface2);

			tv_name.setTypeface(SActivity.typeface2);
			tv_phone.setTypeface(SActivity.typeface2);
		}
	}
	
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		TextView edtDate;
		FInfo s;
		public DatePickerFragment() {
		}
		public DatePickerFragment(TextView edt,FInfo s){
			edtDate = edt;
			this.s=s;
		}
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        final Calendar c = Calendar.getInstance();
	        // The dialog opens on 1985 with today's month and day, not on today's full date.
	        int year = 1985;
	        int month = c.get(Calendar.MONTH);
	        int day = c.get(Calendar.DAY_OF_MONTH);
	        return new DatePickerDialog(getActivity(), this, year, month, day);
	    }
	
	    public void onDateSet(DatePicker view, int year, int month, int day) {
	    	// Without the targets from the two-argument constructor, the picked date is dropped.
	    	if (edtDate == null || s == null) {
	    		return;
	    	}
	        
	    	// DatePicker months are 0-based, so January arrives as 0 and is stored as 1.
	    	month=month+1;
	    	String d="day",m="day";
	    	// Pads to two digits: day 7 shows as 07, day 17 as 17.
	    	if(day<10) d="0"+day;
	    	else d=""+day;
	    	if(month<10) m="0"+month;
	    	else m=""+month;
	    	
	    	edtDate.setText(d+ "/" +m+ "/" +year);
	    	s.day=day;
	    	s.year=year;
	    	s.month=month;
	    	
	    }
	}
	
	/**
	 * Zero-pads a value by prefixing 0 to a one-character result: 3 becomes "03", 12 stays "12".
	 */
	private String toMString(int v) {
		String r = String.valueOf(v);
		if (r.length() <= 1) {
			if (r.length() == 1) {
				r = "0" + r;
			} else if (r.length() == 0) {
				r = "00";
			} else {
				r = "";
			}
		}
		return r;
	}
}
