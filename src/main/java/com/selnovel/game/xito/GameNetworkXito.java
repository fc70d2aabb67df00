/*
 * Decodes one JSON game message by its evt field and hands it to the GameDataXiTo singleton, which
 * updates game state and the UI. Most events are ignored unless User holds a current playing
 * table, which getPlayingTable casts to PlayingTableXito; ctable, stable and vtable are forwarded
 * without that check. Chat and host-change events skip GameDataXiTo's handlers and are wrapped in
 * DataUIXito and raised to the UI directly. Dealt cards arrive as JSON text and are turned into an
 * int array before chiabai is called.
 */
package com.selnovel.game.xito;

import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameNetworkXito {

	public static GameNetworkXito instance;

	


	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	public static GameNetworkXito getInstance() {
		if (instance == null) {
			instance = new GameNetworkXito();
		}
		return instance;
	}
	
	/**
	 * Returns null when User has no table; otherwise the stored table must be a PlayingTableXito
	 * for the cast to succeed.
	 */
	static PlayingTableXito getPlayingTable(){
		if(User.getPlayingtable() !=null){
			return (PlayingTableXito)User.getPlayingtable();
		}
		return null;
	}

	@SuppressWarnings("unused")
	public static void updateDataGame(String sJon) {
		try {
			JSONObject oData = new JSONObject(sJon);
			String evt = oData.getString("evt");
			LogUtil.getInstance().Log("langquat", "sJon=" + sJon);
			LogUtil.getInstance().Log("langquat", "Evt=" + evt);
			if (evt.equals("ctable")) {
				System.out.println("cTableLieng");
				GameDataXiTo.getInstance().cTable(oData);

			} else if (evt.equals("stable")) {
				GameDataXiTo.getInstance().sTable(oData);
			} else if (evt.equals("jtable")) {
				// jtable is forwarded only when a table already exists; without one it just prints
				// a console line.
				if (getPlayingTable() == null) {
					System.out.println("jTableLieng");
				} else {
					GameDataXiTo.getInstance().jTable(oData);
				}
			} else if (evt.equals("rtable")) {
				System.out.println("rTableLieng");
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().rTable(oData);
				}
			} else if (evt.equals("ltable")) {
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().lTable(oData);
				}

			} else if (evt.equals("fc")) {
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().fc(oData);
				}
			} else if (evt.equals("sbm")) {
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().sbm(oData);
				}
			} else if (evt.equals("dc")) {
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().dc(oData);
				}
			} else if (evt.equals("cctable")) {
				if (getPlayingTable() != null) {
					// Sets curuserishost by comparing Name with the current user's in-game name,
					// ignoring case, before the UI is told about the new host.
					String uname = oData.getString("Name");

					Object[] o = new Object[1];
					o[0] = null;
					if (uname.equalsIgnoreCase(User.getInstance()
							.getInGameName())) {
						GameDataXiTo.getInstance().curuserishost = true;
					} else {
						GameDataXiTo.getInstance().curuserishost = false;
					}
					GameDataXiTo.getInstance().raiseToUI(
							new DataUIXito("cctable", uname, null));

				}
			} else if (evt.equals("vtable")) {
				GameDataXiTo.getInstance().vaoPhongDangChoi(oData);
			} else if (evt.equals("lc")) {
				if (getPlayingTable() != null) {
					// Player device indices are refreshed before dealing, so chiabai sees the
					// current seating.
					GameDataXiTo.getInstance().updateIndexPlayerDevice();
					// The data field is a string holding a JSON array, so it is parsed a second
					// time.
					String _data = oData.getString("data");
					JSONArray arrCard = new JSONArray(_data);

					int[] arrCardInt = fromJsonToArrayCard(arrCard); // convert
																		// ve
																		// mang
																		// so
																		// int
					GameDataXiTo.getInstance().chiabai(arrCardInt);
				}
			} else if (evt.equals("am")) {
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().tangAG(oData);
				}
			} else if (evt.equals("bm")) {
				if (getPlayingTable() != null) {
					System.out.println("networkLieng ==>> bm");
					GameDataXiTo.getInstance().theo(oData);
				}
			} else if (evt.equals("bd")) {
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().up(oData);
				}
			} else if (evt.equals("finish")) {
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().finishVan(oData);
					System.out.println("finish van");
				}
			} else if (evt.equals("thongbao")) {

			} else if (evt.equals("0")) {
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().bikich(oData);
				}
			} else if (evt.equals("chattable")) {
				if (getPlayingTable() != null) {
					// Empty chat messages are not passed to the UI.
					if (oData.getString("Data").length() > 0) {
						Object[] ob = { oData.getString("Data") };
						GameDataXiTo
								.getInstance()
								.raiseToUI(
										new DataUIXito("chattable", oData
												.getString("Name"), ob));
					}
				}
			} else if (evt.equals("100")) {
			} else if (evt.equals("schat")) {
				if (getPlayingTable() != null) {
					// schat nests its payload as a JSON string in data; oData is replaced by that
					// inner object, and its Data and Name fields are read.
					String sData = oData.getString("data");
					oData = new JSONObject(sData);
					Object[] ob = { oData.getString("Data") };
					GameDataXiTo.getInstance().raiseToUI(
							new DataUIXito("schat", oData.getString("Name"), ob));
				}
			}else if(evt.equals("setting")){
				if (getPlayingTable() != null) {
					GameDataXiTo.getInstance().setting(oData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * An element that getInt cannot read prints a trace and leaves 0 in its slot, so the result
	 * always has the JSON array's length; for example [3,"x",5] gives [3,0,5].
	 */
	public static int[] fromJsonToArrayCard(JSONArray arrCard) {
		int[] arrCardInt = new int[arrCard.length()];
		for (int i = 0; i < arrCard.length(); i++) {
			try {
				arrCardInt[i] = arrCard.getInt(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrCardInt;
	}

	/**
	 * Maps each server code through PlayingCard.fromServerXito, keeping the order of the input
	 * array.
	 */
	public PlayingCard[] fromIntToPlayingCard(int[] arrCardInt) {
		PlayingCard[] arrCardPlaying = new PlayingCard[arrCardInt.length];
		for (int i = 0; i < arrCardInt.length; i++) {
			arrCardPlaying[i] = PlayingCard.fromServerXito(arrCardInt[i]);
		}
		return arrCardPlaying;
	}
}
