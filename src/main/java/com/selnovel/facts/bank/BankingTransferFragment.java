/*
 * Shows a form for sending an amount to another account, styles it for the running game variant,
 * and fills it from a remote bank config. onCreateView binds the views, hides all eight amount
 * buttons and then calls update(). update() fetches the config asynchronously; its callback shows
 * either the form or a VIP notice, then fills the buttons, the amount list and the fee line. The
 * two radio groups act as one choice: their listeners clear each other and write to
 * checkedRadioButtonId, which getAG maps back to an amount when OK is pressed.
 */
package com.selnovel.facts.bank;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankingTransferFragment extends SFragment {
	private EditText txtTkNhan;
	TextView txtphiAG;
	TextView notice;
	View view1,view2;
	
	private RadioGroup groupRad1= null; //Dòng chọn số 1
	private RadioGroup groupRad2= null; //Dòng chọn số 2 
	/**
	 * Id of the selected button in either group; -1 means none is selected, and getAG then returns
	 * 0.
	 */
	private int checkedRadioButtonId= -1;
	/**
	 * Even slots come from the first group and odd slots from the second, so slot i shows config
	 * value i. For example, value 1 appears on radioBtn5 in the second group.
	 */
	RadioButton[] radioBtns= new RadioButton [8]; //mảng lưu số tiền 
	/**
	 * Amounts in the same index order as radioBtns; filled only in the update() success callback.
	 */
	List <Integer> listAG= new ArrayList <Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("BANKING", "TRANSFER "+LQ.getCoin()+" CREATING");
		// keep the soft keyboard hidden
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.fragment_bank_transfer_ag, container,
				false);
		// Text size comes from one twenty-second of the screen height, turned into sp; a 1080 px
		// tall screen gives about 49.1 px before conversion.
		float size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0F);
		SActivity.setViewsSizeByDPy(new View[]{
				view.findViewById(R.id.btn_ok),
				view.findViewById(R.id.btn_cancel) },
				90, 35);
		SActivity.setAllChildrenTextSize(view, size);
		SActivity.setTextSizeByTag(view, "textsize_large", size + 2);
		
		txtTkNhan= (EditText)view.findViewById(R.id.tkNhan);
		txtphiAG= (TextView)view.findViewById(R.id.txtphiAG);
		
		//setup radio groups & buttons 
		groupRad1= (RadioGroup) view.findViewById(R.id.radioGr1);
		groupRad2= (RadioGroup) view.findViewById(R.id.radioGr2); 
		
		view1= (View)view.findViewById(R.id.root);
		view2= (View)view.findViewById(R.id.layout_control);
		notice= (TextView)view.findViewById(R.id.notice);
		//dong 1
		radioBtns[0]= (RadioButton)groupRad1.findViewById(R.id.radioBtn1);
		radioBtns[1]= (RadioButton)groupRad2.findViewById(R.id.radioBtn5);
		//dong2
		radioBtns[2]= (RadioButton)groupRad1.findViewById(R.id.radioBtn2);
		radioBtns[3]= (RadioButton)groupRad2.findViewById(R.id.radioBtn6);
		
		radioBtns[4]= (RadioButton)groupRad1.findViewById(R.id.radioBtn3);
		radioBtns[5]= (RadioButton)groupRad2.findViewById(R.id.radioBtn7);
		
		radioBtns[6]= (RadioButton)groupRad1.findViewById(R.id.radioBtn4);
		radioBtns[7]= (RadioButton)groupRad2.findViewById(R.id.radioBtn8);
		
		groupRad1.setOnCheckedChangeListener(listener1);
		groupRad2.setOnCheckedChangeListener(listener2);
		
		// Every button starts hidden and disabled, and only those that receive a config value are
		// shown. A config with three values leaves five buttons hidden.
		for (RadioButton rb: radioBtns){
			rb.setButtonDrawable(R.drawable.radio);
			rb.setEnabled(false);
			rb.setVisibility(View.GONE);
		}
		// The variant branches below each restyle the OK and cancel buttons and the amount buttons
		// on top of the defaults set above.
		if(LQ.gameApp ==LQ.Game.c3 || LQ.gameApp==LQ.Game.c3kh ||
				LQ.gameApp ==LQ.Game.c3lao){
			SActivity.setViewsSizeByDPy(new View[]{
					view.findViewById(R.id.btn_ok),
					view.findViewById(R.id.btn_cancel) },
					90, 33);
			view.findViewById(R.id.btn_ok)
					.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
			 ((Button)view.findViewById(R.id.btn_ok)).setTextColor(Color.BLACK);
			view.findViewById(R.id.btn_cancel)
					.setBackgroundResource(R.drawable.bt_huy_3c);
			 ((Button)view.findViewById(R.id.btn_cancel)).setTextColor(Color.BLACK);
			for(RadioButton rb: radioBtns)
			SActivity.setViewSizeByDPy(rb, 110, 30);
		}
		
		if(LQ.gameApp ==LQ.Game.c3gold){
			SActivity.setViewsSizeByDPy(new View[]{
					view.findViewById(R.id.btn_ok),
					view.findViewById(R.id.btn_cancel) },
					90, 33);
			view.findViewById(R.id.btn_ok)
					.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			 ((Button)view.findViewById(R.id.btn_ok)).setTextColor(Color.WHITE);
			view.findViewById(R.id.btn_cancel)
					.setBackgroundResource(R.drawable.c3gold_bg_button_huy);
			 ((Button)view.findViewById(R.id.btn_cancel)).setTextColor(Color.WHITE);
			for(RadioButton rb: radioBtns)
			SActivity.setViewSizeByDPy(rb, 110, 30);
			
			notice.setTextColor(Color.parseColor("#260c01"));
		}
		if(LQ.gameApp ==LQ.Game.dautruong){ 
			view.findViewById(R.id.btn_ok)
					.setBackgroundResource(R.drawable.dnhap_dautruong);
			 ((Button)view.findViewById(R.id.btn_ok)).setTextColor(0xFFF2C763);
			 ((Button)view.findViewById(R.id.btn_ok)).setTypeface(SActivity.typeface1);
			
			view.findViewById(R.id.btn_cancel)
					.setBackgroundResource(R.drawable.dnhap_dautruong);
			 ((Button)view.findViewById(R.id.btn_cancel)).setTextColor(0xFFF2C763);
			 ((Button)view.findViewById(R.id.btn_cancel)).setTypeface(SActivity.typeface1);
			 SActivity.setViewTextSize(view.findViewById(R.id.btn_cancel), SActivity.TEXTSIZE+10);
			 SActivity.setViewTextSize(view.findViewById(R.id.btn_ok), SActivity.TEXTSIZE+10);
				
				for(RadioButton rb: radioBtns){
				SActivity.setViewSizeByDPy(rb, 110, 40);
				rb.setButtonDrawable(R.drawable.bg_radio_dautruong);
				rb.setTextColor(0xFF5E0E08);
				rb.setTypeface(null, Typeface.BOLD);
			}
			txtphiAG.setTextColor(0xFF5E0E08);
			((TextView)view.findViewById(R.id.txtTkNhan)).setTextColor(0xFF5E0E08);
			txtphiAG.setTypeface(null, Typeface.BOLD);
			((TextView)view.findViewById(R.id.txtTkNhan)).setTypeface(null, Typeface.BOLD);
		}
		// This branch runs after the earlier c3gold branch, so where both set the same property,
		// this branch's values stay in effect.
		if(LQ.gameApp ==LQ.Game.c3gold){
			view.findViewById(R.id.btn_ok)
					.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			 ((Button)view.findViewById(R.id.btn_ok)).setTextColor(Color.WHITE);
			view.findViewById(R.id.btn_cancel)
					.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			 ((Button)view.findViewById(R.id.btn_cancel)).setTextColor(Color.WHITE);
			 SActivity.setViewTextSize(view.findViewById(R.id.btn_cancel), SActivity.TEXTSIZE+2);
			 SActivity.setViewTextSize(view.findViewById(R.id.btn_ok), SActivity.TEXTSIZE+2);
				for(RadioButton rb: radioBtns){
				SActivity.setViewSizeByDPy(rb, 110, 30);
				rb.setTextColor(0xFF290E00);
			}
			txtphiAG.setTextColor(0xFF290E00);
			((TextView)view.findViewById(R.id.txtTkNhan)).setTextColor(0xFF290E00);
			txtphiAG.setTypeface(null, Typeface.BOLD);
			((TextView)view.findViewById(R.id.txtTkNhan)).setTypeface(null, Typeface.BOLD);
		}
		// Called only after every field used by the network callback has been bound; the result
		// arrives later, on the callback.
		update();
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				// Cancel closes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
		
		Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				
				String tkNhanAG = txtTkNhan.getText().toString();
				// Checks run in order: the account text must be longer than one character, any
				// borrowed balance blocks the transfer, the balance must cover the amount, and the
				// amount must not be 0. With no amount selected, getAG is 0, so the balance check
				// passes unless the balance is negative, and the zero-amount message is shown.
				if (tkNhanAG.length() > 1) {
					if (User.getInstance().get_AGVay() > 0)
						User.getSActivity().showShortToast(
								getString(R.string.c3_bank_err1)
										+ " " + LQ.getCoin());
					else if (User.getInstance().get_ag() < getAG())
						User.getSActivity().showShortToast(
								getString(R.string.c3_bank_err2));
					else if (getAG() == 0)
						User.getSActivity().showShortToast(
								getString(R.string.c3_bank_err3));
					else {
						// The request goes through the User singleton, and a titled waiting dialog
						// opens on the host activity.
						User.getInstance().transferAG(tkNhanAG, getAG());
						getBanking().showWaitingDialogWithTitle(
								getString(R.string.c3_bank_titledialog));
					}
				} else
					User.getSActivity().showShortToast(
							getString(R.string.c3_bank_err4));
			}
		});
		return view;
	}

	/**
	 * Assumes the host activity is an SActivity; the cast throws otherwise.
	 */
	private SActivity getBanking(){
		return (SActivity)getActivity();
	}
	private OnCheckedChangeListener listener1 = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId != -1) {
				// The other group is cleared with its listener detached, so the clear does not
				// call back into it, and the listener is attached again right after. The -1 check
				// skips the unchecked events that a clear produces.
				groupRad2.setOnCheckedChangeListener(null);
				groupRad2.clearCheck();
				groupRad2.setOnCheckedChangeListener(listener2);
				checkedRadioButtonId = checkedId;
			}
		}
	};
	
	private OnCheckedChangeListener listener2 = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId != -1) {
				groupRad1.setOnCheckedChangeListener(null);
				groupRad1.clearCheck();
				groupRad1.setOnCheckedChangeListener(listener1);
				checkedRadioButtonId = checkedId;
			}
		}
	};

	/**
	 * Searches the eight buttons for the selected id and returns the amount at the same index. For
	 * example, if radioBtn6 is checked, the match is slot 3 and the result is listAG.get(3); if
	 * nothing matches, the result is 0.
	 */
	private int getAG() {
		for (int i = 0; i < radioBtns.length; i++) {
			if (radioBtns[i].getId() == checkedRadioButtonId)
				return listAG.get(i);
		}
		return 0;
	}
	 /**
     * Loads the transfer amounts, minimum VIP level and fees from the bank config.
     */
   
	public void update(){
		// A new client is created on each call; the response is handled in the callbacks below.
		AsyncHttpClient client = new AsyncHttpClient();
		 client.get(LQ.getLinkBankConfig(), new AsyncHttpResponseHandler() {
			    @Override
			    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			        // The response can arrive after the fragment has left its activity. It is then
			        // dropped, so getString is not called without an activity.
			        if (getActivity() == null) return;
			        String json_result = new String(responseBody);
			        // Cleared first so that repeated update() calls replace the amounts instead of
			        // adding to them.
			        listAG.clear();
			          try {
					JSONObject jsonObject = new JSONObject(json_result);
			        int vip=  jsonObject.getInt("vipmin");
			        // A user below the config's minimum VIP level sees only the notice, with both
			        // containers hidden. Otherwise the form is shown and the notice hidden.
			        if(User.getInstance().get_vip()<vip){
			        	view1.setVisibility(View.GONE);
			    	    view2.setVisibility(View.GONE);
			        	notice.setVisibility(View.VISIBLE);
			        	if(LQ.gameApp ==LQ.Game.c3 || LQ.gameApp ==LQ.Game.fun52 || LQ.gameApp==LQ.Game.c3kh ||
						LQ.gameApp ==LQ.Game.c3lao || LQ.gameApp ==LQ.Game.c3gold){
			        		String err= getString(R.string.c3_bank_err5);
			        		// Every '4' in the string resource is replaced by the required level
			        		// taken from the config.
			        		notice.setText(err.replace("4", vip+""));
			        		if(LQ.gameApp != LQ.Game.c3gold)
			        		notice.setTextColor(Color.WHITE);
			        	}else{
			        		notice.setText("Bạn cần đạt "+vip+" khiên để sử dụng chức năng này!");
			        		notice.setTextColor(0xFF5A0000);
			        	}
			        	
			        	notice.setTextSize(SActivity.TEXTSIZE);
			        	
			        }else{
			        	view1.setVisibility(View.VISIBLE);
			    	    view2.setVisibility(View.VISIBLE);
			        	notice.setVisibility(View.GONE);
			        }
			        JSONArray jarrValue = jsonObject.getJSONArray("value");
			        // At most eight values are used, one per button. Extra config values are
			        // ignored, and each index in listAG matches the button at that index.
			        for (int i = 0; i < jarrValue.length() && i <= 7; i++) {
						listAG.add(jarrValue.getInt(i));
						radioBtns[i].setVisibility(View.VISIBLE);
						radioBtns[i].setText(UtilGame.formatAG(jarrValue.getInt(i)));
						radioBtns[i].setEnabled(true);
					}
			        // Preselecting the first button fires listener1, which sets
			        // checkedRadioButtonId, so OK has an amount right away.
			        radioBtns[0].setChecked(true);
					JSONArray jarrFee = jsonObject.getJSONArray("fee");
					// The fee array is indexed by the user's VIP level; a level-2 user reads
					// fee[2].
					txtphiAG.setText(getString(R.string.c3_chuyentien_txt_phe)+ " "+ LQ.getCoin() +" : " +jarrFee.getInt(User.getInstance().get_vip()) + " %");
					
			          } catch (JSONException e) {
							// A JSON error stops processing at the failing key. Views already
							// changed before that key keep their new state.
							e.printStackTrace();
						}
			    }

			    // On failure nothing changes: the amount buttons stay hidden and getAG keeps
			    // returning 0.
			    @Override
			    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			    }
			});
	}
	
}
