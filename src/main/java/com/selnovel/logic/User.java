/*
 * Holds the signed-in user's profile and balances in a lazily created singleton, next to many
 * static fields the whole app shares: current game, room and table ids, the active SActivity, chat
 * buffers and payment lists. Most methods build a small JSON object keyed by "evt" and hand it to
 * CubeiaClient, either as a service packet or as table game data. Incoming chat enters through
 * appendMsgChat, which stores it in msgList, then on the UI thread rebuilds the filtered view with
 * updateMsgChat and pushes it into whichever screen is active. setPlayingtable must have recorded
 * a non-null activity before appendMsgChat, gotoGame or getApplication run, because they
 * dereference it.
 */
package com.selnovel.logic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selnovel.facts.chatroom.ChatRoom;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.ATMItem;
import com.selnovel.util.Log;
import com.selnovel.util.SMSItem;
import com.welvivio.headchat.ChatHeadService;
import com.welvivio.headchat.ListHistoryChat;
import com.welvivio.headchat.OneComment;
import com.welvivio.headchat.Utility;
import com.welvivio.ui.dautruong.ChatRomDT;
import com.welvivio.ui.dautruong.DialogHistoryChat;
import com.welvivio.ui.dautruong.LobbyDT;
import com.welvivio.ui.fun52.Lobby52Fun;
import com.welvivio.ui.langquat.SActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User {

	/**
	 * Set by the four-argument constructor, updateInformation and set_userid, and sent as "Userid"
	 * by loginToGame.
	 */
	private int userid;
	protected String username;
	protected int _ag;
	protected int _lq;
	protected int _Cmsg;
	protected int _ce;
	protected int _TPromot;
	protected int _O;
	protected String loginname;
	protected int _X, _AGVay;
	private int vip;
	protected int _g;
	private String ingamename;
	private String displayname;
	public Handler uiHandler;

	/**
	 * These start as empty arrays rather than null, so callers can iterate them at once; resetData
	 * puts them back to this state.
	 */
	public LevelGame[] levelGame = new LevelGame[0];
	public RoomGame[] roomGame = new RoomGame[0];
	public TableGame[] tableGame = new TableGame[0];
	public static int LR;
	public static int experience = 1;
	public String avatar_url = "";

	public static final int levelId = 0;
	/**
	 * Counts calls to updateSovandachoi until resetSovandachoi runs. Being static, it survives
	 * newInstance.
	 */
	private static int sovandachoi = 0;
	/**
	 * The activity now in front, recorded by setPlayingtable; every UI hand-off in this class goes
	 * through it.
	 */
	private static SActivity sactivity;
	public static int operatorId = 110;

	public static List<Integer> tableVisibleList = new ArrayList<Integer>();

	public static List<TableCreateOptions> tableOptionList = new ArrayList<TableCreateOptions>();

	/**
	 * Shared chat buffer; additions and the rebuild in updateMsgChat synchronize on this list.
	 * msgListType holds the subset that updateMsgChat last selected.
	 */
	public static List<MsgChat> msgList = new ArrayList<MsgChat>();
	public static List<MsgChat> msgListType = new ArrayList<MsgChat>();
	/**
	 * msgChat holds the HTML built by updateMsgChat; user_currentchat is the partner name that
	 * appendMsgChat compares senders against.
	 */
	public static String msgChat = "", msgSend, phoneNumberString,
			network, tinyURL, user_currentchat,
			linkThongBao;
	public static boolean isRevicedAG = false, isDualSim = false;

	public static String smsreceiver = "6769";
	public static String smscontent = "zingxu zm";
	public static int smsvipmin = 6, _pass, _pd, _od, avaNO;
	public static float curbalance = 0;
	public static List<SMSItem> sms_charge_list_viettel = new ArrayList<SMSItem>();
	public static List<SMSItem> sms_charge_list_other = new ArrayList<SMSItem>();
	public static List<SMSItem> sms_charge_list_mobifone = new ArrayList<SMSItem>();
	public static List<ATMItem> list_atm_item = new ArrayList<ATMItem>();

	/**
	 * -1 marks "none selected"; getPlayingtable treats any gameId of 0 or less as no game.
	 */
	public static int gameId = -1, roomId = -1, tableId = -1, currentIndexPlayer = -1, pId = -1;
	public static boolean isAViewer = false;
	public static boolean wantToLoadPregame;
	public static JSONArray recommendedAppList;
	public static String accesstoken = "";

	/**
	 * Created on first getInstance and replaced by newInstance.
	 */
	private static User instance;

	/**
	 * historyChat gains one entry per type-4 message and is never trimmed here; historyUserChat
	 * keeps at most seven sender names and is mirrored to preferences under "history".
	 */
	public static List<OneComment> historyChat = new ArrayList<OneComment>();
	public DialogHistoryChat dialogHistoryChat;
	public static List<String> historyUserChat = new ArrayList<String>();
	/**
	 * Sent as "tableid" by reconnect.
	 */
	public static int cmdReconnect = 0;
	public boolean leaveTable = false;

	/**
	 * One chat line. Types 1, 2 and 4 get distinct colors in updateMsgChat, and chat sends type 3
	 * when a recipient is named; vip is -1 when the sender carried no level.
	 */
	public static class MsgChat {
		public int type;
		public String name;
		public int vip;
		public String msg;
		public String url;

		public MsgChat(int type, String name, int vip, String msg, String url) {
			this.type = type;
			this.name = name;
			this.vip = vip;
			this.msg = msg;
			this.url = url;
		}

		/**
		 * Reads "N" as the name with an optional "#level" suffix, "T" as the type and "D" as the
		 * text with an optional "#url" suffix. Example: N "abc#07" gives name "abc" and vip 7. A
		 * missing key is caught and logged, leaving the fields assigned before it at their
		 * defaults.
		 */
		public MsgChat(JSONObject jobj) {
			try {
				String name = jobj.getString("N");
				int vip = -1;
				if (name.contains("#")) {
					String[] strs = name.split("#");
					name = strs[0];
					// The suffix must parse as an integer; a NumberFormatException from
					// Integer.valueOf is not caught by the JSONException handler.
					vip = Integer.valueOf(strs[1]);
				}

				int type = jobj.getInt("T");
				this.type = type;
				this.name = name;
				this.vip = vip;
				String msg = jobj.getString("D");
				if (msg.contains("#")) {
					// Only the first '#' splits: D "hi#x#y" gives msg "hi" and url "x#y". With no
					// '#', url stays null.
					int i = msg.indexOf('#');
					String url = msg.substring(i + 1);
					this.url = url;
					msg = msg.substring(0, i);
				}
				this.msg = msg;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Used by getInstance and newInstance; every field keeps its default until the setters run.
	 */
	public User() {
	}

	public User(int userid, String username, int agBalance, int lqBalance) {

		this.userid = userid;
		this.username = username;
		this._ag = agBalance;
		this._lq = lqBalance;
	}

	public void bindUI(Handler handler) {

		this.uiHandler = handler;
	}

	/**
	 * Clears the target list first, so it mirrors only the latest array. An entry that lacks one
	 * of the four keys is logged and skipped, and the rest are still added.
	 */
	public static void setSmsList(JSONArray jarr, List<SMSItem> smsList) {
		smsList.clear();
		for (int i = 0; i < jarr.length(); i++) {
			try {
				JSONObject obj = jarr.getJSONObject(i);
				smsList.add(new SMSItem(obj.getInt("bcoin"),
						obj.getInt("vnd"),
						obj.getString("content"),
						obj.getString("add")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same clear-and-refill rule as setSmsList, but reads only the two amount keys.
	 */
	public static void addATMItem(JSONArray jarr, List<ATMItem> atmList) {
		atmList.clear();
		for (int i = 0; i < jarr.length(); i++) {
			try {
				JSONObject obj = jarr.getJSONObject(i);
				atmList.add(new ATMItem(obj.getInt("bcoin"),
						obj.getInt("vnd")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static void appendMsgChat(MsgChat mc) {
		synchronized (msgList) {
			// Trims before adding, so the list levels off at 81 entries: at 80 nothing is removed
			// and the add makes 81; at 81 the oldest goes and the add restores 81.
			if (msgList.size() > 80) {
				msgList.remove(0);
			}
			msgList.add(mc);
		}
		// Chat may arrive on a network thread, so screen updates are posted to the UI thread of
		// the activity current at call time.
		getSActivity()
				.runOnUiThread(
						new Runnable() {

							@Override
							public void run() {
								// Read again when the runnable runs, since the front activity may
								// have changed after posting.
								SActivity atv = getSActivity();
								// The checks are not exclusive. Each screen re-filters with its
								// own chattyperead; ChatRoom takes the HTML string and the others
								// take the filtered list.
								if (atv instanceof ChatRoom) {
									ChatRoom chatRoom = (ChatRoom) atv;
									updateMsgChat(chatRoom.chattyperead);
									chatRoom.appendChatContent(msgChat);
								}
								if (atv instanceof LobbyDT) {
									LobbyDT chatRoom = (LobbyDT) atv;
									updateMsgChat(chatRoom.chattyperead);
									chatRoom.appendChatContent(msgListType);
								}
								if (atv instanceof Lobby52Fun) {
									Lobby52Fun chatRoom = (Lobby52Fun) atv;
									updateMsgChat(chatRoom.chattyperead);
									chatRoom.appendChatContent(msgListType);
								}
								if (atv instanceof ChatRomDT) {
									ChatRomDT chatRoom = (ChatRomDT) atv;
									updateMsgChat(chatRoom.chattyperead);
									chatRoom.appendChatContent(msgListType);
								}
								// Type 4 is the private-message path: it is always recorded in
								// historyChat, then shown either in the open history dialog or as
								// a chat head.
								if (mc.type == 4) {
									historyChat.add(new OneComment(true,mc.msg, mc.name, mc.url));
									// Messages from the current partner or from this user's own
									// display name go to the open dialog if one is active.
									if(mc.name.equalsIgnoreCase(user_currentchat)||mc.name.equalsIgnoreCase(getInstance().displayname)){
										if(ListHistoryChat.active){
											ListHistoryChat.myDialog.addItem(new OneComment(true,mc.msg, mc.name, mc.url));
										} else {
											// Own echoes never start a chat head or enter the
											// recent-sender list.
											if(!mc.name.equalsIgnoreCase(getInstance().displayname)){
												Intent it = new Intent(atv, ChatHeadService.class);
												it.putExtra(Utility.EXTRA_MSG, mc.msg);
												it.putExtra(Utility.EXTRA_NAME, mc.name);
												it.putExtra(Utility.EXTRA_URl, mc.url);
												atv.startService(it);
												
												// The recent-sender list skips duplicates and the
												// system sender name. At seven entries the oldest is
												// dropped, then the whole list is rewritten as a
												// JSON array string with a blocking commit.
												if(!historyUserChat.contains( mc.name) && !mc.name.equals("Hệ thống")){
													if(historyUserChat.size() == 7){
														historyUserChat.remove(0);
													}
													historyUserChat.add(mc.name);
													JSONArray jarr = new JSONArray();
													for(String string: historyUserChat){
														jarr.put(string);
													}
													SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getSActivity());
													prefs.edit().putString("history", jarr.toString()).commit();
												}
											}
										}
									} else{
										// A sender who is neither the current partner nor this
										// user always gets a chat head, whether or not the dialog
										// is open.
										Intent it = new Intent(atv, ChatHeadService.class);
										it.putExtra(Utility.EXTRA_MSG, mc.msg);
										it.putExtra(Utility.EXTRA_NAME, mc.name);
										it.putExtra(Utility.EXTRA_URl, mc.url);
										atv.startService(it);
										if(!historyUserChat.contains( mc.name) && !mc.name.equals("Hệ thống")){
											if(historyUserChat.size() == 7){
												historyUserChat.remove(0);
											}
											historyUserChat.add(mc.name);
											JSONArray jarr = new JSONArray();
											for(String string: historyUserChat){
												jarr.put(string);
											}
											SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getSActivity());
											prefs.edit().putString("history", jarr.toString()).commit();
										}
									}
								}
							}
						});
	}

	// update loại msg u muốn
	public static void updateMsgChat(int t) {
		// Rebuilds both views from scratch for filter t, where 0 means every type. Type 4 always
		// enters the HTML but enters msgListType only when t is 4 or 0. Example: messages of types
		// 1, 2 and 4 with t=2 give HTML for the 2 and the 4, and a list holding only the 2.
		msgChat = "";
		User.msgListType.clear();
		synchronized (msgList) {
			for (MsgChat mc : msgList) {
				if (mc.type == t || t == 0 || mc.type == 4) {
					// Escapes user text so names or messages cannot inject markup into the HTML
					// that is rendered.
					String name = htmlText(mc.name);
					String msg = htmlText(mc.msg);
					if (mc.type == 1) {
						// A known level adds a "V<n>-" prefix; the outer color depends only on the
						// type. Type 3 matches the filter only for t 3 or 0 and produces no HTML.
						if (mc.vip > -1) {
							msgChat += "<br><font color='#ebe481'>V" + mc.vip
									+ "-[</font><font color='"
									+ "##acffa2" + "'>"
									+ name + "</font><font color='#ebe481'>] :"
									+ msg + "</font>";
						} else {
							msgChat += "<br><font color='#ebe481'>["
									+ "</font><font color='"
									+ "##acffa2" + "'>"
									+ name + "</font><font color='#ebe481'>]: "
									+ msg + "</font>";
						}
					} else if (mc.type == 2) {
						if (mc.vip > -1) {
							msgChat += "<br><font color='#f5c000'>V" + mc.vip
									+ "-[</font><font color='"
									+ "##acffa2" + "'>"
									+ name + "</font><font color='#f5c000'>] :"
									+ msg + "</font>";
						} else {
							msgChat += "<br><font color='#f5c000'>["
									+ "</font><font color='"
									+ "##acffa2" + "'>"
									+ name + "</font><font color='#f5c000'>]: "
									+ msg + "</font>";
						}
					} else if (mc.type == 4) {
						if (mc.vip > -1) {
							msgChat += "<br><font color='#d25b5b'>V" + mc.vip
									+ "-[</font><font color='"
									+ "##acffa2" + "'>"
									+ name + "</font><font color='#d25b5b'>] :"
									+ msg + "</font>";
						} else {
							msgChat += "<br><font color='#d25b5b'>["
									+ "</font><font color='"
									+ "##acffa2" + "'>"
									+ name + "</font><font color='#d25b5b'>]: "
									+ msg + "</font>";
						}
					}
				}
			}
			// The list keeps its original order; t=0 adds every message once, and the two checks
			// cannot both pass for one message.
			for (MsgChat mc : msgList) {
				if (mc.type == t)
					User.msgListType.add(mc);
				if (t == 0)
					User.msgListType.add(mc);
			}
		}

	}

	/**
	 * Keeps null as null rather than throwing, so a line missing a name still renders.
	 */
	private static String htmlText(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	public static void updateSovandachoi() {// update vip cho user
		// From the fifth call on, every call sends a "uvip" request with level 1 while the stored
		// vip is still below 1. The raw field is checked here, not get_vip.
		sovandachoi++;
		Log.i("UPVIP", "sovandachoi = " + sovandachoi + "vip = "
				+ User.getInstance().vip);
		if (sovandachoi >= 5) {// sau 5v day update vip lan dau cho user
			if (User.getInstance().vip < 1) {
				try {
					JSONObject data = new JSONObject();
					data.put("evt", "uvip");
					data.put("vip", 1);
					CubeiaClient.getInstance().sendServicePacket(
							data.toString());
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
	}

	public static void resetSovandachoi() {
		sovandachoi = 0;
	}

	private static SPlayingTable playingtable;

	public static SPlayingTable getPlayingtable() {
		// Yields null whenever no game is selected, even if the stored activity is a table.
		return gameId > 0 ? playingtable : null;
	}

	public static SActivity getSActivity() {
		return sactivity;
	}

	public static void setPlayingtable(SActivity atv) {
		// Always records the activity; playingtable is kept only when that activity is an
		// SPlayingTable and is cleared otherwise.
		sactivity = atv;
		if (atv instanceof SPlayingTable) {
			playingtable = (SPlayingTable) atv;
		} else
			playingtable = null;
		Log.i("SET PLAYING TABLE", playingtable != null ? "IN PLAYING TABLE"
				: "NULL");
	}

	public void loginToGame(final int gameid) {// set game id
		final JSONObject user = new JSONObject();
		try {
			// gameId is set before the JSON is built, so it changes even if building fails. Game
			// 9006 is sent to the server as 8006; every other id is sent as is.
			gameId = gameid;
			int i1 = gameid == 9006 ? 8006 : gameid;

			String sign = "SIGN_ID_PLACEHOLDER";

			user.put("Userid", get_userid());
			user.put("Username", this.getLoginname());
			user.put("Signid", sign);
			user.put("From", "mbacay");
			user.put("gameid", i1);
			user.put("deviceId", LQ.devID);
			// The login runs on a fresh thread so the caller is not blocked, and accesstoken is
			// read only when that thread runs.
			Runnable r = new Runnable() {

				@Override
				public void run() {
					CubeiaClient.getInstance().login(user.toString(),
							accesstoken, operatorId);

				}
			};
			new Thread(r).start();
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	public String getLoginname() {

		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getInGameName() {
		// An empty or null in-game name falls back to username.
		return ingamename != null && ingamename.length() >= 1 ? ingamename
				: username;
	}

	public void setInGameName(String name) {
		this.ingamename = name;
	}

	public int get_vip() {
		// For the dautruong app the stored level is halved, rounding up: 5 gives 3, 4 gives 2, 0
		// gives 0.
		return LQ.gameApp == LQ.Game.dautruong ? (vip + 1) / 2 : vip;
	}

	public void set_vip(int vip) {
		this.vip = vip;
	}

	public int get_g() {
		return _g;
	}

	public void set_g(int g) {
		this._g = g;
	}

	public int get_ce() {
		return _ce;
	}

	public void set_ce(int ce) {
		this._ce = ce;
	}

	public int get_Cmsg() {
		return _Cmsg;
	}

	public void set_Cmsg(int Cmsg) {
		this._Cmsg = Cmsg;
	}

	public void plus_Cmsg(int Cmsg) {
		this._Cmsg += Cmsg;
	}

	public int get_TPromot() {
		return _TPromot;
	}

	public void set_TPromot(int TPromot) {
		this._TPromot = TPromot;
	}

	public int get_AGVay() {
		return _AGVay;
	}

	public void set_AGVay(int AGVay) {
		this._AGVay = AGVay;
	}

	public int get_X() {
		return _X;
	}

	public void set_X(int X) {
		this._X = X;
	}

	public static User getInstance() {
		// Not synchronized, so the first calls from two threads at once could create two objects.
		if (instance == null)
			instance = new User();
		return instance;
	}

	public static User newInstance() {
		// Swaps in a fresh object with empty fields. Callers holding the old reference keep it,
		// and the static fields are untouched.
		instance = new User();
		return instance;
	}

	public int get_O() {
		return _O;
	}

	public void set_O(int order) {
		this._O = order;
	}

	public int get_userid() {
		return userid;
	}

	public void set_userid(int userid) {
		if (LQ.gameApp == LQ.Game.langquat)
			this.userid = userid;
		else
			this.userid = userid;
	}

	public String getUserName() {
		return username;
	}

	public void setUserName(String username) {
		this.username = username;
	}

	public String getDisplayName() {
		// An empty or null display name is replaced by username and kept, so a later setUserName
		// does not change it.
		if (displayname == null || displayname.length() < 1)
			displayname = username;
		return displayname;
	}

	public void setDisplayName(String name) {
		this.displayname = name;
	}

	public int get_ag() {
		return _ag;
	}

	public void set_ag(int agBalance) {
		this._ag = agBalance;
	}

	public void plus_ag(int n) {
		this._ag += n;
	}

	public int get_lq() {
		return _lq;
	}

	public void set_lq(int lqBalance) {
		this._lq = lqBalance;
	}

	public void updateInformation(int id, String name, int AG, int LQ) {

		// Inside this method the parameter LQ hides the class LQ.
		this.userid = id;
		this.username = name;

		this._ag = AG;
		this._lq = LQ;
	}

	public void enterTable(int tableid) {
		// Leaves the current table before joining, in this order.
		CubeiaClient.getInstance().sendLeaveTable();
		CubeiaClient.getInstance().sendJoinTable(tableid);
	}

	/** chat sysyem **/

	public void chat(String username, String mes, int t) {
		// A non-null username turns the message into type 3 with an "NN" target and overrides the
		// t passed in.
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "16");
			if (username != null) {
				t = 3;
				data.put("NN", username);
			}
			data.put("T", t);
			data.put("N", this.username);
			data.put("D", mes);
			CubeiaClient.getInstance().sendServicePacket(data.toString());

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/** transfer AG **/

	public void transferAG(String username, int AG) {
		// With a null username only the event id is sent, with no amount or target.
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "10");
			if (username != null) {
				data.put("AG", AG);
				data.put("Name", username);
			}
			CubeiaClient.getInstance().sendServicePacket(data.toString());

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/** loan AG **/
	/**
	 * 
	 * t=1 vay ; t=2 trả
	 */
	public void loanAG(int AG) {
		// Always sends T=1 with the amount; traAG sends T=2 with no amount.
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "14");
			data.put("AG", AG);
			data.put("T", 1);
			CubeiaClient.getInstance().sendServicePacket(data.toString());

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	public void traAG() {
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "14");
			data.put("T", 2);
			CubeiaClient.getInstance().sendServicePacket(data.toString());

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/** Xoa data game ***/
	public void resetData() {
		// Drops the cached level, room and table lists by replacing them with empty arrays.
		levelGame = new LevelGame[0];
		roomGame = new RoomGame[0];
		tableGame = new TableGame[0];

	}

	// change LQ to AG
	public void changeLQtoAG(int n) {
		// Amounts of 1000 or less send the event with no values. Above that, n fills both fields:
		// 1500 sends LQ 1500 and AG 1500.
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "cv");
			if (n > 1000) {
				data.put("LQ", n);
				data.put("AG", n);
			}
			CubeiaClient.getInstance().sendServicePacket(data.toString());

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/** Send mail send name,string **/
	public void sendEmail(String toUser, String mes) {
		// Mail actions share event "15" and pick the action through T: 7 here, 1 in readMail, 2 in
		// getAGMail, 3 in deleteMail, and the caller's value in getMail.
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "15");
			data.put("T", 7);
			data.put("NN", toUser);
			data.put("D", mes);// content
			Log.i("send mail", data.toString());
			CubeiaClient.getInstance().sendServicePacket(data.toString());

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	public void getMail(int type, int page) {
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "15");
			data.put("T", type);
			data.put("P", page);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void readMail(int mail_id) {
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "15");
			data.put("T", 1);
			data.put("ID", mail_id);
			CubeiaClient.getInstance().sendServicePacket(data.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void deleteMail(JSONArray listid) {
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "15");
			data.put("T", 3);
			data.put("Arr", listid);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getAGMail(JSONArray listid) {
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "15");
			data.put("T", 2);
			data.put("Arr", listid);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void openPass2(String pass) {

		JSONObject data = new JSONObject();
		try {
			data.put("evt", "12");
			data.put("T", 5);
			data.put("P", pass);
			CubeiaClient.getInstance().sendServicePacket(data.toString());

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	public void chatInGame(String text) {
		// Empty text is ignored; null text throws before anything is sent.
		if (text.length() < 1)
			return;
		try {
			JSONObject object = new JSONObject();
			object.put("evt", "chattable");
			object.put("Name", getUserName());
			object.put("Data", text);
			CubeiaClient.getInstance().sendDataGame(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void chatGame(String text, int type) {
		if (text.length() < 1)
			return;
		try {

			String s = text.trim();
			JSONObject data = new JSONObject();
			// Type 2 tags the message with the current gameId; type 4 reads the recipient from the
			// text itself.
			if (type == 2) // chat game
			{
				data.put("G", gameId);
			} else if (type == 4) // chat to name
			{
				// Expects a one-character prefix before the name: "@bob hi there" splits at index
				// 4 into recipient "bob" and text "hi there". Text with no space sends nothing.
				int whitespaceIndex = s.indexOf(' ');
				if (whitespaceIndex < 0)
					return;
				String toname = s.substring(1, whitespaceIndex);
				s = s.substring(whitespaceIndex + 1);
				data.put("NN", toname);
			}
			data.put("evt", "16");
			data.put("T", type);
			// Levels below 10 are zero-padded, so level 7 gives "abc#07" and level 12 gives
			// "abc#12"; MsgChat parses both back with Integer.valueOf.
			data.put("N", getInstance().getUserName()
					+ (getInstance().get_vip() < 10 ? "#0" : "#")
					+ getInstance().get_vip());
			data.put("D", s);
			System.out.println(data.toString());
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// send emotion
	public void sendEmoticon(String name, String nname) {
		// The emoticon name rides in "T", the target in "NName", and "Data" is left empty.
		JSONObject object = new JSONObject();
		try {
			object.put("evt", "chattable");
			object.put("Name", getUserName());
			object.put("NName", nname);
			object.put("Data", "");
			object.put("T", name);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		// Sent even when building the object threw, so a partial object may go out.
		CubeiaClient.getInstance().sendDataGame(object);
	}

	public void settingTable(int sotien) {
		// The overloads all send event "setting" with the stake in "M". The longer forms add "AG",
		// "Vip" and a game-specific "T", and the Chan form also adds "F" and "G".
		JSONObject object = new JSONObject();
		try {
			object.put("evt", "setting");
			object.put("M", sotien);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(object);
	}

	public void settingTable(int sotien, int AG, int vip) {
		JSONObject object = new JSONObject();
		try {
			object.put("evt", "setting");
			object.put("M", sotien);
			object.put("AG", AG);
			object.put("Vip", vip);
			object.put("T", 0);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(object);
	}

	// ba cay
	public void settingTableBacay(int sotien, int AG, int vip, int gameThe) {
		JSONObject object = new JSONObject();
		try {
			object.put("evt", "setting");
			object.put("M", sotien);
			object.put("AG", AG);
			object.put("Vip", vip);
			object.put("T", gameThe);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(object);
	}

	// chan
	public void settingTableChan(int sotien, int AG, int vip, int ga,
			int denlang, int huongdan) {
		JSONObject object = new JSONObject();
		try {
			object.put("evt", "setting");
			object.put("M", sotien);
			object.put("AG", AG);
			object.put("Vip", vip);
			object.put("T", ga);
			object.put("F", denlang);
			object.put("G", huongdan);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(object);
	}

	public void settingTableXito(int sotien, int AG, int vip, int nhacde) {
		JSONObject object = new JSONObject();
		try {
			object.put("evt", "setting");
			object.put("M", sotien);
			object.put("AG", AG);
			object.put("Vip", vip);
			object.put("T", nhacde);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(object);
	}

	public static void gotoGame() {
		// Holds SActivity.monitor while posting, then waits on it; wait releases the lock, letting
		// other code take it and notify. The call must come from a thread other than the activity
		// handler's, since this thread stays blocked until that notify.
		synchronized (SActivity.monitor) {
			getSActivity().getHandler().post(new Runnable() {

				@Override
				public void run() {
					SActivity atv = getSActivity();
					Log.d("XX", "go to game");
					atv.gotoGame();
				}
			});
			try {
				Log.i("TLMN", "ZGame waiting");
				SActivity.monitor.wait();
				Log.i("TLMN", "ZGame get wakeup");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static void sendUAG() {
		try {
			JSONObject data = new JSONObject();
			// Carries no payload beyond the event id.
			data.put("evt", "uag");
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void reName(String name, String pass) {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "rename");
			data.put("N", name);
			data.put("P", pass);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void changePass(String oldpass, String newpass) {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "changepass");
			data.put("OP", oldpass);
			data.put("NP", newpass);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void receivedAGBonusDaily(int date) {
		JSONObject object = new JSONObject();
		try {
			object.put("evt", "dp");
			object.put("day", date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("DAILY", object.toString());
		CubeiaClient.getInstance().sendServicePacket(object.toString());
	}

	public static void changeAvatar(int a) {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "changea");
			data.put("A", a);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
			Log.d("CHANGEAVATA", data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void setRecommendedAppList(JSONArray jsonArray) {
		recommendedAppList = jsonArray;
	}

	public static LQ getApplication() {
		// Casts the front activity's Application to LQ, so an activity must already be recorded.
		return (LQ) getSActivity().getApplication();
	}

	public static void roulette(String currency, String agorlq) {
		try {
			JSONObject data = new JSONObject();
			// Both values go out as the caller's strings, unparsed.
			data.put("evt", "rlm");
			data.put("LQ", currency);
			data.put("Num", agorlq);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
			Log.d("ROULETTE", data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void fRoulette(int id) {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "frl");
			data.put("id", id);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
			Log.d("FROULETTE", data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void reconnect() {
		// Pairs cmdReconnect as the table with the current gameId. A JSON failure is logged, and
		// whatever was built is still sent.
		JSONObject object = new JSONObject();
		try {

			object.put("evt", "reconnect");
			object.put("tableid", cmdReconnect);
			object.put("gameid", gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendServicePacket(object.toString());
	}
}
