/*
 * Parses each JSON message from the game server, reads its "evt" field and dispatches it to the
 * matching handler in the GameDataBinh singleton or to the open PlayingTableBinh, which is reached
 * through User.getPlayingtable(). The table-entry events ctable and rjtable reset the shared game
 * data, rebuild the player list from the "ArrP" array, compute device seat indexes and call
 * User.gotoGame before table properties are set. Most in-game events are ignored while no table is
 * open. After any event that does not return early, the calling thread waits on SActivity.monitor
 * for a fixed time per event, which paces how fast messages are handled.
 */
package com.selnovel.game.binh;

import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.TableGame;
import com.selnovel.logic.User;
import com.selnovel.util.DataUI;
import com.selnovel.util.LogUtil;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameNetworkBinh {
    /**
     * Created on the first getInstance call, which has no synchronization around the null check.
     */
    static public GameNetworkBinh instance;

    /**
     * Casts whatever User holds to PlayingTableBinh, so a non-null table of another type would
     * throw ClassCastException here; returns null when no table is open.
     */
    static PlayingTableBinh getPlayingTable() {
        if(User.getPlayingtable() != null) {
            return (PlayingTableBinh)User.getPlayingtable();
        }
        return null;
    }

    static public GameNetworkBinh getInstance() {
        if(instance == null){
            instance = new GameNetworkBinh();
        }
        return instance;

    }
    /**
     * The message must be a JSON object with an "evt" string, and most events carry their payload
     * as a JSON string under "data" that is parsed a second time. Any exception, including a
     * failed cast or a missing key, is printed and ends handling of that message, which also skips
     * the monitor wait at the end.
     */
    public void updateDataGame(String sJon) {
        try {
            JSONObject oData = new JSONObject(sJon);
            String evt = oData.getString("evt");
            LogUtil.getInstance().Log("langquat", "sJon=" + sJon);
            LogUtil.getInstance().Log("langquat", "Evt=" + evt);
            if (evt.equals("ctable")) {
                // The loop below only appends to players, so the shared data is reset first.
                GameDataBinh.getInstance().resetData();
                String data = oData.getString("data");
                JSONObject o = new JSONObject(data);

                // The table record is built from the N, M, Id and T fields and kept as the current
                // table in the shared data.
                TableGame table= new TableGame(o.getString("N"), o.getInt("M"), o.getInt("Id"), o.getInt("T"));
                GameDataBinh.getInstance().tableNameCurrent=table;

                String arrp = o.getString("ArrP");
                LogUtil.getInstance().Log("langquat", "ArrP=" + arrp);
                JSONArray array = new JSONArray(arrp);
                // Each entry becomes a PlayerBinh with -1 as the first constructor argument and
                // the flag fixed to true, where rjtable reads the per-player "A" value instead.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = (JSONObject) array.get(i);
                    LogUtil.getInstance().Log("player:" + ((JSONObject) array.get(i)));
                    String uNamePlayer = json.getString("N");
                    String url = json.getString("Url");
                    int av = json.getInt("Av");
                    url = SActivity.buildAvatar(url, av);
                    GameDataBinh.getInstance().players.add(new PlayerBinh(-1, uNamePlayer, json.getInt("AG"), json.getInt("LQ"), json.getInt("VIP"), true, json.getInt("IK"),url, json.getString("sIP")));
                }
                // Order matters: indexes are computed only after every player is added, then the
                // game screen is opened, and only then is the playing table read to set M, AG and
                // V, so getPlayingTable must be non-null by that point.
                GameDataBinh.getInstance().updateIndexPlayerDevice();
                User.gotoGame();
                getPlayingTable().setTableProperty(o.getInt("M"), o.getInt("AG"), o.getInt("V"));

            } else if (evt.equals("stable")) {
                // stable and vtable both hand the whole message to the shared data first, then
                // parse the same "data" payload again for the table's M, AG and V.
                GameDataBinh.getInstance().sTable(oData);
                String data = oData.getString("data");
                JSONObject o = new JSONObject(data);
                getPlayingTable().setTableProperty(o.getInt("M"), o.getInt("AG"), o.getInt("V"));

            } else if (evt.equals("jtable")) {
                // jtable, rtable, ltable and most later events are dropped when no table is open,
                // and they return before the pacing wait.
                if(getPlayingTable() ==null){
                    return ;
                }
                GameDataBinh.getInstance().jTable(oData);

            } else if (evt.equals("rtable")) {
                if(getPlayingTable() ==null){
                    System.out.println("dagn trong ban choi");
                    return ;
                }
                GameDataBinh.getInstance().rTable(oData);

            } else if (evt.equals("ltable")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                GameDataBinh.getInstance().lTable(oData);

            } else if (evt.equals("cctable")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                String uname = oData.getString("Name");
                // Only the "Name" value is forwarded to the UI, with no extra payload.
                GameDataBinh.getInstance().raiseToUI(new DataUI("cctable", uname, null));

            } else if (evt.equals("vtable")) {
                GameDataBinh.getInstance().vaoPhongDangChoi(oData);
                String data = oData.getString("data");
                JSONObject o = new JSONObject(data);
                getPlayingTable().setTableProperty(o.getInt("M"), o.getInt("AG"), o.getInt("V"));

            } else if (evt.equals("rjtable")) {
                // Reconnect to a running table: unlike ctable, players are built before the table
                // record, each player's "A" flag is read, the game is marked running and
                // isReconnect is set.
                GameDataBinh.getInstance().resetData();
                String data = oData.getString("data");
                JSONObject o = new JSONObject(data);

                GameDataBinh.getInstance().timed = o.getInt("T");

                String arrp = o.getString("ArrP");
                final JSONArray array = new JSONArray(arrp);
                GameDataBinh.getInstance().setRunning();
                // The local player's in-game name is captured as final so the posted runnable can
                // find that player's entry in ArrP.
                final String name = User.getInstance().getInGameName();
                GameDataBinh.getInstance().isReconnect=true;

                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = (JSONObject) array.get(i);
                    LogUtil.getInstance().Log("player:" + ((JSONObject) array.get(i)));
                    String uNamePlayer = json.getString("N");
                    String url = json.getString("Url");
                    int av = json.getInt("Av");
                    url = SActivity.buildAvatar(url, av);
                    GameDataBinh.getInstance().players.add(new PlayerBinh(-1, uNamePlayer, json.getInt("AG"), json.getInt("LQ"), json.getInt("VIP"), json.getBoolean("A"),json.getInt("IK"), url, json.getString("sIP")));
                }

                TableGame table= new TableGame(o.getString("N"), o.getInt("M"), o.getInt("Id"), o.getInt("T"));
                GameDataBinh.getInstance().tableNameCurrent=table;

                GameDataBinh.getInstance().updateIndexPlayerDevice();
                User.gotoGame();
                // Card and status restoration is posted to the table's handler after
                // User.gotoGame, and it is not waited for; setTableProperty below runs on the
                // calling thread right away.
                getPlayingTable().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only the entry whose N equals the local name supplies cards; they
                            // are loaded into the player at User.currentIndexPlayer, set by
                            // updateIndexPlayerDevice above, and xeplaibai is then called on the
                            // table.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = (JSONObject) array.get(i);
                                if (name.equals(json.getString("N"))) {
                                    System.out.println("rjtable ==> co vao day k");
                                    JSONArray arrCard = new JSONArray(json.getString("Arr"));
                                    int[] arrCardInt = fromJsonToArrayCard(arrCard);
                                    GameDataBinh.getInstance().players.get(User.currentIndexPlayer).importFromBaiTrenTay(arrCardInt);
                                    getPlayingTable().xeplaibai();
                                }

                            }

                            // Every player's status is replayed: "A" false sends "fsc" to
                            // updateSoBai and "A" true sends "ufsc", the same names as the live
                            // fsc and ufsc events.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = (JSONObject) array.get(i);
                                if(!json.getBoolean("A")){
                                    getPlayingTable().updateSoBai(json.getString("N"), "fsc");
                                }else{
                                    getPlayingTable().updateSoBai(json.getString("N"), "ufsc");
                                }

                            }
                        }catch (Exception e){
                            // A failure is printed and stops the restoration for every later
                            // entry.
                            e.printStackTrace();
                        }
                    }
                });
                getPlayingTable().setTableProperty(o.getInt("M"), o.getInt("AG"), o.getInt("V"));

            } else if (evt.equals("lc")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                // Marks the game running and refreshes seat indexes before chiabai gets the card
                // numbers from "data" under the local player's name.
                GameDataBinh.getInstance().setRunning();
                GameDataBinh.getInstance().updateIndexPlayerDevice();
                String name = User.getInstance().getInGameName();
                JSONArray arrCard = new JSONArray(oData.getString("data"));
                int[] arrCardInt = fromJsonToArrayCard(arrCard);
                GameDataBinh.getInstance().chiabai(name, arrCardInt);

            } else if (evt.equals("hc")) {
                // Reads Arr as a nested JSON array rather than a string, and runs without the
                // open-table check that most events use.
                String uname = oData.getString("N");
                JSONArray arrCard = oData.getJSONArray("Arr");
                int[] arrCardInt = fromJsonToArrayCard(arrCard);
                GameDataBinh.getInstance().habai(uname, arrCardInt);
            } else if (evt.equals("am")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                GameDataBinh.getInstance().tangAG(oData);
            } else if (evt.equals("fsc")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                GameDataBinh.getInstance().soBai(oData);
            } else if (evt.equals("ufsc")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                GameDataBinh.getInstance().soBaiLai(oData);
            } else if (evt.equals("finish")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                GameDataBinh.getInstance().finishVan(oData);
                System.out.println("finish van");
            } else if (evt.equals("thongbao")) {

            } else if (evt.equals("0")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                // Event "0" passes the whole message to bikich.
                GameDataBinh.getInstance().bikich(oData);
            } else if (evt.equals("chattable")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                // Empty chat text is not shown.
                if (oData.getString("Data").length() > 0) {
                    GameDataBinh.getInstance().raiseToUI(new DataUI("chattable", oData.getString("Name"), oData.getString("Data")));
                }
            } else if (evt.equals("100")) {

            } else if (evt.equals("schat")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                // Unlike chattable, schat nests Name and Data inside the "data" JSON string.
                JSONObject data = new JSONObject(oData.getString("data"));
                GameDataBinh.getInstance().raiseToUI(new DataUI("schat", data.getString("Name"), data.getString("Data")));

            } else if (evt.equals("setting")) {
                if(getPlayingTable() ==null){
                    return ;
                }
                GameDataBinh.getInstance().setting(oData);
                // Runs on the UI thread after setting() has updated the shared data. Example: M =
                // 5000 updates the table properties and shows the new-stake text followed by the
                // formatted 5000, while M = -1 leaves them and shows the "A" string instead.
                getPlayingTable().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject setting =new JSONObject(oData.getString("data"));
                            int stake=setting.getInt("M");
                            if(stake!=-1){
                                getPlayingTable().setTableProperty(setting.getInt("M"), setting.getInt("AG"), setting.getInt("V"));
                                getPlayingTable().showShortToast(User.getSActivity().getString(R.string.ingame_newstake) + UtilGame.formatAG(stake));

                            }else{
                                getPlayingTable().showShortToast(setting.getString("A"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
            // Waits 100 ms by default, 500 ms after lc and 1500 ms after rjtable, or less if
            // another thread notifies SActivity.monitor. thongbao and 100 do nothing else but
            // still pass through this wait.
            synchronized (SActivity.monitor) {
                int wait = 100;
                if (evt.equals("lc")) wait = 500;
                else if (evt.equals("rjtable")) wait = 1500;
                SActivity.monitor.wait(wait);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds an int array of the same length; an entry that cannot be read as an int is printed
     * and left as 0, so [3, "x", 7] gives {3, 0, 7}, and an empty array gives an empty result.
     */
    public int[] fromJsonToArrayCard(JSONArray arrCard) {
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
     * Converts each server card number through PlayingCard.fromServer, keeping order and length.
     */
    public PlayingCard[] fromIntToPlayingCard(int[] arrCardInt) {
        PlayingCard[] arrCardPlaying = new PlayingCard[arrCardInt.length];
        for (int i = 0; i < arrCardInt.length; i++) {
            arrCardPlaying[i] = PlayingCard.fromServer(arrCardInt[i]);
        }
        return arrCardPlaying;
    }



}
