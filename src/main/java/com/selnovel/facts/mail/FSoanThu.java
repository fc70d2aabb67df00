/*
 * Builds a mail-compose screen from a dialog layout: it hides the layout's title, clears two
 * container backgrounds and picks the send button's background. It then wires two send paths, the
 * content field's editor action and the send button. Both read the recipient and content, show a
 * blank-field toast if either is empty, and otherwise pass the recipient and content to
 * User.getInstance().sendEmail. reply pre-fills the recipient and moves focus to the content
 * field, relying on the fields that onCreateView assigns.
 */
package com.selnovel.facts.mail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.gamebai52fun.xocdia.R;

public class FSoanThu extends SFragment {
	View rootView;
	Button btnSendEmail;
	EditText txtToAddress, txtContent;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.dialog_composemail, container, false);
		rootView.findViewById(R.id.layout_title).setVisibility(View.GONE);
		btnSendEmail = (Button) rootView.findViewById(R.id.btnSendEmail);
		// This background stays unless the LQ.gameApp check below matches, in which case it is
		// replaced.
		btnSendEmail.setBackgroundResource(R.drawable.bg_buttin_xoso_datcuoc_52fun);
		((RelativeLayout) rootView.findViewById(R.id.layout_content)).setBackgroundResource(0);
		((LinearLayout) rootView.findViewById(R.id.root)).setBackgroundResource(0);
		txtToAddress = (EditText) rootView.findViewById(R.id.txtToAddress);
		txtContent = (EditText) rootView.findViewById(R.id.txtMessageContent);
		if(LQ.gameApp==LQ.Game.fun52)
			btnSendEmail.setBackgroundResource(R.drawable.bg_button_52fun);
		txtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only editor action id 4 triggers a send. Any other action returns false, so the
				// field keeps its default handling.
				if(actionId==4)
				{
					String content = txtContent.getText().toString();
					String address = txtToAddress.getText().toString();
					if(content.length()<1||address.length()<1)
						User.getSActivity().showShortToast(getString(R.string.c3_mail_warnblankfield));
					else
					{
						User.getInstance().sendEmail(address, content);
					}
					// This is set even when a field is blank, so the action is consumed after the
					// warning toast instead of falling through.
					handled = true;
				}
				return handled;
			}
		});
		btnSendEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = txtContent.getText().toString();
				String address = txtToAddress.getText().toString();
				if(content.length()<1||address.length()<1)
					User.getSActivity().showShortToast(getString(R.string.c3_mail_warnblankfield));
				else
				{
					User.getInstance().sendEmail(address, content);
				}

			}
		});
		setFonts(rootView);
		return rootView;
	}
	
	public void update() {

	}
	/**
	 * Uses fields assigned in onCreateView, so calling it before the view exists throws a
	 * NullPointerException. The recipient text is replaced, not appended to.
	 */
	public void reply(String name)
	{
		txtToAddress.setText(name);
		txtContent.requestFocus();
	}
}
