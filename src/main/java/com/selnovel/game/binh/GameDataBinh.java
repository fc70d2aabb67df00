/*
 * Holds the client-side state of one Binh card table as a singleton: the player list, the current
 * table, a game-state code and per-seat card arrays. Handlers for server JSON messages (sTable,
 * jTable, rjTable, lTable, ccTable, finishVan and others) rebuild or edit the players list through
 * getInstance(). They then call updateIndexPlayerDevice to recompute the device player's index and
 * every player's screen seat. Most of them end with raiseToUI, which posts a DataUI carrying a
 * short command string to the Handler given to bindUI. Methods mix this and getInstance(), so they
 * assume the object they run on is the singleton.
 */
package com.selnovel.game.binh;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.TableGame;
import com.selnovel.logic.User;
import com.selnovel.util.DataUI;
import com.selnovel.util.LogUtil;
import com.welvivio.ui.langquat.SActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thông tin game Binh
 */
public class GameDataBinh {
    /**
     * Khởi tạo instance
     */
    public static GameDataBinh instance = null;
    /**
     * Static FIFO queue shared by all instances; getDataUI takes from its head while holding the
     * list's own monitor, so any code that adds to it should lock the same list.
     */
    public static ArrayList<DataUI> lstCmd = new ArrayList<DataUI>();

    /**
     * Holds ccTable events that arrive while the game state is not 0, instead of applying them;
     * resetSaveState empties it.
     */
    ArrayList<SavaState> saveState = new ArrayList<SavaState>();
    /**
     * Sender name and amount from the last tangAG message received while the state was not 0;
     * finishVan resets them to null and 0.
     */
    String nameTangAG;
    /**
     * Set by bikich from the message's "data" field; lTable reads it when the device player leaves
     * before a game starts, to choose exit code 3 instead of 0, and then clears it.
     */
    String nameKick;
    int agTang;
    /**
     * Set from the room's "T" value only by vaoPhongDangChoi; sTable reads "T" into a local of the
     * same name, so it leaves this field unchanged.
     */
    public int timed;
    public boolean isReconnect = false;
    /**
     * Khởi tạo thẻ chia tay của từng vị trí(Cb:phỉnh)
     */
    protected PlayingCard[] chiTrenTay11; // CÂY TRÊN TAY 1 của chi 1
    protected PlayingCard[] chiTrenTay12; // CÂY TRÊN TAY 1 của chi 2
    protected PlayingCard[] chiTrenTay13; // CÂY TRÊN TAY 1 của chi 3
    protected PlayingCard[] chiTrenTay14; // CÂY TRÊN TAY 1 của chi 4
    protected PlayingCard[] soBai1; // SỚ 1
    protected PlayingCard[] chiTrenTay21; // CÂY TRÊN TAY 2 của chi 1
    protected PlayingCard[] chiTrenTay22; // CÂY TRÊN TAY 2 của chi 2
    protected PlayingCard[] chiTrenTay23; // CÂY TRÊN TAY 2 của chi 3
    protected PlayingCard[] chiTrenTay24; // CÂY TRÊN TAY 2 của chi 4
    protected PlayingCard[] soBai2; // SỚ 2
    protected PlayingCard[] chiTrenTay31; // CÂY TRÊN TAY 3 của chi 1
    protected PlayingCard[] chiTrenTay32; // CÂY TRÊN TAY 3 của chi 2
    protected PlayingCard[] chiTrenTay33; // CÂY TRÊN TAY 3 của chi 3
    protected PlayingCard[] chiTrenTay34; // CÂY TRÊN TAY 3 của chi 4
    protected PlayingCard[] soBai3; // SỚ 3
    protected PlayingCard[] soBai4; // SỚ 4
    /**
     * Kept separate from each PlayerBinh's own baitrentay list, which the server handlers fill;
     * resetWhenFinish sets this array and every chi/soBai array above to an empty array rather
     * than null.
     */
    protected PlayingCard[] baitrentay; // bài trên tay

