/*
 * Dialog-style activity for setting, changing or removing a six-character lock, whose layout is
 * chosen from User._pass at creation. When _pass is -1, all three fields show and the two buttons
 * send either a change request (T 4, with the old and new key) or a removal request (T 7, with the
 * old key). When _pass is 0, the first field row and the removal button are hidden, and the
 * remaining button sends T 1 with the new key. Each request goes out as an evt "12" JSON service
 * packet through CubeiaClient, and the activity's own handler ignores every message.
 */
package com.selnovel.ui.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogAdvancePassword extends SActivity{
	/**
	 * The listeners read edtp1 as the current key, edtp2 as the new key and edtp3 as its repeat;
	 * the _pass 0 layout uses only edtp2 and edtp3.
	 */
	EditText edtp1,edtp2,edtp3;
	Button btndatkhoa,btnhuykhoa;
	/**
	 * The callback consumes nothing and returns false for every message.
	 */
	Handler handler = new Handler(new Scallback() {
		
		@Override
		public boolean shandleMessage(Message msg) {
			
			return false;
		}
	});
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both window calls come before setContentView, which requestWindowFeature requires; the
		// transparent background lets the layout float like a dialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_advancepassword);
		ImageView close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				finish();

			}
		});
		edtp1 = (EditText) findViewById(R.id.edtp1);
		edtp2 = (EditText) findViewById(R.id.edtp2);
		edtp3 = (EditText) findViewById(R.id.edtp3);
		btndatkhoa = (Button) findViewById(R.id.btndatkhoa);
		btnhuykhoa = (Button) findViewById(R.id.btnhuykhoa);
		LinearLayout p1 = (LinearLayout) findViewById(R.id.p1);
		// Any _pass value other than -1 or 0 leaves both buttons without listeners, so only the
		// close icon does anything.
		if(User._pass == -1){
			p1.setVisibility(View.VISIBLE);
			btndatkhoa.setText("Đổi khóa");
			btndatkhoa.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					String p1 = edtp1.getText().toString();
					String p2 = edtp2.getText().toString();
					String p3 = edtp3.getText().toString();
					// Only lengths are checked: "123456" passes, while "12345" stops here with a
					// toast, and nothing is sent until all three checks pass.
					if(p1.length() != 6){
						showShortToast("Khóa phải có 6 số");
					}else if(p2.length() != 6){
						showShortToast("Khóa phải có 6 số");
					}else if(!p2.equalsIgnoreCase(p3)){
						showShortToast("Khóa lặp lại không đúng");
					}else{
						JSONObject changepass = new JSONObject();
						try {
							changepass.put("evt", "12");
							changepass.put("T", 4);
							changepass.put("P", p1);
							changepass.put("NP", p2);
							// The packet carries evt, T, P and NP, and the dialog stays open after
							// sending.
							CubeiaClient.getInstance().sendServicePacket(changepass.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			// Removal needs only the current key from edtp1; edtp2 and edtp3 are ignored here.
			btnhuykhoa.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					String p1 = edtp1.getText().toString();

					if(p1.length() != 6){
						showShortToast("Khóa phải có 6 số");
					}else{
						JSONObject changepass = new JSONObject();
						try {
							changepass.put("evt", "12");
							changepass.put("T", 7);
							changepass.put("P", p1);
							CubeiaClient.getInstance().sendServicePacket(changepass.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}else if(User._pass == 0){
			// In this layout the new key comes from edtp2 and its repeat from edtp3.
			p1.setVisibility(View.GONE);
			btnhuykhoa.setVisibility(View.GONE);
			btndatkhoa.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {

					// The local names p1 and p2 here hold the text of edtp2 and edtp3, not edtp1.
					String p1 = edtp2.getText().toString();
					String p2 = edtp3.getText().toString();
					if(p1.length() != 6){
						showShortToast("Khóa phải có 6 số");
					}else if(!p1.equalsIgnoreCase(p2)){
						showShortToast("Khóa lặp lại không đúng");
					}else{
						JSONObject changepass = new JSONObject();
						try {
							changepass.put("evt", "12");
							changepass.put("T", 1);
							changepass.put("P", p1);
							CubeiaClient.getInstance().sendServicePacket(changepass.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
		

	}
	/**
	 * Returns the handler whose callback ignores every message.
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}



}
