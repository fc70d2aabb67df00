/*
 * Turns JSON packets from the game server into changes to client state and screens.
 * updateDataService reads a packet's "evt" field and runs one branch for it. A branch may write
 * fields of the User singleton or other static fields, forward a Message to User's uiHandler, or
 * post a Runnable that checks the current SActivity's type before calling it. On login success it
 * stores the account, sends two follow-up packets, moves to a screen chosen by app flavor, then
 * waits up to two seconds on SActivity.monitor before a pregame step. updateDataGame passes
 * in-table packets to the handler for the game selected by User.gameId.
 */
package com.selnovel.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.selnovel.facts.baimayman.LuckyCardGame;
import com.selnovel.facts.bank.Banking;
import com.selnovel.facts.bank.FNhanAG;
import com.selnovel.facts.daugia.AuctionGame;
import com.selnovel.facts.personalInfo.PersonalInfo;
import com.selnovel.game.bacay.GameNetworkBacay;
import com.selnovel.game.binh.GameNetworkBinh;
import com.selnovel.game.chan.GameNetworkChan;
import com.selnovel.game.roulette.GameRoulette;
import com.selnovel.game.tala.GameNetworkTala;
import com.selnovel.interfaces.IDismissWDialog;
import com.selnovel.interfaces.IShowInfoDialog;
import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.interfaces.IUpdateListGame;
import com.selnovel.interfaces.IUpdateListRoom;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.LevelGame;
import com.selnovel.logic.LoadBalancer;
import com.selnovel.logic.PreTables;
import com.selnovel.logic.RoomGame;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.TableCreateOptions;
import com.selnovel.logic.TableGame;
import com.selnovel.logic.User;
import com.selnovel.ui.dialogs.DailyBonus;
import com.selnovel.ui.dialogs.DialogAdvancePassword;
import com.selnovel.ui.dialogs.InviteFBDialog;
import com.selnovel.ui.dialogs.RenameDialog;
import com.selnovel.util.Log;
import com.selnovel.util.MessageUtil;
import com.selnovel.util.UserList;
import com.selnovel.util.UtilGame;
import com.crashlytics.android.Crashlytics;
import com.welvivio.alarmservices.SAlarmReceiver;
import com.welvivio.game.GameActivity;
import com.welvivio.game.GameNetworkHandler;
import com.welvivio.game.SettingDialogV2;
import com.welvivio.ui.dautruong.HomeOptionDT;
import com.welvivio.ui.dautruong.LobbyDT;
import com.welvivio.ui.dautruong.LoginDT;
import com.welvivio.ui.dautruong.RegisterDT;
import com.welvivio.ui.dautruong.SettingDialogV4;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.dautruong.VongQuay;
import com.welvivio.ui.fun52.HomeOption52Fun;
import com.welvivio.ui.fun52.Lobby52Fun;
import com.welvivio.ui.fun52.Login52Fun;
import com.welvivio.ui.langquat.GameOption;
import com.welvivio.ui.langquat.NapLQ;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.WaitingRoom;
import com.welvivio.ui.threeC.DialogReadingMail3C;
import com.welvivio.ui.threeC.Home3C;
import com.welvivio.ui.threeC.HomeOption3C;
import com.welvivio.ui.threeC.HomeOptionEn3C;
import com.welvivio.ui.threeC.Login3C;
import com.welvivio.ui.threeC.Mailbox3C;
import com.welvivio.ui.threeC.WaitingRoom3C;
import com.welvivio.ui.threeCgold.Home;
import com.welvivio.ui.threeCgold.HomeOption3cGold;
import com.welvivio.ui.threeCgold.WaittingRoomGold;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods live here, so the class is never instantiated for its behaviour. The lint
 * suppression covers the SimpleDateFormat objects built without an explicit locale in the
 * lucky-card branches.
 */
@SuppressLint("SimpleDateFormat")
public class GameDataNetwork {

