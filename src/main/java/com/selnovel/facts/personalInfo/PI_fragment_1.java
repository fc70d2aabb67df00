/*
 * Personal-info screen with a profile form and a rename box. onCreateView inflates the layout, and
 * initialize sizes the views and wires the listeners. The rename box is shown only when the login
 * name equals the display name. The confirm button packs gender, text fields and the date into a
 * "pf" JSON packet for CubeiaClient. The date comes from DatePickerFragment, which writes `day`,
 * `month` and `year` here. A rename is checked locally, sent as "NRULQ", and kept in `nametemp`
 * until setNameResult applies it.
 */
package com.selnovel.facts.personalInfo;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PI_fragment_1 extends SFragment {

	LinearLayout rootView;
	Button btnSubmit;
	EditText edtName;
	String nametemp;
	float size;
	TextView txtStatus;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_pi_1, container, false);
		initialize();
		// The comparison ignores case.
		if(User.getInstance().getLoginname().equalsIgnoreCase(User.getInstance().getUserName())) {
			rootView.findViewById(R.id.rename_div).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.rename_div).setVisibility(View.GONE);
		}
		setFonts(rootView);
		return rootView;
	}
	
	/**
	 * Casts the host activity; a host that is not a PersonalInfo throws ClassCastException.
	 */
	private PersonalInfo getController() {
		return (PersonalInfo) getActivity();
	}
	
	TextView edtDate;
	EditText edtp1;
	EditText edtp2;
	EditText edtp3;
	EditText edtp5;
	EditText edtp6;
	RadioButton	rbnam;
	RadioButton	rbnu;
	/**
	 * Written by DatePickerFragment.onDateSet, with month already 1-based. They stay 0 until a
	 * date is picked, which sends "00/00/00".
	 */
	int day, month, year;
	private void initialize() {
		// Same base size as elsewhere: one 22nd of the screen height in pixels, converted to sp.
		size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22f);
		SActivity.setTextSizeByTag(rootView, "medium_size", size);
		// Views tagged "width110" or "width180" get that width in dpy and, further down, the base
		// text size.
		ArrayList<View> list_w110 = SActivity.getViewsByTag(rootView, "width110");
		for(View view : list_w110) {
			SActivity.setViewWidthByDPy(view, 110);
		}
		
		ArrayList<View> list_w180 = SActivity.getViewsByTag(rootView, "width180");
		for(View view : list_w180) {
			SActivity.setViewWidthByDPy(view, 180);
		}
		
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.btnRename), 100, 30);
		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.btnxacnhan), 100, 30);
		SActivity.setViewWidthByDPy(rootView.findViewById(R.id.tvguide), 290);
		
		SActivity.setTextSizeByTag(rootView, "width110", size);
		SActivity.setTextSizeByTag(rootView, "width180", size);
		
		((TextView)rootView.findViewById(R.id.btnRename)).setTextSize(size);
		((TextView)rootView.findViewById(R.id.btnxacnhan)).setTextSize(size);

		((TextView)rootView.findViewById(R.id.tvguide)).setTextSize(size - 3);
		
		edtDate = (TextView) rootView.findViewById(R.id.edtDate);
		
		edtDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Handing over this fragment lets the picker write day, month and year straight
				// into its fields.
				DialogFragment newFragment = new DatePickerFragment(edtDate, PI_fragment_1.this);
			    newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
			}
		});
		edtp1 = (EditText) rootView.findViewById(R.id.edtp1);
		edtp2 = (EditText) rootView.findViewById(R.id.edtp2);
		edtp3 = (EditText) rootView.findViewById(R.id.edtp3);
		edtp5 = (EditText) rootView.findViewById(R.id.edtp5);
		edtp6 = (EditText) rootView.findViewById(R.id.edtp6);
		rbnam = (RadioButton) rootView.findViewById(R.id.rbnam);
		rbnu = (RadioButton) rootView.findViewById(R.id.rbnu);
		Button btnxacnhan = (Button) rootView.findViewById(R.id.btnxacnhan);
		btnxacnhan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JSONObject data = new JSONObject();
		        try {
					data.put("evt", "pf");
					// Gender is 1 when rbnam is checked and 0 when rbnu is checked; with neither
					// checked a toast is shown and nothing is sent.
					if(rbnam.isChecked()) {
						data.put("G", 1);					
					} else {
						if(rbnu.isChecked()) {
							data.put("G", 0);
						} else {
							User.getSActivity().showShortToast("Bạn phải chọn giới tính");
							return;
						}
					}
					
					data.put("N", edtp1.getText().toString());
					data.put("Id", edtp2.getText().toString());
					data.put("M", edtp3.getText().toString());
					// Key "J" is always sent empty.
					data.put("J", "");
					data.put("A", edtp5.getText().toString());
					data.put("E", edtp6.getText().toString());
					// Date is month/day/year, each padded to two digits; for example 5 March 1990
					// gives "03/05/1990".
					String m = toMString(month) + "/" + toMString(day) + "/" + toMString(year);
					System.out.println("date: " + m);
					data.put("D", m);
					
					CubeiaClient.getInstance().sendServicePacket(data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		});
		edtName = (EditText) rootView.findViewById(R.id.name);
		edtName.setImeActionLabel(getString(R.string.dialog_ok), EditorInfo.IME_ACTION_GO);
		edtName.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on key-up makes one Enter press run checkName once; returning false
				// leaves the event to normal handling.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
					String name = ((EditText) v).getText().toString();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					checkName(name);
					}
				return false;
			}
		});
		btnSubmit = (Button) rootView.findViewById(R.id.btnRename);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = edtName.getEditableText().toString();
				checkName(name);
			}
		});
		
		txtStatus = (TextView) rootView.findViewById(R.id.txtStatus);
		txtStatus.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * An empty string from the validator means the name passed. Only then is the name sent and
	 * kept in `nametemp` for setNameResult; otherwise the error text is shown.
	 */
	void checkName(String name) {
      String returnString = CheckValidUsernameLQ(name);
      if (returnString.length() == 0) // valid name
      {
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
      }
      else
      {
        txtStatus.setText(returnString);
        txtStatus.setVisibility(View.VISIBLE);
      }
	}
	
	/**
	 * Returns "" when the name passes, or a message naming the first rule it breaks. The rules
	 * are: at most 25 characters, at least 6 once trimmed, only a-z, 0-9, '_' and '.', no '_' or
	 * '.' at either end, and no "__", "_.", "._" or "..". A null input throws inside the try, and
	 * the catch returns the default invalid-character message.
	 */
	private String CheckValidUsernameLQ(String strInput)
    {
        String s = "Tên chứa ký tự không hợp lệ";
        try
        {
            char [] arrayValid = { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm' ,'0', '1' ,'2', '3', '4', '5', '6', '7', '8', '9','_','.'};
            if (strInput.length() > 25)
            {
                s = "Tên dài hơn 25 ký tự";
                return s;
            }
            // Only this length check uses the trimmed text; a name padded with spaces still fails
            // later, because a space is not in arrayValid.
            if (strInput.trim().length() < 6) // length ignoring surrounding spaces
            {
                s = "Tên ngắn hơn 6 ký tự";
                return s;
            }
            s = "Tên chứa ký tự không hợp lệ";

            // Lowercasing lets capitals pass the check, but checkName sends the name with its
            // original case.
            char[] chars = strInput.toLowerCase().toCharArray();
            if (chars[0] == '_' || chars[0] == '.')
            {
                s = "Ký tự đầu tiên phải là chữ cái hoặc số";
                return s;
            }
            if (chars[chars.length-1] == '_' || chars[chars.length - 1] == '.')
            {
                s = "Ký tự cuối cùng phải là chữ cái hoặc số";
                return s;
            }
            // The loop stops before the last character so that chars[x+1] stays in bounds; the
            // last character is checked separately below. For example "ab__cd" stops at x=2, where
            // '_' is followed by '_'.
            for (int x = 0; x < chars.length-1; x++)
            {
                boolean t = false;
                for (int i = 0; i < arrayValid.length; i++)
                {
                    if (arrayValid[i] == chars[x])
                    {
                        t = true;
                        break;
                    }
                }
                if (!t)
                {
                    s = "Tên chứa ký tự không hợp lệ";
                    return s;
                }
                if (chars[x] == '_' && (chars[x + 1] == '_' || chars[x + 1] == '.'))
                {
                    s = "Tên chứa chuỗi \"__\" hoặc \"_.\"";
                    return s;
                }
                if (chars[x] == '.' && (chars[x + 1] == '_' || chars[x + 1] == '.'))
                {
                    s = "Tên chứa chuỗi \"._\" hoặc \"..\"";
                    return s;
                }
            }
            boolean t2 = false;
            for (int i = 0; i < arrayValid.length; i++)
            {
                if (arrayValid[i] == chars[chars.length - 1])
                {
                    t2 = true;
                    break;
                }
            }
            if (!t2)
            {
                return "Tên chứa ký tự không hợp lệ";
            }
            return "";
        }
        catch (Exception e)
        {
        }
        return s;
    }
	
	/**
	 * Results 1 and 0 both store `nametemp` as the user name and show a toast; any other value
	 * changes nothing.
	 */
	public void setNameResult(int result) {
		if(result == 1) {
			User.getInstance().setUserName(nametemp);
			User.getSActivity().showShortToast("Đổi tên thành công");
		}
		else if(result == 0) {
			User.getInstance().setUserName(nametemp);
			User.getSActivity().showShortToast("Đổi tên thành công");
		}
	}
	
	/**
	 * Pads to two digits: 7 becomes "07", while 12 and 1990 are unchanged.
	 */
	private String toMString(int v) {
		String r = String.valueOf(v);
		if(r.length() > 1)
			;
		else if(r.length() == 1) 
			r = "0" + r;
		else if(r.length() == 0)
			r = "00";
		else 
			r = "";
		
		return r;
	}
}
