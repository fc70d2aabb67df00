/*
 * Holds the client-side state of one Lieng card table and turns server table events into that
 * state plus messages for the screen. Each event method (create, join, view, sit, leave, ready,
 * host change, kick, settings, gift, bets, deal, finish) parses its JSON and edits the shared
 * players list, stake and flags. It then calls raiseToUI, which blocks until the UI side wakes it.
 * Seat positions for drawing come from updateIndexPlayerDevice, so any method that adds, removes
 * or reorders players reruns it. A mid-game join snapshots the roster into cloneLieng, and tangAG
 * records gifts in nameAG/ag; finishVan reads both, then clears them.
 */
package com.selnovel.game.lieng;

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

public class GameDataLieng {

    /**
     * Shared instance, created lazily by getInstance and used by every event method through
     * getInstance().
     */
    public static GameDataLieng instance;
    /**
     * Static FIFO queue of UI commands; getDataUI consumes it from the head under the list's own
     * lock.
     */
    public static ArrayList<DataUILieng> lstCmd = new ArrayList<DataUILieng>();
    /**
     * Per-player stake of the current table; chiabai deducts it from every balance at deal and
     * theo subtracts it from a bet.
     */
    public static int cuoc = 0;
    public static int vip = 0;
    protected PlayingCard[] baitrentay;
    /**
     * Gift amount and sender from the most recent tangAG; finishVan resets them.
     */
    int agTang;
    String nameTangAG;
    /**
     * Set by bikich and consumed by lTable to tell a kick (code 3) from a voluntary leave (code
     * 0); lTable sets it back to null after use.
     */
    String nameKick;
    public boolean curuserishost = false;
    public ArrayList<PlayerLieng> players;
    public TableGame tableNameCurrent;
    public Handler uiHandle;
    /**
     * Parallel lists of gift senders and amounts, index i of one matching index i of the other;
     * filled by tangAG during a game and cleared by finishVan.
     */
    ArrayList<String> nameAG = new ArrayList<String>();
    ArrayList<Integer> ag = new ArrayList<Integer>();
    /**
     * Names listed in the last finish result, counted against players.size() to pick which roster
     * the seat offsets come from.
     */
    ArrayList<String> arr_name = new ArrayList<String>();
    /**
     * Roster snapshot taken by jTable when someone joins a running game, so finishVan can place
     * players by the seating before the join.
     */
    ArrayList<PlayerLieng> cloneLieng = new ArrayList<PlayerLieng>();
    protected String [] username = new String[0];
    /**
     * Game phase: 0 means not started (isNotStart), 1 running (isRunning), 3 isFinish and 4
     * isFinishing.
     */
    private int stateGame = 0;
    /**
     * Makes sure jTable takes the cloneLieng snapshot only once per running game; finishVan clears
     * it.
     */
    public boolean isAdd = false;
    public final Object monitor = new Object();
    /**
     * True after vaoPhongDangChoi, so the next sTable goes to the refresh-only branch instead of
     * rebuilding and navigating again; sTable and lTable clear it.
     */
    public boolean checkS = false;
    /**
     * One entry per player in the last finish result, with that player's seat offset, amount, card
     * values and name.
     */
    public ArrayList<FinishPacket> finishPackets = new ArrayList<FinishPacket>();

    /**
     * Lazily creates the shared instance on first call; later calls return the same object.
     */
    public static GameDataLieng getInstance() {
        if (instance == null) {
            instance = new GameDataLieng();
        }
        return instance;
    }

    public GameDataLieng() {
        resetData();
    }

    static PlayTableLieng getPlayingTable() {
        return User.getPlayingtable() != null ? (PlayTableLieng) User.getPlayingtable() : null;
    }

    static Handler getPlayingTableHandler() {
        return getPlayingTable().getHandler();
    }

    /**
     * Removes and returns the oldest queued UI command, or null when the queue is empty; holding
     * the list's lock keeps the size check and the removal together.
     */
    public DataUILieng getDataUI() {
        synchronized (GameDataLieng.lstCmd) {
            DataUILieng lieng;
            if (GameDataLieng.lstCmd.size() > 0) {
                lieng = GameDataLieng.lstCmd.get(0);
                GameDataLieng.lstCmd.remove(0);
            } else {
                lieng = null;
            }
            return lieng;
        }
    }

    public int getState() {
        return stateGame;
    }

    public void resetData() {
        players = new ArrayList<PlayerLieng>();
        stateGame = 0;
        User.isAViewer = false;
    }

    /**
     * Clears the local hand, lets each player reset its per-round data, and returns the phase to
     * not started.
     */
    public void resetWhenFinish() {
        baitrentay = new PlayingCard[0];
        for (int jx = 0; jx <= getInstance().players.size() - 1; jx++) {
            getInstance().players.get(jx).resetDataWhenFinish();
        }
        stateGame = 0;
    }

    public void resetFinish()
    {
        for (int jx = 0; jx <= getInstance().players.size() - 1; jx++) {
            getInstance().players.get(jx).resetUser();
        }
    }