    /**
     * Mảng tên các user trong ván.
     */
    protected String[] username = new String[0];
    /**
     * Lưu trữ handle update of UI
     */
    public Handler uiHandle;
    /**
     * The current table name.
     */
    public TableGame tableNameCurrent;
    /**
     * TRang thai cua game
     */
    private int stateGame = 0; // 0: chua bat dau, 1: running, 2: dang choi, 3: ket thuc, 4: dang ket thuc

    public int lastContainerSelected = -1;
    // Object lock
    public final Object monitor = new Object();
    /**
     * Danh sách các player
     */
    public ArrayList<PlayerBinh> players;

    /**
     * resetData gives a new instance an empty player list and state 0, so isNotStart is true until
     * a handler changes it.
     */
    public GameDataBinh() {
        resetData();
    }

    /**
     * Get Instance
     *
     * @return
     */
    public static GameDataBinh getInstance() {
        // Creates the instance on the first call and returns that same object afterwards, as long
        // as nothing reassigns the public static field.
        if (instance == null)
            instance = new GameDataBinh();
        return instance;
    }

    /**
     * Put data ui
     *
     * @param cmd
     * @param username
     * @param data
     */
    public void putDataUI(String cmd, String username, Object data) {

    }

    /**
     * Get data handle UI to execute.
     *
     * @return
     */
    public DataUI getDataUI() {
        // Locking the list makes the size check and the removal of the head one step; an empty
        // queue yields null, so callers must handle a null result.
        synchronized (lstCmd) {
            DataUI cmdData = null;
            if (lstCmd.size() > 0) {
                cmdData = lstCmd.get(0);
                lstCmd.remove(0);
            }
            return cmdData;
        }
    }

    /**
     * Replaces the player list with a new empty one, sets the state to 0 and clears the viewer
     * flag; vaoPhongDangChoi sets the viewer flag back to true after calling this, so that order
     * matters.
     */
    public void resetData() {
        players = new ArrayList<PlayerBinh>();
        stateGame = 0;
        User.isAViewer = false;
    }

    /**
     * Clears this object's card arrays, lets each player clear its own round data, and returns the
     * state to 0, so isNotStart becomes true afterwards.
     */
    public void resetWhenFinish() {
        baitrentay = new PlayingCard[0];

        this.chiTrenTay11 = new PlayingCard[0];
        this.chiTrenTay21 = new PlayingCard[0];
        this.chiTrenTay31 = new PlayingCard[0];
        this.soBai1 = new PlayingCard[0];

        this.chiTrenTay12 = new PlayingCard[0];
        this.chiTrenTay22 = new PlayingCard[0];
        this.chiTrenTay32 = new PlayingCard[0];
        this.soBai2 = new PlayingCard[0];

        this.chiTrenTay13 = new PlayingCard[0];
        this.chiTrenTay23 = new PlayingCard[0];
        this.chiTrenTay33 = new PlayingCard[0];
        this.soBai3 = new PlayingCard[0];

        this.chiTrenTay14 = new PlayingCard[0];
        this.chiTrenTay24 = new PlayingCard[0];
        this.chiTrenTay34 = new PlayingCard[0];
        this.soBai4 = new PlayingCard[0];
        // Reads players through getInstance(), so it resets the singleton's players.
        for (int i = 0; i <= getInstance().players.size() - 1; i++) {
            getInstance().players.get(i).resetDataWhenFinish();
        }
        stateGame = 0;
    }

    /**
     * Calls resetUser on every player and leaves the game state and the card arrays untouched.
     */
    public void resetFinish() {
        for (int i = 0; i <= getInstance().players.size() - 1; i++) {
            getInstance().players.get(i).resetUser();
        }
    }

    public void resetCard() {
    }

    /**
     * True only for state 1; setRunning stores 2, which is the value isPlayGame tests. finishVan
     * moves to state 3 only when this returns true.
     */
    public boolean isRunning() {
        return stateGame == 1;
    }

    /**
     * Linear search with a case-insensitive name match; returns the first matching index, or -1
     * when no player has that name.
     */
    public int lookupIndexPlayer(String uname) {
        int i = 0;
        for (i = 0; i <= players.size() - 1; i++) {
            if (players.get(i).getInGameName().equalsIgnoreCase(uname))
                return i;
        }
        return -1;
    }

