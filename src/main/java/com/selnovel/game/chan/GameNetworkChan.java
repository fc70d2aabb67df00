/*
 * Routes one JSON message from the server to the Chan table UI, choosing the action by its "evt"
 * string. Setup events rebuild the table from a "data" payload: a new table, a seated table, or a
 * table watched while a game runs. Every other event is handled only while User holds a table.
 * Each handler reads what it needs and posts a Runnable to the table's Handler, so view changes
 * happen on that Handler's thread. For "lc" and "finish" the calling thread then waits on
 * SActivity.monitor until another thread calls notify on it.
 */
package com.selnovel.game.chan;

import android.os.Handler;
import android.view.View;

import com.selnovel.game.chan.PlayingTableChan.Player;
import com.selnovel.game.chan.PlayingTableChan.State;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; all table state is read through User each time it is needed.
 */
public class GameNetworkChan {
	/**
	 * Returns User's current table cast to PlayingTableChan, or null when none is set; the cast
	 * throws ClassCastException if the stored table is of another type.
	 */
	static PlayingTableChan getPlayingTable() {
		return User.getPlayingtable() != null ? (PlayingTableChan) User
				.getPlayingtable() : null;
	}

	/**
	 * Dereferences the table without a null check, so it throws NullPointerException if User holds
	 * no table when it is called.
	 */
	static Handler getPlayingTableHandler() {
		return getPlayingTable().getHandler();
	}

