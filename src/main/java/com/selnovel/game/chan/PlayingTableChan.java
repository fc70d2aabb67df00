/*
 * Runs the client side of a four-seat card table as an Android activity: it lays out seats,
 * buttons and skin variants chosen by LQ.gameApp, keeps the seated players in join order, and
 * animates CCard views as table events arrive. Calls such as addPlayer, updateAllPlayerPosition,
 * virtualDealing, danhbai, bocbai, anbai, chiu, habaiu and kg land on Player objects, which move
 * card views among three lists per player (cards, cards1, cards2) and place them with
 * seat-relative position helpers. ThisPlayer owns the local action buttons and turns taps into
 * JSON events sent through CubeiaClient, while OtherPlayer mirrors moves at the other seats.
 * Table-wide state lives in the activity: state, lastCard, lastPlayer, thisPlayer, players,
 * occupiedPosition and one shared countDownTimer. Some animation and dialog endings notify the
 * inherited monitor so that a thread waiting on it can go on.
 */
package com.selnovel.game.chan;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.util.Log;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import java.util.ArrayList;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.nineoldandroids.view.ViewHelper;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Html;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.selnovel.logic.User;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.Date;
import org.json.JSONArray;
import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.welvivio.game.SettingDialogV2;
import android.content.DialogInterface;
import android.view.animation.DecelerateInterpolator;
import com.selnovel.logic.SPlayer;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.game.SxAvatar;
import com.welvivio.specialeffect.SimpleParticles;
import java.util.List;
import android.text.InputFilter;
import android.view.Gravity;
import android.graphics.PorterDuff;
import android.os.Build;
import java.util.Collections;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Player, ThisPlayer and OtherPlayer are inner classes, so they read and change the activity's
 * fields (players, state, lastCard, lastPlayer, mconst and the views) directly. Anything
 * seat-relative goes through a Player's seat_no, not through its index in players.
 */
public class PlayingTableChan extends SPlayingTable {

    /**
     * Set to 4 in the constructor and used to size player_profile, occupiedPosition and
     * img_invite. clearTable, getFreePos and the seat formula in updateAllPlayerPosition use the
     * literal 4, so this field alone does not set the seat count.
     */
    private final int MAXPLAYER;
    RelativeLayout rootView;
	/**
	 * Indexed by seat number 0 to 3. The constructor replaces this array with one of MAXPLAYER
	 * length, initGraphicComponents fills it with inflated profile views, and take_a_seat shows
	 * and repositions the view for a player's seat.
	 */
	private RelativeLayout[] player_profile = new RelativeLayout[4];
    /**
     * Holds the end-of-hand panel, with the result text, the declaration list and the declare
     * buttons. initGraphicComponents hides it, and both showXuongU methods show it.
     */
    LinearLayout xuongu_panel;
    /**
     * Made visible at game start and hidden when a hand ends. ThisPlayer.startGame reads its
     * screen location as the starting point of every dealt card's flight.
     */
    TextView deckImg;
    Glyphs glyphs;

	String name; // tên bàn chơi
	int id;// id bàn chơi
    int type;
    int ag_min;
    /**
     * Pixel sizes for cards and profiles. It must be created in onCreate before
     * initGraphicComponents, because the layout params built there read it.
     */
    Const mconst;
    /**
     * One shared timer slot. startCountingQuitGame, ThisPlayer.setReady, leaveTable,
     * forcedLeaveTable and finishThisGame cancel whatever timer it holds before they replace it or
     * leave, so at most one countdown runs through this field.
     */
    public CountDownTimer countDownTimer;
    /**
     * Table rules copied in by setTableProperty or changeTableProperty. huongdan == 1 enables the
     * card hints in danhbai, bocbai and duoibai, and denlang == 0 shows the automatic declare
     * button in ThisPlayer.showXuongU.
     */
    int denlang;
    int huongdan;
    /**
     * Shown in infoBan and sent as AG in every invitation. A stake of 5 keeps the settings option
     * out of btnSetting's extras and stops kg from writing the local ag into User.
     */
    int stake;
    /**
     * Used as given. S1 hides the ready, start and leave controls in updateReadyStatus and keeps
     * ready marks hidden in take_a_seat. S0 is set when a hand ends and is required for starting,
     * kicking and changing settings. S3 is checked only together with S0, before the leave button
     * is shown.
     */
    public enum State {
        S0, S1, S3
    }
    public State state;
    /**
     * The newest card put on the table by a discard, a draw or showXuongU. Both anbai methods pair
     * the eaten card against it, matching by code.
     */
    public CCard lastCard;
    /**
     * The player whose cards2 row may hold lastCard. danhbai sets it to the player named lastName,
     * and bocbai and duoibai set it to the acting player, so anbai knows which row to take the
     * eaten card from.
     */
    public Player lastPlayer;
	/**
	 * Set in kg's first pass over the marks, while every ag still holds its old value. The second
	 * pass uses it as the target of the coin flights.
	 */
	Player playerWin; // Người thắng
    int v_min;

    /**
     * True while a seat is taken. take_a_seat sets it, standUp clears it, and getFreePos returns
     * the first false index.
     */
    boolean[] occupiedPosition;
    /**
     * Players whose sIP matches another player's. Each checkColiisionIP call clears and rebuilds
     * it.
     */
    ArrayList<Player> collisionIPlist = new ArrayList<Player>();

	// this player
	public ThisPlayer thisPlayer;
    /**
     * Players in join order, as added by addPlayer. A player's index here is its logical position,
     * which updateAllPlayerPosition turns into a seat. getPlayer(int) also reads by this index,
     * not by seat.
     */
    public ArrayList<Player> players = new ArrayList<Player>();
	/**
	 * Each icon sits by the profile with the same seat number. take_a_seat hides the icon for the
	 * seat it fills, and removePlayer or updateAllPlayerPosition can show it again.
	 */
	ImageView[] img_invite; // index 0 is the current player

    RelativeLayout layout_player ;
    /**
     * Layer that receives the floating winnings text and star particles from showWinnings.
     */
    RelativeLayout chats_layer;
    int remainingCards;

    TextView infoBan;
    TextView tableInfo;
    ImageButton btnLeaveTable;
    Button btnStartGame;
    Button btnReadyGame;
    /**
     * Sizes the seat arrays during construction, before onCreate runs, so they exist when
     * initGraphicComponents and take_a_seat fill and read them.
     */
    public PlayingTableChan() {
        super();
        MAXPLAYER = 4;
        player_profile = new RelativeLayout[MAXPLAYER];
        occupiedPosition = new boolean[MAXPLAYER];
        img_invite = new ImageView[MAXPLAYER];
    }

    /**
     * Created by a field initializer, so it uses the looper of the thread that constructs the
     * activity. getHandler hands it out, and every postDelayed in this file goes through it.
     */
    private Handler playingTableHandler = new Handler(new SActivity.Scallback() {
        @Override
        public boolean shandleMessage(Message msg) {
            switch (msg.what) {
                // Message 700 opens the table settings dialog. First it walks the ag of every
                // player after the first, starting from players.get(0), so at least one player
                // must be listed.
                case 700:
                    System.out.println("setting table");
                    int minAg = players.get(0).ag;
                    for (int i=1;i<players.size();i++){
                        if (minAg < players.get(i).ag) {
                            minAg = players.get(i).ag;
                        }
                    }

                    show_setting_dialog(stake, minAg);
                    break;
            }
            return false;
        }
    });

    @Override
    public Handler getHandler() {
        return playingTableHandler;
    }

    /**
     * Pixel constants, fixed at construction from the display height and dpyToPx. For a
     * 720-pixel-high screen: myCH 144, myCW 43, fCH 165, fCW 49, CH 129, CW 38, deltaY 41,
     * deltaHeight 14 and myY 576. Every float product is truncated by the int cast.
     */
    class Const {
        final int myCH = (int)(PlayingTableChan.this.getDisplayMetrics().heightPixels*0.20F);
        final int myCW = (int)(myCH * 0.3F);
        final int fCH = (int)(PlayingTableChan.this.getDisplayMetrics().heightPixels * 0.23F);
        final int fCW = (int)(fCH * 0.3F);
        final int MAX_COL = 7;
        /**
         * Ninety percent of 82 dp for the height and 62 dp for the width, converted with dpyToPx.
         * The multiply runs before the integer divide, so for example 123 px becomes 1107 / 10 =
         * 110.
         */
        final int profileHeight = dpyToPx(82) * 9 / 10;
        final int profileWidth = dpyToPx(62) * 9 / 10;

        /**
         * X of the first hand card: one tenth of a profile width to the right of the seat-0
         * profile, which sits at the left edge.
         */
        final int myX = profileWidth * 11/10;
        /**
         * Top of the local hand row, so hand cards of height myCH end at the bottom of the screen.
         * A selected card is lifted to myY - deltaHeight.
         */
        final int myY = PlayingTableChan.this.getDisplayMetrics().heightPixels - myCH;
        final int deltaHeight = (int)(myCH * 0.10F);
        /**
         * Size of cards lying on the table, in the cards1 and cards2 rows, at 90 percent of a hand
         * card. The newest discard is scaled by myCW/CW and myCH/CH back to hand size.
         */
        final int CH = (int)(myCH * 0.9F);
        final int CW = (int)(CH * 0.3F);
        /**
         * Vertical offset between the two rows of eaten pairs in getCard1PosY, and for long
         * discard rows in getCard2PosY.
         */
        final int deltaY = (int)(CH * 0.325F);
    }



    /**
     * Order matters here. The layout is set first, Const must exist before initGraphicComponents
     * builds the seat views, and the monitor is notified only after the table is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("Chan", "Playing Table Chan onCreate");

        // Picks the layout for the current LQ.gameApp. Only c3gold uses its own layout file.
        if (LQ.gameApp != LQ.Game.c3gold) {
            setContentView(R.layout.chan_playingtable);
        } else  {
            setContentView(R.layout.chan_playingtable_gold);
        }
        super.onCreate(savedInstanceState);

        glyphs = new Glyphs(this);
        mconst = new Const();
        initGraphicComponents();

        // No seat is taken yet. take_a_seat marks seats as players are placed.
        for (int index = 0; index < MAXPLAYER; index++) {
            occupiedPosition[index] = false;
        }
        // Wakes any thread waiting on the inherited monitor, now that the views exist.
        synchronized (monitor) {
            Log.i("Chan", "PLAYINGTABLE wake the worker thread up");
            monitor.notifyAll();
        }
    }

    /**
     * The empty body swallows the back key. The player leaves through btnLeaveTable, or
     * forcedLeaveTable closes the screen.
     */
    @Override
    public void onBackPressed() {
    }
    
    


    // resets the table to its initial state and refreshes the ready status
    Runnable updateFinish = new Runnable() {
        @Override
        public void run() {
            state = State.S0;
            updateReadyStatus();
        }
    };

