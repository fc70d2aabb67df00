/*
 * A lobby screen for the card games. It lists up to five rooms as buttons and shows a grid of the
 * tables in the selected room. It also offers create, quick-join, payment, friends, bank, chat and
 * settings actions, and can switch between VIP and public servers. Server callbacks arrive through
 * the implemented interfaces in a fixed order: updateRoomList fills the room buttons and
 * auto-selects a room. That request's reply then drives updateListGame, which rebuilds the grid,
 * and dismissWDialog, which closes the spinner. Before joining or creating a table, the code
 * compares the user's balance with room and table minimums, and offers payment or a channel switch
 * when it falls short.
 */
package com.welvivio.ui.threeC;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.gamebai52fun.xocdia.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lobby activity that keeps room, table and user state in the shared User and LQ singletons and
 * refreshes its views when server callbacks arrive.
 */
public class WaitingRoom3C extends SActivity implements IDismissWDialog,IShowServerMessage,IUpdateListGame,IUpdateListRoom,IUpdateUserInfo
{
    /**
     * The five room buttons, indexed like User.roomGame. Index i here always stands for room i, so
     * room clicks and highlighting rely on that match.
     */
    private Button lobby_r[];

    private TwoWayGridView wr_gridTable;

    /**
     * The spinner shown while a room's tables load. It stays null until a room is selected, which
     * is why dismissWDialog checks it for null.
     */
    public ProgressDialog wdialog;

    /**
     * The chat entry icon. Its blinking is stopped when the user opens the chat screen.
     */
    public  BlinkingImage chatroom;
    Handler handler = new Handler(new Scallback(){
      @Override
      public boolean shandleMessage(Message msg) {

        return false;
      }
    });

    /**
     * Design heights of the top and bottom bars. They are subtracted from the screen height to
     * size the table rows, so changing them changes every card's size.
     */
    private final int WR_TOP_HEIGHT = 45;
    private final int WR_BOTTOM_HEIGHT = 54;

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is inflated before super.onCreate, so the parent's onCreate runs against an
        // already populated view tree.
        setContentView(R.layout.waittingroom_3c);
        super.onCreate(savedInstanceState);

        //START_PUBLIC_VIP

        View viplogo = findViewById(R.id.viplogo);
        // The VIP badge and the channel-switch button are sized in y-scaled dp. The badge gets an
        // 80-dp top inset.
        SActivity.setViewSizeByDPy(viplogo, 100, 290);
        viplogo.setPadding(0, SActivity.dpyToPx(80), 0, 0);
        ImageView imglevel = (ImageView) findViewById(R.id.level);
        SActivity.setViewSizeByDPy(imglevel, 40, 200);

