/*
 * Shows one chat channel as a list with a text box for sending, and takes the channel type from
 * the "type" argument. setChattype asks User.updateMsgChat to fill User.msgListType for that type
 * and puts a fresh ListChatAdapter over it. Sending goes through User.chatGame: text starting with
 * "@name " goes out on channel 4 and keeps the prefix in the box, and type 4 requires that form.
 * Tapping a row prefills "@" plus that sender's name and switches to type 4.
 */
package com.welvivio.ui.dautruong;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

public class FChatRom extends SFragment {
	View view;
	RelativeLayout msgcomposepanel;
	Button btnSendChat;
	ListView list_chat;
	TextView tvchattype;
	EditText edtChat;
	/**
	 * Current channel; setChattype has labels only for 1, 2 and 4.
	 */
	int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = (View) inflater.inflate(R.layout.f_chatroom, container, false);
		list_chat = (ListView) view.findViewById(R.id.list_chat);
		msgcomposepanel = (RelativeLayout) view
				.findViewById(R.id.msgcomposepanel);
		tvchattype = (TextView) view.findViewById(R.id.tvchattype);
		edtChat = (EditText) view.findViewById(R.id.edtChat);
		btnSendChat = (Button) view.findViewById(R.id.btnSendChat);
		SActivity.setViewHeightByDPy(msgcomposepanel, 40);

		SActivity.setViewWidthByDPx(btnSendChat, 80);
		SActivity.setViewWidthByDPx(tvchattype, 80);
		btnSendChat.setTextSize(SActivity.TEXTSIZE + 3f);
		btnSendChat.setTypeface(SActivity.typeface1);
		// Bundle.getInt gives 0 when the key is missing, and setChattype then leaves the label
		// text as laid out.
		type = getArguments().getInt("type");

