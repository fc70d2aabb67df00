/*
 * Runs the lobby screen for one game: the player header, up to five room buttons, the table list
 * for the chosen room, and a chat panel. Server callbacks drive the screen through the implemented
 * interfaces. updateRoomList picks a room and calls getListGamesOfRoom, which clears the table
 * list, shows the wdialog spinner and sends a "selectR" packet. The later updateListGame fills the
 * list, and dismissWDialog closes the spinner. State is shared through the User singleton and its
 * statics (gameId, roomId, roomGame, tableGame, msgListType), where the last roomGame entry is
 * always treated as the free room.
 */
package com.welvivio.ui.dautruong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnovel.facts.mail.MailBox;
import com.selnovel.interfaces.IDismissWDialog;
import com.selnovel.interfaces.IShowServerMessage;
import com.selnovel.interfaces.IUpdateListGame;
import com.selnovel.interfaces.IUpdateListRoom;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.RoomGame;
import com.selnovel.logic.TableGame;
import com.selnovel.logic.User;
import com.selnovel.logic.User.MsgChat;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Hints;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LobbyDT extends SActivity implements IDismissWDialog,
		IShowServerMessage, IUpdateListGame, IUpdateListRoom, IUpdateUserInfo {

	/**
	 * Returns the handler that the input and password dialogs use to post showSoftInput calls back
	 * onto the main thread.
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * The callback returns false for every message, so this handler is only used here to post
	 * Runnables.
	 */
	Handler handler = new Handler(new Scallback() {

		@Override
		public boolean shandleMessage(Message msg) {
			return false;
		}
	});

	ImageView lb_logoGame, avatar, lb_mail, lb_napGold, img_back, img_help,
	img_setting, img_feedback,lb_top;
	RelativeLayout root, lobby_bottom, relative_shield;
	Button bt_choingay;
	/**
	 * There are exactly five room buttons; updateRoomList hides those past the server's room
	 * count, and rooms past the fifth get no button.
	 */
	Button[] lobby_r = new Button[5];
	TextView count_new_mail, username, useag,tv_taoban,tv_vaoban;
	LinearLayout tbvb,layout_title;
	ScrollView listRoom;
	View viewtemp;
	ProgressBar progressBar;
	ListView list,list_chat;
	LinearLayout layout_title_chat;
	RelativeLayout layout_chat,msgcomposepanel;
	private Button btnSendChat;
	/**
	 * Chat modes as set by setChattype: 0 all, 1 world, 2 game, 4 private. Both fields always hold
	 * the same value, because setChattype is the only place in this class that writes them.
	 */
	public int chattypesend, chattyperead;
	private EditText edtChat;
	private TextView tvchattype;
	TextView[] txt_chat=new TextView[4];
	RelativeLayout layout_table;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lobby_layout);
		super.onCreate(savedInstanceState);
		root = (RelativeLayout) findViewById(R.id.root);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_help = (ImageView) findViewById(R.id.img_help);
		img_setting = (ImageView) findViewById(R.id.img_setting);
		img_feedback = (ImageView) findViewById(R.id.img_feedback);
		lobby_bottom = (RelativeLayout) findViewById(R.id.lobby_bottom);
		lb_logoGame = (ImageView) findViewById(R.id.lb_logoGame);
		avatar = (ImageView) findViewById(R.id.avatar);
		username = (TextView) findViewById(R.id.username);
		relative_shield = (RelativeLayout) findViewById(R.id.relative_shield);
		useag = (TextView) findViewById(R.id.useag);
		bt_choingay = (Button) findViewById(R.id.bt_choingay);
		tbvb = (LinearLayout) findViewById(R.id.tbvb);
		tv_taoban = (TextView) findViewById(R.id.tv_taoban);
		viewtemp = findViewById(R.id.viewtemp);
		tv_vaoban = (TextView) findViewById(R.id.tv_vaoban);
		listRoom = (ScrollView) findViewById(R.id.listRoom);
		lb_mail = (ImageView) findViewById(R.id.lb_mail);
		lobby_r[0] = (Button) findViewById(R.id.room1);
		lobby_r[1] = (Button) findViewById(R.id.room2);
		lobby_r[2] = (Button) findViewById(R.id.room3);
		lobby_r[3] = (Button) findViewById(R.id.room4);
		lobby_r[4] = (Button) findViewById(R.id.room5);
		layout_table = (RelativeLayout) findViewById(R.id.layout_table);
		layout_title = (LinearLayout) findViewById(R.id.layout_title);
		list = (ListView) findViewById(R.id.list);
		lb_napGold = (ImageView) findViewById(R.id.lb_napGold);
		lb_top = (ImageView) findViewById(R.id.lb_top);
		count_new_mail = (TextView) findViewById(R.id.count_new_mail);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		layout_chat = (RelativeLayout) findViewById(R.id.layout_chat);
		layout_title_chat = (LinearLayout) findViewById(R.id.layout_title_chat);
		list_chat = (ListView) findViewById(R.id.list_chat);
		msgcomposepanel = (RelativeLayout) findViewById(R.id.msgcomposepanel);
		tvchattype = (TextView) findViewById(R.id.tvchattype);
		edtChat = (EditText) findViewById(R.id.edtChat);
		btnSendChat = (Button) findViewById(R.id.btnSendChat);
		txt_chat[0]=(TextView) findViewById(R.id.txt_game);
		txt_chat[1]=(TextView) findViewById(R.id.txt_thegioi);
		txt_chat[2]=(TextView) findViewById(R.id.txt_rieng);
		txt_chat[3]=(TextView) findViewById(R.id.txt_tatca);
		// Moves the caret to the end on focus, so a prefilled "@name " from a chat row tap leaves
		// the caret after the space.
		edtChat.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edtChat.setSelection(edtChat.getText().length());
				}
			}
		});		
		
		// initUI must run after every findViewById above, because it resizes those views and
		// regGameFunctionButton attaches their click handlers.
		initUI();
		btnSendChat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					String content = edtChat.getText().toString().trim();
					// The length check runs on the trimmed text; over 180 characters nothing is
					// sent and the typed text stays in the field.
					if (content.length() > 180) {
						showShortToast("Tin nhăn không dài quá 30 ký tự!");
					} else {
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edtChat.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);

						// In private mode (4) the text must contain "@" and a space, and the first
						// space must not be at index 1. Otherwise this empty branch sends nothing
						// and keeps the text. For example, "@ hi" has its space at index 1 and is
						// dropped.
						if ((chattypesend == 4) && (!content.contains("@") || !content
								.contains(" ") || content.indexOf(' ') == 1)) {
						} else if (content.indexOf("@") == 0
								&& content.indexOf(' ') > 1) {						
							// Any text that starts with "@" and has its first space after index 1
							// goes out as private (type 4), whatever the current mode.
							User.getInstance().chatGame(content, 4);
							// Keeps only the "@name " prefix for the next message. "@bob hello"
							// has its first space at index 4, so substring(0, 5) leaves "@bob ".
							content = content.substring(0,
									content.indexOf(' ') + 1);
							edtChat.setText(content);
						} else {
							// Everything else is sent in the current mode and the field is
							// cleared. This includes private-mode text such as "hi @x y", which
							// passes the check above but does not start with "@".
							User.getInstance().chatGame(content,
									chattypesend);
							edtChat.setText("");
						}
					}
				} catch (NumberFormatException e) {
				}
			}
		});
		// Tab-to-mode mapping: txt_chat[0] sets 2, [1] sets 1, [2] sets 4, [3] sets 0. setChattype
		// uses the same indices for highlighting.
		txt_chat[0].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setChattype(2);
				
			}
		});
		txt_chat[1].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setChattype(1);
				
			}
		});
		txt_chat[2].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setChattype(4);				
			}
		});
		txt_chat[3].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setChattype(0);				
			}
		});
		// reConnect, inherited from SActivity, runs only when User.gameId is negative.
		if (User.gameId < 0)
			reConnect();
	}

	/**
	 * Request code passed to gotoSpecialFragments by the feedback and avatar handlers.
	 */
	public int RESULT_CODE = 202;

	/**
	 * Highlights the chosen tab in yellow (0xFFFFF000) and the other three in white. For mode 0,
	 * or any value other than 1, 2 or 4, tvchattype keeps its previous label. It then asks User to
	 * refilter by chattyperead and rebuilds the chat list from User.msgListType.
	 */
	private void setChattype(int type) {
		chattypesend = type;
		chattyperead = type;
		if (type == 1) {
			tvchattype.setText("Thế giới");
			txt_chat[1].setTextColor(0xFFFFF000);
			txt_chat[0].setTextColor(Color.WHITE);
			txt_chat[2].setTextColor(Color.WHITE);
			txt_chat[3].setTextColor(Color.WHITE);
		} else if (type == 2) {
			tvchattype.setText("Game");
			txt_chat[0].setTextColor(0xFFFFF000);
			txt_chat[1].setTextColor(Color.WHITE);
			txt_chat[2].setTextColor(Color.WHITE);
			txt_chat[3].setTextColor(Color.WHITE);
		} else if (type == 4) {
			tvchattype.setText("Chat riêng");
			txt_chat[2].setTextColor(0xFFFFF000);
			txt_chat[1].setTextColor(Color.WHITE);
			txt_chat[0].setTextColor(Color.WHITE);
			txt_chat[3].setTextColor(Color.WHITE);
		} else {
			txt_chat[3].setTextColor(0xFFFFF000);
			txt_chat[1].setTextColor(Color.WHITE);
			txt_chat[0].setTextColor(Color.WHITE);
			txt_chat[2].setTextColor(Color.WHITE);
		}
		User.updateMsgChat(chattyperead);
		appendChatContent(User.msgListType);
	}
	
	/**
	 * Sizes views with the base class's dpy helpers and screen metrics. For example, the logo's
	 * left margin is w/2 - w/5, which on a 1280 px wide screen gives 640 - 256 = 384 px.
	 */
	private void initUI()
	{
		setViewSizeByDPy(img_back, 38, 38);
		setViewSizeByDPy(img_help, 38, 38);
		setViewSizeByDPy(img_feedback, 38, 38);
		setViewSizeByDPy(img_setting, 38, 38);
		setViewHeightByDPy(serverMsg, 25);
		((RelativeLayout.LayoutParams) serverMsg.getLayoutParams()).leftMargin = dpyToPx(8);
		((RelativeLayout.LayoutParams) serverMsg.getLayoutParams()).rightMargin = dpyToPx(8);
		((RelativeLayout.LayoutParams) serverMsg.getLayoutParams()).topMargin = dpyToPx(6);
		setViewHeightByDPy(lobby_bottom, 55);
		setViewWidthByDPy(lb_logoGame, 80);
		((RelativeLayout.LayoutParams) lb_logoGame.getLayoutParams()).leftMargin = getDisplayMetrics().widthPixels / 2
		- getDisplayMetrics().widthPixels / 5;
		setViewSizeByDPy(avatar, 44, 44);
		((RelativeLayout.LayoutParams) avatar.getLayoutParams()).leftMargin = getDisplayMetrics().heightPixels / 5
		+ dpyToPx(8);
		
		((RelativeLayout.LayoutParams) username.getLayoutParams()).leftMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) username.getLayoutParams()).topMargin = dpyToPx(5);
		setViewWidthByDPy(username, 96);
		((RelativeLayout.LayoutParams) relative_shield.getLayoutParams()).leftMargin = dpyToPx(5);
		//set shield
		relative_shield.post(new Runnable() {
			
			@Override
			public void run() {
				setShield(relative_shield);
				
			}   
		});
		((RelativeLayout.LayoutParams) useag.getLayoutParams()).leftMargin = getDisplayMetrics().widthPixels / 5 * 3
		+ dpyToPx(10);
		setViewTextSize(username, TEXTSIZE - 2);
		setViewTextSize(useag, TEXTSIZE - 2);
		username.setTypeface(typeface2);
		useag.setTypeface(typeface2);

		setViewSizeByDPy(bt_choingay, 160, 35);
		((RelativeLayout.LayoutParams) bt_choingay.getLayoutParams()).leftMargin = dpyToPx(3);
		((RelativeLayout.LayoutParams) bt_choingay.getLayoutParams()).topMargin = dpyToPx(0);
		
		setViewSizeByDPy(tbvb, 160, 35);
		((RelativeLayout.LayoutParams) tbvb.getLayoutParams()).leftMargin = dpyToPx(3);
		((RelativeLayout.LayoutParams) tbvb.getLayoutParams()).topMargin = dpyToPx(0);

		setViewWidthByDPy(tv_taoban, 70);
		tv_taoban.setPadding(dpyToPx(20), 0, 0, 0);
		setViewWidthByDPy(viewtemp, 20);
		setViewWidthByDPy(tv_vaoban, 70);
		tv_vaoban.setPadding(dpyToPx(5), 0, 0, 0);
		tv_taoban.setTypeface(typeface1);
		tv_vaoban.setTypeface(typeface1);
		bt_choingay.setTypeface(typeface1);

		setViewWidthByDPy(listRoom, 160);
		((RelativeLayout.LayoutParams) listRoom.getLayoutParams()).leftMargin = dpyToPx(3);
		((RelativeLayout.LayoutParams) listRoom.getLayoutParams()).topMargin = dpyToPx(0);
		((RelativeLayout.LayoutParams) listRoom.getLayoutParams()).bottomMargin = dpyToPx(4);		
		setViewsHeightByDPy(lobby_r, 38);
		for (int i = 0; i < lobby_r.length; i++) {
			lobby_r[i].setTypeface(typeface1);
			lobby_r[i].setTextSize(TEXTSIZE + 11);
		}
		setTextSizeByTag(root, "size20", TEXTSIZE + 11);
		setViewHeightByDPy(layout_title, 32);		
		
		// The logo is picked by matching User.gameId against a fixed set of IDs. Any other ID
		// leaves the layout's own image.
		if (User.gameId == 8002) {
			lb_logoGame.setImageResource(R.drawable.lb_bacay_dautruong);
		} else if (User.gameId == 8004) {
			lb_logoGame.setImageResource(R.drawable.lb_binh_dautruong);
		} else if (User.gameId == 8005) {
			lb_logoGame.setImageResource(R.drawable.lb_tienlen_dautruong);
		} else if (User.gameId == 8006) {
			lb_logoGame.setImageResource(R.drawable.lb_tala_dautruong);
		} else if (User.gameId == 8003) {
			lb_logoGame.setImageResource(R.drawable.lb_xito_dautruong);
		} else if (User.gameId == 8010) {
			lb_logoGame.setImageResource(R.drawable.lb_lieng_dautruong);
		} else if (User.gameId == 8007) {
			lb_logoGame.setImageResource(R.drawable.lb_chan_dautruong);
		} else if (User.gameId == 8012) {
			lb_logoGame.setImageResource(R.drawable.lb_samloc_dautruong);
		} else if (User.gameId == 8008) {
			lb_logoGame.setImageResource(R.drawable.lb_poker_dautruong);
		}  else if (User.gameId == 8013) {
			lb_logoGame.setImageResource(R.drawable.lb_xocdia_dautruong);
		} 
		((RelativeLayout.LayoutParams) list.getLayoutParams()).bottomMargin = dpyToPx(7);
		// heightPixels / 5 is also the width that the avatar and count_new_mail margins are
		// computed from.
		lb_mail.getLayoutParams().width = getDisplayMetrics().heightPixels / 5;
		setViewSizeByDPy(lb_napGold, 40, 40);
		((RelativeLayout.LayoutParams) lb_napGold.getLayoutParams()).rightMargin = dpyToPx(12);
		((RelativeLayout.LayoutParams) lb_top.getLayoutParams()).width = displaymetrics.widthPixels / 9;
		setViewSizeByDPx(count_new_mail, 25, 30);
		((RelativeLayout.LayoutParams) count_new_mail.getLayoutParams()).leftMargin = (getDisplayMetrics().heightPixels / 5 - dpyToPx(25))/2
				+ dpyToPx(3);
		((RelativeLayout.LayoutParams) count_new_mail.getLayoutParams()).topMargin = getDisplayMetrics().heightPixels
				- dpyToPx(55)
				- dpyToPx(30)
				/ 3;

		setViewSizeByDPy(progressBar, 80, 8);
		setMarginTopByRelativeByDpy(progressBar, 3);
		setMarginBottomByRelativeByDpy(progressBar, 1);
		setMarginLeftByRelativeByDpy(list_chat, 6);
		setMarginRightByRelativeByDpy(list_chat, 3);
		// getListGamesOfRoom calls this again later and replaces these listeners with equivalent
		// ones.
		regGameFunctionButton();		
	}

	/**
	 * removeAllViews first, so repeated calls rebuild the same five shields instead of stacking
	 * them. Each shield is 10x15 dpy and shifted 10 dpy times its index. Shields with an index
	 * below the VIP level stay opaque and the rest are drawn at 0.3 alpha. So VIP 3 lights shields
	 * 0-2, VIP 0 dims all five, and VIP 5 or more lights all five.
	 */
	public void setShield(RelativeLayout view) {
		view.removeAllViews();
		ImageView[] shield = new ImageView[5];
		for (int i = 0; i < shield.length; i++) {
			ImageView img = new ImageView(this);
			shield[i] = img;
		}
		int index = User.getInstance().get_vip();
		for (int i = 0; i < 5; i++) {
			view.addView(shield[i], dpyToPx(10), dpyToPx(15));
			shield[i].setImageResource(R.drawable.shield_dautruong);
			shield[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			((RelativeLayout.LayoutParams) shield[i].getLayoutParams()).leftMargin = dpyToPx(10) * i;
			if (User.getInstance().get_vip() == 0) {
				ViewHelper.setAlpha(shield[i], 0.3f);
			} else {
				if (i >= index) {
					ViewHelper.setAlpha(shield[i], 0.3f);
				}

			}
		}

	}

	/**
	 * Refreshes the header from User: name, balance with the coin label, experience bar and
	 * avatar. The mail badge shows only for a count above zero; INVISIBLE keeps its layout space
	 * when it is hidden.
	 */
	@Override
	public void updateUserInfo() {
		System.out.println("updateUserInfoLobby");
		username.setText(User.getInstance().getDisplayName());
		useag.setText(UtilGame.formatAG(User.getInstance().get_ag()) + " "
				+ LQ.getCoin());
		progressBar.setProgress(User.experience);
		setPicture(avatar, User.getInstance().avatar_url, true);	
		int urmc = User.getInstance().get_Cmsg();
		if (urmc > 0) {
			count_new_mail.setText(String.valueOf(urmc));
			count_new_mail.setVisibility(View.VISIBLE);
		} else {
			count_new_mail.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void regisServerMessageText() {
		super.regisServerMessageText();
	}

	/**
	 * The header is refreshed on every resume because User values can change while another
	 * activity is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();		
		updateUserInfo();		
		if (User.getInstance().leaveTable) {
			// The flag is cleared before the dialog is shown, so one leave event produces one
			// dialog.
			User.getInstance().leaveTable = false;
			showDialogLeaveTable();
		}		
		// When no server message is set, a random hint is shown. Random.nextInt throws
		// IllegalArgumentException for a size of 0, and the catch below absorbs that.
		if (staticMessage.length() < 1) {
			try {
				Random randomno = new Random();
				int index = randomno.nextInt(Hints.getInstance().size());
				showServerMsg("  " + Hints.getItem(index));
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Blocks play when the balance is below getMinAG and the current room is not the free room
	 * (the last roomGame entry). In that case it offers top-up or moving to the free room and
	 * returns false. An empty room list, a balance exactly at the minimum, or being in the free
	 * room all return true.
	 */
	protected boolean checkAG() {
		if (User.getInstance().roomGame.length >= 1) {
			int freeRoom = User.getInstance().roomGame[User.getInstance().roomGame.length - 1]
					.get_Id();
			if (User.getInstance().get_ag() < getMinAG()
					&& User.roomId != freeRoom) {
				SDialog sdialog = new SDialog(this);
				sdialog.setContent("Bạn không còn đủ " + LQ.getCoin()
						+ " để chơi ở phòng này, bạn có thể sang chơi ở phòng Miễn phí hoặc nạp thẻ để có thêm "
						+ LQ.getCoin() + ".");
				sdialog.setPositiveText("Nạp thẻ");
				sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
						sdialog) {
					public void onClick(View v) {
						gotoNapLQ();
						dialog.dismiss();
					}
				});
				sdialog.setNegativeText("P.miễn phí");
				sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
						sdialog) {
					public void onClick(View v) {
						// roomGame is known to be non-empty here, so this index is the last room,
						// which is the free room.
						int freeRoom = User.getInstance().roomGame.length - 1;
						if (User.gameId == 8002) {
							freeRoom = User.getInstance().roomGame.length - 1;
						}
						if (freeRoom < 0) {
							CubeiaClient.getInstance().sendSelectGame();
						}
						getListGamesOfRoom(freeRoom);
						dialog.dismiss();
					}
				});
				sdialog.show(0.9f, 0.35f);
				return false;
			}
		}
		return true;
	}

	/**
	 * The minimum is ten times the first tableVisibleList value, so a first entry of 500 gives
	 * 5000. A null or empty list gives 1000.
	 */
	private int getMinAG() {
		if (User.tableVisibleList != null && User.tableVisibleList.size() >= 1)
			return User.tableVisibleList.get(0) * 10;
		return 1000;
	}

	/**
	 * Request code passed with fragment 16 when the top-up screen is opened.
	 */
	public static final int NAPLQ = 111;
	protected void gotoNapLQ() {
		gotoSpecialFragments(16, NAPLQ);		
	}
	
	/**
	 * Only one spinner is kept. getListGamesOfRoom dismisses any previous one before creating a
	 * new one, and dismissWDialog closes it.
	 */
	public ProgressDialog wdialog;

	/**
	 * roomIndex must be a valid index into roomGame; with an empty roomGame only the table reset
	 * below happens. The list is emptied at once so the previous room's tables are not shown while
	 * the server reply is pending. The chosen button is highlighted and the others are reset. The
	 * packet sent is {"id": roomId, "gameid": gameId, "evt": "selectR"}.
	 */
	private void getListGamesOfRoom(int roomIndex) {		
		regGameFunctionButton();
		User.getInstance().tableGame = new TableGame[0];
		if (User.getInstance().roomGame.length >= 1) {
			User.roomId = User.getInstance().roomGame[roomIndex].get_Id();
			Log.d("CubeiaClient", "Send Enter Room: " + User.roomId);
			updateListGame(new TableGame[0]);
			User.getInstance().tableGame = new TableGame[0];
			for (int j = 0; j < lobby_r.length; j++) {
				if (j == roomIndex) {
					lobby_r[j].setBackgroundResource(R.drawable.phongchon_dautruong);
					lobby_r[j].setTextColor(Color.parseColor("#eb4123"));
				} else {
					lobby_r[j].setBackgroundResource(R.drawable.dnhap_dautruong);
					lobby_r[j].setTextColor(Color.parseColor("#edb75a"));
				}
			}
			try {
				Log.e("Test", "show wdialog");
				if (wdialog != null) {
					wdialog.dismiss();
				}
				wdialog = new ProgressDialog(this);
				wdialog.setMessage(getString(R.string.c3_lobby_gettable));
				wdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				wdialog.setCancelable(true);
				wdialog.setCanceledOnTouchOutside(false);
				wdialog.show();

				JSONObject data = new JSONObject();
				data.put("id", User.roomId);
				data.put("gameid", User.gameId);
				data.put("evt", "selectR");
				CubeiaClient.getInstance().sendServicePacket(data.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The join-by-ID, create-table and quick-play actions each go through checkAG first. For
	 * join-by-ID, every listed gameApp value opens the same input dialog, and any other value does
	 * nothing.
	 */
	private void regGameFunctionButton() {		
		tv_vaoban.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (checkAG()) {
					if (LQ.gameApp == LQ.Game.langquat) {
						showInputGameIDdautruong();
					} else if (LQ.gameApp == LQ.Game.dautruong) {
						showInputGameIDdautruong();
					} else if (LQ.gameApp == LQ.Game.c3
							|| LQ.gameApp == LQ.Game.c3kh
							|| LQ.gameApp == LQ.Game.c3lao) {
						showInputGameIDdautruong();
					}
				}

			}
		});
		tv_taoban.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (checkAG()) {
					sendCreateTable();
				}
			}
		});
		bt_choingay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (checkAG()) {
					CubeiaClient.getInstance().sendQuickJoinGame();
					showWaitingDialogWithTitle(getString(R.string.c3_lobby_quickjion));
				}
			}
		});

		img_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	

		img_setting.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				Intent intent = new Intent(LobbyDT.this, YanivPreferencesScreen.class);
				intent.putExtra("ingame", false);
				startActivity(intent);
			}
		});
		
		lb_mail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intentToActivity(MailBox.class);
			}
		});
		lb_napGold.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				gotoPayment();
			}
		});

		img_help.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intentToActivity(ChatRomDT.class);
			}
		});
		lb_top.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				gotoSpecialFragments(20, 1);
			}
		});
		img_feedback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				gotoSpecialFragments(18, RESULT_CODE);
			}
		});
		avatar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Taps on the avatar are ignored when the login name equals "1", compared without
				// case.
				if (!User.getInstance().getLoginname()
						.equalsIgnoreCase("1")) {
					gotoSpecialFragments(12, RESULT_CODE);
				}
			}
		});
	
	}

	/**
	 * Replaced on each showInputGameIDdautruong call. The listeners inside dismiss whichever
	 * dialog the field holds at that moment.
	 */
	Dialog dialogInput;

	/**
	 * Shows a dialog that takes a numeric table ID, submitted by the OK button or by Enter/Search
	 * on key-up. An empty field is ignored. An ID above 0 calls enterTable and shows the waiting
	 * dialog. Zero, negative values and text that does not parse as an int (for example
	 * "99999999999") just close the dialog.
	 */
	protected void showInputGameIDdautruong() {		
		View rv = getLayoutInflater().inflate(R.layout.inputgameid_dautruong,
				null);
		RelativeLayout root = (RelativeLayout) rv
				.findViewById(R.id.root);
		ImageView close = (ImageView) rv.findViewById(R.id.close);
		TextView text_title = (TextView) rv
				.findViewById(R.id.text_title);
		ImageView img1 = (ImageView) rv
				.findViewById(R.id.img1);
		ImageView img2 = (ImageView) rv
				.findViewById(R.id.img2);
		Button bt_ok = (Button) rv.findViewById(R.id.bt_ok);
		dialogInput = new Dialog(this);
		dialogInput.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogInput.setContentView(rv);
		dialogInput.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialogInput.show();

		setViewSizeByDPy(root, 240, 130);
		text_title.setTypeface(typeface2);
		text_title.setTextSize(TEXTSIZE + 12);
		setViewSizeByDPy(img1, 30, 30);
		setViewSizeByDPy(img2, 30, 30);
		// img2 is turned half a round so it mirrors img1 on the other side of the title.
		ViewHelper.setRotation(img2, 180f);
		((RelativeLayout.LayoutParams) img1.getLayoutParams()).rightMargin = dpyToPx(8);
		((RelativeLayout.LayoutParams) img2.getLayoutParams()).leftMargin = dpyToPx(8);
		((RelativeLayout.LayoutParams) img1.getLayoutParams()).topMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) img2.getLayoutParams()).topMargin = dpyToPx(5);
		setViewSizeByDPy(bt_ok, 100, 40);
		bt_ok.setTypeface(typeface1);
		((RelativeLayout.LayoutParams) bt_ok.getLayoutParams()).topMargin = dpyToPx(10);
		bt_ok.setTextSize(TEXTSIZE + 10);
		final EditText input = (EditText) rv.findViewById(R.id.table_id);
		((RelativeLayout.LayoutParams) input.getLayoutParams()).topMargin = dpyToPx(15);
		setViewSizeByDPy(input, 130, 30);
		InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setImeActionLabel("Vào bàn", EditorInfo.IME_ACTION_GO);
		// Only ACTION_UP events are handled, so one key press submits once. It returns false so
		// the key still reaches the EditText.
		input.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if ((event != null)
						&& (event.getAction() == KeyEvent.ACTION_UP)) {
					if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
							&& !input.getText().toString().equals("")) {
						try {
							int idr = Integer.valueOf(input.getText()
									.toString());
							if (idr > 0) {
								User.getInstance().enterTable(idr);
								showWaitingDialog();
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										input.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
							}
							dialogInput.dismiss();
						} catch (NumberFormatException e) {
							dialogInput.dismiss();
						}
					}
				}
				return false;
			}
		});
		input.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				input.setFocusable(true);
				input.setFocusableInTouchMode(true);
			}
		});
		input.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// The keyboard request is posted to the handler so it runs after the focus change
				// has been handled.
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
					}
				});
			}
		});

		// The focus request is delayed by getMinAG() milliseconds, which is 1000 when
		// tableVisibleList is null or empty.
		input.postDelayed(new Runnable() {
			@Override
			public void run() {
				input.requestFocus();
			}
		}, getMinAG());
		dialogInput.setCanceledOnTouchOutside(true);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogInput.dismiss();

			}
		});
		bt_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!input.getText().toString().equals("")) {
					try {
						int idr = Integer.valueOf(input.getText().toString());
						if (idr > 0) {
							User.getInstance().enterTable(idr);
							showWaitingDialog();
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(input.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						dialogInput.dismiss();
					} catch (NumberFormatException e) {
						dialogInput.dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * One row per TableGame. getItemId returns the table ID, which onItemClick passes to
	 * enterTable. Each getView call inflates a new row.
	 */
	class GridTableAdapter extends BaseAdapter {

		TableGame[] tables;
		Context ctx;
		LayoutInflater inflater;

		
		public GridTableAdapter(Context context, TableGame[] tablesGame) {
			tables = tablesGame;
			ctx = context;
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return tables.length;
		}

		public Object getItem(int position) {
			return tables[position];
		}

		public long getItemId(int position) {
			return tables[position].getId();
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View grid = new View(ctx);
			grid = inflater.inflate(R.layout.game_item, null);
			TableGame table = tables[position];
			TextView textView1 = (TextView) grid.findViewById(R.id.txtTableName);
			textView1.setText(String.valueOf(table.getName()));
			TextView textView2 = (TextView) grid
					.findViewById(R.id.txtTablePhongCho);
			textView2.setText(String.valueOf(table.getId()));
			TextView textView3 = (TextView) grid
					.findViewById(R.id.txtMarkPhongCho);
			textView3.setText(UtilGame.formatAG(table.getMark()) + " "
					+ LQ.getCoin());
			TextView textView4 = (TextView) grid
					.findViewById(R.id.txtNumberPeoplePhongCho);
			textView4.setText(String.valueOf(table.getSeated() + "/"
					+ table.getCapacity()));
			String plList = "";
			int size = table.getPlayers().size();
			if (size > 0) {
				// Names are joined two per line: " - " after even indices and a newline after odd
				// ones, with no separator after the last. For [a, b, c] this gives "a - b\nc".
				for (int i = 0; i < size - 1; i++) {
					plList += (String) table.getPlayers().get(i)
							+ ((i + 1) % 2 > 0 ? " - " : "\n");
				}
				plList += (String) table.getPlayers().get(size - 1);
			}
			final String fplList = plList;
			View.OnClickListener myClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					showInfoDialog(fplList);
				}
			};
			// Tapping the seated/capacity text shows the joined player names.
			textView4.setOnClickListener(myClickListener);
		
			// Rows alternate between transparent and 0x99060D24.
			if (position % 2 == 0) {
				grid.setBackgroundColor(0x00000000);
			} else {
				grid.setBackgroundColor(0x99060D24);
			}

			return grid;
		}
	}
	
	@Override
	public void updateListGame() {		
		updateListGame(User.getInstance().tableGame);		
	}

	/**
	 * Builds a new adapter for each call.
	 */
	@Override
	public void updateListGame(TableGame[] tb) {	
		list.setVisibility(View.VISIBLE);
		final GridTableAdapter adapter = new GridTableAdapter(this, tb);
		list.setAdapter(adapter);
		list.invalidate();
		list.refreshDrawableState();
		list.setTextFilterEnabled(true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (checkAG()) {
					// position indexes User.getInstance().tableGame rather than tb, so the array
					// shown must have the same order as that field.
					int minag = User.getInstance().tableGame[position].getAgmin();
					// A table's own minimum applies only above 50. A minimum of 40 never blocks,
					// while a minimum of 2000 with a balance of 1500 shows the top-up dialog.
					if (User.getInstance().get_ag() < minag && minag > 50) {
						SDialog sdialog = new SDialog(LobbyDT.this);
						sdialog.setContent("Bạn cần có ít nhất "
								+ UtilGame.formatAG(minag) + " "
								+ LQ.getCoin() + " trở lên để có thể vào bàn chơi này!");
						sdialog.setPositiveText("Nạp thẻ");
						sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
								sdialog) {

							@Override
							public void onClick(View v) {
								gotoNapLQ();
								dialog.dismiss();
							}
						});
						sdialog.setNegativeText("Chơi tiếp");
						sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
								sdialog) {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						sdialog.show(0.9f, 0.35f);
					} else {
						User.getInstance().enterTable((int) id);
						showWaitingDialogWithTitle(getString(R.string.c3_lobby_quickjion_id)
								+ id);
					}
				}
			}
		});

	}
	
	/**
	 * Fills up to five room buttons and enters a room. The default room is the non-free room with
	 * the most players, counting only rooms above 250. With populations [100, 300, 280, free],
	 * room 1 is chosen; if no room passes 250, room 0 is used.
	 */
	@Override
	public void updateRoomList() {	
		System.out.println("doan 2");
		int total = User.getInstance().roomGame.length;
		int freeRoom = User.getInstance().roomGame.length - 1;
		int roompoplation;
		int maxPlayers = 0;
		int defaultRoom = 0;

		System.out.println("doan 3 ==> " + total);

		for (int i = 0; i < 5; i++) {
			if (i > total - 1) {
				lobby_r[i].setVisibility(View.INVISIBLE);
			} else {
				lobby_r[i].setVisibility(View.VISIBLE);
				final int index = i;
				lobby_r[i].setOnClickListener(new OnclickWithSoundListener() {

					@Override
					public void OnClickWithSound(View v) {
						layout_chat.setVisibility(View.INVISIBLE);
						layout_table.setVisibility(View.VISIBLE);
						int freeRoom = User.getInstance().roomGame.length - 1;
						if (index != freeRoom) {
							getListGamesOfRoom(index);
						} else {
							// Tapping the free room only opens it when the balance is at or below
							// getMinAG. Above that, an info dialog is shown instead.
							if (User.getInstance().get_ag() > getMinAG()) {
								showInfoDialog("Phòng Miễn phí chỉ dành cho các game thủ có tài sản dưới "
										+ getMinAG() + " "
										+ LQ.getCoin() + "! Bạn vui lòng sang các phòng chơi khác để chơi nhé ");
							} else {
								getListGamesOfRoom(index);
							}
						}
					}
				});
				lobby_r[i].setText(User.getInstance().roomGame[i].get_Name());
				roompoplation = User.getInstance().roomGame[i].get_CurPlay();
				if (roompoplation > 250 && i != freeRoom
						&& roompoplation > maxPlayers) {
					maxPlayers = roompoplation;
					defaultRoom = i;
				}
			}
		}
		// The auto-pick uses <=, so a balance exactly equal to getMinAG goes to the free room.
		// With no rooms, freeRoom is -1 and getListGamesOfRoom sends nothing.
		if (User.getInstance().get_ag() <= getMinAG()) {
			getListGamesOfRoom(freeRoom);
		} else {
			getListGamesOfRoom(defaultRoom);
		}
	}

	public PasswordDialog pdialog;

	/**
	 * The constructor builds and shows the dialog, so creating an instance (as
	 * showInputPasswordDialog does) is all the caller needs. It cannot be cancelled by back or by
	 * an outside touch. Submitting calls openPass2 and shows the waiting dialog, but does not
	 * dismiss this dialog.
	 */
	public class PasswordDialog extends Dialog {
		public PasswordDialog(Context context) {
			super(context);
			View rv = getLayoutInflater().inflate(
					R.layout.activity_input_password, null);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(rv);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));

			final EditText input = (EditText) rv.findViewById(R.id.pwd);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			input.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					EditText einput = (EditText) view;
					// Enter submits on any action other than ACTION_DOWN and returns false, so the
					// key still reaches the field.
					if (keyCode == KeyEvent.KEYCODE_ENTER
							&& event.getAction() != KeyEvent.ACTION_DOWN) {
						String pwd = einput.getText().toString();
						User.getInstance().openPass2(pwd);
						showWaitingDialog();
					}
					return false;
				}
			});
			input.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					getHandler().post(new Runnable() {
						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(input,
									InputMethodManager.SHOW_IMPLICIT);
						}
					});
				}
			});

			input.setOnClickListener(new OnclickWithSoundListener() {
				@Override
				public void OnClickWithSound(View v) {
					v.setFocusable(true);
					v.setFocusableInTouchMode(true);
				}
			});

			Button btn = (Button) rv.findViewById(R.id.sendpwd);
			btn.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					// Dialog.findViewById searches this dialog's content, so this finds the same
					// pwd field as input above.
					EditText input = (EditText) findViewById(R.id.pwd);
					String pwd = input.getText().toString();
					User.getInstance().openPass2(pwd);
					showWaitingDialog();
				}
			});

			Button btn1 = (Button) rv.findViewById(R.id.logout);
			btn1.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
				}
			});
			this.setCancelable(false);
			this.setCanceledOnTouchOutside(false);
			super.show();
			// Focus is requested 300 ms after show so the keyboard request in the focus listener
			// fires once the window is up.
			input.postDelayed(new Runnable() {
				@Override
				public void run() {
					input.requestFocus();
				}
			}, 300);

		}
	}

	public void showInputPasswordDialog() {
		pdialog = new PasswordDialog(this);
	}

	// the free room has no stakes to ask the server for: straight to the table creation
	private void createFreeGame() {
		gotoCreateTable();
	}

	@Override
	public void sendCreateTable() {
		if (User.getInstance().roomGame.length >= 1) {
			RoomGame freeRoom = User.getInstance().roomGame[User
					.getInstance().roomGame.length - 1];
			if (User.roomId == freeRoom.get_Id()) {
				createFreeGame();
			} else {
				try {
					JSONObject data = new JSONObject();
					data.put("evt", "pctable");
					CubeiaClient.getInstance().sendServicePacket(
							data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Replaces the chat adapter on each call, built over the given list and the application
	 * context.
	 */
	public void appendChatContent(List<MsgChat> msgListType) {
		ListChatAdapter adapter = new ListChatAdapter(this.getApplicationContext(), msgListType);
		adapter.notifyDataSetChanged();
		System.out.println("size ==> "+msgListType.size());
		list_chat.setAdapter(adapter);
		
	}

	public class ListChatAdapter extends BaseAdapter {
		ViewHolder holder;
		/**
		 * The constructor replaces this initial list with the caller's list reference, so changes
		 * to that list show after the next refresh.
		 */
		List<MsgChat> msgListType=new ArrayList<User.MsgChat>();
		Context ctx;
		LayoutInflater inflater;

		public ListChatAdapter(Context ctx, List<MsgChat> msgListType) {
			this.ctx = ctx;
			this.msgListType = msgListType;
			inflater = (LayoutInflater) this.ctx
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



		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// Recycled rows reuse their ViewHolder from the tag. The holder field is shared by the
			// adapter and reassigned on every call.
			View vi = convertView;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.chat_item_dautruong, null);
				holder = new ViewHolder();
				holder.msg = (TextView) vi.findViewById(R.id.msg);
				holder.root = (LinearLayout) vi.findViewById(R.id.root);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			String msg;
			// A vip value of 0 or more adds a "V<n>-" prefix, so VIP 0 shows "V0-"; -1 shows only
			// the bracketed name.
			if (msgListType.get(position).vip > -1) {
				msg = ("<br><font color='#ebe481'>V"+msgListType.get(position).vip+"-[</font><font color='##acffa2'>"+ msgListType.get(position).name + "</font><font color='#ebe481'>] :" + msgListType.get(position).msg+"</font>");
			} else {
				msg = ("<br><font color='#ebe481'>[</font><font color='##acffa2'>"+ msgListType.get(position).name + "</font><font color='#ebe481'>]: "+msgListType.get(position).msg+"</font>");
			}
			holder.msg.setText(Html.fromHtml(msg));

			// Tapping a row prefills "@name " and switches to private mode. This matches the "@"
			// prefix rule in the send handler, and setChattype also rebuilds this list.
			vi.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					edtChat.setText("@"+msgListType.get(position).name+" ");
					int pos = edtChat.getText().length();
					edtChat.setSelection(pos);
					setChattype(4);
				}
			});

			return vi;
		}

		public class ViewHolder {
			TextView msg;
			LinearLayout root;
		}

	}

	/**
	 * Closes the table-list spinner only when one exists and is still showing.
	 */
	@Override
	public void dismissWDialog() {
		Log.e("Test", "dismiss wdialog");
		if ((wdialog != null) && wdialog.isShowing())
			wdialog.dismiss();
		
	}

}
