// Stand-in for the portal's game server (a Cubeia Firebase server with the games and the portal's service), not a
// rebuilt server. It listens on 127.0.0.1 at the port of the setting cubeia.port (0: any free port, see getPort()) and
// speaks with the stand-in SocketConnector (Java serialization of the packets). It answers the platform's own
// requests: login (one player id per name; refused only for the names given to refuse(name, code)), logout, ping
// (the client's answer to a ping is only kept), the lobby subscription (a TableSnapshotListPacket of the tables of the
// player's game), create, join, leave and quick join (JoinRequestPacket with tableid -1) of tables. After a login,
// when the client chooses its game (service event "selectG", sent by CubeiaClient.sendSelectGame), it sends the
// service event "0" with the player's account (its login name, zero balances, no daily bonus but for the names given
// to dailyBonus(name, day)). Other game and service events are not
// computed: every packet a client sends is kept in received, and send(name, packet) sends any packet to a logged-in
// player.
package com.cubeia.firebase.standin;

import com.cubeia.firebase.clients.java.connector.PacketListener;
import com.cubeia.firebase.clients.java.connector.SocketConnector;
import com.cubeia.firebase.io.ProtocolObject;
import com.cubeia.firebase.io.protocol.CreateTableRequestPacket;
import com.cubeia.firebase.io.protocol.CreateTableResponsePacket;
import com.cubeia.firebase.io.protocol.JoinRequestPacket;
import com.cubeia.firebase.io.protocol.JoinResponsePacket;
import com.cubeia.firebase.io.protocol.LeaveRequestPacket;
import com.cubeia.firebase.io.protocol.LeaveResponsePacket;
import com.cubeia.firebase.io.protocol.LobbySubscribePacket;
import com.cubeia.firebase.io.protocol.LoginRequestPacket;
import com.cubeia.firebase.io.protocol.LoginResponsePacket;
import com.cubeia.firebase.io.protocol.LogoutPacket;
import com.cubeia.firebase.io.protocol.Param;
import com.cubeia.firebase.io.protocol.ServiceTransportPacket;
import com.cubeia.firebase.io.protocol.TableSnapshotListPacket;
import com.cubeia.firebase.io.protocol.TableSnapshotPacket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServerStandIn {

	/** Every packet that the clients sent, in the order they came. */
	public final List<ProtocolObject> received = new CopyOnWriteArrayList<ProtocolObject>();

	private final ServerSocket serverSocket;
	private final Thread acceptThread;
	private final Map<String, Integer> playerIds = new HashMap<String, Integer>();
	private final Map<String, Integer> refusals = new HashMap<String, Integer>();
	private final Map<String, Integer> dailyBonusDays = new HashMap<String, Integer>();
	private final Map<String, Player> online = new HashMap<String, Player>();
	private final List<Player> connections = new ArrayList<Player>();
	private final List<Table> tables = new ArrayList<Table>();
	private int lastTableId;

	public static void main(String[] args) throws Exception {
		GameServerStandIn server = new GameServerStandIn(Integer.getInteger("cubeia.port", 4123));
		System.out.println("GameServerStandIn listening on 127.0.0.1:" + server.getPort());
		server.acceptThread.join();
	}

	public GameServerStandIn(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		acceptThread = new Thread(new Runnable() {
			public void run() {
				accept();
			}
		}, "GameServerStandIn " + getPort());
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** From now on a login with this name is answered with pid 0 and this code. */
	public synchronized void refuse(String name, int code) {
		refusals.put(name, code);
	}

	/** From now on the account event "0" of this name has a daily bonus to claim (PD 1) on this day (OD). */
	public synchronized void dailyBonus(String name, int day) {
		dailyBonusDays.put(name, day);
	}

	/** Sends a packet to the logged-in player of this login name; false if there is none. */
	public synchronized boolean send(String name, ProtocolObject packet) {
		Player player = online.get(name);
		if (player == null)
			return false;
		player.connector.send(packet);
		return true;
	}

	public synchronized void close() throws IOException {
		serverSocket.close();
		for (Player player : connections)
			player.connector.disconnect();
	}

	private void accept() {
		try {
			while (true) {
				Socket socket = serverSocket.accept();
				final Player player = new Player(new SocketConnector(socket));
				player.connector.addPacketListener(player);
				player.connector.setDisconnectListener(new Runnable() {
					public void run() {
						logout(player);
						synchronized (GameServerStandIn.this) {
							connections.remove(player);
						}
					}
				});
				synchronized (this) {
					connections.add(player);
				}
				player.connector.connect();
			}
		} catch (IOException e) {
			// closed
		}
	}

	private synchronized void handle(Player player, ProtocolObject packet) {
		received.add(packet);
		System.out.println("GameServerStandIn <- " + player.name + ": " + packet.getClass().getSimpleName());
		if (packet instanceof LoginRequestPacket) {
			login(player, (LoginRequestPacket) packet);
		} else if (player.pid == 0) {
			return;
		} else if (packet instanceof LogoutPacket) {
			logout(player);
		} else if (packet instanceof ServiceTransportPacket) {
			String data = new String(((ServiceTransportPacket) packet).servicedata, StandardCharsets.UTF_8);
			try {
				JSONObject json = new JSONObject(data);
				if (json.optString("evt").equals("selectG")) {
					player.gameid = json.optInt("gameid", player.gameid);
					player.connector.send(account(player));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (packet instanceof LobbySubscribePacket) {
			int gameid = ((LobbySubscribePacket) packet).gameid;
			List<TableSnapshotPacket> snapshots = new ArrayList<TableSnapshotPacket>();
			for (Table table : tables) {
				if (table.gameid == gameid)
					snapshots.add(table.snapshot());
			}
			player.connector.send(new TableSnapshotListPacket(snapshots));
		} else if (packet instanceof CreateTableRequestPacket) {
			CreateTableRequestPacket create = (CreateTableRequestPacket) packet;
			Table table = new Table(++lastTableId, create.gameid, create.seats, create.params);
			tables.add(table);
			seat(player, table);
			player.connector.send(new CreateTableResponsePacket(table.id, 0));
		} else if (packet instanceof JoinRequestPacket) {
			int tableid = ((JoinRequestPacket) packet).tableid;
			Table table = null;
			for (Table t : tables) {
				if (tableid == -1 ? t.gameid == player.gameid && t.players.size() < t.capacity : t.id == tableid)
					table = t;
			}
			if (table == null) {
				player.connector.send(new JoinResponsePacket(tableid, -1));
			} else if (!table.players.contains(player.name) && table.players.size() >= table.capacity) {
				player.connector.send(new JoinResponsePacket(table.id, -2));
			} else {
				seat(player, table);
				player.connector.send(new JoinResponsePacket(table.id, 0));
			}
		} else if (packet instanceof LeaveRequestPacket) {
			int tableid = ((LeaveRequestPacket) packet).tableid;
			boolean left = false;
			for (Table table : tables) {
				if (table.id == tableid)
					left = table.players.remove(player.name);
			}
			player.connector.send(new LeaveResponsePacket(tableid, left ? 0 : -1));
		}
	}

	private void login(Player player, LoginRequestPacket login) {
		String name = login.user;
		try {
			JSONObject user = new JSONObject(login.user);
			name = user.getString("Username");
			player.gameid = user.optInt("gameid", -1);
		} catch (JSONException e) {
			// a plain name
		}
		if (refusals.containsKey(name)) {
			player.connector.send(new LoginResponsePacket(0, refusals.get(name), "Đăng nhập bị từ chối."));
			return;
		}
		if (!playerIds.containsKey(name))
			playerIds.put(name, playerIds.size() + 1);
		player.name = name;
		player.pid = playerIds.get(name);
		online.put(name, player);
		player.connector.send(new LoginResponsePacket(player.pid, 0, ""));
	}

	private synchronized void logout(Player player) {
		if (player.name == null)
			return;
		for (Table table : tables)
			table.players.remove(player.name);
		if (online.get(player.name) == player)
			online.remove(player.name);
		player.pid = 0;
	}

	private void seat(Player player, Table table) {
		for (Table t : tables)
			t.players.remove(player.name);
		table.players.add(player.name);
	}

	/** The service event "0" as GameDataNetwork reads it: the account of the player, with zero balances. */
	private ServiceTransportPacket account(Player player) throws JSONException {
		JSONObject data = new JSONObject();
		data.put("Userid", player.pid);
		data.put("Username", player.name);
		data.put("UsernameLQ", "");
		for (String key : new String[] { "AG", "LQ", "VIP", "G", "CE", "CMsg", "TPromot", "AGVay", "X", "Pass", "PD",
				"A", "OD", "O" })
			data.put(key, 0);
		if (dailyBonusDays.containsKey(player.name)) {
			data.put("PD", 1);
			data.put("OD", dailyBonusDays.get(player.name));
		}
		data.put("M", "");
		data.put("Tinyurl", "");
		JSONObject evt = new JSONObject();
		evt.put("evt", "0");
		evt.put("data", data.toString());
		return new ServiceTransportPacket(evt.toString().getBytes(StandardCharsets.UTF_8));
	}

	private class Player implements PacketListener {
		final SocketConnector connector;
		String name;
		int pid;
		int gameid = -1;

		Player(SocketConnector connector) {
			this.connector = connector;
		}

		public void packetRecieved(ProtocolObject packet) {
			handle(this, packet);
		}
	}

	private static class Table {
		final int id;
		final int gameid;
		final short capacity;
		final List<Param> params;
		final List<String> players = new ArrayList<String>();

		Table(int id, int gameid, short capacity, List<Param> params) {
			this.id = id;
			this.gameid = gameid;
			this.capacity = capacity;
			this.params = params;
		}

		TableSnapshotPacket snapshot() {
			List<Param> all = new ArrayList<Param>(params);
			all.add(new Param("N", ("Bàn " + id).getBytes(StandardCharsets.UTF_8)));
			all.add(new Param("ArrN", new JSONArray(players).toString().getBytes(StandardCharsets.UTF_8)));
			return new TableSnapshotPacket(id, "/" + gameid, capacity, (short) players.size(), all);
		}
	}
}
