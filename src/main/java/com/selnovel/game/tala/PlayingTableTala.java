/*
 * Runs one four-seat card table as an Android activity. The layout, icons and button skins branch
 * on LQ.gameApp, and the nested Player, OtherPlayer and ThisPlayer classes turn table events into
 * card views and animations on rootView. Table-level methods such as updateAllPlayerPosition,
 * updateReadyStatus and finishThisGame keep seats, lobby buttons and countdowns in step with the
 * state field. Each Player owns its hand, played row and laid-down melds, while ThisPlayer also
 * builds outgoing JSON packets for CubeiaClient and handles dragging, selecting and sorting its
 * hand. Fields such as lastPlayer, remainingCards, topMargin and occupiedPosition are written by
 * one handler and read by others, so call order matters: bocbai and anbai read the lastPlayer set
 * by an earlier danhbai.
 */
package com.selnovel.game.tala;

import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.AnimatorSet;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.selnovel.network.CubeiaClient;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Environment;
import android.text.Html;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SettingDialogV2;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.Date;
import org.json.JSONArray;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import com.selnovel.logic.Card;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import java.util.Collections;
import java.util.Comparator;
import com.selnovel.logic.SPlayer;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.game.SxAvatar;
import com.welvivio.specialeffect.SimpleParticles;
import android.text.InputFilter;
import android.view.Gravity;
import com.selnovel.util.SoundPlayer;
import android.content.res.Resources;
import android.graphics.Path;

// Tala playing table screen; replays a scripted sequence of table events.
/*
 * Card table for the Tala variant. The player classes below animate discarding,
 * drawing, taking and laying down cards.
 */
public class PlayingTableTala extends SPlayingTable implements IShowInviteBox {
	/**
	 * Seated players in the order they were added; updateAllPlayerPosition turns each list index
	 * into a seat relative to thisPlayer, and getPlayer searches this list by name.
	 */
	public ArrayList<Player> players = new ArrayList<>();

	
	// S0: waiting between games, S1: a game is running
	public enum State {
		/**
		 * S3 is only ever tested together with S0, when the leave button is revealed two seconds
		 * after setup.
		 */
		S0, S1, S3
	}

	Button btnReadyGame;
	ImageButton btnLeaveTable;

	/** Layout part */
	RelativeLayout rootView;
	/**
	 * Set by Player.danhbai. bocbai tints this player's row, and anbai removes its newest played
	 * card and charges it the fee, so a danhbai must have run before either of those events.
	 */
	public Player lastPlayer; // player vừa đánh bài
	/**
	 * Assigned by addPlayer when a name matches the user's in-game name. Most table methods
	 * dereference it without checking, so they assume the local player has already been added.
	 */
	public ThisPlayer thisPlayer;
	/**
	 * Set to S0 by updateFinish and by the delayed step in finishThisGame; most readers compare it
	 * with ==.
	 */
	public State state;
	/**
	 * Counter text for the draw pile. startGame and bocbai write remainingCards into it, and its
	 * screen location is the start point of dealt and drawn cards.
	 */
	TextView deckImg;
	TextView tableInfo;
	Button btnStartGame;
	RelativeLayout chats_layer;
	/**
	 * Shared by forcedLeaveTable, startCountingQuitGame and ThisPlayer.setReady. Each of them
	 * cancels the previous timer before creating its own, so only one of these countdowns runs at
	 * a time.
	 */
	public CountDownTimer countDownTimer;
	/**
	 * Cards left in the pile. It is set to players.size()*4-1 when the deal is animated and drops
	 * by one on each drawn card. checkhabai compares it with the player count to choose the turn
	 * type.
	 */
	int remainingCards;

	int id;
	/**
	 * Screen y of the local hand row, set in ThisPlayer.startGame. A selected card is drawn
	 * deltaHeight pixels above it.
	 */
	int topMargin;
	/**
	 * The host's 20-second start timer from updateReadyStatus. It is cancelled by
	 * updateReadyStatus itself, updateAllPlayerPosition, send_start and send_leaveTable.
	 */
	CountDownTimer startGameCountDown;
	String name;
	TextView infoBan;

	/**
	 * Balance floor for the table: stake times the ag multiplier in setTableProperty, or given
	 * directly by changeTableProperty. The settings dialogs receive it.
	 */
	int ag_min;
	int deltaHeight;
	/**
	 * Glyph source shared by every SpecialTextEffect rank and winnings label.
	 */
	Glyphs glyphs;
	/**
	 * Arrow shown above the draw pile on the local draw turn. guide2 is moved above a played card
	 * the local player may take.
	 */
	ImageView guide1;
	ImageView guide2;
	/**
	 * Side length of each guide arrow in pixels: one eighteenth of the screen height, so 40 on a
	 * 720 px high screen.
	 */
	int guideSize;
	int stake;
	int v_min;

	/**
	 * Bounce loops for guide1 and guide2. They are final so that their own end listeners can
	 * restart the same set.
	 */
	final AnimatorSet s1;
	final AnimatorSet s2;
	// Returns the table to the waiting state and refreshes the ready status.
	Runnable updateFinish;
	int index;
	// Scripted table events, as JSON packets.
	List<String> events;
	
	/**
	 * Creates the animator sets and the updateFinish task before onCreate runs, because
	 * initGraphicComponents configures s1 and s2 in place rather than creating them.
	 */
	public PlayingTableTala() {
		s1 = new AnimatorSet();
		s2 = new AnimatorSet();
		updateFinish = new Runnable() {
			@Override
			public void run() {
				state = State.S0;
				updateReadyStatus();
			}
		};
		index = 0;
		events = new ArrayList<>();
	}

	public boolean specialFinish;
	/**
	 * Anchor point of each seat, indexed bottom, right, top, left like player_profile. take_a_seat
	 * copies one into pos, and the rank and winnings labels are placed relative to it. It is built
	 * when the instance is created.
	 */
	private final Point[] POS4 = {new Point(dpyToPx(62) * 3 / 5, GAME_HEIGHT - dpyToPx(82)),	// bottom
			new Point(GAME_WIDTH - dpyToPx(62), (GAME_HEIGHT - dpyToPx(82) * 3 / 2) / 2),	//right
			new Point(GAME_WIDTH / 2, 0),																	//top
			new Point(0, (GAME_HEIGHT - dpyToPx(82) * 3 / 2) / 2)};											//left
	
	/**
	 * Returning this handler puts every delayed UI task in this class (leave-button reveal, finish
	 * reset, label removal) on the same message queue.
	 */
	@Override
	public Handler getHandler() {
		return playingTableHandler;
	}

