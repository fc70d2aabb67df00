/*
 * Applies server events for a Tala card table to the on-screen table held by User. updateDataGame
 * reads the "evt" key and parses what each event needs on the calling thread. It then posts a
 * Runnable to the table's Handler, so changes to PlayingTableTala happen there in posting order.
 * The table-building events (ctable, stable, vtable, rjtable) are handled whether or not a table
 * exists yet, and most of them call User.gotoGame first. The remaining events are handled only
 * while a table exists. After any event handled with a table present, the calling thread waits on
 * SActivity.monitor for a time that depends on the event.
 */
package com.selnovel.game.tala;

import android.os.Handler;
import android.view.View;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameNetworkTala {

	/**
	 * Returns the table held by User cast to the Tala type, or null when User holds none.
	 * Runnables call it each time instead of keeping a reference, so each one sees whatever table
	 * is current when it runs.
	 */
	static PlayingTableTala getPlayingTable() {
		return User.getPlayingtable() != null ? (PlayingTableTala) User
				.getPlayingtable() : null;
	}

	/**
	 * Handler of the current table; every change below is posted through it. It assumes a table
	 * exists at call time.
	 */
	static Handler getPlayingTableHandler() {
		return getPlayingTable().getHandler();
	}

	/**
	 * Handles a server event for the Tala table and waits briefly afterwards.
	 * 
	 * @param jobject
	 */
	public static void updateDataGame(JSONObject jobject) {
		try {

			// A missing "evt" key throws JSONException, which the outer catch prints, so nothing
			// is posted and no wait happens.
			final String evt = jobject.getString("evt");

			Log.d("gnetwork Tala", "sJon=" + jobject);
			Log.d("gnetwork Tala", "Evt=" + evt);

			if (evt.equals("ctable")) {
				// "data" holds a JSON object encoded as a string, so it is parsed again here on
				// the calling thread. A parse failure skips the rest of the branch, including
				// User.gotoGame.
				final JSONObject data = new JSONObject(
						jobject.getString("data"));
				User.gotoGame();

				getPlayingTableHandler().post(new Runnable() {

					@Override
					public void run() {
						try {
							// Only the first ArrP entry is read, and the table is rebuilt with
							// that single player.
							JSONObject jpl = (JSONObject) data
									.getJSONArray("ArrP").get(0);
							getPlayingTable().state = PlayingTableTala.State.S0;
							getPlayingTable().clearTable();
							getPlayingTable().setTableProperty(
									data.getString("N"), data.getInt("M"),
									data.getInt("Id"), data.getInt("AG"),
									data.getInt("V"));

							// Every player entry uses this avatar rule. A positive FId becomes the
							// avatar string itself, so FId 12345 gives "12345". Otherwise Url is
							// passed to buildAvatar with Av, or with -1 when Av is absent.
							int av = -1;
							if (jpl.has("Av")) {
								av = jpl.getInt("Av");
							}
							long FId = 0;
							if (jpl.has("FId")) {
								FId = jpl.getLong("FId");
							}
							String avatar_url = FId > 0 ? "" + FId : SActivity
									.buildAvatar(jpl.getString("Url"), av);

							getPlayingTable().addPlayer(
									jpl.getString("N"),
									jpl.getInt("AG"),
									jpl.getInt("LQ"),
									jpl.getInt("VIP"),
									jpl.getBoolean("isStart"),
									jpl.getInt("IK"),
									avatar_url,
									jpl.getString("sIP"));
							getPlayingTable().updateAllPlayerPosition();

							// The single seated player is flagged as host after being added, and
							// the ready status is then refreshed with that flag in place.
							getPlayingTable().thisPlayer.isHost = true;
							getPlayingTable().updateReadyStatus();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			} else if (evt.equals("stable")) {
				// Without a table the game screen is opened. With one, a Runnable stands every
				// current player up and leaves viewing mode before the rebuild posted below runs,
				// because both go through the same Handler in order.
				if (getPlayingTable() == null) {
					User.gotoGame();
				} else {
					getPlayingTableHandler().post(new Runnable() {

						@Override
						public void run() {
							for (PlayingTableTala.Player player : getPlayingTable().players) {
								player.standUp();
							}
							getPlayingTable().setPlayingTableInViewingState(
									false);
						}
					});
				}

				final JSONObject data = new JSONObject(
						jobject.getString("data"));

				getPlayingTableHandler().post(new Runnable() {

					@Override
					public void run() {
						try {
							getPlayingTable().state = PlayingTableTala.State.S0;
							JSONArray array = data.getJSONArray("ArrP");
							Log.d("Tala", "ArrP=" + array);
							// The table is cleared before the ArrP players are added, so a
							// repeated stable replaces the player list instead of appending to it.
							getPlayingTable().clearTable();
							getPlayingTable().setTableProperty(
									data.getString("N"), data.getInt("M"),
									data.getInt("Id"), data.getInt("AG"),
									data.getInt("V"));

							for (int i = 0; i < array.length(); i++) {
								JSONObject jpl = (JSONObject) array.get(i);
								int av = -1;
								if (jpl.has("Av")) {
									av = jpl.getInt("Av");
								}
								long FId = 0;
								if (jpl.has("FId")) {
									FId = jpl.getLong("FId");
								}
								String avatar_url = FId > 0 ? ""
										+ FId
										: SActivity.buildAvatar(
												jpl.getString("Url"), av);

								getPlayingTable().addPlayer(
										jpl.getString("N"),
										jpl.getInt("AG"),
										jpl.getInt("LQ"),
										jpl.getInt("VIP"),
										jpl.getBoolean("isStart"),
										jpl.getInt("IK"),
										avatar_url,
										jpl.getString("sIP"));

							}

							getPlayingTable().updateAllPlayerPosition();
							getPlayingTable().updateReadyStatus();
							// Of the rebuild branches, only this one starts the quit countdown.
							getPlayingTable().startCountingQuitGame();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (evt.equals("vtable")) {

				final JSONObject data = new JSONObject(
						jobject.getString("data"));
				User.gotoGame();

				getPlayingTableHandler().post(new Runnable() {

					@Override
					public void run() {
						try {
							JSONArray array = data.getJSONArray("ArrP");

							// State S1 with viewing mode set to true below; the local user is
							// added before the ArrP players.
							getPlayingTable().state = PlayingTableTala.State.S1;
							getPlayingTable().clearTable();
							getPlayingTable().setTableProperty(
									data.getString("N"), data.getInt("M"),
									data.getInt("Id"), data.getInt("AG"),
									data.getInt("V"));

							getPlayingTable().addPlayer(
									User.getInstance().getInGameName(),
									User.getInstance().get_ag(),
									User.getInstance().get_lq(),
									User.getInstance().get_vip(), false, 0,
									User.getInstance().avatar_url, "0.0.0.0");

							for (int i = 0; i < array.length(); i++) {
								JSONObject jpl = (JSONObject) array.get(i);
								int av = -1;
								if (jpl.has("Av")) {
									av = jpl.getInt("Av");
								}
								long FId = 0;
								if (jpl.has("FId")) {
									FId = jpl.getLong("FId");
								}
								String avatar_url = FId > 0 ? ""
										+ FId
										: SActivity.buildAvatar(
												jpl.getString("Url"), av);

								// For these players the extra argument is the number of cards in
								// their Arr array, not the cards themselves.
								getPlayingTable().addPlayer(
										jpl.getString("N"),
										jpl.getInt("AG"),
										jpl.getInt("LQ"),
										jpl.getInt("VIP"),
										jpl.getBoolean("isStart"),
										jpl.getInt("IK"),
										avatar_url,
										jpl.getString("sIP"),
										jpl.getJSONArray("Arr").length());
							}

							getPlayingTable().updateAllPlayerPosition();
							getPlayingTable().updateReadyStatus();
							getPlayingTable().setPlayingTableInViewingState(
									true);

							// The index runs from 1 to array.length() inclusive, which skips the
							// entry added first for the local user. With two ArrP entries, players
							// 1 and 2 are started with no cards, given that players keeps the
							// order of the addPlayer calls.
							for (int i = 1; i < array.length() + 1; i++)
								getPlayingTable().players.get(i).startGame(null,
										false);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			} else if (evt.equals("rjtable")) {
				// Tro lai ban vi loi` mang

				final JSONObject data = new JSONObject(
						jobject.getString("data"));
				User.gotoGame();

				getPlayingTableHandler().post(new Runnable() {

					@Override
					public void run() {
						try {

							JSONArray array = data.getJSONArray("ArrP");
							getPlayingTable().state = PlayingTableTala.State.S1;
							getPlayingTable().clearTable();
							getPlayingTable().setTableProperty(
									data.getString("N"), data.getInt("M"),
									data.getInt("Id"), data.getInt("AG"),
									data.getInt("V"));
							for (int i = 0; i < array.length(); i++) {
								JSONObject jpl = (JSONObject) array.get(i);

								int av = -1;
								if (jpl.has("Av")) {
									av = jpl.getInt("Av");
								}
								long FId = 0;
								if (jpl.has("FId")) {
									FId = jpl.getLong("FId");
								}
								String avatar_url = FId > 0 ? "" + FId
										: SActivity.buildAvatar(
												jpl.getString("Url"), av);

								// An entry whose name matches the local in-game name, ignoring
								// case, is built from User data instead of the server entry, and
								// without the card count argument.
								String _name = jpl.getString("N");
								if (_name
										.equalsIgnoreCase(User.getInstance()
												.getInGameName())) {
									getPlayingTable().addPlayer(
											User.getInstance()
													.getInGameName(),
											User.getInstance().get_ag(),
											User.getInstance().get_lq(),
											User.getInstance().get_vip(),
											false,
											0,
											User.getInstance().avatar_url,
											"0.0.0.0");
								} else {

									getPlayingTable()
											.addPlayer(
													jpl.getString("N"),
													jpl.getInt("AG"),
													jpl.getInt("LQ"),
													jpl.getInt("VIP"),
													jpl.getBoolean("isStart"),
													jpl.getInt("IK"),
													avatar_url,
													jpl.getString("sIP"),
													jpl.getJSONArray("Arr")
															.length());
								}

							}

							getPlayingTable().updateAllPlayerPosition();
							getPlayingTable().setPlayingTableInViewingState(
									false);

							// LN names the last player and CN the current one; getPlayer finds
							// both by name among the players just added.
							getPlayingTable().lastPlayer = getPlayingTable()
									.getPlayer(data.getString("LN"));

							int cardD = 0;
							int totalCard = 0;
							// This second pass pairs ArrP entry i with players.get(i), so it
							// relies on the players list having the same order as ArrP. Each
							// player gets its hand from Arr, its ArrD cards through baidadanh, and
							// Arr again through baidaan.
							for (int i = 0; i < array.length(); i++) {
								JSONObject jpl = (JSONObject) array.get(i);
								JSONArray jcards = jpl.getJSONArray("Arr");
								JSONArray jcardsD = jpl.getJSONArray("ArrD");
								JSONArray jcardsH = jpl.getJSONArray("ArrH");

								// cardD sums the ArrD lengths. totalCard sums the Arr lengths plus
								// every ArrH group length, and both feed the remaining-card count
								// below.
								cardD += jcardsD.length();
								totalCard += jcards.length();
								getPlayingTable().players.get(i).startGame(
										jcards, false);
								getPlayingTable().players.get(i).baidadanh(
										jcardsD);

								getPlayingTable().players.get(i).baidaan(jcards);

								if (jcardsH.length() > 0) {
									// Each ArrH element is itself a card array and is passed on
									// its own to baidaha together with CA.
									for (int k = 0; k < jcardsH.length(); k++) {
										getPlayingTable()
												.players.get(i)
												.baidaha(jcardsH.getJSONArray(k),
														data.getInt("CA"));
										totalCard += jcardsH.getJSONArray(k)
												.length();
									}
								}
							}

							// The CN player's turn counter starts with CA, and its avatar timer
							// starts with CT.
							getPlayingTable()
									.getPlayer(data.getString("CN"))
									.startTurnCounting(data.getInt("CA"));
							getPlayingTable()
									.getPlayer(data.getString("CN")).savatar
									.start(data.getInt("CT"));

							// Example with 3 players and cardD 5: totalCard 27 gives 27 % 9 == 0,
							// so the count is 3*4-5 = 7. totalCard 28 gives 3*4-5-1 = 6. The
							// result is also shown as text on deckImg.
							if (totalCard % 9 == 0) {
								getPlayingTable().remainingCards = getPlayingTable().players
										.size() * 4 - cardD;
							} else {
								getPlayingTable().remainingCards = getPlayingTable().players
										.size() * 4 - cardD - 1;
							}

							getPlayingTable().deckImg
									.setText(""
											+ getPlayingTable().remainingCards);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

			// The events below are ignored when no table exists, and the closing wait is skipped
			// as well. This check also runs after the four branches above, so they reach the wait
			// whenever a table exists at this point.
			if (getPlayingTable() != null) {

				if (evt.equals("jtable")) // Thông báo 1 người chơi khác vào
				{
					final String data = jobject.getString("data");
					final JSONObject jpl = new JSONObject(data);
					getPlayingTableHandler().post(new Runnable() {
						public void run() {
							try {

								// The table is checked again inside the Runnable because it may be
								// gone between posting and running.
								if (getPlayingTable() != null) {
									getPlayingTable().state = PlayingTableTala.State.S0;

									int av = -1;
									if (jpl.has("Av")) {
										av = jpl.getInt("Av");
									}
									long FId = 0;
									if (jpl.has("FId")) {
										FId = jpl.getLong("FId");
									}
									String avatar_url = FId > 0 ? ""
											+ FId
											: SActivity.buildAvatar(
													jpl.getString("Url"), av);

									getPlayingTable()
											.addPlayer(
													jpl.getString("N"),
													jpl.getInt("AG"),
													jpl.getInt("LQ"),
													jpl.getInt("VIP"),
													jpl.getBoolean("isStart"),
													jpl.getInt("IK"),
													avatar_url,
													jpl.getString("sIP"));
									// addPlayer appended the new player, so the last list entry is
									// the one seated. With exactly two players the seat is fixed
									// at 2 and a knock sound plays; otherwise getFreePos picks the
									// seat.
									int pos = getPlayingTable().getFreePos();
									if (getPlayingTable().players.size() == 2) {
										pos = 2;
										getPlayingTable().playSound(
												R.raw.knock);
									}
									getPlayingTable().players
											.get(getPlayingTable().players
													.size() - 1)
											.take_a_seat(pos);

									// checkColiisionIP runs once the new player, with its sIP, is
									// in the list and seated.
									getPlayingTable().checkColiisionIP();

									getPlayingTable().updateReadyStatus();

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("rtable")) // Trương hợp khởi tạo hoặc
													// thông báo người khác
													// vằng lại ô chơi
				{
					final String ____name = jobject.getString("Name");

					getPlayingTableHandler().post(new Runnable() {
						public void run() {

							if (getPlayingTable() != null) {
								try {
									// If the name is not at the table, getPlayer's null result
									// ends in a caught NullPointerException and the event has no
									// effect.
									getPlayingTable().getPlayer(____name)
											.setReady(true);
								} catch (NullPointerException e) {
								}
							}
						}
					});
				} else if (evt.equals("ltable")) // Thông bao người chơi rời bàn
				{
					final String name = jobject.getString("Name");

					// The player count is read on the calling thread, and there are three cases.
					// With one player listed, the whole table is left. When the leaving name is
					// the local user's, the local in-game name is cleared on the calling thread
					// before leaving. Otherwise only that player is removed and ready status is
					// refreshed.
					if (getPlayingTable().players.size() == 1) {
						getPlayingTableHandler().post(new Runnable() {
							@Override
							public void run() {
								if (getPlayingTable() != null) {

									getPlayingTable().leaveTable();
								}
							}
						});
					} else if (User.getInstance().getInGameName().equals(name)) {
						User.getInstance().setInGameName("");

						getPlayingTableHandler().post(new Runnable() {
							public void run() {
								if (getPlayingTable() != null) {
									// Leaving in state S1 while playing rather than viewing uses
									// forcedLeaveTable; every other case uses leaveTable.
									if (getPlayingTable().state == PlayingTableTala.State.S1
											&& !getPlayingTable().thisPlayer.viewing)
										getPlayingTable().forcedLeaveTable();
									else
										getPlayingTable().leaveTable();
								}
							}
						});
					} else {
						getPlayingTableHandler().post(new Runnable() {
							@Override
							public void run() {
								if (getPlayingTable() != null) {
									getPlayingTable().removePlayer(name);
									getPlayingTable().updateReadyStatus();
								}
							}
						});
					}

				} else if (evt.equals("cctable")) // Thông báo 1 người đk làm
													// chủ bàn
				{
					final String name = jobject.getString("Name");
					Log.i("Tala", name + " là chủ bàn");

					getPlayingTableHandler().post(new Runnable() {
						public void run() {
							try {

								if (getPlayingTable() != null)
									getPlayingTable().getPlayer(name)
											.setHost();
							} catch (NullPointerException e) {
							}

						}
					});
				} else if (evt.equals("lc")) // data trả về có NName, Arr là bộ
												// bài của NName, người Host click
												// nút bắt đầu
				{

					// NName and Arr are read from the event itself, not from a "data" string.
					final String name = jobject.getString("NName");
					final JSONArray jcards = jobject.getJSONArray("Arr");

					getPlayingTableHandler().post(new Runnable() {
						public void run() {

							if (getPlayingTable() != null) {
								getPlayingTable().updateAllPlayerPosition();

								// Once the deal starts, the leave button is hidden except in the
								// c3gold app, and it is disabled in every case.
								if (LQ.gameApp != LQ.Game.c3gold) {
									getPlayingTable().btnLeaveTable.setVisibility(View.INVISIBLE);
								}
								getPlayingTable().btnLeaveTable
										.setEnabled(false);
								getPlayingTable().state = PlayingTableTala.State.S1;

								// A hand of more than 10 cards sends a "devreport" mail containing
								// the login name and the whole event, and the deal still goes
								// ahead.
								if (jcards.length() > 10) {
									String _r = "devreport";
									String _logcontent = "";
									_logcontent += "user: "
											+ User.getInstance()
													.getLoginname() + "\n";

									_logcontent += "Tá lả Lỗi startgame\n";
									_logcontent += jobject;

									User.getInstance()
											.sendEmail(_r, _logcontent);
								}
								// Every player receives the same Arr, with the flag true.
								for (PlayingTableTala.Player player : getPlayingTable().players) {
									player.startGame(jcards, true);
								}
								getPlayingTable().updateReadyStatus();
								try {
									// Turn counting for NName starts with 2; a name not at the
									// table is skipped through the caught exception.
									getPlayingTable().getPlayer(name)
											.startTurnCounting(2);
								} catch (NullPointerException e) {
								}

							}
						}
					});
				} else if (evt.equals("dc")) // Đánh bài
				{
					System.out.println("rjtabl ===> DC");
					getPlayingTableHandler().post(new Runnable() {
						public void run() {
							try {
								// Posting again to the same Handler puts danhbai behind anything
								// already queued when the outer Runnable ran, such as work from
								// earlier events. N, C, NN and A are read only when it finally
								// runs.
								getPlayingTable().getHandler().post(
										new Runnable() {
											public void run() {
												try {
													getPlayingTable().getPlayer(
																	jobject.getString("N"))
															.danhbai(
																	jobject.getInt("C"),
																	jobject.getString("NN"),
																	jobject.getInt("A"));
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("gc")) // data trả về NName, Arr: mảng card
												// cần được gởi chuyển tới
												// player_name
				{
					System.out.println("rjtabl ===> GC2");
					// gc, ac, bc and cc pass the whole event to their Runnable classes. hc
					// extracts N and Arr on this thread first, and finish parses "data" as a JSON
					// array.
					getPlayingTableHandler().post(
							new GameNetworkTalaGuibai(jobject));
				} else if (evt.equals("ac")) // đánh bài k trả kết quả, sau đó
												// sẽ có dc
				{
					getPlayingTableHandler().post(
							new GameNetworkTalaAnbai(jobject));
				} else if (evt.equals("bc")) // Thông báo bỏ lượt và tính tiền
				{
					System.out.println("rjtabl ===> BC");
					getPlayingTableHandler().post(
							new GameNetworkTalaBocbai(jobject));
				} else if (evt.equals("hc")) { // Hạ bài
					System.out.println("rjtabl ===> HC2");
					final String gPlayer = jobject.getString("N");
					final JSONArray hcard = jobject.getJSONArray("Arr");
					getPlayingTableHandler().post(
							new GameNetworkTalaHabai(gPlayer, hcard));

				} else if (evt.equals("cc")) // bốc bài trên chồng úp
				{
					System.out.println("rjtabl ===> CC2");
					getPlayingTableHandler().post(
							new GameNetworkTalaChuyenbaidanh(jobject));

				} else if (evt.equals("finish")) {
					JSONArray jfinisharr = new JSONArray(jobject.getString("data"));
					getPlayingTableHandler().post(
							new GameNetworkTalaFinish(jfinisharr));

				} else if (evt.equals("thongbao")) // thông bao chung chung phía
													// server
				{
				} else if (evt.equals("0")) {

					final String sMsg = jobject.getString("data");
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							// Shows the raw data string of event "0" as a short toast.
							getPlayingTable().showShortToast(sMsg);
						}
					});
				} else if (evt.equals("am")) { // cập nhật số ag
					getPlayingTableHandler().post(new Runnable() {
						public void run() {
							if (getPlayingTable() != null) {
								try {
									// Player N receives M through nhanAGtuServer. Missing keys are
									// printed, and unknown names are ignored through the caught
									// NullPointerException.
									getPlayingTable()
											.getPlayer(jobject.getString("N"))
											.nhanAGtuServer(jobject.getInt("M"));
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (NullPointerException npe) {
								}
							}
						}
					});

				} else if (evt.equals("chattable")) // có thể lỗi
				{
					getPlayingTableHandler().post(new Runnable() {
						public void run() {
							if (getPlayingTable() != null) {
								try {
									PlayingTableTala.Player player = getPlayingTable()
											.getPlayer(jobject.getString("Name"));

									if (player == null)
										return;
									// A non-empty Data is chat text. An empty Data means an
									// emoticon, sent with NName and T.
									if (jobject.getString("Data").length() > 0)
										player.chat(jobject.getString("Data"));
									else
										player.sendEmoticon(
												jobject.getString("NName"),
												jobject.getString("T"));

								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception nullpointer) {
								}

							}
						}
					});

				} else if (evt.equals("100")) // có thể lỗi
				{
					getPlayingTableHandler().post(new Runnable() {
						public void run() {
							if (getPlayingTable() != null) {
								try {
									String sMsg = jobject.getString("cmd");
									getPlayingTable().showShortToast(sMsg);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						}
					});
				} else if (evt.equals("schat")) {
					final JSONObject obj = new JSONObject(
							jobject.getString("data"));
					getPlayingTableHandler().post(new Runnable() {
						public void run() {
							if (getPlayingTable() != null) {
								try {

									// The chat line is two spaces, "► ", the name, ": ", the text
									// and a newline. The same text is then also shown as a server
									// message.
									getPlayingTable().chatboxappend(
											"  ► " + obj.getString("Name")
													+ ": "
													+ obj.getString("Data")
													+ "\n");
									getPlayingTable().showServerMsg(
											obj.getString("Data"));

								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
								}
							}
						}
					});
				} else if (evt.equals("setting")) {
					getPlayingTableHandler().post(new Runnable() {
						public void run() {
							if (getPlayingTable() != null) {
								try {
									JSONObject setting = new JSONObject(
											jobject.getString("data"));

									// An M of -1 shows A as a toast. Any other M applies M, V and
									// AG to the table.
									if (setting.getInt("M") != -1) {
										getPlayingTable().changeTableProperty(
												setting.getInt("M"),
												setting.getInt("V"),
												setting.getInt("AG"));

									} else {
										getPlayingTable()
												.showShortToast(
														setting.getString("A"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
								}
							}
						}
					});
				}

				// wait releases SActivity.monitor while it blocks and returns early if another
				// thread notifies on it. It delays only the thread that called updateDataGame, not
				// the posted Runnables.
				synchronized (SActivity.monitor) {

					// cho dỡ thời gian khi mang lag

					int waitInt = 100;
					// The wait is 100 ms by default, 800 ms for lc, and 2000 ms for finish and
					// rjtable.
					if (evt.equals("lc"))
						waitInt = 800;
					else if (evt.equals("finish"))
						waitInt = 2000;
					else if (evt.equals("rjtable")) {
						waitInt = 2000;
					}

					SActivity.monitor.wait(waitInt);
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (InterruptedException e2) {
			// An interrupt during the wait is printed and the method returns normally. The
			// interrupt status is cleared when the exception is thrown.
			e2.printStackTrace();
		}
	}

}
