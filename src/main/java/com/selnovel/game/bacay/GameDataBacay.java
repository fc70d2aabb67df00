/*
 * Holds the client-side state of one Ba cay table in a lazily created singleton: the player list,
 * the local seat index kept in User, host and viewer flags, a coarse game phase and the last
 * round's results. GameNetworkBacay hands each server event to one method here. That method parses
 * the JSON payload, updates this state and then calls raiseToUI with a tag string so a bound
 * Handler can redraw. Table snapshots (ctable, vtable, stable) rebuild the player list from
 * scratch, while jtable and ltable add or remove one entry. raiseToUI blocks the calling thread on
 * SActivity.monitor after each message, so each event waits for that monitor to be notified before
 * its handler returns.
 */
package com.selnovel.game.bacay;

import android.os.Handler;
import android.os.Message;

import com.selnovel.logic.User;
import com.selnovel.util.DataUI;
import com.selnovel.util.Log;
import com.welvivio.ui.langquat.SActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model lưu game data
 */
public class GameDataBacay
{
	public static int NHATANTAT = 1;
	public static int CHOICHUONG = 2;
	public static int CHOICHUONGDANHNUOC = 3;
	public static GameDataBacay instance;
	public ArrayList<PlayerBacay> players;
	public boolean curuserishost = false;
	/**
	 * Both lists are cleared whenever a new bank holder is confirmed in xacNhanChuChuong.
	 */
	public List<String> listBienGioi = new ArrayList<String>();
	public List<String> listKeCua = new ArrayList<String>();
	/**
	 * Rebuilt by finishVan each round. Each entry holds a seat relative to the device player (or
	 * the raw list index for viewers), the M amount and the revealed cards.
	 */
	public ArrayList<FinishPacket> finishPackets = new ArrayList<FinishPacket>();
	
	/**
	 * Phases set by the handlers: State0 after a reset, State1 on cc, State2 on cn, State3 while
	 * cards are dealt or revealed, State4 after finish, and StateUnknown while a viewer joins.
	 */
	private GameState gameState = GameState.StateUnknown;

	public void setGameState(GameState gstate)
	{
		gameState = gstate;
	}
	
	public boolean isAtState(GameState gstate) {
		return gameState == gstate;
	}
	
	public boolean isNotAtState(GameState gstate) {
		return gameState != gstate;
	}
	
	public GameState getGameSate() {
		return gameState;
	}
	
	public class FinishPacket
	{
		public int pid;
		public int ag;
		public int[] cards;

		public FinishPacket(int pid, int ag2, int[] arrayCard)
		{
			this.pid = pid;
			this.ag = ag2;
			cards = arrayCard;
		}

	}

	public enum GameState {State0, State1, State2, State3, State4, State5, StateUnknown};
	
	/**
	 * The instance is created lazily without synchronization, and every later call returns the
	 * same instance.
	 */
	public static GameDataBacay getInstance()
	{
		if (instance == null)
		{
			instance = new GameDataBacay();
		}
		return instance;
	}

	public GameDataBacay()
	{
		resetData();
	}

	
	/**
	 * Starts a fresh table with a new empty player list, State0 and the viewer flag cleared. The
	 * host flag and the result lists are left as they are.
	 */
	public void resetData()
	{
		players = new ArrayList<PlayerBacay>();
		setGameState(GameState.State0); // do hien tai chua vo van gi
		User.isAViewer = false;
	}
	
	public void resetWhenFinish() {
		for (int i = 0; i < players.size(); i++)
			players.get(i).resetDataWhenFinish();
	}
	
	/**
	 * Set by bindUI. While it is null, raiseToUI sends nothing and does not block.
	 */
	public Handler uiHandle;

