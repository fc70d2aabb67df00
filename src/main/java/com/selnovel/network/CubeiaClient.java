package com.selnovel.network;

import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.cubeia.firebase.clients.java.connector.SocketConnector;
import com.cubeia.firebase.io.ProtocolObject;
import com.cubeia.firebase.io.protocol.CreateTableRequestPacket;
import com.cubeia.firebase.io.protocol.GameTransportPacket;
import com.cubeia.firebase.io.protocol.JoinRequestPacket;
import com.cubeia.firebase.io.protocol.LeaveRequestPacket;
import com.cubeia.firebase.io.protocol.LobbySubscribePacket;
import com.cubeia.firebase.io.protocol.LobbyUnsubscribePacket;
import com.cubeia.firebase.io.protocol.LoginRequestPacket;
import com.cubeia.firebase.io.protocol.LogoutPacket;
import com.cubeia.firebase.io.protocol.Param;
import com.cubeia.firebase.io.protocol.PingPacket;
import com.cubeia.firebase.io.protocol.ServiceTransportPacket;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The connection to the game server (Cubeia Firebase). HOST and PORT are settings: the app sets HOST from its
 * configuration (LoadBalancer, the channel chosen); their first values come from the system properties cubeia.host
 * and cubeia.port. The connection is made on login; what comes in goes to PacketHandler.
 */
public class CubeiaClient {

	public static String HOST = System.getProperty("cubeia.host", "127.0.0.1");
	public static int PORT = Integer.getInteger("cubeia.port", 4123);
	public static boolean onLogingIn = false;

	private static CubeiaClient instance;

	private volatile SocketConnector connector;
	private long lastTimeConnected;

	public static CubeiaClient getInstance() {
		if (instance == null)
			instance = new CubeiaClient();
		return instance;
	}

	/** Opens a new connection to HOST:PORT (closing the one before) and logs in. */
	public void login(String user, String token, int operatorId) {
		onLogingIn = true;
		SocketConnector old = connector;
		connector = null;
		if (old != null)
			old.disconnect();
		final SocketConnector c = new SocketConnector(HOST, PORT);
		c.addPacketListener(new PacketHandler(this));
		c.setDisconnectListener(new Runnable() {
			@Override
			public void run() {
				if (connector == c)
					lostConnection();
			}
		});
		connector = c;
		try {
			c.connect();
		} catch (IOException e) {
			Log.d("CubeiaClient", "can't connect to " + HOST + ":" + PORT + ": " + e);
			onLogingIn = false;
			lostConnection();
			return;
		}
		send(new LoginRequestPacket(user, token, operatorId));
	}

	// the screen is told as when the network is gone (NetworkChangeReceiver)
	private void lostConnection() {
		connector = null;
		if (User.getInstance().uiHandler != null)
			User.getInstance().uiHandler.sendEmptyMessage(407);
	}

	public void sendLogout() {
		SocketConnector c = connector;
		connector = null;
		if (c != null) {
			c.send(new LogoutPacket());
			c.disconnect();
		}
	}

	/** The game chosen at login (User.gameId): the server answers with the account, service event "0". */
	public void sendSelectGame() {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "selectG");
			data.put("gameid", User.gameId);
			sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendServicePacket(String data) {
		Log.d("--> service", data);
		send(new ServiceTransportPacket(toUTF8Data(data)));
	}

	public void sendDataGame(JSONObject data) {
		Log.d("--> game", data.toString());
		send(new GameTransportPacket(User.tableId, toUTF8Data(data.toString())));
	}

	public void sendJoinTable(int tableid) {
		send(new JoinRequestPacket(tableid));
	}

	/** Any table of User.gameId with a free seat. */
	public void sendQuickJoinGame() {
		send(new JoinRequestPacket(-1));
	}

	public void sendLeaveTable() {
		send(new LeaveRequestPacket(User.tableId));
	}

	/** A table of User.gameId: stake M, least AG to sit AG, seats, least VIP, the game's options (may be null). */
	public void sendCreateTableRequest(int mark, int ag, int seats, int vip, JSONObject options) {
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("M", ByteBuffer.allocate(4).putInt(mark).array()));
		params.add(new Param("AG", ByteBuffer.allocate(4).putInt(ag).array()));
		params.add(new Param("VIP", ByteBuffer.allocate(4).putInt(vip).array()));
		if (options != null)
			params.add(new Param("OPT", toUTF8Data(options.toString())));
		send(new CreateTableRequestPacket(User.gameId, (byte) seats, params));
	}

	/** The tables of User.gameId: the server answers with a TableSnapshotListPacket. */
	public void registryLobby() {
		send(new LobbySubscribePacket(User.gameId));
	}

	public void unRegistryCurLobby() {
		send(new LobbyUnsubscribePacket(User.gameId));
	}

	public void replyPing(int id) {
		send(new PingPacket(id));
	}

	public void setLastTimeConnected() {
		lastTimeConnected = System.currentTimeMillis();
	}

	private void send(ProtocolObject packet) {
		SocketConnector c = connector;
		if (c != null)
			c.send(packet);
		else
			Log.d("CubeiaClient", "not connected: " + packet.getClass().getSimpleName() + " dropped");
	}

	private byte[] toUTF8Data(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("Missing UTF-8?!");
		}
	}
}