	/**
	 * A "data" string that is not valid JSON throws here, before anything is posted, and the catch
	 * at the bottom drops the whole message.
	 */
	public static void updateDataGame(final JSONObject jObject) {
		try {
			final String evt = jObject.getString("evt");
			Log.d("gnetwork Chan", "sJon=" + jObject);
			Log.d("gnetwork Chan", "Evt=" + evt);
			if (evt.equals("ctable")) {
				// The payload is parsed before User.gotoGame(), so a malformed payload stops the
				// branch before any navigation happens.
				final JSONObject data = new JSONObject(jObject.getString("data"));
				User.gotoGame();
				// Each getPlayingTable() call inside the Runnable reads User again, so it acts on
				// whichever table is current when the Runnable runs, not when it was posted.
				getPlayingTableHandler().post(new Runnable() {
					@Override
					public void run() {
						try {
							// Only element 0 of ArrP is read. An empty array throws JSONException
							// here, before the state is reset, so the table is left unchanged.
							final JSONObject jpl = (JSONObject) data
									.getJSONArray("ArrP").get(0);

							// The state is reset and the table cleared before setTableProperty, so
							// the new properties and player land on an empty table.
							getPlayingTable().state = State.S0;
							getPlayingTable().clearTable();
							getPlayingTable().setTableProperty(
									data.getString("N"), data.getInt("M"),
									data.getInt("Id"), data.getInt("AG"),
									data.getInt("V"), data.getInt("T"),
									data.getInt("G"), data.getInt("F"));

							Log.d("tlmn add pls", "player:" + jpl);
							// FId wins over the avatar: FId 12345 gives url "12345". With FId
							// absent or not positive, url is buildAvatar(Url, Av), and Av defaults
							// to 0 when missing.
							int Av = jpl.has("Av") ? jpl.getInt("Av") : 0;
							long FId = jpl.has("FId") ? jpl.getLong("FId") : 0;
							String url = FId > 0 ? "" + FId : SActivity
									.buildAvatar(jpl.getString("Url"), Av);

							getPlayingTable().addPlayer(
									jpl.getString("N"),
									jpl.getInt("AG"),
									jpl.getInt("LQ"),
									jpl.getInt("VIP"),
									jpl.getBoolean("isStart"),
									jpl.getInt("IK"),
									url,
									jpl.getString("sIP"));
							// Positions are recomputed only after the player is added. The host
							// flag and send_sansang come before updateReadyStatus, so the ready
							// display sees the host flag.
							getPlayingTable().updateAllPlayerPosition();
							getPlayingTable().thisPlayer.isHost = true;
							getPlayingTable().thisPlayer
									.send_sansang();
							getPlayingTable().updateReadyStatus();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (evt.equals("stable")) {
				// With no table, only gotoGame is called. Otherwise every current player stands up
				// in a Runnable posted before the rebuild below, and the Handler runs the two in
				// that order.
				if (getPlayingTable() == null) {
					User.gotoGame();
				} else {
					// stand up every player before the table is rebuilt
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							for (Player player : getPlayingTable().players)
							{
								player.standUp();
							}

							getPlayingTable().setPlayingTableInViewingState(
									false);
						}
					});
				}

				// From here on a table must exist, because getPlayingTableHandler() is called
				// unconditionally.
				final JSONObject data = new JSONObject(jObject.getString("data"));
				getPlayingTableHandler().post(new Runnable() {
					@Override
					public void run() {
						try {
							getPlayingTable().state = State.S0;
							final JSONArray ArrP = data.getJSONArray("ArrP");
							Log.d("Tala", "ArrP=" + ArrP);

							getPlayingTable().clearTable();
							getPlayingTable().setTableProperty(
									data.getString("N"), data.getInt("M"),
									data.getInt("Id"), data.getInt("AG"),
									data.getInt("V"), data.getInt("T"),
									data.getInt("G"), data.getInt("F"));
							// Unlike ctable, every ArrP entry is added, in array order. A
							// JSONException on one entry skips that entry and everything after it
							// in the try, including the position update.
							for (int i = 0; i < ArrP.length(); ++i) {
								final JSONObject jpl = (JSONObject) ArrP.get(i);
								int Av = jpl.has("Av") ? jpl.getInt("Av") : 0;
								long FId = jpl.has("FId") ? jpl.getLong("FId")
										: 0;
								String url = FId > 0 ? "" + FId : SActivity
										.buildAvatar(jpl.getString("Url"), Av);
								getPlayingTable().addPlayer(
										jpl.getString("N"),
										jpl.getInt("AG"),
										jpl.getInt("LQ"),
										jpl.getInt("VIP"),
										jpl.getBoolean("isStart"),
										jpl.getInt("IK"),
										url,
										jpl.getString("sIP"));
							}
							getPlayingTable().updateAllPlayerPosition();
							getPlayingTable().updateReadyStatus();
							// Quit counting starts only in this branch.
							getPlayingTable().startCountingQuitGame();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (evt.equals("vtable")) {
				final JSONObject data = new JSONObject(jObject.getString("data"));
				User.gotoGame();
				getPlayingTableHandler().post(new Runnable() {
					@Override
					public void run() {
						try {
							final JSONArray ArrP = data.getJSONArray("ArrP");

							// State S1 and viewing mode (set below) mark this as a table whose
							// game is already running.
							getPlayingTable().state = State.S1;
							getPlayingTable().clearTable();
							getPlayingTable().setTableProperty(
									data.getString("N"), data.getInt("M"),
									data.getInt("Id"), data.getInt("AG"),
									data.getInt("V"), data.getInt("T"),
									data.getInt("G"), data.getInt("F"));

							// The local user is added first, so it sits at index 0 of players,
							// with isStart false, IK 0 and a fixed placeholder address.
							getPlayingTable().addPlayer(
									User.getInstance().getInGameName(),
									User.getInstance().get_ag(),
									User.getInstance().get_lq(),
									User.getInstance().get_vip(), false, 0,
									User.getInstance().avatar_url, "0.0.0.0");

							for (int i = 0; i < ArrP.length(); ++i) {
								final JSONObject jpl = (JSONObject) ArrP.get(i);
								int Av = jpl.has("Av") ? jpl.getInt("Av") : 0;
								long FId = jpl.has("FId") ? jpl.getLong("FId")
										: 0;
								String url = FId > 0 ? "" + FId : SActivity
										.buildAvatar(jpl.getString("Url"), Av);
								// The extra argument is the size of each player's Arr, so an Arr
								// of 3 entries passes 3. A missing Arr throws and stops the loop.
								getPlayingTable().addPlayer(
										jpl.getString("N"),
										jpl.getInt("AG"),
										jpl.getInt("LQ"),
										jpl.getInt("VIP"),
										jpl.getBoolean("isStart"),
										jpl.getInt("IK"),
										url,
										jpl.getString("sIP"),
										jpl.getJSONArray("Arr").length());

							}
							getPlayingTable().updateAllPlayerPosition();
							getPlayingTable().updateReadyStatus();
							getPlayingTable()
									.setPlayingTableInViewingState(true);

							// i runs from 1 to ArrP.length() inclusive and skips index 0, the
							// local user. With 3 ArrP entries, players 1, 2 and 3 get
							// startGame(null).
							for (int i = 1; i < ArrP.length() + 1; ++i) {
								getPlayingTable().players.get(i)
										.startGame(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

			// The events below need an existing table; when User holds none, they are silently
			// ignored.
			if (getPlayingTable() != null) { // ctable = create table, vtable =
												// view table, stable = seat
												// table
				if (evt.equals("jtable")) { // jtable = join table
					// The join payload is parsed on the calling thread, so invalid JSON is dropped
					// before anything is posted.
					final String data = jObject.getString("data");
					final JSONObject jpl = new JSONObject(data);
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								getPlayingTable().state = State.S0;

								int av = jpl.has("Av") ? jpl.getInt("Av") : 0;
								long fid = jpl.has("FId") ? jpl.getLong("FId")
										: 0;
								String ava_url = fid > 0 ? "" + fid : SActivity
										.buildAvatar(jpl.getString("Url"), av);
								getPlayingTable().addPlayer(
										jpl.getString("N"),
										jpl.getInt("AG"),
										jpl.getInt("LQ"),
										jpl.getInt("VIP"),
										jpl.getBoolean("isStart"),
										jpl.getInt("IK"), ava_url,
										jpl.getString("sIP"));
								// The seat comes from getFreePos() unless exactly two players are
								// present after the add; then seat 2 is forced and the knock sound
								// plays. The seat is given to the last element of players.
								int seatNum = getPlayingTable().getFreePos();
								if (getPlayingTable().players.size() == 2) {
									seatNum = 2;
									getPlayingTable().playSound(
											R.raw.knock);
								}
								getPlayingTable()
										.players.get(
												getPlayingTable().players
														.size() - 1).take_a_seat(
												seatNum);

								getPlayingTable().updateReadyStatus();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("rtable")) { // rtable = ready_to_start_a_game
					// getPlayer(uname) is dereferenced without a null check on the Handler thread.
					final String uname = jObject.getString("Name");
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							getPlayingTable().getPlayer(uname).setReady(true);
						}
					});
				} else if (evt.equals("ltable")) {

					final String uname = jObject.getString("Name");
					// The size is checked when the message arrives, before any pending Runnables
					// run. One player means leave the table. A name equal to the local in-game
					// name means this user leaves. Any other name removes that player.
					if (getPlayingTable().players.size() == 1) {
						getPlayingTableHandler().post(new Runnable() {
							@Override
							public void run() {
								getPlayingTable().leaveTable();
							}
						});
					} else if (User.getInstance().getInGameName().equals(uname)) {
						// The name is cleared at once on the calling thread, so later messages
						// compare against "" even before the leave Runnable runs.
						User.getInstance().setInGameName("");
						getPlayingTableHandler().post(new Runnable() {
							@Override
							public void run() {
								// a playing (not viewing) player leaving mid-game is forced out
								if (getPlayingTable().state == State.S1
										&& !getPlayingTable().thisPlayer.viewing)
								{
									// Only S1 together with thisPlayer not viewing leads here;
									// every other combination takes the normal leave path.
									getPlayingTable().forcedLeaveTable();
								}
								else {
									getPlayingTable().leaveTable();
								}
							}
						});
					} else {
						getPlayingTableHandler().post(new Runnable() {
							@Override
							public void run() {
								try {
									// A NullPointerException from either call is printed and
									// swallowed; if removePlayer throws, updateReadyStatus is
									// skipped.
									getPlayingTable().removePlayer(uname);
									getPlayingTable().updateReadyStatus();
								} catch (NullPointerException e) {
									System.out.println("serror: "
											+ e.getMessage());
								}
							}
						});
					}
				} else if (evt.equals("cctable")) {
					final String name = jObject.getString("Name");
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								// An unknown name makes getPlayer's result null, and the exception
								// is ignored with no output.
								getPlayingTable().getPlayer(name).setHost();
							} catch (NullPointerException ex) {
							}
						}
					});
				} else if (evt.equals("lc")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								// These fields are read on the Handler thread, so a missing key
								// aborts only this Runnable. The caller still waits on the monitor
								// below.
								final String nname = jObject.getString("NN");
								final String name = jObject.getString("N");
								final int code = jObject.getInt("C");
								final JSONArray jcards = jObject
										.getJSONArray("Arr");
								// While xuongu_panel is visible, it is hidden and every card view
								// of thisPlayer is removed from rootView before the new deal.
								if (getPlayingTable().xuongu_panel
										.getVisibility() == View.VISIBLE) {
									getPlayingTable().xuongu_panel
											.setVisibility(View.GONE);
									for (CCard ccard : getPlayingTable().thisPlayer.cards) {
										getPlayingTable().rootView
												.removeView(ccard);
									}
								}

								getPlayingTable().updateAllPlayerPosition();
								// The leave button is hidden in every game except c3gold, but it
								// is disabled in all of them.
								if (LQ.gameApp != LQ.Game.c3gold) {
									getPlayingTable().btnLeaveTable
											.setVisibility(View.INVISIBLE);
								}
								getPlayingTable().btnLeaveTable.setEnabled(false);

								getPlayingTable().state = State.S1; // start_a_game
								// virtualDealing runs after the state is set to S1.
								getPlayingTable().virtualDealing(name, code,
										nname, jcards);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					// block this thread until the UI side notifies the monitor
					synchronized (SActivity.monitor) {
						// wait() releases the monitor and blocks this thread with no timeout until
						// notify on SActivity.monitor. An interrupt is printed, and the thread
						// then goes on to the next message.
						try {
							Log.i("lock LC", "start locking");
							SActivity.monitor.wait();
							Log.i("lock LC", "end locking");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else if (evt.equals("dc")) { // dcard
					// Each move event reads its fields on the Handler thread. A missing key or an
					// unknown player stops only that event.
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								getPlayingTable().getPlayer(
										jObject.getString("N")).danhbai(
										jObject.getInt("T"),
										jObject.getInt("C"),
										jObject.getInt("CA"),
										jObject.getString("NN"),
										jObject.getString("ND"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("bc")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								getPlayingTable().getPlayer(
										jObject.getString("N")).bocbai(
										jObject.getInt("C"),
										jObject.getInt("CA"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("fbc")) { // boc bai hoa co
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								getPlayingTable()
										.getPlayer(jObject.getString("N"))
										.bocbaihoaco(jObject.getInt("C"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("ac")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								// Only the first two entries of Arr are passed; an Arr with fewer
								// than two entries throws JSONException.
								final JSONArray jarr = jObject.getJSONArray("Arr");
								final int cc1 = jarr.getInt(0);
								final int cc2 = jarr.getInt(1);
								getPlayingTable()
										.getPlayer(jObject.getString("N"))
										.anbai(cc1, cc2);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("np")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								getPlayingTable()
										.getPlayer(jObject.getString("N"))
										.duoibai(jObject.getString("NN"),
												jObject.getInt("CA"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("kc")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								// Only CI and NN reach chiu. T, the boolean and N are read and
								// their values dropped, but if any key is missing the read throws
								// and chiu is skipped.
								final int ci = jObject.getInt("CI");
								jObject.getInt("T");
								jObject.getBoolean(User.getSActivity().getString(R.string.dialog_ok));
								jObject.getString("N");
								final String nn = jObject.getString("NN");
								getPlayingTable().getPlayer(nn).chiu(ci);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("nt")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								final int t = jObject.getInt("T");
								final String n = jObject.getString("N");
								getPlayingTable().showShortToast("Hủy chíu");
								getPlayingTable().thisPlayer.btn_anbai.setVisibility(View.GONE);
								getPlayingTable().thisPlayer.btn_bocbai.setVisibility(View.GONE);
								getPlayingTable().thisPlayer.btn_danhbai.setVisibility(View.GONE);
								getPlayingTable().thisPlayer.btn_duoibai.setVisibility(View.GONE);
								getPlayingTable().thisPlayer.btn_chiubai.setVisibility(View.GONE);
								// Every player's savatar is stopped here without the null check
								// used in kg and finish.
								for (Player pl : getPlayingTable().players) {
									pl.savatar.stop();
								}
								// T 24 starts player N's turn counting with 3, T 25 with 1, and
								// any other T starts no counting.
								if (t == 24) {
									getPlayingTable().getPlayer(n)
											.startTurnCounting(3);
								} else if (t == 25) {
									getPlayingTable().getPlayer(n)
											.startTurnCounting(1);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("cc")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								final int ci = jObject.getInt("CI");
								final int t = jObject.getInt("T");
								jObject.getBoolean(User.getSActivity().getString(R.string.dialog_ok));
								final String n = jObject.getString("N");
								final String nn = jObject.getString("NN");
								// T 25 makes player N call bocbai(CI). Any other T makes N call
								// danhbai with zeros and its own name as the last argument.
								// requestChiu then gets the full message in both cases.
								if (t == 25) {
									getPlayingTable().getPlayer(n).bocbai(ci);
								} else {
									getPlayingTable()
											.getPlayer(n)
											.danhbai(
													0,
													ci,
													0,
													nn,
													getPlayingTable()
															.getPlayer(n).name);
								}
								getPlayingTable().getPlayer(n)
										.requestChiu(ci, nn, jObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("kg")) {
					// The payload is parsed on the calling thread. finishThisGame runs before any
					// field is read, so it happens even if the fields below are missing.
					final JSONObject fobject = new JSONObject(
							jObject.getString("data"));
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							getPlayingTable().finishThisGame();
							try {
								String name = fobject.getString("N");
								int M = fobject.getInt("M");
								String C = fobject.getString("C");
								String CE = fobject.getString("CE");
								JSONArray arrMark = fobject.getJSONArray("ArrMark");
								int G = fobject.getInt("G");
								for (Player pl : getPlayingTable().players) {
									if (pl.savatar != null) {
										pl.savatar.stop();
									}
								}
								// kg is called on player N only after every savatar has been
								// stopped.
								getPlayingTable().getPlayer(name).kg(M, arrMark, C, CE, G);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("finish")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								final JSONObject fobject = new JSONObject(
										jObject.getString("data"));
								final JSONArray jarr = fobject.getJSONArray("Arr");

								for (Player pl : getPlayingTable().players) {
									if (pl.savatar != null) {
										pl.savatar.stop();
									}
								}
								// If C is 0 or TC is 25, the player after lastPlayer draws card I.
								// With 4 players and lastPlayer at index 3, the index becomes
								// (3+1)%4 = 0. If lastPlayer is not in the list, indexOf gives -1
								// and the index becomes 0. Otherwise lastPlayer plays card I.
								int tc = fobject.getInt("TC");
								int c = fobject.getInt("C");
								if (c == 0) {
									int index = getPlayingTable().players
											.indexOf(getPlayingTable().lastPlayer);
									index = ++index % getPlayingTable().players.size();
									getPlayingTable().getPlayer(index).bocbai(fobject.getInt("I"));
								} else if (tc == 25) {
									int index = getPlayingTable().players
											.indexOf(getPlayingTable().lastPlayer);
									index = ++index % getPlayingTable().players.size();
									getPlayingTable().getPlayer(index).bocbai(fobject.getInt("I"));
								} else {
									getPlayingTable().lastPlayer.danhbai(
											0,
											fobject.getInt("I"), 0,
											fobject.getString("N"),
											getPlayingTable().lastPlayer.name);
								}

								// habaiu gets the whole Arr plus its last two values; an Arr with
								// fewer than two entries throws JSONException here.
								getPlayingTable().getPlayer(fobject.getString("N"))
										.habaiu(jarr,
												jarr.getInt(jarr.length() - 2),
												jarr.getInt(jarr.length() - 1),
												fobject.getInt("C"));

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					// block this thread until the UI side notifies the monitor
					synchronized (SActivity.monitor) {
						// Same blocking wait as for lc. The calling thread takes no next message
						// until notify on SActivity.monitor.
						Log.i("CHAN THREAD", "LOCK");
						try {
							SActivity.monitor.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.i("CHAN THREAD", "UNLOCK");
					}
				} else if (evt.equals("thongbao")) {

				} else if (evt.equals("0")) {
					// The "data" text is shown as a toast.
					final String sMsg = jObject.getString("data");
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							getPlayingTable().showShortToast(sMsg);
						}
					});
				} else if (evt.equals("am")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								getPlayingTable()
										.getPlayer(jObject.getString("N"))
										.nhanAGtuServer(jObject.getInt("M"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("chattable")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								// Messages from an unknown name are ignored. Non-empty Data is
								// shown as chat; empty Data sends an emoticon built from NName and
								// T.
								Player player = getPlayingTable()
										.getPlayer(
												jObject.getString("Name"));
								if (player != null) {
									if (jObject.getString("Data").length() > 0) {
										player.chat(jObject.getString("Data"));
									} else {
										player.sendEmoticon(jObject.getString("NName"),
												jObject.getString("T"));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("100")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								// This event takes its toast text from "cmd", not from "data".
								final String sMsg = jObject.getString("cmd");
								getPlayingTable().showShortToast(sMsg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("schat")) {
					// Name "A" and Data "hi" append "  ► A: hi\n" to the chat box, and then only
					// the Data text is shown as a server message.
					final JSONObject obj = new JSONObject(jObject.getString("data"));
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
								try {
									getPlayingTable()
											.chatboxappend(
													"  ► "
															+ obj.getString("Name")
															+ ": "
															+ obj.getString("Data")
															+ "\n");
									getPlayingTable().showServerMsg(
											obj.getString("Data"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
						}
					});
				} else if (evt.equals("setting")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								final JSONObject setting = new JSONObject(jObject.getString("data"));
								// An M of -1 shows the text in A. Any other M applies all six
								// values, and each of those keys must be present.
								if (setting.getInt("M") != -1) {
									getPlayingTable().changeTableProperty(
											setting.getInt("M"),
											setting.getInt("V"),
											setting.getInt("AG"),
											setting.getInt("T"),
											setting.getInt("G"),
											setting.getInt("F"));
								} else {
									getPlayingTable().showShortToast(setting.getString("A"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else if (evt.equals("Error")) {
					getPlayingTableHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								// The error text from "data" is shown as a toast.
								getPlayingTable().showShortToast(jObject.getString("data"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		} catch (JSONException e) {
			// A missing "evt" or a malformed outer payload ends up here; the message is printed
			// and nothing is posted.
			e.printStackTrace();
		}
	}
}