    /**
     * Gives a player's seat relative to the device player, wrapping by the player count capped at
     * 4. Example: 3 players, device at index 2, target at index 0: 0 - 2 = -2, plus 3 gives seat
     * 1; the device player itself always gets 0.
     */
    public int lookupIndexPlayerUI(String uname) {
        int totalSize = players.size();
        if (totalSize >= 4)
            totalSize = 4;
        int index = lookupIndexPlayer(uname);
        int uiIndex = (index - User.currentIndexPlayer);
        if (uiIndex < 0)
            uiIndex += totalSize;
        return uiIndex;
    }

    /**
     * Correct only after updateIndexPlayerDevice has run for the current players list, because it
     * compares against the stored User.currentIndexPlayer.
     */
    public boolean isDevicePlayer(String uname) {
        return lookupIndexPlayer(uname) == User.currentIndexPlayer;
    }

    /**
     * Set đang chơi
     */
    public void setRunning() {
        // isRunning tests for 1, not this value.
        stateGame = 2;
    }

    /**
     * Check game đang chơi?
     */
    public boolean isPlayGame() {
        return stateGame == 2;
    }

    /**
     * Returns to state 0; lTable uses it when a viewer leaves a game in progress.
     */
    public void setIsStart() {
        stateGame = 0;
    }

    /**
     * Bắn dữ liệu ra UI
     *
     * @param data
     */
    public void raiseToUI(DataUI data) {
        // With no handler bound, the data is only logged and then dropped.
        Log.d("UIHandle", "UI handler: " + uiHandle);
        if (uiHandle != null) {
            // The UI side receives message code 503 with the DataUI as its obj.
            Message msg = new Message();
            msg.what = 503;
            msg.obj = data;
            uiHandle.sendMessage(msg);
            // Sleeps 200 ms on the caller's thread after each post, spacing successive UI events;
            // if called on the handler's own thread this blocks that thread too. An interrupt is
            // printed and swallowed.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Only logs while holding monitor, so the call waits here if another thread holds that
            // lock.
            synchronized (monitor) {
                Log.i("THREAD GD", "GET WAKEUP");
            }
        }
    }

    /**
     * Clears every player's cards before loading the new hand, so cards from the last round cannot
     * remain.
     */
    public void chiabai(String name, int[] arrCard) {
        for (int i = 0; i <= getInstance().players.size() - 1; i++) {
            getInstance().players.get(i).resetCard();
        }
        // Loads the hand only into the device player's slot, which relies on
        // User.currentIndexPlayer having been set by updateIndexPlayerDevice.
        getInstance().players.get(User.currentIndexPlayer)
                .importFromBaiTrenTay(arrCard);
        DataUI dataUI = new DataUI("lc", name, null);
        raiseToUI(dataUI);
    }

    public void setFinish() {
        stateGame = 3;
    }

    public boolean isNotStart() {
        return stateGame == 0;
    }

    public void setFinishing() {
        stateGame = 4;
    }

    /**
     * uname must belong to a listed player: lookupIndexPlayer returns -1 otherwise, and get(-1)
     * throws, which is not caught here.
     */
    public void habai(String uname, int[] arrCard) {
        int indexUser = getInstance().lookupIndexPlayer(uname);
        // Fills sochi only when it is empty, so a repeated message for the same player adds no
        // duplicate cards.
        if (getInstance().players.get(indexUser).sochi.size() == 0) {
            for (int i : arrCard) {
                getInstance().players.get(indexUser).sochi
                        .add(PlayingCard.fromServer(i));
            }
        }
        // Raised in every case, even when sochi was already filled, and carries the raw server
        // codes, not PlayingCard objects.
        DataUI dataUI = new DataUI("hc", uname, arrCard);
        raiseToUI(dataUI);
    }

    /**
     * Loads the player's hand from server codes only when it is empty; it raises no UI event.
     * uname must be a listed player, as in habai.
     */
    public void xepbaixong(String uname, int[] arrCard) {
        int indexUser = getInstance().lookupIndexPlayer(uname);
        if (getInstance().players.get(indexUser).baitrentay.size() == 0) {
            for (int i : arrCard) {
                getInstance().players.get(indexUser).baitrentay
                        .add(PlayingCard.fromServer(i));
            }
        } else {
            return;
        }
    }

