/*
 * Applies server messages, already parsed into JSON, to the client's card table: seating and
 * leaving, dealing, bets, turns, reconnects and end-of-round results. Each public method handles
 * one message kind. It reads short keys, updates the Player objects in gameObject.players and
 * shared GameObject fields (state, bet_total, last_max_poker, countCardPoker, minBet, stake), then
 * drives views and nineoldandroids animations on the game view's layers. The static User.gameId
 * decides how many messages are read, so one handler can take several paths. Follow-up steps are
 * queued on the game view's Handler with delays, so values set now are read again later by those
 * runnables.
 */
package com.welvivio.game;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.game.poker.PlayerStatus;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one GameObject for its whole life, plus two marker images that are created on first use
 * and reused in later rounds; coin_size is the only other field.
 */
@SuppressLint("NewApi")
public class PacketProcessor {
	/**
	 * Every handler reads and writes table state through this object. The constructor sets it once
	 * and nothing reassigns it.
	 */
	private GameObject gameObject;
	/**
	 * Dealer badge built by showDealer on its first call and then kept. finishGamePoker,
	 * finishGameLieng and finishGameXito take it off chats_layer. That has to happen before
	 * showDealer adds it again, because Android refuses to add a view that still has a parent.
	 */
	ImageView dealerMark;
	/**
	 * Centre chip made by showBeginPot on its first call. hideBeginPot takes it off cards_layer
	 * but keeps the instance, so later rounds reuse the same ImageView.
	 */
	ImageView coinBeginPot;
	/**
	 * Chip size in dp, converted by SActivity.dpyToPx wherever pot and chip positions are worked
	 * out. finishGame and finishGameCuKhuon declare a local coin_size with the same value, which
	 * hides this field inside them.
	 */
	int coin_size = 50;
	public PacketProcessor(GameObject gameObject) {
		this.gameObject = gameObject;
	}
	/**
	 * Handles the reply to creating a table. Only the first ArrP entry is read; it becomes the
	 * host, while the table's N, M, Id, T, AG and V go to setProperties. M also sets stake, and
	 * sets minBet as well when User.gameId is 8008.
	 */
	public void ctablePacket(JSONObject data) throws JSONException {
		// show new table properties
		JSONObject jpl;
		int av;
		long fid;
		// When ArrP is empty, get(0) throws JSONException here, before the state or the properties
		// are touched.
		jpl = (JSONObject) data.getJSONArray("ArrP").get(0);
		gameObject.setState(State.WAITING);
		// T is optional and defaults to 1. Every other key is required, and a missing one ends the
		// method with JSONException.
		gameObject.setProperties(data.getString("N"), data.getInt("M"),
				data.getInt("Id"), (data.has("T")) ? data.getInt("T") : 1,
				data.getInt("AG"), data.getInt("V"));
		// Av falls back to -1 when absent, and buildAvatar receives that value below.
		if (jpl.has("Av")) {
			av = jpl.getInt("Av");
		} else {
			av = -1;
		}
		if (jpl.has("FId")) {
			fid = jpl.getLong("FId");
		} else {
			fid = 0;
		}
		// A positive FId wins over Url: the boxed long becomes the URL string, so FId 123456 gives
		// "123456". With FId absent or 0, avatar stays null and buildAvatar(Url, av) builds the
		// URL instead.
		Number avatar = fid > 0 ? fid : null;
		String url = avatar != null ? avatar.toString()
				: SActivity.buildAvatar(jpl.getString("Url"), av);
		// The last argument of addPlayer is the D value that stablePacket reads from the server; a
		// newly created table passes 0.
		gameObject.hostPlayer = gameObject.addPlayer(jpl.getString("N"),
				jpl.getInt("AG"), jpl.getInt("LQ"), jpl.getInt("VIP"),
				jpl.getBoolean("isStart"), jpl.getInt("IK"), url,
				jpl.getString("sIP"), 0);
		gameObject.enableLeaveGameButton();
		gameObject.stake = data.getInt("M");
		if(User.gameId == 8008){
			gameObject.minBet = data.getInt("M");
		}
	}
	/**
	 * Decides who left. The whole table is left when only one player is seated, or when uname
	 * equals the table id as text (id 25 and uname "25"). It is also left when uname equals this
	 * client's in-game name, which is cleared first. Anyone else is removed at once in WAITING,
	 * after 4 seconds in PLAYING, and not at all in any other state.
	 */
	public void ltablePacket(final String uname) throws JSONException {
		if ((gameObject.players.size() == 1) || uname.equalsIgnoreCase(""+gameObject.id)) {
			// thisPlayer has left the table
			gameObject.leaveTable();
		} else {
			if (User.getInstance().getInGameName().equals(uname)) {
				// thisPlayer has left the table
				User.getInstance().setInGameName("");
				gameObject.leaveTable();
			} else {
				// other thisPlayer has left the table
				if (gameObject.getState() == State.WAITING) {
					// removePlayer is followed by updateReadyStatus in both branches, so the ready
					// display matches the reduced seat list.
					gameObject.removePlayer(uname);
					gameObject.updateReadyStatus();
				}

				if (gameObject.getState() == State.PLAYING) {
					// wait for a few seconds (4s) before removing the thisPlayer
					// then free his seat so that other thisPlayer may take
					gameObject.gameView.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Runs 4000 ms after posting and removes the captured name whatever
							// the table state is by then.
							gameObject.removePlayer(uname);
							gameObject.updateReadyStatus();
						}
					}, 4000);
				}
			}
		}
	}
	/**
	 * Rebuilds the table from a full snapshot when this client sits down. The table is cleared and
	 * set to WAITING, and each ArrP entry is added in order to a fresh list. That list then
	 * replaces gameObject.players, and its first entry becomes host. Bets from each entry's Arr
	 * are summed into bet_total and H refills the result history. For User.gameId 8013, S restores
	 * the round phase and the totals are pushed to the view.
	 */
	public void stablePacket(JSONObject data) throws JSONException {
		// show new table properties
		 // reset new gameObject
		 gameObject.clearTable();
		 gameObject.setState(State.WAITING);
		 // Holds the name of the player whose D equals 1. It stays empty when no entry has D 1,
		 // and only the sale message in the S == 2 branch uses it.
		 String nameCaiXocDia = "";
		 JSONArray array = data.getJSONArray("ArrP");
		 Log.d("stable", "ArrP=" + array);
		 gameObject.setProperties(data.getString("N"), data.getInt("M"),
		 data.getInt("Id"), (data.has("T")) ? data.getInt("T") : 1,
		 data.getInt("AG"), data.getInt("V"));
		 List<Player> plist = new ArrayList<Player>();
		 Player player;
		 JSONObject jpl;
		 int av;
			long fid;
		 for (int plidx = 0; plidx < array.length(); plidx++) {
			 jpl = (JSONObject) array.get(plidx);
			 if (jpl.has("Av")) {
					av = jpl.getInt("Av");
				} else {
					av = -1;
				}
				if (jpl.has("FId")) {
					fid = jpl.getLong("FId");
				} else {
					fid = 0;
				}
				Number avatar = fid > 0 ? fid : null;
				String url = avatar != null ? avatar.toString()
						: SActivity.buildAvatar(jpl.getString("Url"), av);
			 // D is passed to addPlayer when present and replaced by 0 otherwise. If several
			 // entries have D == 1, the name of the last one is kept.
			 if(jpl.has("D")){
				 player = gameObject.addPlayer(jpl.getString("N"), jpl.getInt("AG"),
						 jpl.getInt("LQ"), jpl.getInt("VIP"), jpl.getBoolean("isStart"),
						 jpl.getInt("IK"), url, jpl.getString("sIP"),jpl.getInt("D"));
				 if(jpl.getInt("D") == 1)
					 nameCaiXocDia = jpl.getString("N");
			 } else
			 player = gameObject.addPlayer(jpl.getString("N"), jpl.getInt("AG"),
					 jpl.getInt("LQ"), jpl.getInt("VIP"), jpl.getBoolean("isStart"),
					 jpl.getInt("IK"), url, jpl.getString("sIP"),0);
			 plist.add(player);
			 // The own seat starts its ready countdown on arrival, except for User.gameId 8010 and
			 // 8013.
			 if (player instanceof ThisPlayer) {
		         if (User.gameId != 8010 && User.gameId != 8013) {
		        	 ((ThisPlayer) player).countDownReady();
		            }
		        }
			
			 // Each Arr entry adds its M to bet_total under key N, stored as a decimal string and
			 // summed across all players. For example, {N:"1",M:100} followed by {N:"1",M:50}
			 // leaves "150" under "1".
			 if (jpl.has("Arr")) {
					JSONArray jarr = jpl.getJSONArray("Arr");
					for (int j = 0; j < jarr.length(); j++) {
						JSONObject job = jarr.getJSONObject(j);
						String n = job.getString("N");
						int m = job.getInt("M");
						if (!gameObject.bet_total.containsKey(n)) {
							gameObject.bet_total.put(n, m + "");
						} else {
							int beted = Integer
									.parseInt(gameObject.bet_total.get(n))
									+ m;
							gameObject.bet_total.put(n, beted + "");
						}
					}
				}
			 
		 }
		 // H is a semicolon list of past results. 1, 3 and 6 are added as true and every other
		 // number as false, so "1;2;6" adds true, false, true. A non-numeric item throws
		 // NumberFormatException, which is unchecked and escapes this method.
		 if (data.has("H")) {
				String[] h = data.getString("H").split(";");
				for (int lx = 0; lx < h.length; lx++) {
					if (Integer.parseInt(h[lx]) == 1
							|| Integer.parseInt(h[lx]) == 3
							|| Integer.parseInt(h[lx]) == 6) {
						gameObject.gameView.layer_history.addResult(true);
					} else {
						gameObject.gameView.layer_history.addResult(false);
					}
				}
		 }
		 // The new list is assigned only after every entry has been added, and
		 // updatePlayerViewPosition then lays out the views from that list.
		 gameObject.players = plist;
		 gameObject.gameView.updatePlayerViewPosition(null);
		 // The host is index 0 of the snapshot; an empty ArrP throws IndexOutOfBoundsException
		 // here.
		 gameObject.hostPlayer = gameObject.players.get(0);
		 gameObject.enableLeaveGameButton();
		
		 // Ready status is refreshed for every User.gameId except 8010.
		 if(User.gameId != 8010){
		 gameObject.updateReadyStatus();
		 }
		 // minBet is copied from M only for 8008; a failure is logged instead of thrown.
		 if(User.gameId == 8008){
			 try {
				 gameObject.minBet = data.getInt("M");
			} catch (Exception e) {
				Log.d("PacketProcessor", "stablePacket");
			}
		 }
		 // S gives the round phase: 1 is PLAYING with betting open and a countdown of T, 2 is
		 // PLAYING with betting closed and the sale flag set, and any other value is WAITING. For
		 // S 1 or 2 the key T is required.
		 if (User.gameId == 8013) {
				int s = data.getInt("S");
				if (s == 1) {
					gameObject.setState(State.PLAYING);
					gameObject.gameView.shView.countDown(data.getInt("T"));
					gameObject.gameView.isDatCuocXocDia = true;
				} else if (s == 2) {
					gameObject.setState(State.PLAYING);
					gameObject.gameView.shView.countDown(data.getInt("T"));
					gameObject.gameView.isDatCuocXocDia = false;
					gameObject.thisPlayer.isSellBet = true;

					// A pending sale from TS is shown only when both M and N are above 0. N == 1
					// picks the first word of the message and any other N the second, and M
					// becomes the cap on what this client may buy.
					if (data.has("TS")) {
						JSONObject ts = data.getJSONObject("TS");
						int m = ts.getInt("M");
						int n = ts.getInt("N");
						if (m > 0 && n > 0) {
							String s1 = n == 1 ? "chẵn" : "lẻ";
							gameObject.gameView.showServerMsg(nameCaiXocDia
									+ " bán " + UtilGame.formatAG(m) + " "
									+ LQ.getCoin() + " cửa " + s1 + "!");
							gameObject.thisPlayer.isBuyBet = true;
							gameObject.thisPlayer.goldMaxBuyBet = m;
							gameObject.thisPlayer
									.updateButtonX2(gameObject.thisPlayer.isBuyBet);
						}
					}
				} else {
					gameObject.setState(State.WAITING);
				}
				// Replays the rebuilt totals to the board. Each key is parsed as a number, so key
				// "2" holding "150" calls updateStableXocDia(2, 150).
				for (String string : gameObject.bet_total.keySet()) {
					int x = Integer.parseInt(string);
					int money = Integer.parseInt(gameObject.bet_total
							.get(string));
					gameObject.gameView.updateStableXocDia(x, money);
				}

				return;
			}
	}
	/**
	 * Seats a newcomer with D 0, using the same avatar rule as ctablePacket, and refreshes ready
	 * status. The knock sound plays only when the table has just reached exactly two players.
	 */
	public void jtablePacket(JSONObject jpl) throws JSONException {
		int av;
		long fid;
		if (jpl.has("Av")) {
			av = jpl.getInt("Av");
		} else {
			av = -1;
		}
		if (jpl.has("FId")) {
			fid = jpl.getLong("FId");
		} else {
			fid = 0;
		}
		Number avatar = fid > 0 ? fid : null;
		String url = avatar != null ? avatar.toString()
				: SActivity.buildAvatar(jpl.getString("Url"), av);
		gameObject.addPlayer(jpl.getString("N"), jpl.getInt("AG"),
				jpl.getInt("LQ"), jpl.getInt("VIP"), jpl.getBoolean("isStart"),
				jpl.getInt("IK"), url, jpl.getString("sIP"),0);
		gameObject.updateReadyStatus();
		if (gameObject.players.size() == 2) {
			gameObject.playKnockSound();
		}
	}
	/**
	 * Marks the named player ready; for this client's own seat the avatar timer is also stopped.
	 */
	public void rtable(String uname) {
		gameObject.getPlayer(uname).setReady(true);
		if (gameObject.getPlayer(uname) instanceof ThisPlayer) {
			gameObject.getPlayer(uname).savatar.stop();
		}
	}
	public void vtablePacket(JSONObject data) throws JSONException {
		// start watchgame
				gameObject.setState(State.VIEWING);
				JSONArray array = data.getJSONArray("ArrP");
				gameObject.setProperties(data.getString("N"), data.getInt("M"),
						data.getInt("Id"), (data.has("T")) ? data.getInt("T") : 1,
						data.getInt("AG"), data.getInt("V"));
				gameObject.addPlayer(User.getInstance().getInGameName(),
						User.getInstance().get_ag(), User.getInstance().get_lq(),
						User.getInstance().get_vip(), false, 0,
						User.getInstance().avatar_url, "0.0.0.0",0);

				OtherPlayer player2;
				JSONObject jpl;
				int av;
				long fid;
				int totalAGC = 0;
				for (int plidx = 0; plidx < array.length(); plidx++) {
					jpl = (JSONObject) array.get(plidx);
					if (jpl.has("Av")) {
						av = jpl.getInt("Av");
					} else {
						av = -1;
					}
					if (jpl.has("FId")) {
						fid = jpl.getLong("FId");
					} else {
						fid = 0;
					}
					Number avatar = fid > 0 ? fid : null;
					String url = avatar != null ? avatar.toString()
							: SActivity.buildAvatar(jpl.getString("Url"), av);
					// The cast relies on addPlayer returning an OtherPlayer for every name other
					// than this client's; any other type aborts the method with
					// ClassCastException.
					player2 = (OtherPlayer) gameObject.addPlayer(jpl.getString("N"),
							jpl.getInt("AG"), jpl.getInt("LQ"), jpl.getInt("VIP"),
							jpl.getBoolean("isStart"), jpl.getInt("IK"), url,
							jpl.getString("sIP"),0);

					if (jpl.has("D")) {
						player2.isLamCai = jpl.getInt("D");
					}
					// The card count is Arr's length, except for 8013, where it is 0 and Arr is
					// not read.
					int remainingCard = 0;
					if (User.gameId != 8013)
						remainingCard = jpl.getJSONArray("Arr").length();
					player2.setCards(remainingCard);

					if (User.gameId == 8010 || User.gameId == 8003   || User.gameId == 8008) {
						player2.orgAgPoker = jpl.getInt("AG");
						player2.totalBet = jpl.getInt("AGC");
						// Running total for the table: AGC values of 100 and 250 give 350, which
						// showTotalAGBet displays.
						totalAGC += (int) jpl.getInt("AGC");
						if (player2.totalBet > gameObject.last_max_poker) {
							gameObject.last_max_poker = player2.totalBet;
						}
						if (jpl.getBoolean("A")) {
							player2.psPoker = PlayerStatus.NONE;
						} else {
							player2.psPoker = PlayerStatus.FOLD;
							player2.effectFold();
						}
						// For 8003 each Arr value becomes a Card through
						// PlayingCard.fromServerXito and is kept in cardsTempXito, where the
						// posted showViewXito draws it.
						if (User.gameId == 8003) {
							for (int j = 0; j < jpl.getJSONArray("Arr").length(); j++) {
								player2.cardsTempXito
										.add(new Card(
												PlayingCard
														.fromServerXito(jpl
																.getJSONArray(
																		"Arr")
																.getInt(j))));
							}
						}
						// Final copies let the anonymous Runnable capture this iteration's entry
						// and player, not later ones.
						final JSONObject jpl1 = jpl;
						final OtherPlayer player21 = player2;
						// The bet label and card view are posted to the view's Handler, so they
						// run after this method returns. A JSONException inside one of them is
						// printed and does not stop the others.
						gameObject.gameView.getHandler().post(new Runnable() {
							@Override
							public void run() {
								try {
									if (User.gameId == 8003) {
										gameObject.gameView.showViewXito(
												player21,
												jpl1.getJSONArray("Arr"));
										player21.showAgBetXito(jpl1
												.getInt("AGC"));
									} else {
										player21.showAgBet(jpl1.getInt("AGC"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
				if (User.gameId == 8010 || User.gameId == 8003   || User.gameId == 8008) {
					gameObject.gameView.showTotalAGBet((int) totalAGC);
				}
				gameObject.enableLeaveGameButton();
	}
	/**
	 * Moves the host role to the named player and refreshes ready status so the display follows
	 * the new host.
	 */
	public void cctable(String name) {
		gameObject.hostPlayer = gameObject.getPlayer(name);
		gameObject.updateReadyStatus();
	}
	/**
	 * Round start: setting the state, clearing the last round's cards and refreshing ready status
	 * all happen before startGameSam deals the own hand from jcards.
	 */
	public void lcPacketSam(JSONArray jcards) throws JSONException {
		gameObject.setState(State.PLAYING);
		gameObject.clearLastGameCards();
		gameObject.updateReadyStatus();
		gameObject.thisPlayer.startGameSam(jcards);
	}
	/**
	 * Same start order as lcPacketSam; then, 1000 ms later, the named player is given sdc(0).
	 */
	public void lcPacketTienlen(String name, JSONArray jcards)
			throws JSONException {
		gameObject.setState(State.PLAYING);
		gameObject.clearLastGameCards();
		gameObject.updateReadyStatus();
		gameObject.thisPlayer.startGameTienlen(jcards);
		// delayed turn countdown
		gameObject.gameView.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				gameObject.getPlayer(name).sdc(0);
			}
		}, 1000);
	}
	/**
	 * Passes the sam value to the named player's sam method.
	 */
	public void asamPacket(JSONObject jobject) throws JSONException {
		String name = jobject.getString("N");
		int sam = jobject.getInt("sam");
		gameObject.getPlayer(name).sam(sam);
	}
	/**
	 * Passes sam to sdc for the named player; lcPacketTienlen reaches the same method with 0.
	 */
	public void sdcPacket(JSONObject jobject) throws JSONException {
		String name = jobject.getString("N");
		int sam = jobject.getInt("sam");
		gameObject.getPlayer(name).sdc(sam);
	}
	/**
	 * Decodes Arr in order with Card.decode_tienlen and hands the list, MC and the next name NN to
	 * the player named N. A failing decode or an unknown name ends the method, which declares
	 * Exception.
	 */
	public void dcPacket(JSONObject jobject) throws Exception {
		JSONArray jsonArray = jobject.getJSONArray("Arr");
		List<Card> cards = new ArrayList<Card>();
		for (int i = 0; i < jsonArray.length(); i++) {
			cards.add(Card.decode_tienlen(jsonArray.getInt(i)));
		}
		gameObject.getPlayer(jobject.getString("N")).danhbai(cards,
				jobject.getInt("MC"), jobject.getString("NN"));
	}
	/**
	 * Takes two forms. With data, the key holds a JSON list of every community card so far. All
	 * player labels are cleared, and only cards from index countCardPoker onward are decoded and
	 * drawn, so a repeated list adds just its new cards. Without data, the turn passes from N to
	 * NN through boluot. Every exception is printed and swallowed.
	 */
	public void ccPacket(JSONObject jobject) throws JSONException {
		try {
			if (jobject.has("data")) {
				for (Player p : gameObject.players) {
					p.view_boluot.setText("");
					p.view_boluot_lao.setVisibility(View.INVISIBLE);
				}
				String data = jobject.getString("data");
				JSONArray jarr = new JSONArray(data);
				for (int i = gameObject.countCardPoker; i < jarr.length(); i++) {
					int value = jarr.getInt(i);
					Card card = Card.decode_poker(value);
					gameObject.addCommunityCardPoker(card);
					// Community cards are two thirds of the own card size, laid out as a centred
					// row of five. With GAME_WIDTH 1000 and cardWidth 100, card i sits at 250 +
					// 100·i.
					int cardWidth = gameObject.gameView.THISPLAYER_CARD_WIDTH * 2
							/ 3;
					int cardHeight = gameObject.gameView.THISPLAYER_CARD_HEIGHT * 2
							/ 3;
					// Cards are centred vertically: GAME_HEIGHT 600 and cardHeight 90 give 255.
					// For 8008 the height is taken as cardHeight·5/4 (112), which lifts the row to
					// 244.
					int marginTop = (((GameActivity) gameObject.gameView).GAME_HEIGHT
							- cardHeight) / 2;
					int marginLeft = (((GameActivity) gameObject.gameView).GAME_WIDTH
							- cardWidth * 5) / 2 + i * cardWidth;
					card.cardView = new CardView(gameObject.gameView.getApplicationContext(),
							card);
					card.cardView.isAnim = true;
					if (User.gameId == 8008) {
						marginTop = (((GameActivity) gameObject.gameView).GAME_HEIGHT
								- cardHeight * 5 / 4) / 2;
					}
					gameObject.gameView.cards_layer.addView(card.cardView,cardWidth, cardHeight);
					((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).leftMargin = marginLeft;
					((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).topMargin = marginTop;

				}
				// Storing the list length lets the next packet skip cards already on screen;
				// lcPacketPoker resets it to 0.
				gameObject.countCardPoker = jarr.length();
			} else {
				final String name = jobject.getString("N");
				final String nname = jobject.getString("NN");
				gameObject.getPlayer(name).boluot(nname);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Messages from a name not at the table, or with empty Data, are dropped.
	 */
	public void chattablePacket(JSONObject jobject) throws JSONException {
		Player player = gameObject.getPlayer(jobject.getString("Name"));
		if (player != null && jobject.getString("Data").length() > 0)
			player.chat(jobject.getString("Data"));
	}
	/**
	 * Shows a fixed text in the named player's chat bubble, with the second argument set to true.
	 */
	public void baoPacket(JSONObject jobject) throws JSONException {
		gameObject.getPlayer(jobject.getString("N")).chat("Báo", true);
	}
	/**
	 * Ends a round. finishThisGame runs first, then each result entry goes to that player's
	 * finish. A player with M below 0 gets a coin image on the centre of the seat, a player with M
	 * above 0 gets the highlight wcoin, and M of 0 gets neither. If there is a winner, the coins
	 * fly to the last winner in the list and the highlight fades there.
	 */
	public void finishGame(JSONArray jfarr) throws JSONException {
		gameObject.finishThisGame();

		String name;
		int v, winnings, ag, d;
		ImageView amount;
		List<ImageView> coins = new ArrayList<ImageView>();
		ImageView wcoin = new ImageView(gameObject.gameView);
		wcoin.setImageResource(R.drawable.coin_light);
		wcoin.setScaleType(ScaleType.FIT_CENTER);

		int coin_size = 50;
		Player winner = null;

		for (int plidx = 0; plidx < jfarr.length(); plidx++) {
			JSONObject jobj = jfarr.getJSONObject(plidx);
			name = jobj.getString("N");
			winnings = jobj.getInt("M");
			v = jobj.getInt("V");
			ag = jobj.getInt("AG");
			d = jobj.getInt("D");
			JSONArray jcards = jobj.getJSONArray("ArrCard");

			// For 8012, V is remapped: 0→1, 1→7, 2→6, 3→5, 4→4, 5→3, 6→2, 7→8. V 10 on a loss
			// becomes 10 with ten cards in ArrCard and 2 otherwise. V 10 without a loss stays 10,
			// and any other value passes through unchanged.
			if (User.gameId == 8012) {
				// convert the server's result code to the local one
				if (v == 0) {
					v = 1;
				}

				else if (v == 1) {
					v = 7;
				}

				else if (v == 2) {
					v = 6;
				}
				else if (v == 3) {
					v = 5;
				}
				 else if (v == 4) {
					v = 4;
				}
				 else if (v == 5) {
					v = 3;
				} else if (v == 6) {
					v = 2;
				} else if (v == 7) {
					v = 8;
				} else if (v == 10) {
					if (winnings < 0) {
						if (jcards.length() == 10) {
							v = 10;
						} else {
							v = 2;
						}
					}
				} 

			}
			Player player = gameObject.getPlayer(name);
			// Result entries for names not at the table are skipped.
			if (player == null)
				continue;
			player.finish(v, ag, winnings, d, jcards);

			if (winnings < 0) {
				amount = new ImageView(gameObject.gameView);
				amount.setImageResource(R.drawable.coin_normal);
				amount.setScaleType(ScaleType.FIT_CENTER);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						SActivity.dpyToPx(coin_size), SActivity.dpyToPx(coin_size));
				// Centres the 50 dp coin on the seat. At density 1, pos.x 100 and a seat view 80
				// dp wide give 100 + 40 − 25 = 115.
				params.leftMargin = player.pos.x
						+ SActivity
								.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2)
						- SActivity.dpyToPx(25);
				params.topMargin = player.pos.y
						+ SActivity
								.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2)
						- SActivity.dpyToPx(25);

				gameObject.gameView.chats_layer.addView(amount, params);
				coins.add(amount);
			} else if (winnings > 0) {
				// With several winners, each one overwrites winner, so only the last is the
				// animation target.
				winner = player;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH),
						SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH));
				// The highlight is a square with the seat view's width. Its left edge equals pos.x
				// because the two half widths cancel, and its top centres the square on the seat's
				// middle height.
				params.leftMargin = player.pos.x
						+ SActivity
								.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2)
						- SActivity
								.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2);
				params.topMargin = player.pos.y
						+ SActivity
								.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2)
						- SActivity
								.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2);

				// wcoin is one view shared by every winner, so it is detached before being added
				// again; adding a view that still has a parent throws IllegalStateException.
				if (wcoin.getParent() != null) {
					gameObject.gameView.chats_layer.removeView(wcoin);
				}
				gameObject.gameView.chats_layer.addView(wcoin, params);
				wcoin.setVisibility(View.INVISIBLE);
			}
		}

		if (winner != null) {
			// The target is the seat centre minus 25 dp. The subtraction happens before
			// conversion, so dpyToPx(PLAYER_VIEW_WIDTH / 2 − 25) is a single value.
			int targetx = winner.pos.x
					+ SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2 - 25);
			int targety = winner.pos.y
					+ SActivity
							.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2 - 25);
			// Two animators are made per coin, one for x and one for y. With no losers the array
			// is empty and the set still runs its listener.
			ObjectAnimator animlist[] = new ObjectAnimator[coins
					.size() * 2];
			for (int cidx = 0; cidx < coins.size(); cidx++) {
				final ImageView coin = coins.get(cidx);
				animlist[cidx * 2] = ObjectAnimator.ofFloat(coin, "x", targetx);
				animlist[cidx * 2 + 1] = ObjectAnimator.ofFloat(coin, "y", targety);
				animlist[cidx * 2].setDuration(800);
				animlist[cidx * 2 + 1].setDuration(800);
			}
			// Coins travel for 800 ms after a 320 ms delay and are removed from chats_layer when
			// the set ends.
			AnimatorSet animset = new AnimatorSet();
			animset.setInterpolator(new AccelerateDecelerateInterpolator());
			animset.playTogether(animlist);
			animset.setStartDelay(320);
			animset.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					for (View coin : coins)
						gameObject.gameView.chats_layer.removeView(coin);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			animset.start();

			// The highlight becomes visible at the start of a 900 ms fade from alpha 0.5 up to 1
			// and down to 0. The fade starts 1100 ms after the call, just before the coins land at
			// 1120 ms, and removes wcoin when done.
			final ObjectAnimator animwinner = ObjectAnimator.ofFloat(wcoin, "alpha",
					0.5f, 1f, 0f);
			animwinner.setDuration(900);
			animwinner.setInterpolator(new AccelerateDecelerateInterpolator());
			animwinner.setStartDelay(1100);
			animwinner.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					wcoin.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					gameObject.gameView.chats_layer.removeView(wcoin);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			animwinner.start();
		}
	}
	/**
	 * Credits M to the player named N through nhanAGtuServer.
	 */
	public void amPacket(JSONObject jobject) throws JSONException {
		gameObject.getPlayer(jobject.getString("N")).nhanAGtuServer(
				jobject.getInt("M"));
	}
	/**
	 * Any M other than -1 is passed, together with V and AG, to changeTableProperty.
	 */
	public void setting(JSONObject setting) throws JSONException {
		if (setting.getInt("M") != -1) {
            gameObject.changeTableProperty(setting.getInt("M"),
                    setting.getInt("V"), setting.getInt("AG"));
        } else {
            // if server returns error code then just show the server message
            gameObject.gameView.showShortToast(setting.getString("A"));
        }
	}
		/**
		 * Places the 20 dp dealer badge on the lower right corner of the dealer's seat. Its left
		 * edge is pos.x plus the seat view's width, and its top is the seat's bottom minus 20 dp.
		 * The badge is added without being removed first, so it must be off the layer when this is
		 * called.
		 */
		public void showDealer(String dealerName) {
			if (dealerMark == null){
				dealerMark = new ImageView(gameObject.gameView);
				dealerMark.setImageResource(R.drawable.dealer);
				dealerMark.setScaleType(ScaleType.FIT_CENTER);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					SActivity.dpyToPx(20),
					SActivity.dpyToPx(20));
			params.leftMargin = gameObject.getPlayer(dealerName).pos.x
					+ SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH );
			params.topMargin = gameObject.getPlayer(dealerName).pos.y
					+ SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT )
					- SActivity.dpyToPx(20);
			
			gameObject.gameView.chats_layer.addView(dealerMark, params);
			dealerMark.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Shows the pot amount beside the centre chip. With coin_size 50 at density 1, the text
		 * sits at x = GAME_WIDTH/2 + 10 and y = GAME_HEIGHT/2 − 55.
		 */
		public void showValuePot(int value){
			int xDest = ((GameActivity) gameObject.gameView).GAME_WIDTH / 2
					+ SActivity.dpyToPx(coin_size) / 5;
			int yDest = ((GameActivity) gameObject.gameView).GAME_HEIGHT / 2
					- SActivity.dpyToPx(coin_size) * 11 / 10;
			gameObject.gameView.setPostTextViewChip(xDest, yDest);
			gameObject.gameView.textViewChip.setTextColor(Color.WHITE);
			gameObject.gameView.textViewChip.setTextSize(SActivity.TEXTSIZE - 0.5f);
			gameObject.gameView.textViewChip.setVisibility(View.VISIBLE);
			gameObject.gameView.setTextViewChip(value);
		}
		
		/**
		 * Puts the centre chip on cards_layer, centred horizontally, with its top at GAME_HEIGHT/2
		 * − 70 for a 50 px chip. As with dealerMark, hideBeginPot must remove it before the next
		 * call.
		 */
		public void showBeginPot(){
			if (coinBeginPot == null){
				coinBeginPot = new ImageView(gameObject.gameView);
				coinBeginPot.setImageResource(R.drawable.chip_poker);
				coinBeginPot.setScaleType(ScaleType.FIT_CENTER);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					SActivity.dpyToPx(coin_size),
					SActivity.dpyToPx(coin_size));

			params.leftMargin = ((GameActivity) gameObject.gameView).GAME_WIDTH / 2
					- SActivity.dpyToPx(coin_size) / 2;
			params.topMargin = ((GameActivity) gameObject.gameView).GAME_HEIGHT / 2
					- SActivity.dpyToPx(coin_size) * 7 / 5;
			gameObject.gameView.cards_layer.addView(coinBeginPot, params);
			coinBeginPot.setVisibility(View.VISIBLE);
		}

		/**
		 * Does nothing when the chip was never created.
		 */
		public void hideBeginPot() {
			if (coinBeginPot != null) {
				gameObject.gameView.cards_layer.removeView(coinBeginPot);
			}
		}

		/**
		 * Starts a round. The community card count is reset, own cards are dealt, and every
		 * player's bet state is reset, with orgAgPoker taking the current ag. The dealer is found
		 * by name, the next two seats around the table post the small and big blinds, and the seat
		 * after the big blind acts first.
		 */
		public void lcPacketPoker(JSONArray jcards, String dealer)
				throws JSONException {
			gameObject.countCardPoker = 0;
			gameObject.setState(State.PLAYING);
			gameObject.clearLastGameCards();
			gameObject.updateReadyStatus();
			gameObject.thisPlayer.startGamePoker(jcards);
			for (int j = 0; j < gameObject.players.size(); j++) {
				gameObject.players.get(j).orgAgPoker = gameObject.players.get(j).ag;
				gameObject.players.get(j).totalBet = 0;
				gameObject.players.get(j).psPoker = PlayerStatus.CHECK;
				gameObject.players.get(j).view_name
						.setText(gameObject.players.get(j).name);
				gameObject.players.get(j).view_avatar.setColorFilter(null);
				gameObject.players.get(j).view_boluot.setText("");
				gameObject.players.get(j).view_boluot_lao.setVisibility(View.INVISIBLE);
				gameObject.players.get(j).showAgBet(0);
			}
			gameObject.thisPlayer.betValue = 0;
			gameObject.last_max_poker = 2 * gameObject.minBet;
			// The dealer index is the last seat with that name, and stays 0 when no seat matches.
			int sttDealer = 0;
			for (int j = 0; j < gameObject.players.size(); j++) {
				if (gameObject.players.get(j).name.equals(dealer)) {
					sttDealer = j;
				}
			}
			// set stt for bigblind and small blind (bigblind = small blind + 1)
			showDealer(dealer);
			// Blind seats wrap around the table. With four players and the dealer at 3, the small
			// blind is 0, the big blind 1 and the first to act 2. With two players and the dealer
			// at 0, the small blind is 1, the big blind 0 and the first to act 1.
			final int smallBlind = (sttDealer + 1) % gameObject.players.size();
			final int bigBlind = (sttDealer + 2) % gameObject.players.size();
			// Blind chips fly after 100 ms per seated player, and the pot shows 3·minBet, the
			// small blind plus twice it.
			gameObject.gameView.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					moveChipToPot(gameObject.players.get(smallBlind));
					moveChipToPot(gameObject.players.get(bigBlind));
					gameObject.gameView.showTotalAGBet(gameObject.minBet * 3);
				}
			}, 100 * gameObject.players.size());
			// Blinds are taken from ag at once so the labels match before any server update; with
			// minBet 50, the big blind ends 100 lower and the small blind 50 lower.
			for (int j = 0; j < gameObject.players.size(); j++) {
				if (j == bigBlind) {
					gameObject.players.get(j).ag -= 2 * gameObject.minBet;
					gameObject.players.get(j).totalBet = 2 * gameObject.minBet;
					gameObject.players.get(j).showAgBet(2 * gameObject.minBet);
				} else if (j == smallBlind) {
					gameObject.players.get(j).ag -= gameObject.minBet;
					gameObject.players.get(j).totalBet = gameObject.minBet;
					gameObject.players.get(j).showAgBet(gameObject.minBet);
				} else
					gameObject.players.get(j).showAgBet(0);
				gameObject.players.get(j).view_ag
						.setText(UtilGame.formatAG(gameObject.players.get(j).ag));
			}
			int sttFirstBet = (sttDealer + 3) % gameObject.players.size(); // luot
																			// choi
																			// ke
																			// tu
																			// bigblind

			Player p = gameObject.players.get(sttFirstBet);
			// The first player gets a 20 second turn timer, and the own action board is shown only
			// when that player is this client.
			p.countDownPoker(20);
			if (gameObject.thisPlayer.name.equals(p.name)) {
				gameObject.gameView.aBoard.showThisTurn();
			} else {
				gameObject.gameView.aBoard.hideThisTurn();
			}
			gameObject.gameView.resetChip();
		}

		/**
		 * Starts a round for User.gameId 8010 and the other ids that share this entry. Every
		 * player begins with the stake already counted as bet: totalBet and last_max_poker are
		 * stake, while orgAgPoker keeps the full ag. For 8010 the table total is stake times seats
		 * (100 × 4 = 400), and the dealer acts first with 20 seconds. For other ids the leave
		 * control hides and showTurnPaypock opens.
		 */
		public void lcPacketLieng(JSONArray jcards, String dealer)
				throws JSONException {
			gameObject.setState(State.PLAYING);

			gameObject.clearLastGameCards();
			gameObject.updateReadyStatus();
			gameObject.thisPlayer.startGamePoker(jcards);
			for (int j = 0; j < gameObject.players.size(); j++) {

				// Only the label shows ag − stake; ag itself stays whole, so orgAgPoker records
				// the amount before the round.
				gameObject.players.get(j).view_ag.setText(UtilGame
						.formatAG(gameObject.players.get(j).ag - gameObject.stake));

				gameObject.players.get(j).orgAgPoker = gameObject.players.get(j).ag;
				gameObject.players.get(j).totalBet = gameObject.stake;
				gameObject.players.get(j).view_name
						.setText(gameObject.players.get(j).name);
				gameObject.players.get(j).view_avatar.setColorFilter(null);
				gameObject.players.get(j).view_boluot.setText("");
				gameObject.players.get(j).view_boluot_lao
						.setVisibility(View.INVISIBLE);
				if (User.gameId == 8010) {
					gameObject.players.get(j).showAgBet(gameObject.stake);
				} else {
					// For ids other than 8010 the boluot flag is cleared here; finishGameLieng and
					// openCard read it later.
					gameObject.players.get(j).boluot = false;
				}
				gameObject.players.get(j).psPoker = PlayerStatus.NONE;
			}

			gameObject.last_max_poker = gameObject.stake;

			if (8010 == User.gameId) {
				gameObject.gameView.showTotalAGBet(gameObject.stake
						* gameObject.players.size());

				Player p = gameObject.getPlayer(dealer);
				p.countDownPoker(20);
				if (gameObject.thisPlayer.name.equals(p.name)) {
					gameObject.gameView.aBoard.showThisTurn();
				} else {
					gameObject.gameView.aBoard.hideThisTurn();
					gameObject.gameView.aBoard.otherTurn.showOtherTurn();
				}
				gameObject.gameView.resetChip();
			} else {
				gameObject.gameView.invisibleLeftTable();
				gameObject.gameView.aBoard.thisTurn.showTurnPaypock();
			}
		}

		/**
		 * Starts a round the same way lcPacketLieng does for 8010, but always shows bets with
		 * showAgBetXito and sets the table total. Every cardsTempXito list is cleared first. Each
		 * other player's list then gets two entries built with Card.decode(5), so it holds two
		 * cards before dcXito appends more.
		 */
		public void lcPacketXito(JSONArray jcards) throws JSONException {
			gameObject.setState(State.PLAYING);
			gameObject.gameView.invisibleLeftTable();
			gameObject.clearLastGameCards();
			gameObject.updateReadyStatus();
			for (int index = 0; index < gameObject.players.size(); index++) {
				gameObject.players.get(index).cardsTempXito.clear();
			}
			for (int j = 0; j < gameObject.players.size(); j++) {
				gameObject.players.get(j).view_ag.setText(UtilGame
						.formatAG(gameObject.players.get(j).ag - gameObject.stake));
				gameObject.players.get(j).orgAgPoker = gameObject.players.get(j).ag;
				gameObject.players.get(j).totalBet = gameObject.stake;
				gameObject.players.get(j).view_name
						.setText(gameObject.players.get(j).name);
				gameObject.players.get(j).view_avatar.setColorFilter(null);
				gameObject.players.get(j).view_boluot.setText("");
				gameObject.players.get(j).view_boluot_lao
						.setVisibility(View.INVISIBLE);
				gameObject.players.get(j).showAgBetXito(gameObject.stake);
				gameObject.players.get(j).psPoker = PlayerStatus.NONE;
				if (gameObject.players.get(j) instanceof OtherPlayer) {
					gameObject.players.get(j).cardsTempXito
							.add(Card.decode(5));
					gameObject.players.get(j).cardsTempXito
							.add(Card.decode(5));
				}
			}
			gameObject.thisPlayer.startGamePoker(jcards);
			gameObject.last_max_poker = gameObject.stake;

			gameObject.gameView.showTotalAGBet(gameObject.stake
					* gameObject.players.size());
			gameObject.gameView.resetChip();
		}

		public void updateAgPoker() {
		}

		/**
		 * Ends a round. Turn boards and all timers stop and the table total hides. Each result
		 * then sets the player's ag (and User's for this client), updates the label and calls
		 * finishPoker. If this client did not fold, the cards named in ArrWin are lifted. Winners
		 * draw a chip from the pot, and finally the dealer badge, the centre chip and the
		 * community cards are cleared.
		 */
		public void finishGamePoker(JSONArray jfarr) throws JSONException {
			gameObject.finishThisGame();
			gameObject.gameView.aBoard.hideThisTurn();
			gameObject.gameView.aBoard.otherTurn.hideOtherTurn();
			if (gameObject.gameView.aBoard.otherTurn != null) {
				gameObject.gameView.aBoard.otherTurn.resetStatus();
			}
			for (Player player : gameObject.players) {
				player.savatar.stop();
			}
			ImageView wcoin = new ImageView(gameObject.gameView);
			wcoin.setImageResource(R.drawable.chip_poker);
			wcoin.setScaleType(ScaleType.FIT_CENTER);
			gameObject.gameView.layout_total_coin_in_table.setVisibility(View.INVISIBLE);
			for (int plidx = 0; plidx < jfarr.length(); plidx++) {
				JSONObject jobj = jfarr.getJSONObject(plidx);
				String name = jobj.getString("N");
				int winnings = jobj.getInt("M");
				int ag = jobj.getInt("AG");
				JSONArray jcards = jobj.getJSONArray("ArrCard");
				int s = jobj.getInt("S");
				// jMaxCard is still this empty array when finishPoker receives it; ArrWin is read
				// afterwards and used only for lifting cards.
				JSONArray jMaxCard = new JSONArray();
				Player player = gameObject.getPlayer(name);
				if (player == null)
					continue;
				player.ag = ag;
				if (player.name.equals(gameObject.thisPlayer.name)) {
					User.getInstance().set_ag(ag);
				}
				player.view_ag.setText(UtilGame.formatAG(ag));
				player.finishPoker(ag, winnings, jcards, s, jMaxCard);
				if (gameObject.thisPlayer.name.equals(name)
						&& gameObject.thisPlayer.psPoker != PlayerStatus.FOLD // tim
																				// ra
																				// 5
																				// lap
																				// bai
																				// to
																				// nhat
																				// tren
																				// community
																				// cardpoker
																				// va
																				// cac
																				// lap
																				// bai
																				// tren
																				// tay
																				// cua
																				// ng
																				// choi
																				// ds
																				// dang
																				// choi
																				// ondetail
				) {
					jMaxCard = jobj.getJSONArray("ArrWin");
					// Every ArrWin entry except the last two is checked, so seven entries give
					// indices 0 to 4. A matching community card rises by a third of CARD_HEIGHT
					// and gets effectMaxCardPoker; a matching own card only rises.
					for (int j = 0; j < jMaxCard.length() - 2; j++) {
						int value = jMaxCard.getInt(j);
						for (int a = 0; a < gameObject.communityCardPoker.size(); a++) {
							if (gameObject.communityCardPoker.get(a)
									.encode_poker() == value) {
								CardView cv = gameObject.communityCardPoker.get(a).cardView;
								((RelativeLayout.LayoutParams) cv.getLayoutParams()).topMargin -= gameObject.gameView.CARD_HEIGHT / 3;
								gameObject.effectMaxCardPoker(cv);
							}
						}
						for (int b = 0; b < gameObject.thisPlayer.cards
								.size(); b++) {
							if (gameObject.thisPlayer.cards.get(b)
									.encode_poker() == value) {
								CardView cv = gameObject.thisPlayer.cards
										.get(b).cardView;
								((RelativeLayout.LayoutParams) cv
										.getLayoutParams()).topMargin -= gameObject.gameView.CARD_HEIGHT / 3;
							}
						}
					}

				}
				// Each winner gets one chip animation from the pot; moveChipFromPot also hides the
				// pot text.
				if (winnings > 0) {
					moveChipFromPot(player);
				}
			}
			if (dealerMark != null) {
				gameObject.gameView.chats_layer.removeView(dealerMark);
			}
			hideBeginPot();
			gameObject.resetCommunityCardPoker();
		}

		/**
		 * Ends a round for User.gameId 8010 or 8014. For 8010, each result sets ag, reveals the
		 * hand, labels it with its getMarkLieng score and sends chips to winners; a restart
		 * countdown follows after 3400 ms. For 8014, this client's seat moves right of centre.
		 * Each opponent in its ArrF list is then brought left of centre, one after another 3
		 * seconds apart, to be settled against it.
		 */
		public void finishGameLieng(JSONArray jfarr) throws JSONException {
			gameObject.gameView.aBoard.hideThisTurn();
			gameObject.gameView.aBoard.otherTurn.hideOtherTurn();
			for (Player player : gameObject.players) {
				player.savatar.stop();
			}
			if (gameObject.gameView.aBoard.otherTurn != null) {
				gameObject.gameView.aBoard.otherTurn.resetStatus();
			}
			if (User.gameId == 8010) {
				gameObject.finishThisGame();
			}
			ImageView wcoin = new ImageView(gameObject.gameView);
			wcoin.setImageResource(R.drawable.chip_bg_3);
			// A first pass stores every ArrF array, because getMark later reads the ArrF of
			// opponents, and those must all be present before the second pass starts.
			if (User.gameId == 8014) {
				for (int plidx = 0; plidx < jfarr.length(); plidx++) {
					JSONObject jobj = jfarr.getJSONObject(plidx);
					String name = jobj.getString("N");
					Player player = gameObject.getPlayer(name);
					if (player == null)
						continue;
					player.arrF = jobj.getJSONArray("ArrF");
				}
			}
			for (int plidx = 0; plidx < jfarr.length(); plidx++) {
				JSONObject jobj = jfarr.getJSONObject(plidx);
				String name = jobj.getString("N");
				int winnings = jobj.getInt("M");
				int ag = jobj.getInt("AG");
				JSONArray jcards = jobj.getJSONArray("ArrCard");
				Player player = gameObject.getPlayer(name);
				if (player == null)
					continue;
				player.view_boluot_lao.setVisibility(View.INVISIBLE);
				if (User.gameId == 8010) {
					player.ag = ag;
					gameObject.gameView.layout_total_coin_in_table
							.setVisibility(View.INVISIBLE);
					if (player instanceof OtherPlayer) {
						player.finishLieng(ag, winnings, jcards);
					}
					if ((player instanceof ThisPlayer)) {
						player.finishLieng(ag, winnings, jcards);
						if (winnings > 0) {
							User.getSActivity().playSound(R.raw.nhat);
						} else {
							User.getSActivity().playSound(R.raw.bet);
						}

					}

					// Only players who did not fold get a score label; folded players have it
					// hidden.
					if (player.psPoker != PlayerStatus.FOLD) {
						int[] cards = new int[jcards.length()];
						for (int j = 0; j < jcards.length(); j++) {
							cards[j] = jcards.getInt(j);
						}
						// Scores 500, 600 and 700 select a named hand and its image. Scores below
						// 10 show the number, with a suffix outside the c3lao app, and 1000 shows
						// a blank. Any other value leaves markS null.
						int markI = player.getMarkLieng(cards);
						String markS = null;
						int id = 0;
						SActivity context = SActivity.getCurrentScreen();
						if (markI == 500) {
							if (LQ.languages == "kh") {
								markS = "soldiers";
							} else {
								markS = "Bộ đội";
							}
							id = R.drawable.bodoi_c3lao;
						} else if (markI == 600) {
							if (LQ.languages == "kh") {
								markS = context
										.getString(R.string.c3_poker_txt_sanh);
							} else {
								markS = "Liêng";
							}
							id = R.drawable.lieng_c3lao;
						} else if (markI == 700) {
							if (LQ.languages == "kh") {
								markS = context
										.getString(R.string.c3_poker_txt_xam);
							} else {
								markS = "Sáp";
							}

							id = R.drawable.sap_c3lao;
						} else if (markI < 10) {
							if (LQ.gameApp == LQ.Game.c3lao) {
								markS = markI + "";
							} else {
								markS = markI + " điểm";
							}
						} else if (markI == 1000) {
							markS = " ";
						}
						
						//c3 lao
						if(id > 0 && LQ.languages == "la")
						{
							// Reached only when a named hand chose an image id and the language is
							// "la"; the image then appears beside the label.
							player.view_boluot_lao.setVisibility(View.VISIBLE);
							player.view_boluot_lao.setImageResource(id);
						}
						
						
						// Winners get label type "r" and everyone else "w".
						if (winnings > 0) {
							player.view_boluot.setType("r");
						} else {
							player.view_boluot.setType("w");
						}
						player.view_boluot.setVisibility(View.VISIBLE);
						player.view_boluot.setText(markS);
					} else {
						player.view_boluot.setVisibility(View.INVISIBLE);

					}
					if (winnings > 0) {
						moveChipFromPot(player);
					}
				} else if (User.gameId == 8014) {
					// This client's seat keeps its local ag, while other seats take AG from the
					// result.
					if (player instanceof ThisPlayer) {
						player.finishPaypock(player.ag, 0, jcards, true);
					} else {
						player.ag = ag;
						player.finishPaypock(player.ag, 0, jcards, true);
					}
					if (player instanceof ThisPlayer) {
						final JSONArray jarr = jobj.getJSONArray("ArrF");
						// If this client never opened its cards, their faces are shown now.
						if (!player.boluot) {
							for (int k = 0; k < ((ThisPlayer) player).cards
									.size(); k++) {
								((ThisPlayer) player).cards
										.get(k).cardView
										.setImageResource(gameObject.thisPlayer.cards
												.get(k)
												.getImageResourceId());
							}
						}
						// The seat's place is saved in currentPos before pos moves to a slot right
						// of centre: x is GAME_WIDTH/2 plus one seat width, and y is vertically
						// centred.
						player.currentPos = new Point(player.pos);
						player.pos.x = ((GameActivity) gameObject.gameView).GAME_WIDTH / 2
								+ SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH);
						player.pos.y = ((GameActivity) gameObject.gameView).GAME_HEIGHT / 2
								- SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT) / 2;
						ObjectAnimator
								.ofFloat(player.view, "x", player.pos.x)
								.setDuration(200).start();
						ObjectAnimator
								.ofFloat(player.view, "y", player.pos.y)
								.setDuration(200).start();
						((ThisPlayer) player).updateRelativeViewPos();
						((ThisPlayer) player).updateCardViewPaypock();
						// Opponent j slides to the slot two seat widths left of the middle at
						// j·3000 + 300 ms, and its settlement runs at the same moment. Three
						// entries therefore run at 300, 3300 and 6300 ms.
						for (int j = 0; j < jarr.length(); j++) {
							// k copies j so that each Runnable gets its own index.
							int k = j;
							final Player player2;
							final int size = jarr.length() - 1;
							JSONObject job = jarr.getJSONObject(j);
							player2 = gameObject.getPlayer(job.getString("N"));
							int agwin = job.getInt("AG");
							player2.currentPos = new Point(player2.pos);
							player2.pos.x = ((GameActivity) gameObject.gameView).GAME_WIDTH / 2
									- SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH) * 2;
							player2.pos.y = ((GameActivity) gameObject.gameView).GAME_HEIGHT / 2
									- SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT) / 2;
							final ObjectAnimator anim1 = ObjectAnimator.ofFloat(
									player2.view, "x", player2.pos.x)
									.setDuration(200);
							final ObjectAnimator anim2 = ObjectAnimator.ofFloat(
									player2.view, "y", player2.pos.y)
									.setDuration(200);
							anim2.setStartDelay(j * 3000 + 300);
							anim2.start();
							anim1.setStartDelay(j * 3000 + 300);
							anim1.start();
							gameObject.gameView.getHandler().postDelayed(
									new Runnable() {
										@Override
										public void run() {
											((OtherPlayer) player2)
													.otherFinishPaypock(
															player2, player,
															getMark(player2), k,
															size);
											((OtherPlayer) player2)
													.updateCardViewPaypock();
											try {
												player2.finishPaypock(
														player2.ag,
														getMark(player2),
														jcards, false);
												// This client's display is recomputed from its own
												// ag plus this opponent's AG. An error in either
												// call is printed and does not stop later opponents.
												player.finishPaypock(
														player.ag + agwin,
														agwin, jcards, false);
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									}, j * 3000 + 300);
						}
					}
				}
			}
			// After 3400 ms the new-round countdown shows, provided more than one player is still
			// seated at that moment.
			if (User.gameId == 8010) {
				gameObject.gameView.getHandler().postDelayed(
						new Runnable() {
							@Override
							public void run() {
								if (gameObject.players.size() > 1)
									gameObject.gameView.showCountDownStartGame();
							}
						}, 3400);
			}
			if (dealerMark != null) {
				gameObject.gameView.chats_layer.removeView(dealerMark);
			}
			hideBeginPot();

		}

		/**
		 * Adds an 18 dp chip at the seat, offset by half of coin_size (25 dp) from the seat
		 * centre. It slides in 200 ms, after a 30 ms delay, to the pot point at GAME_WIDTH/2 − 40
		 * dp, GAME_HEIGHT/2 − 50 dp. The chip stays on chats_layer and is kept in listCoinPot.
		 */
		public void moveChipToPot(Player player) {
			final ImageView coin = new ImageView(gameObject.gameView);
			gameObject.gameView.listCoinPot.add(coin);
			coin.setImageResource(R.drawable.chip_bg_3);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					SActivity.dpyToPx(18), SActivity.dpyToPx(18));
			params.leftMargin = player.pos.x
					+ SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2)
					- SActivity.dpyToPx(coin_size / 2);
			params.topMargin = player.pos.y
					+ SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2)
					- SActivity.dpyToPx(coin_size / 2);
			gameObject.gameView.chats_layer.addView(coin, params);

			int leftMargin = ((GameActivity) gameObject.gameView).GAME_WIDTH / 2
					- SActivity.dpyToPx(40);
			int topMargin = ((GameActivity) gameObject.gameView).GAME_HEIGHT / 2
					- SActivity.dpyToPx(50);
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(coin, "x", leftMargin)
					.setDuration(200);

			ObjectAnimator anim2 = ObjectAnimator.ofFloat(coin, "y", topMargin)
					.setDuration(200);
			anim1.setStartDelay(30);
			anim2.setStartDelay(30);
			anim1.start();
			anim2.start();
		}

		/**
		 * Starts an 18 dp chip at the same pot point on cards_layer and slides it in 600 ms to the
		 * seat centre; the −9 dp centres it. The chip is removed when the slide ends. Pot coins
		 * and pot text hide immediately, before the chip arrives.
		 */
		public void moveChipFromPot(final Player player) {
			final ImageView coin = new ImageView(gameObject.gameView);
			gameObject.gameView.listCoinPlayer.add(coin);
			coin.setImageResource(R.drawable.chip_bg_3);
			coin.setScaleType(ScaleType.FIT_CENTER);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					SActivity.dpyToPx(18), SActivity.dpyToPx(18));
			int leftMargin = ((GameActivity) gameObject.gameView).GAME_WIDTH / 2
					- SActivity.dpyToPx(40);
			int topMargin = ((GameActivity) gameObject.gameView).GAME_HEIGHT / 2
					- SActivity.dpyToPx(50);
			params.leftMargin = leftMargin;
			params.topMargin = topMargin;

			gameObject.gameView.cards_layer.addView(coin, params);

			int xDest = player.pos.x
					+ SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2)
					- SActivity.dpyToPx(9);
			int yDest = player.pos.y
					+ SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2)
					- SActivity.dpyToPx(9);

			ObjectAnimator anim1 = ObjectAnimator.ofFloat(coin, "x", xDest)
					.setDuration(600);
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(coin, "y", yDest)
					.setDuration(600);
			AnimatorSet anims = new AnimatorSet();
			anims.playTogether(anim1, anim2);
			anims.setDuration(600);
			anims.setStartDelay(30);
			anims.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					gameObject.gameView.cards_layer.removeView(coin);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});

			anims.start();
			gameObject.gameView.hidePotCoin();
			gameObject.gameView.textViewChip.setVisibility(View.INVISIBLE);
		}

		/**
		 * Handles a fold, and N is marked FOLD. For another player the card counter text shrinks.
		 * For this client the other-turn board hides and every own card shows
		 * LQ.getCardDrawable(); for 8003 the cardsTempXito images change the same way. When AG is
		 * "0" and NN is seated, all timers stop and NN gets a 20 second timer unless it equals N.
		 * The sound plays at the end.
		 */
		public void bdPacket(JSONObject jobject) throws Exception {
			String n_name = jobject.getString("N");
			String nn_name = jobject.getString("NN");
			final String ag = jobject.getString("AG");
			int i;

			if (gameObject.getPlayer(n_name) != null) {
				gameObject.getPlayer(n_name).psPoker = PlayerStatus.FOLD;
				gameObject.getPlayer(n_name).effectFold();
				if (gameObject.getPlayer(n_name) instanceof OtherPlayer) {
					OtherPlayer p = (OtherPlayer) gameObject.getPlayer(n_name);
					TextView ncards = (TextView) p.view_cards
							.findViewById(R.id.ncards);
					ncards.setTextSize(SActivity.TEXTSIZE - 1.0f);
				} else {
					// thisplayer

					gameObject.gameView.aBoard.otherTurn.hideOtherTurn();

					for (i = 0; i < gameObject.thisPlayer.cards.size(); i++) {
						gameObject.thisPlayer.cards
								.get(i).cardView
								.setImageResource(LQ.getCardDrawable());
					}
				}
			}
			if (User.gameId == 8003) {
				if (gameObject.getPlayer(n_name) instanceof OtherPlayer) {
					for (i = 0; i < ((OtherPlayer) gameObject
							.getPlayer(n_name)).cardsTempXito.size(); i++) {
						((OtherPlayer) gameObject.getPlayer(n_name)).cardsTempXito
								.get(i).cardView
								.setImageResource(LQ.getCardDrawable());
					}
				} else {
					gameObject.thisPlayer.cardsTempXito.get(0).cardView
							.setColorFilter(null);
					for (i = 0; i < gameObject.thisPlayer.cardsTempXito.size(); i++) {
						gameObject.thisPlayer.cardsTempXito
								.get(i).cardView
								.setImageResource(LQ.getCardDrawable());
					}
				}
			}

			final Player player = gameObject.getPlayer(nn_name);

			if (player != null && ag.equals("0")) {
				for (Player p : gameObject.players) {
					p.savatar.stop();
				}
				// No new timer starts when N and NN are the same name.
				if (!n_name.equals(nn_name)) {
					player.countDownPoker(20);
				}
				if ((player instanceof ThisPlayer)) {
					gameObject.gameView.aBoard.showThisTurn();
				} else if (gameObject.thisPlayer.psPoker == PlayerStatus.FOLD) {
					// Both boards hide when the next player is someone else and this client has
					// already folded.
					gameObject.gameView.aBoard.hideThisTurn();
					gameObject.gameView.aBoard.hideOtherTurn();
				}
			}
			if (gameObject.getPlayer(n_name) != null) {
				if ((gameObject.getPlayer(n_name) instanceof ThisPlayer)) {
					// thisplayer
					gameObject.gameView.aBoard.hideOtherTurn();
				}
			} else {
				// When neither N nor NN is seated, every timer is stopped.
				if (player == null) {
					for (Player p : gameObject.players) {
						p.savatar.stop();
					}
				}
			}
			gameObject.gameView.playSound(R.raw.mom);
		}

		/**
		 * Returns the seat index of the name, or 0 when the name is absent, which cannot be told
		 * apart from the first seat.
		 */
		public int sttPlayer(String n_name) {
			for (int i = 0; i < gameObject.players.size(); i++) {
				if (gameObject.players.get(i).name.equals(n_name)) {
					return i;
				}
			}
			return 0;
		}

		/**
		 * Handles a bet. AG is N's total bet this round, so ag becomes orgAgPoker − AG (1000 − 300
		 * = 700). A chip flies only when the formatted balance changed, so a repeated total does
		 * not animate. A total above last_max_poker raises it and shows as a raise or all-in;
		 * otherwise it is a call. NN then gets a 20 second timer, and the pot text takes TotalAG.
		 */
		public void bmPacket(JSONObject jobject) throws Exception {
			String n_name = jobject.getString("N");
			String nn_name = jobject.getString("NN");
			String ag = jobject.getString("AG");
			// TotalAG must be present; getString throws before any state changes if it is missing.
			jobject.getString("TotalAG");

			Player nPlayer = gameObject.getPlayer(n_name);
			((Player) nPlayer).totalBet = Integer.parseInt(ag);
			((Player) nPlayer).ag = ((Player) nPlayer).orgAgPoker
					- ((Player) nPlayer).totalBet;

			String beforeAG = nPlayer.view_ag.getText().toString();
			String afterAG = UtilGame.formatAG(((Player) nPlayer).ag);
			if (!beforeAG.equals(afterAG)) {
				moveChipToPot(nPlayer);
			}
			nPlayer.view_ag.setText(afterAG);
			if (((Player) nPlayer).totalBet > gameObject.last_max_poker) {
				gameObject.last_max_poker = ((Player) nPlayer).totalBet;
				// Outside 8010 and 8003, a higher total counts as a raise only above twice minBet.
				// With minBet 50 and last max 60, a total of 90 lifts last max to 90 but still
				// shows a call, while 150 shows a raise. A balance label of "0" turns a raise into
				// all-in.
				if (User.gameId != 8010 && User.gameId != 8003) {
					if (((Player) nPlayer).totalBet > 2 * gameObject.minBet) {

						if (nPlayer.view_ag.getText().equals("0")) {
							nPlayer.effectAllIn();
							User.getSActivity().playSound(R.raw.to);
						} else {
							nPlayer.effectRaise();
							User.getSActivity().playSound(R.raw.to);
						}

					} else {
						nPlayer.effectCall();
					}
				} else {
					// For 8010 and 8003 any increase is a raise, and it becomes all-in when ag
					// reaches 0.
					if (((Player) nPlayer).ag == 0) {
						nPlayer.effectAllIn();
						User.getSActivity().playSound(R.raw.to);
					} else {
						nPlayer.effectRaise();
						User.getSActivity().playSound(R.raw.to);
					}
				}
			} else {
				nPlayer.effectCall();

			}
			for (Player p : gameObject.players) {
				p.savatar.stop();
			}
			Player player = gameObject.getPlayer(nn_name);
			if (player != null) {
				player.countDownPoker(20);
				// This client's board shows on its own turn. On another player's turn it hides,
				// unless this client is spectating or has folded.
				if ((player instanceof ThisPlayer)) {
					gameObject.gameView.aBoard.showThisTurn();
				} else if (gameObject.getState() != State.VIEWING
						&& gameObject.thisPlayer.psPoker != PlayerStatus.FOLD) {
					gameObject.gameView.aBoard.hideThisTurn();
				}
			}
			if (User.gameId != 8008) {
				gameObject.gameView.setTextViewChip(jobject.getInt("TotalAG"));
			} else {
				gameObject.gameView.setTextViewChip(jobject.getInt("TotalAG"));
			}
			// The bet label gets N's total for the round.
			nPlayer.setValueBet(Integer.parseInt(ag));
		}

		/**
		 * Applies auto-action toggles only when Name is this client. evt picks the matching
		 * otherTurn action, and unknown values do nothing.
		 */
		public void autoPokerPacket(JSONObject jobject) throws JSONException {

			String packetName = jobject.getString("evt");
			String name = jobject.getString("Name");
			if (name.equals(gameObject.thisPlayer.name)) {
				if (packetName.equals("autoAnyCall")) {
					gameObject.gameView.aBoard.otherTurn.actionAutoCall();
				}
				else if (packetName.equals("un_autoAnyCall")) {
					gameObject.gameView.aBoard.otherTurn.actionUnAutoCall();

				} else if (packetName.equals("autoCheck")) {
					gameObject.gameView.aBoard.otherTurn.actionAutoCheck();
				}
				else if (packetName.equals("un_autoCheck")) {
					gameObject.gameView.aBoard.otherTurn.actionUnAutoCheck();

				} else if (packetName.equals("autoFold")) {
					gameObject.gameView.aBoard.otherTurn.actionAutoFold();
				}
				else if (packetName.equals("un_autoFold")) {
					gameObject.gameView.aBoard.otherTurn.actionUnAutoFold();

				}
			}

		}

		// ===========================================================
		// c3 xito
		// ===========================================================
		public void sbmXito(String name) throws Exception {
			// Starts the next turn: all timers stop, the named player gets 20 seconds, and the own
			// board shows only when that player is this client.
			for (Player player : gameObject.players) {
				player.savatar.stop();
			}
			Player p = gameObject.getPlayer(name);
			p.countDownPoker(20);
			if (gameObject.thisPlayer.name.equals(p.name)) {
				gameObject.gameView.aBoard.showThisTurn();
			} else {
				gameObject.gameView.aBoard.hideThisTurn();
			}
		}

		/**
		 * A player's face-up card C is announced. For another player, the second card shows C. For
		 * this client, the first card is tinted; if C equals the first card, its image is swapped
		 * for the second card's, and then the second shows C. With cards A, B: C = A shows B first
		 * and A second, while C = B leaves A first and B second. The own timer stops and
		 * extend_layer empties.
		 */
		public void fcXito(JSONObject jobject) throws Exception {
			Player p = gameObject.getPlayer(jobject.getString("N"));
			if (gameObject.thisPlayer.name.equals(p.name)) {
				gameObject.thisPlayer.cardsTempXito.get(0).cardView
						.setColorFilter(0xFF99AD9E, PorterDuff.Mode.MULTIPLY);
				if (gameObject.thisPlayer.cardsTempXito.get(0).encode() == new Card(
						PlayingCard.fromServerXito(jobject.getInt("C")))
						.encode()) {
					System.out.println("vao day k");
					gameObject.thisPlayer.cardsTempXito
							.get(0).cardView
							.setImageResource(gameObject.thisPlayer.cardsTempXito
									.get(1).getImageResourceId());
				}
				gameObject.thisPlayer.cardsTempXito
						.get(1).cardView
						.setImageResource(new Card(PlayingCard
								.fromServerXito(jobject.getInt("C")))
								.getImageResourceId());
				gameObject.thisPlayer.savatar.stop();
				gameObject.gameView.extend_layer.removeAllViews();
			} else {
				((OtherPlayer) p).cardsTempXito
						.get(1).cardView
						.setImageResource(new Card(PlayingCard
								.fromServerXito(jobject.getInt("C")))
								.getImageResourceId());
			}

		}

		/**
		 * Deals one more card to each listed player. The list length of the player at index 1
		 * before the deal marks where new cards start, so at least two players must be seated. New
		 * cards are appended from data, then each one flies from the deck at table centre to its
		 * slot.
		 */
		public void dcXito(JSONObject jobject) throws Exception {
			JSONArray jsonArray = new JSONArray(jobject.getString("data"));
			int index = gameObject.players.get(1).cardsTempXito
					.size();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String name = jsonObject.getString("N");
				int card = jsonObject.getInt("C");
				Player p = gameObject.getPlayer(name);
				if (gameObject.thisPlayer.name.equals(p.name)) {
					gameObject.thisPlayer.cardsTempXito
							.add(new Card(PlayingCard.fromServerXito(card)));
				} else {
					p = (OtherPlayer) p;
					((OtherPlayer) p).cardsTempXito
							.add(new Card(PlayingCard.fromServerXito(card)));
				}
			}

			int[] startPoint = new int[2];
			int[] endPoint = new int[2];
			ImageView deckImg = (ImageView) gameObject.gameView
					.findViewById(R.id.deckCard);
			deckImg.setVisibility(View.VISIBLE);

			deckImg.setImageResource(LQ.getCardDrawable());
			startPoint[0] = (((GameActivity) gameObject.gameView).GAME_WIDTH - gameObject.gameView.CARD_WIDTH) / 2;
			startPoint[1] = (((GameActivity) gameObject.gameView).GAME_HEIGHT - gameObject.gameView.CARD_HEIGHT) / 2;

			for (int i = index; i < gameObject.players.get(1).cardsTempXito
					.size(); i++) {
				// Own cards are drawn only when this client has neither folded nor is spectating;
				// their delays are (i − index)·100 + 20 ms.
				if (gameObject.thisPlayer.psPoker != PlayerStatus.FOLD
						&& gameObject.getState() != State.VIEWING) {
					Card card = gameObject.thisPlayer.cardsTempXito
							.get(i);
					card.cardView = new CardView(gameObject.gameView, card);

					card.cardView
							.setImageResource(gameObject.thisPlayer.cardsTempXito
									.get(i).getImageResourceId());
					card.cardView.setVisibility(View.INVISIBLE);
					gameObject.gameView.cards_layer.addView(card.cardView,
							gameObject.gameView.THISPLAYER_CARD_WIDTH * 2 / 3,
							gameObject.gameView.THISPLAYER_CARD_HEIGHT * 2 / 3);
					endPoint[0] = gameObject.thisPlayer.getPositionCardXito()[i].x;
					endPoint[1] = gameObject.thisPlayer.getPositionCardXito()[i].y;
					((RelativeLayout.LayoutParams) card.cardView
							.getLayoutParams()).leftMargin = endPoint[0];
					((RelativeLayout.LayoutParams) card.cardView
							.getLayoutParams()).topMargin = endPoint[1];

					gameObject.gameView
							.cardFlyingEffect(card.cardView, startPoint,
									endPoint, gameObject.gameView.CARD_WIDTH,
									gameObject.gameView.CARD_HEIGHT, (i - index)
											* 100 + 20, deckImg, null);
				}
				for (Player player : gameObject.players) {
					if (player instanceof OtherPlayer && player.psPoker != PlayerStatus.FOLD) {

						OtherPlayer otherPlayer = ((OtherPlayer) player);
						Card cardOther = otherPlayer.cardsTempXito
								.get(i);
						cardOther.cardView = new CardView(
								gameObject.gameView, cardOther);
						cardOther.cardView
								.setImageResource(otherPlayer.cardsTempXito
										.get(i).getImageResourceId());
						cardOther.cardView.setVisibility(View.INVISIBLE);
						gameObject.gameView.cards_layer.addView(
								cardOther.cardView,
								gameObject.gameView.THISPLAYER_CARD_WIDTH * 2
										/ 3,
								gameObject.gameView.THISPLAYER_CARD_HEIGHT * 2
										/ 3);
						// Other players start 100 ms after the own card of the same step: the
						// delay is (i + 1 − index)·100 + 20. So index 2 with one new card gives 20
						// ms for the own card and 120 ms for others.
						int ncards = i + 1 - index;
						int[] endPointOtherPlayer = new int[2];
						endPointOtherPlayer[0] = ((OtherPlayer) player)
								.getPositionCardXito()[i].x;
						endPointOtherPlayer[1] = ((OtherPlayer) player)
								.getPositionCardXito()[i].y;
						((RelativeLayout.LayoutParams) cardOther.cardView
								.getLayoutParams()).leftMargin = endPointOtherPlayer[0];
						((RelativeLayout.LayoutParams) cardOther.cardView
								.getLayoutParams()).topMargin = endPointOtherPlayer[1];
						gameObject.gameView.cardFlyingEffect(
								cardOther.cardView, startPoint,
								endPointOtherPlayer, gameObject.gameView.CARD_WIDTH,
								gameObject.gameView.CARD_HEIGHT, ncards * 100 + 20,
								deckImg, null);

					}
				}

			}

			// For the seat whose x equals GAME_WIDTH minus six fifths of a seat width, cards are
			// brought to the front from last to first, so index 0 ends on top.
			for (int i = gameObject.players.get(1).cardsTempXito
					.size() - 1; i >= 0; i--) {
				for (Player player : gameObject.players) {
					if (player instanceof OtherPlayer && player.psPoker != PlayerStatus.FOLD) {
						if (player.pos.x == (((GameActivity) gameObject.gameView).GAME_WIDTH
								- GameActivity
										.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH)
								* 6 / 5)) {
							OtherPlayer otherPlayer = (OtherPlayer) player;
							Card cardOther = otherPlayer.cardsTempXito
									.get(i);
							cardOther.cardView.bringToFront();
						}
					}

				}
			}
		}

		/**
		 * Ends a round. Each result sets ag. A player who did not fold gets its sorted cards
		 * shown, its filters cleared and a label from getMarkXito. Winners draw a chip and
		 * finishXito settles the seat. The dealer badge and the centre chip are removed at the
		 * end.
		 */
		public void finishGameXito(JSONArray jfarr) throws JSONException {
			gameObject.gameView.aBoard.hideThisTurn();
			for (Player player : gameObject.players) {
				player.savatar.stop();
			}
			gameObject.finishThisGame();
			gameObject.gameView.layout_total_coin_in_table.setVisibility(View.INVISIBLE);
			ImageView wcoin = new ImageView(gameObject.gameView);
			wcoin.setImageResource(R.drawable.chip_bg_3);
			for (int plidx = 0; plidx < jfarr.length(); plidx++) {
				JSONObject jobj = jfarr.getJSONObject(plidx);
				String name = jobj.getString("N");
				int winnings = jobj.getInt("M");
				int ag = jobj.getInt("AG");
				JSONArray jcards = jobj.getJSONArray("ArrCard");
				Player player = gameObject.getPlayer(name);
				if (player == null)
					continue;
				player.ag = ag;
				if (player.psPoker != PlayerStatus.FOLD) {
					// cardSortXito gives the display order. A 0 entry shows LQ.getCardDrawable()
					// instead of a face, and each slot j must already have a CardView in
					// cardsTempXito.
					int[] cardPlayer = player.cardSortXito(jcards);
					ArrayList<PlayingCard> cards = new ArrayList<PlayingCard>();
					for (int j = 0; j < cardPlayer.length; j++) {
						cards.add(PlayingCard.fromServerXito(cardPlayer[j]));
						if (cardPlayer[j] == 0) {
							player.cardsTempXito
									.get(j).cardView
									.setImageResource(LQ.getCardDrawable());
						} else {
							player.cardsTempXito
									.get(j).cardView
									.setImageResource(PlayingCard.fromServerXito(
											cardPlayer[j]).getImageResourceId());
						}
						player.cardsTempXito.get(j).cardView
								.setColorFilter(null);
					}
					// Scores 0 to 8 each pick a string resource and an image; any other value
					// leaves markS null and id 0.
					int markI = player.getMarkXito(cards);
					String markS = null;
					int id = 0;
					if (markI == 0) {
						markS = SActivity.getCurrentScreen().getString(
								R.string.c3_poker_txt_mau);
						id=R.drawable.mau_c3lao;
					} else if (markI == 1) {
						markS = SActivity.getCurrentScreen().getString(
								R.string.c3_poker_txt_doi);
						id=R.drawable.doi_c3lao;
					} else if (markI == 2) {
						markS = SActivity.getCurrentScreen().getString(
								R.string.c3_poker_txt_thu);
						id=R.drawable.thu_c3lao;
					} else if (markI == 3) {
						markS = SActivity.getCurrentScreen().getString(
								R.string.c3_poker_txt_xam);
						id=R.drawable.xam_c3lao;
					} else if (markI == 4) {
						markS = SActivity.getCurrentScreen().getString(
								R.string.c3_poker_txt_sanh);
						id=R.drawable.sanh_c3lao;
					} else if (markI == 5) {
						markS = SActivity.getCurrentScreen().getString(
								R.string.c3_poker_txt_thung);
						id=R.drawable.thung_c3lao;
					} else if (markI == 6) {
						markS = SActivity.getCurrentScreen().getString(
								R.string.c3_poker_txt_culu);
						id=R.drawable.culu_c3lao;
					} else if (markI == 7) {
						markS = SActivity.getCurrentScreen().getString(
								R.string.c3_poker_txt_tuquy);
						id=R.drawable.tuquy_c3lao;
					} else if (markI == 8) {
						markS = SActivity.getCurrentScreen().getString(
								R.string.c3_poker_txt_tpsanh);
						id=R.drawable.tps_c3lao;
					}
					if (winnings > 0) {
						player.view_boluot.setType("r");
					} else {
						player.view_boluot.setType("w");
					}
					player.view_boluot.setText(markS);
					// The image beside the label is shown only for the "la" language.
					if(LQ.languages == "la")
					{
						player.view_boluot_lao.setVisibility(View.VISIBLE);
						player.view_boluot_lao.setImageResource(id);
					}
				} else {
					player.view_boluot.setVisibility(View.INVISIBLE);
				}
				if (winnings > 0) {
					moveChipFromPot(player);
				}
				player.finishXito(ag, winnings);
			}
			if (dealerMark != null) {
				gameObject.gameView.chats_layer.removeView(dealerMark);
			}
			hideBeginPot();

		}

		/**
		 * Restores a table after reconnecting. data holds the table as a JSON string; minBet is
		 * set from M and the state becomes PLAYING. For 8005, 8012 and any unlisted id, seats and
		 * hands are rebuilt and redrawn through reconnectCC, while 8010 and 8003 restore bets and
		 * folds instead. Every path replaces gameObject.players, makes index 0 the host and starts
		 * CN's timer from CT.
		 */
		public void rjtablePacket(JSONObject jobject) throws Exception {
			JSONObject tblData = new JSONObject(jobject.getString("data"));
			JSONObject jpl;
			Player player;
			JSONArray jcards;
			int av;
			long fid;
			gameObject.setProperties(tblData.getString("N"),
					tblData.getInt("M"), tblData.getInt("Id"),
					(tblData.has("T")) ? tblData.getInt("T") : 1,
					tblData.getInt("AG"), tblData.getInt("V"));
			gameObject.minBet = tblData.getInt("M");
			JSONArray arrPlayer = tblData.getJSONArray("ArrP");

			List<Player> plist = new ArrayList<Player>();

			gameObject.setState(State.PLAYING);
			if (User.gameId == 8005 || User.gameId == 8012) {
				for (int plidx = 0; plidx < arrPlayer.length(); plidx++) {
					jpl = (JSONObject) arrPlayer.get(plidx);
					// On reconnect a missing Av defaults to 0, while the join handlers use -1.
					if (jpl.has("Av")) {
						av = jpl.getInt("Av");
					} else {
						av = 0;
					}
					if (jpl.has("FId")) {
						fid = jpl.getLong("FId");
					} else {
						fid = 0;
					}
					Number avatar = fid > 0 ? fid : null;
					String url = avatar != null ? avatar.toString()
							: SActivity.buildAvatar(jpl.getString("Url"), av);
					player = gameObject.addPlayer(jpl.getString("N"),
							jpl.getInt("AG"), jpl.getInt("LQ"),
							jpl.getInt("VIP"), jpl.getBoolean("isStart"),
							jpl.getInt("IK"), url, jpl.getString("sIP"),0);
					player.orgAgPoker = jpl.getInt("AG");
					plist.add(player);

					jcards = jpl.getJSONArray("Arr");
					// boluot is cleared for every rebuilt seat.
					player.boluot = false;
					if ((player instanceof ThisPlayer)) {
						player = (ThisPlayer) player;
						((ThisPlayer) player).setCards(jcards);
					} else {
						((OtherPlayer) player).setCards(jcards.length());
					}
				}
				gameObject.players = plist;
				gameObject.gameView.updatePlayerViewPosition(null);
				gameObject.hostPlayer = gameObject.players.get(0);
				gameObject.enableLeaveGameButton();
				gameObject.updateReadyStatus();
				// This client's seat is repositioned after 1000 ms here, and after 500 ms in the
				// default path.
				gameObject.gameView.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						gameObject.thisPlayer.setThisPlayerPositionOnPlaying();
					}
				}, 1000);
				reconnectCC(tblData);
				gameObject.getPlayer(tblData.getString("CN")).savatar
						.start(tblData.getInt("CT"));
				return;
			} else if (User.gameId == 8010) {
				gameObject.clearLastGameCards();
				int totalAGC = 0;

				for (int plidx = 0; plidx < arrPlayer.length(); plidx++) {
					jpl = (JSONObject) arrPlayer.get(plidx);
					if (jpl.has("Av")) {
						av = jpl.getInt("Av");
					} else {
						av = 0;
					}
					if (jpl.has("FId")) {
						fid = jpl.getLong("FId");
					} else {
						fid = 0;
					}
					Number avatar = fid > 0 ? fid : null;
					String url = avatar != null ? avatar.toString()
							: SActivity.buildAvatar(jpl.getString("Url"), av);
					// The seat's balance is AG minus what it has already bet: AG 1000 and AGC 200
					// show 800, while orgAgPoker keeps 1000.
					player = gameObject.addPlayer(jpl.getString("N"),
							(int) jpl.getInt("AG") - (int) jpl.getInt("AGC"),
							jpl.getInt("LQ"), jpl.getInt("VIP"),
							jpl.getBoolean("isStart"), jpl.getInt("IK"), url,
							jpl.getString("sIP"),0);
					player.orgAgPoker = (int) jpl.getInt("AG");
					player.totalBet = (int) jpl.getInt("AGC");
					totalAGC += (int) jpl.getInt("AGC");
					if (player.totalBet > gameObject.last_max_poker) {
						gameObject.last_max_poker = player.totalBet;
					}
					plist.add(player);

					jcards = jpl.getJSONArray("Arr");
					if (player instanceof ThisPlayer) {
						((ThisPlayer) player).setCardsPoker(jcards);
					}

					if (jpl.getBoolean("A")) {
						player.psPoker = PlayerStatus.NONE;
					} else {
						player.psPoker = PlayerStatus.FOLD;
						player.effectFold();
					}

				}
				gameObject.players = plist;

				gameObject.gameView.updatePlayerViewPosition(null);
				// A second pass runs after the list is replaced and the positions are laid out. It
				// looks players up by name and posts their bet labels to the Handler.
				for (int plidx = 0; plidx < arrPlayer.length(); plidx++) {
					jpl = (JSONObject) arrPlayer.get(plidx);
					player = gameObject.getPlayer(jpl.getString("N"));
					final JSONObject jpl1 = jpl;
					final Player newPlayer = player;
					gameObject.gameView.getHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								newPlayer.showAgBet(jpl1.getInt("AGC"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}

				gameObject.hostPlayer = gameObject.players.get(0);
				// showCardLieng redraws own cards, and card images for the others, before the turn
				// timer starts.
				showCardLieng();
				Player p = gameObject.getPlayer(tblData.getString("CN"));
				p.countDownPoker(tblData.getInt("CT"));
				if (gameObject.thisPlayer.name.equals(p.name)) {
					gameObject.gameView.aBoard.showThisTurn();
				} else {
					gameObject.gameView.aBoard.hideThisTurn();
					gameObject.gameView.aBoard.otherTurn.showOtherTurn();
				}

				gameObject.gameView.showTotalAGBet((int) totalAGC);
				gameObject.enableLeaveGameButton();
				gameObject.gameView.resetChip();
				return;
			} else if ( User.gameId == 8003) {
				gameObject.clearLastGameCards();
				int totalAGC = 0;
				for (int plidx = 0; plidx < arrPlayer.length(); plidx++) {
					jpl = (JSONObject) arrPlayer.get(plidx);

					if (jpl.has("Av")) {
						av = jpl.getInt("Av");
					} else {
						av = 0;
					}
					if (jpl.has("FId")) {
						fid = jpl.getLong("FId");
					} else {
						fid = 0;
					}
					Number avatar = fid > 0 ? fid : null;
					String url = avatar != null ? avatar.toString()
							: SActivity.buildAvatar(jpl.getString("Url"), av);
					player = gameObject.addPlayer(jpl.getString("N"),
							(int) jpl.getInt("AG") - (int) jpl.getInt("AGC"),
							jpl.getInt("LQ"), jpl.getInt("VIP"),
							jpl.getBoolean("isStart"), jpl.getInt("IK"), url,
							jpl.getString("sIP"),0);
					player.orgAgPoker = (int) jpl.getInt("AG");
					player.totalBet = (int) jpl.getInt("AGC");
					totalAGC += (int) jpl.getInt("AGC");
					if (player.totalBet > gameObject.last_max_poker) {
						gameObject.last_max_poker = player.totalBet;
					}
					// Each Arr value becomes a Card in cardsTempXito, which the posted
					// showViewXito then draws.
					for (int j = 0; j < jpl.getJSONArray("Arr").length(); j++) {

						player.cardsTempXito.add(new Card(PlayingCard
								.fromServerXito(jpl.getJSONArray("Arr")
										.getInt(j))));

					}
					plist.add(player);
					if (jpl.getBoolean("A")) {
						player.psPoker = PlayerStatus.NONE;
					} else {
						player.psPoker = PlayerStatus.FOLD;
						player.effectFold();
					}
				}
				gameObject.players = plist;

				gameObject.gameView.updatePlayerViewPosition(null);
				for (int plidx = 0; plidx < arrPlayer.length(); plidx++) {
					jpl = (JSONObject) arrPlayer.get(plidx);
					player = gameObject.getPlayer(jpl.getString("N"));
					final JSONObject jpl1 = jpl;
					final Player newPlayer = player;
					gameObject.gameView.getHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								newPlayer.showAgBet(jpl1.getInt("AGC"));
								gameObject.gameView.showViewXito(newPlayer,
										jpl1.getJSONArray("Arr"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}

				gameObject.hostPlayer = gameObject.players.get(0);
				Player p = gameObject.getPlayer(tblData.getString("CN"));
				p.countDownPoker(tblData.getInt("CT"));
				if (gameObject.thisPlayer.name.equals(p.name)) {
					gameObject.gameView.aBoard.showThisTurn();
				} else {
					gameObject.gameView.aBoard.hideThisTurn();
					gameObject.gameView.aBoard.otherTurn.showOtherTurn();
				}
				gameObject.gameView.showTotalAGBet((int) totalAGC);
				gameObject.enableLeaveGameButton();
				gameObject.gameView.resetChip();
				return;
			}
			// Default path, the same as the 8005 and 8012 branch except for the 500 ms delay.
			for (int plidx = 0; plidx < arrPlayer.length(); plidx++) {
				jpl = (JSONObject) arrPlayer.get(plidx);
				if (jpl.has("Av")) {
					av = jpl.getInt("Av");
				} else {
					av = 0;
				}
				if (jpl.has("FId")) {
					fid = jpl.getLong("FId");
				} else {
					fid = 0;
				}
				Number avatar = fid > 0 ? fid : null;
				String url = avatar != null ? avatar.toString()
						: SActivity.buildAvatar(jpl.getString("Url"), av);
				player = gameObject.addPlayer(jpl.getString("N"),
						jpl.getInt("AG"), jpl.getInt("LQ"), jpl.getInt("VIP"),
						jpl.getBoolean("isStart"), jpl.getInt("IK"), url,
						jpl.getString("sIP"),0);
				player.orgAgPoker = jpl.getInt("AG");
				plist.add(player);

				jcards = jpl.getJSONArray("Arr");
				player.boluot = false;
				if ((player instanceof ThisPlayer)) {
					((ThisPlayer) player).setCards(jcards);
				} else {
					((OtherPlayer) player).setCards(jcards.length());
				}
			}
			gameObject.players = plist;
			gameObject.gameView.updatePlayerViewPosition(null);
			gameObject.hostPlayer = gameObject.players.get(0);
			gameObject.enableLeaveGameButton();
			gameObject.updateReadyStatus();
			gameObject.gameView.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gameObject.thisPlayer.setThisPlayerPositionOnPlaying();
				}
			}, 500);
			reconnectCC(tblData);
            // animate coundown timer
            gameObject.getPlayer(tblData.getString("CN")).savatar.start(tblData.getInt("CT"));

		}

		/**
		 * Redraws the own hand after reconnecting, plus the last played cards when LC is present.
		 * Each own card gets a new full-size touchable CardView, placed at getInHandCardsPos along
		 * the bottom edge. LC cards are decoded with Card.decode_tienlen, laid out near the centre
		 * with a random offset and stored in lastCards.
		 */
		public void reconnectCC(JSONObject jobject) throws Exception {
			int[] startPoint = new int[2];
			int[] endPoint = new int[2];
			startPoint[0] = (((GameActivity) gameObject.gameView).GAME_WIDTH - gameObject.gameView.CARD_WIDTH) / 2;
			startPoint[1] = (((GameActivity) gameObject.gameView).GAME_HEIGHT - gameObject.gameView.CARD_HEIGHT) / 2;

			List<Card> thisPlayerCards = gameObject.thisPlayer.cards;
			int length = gameObject.thisPlayer.cards.size();
			for (int i = 0; i < length; i++) {
				Card card = thisPlayerCards.get(i);
				card.cardView = new CardView(gameObject.gameView, card);
				card.cardView.setImageResource(thisPlayerCards.get(i)
						.getImageResourceId());
				card.cardView.setVisibility(View.VISIBLE);
				card.cardView.setOnTouch();
				gameObject.gameView.cards_layer.addView(card.cardView,
						gameObject.gameView.THISPLAYER_CARD_WIDTH,
						gameObject.gameView.THISPLAYER_CARD_HEIGHT);
				endPoint[0] = gameObject.thisPlayer.getInHandCardsPos(i,
						length);
				endPoint[1] = (((GameActivity) gameObject.gameView).GAME_HEIGHT
						- gameObject.gameView.THISPLAYER_CARD_HEIGHT);

				((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).leftMargin = endPoint[0];
				((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).topMargin = endPoint[1];

			}
			
			if (jobject.has("LC")) {
				JSONArray jarrayCard = jobject.getJSONArray("LC");
				List<Card> cards = new ArrayList<Card>();
				for (int i = 0; i < jarrayCard.length(); i++) {
					cards.add(Card.decode_tienlen(jarrayCard.getInt(i)));
				}
				
				int cw = gameObject.gameView.CARD_WIDTH;
				int ch = gameObject.gameView.CARD_HEIGHT;
				// Cards overlap so that each one advances by margin of a card width: 2/3 normally,
				// or 1/3 on small devices.
				float margin = 2.0f / 3;
				if (SActivity.isMiniDev) {
					margin = 1.0f / 3;
				}
				int rnx = ch;
				int rny = ch * 2 / 3;
				// The base x centres a row as long as the own hand, not LC. With GAME_WIDTH 1000,
				// cw 60, ch 90 and 13 cards it is 500 − 9·60/2 − 45 = 185. The base y with
				// GAME_HEIGHT 600 is 300 − 45 − 30 = 225.
				int rx = (int) (((GameActivity) gameObject.gameView).GAME_WIDTH / 2 - (length * margin - margin + 1) * cw / 2 - rnx / 2);
				int ry = (int) ((0.5f) * ((GameActivity) gameObject.gameView).GAME_HEIGHT) - ch / 2 - rny / 2;
				// Random offsets, below ch horizontally and below two thirds of ch vertically,
				// shift the pile on each call.
				Random rand = new Random();
				rnx = rand.nextInt(rnx);
				rny = rand.nextInt(rny);
				int[] cards_pos = { (int) (gameObject.thisPlayer.pos.x + SActivity
						.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH) + 0.05f
						* gameObject.gameView.CARD_WIDTH),
						gameObject.thisPlayer.pos.y
								+ (SActivity
										.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT) - gameObject.gameView.CARD_HEIGHT) / 2 };
				// Half of cards_pos[0], the x just right of this client's seat, is added to the
				// base x.
				final Point delta = new Point(rx + rnx + cards_pos[0] * 1 / 2,
						ry + rny);
				for (int i = 0; i < cards.size(); i++) {
					CardView imgView = new CardView(gameObject.gameView, cards.get(i));
					imgView.bringToFront();
					imgView.invalidate();
					gameObject.gameView.cards_layer.addView(imgView, cw, ch);
					System.out.println("rjtable xxxxxxx ==> " + (int) (delta.x + i * cw * margin));
					System.out.println("rjtable yyyyyyy ==> " + delta.y);
					((RelativeLayout.LayoutParams) imgView.getLayoutParams()).leftMargin = (int) (delta.x + i * cw * margin);
					((RelativeLayout.LayoutParams) imgView.getLayoutParams()).topMargin = delta.y;
					gameObject.gameView.cards_layer.requestLayout();
				}
				gameObject.lastCards = cards;
				
				
			}
		}
		
		/**
		 * Redraws this client's cards at two thirds size above the bottom edge, shifted by one
		 * small card width. For each own card it also adds a card image from LQ.getCardDrawable()
		 * at every other player's card position, so each opponent gets one image per own card,
		 * stacked in one place.
		 */
		public void showCardLieng()
		{
			int length = gameObject.thisPlayer.cards.size();
			int[] endPoint = new int[2];
			for (int i = 0; i < length; i++) {
				Card card = gameObject.thisPlayer.cards.get(i);
				card.cardView = new CardView(gameObject.gameView,
						card);
				card.cardView
						.setImageResource(gameObject.thisPlayer.cards
								.get(i).getImageResourceId());
				card.cardView.setVisibility(View.VISIBLE);
				gameObject.gameView.cards_layer.addView(card.cardView,
						gameObject.gameView.THISPLAYER_CARD_WIDTH * 2 / 3,
						gameObject.gameView.THISPLAYER_CARD_HEIGHT * 2 / 3);
				endPoint[0] = gameObject.thisPlayer.getInHandCardsPosPoker(i, length)
						+ gameObject.gameView.THISPLAYER_CARD_WIDTH * 2 / 3;
				endPoint[1] = (((GameActivity) gameObject.gameView).GAME_HEIGHT
						- gameObject.gameView.THISPLAYER_CARD_HEIGHT - SActivity
						.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2));

				((RelativeLayout.LayoutParams) card.cardView
						.getLayoutParams()).leftMargin = endPoint[0];
				((RelativeLayout.LayoutParams) card.cardView
						.getLayoutParams()).topMargin = endPoint[1];

				for (Player player : gameObject.players) {
					if (player instanceof OtherPlayer) {
						OtherPlayer otherPlayer = ((OtherPlayer) player);
						ImageView flyingCard = new ImageView(
								gameObject.gameView);
						RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
								gameObject.gameView.CARD_WIDTH,
								gameObject.gameView.CARD_HEIGHT);
						rl.leftMargin = otherPlayer.getCardsPos()[0];
						rl.topMargin = otherPlayer.getCardsPos()[1];
						gameObject.gameView.cards_layer
								.addView(flyingCard, rl);
						flyingCard.setImageResource(LQ.getCardDrawable());
						flyingCard.setVisibility(View.VISIBLE);
					}
				}
			}			
		}
		

		/**
		 * Hides the leave-table control and shows the localised text for data.
		 */
		public void autoExitPacket(JSONObject jobject) throws Exception {
			String data = jobject.getString("data");
			gameObject.gameView.invisibleLeftTable();
			gameObject.gameView.showShortToast(UtilGame.getlocalstring(data));
		}

		// -----------------------------
		// c3 xoc dia
		public void startGameXocDia() {
			// Starts a round: the state becomes PLAYING, the buy option turns off, and the shaker
			// is reset before shaking starts.
			gameObject.setState(State.PLAYING);
			gameObject.thisPlayer.isBuyBet = false;
			gameObject.thisPlayer.updateButtonX2(gameObject.thisPlayer.isBuyBet);

			gameObject.gameView.shView.setInitialState();
			gameObject.gameView.shView.startShaking(1);
		}

		/**
		 * Records a bet. Num and M are semicolon lists paired by index. Each amount is deducted
		 * from ag and added to bet_total and to the player's betMap as decimal strings, so Num
		 * "1;3" with M "100;50" takes 150, adding 100 to key "1" and 50 to "3". This client's
		 * txt_user[key − 1] labels show its totals, while other players animate chips. Every
		 * txt_total label is then refreshed. Any error is printed, and earlier updates stay in
		 * place.
		 */
		public void betGameXocDia(JSONObject jobject) {

			try {
				String name = jobject.getString("N");
				Player player = gameObject.getPlayer(name);
				gameObject.getPlayer(name).isDatcuoc = true;
				String[] num = jobject.getString("Num").split(";");
				String[] M = jobject.getString("M").split(";");

				List<Integer> n = new ArrayList<Integer>();
				List<Integer> m = new ArrayList<Integer>();
				for (int i = 0; i < num.length; i++) {
					player.ag -= Integer.parseInt(M[i]);
					n.add(Integer.parseInt(num[i]));
					m.add(Integer.parseInt(M[i]));
					if (!gameObject.bet_total.containsKey(num[i])) {
						gameObject.bet_total.put(num[i], Integer.parseInt(M[i])
								+ "");
					} else {
						int beted = Integer.parseInt(gameObject.bet_total
								.get(num[i]))
								+ Integer.parseInt(M[i]);
						gameObject.bet_total.put(num[i], beted + "");
					}

				}
				player.view_ag.setText(UtilGame.formatAG(player.ag));

				for (int i = 0; i < num.length; i++) {
					if (!player.betMap.containsKey(num[i])) {
						player.betMap.put(num[i], Integer.parseInt(M[i]) + "");
					} else {
						int beted = Integer
								.parseInt(player.betMap.get(num[i]))
								+ Integer.parseInt(M[i]);
						player.betMap.put(num[i], beted + "");
					}

				}

				// cloneBetMap is emptied on each bet by this client.
				if ((player instanceof ThisPlayer)) {
					((ThisPlayer) player).cloneBetMap.clear();
					for (String string : player.betMap.keySet()) {
						int x = Integer.parseInt(string) - 1;
						gameObject.gameView.txt_user[x]
								.setText(gameObject.gameView.formatGold(Integer
										.parseInt(player.betMap.get(string))));
					}
				} else {
					for (int i = 0; i < n.size(); i++) {
						gameObject.gameView.moveToChipToXocDia(
								gameObject.getPlayer(name), n.get(i), m.get(i));
					}
				}
				for (String string : gameObject.bet_total.keySet()) {
					int x = Integer.parseInt(string) - 1;
					int total = Integer.parseInt(gameObject.bet_total
							.get(string));
					gameObject.gameView.txt_total[x]
							.setText(gameObject.gameView.formatGold(total));
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Ends a round. Flags, bet maps and bet marks are reset and finishThisGame runs. result
		 * then picks the shaker's final face, and 3 seconds later its history entry. Each result
		 * entry sets ag and schedules finishGameXocDia for its seat after 3 seconds, plus a return
		 * to WAITING after 7 seconds.
		 */
		public void finishGameXocDia(final JSONObject jsonObject) {
			gameObject.gameView.isDatCuocXocDia = false;
			gameObject.thisPlayer.isSellBet = false;
			gameObject.thisPlayer.bt_datlai.stopBlinking();
			gameObject.thisPlayer.isBuyBet = false;
			gameObject.thisPlayer.updateButtonX2(gameObject.thisPlayer.isBuyBet);
			if (gameObject.thisPlayer.isLamCai == 1) {
				gameObject.thisPlayer.bt_huycuoc.setVisibility(View.INVISIBLE);
				gameObject.thisPlayer.bt_datlai.setVisibility(View.INVISIBLE);
			}
			gameObject.bet_total.clear();
			gameObject.bet_user.clear();
			for (Player player : gameObject.players) {
				player.isDatcuoc = false;
			}
			gameObject.finishThisGame();

			try {
				JSONArray jfinisharr = new JSONArray(jsonObject.getString("data"));
				final int result = jsonObject.getInt("result");
				int x = 0;
				// result maps to a face: 1→2, 3→0, 4→1, 5→3, 6→4; any other value keeps 0.
				if (result == 1) {
					x = 2;
				} else if (result == 3) {
					x = 0;
				} else if (result == 4) {
					x = 1;
				} else if (result == 5) {
					x = 3;
				} else if (result == 6){
					x = 4;
				}
				gameObject.gameView.shView.finishShaking(x);
				gameObject.gameView.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// History marks 1, 3 and 6 as true, the same rule stablePacket uses for H.
						if (result == 1
								|| result == 3
								|| result == 6) {
							gameObject.gameView.layer_history.addResult(true);
						} else {
							gameObject.gameView.layer_history.addResult(false);
						}
					}
				}, 3000);
				JSONObject jobj;
				Player player;
				for (int plIdx = 0; plIdx < jfinisharr.length(); plIdx++) {
					jobj = jfinisharr.getJSONObject(plIdx);
					final String name = jobj.getString("N");
					player = gameObject.getPlayer(name);
					final int agTotal = jobj.getInt("M");
					int agWin = 0;
					player.ag = jobj.getInt("AG");
					final String MW = jobj.getString("MW");						
					String[] s_mw = MW.split(";");
					// An empty MW is skipped, because splitting "" yields one empty string that
					// parseInt would reject.
					if (MW.length() > 0) {
						for (String s : s_mw) {
							agWin += Integer.parseInt(s);
						}
					}
					// For this client, betMap is copied into cloneBetMap with HashMap.clone, which
					// makes a shallow copy, so betMap must be a HashMap at runtime.
					if ((player instanceof ThisPlayer)) {
						((ThisPlayer) player).cloneBetMap = (HashMap<String, String>) ((ThisPlayer) player).betMap
								.clone();
						((ThisPlayer) player).bt_datgap2.stopBlinking();
						User.getInstance().set_ag(player.ag);
					}
					final Player player2 = player;
					gameObject.gameView.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							player2.finishGameXocDia(result, player2.ag,
									agTotal);
						}
					}, 3000);
					// The WAITING switch is posted once per entry, all at the same 7000 ms.
					gameObject.gameView.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							gameObject.setState(State.WAITING);
						}
					}, 7000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Ends a round like finishGame, but without the 8012 remap. After 800 ms cards_layer is
		 * cleared and card groups from ArrC are drawn with their marks from ArrM. The coin and
		 * highlight animation matches finishGame.
		 */
		public void finishGameCuKhuon(JSONObject jobject) throws Exception{
			JSONArray jfarr = new JSONArray(jobject.getString("data"));
			gameObject.finishThisGame();
			String name;
			int v, winnings, ag, d;
			ImageView amount;
			List<ImageView> coins = new ArrayList<ImageView>();
			ImageView wcoin = new ImageView(gameObject.gameView);
			wcoin.setImageResource(R.drawable.coin_light);
			wcoin.setScaleType(ScaleType.FIT_CENTER);
			int coin_size = 50;
			Player winner = null;
			final String arrC = jobject.getString("ArrC");
			final String arrM = jobject.getString("ArrM");
			for (int plidx = 0; plidx < jfarr.length(); plidx++) {
				JSONObject jobj = jfarr.getJSONObject(plidx);
				JSONArray jcards;
				name = jobj.getString("N");
				winnings = jobj.getInt("M");
				v = jobj.getInt("V");
				ag = jobj.getInt("AG");
				d = jobj.getInt("D");
				jcards = jobj.getJSONArray("ArrCard");
				Player player = gameObject.getPlayer(name);
				if (player == null)
					continue;
				player.finish(v, ag, winnings, d, jcards);
				if (winnings < 0) {
					amount = new ImageView(gameObject.gameView);
					amount.setImageResource(R.drawable.coin_normal);
					amount.setScaleType(ScaleType.FIT_CENTER);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							SActivity.dpyToPx(coin_size), SActivity.dpyToPx(coin_size));
					params.leftMargin = player.pos.x
							+ SActivity
									.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2)
							- SActivity.dpyToPx(25);
					params.topMargin = player.pos.y
							+ SActivity
									.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2)
							- SActivity.dpyToPx(25);

					gameObject.gameView.chats_layer.addView(amount, params);
					coins.add(amount);
				} else if (winnings > 0) {
					winner = player;
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH),
							SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH));
					params.leftMargin = player.pos.x
							+ SActivity
									.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2)
							- SActivity
									.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2);
					params.topMargin = player.pos.y
							+ SActivity
									.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2)
							- SActivity
									.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2);
					
					if (wcoin.getParent() != null) {
						gameObject.gameView.chats_layer.removeView(wcoin);
					}
					gameObject.gameView.chats_layer.addView(wcoin, params);
					wcoin.setVisibility(View.INVISIBLE);
				}
			}

			gameObject.gameView.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gameObject.gameView.cards_layer.removeAllViews();
					// In ArrC, groups are separated by ";#" and cards within a group by ";", while
					// ArrM uses "#". ArrC "3;4;#7" with ArrM "1#2" draws [3, 4] with mark 1 and
					// [7] with mark 2.
					String[] arrCard = arrC.split(";#");
					String[] arrMark = arrM.split("#");
					for (int i = 0; i < arrCard.length; i++) {
						int mark = Integer.parseInt(arrMark[i]);
						String arr = arrCard[i];
						List<Integer> listCard = new ArrayList<Integer>();
						if (arr.contains(";")) {
							String[] arrCC = arr.split(";");
							for (String string : arrCC) {
								listCard.add(Integer.parseInt(string));
							}
						} else
							listCard.add(Integer.parseInt(arr));

						System.out.println("listcard ===> "
								+ listCard.toString());
						gameObject.gameView.drawCardGoi(listCard, i,
								arrCard.length, mark);
					}
				}
			}, 800);

			if (winner != null) {
				int targetx = winner.pos.x
						+ SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2 - 25);
				int targety = winner.pos.y
						+ SActivity
								.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2 - 25);
				ObjectAnimator animlist[] = new ObjectAnimator[coins
						.size() * 2];
				for (int cidx = 0; cidx < coins.size(); cidx++) {
					final ImageView coin = coins.get(cidx);
					animlist[cidx * 2] = ObjectAnimator
							.ofFloat(coin, "x", targetx);
					animlist[cidx * 2 + 1] = ObjectAnimator.ofFloat(coin, "y",
							targety);
					animlist[cidx * 2].setDuration(800);
					animlist[cidx * 2 + 1].setDuration(800);
				}
				AnimatorSet animset = new AnimatorSet();
				animset.setInterpolator(new AccelerateDecelerateInterpolator());
				animset.playTogether(animlist);
				animset.setStartDelay(320);
				animset.addListener(new AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						for (View coin : coins)
							gameObject.gameView.chats_layer.removeView(coin);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				animset.start();

				final ObjectAnimator animwinner = ObjectAnimator.ofFloat(wcoin, "alpha",
						0.5f, 1f, 0f);
				animwinner.setDuration(900);
				animwinner.setInterpolator(new AccelerateDecelerateInterpolator());
				animwinner.setStartDelay(1100);
				animwinner.addListener(new AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						wcoin.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						gameObject.gameView.chats_layer.removeView(wcoin);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				animwinner.start();
			}
		}
		

		/**
		 * Withdraws a player's bets. For each betMap key also in bet_total, the amount comes off
		 * the total and its txt_total label. The sum is refunded to ag and chips return to the
		 * seat; for this client all six txt_user labels show 0. betMap {"2":"100"} against a total
		 * of "300" leaves "200" and adds 100 to ag.
		 */
		public void unbet(JSONObject jsonObject) {
			try {
				String name = jsonObject.getString("N");
				Player player = gameObject.getPlayer(name);
				player.isDatcuoc = false;
				int totalBet = 0;
				for (String string : player.betMap.keySet()) {
					if (gameObject.bet_total.containsKey(string)) {
						int i = Integer.parseInt(string) - 1;
						int x = Integer.parseInt(player.betMap.get(string));
						int total = Integer.parseInt(gameObject.bet_total
								.get(string));
						totalBet += x;
						gameObject.bet_total.put(string, (total - x) + "");
						gameObject.gameView.txt_total[i]
								.setText(gameObject.gameView.formatGold(total
										- x));
					}

				}
				if ((player instanceof ThisPlayer)) {
					for (int i = 0; i < 6; i++) {
						gameObject.gameView.txt_user[i]
								.setText(gameObject.gameView.formatGold(0));
					}
				}

				player.ag += totalBet;
				player.view_ag.setText(UtilGame.formatAG(player.ag));
				gameObject.gameView.moveToChipUser(gameObject.getPlayer(name));
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Sets the dealer from data. A name resets every seat's colour and isLamCai, then marks
		 * that seat with 1 and yellow text. This client's view switches by whether the name is its
		 * own, and other dealers are announced. An empty name only clears this client's dealer
		 * state and colour.
		 */
		public void dealer(JSONObject jsonObject) {
			try {
				String name = jsonObject.getString("data");
				if (!name.equals("")) {

					for (Player player : gameObject.players) {
						player.view_name.setTextColor(Color.WHITE);
						player.isLamCai = 0;
					}
					Player player = gameObject.getPlayer(name);
					player.isLamCai = 1;
					player.view_name.setTextColor(0xFFFFF000);
					if (name.equals(gameObject.thisPlayer.name)) {
						gameObject.thisPlayer.checkLamCai = true;
						gameObject.thisPlayer
								.updateView(gameObject.thisPlayer.checkLamCai);
					} else {
						gameObject.thisPlayer.checkLamCai = false;
						gameObject.thisPlayer
								.updateView(gameObject.thisPlayer.checkLamCai);
						gameObject.gameView.showServerMsg(name
								+ " "
								+ gameObject.gameView
										.getString(R.string.c3_xocdia_lamcai)
										.toLowerCase());
					}

				} else {
					gameObject.thisPlayer.checkLamCai = false;
					gameObject.thisPlayer.isLamCai = 0;

					gameObject.thisPlayer
							.updateView(gameObject.thisPlayer.checkLamCai);
					gameObject.thisPlayer.view_name.setTextColor(Color.WHITE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Clears the dealer flag and colour on every seat and switches this client's view back.
		 */
		public void cancelDealer(JSONObject jsonObject) {
			for (Player player : gameObject.players) {
				player.view_name.setTextColor(Color.WHITE);
				player.isLamCai = 0;
			}
			gameObject.thisPlayer.checkLamCai = false;
			gameObject.thisPlayer.updateView(gameObject.thisPlayer.checkLamCai);
		}

		/**
		 * Opens the sale phase: betting closes, the sale flag is set and a 20 second countdown
		 * starts. When this client is dealer, it gets a blinking button and both sale buttons.
		 */
		public void startsell(JSONObject jsonObject) {
			gameObject.gameView.showServerMsg("Bắt đầu bán cửa!");
			gameObject.thisPlayer.isSellBet = true;
			gameObject.gameView.isDatCuocXocDia = false;
			if (gameObject.thisPlayer.isLamCai == 1) {
				gameObject.thisPlayer.bt_datlai.startBlinking();
				gameObject.thisPlayer.bt_huycuoc.setVisibility(View.VISIBLE);
				gameObject.thisPlayer.bt_datlai.setVisibility(View.VISIBLE);
			} else {
				gameObject.thisPlayer.bt_datlai.stopBlinking();
			}
			gameObject.gameView.shView.countDown(20);
		}

		/**
		 * Announces a sale and lets this client buy up to M; Num 1 picks the first word and any
		 * other value the second. A dealer's blinking button stops.
		 */
		public void sellbet(JSONObject jsonObject) {
			try {
				String name = jsonObject.getString("N");
				int num = jsonObject.getInt("Num");
				int m = jsonObject.getInt("M");
				String s = num == 1 ? "chẵn" : "lẻ";
				gameObject.gameView.showServerMsg(name + " bán "
						+ UtilGame.formatAG(m) + " " + LQ.getCoin()
						+ " cửa " + s + "!");
				gameObject.thisPlayer.isBuyBet = true;
				gameObject.thisPlayer.goldMaxBuyBet = jsonObject.getInt("M");
				gameObject.thisPlayer.updateButtonX2(gameObject.thisPlayer.isBuyBet);
				if (gameObject.thisPlayer.isLamCai == 1) {
					gameObject.thisPlayer.bt_datlai.stopBlinking();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Announces a purchase and turns the buy option off; a dealer's two sale buttons hide.
		 */
		public void buybet(JSONObject jsonObject) {
			try {
				String name = jsonObject.getString("N");
				int num = jsonObject.getInt("Num");
				int m = jsonObject.getInt("M");
				String s = num == 1 ? "chẵn" : "lẻ";
				gameObject.gameView.showServerMsg(name + " mua "
						+ UtilGame.formatAG(m) + " " + LQ.getCoin()
						+ " cửa " + s + "!");
				gameObject.thisPlayer.isBuyBet = false;
				gameObject.thisPlayer.updateButtonX2(gameObject.thisPlayer.isBuyBet);
				if (gameObject.thisPlayer.isLamCai == 1) {
					gameObject.thisPlayer.bt_huycuoc.setVisibility(View.INVISIBLE);
					gameObject.thisPlayer.bt_datlai.setVisibility(View.INVISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Shows a player's opened cards and sets boluot. For this client, the faces are redrawn,
		 * check and raise hide, and the method returns. For another player, the counter hides and
		 * the cards are set from Arr. New CardViews then slide in 300 ms from the card position
		 * into a row beside the seat. Any exception is printed.
		 */
		public void openCard(JSONObject jsonObject) {
			try {
				JSONObject json = new JSONObject(jsonObject.getString("data"));
				String name = json.getString("N");
				JSONArray jcards = new JSONArray(json.getString("Arr"));
				Player player = gameObject.getPlayer(name);
				player.boluot = true;				
				if ((player instanceof ThisPlayer)) {
					for (int i = 0; i < ((ThisPlayer) player).cards.size(); i++) {
						Card card = ((ThisPlayer) player).cards.get(i);
						card.cardView
								.setImageResource(gameObject.thisPlayer.cards
										.get(i).getImageResourceId());
					}
					gameObject.gameView.aBoard.thisTurn.btnCheck
							.setVisibility(View.INVISIBLE);
					gameObject.gameView.aBoard.thisTurn.btnRaise
							.setVisibility(View.INVISIBLE);
					return;
				}

				((OtherPlayer) player).view_cards
						.setVisibility(View.INVISIBLE);
				((OtherPlayer) player).setCardsPayPock(jcards);
				Point sp = new Point(
						((OtherPlayer) player).getCardsPos()[0],
						((OtherPlayer) player).getCardsPos()[1]);
				int length = jcards.length();

				if (length >= 1) {
					float margin = 3.0f / 8;
					int cw = gameObject.gameView.CARD_WIDTH;
					int ch = gameObject.gameView.CARD_HEIGHT;
					// Row width at an overlap step of 3/8: three cards 80 wide give (3·0.375 −
					// 0.375 + 1)·80 = 140.
					float cwidth = (length * margin - margin + 1) * cw;
					int rx = player.pos.x
							+ SActivity
									.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH)
							* 2 / 3;
					// A seat in the right half pulls the row back to GAME_WIDTH − cwidth/4 when it
					// would pass the right edge; a seat in the left half only clamps rx at 0.
					if (player.pos.x
							+ SActivity
									.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH)
							/ 2 > (((GameActivity) gameObject.gameView).GAME_WIDTH / 2)) {
						if (rx + cwidth > (((GameActivity) gameObject.gameView).GAME_WIDTH))
							rx = (int) (((GameActivity) gameObject.gameView).GAME_WIDTH - cwidth / 4);
					} else {
						if (rx < 0)
							rx = 0;
					}
					int ry = player.pos.y
							+ (SActivity
									.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT) - gameObject.gameView.CARD_HEIGHT) / 2;

					Point delta = new Point(rx - sp.x, ry - sp.y);
					ObjectAnimator[] animList = new ObjectAnimator[length * 2];
					int d = 0;
					// Seats in the right quarter shift every card left by twice PLAYER_VIEW_WIDTH.
					if (player.pos.x >= ((GameActivity) gameObject.gameView).GAME_WIDTH * 3 / 4) {
						d = gameObject.gameView.PLAYER_VIEW_WIDTH * 2;
					}
					for (int i = 0; i < length; i++) {
						final int i1 = i;
						final int cw1 = cw;
						final float margin1 = margin;
						final Card card = ((OtherPlayer) player).cards
								.get(i);
						card.cardView = new CardView(gameObject.gameView,
								card);
						card.cardView.setVisibility(View.VISIBLE);
						// For 8010, a card code of 0 shows LQ.getCardDrawable(); all other codes
						// are decoded with Card.decode_paypock.
						if (User.gameId == 8010 && jcards.getInt(i) == 0) {
							card.cardView
									.setImageResource(LQ.getCardDrawable());
						} else {
							card.cardView.setImageResource(Card
									.decode_paypock(jcards.getInt(i))
									.getImageResourceId());
						}
						gameObject.gameView.cards_layer.addView(
								card.cardView, cw, ch);
						((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).leftMargin = sp.x;
						((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).topMargin = sp.y;

						// Card i moves by translation to delta.x + i·cw·3/8 − d, which lays the
						// cards out as an overlapping row.
						animList[(i1 * 2) + 0] = ObjectAnimator.ofFloat(
								card.cardView,
								"translationX",
								(delta.x + i1 * cw1 * margin1 - d));
						animList[(i1 * 2) + 1] = ObjectAnimator.ofFloat(
								card.cardView, "translationY", (delta.y));

					}
					AnimatorSet anim = new AnimatorSet();

					anim.playTogether(animList);
					anim.setDuration(300).setInterpolator(
							new DecelerateInterpolator());
					anim.start();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Looks in the player's ArrF for the entry whose N matches this client's name, ignoring
		 * case, and returns its AG, or 0 when none matches. A bad entry is printed and skipped.
		 */
		public int getMark(Player player) {
			int m = 0;
			JSONObject job;
			for (int i = 0; i < player.arrF.length(); i++) {
				try {
					job = player.arrF.getJSONObject(i);
					if (gameObject.thisPlayer.name.equalsIgnoreCase(job.getString("N"))) {
						m = job.getInt("AG");
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return m;
		}
}
