/*
 * Robolectric tests, in a 640x360 dp landscape screen with native graphics, that log a player in
 * through LobbyTest, push table events to that player over Stands.server and check what the opened
 * game activity shows. Each event goes out as a GameTransportPacket holding JSON built by json,
 * table and player. The test then takes the activity through LoginTest.next and polls views or
 * game state with Stands.waitFor. The balance checks read the shared User singleton, which the
 * table events and service events both update.
 */
package com.welvivio.ui.fun52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cubeia.firebase.io.protocol.GameTransportPacket;
import com.gamebai52fun.xocdia.R;
import com.selnovel.game.bacay.PlayingTableBacay;
import com.selnovel.game.binh.PlayingTableBinh;
import com.selnovel.game.roulette.GameRoulette;
import com.selnovel.logic.User;
import com.welvivio.game.GameActivity;
import com.welvivio.ui.langquat.SActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tables, opened from the lobby or the home screen by the events that the game server stand-in pushes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class TablesTest {

	/**
	 * Reads the arguments as key, value pairs, so json("evt", "lc") gives {"evt":"lc"}. An odd
	 * count throws ArrayIndexOutOfBoundsException at i + 1, and a key that is not a String throws
	 * ClassCastException. A repeated key keeps the last value, because JSONObject.put replaces it.
	 */
	static JSONObject json(Object... keysAndValues) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	/** Sends the game event to the player's table, as the game server does. */
	static void game(String name, Object... keysAndValues) throws JSONException {
		// The table id 7 in the packet matches the "Id" 7 that table() writes, so events reach the
		// table the test opened.
		byte[] event = json(keysAndValues).toString().getBytes(StandardCharsets.UTF_8);
		// send returns false when no player is logged in under this name, so the assert fails at
		// once if the login has not finished.
		assertTrue(Stands.server.send(name, new GameTransportPacket(7, event)));
	}

	static JSONObject table(JSONObject... players) throws JSONException {
		// A fixed table, with the seats in ArrP in the order given; the first player passed takes
		// the first entry.
		return json("N", "Bàn 7", "M", 100, "Id", 7, "T", 1, "AG", 1000, "V", 0, "ArrP", new JSONArray(players));
	}

	static JSONObject player(String name, int ag) throws JSONException {
		// Only the name and AG change between seats; every other field is fixed.
		return json("N", name, "AG", ag, "LQ", 0, "VIP", 1, "isStart", true, "IK", 0, "Url", "", "Av", 1, "sIP", "");
	}

	/** Draws the screen as Android does (the amount effects draw their glyphs), after the delayed effects start. */
	static void draw(Activity activity) {
		// Advances the main looper two seconds of virtual time, so posted and delayed runnables
		// run before the draw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View root = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's size; a view not yet laid out, with zero width or
		// height, makes createBitmap throw IllegalArgumentException.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void aBinhTableOpensAndShowsTheDealtHand() throws Exception {
		Activity lobby = LobbyTest.lobby("nguoichoi120", "Binh");
		game("nguoichoi120", "evt", "ctable", "data", table(player("nguoichoi120", 5000)).toString());
		Activity binh = LoginTest.next(lobby, PlayingTableBinh.class);
		// Thirteen card codes, so the wait passes only when every dealt card has its own view in
		// the hand container.
		game("nguoichoi120", "evt", "lc", "data", "[1,2,3,4,5,6,7,8,9,10,11,12,13]");
		ViewGroup hand = (ViewGroup) binh.findViewById(R.id.baitrentay1ContainerOkBinh);
		Stands.waitFor("the hand", () -> hand.getChildCount() == 13);
	}

	@Test
	public void aBaCayTableOpensFromTheLobby() throws Exception {
		Activity lobby = LobbyTest.lobby("nguoichoi123", "Ba cây");
		game("nguoichoi123", "evt", "ctable", "data", table(player("nguoichoi123", 5000)).toString());
		Activity bacay = LoginTest.next(lobby, PlayingTableBacay.class);
		Stands.waitFor("the player", () -> Stands.texts(bacay).contains("nguoichoi123"));
	}

	@Test
	public void theWheelTakesAChipOnANumberAndShowsTheResult() throws Exception {
		Activity home = LobbyTest.home("nguoichoi121");
		// Sets the balance to 5000 before choosing the game, so the wheel opens with a known
		// amount for the 8,500 check below.
		LobbyTest.service("nguoichoi121", "{\"evt\":\"uag\",\"ag\":5000,\"lq\":0,\"vip\":1}");
		Stands.waitFor("the balance", () -> User.getInstance().get_ag() == 5000);
		LobbyTest.choose(home, "Roulette");
		Activity wheel = LoginTest.next(home, GameRoulette.class);
		// with no chip on the board the spin only says so
		wheel.findViewById(R.id.re_spin).performClick();
		// A spin with no chip placed must not send the bet event "rlm".
		assertFalse(LobbyTest.sent("\"evt\":\"rlm\""));
		wheel.findViewById(R.id.img_4).performClick();
		// the middle of 35 (row 2, column 12 of the board), as the board draws it
		View board = wheel.findViewById(R.id.ex_view);
		int[] at = new int[2];
		board.getLocationInWindow(at);
		// 11.5/15 puts x halfway across the twelfth of fifteen equal columns. y is 64 + 34 + 17 =
		// 115 converted by dpyToPx, below the board's top.
		float x = at[0] + SActivity.dpyToPx(34) + board.getWidth() * 11.5f / 15, y = at[1] + SActivity.dpyToPx(64 + 34 + 17);
		Stands.tap(wheel, x, y);
		wheel.findViewById(R.id.re_spin).performClick();
		// The bet carries one amount and one number, each followed by ";".
		Stands.waitFor("the bet", () -> LobbyTest.sent("\"LQ\":\"100;\",\"Num\":\"35;\""));
		LobbyTest.service("nguoichoi121", "{\"evt\":\"rl\",\"N\":35,\"id\":9,\"LQ\":4900}");
		// The client must answer the spin with "frl" and the same id, 9, before the test sends the
		// win.
		Stands.waitFor("the end of the spin", () -> LobbyTest.sent("{\"evt\":\"frl\",\"id\":9}"));
		LobbyTest.service("nguoichoi121", "{\"evt\":\"frl\",\"AG\":3600}");
		TextView result = (TextView) wheel.findViewById(R.id.txt_result);
		Stands.waitFor("the result", () -> result.getText().toString().equals("35"));
		assertEquals("3,600", ((TextView) wheel.findViewById(R.id.txt_b_win)).getText().toString());
		// 5000 - 100 bet + 3600 win = 8500, shown with a grouping comma.
		assertEquals("8,500", ((TextView) wheel.findViewById(R.id.txt_ag)).getText().toString());
		draw(wheel);
	}

	@Test
	public void aTienLenTableShowsTheNewBalanceAfterTheFinish() throws Exception {
		Activity lobby = LobbyTest.lobby("nguoichoi122", "Tiến lên");
		game("nguoichoi122", "evt", "stable", "data", table(player("nguoichoi122", 5000), player("nguoichoi9", 3000)).toString());
		GameActivity tienlen = (GameActivity) LoginTest.next(lobby, GameActivity.class);
		Stands.waitFor("the players", () -> tienlen.getGameObject().players.size() == 2);
		// Lists this player with M 900 and AG 5900, so both the User balance and the seat label
		// should become 5900.
		game("nguoichoi122", "evt", "finish", "data", new JSONArray().put(json("N", "nguoichoi122", "M", 900, "V", 1, "AG", 5900, "D", 0,
				"ArrCard", new JSONArray())).put(json("N", "nguoichoi9", "M", -1000, "V", 2, "AG", 2000, "D", 0, "ArrCard", new JSONArray())).toString());
		Stands.waitFor("the finish", () -> User.getInstance().get_ag() == 5900);
		draw(tienlen);
		assertEquals("5,900", tienlen.getGameObject().thisPlayer.view_ag.getText().toString());
	}

	/** The player's Tiến lên table, seated with nguoichoi8 and nguoichoi9 (3,000 each). */
	static GameActivity tienlenWithTwoOthers(String name) throws Exception {
		Activity lobby = LobbyTest.lobby(name, "Tiến lên");
		game(name, "evt", "stable", "data",
				table(player(name, 5000), player("nguoichoi8", 3000), player("nguoichoi9", 3000)).toString());
		GameActivity tienlen = (GameActivity) LoginTest.next(lobby, GameActivity.class);
		Stands.waitFor("the players", () -> tienlen.getGameObject().players.size() == 3);
		return tienlen;
	}

	/** A finish that lists a player who already left, and two winners, still reaches every seat. */
	@Test
	public void aTienLenFinishReachesEverySeatPastALeaverAndTwoWinners() throws Exception {
		GameActivity tienlen = tienlenWithTwoOthers("nguoichoi125");
		// nguoichoi7 holds no seat and comes first, and two entries have V 1. This tests that one
		// unknown name does not stop the handling of the rest.
		game("nguoichoi125", "evt", "finish", "data", new JSONArray()
				.put(json("N", "nguoichoi7", "M", -100, "V", 2, "AG", 900, "D", 0, "ArrCard", new JSONArray()))
				.put(json("N", "nguoichoi8", "M", 500, "V", 1, "AG", 3500, "D", 0, "ArrCard", new JSONArray()))
				.put(json("N", "nguoichoi125", "M", 400, "V", 1, "AG", 5400, "D", 0, "ArrCard", new JSONArray()))
				.put(json("N", "nguoichoi9", "M", -800, "V", 2, "AG", 2200, "D", 0, "ArrCard", new JSONArray())).toString());
		// The last entry is applied only if every earlier entry, the unknown one included, was
		// handled without stopping.
		Stands.waitFor("the last seat's balance", () -> tienlen.getGameObject().getPlayer("nguoichoi9").ag == 2200);
		assertEquals(5400, User.getInstance().get_ag());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void aCutInTienLenAddsItsWinToTheCuttersBalance() throws Exception {
		GameActivity tienlen = tienlenWithTwoOthers("nguoichoi124");
		game("nguoichoi124", "evt", "lc", "NName", "nguoichoi8", "Arr", new JSONArray("[27,28,29,30,31,32,33,34,35,36,37,38,39]"));
		// Each event names the player who plays ("N") and the next player ("NN"), taking the turn
		// round to the test's player.
		game("nguoichoi124", "evt", "dc", "N", "nguoichoi8", "Arr", new JSONArray("[13]"), "MC", 0, "NN", "nguoichoi9");
		game("nguoichoi124", "evt", "dc", "N", "nguoichoi9", "Arr", new JSONArray("[2,15,3,16,4,17]"), "MC", 2, "NN", "nguoichoi124");
		TextView balance = tienlen.getGameObject().getPlayer("nguoichoi9").view_ag;
		// The seated 3,000 rises to 3,200, so the cut adds 200 to the cutter's balance.
		Stands.waitFor("the cut", () -> tienlen.getGameObject().getPlayer("nguoichoi9").ag == 3200);
		// The label is checked only after the delayed effects have run for two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("3,200", balance.getText().toString());
	}
}
