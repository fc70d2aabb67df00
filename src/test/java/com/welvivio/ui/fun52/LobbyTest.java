/*
 * Drives the app under Robolectric from the launcher's login to a game's lobby and plays the
 * server's side through Stands.server. The server's side pushes service events as UTF-8 JSON
 * inside ServiceTransportPacket and checks what the client asked for by scanning
 * Stands.server.received. home, choose, rooms and the selectR reply are chained in lobby in the
 * order the client waits for them. The helpers are static so other tests, such as
 * PhoneScreensTest, reuse them.
 */
package com.welvivio.ui.fun52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cubeia.firebase.io.ProtocolObject;
import com.cubeia.firebase.io.protocol.LobbySubscribePacket;
import com.cubeia.firebase.io.protocol.Param;
import com.cubeia.firebase.io.protocol.ServiceTransportPacket;
import com.cubeia.firebase.io.protocol.TableSnapshotListPacket;
import com.cubeia.firebase.io.protocol.TableSnapshotPacket;
import com.gamebai52fun.xocdia.R;
import com.selnovel.logic.LQ;
import com.selnovel.logic.TableGame;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the home screen to a game's lobby, with the rooms and the tables that the game server stand-in pushes. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

	/** Sends the service event (JSON) to the player, as the game server does. */
	static void service(String name, String json) {
		// Fails the test when send returns false, which Stands.server does when no player of that
		// name is logged in.
		assertTrue(Stands.server.send(name, new ServiceTransportPacket(json.getBytes(StandardCharsets.UTF_8))));
	}

	static boolean sent(String text) {
		// Scans a fixed array of what the client has sent so far; only service packets count,
		// decoded as UTF-8. A plain substring match means callers quote the text, as
		// "\"selectR\"", to hit the JSON string rather than a longer word.
		for (ProtocolObject p : Stands.server.received.toArray(new ProtocolObject[0])) {
			if (p instanceof ServiceTransportPacket
					&& new String(((ServiceTransportPacket) p).servicedata, StandardCharsets.UTF_8).contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Logs in from the launcher and returns the home screen. */
	static Activity home(String name) throws Exception {
		// Clearing received drops packets kept from earlier tests, so sent() and the subscription
		// wait only see this login's traffic.
		Stands.start().received.clear();
		Activity login = LoginTest.type(Login52FunTest.launch(), name, "matkhau");
		// The login click waits until LQ.listGame is filled, which is what this test takes as the
		// configuration having arrived.
		Stands.waitFor("the configuration", () -> !LQ.listGame.isEmpty());
		login.findViewById(R.id.btnlogin).performClick();
		return LoginTest.next(login, HomeOption52Fun.class);
	}

	/** Clicks the icon of the home screen whose label is this game's name. */
	static void choose(Activity home, String game) {
		icon(home, game).performClick();
	}

	/** The icon of the home screen whose label is this game's name. */
	static View icon(Activity home, String game) {
		// Each child of listGame holds two slots (tv_1 with img_1, tv_2 with img_2); the image of
		// the slot whose label matches is returned.
		ViewGroup games = (ViewGroup) home.findViewById(R.id.listGame);
		for (int i = 0; i < games.getChildCount(); i++) {
			View pair = games.getChildAt(i);
			if (game.equals(((TextView) pair.findViewById(R.id.tv_1)).getText().toString())) {
				return pair.findViewById(R.id.img_1);
			}
			if (game.equals(((TextView) pair.findViewById(R.id.tv_2)).getText().toString())) {
				return pair.findViewById(R.id.img_2);
			}
		}
		// An unknown game name fails at once with its name, rather than later on a null view.
		throw new AssertionError("no icon " + game);
	}

	/** Pushes the room list (one room, id 1) as the game server does. */
	static void rooms(String name) {
		// The data value is itself a JSON array held as a string, hence the escaped quotes inside
		// quotes.
		service(name, "{\"evt\":\"getLR\",\"data\":\"[{\\\"Id\\\":1,\\\"Name\\\":\\\"Phòng 1\\\",\\\"MaxTable\\\":50,"
				+ "\\\"CurPlay\\\":3,\\\"MaxPlay\\\":200,\\\"CurTable\\\":2}]\"}");
	}

	/** Logs in, chooses the game on the home screen and answers the lobby's rooms and tables as the server. */
	static Activity lobby(String name, String game) throws Exception {
		Activity home = home(name);
		choose(home, game);
		Activity lobby = LoginTest.next(home, Lobby52Fun.class);
		// Rooms are pushed only after Lobby52Fun is open, and the selectR answer only after the
		// client has asked for it, so neither event reaches the client before it is listening.
		rooms(name);
		Stands.waitFor("the room request", () -> sent("\"selectR\""));
		service(name, "{\"evt\":\"selectR\"}");
		Stands.waitFor("the lobby subscription",
				() -> Stands.server.received.stream().anyMatch(p -> p instanceof LobbySubscribePacket));
		return lobby;
	}

	@Test
	public void aRoomListsItsTablesAndSubscribesToTheLobby() throws Exception {
		Activity lobby = lobby("nguoichoi7", "Tiến lên");
		ListView tables = (ListView) lobby.findViewById(R.id.lobby_gridTable);
		// The subscription's gameid for "Tiến lên" is 8005, the same id the table snapshot below
		// is addressed to ("/8005").
		Stands.waitFor("the tables", () -> tables.getAdapter() != null && tables.getAdapter().getCount() == 3);
		assertTrue(((LobbySubscribePacket) Stands.server.received.stream()
				.filter(p -> p instanceof LobbySubscribePacket).findFirst().get()).gameid == 8005);
		// the server's own table (stake 500, two seated) joins the pre-tables
		service("nguoichoi7", "{\"evt\":\"ltv\",\"data\":\"[{\\\"mark\\\":500}]\"}");
		// Table 77 with 4 seats and 2 seated; M is the stake as a 4-byte big-endian int, since
		// ByteBuffer defaults to big-endian: 500 becomes 00 00 01 F4.
		assertTrue(Stands.server.send("nguoichoi7", new TableSnapshotListPacket(Arrays.asList(new TableSnapshotPacket(77, "/8005",
				(short) 4, (short) 2, Arrays.asList(new Param("N", "Bàn 77".getBytes(StandardCharsets.UTF_8)),
						new Param("ArrN", "[\"an\",\"binh\"]".getBytes(StandardCharsets.UTF_8)),
						new Param("M", ByteBuffer.allocate(4).putInt(500).array())))))));
		Stands.waitFor("the server's table", () -> tables.getAdapter().getCount() == 4);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			names.add(((TableGame) tables.getAdapter().getItem(i)).getName());
		}
		// The list is ordered as well as filled: Bàn 77 sits after the two stake-100 entries and
		// before the stake-500 one.
		assertEquals(Arrays.asList("V0 - 100 - X10", "V0 - 100 - X10", "Bàn 77", "V0 - 500 - X10"), names);
	}
}
