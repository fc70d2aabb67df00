/*
 * Chat room screen: it shows chat messages filtered by chat type and sends new messages through
 * User, with the layout and styling picked by LQ.gameApp. onCreate inflates the game-specific
 * layout and builds four tab buttons. It then calls initUI to size everything and wires the send
 * button, the Enter key, the tabs and the close button. Tab clicks go through selectView, which
 * highlights the tab, and setChattype, which updates the type fields and rebuilds the ListView
 * through appendChatContent and ListChatAdapter. Tapping a message row prefills a private reply
 * and switches sending to type 4.
 */
package com.welvivio.ui.dautruong;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.welvivio.headchat.OneComment;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

public class ChatRomDT extends SActivity {
	/**
	 * The callback reports every message as unhandled by returning false, and getHandler hands
	 * this instance to the SActivity base.
	 */
	Handler handler = new Handler(new Scallback() {

		@Override
		public boolean shandleMessage(Message msg) {
			return false;
		}

	});

	@Override
	public Handler getHandler() {

		return handler;
	}

	ImageView close;
	LinearLayout layout_button;
	RelativeLayout re_title;
	ListView list_chat;
	RelativeLayout msgcomposepanel;
	TextView tvchattype;
	EditText edtChat;
	Button btnSendChat;
	/**
	 * The tabs are created in code rather than inflated. Their index maps to a chat type in the
	 * tab listeners: 0 is all (0), 1 is game (2), 2 is world (1) and 3 is private (4).
	 */
	Button[] tabs = new Button[4];
	/**
	 * Type used for sending and for the private-message syntax check. It starts at 2, so until
	 * another typed tab is picked, messages go out as game chat.
	 */
	int type = 2;
	public int chattypesend;
	/**
	 * chattyperead decides which messages are listed. chattypesend follows type, except on the All
	 * tab, where only chattyperead changes.
	 */
	public int chattyperead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view ids looked up below must exist in whichever of these layouts is set.
		if (LQ.gameApp == LQ.Game.dautruong) {
			setContentView(R.layout.chatroom_dautruong);
		}else if(LQ.gameApp==LQ.Game.c3||LQ.gameApp==LQ.Game.c3lao||LQ.gameApp==LQ.Game.c3kh){
			setContentView(R.layout.chatroom_3c);
		}
		else if(LQ.gameApp==LQ.Game.c3gold){
			setContentView(R.layout.c3gold_chatroom);
		}
		close = (ImageView) findViewById(R.id.close);
		layout_button = (LinearLayout) findViewById(R.id.layout_button);
		re_title = (RelativeLayout) findViewById(R.id.re_title);
		list_chat = (ListView) findViewById(R.id.list_chat);
		msgcomposepanel = (RelativeLayout) findViewById(R.id.msgcomposepanel);
		tvchattype = (TextView) findViewById(R.id.tvchattype);
		edtChat = (EditText) findViewById(R.id.edtChat);
		btnSendChat = (Button) findViewById(R.id.btnSendChat);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = new Button(this);
		}
		tabs[0].setText(getString(R.string.chatroom_all));
		tabs[1].setText(getString(R.string.chatroom_game));
		tabs[2].setText(getString(R.string.chatroom_world));
		tabs[3].setText(getString(R.string.chatroom_private));
		// Adding the tabs to the LinearLayout gives each one LinearLayout.LayoutParams, which
		// initUI casts and edits, so this must run before initUI.
		for (Button tab : tabs)
			layout_button.addView(tab);
		chattyperead = 2;
		chattypesend = 2;

		initUI();
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChatRomDT.this.finish();
			}
		});
		btnSendChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Trimmed text longer than 180 characters is refused with a toast and nothing
					// is sent.
					String chat = edtChat.getText().toString().trim();
					if (chat.length() > 180) {
						ChatRomDT.this.showShortToast(getString(
								R.string.c3_mail_maxlength));
					} else {
						InputMethodManager imm = (InputMethodManager) getApplicationContext()
								.getSystemService(
										Context.INPUT_METHOD_SERVICE);
						// On this path the keyboard is hidden before the syntax check, while the
						// key listener hides it only after a send. The flag value 2 is
						// InputMethodManager.HIDE_NOT_ALWAYS.
						imm.hideSoftInputFromWindow(edtChat.getWindowToken(), 2);
						// private chat needs "@name message"
						if (type == 4 && (!chat.contains("@") || !chat.contains(" ")
								|| chat.indexOf(" ") == 1)) {
							ChatRomDT.this.showShortToast(getString(
									R.string.c3_mail_pm_syntax));
						} else {
							// Text that starts with "@name " is sent as private (type 4) whatever
							// tab is active. For "@bob hello", pos is 4 and content is " hello"
							// with its leading space. The box keeps "@bob " for the next message,
							// and the history entry gets the name "bob".
							if (chat.indexOf("@") == 0
							&& chat.indexOf(" ") > 1) {
							User.getInstance().chatGame(chat, 4);
							int pos = chat.indexOf(" ");
							String content = chat.substring(pos);
							chat = chat.substring(0, pos+1);
							edtChat.setText(chat);
							
							User.historyChat.add(new OneComment(false, content,
							chat.substring(1).trim(),User.getInstance().avatar_url));
							} else {
								// Everything else goes out with the current type and the box is
								// cleared. For example, "hi @bob x" in private mode passes the
								// check above but doesn't start with '@', so it is sent whole as
								// type 4.
								User.getInstance().chatGame(chat, type);
								edtChat.setText("");
							}
						}
						
					}
				} catch (NumberFormatException e) {
					
				}

			}
		});
		edtChat.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the release of Enter or Search triggers a send. A box that is empty before
				// trimming returns early.
				if (event != null
						&& (event.getAction() == KeyEvent.ACTION_UP)
						&& (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
					if (edtChat.getText().toString().equals("")) {
						return false;
					}
					try {
						String chat = edtChat.getText().toString().trim();
						if (chat.length() > 180) {
							ChatRomDT.this.showShortToast(getString(
									R.string.c3_mail_maxlength));
						} else {
							// Same length, syntax and "@name " rules as the send button, so
							// changes to one path should be mirrored in the other.
							if (type == 4 && (!chat.contains("@") || !chat.contains(" ")
									|| chat.indexOf(" ") == 1)) {
								ChatRomDT.this.showShortToast(getString(
										R.string.c3_mail_pm_syntax));
							} else {
								if (chat.indexOf("@") == 0
								&& chat.indexOf(" ") > 1) {
								User.getInstance().chatGame(chat, 4);
								int pos = chat.indexOf(" ");
								String content = chat.substring(pos);
								chat = chat.substring(0, pos+1);
								edtChat.setText(chat);
								User.historyChat.add(new OneComment(false,
								content, chat.substring(1).trim(),User.getInstance().avatar_url));
								} else {
									User.getInstance().chatGame(chat, type);
									edtChat.setText("");
								}
								InputMethodManager imm = (InputMethodManager) getApplicationContext()
										.getSystemService(
												Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										edtChat.getWindowToken(), 2);
								}
							}
							
						}
					
					 catch (NumberFormatException e) {
						
					}
				}

				// Always false, so the key event is never consumed and the default key handling
				// still runs.
				return false;
			}
		});
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Highlight first, then translate the tab index into its chat type.
					selectView(index);
					if(index==0){
						setChattype(0);//all
					}
					if(index==1){
						setChattype(2);//game
					}
					if(index==2){
						setChattype(1);//world
					}
					if(index==3){
						setChattype(4);//private
					}
				}
			});
		}
		// The screen opens on the All tab. Because setChattype(0) leaves type at 2, anything sent
		// from All goes out as game chat.
		selectView(0);
		setChattype(0);
	}

	/**
	 * Sizes and styles follow the same game check as onCreate. It must run after the tabs are in
	 * layout_button, because it casts their layout params.
	 */
	public void initUI() {
		if (LQ.gameApp == LQ.Game.dautruong) {
			int TABSIZE = 80;
			for (Button tab : tabs) {
				tab.setTextColor(0xfff2c763);
				tab.setTypeface(typeface1);
				tab.setTextSize(TEXTSIZE + 5);
				tab.setGravity(Gravity.CENTER);
				tab.setPadding(1, 0, 1, dpyToPx(3));
				((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin = dpyToPx(1);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).rightMargin = dpyToPx(1);
				setViewWidthByDPx(tab, TABSIZE);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
			}
			setViewHeightByDPy(layout_button, 45);
			layout_button.setPadding(dpyToPx(11), dpyToPx(8), dpyToPx(11),
					dpyToPx(13));
			setViewSizeByDPy(R.id.close, 32, 32);
			((RelativeLayout.LayoutParams) re_title.getLayoutParams()).topMargin = dpyToPx(15);
			((RelativeLayout.LayoutParams) list_chat.getLayoutParams()).leftMargin = dpyToPx(15);
			((RelativeLayout.LayoutParams) list_chat.getLayoutParams()).rightMargin = dpyToPx(15);

			((RelativeLayout.LayoutParams) msgcomposepanel.getLayoutParams()).bottomMargin = dpyToPx(10);
			((RelativeLayout.LayoutParams) msgcomposepanel.getLayoutParams()).leftMargin = dpyToPx(15);
			((RelativeLayout.LayoutParams) msgcomposepanel.getLayoutParams()).rightMargin = dpyToPx(15);
			setViewHeightByDPy(msgcomposepanel, 40);
			setViewWidthByDPx(btnSendChat, 80);
			setViewTextSize(btnSendChat, TEXTSIZE + 3);
			btnSendChat.setTypeface(typeface1);
			setViewWidthByDPx(tvchattype, 80);

		}else if(LQ.gameApp==LQ.Game.c3||LQ.gameApp==LQ.Game.c3lao||LQ.gameApp==LQ.Game.c3kh){
			// With the four tabs built in onCreate, TABSIZE stays at 100. The 80 and 70 widths
			// apply only to five or more tabs.
			int TABSIZE =100;
			if(tabs.length==5){
				TABSIZE=80;
			}
			if(tabs.length>5){
				TABSIZE=70;
			}
			for (Button tab : tabs) {
				tab.setTextColor(0xffffffff);
				tab.setTextSize(TEXTSIZE);
				tab.setGravity(Gravity.CENTER);
				tab.setPadding(1, 0, 1, 0);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin = dpyToPx(1);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).rightMargin = dpyToPx(1);
				setViewWidthByDPx(tab, TABSIZE);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
			}
			setViewHeightByDPy(layout_button, 37);
			layout_button.setPadding(0, dpyToPx(7), 0, 0);
			((TextView)findViewById(R.id.txt_title)).setText(getString(R.string.c3_game_chatroom));
			setViewSizeByDPy(close, 50, 42);
			setViewTextSize(findViewById(R.id.txt_title), TEXTSIZE+1);
			setViewHeightByDPy(re_title, 35);
			((RelativeLayout.LayoutParams) re_title.getLayoutParams()).topMargin = dpyToPx(5);
			((RelativeLayout.LayoutParams) list_chat.getLayoutParams()).leftMargin = dpyToPx(5);
			((RelativeLayout.LayoutParams) list_chat.getLayoutParams()).rightMargin = dpyToPx(5);

			((RelativeLayout.LayoutParams) msgcomposepanel.getLayoutParams()).bottomMargin = dpyToPx(1);
			((RelativeLayout.LayoutParams) msgcomposepanel.getLayoutParams()).leftMargin = dpyToPx(5);
			((RelativeLayout.LayoutParams) msgcomposepanel.getLayoutParams()).rightMargin = dpyToPx(5);
			setViewHeightByDPy(msgcomposepanel, 40);
			setViewWidthByDPx(btnSendChat, 80);
			setViewTextSize(btnSendChat, TEXTSIZE + 3);
			btnSendChat.setBackgroundResource(R.drawable.waitting_room_bg_quick_join);
			btnSendChat.setTextColor(0xff000000);
			setViewWidthByDPx(tvchattype, 80);
		}
		else if(LQ.gameApp==LQ.Game.c3gold){
			// Same tab sizing rule as the c3 branch, with different sizes for the title, close
			// button and top bar.
			int TABSIZE =100;
			if(tabs.length==5){
				TABSIZE=80;
			}
			if(tabs.length>5){
				TABSIZE=70;
			}
			for (Button tab : tabs) {
				tab.setTextColor(0xffffffff);
				tab.setTextSize(TEXTSIZE);
				tab.setGravity(Gravity.CENTER);
				tab.setPadding(1, 0, 1, 0);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin = dpyToPx(1);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).rightMargin = dpyToPx(1);
				setViewWidthByDPx(tab, TABSIZE);
				((LinearLayout.LayoutParams) tab.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
			}
			setViewHeightByDPy(layout_button, 35);
			layout_button.setPadding(0, dpyToPx(7), 0, 0);
			((TextView)findViewById(R.id.txt_title)).setText(getString(R.string.c3_game_chatroom));
			setViewSizeByDPy(close, 36, 28);
			setViewSizeByDPy(findViewById(R.id.txt_title), 103, 28);
			setViewTextSize(findViewById(R.id.txt_title), TEXTSIZE+1);
			setViewSizeByDPy(re_title, 150, 35);
			setViewHeightByDPy(findViewById(R.id.layout_top_1), 45);
			((RelativeLayout.LayoutParams) re_title.getLayoutParams()).topMargin = dpyToPx(3);
			((RelativeLayout.LayoutParams) re_title.getLayoutParams()).leftMargin = dpyToPx(2);
			((RelativeLayout.LayoutParams) list_chat.getLayoutParams()).leftMargin = dpyToPx(5);
			((RelativeLayout.LayoutParams) list_chat.getLayoutParams()).rightMargin = dpyToPx(5);

			((RelativeLayout.LayoutParams) msgcomposepanel.getLayoutParams()).bottomMargin = dpyToPx(1);
			((RelativeLayout.LayoutParams) msgcomposepanel.getLayoutParams()).leftMargin = dpyToPx(5);
			((RelativeLayout.LayoutParams) msgcomposepanel.getLayoutParams()).rightMargin = dpyToPx(5);
			setViewHeightByDPy(msgcomposepanel, 40);
			setViewWidthByDPx(btnSendChat, 80);
			setViewTextSize(btnSendChat, TEXTSIZE + 3);
			setViewWidthByDPx(tvchattype, 80);
		}
	}

	/**
	 * Every tab is reset to the unselected style before tabs[value] is marked, so value must be 0
	 * to 3 or the array access throws.
	 */
	public void selectView(int value) {
		if (LQ.gameApp == LQ.Game.dautruong) {
			for (Button b : tabs)
				b.setBackgroundResource(R.drawable.bg_bt_mail1);
			tabs[value].setBackgroundResource(R.drawable.bg_bt_mail2);
		}
		else if(LQ.gameApp==LQ.Game.c3||LQ.gameApp==LQ.Game.c3kh||LQ.gameApp==LQ.Game.c3lao){
			for (Button b : tabs){
				b.setTextColor(0xffffffff);
				b.setBackgroundResource(R.drawable.btn_3c);
			}
			tabs[value].setTextColor(0xff333333);
			tabs[value].setBackgroundResource(R.drawable.btnchon_3c);
		}else if(LQ.gameApp==LQ.Game.c3gold){
			for (Button b : tabs){
				b.setBackgroundResource(R.drawable.c3gold_bg_button_two);
				b.setTextColor(Color.parseColor("#ffffff"));
			}
			tabs[value].setBackgroundResource(R.drawable.c3gold_bg_button_one);
			tabs[value].setTextColor(Color.parseColor("#3d260c"));
		}
	}

	/**
	 * Value 0 changes only the read type. Values 1, 2 and 4 set the label, type, send type and
	 * read type together. Any other value changes no field but still reloads the list.
	 */
	public void setChattype(int value) {
		if (value == 0) {
			chattyperead = value;
		} else if (value == 1) {
			tvchattype.setText(getString(R.string.chatroom_world));
			type = value;
			chattypesend = value;
			chattyperead = value;
		} else if (value == 2) {
			tvchattype.setText(getString(R.string.chatroom_game));
			type = value;
			chattypesend = value;
			chattyperead = value;
		} else if (value == 4) {
			tvchattype.setText(getString(R.string.chatroom_private));
			type = value;
			chattypesend = value;
			chattyperead = value;
		}
		// User is asked to update for the read type, then the list is rebuilt from the shared
		// User.msgListType.
		User.updateMsgChat(chattyperead);
		appendChatContent(User.msgListType);
	}

	public void appendChatContent(List<User.MsgChat> arr) {
		// A new adapter is made on every call and holds the passed list reference directly, so it
		// shows whatever User.msgListType contains when rows are drawn.
		ListChatAdapter uadt = new ListChatAdapter(this.getApplicationContext(),
				arr);
		uadt.notifyDataSetChanged();
		list_chat.setAdapter(uadt);

	}

	public class ListChatAdapter extends BaseAdapter {
		public class ViewHolder {
			TextView msg;
			LinearLayout root;
		}

		Context ctx;
		LayoutInflater inflater;
		ViewHolder holder;
		/**
		 * This initial empty list is always replaced by the constructor argument.
		 */
		List<User.MsgChat> msgListType = new ArrayList<User.MsgChat>();

		public ListChatAdapter(Context ctx, List<User.MsgChat> lsmsgListType) {
			this.ctx = ctx;
			this.msgListType = lsmsgListType;
			inflater = (LayoutInflater) this.ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return msgListType.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return null and 0. Rows are read straight from msgListType by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			// Each row view is inflated once and later reused via its ViewHolder tag. The shared
			// holder field only holds the row being bound at the moment.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.chat_item_dautruong, null);
				holder = new ViewHolder();
				holder.msg = (TextView) vi.findViewById(R.id.msg);
				holder.root = (LinearLayout) vi.findViewById(R.id.root);
				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();

			String msg = "";
			// A vip above -1 adds a "V<vip>-" prefix. For vip 3, name bob and msg hi, the row
			// reads "V3-[bob] :hi", and without vip it reads "[bob]: hi". Dautruong uses red and
			// dark colours, the other games white and yellow.
			if (msgListType.get(position).vip > -1) {
				if (LQ.gameApp == LQ.Game.dautruong) {
					msg = "<br>" + "<font color='#ba202d'>"
							+ "V"
							+ msgListType.get(position).vip
							+ "-["
							+ "</font><font color='#241e21'>"
							+ msgListType.get(position).name
							+ "</font>"
							+ "<font color='#ba202d'>"
							+ "] :"
							+ msgListType.get(position).msg
							+ "</font>";
				} else {
					msg = "<br>" + "<font color='#ffffff'>"
							+ "V"
							+ msgListType.get(position).vip
							+ "-["
							+ "</font><font color='#fff000'>"
							+ msgListType.get(position).name
							+ "</font>"
							+ "<font color='#ffffff'>"
							+ "] :"
							+ msgListType.get(position).msg
							+ "</font>";
				}
			} else {
				if (LQ.gameApp == LQ.Game.dautruong) {
					msg = "<br>" + "<font color='#ba202d'>"
							+ "["
							+ "</font><font color='#241e21'>"
							+ msgListType.get(position).name
							+ "</font>"
							+ "<font color='#ba202d'>"
							+ "]: "
							+ msgListType.get(position).msg
							+ "</font>";
				} else {
					msg = "<br>" + "<font color='#ffffff'>"
							+ "["
							+ "</font><font color='#fff000'>"
							+ msgListType.get(position).name
							+ "</font>"
							+ "<font color='#ffffff'>"
							+ "]: "
							+ msgListType.get(position).msg
							+ "</font>";
				}
			}
			// Name and message are concatenated into the markup as is, and Html.fromHtml turns the
			// font tags into coloured text.
			holder.msg.setTextSize(TEXTSIZE + 2);
			holder.msg.setText(Html.fromHtml(msg));
			// Tapping a row starts a private reply. The box gets "@name " with the cursor at the
			// end, and setChattype(4) switches sending to private, so the next send matches the
			// "@name message" form that the send paths split on.
			vi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					edtChat.setText("@"
							+ msgListType.get(position).name
							+ " ");
					int pos = edtChat.getText().length();
					edtChat.setSelection(pos);
					selectView(2);
					setChattype(4);
				}
			});
			return vi;
		}

	}

}