    @Override
    protected void onDestroy() {
        Log.i("Chan", "Playing Table Tala onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.i("Chan", "Playing Table Tala onStop");
        super.onStop();
    }

    @Override
    protected void onResume() {
        Log.i("Chan", "Playing Table Tala onResume");
        super.onResume();
    }
	
	
	/**
	 * Finds and styles every fixed view, creates the four seat profiles and invite icons, and
	 * wires the top bar and the ready and start buttons. The c3/c3kh and dautruong branches at the
	 * end return early, so code appended after them runs only for the other skins.
	 */
	private void initGraphicComponents() {
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		layout_player =(RelativeLayout)findViewById(R.id.layout_player);
		// The skin chosen by LQ.gameApp decides the background and top-bar icons here. langquat
		// keeps the layout's own resources.
		if(LQ.gameApp == LQ.Game.langquat){
		}else if(LQ.gameApp == LQ.Game.dautruong){
			//set background
			rootView.setBackgroundResource(R.drawable.bg_table_dautruong);
			//set icon item top
			((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_dautruong);
			((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_dautruong);
			((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_dautruong);
			((ImageButton)findViewById(R.id.invitePlayer)).setVisibility(View.GONE);
		}else if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao){
			//set background
			rootView.setBackgroundResource(R.drawable.game_bg_3c);
			//set icon item top
			((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_3c);
			((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_3c);
			((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_3c);
			((ImageButton)findViewById(R.id.invitePlayer)).setImageResource(R.drawable.invite_3c);
			((ImageButton)findViewById(R.id.invitePlayer)).setVisibility(View.VISIBLE);
		}else if(LQ.gameApp == LQ.Game.fun52){
			((ImageView)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.btn_back_52fun);
			((ImageView)findViewById(R.id.btnSetting)).setImageResource(R.drawable.btn_setting_52fun);
			((ImageView)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.btn_chat_52fun);
			((ImageView)findViewById(R.id.invitePlayer)).setImageResource(R.drawable.btn_invite_52fun);
		}
		//chat table
		regChatTable();
		((TextView)findViewById(R.id.chat1)).setTextSize(TEXTSIZE - 3);
		((TextView)findViewById(R.id.chat2)).setTextSize(TEXTSIZE - 3);
		((TextView)findViewById(R.id.chat3)).setTextSize(TEXTSIZE - 3);
		((TextView)findViewById(R.id.chat4)).setTextSize(TEXTSIZE - 3);
		((RelativeLayout.LayoutParams)findViewById(R.id.chat3).getLayoutParams()).leftMargin = dpxToPx(240);
		// The capture button, like the other top-bar buttons, is sized to 12.1 percent of the
		// screen height, for example 87 px on a 720-pixel screen.
		ImageButton btnCaptureScreen = (ImageButton) findViewById(R.id.btnCaptureScreen);
		btnCaptureScreen.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		btnCaptureScreen.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		btnCaptureScreen.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Outside c3gold, the table info text is shrunk and the top block is moved 3 dp down.
		infoBan = (TextView) findViewById(R.id.infoBan);
		if(LQ.gameApp != LQ.Game.c3gold){
			infoBan.setTextSize(SActivity.TEXTSIZE - 2.5f);
			((RelativeLayout.LayoutParams)((RelativeLayout)findViewById(R.id.ttop)).getLayoutParams()).topMargin=dpyToPx(3);
		}
		// Hidden until showXuongU opens it at the end of a hand.
		xuongu_panel = (LinearLayout) findViewById(R.id.xuongu_panel);
		xuongu_panel.setVisibility(View.INVISIBLE);
		
		 
		// Each branch below inflates four seat profile views from the layout its skin uses and
		// styles the declare buttons of xuongu_panel.
		if(LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh){
			player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			 
			 ((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextSize(TEXTSIZE-2);
			 ((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextSize(TEXTSIZE-2);
		}else if(LQ.gameApp == LQ.Game.dautruong){
			player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
			 
			((RelativeLayout) findViewById(R.id.ttop)).setBackgroundResource(R.drawable.bg_table_property_dautruong);
			infoBan.setPadding(dpyToPx(4), 0, dpyToPx(4), 0);
			((TextView)findViewById(R.id.cauhinh)).setPadding(dpyToPx(4), 0, dpyToPx(4), dpyToPx(2));
			
			// For dautruong, a faint title text is laid over the whole root view, and the logo
			// image stays hidden.
			RelativeLayout gameLogo = (RelativeLayout)getLayoutInflater().inflate(R.layout.game_logo, null);
			TextView tvLogo = (TextView)gameLogo.findViewById(R.id.tv_logo);
			final ImageView imgLogo = (ImageView)gameLogo.findViewById(R.id.glogo);				
			tvLogo.setText("Chắn");
			rootView.addView(gameLogo, -1, -1);
			imgLogo.setVisibility(View.INVISIBLE);
			tvLogo.setTypeface(typeface1);
			tvLogo.setTextColor(Color.parseColor("#f46221"));
			ViewHelper.setAlpha(tvLogo, 0.4f);
			tvLogo.setTextSize(SActivity.TEXTSIZE+18);
						
			 // Style panel
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setBackgroundResource(R.drawable.dnhap_dautruong);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setBackgroundResource(R.drawable.dnhap_dautruong);
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTypeface(typeface1);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTypeface(typeface1);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextColor(Color.parseColor("#f2c563"));
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextColor(Color.parseColor("#f2c563"));
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextSize(SActivity.TEXTSIZE+1);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextSize(SActivity.TEXTSIZE+1);
			setViewSizeByDPy((Button)xuongu_panel.findViewById(R.id.btn_xuong), 90, 28);
			setViewSizeByDPy((Button)xuongu_panel.findViewById(R.id.btn_tdxuong), 90, 28);
		}else if(LQ.gameApp == LQ.Game.fun52){
			player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			 
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextSize(TEXTSIZE-2);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextSize(TEXTSIZE-2);
		}else if(LQ.gameApp == LQ.Game.c3gold){
			findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
			setViewSizeByDPy(R.id.layout_top, 120, 40);
			findViewById(R.id.layout_control_top).setBackgroundResource(0);
			((ImageView)findViewById(R.id.btnShowMsg)).setBackgroundResource(R.drawable.c3gold_chat_xocdia);
			((ImageView)findViewById(R.id.btnSetting)).setBackgroundResource(R.drawable.c3gold_setting_xocdia);
			((ImageView)findViewById(R.id.btnLeaveTable)).setBackgroundResource(R.drawable.c3gold_back_xocdia);
			findViewById(R.id.layout_top).setBackgroundResource(0);
			findViewById(R.id.infoBan).setBackgroundResource(R.drawable.c3gold_bg_info_table);
			findViewById(R.id.infoBan).setVisibility(View.VISIBLE);
			setMarginLeftByRelativeByDpy(findViewById(R.id.layout_top), 2);
			setMarginTopByRelativeByDpy(findViewById(R.id.layout_top), 2);
			setMarginRightByRelativeByDpy(findViewById(R.id.layout_control_top), 2);
			setMarginTopByRelativeByDpy(findViewById(R.id.layout_control_top), 2);
			setViewSizeByDPy(findViewById(R.id.layout_control_top), 66, 40);
			setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 30, 30);
			setViewSizeByDPy(findViewById(R.id.btnShowMsg), 30, 30);
			setViewSizeByDPy(findViewById(R.id.btnSetting), 30, 30);
			setViewSizeByDPy(findViewById(R.id.infoBan), 66, 30);
			player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
			((Button)xuongu_panel.findViewById(R.id.btn_tdxuong)).setTextSize(TEXTSIZE-2);
			((Button)xuongu_panel.findViewById(R.id.btn_xuong)).setTextSize(TEXTSIZE-2);
			rootView.setBackgroundResource(R.drawable.c3gold_bg_xocdia_table);
			infoBan.setTextSize(SActivity.TEXTSIZE - 3.5f);
		}
		// Initial profile positions by seat: seat 0 at the bottom-left corner, seat 1 on the right
		// edge 100 dp down, seat 2 on the top edge 255 dp in, and seat 3 on the left edge 100 dp
		// down. take_a_seat later recomputes these margins from getPlayerPos.
		RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(mconst.profileWidth,mconst.profileHeight);
		lparams.leftMargin=dpxToPx(0);
		lparams.topMargin=GAME_HEIGHT-mconst.profileHeight;
		layout_player.addView(player_profile[0], lparams);
		
		RelativeLayout.LayoutParams lparams1=new RelativeLayout.LayoutParams(mconst.profileWidth,mconst.profileHeight);
		lparams1.leftMargin=GAME_WIDTH-mconst.profileWidth;
		lparams1.topMargin=dpyToPx(100);
		layout_player.addView(player_profile[1], lparams1);
		
		RelativeLayout.LayoutParams lparams2=new RelativeLayout.LayoutParams(mconst.profileWidth,mconst.profileHeight);
		lparams2.leftMargin=dpxToPx(255);
		lparams2.topMargin=0;
		layout_player.addView(player_profile[2], lparams2);
		
		RelativeLayout.LayoutParams lparams3=new RelativeLayout.LayoutParams(mconst.profileWidth,mconst.profileHeight);
		lparams3.leftMargin=0;
		lparams3.topMargin=dpyToPx(100);
		layout_player.addView(player_profile[3], lparams3);
		
		// Invite icons are 35 dp squares, each offset into the corner of the profile with the same
		// seat index.
		img_invite[0] = new ImageView(this);
		RelativeLayout.LayoutParams lparams4 = new RelativeLayout.LayoutParams(dpyToPx(35), dpyToPx(35));
		lparams4.leftMargin=dpyToPx(35);
		lparams4.topMargin=GAME_HEIGHT-mconst.profileHeight;
		layout_player.addView(img_invite[0], lparams4);
		
		img_invite[1] = new ImageView(this);
		RelativeLayout.LayoutParams lparams5 = new RelativeLayout.LayoutParams(dpyToPx(35), dpyToPx(35));
		lparams5.leftMargin=GAME_WIDTH-mconst.profileWidth+dpxToPx(7);
		lparams5.topMargin=dpyToPx(115);
		layout_player.addView(img_invite[1], lparams5);
		
		img_invite[2] = new ImageView(this);
		RelativeLayout.LayoutParams lparams6 = new RelativeLayout.LayoutParams(dpyToPx(35), dpyToPx(35));
		lparams6.leftMargin=dpxToPx(255);
		lparams6.topMargin=dpyToPx(10);
		layout_player.addView(img_invite[2], lparams6);
		
		img_invite[3] = new ImageView(this);
		RelativeLayout.LayoutParams lparams7 = new RelativeLayout.LayoutParams(dpyToPx(35), dpyToPx(35));
		lparams7.leftMargin=dpxToPx(15);
		lparams7.topMargin=dpyToPx(115);
		layout_player.addView(img_invite[3], lparams7);
		// Only dautruong shows the invite icons at once. Other skins leave them hidden until
		// updateAllPlayerPosition or removePlayer shows them.
		for(ImageView img : img_invite)
		{
		if(LQ.gameApp == LQ.Game.dautruong){
			img.setImageResource(R.drawable.invite_dautruong);
			img.setVisibility(View.VISIBLE);
		}else if(LQ.gameApp == LQ.Game.c3gold){
			img.setImageResource(R.drawable.c3gold_invite_xocdia);
			img.setVisibility(View.INVISIBLE);
		}
		else  img.setVisibility(View.INVISIBLE);
			
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The invite is sent on a new thread, so the click handler returns at once.
					// Its packet carries evt "ivp", T 0 and the table's stake as AG, sent as a
					// service packet string.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject jsReq = new JSONObject();
								JSONObject dataInvite = new JSONObject();
								dataInvite.put("evt","ivp");
								dataInvite.put("T", 0);
								dataInvite.put("AG", stake);
								CubeiaClient.getInstance().sendServicePacket(dataInvite.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			});
		}
		
		// Profile texts are set five points below TEXTSIZE before any player is seated.
		for (RelativeLayout pp : player_profile) {
			setAllChildrenTextSize(pp, TEXTSIZE - 5);
		}
		
		tableInfo = (TextView) findViewById(R.id.tv_table_info);
		tableInfo.setTextSize(TEXTSIZE - 3);
		// The deck is a square 18 percent of the screen height on each side, hidden until a game
		// starts.
		deckImg = (TextView) findViewById(R.id.deckCard);
		deckImg.setVisibility(View.INVISIBLE);
		deckImg.getLayoutParams().width = (int) (0.18f * this.getDisplayMetrics().heightPixels);
		deckImg.getLayoutParams().height = deckImg.getLayoutParams().width;
		deckImg.setTextSize(1.5f * TEXTSIZE);
		
		btnLeaveTable = (ImageButton) findViewById(R.id.btnLeaveTable);
		if(LQ.gameApp != LQ.Game.c3gold){
			btnLeaveTable.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
			btnLeaveTable.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		}
		// Hidden at first. After two seconds it is shown only if state is S0 or S3 by then, so it
		// stays hidden while state is S1 or not yet set.
		btnLeaveTable.setVisibility(View.INVISIBLE);
		btnLeaveTable.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				thisPlayer.send_leaveTable();
			}
		});
		
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (state == State.S0 || state == State.S3)
					btnLeaveTable.setVisibility(View.VISIBLE);
			}
		}, 2000);
		
		((LinearLayout) xuongu_panel.findViewById(R.id.bg_cuocu)).getLayoutParams().width = (int) (0.44f * this.getDisplayMetrics().widthPixels);
		
		((TextView) xuongu_panel.findViewById(R.id.tv_cuocu)).setTextSize(TEXTSIZE - 2);
		((TextView) xuongu_panel.findViewById(R.id.tvdanhsachcuocu)).setTextSize(TEXTSIZE - 2);
		

		int size = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		ImageButton btnSetting = (ImageButton) findViewById(R.id.btnSetting);
		if(LQ.gameApp != LQ.Game.c3gold){
			btnSetting.getLayoutParams().width = size;
			btnSetting.getLayoutParams().height = size;
		}
		// Opens the preferences screen with three extras. canLogout is true when viewing or in S0,
		// ingame is always true, and setting_visible is set only for the host in S0 at a stake
		// other than 5.
		btnSetting.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayingTableChan.this,YanivPreferencesScreen.class);
				boolean isLogout = false;
				if (thisPlayer.viewing || state.equals(State.S0))
					isLogout = true;
				intent.putExtra("canLogout", isLogout);
				
				intent.putExtra("ingame", true);
				if (thisPlayer.isHost && state.equals(State.S0) && stake != 5) {
					intent.putExtra("setting_visible", true);
				}
				PlayingTableChan.this.startActivity(intent);
			}
		});
		
		// Mời bạn
		invitePlayer = (ImageButton) findViewById(R.id.invitePlayer);
		// findViewById returns null when the layout has no invitePlayer view, and then the button
		// is left unwired.
		if (invitePlayer != null) {
			if(LQ.gameApp != LQ.Game.c3gold){
				invitePlayer.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
				invitePlayer.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
			}
			invitePlayer.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the same invitation packet as the seat invite icons, also off the UI
					// thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject jsReq = new JSONObject();
								JSONObject dataInvite = new JSONObject();
								dataInvite.put("evt","ivp");
								dataInvite.put("T", 0);
								dataInvite.put("AG", stake);
								CubeiaClient.getInstance().sendServicePacket(dataInvite.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			});
		}
		
		// nut san sang
		btnReadyGame = (Button) findViewById(R.id.btnReadyGame);
		btnReadyGame.setVisibility(View.INVISIBLE);
		btnReadyGame.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.177f);
		btnReadyGame.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.177f);
		// The click only sends the ready event. The button's visibility is handled by
		// updateReadyStatus, not by this click.
		btnReadyGame.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("click Ready");
				thisPlayer.send_sansang();
			}
		});
		
		//Start Game Button
		btnStartGame = (Button) findViewById(R.id.btnStartGame);
		btnStartGame.setVisibility(View.INVISIBLE);
		btnStartGame.getLayoutParams().width = (int) (this.getDisplayMetrics().heightPixels * 0.177f);
		btnStartGame.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.177f);
		// updateReadyStatus shows this button only to the host, and only when everyone is ready.
		// The click just sends sgame.
		btnStartGame.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				thisPlayer.send_start();
			}
		});
		
		// The top bar takes 12.1 percent of the screen height, or 20 percent for c3gold.
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.topbar);
		if(LQ.gameApp != LQ.Game.c3gold)
			ll.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.121f);
		else ll.getLayoutParams().height = (int) (this.getDisplayMetrics().heightPixels * 0.2f);
		UtilGame.pixelsToSp(this, ll.getLayoutParams().height * 0.3f);
		
		chats_layer = (RelativeLayout) findViewById(R.id.layer_chats);
		
		// draw text for action button
		if(LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh){
			
			// For c3 and c3kh, the top-bar buttons, the ready and start buttons and the five
			// action buttons get the 3c look, and then the method returns.
			setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 50, 42);
			setViewSizeByDPy(findViewById(R.id.btnSetting), 50, 42);
			setViewSizeByDPy(findViewById(R.id.btnShowMsg), 50, 42);
			setViewSizeByDPy(findViewById(R.id.invitePlayer), 50, 42);
			
			btnReadyGame.setBackgroundResource(R.drawable.sansang_bd_3c);
			btnReadyGame.setText(getString(R.string.c3_game_txt_sansang));
			btnReadyGame.setTextColor(Color.BLACK);
			setViewSizeByDPy(btnReadyGame, 100, 35);
			setViewTextSize(btnReadyGame, TEXTSIZE + 2);
			
			btnStartGame.setBackgroundResource(R.drawable.sansang_bd_3c);
			btnStartGame.setText(getString(R.string.c3_game_txt_batdau));
			btnStartGame.setTextColor(Color.BLACK);
			setViewSizeByDPy(btnStartGame, 100, 35);
			setViewTextSize(btnStartGame, TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnChiubai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnChiubai)).setText("Chíu");
			((Button)findViewById(R.id.btnChiubai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnChiubai), 100, 35);
			setViewTextSize(findViewById(R.id.btnChiubai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnDanhbai)).setText("Đánh");
			((Button)findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnAnbai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnAnbai)).setText("Ăn");
			((Button)findViewById(R.id.btnAnbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnAnbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnAnbai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnDuoibai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnDuoibai)).setText("Dưới");
			((Button)findViewById(R.id.btnDuoibai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDuoibai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDuoibai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnBocbai)).setBackgroundResource(R.drawable.btn_danh_3c);
			((Button)findViewById(R.id.btnBocbai)).setText("Bốc");
			((Button)findViewById(R.id.btnBocbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnBocbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnBocbai), TEXTSIZE + 2);
			// Returning here skips the dautruong and c3gold styling below.
			return;
		}
		// dautruong uses its own backgrounds, the typeface1 font and larger text on the same
		// buttons, and then returns.
		if (LQ.gameApp == LQ.Game.dautruong) {
			((Button)findViewById(R.id.btnChiubai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnChiubai)).setText("Chíu");
			((Button)findViewById(R.id.btnChiubai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnChiubai), 100, 35);
			setViewTextSize(findViewById(R.id.btnChiubai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnChiubai)).setTypeface(typeface1);
			
			((Button)findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnDanhbai)).setText("Đánh");
			((Button)findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnDanhbai)).setTypeface(typeface1);
			
			((Button)findViewById(R.id.btnAnbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnAnbai)).setText("Ăn");
			((Button)findViewById(R.id.btnAnbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnAnbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnAnbai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnAnbai)).setTypeface(typeface1);
			
			((Button)findViewById(R.id.btnDuoibai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnDuoibai)).setText("Dưới");
			((Button)findViewById(R.id.btnDuoibai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDuoibai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDuoibai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnDuoibai)).setTypeface(typeface1);
			
			((Button)findViewById(R.id.btnBocbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
			((Button)findViewById(R.id.btnBocbai)).setText("Bốc");
			((Button)findViewById(R.id.btnBocbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnBocbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnBocbai), TEXTSIZE + 4);
			((Button)findViewById(R.id.btnBocbai)).setTypeface(typeface1);
			
			
			btnReadyGame.setBackgroundResource(R.drawable.dnhap_dautruong);
			btnReadyGame.setText(getString(R.string.c3_game_txt_sansang));
			btnReadyGame.setTextColor(0xFFFFE801);
			btnReadyGame.setTypeface(typeface1);
			setViewSizeByDPy(btnReadyGame, 100, 35);
			setViewTextSize(btnReadyGame, TEXTSIZE + 4);
			
			btnStartGame.setBackgroundResource(R.drawable.dnhap_dautruong);
			btnStartGame.setText(getString(R.string.c3_game_txt_batdau));
			btnStartGame.setTextColor(0xFFFFE801);
			btnStartGame.setTypeface(typeface1);
			setViewSizeByDPy(btnStartGame, 100, 35);
			setViewTextSize(btnStartGame, TEXTSIZE + 4);
			return;
		}
		// c3gold restyles the five action buttons. Any other LQ.gameApp value leaves them as the
		// layout defines them.
		if(LQ.gameApp == LQ.Game.c3gold){
			
			((Button)findViewById(R.id.btnChiubai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnChiubai)).setText("Chíu");
			((Button)findViewById(R.id.btnChiubai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnChiubai), 100, 35);
			setViewTextSize(findViewById(R.id.btnChiubai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnDanhbai)).setText("Đánh");
			((Button)findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnAnbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnAnbai)).setText("Ăn");
			((Button)findViewById(R.id.btnAnbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnAnbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnAnbai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnDuoibai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnDuoibai)).setText("Dưới");
			((Button)findViewById(R.id.btnDuoibai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnDuoibai), 100, 35);
			setViewTextSize(findViewById(R.id.btnDuoibai), TEXTSIZE + 2);
			
			((Button)findViewById(R.id.btnBocbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button)findViewById(R.id.btnBocbai)).setText("Bốc");
			((Button)findViewById(R.id.btnBocbai)).setTextColor(Color.WHITE);
			setViewSizeByDPy(findViewById(R.id.btnBocbai), 100, 35);
			setViewTextSize(findViewById(R.id.btnBocbai), TEXTSIZE + 2);
		}
}

	/**
	 * Opens the invite dialog, built from the given JSON array and the current stake.
	 */
	@Override
	public void showInviteBox(JSONArray arr) throws JSONException {
		com.welvivio.game.InviteDialog inviteDialog = new com.welvivio.game.InviteDialog(this, arr, stake);
		inviteDialog.show();
	}

	/**
	 * Stores all table settings and writes the info lines. The rule text is built from three
	 * flags: type 1 adds "gà", denlang 1 adds "đền làng" and huongdan 1 adds "hướng dẫn". The " +
	 * " separators depend on the sums tested below.
	 */
	public void setTableProperty(String n, int s, int i, int ag_min,
			int v_min, int t, int huongdan, int denlang) {
		name = n;
		stake = s;
		id = i;
		this.ag_min = ag_min;
		this.v_min = v_min;
		type = t;
		this.denlang = denlang;
		this.huongdan = huongdan;
		Log.d("SET TABLE PROPS", name + " " + stake + " " + id + " ");
		infoBan.setText(Html.fromHtml("Bàn: " + id
				+ "   <font color='yellow'><br>Cược: " + formatGold(stake)
				+ "</font>"));
		TextView cauhinh = (TextView) findViewById(R.id.cauhinh);
		// Worked cases: type 1, denlang 1, huongdan 0 gives " gà + đền làng", because the second
		// test sums to only 2. Type 1, denlang 0, huongdan 1 gives " gà + hướng dẫn", from 1 + 0 +
		// 2 = 3. All three flags set gives " gà + đền làng + hướng dẫn".
		cauhinh.setText(" " + (type == 1 ? "gà" : "")
				+ (type + denlang == 2 ? " + " : "")
				+ (denlang == 1 ? "đền làng" : "")
				+ (type + denlang + huongdan * 2 >= 3 ? " + " : "")
				+ (huongdan == 1 ? "hướng dẫn" : ""));
		// With no rule set, the rule line is removed and the stake moves to a second line of
		// infoBan.
		if (type == 0 && huongdan == 0 && denlang == 0) {
			TextView cauhinh1 = (TextView) findViewById(R.id.cauhinh);
			cauhinh1.setVisibility(View.GONE);
			infoBan.setText(Html.fromHtml("Bàn: " + id
					+ "<br> <font color='yellow'>Cược: " + formatGold(stake) + "</font>"));
		} else {
			infoBan.setText(Html.fromHtml("Bàn: " + id + "   <font color='yellow'>Cược: " + formatGold(stake)
					+ "</font>"));
		}
	}

	/**
	 * Updates the table settings. Unlike setTableProperty, it also shows the rule line again,
	 * resets readiness through each player's tableSettingHasChanged, shows a toast, refreshes the
	 * buttons and calls inviteSAPlayer with the new stake.
	 */
	public void changeTableProperty(int s, int v_min, int ag_min, int t,
			int huongdan, int denlang) {
		stake = s;
		this.v_min = v_min;
		this.ag_min = ag_min;
		type = t;
		this.denlang = denlang;
		this.huongdan = huongdan;
		Log.d("CHANGE TABLE PROPS", name + " " + stake + " " + id + " ");

		TextView cauhinh = (TextView) findViewById(R.id.cauhinh);
		cauhinh.setText(" " + (type == 1 ? "gà" : "")
				+ (type + denlang == 2 ? " + " : "")
				+ (denlang == 1 ? "đền làng" : "")
				+ (type + denlang + huongdan * 2 >= 3 ? " + " : "")
				+ (huongdan == 1 ? "hướng dẫn" : ""));
		if (type == 0 && huongdan == 0 && denlang == 0) {
			TextView cauhinh1 = (TextView) findViewById(R.id.cauhinh);
			cauhinh1.setVisibility(View.GONE);
			infoBan.setText(Html
					.fromHtml("Bàn: " + id + "<br> <font color='yellow'>Cược: "
							+ UtilGame.formatAG(stake) + "</font>"));
		} else {
			TextView cauhinh1 = (TextView) findViewById(R.id.cauhinh);
			cauhinh1.setVisibility(View.VISIBLE);
			infoBan.setText(Html
					.fromHtml("Bàn: " + id
							+ "   <font color='yellow'>Cược: "
							+ UtilGame.formatAG(stake) + "</font>"));
		}

		// Runs before updateReadyStatus, so the ready flags cleared there show in the buttons at
		// once. Those are every other player's flag, and the local player's flag when it is not
		// the host.
		for (Player pl : players) {
			pl.tableSettingHasChanged();
		}

		showShortToast("Cấu hình bàn chơi đã thay đổi.");
		updateReadyStatus();
		inviteSAPlayer(this.stake);
	}

	/**
	 * Removes every player's card views from rootView, empties players and hides all four
	 * profiles.
	 */
	@Override
	public void clearTable() {
		for (Player datum : players) {
			// remove old cards
			for (CCard card : datum.cards) {
				rootView.removeView(card);
			}
			for (CCard card : datum.cards1) {
				rootView.removeView(card);
			}
			for (CCard card : datum.cards2) {
				rootView.removeView(card);
			}
		}
		players.clear();
		for (int i = 0; i < 4; i++) {
			player_profile[i].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Removes one player's table cards (the cards1 and cards2 views), frees its seat through
	 * standUp and drops it from players. For dautruong and c3gold, the invite icon of the freed
	 * seat is shown again. The name must match a listed player.
	 */
	@Override
	public void removePlayer(String playerName) {
		Player toRemove = getPlayer(playerName);
		for (CCard card : toRemove.cards1) {
			rootView.removeView(card);
		}
		for (CCard card : toRemove.cards2) {
			rootView.removeView(card);
		}
		toRemove.standUp();
		if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3gold)
			img_invite[toRemove.seat_no].setVisibility(View.VISIBLE);
		players.remove(toRemove);
	}

	/**
	 * Creates a ThisPlayer when the name matches the local in-game name ignoring case, and an
	 * OtherPlayer otherwise. thisPlayer is replaced each time the local player is added, and its
	 * constructor rewires the action buttons.
	 */
	@Override
	public void addPlayer(String n, int ag, int lq, int vip, boolean isReady, int ik,
			String img_url, String sIP) {
		// player's position is not set here, it is set in updateAllPlayerPosition
		if (n.equalsIgnoreCase(User.getInstance().getInGameName())) {
			thisPlayer = new ThisPlayer(n, ag, lq, vip, isReady, ik, img_url, sIP);
			players.add(thisPlayer);
		} else {
			Player newPlayer = new OtherPlayer(n, ag, lq, vip, isReady, ik, img_url, sIP);
			players.add(newPlayer);
		}
	}

	/**
	 * This overload always adds an OtherPlayer and passes ncard to its constructor.
	 */
	public void addPlayer(String n, int ag, int lq, int vip, boolean isReady, int ik,
			String img_url, String sIP, int ncard) {
		players.add(new OtherPlayer(n, ag, lq, vip, isReady, ik, img_url, sIP, ncard));
	}

	/**
	 * Compares every pair of players once (j > i) on sIP, ignoring case, and paints both names
	 * red. updateAllPlayerPosition sets names back to white, so this must run after seating for
	 * the red to stay.
	 */
	public void checkColiisionIP() {
		collisionIPlist.clear(); // xoá ds IP từ ván trước
		collisionIPlist = new ArrayList<Player>();
		for (int i = 0; i < players.size(); i++) {
			for (int j = i + 1; j < players.size(); j++) {
				if (players.get(i).sIP.equalsIgnoreCase(players.get(j).sIP)) {
					collisionIPlist.add(players.get(i));
					collisionIPlist.add(players.get(j));
				}
			}
		}
		for (Player pl : collisionIPlist) {
			pl.v_name.setTextColor(Color.parseColor("#ff0000"));
		}
	}

	/**
	 * Re-seats everyone from scratch. All seated players stand up, then seats are assigned
	 * relative to thisPlayer, so the local player always lands at seat 0.
	 */
	@Override
	public void updateAllPlayerPosition() {
		for (Player pl : players) {
			if (pl.v_name != null) {
				pl.standUp();
			}
		}
		// Outside S1, every invite icon is shown first, and take_a_seat then hides the icons of
		// the seats that get filled.
		if (state != State.S1) {
			for (ImageView img : img_invite) {
				img.setVisibility(View.VISIBLE);
			}
		}
		// With two players, the other player sits opposite at seat 2, leaving seats 1 and 3 empty.
		if (players.size() == 2) {
			// two players sit facing each other
			thisPlayer.take_a_seat(0);
			thisPlayer.v_name.setTextColor(Color.parseColor("#ffffff"));
			int i = 0;
			// i is the other player's index: 1 if the local player was added first, else 0.
			if (players.indexOf(thisPlayer) == 0)
				i = 1;
			if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3gold) {
				img_invite[1].setVisibility(View.VISIBLE);
				img_invite[3].setVisibility(View.VISIBLE);
			}
			players.get(i).take_a_seat(2);
			players.get(i).v_name.setTextColor(Color.parseColor("#ffffff"));
		} else {
			for (Player pl : players) {
				// seat relative to this player's logical position
				int plLogicalPosition = players.indexOf(pl); // 0, 1, 2, or 3
				int thisPlayerLogicalPositon = players.indexOf(thisPlayer); // 0,
																				// 1,
																				// 2
																				// or
																				// 3
				// number of position shifts = 4 - thisPlayerLogicalPositon
				int seat_no = (plLogicalPosition + 4 - thisPlayerLogicalPositon) % 4;
				// Example: with the local player at index 2, the player at index 0 gets (0 + 4 -
				// 2) % 4 = 2 and the player at index 3 gets (3 + 4 - 2) % 4 = 1. Seats therefore
				// follow join order around the table, starting from the local player.
				Log.i("PlayingTable Chan", name + " take seat " + seat_no);
				pl.take_a_seat(seat_no);
				pl.v_name.setTextColor(Color.parseColor("#ffffff"));
			}

		}
	}

	/**
	 * Stops any countdown so it cannot keep updating views on a closing activity, then closes the
	 * table screen.
	 */
	@Override
	public void leaveTable() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		finish();
	}

	/**
	 * Shows the forced-out message in red, sets User's leaveTable flag, and closes the screen
	 * three seconds later.
	 */
	public void forcedLeaveTable() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		setTextTableInfo(getString(R.string.forced_inviteout));
		User.getInstance().leaveTable = true;

		tableInfo.setVisibility(View.VISIBLE);
		tableInfo.setTextColor(0xFFF00000);
		tableInfo.bringToFront();
		tableInfo.requestLayout();
		getHandler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 3000);
	}

	/**
	 * Linear search by name, ignoring case. Returns null when no listed player has that name.
	 */
	public Player getPlayer(String name_) {
		Player pl = null;
		for (int i = 0; i < players.size(); i++) {
			pl = players.get(i);
			if (pl.name.equalsIgnoreCase(name_)) {
				return pl;
			}
		}
		return null;
	}

	/**
	 * Reads by join-order index, which is not the seat number.
	 */
	public Player getPlayer(int position) {
		return players.get(position);
	}

	/**
	 * Sets button and ready-mark visibility from state and the ready flags. The leave button is
	 * shown first and hidden again only in S1.
	 */
	public void updateReadyStatus() {
		btnLeaveTable.setVisibility(View.VISIBLE);
		if (state != State.S1) {
			if (thisPlayer.isReady)
				btnReadyGame.setVisibility(View.INVISIBLE);
			else {
				btnReadyGame.setVisibility(View.VISIBLE);
				btnReadyGame.bringToFront();
			}
			// isAllReady stays true for an empty list. Otherwise it is true only if every player
			// is ready, and each ready mark is updated along the way.
			boolean isAllReady = true;
			for (int i = 0; i < players.size(); i++) {
				isAllReady = isAllReady && players.get(i).isReady;
				players.get(i).v_readyState
						.setVisibility(players.get(i).isReady ? View.VISIBLE
								: View.INVISIBLE);
			}
			Log.d("ReadyStatus", (isAllReady ? "allReady" : "notAllReady"));
			btnStartGame.setVisibility(View.INVISIBLE);
			// Start is offered only to the host, in S0, when all players are ready and at least
			// two are seated. For example, a host alone at the table never sees it.
			if (isAllReady && thisPlayer.isHost && state == State.S0
					&& players.size() > 1) {
				btnStartGame.setVisibility(View.VISIBLE);
				btnStartGame.bringToFront();
			}
		} else {
			btnReadyGame.setVisibility(View.INVISIBLE);
			btnStartGame.setVisibility(View.INVISIBLE);
			btnLeaveTable.setVisibility(View.INVISIBLE);
		}
	}

	public void setTextTableInfo(String s) {
		tableInfo.setText(s);
		tableInfo.bringToFront();
		tableInfo.requestLayout();
	}

	/**
	 * Marks the local player as a spectator and shows or hides the viewing label. The leave button
	 * is forced visible while viewing.
	 */
	public void setPlayingTableInViewingState(boolean b) {
		thisPlayer.viewing = b;
		TextView viewingStateText = (TextView) findViewById(R.id.viewingStateText);
		// heightPixels / 22 is integer division done before the sp conversion, so 720 gives 32 px.
		float size = displaymetrics.heightPixels / 22;
		size = UtilGame.pixelsToSp(getApplicationContext(), size);
		viewingStateText.setTextSize(size);
		if (b) {
			viewingStateText.setVisibility(View.VISIBLE);
			btnLeaveTable.setVisibility(View.VISIBLE);
		} else
			viewingStateText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Ends a hand in two steps. Right away, every player's ready flag is reset (true for a host,
	 * false otherwise), the timer is cancelled and the deck hidden. Two seconds later, state
	 * becomes S0 and the ready and leave controls come back.
	 */
	public void finishThisGame() {
		playSound(R.raw.finished);
		// state is set to S0 only here, two seconds later, so updateReadyStatus calls made before
		// then still see the old state.
		getHandler().postDelayed(new Runnable() {
			public void run() {
				// set play vs state to waiting
				state = State.S0;
				btnLeaveTable.setVisibility(View.VISIBLE);
				btnLeaveTable.setEnabled(true);
				// A host becomes ready by itself. A non-host who is not ready gets the ready
				// button and the 22-second countdown.
				if (thisPlayer.isHost)
					thisPlayer.setReady(true);
				else
					// show Btn ready
					if (!thisPlayer.isReady) {
						System.out.println("SHOW Btn Ready after finish");
						btnReadyGame.setVisibility(View.VISIBLE);
						startCountingQuitGame();
					}
				updateReadyStatus();
			}
		}, 2000);

		// reset ready status for all
		for (Player pl : players) {
			// Each setReady call also runs updateReadyStatus, so the buttons are refreshed once
			// per player and once more just below.
			if (pl.isHost == true) {
				pl.setReady(true);
				continue;
			} else
				pl.setReady(false);
		}
		updateReadyStatus();
		// change message
		if(countDownTimer != null) countDownTimer.cancel();
		setTextTableInfo("");
		deckImg.setVisibility(View.INVISIBLE);

	}

	/**
	 * Replaces any running countdown with a 22-second one that writes the seconds left into
	 * tableInfo once per second. Nothing happens when it runs out.
	 */
	public void startCountingQuitGame() {
		if(countDownTimer != null) countDownTimer.cancel();
		countDownTimer = new CountDownTimer(22000, 1000) {

			@Override
			public void onFinish() {

			}

			@Override
			public void onTick(long millisUntilFinished) {
				// The seconds are millisUntilFinished / 1000, truncated, so 21500 ms reads as 21.
				setTextTableInfo("Hãy sẵn sàng. Bạn còn " + millisUntilFinished
						/ 1000 + " giây.");
				tableInfo.setVisibility(View.VISIBLE);
			}
		}.start();
	}

	/**
	 * Seventeen percent of the screen height.
	 */
	int getCardHeight() {
		return (int) (getDisplayMetrics(this).heightPixels * 0.17f);
	}

	/**
	 * Returns the lowest free seat index, or -1 when all four seats are taken.
	 */
	int getFreePos() {
		for (int i = 0; i < 4; i++) {
			if (occupiedPosition[i] == false) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Turns on the drawing cache of the view's root and returns its cached bitmap, so the capture
	 * covers the whole window rather than v alone.
	 */
	public Bitmap getBitmapOfView(View v) {
		View rootview = v.getRootView();
		rootview.setDrawingCacheEnabled(true);
		Bitmap bmp = rootview.getDrawingCache();
		return bmp;
	}

	/**
	 * Encodes the bitmap as JPEG at quality 80 in memory, then writes it to a "langquat" folder on
	 * external storage, creating the folder if needed. Any error while writing is printed and the
	 * method returns normally.
	 */
	public void createImageFromBitmap(Bitmap bmp) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
		// Generate an unique name
		Date date = new Date();
		Timestamp timeStamp = new Timestamp(date.getTime());
		File folder = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/langquat/");
		if (!folder.exists())
			folder.mkdirs();
		String storePath = folder.getPath() + "/lq " + timeStamp.toString()
				+ ".jpg";
		// The timestamp's colons and dashes become underscores in the file name.
		storePath = storePath.replace(':', '_');
		storePath = storePath.replace('-', '_');
		File imageFile = new File(storePath);

		try {
			// Save to file
			imageFile.createNewFile();
			FileOutputStream ostream = new FileOutputStream(imageFile);
			ostream.write(bytes.toByteArray());
			ostream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the overload below, with a 30 ms start delay.
	 */
	public void cardFlyingEffect(final ImageView card, int[] from, int[] to,
			int w, int h) {
		cardFlyingEffect(card, from, to, w, h, 30);
	}

	/**
	 * Flies a temporary copy of card's drawable from from to to (x and y in rootView pixels) over
	 * 200 ms, after start_time ms, then removes the copy and shows the real card.
	 * ThisPlayer.startGame hides the real card and places it at to beforehand, so the card appears
	 * where the copy lands.
	 */
	public void cardFlyingEffect(final ImageView card, int[] from, int[] to,
			int w, int h, int start_time) {
		final ImageView flyingCard = new ImageView(this);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w,h);
		rl.leftMargin = from[0];
		rl.topMargin = from[1];
		rootView.addView(flyingCard, rl);
		flyingCard.setImageDrawable(card.getDrawable());
		flyingCard.setVisibility(View.VISIBLE);
		// An ofFloat call with one value animates from the view's x and y at the moment the
		// animation starts, which the margins above set to from.
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(flyingCard, "x",
				to[0]);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(flyingCard, "y",
				to[1]);
		AnimatorSet animset = new AnimatorSet();
		animset.setDuration(200);
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.playTogether(anim1, anim2);
		animset.setStartDelay(start_time);
		animset.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				flyingCard.setVisibility(View.GONE);
				rootView.removeView(flyingCard);
				card.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animset.start();
	}

	/**
	 * Points around the centre for the four seats, offset by myCH * 5 / 4, with pos 4 being the
	 * centre itself. On a 1280×720 screen (offset 180): seat 0 is (640, 540), seat 1 (820, 360),
	 * seat 2 (640, 180) and seat 3 (460, 360). Any other pos gives (0, 0).
	 */
	public int[] getDealingLocation(int pos) {
		int[] point = new int[2];
		if (pos == 0) {
			point[0] = getDisplayMetrics().widthPixels / 2;
			point[1] = getDisplayMetrics().heightPixels / 2
					+ mconst.myCH * 5 / 4;
		} else if (pos == 1) {
			point[0] = getDisplayMetrics().widthPixels / 2 + mconst.myCH * 5 / 4;
			point[1] = getDisplayMetrics().heightPixels / 2;
		} else if (pos == 2) {
			point[0] = getDisplayMetrics().widthPixels / 2;
			point[1] = getDisplayMetrics().heightPixels / 2 - mconst.myCH * 5 / 4;
		} else if (pos == 3) {
			point[0] = getDisplayMetrics().widthPixels / 2 - mconst.myCH * 5 / 4;
			point[1] = getDisplayMetrics().heightPixels / 2;
		} else if (pos == 4) {
			// = 4 deck
			point[0] = getDisplayMetrics().widthPixels / 2;
			point[1] = getDisplayMetrics().heightPixels / 2;
		}
		return point;
	}

	/**
	 * Angle per seat, used to turn the dealing surface: seat 0 is 180, seat 1 is 90, seat 2 is 0
	 * and anything else is 270.
	 */
	public int getPosDegree(int pos) {
		return (pos == 0 ? 180 : (pos == 1 ? 90 : (pos == 2 ? 0 : 270)));
	}

    /**
     * Plays the pre-game deal on the surface layer, then starts the real hand. Dealing is counted
     * from name's seat, code is the card revealed at that seat, nname gets the first turn, and
     * jcards goes to every player's startGame.
     */
    public void virtualDealing(final String name, final int code, final String nname, final JSONArray jcards){

        tableInfo.setVisibility(View.INVISIBLE);

        // The surface layer holds only the temporary deal cards and is emptied when the deal ends.
        final RelativeLayout surface = (RelativeLayout)findViewById(R.id.surface);
        surface.setVisibility(View.VISIBLE);
        final Player pl = getPlayer(name);
        final Player spl = getPlayer(nname);
        int p1x = getDisplayMetrics().widthPixels/2;
        int p1y = getDisplayMetrics().heightPixels/2;
        // Deal 50 face-down cards from the table centre, round-robin over the five seats
        final ObjectAnimator[] anim = new ObjectAnimator[150];
        // Example of the dealing order: with name at seat 2, the first cards go to 2, 3, 4 (the
        // centre point), 0 and 1, then to 2 again.
        int dealingPos = pl.seat_no;
        for (int i=0;i<50;i++){
            CCard card = new CCard(this);

            surface.addView(card, mconst.myCW, mconst.myCH);
            ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = p1x-mconst.myCW/2;
            ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = p1y-mconst.myCH/2;

            // Each back-side card starts centred on the table and ends centred on its target
            // point. Subtracting half the card size turns a centre point into a top-left x or y.
            anim[i*3] = ObjectAnimator.ofFloat(card, "x", getDealingLocation(dealingPos)[0]-mconst.myCW/2);
            anim[i*3+1] = ObjectAnimator.ofFloat(card, "y", getDealingLocation(dealingPos)[1]-mconst.myCH/2);
            // The rotation grows by 36 degrees every five cards: cards 0 to 4 end at 0°, cards 5
            // to 9 at 36°, and so on up to 324° for cards 45 to 49.
            anim[i*3+2] = ObjectAnimator.ofFloat(card, "rotation", ((i/5)%10)*36);
            // Each card starts 50 ms after the previous one, so the last of the 50 waits 2450 ms,
            // plus the set's own 100 ms delay.
            anim[i*3].setStartDelay(i*50);
            anim[i*3+1].setStartDelay(i*50);
            anim[i*3+2].setStartDelay(i*50);
            dealingPos++;
            dealingPos%=5;
        }
        // setDuration on the set overrides all 150 animators to 200 ms each.
        final AnimatorSet animset = new AnimatorSet();
        animset.setDuration(200);
        animset.setInterpolator(new AccelerateDecelerateInterpolator());
        animset.playTogether(anim);
        animset.setStartDelay(100);
        animset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                btnStartGame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the deal, the card with code is shown face up at name's seat, and then the
                // whole surface turns.
                View card = new CCard(code, PlayingTableChan.this);
                surface.addView(card, mconst.myCW, mconst.myCH);
                ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = getDealingLocation(pl.seat_no)[0]-mconst.myCW/2;
                ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = getDealingLocation(pl.seat_no)[1]-mconst.myCH/2;
                // Rotate the table so the starting player's seat comes round
                int deltaDegree =  getPosDegree(spl.seat_no) - getPosDegree(pl.seat_no);
                // The turning amount is kept between 0 and 359. For example, name at seat 0 (180)
                // and nname at seat 1 (90) give -90, which becomes 270.
                if (deltaDegree<0) deltaDegree+=360;
                ObjectAnimator objanim = ObjectAnimator.ofFloat(surface, "rotation", deltaDegree);
                objanim.setInterpolator(new AccelerateDecelerateInterpolator());
                objanim.setDuration(1200);
                objanim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only after the turn ends do hands start, the turn timer begin for nname
                        // with type 2, and the surface get emptied. Then one thread waiting on the
                        // monitor is notified.
                        for (Player player: players){
                            player.startGame(jcards);
                        }
                        updateReadyStatus();
                        getPlayer(nname).startTurnCounting(2);
                        surface.removeAllViews();

                        synchronized (monitor){
                            monitor.notify();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                objanim.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animset.start();
    }

    /**
     * Picks SettingDialogV4 for the listed skins and SettingDialogV2 otherwise. Both are built
     * from the table's current fields.
     */
    @Override
    public void show_setting_dialog(int oldStake, int min_ag) {
        if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3 || LQ.gameApp== LQ.Game.fun52|| LQ.gameApp== LQ.Game.c3kh|| LQ.gameApp== LQ.Game.c3lao|| LQ.gameApp== LQ.Game.c3gold){
            SettingDialogV4 settingDialog = new SettingDialogV4(this, stake, v_min, ag_min, type, denlang, huongdan);
            settingDialog.show();
        }else {
            SettingDialogV2 settingV2 = new SettingDialogV2(this, stake, v_min, ag_min);
            settingV2.show();
        }
    }

    /**
     * Refreshes the local player's ag and vip from User and shows them in the profile. Any
     * exception during the refresh is caught and ignored.
     */
    @Override
    public void updateVip(){
        try {
            thisPlayer.ag = User.getInstance().get_ag();
            thisPlayer.v_ag.setText(""+thisPlayer.ag);
            thisPlayer.vip = User.getInstance().get_vip();
            if (LQ.gameApp==LQ.Game.langquat) thisPlayer.setVip();
            else if (LQ.gameApp==LQ.Game.dautruong) thisPlayer.v_vip_text.setText(""+thisPlayer.getVip());
        }catch (Exception e){}
    }
    /**
     * Coin animation between two views. Three coins start at viewFrom and fly to view in 800 ms
     * after a 320 ms delay. Then a bright coin at view flashes (alpha 0.5 to 1 to 0 over 900 ms,
     * starting at 1100 ms). Screen coordinates are used as margins in rootView, so positions line
     * up only when rootView's origin is the screen's top-left corner.
     */
    public void fly(final View viewFrom, View view){
        final RelativeLayout rootView = (RelativeLayout)findViewById(R.id.rootView);
        int[] chip = new int[3];
        for(int i=0;i<chip.length;i++) chip[i] = R.drawable.coin_normal;
        int[] locationTien = new int[2];
        view.getLocationOnScreen(locationTien);
        int[] locationFrom = new int[2];
        viewFrom.getLocationOnScreen(locationFrom);
        // pos1 is the destination (view) and pos2 is the origin (viewFrom).
        final Point pos1 = new Point(locationTien[0], locationTien[1]);
        final Point pos2 = new Point(locationFrom[0], locationFrom[1]);
        final ImageView wcoin = new ImageView(this);
        wcoin.setImageResource(R.drawable.coin_light);
        wcoin.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SActivity.dpyToPx(40), SActivity.dpyToPx(40));
        params.leftMargin = pos1.x;
        params.topMargin = pos1.y;
        rootView.addView(wcoin, params);
        wcoin.setVisibility(View.INVISIBLE);
        final ArrayList<ImageView> coins = new ArrayList<ImageView>();
        for (int i=0;i<chip.length;i++){
            ImageView coin = new ImageView(this);
            coin.setImageResource(chip[i]);
            coin.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(SActivity.dpyToPx(40), SActivity.dpyToPx(40));
            param.leftMargin = pos2.x;
            param.topMargin = pos2.y;
            rootView.addView(coin, param);
            coins.add(coin);
        }
        ObjectAnimator[] animlist = new ObjectAnimator[coins.size()*2];
        for (int i=0;i<coins.size();i++){
            animlist[i*2] = ObjectAnimator.ofFloat(coins.get(i), "x", new float[]{pos1.x});
            animlist[i*2+1] = ObjectAnimator.ofFloat(coins.get(i), "y", new float[]{pos1.y});
            animlist[i*2].setDuration(800);
            animlist[i*2+1].setDuration(800);
        }
        AnimatorSet animset = new AnimatorSet();
        animset.setInterpolator(new AccelerateDecelerateInterpolator());
        animset.playTogether(animlist);
        animset.setStartDelay(320);
        animset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (View coin:coins){
                    rootView.removeView(coin);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animset.start();

        ObjectAnimator animwinner = ObjectAnimator.ofFloat(wcoin, "alpha", 0.5f, 1f, 0f).setDuration(900);
        animwinner.setInterpolator(new AccelerateDecelerateInterpolator());
        animwinner.setStartDelay(1100);
        animwinner.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                wcoin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animationn) {
                rootView.removeView(wcoin);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animwinner.start();

    }

    /**
     * Row adapter for the declaration list. It keeps its own reference to the label array and
     * inflates cuoculist rows.
     */
    class CuocUAdapter extends ArrayAdapter<String>{
        String[] objects;
        public CuocUAdapter(Context context, int resource,
                            String[] objects) {
            super(context, resource, objects);
            this.objects = objects;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. Each row is a tenth of the screen height,
            // with text a twenty-fourth of it, for example 72 px and 30 px on a 720-pixel screen,
            // with the text converted to sp.
            View row = convertView;
            if (row == null)
            {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.cuoculist, parent, false);
            }
            TextView cuocuitem = (TextView)row.findViewById(R.id.cuocuitem);
            cuocuitem.getLayoutParams().height = getDisplayMetrics().heightPixels / 10;
            float size = UtilGame.pixelsToSp(PlayingTableChan.this, getDisplayMetrics().heightPixels / 24f);
            cuocuitem.setTextSize(size);
            cuocuitem.setText(objects[position]);
            return row;
        }
    }

    /**
     * Gesture listener that offers a kick of the named player on double tap. Only the host in S0
     * gets the confirmation dialog.
     */
    class OnDoubleClickListener extends GestureDetector.SimpleOnGestureListener {
        String name;
        public OnDoubleClickListener(String name){
            this.name = name;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            showShortToast("DOUBLE CLICKED");
            if (thisPlayer.isHost){
                if (state==State.S0){
                    final SDialog sdialog = new SDialog(PlayingTableChan.this);
                    sdialog.setContent("Bạn có chắc chắn muốn kick "+name+" ?");
                    sdialog.setPositiveText("  KICK  ");
                    sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog){
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Player pl = getPlayer(OnDoubleClickListener.this.name);
                            if (pl!=null){
                                // Only a higher VIP, or an equal VIP with at least five times the gold, may kick
                                boolean b1 = thisPlayer.vip>pl.vip,
                                        b2 = thisPlayer.vip==pl.vip, b3 = thisPlayer.ag>=pl.ag*5;
                                // Example: a host at vip 3 with ag 500000 may kick a vip-3 player
                                // whose ag is at most 100000 (500000 >= 100000 * 5). It may never
                                // kick a higher vip, and only when the target's ik is 0.
                                if ((b1||(b2&&b3)) && pl.ik==0)PlayingTableChan.this.thisPlayer.send_kick(OnDoubleClickListener.this.name);
                                else showShortToast("Bạn không thể kick "+OnDoubleClickListener.this.name);
                            }
                        }
                    });
                    sdialog.setNegativeText(" KHÔNG ");
                    sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog){
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    sdialog.show();
                }
            }
            return super.onDoubleTap(e);
        }
    }

	/**
	 * Mirrors moves made at the other seats. It creates new card views from codes as cards appear,
	 * because its cards list stays empty until showXuongU fills it.
	 */
	public class OtherPlayer extends Player {


		public OtherPlayer(String name, int ag, int lq, int vip,
				boolean isReady, int ik, String imgUrl, String sIP, int ncards) {
			super(name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		public OtherPlayer(String name, int ag, int lq, int vip,
				boolean isReady, int ik, String imgUrl, String sIP) {
			super(name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		@Override
		public void clearMark() {
			super.clearMark();
		}

		/**
		 * Only sets the flag, whereas ThisPlayer.setHost also sends ready.
		 */
		@Override
		public void setHost() {
			isHost = true;
		}

		/**
		 * Shows a toast naming the player, then the base method adds ag and updates the label.
		 */
		@Override
		public void nhanAGtuServer(int ag) {
			showShortToast( name + " nhận được " + ag + " server gửi tặng");
			super.nhanAGtuServer(ag);
		}

		/**
		 * Every seat other than the local one loses its ready flag when the settings change, the
		 * host included. The base method then posts the host's chat notice.
		 */
		@Override
		public void tableSettingHasChanged() {
			isReady = false;
			super.tableSettingHasChanged();
		}

		@Override
		public void startGame(JSONArray jcards) {
			super.startGame(jcards);
		}

		/**
		 * Handles danhbai for another seat. The base method handles timers and hints, then a new
		 * card view for code starts at this player's profile and slides into the cards2 row of
		 * player nd, enlarged to hand size as the newest card.
		 */
		@Override
		public void danhbai(int t, int code, int mcode, String nname, String nd)
				throws JSONException {
			super.danhbai(t, code, mcode, nname, nd);
			
			CCard card = new CCard(code, PlayingTableChan.this);
			lastCard = card;
			Player pl = getPlayer(nd);
			List<CCard> cards = pl.cards2;
			
			cards.add(card);
			
			// The previous newest card returns to scale 1, so only the latest one is enlarged.
			if( cards.size() > 1 ) {
				ObjectAnimator.ofFloat(cards.get(cards.size()-2), "scaleX", 1).start();
				ObjectAnimator.ofFloat(cards.get(cards.size()-2), "scaleY", 1).start();
			}
			
			rootView.addView(card, mconst.CW, mconst.CH);
			
			((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = getPlayerPos()[0];
			((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = getPlayerPos()[1];
			
			
			// The array has four slots for the new card plus one x animator per earlier card, so
			// cards.size() + 3 covers indices 0 to cards.size() + 2.
			ObjectAnimator[] animlist = new ObjectAnimator[cards.size()+3];
			
			animlist[0] = ObjectAnimator.ofFloat(card, "x", pl.getCard2PosX(cards.size()-1, cards.size()));
			animlist[1] = ObjectAnimator.ofFloat(card, "y", pl.getCard2PosY(cards.size()-1, cards.size()));
			// Example: with CW 38 and myCW 43, the newest card is scaled by about 1.13.
			animlist[2] = ObjectAnimator.ofFloat(card, "scaleX", (float)mconst.myCW/mconst.CW);
			animlist[3] = ObjectAnimator.ofFloat(card, "scaleY", (float)mconst.myCH/mconst.CH);
			
			
			for( int i=0; i<cards.size()-1; i++) {
				CCard ccard = cards.get(i);
				animlist[i+4] = ObjectAnimator.ofFloat(ccard, "x", pl.getCard2PosX(i, cards.size()));
				
			}
			
			AnimatorSet anim = new AnimatorSet();
			
			anim.playTogether(animlist);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(200);
			anim.setStartDelay(20);
			
			anim.start();
		}

		@Override
		public void duoibai(String nn, int acode) {
			super.duoibai(nn, acode);
		}

		/**
		 * Pairs an eaten card with its partner at this seat. If lastCard has code cc1 or cc2, it
		 * is reused and only the partner is created; otherwise both views are created at this
		 * seat. Nothing more happens when lastCard is null.
		 */
		@Override
		public void anbai(int cc1, int cc2) {
			super.anbai(cc1, cc2);
			
			CCard card2 = lastCard;
			CCard card1 ;
			
			if( lastCard != null ) {
				
				if( card2.code == cc1 ) {
					card1 = new CCard(cc2, PlayingTableChan.this);
				} else if( card2.code == cc2 ) {
					card1 = new CCard(cc1, PlayingTableChan.this);
				} else {
					card1 = new CCard(cc1, PlayingTableChan.this);
					card2 = new CCard(cc2, PlayingTableChan.this);
					
					rootView.addView(card2, mconst.CW, mconst.CH);
					
					((RelativeLayout.LayoutParams)card2.getLayoutParams()).leftMargin = getPlayerPos()[0];
					((RelativeLayout.LayoutParams)card2.getLayoutParams()).topMargin = getPlayerPos()[1];
				}
				
				// The eaten card is removed from this player's cards2 row or from lastPlayer's,
				// whichever holds it.
				if(cards2.contains(card2) ) {
					cards2.remove(card2);
				} else if( lastPlayer.cards2.contains(card2)) {
					lastPlayer.cards2.remove(card2);
				} 
				cards1.add(card1);
				cards1.add(card2);
				
				ObjectAnimator.ofFloat(card2, "scaleX", 1).start();
				ObjectAnimator.ofFloat(card2, "scaleY", 1).start();
				
							
				rootView.addView(card1, mconst.CW, mconst.CH);
				
				((RelativeLayout.LayoutParams)card1.getLayoutParams()).leftMargin = getPlayerPos()[0];
				((RelativeLayout.LayoutParams)card1.getLayoutParams()).topMargin = getPlayerPos()[1];
			} else {
				return;
			}
			
			// ghep bai vao cards1
			
			ObjectAnimator[] animlist = new ObjectAnimator[cards1.size()+3];
			
			// The pair takes the last two slots of cards1: card1 at index size-2 and card2 at
			// size-1. The loop then re-aligns the earlier cards for the new block width.
			animlist[2] = ObjectAnimator.ofFloat(card1, "x", getCard1PosX(cards1.size()-2, cards1.size()));
			animlist[3] = ObjectAnimator.ofFloat(card1, "y", getCard1PosY(cards1.size()-2, cards1.size()));
			animlist[0] = ObjectAnimator.ofFloat(card2, "x", getCard1PosX(cards1.size()-1, cards1.size()));
			animlist[1] = ObjectAnimator.ofFloat(card2, "y", getCard1PosY(cards1.size()-1, cards1.size()));
			
			for( int i=0; i<cards1.size()-1; i++) {
				CCard ccard = cards1.get(i);
				animlist[i+4] = ObjectAnimator.ofFloat(ccard, "x", getCard1PosX(i, cards1.size()));
				ccard.bringToFront();
			}
			
			card1.bringToFront();
			card2.bringToFront();
			AnimatorSet anim = new AnimatorSet();
			
			anim.playTogether(animlist);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(200);
			anim.setStartDelay(20);
			
			anim.start();
		}

		/**
		 * Example: ci 7 gives (6 / 4) * 4 = 4, so codes 5, 6, 7 and 8 are taken as two eaten
		 * pairs. Any ci from 5 to 8 gives the same block.
		 */
		@Override
		public void chiu(int ci) {
			super.chiu(ci);
			
			int cc = (ci-1) / 4 * 4;
			
			anbai(cc+1, cc+2);
			anbai(cc+3, cc+4);
		}

		@Override
		public void kg(int m, JSONArray arrMark, String C, String CC, int G) {
			super.kg(m, arrMark, C, CC, G);
		}

		SDialog habaiuDialog;
		/**
		 * Handles habaiu for another seat. A 3-second dialog names card cc2, the local player's
		 * action buttons are removed, and closing the dialog lays out that player's hand and wakes
		 * every thread waiting on the monitor.
		 */
		@Override
		public void habaiu(final JSONArray jarr, final int cc1, int cc2, final int chiuu) {
			super.habaiu(jarr,cc1, cc2, chiuu);
			
			habaiuDialog = showInfoDialog(name + " đang chờ ù con bài " + CCard.getName(cc2) , 0.7f, 0.3f);
			habaiuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					showXuongU(jarr, chiuu);
					synchronized (monitor) {
						monitor.notifyAll();
					}
				}
			});
			
			// Ticks every 500 ms, showing whole seconds left. At the end it closes the dialog only
			// if it is still open and the activity is not finishing, and closing it triggers the
			// dismiss listener above.
			XuongCountDownTimer cdl = new Player.XuongCountDownTimer(3000, 500, habaiuDialog) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					dialog.setTimeCountDown((int)(millisUntilFinished / 1000));
				}
				
				@Override
				public void onFinish() {
					if( dialog.isShowing() && !PlayingTableChan.this.isFinishing() ) {
						dialog.dismiss();
					}
				}
				
			};
			
			
			cdl.start();
			
			
			thisPlayer.btn_anbai.setVisibility(View.GONE);
			thisPlayer.btn_danhbai.setVisibility(View.GONE);
			thisPlayer.btn_chiubai.setVisibility(View.GONE);
			thisPlayer.btn_duoibai.setVisibility(View.GONE);
			thisPlayer.btn_bocbai.setVisibility(View.GONE);
			
			
			
		}
		/**
		 * Shows the finished hand of this player. Every card view on the table is removed and all
		 * lists are cleared, the jarr codes are laid out face up in three rows, and the panel
		 * shows a waiting message without the list or the buttons.
		 */
		private void showXuongU(JSONArray jarr, int chiuu) {
			deckImg.setVisibility(View.INVISIBLE);
			xuongu_panel.setVisibility(View.VISIBLE);
			findViewById(R.id.bg_cuocu).setVisibility(View.VISIBLE);
			findViewById(R.id.xuongu_p1).setVisibility(View.GONE);
			
			TextView tv_cuocu = (TextView)findViewById(R.id.tv_cuocu);
			
			tv_cuocu.setText(name+ " đã ù, hãy đợi nhà này xướng!");
			
			findViewById(R.id.btn_tdxuong).setVisibility(View.GONE);
			findViewById(R.id.btn_xuong).setVisibility(View.GONE);
			
			// dua tat ca cac la bai vao cards
			for( Player pl : players) {
				for( CCard ccard : pl.cards ) {
					rootView.removeView(ccard);
				}
				for( CCard ccard : pl.cards1 ) {
					rootView.removeView(ccard);
				}
				for( CCard ccard : pl.cards2 ) {
					rootView.removeView(ccard);
				}
				
				pl.cards.clear();
				pl.cards1.clear();
				pl.cards2.clear();
			}
			
			// All cards start stacked at the screen centre at fCW × fCH, and xepbaiu then moves
			// them into rows.
			try {
				for( int i=0; i<jarr.length(); i++ ) {
					CCard ccard = new CCard(jarr.getInt(i), PlayingTableChan.this);
					cards.add(ccard);
					rootView.addView(ccard, mconst.fCW, mconst.fCH);
					((RelativeLayout.LayoutParams)ccard.getLayoutParams()).leftMargin=(getDisplayMetrics().widthPixels-mconst.fCW)/2;
					((RelativeLayout.LayoutParams)ccard.getLayoutParams()).topMargin=(getDisplayMetrics().heightPixels-mconst.fCH)/2;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			List<CCard> chan_cards = new ArrayList<CCard>();
			List<CCard> l_cards = new ArrayList<CCard>();
			
			// lưu ý rằng nuoc ù cuối cùng mới là quan trọng nhất
			
			int ucode = cards.get(cards.size()-1).code;
			// The last card decides the row-3 group. Codes are grouped in blocks of four; for
			// example, code 10 gives (9 / 4) * 4 = 8, so the block is codes 9 to 12.
			ucode = (ucode-1)/4*4;
			
			CCard uCard1 = findCard(ucode+1, cards);
			CCard uCard2 = findCard(ucode+2, cards);
			CCard uCard3 = findCard(ucode+3, cards);
			CCard uCard4 = findCard(ucode+4, cards);
			// When all four cards of that block are present and chiuu is 1, they form row 3.
			// Otherwise the last two cards form it.
			if (uCard1 != null && uCard2 != null && uCard3 != null &&  uCard4 != null && chiuu == 1) {
				// xep di
				l_cards.add(uCard1);
				l_cards.add(uCard2);
				l_cards.add(uCard3);
				l_cards.add(uCard4);
				
				xepbaiu(l_cards, 3);
				cards.remove(uCard1);
				cards.remove(uCard2);
				cards.remove(uCard3);
				cards.remove(uCard4);
			} else {
				l_cards.add(cards.get(cards.size()-2));
				l_cards.add(cards.get(cards.size()-1));
				xepbaiu(l_cards, 3);
				cards.remove(cards.size()-1);
				cards.remove(cards.size()-1);
			}
			
			// xep chan
				
			CCard candidateCard = cards.get(0);
			CCard curCard;
				
			// Only neighbours in jarr order are paired, when compareTo is 0, and after a pair the
			// index jumps past both cards. Example: a, a', b, c, c' with a matching a' and c
			// matching c' yields (a, a') and (c, c') and leaves b.
			for( int i=1; i<cards.size(); i++ ) {
				curCard = cards.get(i);
				if( candidateCard.compareTo(curCard) == 0 ) {
					chan_cards.add(candidateCard);
					chan_cards.add(curCard);
					i++;
					if( i < cards.size() )
					candidateCard = cards.get(i);
				}
				else
					candidateCard = curCard;
			}
			// Pairs go to row 1. Leftovers go to row 2 only when more than one is left.
			xepbaiu(chan_cards, 1);
			for( CCard ccard : chan_cards ) {
				cards.remove(ccard);
			}
			
			// xep con bat ngoai
			if( cards.size() > 1 )
			xepbaiu(cards, 2);
			
			// hand the arranged cards over to thisPlayer
			
			thisPlayer.cards.addAll(chan_cards);
			thisPlayer.cards.addAll(cards);
			thisPlayer.cards.addAll(l_cards);
			
			// Type 4 gives 60 seconds on this seat's avatar timer.
			startTurnCounting(4);
		}
		/**
		 * Slides a list into one row of the finished-hand layout in a single 200 ms step after 50
		 * ms. row is 1, 2 or 3, as read by getCard3PosY.
		 */
		private void xepbaiu(List<CCard> list, int row) {
			Animator[] animList = new ObjectAnimator[list.size()*2];
			for( int i=0; i<list.size(); i++ ) {
				CCard ccard = list.get(i);
				ccard.bringToFront();
				ccard.requestLayout();
				
				animList[i*2 + 0] = ObjectAnimator.ofFloat(ccard, "x", getCard3PosX(i, list.size()));
				animList[i*2 + 1] = ObjectAnimator.ofFloat(ccard, "y", getCard3PosY(row));
			}
			
			AnimatorSet anim = new AnimatorSet();
			
			anim.playTogether(animList);
			anim.setStartDelay(50);
			anim.setDuration(200).setInterpolator(new DecelerateInterpolator());
			anim.start();
		}
		
		/**
		 * Turn types 1 to 3 give 15 seconds, type 4 gives 60 and anything else 0. The avatar timer
		 * only starts once the seat has an avatar.
		 */
		@Override
		public void startTurnCounting(int t) {
			super.startTurnCounting(t);
			
			int time=0;
			if( t == 1 )
				time =15;
			else if( t == 2 )
				time = 15;
			else if( t== 3 )
				time = 15;
			else if( t== 4 )
				time = 60;
			
			if( savatar!= null )
			savatar.start(time);
			
		}
	}

	/**
	 * Base class for every seat. It owns the profile views, the three card lists, the layout
	 * helpers keyed by seat_no and the default reactions to table events; ThisPlayer and
	 * OtherPlayer add the parts that differ.
	 */
	public abstract class Player extends SPlayer {
		/**
		 * danh sách bài trên tay người chơi
		 */
		public List<CCard> cards = new ArrayList<CCard>();
		/**
		 * cards1 holds eaten pairs, laid out two per column by getCard1PosX and getCard1PosY.
		 * cards2 holds discarded and drawn cards in one row, placed by getCard2PosX and
		 * getCard2PosY, newest last.
		 */
		public List<CCard> cards1 = new ArrayList<CCard>();
		public List<CCard> cards2 = new ArrayList<CCard>();

		/**
		 * Labels shown in the declaration list, 22 entries. It lacks "Đôi lèo" and "Đôi tôm",
		 * which danhSachCuocU has, so ThisPlayer.showXuongU maps list positions to indices of the
		 * longer array.
		 */
		String[] danhSachCuocU_showup = new String[] { "Xuông", "Thông", "Chì",
				"Thiên Ù", "Địa Ù", "Chíu", "Chíu Ù", "Bòn", "Ù bòn",
				"Thiên khai", "Bạch thủ", "Bạch thủ chi", "Thập thành",
				"Bạch định", "Tám đỏ", "Kính tứ chi", "Lèo", "Tôm",
				"Hoa rơi cửa phật", "Nhà lầu xe hơi hoa rơi cửa phật",
				"Cá lội sân đình", "Ngư ông bắt cá" };

		/**
		 * Twenty-four labels, addressed by the indices kept in the selection list. Each selected
		 * index plus one is what the fg event carries.
		 */
		String[] danhSachCuocU = new String[] { "Xuông", "Thông", "Chì",
				"Thiên Ù", "Địa Ù", "Chíu", "Chíu Ù", "Bòn", "Ù bòn",
				"Thiên khai", "Bạch thủ", "Bạch thủ chi", "Thập thành",
				"Bạch định", "Tám đỏ", "Kính tứ chi", "Lèo", "Đôi lèo", "Tôm",
				"Đôi tôm", "Hoa rơi cửa phật", "Nhà lầu xe hơi hoa rơi cửa phật" ,
				"Cá lội sân đình", "Ngư ông bắt cá"};
		
		int[] danhSachCuocU_value = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
				11, 12, 13, 14, 15, 16, 17, 19, 21, 22, 23, 24 };

		/**
		 * Seat 0 to 3, set by take_a_seat. All position helpers branch on it.
		 */
		int seat_no;
		int rank;
		CountDownTimer chatCountDown;
		CountDownTimer showWinningsCountDown;
		/**
		 * Created in take_a_seat and null until then, so most callers check it before start or
		 * stop.
		 */
		public SxAvatar savatar;
		TextView v_name, v_ag;
		TextView v_vip_text;
		private SimpleParticles star_effect;
		private RelativeLayout v_ava;
		private ImageView v_avatar;
		private ImageView v_readyState;
		private RelativeLayout v_vip;
		private SpecialTextEffect v_win;
		private TextView v_winnings;
		private RelativeLayout view;

		public Player(String name, int ag, int lq, int vip, boolean isReady,
				int ik, String imgUrl, String sIP) {
			super(name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		private TextView v_chat;

		/**
		 * Seats the player. It records the seat, shows that seat's profile, binds the chat bubble,
		 * name, ag, ready mark, avatar and winnings views of that seat, styles them for the skin
		 * and sets the tap handlers. The views bound here serve later calls until the player is
		 * seated again.
		 */
		public void take_a_seat(int x_player_no) {
			final float sizeInsp = TEXTSIZE - 5.0f;
			this.seat_no = x_player_no;
			occupiedPosition[x_player_no] = true;
			view = player_profile[x_player_no];
			view.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams vparams = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			// Centres the profile on getPlayerPos, replacing the margins set in
			// initGraphicComponents.
			vparams.leftMargin = getPlayerPos()[0] - mconst.profileWidth / 2;
			vparams.topMargin = getPlayerPos()[1] - mconst.profileHeight / 2;

			// Chat bubbles for seats 0, 1 and 3 sit 7/8 of a profile height above the profile
			// centre. Seat 2 keeps its bubble's layout position and the left margin set in
			// initGraphicComponents.
			if (x_player_no == 0) {
				v_chat = (TextView) findViewById(R.id.chat1);
				vparams = (RelativeLayout.LayoutParams) v_chat
						.getLayoutParams();
				vparams.topMargin = getPlayerPos()[1] - mconst.profileHeight
						* 7 / 8;

			} else if (x_player_no == 1) {
				v_chat = (TextView) findViewById(R.id.chat2);
				vparams = (RelativeLayout.LayoutParams) v_chat
						.getLayoutParams();
				vparams.topMargin = getPlayerPos()[1] - mconst.profileHeight
						* 7 / 8;
			} else if (x_player_no == 2) {
				v_chat = (TextView) findViewById(R.id.chat3);
			} else if (x_player_no == 3) {
				v_chat = (TextView) findViewById(R.id.chat4);
				vparams = (RelativeLayout.LayoutParams) v_chat
						.getLayoutParams();
				vparams.topMargin = getPlayerPos()[1] - mconst.profileHeight
						* 7 / 8;
			}

			v_chat.setTextSize(TEXTSIZE - 2.0f);
			v_chat.setTextColor(0xFF0027F2);
			// Bubble width stays between 1.2 and 2 profile widths, and the filter caps a message
			// at 32 characters.
			int minWidth = (int) (mconst.profileWidth * 1.2f);
			int maxWidth = (int) (mconst.profileWidth * 2.0f);
			v_chat.setMinWidth(minWidth);
			v_chat.setMaxWidth(maxWidth);
			v_chat.setGravity(Gravity.CENTER);

			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(32);
			v_chat.setFilters(FilterArray);

			v_name = (TextView) view.findViewById(R.id.tl_name);
			v_ag = (TextView) view.findViewById(R.id.tl_ag);
			v_readyState = (ImageView) view.findViewById(R.id.tl_ready_state);
			v_ava = (RelativeLayout) view.findViewById(R.id.tl_ava);
			v_avatar = (ImageView) view.findViewById(R.id.emoticon);
			v_avatar.setVisibility(View.VISIBLE);

			// The local seat's winnings text is 3 times the base size, and the other seats' text
			// is 2.5 times.
			if (x_player_no == 0) {
				v_winnings = (TextView) findViewById(R.id.tl_winnings_1);
				v_winnings.setTextSize(3.0f * sizeInsp);
			} else if (x_player_no == 1) {
				v_winnings = (TextView) findViewById(R.id.tl_winnings_2);
				v_winnings.setTextSize(2.5f * sizeInsp);
			} else if (x_player_no == 2) {
				v_winnings = (TextView) findViewById(R.id.tl_winnings_3);
				v_winnings.setTextSize(2.5f * sizeInsp);
			} else {
				v_winnings = (TextView) findViewById(R.id.tl_winnings_4);
				v_winnings.setTextSize(2.5f * sizeInsp);
			}
			v_winnings.setVisibility(View.INVISIBLE);

			v_name.setText(name);
			// The local seat shows User's display name instead of the table name.
			if (this instanceof ThisPlayer) {
				v_name.setText(User.getInstance().getDisplayName());
			}
			v_name.setVisibility(View.VISIBLE);
			v_name.setTextSize(sizeInsp);
			v_ag.setText(UtilGame.formatAG(this.ag));
			v_ag.setVisibility(View.VISIBLE);
			v_ag.setTextSize(sizeInsp);

			// ready state
			int i = isReady ? View.VISIBLE : View.INVISIBLE;
			// In S1 the ready mark stays hidden, whatever isReady says.
			if (state == State.S1)
				i = View.INVISIBLE;
			v_readyState.setVisibility(i);
			setViewSizeByDPy(v_readyState, 16, 16);

			v_chat.setVisibility(View.INVISIBLE);
			v_chat.setTextSize(1.1f * sizeInsp);

			v_ava.setVisibility(View.VISIBLE);

			// take invite gone
			img_invite[x_player_no].setVisibility(View.INVISIBLE);

			RelativeLayout xrl = ((RelativeLayout) view
					.findViewById(R.id.tl_bound));
			if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52
					|| LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {

				// Each side gets padding of 4 percent of the profile width, for example 4 px on a
				// 100-pixel-wide profile, and the star bar below gets the profile width minus one
				// padding.
				int width = (int) (view.getLayoutParams().width * 0.04f);
				xrl.setPadding(width, width, width, width);

				savatar = new SxAvatar(getApplicationContext(), v_ava,
						mconst.profileWidth, mconst.profileHeight);

				// highlighted profile frame for high VIP levels with enough AG
				if (vip == 7 || (vip == 6 && ag >= 1000000)
						|| (vip >= 5 && ag >= 200000)
						|| (vip >= 4 && ag >= 500000)
						|| (vip >= 3 && ag >= 1000000)) {
					// Examples: vip 5 with ag 200000 gets the highlighted frame, while vip 4 with
					// ag 300000 does not, since it needs 500000. vip 7 always does.
					v_name.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
					v_ag.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
				} else {
					v_name.setBackgroundResource(R.drawable.tala_profile_top_bg);
					v_ag.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
				}

				v_vip = (RelativeLayout) view.findViewById(R.id.tl_vipbar);

				setStar(vip, v_vip, mconst.profileWidth - (width));

			}
			else if(LQ.gameApp == LQ.Game.dautruong){
				
				//ava
				savatar = new SxAvatar(getApplicationContext(), v_ava,
						mconst.profileWidth, mconst.profileWidth);
				setViewSizeByDPy(v_ava, 62, 62);
				setViewHeightByDPy(v_avatar, 62);
				
				//name
				v_name.setBackgroundResource(R.drawable.circle_profile_top_bg);
				v_ag.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
				setViewWidthByDPy(v_name, 43);
				
				//vip
				v_vip_text = (TextView) view.findViewById(R.id.tl_viptext);
				v_vip_text.setText(""+getVip());
				setViewTextSize(v_vip_text, TEXTSIZE - 5.0f);
				setViewWidthByDPy(v_vip_text, 7);
			}

			setPlayerPicture(v_avatar, v_name, ava_url);

			// A long press calls thisPlayer.requestKick, which acts only for the host in S0 and
			// never for the local player's own name.
			view.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					thisPlayer.requestKick(name);
					return false;
				}
			});

			// A tap offers a friend request to this player. For seat 0, the listener set just
			// below replaces this one, so tapping one's own profile does nothing.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final SDialog sdialog = new SDialog(PlayingTableChan.this);
					sdialog.setContent("Bạn có muốn kết bạn với " + name
									+ "?");
					sdialog.setPositiveText(getString(R.string.c3_taoban_txt_dongy));
					sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
							sdialog) {
						@Override
						public void onClick(View v) {
							thisPlayer.send_requestFriends(Player.this.name);
							dialog.cancel();
						}
					});
					sdialog.setNegativeText(getString(R.string.dialog_no));
					sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
							sdialog) {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					sdialog.show(0.95f, 0.3f);
				}
			});
			
			if (x_player_no == 0) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}

		/**
		 * Redraws the VIP stars for the current vip across the profile width minus twice the 4
		 * percent padding.
		 */
		public void setVip() {
			int width = (int) (view.getLayoutParams().width * 0.04f);
			setStar(vip, v_vip, view.getLayoutParams().width - (width * 2));
		}

		/**
		 * Floats the ag change above a profile. Zero or more gets a "+" prefix. A gain uses the
		 * "gold-y" glyph set after 1.5 s plus a star burst, and anything else uses "gold-w" after
		 * 0.4 s, so ag 0 shows "+0" in the gold-w style. The text is removed from chats_layer
		 * after 4 s.
		 */
		private void showWinnings(int ag, RelativeLayout view) {
			String tempStr = "";
			if (ag >= 0)
				tempStr = "+";

			int[] looviTri = new int[2];
			view.getLocationOnScreen(looviTri);

			int styleNo = 1;
			Point pos = new Point(looviTri[0], looviTri[1]);

			if (ag > 0) {
				String name = "gold-y";
				v_win = new SpecialTextEffect(PlayingTableChan.this,
						glyphs, name, tempStr + UtilGame.formatAG(ag), styleNo);
				v_win.setDelayedTime(1500);
			} else {
				String name = "gold-w";
				v_win = new SpecialTextEffect(PlayingTableChan.this,
						glyphs, name, tempStr + UtilGame.formatAG(ag), styleNo);
				v_win.setDelayedTime(400);
			}
			v_win.setk(1.0f);

			// The text view is 93 × 123 dp, placed from the profile's screen location shifted 15
			// dp left and 20 dp up.
			chats_layer.addView(v_win, dpyToPx(93), dpyToPx(123));
			ViewHelper.setX(v_win, pos.x + dpyToPx(31) - dpyToPx(46));
			ViewHelper.setY(v_win, pos.y - dpyToPx(20));

			if (ag > 0) {
				star_effect = new SimpleParticles(PlayingTableChan.this);
				star_effect.setDelayedTime(1500);
				chats_layer.addView(star_effect, SActivity.dpyToPx(328), SActivity.dpyToPx(328));
				ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(133));
				ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(123));
			}

			getHandler().postDelayed(new Runnable() {@Override public void run() {chats_layer.removeView(v_win);}}, 4000);

			if (showWinningsCountDown != null) {
				showWinningsCountDown.cancel();
			}
		}

		/**
		 * Hides the ready mark and the winnings text and redraws ag in formatted form.
		 */
		public void clearMark() {
			v_readyState.setVisibility(View.INVISIBLE);
			v_ag.setText(UtilGame.formatAG(ag));
			v_winnings.setVisibility(View.INVISIBLE);
		}

		/**
		 * Changes the flag and this seat's mark, then refreshes the whole table's buttons through
		 * updateReadyStatus.
		 */
		public void setReady(boolean isToReady) {
			this.isReady = isToReady;
			int i = isReady ? View.VISIBLE : View.INVISIBLE;
			v_readyState.setVisibility(i);
			updateReadyStatus();
		}

		/**
		 * Frees the seat and hides its profile. v_ava is dropped, and the next take_a_seat binds
		 * every view again.
		 */
		public void standUp() {
			occupiedPosition[seat_no] = false;
			Log.i("PlayingTable Chan", this.name + " standup");

			view.setVisibility(View.INVISIBLE);
			// ava
			v_ava = null;
			view.setOnTouchListener(null);

		}

		/**
		 * Shows the message in this seat's bubble for 4 seconds, restarting the hide timer if a
		 * bubble is already up, and appends it to the chat box with the player's name.
		 */
		protected void chat(final String chatMessage) {

			if (chatCountDown != null) {
				chatCountDown.cancel();
			}
			chatCountDown = new CountDownTimer(4000, 4000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					v_chat.setVisibility(View.INVISIBLE);
				}
			}.start();
			v_chat.setText(chatMessage);
			v_chat.setVisibility(View.VISIBLE);
			v_chat.bringToFront();

			// writebox
			chatboxappend("  ► [" + this.name + "]: " + chatMessage + "\n");
		}

		public void sendEmoticon(String plName, String emoCode) {
		}

		public void startTurnCounting(int t) {
		}

		/**
		 * Adds the amount to ag and shows the raw number.
		 */
		public void nhanAGtuServer(int ag) {

			this.ag += ag;

			v_ag.setText("" + this.ag);
		}

		/**
		 * Only the host's bubble announces the change.
		 */
		public void tableSettingHasChanged() {
			if (isHost) {
				chat("Bàn chơi đã thay đổi mức cược!");
			}
		}

		/**
		 * Multiplier by vip: 10 gives 0.98, 9 gives 0.97, 8 gives 0.96, 7 gives 0.95, 6 and 5 give
		 * 0.94, and every other value, vip 3 for example, gives 0.93.
		 */
		float getTaxRate(int vip) {
			float tax = 0.93f;
			if (vip == 10)
				tax = 0.98f;
			else if (vip == 9)
				tax = 0.97f;
			else if (vip == 8)
				tax = 0.96f;
			else if (vip == 7)
				tax = 0.95f;
			else if (vip == 6 || vip == 5)
				tax = 0.94f;

			return tax;
		}

		/**
		 * Clears the three card lists without removing their views, hides the ready mark and
		 * winnings, redraws ag and shows the deck.
		 */
		public void startGame(JSONArray jcards) {
			cards.clear();
			cards1.clear();
			cards2.clear();

			v_readyState.setVisibility(View.INVISIBLE);
			v_ag.setText(UtilGame.formatAG(ag));
			v_winnings.setVisibility(View.INVISIBLE);
			deckImg.setVisibility(View.VISIBLE);
		}

		/**
		 * X of card i in a finished-hand row of length cards. The row is centred at 61 percent of
		 * the width for the local player and 50 percent for others, with a gap of 0.2 fCW after
		 * every pair. Example with fCW 49, length 4, width 1280, another seat: fakeWidth is 215
		 * and the base is 640 - 107 = 533, so x is 533, 582, 640 and 689.
		 */
		int getCard3PosX(int i, int length) {
			int fakeWidth = (int) (length * mconst.fCW * 1.1f);
			int space = (i / 2) * 1;
			float delta = 0.2f * mconst.fCW;
			int dx;
			int display0w = getDisplayMetrics().widthPixels;
			if (this instanceof ThisPlayer) {
				dx = (int) (0.61f * display0w - fakeWidth / 2 + i
						* mconst.fCW + space * delta);
			} else {
				dx = (int) (getDisplayMetrics().widthPixels / 2 - fakeWidth / 2
						+ i * mconst.fCW + space * delta);
			}
			return dx;
		}

		/**
		 * Row tops: row 1 at 30 percent of the height, row 2 one step of fCH × 1.04 lower, and any
		 * other row two steps lower. On a 720-pixel screen with fCH 165 that gives 216, 387 and
		 * 559.
		 */
		int getCard3PosY(int i) {

			int pivotY;
			if (i == 1) {
				pivotY = (int) (getDisplayMetrics().heightPixels * 0.30f);
			} else if (i == 2) {
				pivotY = (int) (getDisplayMetrics().heightPixels * 0.30f
						+ mconst.fCH * 1.04f);
			} else {
				pivotY = (int) (getDisplayMetrics().heightPixels * 0.30f
						+ mconst.fCH * 2 * 1.04f);
			}
			return pivotY;
		}

		/**
		 * X of card i in a discard row of length cards, at most seven per row. Seats 0 and 2
		 * centre the row on the pivot, seat 1 ends it at the pivot and seat 3 starts it there.
		 * Example, seat 0, length 3, CW 38: the box is 114 wide, so x = pivot - 57 + 38 i. With
		 * ten cards, card 8 sits in column 8 % 7 = 1.
		 */
		int getCard2PosX(int i, int length) {

			int tempDx;

			// at most 7 cards per row
			int cols = 7;
			if (length <= cols) {
				cols = length;
			}
			int box_width = cols * mconst.CW;
			int selfcolipos = i % cols;
			int halign = 1; // 0-left, 1-center, 2-right
			if (seat_no == 0 || seat_no == 2) {
				halign = 1;
			} else if (seat_no == 1) {
				halign = 2;
			} else if (seat_no == 3) {
				halign = 0;
			}
			if (halign == 0) {
				tempDx = getPivot2Point()[0] + selfcolipos * mconst.CW;
			} else if (halign == 1) {
				tempDx = getPivot2Point()[0] - box_width / 2 + selfcolipos
						* mconst.CW;
			} else {

				tempDx = getPivot2Point()[0] - box_width + selfcolipos
						* mconst.CW;
			}

			return tempDx;
		}

		/**
		 * The y does not depend on i. Rows of more than seven cards are placed deltaY lower than
		 * shorter rows.
		 */
		int getCard2PosY(int i, int length) {
			int tempDy;

			if (length > 7) {
				tempDy = getPivot2Point()[1] + mconst.deltaY;
			} else {
				tempDy = getPivot2Point()[1];
			}

			return tempDy;

		}

		/**
		 * Anchor of each seat's discard row: above the local hand at the centre for seat 0, near
		 * the right edge for seat 1, just below the top profile for seat 2, and right of the left
		 * profile for seat 3. Heights for seats 1 and 3 use fractions of 480 of the screen height.
		 */
		int[] getPivot2Point() {
			int[] ppoint = new int[2];
			if (seat_no == 0) {
				ppoint[0] = getDisplayMetrics().widthPixels / 2;
				ppoint[1] = getDisplayMetrics().heightPixels
						- mconst.myCH - mconst.deltaHeight
						- mconst.CH - mconst.deltaY;
			} else if (seat_no == 1) {
				ppoint[0] = (int) (getDisplayMetrics().widthPixels - 1.05f
						* mconst.profileWidth);
				ppoint[1] = getDisplayMetrics().heightPixels * 200 / 480;
			} else if (seat_no == 2) {
				ppoint[0] = getDisplayMetrics().widthPixels * 400 / 800;
				ppoint[1] = (int) ((float) 0.90f * (float) mconst.profileHeight);
			} else if (seat_no == 3) {

				ppoint[0] = (int) ((float) 1.05f * (float) mconst.profileWidth);
				ppoint[1] = getDisplayMetrics().heightPixels * 140 / 480;
			}
			return ppoint;
		}

		/**
		 * X of card i among eaten pairs. length counts pairs and i / 2 is the pair's column, so
		 * both cards of a pair share an x. Seats 0 to 2 end the block at the pivot and seat 3
		 * starts it there. Example, three pairs at seat 0: card 4 is in column 2, so x = pivot - 3
		 * CW + 2 CW.
		 */
		int getCard1PosX(int i, int length) {
			int tempDx;
			length = length / 2;

			int box_width = length * mconst.CW;
			int selfcolipos = (i / 2) % length;
			int halign = 0; // 0-left, 1-center, 2-right
			if (seat_no == 0 || seat_no == 1 || seat_no == 2) {
				halign = 2;
			} else if (seat_no == 3) {
				halign = 0;
			}
			if (halign == 0) {
				tempDx = getPivot1Point()[0] + selfcolipos * mconst.CW;
			} else if (halign == 1) {
				tempDx = getPivot1Point()[0] - box_width / 2 + selfcolipos
						* mconst.CW;
			} else {

				tempDx = getPivot1Point()[0] - box_width + selfcolipos
						* mconst.CW;
			}

			return tempDx;
		}

		/**
		 * Together with getCard1PosX, this puts the first card of each pair on the pivot row and
		 * its partner directly below it.
		 */
		int getCard1PosY(int i, int length) {
			int tempDy;
			// odd cards go to the second row
			if (i % 2 == 1) {
				tempDy = getPivot1Point()[1] + mconst.deltaY;
			} else {
				tempDy = getPivot1Point()[1];
			}

			return tempDy;
		}

		/**
		 * Centre of each seat's profile in screen pixels. Seats 1 and 3 use 200/480 and 100/480 of
		 * the height, which is 300 and 150 on a 720-pixel screen, before half a profile height is
		 * added.
		 */
		int[] getPlayerPos() {
			int[] ppoint = new int[2];
			if (seat_no == 0) {
				ppoint[0] = mconst.profileWidth / 2;
				ppoint[1] = getDisplayMetrics().heightPixels - mconst.profileHeight / 2;
			} else if (seat_no == 1) {
				ppoint[0] = getDisplayMetrics().widthPixels - mconst.profileWidth / 2;
				ppoint[1] = 200 * getDisplayMetrics().heightPixels / 480 + mconst.profileHeight / 2;
			} else if (seat_no == 2) {
				ppoint[0] = getDisplayMetrics().widthPixels * 400 / 800;
				ppoint[1] = mconst.profileHeight / 2;
			} else if (seat_no == 3) {
				ppoint[0] = mconst.profileWidth / 2;
				ppoint[1] = 100 * getDisplayMetrics().heightPixels / 480 + mconst.profileHeight / 2;
			}
			return ppoint;
		}

		/**
		 * Anchor of the eaten-pair block per seat: right of the local hand for seat 0 (22
		 * table-card widths past myX), the right edge above seat 1's profile, a span seven cards
		 * wide centred at the top for seat 2, and the left edge below seat 3's profile.
		 */
		int[] getPivot1Point() {
			int[] ppoint = new int[2];
			if (seat_no == 0) {
				ppoint[0] = mconst.myX + mconst.CW * 22;
				ppoint[1] = getDisplayMetrics().heightPixels - mconst.CH - mconst.deltaY;
			} else if (seat_no == 1) {
				ppoint[0] = getDisplayMetrics().widthPixels;
				ppoint[1] = getPlayerPos()[1] - mconst.profileHeight / 2 - mconst.CH - mconst.deltaY;// hàng
																										// trên
			} else if (seat_no == 2) {
				ppoint[0] = getDisplayMetrics().widthPixels / 2 - mconst.CW * 7 / 2;
				ppoint[1] = 0;
			} else if (seat_no == 3) {
				ppoint[0] = 0;
				ppoint[1] = getPlayerPos()[1] + mconst.profileHeight / 2;
			}
			return ppoint;
		}

		// đánh bài
		public void danhbai(final int turn, final int code, final int markCode, final String nextName, String lastName)
				throws JSONException {
			// Base reaction to a discard. It stops this seat's timer, starts the next player's
			// turn (type 1 when turn is 0, otherwise type 3), records lastName's player as
			// lastPlayer and, with hints on, lifts the hinted card in the local hand. Subclasses
			// move the card views.
			Log.i("ĐÁNH BÀI", name + " " + code + " : " + new CCard(code, PlayingTableChan.this));
			if (savatar != null) {
				savatar.stop();
			}

			Player nextPlayer = getPlayer(nextName);// lấy player của người kế
													// tiếp
			if (turn == 0) {
				nextPlayer.startTurnCounting(1);
			} else {
				nextPlayer.startTurnCounting(3);
			}
			lastPlayer = getPlayer(lastName);

			// *************************************NEU CO TINH NANG HUONG
			// DAN**************************************************//
			if (markCode != 0 && nextPlayer instanceof ThisPlayer && huongdan == 1) {
				// With hints on and the local player next, the hinted card is lifted by
				// deltaHeight. A different card that is already lifted is dropped back to myY
				// first.
				CCard hcard = thisPlayer.findCard(markCode, thisPlayer.cards);
				if (thisPlayer.selectedCard == null) {
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				} else if (thisPlayer.selectedCard.code != hcard.code) {
					ViewHelper.setY(thisPlayer.selectedCard, mconst.myY);
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				}
			}
		}

		// hòa cả làng
		public void bocbaihoaco(final int code) {
			// Ends the hand as "Hòa cả làng". It shows the drawn card, stops every seat's timer
			// and clears all ready flags. One second later it shows a dialog and runs
			// finishThisGame.
			bocbai(code);
			for (Player pl : players) {
				pl.savatar.stop();
			}

			for (Player p : players)
				p.setReady(false);

			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					final SDialog dialog = showInfoDialog("Hòa cả làng", 0.9f, 0.4f);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							for (Player pl : players) {
								for (CCard ccard : pl.cards) {
									rootView.removeView(ccard);
								}
								for (CCard ccard : pl.cards1) {
									rootView.removeView(ccard);
								}
								for (CCard ccard : pl.cards2) {
									rootView.removeView(ccard);
								}
								pl.cards.clear();
								pl.cards1.clear();
								pl.cards2.clear();
							}
							// After the dialog closes, every card view is cleared. A host sends
							// ready by itself, while others get the ready button and the 22-second
							// countdown.
							if (thisPlayer.isHost) {
								thisPlayer.send_sansang();
							} else {
								btnReadyGame.setVisibility(View.VISIBLE);
								startCountingQuitGame();
							}

							thisPlayer.btn_anbai.setVisibility(View.GONE);
							thisPlayer.btn_bocbai.setVisibility(View.GONE);
							thisPlayer.btn_danhbai.setVisibility(View.GONE);
							thisPlayer.btn_duoibai.setVisibility(View.GONE);
							thisPlayer.btn_chiubai.setVisibility(View.GONE);

						}
					});
					// The dialog closes itself after 4 seconds if it is still open, which runs the
					// cleanup above.
					getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					}, 4000);
					// finishThisGame runs while the dialog is still up, so state returns to S0 two
					// seconds later, regardless of the dialog.
					finishThisGame();// END GAME
				}
			}, 1000);
		}

		// bóc bài
		public void bocbai(int code, int assistCode) {
			// Draws the card, applies the hint the same way danhbai does, and gives this player a
			// type-3 turn.
			bocbai(code);
			if (assistCode != 0 && huongdan == 1) {
				CCard hcard = thisPlayer.findCard(assistCode, thisPlayer.cards);
				if (thisPlayer.selectedCard == null) {
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				} else if (thisPlayer.selectedCard.code != hcard.code) {
					ViewHelper.setY(thisPlayer.selectedCard, mconst.myY);
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				}
			}
			startTurnCounting(3);
		}

		// bóc bài
		public void bocbai(int code) {
			// A draw by the local player ends its selection: the lifted card drops back and
			// selectedCard is cleared.
			if (this instanceof ThisPlayer) {
				if (thisPlayer.selectedCard != null)
					ViewHelper.setY(thisPlayer.selectedCard, mconst.myY);
				thisPlayer.selectedCard = null;
			}
			// The drawn card becomes lastCard in this player's own cards2 row, so an anbai right
			// after it can take the card from there.
			lastPlayer = this;
			CCard card = new CCard(code, PlayingTableChan.this);

			cards2.add(card);
			lastCard = card;

			if (cards2.size() > 1) {
				ObjectAnimator.ofFloat(cards2.get(cards2.size() - 2), "scaleX", new float[] { 1 }).start();
				ObjectAnimator.ofFloat(cards2.get(cards2.size() - 2), "scaleY", new float[] { 1 }).start();
			}

			rootView.addView(card, mconst.CW, mconst.CH);
			((RelativeLayout.LayoutParams) card.getLayoutParams()).leftMargin = getDisplayMetrics().widthPixels / 2 - mconst.CW
					/ 2;
			((RelativeLayout.LayoutParams) card.getLayoutParams()).topMargin = getDisplayMetrics().heightPixels / 2 - mconst.CH
					/ 2;

			// The multiply filter darkens drawn cards, and ThisPlayer.showXuongU removes it again.
			card.setColorFilter(0xff99ad9e, PorterDuff.Mode.MULTIPLY);

			ObjectAnimator[] animlist = new ObjectAnimator[cards2.size() + 3];

			animlist[0] = ObjectAnimator.ofFloat(card, "x", new float[] { getCard2PosX(cards2.size() - 1, cards2.size()) });
			animlist[1] = ObjectAnimator.ofFloat(card, "y", new float[] { getCard2PosY(cards2.size() - 1, cards2.size()) });
			animlist[2] = ObjectAnimator.ofFloat(card, "scaleX", new float[] { (float) mconst.myCW / mconst.CW });
			animlist[3] = ObjectAnimator.ofFloat(card, "scaleY", new float[] { (float) mconst.myCH / mconst.CH });

			for (int i = 0; i < cards2.size() - 1; i++) {
				CCard ccard = cards2.get(i);
				animlist[i + 4] = ObjectAnimator.ofFloat(ccard, "x", new float[] { getCard2PosX(i, cards2.size()) });
			}
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animlist);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(200);
			anim.setStartDelay(20);
			anim.start();

		}

		/**
		 * The base reaction to habaiu only stops this seat's timer.
		 */
		public void habaiu(JSONArray jarr, int card1, int card2, int chiuCount) {
			if (savatar != null) {
				savatar.stop();
			}
		}

		// hiện kết quả
		public void kg(int points, JSONArray marks, String mainText, String subText, int gameCount) {
			// Shows the hand result. The summary is points, mainText (with a count of gà when type
			// is 1 and gameCount > 0) and subText, and the marks give each named player's new ag
			// as A.
			for (final Player pl : players) {
				if (pl.savatar != null) {
					pl.savatar.stop();
				}
			}

			TextView tv_cuocu = (TextView) findViewById(R.id.tv_cuocu);

			tv_cuocu.setText(points + " điểm: ");
			tv_cuocu.append(mainText + (type == 1 && gameCount > 0 ? " (" + gameCount + " gà)" : ""));
			tv_cuocu.append("\n(" + subText + ")");

			try {
				int i;
				// The first pass finds the winner while every ag is still old. Any player whose A
				// exceeds its current ag becomes playerWin, and if there are several, the last one
				// wins.
				for (i = 0; i < marks.length(); i++) {
					JSONObject jobj = marks.getJSONObject(i);
					Player pl = getPlayer(jobj.getString("N"));
					if (pl != null) {
						int oldAG = pl.ag;
						if (jobj.getInt("A") - oldAG > 0) {
							playerWin = pl;
						}
					}
				}

				// The second pass applies A, shows each change and flies coins from each loser to
				// playerWin. Example: old 10000 with A 12000 shows +2000, and old 10000 with A
				// 8000 shows -2000 and sends coins.
				for (i = 0; i < marks.length(); i++) {
					JSONObject jobj = marks.getJSONObject(i);
					Player pl = getPlayer(jobj.getString("N"));

					if (pl != null) {
						final int oldAG = pl.ag;

						pl.ag = jobj.getInt("A");

						pl.showWinnings(pl.ag - oldAG, pl.view);
						if (pl.ag - oldAG < 0) {
							try {
								fly(pl.v_avatar, playerWin.v_avatar);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						pl.v_ag.setText(UtilGame.formatAG(pl.ag));

						if (pl instanceof ThisPlayer) {
							// The local total in User is updated, except at stake 5.
							if (stake != 5)
								User.getInstance().set_ag(pl.ag);
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Tapping either part of the panel hides both parts; otherwise both hide after 6
			// seconds.
			findViewById(R.id.bg_cuocu).setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setOnClickListener(null);
					v.setVisibility(View.GONE);
					findViewById(R.id.xuongu_p1).setVisibility(View.GONE);
				}
			});
			findViewById(R.id.xuongu_p1).setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setOnClickListener(null);
					v.setVisibility(View.GONE);
					findViewById(R.id.bg_cuocu).setVisibility(View.GONE);
				}
			});
			new CountDownTimer(6000, 6000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					findViewById(R.id.xuongu_p1).setVisibility(View.GONE);
					findViewById(R.id.bg_cuocu).setVisibility(View.GONE);
				}
			}.start();
		}

		/**
		 * Eating and chíu give this seat a type-2 turn, and subclasses move the cards.
		 */
		public void anbai(int cc1, int cc2) {
			startTurnCounting(2);
		}

		// chiu
		public void chiu(int chiuIndex) {
			startTurnCounting(2);
		}

		/**
		 * Passing gives nextName a type-1 turn, makes this player lastPlayer and applies the hint
		 * for the local player.
		 */
		public void duoibai(final String nextName, int actionCode) {
			if (savatar != null) {
				savatar.stop();
			}

			Player nextPlayer = getPlayer(nextName);
			nextPlayer.startTurnCounting(1);

			lastPlayer = this;

			// *************************************NEU CO TINH NANG HUONG
			// DAN**************************************************//
			if (actionCode != 0 && nextPlayer instanceof ThisPlayer && huongdan == 1) {
				CCard hcard = thisPlayer.findCard(actionCode, thisPlayer.cards);
				if (thisPlayer.selectedCard == null) {
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				} else if (thisPlayer.selectedCard.code != hcard.code) {
					ViewHelper.setY(thisPlayer.selectedCard, mconst.myY);
					thisPlayer.selectedCard = hcard;
					ObjectAnimator.ofFloat(hcard, "y", mconst.myY - mconst.deltaHeight).setDuration(200).start();
				}
			}
		}

		/**
		 * Returns the first card with the given code in the list, or null.
		 */
		CCard findCard(int code, List<CCard> cards) {
			for (CCard c : cards)
				if (c.code == code)
					return c;
			return null;
		}

		/**
		 * When nextName is the local player, the chíu button is the only action left and sends obj
		 * when tapped. If the button is still visible when the 5-second countdown ends, a "ccc"
		 * event is sent instead. When another player is next, this client shows a 5-second waiting
		 * dialog.
		 */
		public void requestChiu(int chiuIndex, String nextName, final JSONObject obj) {
			if (getPlayer(nextName) instanceof ThisPlayer) {
				showShortToast("Hãy lựa chọn chíu bài");
				thisPlayer.btn_chiubai.setVisibility(View.VISIBLE);
				thisPlayer.btn_chiubai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d("cc", obj.toString());
						CubeiaClient.getInstance().sendDataGame(obj);
					}
				});
				thisPlayer.btn_danhbai.setVisibility(View.GONE);
				thisPlayer.btn_bocbai.setVisibility(View.GONE);
				thisPlayer.btn_anbai.setVisibility(View.GONE);
				thisPlayer.btn_duoibai.setVisibility(View.GONE);
				new ChiuCountDownTimer(5000, 500, thisPlayer.btn_danhbai) {
					@Override
					public void onTick(long millisUntilFinished) {
						thisPlayer.btn_chiubai.setText("Chíu " + (int) (millisUntilFinished / 1000));
					}

					@Override
					public void onFinish() {
						if (thisPlayer.btn_chiubai.getVisibility() == View.VISIBLE) {
							try {
								JSONObject o = new JSONObject();
								o.put("evt", "ccc");
								Log.d("ccc", o.toString());
								CubeiaClient.getInstance().sendDataGame(o);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				}.start();
			} else {
				SDialog sdialog = showInfoDialog("Đợi " + nextName + " quyết định chíu bài", 0.9f, 0.4f);
				new XuongCountDownTimer(5000, 500, sdialog) {
					@Override
					public void onTick(long millisUntilFinished) {
						dialog.setTimeCountDown((int) (millisUntilFinished / 1000));
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}.start();
			}
		}

		/**
		 * These countdowns carry their dialog or button as a field, so the anonymous subclasses
		 * can reach it.
		 */
		abstract class XuongCountDownTimer extends CountDownTimer {
			SDialog dialog;

			public XuongCountDownTimer(long millisInFuture, long countDownInterval, SDialog dialog) {
				super(millisInFuture, countDownInterval);
				this.dialog = dialog;
			}
		}

		abstract class ChiuCountDownTimer extends CountDownTimer {
			Button btn;

			public ChiuCountDownTimer(long millisInFuture, long countDownInterval, Button btn) {
				super(millisInFuture, countDownInterval);
				this.btn = btn;
			}

		}

		/**
		 * Host handling differs by subclass: ThisPlayer also sends ready, while OtherPlayer only
		 * sets the flag.
		 */
		public abstract void setHost();

	}

    /**
     * The local seat. It owns the five action buttons, the selected card and the hand, and it
     * sends every local action as a JSON event through CubeiaClient.
     */
    public class ThisPlayer extends Player {
        SDialog habai_sdialog;
        protected CCard selectedCard = null;

        public boolean viewing = false;
        /**
         * Looked up by the field initializer, which runs before the constructor body, so the
         * constructor can already attach its listener.
         */
        Button btn_danhbai = (Button) findViewById(R.id.btnDanhbai);

        Button btn_chiubai;
        Button btn_anbai;
        Button btn_duoibai;
        Button btn_bocbai;


        /**
         * Each send method builds a JSON event of one or two fields and hands it to
         * CubeiaClient.sendDataGame; here evt is "rtable", and send_start below uses "sgame".
         */
        public void send_sansang() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("evt", "rtable");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(jo);
        }

        public void send_start() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("evt", "sgame");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(jo);
        }

        /**
         * The kick event carries evt "ktable" and the target's Name. Any failure is printed, not
         * thrown.
         */
        public void send_kick(String uname) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("evt", "ktable");
                jo.put("Name", uname);
                CubeiaClient.getInstance().sendDataGame(jo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void send_leaveTable() {
            CubeiaClient.getInstance().sendLeaveTable();
        }

        /**
         * Wires and sizes the five action buttons. addPlayer creates a new ThisPlayer each time
         * the local player is added, so the newest instance's listeners replace earlier ones.
         */
        public ThisPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP) {
            super(name, ag, lq, vip, isReady, ik, imgUrl, sIP);
            btn_danhbai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send_danhbai();
                }
            });
            btn_chiubai = (Button) findViewById(R.id.btnChiubai);
            btn_chiubai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("evt", "cc");
                        Log.d("cc", jo.toString());
                        CubeiaClient.getInstance().sendDataGame(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_anbai = (Button) findViewById(R.id.btnAnbai);
            btn_anbai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedCard != null) {
                        send_anbai(selectedCard.code);
                    } else {
                        showShortToast("Hãy chọn một cây bài trên bộ bài của bạn.");
                    }
                }
            });

            btn_duoibai = (Button) findViewById(R.id.btnDuoibai);
            btn_duoibai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send_duoibai();
                }
            });
            btn_bocbai = (Button) findViewById(R.id.btnBocbai);
            btn_bocbai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send_bocbai();
                }
            });

            // Button height is 12 percent of the screen height, and the text size is half of that
            // converted to sp, never below 15. On a 720-pixel screen that is 86 px and 43 px
            // before conversion. All five buttons start hidden.
            int bH = (int) (getDisplayMetrics().heightPixels * 0.12f);
            int bTs = (int) (bH * 0.5f);
            bTs = (int) UtilGame.pixelsToSp(getApplicationContext(), bTs);
            if (bTs < 15)
                bTs = 15;
            btn_danhbai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_danhbai.getLayoutParams().height = bH;
            ((Button) btn_danhbai).setTextSize(bTs);
            btn_danhbai.setVisibility(View.GONE);

            btn_chiubai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_chiubai.getLayoutParams().height = bH;
            ((Button) btn_chiubai).setTextSize(bTs);
            btn_chiubai.setVisibility(View.GONE);

            btn_anbai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_anbai.getLayoutParams().height = bH;
            ((Button) btn_anbai).setTextSize(bTs);
            btn_anbai.setVisibility(View.GONE);

            btn_duoibai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_duoibai.getLayoutParams().height = bH;
            ((Button) btn_duoibai).setTextSize(bTs);
            btn_duoibai.setVisibility(View.GONE);

            btn_bocbai.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn_bocbai.getLayoutParams().height = bH;
            ((Button) btn_bocbai).setTextSize(bTs);
            btn_bocbai.setVisibility(View.GONE);
        }

        /**
         * Sends "dc" with the selected card's code. With nothing selected, nothing is sent.
         */
        private void send_danhbai() {
            if (selectedCard != null) {

                try {
                    JSONObject jo = new JSONObject();
                    jo.put("evt", "dc");
                    jo.put("C", selectedCard.code);

                    Log.d("dc", jo.toString());
                    CubeiaClient.getInstance().sendDataGame(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private void send_anbai(int code) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("evt", "ac");
                jo.put("C", code);

                Log.d("dc", jo.toString());
                CubeiaClient.getInstance().sendDataGame(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void send_bocbai() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("evt", "bc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(jo);
        }

        private void send_duoibai() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("evt", "np");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(jo);
        }


        /**
         * Deals the local hand. For each code it builds a hidden card view at its final slot and
         * flies a copy from the deck to it, with card i starting after i * 80 + 20 ms. The hand is
         * sorted 1620 ms later and each card is made selectable. The result panel's tap handlers
         * are cleared as well.
         */
        @Override
        public void startGame(JSONArray jcards) {
            super.startGame(jcards);

            showStaticServerMsg();

            int[] startPoint = new int[2];
            int[] endPoint = new int[2];

            deckImg.setVisibility(View.VISIBLE);
            deckImg.getLocationOnScreen(startPoint);

            int count = jcards.length();
            for (int i = 0; i < count; i++) {
                try {
                    CCard card = new CCard(jcards.getInt(i), PlayingTableChan.this);
                    card.setVisibility(View.INVISIBLE);
                    cards.add(card);
                    rootView.addView(card, mconst.myCW, mconst.myCH);
                    // Slot i starts at myX and steps one hand-card width per card, for example myX
                    // + 43 × i.
                    endPoint[0] = mconst.myX + mconst.myCW * i;
                    endPoint[1] = mconst.myY;

                    ((RelativeLayout.LayoutParams) (card.getLayoutParams())).leftMargin = endPoint[0];
                    ((RelativeLayout.LayoutParams) (card.getLayoutParams())).topMargin = endPoint[1];
                    cardFlyingEffect(card, startPoint, endPoint, mconst.myCW, mconst.myCH, i * 80 + 20);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            reOrderCard(1500 + 120);

            selectedCard = null;
            for (int i = 0; i < count; i++) {
                // Tapping a card lifts it by deltaHeight. Tapping it again lowers it, and tapping
                // another card moves the lift to that card, so at most one card is selected. Cards
                // are compared by code.
                cards.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (selectedCard == null) {
                            selectedCard = (CCard) v;
                            ViewHelper.setY(selectedCard, mconst.myY - mconst.deltaHeight);
                        } else {
                            if (selectedCard.code == ((CCard) v).code) {
                                ViewHelper.setY((CCard) v, mconst.myY);
                                selectedCard = null;
                            } else {
                                ViewHelper.setY(selectedCard, mconst.myY);

                                selectedCard = (CCard) v;
                                ViewHelper.setY(selectedCard, mconst.myY - mconst.deltaHeight);
                            }
                        }
                    }
                });
            }
            findViewById(R.id.bg_cuocu).setOnClickListener(null);
            findViewById(R.id.xuongu_p1).setOnClickListener(null);
        }

        // Sorts the hand into groups (identical pairs, same-number pairs, triples, rest) and slides the cards into place.
        public void reOrderCard(int delay) {
            // The hand must hold at least one card, because scards.get(0) is read without a check.
            // After sorting, the order is: pairs equal in N and S, pairs equal in N, triples, then
            // the rest. Each card slides to myX + myCW × i over 150 ms after delay ms.
            Collections.sort(cards);
            List<CCard> scards = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                scards.add(cards.get(i));
            }
            cards.clear();
            List<CCard> chan_cards = new ArrayList<>();
            List<CCard> badau_cards = new ArrayList<>();
            List<CCard> ca_cards = new ArrayList<>();

            CCard cur_card = null;

            // pairs with the same number and suit
            cur_card = scards.get(0);
            // Only neighbours are paired, and both cards are skipped after a match.
            for (int i = 1; i < scards.size(); i++) {
                CCard pro_card = scards.get(i);
                if ((pro_card.N == cur_card.N) && (pro_card.S == cur_card.S)) {
                    chan_cards.add(cur_card);
                    chan_cards.add(pro_card);
                    i++;
                    if (i < scards.size())
                        cur_card = scards.get(i);
                } else {
                    cur_card = pro_card;
                }
            }
            for (CCard card : chan_cards) {
                scards.remove(card);
            }

            // three cards with the same number
            if (scards.size() > 0) {
                cur_card = scards.get(0);
                for (int i = 1; i < scards.size(); i++) {
                    CCard pro_card_1 = scards.get(i);
                    if (pro_card_1.N == cur_card.N) {
                        // A triple needs three neighbours with equal N. When only two match, both
                        // are skipped here and left for the next pass. Example: x, x, x, y, y, z
                        // yields the triple x and leaves y, y, z, where the third pass pairs the
                        // two y cards.
                        if (i + 1 > scards.size() - 1)
                            break;
                        CCard pro_card_2 = scards.get(i + 1);
                        if (pro_card_1.N == pro_card_2.N) {
                            badau_cards.add(cur_card);
                            badau_cards.add(pro_card_1);
                            badau_cards.add(pro_card_2);

                            i += 2;
                            if (i < scards.size())
                                cur_card = scards.get(i);
                        } else {
                            i++;
                            if (i < scards.size())
                                cur_card = scards.get(i);
                        }
                    } else {
                        cur_card = pro_card_1;
                    }
                }
                for (CCard card : badau_cards) {
                    scards.remove(card);
                }
            }

            // pairs with the same number
            if (scards.size() > 0) {
                cur_card = scards.get(0);
                for (int i = 1; i < scards.size(); i++) {
                    CCard pro_card = scards.get(i);
                    if (pro_card.N == cur_card.N) {


                        ca_cards.add(cur_card);
                        ca_cards.add(pro_card);

                        i++;
                        if (i < scards.size())
                            cur_card = scards.get(i);
                    } else {
                        cur_card = pro_card;
                    }
                }
                for (CCard card : ca_cards) {
                    scards.remove(card);
                }
            }

            cards.addAll(chan_cards);
            cards.addAll(ca_cards);
            cards.addAll(badau_cards);
            cards.addAll(scards);

            Animator[] animList = new ObjectAnimator[cards.size()];
            for (int i = 0; i < cards.size(); i++) {
                CCard card = cards.get(i);
                card.bringToFront();
                card.requestLayout();
                // On SDK 15 and below, the left margin is also set to the target x.
                if (Build.VERSION.SDK_INT <= 15)
                    ((RelativeLayout.LayoutParams) (card.getLayoutParams())).leftMargin = mconst.myX + mconst.myCW * i;
                animList[i] = ObjectAnimator.ofFloat(card, "x", mconst.myX + mconst.myCW * i);
            }
            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animList);
            anim.setStartDelay(delay);
            anim.setDuration(150).setInterpolator(new DecelerateInterpolator());
            anim.start();
        }

        @Override
        public void danhbai(int t, int code, int mcode, String nname, String nd) throws JSONException {
            super.danhbai(t, code, mcode, nname, nd);
            // Moves the discarded card from the hand to player nd's cards2 row, resized to table
            // size and scaled up as the newest card. It then re-sorts the remaining hand and hides
            // all action buttons.
            CCard card = findCard(code, cards);
            lastCard = card;
            Player pl = getPlayer(nd);
            List<CCard> cards_2 = pl.cards2;
            cards_2.add(card);
            cards.remove(card);
            card.setOnClickListener(null);
            if (selectedCard == card) {
                selectedCard = null;
            }
            if (cards_2.size() > 1) {
                ObjectAnimator.ofFloat(cards_2.get(cards_2.size() - 2), "scaleX", 1.0f).start();
                ObjectAnimator.ofFloat(cards_2.get(cards_2.size() - 2), "scaleY", 1.0f).start();
            }
            card.getLayoutParams().width = mconst.CW;
            card.getLayoutParams().height = mconst.CH;

            ObjectAnimator[] animlist = new ObjectAnimator[3 + (cards_2.size())];
            animlist[0] = ObjectAnimator.ofFloat(card, "x", pl.getCard2PosX(cards_2.size() - 1, cards_2.size()));
            animlist[1] = ObjectAnimator.ofFloat(card, "y", pl.getCard2PosY(cards_2.size() - 1, cards_2.size()));
            animlist[2] = ObjectAnimator.ofFloat(card, "scaleX", (float) mconst.myCW / (float) mconst.CW);
            animlist[3] = ObjectAnimator.ofFloat(card, "scaleY", (float) mconst.myCH / (float) mconst.CH);

            for (int i = 0; i < cards_2.size() - 1; i++) {
                CCard ccard = cards_2.get(i);
                animlist[4 + i] = ObjectAnimator.ofFloat(ccard, "x", pl.getCard2PosX(i, cards_2.size()));
            }

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animlist);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(200);
            anim.start();

            reOrderCard(200);

            btn_danhbai.setVisibility(View.GONE);
            btn_chiubai.setVisibility(View.GONE);
            btn_anbai.setVisibility(View.GONE);
            btn_duoibai.setVisibility(View.GONE);
            btn_bocbai.setVisibility(View.GONE);

        }


        @Override
        public void duoibai(String nn, int acode) {
            // Passing drops any lifted card and clears the selection before the base turn
            // handling.
            if (selectedCard != null) {
                ViewHelper.setY(selectedCard, mconst.myY);
            }
            selectedCard = null;
            super.duoibai(nn, acode);

            btn_danhbai.setVisibility(View.GONE);
            btn_chiubai.setVisibility(View.GONE);
            btn_anbai.setVisibility(View.GONE);
            btn_duoibai.setVisibility(View.GONE);
            btn_bocbai.setVisibility(View.GONE);
        }

        @Override
        public void anbai(int cc1, int cc2) {
            super.anbai(cc1, cc2);
            CCard card_1;
            CCard card_2;
            CCard last_card = lastCard;
            // card_1 is the eaten card. It is lastCard when lastCard's code matches cc1 or cc2;
            // otherwise card_1 is taken from the hand too. card_2 always comes from the hand. Both
            // shrink to table size and move into cards1.
            if (last_card.code == cc1) {
                card_1 = last_card;
                card_2 = findCard(cc2, cards);
            } else if (last_card.code == cc2) {
                card_1 = last_card;
                card_2 = findCard(cc1, cards);
            } else {
                card_1 = findCard(cc1, cards);
                card_2 = findCard(cc2, cards);
                card_1.setOnClickListener(null);
                card_1.getLayoutParams().width = mconst.CW;
                card_1.getLayoutParams().height = mconst.CH;
                cards.remove(card_1);
            }

            if (selectedCard == card_2) {
                selectedCard = null;
            }
            if (selectedCard == card_1) {
                selectedCard = null;
            }

            card_2.setOnClickListener(null);
            card_2.getLayoutParams().width = mconst.CW;
            card_2.getLayoutParams().height = mconst.CH;
            cards.remove(card_2);
            // card_1 is removed from whichever cards2 row holds it, this player's or lastPlayer's.
            if (cards2.contains(card_1)) {
                cards2.remove(card_1);
            } else if (lastPlayer.cards2.contains(card_1)) {
                lastPlayer.cards2.remove(card_1);
            }
            cards1.add(card_1);
            cards1.add(card_2);

            ObjectAnimator.ofFloat(card_1, "scaleX", 1.0f).start();
            ObjectAnimator.ofFloat(card_1, "scaleY", 1.0f).start();
            ObjectAnimator[] animlist = new ObjectAnimator[3 + cards1.size()];
            animlist[0] = ObjectAnimator.ofFloat(card_1, "x", getCard1PosX(cards1.size() - 2, cards1.size()));
            animlist[1] = ObjectAnimator.ofFloat(card_1, "y", getCard1PosY(cards1.size() - 2, cards1.size()));
            animlist[2] = ObjectAnimator.ofFloat(card_2, "x", getCard1PosX(cards1.size() - 1, cards1.size()));
            animlist[3] = ObjectAnimator.ofFloat(card_2, "y", getCard1PosY(cards1.size() - 1, cards1.size()));


            for (int i = 0; i < cards1.size() - 1; i++) {
                CCard ccard = cards1.get(i);
                animlist[4 + i] = ObjectAnimator.ofFloat(ccard, "x", getCard1PosX(i, cards1.size()));
                ccard.bringToFront();
            }
            card_1.bringToFront();
            card_2.bringToFront();

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animlist);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(200);
            anim.setStartDelay(20);
            anim.start();

            reOrderCard(20);
        }

        @Override
        public void chiu(int ci) {
            super.chiu(ci);
            // Uses the same block arithmetic as OtherPlayer.chiu: ci 7 eats 5 with 6, then 7 with
            // 8.
            int cc = (int) ((ci - 1) / 4) * 4;

            anbai(cc + 1, cc + 2);
            anbai(cc + 3, cc + 4);

        }

        @Override
        public void kg(int type, JSONArray marks, String first, String second, int gain) {
            super.kg(type, marks, first, second, gain);


            // Hides the selection list and both declare buttons once the result is shown.
            findViewById(R.id.xuongu_p1).setVisibility(View.GONE);
            findViewById(R.id.btn_tdxuong).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_xuong).setVisibility(View.INVISIBLE);
        }
		
		/**
		 * Handles habaiu for the local seat. Threads waiting on the monitor are woken at once. If
		 * this client holds no hand, jarr is dealt first and the dialog waits 1.8 s. A 4-second
		 * dialog naming ucode then leads to showXuongU when it closes.
		 */
		@Override
		public void habaiu(JSONArray jarr, int fixUcode, int ucode, int is_chiu){
			super.habaiu(jarr, fixUcode, ucode, is_chiu);
			synchronized (monitor)
			{
				monitor.notifyAll();
			}
		
			int del = 0;
			if(cards.size()<1){
				startGame(jarr);
				del = 1800;
			}
			getHandler().postDelayed(new Runnable()
			{
				
				public void run()
				{
					final SDialog sdialog = showInfoDialog("Bạn đang chờ ù con bài "+CCard.getName(ucode), 0.9f, 0.4f);
					new XuongCountDownTimer(4000, 500, sdialog)
					{
						@Override
						public void onTick(long millisUntilFinished)
						{
							dialog.setTimeCountDown((int) millisUntilFinished / 1000);
						}
						
						@Override
						public void onFinish()
						{
							if (dialog.isShowing())
							{
								dialog.dismiss();
							}
						}
					}.start();
					
					sdialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener()
					{
						
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							showXuongU(fixUcode, ucode, is_chiu);
						}
					});
					btn_anbai.setVisibility(View.GONE);
					btn_danhbai.setVisibility(View.GONE);
					btn_chiubai.setVisibility(View.GONE);
					btn_duoibai.setVisibility(View.GONE);
					btn_bocbai.setVisibility(View.GONE);
					
				}
			}, del);
			
		
		}
		
		
		/**
		 * Opens the declaration panel and lays the local hand into the three finished-hand rows.
		 * Selections are kept as indices of danhSachCuocU in listCuocUDaChon, start as [0] and are
		 * echoed into tv_cuocu. btn_xuong sends them as "fg" with each index plus one, and
		 * btn_tdxuong, shown only when denlang is 0, sends "autoX".
		 */
		private void showXuongU(final int fixUcode, int ucode, int is_chiu)
		{
			deckImg.setVisibility(View.INVISIBLE);
			final List<Integer> listCuocUDaChon = new ArrayList<Integer>();
			xuongu_panel.setVisibility(View.VISIBLE);
			findViewById(R.id.bg_cuocu).setVisibility(View.VISIBLE);
			findViewById(R.id.xuongu_p1).setVisibility(View.VISIBLE);
			ListView listCuocU = (ListView) findViewById(R.id.listCuocU);
			CuocUAdapter mainAdapter = new CuocUAdapter(PlayingTableChan.this, android.R.layout.simple_list_item_1, danhSachCuocU_showup);
			listCuocU.setAdapter(mainAdapter);
			final TextView tv_cuocu = (TextView) findViewById(R.id.tv_cuocu);
			tv_cuocu.setText("");
			
			final Button btn_tdxuong = (Button) findViewById(R.id.btn_tdxuong);
			if(denlang == 0){
				btn_tdxuong.setVisibility(View.VISIBLE);
			}else{
				btn_tdxuong.setVisibility(View.GONE);
			}
			btn_tdxuong.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					JSONObject o;
					try
					{
						o = new JSONObject();
						o.put("evt", "autoX");
						Log.d("autoX", o.toString());
						CubeiaClient.getInstance().sendDataGame(o);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			});
			
			
			Button btn_xuong = (Button) findViewById(R.id.btn_xuong);
			btn_xuong.setVisibility(View.VISIBLE);
			btn_xuong.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					JSONObject o;
					try
					{
						JSONArray jarr = new JSONArray();
						for (Integer p : listCuocUDaChon)
						{
							jarr.put(p + 1);
						}
						o = new JSONObject();
						o.put("evt", "fg");
						o.put("S", jarr);
						Log.d("dc", o.toString());
						CubeiaClient.getInstance().sendDataGame(o);
						
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			});
			
			listCuocUDaChon.add(0);
			tv_cuocu.setText("");
			for (Integer i : listCuocUDaChon)
			{
				tv_cuocu.append(danhSachCuocU[i] + " ");
			}
			listCuocU.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// List positions 16 and 17 cycle through single, double and none: position 16
					// maps to index 16 then 17, and position 17 maps to 18 then 19. Example:
					// tapping position 17 three times gives [18], then [19], then [0] again if
					// nothing else is chosen.
					if (position + 1 == 17 || position + 1 == 18)
					{
						if (position + 1 > 17)
						{
							position++;
						}
						if (listCuocUDaChon.contains(position))
						{
							listCuocUDaChon.remove((Integer) position);
							listCuocUDaChon.add(position + 1);
						}
						else if (listCuocUDaChon.contains(position + 1))
						{
							listCuocUDaChon.remove((Integer) (position + 1));
							if (listCuocUDaChon.size() < 1)
							{
								listCuocUDaChon.add(0);
							}
						}
						else
						{
							listCuocUDaChon.add(position);
							if (listCuocUDaChon.contains(0))
							{
								listCuocUDaChon.remove((Integer) 0);
							}
						}
					}
					else if (position + 1 == 1)
					{
						// Index 0 clears every other choice.
						listCuocUDaChon.clear();
						listCuocUDaChon.add(position);
					}
					else
					{
						// Positions from 18 onward skip the two double entries, so position 18
						// becomes index 20. Choosing anything removes 0, and removing the last
						// choice puts 0 back.
						if (position + 1 > 18)
						{
							position = position + 2;
						}
						if (listCuocUDaChon.contains(position))
						{
							listCuocUDaChon.remove((Integer) position);
							if (listCuocUDaChon.size() < 1)
							{
								listCuocUDaChon.add(0);
							}
						}
						else
						{
							listCuocUDaChon.add(position);
							if (listCuocUDaChon.contains(0))
							{
								listCuocUDaChon.remove((Integer) 0);
							}
						}
					}
					tv_cuocu.setText("");
					for (Integer i : listCuocUDaChon)
					{
						tv_cuocu.append(danhSachCuocU[i] + " ");
					}
				}
			});
			
			// tcard is the card with code ucode in the hand, or else a new view at the centre that
			// also becomes lastCard.
			CCard tcard = findCard(ucode, cards);
			if (tcard == null)
			{
				tcard = new CCard(ucode, PlayingTableChan.this);
				rootView.addView(tcard, mconst.fCW, mconst.fCH);
				((RelativeLayout.LayoutParams) tcard.getLayoutParams()).leftMargin = (getDisplayMetrics().widthPixels / 2 - mconst.fCH / 2);
				((RelativeLayout.LayoutParams) tcard.getLayoutParams()).topMargin = (getDisplayMetrics().heightPixels / 2 - mconst.fCH / 2);
				lastCard = tcard;
			}
			// Hand cards and eaten cards go back to full size and lose any tint, and hand cards
			// stop responding to taps.
			for (CCard c : cards)
			{
				c.setOnClickListener(null);
				c.getLayoutParams().width = mconst.fCW;
				c.getLayoutParams().height = mconst.fCH;
				ObjectAnimator.ofFloat(c, "scaleX", 1.0f).start();
				ObjectAnimator.ofFloat(c, "scaleY", 1.0f).start();
				c.setColorFilter(null);
			}
			for (CCard c : cards1)
			{
				c.getLayoutParams().width = mconst.fCW;
				c.getLayoutParams().height = mconst.fCH;
				ObjectAnimator.ofFloat(c, "scaleX", 1.0f).start();
				ObjectAnimator.ofFloat(c, "scaleY", 1.0f).start();
				c.setColorFilter(null);
			}
			
			List<CCard> l_cards = new ArrayList<CCard>();
			CCard xcard = null;
			// Without fixUcode, xcard is the first of the last three hand cards that compares
			// equal to tcard, or else the last hand card. With fixUcode, it is the card with that
			// code.
			if (fixUcode <= 0)
			{
				for (CCard c : cards.subList(cards.size() - 3, cards.size()))
				{
					if (c.compareTo(tcard) == 0)
					{
						xcard = c;
						break;
					}
				}
				if (xcard == null)
				{
					xcard = cards.get(cards.size() - 1);
				}
			}
			else
			{
				xcard = findCard(fixUcode, cards);
			}
			l_cards.add(xcard);
			l_cards.add(tcard);
			cards.remove(xcard);
			
			// For chíu, the other cards of the ucode block found in the hand join row 3. For
			// example, ucode 10 adds any of codes 9 to 12 still in the hand.
			if (is_chiu == 1)
			{
				int ucode_ = (ucode - 1) / 4 * 4;
				
				CCard c1 = findCard(ucode_ + 1, cards);
				if (c1 != null)
				{
					l_cards.add(c1);
				}
				
				CCard c2 = findCard(ucode_ + 2, cards);
				if (c2 != null)
				{
					l_cards.add(c2);
				}
				
				CCard c3 = findCard(ucode_ + 3, cards);
				if (c3 != null)
				{
					l_cards.add(c3);
				}
				
				CCard c4 = findCard(ucode_ + 4, cards);
				if (c4 != null)
				{
					l_cards.add(c4);
				}
				if (c1 != null)
				{
					cards.remove(c1);
				}
				if (c2 != null)
				{
					cards.remove(c2);
				}
				if (c3 != null)
				{
					cards.remove(c3);
				}
				if (c4 != null)
				{
					cards.remove(c4);
				}
			}
			
			// Row 3 is laid out first. Then the eaten pairs are merged into the hand, sorted and
			// split: pairs equal in N and S go to row 1, then pairs equal in N go to row 2.
			xepbaiu(l_cards, 3);
			
			cards.addAll(cards1);
			cards1.clear();
			
			Collections.sort(cards);
			
			List<CCard> chan_cards = new ArrayList<CCard>();
			List<CCard> ca_cards = new ArrayList<CCard>();
			
			// pair up neighbouring cards equal in both N and S
			CCard candidateCard = cards.get(0);
			for (int k = 1; k < cards.size(); k++)
			{
				CCard curCard = cards.get(k);
				if (curCard.N == candidateCard.N
					&& curCard.S == candidateCard.S)
				{
					chan_cards.add(candidateCard);
					chan_cards.add(curCard);
					k++;
					if (k < cards.size())
					{
						candidateCard = cards.get(k);
					}
				}
				else
				{
					candidateCard = curCard;
				}
			}
			
			xepbaiu(chan_cards, 1);
			for (CCard c : chan_cards)
			{
				cards.remove(c);
			}
			
			// pair up the remaining cards equal in N only
			if (cards.size() > 1)
			{
				candidateCard = cards.get(0);
				for (int k = 1; k < cards.size(); k++)
				{
					CCard curCard = cards.get(k);
					if (curCard.N == candidateCard.N)
					{
						ca_cards.add(candidateCard);
						ca_cards.add(curCard);
						k++;
						if (k < cards.size())
						{
							candidateCard = cards.get(k);
						}
					}
					else
					{
						candidateCard = curCard;
					}
				}
				xepbaiu(ca_cards, 2);
			}
			
			startTurnCounting(4);
			thisPlayer.cards.addAll(chan_cards);
			thisPlayer.cards.addAll(ca_cards);
			thisPlayer.cards.addAll(l_cards);
			// Finally, every player's cards1 and cards2 views are removed and those lists are
			// emptied.
			for (Player pl : players)
			{
				for (CCard ccard : pl.cards1)
				{
					rootView.removeView(ccard);
				}
				for (CCard ccard : pl.cards2)
				{
					rootView.removeView(ccard);
				}
				pl.cards1.clear();
				pl.cards2.clear();
			}
		}
		
		
		
		
		/**
		 * Works like OtherPlayer's version but staggered: each card waits i × 90 ms and the row
		 * waits (row - 1) × 300 ms. Row 3's fourth card therefore starts 870 ms in and moves for
		 * 300 ms.
		 */
		private void xepbaiu(List<CCard> list, int row)
		{
			Animator[] animList = new ObjectAnimator[list.size() * 2];
			for (int i = 0; i < list.size(); i++)
			{
				CCard ccard = list.get(i);
				ccard.bringToFront();
				ccard.requestLayout();
				
				animList[i * 2 + 0] = ObjectAnimator.ofFloat(ccard, "x", getCard3PosX(i, list.size()));
				animList[i * 2 + 1] = ObjectAnimator.ofFloat(ccard, "y", getCard3PosY(row));
				animList[i * 2 + 0].setStartDelay(i * 90);
				animList[i * 2 + 1].setStartDelay(i * 90);
			}
			
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animList);
			anim.setStartDelay((row - 1) * 300);
			anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
			anim.start();
		}
		
		/**
		 * Becoming ready stops the shared countdown. A host sees the change-host text with "You"
		 * inserted. Others see "...", which is cleared after 3 seconds if the table is still in
		 * S0.
		 */
		@Override
		public void setReady(boolean isReady)
		{
			super.setReady(isReady);
			if (isReady)
			{
				tableInfo.setVisibility(View.VISIBLE);
				if (countDownTimer != null)
				{
					countDownTimer.cancel();
				}
				if (isHost)
				{
					String you = UtilGame.getlocalstring("<vi>Bạn</vi><en>You</en>");
					tableInfo.setText(getString(R.string.common_changehost).replace("/name/", you));
				}
				else
				{
					tableInfo.setText("...");
					tableInfo.bringToFront();
					tableInfo.requestLayout();
					tableInfo.setVisibility(View.VISIBLE);
					
					countDownTimer = new CountDownTimer(3000, 3000)
					{
						@Override
						public void onTick(long millisUntilFinished)
						{
						}
						
						@Override
						public void onFinish()
						{
							if (state == State.S0)
							{
								setTextTableInfo("");
							}
						}
					};
					countDownTimer.start();
				}
			}
		}
		
		/**
		 * Marks the local player as host, sends ready at once and refreshes the buttons.
		 */
		@Override
		public void setHost()
		{
			isHost = true;
			send_sansang();
			updateReadyStatus();
		}
		
		public void send_requestFriends(String name)
		{
			try
			{
				// The friend request goes out as a service packet, not as game data, with evt
				// "rFriends" and the target name.
				JSONObject o = new JSONObject();
				o.put("evt", "rFriends");
				o.put("name", name);
				CubeiaClient.getInstance().sendServicePacket(o.toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
	
		
		
		public void requestKick(final String name)
		{
			// Only the host in S0 may open the kick dialog, and never for its own name. The check
			// on confirm applies the same rule as OnDoubleClickListener.
			if (isHost && state == State.S0 && !name.equalsIgnoreCase(this.name))
			{
				final SDialog sdialog = new SDialog(PlayingTableChan.this);
				sdialog.setContent("Bạn có chắc chắn muốn kick " + name + " ?");
				sdialog.setPositiveText("Kick");
				sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog)
				{
					
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						
						Player pl = getPlayer(name);
						if (pl != null)
						{
							boolean b1 = (thisPlayer.vip > pl.vip);
							boolean b2 = (thisPlayer.vip == pl.vip);
							boolean b3 = (thisPlayer.ag >= pl.ag * 5);
							if (b1 || (b2 && b3))
							{
								if (pl.ik == 0)
								{
									thisPlayer.send_kick(name);
								}
								else
								{
									showShortToast("Bạn không thể kick " + name);
								}
							}
							else
							{
								showShortToast("Bạn không thể kick " + name);
							}
						}
					}
				});
				sdialog.setNegativeText("Không");
				sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog)
				{
					@Override
					public void onClick(View v)
					{
						dialog.cancel();
					}
				});
				sdialog.show(0.95f, 0.4f);
			}
		}
		
		
		/**
		 * Adds the gift to User's total as well as to this seat's ag.
		 */
		@Override
		public void nhanAGtuServer(int ag)
		{
			showShortToast("Bạn nhận được "+UtilGame.formatAG(ag)+" server gửi tặng");
			User.getInstance().plus_ag(ag);
			super.nhanAGtuServer(ag);
		}
		
		/**
		 * Shows the action buttons for the turn type: type 1 shows btn_anbai and btn_bocbai, type
		 * 2 btn_danhbai, type 3 btn_anbai and btn_duoibai, and type 4 none. Types 1 to 3 run 15
		 * seconds on the avatar timer and type 4 runs 35. tableInfo is hidden in every case.
		 */
		@Override
		public void startTurnCounting(int type)
		{
			super.startTurnCounting(type);
			int time = 0;

			tableInfo.setVisibility(View.INVISIBLE);
			if(type == 1)
			{
				time = 15;
				btn_anbai.setVisibility(View.VISIBLE);
				btn_bocbai.setVisibility(View.VISIBLE);
				btn_danhbai.setVisibility(View.GONE);
				btn_duoibai.setVisibility(View.GONE);
				btn_chiubai.setVisibility(View.GONE);
			}else if(type == 2)
			{
				time = 15;
				btn_danhbai.setVisibility(View.VISIBLE);
				btn_anbai.setVisibility(View.GONE);
				btn_bocbai.setVisibility(View.GONE);
				btn_duoibai.setVisibility(View.GONE);
				btn_chiubai.setVisibility(View.GONE);
			}else if(type == 3)
			{
				time = 15;
				btn_anbai.setVisibility(View.VISIBLE);
				btn_duoibai.setVisibility(View.VISIBLE);
				btn_danhbai.setVisibility(View.GONE);
				btn_bocbai.setVisibility(View.GONE);
				btn_chiubai.setVisibility(View.GONE);
			}else if(type == 4)
			{
				time = 35;
				btn_anbai.setVisibility(View.GONE);
				btn_duoibai.setVisibility(View.GONE);
				btn_danhbai.setVisibility(View.GONE);
				btn_bocbai.setVisibility(View.GONE);
				btn_chiubai.setVisibility(View.GONE);
			}
			rootView.invalidate();
			if (savatar != null)
			{
				savatar.start(time);
			}
		}
		
		/**
		 * A non-host who was ready becomes unready and gets the 22-second countdown. The base
		 * method then handles the host notice.
		 */
		@Override
		public void tableSettingHasChanged()
		{
			if(!isHost)
			{
				if(isReady)
				{
					isReady = false;
					startCountingQuitGame();
				}
			}
			super.tableSettingHasChanged();
		}

    }


}
