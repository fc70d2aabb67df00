package com.welvivio.ui.fun52;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.cubeia.firebase.io.protocol.GameTransportPacket;
import com.gamebai52fun.xocdia.R;
import com.selnovel.game.bacay.PlayingTableBacay;
import com.selnovel.game.binh.PlayingTableBinh;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tables, opened from the lobby by the events that the game server stand-in pushes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class TablesTest {

	static JSONObject json(Object... keysAndValues) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	/** Sends the game event to the player's table, as the game server does. */
	static void game(String name, Object... keysAndValues) throws JSONException {
		byte[] event = json(keysAndValues).toString().getBytes(StandardCharsets.UTF_8);
		assertTrue(Stands.server.send(name, new GameTransportPacket(7, event)));
	}

	static JSONObject table(JSONObject... players) throws JSONException {
		return json("N", "Bàn 7", "M", 100, "Id", 7, "T", 1, "AG", 1000, "V", 0, "ArrP", new JSONArray(players));
	}

	static JSONObject player(String name, int ag) throws JSONException {
		return json("N", name, "AG", ag, "LQ", 0, "VIP", 1, "isStart", true, "IK", 0, "Url", "", "Av", 1, "sIP", "");
	}

	@Test
	public void aBinhTableOpensAndShowsTheDealtHand() throws Exception {
		Activity lobby = LobbyTest.lobby("nguoichoi120", "Binh");
		game("nguoichoi120", "evt", "ctable", "data", table(player("nguoichoi120", 5000)).toString());
		Activity binh = LoginTest.next(lobby, PlayingTableBinh.class);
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
}
