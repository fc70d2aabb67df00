/*
 * Registration form fragment. Its views are sized and their text scaled from the screen height.
 * Three TextWatchers copy the name, password and repeat fields into String fields. On OK, it
 * checks that all three were typed into and that the passwords match, then passes the name,
 * password and button to the host Login activity's checkReg. The close button asks the host to
 * show fragment 0.
 */
package com.selnovel.facts.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.SFragment;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class FragReg extends SFragment {
	LinearLayout rootView;
	TextView text_title,text_1,text_2,text_3,text_changepass,text_one,text_two;
	RelativeLayout re_one,re_two,re_three,re_four;
	EditText name,pass,repass;
	Button btn_ok;
	/**
	 * Copies of the three edit fields. Each stays null until its field is first edited, which the
	 * OK check relies on.
	 */
	String usename,txt_pass,txt_repass;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so the params are set explicitly to fill the container.
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_reg, null); 
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rootView.setLayoutParams(lp);

		initializeView();
		setFonts(rootView);
		return rootView;
	}
	private void initializeView(){
		// Uses the same height / 22 rule as the login screen; the two headings get 2 more.
		float tsize=SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels/22.0F);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.close),30,30);
		SActivity.setViewTextSize(rootView.findViewById(R.id.text_title),tsize+2);
		SActivity.setViewTextSize(rootView.findViewById(R.id.text_changepass),tsize+2);
		SActivity.setViewTextSize(rootView.findViewById(R.id.text_1),tsize);
		SActivity.setViewTextSize(rootView.findViewById(R.id.text_2),tsize);
		SActivity.setViewTextSize(rootView.findViewById(R.id.text_3),tsize);
		SActivity.setViewTextSize(rootView.findViewById(R.id.text_one),tsize);
		SActivity.setViewTextSize(rootView.findViewById(R.id.text_two),tsize);
		
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.re_one),300,31);
		
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.re_two),300,31);
		
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.re_three),300,31);
		
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.re_four),300,31);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.name),135,27);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.pass),135,27);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.repass),135,27);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.bt_ok),95,31);
		SActivity.setViewTextSize(rootView.findViewById(R.id.bt_ok),tsize);
		
		
		text_title=(TextView) rootView.findViewById(R.id.text_title);
		// Only the title and the first label are set in code; the other labels keep their layout
		// text.
		text_title.setText("ĐĂNG KÝ");
		text_1=(TextView) rootView.findViewById(R.id.text_1);
		text_1.setText("Tài khoản:");
		text_2=(TextView) rootView.findViewById(R.id.text_2);
		text_3=(TextView) rootView.findViewById(R.id.text_3);
		text_one=(TextView) rootView.findViewById(R.id.text_one);
		text_two=(TextView) rootView.findViewById(R.id.text_two);
		
		re_one=(RelativeLayout) rootView.findViewById(R.id.re_one);
		re_two=(RelativeLayout) rootView.findViewById(R.id.re_two);
		re_three=(RelativeLayout) rootView.findViewById(R.id.re_three);
		
		name=(EditText) rootView.findViewById(R.id.name);
		pass=(EditText) rootView.findViewById(R.id.pass);
		repass=(EditText) rootView.findViewById(R.id.repass);
		
		text_changepass=(TextView) rootView.findViewById(R.id.text_changepass);
		// The change-password heading is hidden on this screen.
		text_changepass.setVisibility(View.INVISIBLE);
		
		re_four=(RelativeLayout) rootView.findViewById(R.id.re_four);
		
		btn_ok=(Button) rootView.findViewById(R.id.bt_ok);
		
		rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {	
            	getController().setFragment(0);
        	}
        });
		
		name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, so usename always holds the current text. Clearing the field
				// leaves an empty string, not null.
				usename=s.toString();
			}	
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		pass.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				txt_pass = s.toString();
			}	
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		repass.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				txt_repass = s.toString();;
			}	
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
            	// A null value means the field was never edited. A field typed into and then
            	// cleared holds "" and passes this check.
            	if(usename!=null && txt_pass!=null && txt_repass!=null){  
            		// Example: "abc" and "abd" show the mismatch dialog, while "abc" twice goes on
            		// to checkReg.
            		if(!txt_pass.equals(txt_repass)){
            			getController().showInfoDialog("Mật khẩu chưa khớp!");
            		}else{            			
            			// The false flag matches the value FragLogin passes for its non-auto-login
            			// path.
            			getController().checkReg(usename, txt_pass, btn_ok, false);
            		}
            	}else{
            		getController().showInfoDialog("Bạn cần nhập đầy đủ thông tin.");
            	}

				
        	}
        });
		
	}
	private Login getController(){
		// Throws ClassCastException if the hosting activity is not a Login.
		return (Login) getActivity();
	}
}