    /**
     * Same steps as xepbaixong: the hand is filled only when empty and no UI event is raised.
     */
    public void xeplai(String uname, int[] arrCard) {
        int indexUser = getInstance().lookupIndexPlayer(uname);
        if (getInstance().players.get(indexUser).baitrentay.size() == 0) {
            for (int i : arrCard) {
                getInstance().players.get(indexUser).baitrentay
                        .add(PlayingCard.fromServer(i));
            }
        } else {
            return;
        }
    }

    /**
     * The first loop must run before the second, because each seat is computed relative to the
     * device index it stores.
     */
    public void updateIndexPlayerDevice() {

        // Matches the device user's in-game name case-insensitively; when no player matches,
        // User.currentIndexPlayer keeps its previous value.
        for (int i = 0; i < players.size(); i++) {
            PlayerBinh player = players.get(i);
            String uNamePlayer = player.getInGameName();
            if (uNamePlayer.equalsIgnoreCase(User.getInstance()
                    .getInGameName())) {
                User.currentIndexPlayer = i;
                System.out.println("User.currentIndexPlayer == > " + i);
                break;
            }
        }
        // Example: players [A, B, C] with the device player B gives B seat 0, C seat 1 and A seat
        // 2.
        for (int i = 0; i < players.size(); i++) {

            this.players.get(i).setIndexUI(
                    lookupIndexPlayerUI(players.get(i).getInGameName()));

        }
        LogUtil.getInstance().Log(
                "Set User.currentIndexPlayer=" + User.currentIndexPlayer);
    }

    /**
     * Only the passed handler is kept; passing null makes raiseToUI drop every event.
     */
    public void bindUI(Handler hxUIData) {
        uiHandle = new Handler();
        uiHandle = hxUIData;
    }