	/**
	 * Dispatches one service packet by its "evt" string through a single if/else chain, so at most
	 * one branch runs per packet. A packet that is not a JSON object or lacks "evt" throws
	 * JSONException, which the outer catch only prints. A branch that reads a missing key stops at
	 * that point; any writes it already made are kept.
	 */
	static public void updateDataService(String sData) {
		try {
			// Calling toString on a String returns the same text. A null argument throws
			// NullPointerException, which the JSONException catch at the end does not handle.
			final JSONObject decoded = new JSONObject(sData.toString());
			final String evt = decoded.getString("evt");
			// This runs before the branch chain, so any packet with a readable "evt" closes the
			// current screen's waiting dialog after 100 ms, whatever the event. The screen is
			// looked up again when the Runnable runs, because it may have changed in the meantime.
			// Exceptions from the dismiss call are swallowed.
			SActivity.getCurrentScreen().getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (SActivity.getCurrentScreen() instanceof IDismissWDialog) {
							IDismissWDialog atv = (IDismissWDialog) SActivity.getCurrentScreen();
							atv.dismissWDialog();
						}
					} catch (Exception e) {
					}
				}
			}, 100);
			// "cmd" shows the localized Cmd text as a short toast on the UI thread.
			if (evt.equals("cmd")) {
				final String sMsg = UtilGame.getlocalstring(decoded.getString("Cmd"));
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SActivity.getCurrentScreen().showShortToast(sMsg);
					}
				});
			} else if (evt.equals("13")) {
				// The localized text goes to uiHandler as what 112. User.sendUAG() is then called
				// directly on this thread.
				Message msg = new Message();
				msg.what = 112;
				msg.obj = UtilGame.getlocalstring(decoded.getString("Cmd"));
				User.getInstance().uiHandler.sendMessage(msg);
				User.sendUAG();
			} else if (evt.equals("xs")) {
				// The AG value travels boxed as an Integer in msg.obj, so the receiving handler
				// has to cast it back.
				Message msg = new Message();
				msg.what = 678;
				msg.obj = decoded.getInt("AG");
				User.getInstance().uiHandler.sendMessage(msg);
			} else if (evt.equals("10")) {
				// Server message event. The text comes from Cmd when that key is present,
				// otherwise from data; when both are missing or empty, nothing is shown and no
				// dialog is touched. For example {"evt":"10","data":"abc"} gives sMsg "abc", which
				// is localized and then shown.
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@SuppressWarnings("unused")
					@Override
					public void run() {
						SActivity.getCurrentScreen().dismissWaitingDialog();

						String sMsg = "";
						try {
							if (decoded.has("Cmd")) {
								sMsg = decoded.getString("Cmd");
							} else if (decoded.has("data")) {
								sMsg = decoded.getString("data");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (sMsg.length() >= 1) {
							sMsg = UtilGame.getlocalstring(sMsg);
							SActivity atv = SActivity.getCurrentScreen();
							// SpecialFragmentActivity and InviteFBDialog screens get a blocking
							// info dialog. Every other screen gets a toast, which fades without
							// user action.
							if (atv instanceof SpecialFragmentActivity || atv instanceof InviteFBDialog) {
								atv.showInfoDialog(sMsg);
							} else {
								atv.showShortToast(sMsg);
							}
							atv.dismissSDialog();
							// The password and rename dialogs are closed once the message is
							// shown, so the user returns to the screen beneath.
							if (atv instanceof DialogAdvancePassword || atv instanceof RenameDialog) {
								atv.finish();
							}
							// check from banking
							if (atv != null && atv instanceof Banking) {
								final Banking bk = (Banking) atv;
								bk.failed();
							}
						}
					}
				});
			} else if (evt.equals("0")) {// *login succ
				// The login payload is a JSON string nested inside "data", so it is parsed a
				// second time. Every getInt and getString below needs its key. One missing key
				// aborts the rest of the login sequence, including navigation, and keeps the
				// fields set up to that point.
				final JSONObject oData = new JSONObject(decoded.getString("data"));

				User.getInstance().set_userid(oData.getInt("Userid"));
				User.getInstance().setUserName(oData.getString("Username"));

				// Crash reports are tagged with the account's username through the Crashlytics
				// user-email field.
				Crashlytics.setUserEmail(User.getInstance().getUserName());

				User.getInstance().set_ag(oData.getInt("AG"));
				User.getInstance().set_lq(oData.getInt("LQ"));
				User.getInstance().set_vip(oData.getInt("VIP"));
				User.getInstance().set_g(oData.getInt("G"));
				User.getInstance().set_ce(oData.getInt("CE"));
				User.getInstance().set_Cmsg(oData.getInt("CMsg"));
				User.getInstance().set_TPromot(oData.getInt("TPromot"));
				User.getInstance().set_AGVay(oData.getInt("AGVay"));
				User.getInstance().set_X(oData.getInt("X"));
				User._pass = oData.getInt("Pass");
				User._pd = oData.getInt("PD");
				User.avaNO = oData.getInt("A");
				User.phoneNumberString = oData.getString("M");
				User.tinyURL = oData.getString("Tinyurl");

				// For any login name other than "1", the avatar URL is built from Tinyurl and A,
				// and the display name is taken from Username.
				if (!User.getInstance().getLoginname().equalsIgnoreCase("1")) {
					User.getInstance().avatar_url = SActivity.buildAvatar(User.tinyURL, User.avaNO);
					User.getInstance().setDisplayName(oData.getString("Username"));
				}
				// A non-empty UsernameLQ replaces both the display name and the user name. For
				// example, Username "a" with UsernameLQ "b" leaves both names as "b". An empty
				// value keeps what was set above.
				if (!oData.getString("UsernameLQ").isEmpty()) {
					User.getInstance().setDisplayName(oData.getString("UsernameLQ"));
					User.getInstance().setUserName(oData.getString("UsernameLQ"));
				}
				User._od = oData.getInt("OD");
				User.getInstance().set_O(oData.getInt("O"));

				if(oData.has("E")){
					LQ.eventCode = oData.getInt("E");
				}else {
					LQ.eventCode = 0;
				}
				LQ.eventCode = 1;

				// Both follow-up packets, evt "7" and then "ref" carrying the current screen's
				// referral value, go out before navigation starts on the UI thread.
				JSONObject data = new JSONObject();
				data.put("evt", "7");
				CubeiaClient.getInstance().sendServicePacket(data.toString());
				//add referral code
				JSONObject data1 = new JSONObject();
				data1.put("evt", "ref");
				data1.put("data", SActivity.getCurrentScreen().aquireRef());
				CubeiaClient.getInstance().sendServicePacket(data1.toString());

				// Navigation depends on the app flavor. In several flavors, a login or home screen
				// goes to the option screen, while any other screen goes to the lobby or waiting
				// room.
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (LQ.gameApp == LQ.Game.langquat) {
							// In the langquat flavor, game id 9006 skips the option screen and
							// opens GameRoulette directly.
							if (User.gameId == 9006) {
								SActivity.getCurrentScreen().dismissWaitingDialog();
								SActivity.getCurrentScreen().intentToActivity(GameRoulette.class);
							} else {
								SActivity.getCurrentScreen().intentToActivity(GameOption.class);
							}
						} else if (LQ.gameApp == LQ.Game.dautruong) {
							SActivity atv = SActivity.getCurrentScreen();
							if (atv instanceof LoginDT || atv instanceof RegisterDT) {
								atv.intentToActivity(HomeOptionDT.class);
							} else {
								atv.intentToActivity(LobbyDT.class);
							}

						} else if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh
								|| LQ.gameApp == LQ.Game.c3lao) {
							// When the login lands while the player is already in WaitingRoom3C,
							// the IP config is requested again, and the screen is finished and
							// reopened so it reloads. getIPConfigAgain is asynchronous, so the
							// reopen does not wait for the new config.
							SActivity atv = SActivity.getCurrentScreen();
							if (atv instanceof Home3C || atv instanceof Login3C) {
								atv.intentToActivity(HomeOption3C.class);
							} else if (atv instanceof WaitingRoom3C) {
								getIPConfigAgain();
								atv.finish();
								atv.intentToActivity(WaitingRoom3C.class);
							} else {
								atv.intentToActivity(WaitingRoom3C.class);
							}
						} else if (LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
							SActivity atv = SActivity.getCurrentScreen();
							if (atv instanceof Home3C || atv instanceof Login3C) {
								atv.intentToActivity(HomeOptionEn3C.class);
							} else {
								atv.intentToActivity(WaitingRoom3C.class);
							}
						} else if (LQ.gameApp == LQ.Game.fun52) {
							// The fun52 flavor follows the same pattern: Login52Fun goes to
							// HomeOption52Fun, and an open Lobby52Fun is refreshed by finishing
							// and reopening it.
							SActivity atv = SActivity.getCurrentScreen();
							if (atv instanceof Login52Fun) {
								atv.intentToActivity(HomeOption52Fun.class);
							} else if (atv instanceof Lobby52Fun) {
								getIPConfigAgain();
								atv.finish();
								atv.intentToActivity(Lobby52Fun.class);
							} else {
								atv.intentToActivity(Lobby52Fun.class);
							}

						} else if (LQ.gameApp == LQ.Game.c3gold) {
							SActivity atv = SActivity.getCurrentScreen();
							if (atv instanceof Home) {
								atv.intentToActivity(HomeOption3cGold.class);
							} else if (atv instanceof WaittingRoomGold) {
								getIPConfigAgain();
								atv.finish();
								atv.intentToActivity(WaittingRoomGold.class);
							} else {
								atv.intentToActivity(WaittingRoomGold.class);
							}

						}
						// Runs after navigation has been requested, on whichever screen is current
						// at that moment.
						SActivity.getCurrentScreen().dismissWaitingDialog();
					}
				});
				// Blocks this network thread for up to 2000 ms, or less if another thread calls
				// notify on SActivity.monitor. The pause gives the new screen time to become
				// current before the pregame check below reads the screen type.
				synchronized (SActivity.monitor) {
					try {
						SActivity.monitor.wait(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The pregame login runs only in the langquat flavor, only when
				// User.wantToLoadPregame is set, and only if GameOption is now the current screen.
				// The flag is cleared before loginPregame is called, so a later login packet does
				// not repeat it.
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@SuppressWarnings("unused")
					@Override
					public void run() {
						SActivity atv = SActivity.getCurrentScreen();
						if (LQ.gameApp == LQ.Game.langquat) {
							if (User.wantToLoadPregame) {
								if (atv instanceof GameOption) {
									User.wantToLoadPregame = false;
									((GameOption) atv).loginPregame(oData);
								}
							}
						}
					}
				});
			} else if (evt.equals("ltv")) {
				// Replaces the whole visible-table list with the "mark" value of each entry,
				// keeping server order. An empty array leaves the list empty.
				JSONArray arr = new JSONArray(decoded.getString("data"));
				User.tableVisibleList.clear();
				for (int i = 0; i < arr.length(); i++) {
					User.tableVisibleList.add(arr.getJSONObject(i).getInt("mark"));
				}
			} else if (evt.equals("iapResult")) {
				try {
					// Purchase result. A verified purchase adds goldPlus to the balance and shows
					// a success line. For example, goldPlus 5000 gives "purchase sucessful. +"
					// followed by the formatted 5000 and the coin name. A non-empty msg is
					// localized and appended on a new line in both cases. All three keys are
					// required, and a missing one is only printed.
					final boolean verified = decoded.getBoolean("verified");
					final int goldPlus = decoded.getInt("goldPlus");
					final String msg = decoded.getString("msg");
					SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SActivity.getCurrentScreen().dismissWaitingDialog();
							String rs;
							if (verified) {
								rs = "purchase sucessful. +" + UtilGame.formatAG(goldPlus) + " " + LQ.getCoin();
								if (msg.length() > 0) {
									rs += "\n" + UtilGame.getlocalstring(msg);
								}
								User.getInstance().plus_ag(goldPlus);
							} else {
								rs = "purchase failed. ";
								if (msg.length() > 0) {
									rs += "\n" + UtilGame.getlocalstring(msg);
								}
							}
							SActivity.getCurrentScreen().showInfoDialog(rs);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (evt.equals("pctable")) {
				// Replaces the table-creation options with (M, D) pairs. Lobby-type screens then
				// open table creation. In-game screens only refresh a settings dialog that is
				// already open; a null field means the dialog is not showing.
				JSONArray arr = new JSONArray(decoded.getString("data"));
				User.tableOptionList.clear();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					TableCreateOptions option = new TableCreateOptions(obj.getInt("M"), obj.getInt("D"));
					User.tableOptionList.add(option);
				}
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SActivity atc = SActivity.getCurrentScreen();
						if (atc instanceof WaitingRoom || atc instanceof LobbyDT || atc instanceof WaitingRoom3C
								|| atc instanceof Lobby52Fun || atc instanceof WaittingRoomGold) {
							atc.gotoCreateTable();
						} else if (atc instanceof SPlayingTable) {
							// The dautruong, c3, fun52 and c3gold flavors use the V4 settings
							// dialog; the other flavors use V2.
							if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52
									|| LQ.gameApp == LQ.Game.c3gold) {
								SPlayingTable.SettingDialogV4 s = ((SPlayingTable) atc).settingDialogV4;
								if (s != null) {
									s.refresh();
								}
							} else {
								SettingDialogV2 s = ((SPlayingTable) atc).settingDialog;
								if (s != null) {
									s.refresh();
								}
							}
						} else if (atc instanceof GameActivity) {
							if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52
									|| LQ.gameApp == LQ.Game.c3gold) {
								SettingDialogV4 s = ((GameActivity) atc).settingDialogV4;
								if (s != null) {
									s.refresh();
								}
							} else {
								SettingDialogV2 s = ((GameActivity) atc).settingDialog;
								if (s != null) {
									s.refresh();
								}
							}

						}
					}
				});
			} else if (evt.equals("notischedule")) {
				// Cancels any existing alarm before setting a new one from the data string. Each
				// step has its own catch, so a failed cancel still lets the new alarm be set.
				SAlarmReceiver alarmservice = new SAlarmReceiver();
				try {
					alarmservice.cancelAlarm(SActivity.getCurrentScreen());
				} catch (Exception e) {
				}
				try {
					alarmservice.setAlarm(SActivity.getCurrentScreen(), decoded.getString("data"));
				} catch (Exception e) {
				}
			} else if (evt.equals("1")) {
				// Rebuilds the level table at exactly the array's length, keeping server order.
				// When the table is complete, uiHandler receives what 109 with no payload.
				JSONArray arrLevel = new JSONArray(decoded.getString("data"));
				User.getInstance().levelGame = new LevelGame[arrLevel.length()];
				for (int i = 0; i <= arrLevel.length() - 1; i++) {
					JSONObject oLevel = arrLevel.getJSONObject(i);
					User.getInstance().levelGame[i] = new LevelGame(oLevel.getInt("Id"), oLevel.getString("Name"),
							oLevel.getInt("MinMark"), oLevel.getInt("MaxMark"));
					Log.d("GameDataNetwork", "Parsed LevelGame:" + User.getInstance().levelGame[i].toString());
				}
				User.getInstance().uiHandler.sendMessage(MessageUtil.getInstance().createMessage(109, null));
			} else if (evt.equals("2") || evt.equals("getLR")) {
				// The room list replaces User.roomGame in full, and a room-list screen is told to
				// redraw.
				JSONArray arrLevel = new JSONArray(decoded.getString("data"));
				User.getInstance().roomGame = new RoomGame[arrLevel.length()];
				for (int i = 0; i < arrLevel.length(); i++) {
					JSONObject oLevel = arrLevel.getJSONObject(i);
					User.getInstance().roomGame[i] = new RoomGame(oLevel.getInt("Id"), oLevel.getString("Name"), oLevel.getInt("MaxTable"),
							oLevel.getInt("CurPlay"), oLevel.getInt("MaxPlay"), oLevel.getInt("CurTable"));
					Log.d("GameDataNetwork", "Parsed RoomGame:" + User.getInstance().roomGame[i].toString());
				}
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {

					@Override
					public void run() {
						if (SActivity.getCurrentScreen() instanceof IUpdateListRoom) {
							System.out.println("doan 1");
							IUpdateListRoom monitor = (IUpdateListRoom) SActivity.getCurrentScreen();
							monitor.updateRoomList();
						}
					}

				});
				// After 300 ms the waiting dialog is closed. If User._pass is positive and the
				// option screen is showing, the password prompt is opened. Any exception here is
				// swallowed.
				SActivity.getCurrentScreen().getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							if (SActivity.getCurrentScreen() instanceof IDismissWDialog) {
								IDismissWDialog atv = (IDismissWDialog) SActivity.getCurrentScreen();
								atv.dismissWDialog();
							}
							if (User._pass > 0) {
								Activity atv = SActivity.getCurrentScreen();
								if (atv instanceof GameOption) {
									((GameOption) atv).showInputPasswordDialog();
								}
							}
						} catch (Exception e) {
						}
					}
				}, 300);
			} else if (evt.equals("3") || evt.equals("selectR")) {
				// The table list for the lobby is built on the device from PreTables.pretables for
				// the current game id; the packet's own contents are not read. Rooms are numbered
				// from 1, so room 1 uses array index 0. Each key of that object is a stake written
				// as a string, and its value is how many tables to create at that stake.
				SActivity.getCurrentScreen().getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							if (SActivity.getCurrentScreen() instanceof IDismissWDialog) {
								IDismissWDialog lobby = (IDismissWDialog) SActivity.getCurrentScreen();
								lobby.dismissWDialog();
							}
						} catch (Exception e) {
						}
					}
				}, 300);
				List<TableGame> tblist = new ArrayList<TableGame>();
				JSONArray parr = PreTables.pretables.get(User.gameId);
				if (parr != null) {
					try {
						Random randomno = new Random();
						JSONObject obj = parr.getJSONObject(User.roomId - 1);
						@SuppressWarnings("unchecked")
						Iterator<String> iterator = obj.keys();
						// Seat count by game: 8004–8007 get 4, 8002 and 8010 get 9, 8003 and 8012
						// get 5, and any other game gets 1. seated is set equal to capa, so every
						// generated table shows as full.
						short capa = 1;
						if (User.gameId == 8004 || User.gameId == 8005 || User.gameId == 8006 || User.gameId == 8007) {
							capa = 4;
						} else if (User.gameId == 8002 || User.gameId == 8010) {
							capa = 9;
						} else if (User.gameId == 8003 || User.gameId == 8012) {
							capa = 5;
						}
						short seated = capa;

						while (iterator.hasNext()) {
							String key = iterator.next();
							int autoGameSize = obj.getInt(key);
							// For example, key "1000" with value 3 adds three tables at stake
							// 1000. Each has a random id from 0 to 19999 and capa player names
							// drawn from UserList.
							for (int i = 0; i < autoGameSize; i++) {
								int mark = Integer.valueOf(key);
								int id = randomno.nextInt(20000);
								int type = 1;
								String address = "";
								String arrN = "[";
								int ulistlength = UserList.getList().size();
								for (int j = 0; j < capa; j++) {
									// Names are drawn with replacement, so one table can repeat a
									// name. UserList must hold at least two names; otherwise
									// nextInt gets a bound below 1 and throws
									// IllegalArgumentException, which neither catch here handles.
									int ri = randomno.nextInt(ulistlength - 1);
									// Builds a JSON array literal by hand. With capa 2 the result
									// looks like ["x","y"]: a comma follows every name except the
									// last.
									arrN += "\"" + UserList.getList().get(ri) + "\"";
									if (j < capa - 1) {
										arrN += ",";
									}
								}
								arrN += "]";

								int minag = 1;
								// The label embeds the formatted stake. The dautruong flavor
								// replaces it with a fixed Vietnamese text.
								String name = "V0 - " + UtilGame.formatAG(mark) + " - X10";
								if (LQ.gameApp == LQ.Game.dautruong) {
									name = "Không đối thủ";
								}
								tblist.add(new TableGame(name, mark, id, type, capa, seated, address, arrN, minag));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Sorts by stake first and, for equal stakes, by player count.
				// SActivity.TST_giamdan true gives descending order, false gives ascending. For
				// example, stakes 500 and 1000 come out as 500 then 1000 when the flag is false.
				Collections.sort(tblist, new Comparator<TableGame>() {

					@Override
					public int compare(TableGame lhs, TableGame rhs) {
						int l = lhs.getPlayers().size();
						int r = rhs.getPlayers().size();
						int lm = lhs.getMark();
						int rm = rhs.getMark();
						if (SActivity.TST_giamdan) {
							if (lm > rm) {
								return -1;
							} else if (lm < rm) {
								return 1;
							} else {
								if (l > r) {
									return -1;
								} else if (l < r) {
									return 1;
								} else {
									return 0;
								}
							}
						} else {
							if (lm > rm) {
								return 1;
							} else if (lm < rm) {
								return -1;
							} else {
								if (l > r) {
									return 1;
								} else if (l < r) {
									return -1;
								} else {
									return 0;
								}
							}
						}

					}
				});
				// Stores the sorted list before the list screen is notified, so updateListGame
				// reads the new tables. registryLobby is then called on the client.
				User.getInstance().tableGame = tblist.toArray(new TableGame[tblist.size()]);
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (User.getSActivity() instanceof IUpdateListGame) {
							IUpdateListGame monitor = (IUpdateListGame) User.getSActivity();
							monitor.updateListGame();
						}
					}
				});

				// registry game
				CubeiaClient.getInstance().registryLobby();
			} else if (evt.equals("4")) {

			} else if (evt.equals("5")) {
				// The gift amount is shown exactly as the server sent it, without formatting.
				final String sNumberAg = decoded.getString("data");
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {

					@Override
					public void run() {
						SActivity.getCurrentScreen().showShortToast("Bạn được tặng " + sNumberAg + " AG.");
					}
				});

			} else if (evt.equals("7")) {
				// data must be a plain integer string. Integer.valueOf throws
				// NumberFormatException otherwise, which the JSONException catch does not handle.
				// The amount is added to the balance before the dialog is posted.
				String data = decoded.getString("data");
				Message msg = new Message();
				msg.what = 200;
				msg.obj = data;
				final int agPlus = Integer.valueOf(data);
				User.getInstance().plus_ag(agPlus);
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						// The tangtien resource holds a "/Gold/" placeholder, which is replaced
						// with the formatted amount and the coin name.
						String str = SActivity.getCurrentScreen().getString(R.string.tangtien);
						str = str.replace("/Gold/", UtilGame.formatAG(agPlus) + " " + LQ.getCoin());
						SActivity.getCurrentScreen().showInfoDialog(str);
						if (SActivity.getCurrentScreen() instanceof IUpdateUserInfo) {
							((IUpdateUserInfo) SActivity.getCurrentScreen()).updateUserInfo();
						}
					}
				});
			} else if (evt.equals("8") || evt.equals("9") || evt.equals("11")) {
			} else if (evt.equals("15")) {
				// Only type 10 raises the unread-message count, by one; other T values are
				// ignored.
				if (decoded.getInt("T") == 10) {
					//add cong 1 tin
					User.getInstance().plus_Cmsg(1);
				}
			} else if (evt.equals("16")) {
				// neu dang chay o waitroom3c thi update ngay day
				User.appendMsgChat(new User.MsgChat(decoded));
				
				// The chat message is stored for every screen. Only WaitingRoom3C is told to blink
				// its chat button.
				if (SActivity.getCurrentScreen() instanceof WaitingRoom3C) {
					System.out.println("k vao day a");
					((WaitingRoom3C) SActivity.getCurrentScreen()).chatroom.startBlinking();
				}
			} else if (evt.equals("20")) {
				// Mail list events 20, 21 and 22 share one pattern. uiHandler receives the list
				// with what equal to the event number and the page P in arg1.
				// SpecialFragmentActivity gets the list with tag 10, 11 or 12, while Mailbox3C
				// always gets 1.
				int P = decoded.getInt("P");
				final JSONArray mails = new JSONArray(decoded.getString("data"));
				Message msg = new Message();
				msg.arg1 = P;
				msg.obj = mails;
				msg.what = 20;
				User.getInstance().uiHandler.sendMessage(msg);
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						SActivity act = SActivity.getCurrentScreen();
						if (act instanceof SpecialFragmentActivity) {
							((SpecialFragmentActivity) act).inBoxRefresh(mails, P, 10);
						} else if (act instanceof Mailbox3C) {
							((Mailbox3C) act).inBoxRefresh(mails, 1);
						}
					}
				});
			} else if (evt.equals("21")) {
				int P = decoded.getInt("P");
				final JSONArray mails = new JSONArray(decoded.getString("data"));
				Message msg = new Message();
				msg.arg1 = P;
				msg.obj = mails;
				msg.what = 21;
				User.getInstance().uiHandler.sendMessage(msg);
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						SActivity act = SActivity.getCurrentScreen();
						if (act instanceof SpecialFragmentActivity) {
							((SpecialFragmentActivity) act).inBoxRefresh(mails, P, 11);
						} else if (act instanceof Mailbox3C) {
							((Mailbox3C) act).inBoxRefresh(mails, 1);
						}
					}
				});
			} else if (evt.equals("22")) {
				int P = decoded.getInt("P");
				final JSONArray mails = new JSONArray(decoded.getString("data"));

				Message msg = new Message();
				msg.arg1 = P;
				msg.obj = mails;
				msg.what = 22;
				User.getInstance().uiHandler.sendMessage(msg);
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						SActivity act = SActivity.getCurrentScreen();
						if (act instanceof SpecialFragmentActivity) {
							((SpecialFragmentActivity) act).inBoxRefresh(mails, P, 12);
						} else if (act instanceof Mailbox3C) {
							((Mailbox3C) act).inBoxRefresh(mails, 1);
						}
					}
				});
			} else if (evt.equals("31")) {
				// The bonus is added to the balance before the UI runs. The toast text combines
				// the logingame_youget string with the formatted amount.
				final int agPlus = decoded.getInt("AG");
				User.getInstance().plus_ag(agPlus);
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SActivity.getCurrentScreen()
								.showShortToast(User.getSActivity().getString(R.string.logingame_youget) + UtilGame.formatAG(agPlus));
						if (SActivity.getCurrentScreen() instanceof DialogReadingMail3C) {
							SActivity.getCurrentScreen().finish();
						}
						if (SActivity.getCurrentScreen() instanceof Banking) {
							Banking banking = (Banking) SActivity.getCurrentScreen();
							// The return leaves only this Runnable. A Banking screen without a
							// nhanAG helper therefore skips the later SpecialFragmentActivity
							// check too.
							if (banking.nhanAG == null) {
								return;
							}
							banking.nhanAG.nhanAG();
						}
						if (SActivity.getCurrentScreen() instanceof SpecialFragmentActivity) {
							SpecialFragmentActivity banking = (SpecialFragmentActivity) SActivity.getCurrentScreen();
							// The FNhanAG fragment is fetched from the special screen and told
							// about the received AG.
							FNhanAG thefrag = banking.getFragment(FNhanAG.class);
							thefrag.nhanAG();
						}
					}
				});

			} else if (evt.equals("cv")) {
				// Forwards both balances together: LQ in arg1 and AG in arg2, with what 111.
				int ag = decoded.getInt("AG");
				int lq = decoded.getInt("LQ");
				Message msg = new Message();
				msg.what = 111;
				msg.arg1 = lq;
				msg.arg2 = ag;
				User.getInstance().uiHandler.sendMessage(msg);
			} else if (evt.equals("14") && decoded.getString("T").equals("1")) {
				// T is read only when evt is "14" or "12", because && short-circuits. T is
				// compared as a string, so a numeric T fails getString and lands in the outer
				// catch.
				Message msg = new Message();
				int ag = decoded.getInt("data");
				msg.what = 900;
				msg.arg1 = ag;
				User.getInstance().uiHandler.sendMessage(msg);
			} else if (evt.equals("14") && decoded.getString("T").equals("2")) {
				// T "2" sends what 901 with no arguments.
				Message msg = new Message();
				msg.what = 901;
				User.getInstance().uiHandler.sendMessage(msg);
			} else if (evt.equals("12") && decoded.getString("T").equals("7")) {
				// T "7" and T "1" are handled the same way: User._pass becomes -1, and the message
				// is toasted. The password dialog is also closed, while PersonalInfo only shows
				// the toast.
				final String str = decoded.getString("data");
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						User._pass = -1;
						Activity atv = SActivity.getCurrentScreen();
						if (atv instanceof DialogAdvancePassword) {
							SActivity.getCurrentScreen().showShortToast(str);
							atv.finish();
						} else if (atv instanceof PersonalInfo) {
							((PersonalInfo) atv).showShortToast(str);
						}
					}
				});
			} else if (evt.equals("12") && decoded.getString("T").equals("1")) {
				final String str = decoded.getString("data");
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						User._pass = -1;
						Activity atv = SActivity.getCurrentScreen();
						if (atv instanceof DialogAdvancePassword) {
							SActivity.getCurrentScreen().showShortToast(str);
							atv.finish();
						} else if (atv instanceof PersonalInfo) {
							((PersonalInfo) atv).showShortToast(str);
						}
					}
				});
			} else if (evt.equals("12") && decoded.getString("T").equals("5")) {
				// T "5" both forwards the text to uiHandler as what 113 and toasts it on the
				// current screen.
				Message msg = new Message();
				msg.what = 113;
				msg.obj = decoded.getString("data");
				User.getInstance().uiHandler.sendMessage(msg);

				final String str = decoded.getString("data");
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						SActivity.getCurrentScreen().showShortToast(str);
					}
				});
			} else if (evt.equals("12") && decoded.getString("T").equals("2")) {
			} else if (evt.equals("dg")) {
				// Auction results go only to an open AuctionGame. Parsing happens inside the
				// Runnable, so a missing key there is caught locally and the outer catch is never
				// reached.
				SActivity fact = SActivity.getCurrentScreen();
				if (fact != null && fact instanceof AuctionGame) {
					final AuctionGame auctionGame = (AuctionGame) fact;
					auctionGame.getHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								int ag = decoded.getInt("AG");
								int lq = decoded.getInt("LQ");
								int t = decoded.getInt("T");
								auctionGame.dgresult(ag, lq, t);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			} else if (evt.equals("ca")) {
				// Stores the in-game name from data; no screen is refreshed.
				final String name = decoded.getString("data");
				User.getInstance().setInGameName(name);
			} else if (evt.equals("xs")) {
			} else if (evt.equals("rename")) {// rename ok
				// Here error 0 means the account setup failed and any other value means success.
				// changea below uses the opposite meaning.
				final int error = decoded.getInt("error");
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Activity act = SActivity.getCurrentScreen();
						String msg = "";
						if (error == 0) {
							msg = "Thiết lập tài khoản thất bại.";
						} else {
							msg = "Thiết lập tài khoản thành công!";
							if (act instanceof PersonalInfo) {
								((PersonalInfo) act).accSettingSuccess();
							}
						}
						if (act instanceof IShowInfoDialog) {
							((IShowInfoDialog) act).showInfoDialog(msg);
						}
					}
				});
			} else if (evt.equals("changepass")) {// changepass ok
				// error 0 means the password change failed. On success, PersonalInfo and
				// SpecialFragmentActivity screens both update their password display.
				final int error = decoded.getInt("error");
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Activity act = SActivity.getCurrentScreen();
						String msg = "";
						if (error == 0) {
							msg = User.getSActivity().getString(R.string.c3_pass_failed);
						} else {
							msg = User.getSActivity().getString(R.string.c3_pass_ok);
							if (act instanceof PersonalInfo) {
								((PersonalInfo) act).updatePassword();
							}
							if (act instanceof SpecialFragmentActivity) {
								((SpecialFragmentActivity) act).updatePass();
							}
						}
						if (act instanceof IShowInfoDialog) {
							((IShowInfoDialog) act).showInfoDialog(msg);
						}
					}
				});
			} else if (evt.equals("changea")) {// changea ok
				// For avatar changes, error 0 means success. On success the avatar URL is rebuilt
				// from User.avaNO with the one-argument buildAvatar.
				final int error = decoded.getInt("error");
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Activity act = SActivity.getCurrentScreen();
						String msg = "";
						if (error == 0) {
							msg = User.getSActivity().getString(R.string.c3_avatar_ok);
							if (act instanceof PersonalInfo) {
								((PersonalInfo) act).updatePassword();
							}
							User.getInstance().avatar_url = SActivity.buildAvatar(User.avaNO);
						} else {
							msg = User.getSActivity().getString(R.string.c3_avatar_failed);
						}
						if (act instanceof IShowInfoDialog) {
							((IShowInfoDialog) act).showInfoDialog(msg);
						}
					}
				});
			} else if (evt.equals("fb")) {// fb ok
				// On error 0 the balance is set to the server's AG value, not added to it, and
				// open screens refresh. Any other value only shows the failure toast.
				int error = decoded.getInt("error");
				if (error == 0) {
					User.getInstance().set_ag(decoded.getInt("AG"));
					SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (SActivity.getCurrentScreen() instanceof IUpdateUserInfo) {
								((IUpdateUserInfo) SActivity.getCurrentScreen()).updateUserInfo();
							}
							if (SActivity.getCurrentScreen() instanceof SpecialFragmentActivity) {
								((SpecialFragmentActivity) SActivity.getCurrentScreen()).updateFootball();
							}
							User.getSActivity().dismissWaitingDialog();
							Toast.makeText(SActivity.getCurrentScreen(), User.getSActivity().getString(R.string.c3_fb_ok), Toast.LENGTH_SHORT)
									.show();
						}
					});
				} else {
					SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(SActivity.getCurrentScreen(), User.getSActivity().getString(R.string.c3_fb_failed),
									Toast.LENGTH_SHORT).show();
						}
					});
				}

			} else if (evt.equals("pf")) {// update profile ok
				// Shows a success toast and closes the current screen, returning the user to the
				// one beneath.
				if (SActivity.getCurrentScreen() != null) {
					SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Activity atv = SActivity.getCurrentScreen();
							Toast.makeText(atv, User.getSActivity().getString(R.string.c3_update_ok), Toast.LENGTH_SHORT).show();
							atv.finish();
						}
					});
				}
			} else if (evt.equals("time") || evt.equals("slucky") || evt.equals("flucky")) {
				// The lucky-card events go to LuckyCardGame and to SpecialFragmentActivity through
				// two independent checks. Each screen parses the packet in its own Runnable.
				SActivity fact = SActivity.getCurrentScreen();
				if (fact != null && fact instanceof LuckyCardGame) {
					final LuckyCardGame luckyCardGame = (LuckyCardGame) fact;
					luckyCardGame.getHandler().post(new Runnable() {
						@SuppressLint("SimpleDateFormat")
						@Override
						public void run() {
							try {
								if (evt.equals("time")) {
									int p = decoded.getInt("P");
									int lq = decoded.getInt("LQ");
									int m = decoded.getInt("M");
									String stime = decoded.getString("Cmd");
									// Cmd must follow the pattern MM/dd/yyyy HH:mm:ss; text that
									// does not parse raises ParseException, which is printed.
									DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
									Date date = sdf.parse(stime);
									luckyCardGame.setTLucky(p, lq, m, date);
								} else if (evt.equals("slucky")) {
									int lq = decoded.getInt("LQ");
									JSONObject obj = new JSONObject(decoded.getString("Cmd"));
									int id = obj.getInt("id");
									JSONArray jrr = obj.getJSONArray("Arr");
									int agwin = obj.getInt("agwin");
									User.getInstance().plus_ag(agwin);
									// Only the first five entries of Arr are read. Fewer than five
									// throws JSONException, but the AG win has already been added
									// by then.
									int[] cards = new int[5];
									for (int i = 0; i < 5; i++) {
										cards[i] = jrr.getInt(i);
									}
									// Free chances are reduced only while positive, so the label
									// never goes below zero.
									if (luckyCardGame.freeChances > 0) {
										luckyCardGame.freeChances--;
										luckyCardGame.tv_freeChance.setText(luckyCardGame.freeChances + " Lượt");
									}
									// The animation receives the previous fee; lq_fee is updated
									// to the new LQ value only afterwards, so the order of these
									// two lines matters.
									luckyCardGame.playingFrag.dealingEffect(id, cards, agwin, luckyCardGame.lq_fee);
									luckyCardGame.lq_fee = lq;
								} else if (evt.equals("flucky")) {
									int ag = decoded.getInt("AG");
									int lq = decoded.getInt("LQ");
									luckyCardGame.setFLucky(ag, lq);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					});
				}
				if (fact != null && fact instanceof SpecialFragmentActivity) {
					final SpecialFragmentActivity luckyCardGame = (SpecialFragmentActivity) fact;
					luckyCardGame.getHandler().post(new Runnable() {
						@SuppressLint("SimpleDateFormat")
						@Override
						public void run() {
							try {
								if (evt.equals("time")) {
									int p = decoded.getInt("P");
									int lq = decoded.getInt("LQ");
									int m = decoded.getInt("M");
									String stime = decoded.getString("Cmd");
									DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
									Date date = sdf.parse(stime);
									luckyCardGame.setTLucky(p, lq, m, date);
								} else if (evt.equals("slucky")) {
									int lq = decoded.getInt("LQ");
									JSONObject obj = new JSONObject(decoded.getString("Cmd"));
									int id = obj.getInt("id");
									JSONArray jrr = obj.getJSONArray("Arr");
									int agwin = obj.getInt("agwin");
									User.getInstance().plus_ag(agwin);
									int[] cards = new int[5];
									for (int i = 0; i < 5; i++) {
										cards[i] = jrr.getInt(i);
									}

									// The special screen receives id, win, fee and cards in one
									// call. The free-chance counter is not changed on this path.
									luckyCardGame.updateSlucky(id, agwin, lq, cards);
								} else if (evt.equals("flucky")) {
									int ag = decoded.getInt("AG");
									int lq = decoded.getInt("LQ");
									luckyCardGame.setFLucky(ag, lq);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					});
				}
			} else if (evt.equals("100")) {
				// The message appears on the generic server banner. A LuckyCardGame screen also
				// shows it in its own view.
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							String msg = decoded.getString("Cmd");
							SActivity.getCurrentScreen().showServerMsg(msg);
							if (SActivity.getCurrentScreen() instanceof LuckyCardGame) {
								((LuckyCardGame) SActivity.getCurrentScreen()).showServerMsg(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (evt.equals("uvip")) {
				// Adds the AG bonus, sets VIP to 1, and refreshes the VIP display on either game
				// screen type. The c3_update_vip text contains the literal "1000", which is
				// replaced with the real amount and the coin name.
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							int pag = decoded.getInt("AG");
							User.getInstance().plus_ag(pag);
							User.getInstance().set_vip(1);
							SActivity atc = SActivity.getCurrentScreen();
							if (atc instanceof SPlayingTable) {
								((SPlayingTable) atc).updateVip();
							}
							if (atc instanceof GameActivity) {
								((GameActivity) atc).updateVip();
							}
							String msg = atc.getString(R.string.c3_update_vip);
							msg = msg.replace("1000", pag + " " + LQ.getCoin() + ".");
							SActivity.getCurrentScreen().showInfoDialog(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			} else if (evt.equals("uag")) {
				// Sets all three values to what the server sent, replacing the old ones. A screen
				// that shows user info refreshes, and a NapLQ screen is closed instead.
				User.getInstance().set_ag(decoded.getInt("ag"));
				User.getInstance().set_lq(decoded.getInt("lq"));
				User.getInstance().set_vip(decoded.getInt("vip"));
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Activity atv = SActivity.getCurrentScreen();
						if (atv instanceof IUpdateUserInfo) {
							((IUpdateUserInfo) atv).updateUserInfo();
						} else if (atv instanceof NapLQ) {
							atv.finish();
						}
					}
				});
			} else if (evt.equals("SAON")) {
				// SAON shows a persistent server message; SAOFF clears it by passing an empty
				// string.
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							String msg = decoded.getString("Cmd");
							SActivity.getCurrentScreen().showStaticServerMsg(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (evt.equals("SAOFF")) {
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SActivity.getCurrentScreen().showStaticServerMsg("");
					}
				});
			} else if (evt.equals("salert")) {
				// br = salert, data=noi dung thong bao tu server
				final String data = decoded.getString("data");
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String msg = data;
						SActivity.getCurrentScreen().showServerMsg(msg);
						if (SActivity.getCurrentScreen() instanceof LuckyCardGame) {
							((LuckyCardGame) SActivity.getCurrentScreen()).showServerMsg(data);
						}
					}
				});
			} else if (evt.equals("NRULQ")) {
				// The rename result code goes to the rename dialog or PersonalInfo. Any other
				// screen always shows a success toast, whatever the code is.
				final int r = decoded.getInt("data");
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Activity atv = SActivity.getCurrentScreen();
						if (atv instanceof RenameDialog) {
							((RenameDialog) atv).setNameResult(r);
						} else if (atv instanceof PersonalInfo) {
							((PersonalInfo) atv).setNameResult(r);
						} else {
							Toast.makeText(atv, "Đổi tên thành công", Toast.LENGTH_SHORT).show();
						}
					}
				});
			} else if (evt.equals("ivp")) {
				// Screens that implement IShowInviteBox receive the whole data array. Other
				// screens show a single invite only when SActivity.nhanloimoi is true and
				// User._pass is zero or less.
				if (SActivity.getCurrentScreen() instanceof IShowInviteBox) {
					SActivity.getCurrentScreen().getHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								JSONArray arr = new JSONArray(decoded.getString("data"));
								((IShowInviteBox) SActivity.getCurrentScreen()).showInviteBox(arr);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					if (SActivity.getCurrentScreen() != null) {
						System.out.println("User.pass " + User._pass);
						System.out.println("User.nhanloimoi " + SActivity.nhanloimoi);
						if (SActivity.nhanloimoi && User._pass <= 0) {
							SActivity.getCurrentScreen().getHandler().post(new Runnable() {
								@Override
								public void run() {
									try {
										String n = decoded.getString("N");
										int ag = decoded.getInt("AG");
										String t = decoded.getString("T");
										int tid = decoded.getInt("TID");
										int agu = decoded.getInt("AGU");
										// The c3 family shows invites without the T field; other
										// flavors pass T as well. Any failure while showing the
										// invite is swallowed.
										if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3kh
												|| LQ.gameApp == LQ.Game.c3gold) {
											SActivity.getCurrentScreen().showInvite(n, ag, agu, tid);
										} else {
											SActivity.getCurrentScreen().showInviteBox(n, ag, t, tid, agu);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (Exception e) {
									}
								}
							});
						}
					}
				}
			} else if (evt.equals("dp")) {
				// The AG is added and User.isRevicedAG is set even when no screen reacts. An
				// IUpdateUserInfo screen refreshes and shows the amount. A DailyBonus screen gets
				// what 247 with the AG boxed in obj.
				final int ag = decoded.getInt("AG");
				Message msg = new Message();
				msg.what = 247;
				msg.obj = ag;
				User.isRevicedAG = true;
				User.getInstance().plus_ag(ag);

				if (SActivity.getCurrentScreen() instanceof IUpdateUserInfo) {
					System.out.println("IN LOBBY ROOM");
					SActivity.getCurrentScreen().getHandler().post(new Runnable() {
						@Override
						public void run() {
							IUpdateUserInfo lobby = (IUpdateUserInfo) SActivity.getCurrentScreen();
							lobby.updateUserInfo();
							User.getSActivity().showInfoDialog("Bạn nhận được " + UtilGame.formatAG(ag) + " " + LQ.getCoin());
						}
					});
				}
				if (SActivity.getCurrentScreen() instanceof DailyBonus) {
					System.out.println("DAILY BONUS");
					User.getInstance().uiHandler.sendMessage(msg);
				}

			} else if (evt.equals("rl")) {
				// The LQ value from the packet becomes the AG balance outright. On GameRoulette
				// the wheel spins to number N, and the spin id is stored for the later result.
				final int number_win = decoded.getInt("N");
				final int id = decoded.getInt("id");
				final int ag = decoded.getInt("LQ");
				User.getInstance().set_ag(ag);
				if (SActivity.getCurrentScreen() instanceof GameRoulette) {
					SActivity.getCurrentScreen().getHandler().post(new Runnable() {
						@Override
						public void run() {
							GameRoulette game = (GameRoulette) SActivity.getCurrentScreen();
							game.spin(number_win);
							game.idR = id;
						}
					});
				}
			} else if (evt.equals("frl")) {
				// Here the AG amount is added to the current balance, not set. The roulette screen
				// then shows the result, re-enables input and clears checkSpin so another spin can
				// start.
				final int ag = decoded.getInt("AG");
				User.getInstance().set_ag(User.getInstance().get_ag() + ag);
				if (SActivity.getCurrentScreen() instanceof GameRoulette) {
					SActivity.getCurrentScreen().getHandler().post(new Runnable() {
						@Override
						public void run() {
							GameRoulette game = (GameRoulette) SActivity.getCurrentScreen();
							game.updateResult(game.result, ag);
							game.root.setEnabled(true);
							game.checkSpin = false;
						}
					});
				}

			} else if (evt.equals("reconnect")) {// reconnect ok
				// Cmd must be an integer string; parseInt throws NumberFormatException otherwise,
				// and the JSONException catch does not handle it. The value is stored before
				// User.reconnect() runs.
				User.cmdReconnect = Integer.parseInt(decoded.getString("Cmd"));
				User.reconnect();
				Log.d("GameDataNetwork", "reconnect send");
			} else if (evt.equals("autoExit")) { // remove player when disconnect
				// A disconnected player is removed from the table view only when a GameActivity is
				// showing, and the localized reason is toasted.
				final String data = decoded.getString("data");
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SActivity act = SActivity.getCurrentScreen();
						if (act instanceof GameActivity) {
							GameActivity gameView = (GameActivity) act;
							gameView.invisibleLeftTable();
							gameView.showShortToast(UtilGame.getlocalstring(data));
						}
					}
				});
			} else if (evt.equals("cashout")) {
				// The card code C and serial S are passed, unchanged, only to a
				// SpecialFragmentActivity.
				final String pin = decoded.getString("C");
				final String serial = decoded.getString("S");
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						SActivity act = SActivity.getCurrentScreen();
						if (act instanceof SpecialFragmentActivity) {
							SpecialFragmentActivity special = (SpecialFragmentActivity) act;
							special.updateCashout(pin, serial);
						}
					}
				});
			} else if (evt.equals("rlucky")) {
				// Cmd holds a nested JSON object with type and agwin. The balance is set from AG
				// and User.LR from M before the wheel screen is updated.
				String cmd = decoded.getString("Cmd");
				JSONObject json = new JSONObject(cmd);
				final int type = json.getInt("type");
				final int gold = json.getInt("agwin");
				User.getInstance().set_ag(decoded.getInt("AG"));
				User.LR = decoded.getInt("M");
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						SActivity act = SActivity.getCurrentScreen();
						if (act instanceof VongQuay) {
							VongQuay special = (VongQuay) act;
							special.updateLucky(type, gold);
						}
					}
				});
			} else if (evt.equals("srlucky")) {
				// Only User.LR is updated; no screen is notified.
				User.LR = decoded.getInt("M");
			} else if (evt.equals("rjtable")) {
				System.out.println("rjtable day a");
			} else if (evt.equals("RUF")) { // rename ok
				// The new name from U replaces both the user name and the display name before the
				// confirmation dialog.
				User.getInstance().setUserName(decoded.getString("U"));
				User.getInstance().setDisplayName(decoded.getString("U"));
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						User.getSActivity().showInfoDialog(User.getSActivity().getString(R.string.c3_update_ok));
					}
				});
			} else if (evt.equals("lFriends")) {
				// Friend lists use the same screen method: "lFriends" passes 0 and "lrFriends"
				// passes 1 as the list kind. Exceptions from the screen are printed.
				String data = decoded.getString("data");
				final JSONArray jarr = new JSONArray(data);
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						SActivity act = SActivity.getCurrentScreen();
						if (act instanceof SpecialFragmentActivity) {
							try {
								((SpecialFragmentActivity) act).updateFriends(jarr, 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			} else if (evt.equals("lrFriends")) {
				String data = decoded.getString("data");
				final JSONArray jarr = new JSONArray(data);
				SActivity.getCurrentScreen().getHandler().post(new Runnable() {
					@Override
					public void run() {
						SActivity act = SActivity.getCurrentScreen();
						if (act instanceof SpecialFragmentActivity) {
							try {
								((SpecialFragmentActivity) act).updateFriends(jarr, 1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		} catch (JSONException e1) {
			// Only JSONException is caught here. Other runtime exceptions from any branch
			// propagate to the caller.
			e1.printStackTrace();
		}
	}

	/**
	 * Requests the load-balancer config again. It runs only when IP selection by user is on and
	 * the URL template is non-empty; the %username% placeholder is replaced with the login name.
	 * The HTTP GET is asynchronous, so this returns before LQ.loadBalancer changes.
	 */
	protected static void getIPConfigAgain() {
		System.out.println("getIpToLogin Again");
		if (LQ.useIPDriverByUser && LQ.urlGetIpByUser != null && LQ.urlGetIpByUser.length() >= 1) {
			String url = LQ.urlGetIpByUser.replace("%username%", User.getInstance().getLoginname());
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// The body is decoded with the platform default charset and must be a JSON
					// object. Parse errors are printed and the previous LoadBalancer is kept.
					String result = new String(responseBody);
					System.out.println(result);
					try {
						LQ.loadBalancer = new LoadBalancer(new JSONObject(result));
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// HTTP failures are ignored, leaving the existing config in place.
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				}
			});
		}
	}

	/**
	 * Routes an in-table packet by User.gameId. Bacay takes the raw string, Binh uses its
	 * singleton, and Tala and Chan take a parsed JSONObject whose parse errors propagate to the
	 * caller. Ids 8003, 8005, 8008, 8010, 8012, 8013, 8014 and 8015 share GameNetworkHandler. Any
	 * other id drops the packet.
	 */
	public static void updateDataGame(String data) throws JSONException {
		if (User.gameId == 8002) {// bacay
			GameNetworkBacay.updateDataGame(data);
		} else if (User.gameId == 8005) {
			GameNetworkHandler.updateDataGame(data);
		} else if (User.gameId == 8012) {
			GameNetworkHandler.updateDataGame(data);
		} else if (User.gameId == 8008) {
			GameNetworkHandler.updateDataGame(data);
		} else if (User.gameId == 8004) {// binh
			GameNetworkBinh.getInstance().updateDataGame(data);
		} else if (User.gameId == 8010) {
			GameNetworkHandler.updateDataGame(data);
		} else if (User.gameId == 8006) {// tala
			GameNetworkTala.updateDataGame(new JSONObject(data));
		} else if (User.gameId == 8007) {// chan
			GameNetworkChan.updateDataGame(new JSONObject(data));
		} else if (User.gameId == 8003) {
			GameNetworkHandler.updateDataGame(data);
		} else if (User.gameId == 8013) {
			GameNetworkHandler.updateDataGame(data);
		} else if (User.gameId == 8014) {
			GameNetworkHandler.updateDataGame(data);
		} else if (User.gameId == 8015) {
			GameNetworkHandler.updateDataGame(data);
		}
	}

}
