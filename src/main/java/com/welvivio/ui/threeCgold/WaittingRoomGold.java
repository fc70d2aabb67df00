/*
 * Runs a game lobby screen. It shows the current game's name, the user's balance, up to four room
 * tabs, and a grid of tables for the selected room. Picking a room sends a "selectR" service
 * packet through CubeiaClient and clears the local table list. The updateListGame callbacks then
 * rebuild the grid from TableGame arrays. The user's balance is checked against a minimum before
 * quick join, table creation or entering a table. Room, table and game ids live in static and
 * singleton User state that other screens read and write.
 */
package com.welvivio.ui.threeCgold;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IDismissWDialog;
import com.selnovel.interfaces.IShowServerMessage;
import com.selnovel.interfaces.IUpdateListGame;
import com.selnovel.interfaces.IUpdateListRoom;
import com.selnovel.interfaces.IUpdateUserInfo;
import com.selnovel.logic.LQ;
import com.selnovel.logic.TableGame;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Hints;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.TwoWayAbsListView;
import com.selnovel.util.TwoWayAdapterView;
import com.selnovel.util.TwoWayGridView;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.dautruong.ChatRomDT;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.welvivio.ui.threeC.Mailbox3C;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the receiver for the callbacks it implements: dismissing the waiting dialog, refreshing
 * the room tabs, the table grid and the balance text.
 */
public class WaittingRoomGold extends SActivity implements IDismissWDialog, IShowServerMessage, IUpdateListGame, IUpdateListRoom, IUpdateUserInfo {
    LinearLayout layout_top, home_top, layout_top_1, layout_coin,layout_control_top,  home_bottom, layout_room;
    RelativeLayout layout_top_2, layout_top_3, layout_namegame, layout_ag, layout_control_bottom,layout_control_table;
    /**
     * lobby_r holds the four room tab buttons, indexed 0 to 3. updateRoomList and
     * getListGamesOfRoom assume exactly four entries.
     */
    Button back, naptien, bank, rank, setting, chat, doithuong,choingay, taoban,lobby_r[] = new Button[4];
    TwoWayGridView wr_gridTable;
    TextView gamename,ag;
    /**
     * Heights in dp of the header and footer bars; updateListGame and the adapter subtract them
     * from the screen height to size grid rows.
     */
    private final int WR_TOP_HEIGHT = 45, WR_BOTTOM_HEIGHT = 54;

