/*
 * Handles JSON game events from the server for the table screen. updateDataGame parses an event
 * and first switches to GameActivity for the table-entry events, blocking on SActivity.monitor
 * until woken. It then posts the dispatch to the UI thread, where a PacketProcessor method is
 * picked by event name and, for some events, by User.gameId. Last, it pauses the network thread on
 * the same monitor after card and finish events, so later packets arrive after the animations. A
 * timestamp preference is written on card events and removed on finish.
 */
package com.welvivio.game;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.Log;
import com.welvivio.ui.dautruong.TableCreateNew;
import com.welvivio.ui.langquat.SActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameNetworkHandler {

	private final static String TAG = "GameNetwork";
	
	/**
	 * Throws if the current screen is not GameActivity, after asking the server to leave the
	 * table; the dispatch runnable catches this and prints it, so the packet is dropped.
	 */
	static GameActivity getGameActivity() throws Exception {
		System.out.println("activity ==> "
				+ SActivity.getCurrentScreen().getLocalClassName());
		if (!(SActivity.getCurrentScreen() instanceof GameActivity)) {
			CubeiaClient.getInstance().sendLeaveTable();
			throw new Exception("Game Activity is not initialized yet");
		}
		return (GameActivity) SActivity.getCurrentScreen();
	}

	/**
	 * Chuyen den man hinh Game
	 */
	public static void gotoGame() {
		// Chuyen den man hinh game khi man hinh hien tai khong phai la game
		synchronized (SActivity.monitor) {
			// Does nothing if the game screen is already showing; otherwise the navigation runs on
			// the UI thread while this thread holds the monitor and then waits on it.
			if (!(SActivity.getCurrentScreen() instanceof GameActivity)) {
				SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SActivity currentScreen = SActivity.getCurrentScreen();
						System.out.println("currentScreen ==> "
								+ currentScreen.getLocalClassName());
						// The create-table screens are finished first so that going back from the
						// game does not return to them.
						if (currentScreen instanceof CreateTableOption
								|| currentScreen instanceof TableCreateNew) {
							currentScreen.finish();
						}
						currentScreen.intentToActivity(GameActivity.class);
					}
				});
				try {
					Log.i(TAG, "waiting");
					// wait() releases the monitor, so the UI thread can take it. This thread stays
					// blocked with no timeout until some other code notifies on SActivity.monitor.
					// An interrupt is only logged, and the method then returns.
					SActivity.monitor.wait();
					Log.i(TAG, "waking up");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void updateDataGame(final String json) throws JSONException {

		final JSONObject jobject = new JSONObject(json);
		final String evt = jobject.getString("evt");
		// The screen switch uses a case-insensitive match, but the dispatch below uses exact
		// equals. "jtable" does not switch screens, so it needs the game screen to be open
		// already.
		if (evt.equalsIgnoreCase("ctable") || evt.equalsIgnoreCase("stable")
				|| evt.equalsIgnoreCase("vtable")
				|| evt.equalsIgnoreCase("rjtable")) {
			gotoGame();
		}
		// The runnable reads evt and jobject from the calling thread. Any exception inside it is
		// printed and not rethrown, so the caller never learns that a packet failed.
		SActivity.getCurrentScreen().runOnUiThread(new Runnable() {

			@SuppressWarnings("static-access")
			@Override
			public void run() {
				try {
					GameActivity game = getGameActivity();
					PacketProcessor packetProcessor = game.getGameObject()
							.getPacketProcessor();

					if (evt.equals("ctable")) {
						JSONObject data = new JSONObject(jobject
								.getString("data"));
						packetProcessor.ctablePacket(data);

					} else if (evt.equals("stable")) {
						JSONObject data = new JSONObject(jobject
								.getString("data"));
						packetProcessor.stablePacket(data);

					} else if (evt.equals("vtable")) {

						JSONObject data = new JSONObject(jobject
								.getString("data"));
						packetProcessor.vtablePacket(data);

					} else if (evt.equals("jtable")) {
						JSONObject data = new JSONObject(jobject
								.getString("data"));
						packetProcessor.jtablePacket(data);

					} else if (evt.equals("ltable")) {
						String uname = jobject.getString("Name");
						packetProcessor.ltablePacket(uname);

					} else if (evt.equals("rtable")) {
						String uname = jobject.getString("Name");
						packetProcessor.rtable(uname);

					} else if (evt.equals("cctable")) {
						String name = jobject.getString("Name");
						packetProcessor.cctable(name);

					} else if (evt.equals("lc")) {
						// The play timestamp is written on every card event, even for a gameId
						// that matches none of the branches below.
						GameNetworkHandler.writeToPreferenceOnPlayingGame();
						if (User.gameId == 8005) {
							JSONArray jcards = jobject.getJSONArray("Arr");
							String name = jobject.getString("NName");
							packetProcessor.lcPacketTienlen(name, jcards);

						} else if (User.gameId == 8012) {
							JSONArray jcards = jobject.getJSONArray("Arr");
							packetProcessor.lcPacketSam(jcards);

						} else if (User.gameId == 8008) {
							// For these ids "Arr" is read as a string and parsed into an array.
							// The ids above read it as a JSON array directly.
							JSONArray jcards = new JSONArray(
									jobject.getString("Arr"));
							String dealer = jobject.getString("Dealer");
							packetProcessor.lcPacketPoker(jcards, dealer);

						} else if (User.gameId == 8010) {
							JSONArray jcards = new JSONArray(
									jobject.getString("Arr"));
							String dealer = jobject.getString("Dealer");
							packetProcessor.lcPacketLieng(jcards, dealer);

						} else if(User.gameId == 8003){
							JSONArray jcards = new JSONArray(
									jobject.getString("data"));
							packetProcessor.lcPacketXito(jcards);
							
						} else if (User.gameId == 8014){
							JSONArray jcards = new JSONArray(
									jobject.getString("data"));
							// The dealer name is not sent for this id, so an empty string is
							// passed instead.
							String dealer = "";
							packetProcessor.lcPacketLieng(jcards, dealer);
						}  else if (User.gameId == 8015) {
							JSONArray jcards = jobject.getJSONArray("Arr");
							String name = jobject.getString("NName");
							packetProcessor.lcPacketTienlen(name, jcards);

						}
					} else if (evt.equals("asam")) {
						packetProcessor.asamPacket(jobject);
					} else if (evt.equals("sdc")) {
						packetProcessor.sdcPacket(jobject);
					} else if (evt.equals("dc")) {
						if(User.gameId==8003)
							packetProcessor.dcXito(jobject);
						else 
							packetProcessor.dcPacket(jobject);
					} else if (evt.equals("cc")) {
						packetProcessor.ccPacket(jobject);
					} else if (evt.equals("bao")) {
						packetProcessor.baoPacket(jobject);
					} else if (evt.equals("finish")) {
						// "data" is parsed before the branch, but the branches for 8013 and 8015
						// are handed the whole event object instead.
						JSONArray jfinisharr = new JSONArray(
								jobject.getString("data"));
						if (User.gameId == 8008) {
							packetProcessor.finishGamePoker(jfinisharr);
						} else if (User.gameId == 8010
								|| User.gameId == 8014) {
							packetProcessor.finishGameLieng(jfinisharr);
						} else if(User.gameId == 8003){
							packetProcessor.finishGameXito(jfinisharr);
						} else if(User.gameId == 8013){
							packetProcessor.finishGameXocDia(jobject);
						} else if(User.gameId == 8015){
							packetProcessor.finishGameCuKhuon(jobject);
						} else {
							packetProcessor.finishGame(jfinisharr);
						}
					} else if (evt.equals("chattable")) {
						packetProcessor.chattablePacket(jobject);
					} else if (evt.equals("100")) {
						String sMsg = jobject.getString("cmd");
						game.showShortToast(sMsg);
					} else if (evt.equals("schat")) {
						JSONObject dt = new JSONObject(jobject
								.getString("data"));
						game.showServerMsg(dt.getString("Data"));
					} else if (evt.equals("0")) {
						game.showShortToast(jobject.getString("data"));
					} else if (evt.equals("am")) {
						packetProcessor.amPacket(jobject);
					} else if (evt.equals("setting")) {
						JSONObject setting = new JSONObject(
								jobject.getString("data"));
						packetProcessor.setting(setting);
					} else if (evt.equals("bm")) {
						packetProcessor.bmPacket(jobject);
					} else if (evt.equals("bd")) {
						packetProcessor.bdPacket(jobject);
					} else if (evt.equals("rjtable")) {
						packetProcessor.rjtablePacket(jobject);
					} else if (evt.equals("fc")) {
						packetProcessor.fcXito(jobject);
					} else if (evt.equals("sbm")) {
						packetProcessor.sbmXito(jobject.getString("Name"));
					} else if (evt.equals("autoExit")) {
						packetProcessor.autoExitPacket(jobject);
					} else if (evt.equals("startgame")) {
						packetProcessor.startGameXocDia();
					} else if (evt.equals("bet")) {
						packetProcessor.betGameXocDia(jobject);
					} else if (evt.equals("startsell")) {
						packetProcessor.startsell(jobject);
					} else if (evt.equals("sellbet")) {
						packetProcessor.sellbet(jobject);
					} else if (evt.equals("buybet")) {
						packetProcessor.buybet(jobject);
					} else if (evt.equals("unbet")) {
						packetProcessor.unbet(jobject);
					} else if (evt.equals("canceldealer")) {
						packetProcessor.cancelDealer(jobject);
					} else if (evt.equals("dealer")) {
						packetProcessor.dealer(jobject);	
					} else if (evt.equals("opencard")) {
						packetProcessor.openCard(jobject);
					} else {
						packetProcessor.autoPokerPacket(jobject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// wait for view to update
		synchronized (SActivity.monitor) {
			try {
				// phat bai sau 1 khoang thoi gian de cho user nhin thay animate
				// update bai
				if (evt.equals("lc"))
					SActivity.monitor.wait(1200L);
				if (evt.equals("finish")) {
					// The timestamp is removed before the wait, on the calling thread.
					deleteOnPlayingGame();
					if(User.gameId == 8014){
						JSONArray jfinisharr = new JSONArray(
								jobject.getString("data"));
						// The pause grows with the number of finish entries: for example, 2
						// entries give 2*3000+300 = 6300 ms.
						SActivity.monitor.wait(jfinisharr.length()*3000+300);
					} else {
						SActivity.monitor.wait(1200L);
					} 
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the current screen as the Context for the default preferences. commit() writes
	 * synchronously.
	 */
	private static void deleteOnPlayingGame() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(SActivity
						.getCurrentScreen());
		prefs.edit().remove("lasttime_ongame").commit();
	}
	
	protected static void writeToPreferenceOnPlayingGame() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(SActivity
						.getCurrentScreen());
		// The pattern gives the full weekday name, short month, day, year and 24-hour time,
		// followed by an AM/PM marker.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"EEEE, MMM dd, yyyy HH:mm:ss a");
		prefs.edit()
				.putString("lasttime_ongame",
						formatter.format(Calendar.getInstance().getTime()))
				.commit();
	}


}
