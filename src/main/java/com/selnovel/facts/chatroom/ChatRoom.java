/*
 * Shows a chat window with four channel tabs and sends typed messages through
 * User.getInstance().chatGame. Each tab click goes through selectPage to setChattype, which sets
 * the read and send channel codes, reloads User.msgChat via User.updateMsgChat and renders it as
 * HTML with appendChatContent. The Enter key and the send button share the same rules: text is
 * trimmed, the private-message syntax is checked when the send channel is 4, and text of the form
 * "@name message" always goes out as channel 4. onCreate must call initialize before any tab is
 * selected, because rendering needs the views that initialize looks up.
 */
package com.selnovel.facts.chatroom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class ChatRoom extends SActivity {

	private TextView msgChatContent;
	private EditText edtChat;
	private Button btnSendChat;
	/**
	 * Channel code whose history is shown, as last passed to setChattype; it may be 0 while
	 * chattypesend keeps its last nonzero value.
	 */
	public int chattyperead;
	/**
	 * Channel code for outgoing messages; setChattype only ever stores 1, 2 or 4 here, and it
	 * stays at the int default 0 until onCreate sets it.
	 */
	private int chattypesend;
	private Button btnFrag1;
	private Button btnFrag2;
	private Button btnFrag3;
	private Button btnFrag4;
	/**
	 * Returned by the getHandler override so the SActivity base can post work to this screen.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_chatroom);
		this.findViewById(R.id.close).setOnClickListener(
				new OnclickWithSoundListener() {
					@Override
					public void OnClickWithSound(View v) {
						ChatRoom.this.finish();
					}

				});
		btnFrag1 = (Button) findViewById(R.id.btnFrag1);
		btnFrag2 = (Button) findViewById(R.id.btnFrag2);
		btnFrag3 = (Button) findViewById(R.id.btnFrag3);
		btnFrag4 = (Button) findViewById(R.id.btnFrag4);

		btnFrag1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPage(0);
			}
		});
		btnFrag2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPage(1);
			}
		});
		btnFrag3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPage(2);
			}
		});
		btnFrag4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPage(3);
			}
		});
		// initialize assigns msgChatContent, which setChattype needs through appendChatContent, so
		// it must run before selectPage.
		initialize();
		selectPage(3);

		// selectPage(3) ran setChattype(0) while chattypesend was still 0, so no label was set;
		// forcing 2 and calling setChattype(0) again shows the "Game" label while the read channel
		// stays 0.
		chattypesend = 2;

		setChattype(0);

	}

	private void initialize() {
		setViewsWidthByDPy(new View[] { btnFrag1, btnFrag2, btnFrag3, btnFrag4 }, 80);
		setViewsWidthByDPy(new View[] { findViewById(R.id.btnClose) }, 94);
		setViewWidthByDPy(R.id.tvchattype, 80);
		setViewWidthByDPy(R.id.btnSendChat, 60);
		setViewHeightByDPy(R.id.msgcomposepanel, 40);
		findViewById(R.id.edtChat).setPadding(dpyToPx(5), 0, dpyToPx(5), 0);
		((RelativeLayout.LayoutParams) findViewById(R.id.edtChat).getLayoutParams()).topMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) findViewById(R.id.edtChat).getLayoutParams()).bottomMargin = dpyToPx(5);

		// Tab text size follows the screen height: a 1080 px tall display gives 1080 / 22 ≈ 49.1
		// px, converted to sp, plus 1.
		float size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22f) + 1f;
		btnFrag1.setTextSize(size);
		btnFrag2.setTextSize(size);
		btnFrag3.setTextSize(size);
		((Button) findViewById(R.id.wr_btn_back)).setTextSize(size);
		findViewById(R.id.wr_btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		msgChatContent = (TextView) findViewById(R.id.msgChatContent);
		msgChatContent.setText("");
		msgChatContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		edtChat = (EditText) findViewById(R.id.edtChat);
		edtChat.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		edtChat.setImeActionLabel("Gửi", EditorInfo.IME_ACTION_SEND);
		edtChat.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				EditText src = (EditText) v;
				int action = event.getAction();
				try {

					// Acts only on the non-down event of key code 66 (KeyEvent.KEYCODE_ENTER), so
					// one Enter press sends once; every path returns false, leaving the event
					// unconsumed.
					if (action != KeyEvent.ACTION_DOWN && keyCode == 66) {
						String s = (String) src.getText().toString().trim();

						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(src.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

						if (chattypesend == 4) {
							// On the private channel the text must contain '@' and a space, and
							// its first space must not sit at index 1; "@ hi" has an empty
							// recipient name and is refused. The hint replaces the whole chat
							// view, because appendChatContent sets the text rather than adding to
							// it.
							if (!s.contains("@") || !s.contains(" ") || s.indexOf(' ') == 1) {
								final String msg = "<br>" + "<font color='#d25b5b'>cú pháp chat riêng: </font>"
										+ "<font color='#00192c'" + ">"
										+ ("@tên_người_nhận nội_dung") + "</font>";
								appendChatContent(msg);
								return false;
							}
						}
						// "@bob hi" has '@' at 0 and its first space at 4, so it goes out as
						// channel 4 whatever tab is active. The box then keeps "@bob " so the next
						// message goes to the same recipient.
						if (s.indexOf("@") == 0 && s.indexOf(' ') > 1) {

							User.getInstance().chatGame(s, 4);
							s = (String) s.subSequence(0, s.indexOf(' ') + 1);
							edtChat.setText(s);
						} else {
							User.getInstance().chatGame(s, chattypesend);
							edtChat.setText("");
						}
						return false;

					}

				} catch (NumberFormatException e) {
				}
				return false;

			}
		});
		btnSendChat = (Button) findViewById(R.id.btnSendChat);
		btnSendChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					String s = (String) edtChat.getText().toString().trim();
					// The button path refuses trimmed text longer than 180 characters before
					// hiding the keyboard or sending anything.
					if (s.length() > 180) {
						showShortToast(getString(R.string.c3_mail_maxlength));
						return;
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtChat.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					if (chattypesend == 4) {
						if (!s.contains("@") || !s.contains(" ") || s.indexOf(' ') == 1) {
							final String msg = "<br>" + "<font color='#d25b5b'>cú pháp chat riêng: </font>"
									+ "<font color='##ffcb00'" + ">"
									+ ("@tên_người_nhận  <khoảng cách>  nội_dung") + "</font>";
							appendChatContent(msg);
							return;
						}
					}
					if (s.indexOf("@") == 0 && s.indexOf(' ') > 1) {

						User.getInstance().chatGame(s, 4);
						s = (String) s.subSequence(0, s.indexOf(' ') + 1);
						edtChat.setText(s);
					} else {
						User.getInstance().chatGame(s, chattypesend);
						edtChat.setText("");
					}
				} catch (NumberFormatException e) {
				}

			}
		});
		edtChat.setText("");
	}

	/**
	 * Maps tab index to channel code: 0→2, 1→1, 2→4, 3→0. It highlights the chosen tab's text and
	 * background and resets the other three; any other index changes nothing.
	 */
	void selectPage(int type) {

		if (type == 0) {
			setChattype(2);
			btnFrag1.setTextColor(0xFFffe401);
			btnFrag2.setTextColor(0xffffffff);
			btnFrag3.setTextColor(0xffffffff);
			btnFrag4.setTextColor(0xffffffff);
			btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag4.setBackgroundResource(R.drawable.setting_tab_item_bg);

		} else if (type == 1) {
			setChattype(1);
			btnFrag1.setTextColor(0xffffffff);
			btnFrag2.setTextColor(0xFFffe401);
			btnFrag3.setTextColor(0xffffffff);
			btnFrag4.setTextColor(0xffffffff);
			btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag4.setBackgroundResource(R.drawable.setting_tab_item_bg);
		} else if (type == 2) {
			setChattype(4);
			btnFrag1.setTextColor(0xffffffff);
			btnFrag2.setTextColor(0xffffffff);
			btnFrag3.setTextColor(0xFFffe401);
			btnFrag4.setTextColor(0xffffffff);
			btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
			btnFrag4.setBackgroundResource(R.drawable.setting_tab_item_bg);
		} else if (type == 3) {
			setChattype(0);
			btnFrag1.setTextColor(0xffffffff);
			btnFrag2.setTextColor(0xffffffff);
			btnFrag3.setTextColor(0xffffffff);
			btnFrag4.setTextColor(0xFFffe401);
			btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_bg);
			btnFrag4.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
		}

	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Code 0 changes only the read channel, so the send channel and its label keep their previous
	 * value. The label follows chattypesend, and the history view is reloaded for chattyperead
	 * every time.
	 */
	private void setChattype(int t) {
		if (t != 0)
			chattypesend = t;
		chattyperead = t;
		TextView tvchattype = (TextView) findViewById(R.id.tvchattype);
		if (chattypesend == 1) {
			tvchattype.setText("Thế giới");
		} else if (chattypesend == 2) {
			tvchattype.setText("Game");
		} else if (chattypesend == 4) {
			tvchattype.setText("Chat riêng");
		}
		User.updateMsgChat(chattyperead);
		appendChatContent(User.msgChat);
	}

	/**
	 * Replaces the view's content with the parsed HTML, then after 200 ms scrolls to the end. The
	 * delay gives the new text time to lay out, so getLayout is more likely to be non-null.
	 */
	public void appendChatContent(String str) {
		msgChatContent.setText(Html.fromHtml(str));
		msgChatContent.postDelayed(new Runnable() {
			@Override
			public void run() {
				int scrollAmount = 0;
				if (msgChatContent.getLayout() != null)
					scrollAmount = msgChatContent.getLayout().getLineTop(msgChatContent.getLineCount()) - msgChatContent.getHeight();
				if (scrollAmount > 0)
					msgChatContent.scrollTo(0, scrollAmount + 60);
				else
					msgChatContent.scrollTo(0, 0);
			}
		}, 200L);
	}

}
