/*
 * Feedback form: the player types a message and the send button mails it to the admin address
 * through the User singleton. Text shorter than 10 characters is refused with a toast, and text
 * longer than 400 characters is cut to its first 400 before sending.
 */
package com.welvivio.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class FGopY extends SFragment{

	LinearLayout rootView;
	EditText edtText;

	Button send;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView=(LinearLayout)inflater.inflate(R.layout.f_gopy_dautruong, container, false);

		edtText=(EditText)rootView.findViewById(R.id.edtText);
		send=(Button)rootView.findViewById(R.id.send);

		SActivity.setAllChildrenTextSize(rootView, SActivity.TEXTSIZE);

		SActivity.setViewHeightByDPy(edtText,180);
		SActivity.setViewSizeByDPy(send, 100,38);
		
		

		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String content = edtText.getText().toString();


				// Length counts UTF-16 chars, spaces included; "hello" (5) is refused, while ten
				// spaces pass.
				if(content.length()<10){
					((SActivity)getActivity()).showShortToast("Bạn nhập nội dung quá ngắn.");
				}else{
					// For a 450-char message, substring(0, 400) keeps chars 0 to 399.
					if(content.length()>400){
						content=content.substring(0, 400);
					}
					User.getInstance().sendEmail(LQ.getAdminMail(), content);
				}

			}
		});
		
		setFonts(rootView);
		
		return rootView;
	}
}