    /**
     * The message's "data" string is a JSON array with one result per player: N name, M, AG, BL,
     * MB and ArrCard. Each known player's hand is replaced by the listed cards, and its values are
     * copied to the player and to a new Finish row.
     */
    public void finishVan(JSONObject oData) {
        isReconnect = false;
        if (getInstance().isRunning()) {
            getInstance().setFinish();
        }
        // Cleared first so the rows reflect only this message; rows follow the server array's
        // order, not the players list.
        showFinish.clear();
        String arrInfos = null;
        try {
            arrInfos = oData.getString("data");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONArray arrInfo = null;
        try {
            arrInfo = new JSONArray(arrInfos);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        for (int i = 0; i <= arrInfo.length() - 1; i++) {
            JSONObject oPlayer = null;
            try {
                oPlayer = arrInfo.getJSONObject(i);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Every field is read before any player is changed, so a missing or mistyped field
            // skips that player unchanged and the loop continues with the next one.
            try {
                String uName = oPlayer.getString("N");
                int uM = oPlayer.getInt("M");
                int uAG = oPlayer.getInt("AG");
                boolean BL = oPlayer.getBoolean("BL");
                int MB = oPlayer.getInt("MB");

                JSONArray arrCard = oPlayer.getJSONArray("ArrCard");

                PlayingCard[] arrCardPlaying = fromIntToPlayingCard(fromJsonToArrayCard(arrCard));
                // A name not at the table gives -1; that entry then gets no Finish row and changes
                // no player.
                int indexPlayer = getInstance().lookupIndexPlayer(uName);
                if (indexPlayer == -1)
                    continue;
                getInstance().players.get(indexPlayer).baitrentay.clear();

                for (int j = 0; j <= arrCardPlaying.length - 1; j++) {
                    getInstance().players.get(indexPlayer).baitrentay
                            .add(arrCardPlaying[j]);
                }
                showFinish.add(new Finish(uName, uM, uAG, BL, MB,
                        arrCardPlaying, getInstance().players
                        .get(indexPlayer).get_isVip()));
                System.out.println("indexPlayer " + indexPlayer);
                System.out.println("finish" + uAG);
                getInstance().players.get(indexPlayer).set_ag(uAG);
                getInstance().players.get(indexPlayer).set_MFinish(uM);
                getInstance().players.get(indexPlayer).set_isLung(BL);
                getInstance().players.get(indexPlayer).set_isMauBinh(MB);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Clears the recorded gift so the next round starts without one.
        agTang = 0;
        nameTangAG = null;
        // When the state is already 0, players and showFinish are still updated, but no "finish"
        // event is raised.
        if (!getInstance().isNotStart()) {
            raiseToUI(new DataUI("finish", "", ""));
            System.out.println("finish aaaaaaaaaaaaa");
        } else {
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
     * An element that cannot be read as an int leaves 0 at its position after printing the trace,
     * so the result always has the input's length.
     */
    public int[] fromJsonToArrayCard(JSONArray arrCard) {
        int arrCardInt[] = new int[arrCard.length()];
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
     * Keeps order and length; each code is converted with fromServerBinh, whereas habai and
     * xepbaixong use fromServer.
     */
    public PlayingCard[] fromIntToPlayingCard(int[] arrCardInt) {
        PlayingCard[] arrCardPlaying = new PlayingCard[arrCardInt.length];
        for (int i = 0; i < arrCardInt.length; i++) {
            arrCardPlaying[i] = PlayingCard.fromServerBinh(arrCardInt[i]);
        }
        return arrCardPlaying;
    }

    /**
     * A missing "Name" leaves an empty name, and "fsc" is raised anyway.
     */
    public void soBai(JSONObject oData) {
        String name = "";
        try {
            name = oData.getString("Name");
        } catch (Exception e) {
        }

        System.out.println("name" + name);
        raiseToUI(new DataUI("fsc", name, ""));
    }

    /**
     * Same as soBai, but it raises "ufsc".
     */
    public void soBaiLai(JSONObject oData) {
        String name = "";
        try {
            name = oData.getString("Name");
        } catch (Exception e) {
        }
        System.out.println("nameXepLai" + name);
        raiseToUI(new DataUI("ufsc", name, ""));

    }

    /**
     * Enters a table whose game is already in progress as a viewer and sets the state to 2; it
     * raises no UI event and does not call updateIndexPlayerDevice.
     */
    public void vaoPhongDangChoi(JSONObject oData) {

        resetData();
        // Must come after resetData, which clears this flag.
        User.isAViewer = true;
        getInstance().setRunning();
        try {
            String data = oData.getString("data");

            JSONObject o = new JSONObject(data);
            String nameTable = o.getString("N");
            int money = o.getInt("M");
            int codeId = o.getInt("Id");
            int timedd = o.getInt("T");

            TableGame table = new TableGame(nameTable, money, codeId, timedd);
            tableNameCurrent = table;

            // Collects each player's "A" flag in array order; the second loop applies them by
            // position, which works because resetData left players empty, so list index j matches
            // array index j.
            ArrayList<Boolean> listHaBai = new ArrayList<Boolean>();
            String arrp = o.getString("ArrP");
            timed = o.getInt("T");
            System.out.println("timed" + timed);
            LogUtil.getInstance().Log("langquat", "ArrP=" + arrp);
            JSONArray array = new JSONArray(arrp);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = (JSONObject) array.get(i);
                LogUtil.getInstance().Log("player:" + array.get(i));
                String uNamePlayer = json.getString("N");
                listHaBai.add(json.getBoolean("A"));
                String url = json.getString("Url");
                int av = json.getInt("Av");
                url = SActivity.buildAvatar(url, av);
                players.add(new PlayerBinh(-1, uNamePlayer,
                        json.getInt("AG"), json.getInt("LQ"), json
                        .getInt("VIP"), json.getBoolean("isStart"),
                        json.getInt("IK"), url, json.getString("sIP")));

            }

            // Runs only after every player parsed; a JSONException part-way skips this loop and
            // User.gotoGame.
            for (int j = 0; j < players.size(); j++) {
                players.get(j).set_isNotHaBai(listHaBai.get(j));
            }
            User.gotoGame();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the joining player at the end of the list, recomputes all seats and raises "jtable";
     * any exception is swallowed with no log, so a malformed message leaves no trace.
     */
    public void jTable(JSONObject oData) {
        try {
            String data = oData.getString("data");
            JSONObject json = new JSONObject(data);

            LogUtil.getInstance().Log("player uNamePlayer join:" + json);
            String uNamePlayer = json.getString("N");
            String url = json.getString("Url");
            int av = json.getInt("Av");
            url = SActivity.buildAvatar(url, av);

            // The avatar URL is built from Url and Av before the player is created.
            getInstance().players
                    .add(new PlayerBinh(-1, uNamePlayer,
                            json.getInt("AG"), json.getInt("LQ"), json
                            .getInt("VIP"), json.getBoolean("isStart"),
                            json.getInt("IK"), url, json.getString("sIP")));
            // Appending shifts no existing index, but seats depend on the player count, so every
            // seat is recomputed.
            getInstance().updateIndexPlayerDevice();

            System.out.println("after size == " + getInstance().players.size());
            getInstance().raiseToUI(
                    new DataUI("jtable", uNamePlayer, null));
        } catch (Exception e) {
        }
    }

    /**
     * Both branches rebuild the players list from ArrP and replace the current table. The branch
     * is chosen from the state before resetData sets it to 0, so the state is 0 afterwards either
     * way. Exceptions are swallowed, so a failure part-way leaves a partial player list.
     */
    public void sTable(JSONObject oData) {

        // In a started state, avatar URLs are built and "stable" is raised; in state 0 the raw Url
        // is kept and User.gotoGame is called instead of a UI event.
        if (!getInstance().isNotStart()) {
            try {
                getInstance().resetData();

                String data = oData.getString("data");

                JSONObject o = new JSONObject(data);

                String nameTable = o.getString("N");
                int money = o.getInt("M");
                int codeId = o.getInt("Id");
                // This local shadows the timed field, so the field keeps its previous value.
                int timed = o.getInt("T");
                TableGame table = new TableGame(nameTable, money, codeId,
                        timed);
                getInstance().tableNameCurrent = table;

                String arrp = o.getString("ArrP");
                LogUtil.getInstance().Log("langquat", "ArrP=" + arrp);
                JSONArray array = new JSONArray(arrp);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = (JSONObject) array.get(i);
                    LogUtil.getInstance().Log("player:" + array.get(i));
                    String uNamePlayer = json.getString("N");
                    String url = json.getString("Url");
                    int av = json.getInt("Av");
                    url = SActivity.buildAvatar(url, av);
                    getInstance().players.add(new PlayerBinh(-1, uNamePlayer,
                            json.getInt("AG"), json.getInt("LQ"), json
                            .getInt("VIP"), json.getBoolean("isStart"),
                            json.getInt("IK"), url, json.getString("sIP")));
                }
                System.out.println("GameDataBinhStable======> tren");

                getInstance().updateIndexPlayerDevice();
                DataUI dataUI = new DataUI("stable", null,
                        null);
                raiseToUI(dataUI);
            } catch (Exception e) {
            }
        } else {
            // Not started: same parsing, but the players keep the raw "Url" string.
            try {
                getInstance().resetData();

                String data = oData.getString("data");

                JSONObject o = new JSONObject(data);

                String nameTable = o.getString("N");
                int money = o.getInt("M");
                int codeId = o.getInt("Id");
                int timed = o.getInt("T");
                TableGame table = new TableGame(nameTable, money, codeId,
                        timed);
                getInstance().tableNameCurrent = table;

                String arrp = o.getString("ArrP");
                LogUtil.getInstance().Log("langquat", "ArrP=" + arrp);
                JSONArray array = new JSONArray(arrp);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = (JSONObject) array.get(i);
                    LogUtil.getInstance().Log("player:" + array.get(i));
                    String uNamePlayer = json.getString("N");
                    getInstance().players.add(new PlayerBinh(-1, uNamePlayer,
                            json.getInt("AG"), json.getInt("LQ"), json
                            .getInt("VIP"), json.getBoolean("isStart"),
                            json.getInt("IK"), json.getString("Url"), json
                            .getString("sIP")));
                }
                System.out.println("GameDataBinhStable======> duoi");

                getInstance().updateIndexPlayerDevice();
                User.gotoGame();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Handles a player leaving. A leave counts as the device player's when the name matches the
     * device user exactly or when only one player is listed. Any other leave removes that player,
     * recomputes the seats and raises "ltable".
     */
    public void lTable(JSONObject oData) {
        try {
            String uname = oData.getString("Name");
            try {
                Integer.valueOf(uname);
            } catch (Exception e) {
            }
            // Chính là device player
            if (getInstance().players.size() == 1 || uname.equals(User.getInstance().getInGameName())) {
                // Exit codes sent with "ltable1": 0 left before start, 3 kicked before start, 1
                // viewer left during a game, 2 seated player left during a game.
                int backtoLobby;
                if (getInstance().isNotStart()) {
                    if (nameKick != null) {
                        backtoLobby = 3;
                        getInstance().raiseToUI(
                                new DataUI("ltable1", uname,
                                        backtoLobby));
                    } else {
                        backtoLobby = 0;
                        getInstance().raiseToUI(
                                new DataUI("ltable1", uname,
                                        backtoLobby));
                    }
                    // Cleared on both pre-start paths, so the kick marker applies to one exit
                    // only.
                    nameKick = null;

                } else {
                    // Only the viewer path resets the state to 0; a seated player leaves the state
                    // unchanged.
                    if (User.isAViewer == true) {
                        getInstance().setIsStart();
                        backtoLobby = 1;
                        getInstance().raiseToUI(
                                new DataUI("ltable1", uname,
                                        backtoLobby));

                    } else {
                        backtoLobby = 2;
                        getInstance().raiseToUI(
                                new DataUI("ltable1", uname,
                                        backtoLobby));

                    }

                }

            } else {

                System.out.println("uname===>" + uname);
                System.out.println("befor size" + getInstance().players.size());
                // An unknown name makes remove(-1) throw; the outer catch swallows it, so no
                // "ltable" event is raised.
                getInstance().players.remove(getInstance().lookupIndexPlayer(
                        uname));
                getInstance().updateIndexPlayerDevice();

                System.out.println("after size"
                        + getInstance().players.size());
                getInstance().raiseToUI(
                        new DataUI("ltable", uname, null));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks the named player as ready and raises "rtable"; an unknown name throws inside the try
     * and is swallowed, so nothing is raised.
     */
    public void rTable(JSONObject oData) {
        try {
            String uname = oData.getString("Name");
            getInstance().players.get(getInstance().lookupIndexPlayer(uname))
                    .set_isStarted(true);
            getInstance().raiseToUI(
                    new DataUI("rtable", uname, null));
        } catch (Exception e) {
        }

    }

    /**
     * Applied only in state 0, otherwise queued in saveState. An unknown name changes nothing.
     */
    public void ccTable(JSONObject oData) {
        if (getInstance().isNotStart()) {
            try {
                String uname = oData.getString("Name");

                int indexPlayer = getInstance().lookupIndexPlayer(uname);
                if (indexPlayer != -1) {
                    PlayerBinh oPlayer = getInstance().players
                            .get(indexPlayer);
                    getInstance().players.remove(indexPlayer);
                    // Moves the named player to the front and keeps the others' order; example:
                    // [A, B, C] with C gives [C, A, B], then all seats are recomputed.
                    getInstance().players.add(0, oPlayer);
                    getInstance().updateIndexPlayerDevice();
                }

            } catch (Exception e) {
            }
        } else {
            // The raw message is kept under the tag "ccTable".
            saveState.add(new SavaState("ccTable", oData));
        }
    }

    /**
     * Rebuilds the table after a reconnect: players come from ArrP with the "A" flag as their
     * started state, and the device player's hand is loaded from its "Arr" list.
     */
    public void rjTable(JSONObject oData) {

        try {
            getInstance().resetData();
            String data = oData.getString("data");
            JSONObject o = new JSONObject(data);

            String arrp = o.getString("ArrP");

            JSONArray array = new JSONArray(arrp);
            // Must follow resetData, which would otherwise put the state back to 0.
            getInstance().setRunning();

            String name = User.getInstance().getInGameName();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = (JSONObject) array.get(i);
                LogUtil.getInstance().Log("player:" + array.get(i));
                String uNamePlayer = json.getString("N");
                String url = json.getString("Url");
                int av = json.getInt("Av");
                url = SActivity.buildAvatar(url, av);
                getInstance().players.add(new PlayerBinh(-1, uNamePlayer,
                        json.getInt("AG"), json.getInt("LQ"), json
                        .getInt("VIP"), json.getBoolean("A"),
                        json.getInt("IK"), url, json.getString("sIP")));
                // Exact, case-sensitive match, unlike updateIndexPlayerDevice, which ignores case.
                if (name.equals(uNamePlayer)) {
                    JSONArray arrCard = new JSONArray(json.getString("Arr"));
                    int arrCardInt[] = fromJsonToArrayCard(arrCard);
                    // get(i) is the player just added, because the list was rebuilt from empty in
                    // array order.
                    getInstance().players.get(i)
                            .importFromBaiTrenTay(arrCardInt);
                }

            }

            getInstance().updateIndexPlayerDevice();
            DataUI dataUI = new DataUI("rjtable", null, null);
            raiseToUI(dataUI);
        } catch (Exception e) {
        }

    }

    public void resetSaveState() {
        saveState.clear();
    }

    /**
     * Same case-insensitive search as lookupIndexPlayer, but over the showFinish rows.
     */
    public int lookupIndexPlayerFinish(String uname) {
        int i = 0;
        for (i = 0; i <= showFinish.size() - 1; i++) {
            if (showFinish.get(i).get_username().equalsIgnoreCase(uname))
                return i;
        }
        return -1;
    }

    /**
     * Subtracts User.currentIndexPlayer, an index into players, from an index into showFinish, so
     * the seats match only while both lists hold players in the same order.
     */
    public int lookupIndexPlayerUIFinish(String uname) {
        int totalSize = showFinish.size();
        if (totalSize >= 4)
            totalSize = 4;
        int index = lookupIndexPlayerFinish(uname);
        int uiIndex = (index - User.currentIndexPlayer);
        if (uiIndex < 0)
            uiIndex += totalSize;
        return uiIndex;
    }

    /**
     * Rebuilt by each finishVan, one row per known player in the order of the server array.
     */
    public ArrayList<Finish> showFinish = new ArrayList<Finish>();

    /**
     * Stores the kicked name for lTable and raises command "0" with the same string as its data.
     */
    public void bikich(JSONObject oData) {
        try {
            nameKick = oData.getString("data");
            getInstance().raiseToUI(
                    new DataUI("0", null, oData
                            .getString("data")));
        } catch (Exception e) {
        }
    }

    /**
     * Reads the new bet from "M" in the JSON held in "data"; "evt" is only printed.
     */
    public void setting(JSONObject oData) {
        try {
            System.out.println("setting");

            String evt = oData.getString("evt");
            System.out.println("evt ==>" + evt);
            String dataString = oData.getString("data");
            System.out.println("data ==>" + dataString);
            JSONObject data = new JSONObject(dataString);

            int new_cuoc = data.getInt("M"); // Cuoc duoc thay doi
            // Zero or negative bets raise nothing.
            if (new_cuoc > 0) {
                getInstance().raiseToUI(
                        new DataUI("setting", null, new_cuoc));
            }

        } catch (Exception e) {
        }

    }

    /**
     * Raises "am" with the sender and amount in every state; the values are stored only when the
     * state is not 0.
     */
    public void tangAG(JSONObject oData) {
        try {
            // A failure reading "N" or "M" here skips the event as well, because the exception
            // jumps past raiseToUI.
            if (!getInstance().isNotStart()) {
                nameTangAG = oData.getString("N");
                agTang = oData.getInt("M");
            }

            getInstance().raiseToUI(
                    new DataUI("am", oData.getString("N"),
                            oData.getInt("M")));

        } catch (Exception e) {
        }
    }

    public int getIndex(String name)
    {
        int index=-100;

        return index;
    }
}