	/**
	 * The payload's data is a JSON string whose ArrP field is itself a JSON-array string of
	 * players. Each avatar string is the FId number when FId is above 0, otherwise
	 * SActivity.buildAvatar(Url, Av) with Av defaulting to 0, so an entry with FId 123 gets "123"
	 * and Url is never read. The local seat is located and the user is marked host before entering
	 * the game. JSON errors propagate to the caller.
	 */
	public void ctable(JSONObject oData) throws JSONException
	{

		resetData();
		
		
		String data = oData.getString("data");

		JSONObject o = new JSONObject(data);

		String arrp = o.getString("ArrP");
		Log.d("Ba cay", "ArrP=" + arrp);
		JSONArray array = new JSONArray(arrp);
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject jpl = (JSONObject) array.get(i);
			Log.d("bacay add pls","player:" + (JSONObject) array.get(i));
			String uNamePlayer = jpl.getString("N");
			long gg = 0;
			String av2="";
			int av=0;
			if( jpl.has("Av"))
				av= jpl.getInt("Av");
			if( jpl.has("FId"))
				gg= jpl.getLong("FId");
			if(gg>0)
			{
				av2=""+gg;
			}
			else {
				av2=SActivity.buildAvatar( jpl.getString("Url"), av);
			}
			players.add(new PlayerBacay(-1, uNamePlayer, jpl.getInt("AG"), jpl.getInt("LQ"), jpl.getInt("VIP"),
					(jpl.getBoolean("isStart")), jpl.getInt("IK"),av2));
		}
		updateIndexPlayerDevice();
		curuserishost = true;
		User.gotoGame();
	}

	
	/**
	 * Same player parsing as ctable, but for a viewer. The viewer flag is set after resetData,
	 * which clears it, and the phase becomes StateUnknown. The local seat index is not recomputed
	 * here. JSON errors are only printed, so the list can be left partly filled.
	 */
	public void vtable(JSONObject oData)
	{
		resetData();
		
		User.isAViewer = true;
		
		setGameState(GameState.StateUnknown);

		String data;
		try
		{
			data = oData.getString("data");

			JSONObject o = new JSONObject(data);

			String arrp = o.getString("ArrP");
			Log.d("Ba cay", "ArrP=" + arrp);
			JSONArray array = new JSONArray(arrp);
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject jpl = (JSONObject) array.get(i);
				Log.d("Ba cay", "player:" + (JSONObject) array.get(i));
				String uNamePlayer = jpl.getString("N");
				long gg = 0;
				String av2="";
				int av=0;
				if( jpl.has("Av"))
					av= jpl.getInt("Av");
				if( jpl.has("FId"))
					gg= jpl.getLong("FId");
				if(gg>0)
				{
					av2=""+gg;
				}
				else {
					av2=SActivity.buildAvatar( jpl.getString("Url"), av);
				}
				players.add(new PlayerBacay(-1, uNamePlayer, jpl.getInt("AG"), jpl.getInt("LQ"), jpl.getInt("VIP"),
						(jpl.getBoolean("isStart")), jpl.getInt("IK"),av2));
			}
			curuserishost = false;
			User.gotoGame();

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	
	/**
	 * Matches the in-game name case-insensitively and returns the first matching index, or -1.
	 */
	public int lookupIndexPlayer(String uname)
	{
		for (int jx = 0; jx <= players.size() - 1; jx++)
		{
			if (players.get(jx).getInGameName().equalsIgnoreCase(uname))
			{
				return jx;
			}
		}
		return -1; // -1 khi khong tim thay nguoi choi
	}
	
	/**
	 * Compares list positions, so the result is only right while User.currentIndexPlayer is
	 * current.
	 */
	public boolean isDevicePlayer(String uname) {
		return lookupIndexPlayer(uname) == User.currentIndexPlayer;
	}

	
	/**
	 * Stores the first case-insensitive match for the local user's name in
	 * User.currentIndexPlayer. If nothing matches, the previous value stays, so this must run
	 * after any change that shifts list positions, as jtable, ltable and the snapshot handlers do.
	 */
	public void updateIndexPlayerDevice()
	{
		for (int i = 0; i < players.size(); i++)
		{
			PlayerBacay player = players.get(i);
			String uNamePlayer = ((PlayerBacay) player).getInGameName();
			if (uNamePlayer.equalsIgnoreCase(User.getInstance().getInGameName()))
			{
				User.currentIndexPlayer = i;
				break;
			}
		}
	}
	
	/**
	 * The index is refreshed first so that an earlier removal in the list does not point this at
	 * the wrong seat.
	 */
	public PlayerBacay getCurrentPlayer()
	{
		updateIndexPlayerDevice();
		return ((PlayerBacay) players.get(User.currentIndexPlayer));
	}
	
	public PlayerBacay getPlayerByName(String name) {
		int idx = lookupIndexPlayer(name);
		if (idx > -1)
			return players.get(idx);
		return null;
	}
	/*
	*
	* UI
	* */

	public void bindUI(Handler handler) {
		uiHandle = handler;
	}
	
	/**
	 * Sends message 503 carrying data to the bound handler, then waits on SActivity.monitor.
	 * Because the send happens while the lock is held and notify also needs that lock, the wake-up
	 * cannot arrive before wait starts. The calling thread stays blocked until then; an interrupt
	 * is printed and the method returns.
	 */
	public void raiseToUI(DataUI data) {
		if(uiHandle != null) {
			Message msg = new Message();
			msg.what = 503;
			msg.obj = data;
			synchronized (SActivity.monitor) {
				Log.i("THREAD GD", "SEND SIGNAL");
				uiHandle.sendMessage(msg);
				try {
					SActivity.monitor.wait();
					Log.i("THREAD GD", "GET WAKEUP");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
	
	
	/**
	 * Parses data of the form "[a,b,c]" by dropping the first and last characters and splitting on
	 * commas, so "[12,5,40]" gives {12,5,40}. Each piece goes straight to Integer.valueOf, so it
	 * must be a bare integer with no spaces. The cards go into the local player's hand before the
	 * lc tag is raised.
	 */
	public void batDauNhatAnTat(JSONObject oData)
	{
		setGameState(GameState.State3);
		try
		{
			String arrCard = oData.getString("data");
			String[] ls = arrCard.substring(1, arrCard.length() - 1).split(",");
			int[] arrCardInt = new int[ls.length];
			for (int i = 0; i < ls.length; i++)
			{
				arrCardInt[i] = Integer.valueOf(ls[i]);
			}
			getCurrentPlayer().importBaiTrenTayFrom(arrCardInt);
			
			raiseToUI(new DataUI("lc", null, null));

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public void batDauChiaChuong(JSONObject oData)
	{
		setGameState(GameState.State1);

		try
		{
			JSONArray dataarr = new JSONArray(oData.getString("data"));
			
			// The parsed array is handed to the UI as is, without being stored in the model.
			raiseToUI(new DataUI("cc", null, dataarr));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public void xacNhanChuChuong(JSONObject oData)
	{
		setGameState(GameState.State2);

		try
		{
			String uname = oData.getString("data");
			// Both bid lists are cleared for the new round before the UI learns who holds the
			// bank.
			listBienGioi.clear();
			listKeCua.clear();
			
			getInstance().raiseToUI(new DataUI("cn", uname, null));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same card parsing as batDauNhatAnTat and raises the cb tag.
	 */
	public void batDauChiaBai(JSONObject oData)
	{
		setGameState(GameState.State3);

		try
		{
			String arrCard = oData.getString("data");
			String[] ls = arrCard.substring(1, arrCard.length() - 1).split(",");
			int[] arrCardInt = new int[ls.length];
			for (int i = 0; i < ls.length; i++)
			{
				arrCardInt[i] = Integer.valueOf(ls[i]);
			}
			getCurrentPlayer().importBaiTrenTayFrom(arrCardInt);
			
			raiseToUI(new DataUI("cb", null, null));

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Here data is an object: N names the player revealing and Arr holds a bracketed list parsed
	 * as above. The cards go only to the UI under tag lb, not into any player's hand.
	 */
	public void latbai(JSONObject oData)
	{
		setGameState(GameState.State3);

		try
		{
			JSONObject data = new JSONObject(oData.getString("data"));
			String uname = data.getString("N");

			String arrCard = data.getString("Arr");
			String[] ls = arrCard.substring(1, arrCard.length() - 1).split(",");
			int[] arrCardInt = new int[ls.length];
			for (int i = 0; i < ls.length; i++)
			{
				arrCardInt[i] = Integer.valueOf(ls[i]);
			}
			raiseToUI(new DataUI("lb", uname, arrCardInt));

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The local seat is captured before the loop, and result rows whose name is not at the table
	 * are skipped. For a seated user the seat is rotated so the device player becomes 0: with 4
	 * players and local index 2, list index 1 maps to (1+4-2)%4 = 3 and index 2 maps to 0. Viewers
	 * keep raw indexes. Each matched player's AG is updated, and so is the user's own balance
	 * unless the table stake is 5.
	 */
	public void finishVan(JSONObject oData)
	{
		setGameState(GameState.State4);
		int mi = User.currentIndexPlayer;
		boolean isAViewer = User.isAViewer;
		
		finishPackets.clear();

		try
		{
			JSONArray arrInfo = new JSONArray(oData.getString("data"));
			int size = players.size();

			for (int i = 0; i < arrInfo.length(); i++)
			{
				JSONObject oPlayer = arrInfo.getJSONObject(i);
				String uName = oPlayer.getString("N");
				int uM = oPlayer.getInt("M");
				int uAG = oPlayer.getInt("AG");
				JSONArray arrCard = oPlayer.getJSONArray("ArrCard");
				int[] cards = fromJsonToArrayCard(arrCard);
				
				int ci = lookupIndexPlayer(uName);
				if (ci == -1)
					continue;
				int pid = ci;
				if(!isAViewer)
					pid = ((ci + size - mi) % size);

				finishPackets.add(new FinishPacket(pid, uM, cards));
				
				PlayerBacay pl = getPlayerByName(uName);
				if (pl != null)
				{
					pl.set_ag(uAG);
				}
				
				if (uName.equals(User.getInstance().getInGameName()) && GameNetworkBacay.getPlayingtable().stake != 5)
				{
					User.getInstance().set_ag(uAG);
				}
				
			}
			
			raiseToUI(new DataUI("finish", null, null));

			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Entries that are not ints are printed and left as 0.
	 */
	private static int[] fromJsonToArrayCard(JSONArray arrCard)
	{
		int[] arrCardInt = new int[arrCard.length()];
		for (int i = 0; i < arrCard.length(); i++)
		{
			try
			{
				arrCardInt[i] = arrCard.getInt(i);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return arrCardInt;
	}
	
	/**
	 * Only the named target NN sees the request, with N passed to the UI as the requester along
	 * with the whole object. The name comparison is exact and case-sensitive.
	 */
	public void rbiengioi(JSONObject oData)
	{
		Log.d("Ba cay", "YÊU CẦU ĐÁNH BIÊN GIỚI");
		try
		{
			JSONObject data = new JSONObject(oData.getString("data"));
			String uname = data.getString("NN");
			String fromu = data.getString("N");
			
			if (uname.equals(User.getInstance().getInGameName()))
			{
				raiseToUI(new DataUI("pb", fromu, data));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * This is the reverse check: the acceptance is shown only to the original requester N, naming
	 * the accepting player NN.
	 */
	public void okbiengioi(JSONObject oData)
	{
		Log.d("Ba cay", "OK YÊU CẦU ĐÁNH BIÊN GIỚI");
		try
		{
			JSONObject data = new JSONObject(oData.getString("data"));
			String uname = data.getString("NN");
			String fromu = data.getString("N");
			if (fromu.equals(User.getInstance().getInGameName()))
			{
				raiseToUI(new DataUI("fb", uname, data));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public void okkecua(JSONObject oData)
	{
		Log.d("Ba cay", "OK YÊU CẦU KÉ CỬA");
		try {
			JSONObject data = new JSONObject(oData.getString("data"));
			// Forwarded to the UI without any name check.
			raiseToUI(new DataUI("pk", null, data));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void stable(JSONObject oData) throws JSONException
	{
		
		// Read before resetData, which forces State0; read afterwards it would always pick the
		// lobby branch. A client already in a game gets a stable redraw, while one still in the
		// lobby clears the host flag and enters the game.
		boolean raising =  (getGameSate() == GameState.State0 ? false : true);
		
		
		String data = oData.getString("data");
		JSONObject jsonObject = new JSONObject(data);
		
		resetData();

		String arrp = jsonObject.getString("ArrP");
		JSONArray array = new JSONArray(arrp);
		players.clear();
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject jpl = (JSONObject) array.get(i);
			Log.d("Ba cay", "player:" + (JSONObject) array.get(i));
			long gg = 0;
			String av2="";
			int av=0;
			if( jpl.has("Av"))
				av= jpl.getInt("Av");
			if( jpl.has("FId"))
				gg= jpl.getLong("FId");
			if(gg>0)
			{
				av2=""+gg;
			}
			else {
				av2=SActivity.buildAvatar( jpl.getString("Url"), av);
			}
			players.add(new PlayerBacay(-1, jpl.getString("N"), jpl.getInt("AG"), jpl.getInt("LQ"), jpl.getInt("VIP"),
					(jpl.getBoolean("isStart")), jpl.getInt("IK"),av2));

		}
		updateIndexPlayerDevice();
		
		if (raising) {
			// currently at game
			raiseToUI(new DataUI("stable", null, null));
		} else {
			// currently at lobby
			curuserishost = false;
			User.gotoGame();
		}

		
	}
	
	/**
	 * Appends one arriving player without resetting, using the same avatar rule as ctable. The
	 * local seat is then refreshed.
	 */
	public void jtable(JSONObject oData) throws JSONException
	{

		String data = oData.getString("data");
		JSONObject jpl = new JSONObject(data);

		String uNamePlayer = jpl.getString("N");
		long gg = 0;
		String av2="";
		int av=0;
		if( jpl.has("Av"))
			av= jpl.getInt("Av");
		if( jpl.has("FId"))
			gg= jpl.getLong("FId");
		if(gg>0)
		{
			av2=""+gg;
		}
		else {
			av2=SActivity.buildAvatar( jpl.getString("Url"), av);
		}
		players.add(new PlayerBacay(-1, uNamePlayer, jpl.getInt("AG"), jpl.getInt("LQ"), jpl.getInt("VIP"),
				(jpl.getBoolean("isStart")), jpl.getInt("IK"),av2));
		updateIndexPlayerDevice();

		raiseToUI(new DataUI("jtable", uNamePlayer, null));
	}

	
	public void rtable(JSONObject oData) throws JSONException
	{

		String uname = oData.getString("Name");
		// Expects the named player to be in the list already.
		getPlayerByName(uname).set_isStarted(true);

		raiseToUI(new DataUI("rtable", uname, null));
	}

	
	/**
	 * backtolobby is 0 when another player left; that player's entry is removed and the local seat
	 * recomputed. It is 1 or 2 when the local user left or when the sole remaining entry's name
	 * equals the table id as text, with 2 if the round had finished (State4). The phase is read
	 * before resetData or State0 is applied.
	 */
	public void ltable(String uname, int tableId) throws JSONException
	{

		int backtolobby = 0;

		if ((players.size() == 1) && (uname.equals(String.valueOf(tableId))))
		{
			backtolobby = isAtState(GameState.State4) ?  2 : 1 ;
			getInstance().resetData();
			
		}
		else if (User.getInstance().getInGameName().equals(uname))
		{
			// toi muon roi ban

			backtolobby = isAtState(GameState.State4) ?  2 : 1 ;
			getInstance().setGameState(GameState.State0);
		}
		else
		{
			int removedIndex = lookupIndexPlayer(uname);

			players.remove(removedIndex);

			Log.d("LEFT_TABLE", "remove player: " + removedIndex);
			updateIndexPlayerDevice();
		}

		raiseToUI(new DataUI("ltable", null, backtolobby));

	}

}
