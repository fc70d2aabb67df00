/*
 * Runs the card-table screen: it builds the layered layout, seats players from per-game coordinate
 * tables, animates dealing, card reordering and chip moves, and turns taps into JSON events sent
 * through the network client singleton. onCreate must run first, because it fills the layer
 * fields, the layout_cua boxes and the txt_user and txt_total arrays that later calls read and
 * style. The GameObject created in onCreate receives this activity, and most methods read its
 * players, thisPlayer, stake and state. Chip denominations in values come from
 * updateGameProperties and drive the chip breakdown in the betting-box methods.
 */
package com.welvivio.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.game.xocdia.HistoryResult;
import com.selnovel.game.xocdia.ShakingView;
import com.selnovel.interfaces.IShowInviteBox;
import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.risetextview.RiseNumberTextView;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.game.poker.PlayerStatus;
import com.welvivio.game.poker.actionboard.ActionBoard;
import com.welvivio.ui.dautruong.SettingDialogV4;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one table; it also serves as the invite-box target through showInviteBox, which
 * opens an InviteDialog for the JSON list it is given.
 */
public class GameActivity extends SActivity implements IShowInviteBox {
	/**
	 * Kept as a field so the key listener, the OK button and the close icon of the buy or sell
	 * dialog can all dismiss the same instance.
	 */
	private Dialog dialogInput;
	// Dimensions
	public int PLAYER_VIEW_WIDTH = 62; // dp
	/**
	 * These two sizes are plain mutable fields. onCreate shrinks them for game id 8013 only after
	 * the POS2 to POS9 arrays below have been built, so those arrays always use 62 by 82, while
	 * the getPos methods read the values current at call time.
	 */
	public int PLAYER_VIEW_HEIGHT = 82; // dp
	
	/**
	 * All card sizes derive from GAME_HEIGHT and GAME_WIDTH, truncated to int. With a height of
	 * 720 and a width of 1280: card height (int)158.4 = 158, width (int)115.34 = 115, lift for a
	 * selected card (int)25.28 = 25, widest margin (int)86.25 = 86, and hand width limit 1088.
	 */
	final int THISPLAYER_CARD_HEIGHT = (int) (GAME_HEIGHT * 0.22f),
			THISPLAYER_CARD_WIDTH = (int) (THISPLAYER_CARD_HEIGHT * 0.73f),
			THISPLAYER_CARDS_WIDTH_MAX = (int) (GAME_WIDTH * 0.85f),
			DELTA_HEIGHT_SELECTED = (int) (THISPLAYER_CARD_HEIGHT * 0.16f),
			THISPLAYER_CARD_MARGIN_MAX = (int) (THISPLAYER_CARD_WIDTH * 0.75f);
	/**
	 * Fractions of a card width that drawCardGoi steps by between cards in one row; the smaller
	 * value applies when isMiniDev is set, so cards overlap more.
	 */
	final float CARD_ON_TABLE_MARGIN = 0.6666667f,
			CARD_ON_TABLE_MARGIN_MINI = 0.33333334f;
	/**
	 * Invite icon size in the same units as PLAYER_VIEW_WIDTH; every use passes it through
	 * dpyToPx.
	 */
	final int INVITE_SIZE = 36;
	/**
	 * Cards on the table and in flight are smaller than cards in the hand. Continuing the 720-high
	 * example: (int)(115 * 0.78) = 89 wide and (int)(89 * 1.35) = 120 high.
	 */
	public final int CARD_WIDTH = (int) (THISPLAYER_CARD_WIDTH * 0.78f);
	public final int CARD_HEIGHT = (int) (CARD_WIDTH * 1.35f);