		setChattype(type);
		btnSendChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					String msg = edtChat.getText().toString().trim();
					// Unlike the dialog, the 180-character limit here counts only the trimmed
					// text.
					if (msg.length() > 180) {
						getAc().showShortToast(User.getSActivity().getString(R.string.c3_mail_maxlength));
					} else {
						InputMethodManager imm = (InputMethodManager) getAc().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edtChat
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

						// In type 4 a message needs an "@", a space and a name between them: "@
						// hi" has its space at index 1 and is refused with the syntax hint.
						if (type == 4
								&& (!msg.contains("@") || !msg.contains(" ") || msg.indexOf(' ') == 1)) {
							String str = getString(R.string.c3_mail_pm_syntax);
							getAc().showShortToast(str);
						} else if (msg.indexOf("@") == 0 && msg.indexOf(' ') > 1) {
							User.getInstance().chatGame(msg,
									4);
							msg = msg.substring(0, msg.indexOf(' ') + 1);
							edtChat.setText(msg);
						} else {
							// Any other text goes to the current channel, and the box is cleared.
							User.getInstance().chatGame(msg, type);
							edtChat.setText("");
						}

					}

				} catch (NumberFormatException nef) {
				}

			}
		});

		edtChat.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Send on release of the search or enter key
				if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)
						&& ((keyCode == 84) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
					// The key path mirrors the button, but it skips empty text and hides the
					// keyboard only when a message is actually sent.
					if (!edtChat.getText().toString().equals("")) {
						try {
							String msg = edtChat.getText().toString().trim();
							if (msg.length() > 180) {
								getAc().showShortToast(User.getSActivity().getString(R.string.c3_mail_maxlength));
							} else {
								
								if (type == 4
										&& (!msg.contains("@") || !msg.contains(" ") || msg.indexOf(' ') == 1)) {
									String str = getString(R.string.c3_mail_pm_syntax);
									getAc().showShortToast(str);
								} else {
									
									if (msg.indexOf("@") == 0
											&& msg.indexOf(' ') > 1) {
										User.getInstance().chatGame(msg,
												4);
										msg = msg.substring(0,
												msg.indexOf(' ') + 1);
										edtChat.setText(msg);
									} else {
										User.getInstance().chatGame(
												msg, type);
										edtChat.setText("");
									}
									InputMethodManager imm = (InputMethodManager) getAc()
											.getSystemService(
													Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											edtChat.getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);

								}
							}
						} catch (NumberFormatException nef) {
						}
					}
				}
				// Returning false keeps the key event flowing to the EditText's own handling.
				return false;
			}
		});
		return view;
	}

	public SpecialFragmentActivity getAc() {
		return (SpecialFragmentActivity) getActivity();
	}

	/**
	 * Updates the label, then reloads the shared list for the type and rebinds it. A type other
	 * than 1, 2 or 4 keeps the previous label but still reloads.
	 */
	public void setChattype(int type) {
		this.type = type;
		if (this.type == 1) {
			tvchattype.setText("Thế giới");

		} else if (this.type == 2) {
			tvchattype.setText("Game");

		} else if (this.type == 4) {
			tvchattype.setText("Chat riêng");
		}
		User.updateMsgChat(type);
		appendChatContent(User.msgListType);
	}

	/**
	 * Builds a new adapter on every call and attaches it, so the list shows exactly the list
	 * object passed in.
	 */
	public void appendChatContent(List<User.MsgChat> msgListType) {

		ListChatAdapter adapter = new ListChatAdapter(getActivity(), msgListType);
		adapter.notifyDataSetChanged();
		list_chat.setAdapter(adapter);

	}

	/**
	 * Binds each User.MsgChat to a row inflated from chat_item_dautruong and reuses rows through
	 * ViewHolder tags.
	 */
	public class ListChatAdapter extends BaseAdapter {
		Context ctx;
		LayoutInflater inflater;
		List<User.MsgChat> msgListType = new ArrayList<User.MsgChat>();

		public ListChatAdapter(Context activity, List<User.MsgChat> msgList) {
			this.ctx = activity;
			this.msgListType = msgList;
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return msgListType.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public class ViewHolder {

			TextView msg;

			LinearLayout root;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;

			ViewHolder holder;
			// A new row is inflated only when none is recycled. Its views are cached in a
			// ViewHolder stored as the tag, so later binds skip findViewById.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.chat_item_dautruong, null);

				holder = new ViewHolder();
				holder.msg = (TextView) vi.findViewById(R.id.msg);

				holder.root = (LinearLayout) vi.findViewById(R.id.root);

				vi.setTag(holder);

			} else

				holder = (ViewHolder) vi.getTag();
			String msg;
			// Name and text are HTML-escaped before being wrapped in font tags, so markup typed by
			// users shows as plain text. With vip 2, name "bob" and text "a<b", the row reads
			// "V2-[bob] :a<b". A vip of -1 or lower drops the "V2-" part.
			if (msgListType.get(position).vip > -1) {
				msg = "<br><font color='#ba202d'>V" + msgListType.get(position).vip
						+ "-[</font><font color='#241e21'>"
						+ TextUtils.htmlEncode(String.valueOf(msgListType.get(position).name))
						+ "</font><font color='#ba202d'>] :"
						+ TextUtils.htmlEncode(String.valueOf(msgListType.get(position).msg)) + "</font>";
			} else {
				msg = "<br><font color='#ba202d'>[</font><font color='#241e21'>"
						+ TextUtils.htmlEncode(String.valueOf(msgListType.get(position).name))
						+ "</font><font color='#ba202d'>]: "
						+ TextUtils.htmlEncode(String.valueOf(msgListType.get(position).msg)) + "</font>";
			}

			holder.msg.setText(Html.fromHtml(msg));

			// The listener is reset on every bind so that it uses this position. A tap fills in
			// "@name " with the cursor at the end and switches to type 4, which reloads the list.
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					edtChat.setText("@"
							+ msgListType.get(position).name + " ");
					int pos = edtChat.getText().length();
					edtChat.setSelection(pos);
					setChattype(4);
				}
			});
			return vi;
		}
	}
}
