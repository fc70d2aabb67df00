/*
 * Activity shown as a title-less, transparent dialog that can show a received mail, pay out the
 * gold attached to it, or compose a mail or feedback. The launching intent's extras choose the
 * mode: "email" fills the address and body from the mail, and "feedback" fills only the address
 * and focuses the body. What the OK button does depends on isReplyMail and ag. Replying turns the
 * dialog into a blank compose form, so the next click sends through User.
 */
package com.welvivio.ui.threeC;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class DialogReadingMail3C extends SActivity{
	RelativeLayout root;
	EditText add;
	EditText content;
	Button bt_ok, bt_huy;
	String s_add,s_content;
	/**
	 * True while a received mail is shown; it is cleared when the user chooses to reply, which
	 * moves OK to sending.
	 */
	boolean isReplyMail = false;
	boolean isFeedBack = false;
	/**
	 * Gold amount and mail id from the extras; an ag above zero makes OK claim that gold instead
	 * of replying.
	 */
	int ag = 0;
	int id = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_readingemail_3c);
		root = (RelativeLayout)findViewById(R.id.root);
		add = (EditText)findViewById(R.id.add);
		content = (EditText)findViewById(R.id.content);
		bt_ok = (Button)findViewById(R.id.bt_ok);
		bt_huy = (Button)findViewById(R.id.bt_huy);
		initUI();
		// The launching intent must carry extras; a missing "email" or "feedback" key reads as
		// false.
		isReplyMail =  getIntent().getExtras().getBoolean("email");
		if(isReplyMail){
			bt_ok.setText(R.string.c3_mail_txt_traloi);
			s_add = getIntent().getExtras().getString("add");
			s_content = getIntent().getExtras().getString("content");
			ag = getIntent().getExtras().getInt("ag");
			id = getIntent().getExtras().getInt("id");
			add.setText(s_add);
			if(ag>0){
				// With gold attached, the formatted amount and the coin name go on their own line
				// above the body, and OK is relabelled to claim that coin.
				s_content = "("+ UtilGame.formatAG(ag)+") " +LQ.getCoin() +"\n" +s_content;
				content.setText(s_content);
				bt_ok.setText(getString(R.string.c3_bank_txt_nhangold)+" "+LQ.getCoin());
			}else{
				content.setText(s_content);		
			}
		}
		// Checked after the reply branch, so when both flags are set the feedback address replaces
		// the mail's address.
		isFeedBack = getIntent().getExtras().getBoolean("feedback");
		if(isFeedBack){
			s_add = getIntent().getExtras().getString("add");
			add.setText(s_add);
			content.requestFocus();
		}
		bt_huy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if(isReplyMail){
						
						// The single mail id is wrapped in a JSONArray for getAGMail, and then the
						// dialog closes.
						if(ag>0){
							ArrayList<Integer> idsarr = new ArrayList<Integer>();
							idsarr.add(id);
							JSONArray jsids = new JSONArray(idsarr);
							User.getInstance().getAGMail(jsids);
							finish();
						}else{
							// A reply without gold switches to compose mode in place, keeping the
							// address and clearing the body.
							isReplyMail = false;
							bt_ok.setText(R.string.c3_btn_send);
							content.setText("");
							content.requestFocus();
						}
					}else{
						// Both fields must be non-empty; otherwise nothing is sent, the dialog
						// stays open and an error toast appears on the activity User holds.
						s_add = ((TextView)findViewById(R.id.add)).getText().toString();
						s_content = ((TextView)findViewById(R.id.content)).getText().toString();
						if(s_add!=null 
								&& s_content!=null 
								&& !s_add.equalsIgnoreCase("") 
								&& !s_content.equalsIgnoreCase("")){
							
								User.getInstance().sendEmail(s_add, s_content);
								finish();
							}else{
								User.getSActivity().showShortToast(getString(R.string.c3_reg_error1));
							}
					}
			}
		});
	}
	public void initUI(){
		setViewSizeByDPy(root, 340, 200);
		
		setViewHeightByDPy(add,30);
		setMarginLeftByRelativeByDpy(add, 10);
		setMarginTopByRelativeByDpy(add, 10);
		setMarginRightByRelativeByDpy(add, 10);
		
		setViewHeightByDPy(content,110);
		setMarginLeftByRelativeByDpy(content, 10);
		setMarginRightByRelativeByDpy(content, 10);
		setMarginTopByRelativeByDpy(content, 10);
		add.setPadding(dpyToPx(4), 0, 0, 0);
		content.setPadding(dpyToPx(4), 0, 0, 0);
		
		setViewSizeByDPy(bt_ok, 80, 25);
		setMarginLeftByRelativeByDpy(bt_ok, 10);
		setMarginTopByRelativeByDpy(bt_ok, 8);
		
		setViewSizeByDPy(bt_huy, 80, 25);
		setMarginLeftByRelativeByDpy(bt_huy, 10);
		setMarginTopByRelativeByDpy(bt_huy, 8);
		
		setViewTextSize(bt_ok, TEXTSIZE);
		setViewTextSize(bt_huy, TEXTSIZE);
		
		add.setInputType(80);
		add.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
		content.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
		content.setMovementMethod(new ScrollingMovementMethod());
		
		// Runs after the default sizing so that the c3gold size and styles override it; for
		// example, the root grows from 340x200 to 400x205.
		if(LQ.gameApp == LQ.Game.c3gold){
			setViewSizeByDPy(root, 400, 205);
			root.setBackgroundResource(R.drawable.c3gold_bg_dialog);
			bt_ok.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			bt_huy.setBackgroundResource(R.drawable.c3gold_bg_button_huy);
			
			add.setBackgroundResource(R.drawable.textview_boder);
			content.setBackgroundResource(R.drawable.textview_boder);
			bt_ok.setTextColor(Color.parseColor("#ffffff"));
			bt_huy.setTextColor(Color.parseColor("#ffffff"));
			add.setTextColor(Color.parseColor("#000000"));
			content.setTextColor(Color.parseColor("#000000"));
		}
	}
	Handler handler = new Handler(new SActivity.Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			return false;
		}
	});
	@Override
	public Handler getHandler() {
		return handler;
	}

}