	// Seat positions by table size
	private final Point[] POS2 = {
			new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
					GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)),
			new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2, 0) };
	/**
	 * Each seat table holds the top-left corner of a player view. Index 0 is always bottom centre.
	 * In POS2 index 1 is top centre. Here in POS4 the order is bottom, right middle, top centre,
	 * left middle, and the side seats sit one fifth of a view width in from the screen edge.
	 */
	private final Point[] POS4 = {
			new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
					GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)),
			new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
					(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
			new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2, 0),
			new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
					(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2) };
	/**
	 * Five seats: bottom centre, right middle, then two top seats on either side of the centre
	 * line, then left middle. The top pair mixes dpxToPx and dpyToPx in one expression, so their
	 * spacing follows both scalings.
	 */
	private final Point[] POS5 = {
			new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
					GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)),
			new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
					(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
			new Point(GAME_WIDTH / 2 + dpxToPx(PLAYER_VIEW_WIDTH) * 2
					- dpyToPx(PLAYER_VIEW_WIDTH) / 2, 0),
			new Point(GAME_WIDTH / 2 - dpxToPx(PLAYER_VIEW_WIDTH) * 2
					- dpyToPx(PLAYER_VIEW_WIDTH) / 2, 0),
			new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
					(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2) };
	/**
	 * Nine seats: 0 bottom centre, 1 bottom at about three quarters of the width, 2 right middle,
	 * 3 to 6 along the top from right to left (the outer two lowered by 15 units), 7 left middle,
	 * 8 bottom near a quarter of the width.
	 */
	private final Point[] POS9 = {
			new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
					GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)),
			new Point((GAME_WIDTH * 15 - dpyToPx(PLAYER_VIEW_WIDTH) * 15) / 20,
					GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)),
			new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
					(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
			new Point((GAME_WIDTH * 20 - dpyToPx(PLAYER_VIEW_WIDTH) * 13) / 25,
					dpyToPx(15)),
			new Point((GAME_WIDTH * 15 - dpyToPx(PLAYER_VIEW_WIDTH) * 12) / 25, 0),
			new Point((GAME_WIDTH * 10 - dpyToPx(PLAYER_VIEW_WIDTH) * 12) / 25, 0),
			new Point((GAME_WIDTH * 5 - dpyToPx(PLAYER_VIEW_WIDTH) * 12) / 25,
					dpyToPx(15)),
			new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
					(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
			new Point(GAME_WIDTH / 4 - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 20,
					GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) };

	// Layers
	public ActionBoard aBoard;
	/**
	 * Separate RelativeLayouts let views be stacked by role: background, players, cards, extra
	 * panels, chat bubbles, controls and a top layer for the invite icons and the chat panel.
	 */
	RelativeLayout verytop_layer, background_layer, players_layer,
			extend_layer, chats_layer;
	public RelativeLayout cards_layer, controller_layer;
	public HistoryResult layer_history;
	public RelativeLayout layer_datcuoc;
	RelativeLayout layout_total_coin_in_table;
	RelativeLayout layer_img, layer_dianoc, layer_batdia, history,
			relay_chat_new;
	RelativeLayout layer_cua1, layer_cua2, layer_cua3, layer_cua4,
			layer_cuachan, layer_cuale;
	TextView chatHistoryContent;
	public TextView textViewChip;
	ImageView icon_chat_new, img_demgio;
	ImageView[] img_invite;
	ShakingView shView;
	public boolean isDatCuocXocDia = false;
	/**
	 * Betting boxes in a fixed order used everywhere else: 0 layer_cuachan, 1 layer_cuale, 2 to 5
	 * layer_cua1 to layer_cua4. Callers pass cua as 1 to 6 and the code reads layout_cua[cua - 1].
	 */
	RelativeLayout[] layout_cua = new RelativeLayout[6];
	/**
	 * Coin views shown in the pot and in front of players; resetChip hides them and swaps in fresh
	 * lists.
	 */
	public List<ImageView> listCoinPot = new ArrayList<ImageView>();
	public List<ImageView> listCoinPlayer = new ArrayList<ImageView>();
	
	/**
	 * Shows the table id and stake as HTML, with the stake in yellow, and fills the chip
	 * denominations in values from the stake. It must run with a nonzero stake before any xoc dia
	 * chip method, because those divide by these entries.
	 */
	public void updateGameProperties() {
		final TextView tvProperties = (TextView) findViewById(R.id.tv_game_properties);
		tvProperties.setVisibility(View.VISIBLE);
		tvProperties.setTextSize(TEXTSIZE - 4);
		tvProperties.setText(Html.fromHtml(getString(R.string.c3_game_txt_ban)
				+ gameObject.id + "<br>" + "<font color='yellow'>"
				+ getString(R.string.c3_game_txt_cuoc)
				+ formatGold(gameObject.stake) + "</font>"));
		if (LQ.gameApp != LQ.Game.c3gold)
			((RelativeLayout.LayoutParams) tvProperties.getLayoutParams()).topMargin = dpyToPx(3);
		// Denominations are fixed multiples of the stake. For a stake of 100 the array becomes
		// {100, 200, 300, 500, 1000}.
		values[0] = gameObject.stake;
		values[1] = 2 * gameObject.stake;
		values[2] = 3 * gameObject.stake;
		values[3] = 5 * gameObject.stake;
		values[4] = 10 * gameObject.stake;
		if (LQ.gameApp == LQ.Game.dautruong) {
			tvProperties.setBackgroundResource(R.drawable.bg_table_property_dautruong);
			tvProperties.setPadding(dpxToPx(3), 0, dpxToPx(3), 0);
		}
		// For game id 8013 the label is hidden after it has been filled, but values are still set,
		// so the chip methods keep working.
		if (User.gameId == 8013) { // ko hien thong tin ban
			tvProperties.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the leave button and re-enables it, which undoes both forms of invisibleLeftTable. The
	 * same id is looked up twice, once through backBtn and once directly.
	 */
	public void enableLeaveGameButton() {
		View backBtn = findViewById(R.id.btnLeaveTable);
		findViewById(R.id.btnLeaveTable).setEnabled(true);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For ids 8008, 8010 and 8013 leaving goes through the player's autoExit_poker.
				// Every other game sends a leave-table request straight to the server.
				if (User.gameId == 8008 || User.gameId == 8010
						|| User.gameId == 8013) {
					gameObject.thisPlayer.autoExit_poker();
				} else {
					CubeiaClient.getInstance().sendLeaveTable();
				}
			}
		});
	}
	/**
	 * Set once in onCreate; nearly every other method reads it, so those methods must not run
	 * before onCreate.
	 */
	private GameObject gameObject;
	/**
	 * The callback returns false for every message, so this handler does no work of its own. In
	 * this file it is only used through getHandler to post delayed runnables on the main thread.
	 */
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
	 * Builds the whole screen: picks the layout, looks up the layers, betting boxes and total
	 * labels, styles them in regController, then adds the per-game invite icons, the chat panel,
	 * the chip label and the action board.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the c3gold variant uses the second layout; every other variant shares game_layout.
		if (LQ.gameApp != LQ.Game.c3gold) {
			setContentView(R.layout.game_layout);
		} else {
			setContentView(R.layout.game_layout_gold);
		}
		super.onCreate(savedInstanceState);
		// The GameObject is created before any layer lookup, because later steps in this method,
		// such as the chip label setup, reach layers through gameObject.gameView.
		setGameObject(new GameObject(this));
		background_layer = (RelativeLayout) findViewById(R.id.layer_background);
		players_layer = (RelativeLayout) findViewById(R.id.layer_players);
		cards_layer = (RelativeLayout) findViewById(R.id.layer_cards);
		extend_layer = (RelativeLayout) findViewById(R.id.layer_extend);
		chats_layer = (RelativeLayout) findViewById(R.id.layer_chats);
		controller_layer = (RelativeLayout) findViewById(R.id.layer_controllers);
		verytop_layer = (RelativeLayout) findViewById(R.id.layer_verytop);
		layer_datcuoc = (RelativeLayout) findViewById(R.id.layer_datcuoc);
		layer_history = (HistoryResult) findViewById(R.id.layer_history);
		layer_dianoc = (RelativeLayout) findViewById(R.id.layer_dianoc);
		layer_batdia = (RelativeLayout) findViewById(R.id.layer_batdia);
		img_demgio = (ImageView) findViewById(R.id.img_demgio);
		// Box order here fixes the cua numbering used by the chip and finish methods; changing it
		// changes which box a server cua value lands in.
		layout_cua[0] = (RelativeLayout) layer_datcuoc.findViewById(R.id.layer_cuachan);
		layout_cua[1] = (RelativeLayout) layer_datcuoc.findViewById(R.id.layer_cuale);
		layout_cua[2] = (RelativeLayout) layer_datcuoc.findViewById(R.id.layer_cua1);
		layout_cua[3] = (RelativeLayout) layer_datcuoc.findViewById(R.id.layer_cua2);
		layout_cua[4] = (RelativeLayout) layer_datcuoc.findViewById(R.id.layer_cua3);
		layout_cua[5] = (RelativeLayout) layer_datcuoc.findViewById(R.id.layer_cua4);
		layer_img = (RelativeLayout) findViewById(R.id.layer_img);
		txt_user[0] = (TextView) findViewById(R.id.user_chan);
		txt_user[1] = (TextView) findViewById(R.id.user_le);
		txt_user[2] = (TextView) findViewById(R.id.user_cua1);
		txt_user[3] = (TextView) findViewById(R.id.user_cua2);
		txt_user[4] = (TextView) findViewById(R.id.user_cua3);
		txt_user[5] = (TextView) findViewById(R.id.user_cua4);
		txt_total[0] = (TextView) findViewById(R.id.total_chan);
		txt_total[1] = (TextView) findViewById(R.id.total_le);
		txt_total[2] = (TextView) findViewById(R.id.total_cua1);
		txt_total[3] = (TextView) findViewById(R.id.total_cua2);
		txt_total[4] = (TextView) findViewById(R.id.total_cua3);
		txt_total[5] = (TextView) findViewById(R.id.total_cua4);
		// regController needs layout_cua, txt_user and txt_total filled, so it has to stay after
		// the lookups above.
		regController();
		// Smaller seat views for game id 8013 (56 by 62, or 56 by 70 in the listed variants). From
		// here on getPosXocDia and setPlayerView use these sizes.
		if (User.gameId == 8013) {
			PLAYER_VIEW_HEIGHT = 62;
			PLAYER_VIEW_WIDTH = 56;
			if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao
					|| LQ.gameApp == LQ.Game.fun52) {
				PLAYER_VIEW_HEIGHT = 70;
			}
		}
		// Only c3gold tables get invite icons on empty seats. Which seat table they follow depends
		// on the game id; updatePlayerViewPosition later shows them and hides the ones under
		// seated players.
		if (LQ.gameApp == LQ.Game.c3gold) {
			if (User.gameId == 8010 || User.gameId == 8008) {
				img_invite = new ImageView[9];
				for (int i = 0; i < img_invite.length; i++) {
					img_invite[i] = new ImageView(this);
					img_invite[i].setImageResource(R.drawable.c3gold_invite);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							dpyToPx(INVITE_SIZE), dpyToPx(INVITE_SIZE));
					// Each icon is centred on its seat: seat corner plus half a view minus half an
					// icon. With a seat x of 500, a view of 124 and an icon of 72, the left margin
					// is 500 + 62 - 36 = 526, so both centres sit at 562.
					params.leftMargin = getPosPoker(i)[i].x + dpyToPx(PLAYER_VIEW_WIDTH) / 2
							- dpyToPx(INVITE_SIZE) / 2;
					params.topMargin = getPosPoker(i)[i].y + dpyToPx(PLAYER_VIEW_HEIGHT) / 2
							- dpyToPx(INVITE_SIZE) / 2;
					verytop_layer.addView(img_invite[i], params);
					img_invite[i].setVisibility(View.INVISIBLE);
				}
			}
			// For game id 8013 the icons follow getPosXocDia, which in the c3gold branch always
			// returns nine points. The same loop also clears the box captions and restyles the top
			// buttons and info label.
			if (User.gameId == 8013) {
				img_invite = new ImageView[9];
				((TextView) findViewById(R.id.txt_cuachan)).setText("");
				((TextView) findViewById(R.id.txt_cuale)).setText("");
				for (int i = 0; i < img_invite.length; i++) {
					img_invite[i] = new ImageView(this);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							dpyToPx(INVITE_SIZE), dpyToPx(INVITE_SIZE));
					params.leftMargin = getPosXocDia(i)[i].x + dpyToPx(PLAYER_VIEW_WIDTH) / 2
							- dpyToPx(INVITE_SIZE) / 2;
					params.topMargin = getPosXocDia(i)[i].y + dpyToPx(PLAYER_VIEW_HEIGHT) / 2
							- dpyToPx(INVITE_SIZE) / 2;
					verytop_layer.addView(img_invite[i], params);
					findViewById(R.id.layout_control_top).setBackgroundResource(0);
					img_invite[i].setImageResource(R.drawable.c3gold_invite_xocdia);
					((ImageView) findViewById(R.id.btnShowMsg))
							.setImageResource(R.drawable.c3gold_chat_xocdia);
					((ImageView) findViewById(R.id.btnSetting))
							.setImageResource(R.drawable.c3gold_setting_xocdia);
					((ImageView) findViewById(R.id.btnLeaveTable))
							.setImageResource(R.drawable.c3gold_back_xocdia);
					((ImageView) findViewById(R.id.btnShowMsg)).setBackgroundResource(0);
					((ImageView) findViewById(R.id.btnSetting)).setBackgroundResource(0);
					((ImageView) findViewById(R.id.btnLeaveTable)).setBackgroundResource(0);
					findViewById(R.id.layout_top).setBackgroundResource(0);
					findViewById(R.id.tv_game_properties)
							.setBackgroundResource(R.drawable.c3gold_bg_info_table);
					findViewById(R.id.tv_game_properties).setVisibility(View.GONE);
					setMarginLeftByRelativeByDpy(findViewById(R.id.layout_top), 2);
					setMarginTopByRelativeByDpy(findViewById(R.id.layout_top), 2);
					setMarginRightByRelativeByDpy(findViewById(R.id.layout_control_top), 2);
					setMarginTopByRelativeByDpy(findViewById(R.id.layout_control_top), 2);
					setViewSizeByDPy(findViewById(R.id.layout_control_top), 66, 40);
					setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 30, 30);
					setViewSizeByDPy(findViewById(R.id.btnShowMsg), 30, 30);
					setViewSizeByDPy(findViewById(R.id.btnSetting), 30, 30);
					img_invite[i].setVisibility(View.INVISIBLE);
				}
			}
			// Game ids 8012 and 8003 use five icons placed on the POS5 seats.
			if (User.gameId == 8012 || User.gameId == 8003) {
				img_invite = new ImageView[5];
				for (int i = 0; i < img_invite.length; i++) {
					img_invite[i] = new ImageView(this);
					img_invite[i].setImageResource(R.drawable.c3gold_invite);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							dpyToPx(INVITE_SIZE), dpyToPx(INVITE_SIZE));
					params.leftMargin = POS5[i].x + dpyToPx(PLAYER_VIEW_WIDTH) / 2
							- dpyToPx(INVITE_SIZE) / 2;
					params.topMargin = POS5[i].y + dpyToPx(PLAYER_VIEW_HEIGHT) / 2
							- dpyToPx(INVITE_SIZE) / 2;
					verytop_layer.addView(img_invite[i], params);
					img_invite[i].setVisibility(View.INVISIBLE);
				}
			}
			// Game id 8005 uses four icons placed on the POS4 seats.
			if (User.gameId == 8005) {
				img_invite = new ImageView[4];
				for (int i = 0; i < img_invite.length; i++) {
					img_invite[i] = new ImageView(this);
					img_invite[i].setImageResource(R.drawable.c3gold_invite);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							dpyToPx(INVITE_SIZE), dpyToPx(INVITE_SIZE));
					params.leftMargin = POS4[i].x + dpyToPx(PLAYER_VIEW_WIDTH) / 2
							- dpyToPx(INVITE_SIZE) / 2;
					params.topMargin = POS4[i].y + dpyToPx(PLAYER_VIEW_HEIGHT) / 2
							- dpyToPx(INVITE_SIZE) / 2;
					verytop_layer.addView(img_invite[i], params);
					img_invite[i].setVisibility(View.INVISIBLE);
				}
			}
			// The null check covers c3gold game ids that matched none of the branches above. Every
			// icon sends the same invite request, so it does not matter which empty seat was
			// tapped.
			for (int i = 0; img_invite != null && i < img_invite.length; i++) {
				img_invite[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The packet is built and sent on a new thread, not on the main thread.
						// Its fields are evt ivp, T 0 and AG set to the table stake.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									new JSONObject();
									JSONObject data = new JSONObject();
									data.put("evt", "ivp");
									data.put("T", 0);
									data.put("AG", gameObject.stake);
									CubeiaClient.getInstance().sendServicePacket(
											data.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				});
			}
		}
		// The chat panel is added to the top layer and starts hidden.
		regChatTable();
		findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The list view and quit button stay invisible, although quit already has a handler that
		// finishes the activity.
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setVisibility(View.INVISIBLE);
		findViewById(R.id.quit).setVisibility(View.INVISIBLE);
		// The chip label sits 30 pixels below the vertical middle of the table in the chat layer;
		// setPostTextViewChip can move it and showTotalAGBet replaces the field.
		textViewChip = new TextView(gameObject.gameView.getApplicationContext());
		ViewHelper.setY(textViewChip, gameObject.gameView.GAME_HEIGHT / 2 + 30);
		gameObject.gameView.chats_layer.addView(textViewChip);
		// The action board starts with this player's turn controls hidden. For the listed game ids
		// the other-turn display is hidden too.
		aBoard = new ActionBoard(gameObject);
		aBoard.hideThisTurn();
		if (User.gameId == 8005 || User.gameId == 8012 || User.gameId == 8003
				|| User.gameId == 8010) {
			aBoard.otherTurn.hideOtherTurn();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Wakes every thread waiting on the inherited monitor object each time the activity
		// becomes visible again.
		synchronized (monitor) {
			Log.i("GameActivity", "wake the worker thread up");
			monitor.notifyAll();
		}
	}

	public GameObject getGameObject() {
		return gameObject;
	}

	public void setGameObject(GameObject gameObject) {
		this.gameObject = gameObject;
	}

	/**
	 * Builds the seat view for one player: inflates the variant's profile layout, fills the name,
	 * gold, avatar and ready mark, picks background tiers by vip and gold, and adds the skip
	 * marker and chat bubble. The view starts invisible and is then placed through
	 * updatePlayerViewPosition, which fades it in.
	 */
	public void setPlayerView(Player player) {
		int padding = 0;

		if (LQ.gameApp == LQ.Game.langquat) {
			player.view = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			// Padding is 4% of the seat width, for example (int)(124 * 0.04) = 4 pixels; it is
			// also subtracted from the width given to setStar.
			padding = (int) (dpyToPx(PLAYER_VIEW_WIDTH) * 0.04f);

		} else if (LQ.gameApp == LQ.Game.dautruong) {
			player.view = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.circle_profileuser, null);
		} else if (LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao
				|| LQ.gameApp == LQ.Game.c3gold) {
			player.view = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			padding = (int) (dpyToPx(PLAYER_VIEW_WIDTH) * 0.04f);
		} else if (LQ.gameApp == LQ.Game.fun52) {
			player.view = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			padding = (int) (dpyToPx(PLAYER_VIEW_WIDTH) * 0.04f);
		}
		RelativeLayout tl_bound = (RelativeLayout) player.view
				.findViewById(R.id.tl_bound);
		tl_bound.setPadding(padding, padding, padding, padding);
		setAllChildrenTextSize(player.view, TEXTSIZE - 5);
		player.view_name = (TextView) player.view.findViewById(R.id.tl_name);
		player.view_ag = (RiseNumberTextView) player.view
				.findViewById(R.id.tl_ag);
		player.view_avatar = (ImageView) player.view
				.findViewById(R.id.emoticon);
		player.view_ready = (ImageView) player.view
				.findViewById(R.id.tl_ready_state);
		player.view_time_counter = (RelativeLayout) player.view
				.findViewById(R.id.tl_ava);
		setViewSizeByDPy(player.view_ready, 15, 15);

		// isLamCai equal to 1 gives the name a yellow colour; any other value leaves it white.
		if (player.isLamCai == 1) {
			player.view_name.setTextColor(0xFFFFF000);
		} else {
			player.view_name.setTextColor(Color.WHITE);
		}
		// The view is added at the seat size; its position is set later by ViewHelper and
		// ObjectAnimator, not by layout rules.
		players_layer.addView(player.view, dpyToPx(PLAYER_VIEW_WIDTH),
				dpyToPx(PLAYER_VIEW_HEIGHT));
		if (LQ.gameApp == LQ.Game.langquat) {
			// With Java precedence each && pairs bind first, so the condition reads: vip 7, or vip
			// 6 with gold of at least 1,000,000, or vip 5 or more with at least 200,000, and so
			// on. For example vip 5 with 250,000 gold gets the _3 backgrounds.
			if (player.vip == 7 || player.vip == 6 && player.ag >= 1000000
					|| player.vip >= 5 && player.ag >= 200000
					|| player.vip >= 4 && player.ag >= 500000
					|| player.vip >= 3 && player.ag >= 1000000) {
				player.view_name
						.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
				player.view_ag
						.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
			} else {
				player.view_name
						.setBackgroundResource(R.drawable.tala_profile_top_bg);
				player.view_ag
						.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
			}
			player.view_vip = (RelativeLayout) player.view
					.findViewById(R.id.tl_vipbar);
			setStar(player.vip, player.view_vip, dpyToPx(PLAYER_VIEW_WIDTH)
					- padding);
		} else if (LQ.gameApp == LQ.Game.dautruong) {
			setViewSizeByDPy(player.view_time_counter, PLAYER_VIEW_WIDTH,
					PLAYER_VIEW_WIDTH);
			if (User.gameId == 8013) {
				setViewSizeByDPy(player.view_avatar, PLAYER_VIEW_WIDTH * 4 / 5,
						PLAYER_VIEW_WIDTH * 4 / 5);
			} else {
				setViewHeightByDPy(player.view_avatar, PLAYER_VIEW_WIDTH);
			}
			player.view_name
					.setBackgroundResource(R.drawable.circle_profile_top_bg);
			player.view_ag
					.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
			setViewWidthByDPy(player.view_name,
					(int) (PLAYER_VIEW_WIDTH * 0.7f));
			player.view_vip_text = (TextView) player.view
					.findViewById(R.id.tl_viptext);
			// The vip badge shows half the vip level, rounded up by integer division: vip 5 gives
			// (5 + 1) / 2 = 3 and vip 4 gives 2.
			player.view_vip_text.setText("" + (player.vip + 1) / 2);
			setViewWidthByDPy(player.view_vip_text,
					(int) (PLAYER_VIEW_WIDTH * 0.124f));
		} else if (LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.fun52
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao
				|| LQ.gameApp == LQ.Game.c3gold) {
			// Three background tiers, tested from highest down. Vip 6 with 3,000,000 gold fails
			// the first test (it needs 50,000,000 at vip 5 or more) but passes vip 5 or more with
			// at least 2,000,000, so it gets the _2 backgrounds.
			if (player.vip == 10
					|| player.vip == 9 && player.ag >= 10000000
					|| player.vip >= 7 && player.ag >= 30000000
					|| player.vip >= 5 && player.ag >= 50000000) {
				player.view_name
						.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
				player.view_ag
						.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
			} else if (player.vip >= 7
					|| player.vip >= 5 && player.ag >= 2000000
					|| player.vip == 4 && player.ag >= 5000000) {
				player.view_name
						.setBackgroundResource(R.drawable.tala_profile_top_bg_2);
				player.view_ag
						.setBackgroundResource(R.drawable.tala_profile_bottom_bg_2);
			} else {
				player.view_name
						.setBackgroundResource(R.drawable.tala_profile_top_bg);
				player.view_ag
						.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
			}
			player.view_vip = (RelativeLayout) player.view
					.findViewById(R.id.tl_vipbar);

			setStar(player.vip, player.view_vip, dpyToPx(PLAYER_VIEW_WIDTH)
					- padding);
		}
		setPlayerPicture(player.view_avatar, player.view_name, player.ava_url);
		player.view_name.setText(player.name);
		player.view_ag.setText(UtilGame.fomatAGtienlen(player.ag));
		player.view_ready.setVisibility(player.isReady ? View.VISIBLE
				: View.INVISIBLE);
		// For the local player the displayed name comes from the logged-in user, replacing the
		// name set just above.
		if (player instanceof ThisPlayer)
			player.view_name.setText(User.getInstance().getDisplayName());
		// The skip-turn text and its image both start hidden at the top-left corner of the chat
		// layer, three seat widths wide; their final place is left to the player's own positioning
		// code.
		player.view_boluot = new SpecialTextEffect(this, gameObject.glyphs,
				"w", getString(R.string.c3_tienlen_txt_boluot), 4);
		chats_layer.addView(player.view_boluot,
				dpyToPx(3 * PLAYER_VIEW_WIDTH), dpyToPx(PLAYER_VIEW_HEIGHT));
		player.view_boluot_lao = new ImageView(this);
		chats_layer.addView(player.view_boluot_lao,
				dpyToPx(3 * PLAYER_VIEW_WIDTH), dpyToPx(PLAYER_VIEW_HEIGHT / 2));

		ViewHelper.setX(player.view_boluot, 0);
		ViewHelper.setY(player.view_boluot, 0);
		player.view_boluot.setVisibility(View.INVISIBLE);

		player.view_boluot.invalidate();

		ViewHelper.setX(player.view_boluot_lao, 0);
		ViewHelper.setY(player.view_boluot_lao, 0);
		player.view_boluot_lao.setVisibility(View.INVISIBLE);
		player.view_chat = new TextView(this);
		player.view_chat.setTextSize(TEXTSIZE - 2);
		player.view_chat.setTextColor(0xFF0027F2);
		// The chat bubble is between 1.2 and 2 seat widths wide, centred, and holds at most 32
		// characters because of the length filter.
		int minWidth = (int) (dpyToPx(PLAYER_VIEW_WIDTH) * 1.2f);
		int maxWidth = (int) (dpyToPx(PLAYER_VIEW_WIDTH) * 2f);
		player.view_chat.setMinWidth(minWidth);
		player.view_chat.setMaxWidth(maxWidth);
		player.view_chat.setGravity(Gravity.CENTER);
		player.view_chat.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				32) });
		chats_layer.addView(player.view_chat);
		chats_layer.requestLayout();

		// Other players get their face-down card views built here, before positioning, so
		// updateRelativeViewPos can place them with the seat.
		if (player instanceof OtherPlayer) {
			OtherPlayer otherPlayer = (OtherPlayer) player;
			otherPlayer.initializeCards();
		}
		// The view stays invisible until updatePlayerViewPosition treats this player as the new
		// one and fades it in.
		player.view.setVisibility(View.INVISIBLE);
		updatePlayerViewPosition(player);
	}
	
	/**
	 * Removes every view this player added to the layers, then re-seats the others. The relayout
	 * reads gameObject.players, so it reflects whatever that list holds when this runs.
	 */
	public void removePlayer(OtherPlayer player) {
		players_layer.removeView(player.view);
		players_layer.removeView(player.view_cards);
		chats_layer.removeView(player.view_boluot);
		chats_layer.removeView(player.view_boluot_lao);
		chats_layer.removeView(player.view_chat);
		cards_layer.removeView(player.agBetView);
		cards_layer.removeView(player.layout_coin_in_table);
		cards_layer.removeView(player.imgChip);
		// Passing null means no player fades in and no friend-request tap is attached; existing
		// players just slide to their new seats.
		updatePlayerViewPosition(null);
	}
	/**
	 * Seat table for game id 8013. Outside c3gold it returns 9, 5, 4 or 2 points by player count;
	 * c3gold always returns nine. Seat 0 sits one view height above the bottom and a third of a
	 * view left of centre.
	 */
	private Point[] getPosXocDia(int size) {
		Point[] POS;
		// PLAYER_VIEW_HEIGHT * 2 / 2 is evaluated in int arithmetic before scaling, so it equals
		// one view height; the bottom seat sits that far above the screen bottom.
		int posYInvite = GAME_HEIGHT
				- dpyToPx(PLAYER_VIEW_HEIGHT * 2 / 2);
		if (LQ.gameApp != LQ.Game.c3gold) {
			// More than five players gives nine seats: bottom, two stacked in the right column at
			// 2 and 3.5 view heights above the bottom, four along the top, two in the left column.
			if (size > 5) {
				POS = new Point[] {
						new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2
								- dpyToPx(PLAYER_VIEW_WIDTH) / 3, posYInvite
								 ),
						new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
								GAME_HEIGHT
										- dpyToPx(PLAYER_VIEW_HEIGHT) * 4 / 2),
						new Point(GAME_WIDTH
								- dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
								GAME_HEIGHT
										- dpyToPx(PLAYER_VIEW_HEIGHT) * 7 / 2),
						new Point(GAME_WIDTH / 2
								- dpyToPx(PLAYER_VIEW_WIDTH) * 13 / 4,
								dpyToPx(0)),
						new Point(GAME_WIDTH / 2
								- dpyToPx(PLAYER_VIEW_WIDTH) * 7 / 4,
								dpyToPx(0)),
						new Point(GAME_WIDTH / 2
								+ dpyToPx(PLAYER_VIEW_WIDTH) * 3 / 4,
								dpyToPx(0)),
						new Point(GAME_WIDTH / 2
								+ dpyToPx(PLAYER_VIEW_WIDTH) * 9 / 4,
								dpyToPx(0)),
						new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
								GAME_HEIGHT
										- dpyToPx(PLAYER_VIEW_HEIGHT) * 4 / 2),
						new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
								GAME_HEIGHT
										- dpyToPx(PLAYER_VIEW_HEIGHT) * 7 / 2) };
			} else if (size > 4) {
				POS = new Point[] {
						new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2
								- dpyToPx(PLAYER_VIEW_WIDTH) / 3,
								posYInvite),
						new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
								(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
						new Point(GAME_WIDTH / 2 + dpxToPx(PLAYER_VIEW_WIDTH)
								* 2 - dpyToPx(PLAYER_VIEW_WIDTH) / 2, 0),
						new Point(GAME_WIDTH / 2 - dpxToPx(PLAYER_VIEW_WIDTH)
								* 2 - dpyToPx(PLAYER_VIEW_WIDTH) / 2, 0),
						new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
								(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2), };
			} else if (size > 2) {
				POS = new Point[] {
						new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2
								- dpyToPx(PLAYER_VIEW_WIDTH) / 3,
								posYInvite),
						new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
								(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
						new Point(GAME_WIDTH / 2 - dpyToPx(PLAYER_VIEW_WIDTH)
								* 7 / 4, 0),
						new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
								(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2), };
			} else {
				POS = new Point[] {
						new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2
								- dpyToPx(PLAYER_VIEW_WIDTH) / 3,
								posYInvite),
						new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
								(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2), };
			}
		} else { // xoc dia gold
			// c3gold always uses nine seats whatever size is, with the side columns raised to 2.5
			// and 4 view heights above the bottom.
			POS = new Point[] {
					new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2
							- dpyToPx(PLAYER_VIEW_WIDTH) / 3,
							posYInvite),
					new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
							GAME_HEIGHT
									- dpyToPx(PLAYER_VIEW_HEIGHT) * 5 / 2),
					new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
							GAME_HEIGHT
									- dpyToPx(PLAYER_VIEW_HEIGHT) * 8 / 2),
					new Point(GAME_WIDTH / 2
							- dpyToPx(PLAYER_VIEW_WIDTH) * 13 / 4,
							dpyToPx(0)),
					new Point(GAME_WIDTH / 2
							- dpyToPx(PLAYER_VIEW_WIDTH) * 7 / 4, dpyToPx(0)),
					new Point(GAME_WIDTH / 2
							+ dpyToPx(PLAYER_VIEW_WIDTH) * 3 / 4, dpyToPx(0)),
					new Point(GAME_WIDTH / 2
							+ dpyToPx(PLAYER_VIEW_WIDTH) * 9 / 4, dpyToPx(0)),
					new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
							GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT) * 5 / 2),
					new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
							GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT) * 8 / 2) };
		}
		return POS;
	}

	/**
	 * Always returns the same nine-seat table and does not read size. The two bottom seats and
	 * seat 8 sit one and a half view heights above the bottom; with a height of 62 that is 62 * 3
	 * / 2 = 93 before scaling.
	 */
	private Point[] getPosPoker(int size) {
		int posYInvite = GAME_HEIGHT
				- dpyToPx(PLAYER_VIEW_HEIGHT * 3 / 2);
		final Point[] POS9 = { // poker
				new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
						posYInvite),
				new Point((GAME_WIDTH * 15 - dpyToPx(PLAYER_VIEW_WIDTH) * 17) / 20,
						posYInvite),
				new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
						(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
				new Point((GAME_WIDTH * 20 - dpyToPx(PLAYER_VIEW_WIDTH) * 13) / 25,
						dpyToPx(15)),
				new Point((GAME_WIDTH * 15 - dpyToPx(PLAYER_VIEW_WIDTH) * 12) / 25,
						0),
				new Point((GAME_WIDTH * 10 - dpyToPx(PLAYER_VIEW_WIDTH) * 12) / 25,
						0),
				new Point((GAME_WIDTH * 5 - dpyToPx(PLAYER_VIEW_WIDTH) * 12) / 25,
						dpyToPx(15)),
				new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
						(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
				new Point(GAME_WIDTH / 4 - dpyToPx(PLAYER_VIEW_WIDTH) * 3 / 20,
						posYInvite) };
		return POS9;
	}

	/**
	 * Seat table for game id 8014, chosen by count: over five gives 9 seats, exactly five gives 5,
	 * three or four give 4, one or two give a bottom and a top seat. Bottom seats sit one view
	 * height above the bottom.
	 */
	private Point[] getPosPayPock(int size) {
		Point[] POS;
		int posYInvite = GAME_HEIGHT
				- dpyToPx(PLAYER_VIEW_HEIGHT * 2 / 2);
		if (size > 5) {
			POS = new Point[] {
					new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
							posYInvite),
					new Point((GAME_WIDTH * 15 - dpyToPx(PLAYER_VIEW_WIDTH) * 17) / 20,
							posYInvite), new Point(
							GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
							(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
					new Point((GAME_WIDTH * 20 - dpyToPx(PLAYER_VIEW_WIDTH) * 13) / 25,
							dpyToPx(15)),
					new Point((GAME_WIDTH * 15 - dpyToPx(PLAYER_VIEW_WIDTH) * 12) / 25,
							0),
					new Point((GAME_WIDTH * 10 - dpyToPx(PLAYER_VIEW_WIDTH) * 12) / 25,
							0),
					new Point((GAME_WIDTH * 5 - dpyToPx(PLAYER_VIEW_WIDTH) * 12) / 25,
							dpyToPx(15)),
					new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
							(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
					new Point(GAME_WIDTH / 4 - dpyToPx(PLAYER_VIEW_WIDTH) * 3 / 20,
							posYInvite) };
		} else if (size > 4) {
			POS = new Point[] {
					new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
							posYInvite),
					new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
							(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
					new Point(GAME_WIDTH / 2 + dpxToPx(PLAYER_VIEW_WIDTH)
							* 2 - dpyToPx(PLAYER_VIEW_WIDTH) / 2, 0),
					new Point(GAME_WIDTH / 2 - dpxToPx(PLAYER_VIEW_WIDTH)
							* 2 - dpyToPx(PLAYER_VIEW_WIDTH) / 2, 0),
					new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
							(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2), };
		} else if (size > 2) {
			POS = new Point[] {
					new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
							posYInvite),
					new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
							(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2),
					new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
							0),
					new Point(
							dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5,
							(GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)) / 2), };
		} else {
			POS = new Point[] {
					new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
							posYInvite),
					new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2,
							0), };
		}
		return POS;
	}

	/**
	 * Always returns five seats and does not read size: bottom slightly left of centre, right
	 * lower, right upper, left upper, left lower. The side seats straddle the vertical middle by
	 * one sixth and four thirds of a view height.
	 */
	public Point[] getPosXito(int size) {
		final Point[] POS5 = {
				new Point((GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH)) / 2
						- dpyToPx(PLAYER_VIEW_WIDTH) * 3 / 4,
						GAME_HEIGHT - dpyToPx(PLAYER_VIEW_HEIGHT)),
				new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
						GAME_HEIGHT / 2 + dpyToPx(PLAYER_VIEW_HEIGHT) / 6),
				new Point(GAME_WIDTH - dpyToPx(PLAYER_VIEW_WIDTH) * 6 / 5,
						GAME_HEIGHT / 2 - dpyToPx(PLAYER_VIEW_HEIGHT) * 4 / 3),
				new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5, GAME_HEIGHT / 2
						- dpyToPx(PLAYER_VIEW_HEIGHT) * 4 / 3),
				new Point(dpyToPx(PLAYER_VIEW_WIDTH) * 1 / 5, GAME_HEIGHT / 2
						+ dpyToPx(PLAYER_VIEW_HEIGHT) / 6), };
		return POS5;
	}

	/**
	 * Re-seats every player and animates the change. The player passed in, if any, fades in at its
	 * seat; all others slide there over 600 ms. Kick long-press and friend-request tap are
	 * attached only while the state is WAITING.
	 */
	public void updatePlayerViewPosition(final Player nplayer) {
		int size = gameObject.players.size();
		// Player counts outside 1 to 9 change nothing, including zero players after the last one
		// leaves.
		if (size >= 1 && size <= 9) {
			Point[] POS = POS2;
			if (User.gameId == 8008 || User.gameId == 8010) {
				POS = getPosPoker(size);
			} else if (User.gameId == 8003) {
				POS = getPosXito(size);
			} else if (User.gameId == 8013) {
				POS = getPosXocDia(size);
			} else if (User.gameId == 8014) {
				POS = getPosPayPock(size);
			} else if (User.gameId == 8005) {
				POS = POS4;
			} else if (User.gameId == 8012) {
				POS = POS5;
			} else {
				// Games without their own table choose by count: 1 or 2 players use POS2, 3 or 4
				// POS4, 5 POS5, 6 to 9 POS9.
				if (size > 5) {
					POS = POS9;
				} else if (size > 4) {
					POS = POS5;
				} else if (size > 2) {
					POS = POS4;
				}
			}
			// On c3gold every invite icon is shown first unless the state is VIEWING, and the loop
			// below hides the icons under occupied seats, so only empty seats keep one.
			if (LQ.gameApp == LQ.Game.c3gold && img_invite != null && gameObject.getState() != State.VIEWING) {
				for (int i = 0; i < img_invite.length; i++) {
					img_invite[i].setVisibility(View.VISIBLE);
				}
			}
			for (int i = 0; i < gameObject.players.size(); i++) {
				final Player player = gameObject.players.get(i);
				// View ids 1000 plus the player's list index are reassigned on every call, so an
				// id follows list order, not the player.
				player.view.setId(1000 + i);
				// getViewPosition maps the player to a seat index below POS.length; the result
				// picks both the seat point and the invite icon to hide.
				player.pos = POS[player.getViewPosition(POS.length)];
				if (LQ.gameApp == LQ.Game.c3gold && img_invite != null)
					img_invite[player.getViewPosition(POS.length)].setVisibility(View.INVISIBLE);
				player.updateRelativeViewPos();
				// Only the new player jumps straight to the seat and fades from alpha 0 to 1 over
				// 500 ms after a 30 ms delay.
				if (player.equals(nplayer)) {
					player.view.setVisibility(View.VISIBLE);
					ViewHelper.setX(player.view, player.pos.x);
					ViewHelper.setY(player.view, player.pos.y);
					ObjectAnimator obja = ObjectAnimator.ofFloat(player.view,
							"alpha", 0.0f, 1.0f);
					obja.setDuration(500);
					obja.setStartDelay(30);
					obja.start();
				} else {
					// Others animate x and y separately, each over 600 ms from wherever they
					// currently are.
					ObjectAnimator.ofFloat(player.view, "x",
							new float[] { player.pos.x }).setDuration(600)
							.start();
					ObjectAnimator.ofFloat(player.view, "y",
							new float[] { player.pos.y }).setDuration(600)
							.start();
					// The kick long-press exists only while this client's player is host and the
					// table is WAITING; in any other case the listener is cleared, so an earlier
					// one does not survive a state change.
					if (gameObject.hostPlayer instanceof ThisPlayer
							&& gameObject.getState() == State.WAITING) // kick
					{
						player.view
								.setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(View v) {
										final SDialog sdialog = new SDialog(
												GameActivity.this);
										sdialog.setContent(getString(R.string.ingame_requestkick).replace(
												"/someone/", player.name));
										sdialog.setPositiveText("Kick");
										sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {
														@Override
														public void onClick(View v) {
															dialog.dismiss();
															boolean higherVip;
															if (gameObject.thisPlayer.vip > player.vip)
																higherVip = true;
															else
																higherVip = false;
															boolean sameVip;
															if (gameObject.thisPlayer.vip == player.vip)
																sameVip = true;
															else
																sameVip = false;
															boolean enoughAg;
															if (gameObject.thisPlayer.ag >= player.ag * 5)
																enoughAg = true;
															else
																enoughAg = false;
															// Kicking needs ik equal to 0 and either a higher
															// vip or the same vip with at least five times the
															// target's gold. For example both at vip 3, host
															// gold 500 and target 100 gives 500 >= 500, so the
															// kick is sent; otherwise a toast names the player.
															if ((higherVip || sameVip
																	&& enoughAg)
																	&& player.ik == 0) {
																gameObject.thisPlayer
																		.send_kick(player.name);
															} else {
																showShortToast(getString(R.string.ingame_youcantkick).replace(
																				"/someone/",
																				player.name));
															}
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
										return true;
									}
								});
					} else {
						player.view.setOnLongClickListener(null);
					}
				}
			}
			// Only the newly added player gets the friend-request tap, and only while WAITING; the
			// instanceof test is false for null, so the separate null check is what stops a null
			// call.
			if (gameObject.getState() == State.WAITING
					&& !(nplayer instanceof ThisPlayer)
					&& nplayer != null) { // click vao player ket ban
				nplayer.view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final SDialog sdialog = new SDialog(GameActivity.this);
						sdialog.setContent("Bạn có muốn kết bạn với "
								+ nplayer.name + "?");
						sdialog.setPositiveText(getString(R.string.c3_taoban_txt_dongy));
						sdialog.setPositiveOnClick(new OnDialogButtonClickListener(
								sdialog) {
							@Override
							public void onClick(View v) {
								gameObject.thisPlayer
										.send_requestFriends(nplayer.name);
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
			}
		}
	}

	/**
	 * Turns the shared btnReady into a ready button, restyled for the dautruong and c3 variants.
	 * The same button becomes the start button in showStartButton, and whichever was called last
	 * owns the click.
	 */
	public void showReadyButton() {
		Button btnready = (Button) findViewById(R.id.btnReady);
		btnready.setBackgroundResource(R.drawable.button_sansang);
		btnready.setVisibility(View.VISIBLE);
		if (LQ.gameApp == LQ.Game.dautruong) {
			btnready.setBackgroundResource(R.drawable.dnhap_dautruong);
			btnready.setText(getString(R.string.c3_game_txt_sansang));
			btnready.setTypeface(typeface1);
			btnready.setTextColor(0xFFFFE801);
			btnready.setTextSize(TEXTSIZE + 4);
			setViewSizeByDPy(btnready, 100, 35);

		} else if (LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao) {
			btnready.setBackgroundResource(R.drawable.sansang_bd_3c);
			btnready.setText(getString(R.string.c3_game_txt_sansang));
			btnready.setTextColor(0xFF000000);
			btnready.setTextSize(TEXTSIZE + 2.5f);
			setViewSizeByDPy(btnready, 100, 35);
		}
		// xu ly su kien click vao button nay
		btnready.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// A ready tap sends only evt rtable; a start tap sends sgame instead.
						JSONObject data = new JSONObject();
						try {
							data.put("evt", "rtable");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						CubeiaClient.getInstance().sendDataGame(data);
					}
				});
	}

	public void hideReadyButton() {
		findViewById(R.id.btnReady).setVisibility(View.GONE);
	}

	/**
	 * Same button as showReadyButton, with the start image and text; its tap sends evt sgame, the
	 * same event readyAction sends.
	 */
	public void showStartButton() {
		Button btnready = (Button) findViewById(R.id.btnReady);
		btnready.setBackgroundResource(R.drawable.button_batdau);
		btnready.setVisibility(View.VISIBLE);
		if (LQ.gameApp == LQ.Game.dautruong) {
			btnready.setBackgroundResource(R.drawable.dnhap_dautruong);
			btnready.setText(R.string.c3_game_txt_batdau);
			btnready.setTypeface(typeface1);
			btnready.setTextColor(0xFFFFE801);
			btnready.setTextSize(TEXTSIZE + 4);
			setViewSizeByDPy(btnready, 100, 35);

		} else if (LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao) {
			btnready.setBackgroundResource(R.drawable.sansang_bd_3c);
			btnready.setText(R.string.c3_game_txt_batdau);
			btnready.setTextColor(0xFF000000);
			btnready.setTextSize(TEXTSIZE + 2.5f);
			setViewSizeByDPy(btnready, 100, 35);
		}
		// xu ly su kien click vao button nay
		btnready.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						JSONObject data = new JSONObject();
						try {
							data.put("evt", "sgame");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						CubeiaClient.getInstance().sendDataGame(data);
					}
				});
	}

	/**
	 * Deals this player's cards from the table centre. Each real card view is placed at its final
	 * hand slot but hidden, and a copy flies to it; other players receive a back image flying to
	 * their card spot, after which their card count goes up by one.
	 */
	public void startDealing() {
		int[] startPoint = new int[2], endPoint = new int[2];
		ImageView deckImg = (ImageView) findViewById(R.id.deckCard);
		deckImg.setVisibility(View.VISIBLE);
		// Start point is the top-left corner that centres a table-size card on the screen.
		startPoint[0] = (GAME_WIDTH - CARD_WIDTH) / 2;
		startPoint[1] = (GAME_HEIGHT - CARD_HEIGHT) / 2;
		List<Card> thisPlayerCards = gameObject.thisPlayer.cards;
		final int length = gameObject.thisPlayer.cards.size();
		for (int i = 0; i < length; i++) {
			Card card = thisPlayerCards.get(i);

			card.cardView = new CardView(this, card);
			card.cardView.setImageResource(thisPlayerCards.get(i)
					.getImageResourceId()); // hien thi quan bai
			// The card is added invisible at its final margins; cardFlyingEffect shows it only
			// when its flying copy lands.
			card.cardView.setVisibility(View.INVISIBLE);
			card.cardView.setOnTouch(); // dieu khien card
			cards_layer.addView(card.cardView, THISPLAYER_CARD_WIDTH,
					THISPLAYER_CARD_HEIGHT);

			endPoint[0] = gameObject.thisPlayer.getInHandCardsPos(i, length);
			endPoint[1] = GAME_HEIGHT - THISPLAYER_CARD_HEIGHT;
			((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).leftMargin = endPoint[0];
			((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).topMargin = endPoint[1];
			// Delays rise by 100 ms per card starting at 20, so with 13 cards the last own card
			// leaves at 1220 ms; the flights to other players use (i + 1) * 100 + 20, trailing
			// each own card by 100 ms.
			cardFlyingEffect(card.cardView, startPoint, endPoint,
					CARD_WIDTH, CARD_HEIGHT, i * 100 + 20, deckImg, null);
			// The runnable sets the other player's count to the number dealt so far, so their
			// shown cards grow one at a time as flights land.
			for (final Player player : gameObject.players) {
				if (player instanceof OtherPlayer) {
					final OtherPlayer otherPlayer = (OtherPlayer) player;
					final int ncards = i + 1;
					cardFlyingEffect(deckImg, startPoint,
							otherPlayer.getCardsPos(), CARD_WIDTH, CARD_HEIGHT,
							ncards * 100 + 20, deckImg, new Runnable() {
								@Override
								public void run() {
									otherPlayer.setCards(ncards);
								}
							});
				}
			}
		}
	}

	int[] values = new int[5];

	/**
	 * Animates a temporary copy of card's image from one point to another over 200 ms, inside
	 * card's parent, then removes it. card must already have a parent. On landing fromCard is
	 * hidden, and card is shown or hidden depending on runnable and the game id.
	 */
	public void cardFlyingEffect(final ImageView card, int[] locationFrom,
			int[] locationTo, int cw, int ch, int startDelay,
			final ImageView fromCard, final Runnable runnable) {
		final ImageView flyingCard = new ImageView(this);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
		rl.leftMargin = locationFrom[0];
		rl.topMargin = locationFrom[1];
		// The copy is added to card's own parent so both points use that parent's coordinates.
		final ViewGroup rootView = (ViewGroup) card.getParent();
		rootView.addView(flyingCard, rl);
		flyingCard.setImageDrawable(card.getDrawable());
		flyingCard.setVisibility(View.VISIBLE);

		ObjectAnimator anim1 = ObjectAnimator.ofFloat(flyingCard, "x",
				new float[] { locationTo[0] });
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(flyingCard, "y",
				new float[] { locationTo[1] });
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
				// The source image is hidden after every flight; when card and fromCard are the
				// deck image, as for other players, the deck hides after each landing.
				flyingCard.setVisibility(View.GONE);
				fromCard.setVisibility(View.GONE);
				rootView.removeView(flyingCard);
				// With a runnable it is posted to the UI thread and card stays visible only for
				// game id 8003, otherwise it is hidden; without one, card, which is the real hand
				// card, becomes visible.
				if(runnable != null) {
					runOnUiThread(runnable);
					if (User.gameId == 8003) {
						card.setVisibility(View.VISIBLE);
					} else {
						card.setVisibility(View.GONE);
					}
				} else {
					card.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animset.start();
	}

	/**
	 * Called while a card is dragged: if the drop x is near enough to the left or right
	 * neighbour's slot, the two swap places in the hand list and the neighbour slides into the
	 * freed slot. Returns true when a swap happened; at most one swap per call.
	 */
	public boolean swapCardsEffect(CardView cardView, final int newpos_x,
			final int newpos_y) {
		boolean swapped = false;
		final int size = gameObject.thisPlayer.cards.size();
		final int order = gameObject.thisPlayer.cards.indexOf(cardView.card);
		// The left neighbour is tested first, so with both near, the move goes left. Indexes
		// outside 0 to size - 1 are skipped, so end cards only test one side.
		final int[] neighbours = { order - 1, order + 1 };
		for (int order_candidate : neighbours) {
			if (order_candidate > -1 && order_candidate < size)
				if (a_closerThan_b(
						newpos_x,
						gameObject.thisPlayer.getInHandCardsPos(
								order_candidate, size),
						gameObject.thisPlayer.getInHandCardsPos(order, size))) {
					final CardView candidateCard = gameObject.thisPlayer.cards
							.get(order_candidate).cardView;
					// The list is swapped before the animation, so getInHandCardsPos inside
					// takeCardInRightOrder already returns the neighbour's new slot.
					Collections.swap(gameObject.thisPlayer.cards, order,
							order_candidate);
					takeCardInRightOrder(candidateCard, 280);
					swapped = true;
					break;
				}
		}
		return swapped;
	}

	public void takeCardInRightOrder(final CardView cardView, final int time) {
		ObjectAnimator[] animlist = new ObjectAnimator[2];
		animlist[0] = ObjectAnimator.ofFloat(cardView, "x", new float[] { gameObject.thisPlayer
				.getInHandCardsPos(cardView.card) });
		animlist[1] = ObjectAnimator.ofFloat(
				cardView,
				"y",
				new float[] { GAME_HEIGHT
						- THISPLAYER_CARD_HEIGHT
						- (cardView.card.isSelected() ? DELTA_HEIGHT_SELECTED
								: 0) });
		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(animlist);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(time);
		anim.setStartDelay(20);
		anim.start();
	}

	public void takeAllCardsInRightOrder() {
		final Animator[] animList = new ObjectAnimator[gameObject.thisPlayer.cards
				.size()];
		for (int i = 0; i < gameObject.thisPlayer.cards.size(); i++) {
			Card card = gameObject.thisPlayer.cards.get(i);
			CardView cardView = card.cardView;
			((RelativeLayout.LayoutParams) cardView.getLayoutParams()).leftMargin = gameObject.thisPlayer
					.getInHandCardsPos(cardView.card); // xap xep la bai
			animList[i] = ObjectAnimator.ofFloat(cardView, "x",
					new float[] { gameObject.thisPlayer.getInHandCardsPos(cardView.card) });
			cardView.requestLayout();
		}
		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(animList);
		anim.setDuration(10).setInterpolator(new DecelerateInterpolator());
		anim.start();
	}

	/**
	 * True when pos is closer to the candidate slot than to its own slot by more than a third of
	 * the gap between them. Example: own slot 200, candidate 150, gap 50, pos 100 gives 50 < 100 -
	 * 16, true; pos 170 gives 20 < 30 - 16, false.
	 */
	private boolean a_closerThan_b(int pos, int candidatePos, int refPos) {
		int d1 = candidatePos - pos;
		int d2 = refPos - pos;
		int d = candidatePos - refPos;
		if (d < 0)
			d = -d;
		if (d1 < 0)
			d1 = -d1;
		if (d2 < 0)
			d2 = -d2;
		return d1 < d2 - d / 3;
	}

	/**
	 * Sets the card's y at once: on the hand baseline, or raised by DELTA_HEIGHT_SELECTED when
	 * selected; takeCardInRightOrder applies the same rule with animation.
	 */
	public void updateSelectState(CardView cardView) {
		ViewHelper.setY(
				cardView,
				GAME_HEIGHT
						- THISPLAYER_CARD_HEIGHT
						- (cardView.card.isSelected() ? DELTA_HEIGHT_SELECTED
								: 0));
	}

	/**
	 * Bringing each card to front in list order leaves later cards drawn over earlier ones, so
	 * overlapping hand cards stack left to right.
	 */
	public void setThisPlayersCardsInRightOrder() {
		final int length = gameObject.thisPlayer.cards.size();
		for (int i = 0; i < length; i++) {
			Card card = gameObject.thisPlayer.cards.get(i);
			card.cardView.bringToFront();
		}
		cards_layer.requestLayout();
	}

	/**
	 * Adds a centred two-button panel to the extended layer; the panel is not removed here after a
	 * tap.
	 */
	public void showSamRequest() {
		final LinearLayout samRequest = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.sam_request_dialog, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		samRequest.setLayoutParams(params);
		final View sambtn = samRequest.findViewById(R.id.sam1);
		setViewSizeByDPy(sambtn, 120, 40);
		final Button khongsambtn = (Button) samRequest.findViewById(R.id.sam0);
		setViewSizeByDPy(khongsambtn, 110, 40);
		khongsambtn.setTextSize(TEXTSIZE + 2);
		sambtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject data = new JSONObject();
				try {
					// The left button sends evt asam with sam 2 and the other button sends sam 1.
					data.put("sam", 2);
					data.put("evt", "asam");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CubeiaClient.getInstance().sendDataGame(data);
			}
		});
		khongsambtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject data = new JSONObject();
				try {
					data.put("sam", 1);
					data.put("evt", "asam");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CubeiaClient.getInstance().sendDataGame(data);
			}
		});
		extend_layer.addView(samRequest);
	}

	/**
	 * Empty override, so the back key does nothing on this screen; leaving goes through the leave
	 * button.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * On c3gold the leave button stays visible but is disabled; other variants hide it.
	 * enableLeaveGameButton reverses either case.
	 */
	public void invisibleLeftTable() {
		if (LQ.gameApp != LQ.Game.c3gold)
			findViewById(R.id.btnLeaveTable).setVisibility(View.INVISIBLE);
		else
			findViewById(R.id.btnLeaveTable).setEnabled(false);
	}

	/**
	 * Listed variants get SettingDialogV4, kept in a field, with the stake, minimum vip and
	 * minimum gold and three fixed 100 values; all other variants get a local SettingDialogV2.
	 */
	public void show_setting_dialog() {
		if (LQ.gameApp == LQ.Game.dautruong
				|| LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.fun52
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao
				|| LQ.gameApp == LQ.Game.c3gold) {
			settingDialogV4 = new SettingDialogV4(this, gameObject.stake,
					gameObject.v_min, gameObject.ag_min, 100, 100, 100);
			settingDialogV4.show();
		} else {
			final SettingDialogV2 settingV2 = new SettingDialogV2(this,
					gameObject.stake, gameObject.v_min, gameObject.ag_min);
			settingV2.show();
		}
	}

	@Override
	public void showInviteBox(JSONArray arr) throws JSONException {
		InviteDialog inviteDialog = new InviteDialog(GameActivity.this, arr,
				gameObject.stake);
		inviteDialog.show();
	}

	ImageView close_chat;
	EditText inputmsg_new;
	Button btn_send_gui;
	/**
	 * Six player and six total labels share the layout_cua order: index 0 chan, 1 le, 2 to 5 cua1
	 * to cua4.
	 */
	TextView[] txt_user = new TextView[6]; // user
	TextView[] txt_total = new TextView[6];
	View view1;
	/**
	 * Eight quick-message labels filled on every open of the chat panel.
	 */
	TextView[] txt_chat = new TextView[8];
	public SettingDialogV2 settingDialog;
	public SettingDialogV4 settingDialogV4;
	/**
	 * Adds the chat panel to the top layer, wires the chat button, sizes every part and starts
	 * with the panel hidden and the soft keyboard hidden.
	 */
	protected void regChatTable() {
		RelativeLayout chat_view = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.dialog_chat_new, null);
		verytop_layer.addView(chat_view);
		ImageView btnShowMsg = (ImageView) findViewById(R.id.btnShowMsg);
		btnShowMsg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showChatInGame(true);
			}
		});
		history = (RelativeLayout) chat_view.findViewById(R.id.history);
		relay_chat_new = (RelativeLayout) chat_view
				.findViewById(R.id.relay_chat_new);
		icon_chat_new = (ImageView) chat_view.findViewById(R.id.icon_chat_new);
		btn_send_gui = (Button) chat_view.findViewById(R.id.btn_send_gui);
		inputmsg_new = (EditText) chat_view.findViewById(R.id.inputmsg_new);
		view1 = (View) chat_view.findViewById(R.id.view1);
		close_chat = (ImageView) chat_view.findViewById(R.id.close_chat);
		txt_chat[0] = (TextView) chat_view.findViewById(R.id.chatmsg1);
		txt_chat[1] = (TextView) chat_view.findViewById(R.id.chatmsg2);
		txt_chat[2] = (TextView) chat_view.findViewById(R.id.chatmsg3);
		txt_chat[3] = (TextView) chat_view.findViewById(R.id.chatmsg4);
		txt_chat[4] = (TextView) chat_view.findViewById(R.id.chat5);
		txt_chat[5] = (TextView) chat_view.findViewById(R.id.chat6);
		txt_chat[6] = (TextView) chat_view.findViewById(R.id.chat7);
		txt_chat[7] = (TextView) chat_view.findViewById(R.id.chat8);

		setViewHeightByDPx(relay_chat_new, 190);
		setViewSizeByDPx(icon_chat_new, 32, 32);
		setViewSizeByDPx(btn_send_gui, 35, 26);
		setViewTextSize(btn_send_gui, TEXTSIZE);
		((RelativeLayout.LayoutParams) (btn_send_gui.getLayoutParams())).rightMargin = dpyToPx(5);
		setViewHeightByDPx(inputmsg_new, 30);
		((RelativeLayout.LayoutParams) (inputmsg_new.getLayoutParams())).leftMargin = dpyToPx(5);
		((RelativeLayout.LayoutParams) (inputmsg_new.getLayoutParams())).rightMargin = dpyToPx(5);
		setViewWidthByDPx(view1, 40);
		setViewSizeByDPx(close_chat, 35, 35);

		inputmsg_new.setTextSize(TEXTSIZE);

		// Quick messages get a 10-unit top margin and alternate sides: even indexes get a left
		// margin and odd ones a right margin, giving two columns.
		for (int i = 0; i < txt_chat.length; i++) {
			setViewHeightByDPx(txt_chat[i], 30);
			setViewTextSize(txt_chat[i], TEXTSIZE);
			txt_chat[i].setTextColor(Color.parseColor("#000000"));
			((RelativeLayout.LayoutParams) (txt_chat[i].getLayoutParams())).topMargin = dpyToPx(10);
			if (i % 2 == 0) {
				((RelativeLayout.LayoutParams) (txt_chat[i].getLayoutParams())).leftMargin = dpyToPx(10);
			} else {
				((RelativeLayout.LayoutParams) (txt_chat[i].getLayoutParams())).rightMargin = dpyToPx(10);
			}
		}
		chatHistoryContent = (TextView) chat_view
				.findViewById(R.id.chatHistoryContent);
		chatHistoryContent.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		initUIChat(true);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Shows or hides the chat history and the input row together; true hides them.
	 */
	public void initUIChat(boolean close) {
		if (close) {
			history.setVisibility(View.INVISIBLE);
			relay_chat_new.setVisibility(View.INVISIBLE);
		} else {
			history.setVisibility(View.VISIBLE);
			relay_chat_new.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * List adapter over plain strings, one packet_item_view row per entry.
	 */
	class MyAdapter extends BaseAdapter {
		Context context;
		List<String> list;
		LayoutInflater inflater;

		public MyAdapter(Context context, List<String> list) {
			this.context = context;
			this.list = list;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated on each call and convertView is not reused; the View created first
		 * is replaced straight away.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = new View(context);
			view = (LinearLayout) inflater.inflate(R.layout.packet_item_view,
					null);
			TextView tv = (TextView) view.findViewById(R.id.text);
			tv.setText(list.get(position));
			return view;
		}
	}

	/**
	 * Opens the chat panel and wires its controls. Only true does anything; listeners are set
	 * again on every open, replacing the earlier ones.
	 */
	public void showChatInGame(boolean show) {
		if (show) {
			initUIChat(false);
			inputmsg_new.setMaxLines(1);
			inputmsg_new.setHint(getString(R.string.enter_chat_content));
			inputmsg_new.setImeActionLabel("Gửi", EditorInfo.IME_ACTION_SEND);
			inputmsg_new.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					EditText einput = (EditText) v;
					// Acts on the non-down event of the enter key, the key release. The trimmed
					// text is sent, the keyboard hidden, the field cleared and the panel closed.
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_ENTER) {
							try {
								String content = einput.getText().toString()
										.trim();
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										einput.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
								User.getInstance().chatInGame(content);
								einput.setText("");
								initUIChat(true);
							} catch (NumberFormatException e) {
							}
						}
					}
					// Returning false leaves the key event for the default handling too.
					return false;
				}
			});
			for (int i = 0; i < txt_chat.length; i++) {
				final int index = i;
				// Labels take their text from ChatMessage by index, and a tap sends that same text
				// and closes the panel.
				txt_chat[i].setText(ChatMessage.getChatText(i));
				txt_chat[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						String msg = txt_chat[index].getText().toString();
						User.getInstance().chatInGame(msg);
						initUIChat(true);
					}
				});
			}
			btn_send_gui.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String content = inputmsg_new.getText().toString().trim();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputmsg_new.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					User.getInstance().chatInGame(content);
					inputmsg_new.setText("");
					initUIChat(true);
				}
			});
			close_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initUIChat(true);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputmsg_new.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
		}
	}

	/**
	 * Sizes and styles the table and controls, lays out the six betting boxes, adds the shaker for
	 * game id 8013, applies the variant skin and wires settings and invite. It reads layout_cua,
	 * txt_user and txt_total, so onCreate must fill them first.
	 */
	private void regController() {
		ImageView table = (ImageView) findViewById(R.id.table);
		setViewHeightByDPy(table, 200);
		final RelativeLayout gameLogo = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.game_logo, null);
		final TextView tvLogo = (TextView) gameLogo.findViewById(R.id.tv_logo);
		final ImageView imgLogo = (ImageView) gameLogo.findViewById(R.id.glogo);
		// The logo label text depends on the game id; ids not listed keep the layout's text.
		if (User.gameId == 8012) {
			tvLogo.setText("Sâm");
		} else if (User.gameId == 8005) {
			tvLogo.setText(getString(R.string.c3_game_tienlen));
		} else if (User.gameId == 8008) {
			tvLogo.setText(getString(R.string.c3_game_poker));
		} else if (User.gameId == 8010) {
			tvLogo.setText(getString(R.string.c3_game_lieng));
		} else if (User.gameId == 8003) {
			tvLogo.setText(getString(R.string.c3_game_xito));
		} else if (User.gameId == 8014) {
			tvLogo.setText(getString(R.string.c3_game_paypock));
		} else if (User.gameId == 8015) {
			tvLogo.setText(getString(R.string.c3_game_cuoikhun));
		}
		((RelativeLayout.LayoutParams) findViewById(R.id.ctrl_btns)
				.getLayoutParams()).topMargin = dpyToPx(196);
		setAllChildrenTextSize(((ViewGroup) findViewById(R.id.ctrl_btns)),
				TEXTSIZE - 2);
		// Outside c3gold the four top buttons are 40 by 40; c3gold sizes its buttons later in this
		// method.
		if (LQ.gameApp != LQ.Game.c3gold)
			setViewsSizeByDPy(new int[] { R.id.btnLeaveTable, R.id.btnSetting,
					R.id.btnShowMsg, R.id.invitePlayer }, 40, 40);
		setViewsSizeByDPy(new int[] { R.id.btnReady }, 58, 58);
		setViewSizeByDPy(R.id.deckCard, 32, 38);

		ImageView table_background = (ImageView) findViewById(R.id.table_background);
		// Two large boxes sit 85 down and 100 in from each side; the four small boxes share the
		// width left between two 100 margins, each 8/35 of it with 1/35 gaps.
		if (LQ.gameApp != LQ.Game.c3gold) {
			setMarginTopByRelativeByDpy(layout_cua[0], 85);
			setMarginLeftByRelativeByDpy(layout_cua[0], 100);
			setViewSizeByDPy(layout_cua[0], 95, 70);
	
			setMarginTopByRelativeByDpy(layout_cua[1], 85);
			setMarginRightByRelativeByDpy(layout_cua[1], 100);
			setViewSizeByDPy(layout_cua[1], 95, 70);
	
			// Example: screen width 1280 and a margin of 200 give w = 880; each small box is 880 *
			// 8 / 35 = 201 wide and gaps are 25, so 4 * 201 + 3 * 25 = 879 fills w.
			// updateStableXocDia repeats this formula.
			int w = displaymetrics.widthPixels - dpyToPx(100) * 2;
			setMarginTopByRelativeByDpy(layout_cua[2], 10);
			setMarginLeftByRelativeByDpy(layout_cua[2], 100);
			setViewHeightByDPy(layout_cua[2], 60);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_cua[2].getLayoutParams();
			params.width = w * 8 / 35;
			layout_cua[2].setLayoutParams(params);
	
			setMarginTopByRelativeByDpy(layout_cua[3], 10);
			((RelativeLayout.LayoutParams) layout_cua[3].getLayoutParams()).leftMargin = w * 1 / 35;
			setViewHeightByDPy(layout_cua[3], 60);
			((RelativeLayout.LayoutParams) layout_cua[3].getLayoutParams()).width = w * 8 / 35;
	
			setMarginTopByRelativeByDpy(layout_cua[4], 10);
			((RelativeLayout.LayoutParams) layout_cua[4].getLayoutParams()).leftMargin = w * 1 / 35;
			setViewHeightByDPy(layout_cua[4], 60);
			((RelativeLayout.LayoutParams) layout_cua[4].getLayoutParams()).width = w * 8 / 35;
	
			setMarginTopByRelativeByDpy(layout_cua[5], 10);
			setMarginRightByRelativeByDpy(layout_cua[5], 100);
			setViewHeightByDPy(layout_cua[5], 60);
			((RelativeLayout.LayoutParams) layout_cua[5].getLayoutParams()).width = w * 8 / 35;
		} else {
			// c3gold uses square 80 boxes, 75 down, and 110 margins, with the same 8/35 and 1/35
			// split.
			setMarginTopByRelativeByDpy(layout_cua[0], 75);
			setMarginLeftByRelativeByDpy(layout_cua[0], 110);
			setViewSizeByDPy(layout_cua[0], 80, 80);
	
			setMarginTopByRelativeByDpy(layout_cua[1], 75);
			setMarginRightByRelativeByDpy(layout_cua[1], 110);
			setViewSizeByDPy(layout_cua[1], 80, 80);
	
			int w = displaymetrics.widthPixels - dpyToPx(110) * 2;
			setMarginTopByRelativeByDpy(layout_cua[2], 10);
			setMarginLeftByRelativeByDpy(layout_cua[2], 110);
			setViewHeightByDPy(layout_cua[2], 60);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_cua[2].getLayoutParams();
			params.width = w * 8 / 35;
			layout_cua[2].setLayoutParams(params);
	
			setMarginTopByRelativeByDpy(layout_cua[3], 10);
			((RelativeLayout.LayoutParams) layout_cua[3].getLayoutParams()).leftMargin = w * 1 / 35;
			setViewHeightByDPy(layout_cua[3], 60);
			((RelativeLayout.LayoutParams) layout_cua[3].getLayoutParams()).width = w * 8 / 35;
	
			setMarginTopByRelativeByDpy(layout_cua[4], 10);
			((RelativeLayout.LayoutParams) layout_cua[4].getLayoutParams()).leftMargin = w * 1 / 35;
			setViewHeightByDPy(layout_cua[4], 60);
			((RelativeLayout.LayoutParams) layout_cua[4].getLayoutParams()).width = w * 8 / 35;
	
			setMarginTopByRelativeByDpy(layout_cua[5], 10);
			setMarginRightByRelativeByDpy(layout_cua[5], 110);
			setViewHeightByDPy(layout_cua[5], 60);
			((RelativeLayout.LayoutParams) layout_cua[5].getLayoutParams()).width = w * 8 / 35;
		}
		setMarginTopByRelativeByDpy(layer_dianoc, 80);
		setViewSizeByDPy(layer_dianoc, 70, 70);
		setViewSizeByDPy(img_demgio, 25, 25);
		setViewsTextSize(txt_user, TEXTSIZE - 3);
		setViewsTextSize(txt_total, TEXTSIZE - 3);

		// The shaker is 150 square, centred horizontally by its left margin, in the batdia layer.
		if (8013 == User.gameId) {
			shView = new ShakingView(this, dpyToPx(150), dpyToPx(150));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpyToPx(150), dpyToPx(150));
			lp.leftMargin = (displaymetrics.widthPixels - dpyToPx(150)) / 2;
			layer_batdia.addView(shView, lp);
		}

		// Default label colours; the c3 and fun52 skins below overwrite them.
		for (int i = 0; i < txt_total.length; i++) {
			txt_user[i].setTextColor(0xFFFFEF08);
			txt_total[i].setTextColor(0xFF66FF00);
		}

		// Variant skin: background, logo and button images. For game id 8013 each skin also shows
		// the betting and history layers and hides the logo text.
		if (LQ.gameApp == LQ.Game.langquat) {
			table_background.setImageResource(R.drawable.game_bg_res);
			background_layer.addView(gameLogo,
					RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
			tvLogo.setTextSize(TEXTSIZE + 2);
			setViewSizeByDPy(imgLogo, 60, 25);
			if (User.gameId == 8013) {
				table_background
						.setImageResource(R.drawable.bg_xocdia_dautruong);
				layer_datcuoc.setVisibility(View.VISIBLE);
				layer_history.setVisibility(View.VISIBLE);
				table.setVisibility(View.GONE);
				tvLogo.setVisibility(View.INVISIBLE);
				imgLogo.setVisibility(View.INVISIBLE);
			}
		} else if (LQ.gameApp == LQ.Game.dautruong) {
			table_background.setImageResource(R.drawable.bg_table_dautruong);
			table.setVisibility(View.GONE);
			((ImageView) findViewById(R.id.btnLeaveTable))
					.setImageResource(R.drawable.icon_back_dautruong);
			((ImageView) findViewById(R.id.btnSetting))
					.setImageResource(R.drawable.icon_setting_dautruong);
			((ImageView) findViewById(R.id.btnShowMsg))
					.setImageResource(R.drawable.icon_chat_dautruong);
			findViewById(R.id.invitePlayer).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.invitePlayer))
					.setImageResource(R.drawable.icon_invite_dautruong);
			if (User.gameId == 8013) {
				table_background
						.setImageResource(R.drawable.bg_xocdia_dautruong);
				layer_datcuoc.setVisibility(View.VISIBLE);
				layer_history.setVisibility(View.VISIBLE);
				table.setVisibility(View.GONE);
				tvLogo.setVisibility(View.INVISIBLE);
				imgLogo.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.BELOW, R.id.btnSetting);
				params.width = dpyToPx(40);
				params.height = dpyToPx(40);
				findViewById(R.id.invitePlayer).setLayoutParams(params);
			} else {
				background_layer.addView(gameLogo,
						RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
				imgLogo.setVisibility(View.INVISIBLE);
				tvLogo.setTypeface(typeface1);
				tvLogo.setTextColor(Color.parseColor("#f46221"));

				ViewHelper.setAlpha(tvLogo, 0.4f);
				tvLogo.setTextSize(TEXTSIZE + 18);
			}
		} else if (LQ.gameApp == LQ.Game.c3
				|| LQ.gameApp == LQ.Game.c3kh
				|| LQ.gameApp == LQ.Game.c3lao
				|| LQ.gameApp == LQ.Game.c3gold) {
			if (User.gameId == 8013) {
				table_background.setImageResource(R.drawable.bg_xocdia_3c);
				layer_datcuoc.setVisibility(View.VISIBLE);
				layer_history.setVisibility(View.VISIBLE);
				tvLogo.setVisibility(View.INVISIBLE);
			}

			background_layer.addView(gameLogo,
					RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
			imgLogo.setVisibility(View.INVISIBLE);
			tvLogo.setTypeface(typeface1);
			tvLogo.setTextColor(Color.parseColor("#f46221"));

			ViewHelper.setAlpha(tvLogo, 0.4f);
			tvLogo.setTextSize(TEXTSIZE + 2);

			tvLogo.setTypeface(typeface5);
			tvLogo.setTextColor(Color.WHITE);

			layout_cua[0].setBackgroundResource(R.drawable.cuachan_52fun);
			layout_cua[1].setBackgroundResource(R.drawable.cuachan_52fun);
			layout_cua[2].setBackgroundResource(R.drawable.cua2_52fun);
			layout_cua[3].setBackgroundResource(R.drawable.cua4_52fun);
			layout_cua[4].setBackgroundResource(R.drawable.cua3_52fun);
			layout_cua[5].setBackgroundResource(R.drawable.cua1_52fun);
			((TextView) findViewById(R.id.txt_cuachan))
					.setTextColor(0xFF2A3A8C);
			((TextView) findViewById(R.id.txt_cuale))
					.setTextColor(0xFF540A08);
			((TextView) findViewById(R.id.txt_cua1)).setTextColor(0xFF7D3523);
			((TextView) findViewById(R.id.txt_cua2)).setTextColor(0xFF7D3523);
			((TextView) findViewById(R.id.txt_cua3)).setTextColor(0xFF7D3523);
			((TextView) findViewById(R.id.txt_cua4)).setTextColor(0xFF7D3523);
			for (int i = 0; i < txt_total.length; i++) {
				txt_user[i].setTextColor(0xFF1DA839);
				txt_total[i].setTextColor(0xFF0000ff);
			}
			if (LQ.gameApp == LQ.Game.c3gold) {
				table_background.setImageResource(R.drawable.c3gold_bg_home);
				table.setVisibility(View.VISIBLE);
				table.setImageResource(R.drawable.c3gold_bg_table);
				if (User.gameId == 8013) {
					table.setVisibility(View.GONE);
					table_background.setImageResource(R.drawable.c3gold_bg_xocdia_table);
				}
				findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
				setViewSizeByDPy(R.id.layout_top, 120, 40);
				setMarginLeftByRelativeByDpy(findViewById(R.id.layout_top), 5);
				setMarginTopByRelativeByDpy(findViewById(R.id.layout_top), 2);
				setMarginRightByRelativeByDpy(findViewById(R.id.layout_control_top), 5);
				setMarginTopByRelativeByDpy(findViewById(R.id.layout_control_top), 2);
				setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 40, 32);
				setViewSizeByDPy(findViewById(R.id.tv_game_properties), 68, 32);
				setViewSizeByDPy(findViewById(R.id.layout_control_top), 90, 40);
				setViewSizeByDPy(findViewById(R.id.btnShowMsg), 40, 32);
				setViewSizeByDPy(findViewById(R.id.btnSetting), 40, 32);
				layout_cua[0].setBackgroundResource(R.drawable.c3gold_cuachan);
				layout_cua[1].setBackgroundResource(R.drawable.c3gold_cuale);
				layout_cua[2].setBackgroundResource(R.drawable.c3gold_cua2);
				layout_cua[3].setBackgroundResource(R.drawable.c3gold_cua4);
				layout_cua[4].setBackgroundResource(R.drawable.c3gold_cua3);
				layout_cua[5].setBackgroundResource(R.drawable.c3gold_cua1);
				((TextView) findViewById(R.id.txt_cuachan)).setTextColor(0xFFFFEE00);
				for (int i = 0; i < txt_total.length; i++) {
					txt_total[i].setTextColor(0xFFFFF000);
					txt_total[i].setTypeface(null, Typeface.BOLD);
					txt_user[i].setTypeface(null, Typeface.BOLD);
					txt_user[i].setTextColor(0xFFFFFFFF);
				}
			} else {
				((ImageView) findViewById(R.id.btnLeaveTable))
						.setImageResource(R.drawable.icon_back_3c);
				((ImageView) findViewById(R.id.btnSetting))
						.setImageResource(R.drawable.icon_setting_3c);
				((ImageView) findViewById(R.id.btnShowMsg))
						.setImageResource(R.drawable.icon_chat_3c);
				findViewById(R.id.invitePlayer).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.invitePlayer))
						.setImageResource(R.drawable.invite_3c);

				table_background.setImageResource(R.drawable.game_bg_3c);
				table.setVisibility(View.GONE);
				setViewSizeByDPy(findViewById(R.id.btnLeaveTable), 50, 42);
				setViewSizeByDPy(findViewById(R.id.btnSetting), 50, 42);
				setViewSizeByDPy(findViewById(R.id.btnShowMsg), 50, 42);
				setViewSizeByDPy(findViewById(R.id.invitePlayer), 50, 42);
				if (User.gameId == 8013 || User.gameId == 8010 || User.gameId == 8008) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.BELOW, R.id.btnSetting);
					params.width = dpyToPx(50);
					params.height = dpyToPx(42);
					findViewById(R.id.invitePlayer).setLayoutParams(params);
				}
			}
		} else if (LQ.gameApp == LQ.Game.fun52) {
			((ImageView) findViewById(R.id.btnLeaveTable))
					.setImageResource(R.drawable.btn_back_52fun);
			((ImageView) findViewById(R.id.btnSetting))
					.setImageResource(R.drawable.btn_setting_52fun);
			((ImageView) findViewById(R.id.btnShowMsg))
					.setImageResource(R.drawable.btn_chat_52fun);
			((ImageView) findViewById(R.id.invitePlayer))
					.setImageResource(R.drawable.btn_invite_52fun);
			background_layer.addView(gameLogo,
					RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
			tvLogo.setTextSize(TEXTSIZE + 2);

			imgLogo.setVisibility(View.INVISIBLE);
			table_background.setImageResource(R.drawable.bg_table_52fun);
			table.setVisibility(View.INVISIBLE);
			if (User.gameId == 8013) {
				table_background.setImageResource(R.drawable.bg_xocdia_52fun);
				layer_datcuoc.setVisibility(View.VISIBLE);
				layer_history.setVisibility(View.VISIBLE);
				tvLogo.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.BELOW, R.id.btnSetting);
				params.width = dpyToPx(40);
				params.height = dpyToPx(40);
				findViewById(R.id.invitePlayer).setLayoutParams(params);
			}

			layout_cua[0].setBackgroundResource(R.drawable.cuachan_52fun);
			layout_cua[1].setBackgroundResource(R.drawable.cuachan_52fun);
			layout_cua[2].setBackgroundResource(R.drawable.cua2_52fun);
			layout_cua[3].setBackgroundResource(R.drawable.cua4_52fun);
			layout_cua[4].setBackgroundResource(R.drawable.cua3_52fun);
			layout_cua[5].setBackgroundResource(R.drawable.cua1_52fun);
			((TextView) findViewById(R.id.txt_cuachan))
					.setTextColor(0xFF2A3A8C);
			((TextView) findViewById(R.id.txt_cuale))
					.setTextColor(0xFF540A08);
			((TextView) findViewById(R.id.txt_cua1)).setTextColor(0xFF7D3523);
			((TextView) findViewById(R.id.txt_cua2)).setTextColor(0xFF7D3523);
			((TextView) findViewById(R.id.txt_cua3)).setTextColor(0xFF7D3523);
			((TextView) findViewById(R.id.txt_cua4)).setTextColor(0xFF7D3523);
			for (int i = 0; i < txt_total.length; i++) {
				txt_user[i].setTextColor(0xFF1DA839);
				txt_total[i].setTextColor(0xFF0000ff);
			}
		}
		// Settings
		View btnSetting = (View) findViewById(R.id.btnSetting);
		// Settings opens the preferences screen only once thisPlayer exists; taps before that are
		// ignored.
		btnSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gameObject.thisPlayer != null) {
					Intent intent = new Intent(GameActivity.this,
							YanivPreferencesScreen.class);
					boolean canLogout = false;
					// canLogout is true only while VIEWING or WAITING, so logging out is offered
					// outside a running hand.
					if (gameObject.getState() == State.VIEWING
							|| gameObject.getState() == State.WAITING)
						canLogout = true;
					intent.putExtra("canLogout", canLogout);
					intent.putExtra("ingame", true);
					// Table settings are offered only to the host while WAITING, and not when the
					// stake is 5.
					if ((gameObject.hostPlayer instanceof ThisPlayer)
							&& gameObject.getState() == State.WAITING && gameObject.stake != 5) {
						intent.putExtra("setting_visible", true);
					}
					startActivity(intent);
				}
			}
		});
		// Same invite request as the c3gold seat icons, sent on a new thread with T 0 and the
		// stake.
		ImageView invitePlayer = (ImageView) findViewById(R.id.invitePlayer);
		if (invitePlayer != null) {
			invitePlayer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject data = new JSONObject();
								data.put("evt", "ivp");
								data.put("T", 0);
								data.put("AG", gameObject.stake);
								CubeiaClient.getInstance().sendServicePacket(
										data.toString());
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
	 * Sends the same sgame event as the start button, without touching the button.
	 */
	public void readyAction() {
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "sgame");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(data);
	}

	/**
	 * Only hides the pot coins; they stay in their layer and in the list until resetChip.
	 */
	public void hidePotCoin() {
		for (ImageView view : listCoinPot) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	public void hidePlayerCoin() {
		for (ImageView view : listCoinPlayer) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Formats the amount with formatAG into whichever label textViewChip points to; after
	 * showTotalAGBet that is the label inside its panel.
	 */
	public void setTextViewChip(int str) {
		textViewChip.setText(UtilGame.formatAG(str));
	}

	/**
	 * Hides both coin lists, then replaces them with empty lists; the old views remain in their
	 * layers, invisible.
	 */
	public void resetChip() {
		hidePlayerCoin();
		listCoinPlayer = new ArrayList<ImageView>();
		hidePotCoin();
		listCoinPot = new ArrayList<ImageView>();
	}

	public void setPostTextViewChip(int x, int y) {
		ViewHelper.setX(textViewChip, x);
		ViewHelper.setY(textViewChip, y);
	}

	/**
	 * Dealing for game ids that use getInHandCardsPosPoker. Game id 8014 deals face-down
	 * table-size cards into the bottom row; others deal face-up cards at two thirds of hand size,
	 * raised by half a seat height. Other players get back images as in startDealing.
	 */
	public void startDealingPoker() {
		int[] startPoint = new int[2], endPoint = new int[2];
		ImageView deckImg = (ImageView) findViewById(R.id.deckCard);
		deckImg.setVisibility(View.VISIBLE);
		deckImg.setImageResource(LQ.getCardDrawable());
		startPoint[0] = (GAME_WIDTH - CARD_WIDTH) / 2;
		startPoint[1] = (GAME_HEIGHT - CARD_HEIGHT) / 2;
		final int length = gameObject.thisPlayer.cards.size();
		for (int i = 0; i < length; i++) {
			Card card = gameObject.thisPlayer.cards.get(i);
			card.cardView = new CardView(this, card);
			card.cardView.setVisibility(View.INVISIBLE);
			// Face-down cards are offset a quarter of a hand card to the right of their slot and
			// sit on the hand baseline.
			if (User.gameId == 8014) {
				card.cardView.setImageResource(LQ.getCardDrawable());
				cards_layer.addView(card.cardView, CARD_WIDTH, CARD_HEIGHT);
				endPoint[0] = gameObject.thisPlayer.getInHandCardsPosPoker(i, length)
						+ THISPLAYER_CARD_WIDTH * 1 / 4;
				endPoint[1] = GAME_HEIGHT - THISPLAYER_CARD_HEIGHT;
				((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).leftMargin = endPoint[0];
				((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).topMargin = endPoint[1];
			} else {
				// Face-up cards are offset two thirds of a hand card to the right and lifted half
				// a seat height above the baseline.
				card.cardView.setImageResource(gameObject.thisPlayer.cards.get(i)
						.getImageResourceId());
				cards_layer.addView(card.cardView, THISPLAYER_CARD_WIDTH * 2 / 3,
						THISPLAYER_CARD_HEIGHT * 2 / 3);
				endPoint[0] = gameObject.thisPlayer.getInHandCardsPosPoker(i, length)
						+ THISPLAYER_CARD_WIDTH * 2 / 3;
				endPoint[1] = GAME_HEIGHT - THISPLAYER_CARD_HEIGHT
						- dpyToPx(PLAYER_VIEW_HEIGHT / 2);
				((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).leftMargin = endPoint[0];
				((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).topMargin = endPoint[1];
			}
			cardFlyingEffect(card.cardView, startPoint, endPoint,
					CARD_WIDTH, CARD_HEIGHT, i * 100 + 20, deckImg, null);
			for (final Player player : gameObject.players) {
				if (player instanceof OtherPlayer) {
					final OtherPlayer otherPlayer = (OtherPlayer) player;
					final int ncards = i + 1;
					cardFlyingEffect(deckImg, startPoint,
							otherPlayer.getCardsPos(), CARD_WIDTH, CARD_HEIGHT,
							ncards * 100 + 20, deckImg, new Runnable() {
								@Override
								public void run() {
									otherPlayer.setCards(ncards);
									// For game id 8010 each landing also moves chips to the pot
									// for that player and this player, so this player's move
									// repeats once per other player per card.
									if (User.gameId == 8010) {
										new PacketProcessor(gameObject)
												.moveChipToPot(otherPlayer);
										new PacketProcessor(gameObject)
												.moveChipToPot(gameObject.thisPlayer);
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Dealing from cardsTempXito: own cards land face up at getPositionCardXito slots, and each
	 * other player gets a face-down view at the matching slot. Every other player's list must hold
	 * at least as many cards as this player's.
	 */
	public void startDealingXito() {
		int[] startPoint = new int[2], endPoint = new int[2];
		ImageView deckImg = (ImageView) findViewById(R.id.deckCard);
		deckImg.setVisibility(View.VISIBLE);
		deckImg.setImageResource(LQ.getCardDrawable());
		startPoint[0] = (GAME_WIDTH - CARD_WIDTH) / 2;
		startPoint[1] = (GAME_HEIGHT - CARD_HEIGHT) / 2;
		final int length = gameObject.thisPlayer.cardsTempXito.size();
		for (int i = 0; i < length; i++) {
			Card card = gameObject.thisPlayer.cardsTempXito.get(i);
			card.cardView = new CardView(this, card);
			card.cardView.setImageResource(gameObject.thisPlayer.cardsTempXito.get(i)
					.getImageResourceId());
			card.cardView.setVisibility(View.INVISIBLE);
			cards_layer.addView(card.cardView, THISPLAYER_CARD_WIDTH * 2 / 3,
					THISPLAYER_CARD_HEIGHT * 2 / 3);
			endPoint[0] = gameObject.thisPlayer.getPositionCardXito()[i].x;
			endPoint[1] = gameObject.thisPlayer.getPositionCardXito()[i].y;
			((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).leftMargin = endPoint[0];
			((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).topMargin = endPoint[1];
			cardFlyingEffect(card.cardView, startPoint, endPoint,
					CARD_WIDTH, CARD_HEIGHT, i * 100 + 20, deckImg, null);
			for (Player player : gameObject.players) {
				if (player instanceof OtherPlayer) {
					OtherPlayer otherPlayer = (OtherPlayer) player;
					// A new view is made for the other player's i-th card, so its card object now
					// owns a view that later calls can reveal.
					Card cardOther = otherPlayer.cardsTempXito.get(i);
					cardOther.cardView = new CardView(this, cardOther);
					cardOther.cardView.setImageResource(LQ.getCardDrawable());
					cardOther.cardView.setVisibility(View.INVISIBLE);
					cards_layer.addView(cardOther.cardView, THISPLAYER_CARD_WIDTH * 2 / 3,
							THISPLAYER_CARD_HEIGHT * 2 / 3);
					int ncards = i + 1;
					int[] endPointOtherPlayer = { otherPlayer.getPositionCardXito()[i].x,
							otherPlayer.getPositionCardXito()[i].y };
					((RelativeLayout.LayoutParams) cardOther.cardView.getLayoutParams()).leftMargin = endPointOtherPlayer[0];
					((RelativeLayout.LayoutParams) cardOther.cardView.getLayoutParams()).topMargin = endPointOtherPlayer[1];
					// The empty runnable is not null, so cardFlyingEffect takes its runnable
					// branch: the landed card is shown for game id 8003 and hidden otherwise.
					cardFlyingEffect(cardOther.cardView, startPoint, endPointOtherPlayer,
							CARD_WIDTH, CARD_HEIGHT, ncards * 100 + 20, deckImg,
							new Runnable() {
								@Override
								public void run() {
								}
							});
				}
			}
		}
	}

	/**
	 * Refreshes this player's gold and vip from the user singleton. Exceptions are caught and
	 * dropped, so the method returns normally whatever fails.
	 */
	public void updateVip() {
		try {
			ThisPlayer thisPlayer = gameObject.thisPlayer;
			thisPlayer.ag = User.getInstance().get_ag();
			thisPlayer.view_ag.setText("" + UtilGame.formatAG(thisPlayer.ag));
			thisPlayer.vip = User.getInstance().get_vip();
			if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3
					|| LQ.gameApp == LQ.Game.c3kh
					|| LQ.gameApp == LQ.Game.c3lao) {
				thisPlayer.setVip();
			} else if (LQ.gameApp == LQ.Game.dautruong) {
				thisPlayer.view_vip_text.setText("" + (thisPlayer.vip + 1) / 2);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows two of this player's cards as choices; tapping one sends evt fc with C set to that
	 * card's server value. The panel is not removed here.
	 */
	public void showBaiXito(final int[] cards) {
		LinearLayout samRequest = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.showbaichon_xito, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		samRequest.setLayoutParams(params);
		ImageView img1 = (ImageView) samRequest.findViewById(R.id.img_1);
		setViewSizeByDPy(img1, 40, 40);
		img1.setImageResource(new Card(PlayingCard.fromServerXito(cards[0]))
				.getImageResourceId());
		ImageView img2 = (ImageView) samRequest.findViewById(R.id.img_2);
		setViewSizeByDPy(img2, 40, 40);
		img2.setImageResource(new Card(PlayingCard.fromServerXito(cards[1]))
				.getImageResourceId());
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject data = new JSONObject();
				try {
					data.put("evt", "fc");
					data.put("C", cards[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CubeiaClient.getInstance().sendDataGame(data);
			}
		});
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject data = new JSONObject();
				try {
					data.put("evt", "fc");
					data.put("C", cards[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CubeiaClient.getInstance().sendDataGame(data);
			}
		});
		extend_layer.addView(samRequest);
	}

	/**
	 * Rebuilds a player's card views at their slots. A card shows its face only when the player
	 * has not folded and the server value in jcards at that index is not 0; otherwise it shows the
	 * back.
	 */
	public void showViewXito(Player player, JSONArray jcards) throws JSONException {
		int length = player.cardsTempXito.size();
		int[] endPoint = new int[2];
		for (int i = 0; i < length; i++) {
			Card card = player.cardsTempXito.get(i);
			card.cardView = new CardView(this, card);
			if (player.psPoker != PlayerStatus.FOLD && jcards.getInt(i) != 0) {
				card.cardView.setImageResource(player.cardsTempXito.get(i)
						.getImageResourceId());
			} else {
				card.cardView.setImageResource(LQ.getCardDrawable());
			}
			card.cardView.setVisibility(View.VISIBLE);
			cards_layer.addView(card.cardView, THISPLAYER_CARD_WIDTH * 2 / 3,
					THISPLAYER_CARD_HEIGHT * 2 / 3);
			endPoint[0] = player.getPositionCardXito()[i].x;
			endPoint[1] = player.getPositionCardXito()[i].y;
			((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).leftMargin = endPoint[0];
			((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).topMargin = endPoint[1];
		}
		// players seated on the right side stack their cards in reverse order
		for (int i = player.cardsTempXito.size() - 1; i >= 0; i--) {
			// A player counts as right-side when pos.x equals the right column x used in the seat
			// tables, GAME_WIDTH minus six fifths of a seat width; this exact match only works
			// while both use the same seat width.
			if (player.pos.x == gameObject.gameView.GAME_WIDTH
					- dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH) * 6 / 5) {
				Card cardOther = player.cardsTempXito.get(i);
				cardOther.cardView.bringToFront();
			}
		}
	}

	/**
	 * Counts down five seconds in a centred label on the extended layer; each tick shows the
	 * remaining whole seconds in place of /s/.
	 */
	public void showCountDownStartGame() {
		final TextView tv = new TextView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = displaymetrics.heightPixels / 2 - dpyToPx(35);
		tv.setLayoutParams(params);
		extend_layer.addView(tv);
		new CountDownTimer(5000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so a tick at 4999 ms shows 4. With one player or
				// none the label is hidden for that tick, and it is removed when the timer ends.
				if (gameObject.players.size() > 1) {
					tv.setText(getString(R.string.countdown_start_game).replace(
							"/s/", String.valueOf(millisUntilFinished / 1000)));
					tv.setTextColor(Color.parseColor("#f2c763"));
					if (LQ.gameApp == LQ.Game.dautruong) {
						tv.setTypeface(typeface2);
					}
				} else {
					tv.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onFinish() {
				extend_layer.removeView(tv);
			}
		}.start();
	}

	/**
	 * Plays a sound, breaks money into coin images and, once the box has been laid out, flies them
	 * from the player's seat to random spots in box cua, recording each coin on the player's
	 * lists.
	 */
	public void moveToChipToXocDia(final Player player, final int cua, int money) {
		playSound(R.raw.to);
		int id_img = 10;
		// A single denomination equal to money gives one coin of that image; 10 stays as the
		// marker for no match.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == money) {
				id_img = i;
			}
		}
		final List<ImageView> listImg = new ArrayList<ImageView>();
		// Greedy breakdown, largest first. Stake 100, money 2400: two 1000, no 500, one 300, no
		// 200, one 100, so four coins. Any remainder below values[0] gets no coin, so 150 shows
		// one 100 coin.
		if (id_img == 10) {
			int count4 = money / values[4];
			int count3 = (money - count4 * values[4]) / values[3];
			int count2 = (money - count4 * values[4] - count3 * values[3])
					/ values[2];
			int count1 = (money - count4 * values[4] - count3 * values[3] - count2
					* values[2])
					/ values[1];
			int count0 = (money - count4 * values[4] - count3 * values[3]
					- count2 * values[2] - count1 * values[1]) / values[0];
			if (count4 > 0) {
				for (int i = 0; i < count4; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[4]);
					listImg.add(coin);
				}
			}
			if (count3 > 0) {
				for (int i = 0; i < count3; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[3]);
					listImg.add(coin);
				}
			}
			if (count2 > 0) {
				for (int i = 0; i < count2; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[2]);
					listImg.add(coin);
				}
			}
			if (count1 > 0) {
				for (int i = 0; i < count1; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[1]);
					listImg.add(coin);
				}
			}
			if (count0 > 0) {
				for (int i = 0; i < count0; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[0]);
					listImg.add(coin);
				}
			}
		} else {
			ImageView coin = new ImageView(gameObject.gameView);
			coin.setImageResource(gameObject.thisPlayer.id_img_xu[id_img]);
			listImg.add(coin);
		}
		// cua runs from 1 to 6, matching the layout_cua order.
		final RelativeLayout view = layout_cua[cua - 1];
		// Posted to the view so getWidth, getHeight and getLocationOnScreen read laid-out values.
		view.post(new Runnable() {
			@Override
			public void run() {
				final int CONST_RANDOM_ITEM = 9;
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int height = view.getHeight();
				int size = listImg.size();
				ObjectAnimator[] anim = new ObjectAnimator[size * 2];
				for (int i = 0; i < listImg.size(); i++) {
					ImageView coin = listImg.get(i);
					// Every coin goes into listCoinPot and the box list for cua; finishXocDia and
					// moveToChipUser rely on both.
					player.listCoinPot.add(coin);
					if (cua == 1) {
						player.listCoinPot1.add(coin);
					} else if (cua == 2) {
						player.listCoinPot2.add(coin);
					} else if (cua == 3) {
						player.listCoinPot3.add(coin);
					} else if (cua == 4) {
						player.listCoinPot4.add(coin);
					} else if (cua == 5) {
						player.listCoinPot5.add(coin);
					} else if (cua == 6) {
						player.listCoinPot6.add(coin);
					}
					// x is random inside the box minus a coin-size border; y inside the middle two
					// thirds. Box 201 by 120 with a 18-pixel coin: x offset 18 to 182, y offset 38
					// to 81, added to the box's screen position.
					int mLeft = new Random().nextInt(view.getWidth()
							- dpyToPx(CONST_RANDOM_ITEM) * 2)
							+ location[0] + dpyToPx(CONST_RANDOM_ITEM);
					int mTop = new Random().nextInt(height * 2 / 3
							- dpyToPx(CONST_RANDOM_ITEM) * 2)
							+ location[1] + height / 6 + dpyToPx(CONST_RANDOM_ITEM);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							dpyToPx(CONST_RANDOM_ITEM),
							dpyToPx(CONST_RANDOM_ITEM));
					// Coins start at the seat centre minus 4, about half a coin, so they appear to
					// leave the avatar.
					params.leftMargin = player.pos.x
							+ dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2)
							- dpyToPx(4);
					params.topMargin = player.pos.y
							+ dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2)
							- dpyToPx(4);
					gameObject.gameView.layer_img.addView(coin, params);
					anim[i * 2] = ObjectAnimator.ofFloat(coin, "x", mLeft).setDuration(200);
					anim[i * 2 + 1] = ObjectAnimator.ofFloat(coin, "y", mTop).setDuration(200);
					anim[i * 2].setStartDelay(30);
					anim[i * 2 + 1].setStartDelay(30);
				}
				// The set's 200 ms duration replaces each child's duration; after the 100 ms set
				// delay all coins move together.
				AnimatorSet animset = new AnimatorSet();
				animset.setDuration(200);
				animset.setInterpolator(new AccelerateDecelerateInterpolator());
				animset.playTogether(anim);
				animset.setStartDelay(100);
				animset.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				animset.start();
			}
		});
	}

	/**
	 * Flies every coin in listCoinPot back to the player's seat centre, then removes all coins in
	 * all seven lists from the image layer and clears them. betMap is cleared first.
	 */
	public void moveToChipUser(final Player player) {
		player.betMap.clear();
		int leftMargin = player.pos.x
				+ dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2)
				- dpyToPx(4);
		int topMargin = player.pos.y
				+ dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2)
				- dpyToPx(4);
		int size = player.listCoinPot.size();
		ObjectAnimator[] anim = new ObjectAnimator[size * 2];
		for (int i = 0; i < size; i++) {
			anim[i * 2] = ObjectAnimator
					.ofFloat(player.listCoinPot.get(i), "x", leftMargin)
					.setDuration(200);
			anim[i * 2 + 1] = ObjectAnimator.ofFloat(
					player.listCoinPot.get(i), "y", topMargin).setDuration(200);
			anim[i * 2].setStartDelay(100);
			anim[i * 2 + 1].setStartDelay(100);
		}
		AnimatorSet animset = new AnimatorSet();
		animset.setDuration(200);
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.playTogether(anim);
		animset.setStartDelay(100);
		animset.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Removal covers the box lists as well as listCoinPot, so coins that finishXocDia
				// dropped from listCoinPot but left in a box list are also removed here.
				for (int i = 0; i < player.listCoinPot.size(); i++) {
					gameObject.gameView.layer_img
							.removeView(player.listCoinPot.get(i));
				}
				for (int i = 0; i < player.listCoinPot1.size(); i++) {
					gameObject.gameView.layer_img
							.removeView(player.listCoinPot1.get(i));
				}
				for (int i = 0; i < player.listCoinPot2.size(); i++) {
					gameObject.gameView.layer_img
							.removeView(player.listCoinPot2.get(i));
				}
				for (int i = 0; i < player.listCoinPot3.size(); i++) {
					gameObject.gameView.layer_img
							.removeView(player.listCoinPot3.get(i));
				}
				for (int i = 0; i < player.listCoinPot4.size(); i++) {
					gameObject.gameView.layer_img
							.removeView(player.listCoinPot4.get(i));
				}
				for (int i = 0; i < player.listCoinPot5.size(); i++) {
					gameObject.gameView.layer_img
							.removeView(player.listCoinPot5.get(i));
				}
				for (int i = 0; i < player.listCoinPot6.size(); i++) {
					gameObject.gameView.layer_img
							.removeView(player.listCoinPot6.get(i));
				}
				player.listCoinPot.clear();
				player.listCoinPot1.clear();
				player.listCoinPot2.clear();
				player.listCoinPot3.clear();
				player.listCoinPot4.clear();
				player.listCoinPot5.clear();
				player.listCoinPot6.clear();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animset.start();
	}

	/**
	 * Draws a box's current total as coins placed straight at random spots, with no flight and
	 * without adding them to any player list, then writes the total.
	 */
	public void updateStableXocDia(final int cua, final int money) {
		int id_img = 10;
		for (int i = 0; i < values.length; i++) {
			if (values[i] == money) {
				id_img = i;
			}
		}
		final List<ImageView> listImg = new ArrayList<ImageView>();
		if (id_img == 10) {
			int count4 = money / values[4];
			int count3 = (money - count4 * values[4]) / values[3];
			int count2 = (money - count4 * values[4] - count3 * values[3])
					/ values[2];
			int count1 = (money - count4 * values[4] - count3 * values[3] - count2
					* values[2])
					/ values[1];
			int count0 = (money - count4 * values[4] - count3 * values[3]
					- count2 * values[2] - count1 * values[1]) / values[0];
			if (count4 > 0) {
				for (int i = 0; i < count4; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[4]);
					listImg.add(coin);
				}
			}
			if (count3 > 0) {
				for (int i = 0; i < count3; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[3]);
					listImg.add(coin);
				}
			}
			if (count2 > 0) {
				for (int i = 0; i < count2; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[2]);
					listImg.add(coin);
				}
			}
			if (count1 > 0) {
				for (int i = 0; i < count1; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[1]);
					listImg.add(coin);
				}
			}
			if (count0 > 0) {
				for (int i = 0; i < count0; i++) {
					ImageView coin = new ImageView(gameObject.gameView);
					coin.setImageResource(gameObject.thisPlayer.id_img_xu[0]);
					listImg.add(coin);
				}
			}
		} else {
			ImageView coin = new ImageView(gameObject.gameView);
			coin.setImageResource(gameObject.thisPlayer.id_img_xu[id_img]);
			listImg.add(coin);
		}
		final RelativeLayout view = layout_cua[cua - 1];
		view.post(new Runnable() {
			@Override
			public void run() {
				final int CONST_RANDOM_ITEM = 9;
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int width, height;
				// Box sizes are recomputed with regController's formulas, not read from the view:
				// first two boxes 95 or 80 wide and 70 high, others 8/35 of the width between the
				// margins and 60 high.
				if (cua - 1 < 2) {
					if (LQ.gameApp != LQ.Game.c3gold)
						width = dpyToPx(95);
					else
						width = dpyToPx(80);
					height = dpyToPx(70);
				} else {
					if (LQ.gameApp != LQ.Game.c3gold)
						width = ((displaymetrics.widthPixels - dpyToPx(100) * 2)) * 8 / 35;
					else
						width = ((displaymetrics.widthPixels - dpyToPx(110) * 2)) * 8 / 35;
					height = dpyToPx(60);
				}
				for (int i = 0; i < listImg.size(); i++) {
					ImageView coin = listImg.get(i);
					int mLeft = new Random().nextInt(width
							- dpyToPx(CONST_RANDOM_ITEM) * 2)
							+ location[0] + dpyToPx(CONST_RANDOM_ITEM);
					int mTop = new Random().nextInt(height * 2 / 3
							- dpyToPx(CONST_RANDOM_ITEM) * 2)
							+ location[1] + height / 6 + dpyToPx(CONST_RANDOM_ITEM);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							dpyToPx(CONST_RANDOM_ITEM),
							dpyToPx(CONST_RANDOM_ITEM));
					params.leftMargin = mLeft;
					params.topMargin = mTop;
					gameObject.gameView.layer_img.addView(coin, params);
				}
				// The total label for box cua shows the amount formatted with formatGold.
				txt_total[cua - 1].setText(formatGold(money));
			}
		});
	}

	/**
	 * Adds a coin and amount panel near the table centre, 40 left of the middle and 50 above it,
	 * and makes textViewChip point at its text, so later setTextViewChip calls update this panel.
	 */
	public void showTotalAGBet(int bet) {
		int chip_size = 18;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int leftMargin = GAME_WIDTH / 2 - dpyToPx(40);
		int topMargin = GAME_HEIGHT / 2 - dpyToPx(50);
		layout_total_coin_in_table = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.layout_coin_in_table_left, null);
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		ImageView img_coin = (ImageView) layout_total_coin_in_table
				.findViewById(R.id.img_coin);
		setViewSizeByDPy(img_coin, chip_size, chip_size);
		textViewChip = ((TextView) layout_total_coin_in_table
				.findViewById(R.id.txt_bet));
		textViewChip.setText(UtilGame.formatAG(bet));
		textViewChip.setTextSize(TEXTSIZE - 3.5f);
		textViewChip.setTextColor(Color.parseColor("#000000"));
		RelativeLayout re_txt = (RelativeLayout) layout_total_coin_in_table
				.findViewById(R.id.re_txt);
		textViewChip.setPadding(dpyToPx(8), dpyToPx(1), dpyToPx(8), dpyToPx(1));
		setMarginLeftByRelativeByDpy(re_txt, 10);
		ViewHelper.setX(layout_total_coin_in_table, leftMargin);
		ViewHelper.setY(layout_total_coin_in_table, topMargin);
		ObjectAnimator.ofFloat(layout_total_coin_in_table, "x", leftMargin)
				.setDuration(200).start();
		ObjectAnimator.ofFloat(layout_total_coin_in_table, "y", topMargin)
				.setDuration(200).start();
		gameObject.gameView.cards_layer.addView(
				layout_total_coin_in_table, params);
	}

	/**
	 * Shows the winning result: removes the player's coins on losing boxes, spins a marker on the
	 * winning box (and on box 0 or 1 for some results), then after 2 seconds returns the remaining
	 * coins to the player and clears all box labels.
	 */
	public void finishXocDia(final Player player, final int cua) { // xu ly xoc
																	// dia UI
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		final ImageView ivOne = new ImageView(this);
		ivOne.setImageResource(R.drawable.game_alert_background);
		ivOne.setLayoutParams(params);
		setViewSizeByDPy(ivOne, 50, 50);
		final ImageView ivOne2 = new ImageView(this);
		ivOne2.setImageResource(R.drawable.game_alert_background);
		ivOne2.setLayoutParams(params);
		setViewSizeByDPy(ivOne2, 50, 50);
		// Result 1 or 2 keeps only that box's coins: other boxes' coins leave the layer and
		// listCoinPot becomes a copy of the winning list.
		if (cua == 1) {
			for (int i = 0; i < player.listCoinPot2.size(); i++) {
				layer_img.removeView(player.listCoinPot2.get(i));
			}
			for (int i = 0; i < player.listCoinPot3.size(); i++) {
				layer_img.removeView(player.listCoinPot3.get(i));
			}
			for (int i = 0; i < player.listCoinPot4.size(); i++) {
				layer_img.removeView(player.listCoinPot4.get(i));
			}
			for (int i = 0; i < player.listCoinPot5.size(); i++) {
				layer_img.removeView(player.listCoinPot5.get(i));
			}
			for (int i = 0; i < player.listCoinPot6.size(); i++) {
				layer_img.removeView(player.listCoinPot6.get(i));
			}
			player.listCoinPot = new ArrayList<ImageView>(player.listCoinPot1);
		} else if (cua == 2) {
			for (int i = 0; i < player.listCoinPot1.size(); i++) {
				layer_img.removeView(player.listCoinPot1.get(i));
			}
			for (int i = 0; i < player.listCoinPot3.size(); i++) {
				layer_img.removeView(player.listCoinPot3.get(i));
			}
			for (int i = 0; i < player.listCoinPot4.size(); i++) {
				layer_img.removeView(player.listCoinPot4.get(i));
			}
			for (int i = 0; i < player.listCoinPot5.size(); i++) {
				layer_img.removeView(player.listCoinPot5.get(i));
			}
			for (int i = 0; i < player.listCoinPot6.size(); i++) {
				layer_img.removeView(player.listCoinPot6.get(i));
			}
			player.listCoinPot = new ArrayList<ImageView>(player.listCoinPot2);
		} else if (cua == 3) {
			// Results 3 to 6 keep two boxes: 3 keeps 1 and 3, 4 keeps 2 and 4, 5 keeps 2 and 5, 6
			// keeps 1 and 6. The other four boxes' coins leave both the layer and listCoinPot.
			for (int i = 0; i < player.listCoinPot2.size(); i++) {
				layer_img.removeView(player.listCoinPot2.get(i));
				player.listCoinPot.remove(player.listCoinPot2.get(i));
			}
			for (int i = 0; i < player.listCoinPot4.size(); i++) {
				layer_img.removeView(player.listCoinPot4.get(i));
				player.listCoinPot.remove(player.listCoinPot4.get(i));
			}
			for (int i = 0; i < player.listCoinPot5.size(); i++) {
				layer_img.removeView(player.listCoinPot5.get(i));
				player.listCoinPot.remove(player.listCoinPot5.get(i));
			}
			for (int i = 0; i < player.listCoinPot6.size(); i++) {
				layer_img.removeView(player.listCoinPot6.get(i));
				player.listCoinPot.remove(player.listCoinPot6.get(i));
			}
		} else if (cua == 4) {
			for (int i = 0; i < player.listCoinPot3.size(); i++) {
				layer_img.removeView(player.listCoinPot3.get(i));
				player.listCoinPot.remove(player.listCoinPot3.get(i));
			}
			for (int i = 0; i < player.listCoinPot1.size(); i++) {
				layer_img.removeView(player.listCoinPot1.get(i));
				player.listCoinPot.remove(player.listCoinPot1.get(i));
			}
			for (int i = 0; i < player.listCoinPot5.size(); i++) {
				layer_img.removeView(player.listCoinPot5.get(i));
				player.listCoinPot.remove(player.listCoinPot5.get(i));
			}
			for (int i = 0; i < player.listCoinPot6.size(); i++) {
				layer_img.removeView(player.listCoinPot6.get(i));
				player.listCoinPot.remove(player.listCoinPot6.get(i));
			}
		} else if (cua == 5) {
			for (int i = 0; i < player.listCoinPot3.size(); i++) {
				layer_img.removeView(player.listCoinPot3.get(i));
				player.listCoinPot.remove(player.listCoinPot3.get(i));
			}
			for (int i = 0; i < player.listCoinPot4.size(); i++) {
				layer_img.removeView(player.listCoinPot4.get(i));
				player.listCoinPot.remove(player.listCoinPot4.get(i));
			}
			for (int i = 0; i < player.listCoinPot1.size(); i++) {
				layer_img.removeView(player.listCoinPot1.get(i));
				player.listCoinPot.remove(player.listCoinPot1.get(i));
			}
			for (int i = 0; i < player.listCoinPot6.size(); i++) {
				layer_img.removeView(player.listCoinPot6.get(i));
				player.listCoinPot.remove(player.listCoinPot6.get(i));
			}
		} else if (cua == 6) {
			for (int i = 0; i < player.listCoinPot2.size(); i++) {
				layer_img.removeView(player.listCoinPot2.get(i));
				player.listCoinPot.remove(player.listCoinPot2.get(i));
			}
			for (int i = 0; i < player.listCoinPot3.size(); i++) {
				layer_img.removeView(player.listCoinPot3.get(i));
				player.listCoinPot.remove(player.listCoinPot3.get(i));
			}
			for (int i = 0; i < player.listCoinPot4.size(); i++) {
				layer_img.removeView(player.listCoinPot4.get(i));
				player.listCoinPot.remove(player.listCoinPot4.get(i));
			}
			for (int i = 0; i < player.listCoinPot5.size(); i++) {
				layer_img.removeView(player.listCoinPot5.get(i));
				player.listCoinPot.remove(player.listCoinPot5.get(i));
			}
		}
		// The extra marker matches the second kept box: box 0 for results 3 and 6, box 1 for
		// results 4 and 5.
		layout_cua[cua - 1].addView(ivOne);
		if (cua == 3 || cua == 6) {
			layout_cua[0].addView(ivOne2);
		}
		if (cua == 4 || cua == 5) {
			layout_cua[1].addView(ivOne2);
		}
		// Fifty rotation steps 50 ms apart, every five sharing an angle: steps 0 to 4 target 0, 5
		// to 9 target 36, up to 324 for steps 45 to 49. Only ivOne spins; ivOne2 stays still.
		ObjectAnimator[] anim = new ObjectAnimator[50];
		for (int i = 0; i < 50; i++) {
			anim[i] = ObjectAnimator.ofFloat(ivOne, "rotation",
					((i / 5) % 10) * 36);
			anim[i].setStartDelay(i * 50);
		}
		AnimatorSet animset = new AnimatorSet();
		animset.setDuration(200);
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.playTogether(anim);
		animset.setStartDelay(100);
		animset.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				layout_cua[cua - 1].removeView(ivOne);
				if (cua == 3 || cua == 6) {
					layout_cua[0].removeView(ivOne2);
				}
				if (cua == 4 || cua == 5) {
					layout_cua[1].removeView(ivOne2);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animset.start();
		// Two seconds later coins left in listCoinPot fly home. With none left, this client's own
		// player also clears the whole image layer, which drops every coin shown.
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!player.listCoinPot.isEmpty()) {
					moveToChipUser(player);
				} else {
					if (player instanceof ThisPlayer) {
						layer_img.removeAllViews();
					}
				}
				for(TextView view : txt_total) {
					view.setText("");
				}
				for(TextView view : txt_user) {
					view.setText("");
				}
			}
		}, 2000);
	}

	/**
	 * Opens an amount dialog: banCua false sends buybet and true sends sellbet, with M set to the
	 * typed amount. value is only shown in the caption.
	 */
	protected void showDialogBancua(boolean banCua, int value) {
		final boolean checkBanCua = banCua;
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_bancua,
				null);
		LinearLayout root = (LinearLayout) dialogView.findViewById(R.id.root);
		RelativeLayout rl1 = (RelativeLayout) dialogView.findViewById(R.id.rl1);
		ImageView close = (ImageView) dialogView.findViewById(R.id.close);
		RelativeLayout rl2 = (RelativeLayout) dialogView.findViewById(R.id.rl2);
		TextView tv1 = (TextView) dialogView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) dialogView.findViewById(R.id.tv2);
		tv1.setTextColor(0xFFFFF000);
		tv2.setTextColor(0xFFFFF000);
		tv1.setTypeface(typeface1);
		tv1.setTextSize(TEXTSIZE + 10);
		tv2.setTypeface(typeface1);
		tv2.setTextSize(TEXTSIZE + 10);
		// The second caption is set only when buying; selling keeps the layout's text.
		if (!checkBanCua) {
			tv1.setText("Số gold mua tối đa :" + value);
			tv2.setText("Số Gold mua");
		} else {
			tv1.setText("Số gold bán tối đa :" + value);
		}
		Button bt_ok = (Button) dialogView.findViewById(R.id.positive_btn);
		dialogInput = new Dialog(this);
		dialogInput.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogInput.setContentView(dialogView);
		// ColorDrawable(0) is fully transparent, so only the inflated dialog view shows.
		dialogInput.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialogInput.show();
		setViewHeightByDPy(rl1, 20);
		setViewHeightByDPy(rl2, 35);
		setViewHeightByDPy(tv1, 35);
		((LinearLayout.LayoutParams) rl2.getLayoutParams()).leftMargin = dpyToPx(13);
		setViewSizeByDPy(close, 23, 23);
		setViewSizeByDPy(bt_ok, 100, 30);
		setViewSizeByDPy(root, 280, 130);
		bt_ok.setTypeface(typeface1);
		bt_ok.setTextSize(TEXTSIZE + 5);
		final EditText input = (EditText) dialogView.findViewById(R.id.edt);
		setViewWidthByDPy(input, 100);
		((InputMethodManager) GameActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
				input, InputMethodManager.SHOW_IMPLICIT);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setImeActionLabel("OK", EditorInfo.IME_ACTION_GO);
		// Enter or search on key release submits like the OK button: a positive amount is sent and
		// the keyboard hidden; zero, negative and non-numeric input send nothing but still close
		// the dialog.
		input.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH
							|| keyCode == KeyEvent.KEYCODE_ENTER) {
						boolean empty = input.getText().toString().equals("");
						try {
							if (!empty) {
								int idr = Integer.valueOf(input.getText()
										.toString());
								// Only amounts above zero are sent; zero closes the dialog without
								// a request.
								if (idr > 0) {
									final JSONObject job = new JSONObject();
									if (!checkBanCua) {
										try {
											job.put("evt", "buybet");
											job.put("M", idr);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										try {
											job.put("evt", "sellbet");
											job.put("M", idr);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									CubeiaClient.getInstance().sendDataGame(job);
									InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											input.getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
								}
								dialogInput.dismiss();
							} // end if not empty
						} catch (NumberFormatException e) {
							dialogInput.dismiss();
						}
					}
				}
				return false;
			}
		});
		close.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				dialogInput.dismiss();
			}
		});
		input.setOnClickListener(new OnclickWithSoundListener() {
			@Override
			public void OnClickWithSound(View v) {
				input.setFocusable(true);
				input.setFocusableInTouchMode(true);
			}
		});
		input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				getHandler().post(new Runnable() {
					public void run() {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.showSoftInput(input, 1);
					}
				});
			}
		});
		// Focus is requested 100 ms after show, and the focus listener then posts a request to
		// show the keyboard.
		input.postDelayed(new Runnable() {
			public void run() {
				input.requestFocus();
			}
		}, 100);
		// A touch outside closes the dialog without sending.
		dialogInput.setCanceledOnTouchOutside(true);
		// Same rules as the enter key: empty text does nothing and leaves the dialog open, a
		// number that does not parse closes it, a positive one is sent.
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean empty = input.getText().toString().equals("");
				try {
					if (!empty) {
						int idr = Integer
								.valueOf(input.getText().toString());
						if (idr > 0) {
							final JSONObject job = new JSONObject();
							if (!checkBanCua) {
								try {
									job.put("evt", "buybet");
									job.put("M", idr);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								try {
									job.put("evt", "sellbet");
									job.put("M", idr);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							CubeiaClient.getInstance().sendDataGame(job);
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(input.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						dialogInput.dismiss();
					} // end if not empty
				} catch (NumberFormatException e) {
					dialogInput.dismiss();
				}
			}
		});
	}

	/**
	 * Draws one row of cards in one of two columns: rows with index below lenght / 2 go in the
	 * left column, the rest in the right. A positive mark adds a yellow +mark label just right of
	 * the last card.
	 */
	public void drawCardGoi(List<Integer> list, final int index, int lenght, int mark) {
		int size = list.size();
		List<Card> cards = new ArrayList<Card>();
		for (int i = 0; i < size; i++)
			cards.add(Card.decode_tienlen(list.get(i)));
		// Cards step by a fraction of their width, so they overlap. Width 89 at 0.6667 gives steps
		// of about 59.
		float margin = CARD_ON_TABLE_MARGIN;
		if (isMiniDev)
			margin = CARD_ON_TABLE_MARGIN_MINI;
		int cw = CARD_WIDTH;
		// Cards here are three quarters of table height, for example 120 * 3 / 4 = 90, and rows
		// are spaced 2 * 90 / 3 = 60 apart.
		int ch = CARD_HEIGHT * 3 / 4;
		for (int i = 0; i < size; i++) {
			ImageView imgView = new ImageView(this);
			imgView.setImageResource(cards.get(i).getImageResourceId());
			cards_layer.addView(imgView, cw, ch);
			// Left rows centre on a quarter of the width and right rows on two thirds. Example:
			// width 1280, 3 cards of 89: start 320 - 133 = 187, cards at 187, 246 and 305. With
			// lenght 4, indexes 2 and 3 become right rows 0 and 1.
			if (index < lenght / 2) {
				((RelativeLayout.LayoutParams) imgView.getLayoutParams()).leftMargin = (int) (GAME_WIDTH / 4 - size * cw / 2 + i * margin * cw);
				((RelativeLayout.LayoutParams) imgView.getLayoutParams()).topMargin = dpyToPx(PLAYER_VIEW_HEIGHT) + dpyToPx(5) + index * 2 * ch / 3;
			} else {
				((RelativeLayout.LayoutParams) imgView.getLayoutParams()).leftMargin = (int) (GAME_WIDTH * 2 / 3 - size * cw / 2 + i * margin * cw);
				((RelativeLayout.LayoutParams) imgView.getLayoutParams()).topMargin = dpyToPx(PLAYER_VIEW_HEIGHT) + dpyToPx(5) + (index - lenght / 2) * 2 * ch / 3;
			}
		}
		// The label sits at the last card's x plus one card width plus 5, vertically centred on
		// the row's upper third.
		if (mark > 0) {
			// These printouts use GAME_WIDTH / 3 and add dpyToPx(10) as text, so they do not match
			// the left margins computed below.
			System.out.println("markXXX ===> " + (GAME_WIDTH / 3 - size * cw / 2 + (size - 1) * margin * cw) + dpyToPx(10));
			System.out.println("markYYY ===> " + (dpyToPx(PLAYER_VIEW_HEIGHT) + dpyToPx(5) + index
							* 2 * ch / 3 + ch / 3 - dpyToPx(20) / 2));
			TextView txtView = new TextView(this);
			String marks = "+" + mark;
			System.out.println("mark ===> " + marks);
			txtView.setText(marks);
			txtView.setTextSize(TEXTSIZE - 1);
			txtView.setTextColor(0xFFFFF000);
			cards_layer.addView(txtView, dpyToPx(20),
					 dpyToPx(15));
			txtView.bringToFront();
			if (index < lenght / 2) {
				((RelativeLayout.LayoutParams) txtView.getLayoutParams()).leftMargin = (int) (GAME_WIDTH
						/ 4
						 - size * cw / 2 + (size - 1) * margin * cw)
						 + cw + dpyToPx(5);
				((RelativeLayout.LayoutParams) txtView.getLayoutParams()).topMargin = dpyToPx(PLAYER_VIEW_HEIGHT)+dpyToPx(5)+index*2*ch/3+ch/3-dpyToPx(15)/2 ;
			} else {
				((RelativeLayout.LayoutParams) txtView.getLayoutParams()).leftMargin = (int) (GAME_WIDTH
						* 2
						/ 3
						 - size * cw / 2 + (size - 1) * margin * cw)
						 + cw + dpyToPx(5);
				((RelativeLayout.LayoutParams) txtView.getLayoutParams()).topMargin = dpyToPx(PLAYER_VIEW_HEIGHT)+dpyToPx(5)+(index-lenght/2)*2*ch/3+ch/3-dpyToPx(15)/2 ;
			}
		}
	}

	/**
	 * Returns 0, 1, 3 or 4 from the values in list; later tests overwrite earlier ones. Sizes
	 * other than 1 to 4 always give 0.
	 */
	public int checkBonusGoi(List<Integer> list) {
		int check = 0;
		// A single value gives 1 only when it is 13, 26, 39 or 52.
		if (list.size() == 1 && (list.get(0) == 26 || list.get(0) == 13
				|| list.get(0) == 39 || list.get(0) == 52)) {
			check = 1;
		}
		if (list.size() == 2) {
			// For two values: a difference divisible by 13 gives 1, for example 5 and 18; a first
			// value divisible by 13 then gives 3, so 13 and 26 end as 3.
			if ((list.get(0) - list.get(1)) % 13 == 0) {
				check = 1;
			}
			if (list.get(0) % 13 == 0) {
				check = 3;
			}
		}
		if (list.size() == 3) {
			// For three values: all differing by multiples of 13 gives 1, or each value one above
			// the last mod 13 gives 1, for example 3, 4, 5; a first value divisible by 13
			// overrides with 4.
			if ((list.get(0) - list.get(1)) % 13 == 0
					&& (list.get(0) - list.get(2)) % 13 == 0) {
				check = 1;
			}
			if ((list.get(1) - list.get(0)) % 13 == 1
					&& (list.get(2) - list.get(1)) % 13 == 1) {
				check = 1;
			}
			if (list.get(0) % 13 == 0) {
				check = 4;
			}
		}
		// Four values give 1 only when each is one above the previous mod 13, for example 4, 5, 6,
		// 7.
		if (list.size() == 4 && (list.get(1) - list.get(0)) % 13 == 1
				&& (list.get(2) - list.get(1)) % 13 == 1
				&& (list.get(3) - list.get(2)) % 13 == 1) {
			check = 1;
		}
		return check;
	}
}
