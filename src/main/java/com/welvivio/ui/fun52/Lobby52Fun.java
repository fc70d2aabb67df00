/*
 * Runs a card-game lobby screen with six room buttons, a table list for the chosen room, a chat
 * panel, and a user panel showing name, ag value, VIP stars and unread mail count. Room and table
 * data live in the User singleton. updateRoomList builds the room buttons and picks a starting
 * room. getListGamesOfRoom then sends a selectR packet through CubeiaClient and shows a spinner,
 * and updateListGame fills the list from a TableGame array. The same four buttons serve two roles:
 * regGameFunctionButton binds them to quick join, create, join by id and payment, while opening
 * the chat slot rebinds them as channel tabs driven by setChattype. Every join path first passes
 * checkAG, and initialize (via initializelarge) must bind the views before any other method
 * touches them.
 */
package com.welvivio.ui.fun52;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.facts.mail.DialogComposeMail;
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
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.headchat.OneComment;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interfaces whose methods below dismiss the waiting dialog, rebuild the
 * room buttons, redraw the table list and refresh the user panel; getHandler and
 * regisServerMessageText are overridden from the SActivity base.
 */
public class Lobby52Fun extends SActivity implements IDismissWDialog,
        IShowServerMessage, IUpdateListGame, IUpdateListRoom, IUpdateUserInfo {

    ImageView lobby_back;

    Button lobby_quickjoin;
    TextView lobby_username;
    TextView lobby_userag;
    TextView mail_unread_count;
    TextView lobby_tv_tenban;
    TextView lobby_tv_maban;
    TextView lobby_tv_muccuoc;
    TextView lobby_tv_songuoi;

    /**
     * Spinner shown while a room's table list is requested. getListGamesOfRoom replaces it on
     * every room selection, and dismissWDialog closes it without clearing the field.
     */
    public ProgressDialog wdialog;
    TextView txt_lobby_mail;
    TextView txt_lobby_message;
    TextView txt_lobby_giftcode;
    TextView txt_lobby_feedback;
    TextView txt_lobby_setting;
    TextView txt_lobby_back;

    RelativeLayout lobby_uservip;
    Button lobby_creategame;
    TextView lobby_gamelogo;
    ImageView lobby_avatar;
    Button lobby_joingame;

    ListView list;

    /**
     * Six room buttons bound in initialize. Slots past the room count are hidden, except the slot
     * right after the last room, which becomes the chat button. Index order matches User.roomGame
     * order.
     */
    Button[] lobby_r;

    ImageButton lobby_mail;
    ImageButton lobby_giftcode;
    ImageButton lobby_feedback;
    ImageButton lobby_setting;
    ImageButton lobby_bank;
    ImageView bill;

    RelativeLayout chatPanel;
    TextView msgChatContent;

    /**
     * Request code that gotoNapLQ passes to gotoSpecialFragments, kept apart from RESULT_CODE used
     * by the other screen launches.
     */
    public static final int NAPLQ = 111;

    public boolean checkLoadBank = false;
    /**
     * Passed as the request code to startActivityForResult by the mail, profile, bank, money and
     * giftcode buttons.
     */
    public int RESULT_CODE = 202;

    /**
     * Checks isShowing first, so calling this with no dialog up, or a dialog already closed, does
     * nothing; the field keeps pointing at the old dialog.
     */
    @Override
    public void dismissWDialog() {
        if (wdialog != null && wdialog.isShowing()) {
            wdialog.dismiss();
        }
    }

    /**
     * The callback answers every message with true and does nothing else. Runnables posted through
     * getHandler, as showInputGameID does, are still run, because Handler runs a posted Runnable
     * itself instead of handing it to the callback.
     */
    Handler handler = new Handler(new Scallback() {

        @Override
        public boolean shandleMessage(Message msg) {
            return true;
        }
    });

    /**
     * Walks all six button slots against User.roomGame. Real rooms get their name and a select
     * listener, the slot at index size becomes the chat button, and the rest are hidden. Example:
     * three rooms with 100, 300 and 280 players give slots 0 to 2 as rooms, slot 3 as chat, slots
     * 4 and 5 gone, and firstid 1. With six or more rooms no chat slot appears, and rooms past the
     * sixth are ignored.
     */
    @Override
    public void updateRoomList() {
        int size = User.getInstance().roomGame.length;
        int mmax = 0;
        int firstid = 0;
        for (int i = 0; i < 6; i++) {
            if (i > size - 1) {
                lobby_r[i].setVisibility(View.GONE);
                if (size == 3 && i == size) {
                    lobby_r[size].setVisibility(View.VISIBLE);
                    lobby_r[size].setText("");
                }

                // the slot right after the last room opens the chat panel
                if (i == size) {
                    // Setting the text and listener here on every refresh means the chat slot
                    // follows the room count. If rooms are added later, this button is turned back
                    // into a room button by the else branch.
                    lobby_r[i].setVisibility(View.VISIBLE);
                    lobby_r[i].setText("Chém gió");
                    // Opening chat hides the table grid and its header, highlights this slot,
                    // relabels the four function buttons as channel tabs, rebinds their listeners
                    // and defaults to channel 2. getListGamesOfRoom undoes the relabelling when a
                    // room is picked again.
                    lobby_r[i].setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            findViewById(R.id.chatPanel)
                                    .setVisibility(View.VISIBLE);
                            findViewById(R.id.lobby_gridTable).setVisibility(
                                    View.GONE);
                            findViewById(R.id.listHeader).setVisibility(
                                    View.GONE);
                            // Resets every room button's background first, so only the chat slot
                            // stays highlighted afterwards.
                            for (Button b : lobby_r) {
                                b.setBackgroundResource(R.drawable.room_bg_52fun);
                            }
                            v.setBackgroundResource(R.drawable.room_bg_selected_52fun);
                            lobby_quickjoin.setText("Game");
                            lobby_creategame.setText("Thế giới");
                            lobby_joingame.setText("Riêng");
                            ((TextView) findViewById(R.id.lobby_naplq))
                                    .setText("Tất cả");
                            // Each tab listener calls setChattype with its channel and then
                            // repaints the four tabs, so the clicked one gets the red text and the
                            // quickjoin background.
                            lobby_quickjoin.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    setChattype(2);
                                    lobby_quickjoin.setTextColor(0xffbf2323);
                                    lobby_creategame.setTextColor(Color.WHITE);
                                    lobby_joingame.setTextColor(Color.WHITE);
                                    ((TextView) findViewById(R.id.lobby_naplq))
                                            .setTextColor(Color.WHITE);
                                    lobby_quickjoin
                                            .setBackgroundResource(R.drawable.lb_quickjoin_52fun);
                                    lobby_creategame
                                            .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                    lobby_joingame
                                            .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                    ((TextView) findViewById(R.id.lobby_naplq))
                                            .setBackgroundResource(R.drawable.lb_creategame_52fun);

                                }
                            });
                            lobby_creategame
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {
                                            setChattype(1);
                                            lobby_quickjoin
                                                    .setTextColor(Color.WHITE);
                                            lobby_creategame
                                                    .setTextColor(0xffbf2323);
                                            lobby_joingame
                                                    .setTextColor(Color.WHITE);
                                            ((TextView) findViewById(R.id.lobby_naplq))
                                                    .setTextColor(Color.WHITE);
                                            lobby_quickjoin
                                                    .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                            lobby_creategame
                                                    .setBackgroundResource(R.drawable.lb_quickjoin_52fun);
                                            lobby_joingame
                                                    .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                            ((TextView) findViewById(R.id.lobby_naplq))
                                                    .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                        }
                                    });
                            lobby_joingame.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    setChattype(4);
                                    lobby_quickjoin.setTextColor(Color.WHITE);
                                    lobby_creategame.setTextColor(Color.WHITE);
                                    lobby_joingame.setTextColor(0xffbf2323);
                                    ((TextView) findViewById(R.id.lobby_naplq))
                                            .setTextColor(Color.WHITE);
                                    lobby_quickjoin
                                            .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                    lobby_creategame
                                            .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                    lobby_joingame
                                            .setBackgroundResource(R.drawable.lb_quickjoin_52fun);
                                    ((TextView) findViewById(R.id.lobby_naplq))
                                            .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                }
                            });
                            findViewById(R.id.lobby_naplq).setOnClickListener(
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {
                                            // setChattype(0) keeps the previous send channel and
                                            // paints that channel's tab, so the lines below
                                            // repaint all four tabs with the all-channels tab
                                            // highlighted instead.
                                            setChattype(0);
                                            lobby_quickjoin
                                                    .setTextColor(Color.WHITE);
                                            lobby_creategame
                                                    .setTextColor(Color.WHITE);
                                            lobby_joingame
                                                    .setTextColor(Color.WHITE);
                                            ((TextView) findViewById(R.id.lobby_naplq))
                                                    .setTextColor(0xffbf2323);
                                            lobby_quickjoin
                                                    .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                            lobby_creategame
                                                    .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                            lobby_joingame
                                                    .setBackgroundResource(R.drawable.lb_creategame_52fun);
                                            ((TextView) findViewById(R.id.lobby_naplq))
                                                    .setBackgroundResource(R.drawable.lb_quickjoin_52fun);

                                        }
                                    });
                            // Opening the panel selects channel 2 for both reading and sending.
                            // setChattype already paints the tabs; the lines below repaint the
                            // same state.
                            setChattype(2);
                            lobby_creategame.setTextColor(Color.WHITE);
                            lobby_joingame.setTextColor(Color.WHITE);
                            ((TextView) findViewById(R.id.lobby_naplq))
                                    .setTextColor(Color.WHITE);
                            lobby_quickjoin
                                    .setBackgroundResource(R.drawable.lb_quickjoin_52fun);
                            lobby_creategame
                                    .setBackgroundResource(R.drawable.lb_creategame_52fun);
                            lobby_joingame
                                    .setBackgroundResource(R.drawable.lb_creategame_52fun);
                            ((TextView) findViewById(R.id.lobby_naplq))
                                    .setBackgroundResource(R.drawable.lb_creategame_52fun);
                        }
                    });
                }
            } else {
                // Runs on every real room slot, so a room-list refresh with at least one room
                // closes the chat panel and shows the table header again.
                findViewById(R.id.chatPanel).setVisibility(View.INVISIBLE);
                findViewById(R.id.listHeader).setVisibility(View.VISIBLE);
                lobby_r[i].setVisibility(View.VISIBLE);
                // Final copy of the loop index, which the listener needs; the loop variable itself
                // cannot be captured.
                final int index = i;
                lobby_r[i]
                        .setOnClickListener(new OnclickWithSoundListener() {

                            @Override
                            public void OnClickWithSound(View v) {
                                findViewById(R.id.chatPanel).setVisibility(
                                        View.INVISIBLE);
                                findViewById(R.id.listHeader).setVisibility(
                                        View.VISIBLE);
                                // Selecting a room also restores the function buttons through
                                // regGameFunctionButton inside getListGamesOfRoom.
                                getListGamesOfRoom(index);
                            }
                        });
                lobby_r[i].setText(User.getInstance().roomGame[i].get_Name());
                // preselect the busiest room with more than 250 players
                int pop = User.getInstance().roomGame[i].get_CurPlay();
                // Both tests must hold. With populations 240, 260 and 300 the picks go to index 1
                // and then index 2. If no room exceeds 250, firstid stays 0 and the first room is
                // selected.
                if (pop > 250 && pop > mmax) {
                    mmax = pop;
                    firstid = i;
                }
            }
        }
        // With an empty room list this call finds no rooms and returns without sending anything.
        getListGamesOfRoom(firstid);
    }

    /**
     * Restores the lobby button roles, empties the table list and stores the room's id in
     * User.roomId. It highlights the chosen button, shows a fresh spinner and sends a selectR
     * packet; the list stays empty until updateListGame is called with tables. roomIndex must be
     * below roomGame.length, since only a non-empty list is checked.
     */
    private void getListGamesOfRoom(int roomIndex) {
        regGameFunctionButton();
        // Cleared before the room check, so even with no rooms the cached tables do not outlive
        // the previous selection.
        User.getInstance().tableGame = new TableGame[0];

        if (User.getInstance().roomGame.length >= 1) {
            User.roomId = User.getInstance().roomGame[roomIndex].get_Id();
            Log.d("CubeiaClient", "Send Enter Room: " + User.roomId);
            updateListGame(new TableGame[0]);
            User.getInstance().tableGame = new TableGame[0];

            // Loops over all six buttons, so the chat slot and any hidden slots lose their
            // highlight as well.
            for (int j = 0; j < lobby_r.length; j++) {
                if (j == roomIndex) {
                    lobby_r[j]
                            .setBackgroundResource(R.drawable.room_bg_selected_52fun);
                } else {
                    lobby_r[j].setBackgroundResource(R.drawable.room_bg_52fun);
                }
            }
            try {
                Log.e("Test", "show wdialog");
                // Dismissing the previous spinner first keeps repeated room clicks from stacking
                // dialogs.
                if (wdialog != null) {
                    wdialog.dismiss();
                }
                wdialog = new ProgressDialog(this);
                wdialog.setMessage(getString(R.string.c3_lobby_gettable));
                wdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The back key can close the spinner, but a touch outside it cannot.
                wdialog.setCancelable(true);
                wdialog.setCanceledOnTouchOutside(false);
                wdialog.show();
                // The packet has the shape {"id": room id, "gameid": game id, "evt": "selectR"},
                // built from the static fields set just above and elsewhere.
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
     * Redraws from the table array cached in User, for callers that only signal a change.
     */
    @Override
    public void updateListGame() {
        updateListGame(User.getInstance().tableGame);
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so the list resets to
     * the top. The click listener reads its minimum from User.getInstance().tableGame by position,
     * which assumes that array is the one passed in.
     */
    @Override
    public void updateListGame(TableGame[] tbs) {
        list.setVisibility(View.VISIBLE);
        GridTableAdapter adapter = new GridTableAdapter(this, tbs);
        list.setAdapter(adapter);
        list.invalidate();
        list.refreshDrawableState();
        list.setTextFilterEnabled(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // checkAG shows its own top-up dialog and returns false when the user is under the
                // lobby-wide minimum, so nothing further happens here.
                if (checkAG()) {
                    int minag = User.getInstance().tableGame[position].getAgmin();
                    // A table minimum of 50 or less is not enforced. Example: minag 500 with ag
                    // 300 opens the dialog, while minag 40 with ag 0 goes straight to enterTable.
                    if (User.getInstance().get_ag() < minag && minag > 50) {
                        SDialog sdialog = new SDialog(Lobby52Fun.this);
                        sdialog.setContent("Bạn cần có ít nhất "
                                + UtilGame.formatAG(minag) + " " + LQ.getCoin()
                                + " trở lên để có thể vào bàn chơi này!");
                        sdialog.setPositiveText("Nạp thẻ");
                        sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
                                sdialog) {

                            @Override
                            public void onClick(View v) {
                                // gotoNapLQ opens the same screen as the money button, under the
                                // NAPLQ request code.
                                gotoNapLQ();
                                dialog.dismiss();
                            }
                        });
                        sdialog.setNegativeText(getString(R.string.c3_lobby_txt_choitiep));
                        sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
                                sdialog) {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        sdialog.show(0.9f, 0.35f);
                    } else {
                        // id here comes from GridTableAdapter.getItemId, which is the table's own
                        // id, not the row position, narrowed to int.
                        User.getInstance().enterTable((int) id);
                        showWaitingDialogWithTitle(getString(R.string.c3_lobby_quickjion_id)
                                + id);
                    }
                }
            }
        });
    }

    /**
     * Adapts a plain TableGame array into one row per table, showing name, id, stake, seat count
     * and a tappable player count.
     */
    class GridTableAdapter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        TableGame[] tables;

        public GridTableAdapter(Context context, TableGame[] tablesGame) {
            tables = tablesGame;
            ctx = context;
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // tables must not be null; an empty array yields an empty list.
            return tables.length;
        }

        @Override
        public Object getItem(int position) {
            return tables[position];
        }

        @Override
        public long getItemId(int position) {
            // Returns the server table id, which the item click listener passes to enterTable.
            return tables[position].getId();
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            // convertView is ignored, so each call inflates a new row; the throwaway View is
            // replaced on the next line.
            View gridView = new View(ctx);
            gridView = inflater.inflate(R.layout.game_item, null);

            final TableGame table = tables[position];

            TextView textView = (TextView) gridView
                    .findViewById(R.id.txtTableName);
            textView.setText(String.valueOf(table.getName()));

            TextView txtTablePhongCho = (TextView) gridView
                    .findViewById(R.id.txtTablePhongCho);
            txtTablePhongCho.setText(String.valueOf(table.getId()));

            // textView is reused in turn for each field, and the last assignment is the one the
            // click listener ends up on.
            textView = (TextView) gridView.findViewById(R.id.txtMarkPhongCho);
            textView.setText(new StringBuilder(
                    UtilGame.formatAG(table.getMark())).append(" ")
                    .append(LQ.getCoin()).toString());

            textView = (TextView) gridView
                    .findViewById(R.id.txtNumberPeoplePhongCho);
            // Shows seated over capacity, for example "3/4".
            textView.setText(String.valueOf(new StringBuilder(String.valueOf(
                    table.getSeated())).append("/").append(table.getCapacity())
                    .toString()));
            // player names, two per line
            String plList = "";
            // Joins names with " - " after even indexes and a newline after odd ones. Example: A,
            // B, C gives "A - " at i=0, "A - B\n" at i=1, then "A - B\nC". An empty list leaves
            // the string empty.
            int size = table.getPlayers().size();
            if (size > 0) {
                for (int i = 0; i < size - 1; i++) {
                    plList = new StringBuilder(plList).append(
                            table.getPlayers().get(i)).append(
                            (i + 1) % 2 > 0 ? " - " : "\n").toString();
                }
                plList = new StringBuilder(plList).append(
                        table.getPlayers().get(size - 1)).toString();
            }

            // Final copy so the click listener can show this row's player names.
            final String fplList = plList;
            View.OnClickListener myClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInfoDialog(fplList);

                }
            };

            // At this point textView is the seat-count view, so tapping "3/4" opens the player
            // names.
            textView.setOnClickListener(myClickListener);
            // Even rows are fully transparent and odd rows use a translucent dark fill, so rows
            // alternate.
            if (position % 2 == 0) {
                gridView.setBackgroundColor(0x00000000);
            } else {
                gridView.setBackgroundColor(0x99060d24);
            }
            return gridView;
        }
    }

    /**
     * Entry point that builds the lobby: views, sizing, chat input handling, the channel switch
     * button and the first user-panel refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content view is set before super.onCreate, so the layout already exists when the
        // base class's onCreate runs.
        super.setContentView(R.layout.lobby_52fun);
        super.onCreate(savedInstanceState);
        list_chat = (ListView) findViewById(R.id.list_chat);
        msgcomposepanel = (RelativeLayout) findViewById(R.id.msgcomposepanel);
        tvchattype = (TextView) findViewById(R.id.tvchattype);
        edtChat = (EditText) findViewById(R.id.edtChat);
        btnSendChat = (Button) findViewById(R.id.btnSendChat);
        // Must run before updateUserInfo below and before the channel code, because it binds
        // lobby_username, lobby_avatar, pchannel, multichanel and the other fields they use.
        initializelarge();

        updateUserInfo();
        // Moves the cursor to the end on focus, so a prefilled "@name " can be typed after
        // directly.
        edtChat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true)
                    edtChat.setSelection(edtChat.getText().length());

            }
        });
        // Trims the input and rejects anything over 180 characters. Channel 4 requires an '@', a
        // space, and a first space not at index 1. Any message starting with "@name " goes out as
        // private type 4 with "#" plus the avatar url appended, and the input keeps "@name ".
        // Example: "@bob hi" sends "@bob hi#<avatar url>", leaves "@bob " in the box and stores "
        // hi" for bob in User.historyChat. Other messages go out on chattypesend and the box is
        // cleared.
        btnSendChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String content = edtChat.getText().toString().trim();
                    if (content.length() > 180) {
                        showShortToast("Tin nhăn không dài quá 30 ký tự!");
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtChat.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // private chat needs the form "@name message"
                        if (chattypesend == 4
                                && (!content.contains("@")
                                        || !content.contains(" ") || content
                                            .indexOf(' ') == 1)) {
                            String msg = "cú pháp chat riêng: @tên_người_nhận  <khoảng cách>  nội_dung";
                            showShortToast(msg);
                        } else if (content.indexOf("@") == 0
                                && content.indexOf(' ') > 1) {
                            StringBuilder sb_content = new StringBuilder(
                                    content);
                            sb_content.append("#"
                                    + User.getInstance().avatar_url);
                            User.getInstance().chatGame(sb_content.toString(),
                                    4);
                            // i is the first space. msg keeps that space and the text after it,
                            // and content becomes "@name " so the next private message needs no
                            // retyping.
                            int i = content.indexOf(' ');
                            String msg = content.substring(i);
                            content = content.substring(0, i + 1);
                            edtChat.setText(content);
                            // content.substring(1).trim() drops the '@' and the trailing space,
                            // leaving just the recipient name for the history entry.
                            User.historyChat.add(new OneComment(false, msg,
                                    content.substring(1).trim(), User
                                            .getInstance().avatar_url));
                        } else {
                            User.getInstance().chatGame(content, chattypesend);
                            edtChat.setText("");
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
        // Repeats the send-button logic when Enter or Search is released with text in the box. It
        // returns false so the key event still reaches the default handling.
        edtChat.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)
                        && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                        && (!edtChat.getText().toString().equals(""))) {
                    try {
                        String content = edtChat.getText().toString().trim();
                        if (content.length() > 180) {
                            showShortToast("Tin nhăn không dài quá 30 ký tự!");
                        } else {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    edtChat.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            if (chattypesend == 4
                                    && (!content.contains("@")
                                            || !content.contains(" ") || content
                                                .indexOf(' ') == 1)) {
                                String msg = "cú pháp chat riêng: @tên_người_nhận  <khoảng cách>  nội_dung";
                                showShortToast(msg);
                            } else if (content.indexOf("@") == 0
                                    && content.indexOf(' ') > 1) {
                                StringBuilder sb_content = new StringBuilder(
                                        content);
                                sb_content.append("#"
                                        + User.getInstance().avatar_url);
                                User.getInstance().chatGame(
                                        sb_content.toString(), 4);
                                int i = content.indexOf(' ');
                                String msg = content.substring(i);
                                content = content.substring(0, i + 1);
                                edtChat.setText(content);

                                User.historyChat.add(new OneComment(false, msg,
                                        content.substring(1).trim(), User
                                                .getInstance().avatar_url));
                            } else {
                                User.getInstance().chatGame(content,
                                        chattypesend);
                                edtChat.setText("");

                            }
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                return false;
            }
        });

        // the channel button switches between the VIP and the public server
        if (LQ.loadBalancer != null && LQ.inVIPChannel) {
            pchannel.setImageResource(R.drawable.pthuong_52fun);
            pchannel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A missing address is only logged, and the click does nothing else.
                    if (LQ.currentPublicIP == null) {
                        Log.e("hhi", "loi LQ.loadBalancer.currentPublicIP null");
                    } else {
                        boolean pass = LQ.loadBalancer.checkConditionLogin(
                                LQ.currentPublicIP,
                                User.getInstance().get_ag());
                        if (pass) {
                            User.getInstance().loginToGame(User.gameId);
                            showWaitingDialog();

                        }
                    }
                }
            });
        } else if (LQ.loadBalancer != null && !LQ.inVIPChannel) {
            pchannel.setImageResource(R.drawable.pvip_52fun);
            pchannel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (LQ.currentVipIP == null) {
                        Log.e("hhi", "loi LQ.loadBalancer.currentVipIP null");
                    } else {
                        boolean pass = LQ.loadBalancer.checkConditionLogin(
                                LQ.currentVipIP,
                                User.getInstance().get_ag());
                        if (pass) {
                            User.getInstance().loginToGame(User.gameId);
                            showWaitingDialog();

                        }
                    }
                }
            });
        }

        // The channel switch area is shown only when a VIP address is known.
        if (LQ.currentVipIP == null) {
            multichanel.setVisibility(View.GONE);
        } else {
            multichanel.setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * Runs initialize first so every field it sizes is bound, then sets sizes in dpy units and
	 * text sizes from one base font. Small devices get icon-only buttons. multichanel and pchannel
	 * are bound last, before onCreate reads them.
	 */
	private void initializelarge(){
        initialize();
        findViewById(R.id.chatPanel).setVisibility(View.INVISIBLE);
        setViewHeightByDPy(R.id.lobby_paneltop, 60);
        findViewById(R.id.lobby_paneltop).setPadding(0, 0, 0, dpyToPx(6));
        setViewWidthByDPy(R.id.homeicon, 86);
        setViewSizeByDPy(R.id.lobby_back, 70, 30);
        setViewWidthByDPy(R.id.userinfo, 180);
        ((RelativeLayout.LayoutParams) findViewById(R.id.lobby_panelbottom).getLayoutParams()).topMargin = dpyToPx(54);
        setViewHeightByDPy(R.id.lobby_whitebar, 6);
        ((RelativeLayout.LayoutParams) findViewById(R.id.lobby_panelright).getLayoutParams()).leftMargin = dpyToPx(86);
        setViewHeightByDPy(R.id.lobby_panelrightBottom, 34);
        setViewHeightByDPy(R.id.lobby_panel_center_top, 28);
        setViewHeightByDPy(R.id.listHeader, 28);
        setViewHeightByDPy(R.id.tvSystemMsg, 28);
        setViewHeightByDPy(R.id.msgcomposepanel, 40);
        setViewHeightByDPy(R.id.btnSendChat, 60);
        setViewWidthByDPy(R.id.tvchattype, 80);
        setViewWidthByDPy(R.id.lobby_panelleft, 91);
        setViewSizeByDPy(R.id.lobby_logo, 86, 56);
        setViewSizeByDPy(R.id.lobby_gamelogo, 86, 36);

        // heightPixels plus widthPixels is an int sum divided by the int 70, so the fraction is
        // dropped before the float. Example: 1280 + 720 = 2000, and 2000 / 70 gives 28 pixels,
        // which is then converted to sp.
        float fontsize = (getDisplayMetrics().heightPixels + getDisplayMetrics().widthPixels) / 70;
        fontsize = UtilGame.pixelsToSp(getBaseContext(), fontsize);
        // Offsets from the base size rank the texts: function buttons +4, room buttons +2, ag and
        // mail count +2, column headers +1, username +0, and icon labels −3.25.
        setViewsTextSize(new Button[]{
                lobby_joingame, lobby_creategame, lobby_quickjoin
        }, fontsize + 4);
        setViewsTextSize(new Button[]{
                lobby_r[0], lobby_r[1], lobby_r[2], lobby_r[3], lobby_r[4], lobby_r[5]
        }, fontsize + 2);

        setViewsTextSize(new TextView[]{
                lobby_username
        }, fontsize);
        setViewsTextSize(new TextView[]{
                lobby_userag, mail_unread_count
        }, fontsize + 2);
        setViewsTextSize(new TextView[]{
                lobby_tv_tenban, lobby_tv_maban, lobby_tv_muccuoc, lobby_tv_songuoi
        }, fontsize + 1);

        setViewHeightByDPy(lobby_mail, 40);
        setViewHeightByDPy(lobby_giftcode, 40);
        setViewHeightByDPy(lobby_feedback, 40);
        setViewHeightByDPy(lobby_setting, 40);
        setViewHeightByDPy(lobby_bank, 40);

        setViewsTextSize(new TextView[]{
                txt_lobby_mail, txt_lobby_message, txt_lobby_giftcode,
                txt_lobby_feedback, txt_lobby_setting, txt_lobby_back
        }, fontsize - (float)3.25);
        ((RelativeLayout.LayoutParams) txt_lobby_mail.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        // small devices show icons only
        if (isMiniDev) {
            txt_lobby_mail.setVisibility(View.GONE);
            txt_lobby_message.setVisibility(View.GONE);
            txt_lobby_giftcode.setVisibility(View.GONE);
            txt_lobby_feedback.setVisibility(View.GONE);
            txt_lobby_setting.setVisibility(View.GONE);

            ((RelativeLayout.LayoutParams) lobby_mail.getLayoutParams()).width = dpyToPx(40);
            ((RelativeLayout.LayoutParams) lobby_mail.getLayoutParams()).height = dpyToPx(40);

            ((RelativeLayout.LayoutParams) lobby_giftcode.getLayoutParams()).width = dpyToPx(40);
            ((RelativeLayout.LayoutParams) lobby_giftcode.getLayoutParams()).height = dpyToPx(40);

            ((RelativeLayout.LayoutParams) lobby_feedback.getLayoutParams()).width = dpyToPx(40);
            ((RelativeLayout.LayoutParams) lobby_feedback.getLayoutParams()).height = dpyToPx(40);

            ((RelativeLayout.LayoutParams) lobby_setting.getLayoutParams()).width = dpyToPx(40);
            ((RelativeLayout.LayoutParams) lobby_setting.getLayoutParams()).height = dpyToPx(40);

            ((RelativeLayout.LayoutParams) lobby_bank.getLayoutParams()).width = dpyToPx(40);
            ((RelativeLayout.LayoutParams) lobby_bank.getLayoutParams()).height = dpyToPx(40);
        }

        multichanel = findViewById(R.id.multichanel);
        pchannel = (ImageView) findViewById(R.id.pchanel);

    }
    
    /**
     * Binds the lobby views, sets the game title from User.gameId and wires the navigation
     * buttons. Game 8005 also turns the giftcode button into a top-players button with the label
     * "Cao thủ". Ids not matched keep the layout's own title text.
     */
    private void initialize() {
        lobby_back = (ImageView) findViewById(R.id.lobby_back);
        lobby_mail = (ImageButton) findViewById(R.id.lobby_mail);
        lobby_feedback = (ImageButton) findViewById(R.id.lobby_feedback);
        lobby_setting = (ImageButton) findViewById(R.id.lobby_setting);
        lobby_giftcode = (ImageButton) findViewById(R.id.lobby_giftcode);
        lobby_bank = (ImageButton) findViewById(R.id.lobby_bank);
        bill = (ImageView) findViewById(R.id.b);
        setViewWidthByDPx(R.id.b, 16);
        
        
        // The array size must stay 6: updateRoomList and initializelarge index all six slots.
        lobby_r = new Button[6];
        lobby_r[0] = (Button) findViewById(R.id.lobby_r1);
        lobby_r[1] = (Button) findViewById(R.id.lobby_r2);
        lobby_r[2] = (Button) findViewById(R.id.lobby_r3);
        lobby_r[3] = (Button) findViewById(R.id.lobby_r4);
        lobby_r[4] = (Button) findViewById(R.id.lobby_r5);
        lobby_r[5] = (Button) findViewById(R.id.lobby_r6);

        lobby_joingame = (Button) findViewById(R.id.lobby_joingame);
        lobby_creategame = (Button) findViewById(R.id.lobby_creategame);
        lobby_quickjoin = (Button) findViewById(R.id.lobby_quickjoin);
        lobby_username = (TextView) findViewById(R.id.lobby_username);
        lobby_userag = (TextView) findViewById(R.id.lobby_userag);
        lobby_tv_tenban = (TextView) findViewById(R.id.lobby_tv_tenban);
        lobby_tv_maban = (TextView) findViewById(R.id.lobby_tv_maban);
        lobby_tv_muccuoc = (TextView) findViewById(R.id.lobby_tv_muccuoc);
        lobby_tv_songuoi = (TextView) findViewById(R.id.lobby_tv_songuoi);

        mail_unread_count = (TextView) findViewById(R.id.mail_unread_count);
        txt_lobby_mail = (TextView)findViewById(R.id.txt_lobby_mail);
        txt_lobby_message = (TextView)findViewById(R.id.txt_lobby_message);
        txt_lobby_giftcode = (TextView)findViewById(R.id.txt_lobby_giftcode);
        txt_lobby_feedback = (TextView)findViewById(R.id.txt_lobby_feedback);
        txt_lobby_setting = (TextView)findViewById(R.id.txt_lobby_setting);

        lobby_uservip = (RelativeLayout) findViewById(R.id.lobby_uservip);

        lobby_gamelogo = (TextView) findViewById(R.id.lobby_gamelogo);
        if (User.gameId == 8002) {
            lobby_gamelogo.setText("Ba cây");
        } else if (User.gameId == 8004) {
            lobby_gamelogo.setText("Binh");
        } else if (User.gameId == 8006) {
            lobby_gamelogo.setText("Phỏm");
        } else if (User.gameId == 8007) {
            lobby_gamelogo.setText("Chắn");
        } else if (User.gameId == 8003) {
            lobby_gamelogo.setText("Xì tố");
        } else if (User.gameId == 8005) {
            lobby_gamelogo.setText("Tiến lên");
            lobby_giftcode.setImageResource(R.drawable.lb_top_52fun);
            txt_lobby_giftcode.setText("Cao thủ");
        } else if (User.gameId == 8010) {
            lobby_gamelogo.setText("Liêng");
        } else if (User.gameId == 8012) {
            lobby_gamelogo.setText("Sâm");
        } else if (User.gameId == 8008) {
            lobby_gamelogo.setText("Poker");
        } else if (User.gameId == 8013) {
            lobby_gamelogo.setText("Xóc đĩa");
        }

        lobby_avatar = (ImageView) findViewById(R.id.lobby_avatar);

        list = ((ListView) findViewById(R.id.lobby_gridTable));

        // Back simply finishes this activity.
        lobby_back.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                finish();

            }
        });
        // Needs the four function buttons bound above, and lobby_naplq present in the layout.
        regGameFunctionButton();

        lobby_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Lobby52Fun.this,
                        YanivPreferencesScreen.class);
                intent.putExtra("ingame", false);
                Lobby52Fun.this.startActivity(intent);

            }
        });

        lobby_mail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Lobby52Fun.this,
                        SpecialFragmentActivity.class);
                // Mail, profile, bank, giftcode and the money area reach SpecialFragmentActivity
                // with different appcode extras, all with the RESULT_CODE request code.
                intent.putExtra("appcode", 22);
                startActivityForResult(intent, RESULT_CODE);

            }
        });
        lobby_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The profile screen opens only when the login name differs from "1", ignoring
                // case; the username click below applies the same test.
                if (!User.getInstance().getLoginname().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(Lobby52Fun.this,
                            SpecialFragmentActivity.class);
                    intent.putExtra("appcode", 12);
                    startActivityForResult(intent, RESULT_CODE);
                }
            }
        });
        lobby_username.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!User.getInstance().getLoginname().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(Lobby52Fun.this,
                            SpecialFragmentActivity.class);
                    intent.putExtra("appcode", 12);
                    startActivityForResult(intent, RESULT_CODE);
                }
            }
        });
        lobby_bank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Lobby52Fun.this,
                        SpecialFragmentActivity.class);
                intent.putExtra("appcode", 11);
                startActivityForResult(intent, RESULT_CODE);
            }
        });
        findViewById(R.id.lobby_money).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoSpecialFragments(16, RESULT_CODE);
            }
        });
        lobby_giftcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Lobby52Fun.this,
                        SpecialFragmentActivity.class);
                intent.putExtra("appcode", 20);
                startActivityForResult(intent, RESULT_CODE);
            }
        });
        lobby_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Lobby52Fun.this, DialogComposeMail.class);
                intent.putExtra("feedback", true);
                Lobby52Fun.this.startActivity(intent);

            }
        });
        // Keeps the soft keyboard hidden when the lobby opens, even though the chat input exists.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Height in pixels divided by 22, converted to sp, plus 1. Example: heightPixels 720 gives
        // 32.7 pixels before conversion. The result is applied to every child of listGameView.
        float size = pixelsToSp(displaymetrics.heightPixels / 22.0f) + 1;

        setAllChildrenTextSize((ViewGroup) findViewById(R.id.listGameView),
                size);
        // Starts with the table grid showing; the chat panel was set invisible in initializelarge.
        findViewById(R.id.lobby_gridTable).setVisibility(View.VISIBLE);
    }

    /**
     * Puts the four function buttons back in their lobby roles, undoing the chat-tab relabelling.
     * It sets labels, colours, backgrounds and listeners; the fourth button gets no label here and
     * uses the payment background. It is called from initialize and on every room selection. Text
     * size is the listGameView size minus 1, so the +1 and −1 cancel.
     */
    private void regGameFunctionButton() {
        float size = pixelsToSp(displaymetrics.heightPixels / 22.0f) + 1;

        lobby_quickjoin.setTextSize(size - 1);
        lobby_creategame.setTextSize(size - 1);
        lobby_joingame.setTextSize(size - 1);
        ((TextView) findViewById(R.id.lobby_naplq)).setTextSize(size - 1);

        lobby_quickjoin.setTextColor(0xffcc2222);
        lobby_creategame.setTextColor(Color.WHITE);
        lobby_joingame.setTextColor(Color.WHITE);
        lobby_quickjoin.setText("Chơi ngay");
        lobby_creategame.setText("Tạo bàn");
        lobby_joingame.setText("Vào bàn");
        ((TextView) findViewById(R.id.lobby_naplq)).setText("");
        lobby_quickjoin.setBackgroundResource(R.drawable.lb_quickjoin_52fun);

        lobby_creategame.setBackgroundResource(R.drawable.lb_creategame_52fun);
        lobby_joingame.setBackgroundResource(R.drawable.lb_creategame_52fun);
        ((TextView) findViewById(R.id.lobby_naplq)).setBackgroundResource(R.drawable.lb_napb_52fun);
        lobby_joingame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Joining by id, creating a table and quick join each go through checkAG first.
                // The payment button does not.
                if (checkAG()) {
                    showInputGameID();
                }

            }
        });
        lobby_creategame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkAG()) {
                    sendCreateTable();
                }

            }
        });
        lobby_quickjoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkAG()) {
                    // The quick-join request goes out before the waiting dialog appears; nothing
                    // here closes that dialog.
                    CubeiaClient.getInstance().sendQuickJoinGame();
                    showWaitingDialogWithTitle(getString(R.string.c3_lobby_quickjion));
                }

            }
        });

        findViewById(R.id.lobby_naplq).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        gotoPayment();

                    }
                });

    }

    // ten times the first visible table stake, or 1000 when none is known
    private int getMinAG() {

        // Only element 0 is read, so the order of User.tableVisibleList sets the threshold.
        // Example: a first value of 100 requires an ag of 1000.
        if (User.tableVisibleList != null
                && User.tableVisibleList.size() >= 1) {
            return User.tableVisibleList.get(0) * 10;
        }
        return 1000;
    }

    /**
     * Returns true without any check while no rooms are loaded. Otherwise an ag below getMinAG
     * shows a dialog and returns false. Inside the VIP channel, the negative button tries a move
     * to the public server through the load balancer; elsewhere it just closes. The positive
     * button opens payment and closes.
     */
    protected boolean checkAG() {
        boolean allowed = true;
        if (User.getInstance().roomGame.length >= 1
                && User.getInstance().get_ag() < getMinAG()) {
            SDialog sdialog = new SDialog(this);

            if (LQ.inVIPChannel) {
                sdialog.setContent(getString(R.string.c3_lobby_publicChannel));
                sdialog.setNegativeText(getString(R.string.c3_lobby_hangbinhdan));
                sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
                        sdialog) {

                    @Override
                    public void onClick(View v) {
                        // A missing public address is only logged, and the dialog stays open.
                        if (LQ.currentPublicIP == null) {
                            Log.e("hhi", "loi LQ.loadBalancer.currentPublicIP null");
                        } else {
                            boolean pass = LQ.loadBalancer.checkConditionLogin(
                                    LQ.currentPublicIP,
                                    User.getInstance().get_ag());
                            if (pass) {
                                User.getInstance().loginToGame(User.gameId);
                                showWaitingDialog();

                            }
                        }
                    }
                });
            } else {
                sdialog.setContent(getString(R.string.c3_lobby_checkAG));
                sdialog.setNegativeText(getString(R.string.c3_taoban_txt_dongy));
                sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
                        sdialog) {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            sdialog.setPositiveText(getString(R.string.c3_nap_txt_naptien));
            sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {

                @Override
                public void onClick(View v) {
                    gotoPayment();
                    dialog.dismiss();
                }
            });

            // The dialog size is given explicitly, as 300 by 110 dpy converted to pixels.
            sdialog.showExplicit(dpyToPx(300), dpyToPx(110));
            allowed = false;
        }
        return allowed;
    }

    /**
     * Same screen id 16 as the money button, but reported under NAPLQ instead of RESULT_CODE.
     */
    protected void gotoNapLQ() {
        gotoSpecialFragments(16, NAPLQ);
    }

    /**
     * Reassigned on every showInputGameID call; the key listener always dismisses the most recent
     * one.
     */
    Dialog dialogInput;

    /**
     * Opens a numeric prompt. Enter or Search with a positive integer calls enterTable, shows the
     * waiting dialog and hides the keyboard. Zero, a negative number or unparsable text only
     * closes the prompt. Example: "0" closes without joining, and "99999999999" overflows int,
     * throws NumberFormatException and also closes.
     */
    protected void showInputGameID() {
        View rv = getLayoutInflater().inflate(R.layout.inputgameid, null);
        dialogInput = new Dialog(this);
        final EditText input = (EditText) rv.findViewById(R.id.table_id);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asked before the dialog is shown; the focus listener and the delayed requestFocus below
        // ask again once the field is on screen.
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);

        // Restricts the keyboard to digits; the parse below still handles overflow.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        input.setImeActionLabel("Vào bàn", EditorInfo.IME_ACTION_GO);

        input.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)
                        && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                        && (!input.getText().toString().equals(""))) {
                    try {
                        int idr = Integer.valueOf(input.getText().toString());

                        if (idr > 0) {
                            User.getInstance().enterTable(idr);
                            showWaitingDialog();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(input.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        dialogInput.dismiss();
                    } catch (NumberFormatException e) {
                        dialogInput.dismiss();
                    }
                }

                return false;
            }
        });
        input.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View arg0) {
                // Re-enables focus on tap, so a touch can bring the keyboard back.
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);

            }
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean focusInput) {
                // Posting defers the keyboard request until the current focus change finishes. It
                // runs on both gaining and losing focus.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(input,
                                InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        dialogInput.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInput.setContentView(rv);
        dialogInput.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogInput.show();
        // The 200 ms delay gives the dialog window time to appear before the field takes focus and
        // triggers the listener above.
        input.postDelayed(new Runnable() {

            @Override
            public void run() {
                input.requestFocus();

            }
        }, 200);
        dialogInput.setCanceledOnTouchOutside(true);

    }

    /**
     * Refreshes the user panel on every return to the lobby. The leaveTable flag is cleared before
     * the dialog opens, so each flag set produces one leave-table dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUserInfo();
        if (User.getInstance().leaveTable == true) {
            User.getInstance().leaveTable = false;
            showDialogLeaveTable();

        }
    }
    /**
     * Channel whose messages are listed, passed to User.updateMsgChat; 1, 2 and 4 read a single
     * channel.
     */
    public int chattyperead;
    /**
     * Channel for outgoing chat. It stays at the int default 0 until setChattype gets a nonzero
     * type, and the send code treats 4 as private.
     */
    public int chattypesend;
    TextView tvchattype;
    EditText edtChat;
    Button btnSendChat;

    ListView list_chat;
    RelativeLayout msgcomposepanel;
    View multichanel;
    /**
     * Bound at the end of initializelarge; onCreate sets its icon and click listener from the
     * current VIP state.
     */
    ImageView pchannel;
    // 0 reads all channels and keeps the current send channel; 1 world, 2 game, 4 private
    private void setChattype(int type){
        if (type != 0){
            chattypesend = type;}
      chattyperead = type;
      
      TextView tvchattype = (TextView) findViewById(R.id.tvchattype);
      if(chattypesend == 1 ){
        tvchattype.setText("Thế giới");
          lobby_quickjoin.setTextColor(Color.WHITE);
          lobby_creategame.setTextColor(0xffbf2323);
          lobby_joingame.setTextColor(Color.WHITE);
          ((TextView) findViewById(R.id.lobby_naplq))
                  .setTextColor(Color.WHITE);
          lobby_quickjoin
                  .setBackgroundResource(R.drawable.lb_creategame_52fun);
          lobby_creategame
                  .setBackgroundResource(R.drawable.lb_quickjoin_52fun);
          lobby_joingame
                  .setBackgroundResource(R.drawable.lb_creategame_52fun);
          ((TextView) findViewById(R.id.lobby_naplq))
                  .setBackgroundResource(R.drawable.lb_creategame_52fun);
      }
      else if(chattypesend == 2){
        tvchattype.setText("Game");
          lobby_quickjoin.setTextColor(0xffbf2323);
          lobby_creategame.setTextColor(Color.WHITE);
          lobby_joingame.setTextColor(Color.WHITE);
          ((TextView) findViewById(R.id.lobby_naplq))
                  .setTextColor(Color.WHITE);
          lobby_quickjoin
                  .setBackgroundResource(R.drawable.lb_quickjoin_52fun);
          lobby_creategame
                  .setBackgroundResource(R.drawable.lb_creategame_52fun);
          lobby_joingame
                  .setBackgroundResource(R.drawable.lb_creategame_52fun);
          ((TextView) findViewById(R.id.lobby_naplq))
                  .setBackgroundResource(R.drawable.lb_creategame_52fun);
      }
      else if(chattypesend == 4){
        tvchattype.setText("Chat riêng");
          lobby_quickjoin.setTextColor(Color.WHITE);
          lobby_creategame.setTextColor(Color.WHITE);
          lobby_joingame.setTextColor(0xffbf2323);
          ((TextView) findViewById(R.id.lobby_naplq))
                  .setTextColor(Color.WHITE);
          lobby_quickjoin
                  .setBackgroundResource(R.drawable.lb_creategame_52fun);
          lobby_creategame
                .setBackgroundResource(R.drawable.lb_creategame_52fun);
          lobby_joingame
                  .setBackgroundResource(R.drawable.lb_quickjoin_52fun);
          ((TextView) findViewById(R.id.lobby_naplq))
                  .setBackgroundResource(R.drawable.lb_creategame_52fun);
      }else{
        lobby_quickjoin.setTextColor(Color.WHITE);
        lobby_creategame.setTextColor(Color.WHITE);
        lobby_joingame.setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.lobby_naplq))
                .setTextColor(0xffbf2323);
        lobby_quickjoin
                .setBackgroundResource(R.drawable.lb_creategame_52fun);
        lobby_creategame
                .setBackgroundResource(R.drawable.lb_creategame_52fun);
        lobby_joingame
                .setBackgroundResource(R.drawable.lb_creategame_52fun);
        ((TextView) findViewById(R.id.lobby_naplq))
                .setBackgroundResource(R.drawable.lb_quickjoin_52fun);
      }
      User.updateMsgChat(chattyperead);
      appendChatContent(User.msgListType);
      
  }
    
    /**
     * Replaces the chat list's adapter on each call, so the list is rebuilt and scrolls back to
     * the top; the size is printed to standard output.
     */
    public void appendChatContent(List<User.MsgChat> msgListType){
      ListChatAdapter adapter = new ListChatAdapter(getApplicationContext(),msgListType);
      adapter.notifyDataSetChanged();
      System.out.println("size ==> "+msgListType.size());
      list_chat.setAdapter(adapter);
  }
    /**
     * Renders chat entries as two-colour HTML lines and recycles rows through a ViewHolder tag.
     * getItem returns null and getItemId returns 0, so only the position identifies an entry.
     */
    public class ListChatAdapter extends BaseAdapter{
        Context ctx;
        LayoutInflater inflater;
        List<User.MsgChat> msgListType= new ArrayList<User.MsgChat>();
        ViewHolder holder;
        /**
         * The list is kept by reference, not copied, so it is read directly on every getView.
         */
        public ListChatAdapter(Context ctx, List<User.MsgChat> msgListType) {
            this.ctx = ctx;
            this.msgListType = msgListType;
            inflater = (LayoutInflater) this.ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return msgListType.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent){
            View vi = convertView;
            // A new row is inflated only when the ListView has none to recycle; recycled rows
            // bring their holder back through the tag.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.chat_item_dautruong, null);
                holder = new ViewHolder();
                holder.msg = (TextView) vi.findViewById(R.id.msg);
                holder.root = (LinearLayout) vi.findViewById(R.id.root);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            String msg;
            // Name and text are HTML-encoded before being placed into the markup, so tags typed
            // into chat show as literal text. String.valueOf turns a null name or message into
            // "null".
            String senderName = TextUtils.htmlEncode(String.valueOf(msgListType.get(position).name));
            String senderMsg = TextUtils.htmlEncode(String.valueOf(msgListType.get(position).msg));
            // vip is compared against −1. Example: vip 3, name bob and text hi renders "V3-[bob]
            // :hi". A value of −1 renders "[bob]: hi".
            if(msgListType.get(position).vip>-1){
                msg = "<br><font color='#ebe481'>V"+msgListType.get(position).vip+"-["+ "</font>"+
                          "<font color='##acffa2'>"+senderName+"</font>"+
                         "<font color='#ebe481'>] :"+
                         senderMsg+"</font>";
            }else{
                msg = "<br><font color='#ebe481'>["+ "</font>"+
                        "<font color='##acffa2'>"+senderName+"</font>"+
                       "<font color='#ebe481'>]: "+
                       senderMsg+"</font>";
            }
            // Each entry starts with a <br>, so rendered rows begin with an empty line.
            holder.msg.setText(Html.fromHtml(msg));
            // tapping a message starts a private reply to its sender
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Uses the raw, unencoded name to prefill "@name " with the cursor after it
                    // and switches to channel 4, which is the form the send code treats as
                    // private. Example: bob gives "@bob " with the cursor at 5.
                    edtChat.setText("@"+msgListType.get(position).name+" ");
                    int pos = edtChat.getText().length();
                    edtChat.setSelection(pos);
                    setChattype(4);
                    
                }
            });
            return vi;
        }
        /**
         * Caches the row's views on its tag so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView msg;
            LinearLayout root;
          }      
  }
    
    /**
     * Exposes the handler above, whose callback answers every message with true without acting on
     * it.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * The base registration runs first, then the server message view gets an opaque black
     * background.
     */
    @Override
    public void regisServerMessageText() {
        super.regisServerMessageText();
        serverMsg.setBackgroundColor(0xff000000);
    }

    /**
     * Fills the user panel from the User singleton. The VIP star area is 0.28 × 0.58 of the screen
     * width, truncated: 1280 pixels gives 207. The unread mail badge is shown only for a count
     * above zero and is otherwise invisible but keeps its space.
     */
    @Override
    public void updateUserInfo() {
        lobby_username.setText(User.getInstance().getDisplayName());
        lobby_userag.setText(UtilGame.formatAG(User.getInstance().get_ag()));
        int vipsize = (int) (((float) getDisplayMetrics().widthPixels) * 0.28f * 0.58000004f);
        int vip = User.getInstance().get_vip();

        setStar(vip, lobby_uservip, vipsize);
        setPicture(lobby_avatar, User.getInstance().avatar_url, true);
        int urmc = User.getInstance().get_Cmsg();
        if (urmc > 0) {
            mail_unread_count.setText(String.valueOf(urmc));
            mail_unread_count.setVisibility(View.VISIBLE);
        } else {
            mail_unread_count.setVisibility(View.INVISIBLE);
        }
    }

}
