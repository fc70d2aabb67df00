/*
 * Keeps the client-side state of one card-table game and turns server JSON events into changes to
 * that state and into UI events. One shared instance, reached through getInstance(), holds the
 * player list and a game-state flag, and the static fields cuoc and vip hold the stake and vip
 * level. Each handler parses its payload, updates players, then either passes a DataUIXito to
 * raiseToUI or posts layout work to the playing table's Handler. raiseToUI delivers to the Handler
 * set by bindUI and blocks until SActivity.monitor is notified. Flipped cards from fc and the
 * roster snapshot from jTable live through a round and are used and cleared by finishVan. The
 * lower half scores a hand by sorting copies of a card list and giving it a mark from 0 to 8.
 */
package com.selnovel.game.xito;

import android.os.Handler;
import android.os.Message;

import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.TableGame;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.selnovel.util.LogUtil;
import com.welvivio.ui.langquat.SActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDataXiTo {
	
	
	/**
	 * Table the user is in, replaced by sTable, cTable and vaoPhongDangChoi from the server's N,
	 * M, Id and T fields.
	 */
	public TableGame tableNameCurrent;
	/**
	 * Seat order as sent by the server. Positions in this list are the "logic" indexes that
	 * User.currentIndexPlayer and lookupIndexPlayer refer to, so a reorder must be followed by
	 * updateIndexPlayerDevice.
	 */
	public ArrayList<PlayerXito> players;
	/**
	 * Static queue of pending UI commands shared by every instance. It is locked on itself in
	 * getDataUI.
	 */
	public static ArrayList<DataUIXito> lstCmd = new ArrayList<DataUIXito>();
	/**
	 * Static stake per round. chiabai subtracts it from every player, and theo and
	 * vaoPhongDangChoi subtract it from server amounts.
	 */
	public  static  int cuoc =0;
	public static int vip =0;	
	/**
	 * Target of raiseToUI. While it is null, events are dropped without being queued.
	 */
	public Handler uiHandle;
	public static GameDataXiTo instance;
	/**
	 * Set true by cTable and by ccTable when the new first seat is the device user. It is cleared
	 * on sTable's first branch and on most lTable paths.
	 */
	public boolean curuserishost = false;
	/**
	 * Parallel to ag: entry i in nameAG received amount ag[i] in tangAG. getIndex searches this
	 * list.
	 */
	ArrayList<String>nameAG = new ArrayList<String>();
	ArrayList<Integer>ag= new ArrayList<Integer>();
	ArrayList<String>arr_name = new ArrayList<String>();
	/**
	 * Shallow copy of players taken in jTable the first time someone joins a running round. The
	 * lookup*Finish methods search it. finishVan clears it.
	 */
	ArrayList<PlayerXito>cloneXito = new ArrayList<PlayerXito>();
	public final Object monitor = new Object();
	/**
	 * Set by vaoPhongDangChoi so that the next sTable takes its second branch even while the state
	 * is 0. That branch and lTable clear it.
	 */
	public boolean checkS = false;
	/**
	 * Creates the instance lazily on first call. The constructor runs resetData, so players starts
	 * as an empty list.
	 */
	public static GameDataXiTo getInstance() {
		if (instance == null) {
			instance = new GameDataXiTo();

		}
		return instance;
	}
	/**
	 * Pops the oldest queued command, or returns null when the queue is empty. The check and the
	 * removal happen under one lock so two readers can't take the same entry.
	 */
	public DataUIXito getDataUI() {
		DataUIXito data = null;
		synchronized (lstCmd) {
			if (lstCmd.size() > 0) {
				data = lstCmd.get(0);
				lstCmd.remove(0);
			}
		}
		return data;
	}
	
	/**
	 * Last amount and receiver seen by tangAG. finishVan resets both.
	 */
	int agTang ;
	String nameTangAG;
	
	/**
	 * Also sets the state to 0 and clears the global viewer flag, so every handler that calls this
	 * leaves the game "not started" until setRunning.
	 */
	public void resetData() {
		players = new ArrayList<PlayerXito>();
		stateGame = 0;
		User.isAViewer = false;
	}
	
	protected String[] username = {};
	protected PlayingCard[] baitrentay;
    
	/**
	 * Empties the local hand, lets each player clear its own round data, then returns to state 0.
	 */
	public void resetWhenFinish(){
		baitrentay = new PlayingCard[0];
		for (int jx = 0; jx <= GameDataXiTo.getInstance().players.size()-1; jx++) {
			GameDataXiTo.getInstance().players.get(jx).resetDataWhenFinish();
		}
		stateGame = 0;
	}
	
	/**
	 * Resets every player except the one in seat 0.
	 */
	public void resetFinish() {
		for (int jx = 0; jx <= GameDataXiTo.getInstance().players.size()-1; jx++) {
			if(jx>0){
				GameDataXiTo.getInstance().players.get(jx).resetUser();
			}
			
		}
	}
	
	public GameDataXiTo() {
		resetData();
	}

	/**
	 * Game phase: 0 not started, 1 running. isFinish checks for 3 and isFinishing checks for 4.
	 */
	private int stateGame = 0;
	public boolean isRunning() {
		if (stateGame == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Case-insensitive linear search on in-game name. It returns the first match or -1, so callers
	 * that index players with the result need the name to be present.
	 */
	public int lookupIndexPlayer(String uname) {
		for (int jx = 0; jx <= players.size()-1; jx++) {
			if (players.get(jx).getInGameName().equalsIgnoreCase( uname)) {
				return jx;
			}
		}
		return -1;
	}

	/**
	 * Turns a logic seat into a position relative to the device player, wrapping over five places.
	 * For example, with the device at index 3, a player at index 1 gives 1-3 = -2, which becomes
	 * 3, and a player at index 4 gives 1.
	 */
	public int lookupIndexPlayerUI(String uname) {
		int count=players.size();
		if(players.size()>=5)
		{
			count=5;
		}
		// An unknown name gives index -1, which still wraps into 0..4. For example, with the
		// device at 0, the result is 4.
		int index=lookupIndexPlayer(uname);
        int diff=-100;
     	diff=index-User.currentIndexPlayer;
     	// seats wrap around the five positions of the table
     	if(diff<0)
     		diff+=5;
     	System.out.println("diff ===> "+diff);
		return diff;
	}
	
	
	
	/**
	 * True when the name's seat equals the stored device seat. That includes an unknown name when
	 * currentIndexPlayer is -1.
	 */
	public boolean isDevicePlayer(String uname)
	{
		int iNo=lookupIndexPlayer(uname);		
		return iNo==User.currentIndexPlayer;
	}
	
	/**
	 * The only state changes made by these two setters are 0 and 1. setIsStart returns the game to
	 * not started.
	 */
	public void setRunning(){
		stateGame = 1;
	}
	
	public void setIsStart(){
		stateGame = 0;
	}
	
	
	/**
	 * Delivers one UI event and blocks the calling thread. After a 200 ms pause, it sends the
	 * event as message 503 and then waits on SActivity.monitor. It returns only after other code
	 * calls notify on that monitor, so it must not run on the thread that handles uiHandle's
	 * messages.
	 */
	public  void raiseToUI(DataUIXito data) {
		Log.d("UIHandle", "UI handler: " + uiHandle);

		if (uiHandle != null) {
			Message msg = new Message();
			msg.what = 503;
			msg.obj = data;
			try {            
	        	Thread.sleep(200);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}	
			// The message is sent while holding the monitor, so a notify from the UI side can't
			// happen before this thread is waiting.
			synchronized (SActivity.monitor) {
				uiHandle.sendMessage(msg);

				try {

					// Java requires the monitor to be held to call wait(). The lock is released
					// while waiting and taken back before returning.
					SActivity.monitor.wait();

					Log.i("THREAD GD", "GET WAKEUP");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			
		}

		System.out.println(getPlayingTable() != null ? "synchronizedIN PLAYING TABLE"
				: "synchronizedNULL");
	}

	/**
	 * Starts a round with the device player's dealt cards. It marks the game running, charges the
	 * stake to everyone, stores the cards on the device seat, and then raises "lc".
	 */
	public  void chiabai(int[] arrCard) {
		Log.e("GDTXiTo", "chia bai");
		getInstance().setRunning();
		for (int j = 0; j < getInstance().players.size(); j++) {
			System.out.println("Muc cuoc ==> "+cuoc);

			// For example, ag 1000 with cuoc 100 leaves 900. The stake is taken from every seat,
			// viewers' seats included, because no check is made.
			int ag = GameDataXiTo.getInstance().players.get(j).get_ag() - cuoc;
			GameDataXiTo.getInstance().players.get(j).set_ag(ag);
			System.out.println("Tru Tien ==>"+GameDataXiTo.getInstance().players.get(j).getInGameName()+"===>"+ GameDataXiTo.getInstance().players.get(j).get_ag());
		}
		
		// The dealt values go only to the device seat (User.currentIndexPlayer), which must
		// already be set by updateIndexPlayerDevice.
		for(int i=0;i<arrCard.length;i++){
			getInstance().players.get(User.currentIndexPlayer).cardIntegers.add(arrCard[i]);
		}
		getInstance().players.get(User.currentIndexPlayer)
				.importFromBaiTrenTay(arrCard);

		raiseToUI(new DataUIXito("lc",null,null));
	}




	

    public boolean isNotStart(){
    	if(stateGame == 0){
    		return true;
    	}
    	return false;
    }
    
    /**
     * First finds the device user's seat by username. If the name is absent, the previous
     * currentIndexPlayer stays as it was. Then it recomputes each player's UI position.
     */
    public void updateIndexPlayerDevice(){
    	for (int j = 0; j < players.size(); j++) {
			PlayerXito player = players.get(j);
			String uNamePlayer = player.getUserName();
			if (uNamePlayer.equalsIgnoreCase(User
					.getInstance().getInGameName())) {
				User.currentIndexPlayer = j;
				break;
			}
		}
    	
    	
		// This loop has to come after the one above, because lookupIndexPlayerUI measures every
		// seat from User.currentIndexPlayer.
		for (int j = 0; j < players.size(); j++) {
			players.get(j).setIndexUI(lookupIndexPlayerUI(players.get(j).getInGameName()));
			
		}
		LogUtil.getInstance().Log("Set User.currentIndexPlayer="+User.currentIndexPlayer);
		Log.e("Set User.currentIndexPlayer== ",""+User.currentIndexPlayer);
    }
    
    public void bindUI(Handler hxUIData) {
		uiHandle = new Handler();
		uiHandle = hxUIData;
	}
    
    /**
     * Handles the end-of-round result. It parses "data" as an array of players, builds one
     * FinishPacket per entry with the revealed cards ordered for display, and updates each known
     * player's ag to the server's AG. Per-round buffers are then cleared, and "finish" is raised
     * only if the game was not in state 0.
     */
    public void finishVan(JSONObject oData){
    	Log.e("GDTXiTo","finish");
    	Log.e("GDTXiTofinish",""+User.isAViewer);
    	Log.e("GDTXiTofinish",oData.toString());
    	JSONArray arrCard = null;
    	JSONArray arrInfo = null;
    	String arrInfos = null;
    	// The array arrives as a JSON string inside "data" and is parsed a second time.
    	try {
 			arrInfos = oData.getString("data");
 		} catch (JSONException e1) {
 			e1.printStackTrace();
 		}
 		try {
 			arrInfo = new JSONArray(arrInfos);
 		} catch (JSONException e1) {
 			e1.printStackTrace();
 		}
 		finishPackets.clear();
 		arr_name.clear();
 		cardPlus.clear();
 		// First pass: collects the names in server order.
 		for (int j = 0; j <= arrInfo.length() - 1; j++) {
 			JSONObject oPlayer = null;
 			try {
 				oPlayer = arrInfo.getJSONObject(j);
 			} catch (JSONException e) {
 				e.printStackTrace();
 			}
 			
 			String uName = null;
 			try {
 				uName = oPlayer.getString("N");
 				arr_name.add(uName);
 			} catch (JSONException e) {
 				e.printStackTrace();
 			}
 			
 			
 		}
 		System.out.println("arr_name ==> "+arr_name.size());
 		System.out.println("cloneXito ==> "+cloneXito.size());
 		// Second pass: one FinishPacket per entry, in server order.
 		for (int j = 0; j <= arrInfo.length() - 1; j++) {
 			JSONObject oPlayer = null;
 			try {
 				oPlayer = arrInfo.getJSONObject(j);
 			} catch (JSONException e) {
 				e.printStackTrace();
 			}
 			String uName = null;
 			int uM = 0;
 			int uAG = 0;
 			int[] arrayCards;
 			try {
 				uName = oPlayer.getString("N");
 				uM = oPlayer.getInt("M");
 				uAG = oPlayer.getInt("AG");
 				arrCard = oPlayer
 						.getJSONArray("ArrCard");
 				// getCard moves the first hidden (0) card to the front, then softCard swaps the
 				// first two if the player's flipped card came first. This uses fcName and fcCard,
 				// so it must run before they are cleared below.
 				arrayCards = softCard(uName , getCard(fromJsonToArrayCard(arrCard)));
 				
 				int indexUi= getInstance()
 						.lookupIndexPlayerUI(uName);
 				int indexPlayer= getInstance()
						.lookupIndexPlayer(uName);
 				// The packet's ag field receives M, while the player's ag below is set from AG.
 				// The UI index comes from the live players list, not from cloneXito.
 				finishPackets.add(new FinishPacket(indexUi,uM, arrayCards,uName,indexPlayer));
 				if (indexPlayer >= 0) {
 					getInstance().players.get(indexPlayer).set_ag(uAG);
 				}
				
 			} catch (JSONException e) {
 				e.printStackTrace();
 			}

 		}

		for (int j = 0; j < finishPackets.size(); j++) {
			System.out.println("finishUI ==> "+j+"==> "+finishPackets.get(j).pid);
			System.out.print("finishArrayCard ==> "+j+"==> ");

			for (int i = 0; i < finishPackets.get(j).cards.length; i++) {
				System.out.print(finishPackets.get(j).cards[i]+",");
			}
			System.out.println();
			System.out.println("finishName ==> "+j+"==> "+finishPackets.get(j).name);

		}
		
 		// Clears the data collected during the round (gift list, roster snapshot, flipped cards)
 		// so the next round starts empty.
 		agTang=0;
 		nameTangAG=null;
 		ag.clear();
 		nameAG.clear();
 		cloneXito.clear();
 		fcCard.clear();
 		fcName.clear();
 		if(isAdd){
 			isAdd=false;
 		}
		// Only a running or other non-zero state shows the result. In state 0 the packets are
		// built but no UI event is sent.
		if(!getInstance().isNotStart()){
			

			getInstance().raiseToUI(new DataUIXito("finish", "", null));
			System.out.println("finish aaaaaaaaaaaaa");
		}else{

			
			System.out.println("finish bbbbbbbbb");
		}
    }
    
    /**
     * Guards jTable so that the roster is snapshotted only once per round. finishVan clears it.
     */
    public boolean isAdd = false;
    public boolean isFinishing() {
		if (stateGame == 4) {
			return true;
		}
		return false;
	}
    
	public boolean isFinish() {
		if (stateGame == 3) {
			return true;
		}
		return false;
	}
    
   

    /**
     * Copies a JSON array of ints into an int array. An entry that isn't an int is logged and left
     * as 0.
     */
    public int[] fromJsonToArrayCard(JSONArray arrCard) {
    	int[] arrCardInt=new int[arrCard.length()];
    	for (int j = 0; j < arrCard.length(); j++) {
			try {
				arrCardInt[j]=arrCard.getInt(j);
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
    	}
		return arrCardInt;
	}
    
    /**
     * Maps each server card code through PlayingCard.fromServerXito, keeping the order.
     */
    public PlayingCard[] fromIntToPlayingCard(int[] arrCardInt) {
    	PlayingCard[] arrCardPlaying=new PlayingCard[arrCardInt.length];
    	for (int j = 0; j < arrCardInt.length; j++) {
    		
			arrCardPlaying[j]=PlayingCard.fromServerXito(arrCardInt[j]);
			
    	}
		return arrCardPlaying;
	}
    
    /**
     * One player's result row. pid carries the UI position, and indexLogic carries the seat in
     * players, or -1 if the name has left.
     */
    public class FinishPacket{
    	public int pid;
    	public int ag;
    	public int[] cards;
    	public int indexLogic;
    	String name;
    	public FinishPacket(int pid,int ag,int[] cards,String name,int indexLogic) {
    		this.pid=pid;
    		this.ag=ag;
    		this.cards=cards;
    		this.name=name;
    		this.indexLogic = indexLogic;
		}
    	
    }
    /**
     * Refilled by each finishVan.
     */
    public ArrayList<FinishPacket> finishPackets = new ArrayList<FinishPacket>();
    
    /**
     * Handles entering a table whose round is already running, as a viewer. It rebuilds players
     * from ArrP with hands, face-up flags and AGC values. Then it switches to the game screen and
     * posts a layout refresh to the playing table.
     */
    public void vaoPhongDangChoi(final JSONObject oData) {
    	Log.e("GDTXiTo", "viewTable");
    	Log.e("GDTXiToviewTable", oData.toString());
		// resetData clears the viewer flag and state, so both are set again right after it.
		resetData();
		User.isAViewer = true;
		getInstance().setRunning();
		// Makes the next sTable take its second branch instead of treating this as a fresh table.
		checkS = true;
		try {
			String data = oData.getString("data");
			final JSONObject o = new JSONObject(data);
			// The table's fourth argument is 0 here, while the other handlers pass the server's T.
			TableGame table = new TableGame(o.getString("N"),
					o.getInt("M"), o.getInt("Id"),0);
			tableNameCurrent = table;
			cuoc = o.getInt("M");
			vip=o.getInt("V");
			ArrayList<Boolean> listUpBai = new ArrayList<Boolean>();
			ArrayList<Integer> listTienTo = new ArrayList<Integer>();
			String arrp;
			String uNamePlayer;
			JSONArray arrCard;
			boolean upbai;
			int agc ;
            int av;
            String url;
            int type;
            int idban;
			arrp = o.getString("ArrP");
			type = o.getInt("T");
			idban = o.getInt("Id");
			System.out.println("type ==> "+type);
			System.out.println("cuoc ==> "+cuoc);
			System.out.println("idban ==> "+idban);
			LogUtil.getInstance().Log("langquat", "ArrP=" + arrp);
			final JSONArray array = new JSONArray(arrp);
			for (int j = 0; j < array.length(); j++) {
				JSONObject json = (JSONObject) array.get(j);
				LogUtil.getInstance().Log("player:" + (JSONObject) array.get(j));
				arrCard = json.getJSONArray("Arr");
				int[] arrayCards = fromJsonToArrayCard(arrCard);
				uNamePlayer = json.getString("N");
				upbai = json.getBoolean("A");
				agc =  json.getInt("AGC");
				System.out.println(uNamePlayer+"===>"+upbai);
				listUpBai.add(upbai);
				listTienTo.add(agc);
                url = json.getString("Url");
                av = json.getInt("Av");
                url=SActivity.buildAvatar(url,av);
				// The stake is subtracted from the server's AG. For example, AG 5000 with M 200
				// shows 4800.
				players.add(new PlayerXito(-1,
						uNamePlayer, json.getInt("AG")-cuoc, json
						.getInt("LQ"), json.getInt("VIP"), false,
						json.getInt("IK"),url,json.getString("sIP"),false,upbai));
				// a single card of a player still in the game stands for two face-down cards
				if(arrayCards.length==1&&!upbai){
					Log.e("GDTXiToVaoPhongDangChoi","soquanbai==1   ==> "+arrayCards.length);
					// Two zero codes are kept as placeholders. importFromBaiTrenTayFinish and
					// getCard treat 0 as a hidden card.
					int[] newArrayCards = new int[2];
					// players.get(j) matches array entry j only because resetData emptied the list
					// and each entry adds exactly one player.
					players.get(j).setCards(newArrayCards);
					players.get(j).baitrentay=importFromBaiTrenTay(newArrayCards);
				    players.get(j).cardIntegers=importInterger(newArrayCards);
				}
				else{
					Log.e("GDTXiToVaoPhongDangChoi","soquanbai>1   ==> "+arrayCards.length);

					players.get(j).setCards(arrayCards);
					players.get(j).baitrentay=importFromBaiTrenTay(arrayCards);
				    players.get(j).cardIntegers=importInterger(arrayCards);
				}
			}
			// Applies the face-up flag and AGC collected above to each seat, matching them by
			// position.
			for (int j = 0; j < players.size(); j++) {
				players.get(j).setUpBai(listUpBai.get(j));
				players.get(j).setAgc(listTienTo.get(j));
				System.out.println("vao phong dang choi === >  "+players.get(j).baitrentay.size());
			}
			

			curuserishost = false;

			// gotoGame comes before the post because getPlayingTableHandler dereferences
			// User.getPlayingtable(), which throws if no table exists.
			User.gotoGame();	
			
			// Runs on the table's own thread. It reads the static cuoc at run time and passes the
			// literal name "demotable" with the local idban and type.
			getPlayingTableHandler().post(new Runnable() {

				@Override
				public void run() {
					getPlayingTable().updateAllPlayerPosition();
					getPlayingTable().setTableProperty("demotable",cuoc, idban, type);

				}
			});
			

			
			System.out.println("VIEW TABLE vao phong dang choi");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
    /**
     * Returns the current playing table cast to PlayingTableXito, or null when User has none.
     */
    static PlayingTableXito getPlayingTable() {
		PlayingTableXito playingtable = null;
		if(User.getPlayingtable() != null){
			playingtable = (PlayingTableXito)User.getPlayingtable();
		}
		return playingtable;
	}
    
    /**
     * Throws NullPointerException when there is no playing table, so callers use it only after
     * User.gotoGame or while a table is shown.
     */
    static Handler getPlayingTableHandler() {
		return getPlayingTable().getHandler();
	}
    
    /**
     * Handles a player joining. If a round is running, it first keeps a copy of the roster for the
     * end-of-round lookups, then appends the newcomer. It recomputes seats only when the device
     * user is already seated, and raises "jtable". Any exception is swallowed and nothing is
     * raised.
     */
    public void jTable(final JSONObject oData) {
		try {
			Log.e("GDTXiTo", "jtable");
			Log.e("GDTXiToJtable", ""+User.isAViewer);
			Log.e("GDTXiTojtable", oData.toString());
			// clone() copies the list but not the PlayerXito objects. The snapshot keeps the
			// pre-join order while sharing the players themselves.
			if(!getInstance().isNotStart()){
				if(!isAdd){
					cloneXito=(ArrayList<PlayerXito>) GameDataXiTo.getInstance().players.clone();
					isAdd=true;
				}
				
			}
			
			System.out.println("vao jtable1");
			String data = oData.getString("data");
			final JSONObject json = new JSONObject(data);
			String uNamePlayer = json.getString("N");
			
			int av;
            String url;
            url = json.getString("Url");
            av = json.getInt("Av");
            url=SActivity.buildAvatar(url,av);	
			// Unlike in vaoPhongDangChoi, AG is stored as sent, with no stake deducted.
			GameDataXiTo
					.getInstance()
					.players
					.add(new PlayerXito(
							-1,
							uNamePlayer,
							json.getInt("AG"),
							json.getInt("LQ"),
							json.getInt("VIP"),
							json.getBoolean("isStart"),
							json.getInt("IK"),
							url,
							json.getString("sIP"),
							false,true));
			// Skipping this when the device user isn't listed keeps currentIndexPlayer from being
			// recomputed for someone watching from outside the list.
			if (getInstance()
					.lookupIndexPlayer(
							User.getInstance().getInGameName()) >= 0) {
				getInstance().updateIndexPlayerDevice();
			}
			getInstance().raiseToUI(
					new DataUIXito("jtable", uNamePlayer,null));
		} catch (Exception e) {
		}
	}
    
    
	
    /**
     * Handles the table snapshot. Both branches reset and rebuild players from ArrP and recompute
     * seats. The first branch, for a not-started table with checkS clear, also clears host status
     * and calls User.gotoGame. The second branch, taken while running or right after
     * vaoPhongDangChoi, builds avatar URLs and clears checkS.
     */
    public void sTable(JSONObject oData){
    	Log.e("GDTXiTo", "stable");
    	// resetData inside either branch sets the state back to 0.
    	if(getInstance().isNotStart()&&!checkS){
    		try {
    			Log.e("GDTXiToStable", ""+User.isAViewer);

    			Log.e("GDTXiTo", "Stable chua bat dau game");
    			System.out.println("STABLE chua bat dau game");
    			getInstance().resetData();
				final String data = oData.getString("data");
				final JSONObject o = new JSONObject(data);
				TableGame table = new TableGame(o.getString("N"), o.getInt("M"),
						o.getInt("Id"), o.getInt("T"));
				getInstance().tableNameCurrent = table;
				  cuoc = o.getInt("M");
			    	vip=o.getInt("V");
				String arrp = o.getString("ArrP");
				final JSONArray array = new JSONArray(arrp);
				for (int j = 0; j < array.length(); j++) {
					JSONObject json = (JSONObject) array.get(j);
					String uNamePlayer = json.getString("N");
					// In this branch the Url field is stored as sent, without
					// SActivity.buildAvatar.
					getInstance().players.add(new PlayerXito(
							-1,
							uNamePlayer,
							json.getInt("AG"),
							json.getInt("LQ"),
							json.getInt("VIP"),
							json.getBoolean("isStart"),
							json.getInt("IK"),
							json.getString("Url"),
							json.getString("sIP"),
							false,true));
				}

				// Seats must be recomputed before the posted layout refresh reads players.
				getInstance().updateIndexPlayerDevice();
				curuserishost = false;

				User.gotoGame();

				getPlayingTableHandler().post(new Runnable() {

					@Override
					public void run() {
						getPlayingTable().updateAllPlayerPosition();
						try {
							getPlayingTable().setTableProperty(o.getString("N"),
									o.getInt("M"), o.getInt("Id"),o.getInt("T"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	else{
    		
        	// This branch doesn't call User.gotoGame, so a playing table must already exist for
        	// the post below.
        	try {
        		Log.e("GDTXiToStable", ""+User.isAViewer);

				getInstance().resetData();
				String data = oData.getString("data");
				final JSONObject o = new JSONObject(data);
				TableGame table = new TableGame(o.getString("N"), o.getInt("M"),
						o.getInt("Id"), o.getInt("T"));
				cuoc = o.getInt("M");
		    	vip=o.getInt("V");
				getInstance().tableNameCurrent = table;
				String arrp = o.getString("ArrP");
				final JSONArray array = new JSONArray(arrp);
				for (int j = 0; j < array.length(); j++) {
					JSONObject json = (JSONObject) array.get(j);
					String uNamePlayer = json.getString("N");
					
					int av;
		            String url;
		            url = json.getString("Url");
		            av = json.getInt("Av");
		            url=SActivity.buildAvatar(url,av);
					getInstance().players.add(new PlayerXito(
							-1,
							uNamePlayer,
							json.getInt("AG"),
							json.getInt("LQ"),
							json.getInt("VIP"),
							json.getBoolean("isStart"),
							json.getInt("IK"),
							url,
							json.getString("sIP"),
							false,true));

					
				}

				getInstance().updateIndexPlayerDevice();
				


				getPlayingTableHandler().post(new Runnable() {

					@Override
					public void run() {
						getPlayingTable().updateAllPlayerPosition();
						try {
							getPlayingTable().setTableProperty(o.getString("N"),
									o.getInt("M"), o.getInt("Id"),o.getInt("T"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// Reached only if nothing above threw. On any exception the empty catch leaves
				// checkS as it was.
				checkS = false;
			} catch (Exception e) {

			}
    	}
    	Log.e("GDTXiTostable",oData.toString());
    }
    
    
    /**
     * Handles a player leaving and chooses a code for the "ltable" event. If the device user left,
     * or only one seat remains, the code depends on state: 3 after a recorded kick and 0 otherwise
     * when not started, 1 for a viewer and 2 otherwise when running. When someone else left, that
     * seat is removed and the code is 4.
     */
    public void lTable(JSONObject oData) {
    	
    	Log.e("GDTXiTo", "ltable");
    	Log.e("GDTXiTLtable",""+User.isAViewer);
		try {
			final String uname = oData.getString("Name");
			// The leaving name is compared case-sensitively here, while seat lookups ignore case.
			if (getInstance().players.size() == 1
					|| uname.equals(User.getInstance().getInGameName())) {
				System.out.println("nameKick "+nameKick);
				if(getInstance().isNotStart()){
					// nameKick is set by bikich before the server's leave event arrives, which is
					// how a kick is told apart from leaving by choice.
					if (nameKick!=null) {
						getInstance().curuserishost = false;
						checkS = false;
						System.out.println("bi kick ra khoi ban choi");
						Log.e("GDTXiTo", "bi kick ra khoi ban choi");
						int backToLobby = 3;
						Object[] object = { backToLobby };
						getInstance().raiseToUI(new DataUIXito("ltable", uname, object));
					} else {
						getInstance().curuserishost = false;
						checkS = false;
						System.out.println("tu out ra khoi ban");
						Log.e("GDTXiTo", "tu out khoi ban choi");
						int backToLobby = 0;
						Object[] object = { backToLobby };
						getInstance().raiseToUI(new DataUIXito("ltable", uname, object));
					}
				    // Cleared in both not-started branches so the next leave isn't taken for a
				    // kick.
				    nameKick = null;
				}else{
					// During a round, setIsStart is called only for a viewer. The state of a
					// running player is left unchanged.
					if(User.isAViewer){
						getInstance().setIsStart();
						checkS = false;
						System.out.println("viewer thoat");
						Log.e("GDTXiTo", "viewre thoat");
						int backToLobby = 1;
						Object[] object = { backToLobby };
						getInstance().raiseToUI(new DataUIXito("ltable", uname, object));
					}else{
						System.out.println("het tien bi kick");
						Log.e("GDTXiTo", "het tien bi kich");
						checkS = false;
						getInstance().curuserishost = false;
						int backToLobby = 2;
						Object[] object = { backToLobby };
						getInstance().raiseToUI(new DataUIXito("ltable", uname, object));
					}
				}
			} else {
				
				System.out.println("thang out===>" + uname);
				Log.e("GDTXiTo", "thang nao do out");
				int removed = 4;
				Object[] object = { removed };
				// An unknown name makes remove(-1) throw, and the empty catch then skips the UI
				// event.
				getInstance().players.remove(getInstance().lookupIndexPlayer(
						uname));
				if (getInstance().lookupIndexPlayer(User.getInstance().getInGameName()) >= 0) {
					getInstance().updateIndexPlayerDevice();
					Log.e("GDTXiTo", "thang nao do out khi minh da co trong players");

				}else{
					Log.e("GDTXiTo", "thang nao do out khi minh ko co trong players");

				}
				System.out.println("after size"+ getInstance().players.size());
				getInstance().raiseToUI(
						new DataUIXito("ltable", uname, object));
				
			}
		} catch (Exception e) {
		}
		
		Log.e("GDTXiToltable",oData.toString());
	}
	String nameKick;
	/**
	 * Marks the named player as started and raises "rtable". An unknown name makes get(-1) throw,
	 * which the empty catch swallows.
	 */
	public void rTable(JSONObject oData) {
		Log.e("GDTXiTortable",oData.toString());
		try {
			Log.e("GDTXiTo", "rtable");
			String uname = oData.getString("Name");
			getInstance().players.get(
					getInstance().lookupIndexPlayer(uname)).set_isStarted(true);
			
			System.out.println("RTABLE ==>" + uname);
			getInstance().raiseToUI(new DataUIXito("rtable", uname,null));
		} catch (Exception e) {
		}

	}

	/**
	 * Handles a host change, acted on only before a round starts. The named player is moved to
	 * seat 0, so [A, B, C] with C named becomes [C, A, B]. Seats are then recomputed and "cctable"
	 * is raised.
	 */
	public void ccTable(JSONObject oData) {
		Log.e("GDTXiTocctable",oData.toString());
		boolean isNotStart = getInstance().isNotStart();

		if (!isNotStart) {
			return;
		}
		try {
			Log.e("GDTXiTo", "cctable");

			String uname = oData.getString("Name");
			int indexPlayer = getInstance().lookupIndexPlayer(uname);
			if (indexPlayer != -1) {
				if(uname.equalsIgnoreCase(User.getInstance().getInGameName())){
					System.out.println("ban la chu phong");
					curuserishost = true;
				}else{
					System.out.println("ban khong la chu phong");
					curuserishost = false;
				}
				// Taking the player out before inserting at 0 keeps one copy in the list.
				PlayerXito oPlayer = getInstance().players.get(indexPlayer);
				getInstance().players.remove(indexPlayer);
				getInstance().players.add(0, oPlayer);

				getInstance().updateIndexPlayerDevice();
				getInstance().raiseToUI(
						new DataUIXito("cctable", uname,null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Stores the kicked name for lTable and shows it as a toast on the table's thread.
	 */
	public void bikich(final JSONObject oData){
		Log.e("GDTXiTobikich", oData.toString());
    	try {
    		Log.e("GDTXiTo", "bi kich");
			 nameKick = oData.getString("data");
			 Object[] object = { oData.getString("data") };
			 Log.e("GDTXiTo", "bi kick ra khoi ban choi");


				getPlayingTableHandler().post(new Runnable() {

					@Override
					public void run() {
						try {
							getPlayingTable().showShortToast(oData.getString("data"));

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		} catch (Exception e) {
		}
	}

	/**
	 * Handles a table-settings event, and only when M or V differs from the current values. A
	 * positive M raises M, T, V and AG and then adopts the new stake and vip. Otherwise it raises
	 * M with the text from field A and leaves cuoc and vip unchanged.
	 */
	public void setting(JSONObject oData) {	
		Log.e("GDTXiToSetting", oData.toString());
		try {
			Log.e("GDTXiTo", "Setting ban choi");
			System.out.println("setting");
			String evt = oData.getString("evt");
			System.out.println("evt ==>"+evt);
			String dataString = oData.getString("data");
			System.out.println("data ==>"+dataString);
			JSONObject dataJsonObject = new JSONObject(dataString);
			int new_cuoc = dataJsonObject.getInt("M");
			if(new_cuoc!=cuoc||vip!=dataJsonObject.getInt("V")){
			    if(new_cuoc>0){
					Object[] ob = {
							dataJsonObject.getInt("M"),
							dataJsonObject.getInt("T"),
							dataJsonObject.getInt("V"),
							dataJsonObject.getInt("AG") };
					getInstance().raiseToUI(new DataUIXito("setting", null, ob));
					// These update only after raiseToUI returns, so while the UI handles the
					// event, cuoc and vip still hold the old values.
					vip=dataJsonObject.getInt("V");
					cuoc=new_cuoc;
				}else{
					String string_data = dataJsonObject.getString("A");
					System.out.println("cuoc_new ===>"+ new_cuoc);
					Object[] ob = {
							dataJsonObject.getInt("M"),
							string_data };
					getInstance().raiseToUI(new DataUIXito("setting", null, ob));
				}
			}


		} catch (Exception e) {

		}

	}
	/**
	 * Records a gift of amount M to player N for the round and raises "am". The lists it fills are
	 * cleared in finishVan.
	 */
	public void tangAG(JSONObject oData) {
		Log.e("GDTXiToTangAG", oData.toString());
		Log.e("GDTXiToTangAG", ""+User.isAViewer);
		
		try {
			Log.e("GDTXiTo", "dc tang ag");

			nameTangAG = oData.getString("N");
			agTang = oData.getInt("M");
			nameAG.add(nameTangAG);
			ag.add(agTang);
			Object[] ob = { oData.getInt("M") };
			getInstance().raiseToUI(
					new DataUIXito("am", oData.getString("N"), ob));

		} catch (Exception e) {

		}

	}
    /**
     * Handles a bet and raises "bm" with the bet AG, the pot TotalAG, the next player NN and the
     * bettor's remaining amount.
     */
    public void theo(JSONObject oData){
    	try {
    		Log.e("GDTXiToTheo", ""+User.isAViewer);
    		Log.e("GDTXiTo", "theo");
    		Log.e("GDTXiToTheo", oData.toString());
            System.out.println("nameTo"+oData.getString("N"));
            System.out.println("AG"+oData.getInt("AG"));
            System.out.println("TotalAG"+oData.getInt("TotalAG"));
            System.out.println("NN"+oData.getString("NN"));
            
            int indexLogic = getInstance().lookupIndexPlayer(oData.getString("N"));
            // The bet beyond the stake, and the balance after it. For example, AG 300 with cuoc
            // 100 and a player holding 900 gives 200 added and 700 left. The player's stored ag is
            // not changed here.
            int agToThem = oData.getInt("AG") - cuoc;
            int agConLai  = getInstance().players.get(indexLogic).get_ag() - agToThem;
			Object[] dataObject = { oData.getInt("AG"),oData.getInt("TotalAG"),oData.getString("NN"),agConLai};
			System.out.println("nameNext"+dataObject[2]);
			getInstance().raiseToUI(
					new DataUIXito("bm", oData.getString("N"), dataObject));
		} catch (Exception e) {
		}
    }
    
    
    /**
     * Passes the AG, TotalAG and next-player values of this event to the UI as "bd" without
     * changing any state.
     */
    public void up(JSONObject oData){
    	try {
    		Log.e("GDTXiToUp", ""+User.isAViewer);
    		Log.e("GDTXiTo", "up");
            Log.e("GDTXiToUp", oData.toString());
            
            
			Object[] dataObject = { oData.getInt("AG"),oData.getInt("TotalAG"),oData.getString("NN")};
			System.out.println("nameNext"+dataObject[2]);
			getInstance().raiseToUI(
					new DataUIXito("bd", oData.getString("N"),  dataObject));
		} catch (Exception e) {
		}
    	
    	
    }
    
    /**
     * Parallel lists filled by fc: entry i is the card flipped by fcName[i]. softCard reads them,
     * and finishVan clears them.
     */
    public ArrayList<Integer>fcCard = new ArrayList<Integer>();
	public ArrayList<String>fcName = new ArrayList<String>();
	/**
	 * Handles a player showing a card. The card is always recorded for softCard. Only when the
	 * device is playing and the card isn't its own does it add a hidden 0 followed by the shown
	 * code to that seat's cardIntegers. Then it raises "fc".
	 */
	public void fc(JSONObject oData){
		try {
			
			Log.e("GDTXiToFc", ""+User.isAViewer);
			Log.e("GDTXiTo", "nhan quan bai lat");
            Log.e("GDTXiToQuanBaiLat", oData.toString());
    		String name = oData.getString("N");
    		int cardLat = oData.getInt("C");
    		fcCard.add(cardLat);
    		fcName.add(name);
    		Object[] dataObject = { cardLat}; 		
    		int indexLogic = getInstance().lookupIndexPlayer(name);
    		if(!name.equalsIgnoreCase(User.getInstance().getInGameName()) && !User.isAViewer){
    			getInstance().players.get(indexLogic).cardIntegers.add(0);
    			getInstance().players.get(indexLogic).cardIntegers.add(cardLat);
    		}
    		System.out.println("Name gui card ==> "+name);
    		getInstance().raiseToUI(
    				new DataUIXito("fc", name, dataObject));
    	} catch (Exception e) {
    	}
    	
    }
    
    /**
     * Passes the Name of the next player to act to the UI as "sbm".
     */
    public void sbm(JSONObject oData){
    	try {
    		Log.e("GDTXiToSbm", ""+User.isAViewer);
    		Log.e("GDTXiTo", "thang to tiep theo sbm");
            Log.e("GDTXiToSbm", oData.toString());
    		String name = oData.getString("Name");
    		getInstance().raiseToUI(
    				new DataUIXito("sbm", name, null));
		} catch (Exception e) {
		}
    	
    }
    
    /**
     * Rebuilt by each dc with one entry per dealt card for the UI to read.
     */
    ArrayList<CardPlus>cardPlus = new ArrayList<CardPlus>();
    CardPlus[] cardArray = new CardPlus[5];
    /**
     * Handles a deal of one card per player from "data". Each card is added to the right hand and
     * to cardPlus with its display seat. cardIntegers grows only for a face-up player. The raised
     * "dc" payload is [cards added, hand size before].
     */
    public void dc(final JSONObject oData){
    	System.out.println("vao DC roi ");
    	
    	Log.e("GDTXiToDC", ""+User.isAViewer);
		
    	String name;
    	try {
    		Log.e("GDTXiTo", "chia bai DC");
            Log.e("GDTXiToDC", oData.toString());
            JSONArray quanbai = new JSONArray(oData.getString("data"));
            int soquanbai = 0;
            int soquanbaiView = 0;
            // For a player, the device hand size before the deal is taken up front, so the count
            // added can be worked out afterwards.
            if(!User.isAViewer){
            	soquanbai = GameDataXiTo.getInstance().players
    					.get(User.currentIndexPlayer).baitrentay.size();
            }
        	System.out.println("vao DC roi lan 2 ");

        	int card;
            cardPlus.clear();

            for (int i = 0; i < quanbai.length(); i++) {
				JSONObject json = (JSONObject) quanbai.get(i);
				name = json.getString("N");
				card = json.getInt("C");
				System.out.println("DC name ==> "+name);
				System.out.println("DC card ==> "+card);
				// A viewer has no device seat, so the logic index from lookupIndexPlayer is used
				// as the display index, and every player's baitrentay receives its card.
				if(User.isAViewer){
					// An unknown name gives -1 and get(-1) throws. The empty catch then drops the
					// whole event.
					int indexUI = getInstance().lookupIndexPlayer(name);
					soquanbaiView = getInstance().players.get(indexUI).baitrentay.size();
					getInstance().players
					.get(indexUI).baitrentay.add(PlayingCard.fromServerXito(card));
					cardPlus.add(new CardPlus(indexUI, PlayingCard.fromServerXito(card),checkUp(name),indexUI));
					if(checkUp(name)){
						getInstance().players.get(indexUI).cardIntegers.add(card);

					}
				}else{
					// The device player's card goes into its hand and gets display position 0.
					// Other players' cards go only into cardPlus, and into cardIntegers when face
					// up.
					if(name.equalsIgnoreCase(getInstance().players.get(User.currentIndexPlayer).getInGameName())){
						
						System.out.println("DC ==> "+name+"up bai ===> "+checkUp(name));
						Log.e("GDTXiTo","DC ==> "+name+"up bai ===> "+checkUp(name));

						getInstance().players
						.get(User.currentIndexPlayer).baitrentay.add(PlayingCard.fromServerXito(card));
						int indexLogic = getInstance().lookupIndexPlayer(name);
						if(checkUp(name)){
							getInstance().players
							.get(indexLogic).cardIntegers.add(card);
						}
						
						cardPlus.add(new CardPlus(0, PlayingCard.fromServerXito(card),checkUp(name),indexLogic));
					}else{
						// checkUp returns true for names not in players, so such a card counts as
						// face-up.
						int indexUI = getInstance().lookupIndexPlayerUI(name);
						System.out.println("DC ==> "+name+"up bai ===> "+checkUp(name));
						Log.e("GDTXiTo","DC ==> "+name+"up bai ===> "+checkUp(name));

						int indexLogic = getInstance().lookupIndexPlayer(name);
						if(checkUp(name)){
							getInstance().players
							.get(indexLogic).cardIntegers.add(card);
						}
						cardPlus.add(new CardPlus(indexUI, PlayingCard.fromServerXito(card),checkUp(name),indexLogic));
					}
					
					
					
				}
            }
            // Viewer count: seat 0's current size minus soquanbaiView, which holds the size before
            // adding for the last entry processed. Player count: for example, a hand of 2 that
            // receives one card gives 3 - 2 = 1.
            int soquanbaithem;
            if(User.isAViewer){
            	soquanbaithem = GameDataXiTo.getInstance().players
    					.get(0).baitrentay.size()-soquanbaiView;
            	System.out.println("so quan bai them viewrer ==>   "+soquanbaithem);
            	Log.e("GDTXiTo","so quan bai them viewer ==> "+soquanbaithem);

            }else{
            	soquanbaithem = GameDataXiTo.getInstance().players
					.get(User.currentIndexPlayer).baitrentay.size()
					- soquanbai;
            }
            
			Object[] daObjects = new Object[2];
			System.out.println("soquanbaithem ===> "+soquanbaithem);
			Log.e("GDTXiTo","so quan bai them ==> "+soquanbaithem);
			daObjects[0] = soquanbaithem;
			if(User.isAViewer){
				daObjects[1] = soquanbaiView;
			}else{
				daObjects[1] = soquanbai;
			}
			
			getInstance().raiseToUI(new DataUIXito("dc",
					null, daObjects));
			System.out.println("da gui sag");
			
		} catch (Exception e) {
		}
    	
    }
    /**
     * Handles creating a new table. It rebuilds players from ArrP, all marked started, makes the
     * device user host and opens the game screen. It stores the table's minimums and posts a
     * layout refresh.
     */
    public void cTable(final JSONObject oData) {
		try {
			Log.e("GDTXiTo", "cTable ==> tao ban");
			Log.e("GDTXiToCtable", oData.toString());

				getInstance().resetData();
						
			String data = oData.getString("data");
			final JSONObject o = new JSONObject(data);
			TableGame table = new TableGame(o.getString("N"), o.getInt("M"),
					o.getInt("Id"), o.getInt("T"));
			getInstance().tableNameCurrent = table;
			cuoc = o.getInt("M");
	    	vip=o.getInt("V");
			String arrp = o.getString("ArrP");
			System.out.println("ArrP ==> "+arrp);
			final JSONArray array = new JSONArray(arrp);
			for (int j = 0; j < array.length(); j++) {
				JSONObject json = (JSONObject) array.get(j);
				LogUtil.getInstance().Log("player:" + (JSONObject) array.get(j));
				String uNamePlayer = json.getString("N");
				String url = json.getString("Url");
		          int av = json.getInt("Av");
		          url=SActivity.buildAvatar(url,av);
				getInstance().players.add(new PlayerXito(
						-1,
						uNamePlayer,
						json.getInt("AG"),
						json.getInt("LQ"),
						json.getInt("VIP"),
						true,
						json.getInt("IK"),
						url,
						json.getString("sIP"),
						false,true));
			}

			getInstance().updateIndexPlayerDevice();
			// Set after updateIndexPlayerDevice and before the screen opens, so the UI sees the
			// device as host from the start.
			curuserishost = true;

			User.gotoGame();	
			
			// Runs directly on this thread after gotoGame, not in the posted runnable. For
			// example, M 100 and AG 10 give ag_min 1000.
			getPlayingTable().ag_min = o.getInt("M") * o.getInt("AG");
			getPlayingTable().v_min = o.getInt("V");
			getPlayingTableHandler().post(new Runnable() {

				@Override
				public void run() {
					getPlayingTable().updateAllPlayerPosition();
					try {
						getPlayingTable().setTableProperty(o.getString("N"),
								o.getInt("M"), o.getInt("Id"),o.getInt("T"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    
    /**
     * Converts server codes into a new PlayingCard list in the same order, zeros included.
     */
    public ArrayList<PlayingCard> importFromBaiTrenTay(
			final int[] arrCardInt) {
		ArrayList<PlayingCard> baitrentay = new ArrayList<PlayingCard>();

		for (int jx = 0; jx <= arrCardInt.length - 1; jx++) {
			Log.e("importFromBaiTrenTayXito", String.valueOf(arrCardInt[jx]));
			baitrentay.add(PlayingCard
					.fromServerXito(arrCardInt[jx]));
		}
		return baitrentay;
	}
    
    /**
     * Same as lookupIndexPlayer, but searches the snapshot taken in jTable.
     */
    public int lookupIndexPlayerFinish(String uname) {
		for (int jx = 0; jx <= cloneXito.size()-1; jx++) {
			if (cloneXito.get(jx).getInGameName().equalsIgnoreCase( uname)) {
				return jx;
			}
		}
		return -1;
	}
    
    /**
     * Wraps the snapshot seat relative to User.currentIndexPlayer over five places, like
     * lookupIndexPlayerUI. A name missing from the snapshot is treated as index -1.
     */
    public int lookupIndexPlayerUIFinish(String uname) {
    	for (int jx = 0; jx < cloneXito.size(); jx++) {
			System.out.println("finish Name ==> "+cloneXito.get(jx).getInGameName());
		}
		int count=cloneXito.size();
		if(cloneXito.size()>=5)
		{
			count=5;
		}
		int index=lookupIndexPlayerFinish(uname);
        int diff=-100;
     	diff=index-User.currentIndexPlayer;
     	if(diff<0)
     		diff+=5;
		return diff;
	}
    
    /**
     * Returns the position of the name in the gift list, or -100 when it is absent.
     */
    public int getIndex(String name){
		int index = -100;
		for(int jx =0 ;jx<nameAG.size();jx++){
			if (name.equalsIgnoreCase(nameAG.get(jx).toString())) {
				index=jx;
				break;
			}
		}
		return index;
	}
    
    /**
     * One dealt card for the UI: the display seat, the card, whether the owner is face-up, and the
     * owner's seat in players.
     */
    public  class CardPlus {
		public int indexUI;
		public PlayingCard card;
		boolean isUpBai;
		int indexLogic;
		public int getIndexLogic() {
			return indexLogic;
		}
		public void setIndexLogic(int indexLogic) {
			this.indexLogic = indexLogic;
		}
		public boolean isUpBai() {
			return isUpBai;
		}
		public void setUpBai(boolean isUpBai) {
			this.isUpBai = isUpBai;
		}
		public int getIndexUI() {
			return indexUI;
		}
		public void setIndexUI(int indexUI) {
			this.indexUI = indexUI;
		}
		public PlayingCard getCard() {
			return card;
		}
		public void setCard(PlayingCard card) {
			this.card = card;
		}
		public CardPlus(int indexUI, PlayingCard card,boolean isUpBai,int indexLogic) {
			this.indexUI = indexUI;
			this.card = card;
			this.isUpBai = isUpBai;
			this.indexLogic = indexLogic;
		}
		
	}
	/**
	 * Finds the first pair of equal integer values in a sorted copy, so the caller's list keeps
	 * its order. For example, values [9, 7, 3, 7] give [7, 7]. It returns null for fewer than two
	 * cards or when no pair exists.
	 */
	public  ArrayList<PlayingCard> getDoi(
			ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> card ;
		card = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay
				.clone();

		ArrayList<PlayingCard> baiDoi = new ArrayList<PlayingCard>();
		if (baitrentay.size() >= 2) {
			Collections.sort(baitrentay1, new Comparator<PlayingCard>() {

				@Override
				public int compare(PlayingCard lhs, PlayingCard rhs) {
					return lhs.getIntegerValue() - rhs.getIntegerValue();
				}
			});
			// Sorting puts equal values side by side, so only neighbours need comparing, and the
			// first pair is the lowest one.
			for (int jx = 0; jx < baitrentay1.size() - 1; jx++) {
				if (baitrentay1.get(jx + 1).getIntegerValue() == baitrentay1
						.get(jx).getIntegerValue()) {
					baiDoi.add(baitrentay1.get(jx));
					baiDoi.add(baitrentay1.get(jx + 1));
					break;
				}
			}
			
			if (baiDoi.size() != 2) {
				baiDoi = null;
			}
		

			return baiDoi;
	      

		}
		return null;
	}
	
	/**
	 * Finds two pairs of different values. After the first pair is removed, the second scan skips
	 * that value. For example, [4, 4, 9, 9, 12] gives [4, 4, 9, 9]. It returns null for fewer than
	 * four cards or when only one pair exists.
	 */
	public  ArrayList<PlayingCard> getThu(
			ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> card ;
		card = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay
				.clone();

		ArrayList<PlayingCard> baiThu = new ArrayList<PlayingCard>();
		if (baitrentay.size() >= 4) {
			Collections.sort(baitrentay1, new Comparator<PlayingCard>() {

				@Override
				public int compare(PlayingCard lhs, PlayingCard rhs) {
					return lhs.getIntegerValue() - rhs.getIntegerValue();
				}
			});
			for (int jx = 0; jx < baitrentay1.size() - 1; jx++) {
				if (baitrentay1.get(jx + 1).getIntegerValue() == baitrentay1
						.get(jx).getIntegerValue()) {
					baiThu.add(baitrentay1.get(jx));
					baiThu.add(baitrentay1.get(jx + 1));
					break;
				}
			}
			baitrentay1.removeAll(baiThu);
			// baiThu.get(0) is evaluated only once two neighbours match, and that can't happen
			// here if the first scan found no pair.
			for (int jx = 0; jx < baitrentay1.size() - 1; jx++) {
				if (baitrentay1.get(jx + 1).getIntegerValue() == baitrentay1
						.get(jx).getIntegerValue()
						&& baitrentay1.get(jx).getIntegerValue() != baiThu
								.get(0).getIntegerValue()) {
					baiThu.add(baitrentay1.get(jx));
					baiThu.add(baitrentay1.get(jx + 1));
					break;
				}

			}
			baitrentay1.removeAll(baiThu);

			if (baiThu.size() != 4) {
				baiThu = null;
			}

			return baiThu;

		}
		return null;
	}
	
	/**
	 * Finds the first value held by exactly three consecutive cards in a sorted copy. For example,
	 * [2, 6, 6, 6, 11] gives [6, 6, 6]. It returns null for fewer than three cards or when none
	 * exists.
	 */
	public  ArrayList<PlayingCard> getXam(
			ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> card ;
		card = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay
				.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() {

			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		ArrayList<PlayingCard> baiXam = new ArrayList<PlayingCard>();

		if (baitrentay1.size() >= 3) {
			
			int check = 0;
			// For each start jx, counts how many following cards share its value, stopping at the
			// first difference.
			for (int jx = 0; jx < baitrentay1.size(); jx++) {
				for (int kx = jx + 1; kx < baitrentay1.size()
						&& baitrentay1.get(jx).getIntegerValue() == baitrentay1
								.get(kx).getIntegerValue(); kx++) {
					check++;
				}
				// A count other than 2 is reset so it can't carry over. With four equal cards, the
				// start at the first one counts 3 and is skipped, and the next start counts 2, so
				// three of the four are returned.
				if (check != 2)
					check = 0;
				if (check == 2) {
					baiXam.add(baitrentay1.get(jx));
					baiXam.add(baitrentay1.get(jx + 1));
					baiXam.add(baitrentay1.get(jx + 2));
					break;
				}

			}
			if (baiXam.size() != 3) {
				baiXam = null;
			}
			
			return baiXam;

		}
		return null;
	}
	
	/**
	 * True when a sorted copy of five or more cards rises by exactly 1 at each step. For example,
	 * 5, 6, 7, 8, 9 passes, while a repeated value or a gap fails.
	 */
	public  boolean checkSanh(
			ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> card ;
		card = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay
				.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() {

			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		
		if (baitrentay1.size() >= 5) {
			
			for (int jx = 0; jx < baitrentay1.size() - 1; jx++) {
				if (baitrentay1.get(jx).getIntegerValue() != baitrentay1
						.get(jx + 1).getIntegerValue() - 1) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

    /**
     * True when five or more cards all share one getSuitInVietnamese() value, compared between
     * neighbours of a copy sorted by integer value.
     */
    public  boolean checkThung(
			ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> card;
		card = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay
				.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() {

			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});

		if (baitrentay1.size() >= 5) {
			
			for (int jx = 0; jx < baitrentay1.size() - 1; jx++) {
				if (baitrentay1.get(jx).getSuitInVietnamese() != baitrentay1.get(
						jx + 1).getSuitInVietnamese()) {
					return false;
				}
			}
			return true;

		}
		return false;
	}

	/**
	 * True when getThu and getXam both succeed. For example, [8, 8, 8, K, K] gives two pairs (8-8
	 * and K-K) and the three 8s.
	 */
	public  boolean checkCuLu(
			ArrayList<PlayingCard> baitrentay) {
		return getThu(baitrentay) != null
				&& getXam(baitrentay) != null;
	}
	
	/**
	 * Returns four cards of one value from a sorted copy, or null. Matches are not stopped at the
	 * first, so the result must be exactly four cards or it becomes null.
	 */
	public  ArrayList<PlayingCard> getTuQuy(
			ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> card;
		card = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay
				.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() {

			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		System.out.println("size bai == >  "+baitrentay1.size());
		ArrayList<PlayingCard> baiTuquy = new ArrayList<PlayingCard>();
		if (baitrentay1.size() >= 4) {
			
			for (int jx = 0; jx < baitrentay1.size() - 3; jx++) {
				if (baitrentay1.get(jx).getIntegerValue() == baitrentay1
						.get(jx + 1).getIntegerValue()
						&& baitrentay1.get(jx).getIntegerValue() == baitrentay1
								.get(jx + 2).getIntegerValue()
						&& baitrentay1.get(jx).getIntegerValue() == baitrentay1
								.get(jx + 3).getIntegerValue()) {
					baiTuquy.add(baitrentay1.get(jx));
					baiTuquy.add(baitrentay1.get(jx + 1));
					baiTuquy.add(baitrentay1.get(jx + 2));
					baiTuquy.add(baitrentay1.get(jx + 3));
				}
			}
			if (baiTuquy.size() != 4) {
				baiTuquy = null;
			}
			return baiTuquy;
			
		}
		return null;
	}
	
	/**
	 * Returns the card with the highest integer value as a one-element list. It needs at least one
	 * card, because an empty list makes get(-1) throw.
	 */
	public  ArrayList<PlayingCard> getMauThau(
			ArrayList<PlayingCard> baitrentay) {
		ArrayList<PlayingCard> card;
		card = new ArrayList<PlayingCard>();
		ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay
				.clone();
		ArrayList<PlayingCard> card1 = new ArrayList<PlayingCard>();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>() {

			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs) {
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		card1.add(baitrentay1.get(baitrentay1.size() - 1));
		return card1;

	}
	
	/**
	 * True only when the cards pass both checkSanh and checkThung.
	 */
	public  boolean checkTPS(
			ArrayList<PlayingCard> baitrentay) {
		if (checkSanh(baitrentay) && checkThung(baitrentay)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Ranks a hand by running the checks from lowest to highest. Each later match overwrites mark,
	 * so the highest match wins. For example, [8, 8, 8, K, K] matches at 1, 2, 3 and 6 and returns
	 * 6, and a hand with no match returns 0.
	 */
	public  int getMark(ArrayList<PlayingCard> baitrentay) {
		int mark = 0;
		if (getDoi(
				baitrentay) != null
				&& getDoi(baitrentay)
						.size() > 0) {
			mark = 1;
		}
		if (getThu(baitrentay) != null
				&& getThu(baitrentay)
						.size() > 0) {
			mark = 2;
		}

		if (getXam(baitrentay) != null
				&& getXam(baitrentay)
						.size() > 0) {
			mark = 3;
		}
		if (checkSanh(baitrentay)) {
			mark = 4;
		}
		if (checkThung(baitrentay)) {
			mark = 5;
		}
		if (checkCuLu(baitrentay)) {
			mark = 6;
		}

		if (getTuQuy(baitrentay) != null) {
			mark = 7;
		}

        if (checkTPS(baitrentay)) {
			mark = 8;
		}

		return mark;
	}
	
	/**
	 * Returns the face-up flag of the first player with this name, ignoring case. It returns true
	 * when the name is not seated.
	 */
	public boolean checkUp(String name){
		boolean check = true;
		for(int i = 0 ;i < getInstance().players.size();i++){
			if(name.equalsIgnoreCase(getInstance().players.get(i).getInGameName())){
				check = getInstance().players.get(i).isUpBai();
				break;
			}
		}
		return check;
	}
	
	/**
	 * Returns the ag of the first player with this name, ignoring case, or 0 when the name is not
	 * seated.
	 */
	public int getAg(String name){
		int ag = 0;
		for(int i = 0;i<getInstance().players.size();i++){
			if(name.equalsIgnoreCase(getInstance().players.get(i).getInGameName())){
				ag = getInstance().players.get(i).get_ag();
				break;
			}
		}
		return ag;
	}
	
	/**
	 * Boxes each code into a new list in order, zeros included.
	 */
	public ArrayList<Integer> importInterger(final int[] arrCardInt) {
		ArrayList<Integer> baitrentay = new ArrayList<Integer>();

		for (int jx = 0; jx <= arrCardInt.length - 1; jx++) {
			LogUtil.getInstance().Log("importFromBaiTrenTay", String.valueOf(arrCardInt[jx]));
			baitrentay.add((arrCardInt[jx]));
		}
		return baitrentay;
	}
	
	/**
	 * Like importFromBaiTrenTay, but drops 0 codes so hidden cards don't become PlayingCards.
	 */
	public ArrayList<PlayingCard> importFromBaiTrenTayFinish(
			final int[] arrCardInt) {
		ArrayList<PlayingCard> baitrentay = new ArrayList<PlayingCard>();

		for (int jx = 0; jx <= arrCardInt.length - 1; jx++) {
			LogUtil.getInstance().Log("importFromBaiTrenTay", String.valueOf(arrCardInt[jx]));
			if(arrCardInt[jx]!=0){
				baitrentay.add(PlayingCard
						.fromServerXito(arrCardInt[jx]));
			}
		}
		return baitrentay;
	}
	
    // moves the first hidden card (value 0) to the front, keeping the order of the rest
    public int[] getCard(
			final int[] arrCardInt) {
		// For example, [12, 0, 30, 0] gives [0, 12, 30, 0]: only the first zero moves. An array
		// without zero is copied unchanged.
		ArrayList<Integer> temp = new ArrayList<Integer>();
        boolean check = false;
		int[] card = new int[arrCardInt.length] ;
		for (int jx = 0; jx < arrCardInt.length; jx++) {
			temp.add(arrCardInt[jx]);
		}
		for (int jx = 0; jx < temp.size(); jx++) {
			if(temp.get(jx)==0){
				check = true;
				break;
			}
		}
		if(check){
			for (int jx = 0; jx < temp.size(); jx++) {
				if(temp.get(jx)==0){
					card[0] = 0;
					temp.remove(jx);
					break;
				}
			}
			// After the removal, temp holds length-1 values, which fill places 1 onward in their
			// old order.
			for(int jx = 0 ;jx< arrCardInt.length-1;jx++){
				card[jx+1]= temp.get(jx);
			}
		}else{
			for(int jx = 0 ;jx< temp.size();jx++){
				card[jx]= temp.get(jx);
			}
		}
		temp.clear();
		return card;
	}
    
	
	
	
	// swaps the first two cards when the player's flipped card came first
	public int[] softCard(String name, int[] card){
		// The flipped card used is the one from the first fcName entry that matches the name. With
		// no entry, the array is copied unchanged.
		int getIndexName = -1;
		ArrayList<Integer> cardSoft = new ArrayList<Integer>();
		int [] cardTemp = new int[card.length];
		for(int i =0 ;i<fcName.size();i++){
			if (name.equalsIgnoreCase(fcName.get(i).toString())) {
				
				getIndexName = i;
				break;
			}
		}
		System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		for(int i =0 ;i<card.length;i++){
			// For example, a flipped card 25 with cards [25, 3, 40] gives [3, 25, 40]. Taking this
			// branch reads card[1], so the player needs at least two cards.
			if(getIndexName >= 0 && fcCard.get(getIndexName) == card[i] && i==0){
				cardSoft.clear();
				cardSoft.add(card[1]);
				cardSoft.add(card[0]);
				for(int j = 0;j<card.length;j++){
					if(j>1){
						cardSoft.add(card[j]);
					}
				}
				break;
			}
			cardSoft.add(card[i]);
		}
		
		System.out.println("bbbbbbbbbbbbbbbbbbb");
		for(int i = 0 ;i<cardSoft.size();i++){
			cardTemp[i] = cardSoft.get(i);
		}
		System.out.println("cccccccccccccccccc");

		for(int i =0;i<cardTemp.length;i++){
			System.out.print("card ==> "+card[i]+",");
			System.out.println();
			System.out.print("cardTemp ==> "+cardTemp[i]+",");
		}
		return cardTemp;
	}
	
	/**
	 * Sets the state to 0 without touching players or any per-round lists.
	 */
	public void resetState() {
		stateGame = 0;
	}
	
	
}
