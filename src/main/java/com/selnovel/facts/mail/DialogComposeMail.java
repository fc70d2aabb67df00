/*
 * Shows a dialog-styled activity for writing a message, sent either to an address the user types
 * or, when the intent carries "feedback", to a fixed support address chosen by LQ.gameApp.
 * onCreate picks the layout, sets the feeback flag, and wires two send paths: the keyboard SEND
 * action and the send button. Both paths read that flag to choose the address, reject empty fields
 * with a toast, and otherwise pass the values to User.sendEmail and close. Touches outside the
 * window are watched but consumed before the default Activity handling.
 */
package com.selnovel.facts.mail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class DialogComposeMail  extends SActivity{
    boolean feeback = false;
    
    EditText txtToAddress;
    EditText txtContent;
    
	/**
	 * requestWindowFeature must run before any content is set, so it comes first. The transparent
	 * background leaves the layout's own drawables to form the dialog's shape.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		super.onCreate(savedInstanceState);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind. Adding
		// FLAG_WATCH_OUTSIDE_TOUCH also delivers them to onTouchEvent as ACTION_OUTSIDE.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		//receive touches that fall outside the dialog window
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		// The mere presence of the "feedback" extra selects feedback mode; its value is never
		// read.
		if(this.getIntent().hasExtra("feedback")){
		    this.setContentView(R.layout.dialog_feedback);
		    this.feeback = true;
		    txtToAddress = (EditText)this.findViewById(R.id.txtToAddress);
		    txtContent = (EditText)this.findViewById(R.id.txtMessageContent);
		    // Caps feedback text at 450 characters; the compose layout gets no such filter here.
		    txtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(450)});
		    // fun52 swaps in its own backgrounds and close icon and clears the root background.
		    // langquat only changes the hint, and any other value keeps the layout defaults.
		    if(LQ.gameApp == LQ.Game.fun52){		    	
		    	findViewById(R.id.layout_title).setBackgroundResource(R.drawable.bg_setting_top_52fun);
		    	findViewById(R.id.layout_content).setBackgroundResource(R.drawable.bg_setting_bottom_52fun);
		    	findViewById(R.id.btnSendEmail).setBackgroundResource(R.drawable.bg_button_52fun);		    	
		    	findViewById(R.id.root).setBackgroundResource(0);		    	
		    	((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.close_home);
		    	
		    	txtContent.setHint("Các ý kiến góp ý có chất lượng sẽ nhận được quà tặng trị giá từ 10,000 đến 200,000 Gold. Chúc các bạn chơi game vui vẻ trên 52Fun!");
		    }else if(LQ.gameApp == LQ.Game.langquat){
		    	txtContent.setHint("Các ý kiến góp ý có chất lượng sẽ nhận được quà tặng trị giá từ 100,000 đến 2,000,000 AG. Chúc các bạn chơi game vui vẻ trên Làng Quạt!");
		    }
		    
		    txtContent.requestFocus();
		}
		else{   
		    this.setContentView(R.layout.dialog_composemail);
		    txtToAddress = (EditText)this.findViewById(R.id.txtToAddress);
		    txtContent = (EditText)this.findViewById(R.id.txtMessageContent);
		    // NEXT on the address field moves focus to the message, and returning true consumes
		    // the action.
		    txtToAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	            
	            @Override
	            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	                boolean result = false;
	                if(actionId == EditorInfo.IME_ACTION_NEXT){
	                    txtContent.requestFocus();
	                    result = true;
	                }
	                
	                return result;
	            }
	        });
		    
		    if(LQ.gameApp == LQ.Game.fun52){		    	
		    	findViewById(R.id.layout_title).setBackgroundResource(R.drawable.bg_setting_top_52fun);
		    	findViewById(R.id.layout_content).setBackgroundResource(R.drawable.bg_setting_bottom_52fun);
		    	findViewById(R.id.btnSendEmail).setBackgroundResource(R.drawable.bg_button_52fun);		    	
		    	findViewById(R.id.root).setBackgroundResource(0);
		    	((ImageView)findViewById(R.id.close)).setImageResource(R.drawable.close_home);
		    }
		}
		
		txtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean result = false;
		        // Returns true for SEND even when validation fails, so the keyboard's default
		        // handling is suppressed and the dialog stays open with the toast.
		        if(actionId == EditorInfo.IME_ACTION_SEND){
		            //send mail
		            String content = txtContent.getText().toString();
		            String address = "";
		            // In feedback mode the typed address is ignored, and supportdesk2 replaces
		            // supportdesk1 only for fun52.
		            if(feeback){
		                address = "supportdesk1";
		                if(LQ.gameApp == LQ.Game.fun52){
		                	address = "supportdesk2";
		                }
		            }else{
		                address = txtToAddress.getText().toString();
		            }
		            
		            if(content.length()<1 || address.length() < 1){
		                showShortToast(getString(R.string.c3_mail_warnblankfield));
		            }else{
		                User.getInstance().sendEmail(address, content);
		                finish();
		            }
		            
		            result = true;
		        }
		        
		        return result;
		    }
		});
		
		Intent i = getIntent();
		// A "toName" extra prefills the address and moves focus to the message; a null value
		// becomes empty text.
		if(i.hasExtra("toName")){
		    String toName = i.getStringExtra("toName");
		    txtToAddress.setText(toName==null? "": toName);
		    txtContent.requestFocus();
		}
		
		final ImageView btnClose = (ImageView)findViewById(R.id.close);
		// Close only finishes the activity; nothing is sent.
		btnClose.setOnClickListener(new OnclickWithSoundListener() {
			
			@Override
			public void OnClickWithSound(View v) {
				DialogComposeMail.this.finish();
			}
		});
		
		final Button btnSendEmail = (Button)findViewById(R.id.btnSendEmail);
		// Repeats the validation and sending of the SEND action above, so the two paths must
		// change together.
		btnSendEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content = txtContent.getText().toString();
	            String address = "";
	            if(feeback){
	                address = "supportdesk1";
	                if(LQ.gameApp == LQ.Game.fun52){
	                	address = "supportdesk2";
	                }
	            }else{
	                address = txtToAddress.getText().toString();
	            }
	            
	            if(content.length()<1 || address.length() < 1){
	                showShortToast(getString(R.string.c3_mail_warnblankfield));
	            }else{
	            	User.getInstance().sendEmail(address, content);
	                finish();
	            }
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_OUTSIDE is consumed here, so it never reaches Activity's default touch handling,
		// which can close a dialog-styled activity on an outside tap.
		if(MotionEvent.ACTION_OUTSIDE==event.getAction()){
            return true;
        }
		return super.onTouchEvent(event);
	}
	/**
	 * Bound to the looper of the thread that constructs the activity, and returned by getHandler
	 * for SActivity code.
	 */
	Handler handler = new Handler();

	@Override
	public Handler getHandler() {
		return handler;
	}
}
