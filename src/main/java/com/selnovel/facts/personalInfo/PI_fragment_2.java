/*
 * Builds the key (lock) screen inside the personal-info area and sends key requests to the server
 * as JSON service packets. Sizing and fonts are applied once in onCreateView, then the fields and
 * buttons are looked up. User._pass, read once at creation, chooses the mode: -1 shows the
 * current-key row with change and remove actions, and 0 hides it and offers only setting a new
 * key. Each action validates the text fields locally before sending an "evt" "12" packet through
 * CubeiaClient, and reports rule failures with a short toast.
 */
package com.selnovel.facts.personalInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PI_fragment_2 extends SFragment {
	 LinearLayout rootView;
	/**
	 * Text size shared by tagged views and all children, computed in initialize.
	 */
	float size;
	
	EditText edtp1, edtp2, edtp3;
	Button btndatkhoa, btnhuykhoa;
	ListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (LinearLayout)inflater.inflate(R.layout.frag_pi_2, container, false);		
		initialize();
		setFonts(rootView);
		return rootView;
	}
	
	private PersonalInfo getController()
	{
		return (PersonalInfo) getActivity();
	}
	
	private void initialize() {
		// One twenty-second of the screen height, converted to sp; for example a 1920 px tall
		// screen gives about 87.3 px before conversion.
		size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22F);
		
		SActivity.setTextSizeByTag(rootView, "medium_size", size);
		
		// Views tagged "width90" or "width150" get their width set through the helper, with 90 or
		// 150 as the scaled value.
		ArrayList<View> list_w90 = SActivity.getViewsByTag(rootView, "width90");
		for (View view : list_w90) {
			SActivity.setViewWidthByDPy(view, 90);
		}
		
		ArrayList<View> list_w150 = SActivity.getViewsByTag(rootView, "width150");
		for (View view : list_w150) {
			SActivity.setViewWidthByDPy(view, 150);
		}
		
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.btndatkhoa), 100, 30);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.btnhuykhoa), 100, 30);
		SActivity.setAllChildrenTextSize(rootView, size);
		
		edtp1 = (EditText) rootView.findViewById(R.id.edtp1);
		edtp2 = (EditText) rootView.findViewById(R.id.edtp2);
		edtp3 = (EditText) rootView.findViewById(R.id.edtp3);
		
		btndatkhoa = (Button) rootView.findViewById(R.id.btndatkhoa);
		btnhuykhoa = (Button) rootView.findViewById(R.id.btnhuykhoa);
		
		LinearLayout p1 = (LinearLayout) rootView.findViewById(R.id.p1);
		
		// A lock already exists: the current key is required to change or remove it
		if(User._pass == -1){
			
			p1.setVisibility(View.VISIBLE);
			btndatkhoa.setText("Đổi khóa");
			btndatkhoa.setOnClickListener(new OnclickWithSoundListener() {
				@Override
				public void OnClickWithSound(View v) {
					String pass= edtp1.getText().toString();
					String passNew = edtp2.getText().toString();
					String passRe = edtp3.getText().toString();
					// Only the length is checked, not that the characters are digits, so "12345"
					// is rejected but "abcdef" passes.
					if(pass.length() !=6){
						showShortToast("Khóa phải có 6 số");
						return;
					}
					
					if(passNew.length() !=6){
						showShortToast("Khóa phải có 6 số");
						return;
					}
					
					// The comparison ignores case, so entries that differ only in letter case
					// count as matching.
					if(!passNew.equalsIgnoreCase(passRe)){
						showShortToast("Khóa lặp lại không đúng");
						return;
					}
					// The reply is not handled here; a JSONException from put is only printed, and
					// then nothing is sent.
					JSONObject jsObject = new JSONObject();
					try {
						jsObject.put("evt", "12");
						// The change packet carries both the current key in "P" and the new key in
						// "NP".
						jsObject.put("T", 4);
						jsObject.put("P", pass);
						jsObject.put("NP", passNew);
						CubeiaClient.getInstance().sendServicePacket(jsObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			
			btnhuykhoa.setOnClickListener(new OnclickWithSoundListener() {
				@Override
				public void OnClickWithSound(View v) {
					// Removal needs only the current key; the new-key and repeat fields are not
					// read.
					String pass= edtp1.getText().toString();
					if(pass.length() !=6){
						showShortToast("Khóa phải có 6 số");
						return;
					}
					
					JSONObject jsObject = new JSONObject();
					try {
						jsObject.put("evt", "12");
						jsObject.put("T", 7);
						jsObject.put("P", pass);
						CubeiaClient.getInstance().sendServicePacket(jsObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			
		// No lock yet: only the new key and its confirmation are asked for
		}else if(User._pass == 0){
			
			// The current-key row and the remove button are hidden, since there is no existing key
			// to enter or remove.
			p1.setVisibility(View.GONE);
			btnhuykhoa.setVisibility(View.GONE);
			btndatkhoa.setOnClickListener(new OnclickWithSoundListener() {
				@Override
				public void OnClickWithSound(View v) {
					String passNew = edtp2.getText().toString();
					String passRe = edtp3.getText().toString();
					if(passNew.length() !=6){
						showShortToast("Khóa phải có 6 số");
						return;
					}
					
					if(!passNew.equalsIgnoreCase(passRe)){
						showShortToast("Khóa lặp lại không đúng");
						return;
					}
					
					JSONObject jsObject = new JSONObject();
					try {
						jsObject.put("evt", "12");
						jsObject.put("T", 1);
						// When setting a first key, the new key travels under "P" and no "NP"
						// field is sent.
						jsObject.put("P", passNew);
						CubeiaClient.getInstance().sendServicePacket(jsObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			
		}
		
	}
	
	public void showShortToast(String s)
	{
		// Routes the toast through the activity held by User rather than this fragment's own
		// activity.
		User.getSActivity().showShortToast(s);
	}
}