	/**
	 * Handler bound to the looper of the thread that constructs the activity. Messages pass
	 * through SActivity.Scallback, and only what == 700 is acted on.
	 */
	private Handler playingTableHandler = new Handler(new SActivity.Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			// Message 700 opens the table settings dialog.
			if (msg.what == 700) {
				System.out.println("setting table");
				// Finds the smallest balance among seated players. players must not be empty or
				// get(0) throws. Example: balances 5000, 3000 and 8000 give 3000.
				int minAG = players.get(0).ag;
				for (int i = 1; i < players.size(); i++)
					if (minAG > players.get(i).ag)
						minAG = players.get(i).ag;
				show_setting_dialog(stake, minAG);
				return false;
			}

			return false;
		};
	});

	/**
	 * One profile layout per seat, inflated once in initGraphicComponents and reused by whichever
	 * player take_a_seat puts in that seat.
	 */
	private RelativeLayout player_profile[] = new RelativeLayout[4];

	/**
	 * Invite icon per seat. take_a_seat hides the icon of the seat it claims, and removePlayer
	 * shows it again for some variants.
	 */
	ImageView[] img_invite = new ImageView[4];

	/**
	 * Calls setContentView before super.onCreate, then builds the views, marks all four seats free
	 * and queues the scripted events. Only after that does it wake any thread waiting on monitor,
	 * so that thread resumes once the views exist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("Tala", "Playing Table Tala onCreate");
		// c3gold has its own layout; every other variant shares tala_playingtable.
		if (LQ.gameApp != LQ.Game.c3gold) {

			setContentView(R.layout.tala_playingtable);
		} else {
			setContentView(R.layout.tala_gold);
		}
		super.onCreate(savedInstanceState);

		glyphs = new Glyphs(this);
		
		initGraphicComponents();
		
		for (int i = 0; i < MAXPLAYER; i++)
			occupiedPosition[i] = false;

		// Events are only queued here; the in-game name is substituted as each one is added.
		initPackets();
		
		// notifyAll may only be called while holding the monitor's lock, hence the synchronized
		// block.
		synchronized (monitor) {
			Log.i("Tala", "PLAYINGTABLE wake the worker thread up");
			monitor.notifyAll();
		}
	}

	/**
	 * Queues a fixed script in order. Its evt names match what ThisPlayer sends: dc from
	 * send_danhbai, ac from send_anbai, bc from send_bocbai and hc from send_habai.
	 */
	private void initPackets() {
		addEvent("{\"evt\":\"lc\",\"NName\":\"guest101.gm\",\"Arr\":[17,47,35,42,29,36,13,40,15]}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":41,\"NN\":\"localuser\",\"A\":1,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":41,\"evt\":\"ac\"}");
		addEvent("{\"N\":\"localuser\",\"C\":47,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":8,\"NN\":\"guest101.gm\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":8,\"evt\":\"ac\"}");
		addEvent("{\"N\":\"localuser\",\"C\":47,\"NN\":\"guest202\",\"A\":0,\"evt\":\"cc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":33,\"NN\":\"localuser\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":9,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":13,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":13,\"evt\":\"ac\"}");
		addEvent("{\"N\":\"guest202\",\"C\":47,\"NN\":\"localuser\",\"A\":0,\"evt\":\"cc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":38,\"NN\":\"guest101.gm\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":51,\"NN\":\"localuser\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":16,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":29,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":29,\"evt\":\"ac\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":51,\"NN\":\"localuser\",\"A\":0,\"evt\":\"cc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":3,\"NN\":\"guest101.gm\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":24,\"NN\":\"localuser\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":12,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":12,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":50,\"NN\":\"guest101.gm\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest101.gm\",\"C\":25,\"NN\":\"localuser\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"localuser\",\"C\":27,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"localuser\",\"evt\":\"hc\",\"Arr\":[40,41,42]}");
		addEvent("{\"N\":\"localuser\",\"evt\":\"hc\",\"Arr\":[15,16,17]}");
		addEvent("{\"Name\":\"guest202\",\"Data\":\"Ù rồi nhé :))\",\"evt\":\"chattable\"}");
		addEvent("{\"N\":\"localuser\",\"C\":27,\"NN\":\"guest202\",\"A\":0,\"evt\":\"dc\"}");
		addEvent("{\"N\":\"guest202\",\"C\":0,\"evt\":\"bc\"}");
		addEvent("{\"N\":\"guest202\",\"evt\":\"hc\",\"Arr\":[31,18,44]}");
		addEvent("{\"N\":\"guest202\",\"evt\":\"hc\",\"Arr\":[39,26,13]}");
		addEvent("{\"N\":\"guest202\",\"evt\":\"hc\",\"Arr\":[28,29,30]}");
		addEvent("{\"evt\":\"finish\",\"data\":\"[{\"N\":\"guest101.gm\",\"M\":-10000,\"V\":6,\"D\":65,\"AG\":208135,\"ArrCard\":[5,19,32,45,7,34,21,8,11]},{\"N\":\"localuser\",\"M\":-10000,\"V\":6,\"D\":28,\"AG\":202192,\"ArrCard\":[35,9,36]},{\"N\":\"guest202\",\"M\":18600,\"V\":1,\"D\":0,\"AG\":135711,\"ArrCard\":[14]}]\"}");
	}


	// Queues an event, putting the local user's in-game name in place of the placeholder name.
	void addEvent(String event) {
		// Example: with in-game name p1, an event naming localuser is stored naming p1 instead.
		// Every occurrence is replaced, including inside the NN field.
		events.add(event.replace("localuser", User.getInstance().getInGameName()));
	}

	public ImgCard lastCard;

	/**
	 * True while a player sits at that seat index. take_a_seat sets it, standUp clears it and
	 * getFreePos reads it.
	 */
	boolean[] occupiedPosition = new boolean[4];

	/**
	 * Card views left behind by players who stood up. They stay on screen until the next
	 * Player.startGame removes them from rootView.
	 */
	List<ImgCard> noBelongPlayerCards = new ArrayList<>();

	/**
	 * Central play area used for played rows and meld positions. Every getter recomputes from
	 * display metrics, so values follow any change in screen size.
	 */
	class MyRect {
		/**
		 * Left edge: the profile width times 1.1, plus one card width, leaving room for a profile
		 * and a card on that side.
		 */
		public int getX() {
			return (int) (getPlayerProfileWidth() * 1.1f + getCardWidth());
		}

		public int getY() {
			return (int) (0.18f * getDisplayMetrics().heightPixels);
		}

		/**
		 * Subtracts the left margin from both sides, so the area stays horizontally centred.
		 */
		public int getWidth() {
			return getDisplayMetrics().widthPixels - getX() * 2;
		}

		public int getHeight() {
			// Height is about 56.8% of the screen, starting 18% down from the top.
			return (int) (getDisplayMetrics().heightPixels * 0.56799996f);
		}
	};

	MyRect myRect = new MyRect();

	private final int MAXPLAYER = 4;
	/**
	 * Rebuilt by checkColiisionIP. A player sharing an address with several others appears in it
	 * more than once.
	 */
	ArrayList<Player> collisionIPlist = new ArrayList<Player>();

	@Override
	protected void onDestroy() {
		Log.i("Tala", "Playing Table Tala onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Log.i("Tala", "Playing Table Tala onStop");
		super.onStop();
	}

	@Override
	protected void onResume() {
		Log.i("Tala", "Playing Table Tala onResume");
		super.onResume();
	}

	/**
	 * Empty override, so the system back key does not close the table; the player leaves through
	 * btnLeaveTable and the server instead.
	 */
	@Override
	public void onBackPressed() {
	};

    /**
     * Finds and sizes every fixed view, then skins profiles, icons and action buttons per
     * LQ.gameApp. It adds the four profile slots, invite icons and guide arrows to rootView with
     * absolute margins and wires the click listeners. It must run after setContentView and before
     * any take_a_seat, which reads player_profile.
     */
    private void initGraphicComponents() {
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        ImageView table = (ImageView) findViewById(R.id.table);
        setViewHeightByDPy(table, 200);
        chats_layer = (RelativeLayout) findViewById(R.id.layer_chats);
        regChatTable();

        // Generic text sizes are applied first so the variant branches below can override
        // individual views.
        setAllChildrenTextSize(rootView, TEXTSIZE - 5);
        setTextSizeByTag(rootView, "textsize_2.5", 2.5f * (TEXTSIZE - 3));
        setViewSizeByDPy(R.id.glogo, 60, 60);

        setViewHeightByDPy(R.id.rl_logo, 65);

        deckImg = (TextView) findViewById(R.id.deckCard);
        deckImg.setTextSize(TEXTSIZE);

        // The pile uses the 1.375 height-to-width card ratio that every table card in this class
        // uses.
        findViewById(R.id.deckCardBg).getLayoutParams().width = getCardWidth();
        findViewById(R.id.deckCardBg).getLayoutParams().height = (int) (getCardWidth()*1.375f);

        findViewById(R.id.deckCardBg).setBackgroundResource(LQ.getCardDrawable());

        // The pile stays hidden until a deal or a draw shows it.
        setDeckCardInvisible();

        infoBan = (TextView) findViewById(R.id.infoBan);
        infoBan.setTextSize(TEXTSIZE-3);

        // Variants other than c3gold get a 3 dpy gap above the table info.
        if (LQ.gameApp!= LQ.Game.c3gold)
            ((RelativeLayout.LayoutParams)infoBan.getLayoutParams()).topMargin = dpyToPx(3);
        ImageView table_background = (ImageView) findViewById(R.id.table_background);

        //Set size
        if (LQ.gameApp!= LQ.Game.c3gold) {
            setViewsSizeByDPy(new int[]{R.id.btnLeaveTable, R.id.btnSetting, R.id.btnShowMsg, R.id.invitePlayer}, 40, 40);
        }

        // Each branch inflates one profile layout for all four seats: dautruong uses
        // circle_profileuser and every other branch uses tala_profileuser.
        if (LQ.gameApp == LQ.Game.langquat) {
            player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            table_background.setImageResource(R.drawable.game_bg_res);
            ((TextView)findViewById(R.id.tv_logo)).setTextSize(TEXTSIZE+2);


        }
        else if (LQ.gameApp == LQ.Game.dautruong )
        {
            // dautruong also hides the table image and logo and swaps the top icons for its own
            // set.
            player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
            player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
            player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
            player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.circle_profileuser, null);
            infoBan.setBackgroundResource(R.drawable.bg_table_property_dautruong);
            infoBan.setPadding(dpyToPx(4),0,dpyToPx(4),0);
            table_background.setImageResource(R.drawable.bg_table_dautruong);
            table.setVisibility(View.GONE);
            findViewById(R.id.glogo).setVisibility(View.GONE);
            ((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_dautruong);
            ((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_dautruong);
            ((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_dautruong);
            ((ImageButton)findViewById(R.id.invitePlayer)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.tv_logo)).setTypeface(typeface1);
            ((TextView)findViewById(R.id.tv_logo)).setTextColor(Color.parseColor("#f46221"));
            ViewHelper.setAlpha(((TextView)findViewById(R.id.tv_logo)),0.4f);
            ((TextView)findViewById(R.id.tv_logo)).setTextSize(SActivity.TEXTSIZE+18);
            ((TextView)findViewById(R.id.tv_logo)).setText("Phỏm");

        }
        else if (LQ.gameApp != LQ.Game.c3 && LQ.gameApp != LQ.Game.c3kh && LQ.gameApp != LQ.Game.c3lao)
        {
            if (LQ.gameApp == LQ.Game.fun52) {
                player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                table_background.setImageResource(R.drawable.bg_table_52fun);
                table.setVisibility(View.INVISIBLE);
                ((TextView)findViewById(R.id.tv_logo)).setTextSize(TEXTSIZE+2);
                ((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.btn_back_52fun);
                ((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.btn_setting_52fun);
                ((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.btn_chat_52fun);
                ((ImageButton)findViewById(R.id.invitePlayer)).setImageResource(R.drawable.btn_invite_52fun);
                ((ImageView)findViewById(R.id.glogo)).setVisibility(View.INVISIBLE);

            }
            else if (LQ.gameApp == LQ.Game.c3gold) {
                // c3gold shows its own table image and sizes the top bar groups explicitly.
                player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                table_background.setImageResource(R.drawable.c3gold_bg_home);
                table.setVisibility(View.VISIBLE);
                table.setImageResource(R.drawable.c3gold_bg_table);
                findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
                setViewSizeByDPy(R.id.layout_top,120,40);
                setMarginLeftByRelativeByDpy(findViewById(R.id.layout_top),5);
                setMarginTopByRelativeByDpy(findViewById(R.id.layout_top), 2);
                setMarginRightByRelativeByDpy(findViewById(R.id.layout_control_top), 5);
                setMarginTopByRelativeByDpy(findViewById(R.id.layout_control_top), 2);

                setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 40, 32);
                setViewSizeByDPy(findViewById(R.id.infoBan),68,32);
                setViewSizeByDPy(findViewById(R.id.layout_control_top),90,40);
                setViewSizeByDPy(findViewById(R.id.btnShowMsg),40,32);
                setViewSizeByDPy(findViewById(R.id.btnSetting),40,32);
                ((ImageView)findViewById(R.id.glogo)).setVisibility(View.INVISIBLE);
                ((TextView)findViewById(R.id.tv_logo)).setTextColor(Color.WHITE);
                ViewHelper.setAlpha(((TextView)findViewById(R.id.tv_logo)),0.4f);
                ((TextView)findViewById(R.id.tv_logo)).setTextSize(SActivity.TEXTSIZE+10);
                ((TextView)findViewById(R.id.tv_logo)).setTypeface(typeface5);
                ((TextView)findViewById(R.id.tv_logo)).setText("Phỏm");

            }
        }
        else
        {
            // Taken by c3, c3kh and c3lao, which also enlarge the four top buttons to 50 by 42
            // dpy.
            player_profile[0] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[1] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[2] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            player_profile[3] = (RelativeLayout) getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            table_background.setImageResource(R.drawable.game_bg_3c);
            table.setVisibility(View.GONE);
            findViewById(R.id.glogo).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.tv_logo)).setTextColor(Color.WHITE);
            ViewHelper.setAlpha(((TextView)findViewById(R.id.tv_logo)),0.4f);
            ((TextView)findViewById(R.id.tv_logo)).setTextSize(SActivity.TEXTSIZE+10);
            ((TextView)findViewById(R.id.tv_logo)).setTypeface(typeface5);
            ((TextView)findViewById(R.id.tv_logo)).setText("Phỏm");
            ((ImageButton)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_3c);
            ((ImageButton)findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_3c);
            ((ImageButton)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_3c);
            ((ImageButton)findViewById(R.id.invitePlayer)).setImageResource(R.drawable.invite_3c);
            findViewById(R.id.invitePlayer).setVisibility(View.VISIBLE);
            setViewSizeByDPy(findViewById(R.id.btnLeaveTable),50,42);
            setViewSizeByDPy(findViewById(R.id.btnSetting),50,42);
            setViewSizeByDPy(findViewById(R.id.btnShowMsg),50,42);
            setViewSizeByDPy(findViewById(R.id.invitePlayer),50,42);
        }

        // player profile slots: bottom, right, top, left
        RelativeLayout.LayoutParams lparams =new RelativeLayout.LayoutParams(dpyToPx(62),dpyToPx(82));
        // Each slot is 62 by 82 dpy. The bottom slot sits flush with the bottom edge, the side
        // slots start 100 dpy from the top, and the top slot is 255 dpx from the left.
        lparams.leftMargin = dpyToPx(35);
        lparams.topMargin = GAME_HEIGHT - dpyToPx(82);
        rootView.addView(player_profile[0],lparams);
        RelativeLayout.LayoutParams lparams1 =new RelativeLayout.LayoutParams(dpyToPx(62),dpyToPx(82));
        lparams1.leftMargin = GAME_WIDTH - dpyToPx(62);
        lparams1.topMargin = dpyToPx(100);
        rootView.addView(player_profile[1],lparams1);

        RelativeLayout.LayoutParams lparams2 =new RelativeLayout.LayoutParams(dpyToPx(62),dpyToPx(82));
        lparams2.leftMargin = dpxToPx(255);
        lparams2.topMargin = 0;
        rootView.addView(player_profile[2],lparams2);

        RelativeLayout.LayoutParams lparams3 =new RelativeLayout.LayoutParams(dpyToPx(62),dpyToPx(82));
        lparams3.leftMargin = 0;
        lparams3.topMargin = dpyToPx(100);
        rootView.addView(player_profile[3],lparams3);
        // Slots stay hidden until take_a_seat shows the one it claims.
        player_profile[0].setVisibility(View.INVISIBLE);
        player_profile[1].setVisibility(View.INVISIBLE);
        player_profile[2].setVisibility(View.INVISIBLE);
        player_profile[3].setVisibility(View.INVISIBLE);

        //add invite images
        img_invite[0] = new ImageView(this);
        RelativeLayout.LayoutParams lparams4 =new RelativeLayout.LayoutParams(dpyToPx(35),dpyToPx(35));
        lparams4.leftMargin = dpyToPx(35);
        lparams4.topMargin = GAME_HEIGHT - dpyToPx(82);
        rootView.addView(img_invite[0],lparams4);

        img_invite[1] = new ImageView(this);
        RelativeLayout.LayoutParams lparams5 =new RelativeLayout.LayoutParams(dpyToPx(35),dpyToPx(35));
        // The right icon is centred in the right profile slot by half the size differences,
        // (62-35)/2 across and (82-35)/2 down, then nudged 7 dpx right.
        lparams5.leftMargin = GAME_WIDTH - dpyToPx(62) + dpxToPx(7) + (dpyToPx(62) - dpyToPx(35))/2;
        lparams5.topMargin = dpyToPx(100) + (dpyToPx(82) - dpyToPx(35))/2;
        rootView.addView(img_invite[1],lparams5);

        img_invite[2] = new ImageView(this);
        RelativeLayout.LayoutParams lparams6 =new RelativeLayout.LayoutParams(dpyToPx(35),dpyToPx(35));
        lparams6.leftMargin = dpxToPx(255);
        lparams6.topMargin = dpyToPx(10);
        rootView.addView(img_invite[2],lparams6);

        img_invite[3] = new ImageView(this);
        RelativeLayout.LayoutParams lparams7 =new RelativeLayout.LayoutParams(dpyToPx(35),dpyToPx(35));
        lparams7.leftMargin = dpxToPx(15);
        lparams7.topMargin = dpyToPx(100) + (dpyToPx(82) - dpyToPx(35))/2;

        rootView.addView(img_invite[3],lparams7);

        // Only dautruong shows the icons from the start; other variants rely on
        // updateAllPlayerPosition or removePlayer to reveal them.
        for (ImageView img : img_invite)
        {
            if (LQ.gameApp == LQ.Game.dautruong)
            {
                img.setImageResource(R.drawable.invite_dautruong);
                img.setVisibility(View.VISIBLE);
            }
            else if (LQ.gameApp == LQ.Game.c3gold)
            {
                img.setImageResource(R.drawable.c3gold_invite);
                img.setVisibility(View.INVISIBLE);
            }
            else
            {
                img.setVisibility(View.INVISIBLE);
            }
            // Every invite icon sends the same request, whichever seat it belongs to.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The invite packet is sent from a new thread, keeping network work off the UI
                    // thread. It carries the current stake as AG.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject();
                                JSONObject data = new JSONObject();
                                data.put("evt", "ivp");
                                data.put("T",0);
                                data.put("AG",stake);

                                CubeiaClient.getInstance().sendServicePacket(data.toString());


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
            });
        }

        tableInfo = (TextView) findViewById(R.id.tv_table_info);

        ((RelativeLayout.LayoutParams) tableInfo.getLayoutParams()).topMargin = dpyToPx(173);




        btnLeaveTable = (ImageButton) findViewById(R.id.btnLeaveTable);
        // The leave button starts hidden and is revealed after two seconds only if state is S0 or
        // S3; updateReadyStatus also shows it.
        btnLeaveTable.setVisibility(View.INVISIBLE);
        btnLeaveTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisPlayer != null) {
                    thisPlayer.send_leaveTable();
                }
            }
        });

        // The check runs when the delay ends, so a game that starts within those two seconds keeps
        // the button hidden.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == State.S0 || state == State.S3)
                    btnLeaveTable.setVisibility(View.VISIBLE);
            }
        }, 2000);

        ImageButton btnSetting = (ImageButton) findViewById(R.id.btnSetting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisPlayer != null) {
                    Intent intent = new Intent(PlayingTableTala.this, YanivPreferencesScreen.class);
                    // Logout is offered only to a spectator or while the table is in S0.
                    intent.putExtra("canLogout", thisPlayer.viewing || state.equals(State.S0));
                    intent.putExtra("ingame", true);


                    // The table settings entry is offered only to the host, in S0, when the stake
                    // is not 5.
                    if (thisPlayer.isHost && state.equals(State.S0) && stake !=5)
                        intent.putExtra("setting_visible",true );
                    startActivity(intent);

                }
            }
        });

        btnReadyGame = (Button) findViewById(R.id.btnReadyGame);
        btnReadyGame.setVisibility(View.INVISIBLE);
        // Ready and start buttons are squares 17.7% of the screen height, unless a variant branch
        // below resizes them.
        btnReadyGame.getLayoutParams().width = (int) (getDisplayMetrics().heightPixels * 0.177f);
        btnReadyGame.getLayoutParams().height = (int) (getDisplayMetrics().heightPixels * 0.177f);

        btnReadyGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes thisPlayer is set; the button only becomes visible through
                // updateReadyStatus, which itself reads thisPlayer.
                thisPlayer.send_sansang();

            }
        });

        btnStartGame = (Button) findViewById(R.id.btnStartGame);
        btnStartGame.setVisibility(View.INVISIBLE);
        btnStartGame.getLayoutParams().width = (int) (getDisplayMetrics().heightPixels * 0.177f);
        btnStartGame.getLayoutParams().height = (int) (getDisplayMetrics().heightPixels * 0.177f);

        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisPlayer.send_start();

            }
        });

        // c3 and c3kh restyle the four action buttons and the ready and start buttons. c3lao and
        // the other variants not named below keep the layout's styling.
        if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh ) {

            btnReadyGame.setBackgroundResource(R.drawable.sansang_bd_3c);
            btnReadyGame.setText(getString(R.string.c3_game_txt_sansang));
            btnReadyGame.setTextColor(Color.BLACK);
            setViewSizeByDPy(btnReadyGame,100,35);
            setViewTextSize(btnReadyGame,TEXTSIZE + 2);
            btnStartGame.setBackgroundResource(R.drawable.sansang_bd_3c);
            btnStartGame.setText(getString(R.string.c3_game_txt_batdau));
            btnStartGame.setTextColor(Color.BLACK);
            setViewSizeByDPy(btnStartGame,100,35);
            setViewTextSize(btnStartGame, TEXTSIZE + 2);

            ((Button) findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnDanhbai)).setText("Đánh Bài");
            ((Button) findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 2);

            ((Button) findViewById(R.id.btnXepbai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnXepbai)).setText("Xếp Bài");
            ((Button) findViewById(R.id.btnXepbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnXepbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnXepbai), TEXTSIZE + 2);

            ((Button) findViewById(R.id.btnHabai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnHabai)).setText("Hạ Bài");
            ((Button) findViewById(R.id.btnHabai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnHabai), 100, 35);
            setViewTextSize(findViewById(R.id.btnHabai), TEXTSIZE + 2);

            ((Button) findViewById(R.id.btnGuibai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnGuibai)).setText("Gửi Bài");
            ((Button) findViewById(R.id.btnGuibai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnGuibai), 100, 35);
            setViewTextSize(findViewById(R.id.btnGuibai), TEXTSIZE + 2);
        }
        else if ((LQ.gameApp == LQ.Game.dautruong)) {

            ((Button) findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
            ((Button) findViewById(R.id.btnDanhbai)).setText("Đánh Bài");
            ((Button) findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 4);
            ((Button) findViewById(R.id.btnDanhbai)).setTypeface(typeface1);


            ((Button) findViewById(R.id.btnXepbai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
            ((Button) findViewById(R.id.btnXepbai)).setText("Xếp Bài");
            ((Button) findViewById(R.id.btnXepbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnXepbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnXepbai), TEXTSIZE + 4);
            ((Button) findViewById(R.id.btnXepbai)).setTypeface( typeface1);


            ((Button) findViewById(R.id.btnHabai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
            ((Button) findViewById(R.id.btnHabai)).setText("Hạ Bài");
            ((Button) findViewById(R.id.btnHabai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnHabai), 100, 35);
            setViewTextSize(findViewById(R.id.btnHabai), TEXTSIZE + 4);
            ((Button) findViewById(R.id.btnHabai)).setTypeface(typeface1);


            ((Button) findViewById(R.id.btnGuibai)).setBackgroundResource(R.drawable.lb_choingay_dautruong);
            ((Button) findViewById(R.id.btnGuibai)).setText("Gửi Bài");
            ((Button) findViewById(R.id.btnGuibai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnGuibai), 100, 35);
            setViewTextSize(findViewById(R.id.btnGuibai), TEXTSIZE + 4);
            ((Button) findViewById(R.id.btnGuibai)).setTypeface(typeface1);


            // dautruong uses its own button image and text colour for ready and start.
            btnReadyGame.setBackgroundResource(R.drawable.dnhap_dautruong);
            btnReadyGame.setText(getString(R.string.c3_game_txt_sansang));
            btnReadyGame.setTextColor(0xffffe801);
            btnReadyGame.setTypeface(typeface1);
            setViewSizeByDPy(btnReadyGame,100,35);
            setViewTextSize(btnReadyGame,TEXTSIZE + 4);
            btnStartGame.setBackgroundResource(R.drawable.dnhap_dautruong);
            btnStartGame.setText(getString(R.string.c3_game_txt_batdau));
            btnStartGame.setTextColor(0xffffe801);
            btnStartGame.setTypeface(typeface1);
            setViewSizeByDPy(btnStartGame,100,35);
            setViewTextSize(btnStartGame, TEXTSIZE + 4);

        }
        else if (LQ.gameApp == LQ.Game.c3gold)
        {
            ((Button) findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnDanhbai)).setText("Đánh Bài");
            ((Button) findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnDanhbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnDanhbai), TEXTSIZE + 4);

            ((Button) findViewById(R.id.btnXepbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnXepbai)).setText("Xếp Bài");
            ((Button) findViewById(R.id.btnXepbai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnXepbai), 100, 35);
            setViewTextSize(findViewById(R.id.btnXepbai), TEXTSIZE + 4);


            ((Button) findViewById(R.id.btnHabai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnHabai)).setText("Hạ Bài");
            ((Button) findViewById(R.id.btnHabai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnHabai), 100, 35);
            setViewTextSize(findViewById(R.id.btnHabai), TEXTSIZE + 4);


            ((Button) findViewById(R.id.btnGuibai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnGuibai)).setText("Gửi Bài");
            ((Button) findViewById(R.id.btnGuibai)).setTextColor(Color.WHITE);
            setViewSizeByDPy(findViewById(R.id.btnGuibai), 100, 35);
            setViewTextSize(findViewById(R.id.btnGuibai), TEXTSIZE + 4);
        }



        // All four action buttons start hidden; ThisPlayer shows them per turn.
        findViewById(R.id.btnDanhbai).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnXepbai).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnHabai).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnGuibai).setVisibility(View.INVISIBLE);

        RelativeLayout ll = (RelativeLayout) findViewById(R.id.topbar);
        // Variants other than c3gold set the top bar to 12.1% of the screen height.
        if (LQ.gameApp!= LQ.Game.c3gold)
            ll.getLayoutParams().height = (int) (getDisplayMetrics().heightPixels * 0.121f);

        // guide arrows bounce up and down; each set restarts itself when it ends
        guide1 = new ImageView(this);
        guide1.setImageResource(R.drawable.triangle);
        guide1.setVisibility(View.GONE);
        // Shared size for both guide arrows.
        guideSize = getDisplayMetrics().heightPixels / 18;

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(guideSize, guideSize);
        rootView.addView(guide1, rl);
        ((RelativeLayout.LayoutParams) guide1.getLayoutParams()).leftMargin = (getDisplayMetrics().widthPixels - guideSize) / 2;
        ((RelativeLayout.LayoutParams) guide1.getLayoutParams()).topMargin = (getDisplayMetrics().heightPixels - findViewById(
                R.id.deckCardBg).getLayoutParams().height)
                / 2 - guideSize;
        // guide1 sits centred horizontally, one arrow height above the point where the pile's top
        // would be if the pile were vertically centred.
        guide1.requestLayout();
        // The bounce only runs on API 11 or later; on older versions the arrows stay still when
        // shown.
        if (Build.VERSION.SDK_INT >= 11) {
            // With guideSize 40, the two legs move the arrow to -13 and then +13 px (40/3 in
            // integer division). setDuration on the set applies to each leg, so a full bounce
            // takes 2400 ms.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(guide1, "TranslationY", -guideSize / 3);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(guide1, "TranslationY", guideSize / 3);
            s1.setDuration(1200);
            s1.setInterpolator(new AccelerateDecelerateInterpolator());
            s1.playSequentially(anim1, anim2);

            s1.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                // Restarting from onAnimationEnd makes the bounce repeat continuously, whether or
                // not the arrow is visible.
                @Override
                public void onAnimationEnd(Animator animation) {
                    s1.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            s1.start();
        }

        guide2 = new ImageView(this);
        guide2.setImageResource(R.drawable.triangle);
        guide2.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(guideSize, guideSize);
        rootView.addView(guide2, rl1);
        ((RelativeLayout.LayoutParams) guide2.getLayoutParams()).leftMargin = getDisplayMetrics().widthPixels / 2;
        ((RelativeLayout.LayoutParams) guide2.getLayoutParams()).topMargin = deckImg.getLayoutParams().height;
        guide2.requestLayout();
        if (Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(guide2, "TranslationY", -guideSize / 3);
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(guide2, "TranslationY", guideSize / 3);
            s2.setDuration(1200);
            s2.setInterpolator(new AccelerateDecelerateInterpolator());
            s2.playSequentially(anim3, anim4);

            s2.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    s2.start();

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            s2.start();

        }
        // The top invite button sends the same ivp packet as the seat icons, but only when the
        // layout provides the button.
        invitePlayer = (ImageButton) findViewById(R.id.invitePlayer);
        if(invitePlayer!= null){
            invitePlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject();
                                JSONObject data = new JSONObject();
                                data.put("evt", "ivp");
                                data.put("T",0);
                                data.put("AG",stake);
                                CubeiaClient.getInstance().sendServicePacket(data.toString());


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        }

    }

	/**
	 * The listed variants get SettingDialogV4 with three fixed 100 values; the others get
	 * SettingDialogV2. Both read the table's stake, v_min and ag_min fields, not the oldStake and
	 * minAG arguments.
	 */
	@Override
	public void show_setting_dialog(int oldStake, int minAG) {
		if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
			SettingDialogV4 settingDialog = new SPlayingTable.SettingDialogV4(this, stake, v_min, ag_min, 100, 100, 100);
			settingDialog.show();
		}else {
			SettingDialogV2 settingV2 = new SettingDialogV2(this, stake, v_min, ag_min);
			settingV2.show();
		}
	}
	
	/**
	 * Shows the received candidate list together with the table stake.
	 */
	@Override
	public void showInviteBox(JSONArray arr) throws JSONException {
		com.welvivio.game.InviteDialog inviteDialog = new com.welvivio.game.InviteDialog(PlayingTableTala.this, arr,stake);
		inviteDialog.show();
	}


	/**
	 * ag_min becomes stake times ag: stake 1000 and ag 10 give 10000. The info label shows the
	 * table id on one line and the formatted stake in yellow HTML below it.
	 */
	public void setTableProperty(String name, int stake, int id, int ag, int v) {
		
		this.name = name;
		this.stake = stake;
		this.id = id;
		this.ag_min = stake*ag;
		this.v_min = v;
		
		Log.d("SET TABLE PROPS", name + " " + stake + " " + id + " ");
		infoBan.setText(Html.fromHtml("Bàn: " + id + "<br>" + "<font color='yellow'>Cược: "+ formatGold(stake) + "</font>"));
	}
	
	/**
	 * Updates the limits, lets every player react through tableSettingHasChanged (a host posts a
	 * notice; others lose their ready flag), then refreshes the ready UI and calls inviteSAPlayer
	 * with the new stake.
	 */
	public void changeTableProperty(int stake, int next_v_min, int next_ag_min) {
		this.stake = stake;
		this.v_min = next_v_min;
		this.ag_min = next_ag_min;
		Log.d("CHANGE TABLE PROPS", name + " " + stake + " " + id + " ");
		infoBan.setText(Html.fromHtml("Bàn: " + id + "<br>" + "<font color='yellow'>Cược: "+ formatGold(stake) + "</font>"));
		for(Player player : players) {
			player.tableSettingHasChanged();
		}
		updateReadyStatus();
		inviteSAPlayer(this.stake);
	}

	/**
	 * Empties players and hides every profile slot. occupiedPosition and any card views are left
	 * as they are.
	 */
	@Override
	public void clearTable() {
		players.clear();
		for (int i = 0; i < 4; i++)
			player_profile[i].setVisibility(View.INVISIBLE);
	}

	/**
	 * standUp runs before the removal, while the player still holds its seat number, so the seat
	 * and its cards are released. For dautruong and c3gold the empty seat shows its invite icon
	 * again.
	 */
	@Override
	public void removePlayer(String name) {
		Player player = getPlayer(name);
		if(player!= null) {
			player.standUp();
			if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3gold)

				img_invite[player.getSeatNo()].setVisibility(View.VISIBLE);
			players.remove(player);
		}
	}

	/**
	 * The name comparison ignores case. Players are appended in arrival order, and that order
	 * later sets their relative seats.
	 */
	@Override
	public void addPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP) {
		if (name.equalsIgnoreCase(User.getInstance().getInGameName()))
			players.add(thisPlayer = new ThisPlayer(name, ag, lq, vip, isReady, ik, imgUrl, sIP));
		else 
			players.add (new OtherPlayer(name, ag, lq, vip, isReady, ik, imgUrl, sIP));
	}
	
	/**
	 * Always builds an OtherPlayer; the ncards value goes to the matching constructor.
	 */
	public void addPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP, int ncards) {
		players.add (new OtherPlayer(name, ag, lq, vip, isReady, ik, imgUrl, sIP, ncards));
	}
	// Marks in red the names of players who share the same IP address.
	public void checkColiisionIP() {
		// Each pair is compared once because j starts at i+1. With addresses A, B and A, the first
		// and third players are listed. updateAllPlayerPosition calls this last, after resetting
		// every name to white.
		collisionIPlist.clear();
		collisionIPlist = new ArrayList<Player>();
		for(int i = 0; i<players.size(); i++) {
			for(int j = i+1; j<players.size(); j++) {
				if(players.get(i).sIP.equalsIgnoreCase(players.get(j).sIP)) {
					collisionIPlist.add(players.get(i));
					collisionIPlist.add(players.get(j));
				}
			}
		}
		for ( Player player : collisionIPlist) {
			player.v_name.setTextColor(Color.parseColor("#ff0000"));
		}
	}

	/**
	 * Stands everyone up, then reseats all players relative to the local player and marks shared
	 * addresses.
	 */
	@Override
	public void updateAllPlayerPosition() {
		// A pending host start countdown is cancelled because reseating invalidates it.
		if(startGameCountDown != null) {
			startGameCountDown.cancel();
			if (thisPlayer.savatar != null)
				thisPlayer.savatar.stop();
		}
		for(Player player : players) {
			if(player.v_name != null) {
				player.standUp();
			}
		}
		// Outside S1 every invite icon is shown; each take_a_seat then hides the icon of the seat
		// it claims.
		if (state != State.S1)
			for(ImageView img: img_invite) {
				img.setVisibility(View.VISIBLE);				
			}
		// With two players the opponent sits opposite at seat 2, leaving seats 1 and 3 empty;
		// dautruong and c3gold show invites there.
		if(players.size() == 2) {
			thisPlayer.take_a_seat(0);
			thisPlayer.v_name.setTextColor(Color.parseColor("#ffffff"));
			int i = players.indexOf(thisPlayer) == 0 ? 1 : 0;
			if (LQ.gameApp == LQ.Game.dautruong || LQ.gameApp == LQ.Game.c3gold)
			{
				img_invite[1].setVisibility(View.VISIBLE);
				img_invite[3].setVisibility(View.VISIBLE);				
			}
			
			players.get(i).take_a_seat(2);
			players.get(i).v_name.setTextColor(Color.parseColor("#ffffff"));

			
		}
		else {
			for(Player player : players) {
				// Example with three players and thisPlayer at index 2: indices 0, 1 and 2 give
				// seats (0+4-2)%4=2, then 3, then 0.
				int plLogicalPosition = players.indexOf(player);
				int thisPlayerLogicalPositon  = players.indexOf(thisPlayer);
				// seats are counted relative to this player, who always sits at seat 0
				int seat_no = (plLogicalPosition + 4 - thisPlayerLogicalPositon  ) % 4;
				Log.i("PlayingTable Tala", name + " take seat " + seat_no);
				player.take_a_seat(seat_no);
				player.v_name.setTextColor(Color.parseColor("#ffffff"));

			}
		}
		checkColiisionIP();
	}
	

	/**
	 * Cancels the shared table countdown so its callbacks stop, then closes the activity.
	 */
	@Override
	public void leaveTable() {
		if(countDownTimer != null)
			countDownTimer.cancel();
		finish();
	}
	
	/**
	 * Shows the forced-exit message in red, flags User.leaveTable, and closes the activity three
	 * seconds later.
	 */
	public void forcedLeaveTable() {
		if(countDownTimer != null)
			countDownTimer.cancel();
		setTextTableInfo(getString(R.string.forced_inviteout));
		User.getInstance().leaveTable = true;
		tableInfo.setVisibility(View.VISIBLE);
		tableInfo.setTextColor(0xFFF00000);
		tableInfo.bringToFront();
		tableInfo.requestLayout();
		// The interval equals the total time, so only onFinish does any work.
		countDownTimer = new CountDownTimer(3000, 3000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
			}
			
			@Override
			public void onFinish() {
				finish();
			}
		}.start();
	}


	/**
	 * @return player with given name, null if not found
	 */
	public Player getPlayer(String name) {
		// Linear scan of players that ignores case and returns the first match.
		for (int i = 0; i < players.size(); i++) {
			Player pl = players.get(i);
			if (pl.name.equalsIgnoreCase(name))
				return pl;
		}
		return null;
	}

	/**
	 * Takes a list index in arrival order, not a seat number; an index out of range throws
	 * IndexOutOfBoundsException.
	 */
	public Player getPlayer(int position) {
		return players.get(position);
	}

	/**
	 * Rebuilds the ready-phase UI from state, thisPlayer.isHost and every isReady flag. Outside S1
	 * the ready button shows while the local player is not ready. The start button shows only to
	 * the host in S0 when everyone is ready and at least two are seated, and it also starts a
	 * 20-second countdown that sends a leave request if it expires. In S1 the lobby controls are
	 * hidden.
	 */
	public void updateReadyStatus() {		
		btnLeaveTable.setVisibility(View.VISIBLE);
		if (startGameCountDown != null) {
			startGameCountDown.cancel();
			if (thisPlayer.savatar != null)
				thisPlayer.savatar.stop();
		}
		if (state != State.S1) {
			if (thisPlayer.isHost) {
				String you = UtilGame.getlocalstring("<vi>Bạn</vi><en>You</en>");
				tableInfo.setText(getString(R.string.common_changehost).replace("/name/", you));
				tableInfo.setVisibility(View.VISIBLE);
			}

			if (thisPlayer.isReady) {
				btnReadyGame.setVisibility(View.INVISIBLE);
			}
			else {
				btnReadyGame.setVisibility(View.VISIBLE);
				btnReadyGame.bringToFront();
			}

			boolean isAllReady = true;

			for (int i = 0; i < players.size(); i++) {
				// &= keeps false once any player is not ready. An empty list would count as all
				// ready, but the size check below requires two players.
				isAllReady &= players.get(i).isReady;
				players.get(i).v_readyState.setVisibility(players.get(i).isReady? View.VISIBLE: View.INVISIBLE);
			}
			Log.d("ReadyStatus", (isAllReady ? "allReady" : "notAllReady"));
			btnStartGame.setVisibility(View.INVISIBLE);
			// The start countdown also drives the host's avatar timer for 20 seconds.
			if (isAllReady && thisPlayer.isHost && state == State.S0 && players.size() > 1) {
				btnStartGame.setVisibility(View.VISIBLE);
				btnStartGame.bringToFront();
				if (thisPlayer.savatar != null)
					thisPlayer.savatar.start(20);

				// the host must start the game within 20 seconds or leaves the table
				startGameCountDown = new CountDownTimer(20000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						// Whole seconds remain by integer division: 12400 ms shows 12.
						setTextTableInfo("Hãy bắt đầu. Bạn còn " + millisUntilFinished / 1000 + " giây.");
						tableInfo.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
						thisPlayer.send_leaveTable();
					}
				}.start();
			}
		}
		else {
			// During a game c3gold keeps its leave button visible; other variants hide it.
			btnReadyGame.setVisibility(View.INVISIBLE);
			btnStartGame.setVisibility(View.INVISIBLE);
			if (LQ.gameApp != LQ.Game.c3gold)
			btnLeaveTable.setVisibility(View.INVISIBLE);
			tableInfo.setVisibility(View.INVISIBLE);
		}
	}

	public void setTextTableInfo(String content) {
		tableInfo.setText(content);
		tableInfo.bringToFront();
		tableInfo.requestLayout();
	}
	// While only viewing the table, the viewing label and the leave button are shown.
	public void setPlayingTableInViewingState(boolean viewing) {
		// Leaving viewing mode hides the label but leaves the leave button as it is.
		thisPlayer.viewing = viewing;
		TextView viewingStateText = (TextView) findViewById(R.id.viewingStateText);
		if (viewing) {
			viewingStateText.setVisibility(View.VISIBLE);
			btnLeaveTable.setVisibility(View.VISIBLE);
		}
		else {
			viewingStateText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Works in two phases. updateReadyStatus runs now, while state may still be S1; after 2 s
	 * state becomes S0 and the ready controls return. Meanwhile the info text is cleared, the pile
	 * hidden, every played card dimmed and the local meld button hidden. User.updateSovandachoi
	 * runs only when the local player is not viewing.
	 */
	public void finishThisGame() {
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				state = State.S0;
				btnLeaveTable.setVisibility(View.VISIBLE);
				btnLeaveTable.setEnabled(true);
				updateReadyStatus();
			}
		}, 2000);
		// This first call runs before the reset to S0, so in S1 it hides the lobby buttons.
		updateReadyStatus();
		if(countDownTimer != null) { 
			countDownTimer.cancel();
		}
		setTextTableInfo("");
		setDeckCardInvisible();
		for (Player player : players) {
			if (player.baidadanh != null){
				for (ImgCard imgCard : player.baidadanh) {
					imgCard.setColorFilter(0xFF99AD9E, PorterDuff.Mode.MULTIPLY);
				}
			}
		}
		thisPlayer.btn_habai.setVisibility(View.GONE);
		if (!thisPlayer.viewing) {
			User.updateSovandachoi();
		}
	}

	/**
	 * 22-second countdown shown in whole seconds. onFinish is empty, so expiry only leaves the
	 * last message on screen.
	 */
	public void startCountingQuitGame(){
		if(countDownTimer != null)
			countDownTimer.cancel();
		countDownTimer = new CountDownTimer(22000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setTextTableInfo("Hãy sẵn sàng. Bạn còn " + millisUntilFinished / 1000 + " giây.");
				tableInfo.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
			}
		}.start();
	}

	/**
	 * 7.28% of screen width: 1280 px gives 93 px, so a table card is 93 by 127 after the 1.375
	 * factor.
	 */
	int getCardWidth() {
		int value = (int) (72.8f/1000 * getDisplayMetrics().widthPixels); 
		return value;
	}
	/**
	 * 74% of screen height: 720 px gives 532. Side-seat columns are centred against this value.
	 */
	int getCardBoundHeight() {
		return (int) (0.740f * getDisplayMetrics().heightPixels);
	}

	/**
	 * Lowest free seat index, or -1 when all four are taken.
	 */
	int getFreePos() {
		for (int i = 0; i < 4; i++)
			if (occupiedPosition[i] == false)
				return i;
		return -1;
	}

	/**
	 * True when pos is nearer a than b by more than a third of the gap between a and b, so a
	 * dragged card must pass well beyond the midpoint before swapping. Example: pos 100, a 150, b
	 * 200 give d1 50, d2 100, d 50, and 50 < 100-16 holds.
	 */
	boolean a_closerThan_b(int pos, int a, int b) {
		int d1 = a - pos;
		int d2 = b - pos;
		int d = a - b;
		if (d < 0) d = -d;
		if (d1 < 0) d1 = -d1;
		if (d2 < 0) d2 = -d2;
		return (d1 < d2 - d/3);
	}

	/**
	 * Animates a hand card to the x stored for its order in cardspos and to topMargin, or
	 * deltaHeight higher if it is selected. cardspos must already hold a value for that order.
	 */
	void reOrderCard(ImgCard card, int duration) {
		ObjectAnimator objanim = ObjectAnimator.ofFloat(card, "x", new float[] { thisPlayer.cardspos[card.order] }); 
		ObjectAnimator objanim2;
		if (card.selected)
			objanim2 = ObjectAnimator.ofFloat(card, "y", new float[] { topMargin-deltaHeight }); 
		else 
			objanim2 = ObjectAnimator.ofFloat(card, "y", new float[] { topMargin }); 
		AnimatorSet animset = new AnimatorSet(); 
		animset.playTogether(objanim, objanim2); 
		animset.setDuration(duration);
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.start(); 
	}
	
	
	/**
	 * Copies balance and VIP from User into the local player's views. Any exception is swallowed,
	 * for example when the views are not bound before take_a_seat.
	 */
	@Override
	public void updateVip() {
		try {
		
		thisPlayer.ag = User.getInstance().get_ag();
		thisPlayer.v_ag.setText(""+thisPlayer.ag);
		thisPlayer.vip = User.getInstance().get_vip();
		if (LQ.gameApp == LQ.Game.langquat)
			thisPlayer.setVip();
		else if (LQ.gameApp == LQ.Game.dautruong)
			thisPlayer.v_vip_text.setText(""+thisPlayer.getVip());
		}catch (Exception e) {
		}
	}

	/**
	 * Draws the card resource and then R.drawable.strokeline over the same width-by-height bitmap.
	 * Both are stretched to fill it, so the overlay lines up with the face.
	 */
	private Bitmap drawS(int width, int height, int res) {
		Bitmap bm1 = BitmapFactory.decodeResource(getResources(), res);
		Bitmap bm2 = BitmapFactory
				.decodeResource(getResources(), R.drawable.strokeline);

		Bitmap bitmap = Bitmap.createBitmap(width,
				height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		RectF rectf = new RectF(0, 0, width, height);
		canvas.drawBitmap(bm1, null, rectf, paint);
		canvas.drawBitmap(bm2, null, rectf, paint);
		return bitmap;
	}
	
	/**
	 * Only the pile background's visibility changes; the counter text is not touched.
	 */
	public void setDeckCardInvisible() {
		View tv = findViewById(R.id.deckCardBg);
		tv.setVisibility(View.INVISIBLE);
	}
	
	public void setDeckCardVisible() {
		View tv = findViewById(R.id.deckCardBg);
		tv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Matches the 62 dpy width of a profile slot.
	 */
	public int getPlayerProfileWidth() {
		return dpyToPx(62);
	}

	/**
	 * Returns the drawing cache of v's whole root view, not just v. Caching stays enabled
	 * afterwards, and the bitmap is the one held by that cache.
	 */
	public Bitmap getBitmapOfView(View v) {
		View rootview = v.getRootView();
		rootview.setDrawingCacheEnabled(true);
		Bitmap bmp = rootview.getDrawingCache();
		return bmp;
	}
	/**
	 * Writes the bitmap as an 80-quality JPEG into a langquat folder on external storage, creating
	 * the folder if needed. Colons and dashes from the Timestamp text become underscores in the
	 * file name. Errors are only printed.
	 */
	public void createImageFromBitmap(Bitmap bmp) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
		Date date = new Date();
		Timestamp time = new Timestamp(date.getTime());
		File folder = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/langquat/");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		String storePath = folder.getPath() + "/lq " + time.toString() + ".jpg";
		storePath = storePath.replace(':', '_');
		storePath = storePath.replace('-', '_');
		File f = new File(storePath);
		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses a 30 ms start delay.
	 */
	public void cardFlyingEffect(
			final ImageView card, int[] locationFrom, int[] locationTo, int cw, int ch) 	{ 
		cardFlyingEffect(card, locationFrom, locationTo, cw, ch, 30);
	}


	/**
	 * Animates a temporary copy of card from locationFrom to locationTo over 200 ms after
	 * startDelay, then removes the copy and shows the real card. Callers place the real card at
	 * the destination and make it invisible first, so it only appears when the copy lands.
	 */
	public void cardFlyingEffect(
			final ImageView card, int[] locationFrom, int[] locationTo, int cw, int ch, int startDelay) 	{ 
		final ImageView flyingCard = new ImageView(this);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
		rl.leftMargin = locationFrom[0];
		rl.topMargin = locationFrom[1];
		rootView.addView(flyingCard, rl);
		flyingCard.setImageDrawable(card.getDrawable());
		flyingCard.setVisibility(View.VISIBLE);
		ObjectAnimator anim1, anim2;
		anim1 = ObjectAnimator.ofFloat(flyingCard, "x", new float[] { locationTo[0] }); 
		anim2 = ObjectAnimator.ofFloat(flyingCard, "y", new float[] { locationTo[1] }); 
		AnimatorSet animset = new AnimatorSet(); 
		animset.setDuration(200);
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.playTogether(anim1, anim2); 
		animset.setStartDelay(startDelay);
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
				card.bringToFront();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animset.start(); 
	}

	/**
	 * Pairs a card view with a left and top position.
	 */
	class CardObject {
		ImageView cardView;
		int left, top;
		
		public CardObject (ImageView cardView, int left, int top) {
			super();
			this.cardView = cardView;
			this.left = left;
			this.top = top;
		}
	}

	/**
	 * Double-tap handler bound to one player's name. It offers the host a kick confirmation while
	 * the table is in S0.
	 */
	class OnDoubleClickListener extends GestureDetector.SimpleOnGestureListener
	{
		String	name;

		public OnDoubleClickListener(String name)
		{
			this.name = name;
		}

		/**
		 * A toast shows on every double tap, before the host check.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			showShortToast ("DOUBLE CLICKED");
			if (thisPlayer.isHost && state == State.S0) {
				final SDialog sdialog = new SDialog (PlayingTableTala.this);
				sdialog.setContent ("Bạn có chắc chắn muốn kick " + name + " ?");
				sdialog.setPositiveText ("Kick");
				sdialog.setPositiveOnClick (new OnDialogButtonClickListener (sdialog)
				{
					@Override
					public void onClick(View v)
					{
						this.dialog.dismiss ();
						Player pl = getPlayer (name);
						if (pl != null) {
							// The kick is sent when the local VIP level is higher, or equal with
							// at least five times the target's balance, and the target's ik is 0.
							// Example: both VIP 3 with balances 50000 and 10000 passes, since
							// 50000 >= 5*10000.
							boolean b1 = thisPlayer.vip > pl.vip;
							boolean b2 = thisPlayer.vip == pl.vip;
							boolean b3 = thisPlayer.ag >= 5 * pl.ag;
							if (((b1 == true) || (b2 == true && b3 == true)) && pl.ik == 0) {
								thisPlayer.send_kick (name);
							} else {
								showShortToast ("Bạn không thể kick " + name);
							}
						}
					}
				});
				sdialog.setNegativeText ("Không");
				sdialog.setNegativeOnClick (new OnDialogButtonClickListener (sdialog)
				{
					@Override
					public void onClick(View v)
					{
						this.dialog.cancel ();
					}
				});
				sdialog.show ();
			}
			return super.onDoubleTap (e);
		}
	}

	/**
	 * Card view that carries its Card, a selected flag, its hand order and its drag state. With a
	 * null card it shows only the back image, which is how opponents' hands are drawn.
	 */
	public class ImgCard extends ImageView
	{
		Card	card;
		boolean	selected	= false;

		public ImgCard(Context context, Card card)
		{

			super (context);
			// The back drawable is set first and replaced by the face when a card is given; the
			// Card's own selected flag is cleared.
			this.setImageResource (LQ.getCardDrawable ());

			if (null != card) {
				this.setImageResource (card.getImageResourceId ());
				this.card = card;
				this.card.setSelected (false);
			}
		}

		/**
		 * Clickable cards can be selected by tapping; non-clickable ones can only be dragged to
		 * reorder.
		 */
		public void setOnTouch()
		{
			this.setOnTouchListener (new CardTouchListener (true));
		}

		public void setOnTouchNonClickable()
		{
			this.setOnTouchListener (new CardTouchListener (false));
		}

		/**
		 * Written by the CardTouchListener constructor, so it reflects the last listener attached;
		 * habaiPrompt reads it to re-enable selection.
		 */
		boolean	clickable;

		/**
		 * Drag-to-reorder and tap-to-select for the local hand. It works on this ImgCard's drag
		 * fields and on thisPlayer's cards, cardspos and selectedCard.
		 */
		class CardTouchListener implements OnTouchListener
		{
			CardTouchListener(boolean clickable)
			{
				ImgCard.this.clickable = clickable;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				ImgCard _this = (ImgCard) v;
				switch (event.getAction ()) {
					case MotionEvent.ACTION_DOWN:
						// Raises the card above its neighbours and resets the per-gesture flags.
						v.bringToFront ();
						rootView.invalidate ();
						onMoving = false;
						orderChanged = false;
					break;

					case MotionEvent.ACTION_MOVE:
						// The first MOVE only records where the finger is inside the card. Later
						// moves place the card at the raw screen position minus that offset, so
						// the card stays under the finger.
						if (onMoving == false) {
							distance_x = (int) event.getX ();
							distance_y = (int) event.getY ();
							onMoving = true;
						} else {
							newpos_x = (int) event.getRawX () - distance_x;
							newpos_y = (int) event.getRawY () - distance_y;
							ViewHelper.setX (_this, newpos_x);
							ViewHelper.setY (_this, newpos_y);
							// Only the immediate neighbours are candidates, so a card moves one
							// slot per swap. The neighbour takes the old order and glides to its
							// slot in 300 ms.
							order_candidates[0] = order - 1;
							order_candidates[1] = order + 1;

							// Swap places with a neighbour once the dragged card is closer to its slot
							for (int candidate : order_candidates) {
								if (candidate > -1 && candidate < thisPlayer.cards.size ())
									if (a_closerThan_b (newpos_x, thisPlayer.cardspos[candidate], thisPlayer.cardspos[order])) {
										orderChanged = true;
										ImgCard card_candidate = thisPlayer.findImgCardByOrder (candidate);
										int temp = order;
										order = candidate;
										card_candidate.order = temp;
										reOrderCard (card_candidate, 300);
										break;
									}
							}
						}
					break;

					// Three outcomes. A tap with no drag toggles selection and lifts or lowers the
					// card in 20 ms. A drag with no swap on a clickable card also toggles and
					// snaps through reOrderCard. Otherwise the card returns to its slot, and if
					// swaps happened cards is re-sorted by order and the hand redrawn after 200
					// ms.
					case MotionEvent.ACTION_UP:
						if (clickable == true && onMoving == false) {
							Log.i ("new ImgCard topMargin = ", new StringBuilder (String.valueOf (topMargin)).toString ());
							selected = !selected;
							card.setSelected (selected);
							if (selected == true) {
								Log.i ("CARD", "SELECTED");
								// In single-select mode the previously selected card is lowered
								// and cleared first; habaiPrompt turns multiSelect on so several
								// cards can be picked for a meld.
								if (thisPlayer.multiSelect == false) {
									if (thisPlayer.selectedCard != null) {
										thisPlayer.selectedCard.selected = false;
										thisPlayer.selectedCard.card.setSelected (false);
										ObjectAnimator.ofFloat (thisPlayer.selectedCard, "y", topMargin).setDuration ((long) 20).start ();
									}
								}
								thisPlayer.selectedCard = ImgCard.this;
								ObjectAnimator.ofFloat (ImgCard.this, "y", topMargin - deltaHeight).setDuration ((long) 20).start ();
							} else {
								Log.i ("CARD", "NOT SELECTED");
								thisPlayer.selectedCard = null;
								ObjectAnimator.ofFloat (ImgCard.this, "y", topMargin).setDuration ((long) 20).start ();
							}
						} else if (clickable == true && orderChanged == false) {
							// reOrderCard reads the new selected flag, so the card snaps to the
							// raised or lowered row.
							selected = !selected;
							card.setSelected (selected);
							if (selected == true) {
								Log.i ("CARD", "SELECTED");
								if (thisPlayer.multiSelect == false) {
									if (thisPlayer.selectedCard != null) {
										thisPlayer.selectedCard.selected = false;
										thisPlayer.selectedCard.card.setSelected (false);
										ObjectAnimator.ofFloat (thisPlayer.selectedCard, "y", topMargin).setDuration ((long) 20).start ();
									}
								}
								thisPlayer.selectedCard = ImgCard.this;
								reOrderCard (_this, 100);
							} else {
								Log.i ("CARD", "NOT SELECTED");
								thisPlayer.selectedCard = null;
								reOrderCard (_this, 100);
							}

						} else {
							// Also reached by non-clickable cards, which never toggle selection.
							int delay = 200;
							reOrderCard (_this, delay);
							if (orderChanged) {
								// After swaps each card has a distinct order, so the comparator
								// never needs to return 0.
								Collections.sort (thisPlayer.cards, new Comparator<ImgCard> ()
								{
									@Override
									public int compare(ImgCard lhs, ImgCard rhs)
									{
										return lhs.order > rhs.order ? 1 : -1;
									}
								});
							}
							ImgCard.this.postDelayed (new Runnable ()
							{

								@Override
								public void run()
								{
									thisPlayer.reDrawMyCards (null);
								}
							}, delay);
						}
						// Raising cards in list order makes each card overlap the one before it
						// again.
						for (ImgCard card : thisPlayer.cards)
							card.bringToFront ();
						rootView.invalidate ();
					break;

					default:
					break;
				}

				return true;
			}
		}

		/**
		 * Drag state: distance_x and distance_y hold the touch offset inside the card, newpos the
		 * last placed position, and order the card's slot index in cardspos.
		 */
		int		distance_x;
		int		distance_y;
		boolean	onMoving;
		int		newpos_x, newpos_y;
		boolean	orderChanged;
		int		order;
		int[]	order_candidates	= new int[2];
	}

	/**
	 * Opponent seat. Its hand is a single face-down card in cards, while played, taken and
	 * laid-down cards are real ImgCards placed on that seat's side of myRect.
	 */
	public class OtherPlayer extends Player
	{
		public OtherPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP)
		{
			super (name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		public OtherPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgUrl, String sIP, int ncards)
		{
			super (name, ag, lq, vip, isReady, ik, imgUrl, sIP);
		}

		/**
		 * Replaces the face-down card with the revealed leftovers, dimmed, then runs the shared
		 * finish. At seat 2 they run leftwards and end one card width before x = 255 dpy; at side
		 * seats they stack downwards a third of a card apart, centred in 1.2 times
		 * getCardBoundHeight. A NullPointerException shows a reconnect message.
		 */
		@Override
		public void finish(int win, int draw, int ag, int mark, JSONArray jcards)
		{

			// Reveal the player's remaining cards, dimmed
			try {
				int cw = getCardWidth ();
				int ch = (int) (1.375f * cw);
				float marginVer = 1f / 3;
				float marginHor = 1f / 3;
				int[] endPoint = new int[2];
				cards.get (0).getLocationOnScreen (endPoint);
				// The face-down card's screen location is read before it is removed and anchors
				// the revealed cards.
				rootView.removeView (cards.remove (0));
				if (getSeatNo () == 2) {
					int[] p = { dpyToPx (255), 0 };
					endPoint[0] = (int) (endPoint[0] + (cards.size () - 1) * marginHor * cw);
					for (int i = 0; i < jcards.length (); i++) {
						ImgCard imgCard = new ImgCard (PlayingTableTala.this, Card.decode (jcards.getInt (i)));
						imgCard.setColorFilter (0xFF99AD9E, PorterDuff.Mode.MULTIPLY);
						cards.add (imgCard);
						rootView.addView (imgCard, cw, ch);
						((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).leftMargin = (int) (p[0] - cw - (jcards.length () - 1 - i) * marginHor * cw);
						((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).topMargin = endPoint[1];
					}
				} else {
					// Example: 3 cards of height 127 with bound 532 give a total height of 211 and
					// a start y of (638.4-211)/2 = 213.
					int total_height = (int) (1f * (jcards.length () - 1) * marginVer * ch + ch);
					endPoint[1] = (int) ((1.2f * getCardBoundHeight () - total_height) / 2f);
					for (int i = 0; i < jcards.length (); i++) {
						ImgCard imgCard = new ImgCard (PlayingTableTala.this, Card.decode (jcards.getInt (i)));
						imgCard.setColorFilter (0xFF99AD9E, PorterDuff.Mode.MULTIPLY);
						cards.add (imgCard);
						rootView.addView (imgCard, cw, ch);
						((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).leftMargin = endPoint[0];
						((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).topMargin = (int) (endPoint[1] + ch * marginVer * i);
					}
				}
				// Keeps the chat history above the newly added cards.
				chatHistory.bringToFront ();

			} catch (JSONException e) {
				e.printStackTrace ();
			} catch (NullPointerException e) {
				showServerMsg ("Dường như hệ thống vừa xuất hiện lỗi không mong muốn. Bạn hãy chọn KẾT NỐI LẠI để đảm bảo game hoạt động tốt.");
			}

			super.finish (win, draw, ag, mark, jcards);
		}

		@Override
		public void clearMark()
		{
			super.clearMark ();
		}

		/**
		 * Only sets the flag; lobby UI is driven by the local player.
		 */
		@Override
		public void setHost()
		{
			isHost = true;
		}

		@Override
		public void nhanAGtuServer(int ag)
		{
			showShortToast (name + " nhận được " + ag + " server gửi tặng");
			super.nhanAGtuServer (ag);
		}

		/**
		 * An opponent loses its ready flag whenever the stake changes.
		 */
		@Override
		public void tableSettingHasChanged()
		{
			isReady = false;
			super.tableSettingHasChanged ();
		}

		/**
		 * After the shared reset, adds one face-down card as the hand and places it by seat: seat
		 * 1 on the right inside the profile, seat 3 on the left just past the profile, seat 2 to
		 * the left of the top profile.
		 */
		@Override
		public void startGame(JSONArray jcards, boolean fly)
		{
			super.startGame (jcards, fly);
			ImgCard card = new ImgCard (PlayingTableTala.this, null);
			card.setImageResource (LQ.getCardDrawable ());
			cards.add (card);
			int cw = getCardWidth ();
			int ch = (int) (1.375f * cw);
			rootView.addView (card, cw, ch);
			int[] startPoint = new int[2];
			setDeckCardVisible ();
			deckImg.getLocationOnScreen (startPoint);
			int[] endPoint = new int[2];
			// Side seats centre the card against the bound height, shifted by 0.4 of a card.
			if (getSeatNo () == 1) {
				endPoint[0] = (int) (getDisplayMetrics ().widthPixels - getPlayerProfileWidth () * 1.03f - cw);
				endPoint[1] = (int) ((getCardBoundHeight () - 0.4f * ch) / 2f);
			} else if (getSeatNo () == 2) {
				endPoint[0] = (int) (dpxToPx (255) - 0.03f * getPlayerProfileWidth () - cw);
				endPoint[1] = (int) ((1.312f * getPlayerProfileWidth () - 1.2 * ch) / 2);
			} else if (getSeatNo () == 3) {
				endPoint[0] = (int) (getPlayerProfileWidth () * 1.03f);
				endPoint[1] = (int) ((getCardBoundHeight () - 0.4f * ch) / 2f);
			}

			if (thisPlayer.viewing) {
				((RelativeLayout.LayoutParams) card.getLayoutParams ()).leftMargin = endPoint[0];
				((RelativeLayout.LayoutParams) card.getLayoutParams ()).topMargin = endPoint[1];
			} else {
				((RelativeLayout.LayoutParams) card.getLayoutParams ()).leftMargin = endPoint[0];
				((RelativeLayout.LayoutParams) card.getLayoutParams ()).topMargin = endPoint[1];
			}
		}

		/**
		 * Creates the played card face up, adds it to baidadanh and moves it from the face-down
		 * card into that seat's row in myRect: right-aligned for seat 1, along the top for seat 2,
		 * along the bottom for seat 3. Cards step 2/3 of a width, or 1/3 on screens under 321 px
		 * high.
		 */
		@Override
		public void danhbai(final int code, String nname, int anduoc) throws JSONException
		{
			super.danhbai (code, nname, anduoc);
			ImgCard imgCard = new ImgCard (PlayingTableTala.this, Card.decode (code));
			baidadanh.add (imgCard);
			int cw = getCardWidth ();
			int ch = (int) (1.375f * cw);
			float margin = 2 / 3f;
			// Small screens halve the step so longer rows still fit.
			if (getDisplayMetrics ().heightPixels < 321) {
				margin = 1 / 3f;
			}
			int[] startPoint = new int[2];
			cards.get (0).getLocationOnScreen (startPoint);
			int[] endPoint = new int[] { myRect.getX (), myRect.getY () };
			if (getSeatNo () == 1) {
				// Right-aligns seat 1's row. With area width W and row length cw + (n-1)*step, the
				// newest card ends at the right edge.
				endPoint[0] = (int) (endPoint[0] + (myRect.getWidth () - (cw + (baidadanh.size () - 1) * cw * margin)));
			} else if (getSeatNo () == 2) {

			} else if (getSeatNo () == 3) {
				endPoint[1] = endPoint[1] + myRect.getHeight () - ch;
			}

			rootView.addView (imgCard, cw, ch);
			int x = (int) (endPoint[0] + (baidadanh.size () - 1) * cw * margin);
			int y = endPoint[1];
			if (getSeatNo () == 1) {
				((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).leftMargin = startPoint[0];
				((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).topMargin = startPoint[1];
				// Seat 1 needs x and y for the new card plus one x per earlier card, since the
				// whole row slides left as it grows: 3 cards give 4 animators.
				ObjectAnimator[] animList = new ObjectAnimator[1 + baidadanh.size ()];
				animList[0] = ObjectAnimator.ofFloat (imgCard, "x", endPoint[0] + (baidadanh.size () - 1) * cw * margin);
				animList[1] = ObjectAnimator.ofFloat (imgCard, "y", endPoint[1]);
				for (int i = 0; i < baidadanh.size () - 1; i++) {
					ImgCard card = baidadanh.get (i);
					animList[i + 2] = ObjectAnimator.ofFloat (card, "x", endPoint[0] + i * cw * margin);
				}
				// Melds are raised so played cards never cover them.
				for (ImgCard card : baiha) {
					card.bringToFront ();
				}
				AnimatorSet anim = new AnimatorSet ();
				anim.playTogether (animList);
				anim.setDuration (250).setInterpolator (new DecelerateInterpolator ());
				anim.setStartDelay (20);
				anim.start ();
			} else {
				((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).leftMargin = x;
				((RelativeLayout.LayoutParams) imgCard.getLayoutParams ()).topMargin = y;
				imgCard.setVisibility (View.INVISIBLE);
				int[] locationTo = new int[] { x, y };
				cardFlyingEffect (imgCard, startPoint, locationTo, cw, ch);
			}

			// Every played card of this seat loses its click listener; only the newest can regain
			// one below.
			for (ImgCard card : baidadanh) {
				card.setOnClickListener (null);
			}
			// nname names the next player. When that is the local player, the play button is
			// shown, and with anduoc 1 the new card becomes a tap target that sends the take
			// request.
			if (getPlayer (nname) instanceof ThisPlayer) {
				thisPlayer.btn_danhbai.setVisibility (View.VISIBLE);
				if (anduoc == 1) {
					imgCard.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick(View v)
						{
							thisPlayer.send_anbai (code);
						}
					});
					// guide2 is centred over the takeable card, one arrow height above it.
					guide2.setVisibility (View.VISIBLE);
					guide2.bringToFront ();
					((RelativeLayout.LayoutParams) guide2.getLayoutParams ()).leftMargin = (getCardWidth () - guideSize) / 2 + x;
					((RelativeLayout.LayoutParams) guide2.getLayoutParams ()).topMargin = y - guideSize;
				}
			}
		}
    	
    	/**
    	 * When fewer cards remain than players, turn type 3 (35 s) replaces type 2 (20 s), and the
    	 * pile hides at zero. Example: 3 players and 2 cards left gives type 3.
    	 */
    	@Override
    	void checkhabai() {
    		if(remainingCards < players.size()) {
    			if(remainingCards == 0) {
    				setDeckCardInvisible();
    			}
    			startTurnCounting(3);
    		} else {
    			startTurnCounting(2);
    		}
    	}
    	
    	@Override
    	public void startTurnCounting(int t) {
    		super.startTurnCounting(t);
    		int time = 0;
    		if(t == 1) {
    			time = 10;
    			tableInfo.setText("Lượt bốc bài của " + name);
    		} else if(t == 2){
    			time = 20;
    			tableInfo.setText("Lượt đánh bài của " + name);
    		} else if(t == 3) {
    			time = 35;
    			tableInfo.setText("Lượt đánh bài của " + name);
    		}
    		
    		tableInfo.setVisibility(View.INVISIBLE);
    		if(savatar != null) {
    			savatar.start(time);
    		}
    	}

    	/**
    	 * Records the meld via super, then flies each card from the face-down card into the next
    	 * meld row from getHabaiPos, 80 ms apart, and advances phom_ha so the next meld sits
    	 * lower. When a code is already among this seat's cards, that view is removed and the new
    	 * one drawn with drawS.
    	 */
    	@Override
    	public void habai(final JSONArray jcards) {
    		if(jcards.length() >= 1) {
    			super.habai(jcards);
                final ObjectAnimator[] animators = new ObjectAnimator[jcards.length() * 2];
                int cw = getCardWidth();
                int ch = (int) (1.375f * cw);
                final int[] endPoint = new int[2];
                getHabaiPos(endPoint, phom_ha);
                phom_ha++;
                int[] startPoint = new int[2];
                cards.get(0).getLocationOnScreen(startPoint);

                for (int i = 0; i < jcards.length(); i++) {
                	try {
						int code = jcards.getInt(i);
						ImgCard imgCard = new ImgCard(PlayingTableTala.this, Card.decode(code));

						RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);

						rl.leftMargin = (int) (endPoint[0] + i * habai_margin_hor * cw);
						rl.topMargin = endPoint[1];

						imgCard.setVisibility(View.INVISIBLE);
						rootView.addView(imgCard, rl);
						int[] locationTo = new int[] { rl.leftMargin, rl.topMargin };
	
						// Codes found in cards are views added earlier by baidaan.
						ImgCard xCard = findImgCard(code);
						
						if(xCard != null) {
							imgCard.setImageBitmap(drawS(cw, ch, imgCard.card.getImageResourceId()));
							cards.remove(xCard);
							rootView.removeView(xCard);
						}
						
						cardFlyingEffect(imgCard, startPoint, locationTo, cw, ch, i * 80 + 20);		
	
						baiha.add(imgCard);
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
    		}
    	}

    	/**
    	 * Skips the face-down card, whose card is null; returns null when no view carries the
    	 * code.
    	 */
    	private ImgCard findImgCard(int code) {
    		ImgCard findC = null;
    		for(ImgCard c: cards) {
    			if(c.card != null && c.card.encode() == code) {
    				findC = c;
    				break;
    			}
    		}
    		
    		return findC;
    	}


    	/**
    	 * For each positive code, posts a UI task that adds the taken card face up to cards and
    	 * re-spaces that seat's cards, anchored at cards.get(0). Seat 2 spaces x by 2/3 of a
    	 * width; side seats re-centre at 0.6 of the free height with half-card steps.
    	 */
    	@Override
    	public void baidaan(final JSONArray jcards) throws JSONException {
    		super.baidaan(jcards);

            for (int m = 0; m < jcards.length(); m++) {
            	// Codes of 0 or below are skipped.
            	if(jcards.getInt(m) > 0) {
            		final int i = m;
                	getHandler().post(new Runnable() {
    					
    					@Override
    					public void run() {
    						ImgCard imgCard = null;
    						try {
    							imgCard = new ImgCard(PlayingTableTala.this, Card.decode(jcards.getInt(i)));
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}
    						
    						cards.add(imgCard);

    			        	int cw = getCardWidth();
    			        	int ch = (int) (1.375f * cw);
    			        	float marginVer = 0.5f;
    			        	float marginHor = 0.6666667f;

    			        	
    			        	rootView.addView(imgCard, cw, ch);   

    			        	int[] endPoint = new int[2];
    		                cards.get(0).getLocationOnScreen(endPoint);
    		                
    		                // Array size is the new card count plus one: every earlier card gets
    		                // one animator and the new card gets both x and y.
    		                ObjectAnimator[] animList = new ObjectAnimator[cards.size() + 1];
    		                if(getSeatNo() == 2) {    		                	
    		                	for(int i = 0; i < cards.size() - 1; i++) {
    		                		animList[i] = ObjectAnimator.ofFloat(cards.get(i), "x", endPoint[0] + (i - 1) * marginHor * cw);
    			                }
    		                	
    		                	animList[animList.length - 2] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + (cards.size() - 2) * cw * marginHor);
    		                	animList[animList.length - 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1]);
    		                	
    		                } else {
    		                	
    		                	int total_height = (int) (((cards.size() - 1) *  marginVer) * ch + ch);
    		                	endPoint[1] = (int) ((getCardBoundHeight() - total_height) * 0.6f);

    			                for(int k = 0; k < cards.size() - 1; k++) {

    			                	animList[k] = ObjectAnimator.ofFloat(cards.get(k), "y", endPoint[1] + k *  marginVer * ch);
    			                }
    			                
    			                animList[animList.length - 2] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0]);
        		                animList[animList.length - 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1] +  (cards.size() - 1) * ch *  marginVer);
    		                }

    		                AnimatorSet anim = new AnimatorSet();
    		                anim.playTogether(animList);
    		                anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
    		                anim.start();
    						
    					}
    				});
            	}
            }
            
    		
    	}
        
        /**
         * Restores an opponent's played cards without animation, each placed directly in the
         * seat's row.
         */
        @Override
        public void baidadanh(final JSONArray jcards) throws JSONException {
        	super.baidadanh(jcards);

        	getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					 for (int i = 0; i < jcards.length(); i++) {
				        	try {
								ImgCard imgCard = new ImgCard(PlayingTableTala.this, Card.decode(jcards.getInt(i)));
								baidadanh.add(imgCard);

					        	int cw = getCardWidth();
					        	int ch = (int) (1.375f * cw);
					        	float margin = 0.6666667f;

					        	if(getDisplayMetrics().heightPixels < 321) {
					        		margin = 0.33333334f;
					        	}	        	

					            int[] startPoint = new int[2];
					            cards.get(0).getLocationOnScreen(startPoint);
					        	
					            int[] endPoint = new int[] {myRect.getX(), myRect.getY()};
					        	if(getSeatNo() == 1) {
					        		
					        		// Seat 1 counts back from the right edge: with 3 cards, card 2
					        		// ends at the edge and card 0 sits two steps to its left.
					        		endPoint[0] += myRect.getWidth() - (cw + (jcards.length() - i - 1) * cw * margin);
					        	} else if(getSeatNo() == 3) {
					        		endPoint[1] += myRect.getHeight() - ch;
					        	}
					        	
								rootView.addView(imgCard, cw, ch);      	

					        	int x = (int) (endPoint[0] + i * cw * margin);
					        	int y = endPoint[1];

					        	if(getSeatNo() == 1) {
					        		((RelativeLayout.LayoutParams) imgCard.getLayoutParams()).leftMargin = endPoint[0];
					        		((RelativeLayout.LayoutParams) imgCard.getLayoutParams()).topMargin = endPoint[1];
					        		imgCard.bringToFront();
					        	} else {
					        		((RelativeLayout.LayoutParams) imgCard.getLayoutParams()).leftMargin = x;
					        		((RelativeLayout.LayoutParams) imgCard.getLayoutParams()).topMargin = y;
					        		imgCard.setVisibility(View.VISIBLE);
					        	}
							} catch (Exception e) {
								e.printStackTrace();
							}
			        }
				}
			});
        	
            
        	
        }
        
        /**
         * Animates a back-face card from the pile to this seat's face-down card over 300 ms and
         * removes it at the end; the shared bocbai then updates the count and turn.
         */
        @Override
        public void bocbai(int code) {
        	
        	final ImageView card = new ImageView(PlayingTableTala.this);
        	card.setImageResource(LQ.getCardDrawable());
        	int cw = getCardWidth();
        	int ch = (int) (1.375f * cw);
        	
        	rootView.addView(card, cw, ch);
        	int[] startPoint = new int[2];
        	int[] endPoint = new int[2];
        	deckImg.getLocationOnScreen(startPoint);
        	cards.get(0).getLocationOnScreen(endPoint);
        	
            // Translation goes from the pile's screen position to the face-down card's, starting
            // from a view with zero margins.
            ObjectAnimator[] animList = new ObjectAnimator[]{
                    ObjectAnimator.ofFloat(card, "translationX", startPoint[0], endPoint[0]),
                    ObjectAnimator.ofFloat(card, "translationY", startPoint[1], endPoint[1])
            };
        	
        	  AnimatorSet anim = new AnimatorSet();
        	  anim.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					rootView.removeView(card);					
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
              anim.playTogether(animList);
              anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
              anim.start();

        	super.bocbai(code);
        }


        /**
         * Restores an opponent meld of at least three cards directly in the next meld row, without
         * any flight.
         */
        @Override
        public void baidaha(final JSONArray jcards, int action) throws JSONException {
        	if(jcards.length() >= 3) {
        		super.baidaha(jcards, action);

				getHandler().post(new Runnable() {

					@Override
					public void run() {
						int cw = getCardWidth();
						int ch = (int) (1.375f * cw);
						final int[] endPoint = new int[2];
						getHabaiPos(endPoint, phom_ha); 
						phom_ha++; 
						int[] startPoint = new int[2]; 
						cards.get(0).getLocationOnScreen(startPoint); 

						for (int i = 0; i < jcards.length(); i++) { 
							try {
								int code = jcards.getInt(i); 
								ImgCard imgCard = new ImgCard(PlayingTableTala.this,Card.decode(code));
								imgCard.bringToFront();
								RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
								rl.leftMargin = (int) (endPoint[0] + i * habai_margin_hor * cw);
								rl.topMargin = endPoint[1];

								imgCard.setVisibility(View.VISIBLE);
								rootView.addView(imgCard, rl);

								baiha.add(imgCard);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
        	}
        }

		/**
		 * After the shared fee step, moves the newest card of lastPlayer's row into this seat's
		 * cards and re-spaces them as baidaan does, then re-evaluates the turn type.
		 */
		@Override
		public void anbai(int code) {
			super.anbai(code);
    		if(PlayingTableTala.this.lastPlayer != null) {
    			// The newest played card is the one taken. A mismatch with code only shows a
    			// toast; the card is moved anyway.
    			ImgCard imgCard = PlayingTableTala.this.lastPlayer.baidadanh.get(PlayingTableTala.this.lastPlayer.baidadanh.size() - 1);
    			if(imgCard.card.encode() != code) {
    				showShortToast("ăn bài bị lỗi!");
    			}
    			imgCard.setOnClickListener(null);
    			PlayingTableTala.this.lastPlayer.baidadanh.remove(imgCard);
    			cards.add(imgCard);

	        	int cw = getCardWidth();
	        	int ch = (int) (1.375f * cw);
	        	float marginVer = 0.5f;
	        	float marginHor = 0.6666667f;
	            int[] endPoint = new int[2];
	            cards.get(0).getLocationOnScreen(endPoint);
	            
	            ObjectAnimator[] animList = new ObjectAnimator[cards.size() + 1];
	            if(getSeatNo() == 2) {

	                for(int i = 0; i < cards.size() - 1; i++) {
	                	animList[i] = ObjectAnimator.ofFloat(cards.get(i), "x", endPoint[0] + (i - 1) * marginHor * cw);
	                }
	            	
	                animList[animList.length - 2] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + (cards.size() - 2) * cw * marginHor);
	                animList[animList.length - 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1]);
	                
	            } else {
	            	    int total_height = (int) (((cards.size() - 1) *  marginVer) * ch + ch);
	                	endPoint[1] = (int) ((getCardBoundHeight() - total_height) * 0.6f);

			            for(int i = 0; i < cards.size() - 1; i++) {
			            	animList[i] = ObjectAnimator.ofFloat(cards.get(i), "y", endPoint[1] + i *  marginVer * ch);
			            }
		            
			            animList[animList.length - 2] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0]);
			            animList[animList.length - 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1] +  (cards.size() - 1) * ch *  marginVer);
	            }

	            AnimatorSet anim = new AnimatorSet();
	            anim.playTogether(animList);
	            anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
	            anim.start();
	            
    			checkhabai();
    		}
			
		}
		
        /*
         * Each entry holds "N", the name of the player who receives the card,
         * and "Arr", whose first element is the code of the card sent.
         */
        @Override
		public void guibai(JSONArray jsonArray) {

    		// Places each sent card on the receiver's meld. An entry that fits no meld goes to the
    		// back of objs and is retried after the others, which may extend a meld first, up to
    		// nine passes. Each entry tries the meld at s, then at e: normally first then last,
    		// reversed when the first meld passes check_tu_quy. With one meld s equals e and it is
    		// tried once.
    		if(jsonArray.length() >= 1) {
        		try {
        			List<JSONObject> objs = new ArrayList<JSONObject>();
    				for(int j = 0; j < jsonArray.length(); j++) {
    					objs.add(jsonArray.getJSONObject(j));
    				}
    				int maxTry = 0;
    				while(objs.size() > 0) {
    					// maxTry counts passes, whether or not the entry fits.
    					if(maxTry++ <= 8) {
    						JSONObject obj = objs.get(0);
    						JSONArray jarr = obj.getJSONArray("Arr");
    						Player him = getPlayer(obj.getString("N"));
    						
    						Log.i("GUI BAI", name + ", " + jarr.getInt(0) + ", to " + him.name);
    						
    						Card card = Card.decode(jarr.getInt(0));
    						int s = 0;
    						int e = him.phoms.size() - 1;
    			            // A receiver with no melds ends the method early, before super.guibai
    			            // plays its sound.
    			            if(him.phoms.size() >= 1) {
    			            	if(Card.check_tu_quy(him.phoms.get(0))) {
    			            		s = him.phoms.size() - 1;
    			            		e = 0; 
    			            	}
    			            	
    			            	Log.i("GUI BAI", "s = " + s + ", e = " + e);
    			            	for(int i = s;; ) {
    				    			List<Card> phom = him.phoms.get(i);
    				    			// The card is added tentatively and removed again if the meld
    				    			// check fails.
    				    			phom.add(card);
    			    				
    			    				String sn = "";
    			                	for(Card c: phom) {
    			                		sn += c.getPngName() + " ";
    			                	}
    					            
        							Log.i("GUI BAI", "phom = " + sn);    			    				
        							Log.i("GUI BAI", "sanh? = " + Card.check_sanh_tala(phom));
        							Log.i("GUI BAI", "tuquy? = " + Card.check_tu_quy(phom));
        							
        							// obj leaves the queue before the check and is appended again
        							// on failure, which rotates it to the end.
        							objs.remove(obj);
    			    				
    			    				if(Card.check_sanh_tala(phom) || Card.check_tu_quy(phom)) {
    			    					Log.i("GUI BAI", getString(R.string.dialog_ok));

                            			ImgCard imgCard = new ImgCard(PlayingTableTala.this, card);
                                    	int cw = getCardWidth();
                                    	int ch = (int) (1.375f * cw);
                                    	float margin = 0.4f;

                                    	rootView.addView(imgCard, cw, ch);
                                    	int[] startPoint = new int[2];
                                        cards.get(0).getLocationOnScreen(startPoint);
                                        ViewHelper.setX(imgCard, startPoint[0]);
                                        ViewHelper.setY(imgCard, startPoint[1]);
					        		
                                        int[] endPoint = new int[2];
                                        him.getHabaiPos(endPoint, i);

                                        // x is the meld start plus 0.4 card widths per earlier
                                        // card: in a four-card meld the sent card lands 1.2 widths
                                        // in.
                                        ObjectAnimator[] animList = new ObjectAnimator[]{
                                                ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + cw * margin * (phom.size() - 1)),
                                                ObjectAnimator.ofFloat(imgCard, "y", endPoint[1])
                                        };

                                        AnimatorSet anim = new AnimatorSet();
                                        anim.playTogether(animList);
                                        anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
                                        anim.setStartDelay(20);
                                        anim.start();

                                        // Inserts the view right after the card that was last in
                                        // the meld before this one; if none matches, pos stays 0
                                        // and the view goes in at index 1.
                                        int pos = 0;
                                        for(int id = 0; id < him.baiha.size(); id++) {
                                        	if(him.baiha.get(id).card.encode() == phom.get(phom.size() - 2).encode()) {
                                       			pos = id;
                                       			break;
                                        	}
                                        }

                                        him.baiha.add(pos + 1, imgCard);

                                        for(ImgCard icard: him.baiha) {
                                        	icard.bringToFront();
                                        }
                                        
                                        break;
    			    				} else {
    			    					objs.add(obj);
    			    					phom.remove(card);
    			    				}
    			    				
    			    				// Once the second meld also fails the loop ends and the entry
    			    				// waits in objs.
    			    				if(i == e) break;
    			            		i = e;
    			            	}
    			            } else {
    			            	return;
    			            }
    					} else {
    						Log.i("guibai", "có lỗi không gửi được bài");
    						break;
    					}
    				
        			}  
    				
    				super.guibai(jsonArray);
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
        	}
			
		}
	}
	
	/**
	 * Seat logic shared by both kinds of player: binding to profile views, result and fee labels,
	 * chat bubbles, fee accounting for taken cards, turn steps and card-list resets. Subclasses
	 * supply checkhabai and setHost and override the card event hooks.
	 */
	public abstract class Player extends SPlayer {
        int seat_no;       
        SxAvatar savatar;
	    Point pos;
		/**
		 * Result code from the last finish; 0 after startGame.
		 */
		int rank;    
		/**
		 * Cards this player has taken this game; reset in startGame and used as the fee multiplier
		 * in anbai.
		 */
		int anbai_count;
        
        private RelativeLayout v_ava;
        private RelativeLayout v_vip;
        private ImageView v_avatar;
        private ImageView v_readyState;        
		private TextView v_chat;
		public TextView v_vip_text;
		TextView v_name;
		public TextView v_ag;       
        private SpecialTextEffect v_winnings, v_rank;

        /**
         * Card views per area: cards is the hand (one back card for opponents), baidadanh the
         * played row, baiha the laid-down melds. All three are recreated in startGame.
         */
        public List<ImgCard> baidadanh;
        public List<ImgCard> cards;
        public List<ImgCard> baiha;
        /**
         * Points from the last result, -1 until showRank sets them.
         */
        int diem;        
        /**
         * Meld layout steps in card sizes: 0.4 of a width between cards in a meld, about 0.556 of
         * a height between successive melds.
         */
        float habai_margin_hor = 0.4f;
        float habai_margin_ver = 0.5555556f;
        
        GestureDetector     gestureDetector;
        
        private RelativeLayout    view;
        private SimpleParticles   star_effect;
        
        CountDownTimer chatCountDown; 
        
        /**
         * Cards of each laid-down meld in lay order; guibai appends to them and guibaiable tests
         * against them.
         */
        public List<List<Card>> phoms = new ArrayList<List<Card>>();
        /**
         * Row index for the next meld, advanced per meld and reset by finish.
         */
        int phom_ha = 0;
        
        public Player(String name, int ag, int lq, int vip, boolean isReady, int ik, String imgId, String sIP) {
        	super(name, ag, lq, vip, isReady, ik, imgId, sIP);
        }

		/**
		 * Binds this player to a seat: records the seat and anchor, marks it occupied, fetches and
		 * fills the profile's child views and picks the chat bubble for the seat. It must run
		 * before any method that touches v_name, v_ag or v_readyState.
		 */
		public void take_a_seat(int seat_no) {
			this.seat_no = seat_no;
			pos = POS4[seat_no];
			occupiedPosition[seat_no] = true;
			view = player_profile[seat_no];
			view.setVisibility(View.VISIBLE);
			v_name = (TextView) view.findViewById(R.id.tl_name);
			v_ag = (TextView) view.findViewById(R.id.tl_ag);
			v_readyState = (ImageView) view.findViewById(R.id.tl_ready_state);
			v_ava = (RelativeLayout) view.findViewById(R.id.tl_ava);
			v_avatar = (ImageView) view.findViewById(R.id.emoticon);
			v_avatar.setVisibility(View.VISIBLE);

			// set view
			v_name.setText(name);
			// The local player's slot shows the display name from User instead of the table name.
			if (this instanceof ThisPlayer) {
				v_name.setText(User.getInstance().getDisplayName());
			}
			v_name.setVisibility(View.VISIBLE);
			v_ag.setText(UtilGame.formatAG(ag));
			v_ag.setVisibility(View.VISIBLE);

			int readyVisibility = isReady ? View.VISIBLE : View.INVISIBLE;

			// Ready marks are never shown while a game runs.
			if (state == State.S1) {
				readyVisibility = View.INVISIBLE;
			}

			v_readyState.setVisibility(readyVisibility);
			setViewSizeByDPy(v_readyState, 16, 16);

			if (seat_no == 0) {
				v_chat = (TextView) findViewById(R.id.chat1);
			} else if (seat_no == 1) {
				v_chat = (TextView) findViewById(R.id.chat2);
			} else if (seat_no == 2) {
				v_chat = (TextView) findViewById(R.id.chat3);
			} else if (seat_no == 3) {
				v_chat = (TextView) findViewById(R.id.chat4);
			}
			v_chat.setTextSize(TEXTSIZE - 2);
			v_chat.setTextColor(0xFF0027F2);
			int minWidth = (int) (dpyToPx(62) * 1.2f);
			int maxWidth = (int) (dpyToPx(62) * 2.0f);
			v_chat.setMinWidth(minWidth);
			v_chat.setMaxWidth(maxWidth);
			v_chat.setGravity(Gravity.CENTER);
			// The length filter truncates bubble text to 32 characters.
			v_chat.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
			v_chat.setVisibility(View.INVISIBLE);
			v_ava.setVisibility(View.VISIBLE);

			RelativeLayout xrl = (RelativeLayout) view.findViewById(R.id.tl_bound);

			// The listed variants use the tall 62 by 82 avatar with star bars; dautruong uses a 62
			// by 62 circle and a VIP number.
			if (  LQ.gameApp == LQ.Game.langquat ||  LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52|| LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
				int padding = (int) (view.getLayoutParams().width * 0.04f);
				xrl.setPadding(padding, padding, padding, padding);
				savatar = new SxAvatar(getApplicationContext(), v_ava, dpyToPx(62), dpyToPx(82));

				// The premium backgrounds need VIP 7, or a VIP level with a large enough balance:
				// VIP 5 or more with 200000, VIP 4 with 500000, VIP 3 with 1000000, or VIP 6 with
				// 1000000.
				if (vip == 7 || (vip == 6 && ag >= 1000000) || (vip >= 5 && ag >= 200000) || (vip >= 4 && ag >= 500000) || (vip >= 3 && ag >= 1000000)) {
					v_name.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
					v_ag.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
				} else {
					v_name.setBackgroundResource(R.drawable.tala_profile_top_bg);
					v_ag.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
				}

				v_vip = (RelativeLayout) view.findViewById(R.id.tl_vipbar);
				setStar(vip, v_vip, dpyToPx(62) - padding);
			} else if (LQ.gameApp == LQ.Game.dautruong) {
				savatar = new SxAvatar(getApplicationContext(), v_ava, dpyToPx(62), dpyToPx(62));

				setViewSizeByDPy(v_ava, 62, 62);
				setViewHeightByDPy(v_avatar, 62);

				v_name.setBackgroundResource(R.drawable.circle_profile_top_bg);
				v_ag.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
				setViewWidthByDPy(v_name, 43);
				v_vip_text = (TextView) view.findViewById(R.id.tl_viptext);
				v_vip_text.setText(this.getVip() + "");
				setViewTextSize(v_vip_text, TEXTSIZE - 5);
				setViewWidthByDPy(v_vip_text, 7);
			}

			// set ava
			setPlayerPicture(v_avatar, v_name, ava_url);
			// A long press asks thisPlayer to kick; requestKick only proceeds for the host in S0.
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					thisPlayer.requestKick(Player.this.name);
					return false;
				}
			});
			// A tap offers a friend request to this player.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final SDialog sdialog = new SDialog(PlayingTableTala.this);
					sdialog.setContent("B\u1ea1n c\u00f3 mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi " + Player.this.name + "?");
					sdialog.setPositiveText(getString(R.string.c3_taoban_txt_dongy));
					sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
						@Override
						public void onClick(View v) {
							thisPlayer.send_requestFriends(Player.this.name);
							dialog.cancel();
						}
					});
					sdialog.setNegativeText(getString(R.string.dialog_no));
					sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					sdialog.show(0.95f, 0.3f);
				}
			});
			// Seat 0 holds the local player under updateAllPlayerPosition, so its tap listener is
			// replaced with a no-op.
			if (seat_no == 0) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			// A seat in use never shows its invite icon.
			img_invite[seat_no].setVisibility(View.INVISIBLE);
		}

		/**
		 * Redraws the star bar for the current VIP level, sized to the slot width minus padding.
		 */
		public void setVip() {
			int padding = (int) (view.getLayoutParams().width * 0.04f);
			setStar(vip, v_vip, view.getLayoutParams().width - padding * 2);
		}

		/**
		 * Positive amounts use gold-y with a plus sign and star particles, starting after 1.5 s;
		 * zero or negative amounts use gold-w after 0.4 s.
		 */
		private void showWinnings(int winnings) {
			String type;
			String prefix = winnings > 0 ? "+" : "";
			if (winnings > 0) {
				type = "gold-y";
				v_winnings = new SpecialTextEffect(PlayingTableTala.this, glyphs, type, prefix + UtilGame.formatAG(winnings), 1);
				v_winnings.setDelayedTime(1500);
			} else {
				type = "gold-w";
				v_winnings = new SpecialTextEffect(PlayingTableTala.this, glyphs, type, prefix + UtilGame.formatAG(winnings), 1);
				v_winnings.setDelayedTime(400);
			}
			
			v_winnings.setk(1);
			chats_layer.addView(v_winnings, dpyToPx(93), dpyToPx(123));
			// x = pos.x + 31 - 46 dpy centres the 93 dpy label over the 62 dpy profile.
			ViewHelper.setX(v_winnings, pos.x + dpyToPx(31) - dpyToPx(46));
			ViewHelper.setY(v_winnings, pos.y - dpyToPx(20));

			if (winnings > 0) {
				star_effect = new SimpleParticles(PlayingTableTala.this);
				star_effect.setDelayedTime(1500);
				
				PlayingTableTala.this.chats_layer.addView(star_effect, SActivity.dpyToPx(328), SActivity.dpyToPx(328));
				ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(133));
				ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(123));
			}
		}

		/**
		 * Immediate label used for fees; the label held in v_winnings when the 4 s delay ends is
		 * removed.
		 */
		private void showWinnings3s(int winnings) {
			String type;
			String prefix = winnings > 0 ? "+" : "";
			if (winnings > 0) {
				type = "gold-y";
			} else {
				type = "gold-w";
			}
			v_winnings = new SpecialTextEffect(PlayingTableTala.this, glyphs, type, prefix + UtilGame.formatAG(winnings), 1);
			v_winnings.setk(1);
			chats_layer.addView(v_winnings, dpyToPx(93), dpyToPx(123));
			ViewHelper.setX(v_winnings, pos.x + dpyToPx(31) - dpyToPx(46));
			ViewHelper.setY(v_winnings, pos.y - dpyToPx(20));

			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					chats_layer.removeView(v_winnings);
				}
			}, 4000);
		}

		/**
		 * Stores rank and points, then picks label text, colour type, animation and, for the local
		 * player, a sound by rank code; rank 0 shows nothing.
		 */
		private void showRank(int rank, int d) {
			Log.i("RANK", name + " rank " + rank);
			this.rank = rank;
			diem = d;
			if (rank == 0) {
				return;
			}

			String type = "w";

			String content = "";
			int anitype = 0;
			if (rank == 1) {
				type = "r";
				anitype = 2;
				content = getString(R.string.c3_tienlen_txt_win);
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 2);
				// Rank 1 switches to the alternative label when the table flag u is set or the
				// points are 0.
				if (u || d == 0) {
					content = "\u00f9";
					if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 3);
					
				}
			} else if (rank == 2) {
				type = "w";
				anitype = 3;
				content = "nh\u00ec";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 1);
			} else if (rank == 3) {
				type = "w";
				anitype = 3;
				content = "ba";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 1);
			} else if (rank == 4) {
				type = "w";
				anitype = 3;
				content = getString(R.string.c3_tienlen_txt_thua);
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 0);
			} else if (rank == 5) {
				type = "w";
				anitype = 3;
				content = "m\u00f3m";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 4);
			} else if (rank == 6) {
				type = "w";
				anitype = 3;
				content = getString(R.string.c3_tienlen_txt_thua);
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 0);
				// Rank 6 sets u and relabels the first player whose rank is 1 or whose points are
				// 0.
				u = true;
				for (Player pl : players) {
					if (pl.rank == 1 || pl.diem == 0) {
						try{
							pl.v_rank.setText("\u00f9");
						} catch(NullPointerException e) {
							// the winner's rank label may not be shown yet
						}
						break;
					}
				}
			} else if (rank == 7) {
				type = "w";
				anitype = 3;
				content = "\u0111\u1ec1n";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 0);
			} else if (rank == 8) {
				type = "w";
				anitype = 3;
				content = getString(R.string.c3_tienlen_txt_win);
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 2);
			} else if (rank == 9) {
				type = "w";
				anitype = 3;
				content = "\u0111\u1ec1n";
				if (this instanceof ThisPlayer) SoundPlayer.playSoundTala(PlayingTableTala.this, 0);
			}

			// x = pos.x - 62 dpy centres the 186 dpy label on the 62 dpy profile.
			v_rank = new SpecialTextEffect(PlayingTableTala.this, glyphs, type, content, anitype);
			chats_layer.addView(v_rank, dpyToPx(186), dpyToPx(82));
			ViewHelper.setX(v_rank, pos.x - dpyToPx(62));
			ViewHelper.setY(v_rank, pos.y);
		}

		/**
		 * Hides the ready mark and rank label and rewrites the balance.
		 */
		public void clearMark() {
			v_readyState.setVisibility(View.INVISIBLE);
			v_ag.setText(UtilGame.formatAG(ag));
			v_rank.setVisibility(View.INVISIBLE);
		}

		/**
		 * Every ready change refreshes the lobby UI through updateReadyStatus.
		 */
		public void setReady(boolean ready) {
			isReady = ready;
			int i = isReady ? View.VISIBLE : View.INVISIBLE;
			v_readyState.setVisibility(i);
			updateReadyStatus();
		}

		/**
		 * Base step for every played card: stops this player's timer, starts nname's draw turn as
		 * type 1, records this player as lastPlayer and plays sound 9. Subclasses call it first.
		 */
		public void danhbai(int code, String nname, int anduoc) throws JSONException {
			Log.i("\u0110\u00c1NH B\u00c0I", name + " " + code + " : " + Card.decode(code));
			if (savatar != null) savatar.stop();
			getPlayer(nname).startTurnCounting(1);
			lastPlayer = this;
			SoundPlayer.playSoundTala(PlayingTableTala.this, 9);
		}

		/**
		 * Default no-op hooks for restoring existing card state; subclasses override them.
		 */
		public void baidadanh(JSONArray jcards) throws JSONException {

		}

		public void baidaan(JSONArray jcards) throws JSONException {

		}

		public void baidaha(JSONArray jcards, int action) throws JSONException {

		}

		public void sendEmoticon(String plName, String emoCode) {

		}

		/**
		 * Base version does nothing; subclasses set the timer and texts.
		 */
		public void startTurnCounting(int turnTimeSesonds) {
		}

		/**
		 * Resets the meld counter, stores the final balance, raises melds above other cards, shows
		 * rank then winnings, and removes those labels after 7.2 s.
		 */
		public void finish(int v, int d, int ag, int winnings, JSONArray jcards) {
			if (savatar != null) savatar.stop();
			phom_ha = 0;

			this.ag = ag;

			for (ImgCard c : baiha) {
				c.bringToFront();
			}

			showRank(v, d);
			showWinnings(winnings);

			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					removeSView();
				}
			}, 7200);
		}

		/**
		 * Removes whichever of the winnings, rank and particle views exist and clears their
		 * references, so repeated calls are harmless.
		 */
		protected void removeSView() {
			if (v_winnings != null) {
				chats_layer.removeView(v_winnings);
				v_winnings = null;
			}

			if (v_rank != null) {
				chats_layer.removeView(v_rank);
				v_rank = null;
			}
			if (star_effect != null) {
				chats_layer.removeView(star_effect);
				star_effect = null;
			}
		}

		/**
		 * Adds the amount and shows the raw number, without formatAG.
		 */
		public void nhanAGtuServer(int ag2) {
			ag += ag2;
			v_ag.setText("" + ag);
		}

		public int getSeatNo() {
			return seat_no;
		}

		/**
		 * Frees the seat and hides the profile but leaves card views on screen, parked in
		 * noBelongPlayerCards for the next startGame to remove. view must already be bound by
		 * take_a_seat.
		 */
		public void standUp() {
			occupiedPosition[seat_no] = false;
			Log.i("PlayingTable Tala", name + " standup");
			view.setVisibility(View.INVISIBLE);
			view.setOnTouchListener(null);

			// Card lists are null for a player who has not been dealt in.
			if (baidadanh != null) {
				for (ImgCard c : baidadanh) {
					noBelongPlayerCards.add(c);
				}
			}

			if (baiha != null) {
				for (ImgCard c : baiha) {
					noBelongPlayerCards.add(c);
				}
			}

			if (cards != null) {
				for (ImgCard c : cards) {
					noBelongPlayerCards.add(c);
				}
			}

			removeSView();
		}

		/**
		 * Shows the bubble for 4 s, restarting the timer on every message, and appends the line to
		 * the chat history.
		 */
		public void chat(String chatMessage) {
			v_chat.setText(chatMessage);
			v_chat.setVisibility(View.VISIBLE);

			if (chatCountDown != null) {
				chatCountDown.cancel();
			}

			chatCountDown = new CountDownTimer(4000, 4000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					v_chat.setVisibility(View.INVISIBLE);
				}
			}.start();

			// Measured before appending: the old content height minus the visible height. The
			// history scrolls to the previous end, or to the top when all lines fit.
			int scrollAmount = 0;
			if (chatHistoryContent.getLayout() != null) {
				scrollAmount = chatHistoryContent.getLayout().getLineTop(chatHistoryContent.getLineCount()) - chatHistoryContent.getHeight();
			}

			chatHistoryContent.append("  \u25ba [" + name + "]: " + chatMessage + "\n");
			if (scrollAmount > 0)
				chatHistoryContent.scrollTo(0, scrollAmount);
			else
				chatHistoryContent.scrollTo(0, 0);
		}

		/**
		 * Only a host posts the stake-change notice in its own bubble.
		 */
		public void tableSettingHasChanged() {
			if (this.isHost) {
				chat("B\u00e0n ch\u01a1i \u0111\u00e3 thay \u0111\u1ed5i m\u1ee9c c\u01b0\u1ee3c!");
			}
		}

        // an bai
        public void anbai(int cardindex) {
            // Fee for taking a played card: this player's take count times stake, or 4 times stake
            // once played cards reach three per player (three per player but one when viewing).
            // lastPlayer pays the full fee, and this player gains it after getTaxRate. Example:
            // stake 1000, second take, VIP 6 gives fee 2000, -2000 for the payer and +1880 for the
            // taker.
            anbai_count++;
            if(savatar != null){
                savatar.stop();
            }

            int bai_ranh = 0;
            for (Player p : players) {
                if (p.baidadanh != null) bai_ranh += p.baidadanh.size();
            }

            int k = anbai_count;
            // bai_ranh sums played cards across every player.
            if (bai_ranh >= players.size() * 3 || (thisPlayer.viewing && bai_ranh >= (players.size() - 1) * 3)) {
                // khong con bai ranh
                k = 4; // them so tien an bai
            }

            int anbai_fee = k * stake;
            if (lastPlayer != null) {
                // When the payer is the local player, the User balance is reduced as well.
                if (lastPlayer instanceof ThisPlayer) User.getInstance().plus_ag(-anbai_fee);
                lastPlayer.ag -= anbai_fee;
                lastPlayer.v_ag.setText(UtilGame.formatAG(lastPlayer.ag));
                lastPlayer.showWinnings3s(-anbai_fee);

                ag += (int)(anbai_fee * getTaxRate(vip));
                v_ag.setText(UtilGame.formatAG(ag));
                showWinnings3s((int)(anbai_fee * getTaxRate(vip)));

                SoundPlayer.playSoundTala(PlayingTableTala.this, 5);
            }
        }

        /**
         * Share kept by the receiver by VIP level: 0.93 by default, 0.94 for VIP 5 and 6, then
         * 0.95 to 0.98 for VIP 7 to 10.
         */
        float getTaxRate(int vip) {
            float taxRate = 0.93f;
            if (vip == 10) taxRate = 0.98f;
            else if (vip == 9) taxRate = 0.97f;
            else if (vip == 8) taxRate = 0.96f;
            else if (vip == 7) taxRate = 0.95f;
            else if (vip == 6 || vip == 5) taxRate = 0.94f;
            return taxRate;
        }

        /**
         * Shared draw step. A spectator only switches this player to turn type 2. Otherwise
         * lastPlayer's row is tinted once it holds four or more cards, the pile count drops by one
         * and checkhabai picks the turn type. lastPlayer must have been set by an earlier danhbai.
         */
        public void bocbai(int cardid) {
            if(savatar != null){
                savatar.stop();
            }
            if(thisPlayer.viewing)
            startTurnCounting(2);
            else {
                // The tint marks a row of four or more; chuyenbaidanh clears it again when a card
                // moves away.
                if (lastPlayer.baidadanh.size() >= 4) {
                    for (ImgCard mm : lastPlayer.baidadanh) {
                        mm.setColorFilter(-6705762, PorterDuff.Mode.MULTIPLY);
                    }
                }

                remainingCards--;
                deckImg.setText("" + remainingCards);

                checkhabai();
            }
        }

        abstract void checkhabai();
        
        /**
         * Removes every card view this player and departed players left in rootView, then starts
         * with empty lists and melds, diem -1 and rank 0. Subclass overrides call this first and
         * then deal.
         */
        public void startGame(JSONArray jcards, boolean withAnimation){
            diem = -1;
            rank = 0;
            // Removing views does not clear noBelongPlayerCards itself.
            for (ImgCard child: noBelongPlayerCards ) {
                rootView.removeView(child);
            }
            if(baidadanh!= null)
                for (ImgCard child: baidadanh) {
                    rootView.removeView(child);
                }

            if(baiha!= null)
                for (ImgCard child: baiha) {
                    rootView.removeView(child);
                }

            if(cards!= null)
                for (ImgCard child: cards) {
                    rootView.removeView(child);
                }
            anbai_count = 0;
            cards = new ArrayList<ImgCard>();
            baidadanh = new ArrayList<ImgCard>();
            baiha = new ArrayList<>();
            phoms.clear();
            v_readyState.setVisibility (View.INVISIBLE);
            v_ag.setText(UtilGame.formatAG(ag));

            setDeckCardVisible();

        }

        public abstract void setHost();

        /**
         * Moves this player's newest played card to targetName's row. Earlier cards here lose
         * their tint, the target's row is tinted when it reaches four, and the card animates to
         * the target's slot after 200 ms. Only when this player sits at seat 1 are the target's
         * earlier cards shifted too.
         */
        public void chuyenbaidanh(String targetName, int cnt) {
            if (baidadanh.size() < 1) return;
            ImgCard cardImg = baidadanh.get(baidadanh.size() - 1);
            baidadanh.remove(cardImg);

            for (ImgCard d : baidadanh) {
                d.setColorFilter(null);
            }

            Player p = getPlayer(targetName);
            p.baidadanh.add(cardImg);
            // Tints exactly at four, matching the threshold bocbai uses.
            if (p.baidadanh.size() == 4) {
                for (ImgCard mm : p.baidadanh) {
                    mm.setColorFilter(-6705762, PorterDuff.Mode.MULTIPLY);
                }
            }

            cardImg.bringToFront();
            cardImg.requestLayout();

            // animation
            ArrayList<Animator> animSet = new ArrayList<Animator>();
            int cardW = getCardWidth();
            int cardH = (int)(cardW * 1.375f);

            float f = 40f/60f; // khoang cach giua cac quan bai
            if (getDisplayMetrics().heightPixels < 321) f = 20f/60f;

            int[] posXY = {myRect.getX(), myRect.getY()};
            if (p.getSeatNo() == 0) {
                // Seat 0's row is right-aligned at the bottom of myRect. Example with 2 cards,
                // width 93 and f 2/3: the row is 155 px long, so it starts 155 px left of the
                // area's right edge.
                posXY[0] += (myRect.getWidth() - (cardW + (p.baidadanh.size() - 1) * cardW * f ));
                posXY[1] += myRect.getHeight() - cardH;
            } else if (p.getSeatNo() == 1) {
                posXY[0] += (myRect.getWidth() - (cardW + (p.baidadanh.size() - 1) * cardW * f));
            } else if (p.getSeatNo() == 2) {

            } else if (p.getSeatNo() == 3) {
                posXY[1] += myRect.getHeight() - cardH;
            }

            // From seat 1 the whole target row is animated; otherwise the card's margins are set
            // and only the card moves.
            if (getSeatNo() == 1) {
                {
                    float x = posXY[0] + (p.baidadanh.size() - 1) * cardW * f ;

                    animSet.add(ObjectAnimator.ofFloat(cardImg, "x", x));
                    animSet.add(ObjectAnimator.ofFloat(cardImg, "y", posXY[1]));

                    for (int i = 0; i < p.baidadanh.size() - 1; i ++) {
                        ImgCard cardI = p.baidadanh.get(i);
                        animSet.add(ObjectAnimator.ofFloat(cardI, "x", posXY[0] + i * cardW * f));
                    }
                }
            } else {
                int x = (int) (posXY[0] + (p.baidadanh.size() - 1) * cardW * f );
                int y = posXY[1];

                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) cardImg.getLayoutParams();
                parms.leftMargin = x;
                parms.topMargin = y;

                {
                    float x1 = posXY[0] + (p.baidadanh.size() - 1) * cardW * f ;

                    animSet.add(ObjectAnimator.ofFloat(cardImg, "x", x1));
                    animSet.add(ObjectAnimator.ofFloat(cardImg, "y", posXY[1]));
                }
            }

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animSet);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setStartDelay(200);
            anim.setDuration(300);
            anim.start();
        }

        /**
         * Decodes the meld into phoms and plays sound 7; entries that fail to parse are skipped
         * after printing.
         */
        public void habai(JSONArray garr) {
            ArrayList<Card> cards1 = new ArrayList<Card>();

            for (int i = 0; i < garr.length(); i++) {
                try {
                    cards1.add(Card.decode(garr.getInt(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            phoms.add(cards1);

            SoundPlayer.playSoundTala(PlayingTableTala.this,7);
        }
        /**
         * The base only plays sound 6; card movement is in the overrides.
         */
        public void guibai(JSONArray jsonArray) {
            SoundPlayer.playSoundTala(PlayingTableTala.this,6);
        }

        /**
         * Top-left of meld row phom_order for this seat: seat 0 centred above the hand, seat 1 on
         * the right, seat 2 top centre, seat 3 on the left.
         */
        void getHabaiPos(int[] cardspos, int phom_order) { // phom_order la thu tu phom khi ha bai
            int cardW = getCardWidth();
            int cardH = (int)(cardW * 1.375f);
            int posX, posY;

            posX = myRect.getX();
            posY = myRect.getY();

            // Seat 0 reads cards.get(0).getHeight(), so the hand must be non-empty and laid out.
            if (getSeatNo() == 0) { // this player
                posX = (int) (getDisplayMetrics().widthPixels / 2 - cardW * 3 * habai_margin_hor);
                posY =  (int)(getDisplayMetrics().heightPixels  - (cards.get(0).getHeight() + (3.2f * habai_margin_ver * cardH + cardH)/2) );
            } else if (getSeatNo() == 1) {
                posX = (int) (posX + (myRect.getWidth() - (cardW + cardW * 3 * habai_margin_hor)));
                posY = getCardBoundHeight() - myRect.getHeight()/2;
                posY -= cardH * 0.9f;

            } else if (getSeatNo() == 2) {
                posX = (int) (posX + (myRect.getWidth() / 2 - (cardW + cardW * 3 * habai_margin_hor) / 2));
                posY += (-cardW * 0.7f);
            } else if (getSeatNo() == 3){
                posY =   getCardBoundHeight() - myRect.getHeight()/2;
                posY -= cardH * 0.9f;
            }

            // Each later meld sits lower: with cardH 127 the rows are 70 px apart.
            posY +=  (int) (phom_order * habai_margin_ver * cardH);

            cardspos[0] = posX;
            cardspos[1] = posY;
        }

    }

	// set when a player finishes with "ù"
	public boolean		u;

    /**
     * The local player. It owns the action buttons and the pile click, sends requests as JSON
     * packets, and lays out its real hand along the bottom with slot positions in cardspos.
     */
    public class ThisPlayer extends Player {
        public boolean viewing = false;
        Button btn_habai;
        Button btn_guibai;
        Button btn_xepbai;

        /**
         * Wires the four action buttons and the pile click to the send methods and sizes the
         * buttons; all of them start hidden.
         */
        public ThisPlayer(String nname, int aag, int llevel, int vvip, boolean sstart, int savtIndex, String savatarUrl, String aip) {
            super(nname, aag, llevel, vvip, sstart, savtIndex, savatarUrl,aip);

            btn_danhbai = (Button) findViewById(R.id.btnDanhbai);
            btn_danhbai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_danhbai();

                }
            });
            btn_habai = (Button) findViewById(R.id.btnHabai);
            btn_habai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_habai();
                }
            });

            btn_guibai = (Button) findViewById(R.id.btnGuibai);
            btn_guibai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_guibai();
                }
            });

            btn_xepbai = (Button) findViewById(R.id.btnXepbai);
            btn_xepbai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_xepbai();
                    SoundPlayer.playSoundTala(PlayingTableTala.this,8);
                }
            });

            // Tapping the pile requests a draw at any time; the server decides whether it is
            // allowed.
            findViewById(R.id.deckCardBg).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    send_bocbai();
                }
            });

            // Buttons are 12% of screen height with text at 42% of that, converted to sp; width -1
            // is MATCH_PARENT. Example: 720 px gives height 86 and text 36 px before conversion.
            int btHeight = (int)(0.12f * getDisplayMetrics().heightPixels);            
            int size = (int)(btHeight * 0.42f);            
            size = (int) UtilGame.pixelsToSp(PlayingTableTala.this.getApplicationContext(),(float) size);
            
            btn_danhbai.getLayoutParams().width = -1;
            btn_danhbai.getLayoutParams().height = btHeight;
            btn_danhbai.setTextSize(size);         
            btn_danhbai.setVisibility(View.GONE);
            
            btn_habai.getLayoutParams().width = -1;
            btn_habai.getLayoutParams().height = btHeight;
            btn_habai.setTextSize(size);         
            btn_habai.setVisibility(View.GONE);
            
            btn_guibai.getLayoutParams().width = -1;
            btn_guibai.getLayoutParams().height = btHeight;
            btn_guibai.setTextSize(size);         
            btn_guibai.setVisibility(View.GONE);
            
            btn_xepbai.getLayoutParams().width = -1;
            btn_xepbai.getLayoutParams().height = btHeight;
            btn_xepbai.setTextSize(size);         
            btn_xepbai.setVisibility(View.GONE);
        }

        /**
         * Sent as a service packet rather than game data.
         */
        public void send_requestFriends(String cname) {

            try {
                JSONObject obj = new JSONObject();
                obj.put("evt", "rFriends");
                obj.put("name", cname);
            	CubeiaClient.getInstance().sendServicePacket(obj.toString());
            }catch (Exception e) {
				e.printStackTrace();
			}

        }

        /**
         * Sent on the calling thread, unlike the card actions.
         */
        public void send_sansang() {

            JSONObject obj = new JSONObject();
            try {
                obj.put("evt", "rtable");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(obj);
        }

        /**
         * Stops the host's start countdown and avatar timer before asking the server to start.
         */
        public void send_start() {
            if (startGameCountDown != null) {
                startGameCountDown.cancel();
                if (savatar != null) {
                    savatar.stop();
                }
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("evt", "sgame");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(obj);
        }

        /**
         * Errors are only printed.
         */
        public void send_kick(String uname) {

            try {
                JSONObject obj = new JSONObject();
                obj.put("evt", "ktable");
                obj.put("Name", uname);
                CubeiaClient.getInstance().sendDataGame(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Also cancels the host start countdown so it cannot send a second leave request.
         */
        public void send_leaveTable() {
            CubeiaClient.getInstance().sendLeaveTable();
            if (startGameCountDown != null) {
                startGameCountDown.cancel();
            }
        }

        /**
         * The single selected card, maintained by CardTouchListener and cleared by danhbai.
         */
        protected ImgCard selectedCard = null;

        /**
         * Orders by getN_tienlen, then getS, with 15 mapped to 2 and 14 to 1, so those cards sort
         * low: 14 against 3 compares 1 with 3 and goes first. It returns 0 only for equal value
         * and suit.
         */
        Comparator<ImgCard> compareByValue = new Comparator<ImgCard>() {
            @Override
			public int compare(ImgCard plhs, ImgCard prhs) {
                Card lhs = plhs.card;
                Card rhs = prhs.card;
                int vl = lhs.getN_tienlen(), vr;
                if (vl == 15) vl = 2; // special rules for 'xi to' and 'xi lo'
                else if (vl == 14) vl = 1;

                vr = rhs.getN_tienlen();
                if (vr == 15) vr = 2;
                else if (vr == 14) vr = 1;
                return (vl > vr || (vl == vr && lhs.getS() > rhs.getS())) ? 1 : ((vl == vr && lhs.getS() == rhs.getS()) ? 0 : -1);
            }
        };
        /**
         * Same value mapping, but orders by suit first and value second.
         */
        Comparator<ImgCard> compareBySuit = new Comparator<ImgCard>() {
            @Override
			public int compare(ImgCard plhs, ImgCard prhs) {
                Card lhs = plhs.card;
                Card rhs = prhs.card;
                int vl = lhs.getN_tienlen(), vr;
                if (vl == 15) vl = 2; // special rules for 'xi to' and 'xi lo'
                else if (vl == 14) vl = 1;

                vr = rhs.getN_tienlen();
                if (vr == 15) vr = 2;
                else if (vr == 14) vr = 1;

                return (lhs.getS() > rhs.getS() || (lhs.getS() == rhs.getS() && vl > vr)) ? 1 : ((lhs.getS() == rhs.getS() && vl == vr) ? 0 : -1);
            }
        };
        /**
         * Current sort order; the hand is first sorted by value, so the first press of the sort
         * button switches to suit order.
         */
        Comparator<ImgCard> comparator = compareByValue;
        /**
         * Alternates between value and suit order and redraws the hand.
         */
        public void send_xepbai() {
            if (comparator.equals((Object)compareByValue)){
                comparator = compareBySuit;
            } else{
                comparator = compareByValue;
            }
            reDrawMyCards(comparator);
        }
        /**
         * x of each hand slot by order, for up to 10 cards; filled in startGame and read while
         * dragging.
         */
        int[] cardspos = new int[10];

        /**
         * Exactly one selected card is required; it is sent as dc with its code on a new thread,
         * otherwise a toast asks for a single card.
         */
        public void send_danhbai() {
            List<ImgCard> scards = new ArrayList<ImgCard>();

            for (ImgCard card : cards) {
                if (card.selected)
                    scards.add(card);
            }

            if (scards.size() != 1) {
                showShortToast("Chọn 1 cây bài để đánh");
            } else {
                final ImgCard scard = scards.get(0);
                new Thread(new Runnable() {

                    public void run() {
                        try {
                            JSONObject o = new JSONObject();
                            o.put("evt", "dc");
                            o.put("C", scard.card.encode());
                            Log.d("dc", o.toString());
                            CubeiaClient.getInstance().sendDataGame(o);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

        }

        /**
         * Called from the click listener, so the packet is sent on the UI thread.
         */
        public void send_anbai(int code) {
            try {
                JSONObject o = new JSONObject();
                o.put("evt", "ac");
                o.put("C", code);
                Log.d("dc", o.toString());
                CubeiaClient.getInstance().sendDataGame(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Carries no card; the drawn card arrives in the reply.
         */
        protected void send_bocbai() {
            JSONObject o = new JSONObject();
            try {
                o.put("evt", "bc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CubeiaClient.getInstance().sendDataGame(o);
        }

        /**
         * Collects selected codes in ascending order and sends them as a nested array: selecting
         * 42, 40 and 41 sends Arr [[40,41,42]].
         */
        public void send_habai() {
            final JSONArray jarr = new JSONArray();
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i).card;
                if (card.isSelected())
                    list.add(card.encode());
            }
            Collections.sort(list);
            for (Integer i : list) {
                jarr.put(i);
            }
            new Thread(new Runnable() {
                public void run() {

                    try {
                        JSONObject o = new JSONObject();
                        o.put("evt", "hc");
                        // put(jarr) adds the array as one element, which is why the nesting
                        // appears.
                        o.put("Arr", new JSONArray().put(jarr));
                        Log.d("hc", o.toString());
                        CubeiaClient.getInstance().sendDataGame(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }

        /**
         * Selected codes go as a flat sorted array under gc1; with nothing selected, autoa is sent
         * instead.
         */
        protected void send_guibai() {
            final JSONArray jarr = new JSONArray();
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i).card;
                if (card.isSelected())
                    list.add(card.encode());
            }
            Collections.sort(list);
            for (Integer i : list) {
                jarr.put(i);
            }
            // An empty selection does not mean nothing is sent.
            if (list.size() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("evt", "gc1");
                            obj.put("Arr", jarr);
                            Log.d("gc1", obj.toString());
                            CubeiaClient.getInstance().sendDataGame(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject o = new JSONObject();
                            o.put("evt", "autoa");
                            CubeiaClient.getInstance().sendDataGame(o);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

        }

        /**
         * Deals the local hand: at most 10 codes, laid along the bottom from 19% of the screen
         * width, spaced by myMargin so the hand fits 66% of the width. Animated deals fly each
         * card from the pile 80 ms apart, and the hand is sorted by value 2 s later. Also sets
         * topMargin and deltaHeight.
         */
        @Override
        public void startGame(final JSONArray jcardsx, boolean flyingCard) {
            super.startGame(jcardsx, flyingCard);
            System.out.println("rjtable ===> hien quan bai");
            showStaticServerMsg();
            if (flyingCard) {
                // Example: 3 players leave 11 cards in the pile.
                remainingCards = players.size() * 4 - 1;
                deckImg.setText("" + remainingCards);
            }
            multiSelect = false;
            int[] startPoint = new int[2];
            int[] endPoint = new int[2];
            setDeckCardVisible();
            deckImg.getLocationOnScreen(startPoint);

            int length = jcardsx.length();
            // Codes past the tenth are ignored, matching the ten entries of cardspos.
            if (length > 10)
                length = 10;
            final List<Integer> jcards = new ArrayList<Integer>();
            try {
                for (int i = 0; i < length; i++) {
                    jcards.add(jcardsx.getInt(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On a 1280 by 720 screen: height 183, padding 36, card 107 by 147, row top 573, lift
            // 29 px.
            int height = (int) (getDisplayMetrics().heightPixels * 0.255f);
            int width = (int) (getDisplayMetrics().widthPixels * 0.66f);
            int cw, ch;
            int padding = (int) (0.2 * height);
            ch = height - padding;
            cw = (int) (ch * 0.73f);
            int maxCardWidth = cw;
            // Spacing as a fraction of card width so ten cards fit, capped at 0.75:
            // (844-36-107)/(9*107) is about 0.728, so cards start 78 px apart.
            myMargin = (width - padding - maxCardWidth) / (9f * maxCardWidth);
            if (myMargin > 0.75f)
                myMargin = 0.75f;
            int rx = (int) (getDisplayMetrics().widthPixels * 0.19f);
            int ry = getDisplayMetrics().heightPixels - height + padding;
            topMargin = ry;
            deltaHeight = (int) (0.2f * ch);
            for (int i = 0; i < length; i++) {
                ImgCard imgCard = null;
                // codes above 100 are cards drawn with their own bitmap
                if (jcards.get(i) > 100) {
                    imgCard = new ImgCard(PlayingTableTala.this, Card
                            .decode(jcards.get(i) - 100));
                    imgCard.setImageBitmap(drawS(cw, ch,
                            imgCard.card.getImageResourceId()));
                } else {
                    imgCard = new ImgCard(PlayingTableTala.this, Card
                            .decode(jcards.get(i)));
                }
                imgCard.setOnTouch();
                cards.add(imgCard);
                rootView.addView(imgCard, cw, ch);
                // The first card starts at rx = 243 on that screen.
                endPoint[0] = (int) (rx + i * maxCardWidth * myMargin);
                endPoint[1] = (int) ry;

                ((RelativeLayout.LayoutParams) (imgCard.getLayoutParams())).leftMargin = endPoint[0];
                ((RelativeLayout.LayoutParams) (imgCard.getLayoutParams())).topMargin = endPoint[1];
                imgCard.order = i;
                cardspos[imgCard.order] = (int) (rx + i * maxCardWidth
                        * myMargin);

                if (flyingCard) {
                    imgCard.setVisibility(View.INVISIBLE);
                    cardFlyingEffect(imgCard, startPoint, endPoint, cw, ch, 20
                            + i * 80);
                } else {
                    imgCard.setVisibility(View.VISIBLE);
                }
            }
            // Slot 9 is always filled so a drawn tenth card has a position.
            cardspos[9] = (int) (rx + 9 * maxCardWidth * myMargin);
            // The delay lets the dealt cards finish flying before they are sorted.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reDrawMyCards(compareByValue);
                }
            }, 2000);
            btn_xepbai.setVisibility(View.VISIBLE);

        }

        /**
         * Closes the gap left by a removed card: removing order 3 from 0..9 turns 4..9 into 3..8.
         */
        void reOrderAllCards(int order) {
            for (ImgCard imgCard : cards) {
                if (imgCard.order > order) {
                    imgCard.order--;
                }
            }
        }

        Button btn_danhbai = (Button) findViewById(R.id.btnDanhbai);

        /**
         * Moves the played card from the hand to the bottom-right played row of myRect, closes the
         * gap in hand orders, slides earlier played cards left over 200 ms, redraws the hand and
         * hides the action buttons.
         */
        @Override
        public void danhbai(int code, String nname, int cardsleft)
                throws JSONException {
            super.danhbai(code, nname, cardsleft);
            selectedCard = null;
            // The card with code must be in the hand.
            ImgCard imgCard = findImgCard(code);

            cards.remove(imgCard);
            imgCard.setOnTouchListener(null);
            imgCard.setOnClickListener(null);
            reOrderAllCards(imgCard.order);
            baidadanh.add(imgCard);
            final int[] endPoint = new int[2];
            endPoint[0] = myRect.getX();
            endPoint[1] = myRect.getY();
            float xRatio = 2.0f / 3;
            if (getDisplayMetrics().heightPixels < 321)
                xRatio = 1.0f / 3;
            final float experimentalRatio = xRatio;

            int cw = getCardWidth();
            int ch = (int) (cw * 1.375f);

            // Right-aligns the row: the newest card ends at the area's right edge.
            int rx = (int) (endPoint[0] + myRect.getWidth() - (cw + (baidadanh
                    .size() - 1) * cw * experimentalRatio));
            int ry = endPoint[1] + myRect.getHeight();

            imgCard.bringToFront();
            imgCard.getLayoutParams().width = cw;
            imgCard.getLayoutParams().height = ch;

            ObjectAnimator[] animlist = new ObjectAnimator[baidadanh.size() + 1];
            animlist[0] = ObjectAnimator
                    .ofFloat(imgCard, "x", rx + (baidadanh.size() - 1) * cw
                            * experimentalRatio);
            animlist[1] = ObjectAnimator.ofFloat(imgCard, "y", ry - ch);

            for (int i = 0; i < baidadanh.size() - 1; i++) {
                ImgCard card = baidadanh.get(i);
                animlist[i + 2] = ObjectAnimator.ofFloat(card, "x", rx + i * cw
                        * experimentalRatio);
            }

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(animlist);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(200);
            anim.start();

            reDrawMyCards(null);
            btn_danhbai.setVisibility(View.GONE);
            btn_habai.setVisibility(View.GONE);
            btn_guibai.setVisibility(View.GONE);

        }

        /**
         * Restores the local played row without animation, right-aligned at the bottom of myRect.
         */
        @Override
        public void baidadanh(final JSONArray jcards) throws JSONException {
            super.baidadanh(jcards);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < jcards.length(); i++) {
                        try {
                            ImgCard imgCard = new ImgCard(
                                    PlayingTableTala.this, Card.decode(jcards
                                            .getInt(i)));
                            baidadanh.add(imgCard);
                            int cw = getCardWidth();
                            int ch = (int) (cw * 1.375f);
                            rootView.addView(imgCard);
                            imgCard.getLayoutParams().width = cw;
                            imgCard.getLayoutParams().height = ch;
                            imgCard.bringToFront();
                            final int[] endPoint = new int[2];
                            endPoint[0] = myRect.getX();
                            endPoint[1] = myRect.getY();
                            float xRatio = 2.0f / 3;
                            if (getDisplayMetrics().heightPixels < 321)
                                xRatio = 1.0f / 3;
                            final float experimentalRatio = xRatio;

                            // Card i sits (n-1-i) steps left of the right edge.
                            int rx = (int) (endPoint[0] + myRect.getWidth() - (cw + (jcards
                                    .length()
                                    - i - 1)
                                    * cw
                                    * experimentalRatio));
                            int ry = endPoint[1] + myRect.getHeight() - ch;

                            ((RelativeLayout.LayoutParams) (imgCard
                                    .getLayoutParams())).leftMargin = rx;
                            ((RelativeLayout.LayoutParams) (imgCard
                                    .getLayoutParams())).topMargin = ry;

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });

        }

        @Override
        public void baidaan(JSONArray jcards) throws JSONException {
            super.baidaan(jcards);
        }

        /**
         * Restores local melds as new views in the next meld row, scaled from the table card size
         * to the current hand width. The guibai button shows when a hand card fits some meld or
         * action is 2.
         */
        @Override
        public void baidaha(final JSONArray jcards, final int action)
                throws JSONException {
            if (jcards.length() < 1)
                return;
            super.baidaha(jcards, action);

            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // cards.get(0) must exist and be laid out for its width to be read.
                    int oldCw = cards.get(0).getWidth();
                    int cw = getCardWidth();
                    int ch = (int) (cw * 1.375f);
                    final float experimentalRatio = (float) cw / oldCw;
                    int[] endPoint = new int[2];
                    getHabaiPos(endPoint, phom_ha);
                    phom_ha++;

                    for (int i = 0; i < jcards.length(); i++) {
                        try {
                            ImgCard imgCard = new ImgCard(
                                    PlayingTableTala.this, Card.decode(jcards
                                            .getInt(i)));
                            imgCard.bringToFront();
                            rootView.addView(imgCard, cw, ch);
                            cards.remove(imgCard);
                            baiha.add(imgCard);
                            ViewHelper.setX(imgCard,
                                    (endPoint[0] + i * habai_margin_hor * cw - cw
                                            * (1.0f / experimentalRatio - 1.0f) / 2));
                            ViewHelper.setY(imgCard,
                                    (endPoint[1] - ch
                                            * (1.0f / experimentalRatio - 1.0f) / 2));
                            // Below API 11 the position is set without the centre offset and the
                            // scale applied directly.
                            if (Build.VERSION.SDK_INT < 11) {
                                ViewHelper.setX(imgCard, endPoint[0] + i
                                        * habai_margin_hor * cw);
                                ViewHelper.setY(imgCard, endPoint[1]);
                                ViewHelper.setScaleX(imgCard,
                                        experimentalRatio);
                                ViewHelper.setScaleY(imgCard,
                                        experimentalRatio);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Showing guibai hides the sort button.
                    if (guibaiable() || action == 2) {
                        btn_guibai.setVisibility(View.VISIBLE);
                        btn_xepbai.setVisibility(View.GONE);
                    } else {
                        btn_guibai.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Sorts if a comparator is given, renumbers order to list index and slides each card to rx
         * + i*cw*myMargin over 150 ms. cw comes from the hand formula in startGame, not
         * getCardWidth. An empty hand returns at once.
         */
        private void reDrawMyCards(Comparator<ImgCard> c) {
            final int rx;
            int cw, ch;
            int length = cards.size();
            if (length < 1)
                return;
            int height = (int) (getDisplayMetrics().heightPixels * 0.255f);
            int padding = (int) (0.2 * height);
            ch = height - padding;
            cw = (int) (ch * 0.73f);
            rx = (int) (getDisplayMetrics().widthPixels * 0.19f);

            AnimatorSet anim;
            ObjectAnimator[] alist = new ObjectAnimator[length];
            if (c != null) {
                Collections.sort(cards, c);
            }
            for (int i = 0; i < length; i++) {
                ImgCard card = cards.get(i);
                card.order = i;
                // On API 15 and below the margin is also set so the layout position matches the
                // animated x.
                if (Build.VERSION.SDK_INT <= 15) {
                    ((RelativeLayout.LayoutParams) (card.getLayoutParams())).leftMargin = (int) (rx
                            + i * cw * myMargin);
                }
                alist[i] = ObjectAnimator.ofFloat(card, "x", rx + i
                        * cw * myMargin);
                card.bringToFront();
                card.requestLayout();
            }
            anim = new AnimatorSet();
            anim.playTogether(alist);
            anim.setDuration(150).setInterpolator(new DecelerateInterpolator());
            anim.start();
        }

        /**
         * null when no hand card has that code.
         */
        private ImgCard findImgCard(int code) {
            for (ImgCard imgCard : cards) {
                if (imgCard.card.encode() == code)
                    return imgCard;
            }
            return null;
        }

        /**
         * null when no hand card has that order.
         */
        private ImgCard findImgCardByOrder(int order) {
            for (ImgCard imgCard : cards) {
                if (imgCard.order == order)
                    return imgCard;
            }
            return null;
        }

        /**
         * Before the shared finish: stores the final balance in User unless the stake is 5,
         * readies the host automatically and starts the 22 s countdown for others, hides every
         * button, guide and the meld dialog, and dims the hand.
         */
        @Override
        public void finish(int id, int endtype, int ag, int mark, JSONArray jcards) {
            // Stake 5 leaves the User balance unchanged.
            if (stake != 5)
                User.getInstance().set_ag(ag);
            if (isHost)
                send_sansang();
            else
                startCountingQuitGame();
            btn_danhbai.setVisibility(View.GONE);
            btn_xepbai.setVisibility(View.GONE);
            btn_habai.setVisibility(View.GONE);
            btn_guibai.setVisibility(View.GONE);
            guide1.setVisibility(View.GONE);
            guide2.setVisibility(View.GONE);
            if (habai_sdialog != null)
                habai_sdialog.dismiss();

            for (ImgCard imgCard : this.cards) {
                imgCard.setColorFilter(0xFF99AD9E,
                        PorterDuff.Mode.MULTIPLY);
            }
            super.finish(id, endtype, ag, mark, jcards);
        }

        /**
         * A ready host sees the host notice; others see a placeholder that clears after 3 s if the
         * table is still in S0.
         */
        @Override
        public void setReady(boolean ready) {
            super.setReady(ready);
            if (ready) {
                tableInfo.setVisibility(View.VISIBLE);
                if (countDownTimer != null)
                    countDownTimer.cancel();
                if (isHost) {
                    String you = UtilGame
                            .getlocalstring("<vi>Bạn</vi><en>You</en>");
                    tableInfo.setText(getString(R.string.common_changehost)
                            .replace("/name/", you));

                } else {
                    tableInfo.setText("...");
                    tableInfo.bringToFront();
                    tableInfo.requestLayout();
                    // Stored in the shared countDownTimer so a later countdown cancels this one.
                    countDownTimer = new CountDownTimer(3000, 3000) {

                        @Override
                        public void onTick(long arg0) {
                        }

                        @Override
                        public void onFinish() {
                            if (state == State.S0)
                                setTextTableInfo("");
                        }
                    };
                    countDownTimer.start();
                }
            }
        }

        /**
         * setReady already refreshes the lobby UI through the base class; updateReadyStatus then
         * runs once more with isHost set.
         */
        @Override
        public void setHost() {
            isHost = true;
            setReady(true);
            updateReadyStatus();

        }

		/**
		 * Like the opponent version, but when the pile runs short it also opens the meld prompt
		 * and may show guibai.
		 */
		@Override
		void checkhabai() {
			if (remainingCards < players.size()) {
				if (remainingCards == 0) setDeckCardInvisible();
				habaiPrompt();
				// nếu gui bai đựơc thì show thêm nút guibai
				if (phoms.size() > 0 && guibaiable()) {
					btn_guibai.setVisibility(View.VISIBLE);
					btn_xepbai.setVisibility(View.GONE);
				}
				startTurnCounting(3);
			} else {
				startTurnCounting(2);
			}
		}

		float myMargin; // khoản cách giữa các lá bài trên tay khi vùa vào bàn
		// chơi
		boolean multiSelect; // một flag để đánh dấu flow chọn bài hoặc
		// 2 bài gui hoặc 1 bài đánh
		SDialog habai_sdialog; // dialog để chọn cách hạ bài

		/**
		 * True as soon as appending one hand card to any player's meld passes check_sanh_tala or
		 * check_tu_quy. It uses a scratch copy, so the melds are left unchanged.
		 */
		private boolean guibaiable() {
			List<Card> p = new ArrayList<Card>();
			for (final Player pl : players) {
				for (List<Card> phom : pl.phoms) {
					for (ImgCard opc : cards) {
						p.clear();
						p.addAll(phom);
						p.add(opc.card);
						if (Card.check_sanh_tala(p) || Card.check_tu_quy(p)) {
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * Opens a 5-second dialog offering automatic or manual melding. Automatic sends autod;
		 * manual shows the meld button.
		 */
		private void habaiPrompt() {
			multiSelect = true; // các lá bài được hiểu là multiSelect , không
			// phải là 1 lá đánh với một lá sidecard
			for (ImgCard c : cards) {
				// Cards added with setOnTouchNonClickable become selectable for melding.
				if (!c.clickable) {
					c.setOnTouch();
				}
			}
			habai_sdialog = new SDialog(PlayingTableTala.this);
			habai_sdialog.setContent("Lựa chọn phương thức hạ bài (5s)");
			habai_sdialog.setPositiveText("Hạ tự động");
			habai_sdialog.setNegativeText("Hạ bằng tay");
			habai_sdialog.setPositiveOnClick(new OnDialogButtonClickListener(habai_sdialog) {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					JSONObject o = new JSONObject();
					try {
						o.put("evt", "autod");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					CubeiaClient.getInstance().sendDataGame(o);
				}
			});
			habai_sdialog.setNegativeOnClick(new OnDialogButtonClickListener(habai_sdialog) {
				@Override
				public void onClick(View v) {
					btn_habai.setVisibility(View.VISIBLE);
					btn_xepbai.setVisibility(View.GONE);
					dialog.dismiss();
				}
			});
			habai_sdialog.setCanceledOnTouchOutside(false);
			habai_sdialog.setCancelable(false);
			habai_sdialog.showExplicit((int) (getDisplayMetrics().heightPixels * 0.9f), (int) (getDisplayMetrics().heightPixels * 0.4f));
			// If the dialog is still open after 5 s, it closes, the meld button shows and autod is
			// sent anyway; if the user already answered, nothing happens.
			new CountDownTimer(5000, 5000) {
				@Override
				public void onFinish() {
					if (habai_sdialog.isShowing()) {
						habai_sdialog.dismiss();
						btn_habai.setVisibility(View.VISIBLE);
						btn_xepbai.setVisibility(View.GONE);
						JSONObject o = new JSONObject();
						try {
							o.put("evt", "autod");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						CubeiaClient.getInstance().sendDataGame(o);
					}
				}

				@Override
				public void onTick(long millisUntilFinished) {
				}
			}.start();
		}

		@Override
		public void habai(JSONArray jcards) {
			if (jcards.length() < 1) return;
			super.habai(jcards);
			if (habai_sdialog != null) habai_sdialog.dismiss();
			// animation co để có hiệu ứng
			ObjectAnimator[] animList = new ObjectAnimator[jcards.length() * 4];
			int oldCw = cards.get(0).getWidth(); // current card width on screen
			int cw = getCardWidth(); // expected card width on screen
			int ch = (int) (cw * 1.375f); // expected card height on screen
			// Scale from hand size to table size. With hand width 107 and table width 93 the ratio
			// is about 0.869.
			float ratio = (float) cw / (float) oldCw;

			int[] endPoint = new int[2];
			getHabaiPos(endPoint, phom_ha);
			phom_ha += 1;
			for (int i = 0; i < jcards.length(); i++) {
				try {
					ImgCard imgCard = findImgCard(jcards.getInt(i));
					imgCard.bringToFront();
					imgCard.setOnClickListener(null);
					imgCard.setOnTouchListener(null);
					reOrderAllCards(imgCard.order);
					cards.remove(imgCard);
					baiha.add(imgCard);
					// Scaling is about the view centre, so x is pulled back by cw*(1/ratio-1)/2:
					// with widths 107 and 93 that is 7 px, and the visible left edge lands exactly
					// on the target.
					animList[i * 4 + 0] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + i * habai_margin_hor * cw - cw * (1 / ratio - 1) / 2.0f);
					animList[i * 4 + 1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1] - ch * (1 / ratio - 1) / 2.0f);
					animList[i * 4 + 2] = ObjectAnimator.ofFloat(imgCard, "scaleX", ratio);
					animList[i * 4 + 3] = ObjectAnimator.ofFloat(imgCard, "scaleY", ratio);
					animList[i * 4 + 0].setStartDelay(i * 80);
					animList[i * 4 + 1].setStartDelay(i * 80);
					animList[i * 4 + 2].setStartDelay(i * 80);
					animList[i * 4 + 3].setStartDelay(i * 80);
					if (android.os.Build.VERSION.SDK_INT < 11) {
						ViewHelper.setX(imgCard, endPoint[0] + i * habai_margin_hor * cw);
						ViewHelper.setY(imgCard, endPoint[1]);
						ViewHelper.setScaleX(imgCard, ratio);
						ViewHelper.setScaleY(imgCard, ratio);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Gaps are closed once the meld animation has started.
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					reDrawMyCards(null);
				}
			}, 300);
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animList);
			anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
			anim.setStartDelay(300);
			anim.start();
			// After laying down, guibai shows if any remaining card fits some meld.
			if (guibaiable()) {
				btn_guibai.setVisibility(View.VISIBLE);
				btn_xepbai.setVisibility(View.GONE);
			} else
				btn_guibai.setVisibility(View.GONE);
		}

		/**
		 * Same placement loop as the opponent version, but the sent card is an existing hand view,
		 * which is removed from the hand and animated to the receiver's meld. The hand is then
		 * redrawn.
		 */
		@Override
		public void guibai(JSONArray json) {
			if (json.length() < 1) return;
			try {
				List<JSONObject> objs = new ArrayList<JSONObject>();
				int j;
				for (j = 0; j < json.length(); j++) objs.add(json.getJSONObject(j));
				int maxTry = 0;
				while (objs.size() > 0) {
					// Stops after nine passes.
					if (maxTry++ > 8) {
						Log.i("guibai", "có lỗi không gửi được bài");
						break;
					}
					JSONObject obj = objs.get(0);
					JSONArray jarr = obj.getJSONArray("Arr");
					Player him = getPlayer(obj.getString("N"));
					Log.i("GUI BAI", name + ", " + jarr.getInt(0) + ", to " + him.name);
					Card card = Card.decode(jarr.getInt(0));
					int s = 0, e = him.phoms.size() - 1;
					// A receiver with no melds is reported through User.getInstance().sendEmail,
					// and the method returns before the redraw and sound.
					if (him.phoms.size() < 1) {
						String address = "support_user";
						String content = "user: " + User.getInstance().getLoginname() + "\n";
						content += "game:" + User.gameId + " Lỗi người được gửi bài không có phỏm\n";
						User.getInstance().sendEmail(address, content);
						return;
					}
					// A first meld that passes check_tu_quy reverses the order of the two
					// attempts.
					if (Card.check_tu_quy(him.phoms.get(0))) {
						s = him.phoms.size() - 1;
						e = 0;
					}
					Log.i("GUI BAI", "s = " + s + ", e = " + e);
					for (int i = s; ; ) {
						List<Card> phom = him.phoms.get(i);
						phom.add(card);
						String sn = "";
						for (Card c : phom) sn += c.getPngName() + " ";
						Log.i("GUI BAI", "phom = " + sn);
						objs.remove(obj);
						// Only a successful check moves the view; otherwise the card is removed
						// from the meld again.
						if (Card.check_sanh_tala(phom) || Card.check_tu_quy(phom)) {
							Log.i("GUI BAI", getString(R.string.dialog_ok));
							ImgCard imgCard = findImgCard(card.encode());
							cards.remove(imgCard);
							imgCard.setOnClickListener(null);
							imgCard.setOnTouchListener(null);
							reOrderAllCards(imgCard.order);
							int cw = getCardWidth();
							int ch = (int) (cw * 1.375f); // expected card
							// height on screen
							float margin = 0.4f;
							imgCard.getLayoutParams().width = cw;
							imgCard.getLayoutParams().height = ch;
							int[] endPoint = new int[2];
							// Meld index i is the one the card joined, so it lands 0.4 widths per
							// earlier card along that row.
							him.getHabaiPos(endPoint, i);
							ObjectAnimator[] animList = new ObjectAnimator[2];
							animList[0] = ObjectAnimator.ofFloat(imgCard, "x", endPoint[0] + cw * margin * (phom.size() - 1));
							animList[1] = ObjectAnimator.ofFloat(imgCard, "y", endPoint[1]);
							AnimatorSet anim = new AnimatorSet();
							anim.playTogether(animList);
							anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
							anim.start();
							int pos = 0;
							for (int id = 0; id < him.baiha.size(); id++)
								if (him.baiha.get(id).card.encode() == phom.get(phom.size() - 2).encode()) {
									pos = id;
									break;
								}
							him.baiha.add(pos + 1, imgCard);
							for(ImgCard icard : him.baiha){
								icard.bringToFront();
							}
							break;
						} else {
							objs.add(obj);
							phom.remove(card);
							// Continuing with i = e tries the other end once.
							if (i == e) break;
							i = e;
							continue;
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The redraw closes gaps left by sent cards.
			reDrawMyCards(null);
			if (guibaiable()) {
				btn_guibai.setVisibility(View.VISIBLE);
			} else
				btn_guibai.setVisibility(View.GONE);
			super.guibai(json);
		}

		/**
		 * Takes the newest card of lastPlayer's row into the hand as a new non-clickable view with
		 * the drawS overlay, flies it from the card's old spot to the right of the last hand card,
		 * then redraws the hand and re-evaluates the turn.
		 */
		@Override
		public void anbai(int code) {
			super.anbai(code);
			// A mismatch with code only shows a toast; that card is still taken.
			ImgCard imgCard = lastPlayer.baidadanh.get(lastPlayer.baidadanh.size() - 1);
			if (imgCard.card.encode() != code) // client & server not sync
			{
				showShortToast("ăn bài bị lỗi!");
			}
			lastPlayer.baidadanh.remove(imgCard);
			int cw = cards.get(0).getWidth();
			int ch = cards.get(0).getHeight();
			float margin = 0.6666667f;
			int[] startPoint = new int[2];
			imgCard.getLocationOnScreen(startPoint);
			int[] endPoint = new int[2];
			cards.get(cards.size() - 1).getLocationOnScreen(endPoint);
			imgCard.setVisibility(View.GONE);
			rootView.removeView(imgCard);
			// The old view is discarded; the new one takes the next order after the current cards.
			imgCard = new ImgCard(PlayingTableTala.this, Card.decode(code));
			imgCard.setOnTouchNonClickable();
			imgCard.order = cards.size();
			cards.add(imgCard);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
			// endPoint is moved right by one step and rl by two steps from the last card's screen
			// x.
			endPoint[0] += cw * margin;
			endPoint[1] = topMargin;
			rl.leftMargin = (int) (endPoint[0] + cw * margin);
			rl.topMargin = topMargin;
			imgCard.setVisibility(View.INVISIBLE);
			imgCard.setImageBitmap(PlayingTableTala.this.drawS(cw, ch, imgCard.card.getImageResourceId()));
			rootView.addView(imgCard, rl);
			cardFlyingEffect(imgCard, startPoint, endPoint, cw, ch);
			reDrawMyCards(null);
			checkhabai();
			guide1.setVisibility(View.GONE);
			guide2.setVisibility(View.GONE);
		}

		/**
		 * Adds the drawn card face up at the last slot and flies it from the pile. Example: a
		 * tenth card has order 9 and lands at 243 + 9*107*0.728, about 944, on a 1280 by 720
		 * screen.
		 */
		@Override
		public void bocbai(int code) {
			int[] startPoint = new int[2];
			PlayingTableTala.this.setDeckCardVisible();
			deckImg.getLocationOnScreen(startPoint);
			int height = (int) (0.255f * getDisplayMetrics().heightPixels);
			int padding = (int) (0.2 * height);
			int ch = (height - padding);
			int cw = (int) (0.73f * ch);
			int rx = (int) (0.19f * getDisplayMetrics().widthPixels);
			ImgCard imgCard = new ImgCard(PlayingTableTala.this, Card.decode(code));
			cards.add(imgCard);
			imgCard.setOnTouch();
			imgCard.order = cards.size() - 1;
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
			// The slot position uses the same formula as startGame, so it matches cardspos.
			rl.leftMargin = (int) (rx + imgCard.order * cw * myMargin);
			rl.topMargin = topMargin;
			imgCard.setVisibility(View.INVISIBLE);
			rootView.addView(imgCard, rl);
			int[] locationTo = {(int) (rx + imgCard.order * cw * myMargin), topMargin};
			cardFlyingEffect(imgCard, startPoint, locationTo, cw, ch);
			guide1.setVisibility(View.GONE);
			guide2.setVisibility(View.GONE);
			super.bocbai(code);
		}

		/**
		 * Type 1 shows guide1 above the pile for a 10 s draw turn, type 2 shows the play button
		 * for 20 s, type 3 gives 35 s to lay down and play.
		 */
		@Override
		public void startTurnCounting(int t) {
			super.startTurnCounting(t);
			int time = 0;
			tableInfo.setVisibility(View.INVISIBLE);
			if (t == 1) { // lượt bốc bài
				time = 10;
				tableInfo.setText("Lượt bốc bài của bạn");
				// The arrow is raised so cards do not cover it.
				guide1.setVisibility(View.VISIBLE);
				guide1.bringToFront();
			} else if (t == 2) { // lượt đánh bài
				time = 20;
				tableInfo.setText("Lượt đánh bài của bạn");
				guide1.setVisibility(View.GONE);
				guide2.setVisibility(View.GONE);
				btn_danhbai.setVisibility(View.VISIBLE);
			} else if (t == 3) { // hạ bài và đánh bài
				time = 35;
				tableInfo.setText("Hạ bài và đánh bài");
			}
			rootView.invalidate();
			if (savatar != null) savatar.start(time);
		}

		/**
		 * Only the host in S0 may kick, and never themselves. The rule is the same as for a double
		 * tap: a higher VIP level, or an equal one with at least five times the balance, and the
		 * target's ik must be 0.
		 */
		public void requestKick(final String name) {
			if (isHost && state == State.S0 && !name.equalsIgnoreCase(this.name)) {
				SDialog sdialog = new SDialog(PlayingTableTala.this);
				sdialog.setContent("Bạn có chắc chắn muốn kick " + name + " ?");
				sdialog.setPositiveText("Kick");
				sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Player pl = getPlayer(name);
						if (pl != null) {
							boolean p1, p2, p3;
							p1 = (thisPlayer.vip > pl.vip);
							p2 = (thisPlayer.vip == pl.vip);
							p3 = (thisPlayer.ag >= 5 * pl.ag);
							// Example: VIP 4 against VIP 2 passes without checking balances.
							if (p1 || (p2 && p3)) {
								if (pl.ik == 0) {
									thisPlayer.send_kick(name);
									return;
								}
							}
							showShortToast("Bạn không thể kick " + name);
						}
					}
				});
				sdialog.setNegativeText("Không");
				sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				sdialog.show(0.95f, 0.3f);
			}
		}

		/**
		 * The gift is added to the User balance and then to the seat display.
		 */
		@Override
		public void nhanAGtuServer(int ag) {
			showShortToast("Bạn nhận được " + UtilGame.formatAG(ag) + " server gửi tặng");
			User.getInstance().plus_ag(ag);
			super.nhanAGtuServer(ag);
		}

		/**
		 * A ready non-host is un-readied and gets the 22 s countdown; a host posts the notice
		 * through super.
		 */
		@Override
		public void tableSettingHasChanged() {
			if (!isHost)
				if (isReady) {
					isReady = false;
					startCountingQuitGame();
				}
			super.tableSettingHasChanged();
		}
    }


    /**
     * Self-drawing turn timer. A coloured wedge behind the avatar bitmap empties clockwise from
     * the top over totalTime seconds and shifts from green through yellow to red.
     */
    class SAvatar extends View {


        boolean counting;

        int top, height, width, left, round,thick_top, totalTime = 20;
        long startTime;
        float deltaTime, deltaAngel;

        Canvas modifyingCanvas;
        Bitmap bitmap, bitmapOrg;

        Paint paint;
        RectF rectf,rectf_in,rectf_img;
        Path mPath;

        /**
         * root must already be measured, because its current width and height size the bitmap. The
         * view adds itself to root.
         */
        public SAvatar(Context context, Bitmap bmp, RelativeLayout root) {
            super(context);
            height =  root.getHeight();
            width = root.getWidth();
            left = (root.getWidth() - root.getHeight()) / 2;
            if (left < 0) left = 0;

            // Example for a height of 82: the corner radius is 8 and the border thickness 5.
            round = height / 10;
            thick_top = height /15;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.bitmapOrg = bmp;

            paint = new Paint();
            paint.setColor(0xff00ff00);
            paint.setAntiAlias(true);
            // The arc rectangle extends five border widths past the view so the wedge reaches the
            // corners; the clip keeps it inside.
            rectf = new RectF(-thick_top * 5, -thick_top * 5, width + thick_top * 5, height + thick_top * 5);
            rectf_in = new RectF(0, 0, width, height);
            rectf_img = new RectF(thick_top, thick_top, width-thick_top, height-thick_top);


            mPath = new Path();
            
            modifyingCanvas = new Canvas(bitmap);
            root.addView(this);
        }

        public void start() {
            start(20);
        }
        /**
         * While already counting only totalTime changes, so a running countdown keeps its start
         * time.
         */
        public void start(int ltotalTime) {
            totalTime = ltotalTime;
            if(counting == false){

                counting = true;
                startTime = System.currentTimeMillis();
                deltaAngel = 0f;
            }
            invalidate();
        }

        public void stop() {
            counting = false;
        }

        /**
         * Clears the work bitmap, draws the remaining wedge clipped to a rounded rectangle, then
         * draws the avatar inset by thick_top so only a border of the wedge shows.
         */
        @Override
        protected void onDraw(Canvas canvas) {

            //clear all
            modifyingCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // After totalTime seconds the angle caps at 360 and counting stops.
            if (counting) {
                // calcualte how far we are

                deltaTime = ((float) (System.currentTimeMillis() - startTime)) / 1000;
                float ratio = deltaTime / totalTime;
                deltaAngel = 360f * ratio;
                if (deltaAngel > 360f) {
                    deltaAngel = 360f;
                    counting = false;
                }

                mPath.reset();
                mPath.addRoundRect(rectf_in, round, round, Path.Direction.CCW);

                //cut rectangle
                modifyingCanvas.clipPath(mPath);

                // Red rises and green falls twice as fast as time passes: ratio 0.25 gives
                // (127,255), 0.5 gives (255,255), 0.75 gives (255,127).
                int r = (int) (ratio * 255f * 2);
                if (r > 255) r = 255;
                int g = (int) ((1 - ratio) * 255 * 2);
                if (g > 255) g = 255;
                paint.setColor(Color.rgb(r, g, 0));
                // The wedge starts at the current angle, measured from the top, and sweeps the
                // remaining 360 - deltaAngel degrees.
                modifyingCanvas.drawArc(rectf, deltaAngel - 90f, (360f - deltaAngel), true, paint);
            }
            canvas.drawBitmap(bitmap, 0, 0, paint);

            //draw avatar
            canvas.drawBitmap(bitmapOrg, null, rectf_img, paint);


            // Invalidating from onDraw keeps frames coming until counting ends.
            if (counting) {
                invalidate();
            }
        }


        /**
         * Rounds dp times density: 10 dp at density 2.0 gives 20 px.
         */
        public int dpToPx(int dp, Context ctx) {
            Resources resources = ctx.getApplicationContext().getResources();
            float px = dp *resources.getDisplayMetrics().density;

            return Math.round(px);
        }

    }

}
