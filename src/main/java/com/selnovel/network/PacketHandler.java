/*
 * Receives every protocol packet from the Firebase connector, marks the connection as alive on the
 * shared CubeiaClient, and branches on the packet's class. Ping ids are echoed back. Login results
 * are stored on User and either start game selection or show an error and log out. Service and
 * game payloads are decoded from UTF-8 and handed to GameDataNetwork. Join and create results
 * update User.tableId. Table snapshot lists are filtered, padded with generated placeholder
 * tables, sorted and stored on User, and UI updates are posted with runOnUiThread.
 */
package com.selnovel.network;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selnovel.interfaces.IForcedLogout;
import com.selnovel.interfaces.IShowInfoDialog;
import com.selnovel.interfaces.IUpdateListGame;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PreTables;
import com.selnovel.logic.TableGame;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.selnovel.util.UserList;
import com.selnovel.util.UtilGame;
import com.crashlytics.android.Crashlytics;
import com.cubeia.firebase.clients.java.connector.PacketListener;
import com.cubeia.firebase.io.ProtocolObject;
import com.cubeia.firebase.io.protocol.CreateTableResponsePacket;
import com.cubeia.firebase.io.protocol.ForcedLogoutPacket;
import com.cubeia.firebase.io.protocol.GameTransportPacket;
import com.cubeia.firebase.io.protocol.JoinResponsePacket;
import com.cubeia.firebase.io.protocol.KickPlayerPacket;
import com.cubeia.firebase.io.protocol.LeaveResponsePacket;
import com.cubeia.firebase.io.protocol.LoginResponsePacket;
import com.cubeia.firebase.io.protocol.Param;
import com.cubeia.firebase.io.protocol.PingPacket;
import com.cubeia.firebase.io.protocol.ServiceTransportPacket;
import com.cubeia.firebase.io.protocol.TableSnapshotListPacket;
import com.cubeia.firebase.io.protocol.TableSnapshotPacket;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketHandler implements PacketListener {

	/**
	 * Shared connection used to answer pings, send game selection and logout, drop the current
	 * lobby and record the time of the last packet.
	 */
	CubeiaClient client;

	public PacketHandler(CubeiaClient client) {
		this.client = client;
	}

	@Override
	public void packetRecieved(ProtocolObject packet) {
		System.out.println("GET PACKET : " + packet.classId());
		Log.d("<-- receive", packet.toString());
		// The connection time is refreshed for every packet, whatever its type, before dispatching
		// on it.
		client.setLastTimeConnected();
		if (packet instanceof PingPacket) {
			int ping = ((PingPacket) packet).id;
			client.replyPing(ping);
		} else if (packet instanceof LoginResponsePacket) {
			// The login-in-progress flag is cleared on success and on failure alike.
			CubeiaClient.onLogingIn = false;
			final LoginResponsePacket loginResponsePacket = (LoginResponsePacket) packet;
			// Success needs both code 0 and a positive pid, so code 0 with pid 0 takes the failure
			// branch and shows the server's message.
			if (loginResponsePacket.code == 0 && loginResponsePacket.pid > 0) {
				User.pId = loginResponsePacket.pid;
				Crashlytics.setUserIdentifier(User.pId + "");
				Crashlytics.setUserName(User.getInstance().getLoginname());

				client.sendSelectGame();

				// The host is saved to the default shared preferences only after a successful
				// login, and commit writes it synchronously.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SActivity.getCurrentScreen());
				prefs.edit().putString("host", CubeiaClient.HOST).commit();
				return;

			} else {
				User.getSActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String sMsg = "";
						// Codes -1, -2 and -4 map to localized strings. Any other failure falls
						// back to the server's own message text.
						if (loginResponsePacket.code == -1) {
							sMsg = User.getSActivity().getResources().getString(R.string.login_error1);
						} else if (loginResponsePacket.code == -2) {
							sMsg = User.getSActivity().getResources().getString(R.string.login_error2);
						} else if (loginResponsePacket.code == -4) {
							sMsg = User.getSActivity().getResources().getString(R.string.login_error4);
						} else {
							sMsg = loginResponsePacket.message;
							Log.d("PacketHandler", "Handle Login:login failed:" + loginResponsePacket);
						}
						SActivity atc = User.getSActivity();
						if (atc instanceof IShowInfoDialog) {
							System.out.println("showInfoDialog");
							atc.showInfoDialog(sMsg);
						}
						// Logout is sent even when the current activity cannot show the dialog.
						client.sendLogout();

					}
				});

			}
		} else if (packet instanceof ServiceTransportPacket) {

			ServiceTransportPacket servicePacket = (ServiceTransportPacket) packet;
			// Service data is passed on without a JSON error guard here, unlike game data below.
			String json = fromUTF8Data(servicePacket.servicedata);
			Log.d("PacketHandler", "Handle ServiceTransportPacket:" + json);

			GameDataNetwork.updateDataService(json);

		} else if (packet instanceof GameTransportPacket) {

			GameTransportPacket gamePacket = (GameTransportPacket) packet;
			// Every game packet overwrites the current table id before its payload is parsed.
			User.tableId = gamePacket.tableid;
			String json = fromUTF8Data(gamePacket.gamedata);
			Log.d("PacketHandler", "Handle GameTransportPacket:" + json);
			// A JSONException is only printed, and the packet is otherwise dropped.
			try {
				GameDataNetwork.updateDataGame(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (packet instanceof ForcedLogoutPacket) {
			final ForcedLogoutPacket logoutPacket = (ForcedLogoutPacket) packet;

			Log.d("langquat", "forced to logout code: " + logoutPacket.code);
			User.getSActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (User.getSActivity() instanceof IForcedLogout)
						User.getSActivity().forcedLogoutPromt();
				}
			});

		} else if (packet instanceof JoinResponsePacket) {

			final JoinResponsePacket joinPacket = (JoinResponsePacket) packet;

			// The waiting dialog is dismissed for every join response, whether it succeeded or
			// failed.
			SActivity.getCurrentScreen().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					User.getSActivity().dismissWaitingDialog();
				}
			});

			if (joinPacket.code == 0) {
				User.tableId = joinPacket.tableid;
			} else {
				User.getSActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String sMsg = "";

						if (joinPacket.code == -1) {
							sMsg = User.getSActivity().getResources().getString(R.string.join_error1);
						} else if (joinPacket.code == -2) {
							sMsg = User.getSActivity().getResources().getString(R.string.join_error2);
						}

						// Unmapped codes leave the message empty, and this length check suppresses
						// the dialog for them. A mapped string of five characters or fewer would
						// be suppressed too.
						if (sMsg.length() > 5) {
							User.getSActivity().showInfoDialog(sMsg);
						}

					}
				});

			}

		} else if (packet instanceof LeaveResponsePacket) {

			LeaveResponsePacket leavePacket = (LeaveResponsePacket) packet;

		} else if (packet instanceof CreateTableResponsePacket) {

			CreateTableResponsePacket createPacket = (CreateTableResponsePacket) packet;
			// The table id is taken only when the code is -1, and other codes are ignored.
			if (createPacket.code == -1) {
				User.tableId = createPacket.tableid;
			}

		} else if (packet instanceof KickPlayerPacket) {

			KickPlayerPacket kickPacket = (KickPlayerPacket) packet;
			Log.d("PacketHandler", "BI KICK: " + kickPacket.toString());

		} else if (packet instanceof TableSnapshotListPacket) {

			TableSnapshotListPacket listPacket = (TableSnapshotListPacket) packet;
			// The current lobby is unregistered before the new list is built.
			client.unRegistryCurLobby();

			List<TableSnapshotPacket> list = listPacket.snapshots;
			Log.d("PacketHandler", "handleTableSnapshotList:" + list.size());
			List<TableGame> tblist = new ArrayList<TableGame>();

			int i = 0;
			for (i = 0; i < list.size(); i++) {
				TableGame tb = handleTableSnapshot(list.get(i));
				// Snapshots with no seated players come back null and are skipped.
				if (tb != null && LQ.gameApp == LQ.Game.dautruong) {
					tb.setName("Không đối thủ");
				}
				// A table is kept only if its mark is in User.tableVisibleList. With TST_anbanday
				// on, tables whose player count has reached capacity are dropped as well.
				if (tb != null && User.tableVisibleList.contains(tb.getMark())) {
					if (SActivity.TST_anbanday) {
						if (tb.getPlayers().size() < tb.getCapacity()) {
							tblist.add(tb);
						}
					} else {
						tblist.add(tb);
					}
				}
			}

			// Add generated placeholder tables configured for this game and room
			JSONArray parr = PreTables.pretables.get(User.gameId);

			if (parr != null) {
				try {

					TableGame tempTable;
					Random randomno = new Random();
					// roomId is 1-based, so room 1 reads index 0. Each object maps a mark, stored
					// as a string key, to the number of placeholder tables to generate.
					JSONObject obj = parr.getJSONObject(User.roomId - 1);
					Iterator<?> iterator = obj.keys();
					// Capacity is chosen by game id and defaults to 1. Seated is set equal to it,
					// so placeholders appear full.
					short capa = 1;
					if (User.gameId == 8004 || User.gameId == 8005 || User.gameId == 8006
							|| User.gameId == 8007) {
						capa = 4;
					} else if (User.gameId == 8002 || User.gameId == 8010) {
						capa = 9;
					} else if (User.gameId == 8003 || User.gameId == 8012) {
						capa = 5;
					}
					short seated = capa;
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						int autoGameSize = obj.getInt(key);
						for (i = 0; i < autoGameSize; i++) {
							int mark = Integer.valueOf(key);
							// The id is random in the range 0 to 19999.
							int id = randomno.nextInt(20000);
							int type = 1;
							String address = "";
							// Builds a JSON-style array of capa quoted names. For example, capa 4
							// yields ["a","b","c","d"], and names may repeat.
							String arrN = "[";
							int ulistlength = UserList.getList().size();
							for (int j = 0; j < capa; j++) {
								// The index lies in 0 to size-2. nextInt rejects a bound of zero
								// or less, so the user list needs at least two names.
								int ri = randomno.nextInt(ulistlength - 1);
								arrN += "\"" + UserList.getList().get(ri) + "\"";
								if (j < capa - 1)
									arrN += ",";
							}
							arrN += "]";
							int minag = 1;

							// A mark of 1000 gives a name like "V0 - " plus the formatted 1000
							// plus " - X10", with the formatting done by UtilGame.formatAG.
							String name = "V0 - " + UtilGame.formatAG(mark) + " - X10";

							if (LQ.gameApp == LQ.Game.dautruong) {
								name = "Không đối thủ";
							}
							tempTable = new TableGame(name, mark, id, type, capa, seated, address, arrN, minag);
							tblist.add(tempTable);

						}
					}
				} catch (JSONException e) {
					// A JSON error stops generation partway through, and tables already added stay
					// in the list.
					e.printStackTrace();
				}
			}

			// Sorts by mark first and then by player count, both descending when TST_giamdan is
			// set and ascending otherwise. For example, marks 500 and 100 in descending mode put
			// 500 first, and two tables with equal marks put the fuller one first.
			Collections.sort(tblist, new Comparator<TableGame>() {

				@Override
				public int compare(TableGame lhs, TableGame rhs) {
					int l = lhs.getPlayers().size();
					int r = rhs.getPlayers().size();
					int lm = lhs.getMark();
					int rm = rhs.getMark();
					int ret;
					if (SActivity.TST_giamdan) {
						if (lm > rm) {
							ret = -1;
						} else if (lm == rm) {
							if (l > r) {
								ret = -1;
							} else if (l == r) {
								ret = 0;
							} else {
								ret = 1;
							}
						} else {
							ret = 1;
						}
					} else {
						if (lm > rm) {
							ret = 1;
						} else if (lm == rm) {
							if (l > r) {
								ret = 1;
							} else if (l == r) {
								ret = 0;
							} else {
								ret = -1;
							}
						} else {
							ret = -1;
						}
					}
					return ret;
				}
			});

			// The sorted array replaces the user's table list before the screen is told to
			// refresh.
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
		}
		System.out.println();
	}

	/**
	 * Starts from the snapshot's own capacity and seated count, then overrides fields from the
	 * params. Integers are read as 4-byte big-endian values (the ByteBuffer default) and SEATED as
	 * a 2-byte short. Unknown keys are ignored, and a repeated key takes its last value. Returns
	 * null when seated is zero or less.
	 */
	private TableGame handleTableSnapshot(TableSnapshotPacket tableSnapshot) {
		int id = tableSnapshot.tableid;
		short capa = tableSnapshot.capacity;
		short seated = tableSnapshot.seated;
		String name = "";
		String arrN = "";
		String address = tableSnapshot.address;
		int minag = 0;
		int mark = 0;
		int type = 0;

		List<Param> param = tableSnapshot.params;
		for (int i = 0; i < param.size(); i++) {
			if (param.get(i).key.equals("N")) {
				name = fromUTF8Data(param.get(i).value).trim();
			} else if (param.get(i).key.equals("ArrN")) {
				arrN = fromUTF8Data(param.get(i).value).trim();
			} else if (param.get(i).key.equals("T")) {
				type = ByteBuffer.wrap(param.get(i).value).getInt();
			} else if (param.get(i).key.equals("M")) {
				mark = ByteBuffer.wrap(param.get(i).value).getInt();
			} else if (param.get(i).key.equals("SEATED")) {
				seated = ByteBuffer.wrap(param.get(i).value).getShort();
			} else if (param.get(i).key.equals("AG")) {
				minag = ByteBuffer.wrap(param.get(i).value).getInt();
			}
		}
		return (seated > 0) ? new TableGame(name, mark, id, type, capa, seated, address, arrN, minag) : null;
	}

	/**
	 * The Java platform guarantees that UTF-8 is supported, so the catch branch is not expected to
	 * run.
	 */
	private String fromUTF8Data(byte[] arr) {
		try {
			return new String(arr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("Missing UTF-8?!");
		}
	}

}