        // The badge starts hidden and is shown below only while connected to the VIP channel with
        // a load balancer present.
        viplogo.setVisibility(View.GONE);
        View wr_gridTable = findViewById(R.id.wr_gridTable);
        // In the VIP channel the switch button points to the public lobby. On click it asks the
        // load balancer whether the current balance may log in at the public address, and only
        // then re-logs into the same game and shows a wait dialog.
        if (LQ.loadBalancer != null && LQ.inVIPChannel) {
            viplogo.setVisibility(View.VISIBLE);
            imglevel.setVisibility(View.VISIBLE);
            imglevel.setImageResource(R.drawable.lobby_to_pbinhdan);
            imglevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LQ.currentPublicIP == null) {
                        Log.e("hhi", "loi LQ.loadBalancer.currentPublicIP null");
                    } else {

                        // The user's balance decides whether the move is allowed. A null address
                        // is only logged, and the click then does nothing.
                        boolean pass = LQ.loadBalancer.checkConditionLogin(LQ.currentPublicIP, User.getInstance().get_ag());
                        if (pass) {
                            // Dong y chuyen sang sanh thuong
                            User.getInstance().loginToGame(User.gameId);
                            showWaitingDialog();

                        }
                    }
                }
            });
        } else {
            viplogo.setVisibility(View.GONE);
            // Outside the VIP channel the same button offers the VIP lobby instead, gated by the
            // same balance check against the VIP address.
            imglevel.setImageResource(R.drawable.lobby_to_pvip);
            imglevel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (LQ.currentVipIP == null) {
                        Log.e("hhi", "loi LQ.loadBalancer.currentVipIP null");
                    } else {
                        boolean pass = LQ.loadBalancer.checkConditionLogin(LQ.currentVipIP, User.getInstance().get_ag());
                        if (pass) {
                            // Dong y chuyen sang sanh VIP
                            User.getInstance().loginToGame(User.gameId);
                            showWaitingDialog();
                        }
                    }

                }
            });
        }

        //END_PUBLIC_VIP
        if (LQ.currentVipIP == null) {
            // With no VIP address known there is nothing to switch to, so the button is hidden.
            // Otherwise the table grid is shifted 40 dp right to leave room for it.
            imglevel.setVisibility(View.GONE);
        } else {
            ((RelativeLayout.LayoutParams) wr_gridTable.getLayoutParams()).leftMargin = dpyToPx(40);
        }

        // The lobby title is chosen from the numeric game id. An id not listed keeps the layout's
        // default text.
        if(User.gameId == 8002)
            ((TextView) findViewById(R.id.wr_text_logo)).setText("Ba Cây");
        else if(User.gameId == 8006)
        {
            // Game 8006 shows one of two names depending on which app build LQ.gameApp reports.
            if(LQ.gameApp == LQ.Game.langquat)
                ((TextView) findViewById(R.id.wr_text_logo)).setText("Tá Lả");
            else
                ((TextView) findViewById(R.id.wr_text_logo)).setText("Phỏm");
        }

        else if(User.gameId == 8005)
            ((TextView) findViewById(R.id.wr_text_logo)).setText(getString(R.string.c3_game_tienlen));

        else if(User.gameId == 8012)
            ((TextView) findViewById(R.id.wr_text_logo)).setText("Sâm Lốc");

        else if(User.gameId == 8004)
            ((TextView) findViewById(R.id.wr_text_logo)).setText(getString(R.string.c3_game_binh));

        else if(User.gameId == 8007)
            ((TextView) findViewById(R.id.wr_text_logo)).setText("Chắn");

        else if(User.gameId == 8010)
            ((TextView) findViewById(R.id.wr_text_logo)).setText(getString(R.string.c3_game_lieng));

        else if(User.gameId == 8003)
            ((TextView) findViewById(R.id.wr_text_logo)).setText(getString(R.string.c3_game_xito));

        else if(User.gameId == 8008)
            ((TextView) findViewById(R.id.wr_text_logo)).setText(getString(R.string.c3_game_poker));

        else if(User.gameId == 8013)
            ((TextView) findViewById(R.id.wr_text_logo)).setText("Xóc đĩa");

        else if(User.gameId == 8014)
            ((TextView) findViewById(R.id.wr_text_logo)).setText(getString(R.string.c3_game_paypock));

        else if(User.gameId == 8015)
            ((TextView) findViewById(R.id.wr_text_logo)).setText(getString(R.string.c3_game_cuoikhun));

        findViewById(R.id.wr_text_logo).setPadding(0, 0, 0, dpxToPx(5));

        // Runs after the title is set, because initializeViews shrinks the title font when the
        // text is longer than 10 characters.
        initializeViews();

        if(User.gameId < 0)
        {
            // A negative game id means the session has no valid game, so the activity reconnects
            // instead of waiting for room data.
            reConnect();
        }
    }

    private void test(){
        TableGame tbs[] = new TableGame[]{
                new TableGame("ban 1", 500000, 1213,1, (short)4,(short)4,"8006/1","[ demo_user , k1 , k2 , k3 ]",500),
                new TableGame("ban 2", 50, 1213,1, (short)4,(short)4,"8006/1","[ demo_user , k1 , k2 , k3 ]",500),
                new TableGame("ban 3", 50, 1213,1, (short)9,(short)4,"8006/1","[ demo_user , k1 , k2 , k3 ]",500),
                new TableGame("ban 4", 10000, 1213,1, (short)4,(short)4,"8006/1","[ demo_user , k1 , k2 , k3 ]",500),
                new TableGame("ban 5", 100000, 1213,1, (short)5,(short)4,"8006/1","[ demo_user, k1, k2, k3]",500),
                new TableGame("ban 6", 213, 1213,1, (short)5,(short)4,"8006/1","[ demo_user , k1 , k2 , k3 ]",500),
                new TableGame("ban 7", 675675, 1213,1, (short)4,(short)4,"8006/1","[ demo_user, dgfhfdhg, k2, k3]",500),
                new TableGame("ban 8", 76, 1213,1, (short)4,(short)4,"8006/1","[ demo_user , k1 , k2 , k3 ]",500),
                new TableGame("ban 9", 100097900, 1213,1, (short)9,(short)4,"8006/1","[ demo_user, k1, k2, k3]",500)
        };
        updateListGame(tbs);
    }

    /**
     * Moves the server message banner to 46 dp from the top, just below the 45-dp top bar, so it
     * does not cover the bar.
     */
    @Override
    public void regisServerMessageText()
    {
      super.regisServerMessageText();
      ((RelativeLayout.LayoutParams)serverMsg.getLayoutParams()).topMargin = SActivity.dpxToPx(46);
    }

  /**
   * Sizes the bars, room buttons and tagged text, collects the five room buttons into lobby_r and
   * wires every button. It must run before updateRoomList or getListGamesOfRoom, since both index
   * lobby_r and the grid.
   */
  private void initializeViews()
    {
        setViewHeightByDPx(R.id.wr_top, WR_TOP_HEIGHT);
        setViewHeightByDPx(R.id.wr_bottom, WR_BOTTOM_HEIGHT);
        findViewById(R.id.wr_bottom).setPadding(0, dpxToPx(2), 0, dpxToPx(14));
        findViewById(R.id.wr_top).setPadding(dpxToPx(5), 0, 0, 0);
        
        // Each of the five room buttons is 85 dp wide, with a 7-dp top inset for its label.
        setViewsWidthByDPx(new int[]{R.id.wr_p1, R.id.wr_p2, R.id.wr_p3,R.id.wr_p4,R.id.wr_p5}, 85);
        findViewById(R.id.wr_p1).setPadding(0, dpxToPx(7), 0, 0);
        findViewById(R.id.wr_p2).setPadding(0, dpxToPx(7), 0, 0);
        findViewById(R.id.wr_p3).setPadding(0, dpxToPx(7), 0, 0);
        findViewById(R.id.wr_p4).setPadding(0, dpxToPx(7), 0, 0);
        findViewById(R.id.wr_p5).setPadding(0, dpxToPx(7), 0, 0);


        // Text sizes are relative to the shared TEXTSIZE base. For example, a base of 16 gives
        // medium 14.5, small 13, large 15 and extra 16.5.
        setTextSizeByTag((ViewGroup) findViewById(R.id.root), "go_text_medium", TEXTSIZE - 1.5f);
        setTextSizeByTag((ViewGroup) findViewById(R.id.root), "go_text_small", TEXTSIZE - 3);
        setTextSizeByTag((ViewGroup) findViewById(R.id.root), "go_text_large", TEXTSIZE - 1);
        setTextSizeByTag((ViewGroup) findViewById(R.id.root), "go_text_extra", TEXTSIZE + 0.5f);
        
        // A title longer than 10 characters would overflow the top bar, so the "extra" tag is
        // resized again to TEXTSIZE - 3, overriding the +0.5 set just above.
        if(((TextView) findViewById(R.id.wr_text_logo)).getText().toString().length() > 10)
        {
            setTextSizeByTag((ViewGroup) findViewById(R.id.root), "go_text_extra", TEXTSIZE - 3);
        }
        // Adds a 7-dp bottom inset to the four bottom-bar function items.
        setFuncItemsView(new int[]{R.id.wr_func_nap, R.id.wr_func_bank, R.id.wr_func_friend, R.id.wr_func_thongbao});

        lobby_r = new Button[5];

        lobby_r[0] = (Button) findViewById(R.id.wr_p1);
        lobby_r[1] = (Button) findViewById(R.id.wr_p2);
        lobby_r[2] = (Button) findViewById(R.id.wr_p3);
        lobby_r[3] = (Button) findViewById(R.id.wr_p4);
        lobby_r[4] = (Button) findViewById(R.id.wr_p5);

        // The grid field is assigned here; the same view looked up in onCreate was only a local
        // used for its margin.
        wr_gridTable = (TwoWayGridView) findViewById(R.id.wr_gridTable);
        wr_gridTable.setPadding(0, dpyToPx(4), 0, dpyToPx(4));

        chatroom = (BlinkingImage) findViewById(R.id.chatroom);

        findViewById(R.id.wr_btn_back).setOnClickListener(new OnclickWithSoundListener() {

            @Override
            public void OnClickWithSound(View v) {
                finish();
            }
        });


        findViewById(R.id.wr_func_friend).setOnClickListener(new OnclickWithSoundListener() {

            @Override
            public void OnClickWithSound(View v) {
                // Opens special fragment 20 with argument 1 for friends; the bank button below
                // uses 11.
                gotoSpecialFragments(20, 1);
            }
        });

        findViewById(R.id.wr_func_thongbao).setOnClickListener(new OnclickWithSoundListener() {

            @Override
            public void OnClickWithSound(View v) {
                // Opening the chat screen also stops the chat icon's blink, which marks unread
                // messages as seen.
                intentToActivity(ChatRomDT.class);
                chatroom.stopBlinking();
            }
        });

        findViewById(R.id.wr_newgame).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Creating a table needs the room minimum balance. When it fails, checkAG has
                // already shown its dialog, so nothing else happens here.
                if (checkAG()) {
                    sendCreateTable();
                }
            }
        });

        findViewById(R.id.wr_quickjoin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkAG()) {
                    // Quick join sends the request at once. The waiting dialog is closed later by
                    // the server-driven flow.
                    CubeiaClient.getInstance().sendQuickJoinGame();
                    showWaitingDialogWithTitle(getString(R.string.c3_lobby_quickjion));
                }
            }
        });

        findViewById(R.id.wr_func_nap).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoPayment();
            }
        });
        
        findViewById(R.id.wr_top_setting).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens settings with the "ingame" flag false, so the preferences screen knows it
                // was opened from the lobby.
                Intent i = new Intent(WaitingRoom3C.this, YanivPreferencesScreen.class);
                i.putExtra("ingame", false);
                startActivity(i);
            }
        });

        findViewById(R.id.wr_func_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSpecialFragments(11, 1);
            }
        });

    }

    /**
     * Gives each listed container a 7-dp bottom padding. Each id must resolve to a ViewGroup, or
     * the cast fails.
     */
    private void setFuncItemsView(int[] ress)
    {
        for(int res : ress)
        {
            ViewGroup pv = (ViewGroup) findViewById(res);
            pv.setPadding(0, 0, 0, dpxToPx(7));
        }
    }

    /**
     * Redraws the grid from the table list held in the User singleton.
     */
    @Override
    public void updateListGame() {
        updateListGame(User.getInstance().tableGame);
    }

    /**
     * Replaces the grid's adapter with a fresh one over tbs and recomputes the row height. An
     * empty array clears the grid.
     */
    @Override
    public void updateListGame(TableGame[] tbs) {
        wr_gridTable.setVisibility(View.VISIBLE);

        GridTableAdapter adapter = new GridTableAdapter(this, tbs);
        wr_gridTable.setAdapter(adapter);
        wr_gridTable.invalidate();
        wr_gridTable.refreshDrawableState();

        // Row height is half of the space left between the bars and an 18-dp margin, times 0.95.
        // For example, 900 px left gives 900 / 2 = 450 and then 427 px. The integer divide happens
        // before the multiply.
        int g_height = displaymetrics.heightPixels - dpyToPx(WR_TOP_HEIGHT) - dpyToPx(WR_BOTTOM_HEIGHT) - dpyToPx(18);
        g_height = (int) (g_height / 2 * 0.95f);
        wr_gridTable.setRowHeight(g_height);

        wr_gridTable.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view,
                                    int position, long id) {

                // The click reads the table from User.tableGame by position, so that array is
                // expected to match the one the adapter was built from.
                final TableGame table = User.getInstance().tableGame[position];
                if(checkAG() == false)
                {
                    return;
                }

                // Each table has its own minimum balance, checked after the room-wide check in
                // checkAG.
                int minag = table.getAgmin();
                if(User.getInstance().get_ag() < minag)
                {
                    SDialog sdialog = new SDialog(WaitingRoom3C.this);

                    String msg= WaitingRoom3C.this.getString(R.string.c3_join_table_error9);
                    // The string resource contains the literal "1000" as a placeholder. It is
                    // replaced by the table's formatted minimum plus the coin name.
                    msg = msg.replace("1000", UtilGame.formatAG(minag)+ " " + LQ.getCoin());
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
                    sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog){

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }

                    });


                    // The dialog is sized at 90% by 35%, and both its buttons dismiss it. The
                    // positive one also opens payment.
                    sdialog.show(0.9f, 0.35f);
                }
                else
                {
                    //Join the selected table
                    User.getInstance().enterTable((int) id);
                    // The id comes from GridTableAdapter.getItemId, which is the table's server
                    // id, and the waiting title shows it.
                    showWaitingDialogWithTitle(getString(R.string.c3_lobby_quickjion_id) + " " + id);
                }

            }});
    }

    /**
     * Returns false and shows a dialog when the balance is below getMinAG(). With no rooms loaded,
     * it returns true without checking.
     */
    private boolean checkAG()
    {
        boolean valid = true;
        if(User.getInstance().roomGame.length >= 1)
        {
            // For example, with a first visible-table value of 50 the minimum is 500, so a balance
            // of 499 is refused.
            if(User.getInstance().get_ag() < getMinAG())
            {

                SDialog sdialog = new SDialog(this);
                // In the VIP channel the dialog offers a move to the public lobby, using the same
                // balance-gated re-login as the switch button. Otherwise the negative button only
                // closes the dialog.
                if(LQ.inVIPChannel) {
                    sdialog.setContent(getString(R.string.c3_lobby_publicChannel));
                    sdialog.setNegativeText(getString(R.string.c3_lobby_hangbinhdan));
                    sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
                        @Override
                        public void onClick(View v) {
                            if (LQ.currentPublicIP == null) {
                                Log.e("hhi", "loi LQ.loadBalancer.currentPublicIP null");
                            } else {
                                boolean pass = LQ.loadBalancer.checkConditionLogin(LQ.currentPublicIP, User.getInstance().get_ag());
                                if (pass) {
                                    // Dong y chuyen sang sanh thuong
                                    User.getInstance().loginToGame(User.gameId);
                                    showWaitingDialog();

                                }
                            }
                        }
                    });
                }else {
                    sdialog.setContent(getString(R.string.c3_lobby_checkAG));
                    sdialog.setNegativeText(getString(R.string.c3_taoban_txt_dongy));
                    sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }


                // Both variants share a payment button that opens payment and then dismisses the
                // dialog.
                sdialog.setPositiveText(getString(R.string.c3_nap_txt_naptien));
                sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {

                    @Override
                    public void onClick(View v) {
                        gotoPayment();
                         dialog.dismiss();

                    }
                });

                // Shown at a fixed 300 by 110 y-scaled dp, unlike the fraction-sized table dialog.
                sdialog.showExplicit(SActivity.dpyToPx(300), SActivity.dpyToPx(110));
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Selects room i: stores its id in User.roomId, highlights its button, empties the grid and
     * asks the server for that room's tables. The index must be valid for both lobby_r and
     * User.roomGame. With no rooms it only clears the table list.
     */
    private void getListGamesOfRoom(int i)
    {
        User.getInstance().tableGame = new TableGame[0];

        if (User.getInstance().roomGame.length >= 1) {
            // User.roomId is what later requests use, so it is set before the request is sent.
            User.roomId = User.getInstance().roomGame[i].get_Id();

            // Every button is reset first, and button 0 gets its own left-end background. The
            // selected one is then given the matching highlighted style: 3 for the first button, 4
            // for any other.
            for (Button button : lobby_r) {
                button.setBackgroundResource(R.drawable.waitting_room_bg_btn_2);
            }
            lobby_r[0].setBackgroundResource(R.drawable.waitting_room_bg_btn_1);
            if (i > 0) {
                lobby_r[i].setBackgroundResource(R.drawable.waitting_room_bg_btn_4);
            } else {
                lobby_r[i].setBackgroundResource(R.drawable.waitting_room_bg_btn_3);
            }

            Log.d("CubeiaClient", "Send Enter Room: " + User.roomId);

            // The old room's tables are cleared both on screen and in User before the new list
            // arrives, so a click meanwhile cannot hit a stale table.
            updateListGame(new TableGame[0]);
            User.getInstance().tableGame = new TableGame[0];

            try {

                // The cancelable spinner stays up until dismissWDialog is called. Cancel by back
                // is allowed, but touching outside is not.
                wdialog = new ProgressDialog(this);
                wdialog.setMessage(getString(R.string.c3_lobby_gettable));
                wdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                wdialog.setCancelable(true);
                wdialog.setCanceledOnTouchOutside(false);
                wdialog.show();

                // The request is a JSON service packet, for example
                // {"id":12,"gameid":8005,"evt":"selectR"}. It carries the room id, the game id and
                // the event name.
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
    }

    /**
     * The room-wide minimum balance is ten times the first entry of User.tableVisibleList. It
     * falls back to 200 when the list is null or empty, or when reading it throws.
     */
    private int getMinAG() {
        int i;
        try {

            if (User.tableVisibleList == null || User.tableVisibleList.size() < 1) {
                i = 200;
            } else {
                i = User.tableVisibleList.get(0) * 10;
            }
        } catch (Exception e) {
            i = 200;
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Shows the balance with a "$" prefix, formatted by UtilGame.formatAG.
     */
    @Override
    public void updateUserInfo() {
        TextView ag = (TextView) findViewById(R.id.wr_ag_text);
        ag.setText("$"+UtilGame.formatAG( User.getInstance().get_ag()));

    }


    /**
     * Fills up to five room buttons from User.roomGame, hides the unused ones and then
     * auto-selects a default room. Rooms past the fifth get no button.
     */
    @Override
    public void updateRoomList() {

        // Server response rooms list -> set text for each Room button
        // ( Set Room Id For each Room Button )
        int total = User.getInstance().roomGame.length;
        int maxPlayers = 0;
        // The default room is the most populated one above 250 players. For example, rooms of 100,
        // 300 and 280 players select index 1; if none exceeds 250, room 0 is used.
        int defaultRoom = 0;
        for (int i = 0; i < 5; i++)
        {
            // A button whose index has no matching room is made invisible, not gone, so the
            // remaining buttons keep their positions.
            if (i > total - 1) //If Rooms List hasn't enough buttons
            {
                lobby_r[i].setVisibility(View.INVISIBLE);
            }

            else
            {
                lobby_r[i].setVisibility(View.VISIBLE);

                // A final copy of i is needed for the listener to capture its own room index.
                final int index = i;
                lobby_r[i].setOnClickListener(new OnclickWithSoundListener() {
                    @Override
                    public void OnClickWithSound(View v) {
                        getListGamesOfRoom(index);
                    }
                });

                lobby_r[i].setText(User.getInstance().roomGame[i].get_Name());

                int roompoplation = User.getInstance().roomGame[i].get_CurPlay();
                if(roompoplation > 250)
                {
                    if(roompoplation > maxPlayers)
                    {
                        maxPlayers = roompoplation;
                        defaultRoom = i;
                    }
                }
            }
        }

        // Always requests a room's tables after a room list arrives. With an empty list,
        // getListGamesOfRoom only clears the table data.
        getListGamesOfRoom(defaultRoom);
    }

    /**
     * Closes the table-loading spinner if one was ever created and is still open.
     */
    @Override
    public void dismissWDialog() {
        if(wdialog != null && wdialog.isShowing())
        {
            wdialog.dismiss();
        }
    }

    /**
     * Refreshes the balance each time the screen returns. It also shows the leave-table dialog
     * once if the user just left a table.
     */
    @Override
    public void onResume() {
        updateUserInfo();

        // The flag is cleared before the dialog is shown, so returning again does not repeat it.
        if(User.getInstance().leaveTable)
        {
            User.getInstance().leaveTable = false;

            showDialogLeaveTable();
        }

        super.onResume();

        // When there is no server message, a random hint fills the banner. Random.nextInt needs a
        // positive bound, so at least one hint must exist.
        if (staticMessage.length() < 1) {
            Random randomno = new Random();
            int index = randomno.nextInt(Hints.getInstance().size());
            showServerMsg(Hints.getItem(index));
        }

    }

    /**
     * Builds one card per table, showing its stake, its player count against capacity and an icon
     * for each seated player. Cards use a 4-, 5- or 9-seat layout chosen from capacity.
     */
    class GridTableAdapter extends BaseAdapter
    {
        Context ctx;
        LayoutInflater inflater;

        TableGame[] tables;

        TwoWayAbsListView.LayoutParams llparams;

        /**
         * The card size in pixels is computed once per adapter and shared by every card through
         * llparams.
         */
        int g_height;

        int g_width;

        public GridTableAdapter(Context context, TableGame[] tablesGame)
        {
            ctx = context;
            tables = tablesGame;
            // Same formula as the grid row height, but the bar heights are converted with dpxToPx
            // here instead of dpyToPx.
            g_height = displaymetrics.heightPixels - dpxToPx(WR_TOP_HEIGHT) - dpxToPx(WR_BOTTOM_HEIGHT) - dpxToPx(18);

            g_height = (int) (g_height / 2 * 0.95f);
            // Cards keep a 1.63 width-to-height ratio. For example, a 427 px height gives 696 px
            // width.
            g_width = (int) (g_height * 1.63f);

            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            llparams = new TwoWayAbsListView.LayoutParams(g_width, g_height);
        }

        /**
         * Scales a design value drawn for a 92-dp card height to the real card height. For
         * example, if g_height equals 184 dp in pixels, 20 becomes 40. Callers then pass the
         * result through dpyToPx.
         */
        int getValue(int input)
        {
            return g_height * input / dpyToPx(92);
        }

        @Override
        public int getCount() {
            return tables.length;
        }

        @Override
        public Object getItem(int position) {
            return tables[position];
        }

        /**
         * Returns the server table id. The grid click handler uses this as the id for entering a
         * table.
         */
        @Override
        public long getItemId(int position) {

            return tables[position].getId();
        }

        /**
         * Reuses convertView only when its seat count matches the layout this table needs: 4 below
         * capacity 5, 5 at exactly 5, and 9 above. For example, a 4-seat view offered for a 9-seat
         * table is discarded and a new one is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;
            TableGame tb = tables[position];
            if (convertView == null || ((Holder) convertView.getTag()).playerPos.length != (tb.getCapacity() < 5 ? 4 : (tb.getCapacity() == 5 ? 5 : 9))) {
                holder = new Holder();

                // Capacities 6 to 9 all use the 9-seat layout. The larger layouts fill their extra
                // seat slots first, and the four slots every layout shares are filled below.
                if(tb.getCapacity() < 5)
                {
                    convertView = inflater.inflate(R.layout.game_visual_item_4_3c, null);
                    holder.playerPos = new ImageView[4];
                }
                else if(tb.getCapacity() == 5)
                {
                    convertView = inflater.inflate(R.layout.game_visual_item_5_3c, null);
                    holder.playerPos = new ImageView[5];
                    holder.playerPos[4] = (ImageView)convertView.findViewById(R.id.pl5);
                }
                else if(tb.getCapacity() > 5)
                {
                    convertView = inflater.inflate(R.layout.game_visual_item_9_3c, null);
                    holder.playerPos = new ImageView[9];
                    holder.playerPos[4] = (ImageView)convertView.findViewById(R.id.pl5);
                    holder.playerPos[5] = (ImageView)convertView.findViewById(R.id.pl6);
                    holder.playerPos[6] = (ImageView)convertView.findViewById(R.id.pl7);
                    holder.playerPos[7] = (ImageView)convertView.findViewById(R.id.pl8);
                    holder.playerPos[8] = (ImageView)convertView.findViewById(R.id.pl9);
                }

                holder.playerPos[0] = (ImageView)convertView.findViewById(R.id.pl1);
                holder.playerPos[1] = (ImageView)convertView.findViewById(R.id.pl2);
                holder.playerPos[2] = (ImageView)convertView.findViewById(R.id.pl3);
                holder.playerPos[3] = (ImageView)convertView.findViewById(R.id.pl4);

                // Every card gets the shared fixed-size layout params before the name and count
                // labels are positioned.
                convertView.setLayoutParams(llparams);
                holder.tbname = (TextView)convertView.findViewById(R.id.gamename);
                holder.load = (TextView)convertView.findViewById(R.id.load);

                holder.tbname.setTextSize(TEXTSIZE - 2);
                holder.load.setTextSize(TEXTSIZE - 2);

                // The stake label sits above the bottom and the count label below the top, both at
                // offsets scaled by getValue.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tbname.getLayoutParams();
                lp.bottomMargin = dpyToPx(getValue(25));
                holder.tbname.setLayoutParams(lp);
                holder.tbname.setPadding(dpyToPx(2), dpyToPx(2), dpyToPx(2), dpyToPx(2));

                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.load.getLayoutParams();
                lp1.topMargin = dpyToPx(getValue(24));
                holder.load.setLayoutParams(lp1);
                holder.load.setPadding(dpyToPx(2), dpyToPx(2), dpyToPx(2), dpyToPx(2));

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }


            // Seat icons are resized on every bind. The first players.size() seats are visible and
            // the rest are gone, so a table with 2 of 4 players shows icons in slots 0 and 1.
            for(int i=0; i<holder.playerPos.length; i++)
            {
                setViewSizeByDPy(holder.playerPos[i], getValue(20), getValue(20));

                if(i < tb.getPlayers().size())
                {
                    holder.playerPos[i].setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.playerPos[i].setVisibility(View.GONE);
                }

                // Fixed positions on the 92-dp design card. Slots 0 to 3 are the four corners,
                // slot 4 sits at the bottom middle, and slots 5 to 8 sit at the sides.
                if(i == 0)
                {
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(45));
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(5));
                }
                else if(i == 1)
                {
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(86));
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(5));
                }
                else if(i == 2)
                {
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(28));
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(68));
                }
                else if(i == 3)
                {
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(104));
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(68));
                }
                else if(i == 4)
                {
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(66));
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(70));
                }
                else if(i == 5)
                {
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(11));
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(12));
                }
                else if(i == 6)
                {
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(120));
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(12));
                }
                else if(i == 7)
                {
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(0));
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(44));
                }
                else if(i == 8)
                {
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).leftMargin = dpyToPx(getValue(130));
                    ((RelativeLayout.LayoutParams)holder.playerPos[i].getLayoutParams()).topMargin = dpyToPx(getValue(44));
                }
            }
            holder.load.setVisibility(View.VISIBLE);
            // The load label reads as players over capacity, for example "3/4".
            holder.load.setText(tb.getPlayers().size() + "/" + tb.getCapacity());
            // The card title shows the table's stake, formatted like the balance, not a table
            // name.
            holder.tbname.setText(UtilGame.formatAG(tb.getMark()));

            return convertView;
        }

        /**
         * Caches a card's seat icons and labels. The length of playerPos records which layout the
         * view was inflated from, and getView uses it to decide on reuse.
         */
        private class Holder {

            public  ImageView[] playerPos;
            public TextView tbname;
            public TextView load;
        }
        
    }

}