    public boolean isRunning() {
        return stateGame == 1;
    }
    /**
     * Linear, case-insensitive name search; returns -1 when no player matches.
     */
    public int lookupIndexPlayer(String uname) {
        for (int jx = 0; jx <= players.size() - 1; jx++) {
            if (players.get(jx).getInGameName().equalsIgnoreCase(uname) ) {
                return jx;
            }
        }
        return -1;
    }
    /**
     * Seat offset relative to the device player, wrapped into 0..8 by adding 9 when negative.
     * Example: device player at index 3 and target at index 1 gives 1 - 3 = -2, then -2 + 9 = 7.
     */
    public int lookupIndexPlayerUI(String uname) {
    	int indexPlayer = lookupIndexPlayer(uname);
    	int UI = indexPlayer - User.currentIndexPlayer;
  	if (UI < 0) {
  		UI += 9;
  	}
      return UI;
    }  
    /**
     * True when the name resolves to the same index as User.currentIndexPlayer.
     */
    public boolean isDevicePlayer(String uname) {

        return (lookupIndexPlayer(uname) == User.currentIndexPlayer);
    }
    public void setRunning() {
        stateGame = 1;
    }

    public void setIsStart() {
        stateGame = 0;
    }
    /**
     * Sends data to the UI handler as message 503 after a 200 ms pause, then waits on
     * SActivity.monitor until something notifies it. Nothing is sent when no handler is bound.
     */
    public void raiseToUI(DataUILieng data) {
    	Log.d("UIHandle", "UI handler: "+uiHandle);
        if (uiHandle != null) {
            Message msg = new Message();
            msg.what = 503;
            msg.obj = data;
            try {
            	Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            // block until the UI thread has handled the message
            synchronized (SActivity.monitor){
            	 uiHandle.sendMessage(msg);
            	 try {
					SActivity.monitor.wait();
					Log.i("THREAD GD", "GET WAKEUP");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }
           
        }
        System.out.println(getPlayingTable() != null ? "synchronizedIN PLAYING TABLE" : "synchronizedNULL");
    }
    
    /**
     * Handles the deal. It stores the device player's cards, charges the stake to every player,
     * labels the device hand and raises "lc" with that label.
     */
    public void chiabai(String name, int[] arrCard) {
    	Log.e("GameDTLieng","chiabai");
        // Cards go to the device player's entry, so currentIndexPlayer must already match the
        // players list (updateIndexPlayerDevice).
        getInstance().players.get(User.currentIndexPlayer).importFromBaiTrenTay(arrCard);
        //tru tien nguoi choi
        String mark = null;
        // Every listed player pays the stake up front. Example: stake 100 and balance 1000 leaves
        // 900, and theo later deducts only the part of a bet above this stake.
        for(int i = 0; i < GameDataLieng.getInstance().players.size(); i++){
        	System.out.println("Muc cuoc ==> " + cuoc);
        	int ag = GameDataLieng.getInstance().players.get(i).get_ag() - cuoc;
        	GameDataLieng.getInstance().players.get(i).set_ag(ag);
        	System.out.println("Tru Tien ==>" + GameDataLieng.getInstance().players.get(i).getInGameName() + "===>" + GameDataLieng.getInstance().players.get(i).get_ag());
        }
        Object[] object = new Object[1];
   
        // Checks go from the strongest hand down, so a hand that is both a triple and worth points
        // gets the triple label; when no check applies, mark stays null.
        if(GameDataLieng.getInstance().checkXam(arrCard))
        {
        	mark = "Sáp";
        }else if(GameDataLieng.getInstance().checkLieng(arrCard))
        {
        	mark = "Liêng";
        }else if(GameDataLieng.getInstance().checkBoDoi(arrCard)){
        	mark = "Bộ Ðội";
        }else if(GameDataLieng.getInstance().getMark(arrCard) >= 0){
        	mark = GameDataLieng.getInstance().getMark(arrCard) + " điểm";
        }
        object[0] = mark;
        raiseToUI(new DataUILieng("lc", name, object));
    }
    public boolean isNotStart()
    {
    	return stateGame == 0;
    }
    /**
     * Finds the device user's position in players and then recomputes every player's seat offset
     * from it. If the user is not listed, currentIndexPlayer keeps its earlier value.
     */
    public void updateIndexPlayerDevice()
    {
    	PlayerLieng player;
    	String uNamePlayer;

    	for(int i = 0; i < players.size(); i++)
    	{
    		player = players.get(i);
    		uNamePlayer = player.getInGameName();
        	if(uNamePlayer.equalsIgnoreCase(User.getInstance().getInGameName()))
        	{
        		User.currentIndexPlayer = i;
        		break;
        	}
    	}

        for(int i = 0; i < players.size(); i++)
        {
            // Offsets depend on currentIndexPlayer, so this loop has to come after the search
            // above.
            players.get(i).setIndexUI(lookupIndexPlayerUI(players.get(i).getInGameName()));
        }
        Log.e("LIENG","Set User.currentIndexPlayer=" + User.currentIndexPlayer);
        for(int i = 0; i < players.size(); i++)
        {
            LogUtil.getInstance().Log("Get IndexUI" + players.get(i).getIndexUI());
        }
    }
    /**
     * raiseToUI posts to the handler stored here; until this is called with a handler, UI events
     * are skipped.
     */
    public void bindUI(Handler hxUIData) {
        uiHandle = new Handler();
        uiHandle = hxUIData;
    }
    
    /**
     * Result of one player at round end, built in finishVan in the order the server listed the
     * players.
     */
    public class FinishPacket
    {
    	public int pid;
    	public int ag;
    	public int [] cards;
    	String name;
    	public FinishPacket(int pid, int ag,int [] cards,String name)
    	{
    		this.pid = pid;
    		this.ag = ag;
    		this.cards = cards;
    		this.name = name;
    	}
    }
    /**
     * Handles the round result. It parses the "data" array, records a FinishPacket per entry, sets
     * each listed player's balance plus any gift received this round, and clears the per-round
     * gift and snapshot state. It raises "finish" only when the phase is not 0.
     */
    public void finishVan(JSONObject oData) {
    	Log.e("GameDTLiengfinish", ""+oData.toString());
    	Log.e("GameDTLieng","finish" + User.isAViewer);
    	String arrInfos = null;
    	try {
			arrInfos = oData.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	JSONArray arrInfo = null;
    	try {
			arrInfo = new JSONArray(arrInfos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	JSONObject oPlayer = null;
    	finishPackets.clear();
    	arr_name.clear();
    	
        // The first pass only counts the names so the second pass knows whether the result has
        // fewer players than the live roster.
        for (int jx = 0; jx <= arrInfo.length() - 1; jx++) {
        	oPlayer = null;
            try {
				oPlayer = arrInfo.getJSONObject(jx);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            String uName;
			try {
				uName = oPlayer.getString("N");
				arr_name.add(uName);
			} catch (JSONException e) {
				e.printStackTrace();
			}  				
        }      
        System.out.println("arr_name ==> " + arr_name.size());
        System.out.println("cloneLieng ==> " + cloneLieng.size());
        for (int jx = 0; jx <= arrInfo.length() - 1; jx++) {
        	oPlayer = null;
            try {
				oPlayer = arrInfo.getJSONObject(jx);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            String uName;
            int uM;
            int uAG;
			try {
				uName = oPlayer.getString("N");
				uM = oPlayer.getInt("M");
				uAG = oPlayer.getInt("AG");
				JSONArray arrCard = oPlayer.getJSONArray("ArrCard");
				int indexUi;
				// A result shorter than the players list means the roster changed during the
				// round, so seats come from the cloneLieng snapshot; otherwise they come from the
				// live list.
				if(arr_name.size() < GameDataLieng.getInstance().players.size()) // thang da out ra khoi ban choi
				{
					indexUi = getInstance().lookupIndexPlayerUIFinish(uName);
				} else
				{
					indexUi = getInstance().lookupIndexPlayerUI(uName);
				}
				
				int indexPlayer = getInstance().lookupIndexPlayer(uName);
				int[] arrayCards = fromJsonToArrayCard(arrCard);
	            // The packet is kept even when the name is no longer in players, so the UI can
	            // still show that player's cards and amount.
	            finishPackets.add(new FinishPacket(indexUi, uM,arrayCards,uName));
	            if(indexPlayer < 0) continue;
	            // The server balance is raised by any gift recorded by tangAG for that name.
	            // Example: a gift of 500 and an AG of 2000 gives a balance of 2500. getIndex
	            // returns -100 when no gift was recorded, which fails the >= 0 test.
	            if(nameAG.size() > 0)
	            {
	            	int index = getIndex(uName);
	                if(index >= 0)
	                {
	                	getInstance().players.get(indexPlayer).set_ag(ag.get(index) + uAG);
	                }else
	                {
		               getInstance().players.get(indexPlayer).set_ag(uAG);
	                }                 
	            }else
	            {
	            	System.out.println("123456");
	            	getInstance().players.get(indexPlayer).set_ag(uAG);
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        for(int i = 0; i < finishPackets.size(); i++)
        {
        	System.out.println("finishUI ==> " + i + "==> " + finishPackets.get(i).pid);
        	System.out.print("finishArrayCard ==> " + i + "==> ");
        	for(int j = 0; j < finishPackets.get(i).cards.length; j++)
    		{
    			System.out.print(finishPackets.get(i).cards[j] + ",");		
    		}
        	System.out.println();
        	System.out.println("finishName ==> " + i + "==> " + finishPackets.get(i).name);
        }
        // Gift records, the snapshot and the join flag are per round, so they are cleared before
        // the next game.
        agTang = 0;
        nameTangAG = null;
        ag.clear();
        nameAG.clear();
        cloneLieng.clear();
        if(isAdd)
        {
        	isAdd = false;
        }
        if(!getInstance().isNotStart())
        {
        	getInstance().raiseToUI(new DataUILieng("finish", "", null));
            System.out.println("finish aaaaaaaaaaaaa");
        } else
        {
            System.out.println("finish bbbbbbbbb");
        }
    }
    public boolean isFinishing() {
        return stateGame == 4;
    }
    public boolean isFinish() {
        return stateGame == 3;
    }
    
    /**
     * Copies a JSON array of integers into an int array of the same length; an entry that fails to
     * parse keeps the default 0.
     */
    public int[] fromJsonToArrayCard(JSONArray arrCard)
    {
    	int [] arrCardInt = new int[arrCard.length()];
    	for(int i = 0; i < arrCard.length(); i++)
    	{
    		try {
				arrCardInt[i] = arrCard.getInt(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
		return arrCardInt;
    }
    /**
     * Converts each server card number with PlayingCard.fromServerLieng, keeping the input order.
     */
    public PlayingCard[] fromIntToPlayingCard(int [] arrCardInt)
    {
    	PlayingCard[] arrCardPlaying = new PlayingCard[arrCardInt.length];
    	for(int i = 0; i < arrCardInt.length; i++)
    	{
    		arrCardPlaying[i] = PlayingCard.fromServerLieng(arrCardInt[i]);
    	}
		return arrCardPlaying;
    }

    /**
     * Entry as a viewer into a game already in progress. It rebuilds the roster from "ArrP", marks
     * the phase running, sets checkS so the following sTable only refreshes, and opens the game
     * screen.
     */
    public void vaoPhongDangChoi(JSONObject oData) {
    	Log.e("GameDTLieng","vaophongdangchoi");
    	Log.e("GameDTLiengVaoPhongDangChoi", ""+oData.toString());
    	resetData();
        User.isAViewer = true;
        getInstance().setRunning();
        checkS = true;
        // set up table
        try {
			String data = oData.getString("data");
			JSONObject o = new JSONObject(data);
			String uNameTable = o.getString("N");
			int mTable = o.getInt("M");
			int id = o.getInt("Id");
			// This local vip of 0 shadows the static field; TableGame gets 0 while the static vip
			// takes the table's "V" value.
			int vip = 0;
			TableGame table = new TableGame(uNameTable, mTable, id, vip);
            tableNameCurrent = table;
            cuoc = mTable;
            GameDataLieng.cuoc = o.getInt("M");
        	GameDataLieng.vip = o.getInt("V");
        	 // parse list player
            ArrayList<Boolean>listUpBai = new ArrayList<Boolean>();
            ArrayList<Integer>listTienTo = new ArrayList<Integer>();
            String arrp = o.getString("ArrP");
            LogUtil.getInstance().Log("langquat", "ArrP="+arrp );
            JSONArray array= new JSONArray(arrp);
            for(int i=0; i<array.length(); i++)
            {
                JSONObject json = (JSONObject)array.get(i);
                LogUtil.getInstance().Log("player:" + (JSONObject)array.get(i));
                String uNamePlayer = json.getString("N");
                boolean upbai = json.getBoolean("A");
                int agc = json.getInt("AGC");
                System.out.println(""+ uNamePlayer + "===>" + upbai);
                listUpBai.add(upbai);
                listTienTo.add(agc);
                String url = json.getString("Url");
                int av = json.getInt("Av");
                url = SActivity.buildAvatar(url, av);
                // Players are added with index -1 and not started; their fold flag "A" and "AGC"
                // amount are applied in a second loop.
                players.add(new PlayerLieng(-1, uNamePlayer,
                        json.getInt("AG"),
                        json.getInt("LQ"),
                        json.getInt("VIP"),
                        false,
                        json.getInt("IK"),
                        url,
                        json.getString("sIP"), false));
            }
            // resetData emptied players before this parse, so index j here is the same as entry j
            // of ArrP and of the two parallel lists.
            for(int j = 0; j < players.size(); j++)
            {
            	players.get(j).setUpBai(listUpBai.get(j));
            	players.get(j).setAgc(listTienTo.get(j));
            }
            curuserishost = false;
        	User.gotoGame();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    /**
     * Adds a joining player and raises "jtable". If a game is running, it first snapshots the
     * roster once so finishVan can still seat the round's original players.
     */
    public void jTable(JSONObject oData) {
        try{
        Log.e("GameDTLieng", "jtable");
        Log.e("GameDTLiengJtable", ""+oData.toString());
        if(!getInstance().isNotStart() && !isAdd){
            // The clone copies the list but shares the PlayerLieng objects, so it freezes order
            // and membership only.
            cloneLieng = (ArrayList<PlayerLieng>) GameDataLieng.getInstance().players.clone();
            isAdd = true;
            Log.e("GameDTLiengJtable", "" + cloneLieng.size());
        }
        System.out.println("vao jtable1");
        String data = oData.getString("data");
        JSONObject json = new JSONObject(data);
        LogUtil.getInstance().Log("player uNamePlayer join:" + json);
        String uNamePlayer = json.getString("N");
        String url = json.getString("Url");
        int av = json.getInt("Av");
        url = SActivity.buildAvatar(url, av);
        getInstance().players.add(new PlayerLieng(-1, uNamePlayer,
                json.getInt("AG"),
                json.getInt("LQ"),
                json.getInt("VIP"),
                json.getBoolean("isStart"),
                json.getInt("IK"),
                url,
                json.getString("sIP"), false));
        
        // Seats are recomputed only when the device user is in the list, because offsets are
        // measured from that user.
        if(getInstance().lookupIndexPlayer(User.getInstance().getInGameName()) >= 0)
        {
        	getInstance().updateIndexPlayerDevice();
        	System.out.println("vao jtable2");
        }
        System.out.println("after size == " + getInstance().players.size());
        getInstance().raiseToUI(new DataUILieng("jtable", uNamePlayer, null));
        }
        catch(Exception e)
        {
        	
        }
    }
    /**
     * Handles a seat or table state message. Before a game, and when not just arrived as a viewer,
     * it rebuilds the roster, reindexes and opens the game screen. Otherwise it rebuilds and
     * reindexes without navigating and clears checkS.
     */
    public void sTable(JSONObject oData) {
    	Log.e("GameDTLiengJtable", "stable");
    	Log.e("GameDTLiengStable", ""+oData.toString());
        	if(getInstance().isNotStart() && !checkS)
        	{
        		Log.e("GameDTLiengStable", "stable chua bat dau van  ===> " + User.isAViewer);
                try {
                	System.out.println("STABLE chua bat dau game");
                	getInstance().resetData();
                    String data = oData.getString("data");
                    JSONObject o = new JSONObject(data);
                    String uNameTable = o.getString("N");
                    int mTable = o.getInt("M");
                    int id = o.getInt("Id");
                    int vip = 0;
                    TableGame table = new TableGame(uNameTable, mTable, id, vip);
                    getInstance().tableNameCurrent = table;
                    cuoc = mTable;
                    GameDataLieng.cuoc = o.getInt("M");
                	GameDataLieng.vip = o.getInt("V");
                    // parse list player
                    String arrp = o.getString("ArrP");
                    LogUtil.getInstance().Log("langquat", "ArrP=" + arrp);
                    JSONArray array = new JSONArray(arrp);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        LogUtil.getInstance().Log("player:" + (JSONObject) array.get(i));
                        String uNamePlayer = json.getString("N");
                        // This branch passes "Url" unchanged, while the other branch and the other
                        // parsers build it with SActivity.buildAvatar.
                        getInstance().players.add(new PlayerLieng(-1, uNamePlayer,
                                json.getInt("AG"),
                                json.getInt("LQ"),
                                json.getInt("VIP"),
                                json.getBoolean("isStart"),
                                json.getInt("IK"),
                                json.getString("Url"),
                                json.getString("sIP"), false));
                         }
                    // update index
                    getInstance().updateIndexPlayerDevice();
                    // move to game
                    curuserishost = false;
                	User.gotoGame();

                } catch(Exception e){}
            } else {
            	Log.e("GameDTLiengStable", "stable tu viewre" + User.isAViewer);
                try {
                	getInstance().resetData();
                    String data = oData.getString("data");
                    JSONObject o = new JSONObject(data);
                    String uNameTable = o.getString("N");
                    int mTable = o.getInt("M");
                    int id = o.getInt("Id");
                    int vip = 0;
                    TableGame table = new TableGame(uNameTable, mTable, id, vip);
                    getInstance().tableNameCurrent = table;
                    cuoc = mTable;
                    GameDataLieng.cuoc = o.getInt("M");
                	GameDataLieng.vip = o.getInt("V");
                    // parse list player
                    String arrp = o.getString("ArrP");
                    LogUtil.getInstance().Log("langquat", "ArrP=" + arrp);
                    JSONArray array = new JSONArray(arrp);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        LogUtil.getInstance().Log("player:" + (JSONObject) array.get(i));
                        String uNamePlayer = json.getString("N");
                        String url = json.getString("Url");
                        int av = json.getInt("Av");
                        url = SActivity.buildAvatar(url, av);
                        getInstance().players.add(new PlayerLieng(-1, uNamePlayer,
                                json.getInt("AG"),
                                json.getInt("LQ"),
                                json.getInt("VIP"),
                                json.getBoolean("isStart"),
                                json.getInt("IK"),
                                url,
                                json.getString("sIP"), false));
                         }
                    getInstance().updateIndexPlayerDevice();
                    checkS = false;
                } catch(Exception e){}
            }
    }
    /**
     * Handles someone leaving. When the device user leaves or only one player remains, it picks a
     * return code and raises "ltable" with it. Codes: 3 kicked before start, 0 left before start,
     * 1 viewer left, 2 removed during a game. Any other player's departure removes that player,
     * reindexes and raises code 4.
     */
    public void lTable(JSONObject oData) {
    	try{
    	Log.e("GameDTLiengLtable", "ltable");
    	Log.e("GameDTLiengLtable", "" +oData.toString());
    	String uname = oData.getString("Name");
    	if((getInstance().players.size() == 1) || (uname.equals(User.getInstance().getInGameName()))){
    		System.out.println("nameKick " + nameKick);
    		if(getInstance().isNotStart())
    		{
    			int backtoLobby;
    			// nameKick is non-null only if bikich arrived first, which is what separates a
    			// kick from a voluntary leave.
    			if(nameKick != null)
    			{
    				backtoLobby = 3;
    				getInstance().curuserishost = false;
    				 System.out.println("bi kick ra khoi ban choi");
    				Log.e("GameDTLiengltable", "bi kich");
    			}else
    			{
    				backtoLobby = 0;
    				getInstance().curuserishost = false;
    				System.out.println("tu out ra khoi ban");
    				Log.e("GameDTLiengltable", "tu out");
    			}
    			Object[] object={backtoLobby};
            	checkS = false;
            	getInstance().raiseToUI(new DataUILieng("ltable", uname, object));
    			nameKick = null;
    		}
    		else if (User.isAViewer) {
            	int backtoLobby = 1;
            	getInstance().setIsStart();
            	System.out.println("viewer thoat");
            	Log.e("GameDTLiengltable", "viewre thoat");
            	 Object[] object={backtoLobby};
            	checkS = false;
            	getInstance().raiseToUI(new DataUILieng("ltable", uname, object));
            } else {
            	System.out.println("het tien bi kick");
            	Log.e("GameDTLiengltable", "het tien bi kich");
                int backtoLobby = 2;
                getInstance().curuserishost = false;
                Object[] object={backtoLobby};
            	checkS = false;
            	getInstance().raiseToUI(new DataUILieng("ltable", uname, object));
            }
    	} else {
    		int backtoLobby = 4;
    		Log.e("GameDTLiengltable", "thang out ==> " + uname);
    		System.out.println("thang out===>" + uname);
    		 Object[] object={backtoLobby};
            // An unknown name gives -1, remove throws, and the outer catch swallows it, so no
            // "ltable" event is raised.
            getInstance().players.remove(getInstance().lookupIndexPlayer(uname));
            if(getInstance().lookupIndexPlayer(User.getInstance().getInGameName()) >= 0)
            {
            	getInstance().updateIndexPlayerDevice();
            }
            System.out.println("after size" + getInstance().players.size());
       	    getInstance().raiseToUI(new DataUILieng("ltable", uname, object));
             
       }
    	}
        catch(Exception e)
        {
            
        }
    }
    /**
     * Marks the named player as started and raises "rtable"; an unknown name makes get(-1) throw,
     * which is swallowed.
     */
    public void rTable(JSONObject oData) {
    	try{
    		Log.e("GameDTLiengRtable", "rtable");
    		Log.e("GameDTLiengRtable", "" + oData.toString());
        String uname = oData.getString("Name");
        getInstance().players.get(getInstance().lookupIndexPlayer(uname)).set_isStarted(true);
        System.out.println("RTABLE ==>" + uname);
        getInstance().raiseToUI(new DataUILieng("rtable", uname, null));
    	}
    catch(Exception e)
    {
        
    }
    }
    /**
     * Host change, handled only before a game starts. The new host is moved to index 0 and seats
     * are recomputed, because every later index shifts by one; curuserishost follows whether the
     * host is the device user.
     */
    public void ccTable(JSONObject oData) {
    	if(getInstance().isNotStart())
    	{
    	Log.e("GameDTLiengCctable", "cctanle");
    	Log.e("GameDTLiengCctable", "" + oData.toString());
    	try{
    		String uname = oData.getString("Name");
        	int indexPlayer = getInstance().lookupIndexPlayer(uname);
        	if(indexPlayer != -1)
        	{
	        	if(uname.equalsIgnoreCase(User.getInstance().getInGameName()) )
	            {
	        		System.out.println("ban la chu phong");
	            	curuserishost = true;
	            }else
	            {
	            	System.out.println("ban khong la chu phong");
	            	curuserishost = false;
	            }
	        	PlayerLieng oPlayer = getInstance().players.get(indexPlayer);
	        	getInstance().players.remove(indexPlayer);
	        	getInstance().players.add(0, oPlayer);
	            getInstance().updateIndexPlayerDevice();
	            getInstance().raiseToUI(new DataUILieng("cctable", uname, null));
	        }
    	}
    	catch(Exception e)
        {
            
        }
    	}
    }
    /**
     * Stores the kick payload in nameKick for lTable and raises UI event "0" with the same string.
     */
    public void bikich(JSONObject oData) {
    	try{
    		Log.e("GameDTLiengBiKich", "bi kich");
    		Log.e("GameDTLiengBiKich", ""+ oData.toString());
    		 nameKick = oData.getString("data");
	    	 Object[] ob = new Object[]{oData.getString("data")};
	         getInstance().raiseToUI(new DataUILieng("0", null, ob));
    	}
    	catch(Exception e)
        {
            
        }
    }
    /**
     * Applies a change of table settings. An unchanged stake and vip does nothing. A positive
     * stake is shown, written to the table and stored. A stake of zero or less only forwards "M"
     * and "A" to the UI and keeps the old values.
     */
    public void setting(JSONObject oData) {
    	try{
    		Log.e("GameDTLiengSetting", "setting");
    		Log.e("GameDTLiengSetting", ""+oData.toString());
    		System.out.println("setting");
    		String eval = oData.getString("evt");
    		System.out.println("evt ==>" + eval);
            String data = oData.getString("data");
            System.out.println("data ==>" + data );
            JSONObject o = new JSONObject(data);
            int cuoc_new = o.getInt("M");
            System.out.println("cuoc_new ===>" + cuoc_new);
            if((cuoc == cuoc_new) && (vip == o.getInt("V")))
            {

            }else{
                if(cuoc_new > 0)
                {
                    Object[] ob = {o.getInt("M")};
                    getInstance().raiseToUI(new DataUILieng("setting", null, ob));
                    getInstance().tableNameCurrent.setMark(o.getInt("M"));
                    vip = o.getInt("V");
                    cuoc = cuoc_new;
                } else
                {
                    Object[] ob = {o.getInt("M"), o.getString("A")};
                    getInstance().raiseToUI(new DataUILieng("setting", null, ob));
                }
            }
    	}
    	catch(Exception e)
        {
            
        }
    }
    /**
     * Records a gift during a running game for finishVan to add to the receiver's final balance,
     * then always raises "am" with the amount. Before a game nothing is recorded.
     */
    public void tangAG(JSONObject oData) {
    	try{
    		
    		
    		if(!getInstance().isNotStart())
    		{
    			Log.e("GameDTLiengAM", "tang tien");
    			Log.e("GameDTLiengAM", ""+ oData.toString());
    		nameTangAG = oData.getString("N");
    		agTang = oData.getInt("M");
    		nameAG.add(nameTangAG);
    		ag.add(agTang);
    		}
    		 Object[] ob = {oData.getInt("M")};
 	         getInstance().raiseToUI(new DataUILieng("am", oData.getString("N"), ob));
    	}
    	catch(Exception e)
        {
            
        }
    }
    

    /**
     * A call or raise. It computes the bettor's remaining balance for display as balance - (AG -
     * stake), since chiabai already charged the stake. Example: stake 100, AG 300 and balance 900
     * give 900 - 200 = 700. The stored balance is not changed here.
     */
    public void theo(JSONObject oData) {
    	try{
    		Log.e("GameDTLiengTheo", "theo ===> " + User.isAViewer);
    		Log.e("GameDTLiengTheo", ""+oData.toString());
    		System.out.println("nameTo" + oData.getString("N"));
    		System.out.println("nameTo" + oData.getInt("AG"));
    		System.out.println("nameTo" + oData.getInt("TotalAG"));
    		System.out.println("nameTo" + oData.getString("NN"));
    		int indexLogic = getInstance().lookupIndexPlayer(oData.getString("N"));
    		int agToThem = oData.getInt("AG") - GameDataLieng.cuoc;
    		int agConLai = getInstance().players.get(indexLogic).get_ag() - agToThem;
    		 Object[] ob = {oData.getInt("AG"), oData.getInt("TotalAG"), oData.getString("NN"),  agConLai};
    		 System.out.println("nameNext" + ob[2]);
 	         getInstance().raiseToUI(new DataUILieng("bm", oData.getString("N"), ob));
          
    	}
    	catch(Exception e)
        {
            
        }
    }
    /**
     * Forwards a fold to the UI as "bd" with AG, TotalAG and the next player name "NN"; no local
     * state changes.
     */
    public void up(JSONObject oData) {
    	
    	try{
    		Log.e("GameDTLiengUp", "up ===> " + User.isAViewer);
    		Log.e("GameDTLiengUp", ""+oData.toString());
    		Object[] ob = {oData.getInt("AG"), oData.getInt("TotalAG"), oData.getString("NN")};
    		System.out.println("nameNext" + ob[2]);
            getInstance().raiseToUI(new DataUILieng("bd", oData.getString("N"), ob));
          
    	}
    	catch(Exception e)
        {
            
        }
    }
    /**
     * The device user created a table. It rebuilds the roster with every player marked started,
     * makes the user host, reindexes and opens the game screen.
     */
    public void cTable(JSONObject oData) {
    	try{
    		Log.e("GameDTLiengCtable", "" +oData.toString());
    		getInstance().resetData();
            String data = oData.getString("data");
            JSONObject o = new JSONObject(data);
            String uNameTable = o.getString("N");
            int mTable = o.getInt("M");
            int id = o.getInt("Id");
            int vip = 0;
            TableGame table = new TableGame(uNameTable, mTable, id, vip);
            getInstance().tableNameCurrent = table;
            cuoc = mTable;
            GameDataLieng.cuoc = o.getInt("M");
        	GameDataLieng.vip = o.getInt("V");
            // parse list player
            String arrp = o.getString("ArrP");
            System.out.println("ArrP ==> " + arrp);

            JSONArray array = new JSONArray(arrp);
            JSONObject json;

            for (int i = 0; i < array.length(); i++) {
                json = (JSONObject) array.get(i);
                LogUtil.getInstance().Log("player:" + (JSONObject) array.get(i));
                String uNamePlayer = json.getString("N");
                String url = json.getString("Url");
                int av = json.getInt("Av");
                url = SActivity.buildAvatar(url, av);
                getInstance().players.add(new PlayerLieng(-1, uNamePlayer,
                        json.getInt("AG"),
                        json.getInt("LQ"),
                        json.getInt("VIP"),
                        true,
                        json.getInt("IK"),
                        url,
                        json.getString("sIP"), false));
            }
            curuserishost = true;
            // update index
            getInstance().updateIndexPlayerDevice();
            // Move to game
            User.gotoGame();
           
    	}
    	catch(Exception e)
        {
            
        }
    }

    /**
     * Builds a fresh list of PlayingCard from server numbers in input order; the local list
     * shadows the baitrentay field, which stays unchanged.
     */
    public ArrayList<PlayingCard> importFromBaiTrenTay(int[] arrCardInt) {
    	ArrayList<PlayingCard> baitrentay = new ArrayList<PlayingCard>();
        for (int jx = 0; jx <= arrCardInt.length -1; jx++) {
            LogUtil.getInstance().Log("importFromBaiTrenTay", String.valueOf(arrCardInt[jx]));
            baitrentay.add(PlayingCard.fromServerLieng(arrCardInt[jx]));
        }
        return baitrentay;
    }

    /**
     * Point value of a hand: the count values are summed with 14 counted as 1 and 10 or more as 0,
     * and the total is taken mod 10. Example: 14, 7 and 12 give 1 + 7 + 0 = 8. A first value of 0
     * returns 100 instead. The number array holds three entries, so cards must have no more than
     * three values.
     */
    public int getMark(int [] cards){
    	if(cards[0] != 0)
    	{
    		int number[] = new int[3];
    		for(int i=0; i<cards.length; i++){
    			number[i] = PlayingCard.fromServerLieng(cards[i]).getCountValue();

    		}
    		int totalNumber = 0;
    		for(int i= 0; i<cards.length; i++){
    			// ace counts as one point, ten and face cards as zero
    			if(number[i] == 14){
    				number[i] = 1;
    			}
    			if(number[i] >= 10){
    				number[i] = 0;
    			}
    			totalNumber+= number[i];
    		}
    		return totalNumber%10;
    	}else
    	{
    		return 100;
    	}
    }

    /**
     * True only for a hand that is neither a Lieng nor a triple and whose three count values all
     * lie in 11..13; a first value of 0 gives false.
     */
    public boolean checkBoDoi(int [] cards){
    	boolean result = false;
    	if(cards[0] != 0)
    	{
    		if(!checkLieng(cards) && !checkXam(cards)){
        		int count = 0;
        		for(int i =0; i<3; i++){
        			if(PlayingCard.fromServerLieng(cards[i]).getCountValue() > 10 
        					&& PlayingCard.fromServerLieng(cards[i]).getCountValue() < 14){
        					count+=1;
        			}
        			if(count == 3){
        				break;
        			}
    			}
    			if(count == 3){
    				result = true;
    			}
    		}
    	}
    	return result;
    }

    /**
     * Three-card run check on integer values sorted ascending: either exactly 2, 3, 14, or each
     * value one above the previous, e.g. 5, 6, 7. A first value of 0 gives false.
     */
    public boolean checkLieng(int [] cards){
    	if(cards[0] != 0)
    	{
    		ArrayList<Integer> number = new ArrayList<Integer>();
    		for(int i = 0; i < 3; i++){
    			number.add(PlayingCard.fromServerLieng(cards[i]).getIntegerValue());
    		}
    		Collections.sort(number, new Comparator<Integer>() {
    	        public int compare(Integer Id1, Integer Id2) {
    	           return Id1 - Id2;
    	        }
    		});
    		if(number.get(0) == 2 && number.get(1) == 3 && number.get(2) == 14){
    			return true;
    		}else if((number.get(2) - number.get(1) == 1) && (number.get(1) - number.get(0) == 1)){
    			return true;
    		}else{
    			return false;
    		}
    	}else
    	{
    		return false;
    	}
    	
    }

    /**
     * True when all three integer values are equal; no sorting is needed for that. A first value
     * of 0 gives false.
     */
    public boolean checkXam(int [] cards){
    	boolean result = false;
    	if(cards[0] != 0)
    	{
    		ArrayList<Integer> number = new ArrayList<Integer>();
        	for(int i = 0; i < 3; i++){
        		number.add(PlayingCard.fromServerLieng(cards[i]).getIntegerValue());
        	}
        	if((number.get(2) == number.get(1)) && (number.get(2) == number.get(0))){
        		result = true;
        	}else
        	{
        		result = false;
        	}
    	}
    	return result;
        	
    }
    /**
     * Same search as lookupIndexPlayer, but over the cloneLieng snapshot; -1 when absent.
     */
    public int lookupIndexPlayerFinish(String uname) {
        for (int jx = 0; jx <= cloneLieng.size() - 1; jx++) {
            if (cloneLieng.get(jx).getInGameName().equalsIgnoreCase(uname) ) {
                return jx;
            }
        }
        return -1;
    }
    /**
     * Seat offset against the snapshot, using the same wrap by 9 as lookupIndexPlayerUI; only the
     * printing loop differs.
     */
    public int lookupIndexPlayerUIFinish(String uname) {
    	for(int i = 0; i < cloneLieng.size(); i++)
    	{
    		System.out.println("finish Name ==> " + cloneLieng.get(i).getInGameName());
    	}
    	int indexPlayer = lookupIndexPlayerFinish(uname);
    	int UI = indexPlayer - User.currentIndexPlayer;
  	if (UI < 0) {
  		UI += 9;
  	}
      return UI;
    }  
    /**
     * Case-insensitive position of a name in the gift list; returns -100 when absent or the list
     * is empty, and finishVan treats any negative value as no gift.
     */
    public int getIndex(String name) {
    	int index = -100;
    	for(int i = 0; i < nameAG.size(); i++)
    	{
    		if(name.equalsIgnoreCase(nameAG.get(i).toString()))
    		{
    			index = i;
    			break;
    		}
    			
    	}
    	return index;
    }
    
}
