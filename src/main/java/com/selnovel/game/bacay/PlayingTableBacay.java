/*
 * Runs the table screen of a three-card game with up to nine seats: it lays out the seat views,
 * turns game events into view changes, and passes the local player's actions on to PlayerBacay and
 * the network client. Events arrive as DataUI objects in handler messages with code 503.
 * handleUIObject dispatches on the event name, reads and updates the shared GameDataBacay
 * singleton, and most paths end in updatePlayerStatus, which hides every seat view and shows them
 * again according to the current GameState. A seated player's list index is rotated so that their
 * own seat is always view slot 0, while viewers see raw list indexes. The leave countdown, the
 * progress bar and the delayed after-finish reset all run on the same handler, and OptionPanel
 * builds the per-player dialog for emoticons, side bets and kicks.
 */
package com.selnovel.game.bacay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.game.bacay.GameDataBacay.GameState;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.ui.dialogs.SilProgressBar;
import com.selnovel.util.DataUI;
import com.selnovel.util.HandUINewUtil;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SettingDialogV2;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingTableBacay extends SPlayingTable {
	private static final String LOG_TAG = "Bacay PlayingTable";
	/**
	 * Seat count. Every per-seat view array below is sized by it, and for a seated player slot 0
	 * is their own seat.
	 */
	private final int MAXPLAYER = 9;
	/**
	 * Created while the activity object is constructed, so its callbacks run on that thread's
	 * looper. Every view change made from the callback depends on this.
	 */
	private Handler playingTableHandler = new Handler(new SActivity.Scallback() {

		@Override
		public boolean shandleMessage(Message msg) {
			// Code 503 carries one DataUI event. It is applied while holding monitor, and notify
			// runs only afterwards, so a thread waiting on monitor is released only once the event
			// has reached the views.
			if(msg.what == 503) {
				synchronized (monitor) {
					Log.i("THREAD PL","START PROCESS");
					DataUI data = (DataUI) msg.obj;
					try {
						handleUIObject(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					monitor.notify();
					Log.i("THREAD PL","DONE PROCESS");
				}
			}
			else if (msg.what == 700) {
				// open the table setting dialog
				System.out.println("setting table");
				// Starts from the first player's balance and replaces the running value whenever a
				// later player has more. For balances 300, 900 and 500, minAG ends at 900.
				int minAG = GameDataBacay.getInstance().players.get(0).get_ag();
				for(int i = 1 ; i < GameDataBacay.getInstance().players.size(); i++)
					if (minAG < GameDataBacay.getInstance().players.get(i).get_ag()) minAG = GameDataBacay.getInstance().players.get(i).get_ag();
				// The current stake field is passed as oldStake, together with the value computed
				// above.
				show_setting_dialog(stake, minAG);
			}
			return true;
		}
	});
	/**
	 * Face-down deck image. Deal animations read its on-screen position as their starting point,
	 * and it is shown only while dealing.
	 */
	private ImageView deckImg = null;
	private Button btnNanBai;
	private ImageButton btnLeaveTable;
	private ImageButton btnSetting;
	/**
	 * Three card views per seat, indexed [seat][card]. Seat 0 holds the local player's own hand,
	 * which can be flipped and revealed.
	 */
	ImageView[][] baitrentay = new ImageView[MAXPLAYER][3];
	/**
	 * One face-down stack per other seat. Slot 0 is never assigned, so every loop that touches
	 * this array starts at 1 or skips seat 0.
	 */
	ImageView[] baiup = new ImageView[MAXPLAYER];
	/**
	 * Profile container of each seat, holding the name, balance, bet, ready icon, avatar, VIP bar
	 * and emoticon views.
	 */
	RelativeLayout[] profileUser = new RelativeLayout[MAXPLAYER];
	/**
	 * Per-seat label that shows the card score while revealing, then the money result after a
	 * finish.
	 */
	TextView[] resultMark = new TextView[MAXPLAYER];
	ImageView[] readyState = new ImageView[MAXPLAYER];
	/**
	 * Per-seat flag set once that seat's cards are known ('lb' or 'finish'). The 'cn' and 'lc'
	 * events clear it, and updatePlayerStatus uses it to pick face-up cards over the back stack.
	 */
	boolean[] dalatbai = new boolean[MAXPLAYER];
	boolean[] chatting = new boolean[MAXPLAYER];
	/**
	 * Per-seat speech bubble used for chat lines and bet notices. Each message is hidden again by
	 * a delayed HideChatRunnable.
	 */
	TextView[] chatmsg = new TextView[MAXPLAYER];
	ProgressBar progress = null;
	RelativeLayout progressRegion = null;
	/**
	 * One slot shared by every SDialog this screen opens. Opening a new one replaces the
	 * reference, and clearVisibleDialog only dismisses whichever is stored here.
	 */
	SDialog sdialog = null;
	/**
	 * In-game name taken from the last 'cn' event. It is compared with player names to decide who
	 * may press the bet button, who is highlighted, and who can be chosen for ké cửa.
	 */
	String cname = "";
	
	private Button btnLatBai;
	private Button btnDatCuoc;

	private Button btnReadyGame;
	private Button btnStartGame;
	/**
	 * Index of the next own card that btnNanBai flips. It is static, so every instance of this
	 * table shares it. 'cb' and 'lc' reset it to 0, and the button is disabled once it passes 2.
	 */
	static int iCard = 0;
	/**
	 * Set to stake times the ag multiplier in setTableProperty, or directly in
	 * changeTableProperty. It is passed to the settings dialog.
	 */
	int ag_min;
	int v_min;
	/**
	 * Rule type compared with GameDataBacay.NHATANTAT and CHOICHUONG. It picks the table label
	 * and, for NHATANTAT, disables the side-bet tabs in OptionPanel.
	 */
	int type;
	/**
	 * Base bet of the table. Quick bet buttons, the accepted bet range and the invite packet are
	 * all derived from it.
	 */
	public int stake;
	public int id;
	String name;
	/**
	 * The single OptionPanel dialog. A new panel dismisses the old one before replacing it.
	 */
	private Dialog optionDialog;

	public PlayingTableBacay() {
		super();
	}

	@Override
	public Handler getHandler() {
		return playingTableHandler;
	}

	@Override
	public void showInviteBox(JSONArray arr) throws JSONException {
		InviteDialog inviteDialog = new InviteDialog(this, arr, stake);
		inviteDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bacay_tablebacay);
		Log.v(LOG_TAG, "Playing Table Bacay onCreate()");
		super.onCreate(savedInstanceState);
		// Gives GameDataBacay this screen's handler, so the game data can post its UI events here.
		GameDataBacay.getInstance().bindUI(playingTableHandler);
		initGraphicComponents();

		// A seated player who is neither host nor ready gets a 20-second countdown. If it runs
		// out, a leave request is sent.
		if (im_not_a_viewer()) {
			if (!GameDataBacay.getInstance().curuserishost 
					&& GameDataBacay.getInstance().getCurrentPlayer().is_isStarted() == false)
				leaveTableCountDownStart(20);
		}

		updatePlayerStatus();
		if (im_a_viewer()) {
			Toast
			.makeText(
					this,
					"Ván chơi đang diễn ra. Bạn sẽ tham gia khi ván chơi kết thúc.",
					Toast.LENGTH_LONG).show();
		}
		// Wakes every thread waiting on monitor now that the views exist and the handler is bound.
		synchronized (monitor) {
			monitor.notifyAll();
			Log.i("BACAY","PLAYINGTABLE wake the worker thread up");
			
		}

	}

	TextView tv_timeCountDown;
	TextView tv_game_state;
	TextView tv_table_info;
	TextView tv_view_state_msg;

	/**
	 * Looks up and sizes every view, then wires the buttons. It must run before
	 * updatePlayerStatus, which uses all the arrays filled here without null checks.
	 */
	private void initGraphicComponents() {
		tv_timeCountDown = (TextView) findViewById(R.id.timeCountDown);
		tv_timeCountDown.setVisibility(View.INVISIBLE);

		tv_game_state = (TextView) findViewById(R.id.gameState);
		tv_table_info = (TextView) findViewById(R.id.txtTableInfo);
		tv_view_state_msg = (TextView) findViewById(R.id.txtViewStatusMsg);

		regChatTable();

		graphicsreg();
		btnLeaveTable = ((ImageButton) findViewById(R.id.btnLeaveTable));
		btnSetting = ((ImageButton) findViewById(R.id.btnSetting));
		deckImg = (ImageView) findViewById(R.id.deckCard);
		deckImg.setVisibility(View.INVISIBLE);
		profileUser[0] = ((RelativeLayout) findViewById(R.id.playerUser1));
		profileUser[1] = ((RelativeLayout) findViewById(R.id.playerUser2));
		profileUser[2] = ((RelativeLayout) findViewById(R.id.playerUser3));
		profileUser[3] = ((RelativeLayout) findViewById(R.id.playerUser4));
		profileUser[4] = ((RelativeLayout) findViewById(R.id.playerUser5));
		profileUser[5] = ((RelativeLayout) findViewById(R.id.playerUser6));
		profileUser[6] = ((RelativeLayout) findViewById(R.id.playerUser7));
		profileUser[7] = ((RelativeLayout) findViewById(R.id.playerUser8));
		profileUser[8] = ((RelativeLayout) findViewById(R.id.playerUser9));
		
		// Stacks exist only for seats 1 to 8. Seat 0 shows its three card views instead.
		baiup[1] = ((ImageView) findViewById(R.id.cardsof2_back));
		baiup[2] = ((ImageView) findViewById(R.id.cardsof3_back));
		baiup[3] = ((ImageView) findViewById(R.id.cardsof4_back));
		baiup[4] = ((ImageView) findViewById(R.id.cardsof5_back));
		baiup[5] = ((ImageView) findViewById(R.id.cardsof6_back));
		baiup[6] = ((ImageView) findViewById(R.id.cardsof7_back));
		baiup[7] = ((ImageView) findViewById(R.id.cardsof8_back));
		baiup[8] = ((ImageView) findViewById(R.id.cardsof9_back));
		resultMark[0] = (TextView) findViewById(R.id.playerResultMark1);
		resultMark[1] = (TextView) findViewById(R.id.playerResultMark2);
		resultMark[2] = (TextView) findViewById(R.id.playerResultMark3);
		resultMark[3] = (TextView) findViewById(R.id.playerResultMark4);
		resultMark[4] = (TextView) findViewById(R.id.playerResultMark5);
		resultMark[5] = (TextView) findViewById(R.id.playerResultMark6);
		resultMark[6] = (TextView) findViewById(R.id.playerResultMark7);
		resultMark[7] = (TextView) findViewById(R.id.playerResultMark8);
		resultMark[8] = (TextView) findViewById(R.id.playerResultMark9);
		
		//Chat message setup
		chatmsg[0] = (TextView) findViewById(R.id.chat11);
		chatmsg[1] = (TextView) findViewById(R.id.chat22);
		chatmsg[2] = (TextView) findViewById(R.id.chat33);
		chatmsg[3] = (TextView) findViewById(R.id.chat44);
		chatmsg[4] = (TextView) findViewById(R.id.chat55);
		chatmsg[5] = (TextView) findViewById(R.id.chat66);
		chatmsg[6] = (TextView) findViewById(R.id.chat77);
		chatmsg[7] = (TextView) findViewById(R.id.chat88);
		chatmsg[8] = (TextView) findViewById(R.id.chat99);
		// For each seat the ready icon is found inside its profile. The chat bubble is styled to a
		// width between 1.2 and 2 times 62 dp, and a length filter cuts any text set on it to 32
		// characters.
		for (int i = 0; i < 9; i++) {
			readyState[i] = ((ImageView) profileUser[i]
					.findViewById(R.id.playerReadyState));
			
			chatmsg[i].setVisibility(View.INVISIBLE);
			chatmsg[i].setTextSize(TEXTSIZE - 2);
			chatmsg[i].setTextColor(0xff0027f2);
			int minWidth = (int) (1.2f * dpyToPx(62));
			int maxWidth = (int) (2 * dpyToPx(62));
			chatmsg[i].setMinWidth(minWidth);
			chatmsg[i].setMaxWidth(maxWidth);
			chatmsg[i].setGravity(Gravity.CENTER);
			chatmsg[i].setFilters(new InputFilter[] { new InputFilter.LengthFilter(32)});
		}
		boldTypeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		brushTypeface = Typeface.createFromAsset(getAssets(), "fonts/brushsbi.ttf");
		// The typeface is set after the style, so that the style's own font attributes cannot
		// replace the brush font. clearState and afterFinishR repeat this same pair.
		for (TextView tv: resultMark) {
			tv.setTextAppearance(getApplicationContext(), R.style.ResultMarkText);
		tv.setTypeface(brushTypeface);
		
		}
		// Every playersCardsN container reuses the ids card1 to card3, so each lookup is made
		// inside that seat's container rather than on the whole screen.
		baitrentay[0][0] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards1))
				.findViewById(R.id.card1));
		baitrentay[0][1] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards1))
				.findViewById(R.id.card2));
		baitrentay[0][2] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards1))
				.findViewById(R.id.card3));
		baitrentay[1][0] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards2))
				.findViewById(R.id.card1));
		baitrentay[1][1] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards2))
				.findViewById(R.id.card2));
		baitrentay[1][2] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards2))
				.findViewById(R.id.card3));
		baitrentay[2][0] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards3))
				.findViewById(R.id.card1));
		baitrentay[2][1] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards3))
				.findViewById(R.id.card2));
		baitrentay[2][2] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards3))
				.findViewById(R.id.card3));
		baitrentay[3][0] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards4))
				.findViewById(R.id.card1));
		baitrentay[3][1] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards4))
				.findViewById(R.id.card2));
		baitrentay[3][2] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards4))
				.findViewById(R.id.card3));
		baitrentay[4][0] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards5))
				.findViewById(R.id.card1));
		baitrentay[4][1] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards5))
				.findViewById(R.id.card2));
		baitrentay[4][2] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards5))
				.findViewById(R.id.card3));
		baitrentay[5][0] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards6))
				.findViewById(R.id.card1));
		baitrentay[5][1] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards6))
				.findViewById(R.id.card2));
		baitrentay[5][2] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards6))
				.findViewById(R.id.card3));
		baitrentay[6][0] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards7))
				.findViewById(R.id.card1));
		baitrentay[6][1] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards7))
				.findViewById(R.id.card2));
		baitrentay[6][2] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards7))
				.findViewById(R.id.card3));
		baitrentay[7][0] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards8))
				.findViewById(R.id.card1));
		baitrentay[7][1] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards8))
				.findViewById(R.id.card2));
		baitrentay[7][2] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards8))
				.findViewById(R.id.card3));
		baitrentay[8][0] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards9))
				.findViewById(R.id.card1));
		baitrentay[8][1] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards9))
				.findViewById(R.id.card2));
		baitrentay[8][2] = ((ImageView) ((RelativeLayout) findViewById(R.id.playersCards9))
				.findViewById(R.id.card3));
		btnNanBai = (Button) findViewById(R.id.btnNanBai);
		btnLatBai = ((Button) findViewById(R.id.btnLatBai));
		btnDatCuoc = ((Button) findViewById(R.id.btnDatCuoc));

		// Game action buttons start greyed and disabled. updatePlayerStatus turns them on per
		// state.
		setClickable(btnNanBai, false);
		setClickable(btnLatBai, false);
		setClickable(btnDatCuoc, false);

		btnReadyGame = ((Button) findViewById(R.id.btnReadyGame));
		btnStartGame = ((Button) findViewById(R.id.btnStartGame));

		// Only sends the leave request. The screen closes when the server answers with an 'ltable'
		// event whose value is 1.
		btnLeaveTable.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				CubeiaClient.getInstance().sendLeaveTable();
			}
		});
		btnSetting.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				showSettingsDialog();
			}
		});

		btnNanBai.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				// Posted to the handler, so the flip runs after the click callback returns. Once
				// iCard goes past 2, the array index throws and the exception is swallowed, so
				// extra clicks do nothing.
				playingTableHandler.post(new Runnable() {

					@Override
					public void run() {
						try {
							// The face image comes from the current player's card data, and only
							// the view at seat 0 is animated.
							int resCardId = GameDataBacay.getInstance()
									.getCurrentPlayer().baitrentay[iCard]
											.getImageResourceId();
							Rotate3dAnimation.flipit(baitrentay[0][iCard],
									resCardId);
							iCard++;
							if (iCard > 2)
								setClickable(btnNanBai, false);
						} catch (ArrayIndexOutOfBoundsException e) {
						} catch (Exception e) {
						}
					}
				});
			}
		});

		btnDatCuoc.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				datcuoc();
			}
		});
		btnLatBai.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				// Reports the reveal through PlayerBacay, disables both card buttons, then sets
				// all three own cards to their faces at once, whether or not they were flipped
				// already.
				PlayerBacay.latbai();
				setClickable(btnLatBai, false);
				setClickable(btnNanBai, false);
				for (int i = 0; i < 3; i++) {
					baitrentay[0][i].setImageResource(GameDataBacay
							.getInstance().getCurrentPlayer().baitrentay[i]
									.getImageResourceId());
				}
			}
		});

		btnReadyGame.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				// The countdown is stopped before readiness is sent, so it cannot fire a leave
				// request afterwards.
				if(leaveCD != null) leaveCD.stopCounting();
				PlayerBacay.sansang();
			}
		});

		btnStartGame.setOnClickListener(new OnclickWithSoundListener() {

			@Override
			public void OnClickWithSound(View v) {
				PlayerBacay.start();
			}
		});
		setupContextForPlayer();
		invitePlayer = (ImageButton) findViewById(R.id.invitePlayer);
		if(invitePlayer != null){
			invitePlayer.setOnClickListener(new View.OnClickListener(){
				@Override
		        public void onClick(View v) {
					// The packet is sent from a new thread rather than the UI thread that runs the
					// click.
					new Thread(new Runnable(){
						public void run(){
							try {
								JSONObject invitePlayerRequest = new JSONObject();
								JSONObject data = new JSONObject();
								// Invite request: event "ivp", field T set to 0, and field AG set
								// to the table stake.
								data.put("evt", "ivp");
								data.put("T", 0);
								data.put("AG", stake);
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
	 * Sizes views in dp and sets margins by hand. Seats 2/9, 3/8, 4/7 and 5/6 get mirrored left
	 * and right margins, so opposite seats sit symmetrically around the table.
	 */
	private void graphicsreg() {
		// Setup table
		ImageView table = (ImageView) findViewById(R.id.table);
		// The table image height is fixed at 200 dp. The other sizes here are scaled by the same
		// dpyToPx and dpxToPx helpers.
		setViewHeightByDPy(table, 200);

		setViewsSizeByDPy(
				new int[] { R.id.btnLeaveTable, R.id.btnSetting, R.id.btnShowMsg, R.id.invitePlayer}, 38, 38);

		setViewSizeByDPy(R.id.btnLeaveTable, 38, 38);

		setViewSizeByDPy(R.id.deckCard, 35, 50);

		// The progress region is 42 dp square, 82 dp from the top. countDownProgressBar2 later
		// reads its height for the bar.
		setViewSizeByDPy(R.id.progressBarRegion, 42, 42);
		((RelativeLayout.LayoutParams) findViewById(R.id.progressBarRegion)
				.getLayoutParams()).topMargin = dpyToPx(82);

		setViewsTextSize(new int[] { R.id.gameState, R.id.txtViewStatusMsg },
				TEXTSIZE);

		setViewTextSize(R.id.txtTableInfo, TEXTSIZE + 2);

		setViewsSizeByDPy(new int[] { R.id.btnStartGame, R.id.btnReadyGame },
				60, 60);

		setViewsSizeByDPy(new int[] { R.id.btnNanBai, R.id.btnLatBai,
				R.id.btnDatCuoc }, 80, 28);

		setViewsTextSize(new int[] { R.id.btnNanBai, R.id.btnLatBai,
				R.id.btnDatCuoc }, TEXTSIZE + 2);

		setViewsTextSize(new int[] { R.id.btnNanBai, R.id.btnLatBai,
				R.id.btnDatCuoc, R.id.txtTableInfo }, TEXTSIZE + 2);

		// Each profile box is 62 by 82 dp, and its three text labels are 3 smaller than TEXTSIZE.
		setupProfileView(new int[] { R.id.playerUser1, R.id.playerUser2,
				R.id.playerUser3, R.id.playerUser4, R.id.playerUser5,
				R.id.playerUser6, R.id.playerUser7, R.id.playerUser8,
				R.id.playerUser9 }, 62, 82, TEXTSIZE);
		((RelativeLayout.LayoutParams) findViewById(R.id.playerUser1)
				.getLayoutParams()).bottomMargin = dpyToPx(28);
		((RelativeLayout.LayoutParams) findViewById(R.id.playerUser1)
				.getLayoutParams()).leftMargin = dpxToPx(210);

		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof2_back)
				.getLayoutParams()).leftMargin = dpxToPx(322);

		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof9_back)
				.getLayoutParams()).rightMargin = dpxToPx(322);

		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof3_back)
				.getLayoutParams()).bottomMargin = dpyToPx(126);
		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof3_back)
				.getLayoutParams()).leftMargin = dpxToPx(396);

		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof8_back)
				.getLayoutParams()).rightMargin = dpxToPx(396);

		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof4_back)
				.getLayoutParams()).topMargin = dpyToPx(60);
		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof4_back)
				.getLayoutParams()).leftMargin = dpxToPx(380);

		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof7_back)
				.getLayoutParams()).rightMargin = dpxToPx(380);

		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof5_back)
				.getLayoutParams()).topMargin = dpyToPx(26);
		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof5_back)
				.getLayoutParams()).leftMargin = dpxToPx(268);

		((RelativeLayout.LayoutParams) findViewById(R.id.cardsof6_back)
				.getLayoutParams()).rightMargin = dpxToPx(268);

		((RelativeLayout.LayoutParams) findViewById(R.id.chat11)
				.getLayoutParams()).bottomMargin = dpyToPx(50);

		((RelativeLayout.LayoutParams) findViewById(R.id.chat22)
				.getLayoutParams()).bottomMargin = dpyToPx(50);
		((RelativeLayout.LayoutParams) findViewById(R.id.chat22)
				.getLayoutParams()).rightMargin = dpxToPx(50);

		((RelativeLayout.LayoutParams) findViewById(R.id.chat99)
				.getLayoutParams()).bottomMargin = dpyToPx(50);
		((RelativeLayout.LayoutParams) findViewById(R.id.chat99)
				.getLayoutParams()).leftMargin = dpxToPx(70);

		((RelativeLayout.LayoutParams) findViewById(R.id.chat33)
				.getLayoutParams()).bottomMargin = dpyToPx(120);
		((RelativeLayout.LayoutParams) findViewById(R.id.chat33)
				.getLayoutParams()).rightMargin = dpxToPx(0);

		((RelativeLayout.LayoutParams) findViewById(R.id.chat88)
				.getLayoutParams()).bottomMargin = dpyToPx(120);
		((RelativeLayout.LayoutParams) findViewById(R.id.chat88)
				.getLayoutParams()).leftMargin = dpxToPx(0);

		((RelativeLayout.LayoutParams) findViewById(R.id.chat44)
				.getLayoutParams()).topMargin = dpyToPx(50);
		((RelativeLayout.LayoutParams) findViewById(R.id.chat44)
				.getLayoutParams()).rightMargin = dpxToPx(6);

		((RelativeLayout.LayoutParams) findViewById(R.id.chat77)
				.getLayoutParams()).topMargin = dpyToPx(50);
		((RelativeLayout.LayoutParams) findViewById(R.id.chat77)
				.getLayoutParams()).leftMargin = dpxToPx(6);

		((RelativeLayout.LayoutParams) findViewById(R.id.chat55)
				.getLayoutParams()).topMargin = dpyToPx(20);
		((RelativeLayout.LayoutParams) findViewById(R.id.chat55)
				.getLayoutParams()).rightMargin = dpxToPx(120);

		((RelativeLayout.LayoutParams) findViewById(R.id.chat66)
				.getLayoutParams()).topMargin = dpyToPx(20);
		((RelativeLayout.LayoutParams) findViewById(R.id.chat66)
				.getLayoutParams()).leftMargin = dpxToPx(120);

		// Every back-card stack is 30 by 50 dp. Seat 0 has no stack.
		setViewsSizeByDPy(new int[] { R.id.cardsof2_back, R.id.cardsof3_back,
				R.id.cardsof4_back, R.id.cardsof5_back, R.id.cardsof6_back,
				R.id.cardsof7_back, R.id.cardsof8_back, R.id.cardsof9_back }, 30, 50);
		setViewsTextSize(new int[] { R.id.chat11, R.id.chat22, R.id.chat33,
				R.id.chat44, R.id.chat55, R.id.chat66, R.id.chat77,
				R.id.chat88, R.id.chat99 }, TEXTSIZE - 2);

		setViewTextSize(R.id.timeCountDown, TEXTSIZE + 34);
		// Each seat's three cards are 40 by 53 dp, fanned by setupPlcards.
		setupPlcards(new int[] { R.id.playersCards1, R.id.playersCards2,
				R.id.playersCards3, R.id.playersCards4, R.id.playersCards5,
				R.id.playersCards6, R.id.playersCards7, R.id.playersCards8,
				R.id.playersCards9 }, 40, 53);

		// The gv2 to gv9 containers all get a 120 dp width, and their mirrored margins follow.
		setupGV(new int[] { R.id.gv2, R.id.gv3, R.id.gv4, R.id.gv5, R.id.gv6,
				R.id.gv7, R.id.gv8, R.id.gv9 }, 120);
		setViewsTextSize(new int[] { R.id.playerResultMark1,
				R.id.playerResultMark2, R.id.playerResultMark3,
				R.id.playerResultMark4, R.id.playerResultMark5,
				R.id.playerResultMark6, R.id.playerResultMark7,
				R.id.playerResultMark8, R.id.playerResultMark9 }, TEXTSIZE + 16);

		((RelativeLayout.LayoutParams) findViewById(R.id.playersCards1)
				.getLayoutParams()).leftMargin = dpxToPx(236);

		((RelativeLayout.LayoutParams) findViewById(R.id.gv2).getLayoutParams()).rightMargin = dpxToPx(38);
		((RelativeLayout.LayoutParams) findViewById(R.id.gv9).getLayoutParams()).leftMargin = dpxToPx(38);

		((RelativeLayout.LayoutParams) findViewById(R.id.gv3).getLayoutParams()).rightMargin = dpxToPx(0);
		((RelativeLayout.LayoutParams) findViewById(R.id.gv8).getLayoutParams()).leftMargin = dpxToPx(0);

		((RelativeLayout.LayoutParams) findViewById(R.id.gv4).getLayoutParams()).rightMargin = dpxToPx(10);
		((RelativeLayout.LayoutParams) findViewById(R.id.gv7).getLayoutParams()).leftMargin = dpxToPx(10);

		((RelativeLayout.LayoutParams) findViewById(R.id.gv5).getLayoutParams()).rightMargin = dpxToPx(130);
		((RelativeLayout.LayoutParams) findViewById(R.id.gv6).getLayoutParams()).leftMargin = dpxToPx(130);

		// For one LQ.gameApp value the background image is swapped and the drawn table image is
		// hidden.
		if (LQ.gameApp == LQ.Game.fun52) {
			((ImageView)findViewById(R.id.bg_table)).setImageResource(R.drawable.bg_table_52fun);
			findViewById(R.id.table).setVisibility(View.INVISIBLE);
		}

	}

	// size and text sizes of the profile views
	private void setupProfileView(int[] ids, int dpw, int dph, float tsize) {
		for (int id : ids) {
			RelativeLayout profileView = ((RelativeLayout) findViewById(id));
			setViewSizeByDPy(profileView, dpw, dph);
			setViewTextSize(profileView.findViewById(R.id.txtproUserName),
					tsize - 3);
			setViewTextSize(profileView.findViewById(R.id.tienCuoc), tsize - 3);
			setViewTextSize(profileView.findViewById(R.id.txtproInformation),
					tsize - 3);

		}
	}

	// set size 3 bai
	private void setupPlcards(int[] ids, int dpw, int dph) {
		for (int id : ids) {
			RelativeLayout chatView = ((RelativeLayout) findViewById(id));
			ImageView card1 = (ImageView) chatView.findViewById(R.id.card1);
			ImageView card2 = (ImageView) chatView.findViewById(R.id.card2);
			ImageView card3 = (ImageView) chatView.findViewById(R.id.card3);
			setViewsSizeByDPy(new View[] { card1, card2, card3 }, dpw, dph);
			((RelativeLayout.LayoutParams) card2.getLayoutParams()).leftMargin = dpyToPx((int)(dpw * 15/(float)40));
			((RelativeLayout.LayoutParams) card3.getLayoutParams()).leftMargin = dpyToPx((int)(dpw * 30/(float)40));
		}
	}

	// set width of each game view
	private void setupGV(int[] ids, int dpw) {
		for (int id : ids) {
			RelativeLayout gv = ((RelativeLayout) findViewById(id));
			setViewWidthByDPy(gv, dpw);
		}
	}

	Typeface boldTypeface;
	Typeface brushTypeface;
	/**
	 * Stores the table fields and writes the header label. ag_min is stake times ag: stake 1000
	 * with ag 10 gives 10000.
	 */
	public void setTableProperty(String name, int stake, int id, int type, int ag, int v) {
		this.name = name;
		this.stake = stake;
		this.id = id;
		this.type = type;
		ag_min = stake * ag;
		v_min = v;

		String strGameType;
		// Any type other than NHATANTAT or CHOICHUONG falls to the last label.
		if (type == GameDataBacay.NHATANTAT) {
			strGameType = " - Nhất ăn tất";
		} else if (type == GameDataBacay.CHOICHUONG) {
			strGameType = " - Chơi chương";
		} else
			strGameType = " - Chơi chương đánh nước";
		tv_table_info.setText("Bàn " + String.valueOf(id) + strGameType + " \ncược " + UtilGame.formatAG(stake) + LQ.getCoin());
	}

	/**
	 * Replaces the table settings and logs the change in the chat box. The rule label starts with
	 * " & " only when the stake differs from the old one, and inviteSAPlayer is then called with
	 * the new stake.
	 */
	public void changeTableProperty(int stake, int v_min, int ag_min, int type) {
		String msg = "";
		if (this.stake != stake)
			msg = "Mức cược mới: " + stake;
		this.stake = stake;
		this.v_min = v_min;
		this.ag_min = ag_min;
		this.type = type;
		Log.d("CHANGE TABLE PROPS", name + " " + stake + " " + id + " ");
		String strGameType;
		if (type == GameDataBacay.NHATANTAT) {
			strGameType = (msg == "") ? "Nhất ăn tất" : " & Nhất ăn tất";
		} else if (type == GameDataBacay.CHOICHUONG) {
			strGameType = (msg == "") ? "Chơi chương" : " & Chơi chương";
		} else
			strGameType = (msg == "") ? "Chơi chương đánh nước " : " & Chơi chương đánh nước";
		tv_table_info.setText("Bàn " + String.valueOf(id) + strGameType + " \ncược " + UtilGame.formatAG(stake) + LQ.getCoin());
		chatboxappend("  ► Thay đổi thiết lập bàn chơi, luật chơi: " + strGameType + ", mức cược: " + UtilGame.formatAG(stake));
		inviteSAPlayer(this.stake);
	}

	/**
	 * Opens the bet dialog. Four quick buttons bet 1 to 4 times the stake, and a numeric field
	 * takes a typed amount checked against the same range.
	 */
	public void datcuoc() {
		// create a Dialog component
		final Dialog dialog = new Dialog(this);
		LayoutInflater inflater = getLayoutInflater();
		View rv = inflater.inflate(R.layout.bacay_biengioi_send_dialog, null);
		
		final Button q[] = new Button[4];
		q[0] = (Button) rv.findViewById(R.id.quick1);
		q[1] = (Button) rv.findViewById(R.id.quick2);
		q[2] = (Button) rv.findViewById(R.id.quick3);
		q[3] = (Button) rv.findViewById(R.id.quick4);
		for (int i = 0; i < 4; i++) {
			// Each button captures its own amount. With stake 500 the buttons bet 500, 1000, 1500
			// and 2000.
			final int ag = (i + 1) * stake;
			q[i].setText(UtilGame.formatAG((i + 1) * stake) + LQ.getCoin());
			q[i].setOnClickListener(new QuickButtonOnclickListener(dialog) {

				@Override
				public void OnClickWithSound(View v) {
					GameDataBacay.getInstance().getCurrentPlayer().datcuoc(ag);
					dialog.dismiss();
				}
			});
		}
		final EditText input = (EditText) rv.findViewById(R.id.ag);
		input.setHint("Tiền cược");
		input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setImeActionLabel(getString(R.string.dialog_ok), 4);
		// The listener is given the stake at creation as defAg, so later stake changes do not
		// affect an open dialog.
		input.setOnKeyListener(new SOnKeyListener(dialog, stake) {

			@Override
			public boolean onKey(View v, int keyCode,
					KeyEvent event) {
				EditText einput = (EditText) v;

				int action = event.getAction();
				try {
					// Only the non-down event of the enter key is handled, so one press places at
					// most one bet.
					if (action != KeyEvent.ACTION_DOWN)
						if (keyCode == KeyEvent.KEYCODE_ENTER) {
							int ag = Integer.valueOf(einput.getText()
									.toString());
							Log.d("bacay", "đặt cược " + ag);
							// The accepted range is defAg to 4 times defAg. With stake 100, 400
							// passes and 401 or 99 shows a toast, yet the dialog closes either
							// way.
							if(ag <= defAg * 4 && ag >= defAg) GameDataBacay.getInstance().getCurrentPlayer().datcuoc(ag);
							else Toast.makeText(PlayingTableBacay.this, "Tiền cược không được phép!", Toast.LENGTH_SHORT).show();
							imm.hideSoftInputFromWindow(
									einput.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
							dialog.dismiss();
						}
				} catch (NumberFormatException e) {
					dialog.dismiss();
					Toast.makeText(PlayingTableBacay.this,
							"Tiền cược không được phép!",
							Toast.LENGTH_SHORT).show();

				}

				// Returning false lets the edit field still process the key itself.
				return false;
			}
		});

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// add a dialog component
		dialog.setContentView(rv);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// The window is a quarter of the screen width and 1.4 times as tall. A 1280-pixel-wide
		// screen gives 320 by 448.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = getDisplayMetrics().widthPixels / 4;

		lp.height = (int) (lp.width * 1.4f);

		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// show Dialog
		dialog.show();

		// The size is applied after show.
		dialog.getWindow().setAttributes(lp);

		input.requestFocus();
		// Opens the soft keyboard straight away so the amount can be typed without tapping the
		// field.
		imm.toggleSoftInputFromWindow(input.getApplicationWindowToken(),
				InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Swaps the background to match the state and enables or disables the button. Every action
	 * button goes through this so look and behaviour stay in step.
	 */
	private void setClickable(Button btn, boolean c) {
		if (c)
			btn.setBackgroundResource(R.drawable.bg_button_bluestyle);
		else
			btn.setBackgroundResource(R.drawable.btn_bg_2);
		btn.setEnabled(c);
	}

	/**
	 * Rebuilds the whole seat display from GameDataBacay. It first hides every seat view and
	 * action button, then shows profiles for each player and enables controls for the current
	 * GameState. The other state changes in this file rely on this full reset.
	 */
	void updatePlayerStatus() {
		Log.d("Ba cay", "UPDATE PLAYER'S STATUS");
		for (int i = 0; i < 9; i++) {
			profileUser[i].setVisibility(RelativeLayout.INVISIBLE);
			if(i!=0) baiup[i].setVisibility(View.INVISIBLE);

			for (ImageView v : baitrentay[i])
				v.setVisibility(RelativeLayout.INVISIBLE);

			readyState[i].setVisibility(RelativeLayout.INVISIBLE);
			resultMark[i].setVisibility(RelativeLayout.INVISIBLE);

		}

		setClickable(btnDatCuoc, false);
		setClickable(btnNanBai, false);
		setClickable(btnLatBai, false);

		btnStartGame.setVisibility(Button.INVISIBLE);
		btnReadyGame.setVisibility(Button.INVISIBLE);
		btnLeaveTable.setVisibility(View.INVISIBLE);
		tv_game_state.setVisibility(TextView.INVISIBLE);

		boolean isReadyAll = true;
		// isReadyAll stays true only if every player in the list has started. It uses the
		// non-short-circuit &, so every player is still drawn.
		for (int j = 0; j < GameDataBacay.getInstance().players.size(); j++) {
			try {
				updateProfileUser(j, GameDataBacay.getInstance().players.get(j),
						GameDataBacay.getInstance().players.size());
				isReadyAll = isReadyAll
						& GameDataBacay.getInstance().players.get(j)
						.is_isStarted();
			} catch (ArrayIndexOutOfBoundsException e) {
				// A player index past the nine seat views throws, and the loop shows a reconnect
				// hint for it instead of stopping.
				showShortToast("Dường như đã có lỗi xảy ra, bạn nên chọn KẾT NỐI LẠI");
			}
		}

		// Viewers get the waiting message and the leave button, and never see game controls.
		if (im_a_viewer()) {
			tv_view_state_msg.setVisibility(TextView.VISIBLE);
			btnLeaveTable.setVisibility(View.VISIBLE);
		} else {
			tv_view_state_msg.setVisibility(TextView.INVISIBLE);
			if (GameDataBacay.getInstance().isAtState(
					GameDataBacay.GameState.State0)) {
				// Start is offered only to the host, with at least two players, all of them ready.
				if (GameDataBacay.getInstance().players.size() > 1
						&& GameDataBacay.getInstance().curuserishost
						&& isReadyAll)
					btnStartGame.setVisibility(Button.VISIBLE);
				else
					btnStartGame.setVisibility(Button.INVISIBLE);

				btnLeaveTable.setVisibility(View.VISIBLE);

				// The host is marked ready automatically. A non-host sees the ready button until
				// started, and the countdown stops once they are ready.
				if (GameDataBacay.getInstance().curuserishost
						&& !GameDataBacay.getInstance().getCurrentPlayer()
						.is_isStarted()) {
					if(leaveCD != null) leaveCD.stopCounting();
					PlayerBacay.sansang();
				}

				else if (!GameDataBacay.getInstance().curuserishost
						&& !GameDataBacay.getInstance().getCurrentPlayer()
						.is_isStarted()) {
					btnReadyGame.setVisibility(Button.VISIBLE);
				}

				else if (!GameDataBacay.getInstance().curuserishost
						&& GameDataBacay.getInstance().getCurrentPlayer()
						.is_isStarted()) {
					if(leaveCD != null) leaveCD.stopCounting();
					btnReadyGame.setVisibility(Button.INVISIBLE);
				}
			} else if (GameDataBacay.getInstance().isAtState(
					GameDataBacay.GameState.State1)) {
				// Do nothing
			} else if (GameDataBacay.getInstance().isAtState(
					GameDataBacay.GameState.State2)) {
				// Everyone except the player named by cname may bet in State2.
				if (!cname.equals(User.getInstance().getInGameName()))
					setClickable(btnDatCuoc, true);

			} else if (GameDataBacay.getInstance().isAtState(
					GameDataBacay.GameState.State3)) {
				// Until seat 0's cards are revealed, the reveal button is on and the flip button
				// stays on while fewer than three cards are flipped.
				if (!dalatbai[0]) {
					if (iCard < 3) {
						setClickable(btnNanBai, true);
					}
					setClickable(btnLatBai, true);
				}
			} else if (GameDataBacay.getInstance().isAtState(
					GameDataBacay.GameState.State4)) {
				// Do nothing
			} else if (GameDataBacay.getInstance().isAtState(
					GameDataBacay.GameState.StateUnknown)) {
			}
		}
	}

	/**
	 * Draws one player into a seat view. The seat is picked by rotating list index, list size and
	 * User.currentIndexPlayer, except for viewers.
	 */
	void updateProfileUser(int index, PlayerBacay u, int size) {
		int pid = index;
		// With 4 players and the local player at index 2, player 3 goes to (3+4-2)%4 = 1 and
		// player 2 to 0, so the local player always lands in slot 0.
		if (im_not_a_viewer())
			pid = (index + size - User.currentIndexPlayer) % size;

		profileUser[pid].setVisibility(RelativeLayout.VISIBLE);
		TextView tv_tiencuoc = (TextView) profileUser[pid]
				.findViewById(R.id.tienCuoc);

		/********* UPDATE PROFILE ************/
		TextView tvUname = (TextView) profileUser[pid]
				.findViewById(R.id.txtproUserName);
		TextView tvAg = (TextView) profileUser[pid]
				.findViewById(R.id.txtproInformation);

		int vip = u.get_vip();
		int ag = u.get_ag();

		// Three background tiers from VIP level and balance. vip 9 with 12,000,000 gets the top
		// tier, vip 6 with 3,000,000 the middle tier, and vip 4 with 1,000,000 the plain one.
		if (vip == 10 || (vip == 9 && ag >= 10000000)
				|| (vip >= 7 && ag >= 30000000)
				|| (vip >= 5 && ag >= 50000000)) {
			tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
			tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
		} else if (vip >= 7 || (vip >= 5 && ag >= 2000000)
				|| (vip == 4 && ag >= 5000000)) {
			tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_2);
			tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_2);
		} else {
			tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg);
			tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
		}

		RelativeLayout ratingVipBar = (RelativeLayout) profileUser[pid]
				.findViewById(R.id.ratingVipBar);
		// The VIP bar is sized from 0.198 of the screen height.
		setStar(u.get_vip(), ratingVipBar,
				(int) (0.198f * getDisplayMetrics().heightPixels));

		ImageView plavatar = (ImageView) profileUser[pid]
				.findViewById(R.id.avatar);

		tvUname.setText(u.getInGameName());
		tvAg.setText(UtilGame.formatAG(u.get_ag()));

		Log.e("AVA", u.getUserName() + u.avatar_url);
		setPlayerPicture(plavatar, tvUname, u.avatar_url);

		/********** UPDATE READY STATE *********/
		if (GameDataBacay.getInstance().isAtState(
				GameDataBacay.GameState.State0)) {
			// In State0 only the ready icon and profile are shown, and the bet label is hidden.
			if (u.is_isStarted())
				readyState[pid].setVisibility(RelativeLayout.VISIBLE);

			tv_tiencuoc.setVisibility(View.INVISIBLE);

			// Do update Profile Only
		} else if (GameDataBacay.getInstance().isAtState(
				GameDataBacay.GameState.State1)) {
			// Do nothing
		} else if (GameDataBacay.getInstance().isAtState(
				GameDataBacay.GameState.State2)) {
			// The bet label shows the stake for everyone. The player matching cname is drawn in
			// yellow without a bet label, the others in white with it.
			tv_tiencuoc.setText(String.valueOf(stake));
			if (u.getInGameName().equals(cname)) {
				tvUname.setTextColor(Color.YELLOW);
				tvAg.setTextColor(Color.YELLOW);
				tv_tiencuoc.setVisibility(View.INVISIBLE);
			}else {
				tvUname.setTextColor(Color.WHITE);
				tvAg.setTextColor(Color.WHITE);
				tv_tiencuoc.setVisibility(View.VISIBLE);
			}
			// Seat 0's cards are reset to the back image and hidden, so a new deal starts face
			// down.
			if (pid == 0)
				for (ImageView v : baitrentay[pid]) {
					v.setVisibility(RelativeLayout.INVISIBLE);
					v.setImageResource(LQ.getCardDrawable());
				}
		} else if (GameDataBacay.getInstance().isAtState(
				GameDataBacay.GameState.State3)) {
			// Once a seat has revealed, its score and face-up cards show. An unrevealed other seat
			// shows its back stack, and seat 0 always shows its own three cards.
			if (dalatbai[pid])
				resultMark[pid].setVisibility(RelativeLayout.VISIBLE);
			if (pid > 0)
				if (dalatbai[pid])
					for (ImageView v : baitrentay[pid])
						v.setVisibility(RelativeLayout.VISIBLE);
				else 
					baiup[pid].setVisibility(View.VISIBLE);
			else
				for (ImageView v : baitrentay[pid])
					v.setVisibility(RelativeLayout.VISIBLE);
		} else if (GameDataBacay.getInstance().isAtState(
				GameDataBacay.GameState.State4)) {
		} else if (GameDataBacay.getInstance().isAtState(
				GameDataBacay.GameState.StateUnknown)) {

			// For StateUnknown, seat 0 shows card backs, the other seats their stacks, and the bet
			// label is hidden.
			if (pid == 0)
				for (ImageView v : baitrentay[pid]) {
					v.setVisibility(RelativeLayout.VISIBLE);
					v.setImageResource(LQ.getCardDrawable());
				}
			else 
				baiup[pid].setVisibility(View.VISIBLE);
			tvUname.setText(u.getInGameName());
			tvAg.setText(UtilGame.formatAG(u.get_ag()));
			tv_tiencuoc.setVisibility(RelativeLayout.INVISIBLE);
		}
	}

	/**
	 * Reads the static User.isAViewer flag each call, so it always reflects the current value.
	 */
	private boolean im_a_viewer() {
		return User.isAViewer;
	}

	private boolean im_not_a_viewer() {
		return !im_a_viewer();
	}

	/**
	 * Dismisses any open confirm or option dialog, so none stays over the table while it is
	 * paused.
	 */
	@Override
	protected void onPause() {
		if(sdialog != null && sdialog.isShowing())
			sdialog.dismiss();
		if(optionDialog != null && optionDialog.isShowing())
			optionDialog.dismiss();
		super.onPause();
	}
	
	/**
	 * Called on resume to redraw names, balances, VIP bars and avatars for the same rotated seats.
	 * Any exception ends the loop, leaving later seats as they were.
	 */
	private void refreshView() {
		int size = GameDataBacay.getInstance().players.size();
		for (int ci = 0; ci < size; ci++) {
			try {
				PlayerBacay pl = GameDataBacay.getInstance().players.get(ci);

				int pid = ci;
				if (im_not_a_viewer())
					pid = (ci + size - User.currentIndexPlayer) % size;
				profileUser[pid].setVisibility(View.VISIBLE);

				/**************** BEGIN UPDATE PROFILE PART ******************/
				TextView tvUname = ((TextView) profileUser[pid]
						.findViewById(R.id.txtproUserName));
				tvUname.setText(pl.getInGameName());

				TextView tvAg = ((TextView) profileUser[pid]
						.findViewById(R.id.txtproInformation));
				tvAg.setText(UtilGame.formatAG(pl.get_ag()));

				// rating vip
				RelativeLayout ratingVipBar = (RelativeLayout) profileUser[pid]
						.findViewById(R.id.ratingVipBar);
				setStar(pl.get_vip(), ratingVipBar,
						(int) (0.198f * getDisplayMetrics().heightPixels));

				// avatar
				ImageView plavatar = (ImageView) profileUser[pid]
						.findViewById(R.id.avatar);
				setPlayerPicture(plavatar, tvUname, pl.avatar_url);
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			} catch (Exception e) {
				break;
			}
		}

	}

	/**
	 * Only logs orientation and keyboard changes. No view is rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// this function will be called when device rotates
		super.onConfigurationChanged(newConfig);
		Log.v(LOG_TAG, "new config, orientation: " + newConfig.orientation);
		if (newConfig.keyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)
			Log.v(LOG_TAG, "Keyboard open");
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.v(LOG_TAG, "Orientation Landscape");
		}
	}

	/**
	 * A tap on a seat looks up the player by the name shown in that seat. A name that no longer
	 * resolves gives a toast instead of opening the panel.
	 */
	private void setupContextForPlayer() {
		for (int i = 0; i < MAXPLAYER; i++) {
			profileUser[i].setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					String uname = ((TextView) v
							.findViewById(R.id.txtproUserName)).getText()
							.toString();
					PlayerBacay pl = GameDataBacay.getInstance()
							.getPlayerByName(uname);
					if (pl != null) {
						new OptionPanel(pl);
					} else
						Toast
						.makeText(PlayingTableBacay.this,
								"Người chơi đã ra khỏi bàn chơi.",
								Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Opens the preferences screen. Logout is allowed between rounds (State0, 4, 5 and Unknown) or
	 * for viewers, and only the host in those same states gets the table settings.
	 */
	private void showSettingsDialog() {
		Intent prefs_screen_intent = new Intent(this,
				YanivPreferencesScreen.class);
		GameState state = GameDataBacay.getInstance().getGameSate();

		boolean canLogout = false;
		switch (state) {
		case State0:
		case State4:
		case State5:
		case StateUnknown:
			canLogout = true;
			break;
		case State1:
		case State2:
		case State3:
		default:
			canLogout = false;
		}

		if (im_a_viewer())
			canLogout = true;
		prefs_screen_intent.putExtra("canLogout", canLogout);
		state = GameDataBacay.getInstance().getGameSate();
		if (GameDataBacay.getInstance().curuserishost
				&& (state == GameState.State0 || state == GameState.State4
				|| state == GameState.State5 || state == GameState.StateUnknown))
			prefs_screen_intent.putExtra("setting_visible", true);
		startActivity(prefs_screen_intent);
	}

	/**
	 * The dialog is built from the table's current stake, v_min and ag_min fields and then set up
	 * for the rule type.
	 */
	@Override
	public void show_setting_dialog(int oldStake, int minAG) {
		settingDialog = new SettingDialogV2(this, stake, v_min, ag_min);
		settingDialog.init_bacay(type);
		settingDialog.show();
	}

	/**
	 * Applies one server or local event, chosen by a case-insensitive match on its name. Events
	 * that change seats or phases end in updatePlayerStatus, and dealing events also start
	 * animations and countdown bars.
	 */
	private void handleUIObject(DataUI data) throws JSONException {
		String cmd = data.get_evt();

		// An empty event name only redraws the table.
		if (cmd.equalsIgnoreCase("")) {
			updatePlayerStatus();
		} else if (cmd.equalsIgnoreCase("showmsg")) {
			Toast.makeText(
					this,
					(CharSequence) data.get_data(), Toast.LENGTH_SHORT).show();
		}

		else if (cmd.equalsIgnoreCase("jtable")) {
			// The knock sound plays when the player count reaches two. The redraw happens only
			// before a round starts.
			if (GameDataBacay.getInstance().players.size() == 2)
				playSound(R.raw.knock);
			if (GameDataBacay.getInstance().isAtState(GameState.State0))
				updatePlayerStatus();
		} else if (cmd.equalsIgnoreCase("stable")) {
			// Phong chuan bi choi
			clearState();
			// A table being prepared clears timers and dialogs, then starts a fresh 20-second
			// leave countdown.
			leaveTableCountDownStart(20);
			updatePlayerStatus();
		} else if (cmd.equalsIgnoreCase("rtable")) {
				// During a round only the local player's ready button is hidden, so the running
				// game's views are left alone.
				if (GameDataBacay.getInstance().isAtState(GameState.State0))
					updatePlayerStatus();
				else if (data.get_username().equalsIgnoreCase(
						User.getInstance().getInGameName())) {
					btnReadyGame.setVisibility(View.INVISIBLE);
				}
		}

		else if (cmd.equalsIgnoreCase("schat")) {
			// Goes only to the chat log, not to a seat bubble.
			String msgPlus = data.get_username() + ": "
					+ (String) data.get_data() + "\n";
			chatboxappend("  ► " + msgPlus);
		} else if (cmd.equalsIgnoreCase("chattable")) {
			// Shows the line in the sender's bubble as well as in the log, through chat.
			chat(data.get_username(), data.get_data().toString());
		} else if (cmd.equalsIgnoreCase("chattable-emo")) {
			// The T code's digits after its first two characters are parsed: "EA8" gives 8. The
			// target seat is found by NName, and the sender is logged only when it differs from
			// the target.
			JSONObject oData = (JSONObject) data.get_data();
			String semocode = oData.getString("T");
			String fname = oData.getString("Name");
			String tname = oData.getString("NName");
			int emocode = Integer.valueOf(semocode.substring(2, semocode.length()));
			int ci = GameDataBacay.getInstance().lookupIndexPlayer(tname);
			int size = GameDataBacay.getInstance().players.size();
			int pid = ci;
			if (im_not_a_viewer())
				pid = (ci + size - User.currentIndexPlayer) % size;
			ImageView emoticon = (ImageView) profileUser[pid].findViewById(R.id.emoticon);
			emoticon.setBackgroundResource(R.drawable.emo_laugh);
			if (emocode == 7) emoticon.setBackgroundResource(R.drawable.emo_laugh);
			emoticon.setVisibility(View.VISIBLE);
			
			// The cast needs the emo_laugh background to be an AnimationDrawable. The animation is
			// stopped and hidden after 4 seconds.
			AnimationDrawable frameAnimation = (AnimationDrawable)emoticon.getBackground();
			frameAnimation.start();  
			playingTableHandler.postDelayed(new HideEmoticonRunnable(frameAnimation, emoticon), 4000);
			
			if (!fname.equalsIgnoreCase(tname)) {
				chatboxappend("  ► " + fname + " gửi " + tname + "\n");
			}
		} else if (cmd.equalsIgnoreCase("am")) {
			// Only the receiving user logs the gift. Every client then adds the amount to that
			// player's stored balance and label.
			if (User.getInstance().getInGameName()
					.equalsIgnoreCase(data.get_username())) {
				String msgPlus = data.get_username() + " được Server gửi tặng "
						+ UtilGame.formatAG(((Integer)data.get_data())) + LQ.getCoin() + " \n";
				chatboxappend("  ► " + msgPlus);
			}

			int ci = GameDataBacay.getInstance().lookupIndexPlayer(
					data.get_username());
			int size = GameDataBacay.getInstance().players.size();
			int pid = ci;
			if (im_not_a_viewer())
				pid = (ci + size - User.currentIndexPlayer) % size;
			TextView tvAg = (TextView) profileUser[pid]
					.findViewById(R.id.txtproInformation);
			// Adds to the stored balance rather than replacing it: 2,000 plus 500 shows 2,500.
			int lastAg = GameDataBacay.getInstance().players.get(ci).get_ag()
					+ (Integer) data.get_data();
			GameDataBacay.getInstance().players.get(ci).set_ag(lastAg);
			tvAg.setText(UtilGame.formatAG(lastAg));
		} else if (cmd.equalsIgnoreCase("finish")) {
			// Ends the round. It resets the round data, hides back stacks and action buttons, and
			// clears the progress bar, then shows every finish packet's cards and score face up
			// before scheduling the result display.
			playSound(R.raw.finished);
			clearVisibleDialog();
			
			GameDataBacay.getInstance().resetWhenFinish();
			for (int i = 1;i<9;i++)
				baiup[i].setVisibility(View.INVISIBLE);
			//set button cd
			setClickable(btnNanBai, false);
			setClickable(btnLatBai, false);
			progressRegion = (RelativeLayout) findViewById(R.id.progressBarRegion);
			progressRegion.removeAllViews();
			
			tv_game_state.setText("Kết thúc ván");
			tv_game_state.setVisibility(TextView.VISIBLE);
			
			// fn.pid is used directly as the view slot, with no rotation.
			for (GameDataBacay.FinishPacket fn : GameDataBacay.getInstance().finishPackets) {
				// show card result
				for (int j = 0; j < 3; j++) {
					PlayingCard card = PlayingCard
							.fromServerBacay(fn.cards[j]);
					baitrentay[fn.pid][j].setImageResource(card
							.getImageResourceId());
				}
				// The score shown is computed on the client from the three card codes.
				int mark = PlayingCard.getMarkBacay(fn.cards);
				resultMark[fn.pid].setText(String.valueOf(mark) + " điểm");
				dalatbai[fn.pid] = true;
				for (ImageView v : baitrentay[fn.pid])
					v.setVisibility(View.VISIBLE);
				resultMark[fn.pid].setVisibility(View.VISIBLE);
			}

			// Schedules the money display at 4 seconds and the return to State0 at 9 seconds.
			showDialogFinish();
			//Luu lai so van da choi
			if(User.isAViewer == false){
				// Only players who took part count the finished round.
				User.updateSovandachoi();
			}
			
		} else if (cmd.equalsIgnoreCase("cctable")) {
			// nothing to do
		} else if (cmd.equalsIgnoreCase("ltable")) {
			// Value 1 leaves to the previous screen at once. Value 2 cancels the pending reset and
			// forces a leave through a non-cancelable dialog. Any other value just redraws when in
			// State0.
			int backtoLobby = (Integer) data.get_data();
			if (backtoLobby == 1) {
				// Confirm roi return lobby
				User.getInstance().setInGameName("");
				finish();
			} else if (backtoLobby == 2) {
				// Removing afterFinishR stops it from redrawing the table or starting a countdown
				// behind the forced-leave dialog.
				if(afterFinishR!=null) playingTableHandler.removeCallbacks(afterFinishR);
				sdialog = new SDialog(this);
				sdialog.setContent("Bạn bị đẩy ra khỏi phòng không còn đủ " + LQ.getCoin() + " chơi tiếp");
				sdialog.invisibleNegativeButton();
				sdialog.setPositiveText("Đồng ý");
				sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
						sdialog) {

					@Override
					public void onClick(View v) {
						User.getInstance().setInGameName("");
						dialog.dismiss();
						finish();
					}

				});
				sdialog.setCancelable(false);
				sdialog.setCanceledOnTouchOutside(false);
				sdialog.show(0.95f, 0.3f);
			} else if (GameDataBacay.getInstance().getGameSate() == GameState.State0) {
				updatePlayerStatus();
			}

		} else if (cmd.equalsIgnoreCase("cc")) {
			// Chọn chương
			Log.d("Ba cay", "BAT DAU CHOI CHUONG");
			clearState();

			// Each entry carries one player's card code c and name N. That card goes into the
			// middle card view of the player's rotated seat and is dealt from the deck.
			JSONArray arrpl = (JSONArray) data.get_data();
			ImageView[] lbaitrentay = new ImageView[arrpl.length()];
			for (int i = 0; i < arrpl.length(); i++) {
				try {
					JSONObject pl = (JSONObject) arrpl.get(i);
					int cardint = pl.getInt("c");
					String uname = pl.getString("N");
					int ci = GameDataBacay.getInstance().lookupIndexPlayer(uname);
					int size = GameDataBacay.getInstance().players.size();
					int pid = ci;
					if(im_not_a_viewer()) pid = (ci + size - User.currentIndexPlayer)%size;
					baitrentay[pid][1].setImageResource(PlayingCard.fromServerBacay(cardint).getImageResourceId());
					lbaitrentay[i] = baitrentay[pid][1];
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			int[] locationFrom = new int[2];
			deckImg.getLocationOnScreen(locationFrom);
			// Deals only those middle cards, 150 ms apart, then starts a 10-second bar after 2
			// seconds.
			HandUINewUtil.getInstance().makeChiabaiEffect(deckImg, lbaitrentay, this, 0, locationFrom, 150);
			playingTableHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					countDownProgressBar2(10000); //countDown 10s
				}
			}, 2000);
			updatePlayerStatus();
		} else if (cmd.equalsIgnoreCase("cn")) {
			// Starts the round led by the named player. Reveal flags are cleared, and the toast
			// appears only when that player changes.
			clearState();

			for (int i = 0; i < dalatbai.length; i++) {
				dalatbai[i] = false; // reset list dalatbai
			}
			if (!cname.equalsIgnoreCase(data.get_username())) {
				cname = data.get_username();
				Toast.makeText(this,
						cname + " cầm chương",
						Toast.LENGTH_SHORT).show();
			}
			// Drawn before the deal so the seats are reset before cards fly out.
			updatePlayerStatus();
			// Deal order goes round by round: slot j*plsize+i is card j of player i. With 3
			// players, slots 0 to 2 are first cards and 3 to 5 second cards. Seat 0 uses its real
			// views with id -1, and the other seats reuse their one stack with the b1 to b3 card
			// images.
			int plsize = GameDataBacay.getInstance().players.size();
			ImageView[] lbai = new ImageView[3 * plsize];
			int[] drawableids = new int[3 * plsize];
			for (int i = 0; i< plsize; i++) {
				for (int j = 0; j<3; j++) {
					if (i == 0) {
						lbai[j*plsize+i] = baitrentay[i][j]; 
						drawableids[j*plsize+i] = -1;
					}
					else {
						lbai[j*plsize+i] = baiup[i];
						if (j==0) {
							drawableids[j*plsize+i] = R.drawable.b1card;
						}
						else if (j==1) {
							drawableids[j*plsize+i] = R.drawable.b2card;
						}
						else if (j==2) {
							drawableids[j*plsize+i] = R.drawable.b3card;
						}
					}
				}
			}
			int[] locationFrom = new int[2];
			deckImg.getLocationOnScreen(locationFrom);
			deckImg.setVisibility(View.VISIBLE);
			// 150 ms between cards, and the 30-second bar starts 2.5 seconds later.
			HandUINewUtil.getInstance().makeChiabaiEffect(deckImg, lbai, this, 0, locationFrom, 150, drawableids);
			playingTableHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					countDownProgressBar2(30000); //countDown 30s
				}
			}, 2500);
		} else if (cmd.equalsIgnoreCase("dc")) {

		} else if (cmd.equalsIgnoreCase("pm")) {
			// Shows the named player's bet on their seat and for 3 seconds in their bubble.
			int size = GameDataBacay.getInstance().players.size();
			int ci = GameDataBacay.getInstance().lookupIndexPlayer(
					data.get_username());
			int pid = ci;
			if (im_not_a_viewer())
				pid = (ci + size - User.currentIndexPlayer) % size;
			((TextView) profileUser[pid].findViewById(R.id.tienCuoc))
			.setText(String.valueOf( (Integer)data.get_data() ));
			chatmsg[pid].setText("Cược " + UtilGame.formatAG((Integer)data.get_data()) + LQ.getCoin());
			chatmsg[pid].setVisibility(View.VISIBLE);
			playingTableHandler.postDelayed(new HideChatRunnable(chatmsg[pid]), 3000);
		} else if (cmd.equalsIgnoreCase("pb")) {
			// Asks the local player to accept a biên giới bet from fname for amount M, using a
			// dialog that stays open on outside touches.
			final String fname = data.get_username();
			JSONObject odata = (JSONObject) data.get_data();
			try {
				final int ag = odata.getInt("M");
				sdialog = new SDialog(this);
				sdialog.setContent(fname + " đề nghị cược biên giới " + UtilGame.formatAG(ag) + LQ.getCoin());
				sdialog.setPositiveText("ĐỒNG Ý");
				sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
						sdialog) {
					
					@Override
					public void onClick(View v) {
						// Acceptance is ignored if that player is already in listBienGioi, and
						// refused once the game has left State2. Otherwise the name is recorded
						// before the acceptance is sent, so a second prompt from the same player
						// is only dismissed.
						if (GameDataBacay.getInstance().listBienGioi.contains(fname)) {
							dialog.dismiss();
						} else if (GameDataBacay.getInstance().isNotAtState(GameDataBacay.GameState.State2)) {
							showShortToast("Đã qua thời gian đánh biên giới.");
							dialog.dismiss();
						} else {
							GameDataBacay.getInstance().listBienGioi.add(fname);
							GameDataBacay.getInstance().getCurrentPlayer().dongybiengioi(fname, ag);
							String msgPlus = "Đánh biên giới với "
									+ fname + " " + UtilGame.formatAG(ag) +" AG\n";
							chatboxappend("  ► " + msgPlus);
							PlayingTableBacay.this.chat(fname, "Biên giới với " + User.getInstance().getInGameName() + " " + UtilGame.formatAG(ag) + LQ.getCoin());
							dialog.dismiss();
						}
					}
					
				});
				sdialog.setNegativeText("KHÔNG");
				sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
						sdialog) {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
					
				});
				sdialog.setCanceledOnTouchOutside(false);
				sdialog.show(0.95f, 0.3f);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		} else if (cmd.equalsIgnoreCase("fb")) {

			// Result of a biên giới request. The success flag is read under the key given by the
			// dialog_ok string, and a true flag records the player in listBienGioi.
			String tname = data.get_username();
			JSONObject odata = (JSONObject) data.get_data();
			try {
				boolean state = odata.getBoolean(getString(R.string.dialog_ok));
				int ag = odata.getInt("M");
				if (state) {
					String msgPlus = "Đánh biên giới với "
							+ tname + " " + UtilGame.formatAG(ag) +" AG\n";
					chatboxappend("  ► " + msgPlus);
					chat(User.getInstance().getInGameName(), "Đánh biên giới với " + tname + " " + UtilGame.formatAG(ag) + LQ.getCoin());
					GameDataBacay.getInstance().listBienGioi.add(tname);
				} else {
					Toast.makeText(this,
							"bạn hoặc " + tname + " không đủ " + LQ.getCoin() 
							+ " để đánh biên giới", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			
		} else if (cmd.equalsIgnoreCase("pk")) {
			// Announces a ké cửa bet by N on NN. Only when the local player placed it is the
			// target added to listKeCua, which later disables the tab for that player.
			JSONObject odata = (JSONObject) data.get_data();

			try {
				final String tname = odata.getString("NN");
				final String fname = odata.getString("N");
				int ag = odata.getInt("M");
				String msgPlus = fname + " Ké cửa " + tname + " " + ag+" AG\n";
				if (fname.equalsIgnoreCase(User.getInstance().getInGameName()))
					GameDataBacay.getInstance().listKeCua.add(tname);
				chatboxappend("  ► "+msgPlus);
				chat(fname, "Ké cửa " + tname + " " + UtilGame.formatAG(ag) + LQ.getCoin());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (cmd.equalsIgnoreCase("cb")) {
			// Betting closes: dialogs go, the flip index is reset, a 20-second bar starts, and the
			// table is redrawn for the reveal controls.
			clearVisibleDialog();
			iCard = 0;
				countDownProgressBar2(20000); //countDown 20s
			updatePlayerStatus();
		} else if (cmd.equalsIgnoreCase("lc")){
			// New round under the same leader. All seat marks are reset and seat 0's cards are set
			// back to the card back before the same round-by-round deal as 'cn', run faster.
			clearState();
			//ván mới, reset tất cả về 0
			btnLeaveTable.setVisibility(View.INVISIBLE);
			// Leave and start are hidden for the whole deal, and the later redraw decides whether
			// they come back.
			btnStartGame.setVisibility(View.INVISIBLE);
			
			iCard = 0;
			// Reveal flags, ready icons, stacks, card views and scores are reset for all nine
			// seats, not only the occupied ones.
			for (int i = 0; i < dalatbai.length; i++) {
				dalatbai[i] = false; // reset list dalatbai
				readyState[i].setVisibility(RelativeLayout.INVISIBLE);
				if(i!=0) baiup[i].setVisibility(View.INVISIBLE);
				for (View btt : baitrentay[i])
					btt.setVisibility(View.INVISIBLE);

				resultMark[i].setVisibility(RelativeLayout.INVISIBLE);
			}
			//reset view
			for (ImageView v : baitrentay[0]) {
				v.setImageResource(LQ.getCardDrawable());
				v.setVisibility(View.INVISIBLE);
			}

			// cards to deal, one animation step per card
			int plsize = GameDataBacay.getInstance().players.size();
			// Same slot order as the 'cn' deal: card j of player i at j*plsize+i.
			ImageView[] lbai = new ImageView[3 * plsize];
			int[] drawableids = new int[3 * plsize];
			for (int i = 0; i< plsize; i++) {
				for (int j = 0; j<3; j++) {
					if (i == 0) {
						lbai[j*plsize+i] = baitrentay[i][j]; 
						drawableids[j*plsize+i] = -1;
					}
					else {
						lbai[j*plsize+i] = baiup[i];
						if (j==0) {
							drawableids[j*plsize+i] = R.drawable.b1card;
						}
						else if (j==1) {
							drawableids[j*plsize+i] = R.drawable.b2card;
						}
						else if (j==2) {
							drawableids[j*plsize+i] = R.drawable.b3card;
						}
					}
				}
			}
			int[] locationFrom = new int[2];
			deckImg.getLocationOnScreen(locationFrom);
			deckImg.setVisibility(View.VISIBLE);
			// 100 ms between cards.
			HandUINewUtil.getInstance().makeChiabaiEffect(deckImg, lbai, this, 0, locationFrom, 100, drawableids);
			playingTableHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					countDownProgressBar2(20000); //countDown 20s
				}
			}, 2500);

			// The redraw waits until the last card has been dealt: 4 players give 12 cards, so
			// 1200 ms.
			playingTableHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					updatePlayerStatus();
				}
			}, lbai.length * 100);
			
		} else if (cmd.equalsIgnoreCase("lb")) {
			// One player's revealed hand. The card codes are stored on that PlayerBacay, shown in
			// their rotated seat, and scored, and the seat is marked as revealed before the
			// redraw.
			String uname = data.get_username();
			int[] arrcards = (int[]) data.get_data();
			int size = GameDataBacay.getInstance().players.size();
			int ci = GameDataBacay.getInstance().lookupIndexPlayer(uname);
			int pid = ci;
			if(im_not_a_viewer()) pid = (ci + size - User.currentIndexPlayer)%size;
			PlayerBacay pl = GameDataBacay.getInstance().getPlayerByName(uname);
			for (int i=0; i<3; i++) {
				try {
					// A missing player or a short card array throws here, and the handler below
					// sends a report for that card instead of stopping the event.
					pl.baitrentay[i] = PlayingCard.fromServerBacay(arrcards[i]);
					baitrentay[pid][i].setImageResource(pl.baitrentay[i].getImageResourceId());
				} catch (Exception e) {
					// The report holds the login name and the array lengths and is passed to
					// User.sendEmail.
					String address = "bug_report_inbox";
					
					String content = "user: " + User.getInstance().getLoginname() + "\n";
					content += "BA CÂY Lỗi \"lb\" NullPointer\n";
					content += "pl.baitrentay.size = " + (pl == null ? "null" : String.valueOf(pl.baitrentay.length)) + "\n";
					content += "arrcards.size = " + arrcards.length + "\n";
					User.getInstance().sendEmail(address, content);
				}
			}
			// The score uses the raw codes, so it is shown even if storing a card failed above.
			int mark = PlayingCard.getMarkBacay(arrcards);
			resultMark[pid].setText(String.valueOf(mark) + " điểm");
			dalatbai[pid] = true;
			updatePlayerStatus();
			
			
		} else if (cmd.equalsIgnoreCase("setting")) {
			// New table settings clear every player's ready flag and icon. Non-hosts must press
			// ready again within 20 seconds.
			int size = GameDataBacay.getInstance().players.size();
			for (int ci = 0; ci < GameDataBacay.getInstance().players.size(); ci++) {
				PlayerBacay pl = GameDataBacay.instance.players.get(ci);
				pl.set_isStarted(false);
				int pid = ci;
				if (im_not_a_viewer())
					pid = (ci + size - User.currentIndexPlayer) % size;
				readyState[pid].setVisibility(RelativeLayout.INVISIBLE);
			}
			
			if (!GameDataBacay.getInstance().curuserishost) {
				btnReadyGame.setVisibility(View.VISIBLE);
				leaveTableCountDownStart(20);
			}
			
			btnStartGame.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Key listener that carries its dialog and the stake in force when it was made. Subclasses use
	 * defAg as the lower bet limit.
	 */
	abstract class SOnKeyListener implements View.OnKeyListener {

		Dialog dialog;
		int defAg;
		SOnKeyListener(Dialog d, int ag) {
			dialog = d;
			defAg = ag;
		}

	}

	/**
	 * Click listener that keeps a reference to the dialog it belongs to.
	 */
	abstract class QuickButtonOnclickListener extends OnclickWithSoundListener {

		Dialog dialog;

		QuickButtonOnclickListener(Dialog d) {
			dialog = d;
		}

	}
	
	
	/**
	 * Hides one chat bubble when run.
	 */
	class HideChatRunnable implements Runnable {
		TextView chattv;
		HideChatRunnable(TextView tv) {
			chattv = tv;
		}
		@Override
		public void run() {
			chattv.setVisibility(View.INVISIBLE);
		}
		
	}

	/**
	 * Stops the emoticon's frame animation, then hides its view.
	 */
	class HideEmoticonRunnable implements Runnable {
		AnimationDrawable frameAnimation;
		ImageView emoticon;
		HideEmoticonRunnable(AnimationDrawable animation, ImageView emo) {
			frameAnimation = animation;
			emoticon = emo;
		}
		@Override
		public void run() {
			frameAnimation.stop();
			emoticon.setVisibility(View.INVISIBLE);
		}
		
	}
	
	
	
	/**
	 * Shows a message in a player's bubble for 5 seconds when the name is found at the table. The
	 * log entry is written either way.
	 */
	private void chat(String name, String msg) {
		int ci = GameDataBacay.getInstance().lookupIndexPlayer(name);
		// lookupIndexPlayer returns a negative value for an unknown name, and then no bubble is
		// shown.
		if (ci > -1) {							
			int size = GameDataBacay.getInstance().players.size();
			int pid = ci;
			if (im_not_a_viewer())
				pid = (ci + size - User.currentIndexPlayer) % size;						
	
			chatmsg[pid].setText(msg);
			chatmsg[pid].setVisibility(View.VISIBLE);			
			playingTableHandler.postDelayed(new HideChatRunnable(chatmsg[pid]), 5000);
		}

		chatboxappend("  ► [" + name + "]: " + msg + "\n");		
	}
	

	
	
	/**
	 * Cancels the pending after-finish reset, resets score labels to the score style, stops the
	 * leave countdown and closes the shared dialog. Phase-starting events call this first so
	 * nothing from a previous phase fires later.
	 */
	private void clearState() {
		if(afterFinishR != null) {
			Log.i("PLAYING TABLE","CANCEL AFTERFINISH"); 
			playingTableHandler.removeCallbacks(afterFinishR);
		}
		for (TextView tv: resultMark) {
			tv.setTextAppearance(getApplicationContext(), R.style.ResultMarkText); 
			tv.setTypeface(brushTypeface);
	}
		if(leaveCD!=null) leaveCD.stopCounting();
		clearVisibleDialog();
	}
	
	/**
	 * Shows the shared progress bar for a duration in whole seconds: 10000 ms gives 10 and 2500 ms
	 * would give 2.
	 */
	private void countDownProgressBar2(long miliSec) {
		long sec = miliSec/1000;
		progressRegion = (RelativeLayout) findViewById(R.id.progressBarRegion);
		progressRegion.removeAllViews();
		// The bar is created once, with the region height read at that moment, and reused for
		// every later countdown.
		if (silProgressBar == null) {
			silProgressBar = new SilProgressBar(this, sec, progressRegion.getHeight());
		}
		// It is added again each time, because removeAllViews just above has detached it.
		progressRegion.addView(silProgressBar);
		silProgressBar.setDuration(sec);
		// Stopping before starting restarts a bar that may still be running.
		silProgressBar.stopRunning();
		silProgressBar.startRunning();
	}
	private SilProgressBar silProgressBar;
	private void clearVisibleDialog() {
		if (sdialog != null && sdialog.isShowing())
			sdialog.dismiss();
	}

	/**
	 * Posts two delayed steps. After 4 seconds each finish packet's money change replaces its
	 * score and the state becomes State5. After 9 seconds afterFinishR returns the table to
	 * State0.
	 */
	private void showDialogFinish() {
		playingTableHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (GameDataBacay.FinishPacket fn : GameDataBacay.getInstance().finishPackets) {
					String prefix = "";
					// Zero or positive amounts get a "+" sign: 0 shows as "+0" and 500 as "+500".
					if (fn.ag >= 0)
						prefix = "+";
					resultMark[fn.pid].setText(prefix + UtilGame.formatAG(fn.ag));
					resultMark[fn.pid].setTextAppearance(getApplicationContext(), R.style.ResultAGPlus);
					resultMark[fn.pid].setTypeface(boldTypeface);
					
					// The host is made ready again automatically. A non-host sees the ready button
					// only if the game is in State4 at this moment.
					if (GameDataBacay.getInstance().curuserishost) {
						PlayerBacay.sansang();
					} else if (GameDataBacay.getInstance().isAtState(
							GameState.State4))
						btnReadyGame.setVisibility(View.VISIBLE);
					
					GameDataBacay.getInstance().setGameState(
							GameState.State5);

					tv_game_state.setVisibility(TextView.INVISIBLE);
					btnLeaveTable.setVisibility(View.VISIBLE);
					chatContent.setText("");
				}
			}
		}, 4000);
		// Kept in a field so that clearState, the forced leave and onDestroy can cancel it before
		// it fires.
		afterFinishR = new Runnable() {
			@Override
			public void run() {
				
				
				if (sdialog != null && sdialog.isShowing())
					sdialog.dismiss();
				GameDataBacay.getInstance().setGameState(GameState.State0);
				updatePlayerStatus();
				// A player still not ready after the redraw gets a 15-second leave countdown.
				if (!GameDataBacay.getInstance().getCurrentPlayer().is_isStarted()) {
					leaveTableCountDownStart(15);
					tv_timeCountDown.setVisibility(View.VISIBLE);
				}
				for (TextView tv: resultMark) {
					tv.setTextAppearance(getApplicationContext(), R.style.ResultMarkText); 
					tv.setTypeface(brushTypeface);
				}
			}
		};
		playingTableHandler.postDelayed(afterFinishR, 9000);
	}

	private Runnable afterFinishR;
	private Runnable autoReady;

	/**
	 * Removes this screen's pending callbacks from the handler, so none of them runs against a
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(afterFinishR!=null) playingTableHandler.removeCallbacks(afterFinishR);
		if(autoReady!=null) 	playingTableHandler.removeCallbacks(autoReady);
		if(leaveCD!=null)	playingTableHandler.removeCallbacks(leaveCD);
		sdialog = null;
	}

	private CountDownRunnable leaveCD;

	/**
	 * Starts a countdown of time_remain seconds toward an automatic leave. With 20, the end time
	 * is now plus 20000 ms and the label starts at 20.
	 */
	private void leaveTableCountDownStart(int time_remain) {
		tv_timeCountDown.setText(String.valueOf(time_remain));
		tv_timeCountDown.setVisibility(View.VISIBLE);
		long endTime = System.currentTimeMillis() + time_remain*1000;
		Log.d("COUNTDOWN", "CALLED");
		// The previous countdown is marked unavailable and removed, so two countdowns never run at
		// once.
		if (leaveCD != null) {
			leaveCD.isAvaiable = false;
			playingTableHandler.removeCallbacks(leaveCD);
		}
		leaveCD = new CountDownRunnable(endTime, playingTableHandler);
		playingTableHandler.post(leaveCD);
	}
	
	/**
	 * Polling countdown. Each run compares the fixed end time with the clock, updates the label,
	 * and posts itself again 100 ms later while isAvaiable is true. Past the end time it hides the
	 * label and sends the leave request instead.
	 */
	private class CountDownRunnable implements Runnable {
		long endTime;
		Handler handler;
		boolean isAvaiable;

		public CountDownRunnable(long endTime, Handler handler) {
			this.endTime = endTime; 
			this.handler = handler;
			this.isAvaiable = true;
		}

		@Override
		public void run() {
			// Working from a fixed end time means the label stays right even when runs are
			// delayed.
			final long diffTime = endTime - System.currentTimeMillis();

			if (diffTime < 0){
				
				handler.post(new Runnable(){
					public void run() {
						tv_timeCountDown.setVisibility(View.INVISIBLE);
						CubeiaClient.getInstance().sendLeaveTable();
					}
				});
			}else {
				handler.post(new Runnable(){
					public void run() {
						// The cast applies before the division: 14950 ms shows 14.
						tv_timeCountDown.setText(String.valueOf((int)diffTime/1000));
					}
				});
				// Clearing isAvaiable stops the next re-post. This is how stopCounting ends the
				// loop.
				if(isAvaiable) handler.postDelayed(this, 100);
			}
		}
		/**
		 * Marks the countdown unavailable and hides its label through a posted runnable.
		 */
		public void stopCounting() {
			isAvaiable = false;
			handler.post(new Runnable(){
				public void run() {
					tv_timeCountDown.setVisibility(View.INVISIBLE);
				}
			});
		}
	}


	/**
	 * The back key does nothing at the table. Leaving goes through the leave button or the
	 * countdown.
	 */
	@Override
	public void onBackPressed() {
		// back key is ignored at the table
	}

	/**
	 * Redraws the seat profiles when the screen comes back to the front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.v(LOG_TAG, "OnResume");
		refreshView();
	}

	/**
	 * These SPlayingTable callbacks do nothing here. Seat changes reach this screen as handler
	 * events instead.
	 */
	@Override
	public void clearTable() {
	}

	@Override
	public void removePlayer(String name) {
	}

	@Override
	public void addPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String sIP, String imgUrl) {

	}

	@Override
	public void updateAllPlayerPosition() {
	}

	@Override
	public void leaveTable() {

	}

	/**
	 * Copies the user's balance to the current player and to seat 0's label as an unformatted
	 * number. Any exception is ignored.
	 */
	@Override
	public void updateVip() {
		try {
			int ag = User.getInstance().get_ag();
			GameDataBacay.getInstance().getCurrentPlayer().set_ag(ag);
			TextView tvAg = (TextView) profileUser[0]
					.findViewById(R.id.txtproInformation);
			tvAg.setText(ag+"");
		} catch (Exception e) { 
			
		}
	}
	
	/**
	 * Nine grid cells, all showing the same emoticon image. Item and id lookups return fixed
	 * values.
	 */
	public class ImageAdapter extends BaseAdapter {
	    private Integer[] mThumbIds = {
	    		R.drawable.emo_laugh_04, R.drawable.emo_laugh_04, R.drawable.emo_laugh_04, R.drawable.emo_laugh_04, 
	    		R.drawable.emo_laugh_04, R.drawable.emo_laugh_04, R.drawable.emo_laugh_04, R.drawable.emo_laugh_04,
	    		R.drawable.emo_laugh_04
	    };

	    public int getCount() {
	        return mThumbIds.length;
	    }

	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    // create or reuse an ImageView for each item referenced by the Adapter
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Reuses the recycled view when the grid passes one, otherwise creates a new
	        // ImageView.
	        ImageView gridCell;
	        if (convertView == null)
	        	gridCell = new ImageView(PlayingTableBacay.this);
	        else
	        	gridCell = (ImageView)convertView;

	        gridCell.setBackgroundResource(mThumbIds[position]);
	        return gridCell;
	    }
	}
	
	
	/**
	 * Per-player action dialog. It enables the kick, ké cửa and biên giới tabs by state and roles,
	 * opens on one tab, and sends bets built from a number pad or quick buttons.
	 */
	class OptionPanel {
		String uname;
		int value;
		boolean isSelectedKecua;
		boolean isSelectedBiengioi;
		ImageView ava_in_option;
		LinearLayout btnEmoticon, btnBienGioi, btnKeCua;
		TextView title_option;
		RelativeLayout datcuocPanel;
		TextView msgPanel;
		GridView emoticonPanel;
		ImageView avatarPanel;
		TextView tv_datcuoc_value;
		Button[] numberButtons;
		Button ndel, nenter, ndelall;
		Button quickButton1, quickButton2, quickButton3, quickButton4;
		
		/**
		 * Closes any open panel first. The bkecua, bbiengioi and bkick flags are computed below
		 * and decide which tabs work and which tab opens first.
		 */
		OptionPanel(final PlayerBacay pl) {
			
			
			if (optionDialog != null && optionDialog.isShowing())
				optionDialog.dismiss();
			// initialization of variables
			uname = pl.getInGameName();
			value = 0;
			isSelectedKecua = isSelectedBiengioi = false;
			boolean bkecua = false;
			boolean bbiengioi = false;
			boolean bkick = false;

			
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View omp = inflater.inflate(R.layout.bacay_option_menu, null);
			// init avatar
			// span name and ag
			ava_in_option = (ImageView) omp.findViewById(R.id.ava_in_option);
			TextView tvUname = (TextView) omp.findViewById(R.id.op_username);
			tvUname.setText(uname);
			TextView tvAg = (TextView) omp.findViewById(R.id.op_ag);
			tvAg.setText(UtilGame.formatAG(pl.get_ag()) + LQ.getCoin());
			// rating vip
			RelativeLayout ratingVipBar = (RelativeLayout) omp
					.findViewById(R.id.ratingVipBar);
			setStar(pl.get_vip(), ratingVipBar,
					(int) (0.198f * getDisplayMetrics().heightPixels));
			// handle kick, kecua, biengioi, ketban =)))
			ImageView imgKick = (ImageView) omp.findViewById(R.id.img_kick);
			ImageView imgKetBan = (ImageView) omp.findViewById(R.id.img_ketban);
			ImageView imgKeCua = (ImageView) omp.findViewById(R.id.imgkecua);
			ImageView imgBienGioi = (ImageView) omp
					.findViewById(R.id.imgbiengioi);
			btnEmoticon = (LinearLayout) omp.findViewById(R.id.btnemoticon);
			btnBienGioi = (LinearLayout) omp.findViewById(R.id.btnbiengioi);
			btnKeCua = (LinearLayout) omp.findViewById(R.id.btnkecua);
			title_option = (TextView) omp.findViewById(R.id.title_option_panel);
			datcuocPanel = (RelativeLayout) omp.findViewById(R.id.datcuoc_panel);
			msgPanel = (TextView) omp.findViewById(R.id.msg_panel);
			emoticonPanel = (GridView) omp.findViewById(R.id.emoticon_panel);
			avatarPanel = (ImageView) omp.findViewById(R.id.avatar_panel);
			tv_datcuoc_value = (TextView) omp.findViewById(R.id.tv_datcuoc_value);

			// The same avatar is loaded into the small header image and the large avatar panel.
			setPlayerPicture(new ImageView[]{avatarPanel, ava_in_option}, (TextView) omp.findViewById(R.id.op_username), pl.avatar_url);
			// register
			ImageView close = (ImageView) omp.findViewById(R.id.close);
			close.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					optionDialog.dismiss();
				}
			});
			// Any grid cell sends the emoticon code "EA8" to this player and closes the panel.
			emoticonPanel.setAdapter(new ImageAdapter());
			emoticonPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		            User.getInstance().sendEmoticon("EA8", uname);
		            optionDialog.dismiss();
		        }
		    });
			
			// init number buttons
			numberButtons = new Button[10];
			numberButtons[0] = (Button) omp.findViewById(R.id.num_0);
			numberButtons[1] = (Button) omp.findViewById(R.id.num_1);
			numberButtons[2] = (Button) omp.findViewById(R.id.num_2);
			numberButtons[3] = (Button) omp.findViewById(R.id.num_3);
			numberButtons[4] = (Button) omp.findViewById(R.id.num_4);
			numberButtons[5] = (Button) omp.findViewById(R.id.num_5);
			numberButtons[6] = (Button) omp.findViewById(R.id.num_6);
			numberButtons[7] = (Button) omp.findViewById(R.id.num_7);
			numberButtons[8] = (Button) omp.findViewById(R.id.num_8);
			numberButtons[9] = (Button) omp.findViewById(R.id.num_9);
			ndel = (Button) omp.findViewById(R.id.num_del);
			nenter = (Button) omp.findViewById(R.id.num_enter);
			ndelall = (Button) omp.findViewById(R.id.num_delall);
			// quick button
			quickButton1 = (Button) omp.findViewById(R.id.num_quick_1);
			quickButton2 = (Button) omp.findViewById(R.id.num_quick_2);
			quickButton3 = (Button) omp.findViewById(R.id.num_quick_3);
			quickButton4 = (Button) omp.findViewById(R.id.num_quick_4);

			for (int i = 0; i < 10; i++) {
				final int num = i;
				numberButtons[i].setOnClickListener(new OnclickWithSoundListener() {
					
					@Override
					public void OnClickWithSound(View v) {
						// A digit is appended only while value is below 100,000,000. At
						// 99,999,999, pressing 9 gives 999,999,999 and further digits are ignored,
						// which keeps the value within int range.
						if(value < 100000000){
							value = 10 * value + num;
							tv_datcuoc_value.setText(UtilGame.formatAG(value));
						}
						
					}
				});
			}
			// Deleting drops the last digit: 1234 becomes 123.
			ndel.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					if(value > 0){
						value = value / 10;
						tv_datcuoc_value.setText(UtilGame.formatAG(value));
					}
				}
			});
			ndelall.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					value = 0;
					tv_datcuoc_value.setText(UtilGame.formatAG(value));
				}
			});
			nenter.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					sendReq();
				}
			});
			
			// Quick amounts depend on the open tab. Biên giới uses 1, 3, 6 and 10 times the stake,
			// other tabs 1, 2, 3 and 4 times, matching the labels set in kecua and biengioi.
			quickButton1.setOnClickListener(new OnclickWithSoundListener() {
				
				@Override
				public void OnClickWithSound(View v) {
					sendReq(stake);
				}
			});
			quickButton2.setOnClickListener(new OnclickWithSoundListener() {
				@Override
				public void OnClickWithSound(View v) {
					if (isSelectedBiengioi) sendReq(stake*3);
					else sendReq(stake*2);
				}
			});
			quickButton3.setOnClickListener(new OnclickWithSoundListener() {
				@Override
				public void OnClickWithSound(View v) {
					if(isSelectedBiengioi) sendReq(stake*6);
					else sendReq(stake*3);
				}
			});
			quickButton4.setOnClickListener(new OnclickWithSoundListener() {
				@Override
				public void OnClickWithSound(View v) {
					if (isSelectedBiengioi) sendReq(stake*10);
					else sendReq(stake*4);
				}
			});
			// Tapping the avatar switches the panel to the large picture.
			ava_in_option.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					title_option.setText("Avatar");
					datcuocPanel.setVisibility(View.GONE);
					msgPanel.setVisibility(View.GONE);
					avatarPanel.setVisibility(View.VISIBLE);
					emoticonPanel.setVisibility(View.GONE);
				}
			});

			// Logic
			if (type != GameDataBacay.NHATANTAT && !User.isAViewer && !uname.equals(User.getInstance().getInGameName())) {
				// Reached only for tables not using NHATANTAT, when the local user is seated and
				// the target is someone else. In State2 biên giới is on, and ké cửa too when
				// neither the local user nor the target is the player named by cname.
				if (GameDataBacay.getInstance().isAtState(
						GameDataBacay.GameState.State2)) {
					bbiengioi = true;
					// bkecua
					boolean isCurrentCuaChuong = !User.getInstance()
							.getInGameName().equals(cname);
					boolean isPCuaChuong = !uname.equals(cname);
					if (isCurrentCuaChuong && isPCuaChuong)
						bkecua = true;
				} else if (GameDataBacay.getInstance().isAtState(
						GameDataBacay.GameState.State0)
						|| GameDataBacay.getInstance().isAtState(
								GameDataBacay.GameState.State5)) {
					// Kicking is possible only between rounds (State0 or State5) and only for the
					// host.
					if (GameDataBacay.getInstance().curuserishost)
						bkick = true;
				}
			}
			// Disabled tabs just show the greyed icon and get no click listener.
			if (bkick) {
				imgKick.setImageResource(R.drawable.icon_kich);
				imgKick.setOnClickListener(new OnclickWithSoundListener() {

					@Override
					public void OnClickWithSound(View v) {

						kick();
					}
				});
			} else {
				imgKick.setImageResource(R.drawable.icon_kich_disable);
			}
			// default is always emoticon
			btnEmoticon.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					emoticon();
				}
			});

			// The ké cửa tab opens the bet pad, or a notice if listKeCua already holds this
			// player.
			if (bkecua) {
				imgKeCua.setImageResource(R.drawable.icon_kecua);
				btnKeCua.setOnClickListener(new OnclickWithSoundListener() {

					@Override
					public void OnClickWithSound(View v) {
						if (GameDataBacay.getInstance().listKeCua
								.contains(uname))
							kecua(false);
						else
							kecua(true);

					}
				});
			} else
				imgKeCua.setImageResource(R.drawable.icon_kecua_disable);

			// The biên giới tab works the same way against listBienGioi.
			if (bbiengioi) {
				imgBienGioi.setImageResource(R.drawable.icon_biengioi);
				btnBienGioi.setOnClickListener(new OnclickWithSoundListener() {

					@Override
					public void OnClickWithSound(View v) {
						if (GameDataBacay.getInstance().listBienGioi
								.contains(uname))
							biengioi(false);
						else
							biengioi(true);
					}
				});
			} else {
				imgBienGioi.setImageResource(R.drawable.icon_biengioi_disable);
			}

			// ket ban!
			imgKetBan.setImageResource(R.drawable.icon_ketban_disable);

			// Chooses the first tab: biên giới if it is not yet placed with this player, then ké
			// cửa if allowed and not yet placed, otherwise emoticons.
			if (bbiengioi) {
				if (GameDataBacay.getInstance().listBienGioi.contains(uname))
					// da co biengioi
					if (bkecua) {
						if (GameDataBacay.getInstance().listKeCua
								.contains(uname)) // Da Ke
							emoticon();
						else
							kecua(true);
					} else
						emoticon();
				else
					biengioi(true);
			} else if (bkecua)
				kecua(true);
			else
				emoticon();

			// add a dialog component
			
			int  wpx = (int) (displaymetrics.widthPixels * .8f);
			// The panel is 80% of the screen width, or 95% under 400 pixels, with height 0.61 of
			// the width. 1280 pixels gives 1024 by 624.
			if (displaymetrics.widthPixels < 400)
				wpx = (int) (displaymetrics.widthPixels * .95);
			int hpx = (int) (wpx*0.61);
			optionDialog = new Dialog(PlayingTableBacay.this);
			optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			optionDialog.setContentView(omp,
					new LinearLayout.LayoutParams(wpx, hpx));
			optionDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			// show Dialog
			optionDialog.show();

		}

		/**
		 * Closes the panel and asks for confirmation. The kick rules are checked only on confirm,
		 * against the player's data at that moment.
		 */
		void kick() {
			optionDialog.dismiss();
			sdialog = new SDialog(PlayingTableBacay.this);
			sdialog.setContent("Bạn có chắc chắn muốn kick " + uname + " ?");
			sdialog.setPositiveText("Kick");
			sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
					sdialog) {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					PlayerBacay pl = GameDataBacay.getInstance().getPlayerByName(uname);
					if ( pl == null) {
						Toast.makeText(PlayingTableBacay.this, uname + "đã thoát ra khỏi phòng chơi", Toast.LENGTH_SHORT).show();
					} else {
						// Allowed when the local VIP level is higher, or equal with at least five
						// times the balance, and the target's IK value is 0. Equal VIP with 500
						// against 100 passes; 499 against 100 does not.
						boolean b1 = User.getInstance().get_vip() > pl.get_vip();
						boolean b2 = User.getInstance().get_vip() == pl.get_vip();
						boolean b3 = User.getInstance().get_ag() >= 5*pl.get_ag();
						boolean b4 = pl.get_IK() != 0;
						if ((b1 || (b2 && b3)) && !b4) {
							GameDataBacay.getInstance().getCurrentPlayer().kickout(uname);
						} else {
							showShortToast("Bạn không thể kick " + uname);
						}
					}					
				}
			});
			sdialog.setNegativeText("Không");
			sdialog.setNegativeOnClick(new OnDialogButtonClickListener(
					sdialog) {

				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			sdialog.show(0.95f, 0.3f);
		}

		/**
		 * Selects the emoticon tab and clears both bet-mode flags, so the enter and quick buttons
		 * send nothing while it is open.
		 */
		void emoticon() {
			btnEmoticon.setBackgroundResource(R.drawable.bg_chontab);
			btnKeCua.setBackgroundDrawable(null);
			btnBienGioi.setBackgroundDrawable(null);
			title_option.setText("Emoticon");
			emoticonPanel.setVisibility(View.VISIBLE);
			datcuocPanel.setVisibility(View.GONE);
			msgPanel.setVisibility(View.GONE);
			avatarPanel.setVisibility(View.GONE);
			isSelectedKecua = isSelectedBiengioi = false;
		}

		/**
		 * Selects the ké cửa tab. The pad is reset to 0 with quick labels of 1 to 4 times the
		 * stake, or a notice is shown when already placed, and ké cửa mode is set either way.
		 */
		void kecua(boolean iskecua) {
			// show layout kecua
			btnEmoticon.setBackgroundDrawable(null);
			btnKeCua.setBackgroundResource(R.drawable.bg_chontab);
			btnBienGioi.setBackgroundDrawable(null);
			title_option.setText("Ké cửa");
			emoticonPanel.setVisibility(View.GONE);
			avatarPanel.setVisibility(View.GONE);
			
			if (iskecua) {
				datcuocPanel.setVisibility(View.VISIBLE);
				msgPanel.setVisibility(View.GONE);
				value = 0;
				tv_datcuoc_value.setText(UtilGame.formatAG(value));
				quickButton1.setText(UtilGame.formatAG(stake));
				quickButton2.setText(UtilGame.formatAG(2 * stake));
				quickButton3.setText(UtilGame.formatAG(3 * stake));
				quickButton4.setText(UtilGame.formatAG(4 * stake));
			} else {
				datcuocPanel.setVisibility(View.GONE);
				msgPanel.setVisibility(View.VISIBLE);
				msgPanel.setText("Bạn đã thực hiện ké cửa với người chơi này rồi.");
			}
			isSelectedKecua = true;
			isSelectedBiengioi = false;
		}

		/**
		 * Selects the biên giới tab with quick labels of 1, 3, 6 and 10 times the stake, and sets
		 * biên giới mode.
		 */
		void biengioi(boolean isbiengioi) {
			// show layout biengioi
			btnEmoticon.setBackgroundDrawable(null);
			btnKeCua.setBackgroundDrawable(null);
			btnBienGioi.setBackgroundResource(R.drawable.bg_chontab);
			title_option.setText("Biên giới");
			emoticonPanel.setVisibility(View.GONE);
			avatarPanel.setVisibility(View.GONE);
			if (isbiengioi) {
				datcuocPanel.setVisibility(View.VISIBLE);
				msgPanel.setVisibility(View.GONE);
				value = 0;
				tv_datcuoc_value.setText(UtilGame.formatAG(value));
				quickButton1.setText(UtilGame.formatAG(stake));
				quickButton2.setText(UtilGame.formatAG(3 * stake));
				quickButton3.setText(UtilGame.formatAG(6 * stake));
				quickButton4.setText(UtilGame.formatAG(10 * stake));
			} else {
				datcuocPanel.setVisibility(View.GONE);
				msgPanel.setVisibility(View.VISIBLE);
				msgPanel.setText("Bạn đã thực hiện biên giới với người chơi này rồi.");
			}
			
			isSelectedKecua = false;
			isSelectedBiengioi = true;
		}

		/**
		 * Used by the quick buttons. It overwrites the typed value before sending.
		 */
		void sendReq(int ag) {
			value = ag;
			sendReq();
		}

		/**
		 * Always closes the panel, then sends in the selected mode. Biên giới amounts go out
		 * unchecked, while ké cửa amounts must lie between stake and 4 times stake: with stake
		 * 100, 400 is sent and 450 shows a toast.
		 */
		void sendReq() {
			optionDialog.dismiss();
			if (isSelectedBiengioi) {
				GameDataBacay.getInstance().getCurrentPlayer()
						.biengioi(uname, value);
			} else if (isSelectedKecua) {
				if (value >= stake && value <= 4*stake)
					GameDataBacay.getInstance().getCurrentPlayer()
						.kecua(uname, value);
				else
					Toast.makeText(PlayingTableBacay.this, "Số tiền cược không được phép", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
