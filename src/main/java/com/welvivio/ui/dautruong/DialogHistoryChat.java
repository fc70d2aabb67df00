/*
 * Shows a private chat with one other user in a small overlay dialog, replaying that user's lines
 * from User.historyChat and sending new ones through User.chatGame on channel 4. The constructor
 * wires the views, then addItems sets the partner name, the "@name " prefix and the outgoing
 * buffer sb_content, which both send handlers rely on. Each sent message is prefixed with "@name
 * ", capped at 180 characters, suffixed with "#" and the user's own avatar URL, and stored in both
 * the list adapter and User.historyChat. addItem routes incoming lines: a line from the current
 * partner is shown here, and other users' lines go to ChatHeadService.
 */
package com.welvivio.ui.dautruong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.headchat.ChatHeadService;
import com.welvivio.headchat.DiscussArrayAdapter;
import com.welvivio.headchat.OneComment;
import com.welvivio.headchat.Utility;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class DialogHistoryChat extends Dialog {

	public DiscussArrayAdapter adapter;
	View contentView;
	TextView txt_name;
	ImageView close;
	EditText edt_chat;
	Button bt_send;
	ListView list_chat;
	RelativeLayout layout_input;
	/**
	 * Name of the current partner, also written as the author of the lines this dialog sends.
	 */
	String usename;
	/**
	 * Prefix "@" + partner + " ", the value sb_content is reset to after each send or rejection.
	 */
	String edt_name;
	/**
	 * Outgoing text buffer; it stays null until addItems runs.
	 */
	StringBuilder sb_content;

	public DialogHistoryChat(Context context, String name) {
		super(context);
		usename = name;
		contentView = getLayoutInflater().inflate(
				R.layout.dialog_history_chatroom_dautruong, null);
		txt_name = (TextView) contentView.findViewById(R.id.txt_name);
		close = (ImageView) contentView.findViewById(R.id.close);

		edt_chat = (EditText) contentView.findViewById(R.id.edt_chat);
		bt_send = (Button) contentView.findViewById(R.id.bt_send);
		list_chat = (ListView) contentView.findViewById(R.id.list_chat);
		layout_input = (RelativeLayout) contentView
				.findViewById(R.id.layout_input);

		list_chat.setDivider(null);
		// initUI only sizes views, so it can run before the adapter exists; addItems must come
		// after setAdapter because it clears and fills that adapter.
		initUI();
		adapter = new DiscussArrayAdapter(context, R.layout.listitem_discuss);
		adapter.clear();
		list_chat.setAdapter(adapter);
		addItems(name);

		close.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				dismiss();
			}
		});
		edt_chat.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Send on release of the search or enter key
				if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)
						&& ((keyCode == 84) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
					if (!edt_chat.getText().toString().equals("")) {
						try {
							String msg = edt_chat.getText().toString().trim();
							sb_content.append(msg);
							// The limit counts the "@name " prefix but not the avatar suffix added
							// afterwards: for partner "bob" the prefix is 5 characters, so a
							// message of up to 175 characters passes.
							if (sb_content.length() > 180) {
								User.getSActivity().showShortToast(User.getSActivity().getString(R.string.c3_mail_maxlength));
								// On rejection the buffer goes back to the prefix, while the typed
								// text stays in the box for editing.
								sb_content = new StringBuilder(edt_name);
							} else {
								sb_content.append("#" + User.getInstance().avatar_url);
								// Channel 4 is the same value FChatRom uses when it sends "@name "
								// messages.
								User.getInstance().chatGame(
										sb_content.toString(),
										4);
								adapter.add(new OneComment(false, msg, usename, User
										.getInstance().avatar_url));
								// Storing the line in User.historyChat lets addItems replay it the
								// next time this partner's dialog is opened.
								User.historyChat.add(new OneComment(false, msg, usename,
												User.getInstance().avatar_url));
								edt_chat.setText("");
								sb_content = new StringBuilder(edt_name);
								// Selecting the position equal to the count scrolls the list to
								// its newest row.
								list_chat.setSelection(adapter.getCount());
								InputMethodManager inputManager = (InputMethodManager) getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
								inputManager.hideSoftInputFromWindow(edt_chat
										.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
							}
						} catch (NumberFormatException nef) {
						}
					}
				}
				// Returning false also leaves the key event to the EditText's own handling.
				return false;
			}
		});

		bt_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("vao day chua");
				if (!edt_chat.getText().toString().equals("")) {
					try {
						String msg = edt_chat.getText().toString().trim();
						sb_content.append(msg);
						if (sb_content.length() > 180) {
							User.getSActivity().showShortToast(User.getSActivity().getString(R.string.c3_mail_maxlength));
							sb_content = new StringBuilder(edt_name);
						} else {
							sb_content.append("#" + User.getInstance().avatar_url);
							User.getInstance().chatGame(
									sb_content.toString(),
									4);
							adapter.add(new OneComment(false, msg, usename, User
									.getInstance().avatar_url));
							User.historyChat.add(new OneComment(false, msg, usename,
											User.getInstance().avatar_url));
							edt_chat.setText("");
							sb_content = new StringBuilder(edt_name);
							list_chat.setSelection(adapter.getCount());
							
							InputMethodManager inputManager = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(edt_chat
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
					} catch (NumberFormatException nef) {
					}
				}
			}
		});
	}

	/**
	 * Sizes and margins come from SActivity helpers in dpy units, the same units show() uses for
	 * the 300 by 300 window.
	 */
	public void initUI() {
		int marginSpace = 3;
		SActivity.setMarginLeftByRelativeByDpy(txt_name, marginSpace);
		SActivity.setMarginTopByRelativeByDpy(txt_name, marginSpace);

		int btWidth = 25;
		SActivity.setViewSizeByDPy(close, btWidth, btWidth);
		SActivity.setMarginLeftByRelativeByDpy(list_chat, marginSpace);
		SActivity.setMarginRightByRelativeByDpy(list_chat, marginSpace);
		
		SActivity.setMarginLeftByRelativeByDpy(edt_chat, marginSpace);
		SActivity.setMarginRightByRelativeByDpy(bt_send, marginSpace);
		SActivity.setViewSizeByDPy(bt_send, 35, 26);
		SActivity.setViewHeightByDPy(edt_chat, 30);
		SActivity.setViewHeightByDPy(layout_input, 35);
		edt_chat.setTextSize(SActivity.TEXTSIZE - 1);
		edt_chat.setImeOptions(33554432 | 268435456 | EditorInfo.IME_ACTION_SEND);

	}

	/**
	 * Switches the dialog to another partner. It empties the list, updates the title, name and
	 * prefix, and resets the buffer. It then records the partner in User.user_currentchat and
	 * copies in every history entry whose name matches exactly.
	 */
	public void addItems(String name) {
		adapter.countries.clear();
		adapter.notifyDataSetChanged();
		txt_name.setText(name);
		usename = name;
		edt_name = "@" + usename + " ";
		sb_content = new StringBuilder(edt_name);

		User.user_currentchat = name;
		for (int i = 0; i < User.historyChat.size(); i++) {
			if (name.equals(User.historyChat.get(i).name)) {
				adapter.add(User.historyChat.get(i));
			}

		}

		// used to just make the last row appear in the listview
		list_chat.setSelection(adapter.getCount());
	}

	/**
	 * Linear search in User.historyUserChat that returns the first matching index, or 0 when the
	 * name is absent, so a miss looks the same as a match at index 0.
	 */
	public int getPositionSpinner(String name) {
		int pos = 0;
		for (int i = 0; i < User.historyUserChat.size(); i++) {
			if (User.historyUserChat.get(i).equals(name)) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	/**
	 * Window setup happens here rather than in the constructor. requestWindowFeature must come
	 * before setContentView, and all of it must come before super.show().
	 */
	@Override
	public void show() {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The system alert window type lets the dialog appear outside the activity's own window,
		// which Android allows only with the overlay permission.
		getWindow()
				.setType(
						android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		setContentView(contentView);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copies the current attributes so that only width and height change.
		lp.copyFrom(getWindow().getAttributes());
		lp.width = SActivity.dpyToPx(300);
		lp.height = SActivity.dpyToPx(300);
		getWindow().setAttributes(lp);
		super.show();

	}

	/**
	 * Routes one incoming line. A line from the current partner is appended and scrolled to. A
	 * line from any other user starts ChatHeadService with the text, name and avatar URL as extras
	 * and adds that name to User.historyUserChat once. A line under one's own display name is
	 * dropped.
	 */
	public void addItem(OneComment item) {
		if (item.name.equals(usename)) {
			adapter.add(item);
			list_chat.setSelection(adapter.getCount());
		} else {
			if (!item.name.equals(User.getInstance().getDisplayName())) {

				Intent msgIntent = new Intent(User.getSActivity(),
						ChatHeadService.class);
				msgIntent.putExtra(Utility.EXTRA_MSG, item.comment);
				msgIntent.putExtra(Utility.EXTRA_NAME, item.name);
				msgIntent.putExtra(Utility.EXTRA_URl, item.url);
				User.getSActivity().startService(msgIntent);

				if (!User.historyUserChat.contains(item.name)) {

					User.historyUserChat.add(item.name);
				}

			}
		}
	}
}