    /**
     * Spinner shown while a room's table list is requested; getListGamesOfRoom replaces it each
     * time and dismissWDialog closes it.
     */
    public ProgressDialog wdialog;
    Handler handler = new Handler(new Scallback() {
        @Override
        public boolean shandleMessage(Message msg) {

            return false;
        }
    });


    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Binds every view, sets up the channel-switch image and all button listeners, then calls
     * initUI. initUI must run after the listeners because it may replace the doithuong listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wattingroom_gold);
        super.onCreate(savedInstanceState);

        home_top = (LinearLayout) findViewById(R.id.home_top);
        layout_top_1 = (LinearLayout) findViewById(R.id.layout_top_1);
        layout_top = (LinearLayout) findViewById(R.id.layout_top);
        back = (Button) findViewById(R.id.back);
        layout_namegame = (RelativeLayout) findViewById(R.id.layout_namegame);
        gamename=(TextView)findViewById(R.id.gamename);
        layout_top_2 = (RelativeLayout) findViewById(R.id.layout_top_2);
        layout_coin=(LinearLayout)findViewById(R.id.layout_coin);
        layout_ag=(RelativeLayout)findViewById(R.id.layout_ag);
        ag=(TextView)findViewById(R.id.ag);
        naptien=(Button)findViewById(R.id.naptien);
        layout_top_3 = (RelativeLayout) findViewById(R.id.layout_top_3);
        layout_control_top=(LinearLayout)findViewById(R.id.layout_control_top);
        bank=(Button)findViewById(R.id.bank);
        rank=(Button)findViewById(R.id.rank);
        setting=(Button)findViewById(R.id.setting);

        home_bottom=(LinearLayout)findViewById(R.id.home_bottom);
        layout_control_bottom=(RelativeLayout)findViewById(R.id.layout_control_bottom);
        doithuong=(Button)findViewById(R.id.doithuong);
        chat=(Button)findViewById(R.id.chat);
        layout_room=(LinearLayout)findViewById(R.id.layout_room);
        lobby_r[0] = (Button)findViewById(R.id.room1);
        lobby_r[1] = (Button)findViewById(R.id.room2);
        lobby_r[2] = (Button)findViewById(R.id.room3);
        lobby_r[3] = (Button)findViewById(R.id.room4);

        layout_control_table=(RelativeLayout)findViewById(R.id.layout_control_table);
        taoban=(Button)findViewById(R.id.taoban);
        choingay=(Button)findViewById(R.id.choingay);

        wr_gridTable = (TwoWayGridView) findViewById(R.id.wr_gridTable);

        //set size level button
        ImageView imglevel = (ImageView) findViewById(R.id.level);
        setViewSizeByDPy(imglevel, 45, 150);

        // Inside the VIP channel the level image logs in to the public address; otherwise it logs
        // in to the VIP address. In both cases checkConditionLogin must first pass for the current
        // balance, and then a waiting dialog is shown.
        if(LQ.loadBalancer!=null && LQ.inVIPChannel){
            imglevel.setVisibility(View.VISIBLE);
            imglevel.setImageResource(R.drawable.c3gold_button_binhdan);
            imglevel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(LQ.currentPublicIP==null){
                        com.selnovel.util.Log.e("hhi","loi LQ.loadBalancer.currentPublicIP null");
                    }else{
                        boolean pass =LQ.loadBalancer.checkConditionLogin(LQ.currentPublicIP,User.getInstance().get_ag());
                        if(pass){
                            User.getInstance().loginToGame(User.gameId);
                            showWaitingDialog();
                        }
                    }
                }
            });
        }else{
            imglevel.setImageResource(R.drawable.c3gold_button_vip);
            imglevel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(LQ.currentVipIP==null){
                        com.selnovel.util.Log.e("hhi", "loi LQ.loadBalancer.currentVipIP null");
                    }else{
                        boolean pass=LQ.loadBalancer.checkConditionLogin(LQ.currentVipIP,User.getInstance().get_ag());
                        if(pass){
                            User.getInstance().loginToGame(User.gameId);
                            showWaitingDialog();
                        }
                    }
                }
            });
        }
        // This runs after the branch above, so a missing VIP address hides the image even when the
        // VIP branch made it visible.
        if (LQ.currentVipIP == null) {
            imglevel.setVisibility(View.GONE);
        }

        // Sets the header title from User.gameId, some from literals and some from string
        // resources. An id not listed here leaves whatever text the layout holds.
        if (User.gameId == 8002) {// ba cay
            ((TextView) findViewById(R.id.gamename)).setText("Ba Cây");
        } else if (User.gameId == 8006) {
            if(LQ.gameApp== LQ.Game.langquat){
                ((TextView) findViewById(R.id.gamename)).setText("Tá Lả");
            }else{
                ((TextView) findViewById(R.id.gamename)).setText("Phỏm");
            }

        } else if (User.gameId == 8005) {// tlmn
            ((TextView) findViewById(R.id.gamename)).setText(getString(R.string.c3_game_tienlen));
        } else if (User.gameId == 8012) {
            ((TextView) findViewById(R.id.gamename)).setText("Sâm Lốc");
        } else if (User.gameId == 8004) {// binh
            ((TextView) findViewById(R.id.gamename)).setText(getString(R.string.c3_game_binh));
        } else if (User.gameId == 8007) {
            ((TextView) findViewById(R.id.gamename)).setText("Chắn");
        } else if (User.gameId == 8010) {// lieng
            ((TextView) findViewById(R.id.gamename)).setText(getString(R.string.c3_game_lieng));
        } else if (User.gameId == 8003) {// xito
            ((TextView) findViewById(R.id.gamename)).setText(getString(R.string.c3_game_xito));
        } else if (User.gameId == 8008) {
            ((TextView) findViewById(R.id.gamename)).setText(getString(R.string.c3_game_poker));
        } else if (User.gameId == 8013) {
            ((TextView) findViewById(R.id.gamename)).setText("Xóc đĩa");
        } else if (User.gameId == 8014) {
            ((TextView) findViewById(R.id.gamename)).setText(getString(R.string.c3_game_paypock));
        } else if (User.gameId == 8015) {
            ((TextView) findViewById(R.id.gamename)).setText(getString(R.string.c3_game_cuoikhun));
        }

        back.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                finish();
            }
        });
        // Quick join only sends the request when checkAG passes; otherwise checkAG has already
        // shown its own dialog.
        choingay.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                if (checkAG()) {
                    CubeiaClient.getInstance().sendQuickJoinGame();
                    showWaitingDialogWithTitle(getString(R.string.c3_lobby_quickjion));
                }
            }
        });
        setting.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                Intent i = new Intent(WaittingRoomGold.this, YanivPreferencesScreen.class);
                i.putExtra("ingame", false);
                startActivity(i);
            }
        });
        naptien.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                gotoPayment();
            }
        });
        bank.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                gotoSpecialFragments(11, 1);
            }
        });
        chat.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                intentToActivity(ChatRomDT.class);
            }
        });
        // Membership of 1001 in LQ.disableGame turns this button into a toast instead of opening
        // the fragment.
        doithuong.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                if (LQ.disableGame.contains(1001)) {
                    showShortToast(getString(R.string.chuc_nang_dang_hoan_thien));
                } else {
                    gotoSpecialFragments(21, 202);
                }
            }
        });
        // For game id 8013 this button opens Mailbox3C instead of the fragment used by the other
        // games.
        rank.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                if(User.gameId==8013){
                    intentToActivity(Mailbox3C.class);
                }else{
                    gotoSpecialFragments(20, 1);
                }
            }
        });
        // Creating a table also requires checkAG to pass first.
        taoban.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                if (checkAG())
                    sendCreateTable();
            }
        });


        initUI();
        // A negative game id is treated as the cue to reconnect before the lobby can be used.
        if (User.gameId < 0) {
            reConnect();
        }
    }

    /**
     * Sizes the header and footer pieces in dp so the layout scales with the screen. It also swaps
     * in the alternate artwork for game ids 8013 and 8007.
     */
    public void initUI(){

        setViewHeightByDPy(home_top, 55);
        setViewWidthByDPx(layout_top_1,148);
        setViewHeightByDPy(layout_top, 40);
        ((LinearLayout.LayoutParams) layout_top.getLayoutParams()).topMargin = dpyToPx(5);
        setViewSizeByDPx(back,40,32);
        setViewHeightByDPy(layout_namegame,32);

        setViewWidthByDPx(layout_top_2,210);
        setViewHeightByDPy(layout_coin, 40);
        ((RelativeLayout.LayoutParams) layout_coin.getLayoutParams()).topMargin = dpyToPx(5);
        setViewHeightByDPy(layout_ag, 32);
        setViewHeightByDPy(naptien, 32);
        setViewWidthByDPx(layout_top_3, 142);
        setViewHeightByDPy(layout_control_top, 40);
        setMarginTopByRelativeByDpy(layout_control_top,5);
        setViewHeightByDPy(bank, 32);

        setViewHeightByDPy(rank, 32);
        setViewHeightByDPy(setting, 32);

        setViewHeightByDPy(home_bottom, 55);

        setViewSizeByDPx(layout_control_bottom,148,40);
        ((LinearLayout.LayoutParams) layout_control_bottom.getLayoutParams()).topMargin = dpyToPx(10);

        setViewHeightByDPx(doithuong, 32);

        setViewHeightByDPx(chat, 32);
        setViewSizeByDPx(layout_room, 210, 40);
        ((LinearLayout.LayoutParams) layout_room.getLayoutParams()).topMargin = dpyToPx(10);
        ((LinearLayout.LayoutParams) lobby_r[0].getLayoutParams()).leftMargin = dpxToPx(3);
        ((LinearLayout.LayoutParams) lobby_r[1].getLayoutParams()).leftMargin = dpxToPx(2);
        ((LinearLayout.LayoutParams) lobby_r[2].getLayoutParams()).leftMargin = dpxToPx(2);
        ((LinearLayout.LayoutParams) lobby_r[3].getLayoutParams()).leftMargin = dpxToPx(2);
        setViewSizeByDPx(lobby_r[0],50,32);
        setViewSizeByDPx(lobby_r[1],50,32);
        setViewSizeByDPx(lobby_r[2],50,32);
        setViewSizeByDPx(lobby_r[3],50,32);
        setViewSizeByDPx(layout_control_table,142,40);
        ((LinearLayout.LayoutParams) layout_control_table.getLayoutParams()).topMargin = dpyToPx(10);
        setViewSizeByDPx(taoban,40,32);
        setViewSizeByDPx(choingay, 92, 32);
        ((LinearLayout.LayoutParams) choingay.getLayoutParams()).leftMargin = dpyToPx(3);
        ((LinearLayout.LayoutParams) taoban.getLayoutParams()).leftMargin = dpxToPx(4);


        // The room tabs start with tab 0 drawn active, matching the default highlight that
        // getListGamesOfRoom applies for index 0.
        if(User.gameId==8013||User.gameId==8007){// lobby xoc dia
            findViewById(R.id.root).setBackgroundResource(R.drawable.c3gold_bg_home_xocdia);
            home_top.setBackgroundResource(R.drawable.c3gold_head_bg_xocdia);
            home_bottom.setBackgroundResource(R.drawable.c3gold_foot_bg_xocdia);
            //top
            back.setBackgroundResource(R.drawable.c3gold_back_xocdia);
            layout_top.setBackgroundResource(R.drawable.c3gold_bg_button_xocdia);
            layout_coin.setBackgroundResource(R.drawable.c3gold_bg_money_xocdia);
            naptien.setBackgroundResource(R.drawable.c3gold_button_naptien_xocdia);

            layout_control_top.setBackgroundResource(R.drawable.c3gold_bg_button_xocdia);
            bank.setBackgroundResource(R.drawable.c3gold_button_bank_xocdia);
            rank.setBackgroundResource(R.drawable.c3gold_button_mail_xocdia);
            setting.setBackgroundResource(R.drawable.c3gold_button_setting_xocdia);
            //bottom
            layout_control_bottom.setBackgroundResource(R.drawable.c3gold_bg_button_xocdia);

            doithuong.setBackgroundResource(R.drawable.c3gold_doithuong2_xocdia);
            chat.setBackgroundResource(R.drawable.c3gold_button_chat_xocdia);

            layout_room.setBackgroundResource(R.drawable.c3gold_bg_button_xocdia);
            lobby_r[0].setBackgroundResource(R.drawable.c3gold_roo1_xocdia_active);
            lobby_r[1].setBackgroundResource(R.drawable.c3gold_room2_xocdia_normal);
            lobby_r[2].setBackgroundResource(R.drawable.c3gold_room3_xocdia_normal);
            lobby_r[3].setBackgroundResource(R.drawable.c3gold_room4_xocdia_normal);

            taoban.setBackgroundResource(R.drawable.c3gold_button_taophong_xocdia);
            choingay.setBackgroundResource(R.drawable.c3gold_button_play_xocdia);
            layout_control_table.setBackgroundResource(R.drawable.c3gold_bg_button_xocdia);

        }
        // Overrides the doithuong listener set in onCreate when 1001 is in LQ.invisibleGame. That
        // works because initUI is called after the listeners are attached.
        if (LQ.invisibleGame.contains(1001)) {
            doithuong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInfoDialog(getString(R.string.chuc_nang_dang_hoan_thien));
                }
            });
        }

    }


    /**
     * Guards on null and isShowing, so it is harmless to call before any room was selected or
     * after the dialog was closed.
     */
    @Override
    public void dismissWDialog() {
        if (wdialog != null && wdialog.isShowing()) wdialog.dismiss();
    }
    /**
     * Shows one tab per room, up to four, and hides the rest. It then selects a default room.
     * Example: three rooms with 100, 300 and 400 players leave tab 3 hidden and pick index 2, the
     * busiest room above 250.
     */
    @Override
    public void updateRoomList() {
        int i = 0;
        int total = User.getInstance().roomGame.length;
        int maxPlayers = 0;
        int defaultRoom = 0;
        // i is the tab index. Any i at or past total has no room behind it, so its tab is hidden
        // and gets no listener.
        for (; i < 4; i++) {
            if (i > (total - 1)) {
                //Out of room
                lobby_r[i].setVisibility(View.GONE);

            } else {
                lobby_r[i].setVisibility(View.VISIBLE);
                // The loop variable cannot be captured by the anonymous listener, so each tab gets
                // its own final copy.
                final int index = i;
                lobby_r[i].setOnClickListener(new OnclickWithSoundListener() {
                    @Override
                    public void OnClickWithSound(View v) {
                        getListGamesOfRoom(index);
                    }
                });
                int roompoplation = User.getInstance().roomGame[i].get_CurPlay();
                // Only rooms with more than 250 players compete for the default. If none
                // qualifies, defaultRoom stays 0 and the first room is selected.
                if (roompoplation > 250) {
                    if (roompoplation > maxPlayers) {
                        maxPlayers = roompoplation;
                        defaultRoom = i;
                    }
                }
            }
        }
        // With zero rooms every tab is hidden, and the call below still runs with index 0.
        // getListGamesOfRoom then returns early after clearing the table list.
        getListGamesOfRoom(defaultRoom);
    }
    /**
     * Selects room i: it stores its id in User.roomId, highlights tab i, empties the grid, shows
     * the spinner and asks the server for that room's tables. Precondition: i is below both 4 and
     * the room count, or the array reads fail.
     */
    private void getListGamesOfRoom(int i) {
        // Clears the shared table list first, so taps on the grid cannot refer to tables of the
        // previously selected room.
        User.getInstance().tableGame = new TableGame[0];
        if (User.getInstance().roomGame.length<1) {
            return;
        }
        User.roomId = User.getInstance().roomGame[i].get_Id();
        // Both highlight chains follow the same rule: tab i gets its active drawable and the other
        // three get normal ones. Only the artwork differs, with game ids 8013 and 8007 using the
        // alternate set.
        if(User.gameId==8013 || User.gameId==8007){// lobby xoc dia
            if (i == 0) {
                lobby_r[0].setBackgroundResource(R.drawable.c3gold_roo1_xocdia_active);
                lobby_r[1].setBackgroundResource(R.drawable.c3gold_room2_xocdia_normal);
                lobby_r[2].setBackgroundResource(R.drawable.c3gold_room3_xocdia_normal);
                lobby_r[3].setBackgroundResource(R.drawable.c3gold_room4_xocdia_normal);
            } else if (i == 1) {
                lobby_r[0].setBackgroundResource(R.drawable.c3gold_room1_xocdia_normal);
                lobby_r[1].setBackgroundResource(R.drawable.c3gold_room2_xocdia_active);
                lobby_r[2].setBackgroundResource(R.drawable.c3gold_room3_xocdia_normal);
                lobby_r[3].setBackgroundResource(R.drawable.c3gold_room4_xocdia_normal);
            } else if (i == 2) {
                lobby_r[0].setBackgroundResource(R.drawable.c3gold_room1_xocdia_normal);
                lobby_r[1].setBackgroundResource(R.drawable.c3gold_room2_xocdia_normal);
                lobby_r[2].setBackgroundResource(R.drawable.c3gold_room3_xocdia_active);
                lobby_r[3].setBackgroundResource(R.drawable.c3gold_room4_xocdia_normal);
            } else if (i == 3) {
                lobby_r[0].setBackgroundResource(R.drawable.c3gold_room1_xocdia_normal);
                lobby_r[1].setBackgroundResource(R.drawable.c3gold_room2_xocdia_normal);
                lobby_r[2].setBackgroundResource(R.drawable.c3gold_room3_xocdia_normal);
                lobby_r[3].setBackgroundResource(R.drawable.c3gold_room4_xocdia_active);
            }
        }else {
            if (i == 0) {
                lobby_r[0].setBackgroundResource(R.drawable.c3gold_room1_active);
                lobby_r[1].setBackgroundResource(R.drawable.c3gold_room2_normal);
                lobby_r[2].setBackgroundResource(R.drawable.c3gold_room3_normal);
                lobby_r[3].setBackgroundResource(R.drawable.c3gold_room4_normal);
            } else if (i == 1) {
                lobby_r[0].setBackgroundResource(R.drawable.c3gold_room1_normal);
                lobby_r[1].setBackgroundResource(R.drawable.c3gold_room2_active);
                lobby_r[2].setBackgroundResource(R.drawable.c3gold_room3_normal);
                lobby_r[3].setBackgroundResource(R.drawable.c3gold_room4_normal);
            } else if (i == 2) {
                lobby_r[0].setBackgroundResource(R.drawable.c3gold_room1_normal);
                lobby_r[1].setBackgroundResource(R.drawable.c3gold_room2_normal);
                lobby_r[2].setBackgroundResource(R.drawable.c3gold_room3_active);
                lobby_r[3].setBackgroundResource(R.drawable.c3gold_room4_normal);
            } else if (i == 3) {
                lobby_r[0].setBackgroundResource(R.drawable.c3gold_room1_normal);
                lobby_r[1].setBackgroundResource(R.drawable.c3gold_room2_normal);
                lobby_r[2].setBackgroundResource(R.drawable.c3gold_room3_normal);
                lobby_r[3].setBackgroundResource(R.drawable.c3gold_room4_active);
            }
        }


        Log.d("CubeiaClient", "Send Enter Room: " + User.roomId);
        // Renders an empty grid right away, so old tables disappear before the server answers.
        updateListGame(new TableGame[0]);
        User.getInstance().tableGame = new TableGame[0];
        try {
            // The dialog can be cancelled with back but not by touching outside. It stays up until
            // dismissWDialog is called.
            wdialog = new ProgressDialog(this);
            wdialog.setMessage(getString(R.string.c3_lobby_gettable));
            wdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            wdialog.setCancelable(true);
            wdialog.setCanceledOnTouchOutside(false);
            wdialog.show();
            // Request body is a JSON object with the room id, the game id and evt "selectR", sent
            // as a service packet. The table list arrives later through the updateListGame
            // callbacks.
            JSONObject data = new JSONObject();
            data.put("id", User.roomId);
            data.put("gameid", User.gameId);
            data.put("evt", "selectR");

            CubeiaClient.getInstance().sendServicePacket(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes the balance label from the user's ag value, formatted by UtilGame.formatAG.
     */
    @Override
    public void updateUserInfo() {
        ag.setText(UtilGame.formatAG(User.getInstance().get_ag()));
    }

    /**
     * Callback form without arguments; it redraws the grid from the table array currently held by
     * User.
     */
    @Override
    public void updateListGame() {
        updateListGame(User.getInstance().tableGame);
    }

    /**
     * Builds a fresh adapter for the given tables and sets the grid's row height. It also attaches
     * the handler that checks the balance before entering a table.
     */
    @Override
    public void updateListGame(TableGame[] tbs) {
        wr_gridTable.setVisibility(View.VISIBLE);
        GridTableAdapter adapter = new GridTableAdapter(this, tbs);
        wr_gridTable.setAdapter(adapter);
        wr_gridTable.invalidate();
        wr_gridTable.refreshDrawableState();

        // Row height is half of the screen height left after the bars and an 18dp gap, scaled by
        // 0.95. Example: 720 px screen and 117 px of bars and gap gives 603, then 301 after
        // integer halving, then 285.
        int g_height = displaymetrics.heightPixels -dpyToPx(WR_TOP_HEIGHT)
                - dpyToPx(WR_BOTTOM_HEIGHT)
                - dpyToPx(18);
        g_height = (int) ((g_height / 2) * 0.95f);
        wr_gridTable.setRowHeight(g_height);
        // The click handler looks the table up by position in User's table array, not in the tbs
        // argument.
        wr_gridTable.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view,
                                    int position, long id) {
                TableGame table = User.getInstance().tableGame[position];
                if (checkAG()) {
                    // Check tut tien
                    int minag = table.getAgmin();
                    // Two checks run in order. checkAG applies the lobby-wide minimum, then the
                    // table's own agmin. If the balance is below agmin, a dialog offers payment
                    // instead of joining.
                    if (User.getInstance().get_ag() < minag) {
                        SDialog sdialog = new SDialog(WaittingRoomGold.this);
                        String msg = getString(R.string.c3_join_table_error9);
                        // Replaces the literal "1000" inside the resource text with the table's
                        // formatted minimum and the coin name.
                        msg = msg.replace("1000",UtilGame.formatAG(minag) + " " + LQ.getCoin());
                        sdialog.setContent(msg);
                        sdialog.setPositiveText(getString(R.string.c3_nap_txt_naptien));
                        sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
                            @Override
                            public void onClick(View v) {
                                gotoPayment();
                                dialog.dismiss();
                            }
                        });
                        sdialog.setNegativeText(getString(R.string.c3_lobby_txt_choitiep));
                        sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        sdialog.show(0.90f, 0.35f);
                    } else {
                        // id is the adapter's getItemId value, which is the table's getId,
                        // narrowed to int for the enter request.
                        User.getInstance().enterTable((int) id);
                        showWaitingDialogWithTitle(new StringBuilder(getString(R.string.c3_lobby_quickjion_id)).append(" ").append(id).toString());
                    }
                }
            }
        });
    }
    /**
     * Adapter that draws one table per cell. Each cell has a seat dot per capacity slot, the
     * table's mark as its title and a players/capacity label.
     */
    class GridTableAdapter extends BaseAdapter {

        TableGame[] tables;
        LayoutInflater inflater;
        int g_height;
        int g_width;
        Context ctx;
        TwoWayAbsListView.LayoutParams llparams;

        public class Holder {
            public ImageView[] playerPos;
            public TextView tbname;
            public TextView load;
        }

        /**
         * Keeps the array reference it is given and works out one cell size that every cell
         * shares.
         */
        public GridTableAdapter(Context context, TableGame[] tablesGame) {
            ctx = context;
            tables = tablesGame;
            // Same formula as the row height set in updateListGame, but it converts with dpxToPx.
            g_height = displaymetrics.heightPixels - dpxToPx(WR_TOP_HEIGHT)
                    - dpxToPx(WR_BOTTOM_HEIGHT)
                    - dpxToPx(18);
            g_height = (int) ((g_height / 2) * 0.95f);
            // Width is height times 1.63; for example, a 285 px height gives a 464 px width after
            // truncation.
            g_width = (int) (g_height * 1.63f);
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One LayoutParams instance is shared by all cells, so every cell gets the same width
            // and height.
            llparams = new TwoWayAbsListView.LayoutParams(g_width, g_height);
        }

        // scales a value laid out for a 92dp-high table to the current row height
        int getValue(int input) {
            // Multiplies before dividing to keep integer precision. Example: input 20, height 285
            // and a 92dp value of 184 px give 5700 / 184 = 30.
            return (input * g_height / dpyToPx(92));
        }

        @Override
        public int getCount() {
            return tables.length;
        }

        @Override
        public Object getItem(int position) {
            return tables[position];
        }

        @Override
        public long getItemId(int position) {
            // The item id is the table's server id, which the click handler passes to enterTable.
            return tables[position].getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TableGame tb = tables[position];
            Holder holder;
            // Reuses a recycled view only if its holder has the same seat count the table needs: 4
            // below capacity 5, 5 at exactly 5, 9 above. Otherwise it inflates a fresh layout.
            if (convertView == null || ((Holder) convertView.getTag()).playerPos.length != (tb.getCapacity() < 5 ? 4 : (tb.getCapacity() == 5 ? 5 : 9))) {
                holder = new Holder();
                // Every branch fills seats 4 and up. Seats 0 to 3 are shared by all three layouts
                // and are bound after the branches.
                if (tb.getCapacity()<5) {
                    convertView = inflater.inflate(R.layout.game_visual_item_4_gold, null);
                    setViewHeightByDPy(convertView.findViewById(R.id.table_bg), 66);
                    holder.playerPos = new ImageView[4];
                } else if (tb.getCapacity() == 5) {
                    convertView = inflater.inflate(R.layout.game_visual_item_5_gold, null);
                    setViewHeightByDPy(convertView.findViewById(R.id.table_bg), 66);
                    holder.playerPos = new ImageView[5];
                    holder.playerPos[4] = (ImageView) convertView.findViewById(R.id.pl5);
                } else if (tb.getCapacity() > 5) {
                    convertView = inflater.inflate(R.layout.game_visual_item_9_gold, null);
                    setViewHeightByDPy(convertView.findViewById(R.id.table_bg), 66);
                    holder.playerPos = new ImageView[9];
                    holder.playerPos[4] = (ImageView) convertView.findViewById(R.id.pl5);
                    holder.playerPos[5] = (ImageView) convertView.findViewById(R.id.pl6);
                    holder.playerPos[6] = (ImageView) convertView.findViewById(R.id.pl7);
                    holder.playerPos[7] = (ImageView) convertView.findViewById(R.id.pl8);
                    holder.playerPos[8] = (ImageView) convertView.findViewById(R.id.pl9);
                }
                holder.playerPos[0] = (ImageView) convertView.findViewById(R.id.pl1);
                holder.playerPos[1] = (ImageView) convertView.findViewById(R.id.pl2);
                holder.playerPos[2] = (ImageView) convertView.findViewById(R.id.pl3);
                holder.playerPos[3] = (ImageView) convertView.findViewById(R.id.pl4);
                // Applies the shared cell size before the holder is cached, so reused views keep
                // it.
                convertView.setLayoutParams(llparams);
                holder.tbname = (TextView) convertView.findViewById(R.id.gamename);
                holder.load = (TextView) convertView.findViewById(R.id.load);

                // Text size and the margins below are set only when a view is first created;
                // reused views keep them.
                holder.tbname.setTextSize((float) (TEXTSIZE - 2));
                holder.load.setTextSize((float) (TEXTSIZE - 2));

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tbname.getLayoutParams();
                // Margins go through getValue, so they scale with the row height and then with
                // dpyToPx.
                lp.bottomMargin = dpyToPx(getValue(25));
                holder.tbname.setLayoutParams(lp);
                holder.tbname.setPadding(dpyToPx(2), dpyToPx(2), dpyToPx(2), dpyToPx(2));

                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.load.getLayoutParams();
                lp1.topMargin = dpyToPx(getValue(24));
                holder.load.setLayoutParams(lp1);
                holder.load.setPadding(dpyToPx(2), dpyToPx(2), dpyToPx(2), dpyToPx(2));

                // Storing the holder as the tag is what the reuse check at the top reads back.
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }
            // VIP channel cells get a different table image; for game ids 8013 and 8007 the
            // following block replaces it again.
            if(LQ.loadBalancer!=null && LQ.inVIPChannel){
                ((ImageView)convertView.findViewById(R.id.table_bg)).setImageResource(R.drawable.c3gold_wr_table_item_vip);
            }
            if(User.gameId==8013||User.gameId==8007){// lobby xoc dia
                ((ImageView)convertView.findViewById(R.id.table_bg)).setImageResource(R.drawable.c3gold_chieu);
                holder.tbname.setTextColor(0xffb30604);
                holder.load.setTextColor(Color.BLACK);
            }
            // Every seat is sized to getValue(20) square and placed at fixed offsets for a
            // 92dp-high table. Indexes 5 to 8 exist only in the 9-seat layout, which is why only
            // they are rotated.
            for (int i = 0; i < holder.playerPos.length; i++) {
                setViewSizeByDPy(holder.playerPos[i], getValue(20), getValue(20));
                // Seats with an index below the player count get the occupied dot. Seat order
                // follows the players list, not a seat number.
                if (i < tb.getPlayers().size()) {
                    holder.playerPos[i].setImageResource(R.drawable.c3gold_waitting_room_player_point);
                }
                // For game ids 8013 and 8007 all seat dots are hidden, leaving only the title and
                // count.
                if(User.gameId==8013||User.gameId==8007) {// lobby xoc dia
                    holder.playerPos[i].setVisibility(View.GONE);
                }
                if (i == 0) {
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(45));
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(2));
                } else if (i == 1) {
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(86));
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(2));
                } else if (i == 2) {
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(28));
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(69));
                }
                else if (i == 3) {
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(104));
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(69));
                } else if (i == 4) {
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(66));
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(69));
                } else if (i == 5) {
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(12));
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(12));
                    ViewHelper.setRotation(holder.playerPos[i], 120f);
                } else if (i == 6) {
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(120));
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(12));
                    ViewHelper.setRotation(holder.playerPos[i], 30f);
                } else if (i == 7) {
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(5));
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(44));
                    ViewHelper.setRotation(holder.playerPos[i], 90f);
                } else if (i == 8) {
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(127));
                    ((RelativeLayout.LayoutParams) holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(44));
                    ViewHelper.setRotation(holder.playerPos[i], 90f);
                }
            }



            // Shows occupancy as players over capacity; for example, 2 players at a 4-seat table
            // read "2/4".
            holder.load.setVisibility(View.VISIBLE);
            holder.load.setText(tb.getPlayers().size() + "/"
                    + (int) tb.getCapacity());
            // The cell title is the table's mark formatted by UtilGame.formatAG, not a table name.
            holder.tbname.setText(UtilGame.formatAG(tb.getMark()));

            return convertView;

        }
    }

    /**
     * Lobby-wide minimum balance: 200 by default, or ten times the first entry of
     * User.tableVisibleList when that list has one. Example: a first entry of 50 gives 500.
     */
    private int getMinAG() {
        int i = 200;
        try {
            if (User.tableVisibleList != null && User.tableVisibleList.size()>=1) {
                i = 10 * User.tableVisibleList.get(0);
            }
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            return i;
        }
    }

    /**
     * Refreshes the balance first, then shows the leave-table dialog at most once per flag set. If
     * no static server message is set, it picks a random hint to display.
     */
    @Override
    public void onResume() {
        updateUserInfo();
        if (User.getInstance().leaveTable) {
            // Clearing the flag before showing the dialog keeps later resumes from showing it
            // again.
            User.getInstance().leaveTable = false;
            showDialogLeaveTable();
        }
        super.onResume();
        if (staticMessage.length() < 1) {
            Random randomno = new Random();
            // nextInt draws from 0 up to the hint count minus one, so the index stays inside the
            // hint list.
            int index = randomno.nextInt(Hints.getInstance().size());
            showServerMsg(Hints.getItem(index));
        }
    }

    /**
     * Returns true when there are no rooms or the balance meets getMinAG. Otherwise it shows a
     * dialog and returns false, so callers skip their action.
     */
    private boolean checkAG() {
        boolean b = true;
        if (User.getInstance().roomGame.length<1 || User.getInstance().get_ag() >= getMinAG()) {
            return true;
        } else {
            SDialog sdialog = new SDialog(this);
            // In the VIP channel the negative button logs in to the public address after
            // checkConditionLogin passes. Otherwise the negative button only closes the dialog.
            if (LQ.inVIPChannel) {
                sdialog.setContent(getString(R.string.c3_lobby_publicChannel));
                sdialog.setNegativeText(getString(R.string.c3_lobby_hangbinhdan));
                sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
                    @Override
                    public void onClick(View v) {

                        if(LQ.currentPublicIP==null){
                            com.selnovel.util.Log.e("hhi","loi LQ.loadBalancer.currentPublicIP null");
                        }else{
                            boolean pass =LQ.loadBalancer.checkConditionLogin(LQ.currentPublicIP,User.getInstance().get_ag());
                            if(pass){
                                User.getInstance().loginToGame(User.gameId);
                                showWaitingDialog();
                            }
                        }

                    }
                });
            } else {
                sdialog.setContent(getString(R.string.c3_lobby_checkAG));
                sdialog.setNegativeText(getString(R.string.c3_taoban_txt_dongy));
                sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // Both variants share a positive button that opens payment and then dismisses the
            // dialog.
            sdialog.setPositiveText(getString(R.string.c3_nap_txt_naptien));
            sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
                @Override
                public void onClick(View v) {
                    gotoPayment();
                    dialog.dismiss();
                }
            });
            // Shown at an explicit size of 300 by 110 dp, converted through dpyToPx.
            sdialog.showExplicit(dpyToPx(300), dpyToPx(110));
            b = false;
        }
        return b;
    }

    /**
     * Only delegates to the parent class implementation.
     */
    @Override
    public void regisServerMessageText() {
        super.regisServerMessageText();
    }
}
