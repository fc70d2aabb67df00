/*
 * Runs one five-seat card table screen: it lays out the seats, cards and betting controls, then
 * redraws them as game events arrive. onCreate builds the views and wires the buttons, gives
 * playingTableHandler to GameDataXiTo and wakes the worker thread waiting on monitor. After that
 * each event arrives as a handler message holding a DataUIXito, and handleUIObject applies it
 * while holding monitor, so events are applied one at a time in arrival order. handleUIObject
 * branches on the event name: join, ready, leave and setting events before a hand; lc, fc, sbm,
 * bm, bd, dc and am during a hand; finish at its end. Per-hand betting state (agSave,
 * storeOtherAg, storeTotalAG, locationSave, storeNameUp, agTo, agMeTo, agMeConLai) is cleared by
 * clearStatus at each deal and read by the bet panels. Four CountDownTimer subclasses enforce the
 * ready, start, bet and card-choice deadlines. UI seat 0 is the local player's own seat, and for
 * viewers the logical player index is used as the seat.
 */
package com.selnovel.game.xito;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovel.game.bacay.SilProgressBar;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SettingDialogV2;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.specialeffect.SimpleParticles;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several SPlayingTable hooks are overridden with empty bodies here (clearTable, leaveTable,
 * addPlayer, removePlayer); the table is driven only through handleUIObject.
 */
public class PlayingTableXito extends SPlayingTable {

	ImageLoader imageLoader;
	/**
	 * re_chonbai is the panel where the local player picks one of the first two dealt cards;
	 * re_chonbai_child hosts its countdown ring and re_tiento shows the amount chosen on the bet
	 * slider.
	 */
	public RelativeLayout xito_table, re_chonbai, re_chonbai_child, linea_chonbai,
			re_tiento;
	public ImageView deck_card;
	ImageView deck_card1;
	/**
	 * Each of these arrays is indexed by UI seat 0 to 4. layout_parent is the seat container,
	 * playerUser holds the name, money and ready views, and avata is the layer that holds that
	 * seat's SxAvatar ring.
	 */
	public RelativeLayout[] avata = new RelativeLayout[5], playerUser = new RelativeLayout[5],
			layout_parent = new RelativeLayout[5];
	/**
	 * result shows the hand label at finish (or the stake for viewers) and tiento shows what each
	 * seat has put in this hand.
	 */
	public TextView[] result = new TextView[5], tiento = new TextView[5];
	/**
	 * imgChonBai has two slots because the card-choice panel only offers the first two dealt
	 * cards; img_tien holds the chip icon next to each seat's tiento.
	 */
	public ImageView[] imgChonBai = new ImageView[2], img_tien;
	public IProgressBar progressBar;
	public Button xito_btnLeaveTable;
	public LinearLayout layout_user[];
	private Typeface tf;
	Runnable chatTable;
	public RelativeLayout[] layout_baitrentay, re_chat;
	public TextView[] status, xito_ag;
	public TextView xito_txt_muccuoc, xito_txt_banchoi, txt_totalAgTable,
			txt_tiento, typeTable, xito_info_table;
	public ImageView xito_btnReadyGame, xito_btnStartGame, img_tien_total;
	public ImageButton xito_btnSetting, invitePlayer;
	SpecialTextEffect view_winning;
	RelativeLayout view_mark, view_finish;
	Glyphs glyphs;
	SpecialTextEffect sptext, view_boluot;
	SilProgressBar silProgressBar;
	protected SimpleParticles star_effect;
	public SxAvatar chonbaiAvatar;
	/**
	 * Ready deadline for a non-host player; while it runs, checkReady is true.
	 */
	public MyCountDownTimer countDownLeaveTable;
	/**
	 * Host start deadline; while it runs, checkStart is true.
	 */
	public MyCountDownTimerStart countDownLeaveTableStart;
	public MyCountDownTimerChonBai myCountDownChonBai;
	public RelativeLayout layout_seekbar;
	public TextView lieng_money;
	public ImageView lieng_previous, lieng_next;
	public SeekBar lieng_seekbar;
	/**
	 * Latest seek bar position, written by onProgressChanged and sent through extraAG when the
	 * action button carries the c3_poker_txt_to label.
	 */
	public int progressValue;
	public Button lieng_up, lieng_theo;
	public CheckBox lieng_checkbox;
	public Dialog dialog;
	public MyCountDownTimerTo myCountDownTo;
	/**
	 * typeID holds the table type (0 and 2 share one label, 3 has another); v_min and ag_min come
	 * from the setting event and are passed to SettingDialogV2.
	 */
	int typeID, v_min, ag_min;

	/**
	 * Countdown ring drawn over a seat: a pie wedge clipped to a rounded rectangle shrinks from a
	 * full circle to nothing over totalTime seconds while its color moves from green to red. It
	 * draws into its own bitmap and keeps calling invalidate until the time is up or stop is
	 * called.
	 */
	class SxAvatar extends View {
		Canvas modifyingCanvas;
		Bitmap bitmap;
		Paint paint;
		RectF rectf, rectf_in;
		Path mPath;
		int top, left, height, width, round, thick_top;
		boolean counting;
		float deltaAngel, deltaTime;
		long startTime;
		int totalTime = 20;

		/**
		 * The view adds itself to the given layout, so each new SxAvatar becomes another child;
		 * callers clear the layout first when replacing one.
		 */
		public SxAvatar(Context context, RelativeLayout view, int w, int h) {
			super(context);
			this.height = h;
			this.width = w;
			this.left = ((view.getWidth() - view.getHeight()) / 2);
			if (left < 0)
				left = 0;
			// Corner radius is a tenth of the height and thick_top a fifteenth. For h = 150 that
			// gives round 15 and thick_top 10, so rectf reaches 50 px past every edge, and the
			// arc's wedge then covers the corners of the clipped rectangle.
			round = this.height / 10;
			thick_top = this.height / 15;
			bitmap = Bitmap.createBitmap(this.width, this.height,
					Bitmap.Config.ARGB_8888);
			paint = new Paint();
			paint.setColor(Color.GREEN);
			paint.setAntiAlias(true);
			rectf = new RectF(thick_top * -5, thick_top * -5, this.width
					+ thick_top * 5, this.height + thick_top * 5);
			rectf_in = new RectF(0, 0, this.width, this.height);

			mPath = new Path();
			modifyingCanvas = new Canvas(bitmap);
			view.addView(this);
		}

		public void start() {
			start(20);
		}

		/**
		 * A call while already counting only changes totalTime and keeps the original startTime,
		 * so the ring continues from its current progress against the new length.
		 */
		public void start(int totalTime) {
			this.totalTime = totalTime;
			if (!counting) {
				counting = true;
				startTime = System.currentTimeMillis();
				deltaAngel = 0;
			}
			invalidate();
		}

		/**
		 * Only clears the flag and does not invalidate, so the last painted frame stays until the
		 * view is redrawn; the next onDraw clears the bitmap and paints nothing new.
		 */
		public void stop() {
			counting = false;
		}

		/**
		 * Converts dp to pixels with the screen density, rounding to the nearest pixel; for
		 * example, 10 dp at density 1.5 gives 15 px.
		 */
		public int dpToPx(int dp, Context ctx) {
			float density = ctx.getApplicationContext().getResources()
					.getDisplayMetrics().density;
			return Math.round((float) dp * density);
		}

		/**
		 * Each frame starts by clearing the offscreen bitmap, so a stopped ring is left blank on
		 * its next redraw.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			// Clear previous frame from the canvas
			modifyingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			// Draw the next frame on the canvas

			if (counting) {
				// Elapsed time in seconds turns into a swept angle. With totalTime 20 and 5 s
				// elapsed, percent is 0.25 and deltaAngel is 90, so the arc starts at 0 degrees
				// (deltaAngel - 90) and sweeps the remaining 270 degrees.
				deltaTime = (System.currentTimeMillis() - startTime) / 1000f;
				float percent = deltaTime / totalTime;
				deltaAngel = 360 * percent;
				// Past the full time the angle is capped at 360, which leaves a zero sweep, and
				// counting ends so the invalidate loop stops.
				if (deltaAngel > 360) {
					deltaAngel = 360;
					counting = false;
				}

				mPath.reset();
				mPath.addRoundRect(rectf_in, round, round,
						Path.Direction.CCW);
				// Clipping to the rounded rectangle trims the oversized wedge to the seat's
				// outline.
				modifyingCanvas.clipPath(mPath);

				// Red reaches 255 at half time and green falls from 255 to 0 over the second half.
				// At percent 0.25, red is 127 and green is capped at 255; at 0.75, red is capped
				// at 255 and green is 127.
				int deep_red = (int) (percent * 255 * 2);
				if (deep_red > 255)
					deep_red = 255;
				int deep_green = (int) ((1 - percent) * 255 * 2);
				if (deep_green > 255)
					deep_green = 255;
				paint.setColor(Color.rgb(deep_red, deep_green, 0));
				modifyingCanvas.drawArc(rectf, deltaAngel - 90,
						360 - deltaAngel, true, paint);

			}

			// Copies the finished frame to the screen, then requests another frame while counting
			// so the ring animates continuously.
			canvas.drawBitmap(bitmap, 0, 0, paint);
			if (counting)
				invalidate();
		}
	}

	/**
	 * Card image slots, indexed by [UI seat][card position 0..4].
	 */
	public ImageView[][] baitrentay = new ImageView[5][5];
	/**
	 * One ring per UI seat. Each is created inside a posted runnable in updateProfileUser, so an
	 * entry can still be null right after a seat is drawn; the null checks and try blocks
	 * elsewhere cover that window.
	 */
	public SxAvatar[] sXAvatar = new SxAvatar[5];

	/**
	 * Player view Width/Height in DPY
	 */
	final int PLAYER_VIEW_WIDTH = 60;
	/**
	 * These match the 60 by 80 sizing applied to layout_parent in initUI.
	 */
	final int PLAYER_VIEW_HEIGHT = 80;

	/**
	 * Screen center in pixels, taken from the display metrics in initUI.
	 */
	int pointX, pointY;
	int WIDTH_CARD, HEIGHT_CARD;
	/**
	 * backtoLobby is set by an ltable code 2 and acted on after the finish results; checkReady and
	 * checkStart guard the ready and start countdowns so neither is started twice.
	 */
	boolean backtoLobby = false, checkReady = false, checkStart = false;

	/**
	 * Rebuilds every seat from GameDataXiTo.players: it hides all seat widgets, redraws each
	 * player through updateProfileUser, then decides ready and start controls. Viewers get the
	 * in-progress view instead. Called on join, leave, and after each finish.
	 */
	@Override
	public void updateAllPlayerPosition() {
		for (int i = 0; i < 5; i++) {
			layout_parent[i].setVisibility(View.INVISIBLE);
			layout_baitrentay[i].setVisibility(View.INVISIBLE);
			tiento[i].setVisibility(View.INVISIBLE);
			result[i].setVisibility(View.INVISIBLE);
			status[i].setVisibility(View.INVISIBLE);
			img_tien[i].setVisibility(View.INVISIBLE);
			xito_ag[i].setVisibility(View.INVISIBLE);
		}
		xito_btnSetting.setVisibility(View.VISIBLE);
		// firstGame counts finished games, so the leave button is only re-shown here after at
		// least one finish; clickButton also enables it two seconds after start.
		if (firstGame > 0) {
			xito_btnLeaveTable.setVisibility(View.VISIBLE);
			xito_btnLeaveTable.setEnabled(true);
		}
		xito_btnReadyGame.setVisibility(View.INVISIBLE);
		xito_btnStartGame.setVisibility(View.INVISIBLE);
		xito_info_table.setVisibility(View.VISIBLE);
		re_chonbai.setVisibility(View.INVISIBLE);

		txt_totalAgTable.setVisibility(View.INVISIBLE);
		img_tien_total.setVisibility(View.INVISIBLE);
		xito_btnReadyGame.setEnabled(true);
		xito_btnStartGame.setEnabled(true);
		// isReadyAll stays true only while every player checked so far has started; one unready
		// player makes it false for good. An empty list leaves it true.
		boolean isReadyAll = true;
		// Hien tat ca user
		for (int j = 0; j <= GameDataXiTo.getInstance().players.size() - 1; j++) {
			updateProfileUser(j, GameDataXiTo.getInstance().players.get(j),
					GameDataXiTo.getInstance().players.size());
			if (isReadyAll
					&& GameDataXiTo.getInstance().players.get(j).is_isStarted())
				isReadyAll = true;
			else
				isReadyAll = false;
		}
		// Viewer
		if (isAViewer()) {
			xito_info_table.setVisibility(View.VISIBLE);
			xito_info_table.setText("Ván chơi đang diễn ra...");

			viewreShowBai();
		} else {
			// Chỉnh autoready khi không start
			if (GameDataXiTo.getInstance().isNotStart()
					&& GameDataXiTo.getInstance().curuserishost
					&& !GameDataXiTo.getInstance().players
							.get(User.currentIndexPlayer).is_isStarted()) {
				// The host is marked ready automatically while the table is waiting, so the host
				// never has to press ready.
				GameDataXiTo.getInstance().players.get(User.currentIndexPlayer)
						.ready();
				System.out.println("auto ready");
			}

			// Bắt đầu countdown ready
			if (!GameDataXiTo.getInstance().players
					.get(User.currentIndexPlayer).is_isStarted()
					&& !GameDataXiTo.getInstance().curuserishost
					&& !checkReady) {
				// 20 s countdown ticking every second; if it finishes, MyCountDownTimer sends a
				// leave-table request. checkReady keeps a second timer from being started.
				System.out.println("COUNT DOWN READY");
				xito_info_table.setVisibility(View.VISIBLE);
				countDownLeaveTable = new MyCountDownTimer(20000, 1000,
						xito_info_table);
				countDownLeaveTable.start();
				checkReady = true;
			}
			if (GameDataXiTo.getInstance().curuserishost) {
				xito_info_table.setVisibility(View.VISIBLE);
				xito_info_table.setText("Bạn là chủ bàn,giữ người chơi để kích");
			}

			xito_btnReadyGame
					.setVisibility(GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).is_isStarted() ? View.INVISIBLE
							: View.VISIBLE);
			// The start button needs all three: local host, at least two players, and everyone
			// ready.
			xito_btnStartGame
					.setVisibility(GameDataXiTo.getInstance().curuserishost
							&& GameDataXiTo.getInstance().players.size() > 1
							&& isReadyAll ? View.VISIBLE : View.INVISIBLE);
			System.out.println("checkIP ==> "
					+ checkIP(GameDataXiTo.getInstance().players));
			// When the table is full of ready players and the local user is host, a 20 s start
			// deadline begins; MyCountDownTimerStart leaves the table if the host never starts.
			if (GameDataXiTo.getInstance().players.size() > 1
					&& isReadyAll
					&& GameDataXiTo.getInstance().curuserishost) {
				System.out.println("qua 1");
				if (checkStart == false) {
					countDownLeaveTableStart = new MyCountDownTimerStart(
							20000, 1000);
					System.out.println("qua 2");
					countDownLeaveTableStart.start();
					// Posted rather than called directly because sXAvatar[0] is itself created by
					// a runnable posted in updateProfileUser; the handler runs posts in order, so
					// the ring exists by the time this runs.
					playingTableHandler.post(new Runnable() {

						@Override
						public void run() {

							sXAvatar[0].start(20);
						}
					});
					checkStart = true;
				}
			}
		}
	}

	/**
	 * Draws one player into a seat: its VIP frame, avatar ring, picture, name, money and ready
	 * mark, and for the host a long-press kick handler. index is the list position, which only
	 * viewers use directly as the seat.
	 */
	public void updateProfileUser(final int index, final PlayerXito playerXito,
			int count) {
		int diff = index;
		if (isNotAViewer())
			diff = GameDataXiTo.getInstance().lookupIndexPlayerUI(
					playerXito.getInGameName());
		// A seat's card slots and labels are hidden here because a redraw can happen between
		// hands, when old cards must not remain.
		layout_parent[diff].setVisibility(View.VISIBLE);

		for (int i = 0; i < 5; i++) {
			baitrentay[diff][i].setVisibility(View.INVISIBLE);
		}
		result[diff].setVisibility(View.INVISIBLE);

		status[diff].setVisibility(View.INVISIBLE);
		final TextView u_name = (TextView) playerUser[diff]
				.findViewById(R.id.txtproUserName);
		final TextView u_money = (TextView) playerUser[diff]
				.findViewById(R.id.txtproInformation);
		final ImageView u_ready = (ImageView) playerUser[diff]
				.findViewById(R.id.playerReadyState);

		final ImageView u_avata = (ImageView) playerUser[diff]
				.findViewById(R.id.avatar);
		final RelativeLayout vipbound = (RelativeLayout) playerUser[diff]
				.findViewById(R.id.vipbound);

		// Three VIP tiers choose the name and money backgrounds. For example, VIP 9 with
		// 10,000,000 AG gets the top tier; VIP 5 with 3,000,000 gets the middle tier; VIP 4 with
		// 1,000,000 gets the base tier.
		if (playerXito.get_isVip() == 10
				|| (playerXito.get_isVip() == 9 && playerXito.get_ag() >= 10000000)
				|| (playerXito.get_isVip() >= 7 && playerXito.get_ag() >= 30000000)
				|| (playerXito.get_isVip() >= 5 && playerXito.get_ag() >= 50000000)) {
			u_name.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
			u_money.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);

		} else if (playerXito.get_isVip() >= 7
				|| (playerXito.get_isVip() >= 5 && playerXito.get_ag() >= 2000000)
				|| (playerXito.get_isVip() == 4 && playerXito.get_ag() >= 5000000)) {
			u_name.setBackgroundResource(R.drawable.tala_profile_top_bg_2);
			u_money.setBackgroundResource(R.drawable.tala_profile_bottom_bg_2);

		} else {
			u_name.setBackgroundResource(R.drawable.tala_profile_top_bg);
			u_money.setBackgroundResource(R.drawable.tala_profile_bottom_bg);

		}
		avata[diff].setVisibility(View.VISIBLE);
		// Removing the old ring first keeps repeated redraws from stacking several SxAvatar
		// children in the same seat.
		avata[diff].removeAllViews();
		final int avatarIndex = diff;
		// Posted so that the layout params already set on layout_parent are read when the ring is
		// built; both branches size the ring to the seat container.
		playingTableHandler.post(new Runnable() {

			@Override
			public void run() {
				setStart(playerXito.get_isVip(), vipbound);
				if (avatarIndex != 0) {
					sXAvatar[avatarIndex] = new SxAvatar(PlayingTableXito.this,
							avata[avatarIndex],
							layout_parent[avatarIndex].getLayoutParams().width,
							layout_parent[avatarIndex].getLayoutParams().height);
					// Padding is 4% of the seat width, for example 6 px on a 150 px seat, so the
					// ring shows around the player view.
					int pad = (int) (layout_parent[avatarIndex]
							.getLayoutParams().width * 0.04f);
					playerUser[avatarIndex].setPadding(pad, pad, pad, pad);
				} else {
					sXAvatar[avatarIndex] = new SxAvatar(PlayingTableXito.this,
							avata[avatarIndex],
							layout_parent[avatarIndex].getLayoutParams().width,
							layout_parent[avatarIndex].getLayoutParams().height);
					int pad = (int) (layout_parent[avatarIndex]
							.getLayoutParams().width * 0.04f);
					playerUser[avatarIndex].setPadding(pad, pad, pad, pad);
				}
			}
		});

		// Avatar is loaded from the player's URL, with default_avatar shown until it loads or if
		// it fails.
		UrlImageViewHelper.setUrlDrawable(u_avata, playerXito.getUrl(),
				R.drawable.default_avatar);
		u_name.setText(playerXito.getInGameName());
		// Any player who shares an IP with another player gets one name color, whether host or
		// not; otherwise the host (logical index 0) gets a second color and others a third.
		if (checkHost(playerXito)) {
			if (checkIP(playerXito))
				u_name.setTextColor(Color.parseColor("#f80505"));
			else
				u_name.setTextColor(Color.parseColor("#00fb34"));
		} else {
			if (checkIP(playerXito))
				u_name.setTextColor(Color.parseColor("#f80505"));
			else
				u_name.setTextColor(Color.parseColor("#ffffff"));
		}

		u_money.setText(UtilGame.formatAG(playerXito.get_ag()));
		// The ready mark is only shown while no hand is running.
		if (GameDataXiTo.getInstance().isNotStart()) {
			if (playerXito.is_isStarted())
				u_ready.setVisibility(View.VISIBLE);
			else
				u_ready.setVisibility(View.INVISIBLE);
		} else {
			u_ready.setVisibility(View.INVISIBLE);
		}
		if (isNotAViewer()) {
			// Kick handling is only attached when the local player sits at logical index 0, which
			// checkHost treats as the host, and never to the host's own seat 0.
			if (GameDataXiTo.getInstance().lookupIndexPlayer(
					GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).getInGameName()) == 0) {
				if (diff != 0 && GameDataXiTo.getInstance().isNotStart())
					layout_parent[diff]
							.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {

									// Checked again at press time because the hand may have
									// started after the listener was attached.
									if (GameDataXiTo.getInstance().isNotStart()) {
										// Kick rules in order: a player whose get_IK is 1 cannot
										// be kicked; a higher VIP cannot be kicked; an equal VIP
										// can only be kicked when the host holds more than five
										// times their money (600,000 against 100,000 passes, since
										// 600,000 > 500,000); a lower VIP can always be kicked
										// after confirming.
										if (playerXito.get_IK() == 1)
											Toast.makeText(
													PlayingTableXito.this,
													"Bạn không được phép kích "
															+ playerXito
																	.getInGameName(),
													Toast.LENGTH_LONG).show();
										else if (GameDataXiTo.getInstance().players
												.get(User.currentIndexPlayer)
												.get_isVip() < playerXito
												.get_isVip())
											Toast.makeText(
													PlayingTableXito.this,
													"Bạn không đủ trình độ để kích "
															+ playerXito
																	.getInGameName(),
													Toast.LENGTH_LONG).show();
										else if (GameDataXiTo.getInstance().players
												.get(User.currentIndexPlayer)
												.get_isVip() == playerXito
												.get_isVip()) {
											if (GameDataXiTo.getInstance().players
													.get(User.currentIndexPlayer)
													.get_ag() > playerXito
													.get_ag() * 5)
												new AlertDialog.Builder(
														PlayingTableXito.this)
														.setIcon(
																android.R.drawable.ic_dialog_alert)
														.setTitle(
																"Xác nhận kick khỏi phòng")
														.setMessage(
																"Bạn có thực sự muốn kick người này?")
														.setPositiveButton(
																"Có",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		// The request goes through players.get(0), the host
																		// entry; this branch requires that entry to be the
																		// local player.
																		GameDataXiTo.getInstance().players
																				.get(0)
																				.kick(playerXito
																						.getInGameName());
																	}

																})
														.setNegativeButton(
																"Không", null)
														.show();
											else
												Toast.makeText(
														PlayingTableXito.this,
														"Bạn không đủ trình độ để kích "
																+ playerXito
																		.getInGameName(),
														Toast.LENGTH_LONG)
														.show();
										} else
											new AlertDialog.Builder(
													PlayingTableXito.this)
													.setIcon(
															android.R.drawable.ic_dialog_alert)
													.setTitle(
															"Xác nhận kick khỏi phòng")
													.setMessage(
															"Bạn có thực sự muốn kick người này?")
													.setPositiveButton(
															"Có",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	GameDataXiTo.getInstance().players
																			.get(0)
																			.kick(playerXito
																					.getInGameName());
																}

															})
													.setNegativeButton(
															"Không", null)
													.show();
									}
									// Returning false leaves the long press unconsumed, so other
									// click handling on the seat still runs.
									return false;
								}
							});
			}
		}

	}

	/**
	 * Sets the stake and table number labels and stores the stake in cuoc, which later pot and bet
	 * calculations read. Types other than 0, 2 and 3 leave the type label unchanged; name is not
	 * displayed.
	 */
	public void setTableProperty(String name, int stake, int id,
			int type) {
		xito_txt_muccuoc.setText(UtilGame.formatAG(stake));
		xito_txt_banchoi.setText(id + "");
		typeID = type;
		cuoc = stake;
		if (typeID == 2 || typeID == 0) {
			typeTable.setText("Truyền thống");
		}
		if (typeID == 3) {
			typeTable.setText("Cây bài tẩy");
		}
	}

	@Override
	public void clearTable() {

	}

	/**
	 * Order matters here: views must exist before initUI looks them up, and clickButton attaches
	 * listeners to those views. The handler is bound to GameDataXiTo before monitor is notified,
	 * so the woken worker can already post events.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.xito_playingtable);
		super.onCreate(savedInstanceState);
		glyphs = new Glyphs(this);
		initUI();
		clickButton();

		imageLoader = ImageLoader.getInstance();
		// Sets up the shared ImageLoader with its default configuration for this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		GameDataXiTo.getInstance().bindUI(this.playingTableHandler);

		// lets wake the worker thread up
		synchronized (PlayingTableXito.monitor) {
			// notifyAll wakes every thread waiting on monitor, in contrast to the single notify
			// after each event.
			PlayingTableXito.monitor.notifyAll();
			Log.i("Xi To", "PLAYINGTABLE wake the worker thread up");
		}
	}

	/**
	 * Cancels the ready and start timers so that their onFinish cannot send a leave-table request
	 * after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownLeaveTable != null) {
			countDownLeaveTable.cancel();
			countDownLeaveTable = null;
		}
		if (countDownLeaveTableStart != null) {
			countDownLeaveTableStart.cancel();
			countDownLeaveTableStart = null;
		}

	}

	public void initUI() {

		regChatTable();
		ViewGroup rootView = (ViewGroup) findViewById(R.id.root);
		// Base text size scales with the screen: for 1280 x 720 pixels, (1280 + 720) / 57.2 gives
		// about 35 px before conversion to sp. Each tagged group is then offset from that base.
		float baseTextSize = (displaymetrics.heightPixels + displaymetrics.widthPixels) / 57.199997f;
		baseTextSize = pixelsToSp(baseTextSize);

		setAllChildrenTextSize(rootView, baseTextSize - 4f);
		setTextSizeByTag(rootView, "textsize_12", baseTextSize - 4f);
		setTextSizeByTag(rootView, "textsize_16", baseTextSize);
		setTextSizeByTag(rootView, "textsize_20", baseTextSize - 1.25f);
		setTextSizeByTag(rootView, "textsize_22", baseTextSize);
		setTextSizeByTag(rootView, "textsize_19", baseTextSize + 3f);
		setTextSizeByTag(rootView, "textsize_32", baseTextSize + 2f);
		setTextSizeByTag(rootView, "textsize_35", baseTextSize + 4f);

		tf = Typeface.createFromAsset(getAssets(), "fonts/huongque.ttf");

		xito_table = (RelativeLayout) findViewById(R.id.xito_table);

		deck_card = (ImageView) findViewById(R.id.deck_card);
		xito_btnLeaveTable = (Button) findViewById(R.id.btnLeaveTable);
		xito_btnLeaveTable.setVisibility(View.INVISIBLE);
		xito_btnLeaveTable.setEnabled(false);
		xito_btnSetting = (ImageButton) findViewById(R.id.btnSetting);
		xito_txt_banchoi = (TextView) findViewById(R.id.text_banchoi);
		xito_txt_muccuoc = (TextView) findViewById(R.id.text_muccuoc);
		xito_btnReadyGame = (ImageView) findViewById(R.id.btnReady)
				.findViewById(R.id.btnReadyGame);
		xito_btnStartGame = (ImageView) findViewById(R.id.btnReady)
				.findViewById(R.id.btnStartGame);
		invitePlayer = (ImageButton) findViewById(R.id.invitePlayer);
		txt_totalAgTable = (TextView) findViewById(R.id.totalAG);

		re_chonbai = (RelativeLayout) findViewById(R.id.re_chonbai);
		typeTable = (TextView) findViewById(R.id.type);
		re_chonbai_child = (RelativeLayout) findViewById(R.id.re_chonbai_child);
		linea_chonbai = (RelativeLayout) findViewById(R.id.linea_chonbai);
		imgChonBai[0] = (ImageView) findViewById(R.id.chonbai_1);
		imgChonBai[1] = (ImageView) findViewById(R.id.chonbai_2);

		avata[0] = (RelativeLayout) findViewById(R.id.avata1);
		avata[1] = (RelativeLayout) findViewById(R.id.avata2);
		avata[2] = (RelativeLayout) findViewById(R.id.avata3);
		avata[3] = (RelativeLayout) findViewById(R.id.avata4);
		avata[4] = (RelativeLayout) findViewById(R.id.avata5);
		playerUser[0] = (RelativeLayout) findViewById(R.id.tableUser1);
		playerUser[1] = (RelativeLayout) findViewById(R.id.tableUser2);
		playerUser[2] = (RelativeLayout) findViewById(R.id.tableUser3);
		playerUser[3] = (RelativeLayout) findViewById(R.id.tableUser4);
		playerUser[4] = (RelativeLayout) findViewById(R.id.tableUser5);
		layout_parent[0] = (RelativeLayout) findViewById(R.id.layout_parent1);
		layout_parent[1] = (RelativeLayout) findViewById(R.id.layout_parent2);
		layout_parent[2] = (RelativeLayout) findViewById(R.id.layout_parent3);
		layout_parent[3] = (RelativeLayout) findViewById(R.id.layout_parent4);
		layout_parent[4] = (RelativeLayout) findViewById(R.id.layout_parent5);
		// Seat containers use the 60 by 80 size also recorded in PLAYER_VIEW_WIDTH and
		// PLAYER_VIEW_HEIGHT.
		setViewsSizeByDPy(layout_parent, 60, 80);
		layout_baitrentay = new RelativeLayout[5];
		layout_baitrentay[0] = (RelativeLayout) findViewById(R.id.baitrentay1);
		layout_baitrentay[1] = (RelativeLayout) findViewById(R.id.baitrentay2);
		layout_baitrentay[2] = (RelativeLayout) findViewById(R.id.baitrentay3);
		layout_baitrentay[3] = (RelativeLayout) findViewById(R.id.baitrentay4);
		layout_baitrentay[4] = (RelativeLayout) findViewById(R.id.baitrentay5);

		result[0] = (TextView) findViewById(R.id.xito_result1);
		result[1] = (TextView) findViewById(R.id.xito_result2);
		result[2] = (TextView) findViewById(R.id.xito_result3);
		result[3] = (TextView) findViewById(R.id.xito_result4);
		result[4] = (TextView) findViewById(R.id.xito_result5);

		xito_ag = new TextView[5];
		xito_ag[0] = (TextView) findViewById(R.id.xito_tien1);
		xito_ag[1] = (TextView) findViewById(R.id.xito_tien2);
		xito_ag[2] = (TextView) findViewById(R.id.xito_tien3);
		xito_ag[3] = (TextView) findViewById(R.id.xito_tien4);
		xito_ag[4] = (TextView) findViewById(R.id.xito_tien5);

		tiento[0] = (TextView) findViewById(R.id.tiento1);
		tiento[1] = (TextView) findViewById(R.id.tiento2);
		tiento[2] = (TextView) findViewById(R.id.tiento3);
		tiento[3] = (TextView) findViewById(R.id.tiento4);
		tiento[4] = (TextView) findViewById(R.id.tiento5);

		re_chat = new RelativeLayout[5];
		re_chat[0] = (RelativeLayout) findViewById(R.id.layout_chat)
				.findViewById(R.id.re_chat1);
		re_chat[1] = (RelativeLayout) findViewById(R.id.layout_chat)
				.findViewById(R.id.re_chat2);
		re_chat[2] = (RelativeLayout) findViewById(R.id.layout_chat)
				.findViewById(R.id.re_chat3);
		re_chat[3] = (RelativeLayout) findViewById(R.id.layout_chat)
				.findViewById(R.id.re_chat4);
		re_chat[4] = (RelativeLayout) findViewById(R.id.layout_chat)
				.findViewById(R.id.re_chat5);
		re_tiento = (RelativeLayout) findViewById(R.id.layout_chat)
				.findViewById(R.id.re_tiento);

		((RelativeLayout.LayoutParams) re_chat[1].getLayoutParams()).rightMargin = dpyToPx(18);
		((RelativeLayout.LayoutParams) re_chat[4].getLayoutParams()).leftMargin = dpyToPx(18);

		re_tiento.setVisibility(View.INVISIBLE);
		txt_tiento = (TextView) findViewById(R.id.layout_chat).findViewById(
				R.id.txt_tiento);
		setViewWidthByDPy(txt_tiento,90);

		layout_user = new LinearLayout[5];
		layout_user[0] = (LinearLayout) findViewById(R.id.layout_user1);
		layout_user[1] = (LinearLayout) findViewById(R.id.layout_user2);
		layout_user[2] = (LinearLayout) findViewById(R.id.layout_user3);
		layout_user[3] = (LinearLayout) findViewById(R.id.layout_user4);
		layout_user[4] = (LinearLayout) findViewById(R.id.layout_user5);
		// The info line that shows countdowns and host messages lives inside the btnReady layout.
		xito_info_table = (TextView) findViewById(R.id.btnReady).findViewById(
				R.id.lieng_info_table);


		baitrentay[0][0] = (ImageView) findViewById(R.id.xito_card_1_1);
		baitrentay[0][1] = (ImageView) findViewById(R.id.xito_card_1_2);
		baitrentay[0][2] = (ImageView) findViewById(R.id.xito_card_1_3);
		baitrentay[0][3] = (ImageView) findViewById(R.id.xito_card_1_4);
		baitrentay[0][4] = (ImageView) findViewById(R.id.xito_card_1_5);
		baitrentay[1][0] = (ImageView) findViewById(R.id.xito_card_2_1);
		baitrentay[1][1] = (ImageView) findViewById(R.id.xito_card_2_2);
		baitrentay[1][2] = (ImageView) findViewById(R.id.xito_card_2_3);
		baitrentay[1][3] = (ImageView) findViewById(R.id.xito_card_2_4);
		baitrentay[1][4] = (ImageView) findViewById(R.id.xito_card_2_5);
		baitrentay[2][0] = (ImageView) findViewById(R.id.xito_card_3_1);
		baitrentay[2][1] = (ImageView) findViewById(R.id.xito_card_3_2);
		baitrentay[2][2] = (ImageView) findViewById(R.id.xito_card_3_3);
		baitrentay[2][3] = (ImageView) findViewById(R.id.xito_card_3_4);
		baitrentay[2][4] = (ImageView) findViewById(R.id.xito_card_3_5);
		baitrentay[3][0] = (ImageView) findViewById(R.id.xito_card_4_1);
		baitrentay[3][1] = (ImageView) findViewById(R.id.xito_card_4_2);
		baitrentay[3][2] = (ImageView) findViewById(R.id.xito_card_4_3);
		baitrentay[3][3] = (ImageView) findViewById(R.id.xito_card_4_4);
		baitrentay[3][4] = (ImageView) findViewById(R.id.xito_card_4_5);
		baitrentay[4][0] = (ImageView) findViewById(R.id.xito_card_5_1);
		baitrentay[4][1] = (ImageView) findViewById(R.id.xito_card_5_2);
		baitrentay[4][2] = (ImageView) findViewById(R.id.xito_card_5_3);
		baitrentay[4][3] = (ImageView) findViewById(R.id.xito_card_5_4);
		baitrentay[4][4] = (ImageView) findViewById(R.id.xito_card_5_5);

		status = new TextView[5];
		status[0] = (TextView) findViewById(R.id.status1);
		status[1] = (TextView) playerUser[1].findViewById(R.id.status);
		status[2] = (TextView) playerUser[2].findViewById(R.id.status);
		status[3] = (TextView) playerUser[3].findViewById(R.id.status);
		status[4] = (TextView) playerUser[4].findViewById(R.id.status);
		// Positions captured here are read before layout has run; locationFrom is read again when
		// cards are dealt (lc and dc).
		for (int i = 0; i < 5; i++) {
			int[] locationS = new int[2];
			layout_baitrentay[i].getLocationOnScreen(locationS);
			locationX[i] = locationS[0];
			locationY[i] = locationS[1];
			re_chat[i].setVisibility(View.INVISIBLE);
		}
		deck_card.getLocationOnScreen(locationFrom);
		txt_totalAgTable.getLocationOnScreen(locationTien);
		System.out.println("layout_baitrentay[0] ==> "
				+ layout_baitrentay[0].getWidth());
		layout_seekbar = (RelativeLayout) findViewById(R.id.layout_seekbar);
		layout_seekbar.setVisibility(View.INVISIBLE);
		lieng_money = (TextView) findViewById(R.id.lieng_money);
		lieng_previous = (ImageView) findViewById(R.id.lieng_previous);
		lieng_next = (ImageView) findViewById(R.id.lieng_next);
		lieng_seekbar = (SeekBar) findViewById(R.id.lieng_seekbar);
		lieng_up = (Button) findViewById(R.id.lieng_up);
		lieng_theo = (Button) findViewById(R.id.lieng_theo);

		// Half the display width and height in pixels.
		pointX = getDisplayMetrics().widthPixels / 2;
		pointY = getDisplayMetrics().heightPixels / 2;
		System.out.println("pointX ==> " + pointX);
		System.out.println("pointY ==> " + pointY);
		progressBarRegion = (RelativeLayout) findViewById(R.id.progressBarRegion);

		img_tien = new ImageView[5];
		img_tien[0] = (ImageView) findViewById(R.id.img_tien1);
		img_tien[1] = (ImageView) findViewById(R.id.img_tien2);
		img_tien[2] = (ImageView) findViewById(R.id.img_tien3);
		img_tien[3] = (ImageView) findViewById(R.id.img_tien4);
		img_tien[4] = (ImageView) findViewById(R.id.img_tien5);
		// Per-seat chip icons sized 20 by 20 in the same unit as the seat containers.
		setViewsSizeByDPy(img_tien, 20, 20);
		img_tien_total = (ImageView) findViewById(R.id.img_tien);

		view_mark = (RelativeLayout) findViewById(R.id.view_mark);
		view_finish = (RelativeLayout) findViewById(R.id.view_finish);

		deck_card1 = (ImageView) findViewById(R.id.deck_card1);

		// Sets the table background height to 200 through setViewHeightByDPy.
		setViewHeightByDPy(R.id.bg_table, 200);

	}

	/**
	 * Main-thread handler shared with GameDataXiTo. A message with what 503 carries a DataUIXito,
	 * which is applied while holding monitor; notify then releases one thread waiting on monitor
	 * so the next event can follow. A message with what 700 opens the table settings dialog.
	 */
	private Handler playingTableHandler = new Handler(new SActivity.Scallback() {

		@Override
		public boolean shandleMessage(Message msg) {
			if (msg.what == 503) {
				synchronized (PlayingTableXito.monitor) {
					DataUIXito data = (DataUIXito) msg.obj;
					handleUIObject(data);
					PlayingTableXito.monitor.notify();
				}
			}
			else if (msg.what == 700) {
				System.out.println("setting table");
				show_setting_dialog(cuoc, ag_min);
			}

			// Returning false does not stop other handling of the message.
			return false;
		}
	});

	/**
	 * Applies one game event. The event name picks the branch; data.get_username() names the
	 * acting player and data.get_data() holds event-specific values in fixed positions. Names are
	 * matched without regard to case throughout.
	 */
	public void handleUIObject(DataUIXito data) {
		Object[] dataObject;

		String cmd = data.get_evt();
		// A player became ready. If it is the local player, the ready countdown stops and the info
		// line changes. The ready mark is only updated while no hand is running.
		if (cmd.equalsIgnoreCase("rtable")) {
			String name = data.get_username();
			if (GameDataXiTo.getInstance().isNotStart()) {
				if (User.getInstance().getInGameName().equalsIgnoreCase(name)) {
					System.out.println("checkReady ==> " + checkReady);
					// Hủy countdown ready right time
					if (countDownLeaveTable != null && checkReady) {
						// Cancelling while checkReady is true keeps the flag and the timer field
						// consistent.
						countDownLeaveTable.cancel();
						countDownLeaveTable = null;
						xito_info_table.setText("Chúc các bạn may mắn");
						System.out.println("CANCEL TIME READY");
						checkReady = false;
					}
				}
				Log.e("XitoPlaying", " rtable");
				updateReday(name, true);
			}
		} else if (cmd.equalsIgnoreCase("jtable")) {
			// The knock sound plays only when a join brings the table to exactly two players.
			if (GameDataXiTo.getInstance().players.size() == 2) {
				playSound(R.raw.knock);
			}
			Log.e("XitoPlaying", "jatble");
			if (GameDataXiTo.getInstance().isNotStart()) {
				System.out.println("Dang test");
				Log.e("XitoPlaying", "" + User.isAViewer);
				// Seats are only rebuilt if the local player is already seated. A new player has
				// not readied yet, so any host start countdown is cancelled and its ring stopped.
				if (GameDataXiTo.getInstance().lookupIndexPlayer(
						User.getInstance().getInGameName()) >= 0) {
					updateAllPlayerPosition();
					Log.e("XitoPlaying",
							"ban choi ==> jtable khi minh da trong players");
					if (checkStart == true && countDownLeaveTableStart != null) {
						System.out.println("CANCEL JTABLE");
						countDownLeaveTableStart.cancel();
						countDownLeaveTableStart = null;
						sXAvatar[0].stop();
						checkStart = false;
					}
				} else {
					Log.e("XitoPlaying",
							"ban choi ==> jtable khi minh ko trong players");

				}
			}
		} else if (cmd.equalsIgnoreCase("setting")) {
			// The table settings changed. Any host start countdown is cancelled because every
			// non-host player must ready again under the new stake.
			Log.e("XitoXitoPlaying", " setting");
			if (checkStart == true && countDownLeaveTableStart != null) {
				System.out.println("leavetable setting");
				System.out.println("CANCEL SETTING");
				countDownLeaveTableStart.cancel();
				countDownLeaveTableStart = null;
				sXAvatar[0].stop();
				checkStart = false;
			}
			// dataObject[0] is the new stake. A negative value means the change failed, and
			// dataObject[1] then holds the message shown as a toast.
			dataObject = data.get_data();
			int new_cuoc = (Integer) dataObject[0];
			if (new_cuoc >= 0) {
				int type = (Integer) dataObject[1];
				v_min = (Integer) dataObject[2];
				ag_min = (Integer) dataObject[3];
				cuoc = new_cuoc;

				if (type == 2 || type == 0) {
					typeTable.setText("Truyền thống");
				}
				if (type == 3) {
					typeTable.setText("Cây bài tẩy");
				}

				xito_txt_muccuoc.setText(UtilGame.formatAG(cuoc));
				chatboxappend("\u25BAMức cược mới:" + UtilGame.formatAG(new_cuoc)
						+ "\n");
				// Starting at 1 resets every player except list index 0, which is left ready.
				for (int i = 1; i < GameDataXiTo.getInstance().players.size(); i++) {
					GameDataXiTo.getInstance().players.get(i)
							.set_isStarted(false);
				}
				// Restarts the local ready countdown from a full 20 s, and only for a non-host.
				if (User.getInstance().getInGameName()
						.equalsIgnoreCase(
								GameDataXiTo.getInstance().players.get(
										User.currentIndexPlayer)
										.getInGameName())) {
					// Hủy countdown ready right time
					if (countDownLeaveTable != null && checkReady) {
						countDownLeaveTable.cancel();
						countDownLeaveTable = null;
						System.out.println("CANCEL TIME READY");
						checkReady = false;
					}
					// Bắt đầu countdown ready
					if (!checkReady && !GameDataXiTo.getInstance().curuserishost) {
						System.out.println("COUNT DOWN READY");
						xito_info_table.setVisibility(View.VISIBLE);
						countDownLeaveTable = new MyCountDownTimer(20000, 1000,
								xito_info_table);
						countDownLeaveTable.start();
						checkReady = true;
						xito_btnReadyGame.setVisibility(View.VISIBLE);
					}
				}
				// Clears every non-host ready mark to match the reset flags.
				for (int i = 1; i < GameDataXiTo.getInstance().players.size(); i++)
					updateReday(GameDataXiTo.getInstance().players.get(i)
							.getInGameName(), false);

				// Sends out invitations with the new stake.
				inviteSAPlayer(cuoc);
			} else {
				String string_data = (String) dataObject[1];
				Toast.makeText(getApplicationContext(), string_data,
						Toast.LENGTH_SHORT).show();
			}

		} else if (cmd.equalsIgnoreCase("ltable")) {

			// A player left. dataObject[0] is a code: 4 rebuilds the seats while waiting, 3 and 0
			// reset the game data and leave the screen, 1 leaves without resetting, and 2 only
			// sets backtoLobby so the finish branch leaves after showing results.
			Log.e("XitoPlaying", "ltable");
			Log.e("XitoPlaying", "ltable ==> " + User.isAViewer);
			dataObject = data.get_data();
			int backLobby = (Integer) dataObject[0];
			// With code 4 the remaining players may no longer all be ready, so the start countdown
			// is cancelled before the seats are rebuilt.
			if (backLobby == 4) {
				if (GameDataXiTo.getInstance().isNotStart()
						&& GameDataXiTo.getInstance().lookupIndexPlayer(
								User.getInstance().getInGameName()) >= 0) {
					// Hủy countdown start
					if (checkStart == true && countDownLeaveTableStart != null) {
						countDownLeaveTableStart.cancel();
						countDownLeaveTableStart = null;
						System.out.println("CANCEL LTABLE");
						sXAvatar[0].stop();
						checkStart = false;
					}
					Log.e("Xito", "ban choi ==> ltable khi minh da trong players");
					updateAllPlayerPosition();
				}

			}

			if (backLobby == 3) {
				xito_btnReadyGame.setEnabled(false);
				GameDataXiTo.getInstance().resetData();
				Log.e("Xito", "ban choi ==> ltable bi kich");
				System.out.println("Xito bi kich ra khoi ban choi");
				GoToLobbyReally();
			}
			if (backLobby == 0) {
				Log.e("Xito", "ban choi ==> ltable tu out");
				GameDataXiTo.getInstance().resetData();
				GoToLobbyReally();
			}
			if (backLobby == 1) {
				Log.e("Xito", "ban choi ==> ltable viewre out");

				GoToLobbyReally();
			}
			if (backLobby == 2) {
				Log.e("Xito", "ban choi ==> ltable het tien bi kich");
				backtoLobby = true;
			}
		} else if (cmd.equalsIgnoreCase("stable")) {
			// stable is logged and otherwise ignored.
			Log.e("XitoPlaying", "ban choi ==> stable");

		}

		else if (cmd.equalsIgnoreCase("schat")) {
			// dataObject[0] is the message text, appended to the chat box after the sender's name.
			Log.e("XitoPlaying", "ban choi ==> schat");
			dataObject = data.get_data();
			String contentChat = (String) dataObject[0];
			String msgPlus = data.get_username() + ": " + contentChat + "\n";
			System.out.println("schat" + msgPlus);
			chatboxappend("\u25BA" + msgPlus);

		} else if (cmd.equalsIgnoreCase("cctable")) {
			// Host change. Both the toast and the info line substitute "You" for the name
			// placeholder; if the new host is the local user, that user is readied at once.
			Log.e("XitoPlaying", "ban choi ==> cctable");
			String name = data.get_username();
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.common_changehost).replace("/name/",
							"You"), Toast.LENGTH_SHORT).show();
			if (name.equalsIgnoreCase(User.getInstance().getInGameName())) {
				GameDataXiTo.getInstance().players.get(User.currentIndexPlayer)
						.ready();
				xito_info_table.setText(getString(R.string.common_changehost)
						.replace("%name%", "You"));

			}
		} else if (cmd.equalsIgnoreCase("chattable")) {
			// Table chat goes to the chat box and also appears as a bubble over the sender's seat
			// for 3 s.
			Log.e("XitoPlaying", "ban choi ==> chattable");
			String nameChat = data.get_username();
			dataObject = data.get_data();
			String contentChat = (String) dataObject[0];
			chatboxappend("\u25BA" + "[" + nameChat + "]: " + contentChat
					+ "\n");
			// Viewers map the name to a logical index, players to a UI seat, matching how seats
			// are numbered for each.
			final int indexUI;
			if (isAViewer()) {
				indexUI = GameDataXiTo.getInstance()
						.lookupIndexPlayer(nameChat);
			} else
				indexUI = GameDataXiTo.getInstance().lookupIndexPlayerUI(
						nameChat);
			if (isAViewer()) {
				if (indexUI >= 0) {
					re_chat[indexUI].setVisibility(View.VISIBLE);

					final TextView text_chat = (TextView) re_chat[indexUI]
							.findViewById(R.id.txt_chat);
					text_chat.setTextSize(TEXTSIZE - 2);
					text_chat.setTextColor(0xFF0027F2);
					// The viewer bubble is 1.2 to 2 times the size returned by dpyToPx(60) in
					// width, and its text is capped at 32 characters by the length filter.
					int minWidth = (int) (SActivity.dpyToPx(60) * 1.2f);
					int maxWidth = (int) (SActivity.dpyToPx(60) * 2f);
					text_chat.setMinWidth(minWidth);
					text_chat.setMaxWidth(maxWidth);
					text_chat.setGravity(Gravity.CENTER);
					text_chat.setFilters(new InputFilter[] {
							new InputFilter.LengthFilter(32) });
					text_chat.setText(contentChat);
					text_chat.bringToFront();
					// Each message replaces chatTable, but runnables already posted still run, so
					// each bubble hides 3 s after its own message.
					chatTable = new Runnable() {

						@Override
						public void run() {
							re_chat[indexUI].setVisibility(View.INVISIBLE);

						}
					};

					playingTableHandler.postDelayed(chatTable, 3000);
				}
			} else {
				// The bubble is only shown when the sender is a seated player; the hide runnable
				// is posted either way.
				if (GameDataXiTo.getInstance().lookupIndexPlayer(nameChat) >= 0) {
					re_chat[indexUI].setVisibility(View.VISIBLE);

					final TextView text_chat = (TextView) re_chat[indexUI]
							.findViewById(R.id.txt_chat);
					text_chat.setText(contentChat);
					text_chat.bringToFront();
				}

				chatTable = new Runnable() {

					@Override
					public void run() {
						re_chat[indexUI].setVisibility(View.INVISIBLE);

					}
				};

				playingTableHandler.postDelayed(chatTable, 3000);
			}
		} else if (cmd.equalsIgnoreCase("lc")) {
			// Chia bài
			Log.e("XitoPlaying", "ban choi ==> chia bai");
			// Hủy countdown start
			if (checkStart == true && countDownLeaveTableStart != null) {
				// Dealing means the host did start, so the start deadline is cancelled.
				System.out.println("CANCEL LC");
				countDownLeaveTableStart.cancel();
				countDownLeaveTableStart = null;
				sXAvatar[0].stop();
				checkStart = false;
			}
			re_chonbai.setVisibility(View.VISIBLE);
			img_tien_total.setVisibility(View.VISIBLE);
			txt_totalAgTable.setVisibility(View.VISIBLE);
			// The starting pot is players times stake; for example 3 players at 1,000 shows 3,000.
			int totalAGTable = GameDataXiTo.getInstance().players.size() * cuoc;
			txt_totalAgTable.setText(UtilGame.formatAG(totalAGTable));
			// Clears the previous hand's betting history before any bet of this one is recorded.
			clearStatus();

			// lbai and drawableids are laid out card-major: slot j * plsize + i holds card j of
			// player i, so all first cards come before all second cards.
			final int plsize = GameDataXiTo.getInstance().players.size();
			final ImageView[] lbai = new ImageView[plsize * 5];
			final int[] drawableids = new int[plsize * 5];

			for (int i = 0; i < plsize; i++) {
				// Despite the local name, this holds the player's UI seat.
				final int indexLogic = GameDataXiTo.getInstance().players
						.get(i).getIndexUI();
				tiento[indexLogic].setVisibility(View.VISIBLE);
				img_tien[indexLogic].setVisibility(View.VISIBLE);
				tiento[indexLogic].setText(UtilGame.formatAG(cuoc));

				for (int j = 0; j < 5; j++) {
					// Seat 0 shows the local player's two real cards and is centered under the
					// avatar; other seats show card backs.
					if (indexLogic == 0) {

						layout_baitrentay[0].setVisibility(View.VISIBLE);
						baitrentay[indexLogic][j].setVisibility(View.VISIBLE);
						lbai[j * plsize + i] = baitrentay[indexLogic][j];

						if (j < 2)
							drawableids[j * plsize + i] = GameDataXiTo
									.getInstance().players
									.get(User.currentIndexPlayer).baitrentay
									.get(j).getImageResourceId();
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baitrentay[indexLogic][j]
								.getLayoutParams();
						// Sizing from the hand layout width: a 280 px layout gives cards 120 px
						// wide (280 / 7 * 3) and 180 px tall, overlapping by a 40 px step (280 /
						// 7).
						int widthLayout = layout_baitrentay[0].getWidth();

						int width = widthLayout / 7 * 3;
						int left = widthLayout / 7;
						params.width = width;
						params.height = (int) (1.5 * width);
						// WIDTH_CARD and HEIGHT_CARD are what chiaBaiEffect uses for its flying
						// card.
						WIDTH_CARD = params.width;
						HEIGHT_CARD = params.height;
						int widthAvatar = layout_parent[0].getWidth();
						// Centers two cards: with layout 280, card 120 and step 40, the fan is 160
						// px wide, so widthVe is 60 and the margins are 60 and 100.
						int widthVe = getWidthInScreen(widthAvatar, 2,
								params.width, left, widthLayout);

						if (j < 2) {
							params.leftMargin = left * j + widthVe;
						}
						baitrentay[indexLogic][j].setVisibility(View.VISIBLE);
						baitrentay[indexLogic][j].setLayoutParams(params);
						baitrentay[indexLogic][j].requestLayout();
						baitrentay[indexLogic][j]
								.setImageResource(drawableids[j * plsize + i]);
						baitrentay[indexLogic][j].bringToFront();
						int[] locationAvatar = new int[2];
						int[] locationBai = new int[2];
						layout_parent[0].getLocationOnScreen(locationAvatar);
						layout_baitrentay[0].getLocationOnScreen(locationBai);
						// A top padding of a seventeenth of the card height leaves room for a card
						// to be raised at finish.
						baitrentay[indexLogic][j].setPadding(0,
								(int) (params.height / 17), 0, 0);
						// Clears any tint left on the local first card from the previous hand.
						baitrentay[0][0].setColorFilter(null);
						// Only two cards exist after the deal; slots 2 to 4 stay hidden until dc
						// fills them.
						if (j >= 2) {
							baitrentay[indexLogic][j].setVisibility(View.INVISIBLE);
						}

						System.out.println("widthLayout 0 ==> " + widthLayout);

					} else {
						layout_baitrentay[indexLogic].setVisibility(View.VISIBLE);
						baitrentay[indexLogic][j].setVisibility(View.VISIBLE);
						lbai[j * plsize + i] = baitrentay[indexLogic][j];

						if (j < 2)
							drawableids[j * plsize + i] = LQ
									.getCardDrawable();
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baitrentay[indexLogic][j]
								.getLayoutParams();
						int widthLayout = layout_baitrentay[indexLogic]
								.getWidth();
						int width = widthLayout / 7 * 3;
						int left = widthLayout / 7;
						params.width = width;
						params.height = (int) (1.5 * width);
						// Seats 1 and 2 align their cards to the right: with step 40 the two cards
						// sit at 120 and 160, the positions of slots 3 and 4.
						if (indexLogic == 1 || indexLogic == 2) {
							if (j < 2) {
								params.leftMargin = (j + 3) * left;
							}
						} else {
							params.leftMargin = left * j;
						}
						baitrentay[indexLogic][j].setVisibility(View.VISIBLE);
						baitrentay[indexLogic][j].setLayoutParams(params);
						baitrentay[indexLogic][j].requestLayout();
						baitrentay[indexLogic][j]
								.setImageResource(drawableids[j * plsize + i]);

						baitrentay[indexLogic][j].setPadding(0,
								(int) (params.height / 17), 0, 0);
						if (j >= 2) {
							baitrentay[indexLogic][j].setVisibility(View.INVISIBLE);
						}
						System.out.println("widthLayout  " + indexLogic
								+ " ===> " + widthLayout);
					}

				}

			}
			// Reads the deck position again now that the layout has been measured.
			deck_card.getLocationOnScreen(locationFrom);
			// Opens the panel for choosing which of the two cards to reveal.
			showBaiChon();
			for (int j = 0; j <= GameDataXiTo.getInstance().players.size() - 1; j++) {
				updateTienCuoc(j, GameDataXiTo.getInstance().players.get(j),
						GameDataXiTo.getInstance().players.size() - 1);
			}

		} else if (cmd.equalsIgnoreCase("fc")) {
			// Lật bài từ server
			dataObject = data.get_data();
			// A player revealed a card. dataObject[0] is its server code, decoded by
			// PlayingCard.fromServerXito.
			String name = data.get_username();
			Log.e("XitoPlaying", "ban choi ==> chon bai lat  === > "
					+ User.isAViewer);
			System.out.println("FC name ==> " + name);
			int cardLat = (Integer) dataObject[0];
			PlayingCard card = PlayingCard.fromServerXito(cardLat);
			if (isAViewer()) {
				int indexUI = GameDataXiTo.getInstance().lookupIndexPlayer(name);
				baitrentay[indexUI][1].setImageResource(card
						.getImageResourceId());
			} else {
				if (User.getInstance().getInGameName().equalsIgnoreCase(name)) {
					// meChonBai reorders the local hand so the chosen card is second. Slot 1 then
					// shows the revealed card and slot 0 the other one, tinted to mark it as the
					// card kept hidden.
					meChonBai(card);
					baitrentay[0][1].setImageResource(card
							.getImageResourceId());

					baitrentay[0][0]
							.setImageResource(GameDataXiTo
									.getInstance().players
									.get(User.currentIndexPlayer).baitrentay
									.get(0).getImageResourceId());
					baitrentay[0][0]
							.setColorFilter(0xFF99AD9E,
									PorterDuff.Mode.MULTIPLY);
					// Choosing ends the card-choice deadline early and closes its panel and ring.
					if (myCountDownChonBai != null) {
						myCountDownChonBai.cancel();
						re_chonbai.setVisibility(View.INVISIBLE);
						chonbaiAvatar.stop();
					}
				} else {
					int indexUI;

					if (isAViewer()) {
						indexUI = GameDataXiTo.getInstance().lookupIndexPlayer(
								name);
					} else
						indexUI = GameDataXiTo.getInstance()
								.lookupIndexPlayerUI(name);
					baitrentay[indexUI][1].setImageResource(card
							.getImageResourceId());
					// Another player's seat shows the revealed card in slot 1 and a back in slot
					// 0.
					baitrentay[indexUI][0].setImageResource(LQ
							.getCardDrawable());
				}
			}

		} else if (cmd.equalsIgnoreCase("sbm")) {
			// Countdown và cho biết ai được phép tố
			Log.e("Xito", "ban choi ==> sbm  ===> " + User.isAViewer);
			// sbm names the player whose turn it is. Every other seat's ring is stopped and the
			// acting seat's ring or bar is started; the local player also gets the bet panel.
			String name = data.get_username();
			int indexUI;
			if (isAViewer()) {
				indexUI = GameDataXiTo.getInstance().lookupIndexPlayer(name);
				for (int i = 0; i < GameDataXiTo.getInstance().players.size(); i++) {
					if (i != indexUI && i != 0) {
						if (sXAvatar[i] != null)
							sXAvatar[i].stop();
					}
				}
				// Seat 0 uses the 16 s progress bar instead of a ring.
				if (indexUI != 0)
					sXAvatar[indexUI].start(20);
				else
					countDownProgressBar2(16000);
				Log.e("Xito", "ban choi ==> sbm viewer");

				return;
			}
			if (!User.getInstance().getInGameName().equalsIgnoreCase(name)) {
				if (isAViewer())
					indexUI = GameDataXiTo.getInstance()
							.lookupIndexPlayer(name);
				else
					indexUI = GameDataXiTo.getInstance()
							.lookupIndexPlayerUI(name);
				// The try blocks swallow a missing ring or an out-of-range seat so that one bad
				// seat cannot stop the rest.
				for (int i = 0; i < GameDataXiTo.getInstance().players.size(); i++) {
					try {
						if (i != indexUI && i != 0) {
							if (sXAvatar[i] != null)
								sXAvatar[i].stop();
							else
								Log.e("XITO", "sbm SAVATAR null");
						}
					} catch (Exception e) {
					}
				}
				try {
					if (sXAvatar[indexUI] != null)
						sXAvatar[indexUI].start(20);
				} catch (Exception e) {
				}

			} else {

				// A turn opened by sbm is the first action of the round: isFistTo makes the panel
				// start from zero instead of a call amount, and agMeConLai takes the player's
				// current money.
				isFistTo = true;
				checkFistTo = false;
				agMeConLai = GameDataXiTo.getInstance().players.get(User.currentIndexPlayer).get_ag();
				// The bet panel opens after 500 ms, after the other turn handling has run.
				playingTableHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Log.e("XITO", "sbm User.currentIndexPlayer ===> " + User.currentIndexPlayer);
						myToAGLayout(GameDataXiTo.getInstance().players.get(User.currentIndexPlayer).get_ag(),isFistTo);
					}
				}, 500);

				// 16 s matches MyCountDownTimerTo, which acts on the player's behalf when it runs
				// out.
				countDownProgressBar2(16000);

			}

		} else if (cmd.equalsIgnoreCase("bm")) {
			// A bet was placed. dataObject holds the bettor's total this round [0], the pot [1],
			// the next player [2] and the bettor's remaining money [3].
			System.out.println("playingTable BM");
			Log.e("XitoPlaying", "ban choi ==> BM ==> " + User.isAViewer);
			String nameTo = data.get_username();
			dataObject = data.get_data();
			int totalAGUer = (Integer) dataObject[0];
			int totalAGTable = (Integer) dataObject[1];
			String nameNext = (String) dataObject[2];
			int agConLai = (Integer) dataObject[3];

			// Tìm AG tố trước khi vote từ player
			if (User.getInstance().getInGameName().equalsIgnoreCase(nameNext)) {

				// If the local player acts next and has not yet bet this round, the stake becomes
				// their baseline bet and their money is read from the player entry.
				if (checkFistTo) {
					agMeTo = cuoc;
					checkFistTo = false;
					agMeConLai = GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).get_ag();

				}
			}
			// The local player's own bet updates agMeTo and agMeConLai from the server values.
			if (User.getInstance().getInGameName().equalsIgnoreCase(nameTo)) {
				agMeTo = (Integer) dataObject[0];
				agMeConLai = agConLai;
				System.out.println("AG ME TO ===> " + agMeTo);
			}
			// storeOtherAg is kept sorted ascending, so its last entry is the highest total bet.
			// agTo is what the local player must add to match it: highest 5,000 and own 2,000 give
			// 3,000.
			storeOtherAg.add(totalAGUer);
			Collections.sort(storeOtherAg, new Comparator<Integer>() {

				@Override
				public int compare(Integer lhs, Integer rhs) {
					return lhs - rhs;
				}
			});
			agTo = storeOtherAg.get(storeOtherAg.size() - 1) - agMeTo;
			// The starting pot is added so that the pot comparison below always has a baseline.
			storeTotalAG.add(GameDataXiTo.getInstance().players.size() * cuoc);
			System.out.println("AG thang truoc ==> "
					+ String.valueOf(storeOtherAg.get(storeOtherAg.size() - 1)));
			System.out.println("AG TO ===> " + agTo);
			img_tien_total.setVisibility(View.VISIBLE);
			txt_totalAgTable.setVisibility(View.VISIBLE);
			txt_totalAgTable.setText(UtilGame.formatAG(totalAGTable).toString());

			int indexUI;
			if (isAViewer()) {
				indexUI = GameDataXiTo.getInstance().lookupIndexPlayer(nameTo);
			} else
				indexUI = GameDataXiTo.getInstance()
						.lookupIndexPlayerUI(nameTo);
			// The local player acted, so their bet deadline, progress bar and bar animation are
			// cleared.
			if (indexUI == 0) {
				// Hủy countdown tố
				if (isTo && myCountDownTo != null) {
					myCountDownTo.cancel();
					myCountDownTo = null;
					isTo = false;
				}

				if (progressBarRegion != null)
					progressBarRegion.removeAllViews();
				if (silProgressBar != null)
					silProgressBar.stopRunning();

			}
			if (sXAvatar[indexUI] != null && indexUI != 0)
				sXAvatar[indexUI].stop();

			// locationSave lists seats in the order they acted; the previous actor's status label
			// is hidden when a new one acts.
			locationSave.add(indexUI);
			System.out.println("LocationSave ==> "
					+ String.valueOf(locationSave.get(0)));

			if (locationSave.size() >= 2)
				status[locationSave.get(locationSave.size() - 2)]
						.setVisibility(View.INVISIBLE);

			// agSave gets the stake first, so its highest entry is at least the stake; this bet is
			// compared against that highest before being added.
			agSave.add(cuoc);

			Collections.sort(agSave, new Comparator<Integer>() {

				@Override
				public int compare(Integer lhs, Integer rhs) {
					return lhs - rhs;
				}
			});

			Collections.sort(storeTotalAG, new Comparator<Integer>() {

				@Override
				public int compare(Integer lhs, Integer rhs) {
					return lhs - rhs;
				}
			});

			int[] loca = new int[2];
			layout_parent[indexUI].getLocationOnScreen(loca);
			// A total above every earlier one shows the c3_poker_txt_to mark, flies chips to the
			// pot and plays the sound. For example, with agSave [1,000, 2,000] a total of 3,000
			// goes here.
			if (totalAGUer > agSave.get(agSave.size() - 1)) {
				status[indexUI].setVisibility(View.INVISIBLE);
				status[indexUI].setText(getString(R.string.c3_poker_txt_to));
				status[indexUI].setTextColor(Color.parseColor("#ffff00"));
				status[indexUI].bringToFront();
				int[] location = new int[2];
				status[indexUI].getLocationOnScreen(location);
				to_animation(new Point(location[0], location[1]));
				setMarkEffect(String.valueOf(getString(R.string.c3_poker_txt_to)),
						new Point(loca[0], loca[1]));
				playSound(R.raw.to);
			}


			// A total equal to the highest shows the "Theo" mark; chips only fly if the pot also
			// grew past its largest earlier value.
			if (totalAGUer == agSave.get(agSave.size() - 1)) {
				status[indexUI].setVisibility(View.INVISIBLE);
				status[indexUI].setText("Theo");
				status[indexUI].setTextColor(Color.parseColor("#12e90f"));
				status[indexUI].bringToFront();

				setMarkEffect("Theo", new Point(loca[0], loca[1]));

				if (totalAGTable > storeTotalAG.get(storeTotalAG.size() - 1)) {

					int[] location = new int[2];
					status[indexUI].getLocationOnScreen(location);
					to_animation(new Point(location[0], location[1]));
					playSound(R.raw.to);
				}

			}

			// Recorded after the comparison so this bet becomes the level the next one is compared
			// with.
			agSave.add(totalAGUer);
			storeTotalAG.add(totalAGTable);
			tiento[indexUI].setText(UtilGame.formatAG(totalAGUer));
			final TextView u_money = (TextView) playerUser[indexUI]
					.findViewById(R.id.txtproInformation);

			u_money.setText(UtilGame.formatAG(agConLai));
			// An empty next name means no one acts next; otherwise chiaBai hands the turn to that
			// player.
			if (nameNext.equals(null) || nameNext.equals("")) {
			} else {
				chiaBai(nameNext, false);
			}

		} else if (cmd.equalsIgnoreCase("bd")) {

			// Bỏ bài
			System.out.println("playingTable BD");
			// A player folded. Their name goes into storeNameUp, which checkUp reads at finish to
			// hide their result, and their player entry is flagged with setUpBai(false).
			Log.e("XitoPlaying", "ban choi ==> BD  ===> " + User.isAViewer);
			String nameUp = data.get_username();
			int indexUI;
			int indexLogic;
			// data.get_data()[2] is the next player to act.
			String nameNext = (String) data.get_data()[2];
			System.out.println("nameNext" + nameNext);
			storeNameUp.add(nameUp);
			if (isAViewer()) {
				indexUI = GameDataXiTo.getInstance().lookupIndexPlayer(nameUp);
				GameDataXiTo.getInstance().players.get(indexUI).setUpBai(false);
			} else {
				indexUI = GameDataXiTo.getInstance()
						.lookupIndexPlayerUI(nameUp);
				indexLogic = GameDataXiTo.getInstance().lookupIndexPlayer(
						nameUp);
				GameDataXiTo.getInstance().players.get(indexLogic).setUpBai(
						false);

			}
			System.out.println("BD bo to ==>> " + indexUI);

			// When the local player folds, their bet deadline and progress bar stop and their own
			// cards are turned face down.
			if (indexUI == 0) {
				// Hủy countdown tố
				if (isTo && myCountDownTo != null) {
					myCountDownTo.cancel();
					myCountDownTo = null;
					isTo = false;
				}

				if (progressBarRegion != null)
					progressBarRegion.removeAllViews();
				if (silProgressBar != null)
					silProgressBar.stopRunning();
				if (isNotAViewer()) {
					System.out.println("minh up bai");
					myUpBai();
				}

			}
			// The call amount is recomputed for the next actor, since the fold changes nothing in
			// storeOtherAg.
			if (storeOtherAg.size() > 0) {
				if (User.getInstance().getInGameName()
						.equalsIgnoreCase(nameNext)) {

					if (checkFistTo) {
						agMeTo = cuoc;
						checkFistTo = false;
						agMeConLai = GameDataXiTo.getInstance().players.get(
								User.currentIndexPlayer).get_ag();

					}
				}
				agTo = storeOtherAg.get(storeOtherAg.size() - 1) - agMeTo;
			} else {
				if (User.getInstance().getInGameName()
						.equalsIgnoreCase(nameNext)) {

					if (checkFistTo) {
						agMeTo = cuoc;
						checkFistTo = false;
						agMeConLai = GameDataXiTo.getInstance().players.get(
								User.currentIndexPlayer).get_ag();

					}
				}
			}
			if (sXAvatar[indexUI] != null && indexUI != 0)
				sXAvatar[indexUI].stop();

			System.out.println("AG TO ===> " + agTo);
			System.out.println("BD indexUI ==>" + indexUI);

			// The number of slots to turn over comes from the local hand size (or player 0's for
			// viewers), on the assumption that all hands are the same length.
			int size;
			if (isAViewer())
				size = GameDataXiTo.getInstance().players.get(0).baitrentay
						.size();
			else
				size = GameDataXiTo.getInstance().players
						.get(User.currentIndexPlayer).baitrentay.size();

			// Clearing the animation and resetting alpha undoes any finish-time lift or fade
			// before the back image is set.
			for (int i = 0; i < size; i++) {
				if (baitrentay[indexUI][i].getVisibility() == View.VISIBLE) {

					baitrentay[indexUI][i].clearAnimation();
					setAlphaView(baitrentay[indexUI][i], 1);
					baitrentay[indexUI][i].setImageResource(LQ.getCardDrawable());
				}
			}

			int[] loca = new int[2];
			layout_parent[indexUI].getLocationOnScreen(loca);
			setMarkEffect("Úp", new Point(loca[0], loca[1]));
			status[indexUI].setVisibility(View.INVISIBLE);
			status[indexUI].setText("Úp");
			status[indexUI].setTextColor(Color.parseColor("#f8f8f8"));

			status[indexUI].bringToFront();
			// Same turn hand-over as after a bet.
			if (nameNext.equals(null) || nameNext.equals("")) {
			} else {
				chiaBai(nameNext, false);
			}

		} else if (cmd.equalsIgnoreCase("dc")) {
			// More cards were dealt. dataObject[0] is how many each player got and dataObject[1]
			// the first slot they go into. GameDataXiTo.cardPlus holds one entry per new card with
			// its seat, logical index, card and whether the player is still in.
			Log.e("XiToPlaying", "DC ==> " + User.isAViewer);
			dataObject = data.get_data();
			int soquanbai = (Integer) dataObject[0];
			int vitrive = (Integer) dataObject[1];
			System.out.println("DC so quan bai ===> " + soquanbai);
			System.out.println("DC vi tri ve ===> " + vitrive);

			// The first pass lays out all five slots of every seat; the second sets images and
			// visibility.
			final int plsize = GameDataXiTo.getInstance().players.size();
			final ImageView[] lbai = new ImageView[plsize * soquanbai];
			final int[] drawableids = new int[plsize * soquanbai];
			int i = 0;

			for (i = 0; i < plsize; i++) {
				int indexUI = GameDataXiTo.getInstance().cardPlus.get(i)
						.getIndexUI();
				int indexLogic = GameDataXiTo.getInstance().cardPlus.get(i)
						.getIndexLogic();
				int size = GameDataXiTo.getInstance().players.get(indexLogic)
						.getCardIntegers().size();
				// isUpBai is true while the player is still in (folding sets it false), so checkUp
				// here means still in.
				boolean checkUp = false;
				for (int j = 0; j < GameDataXiTo.getInstance().cardPlus.size(); j++) {
					if (indexUI == GameDataXiTo.getInstance().cardPlus.get(j)
							.getIndexUI()) {
						checkUp = GameDataXiTo.getInstance().cardPlus.get(j)
								.isUpBai();
					}
				}

				for (int j = 0; j < 5; j++) {

					final int cardPos = j;
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baitrentay[indexUI][cardPos]
							.getLayoutParams();
					layout_baitrentay[indexUI].setVisibility(View.VISIBLE);
					int widthLayout = layout_baitrentay[indexUI].getWidth();

					int width = widthLayout / 7 * 3;
					int left = widthLayout / 7;
					params.width = width * 1;
					params.height = (int) (1.5 * width);

					// Seats 1 and 2 stay right-aligned as the hand grows: with 3 cards and step
					// 40, slots sit at 80, 120 and 160. Folded hands there keep their old margins.
					if (indexUI == 1 || indexUI == 2) {
						if (checkUp) {
							if (j < size)
								params.leftMargin = (5 - size + j) * left;
						}
					} else
						params.leftMargin = left * j;

					// Seat 0 is centered for its current card count using getWidthInScreen.
					if (indexUI == 0) {
						int widthAvatar = layout_parent[0].getWidth();
						int widthLayout1 = layout_baitrentay[0].getWidth();
						int widthVe = getWidthInScreen(widthAvatar, size,
								params.width, left, widthLayout1);
						System.out.println("widthVe ==> " + widthVe);
						params.leftMargin = j * left + widthVe;
					}
					baitrentay[indexUI][cardPos].setLayoutParams(params);
					baitrentay[indexUI][cardPos].requestLayout();
					baitrentay[indexUI][j].bringToFront();

					baitrentay[indexUI][j].setPadding(0,
							(int) (params.height / 17), 0, 0);

				}

			}

			for (i = 0; i < plsize; i++) {
				final int playerPos = i;
				final ArrayList<PlayingCard> otherCards = new ArrayList<PlayingCard>();

				int indexUI = GameDataXiTo.getInstance().cardPlus.get(i)
						.getIndexUI();
				int indexLogic = GameDataXiTo.getInstance().cardPlus.get(i)
						.getIndexLogic();
				int size = GameDataXiTo.getInstance().players.get(indexLogic)
						.getCardIntegers().size();
				// otherCards gathers every new card for this seat in the order cardPlus lists
				// them.
				boolean checkUp = false;
				for (int j = 0; j < GameDataXiTo.getInstance().cardPlus.size(); j++) {
					if (indexUI == GameDataXiTo.getInstance().cardPlus.get(j)
							.getIndexUI()) {
						otherCards.add(GameDataXiTo.getInstance().cardPlus
								.get(j).getCard());
						checkUp = GameDataXiTo.getInstance().cardPlus.get(j)
								.isUpBai();
					}
				}
				System.out.println("checkUp " + checkUp);
				System.out.println("otherCard ===> " + otherCards.size());
				System.out.println("indexUI ===> " + indexUI);
				for (int j = 0; j < 5; j++) {

					// Seats 0, 1 and 2 redraw all their cards from the player's card codes. Seats
					// 3 and 4 only fill the newly dealt slots, from otherCards.
					if (indexUI == 1 || indexUI == 2 || indexUI == 0) {
						System.out.println("size ===> " + size);
						System.out.println("indexLogic ===> " + indexLogic);
						if (j < size) {
							int src;
							// Backs replace faces in these cases: the first card for other
							// players, and for a viewer at seat 0; on table type 3 the fifth card
							// for other players and for viewers. Everything else shows the real
							// card.
							if (checkUp) {
								if (typeID == 3 && indexUI != 0 && j == 4)
									src = LQ.getCardDrawable();
								else if (typeID == 3 && isAViewer()
										&& j == 4)
									src = LQ.getCardDrawable();
								else if (j == 0 && indexUI != 0)
									src = LQ.getCardDrawable();
								else if (j == 0 && indexUI == 0
										&& isAViewer())
									src = LQ.getCardDrawable();

								else {
									PlayingCard card = PlayingCard
											.fromServerXito((Integer) GameDataXiTo
													.getInstance().players
													.get(indexLogic)
													.getCardIntegers().get(j));
									src = card.getImageResourceId();
								}
								baitrentay[indexUI][j].setVisibility(View.VISIBLE);
								baitrentay[indexUI][j].setImageResource(src);
							} else {
								// A folded hand stays visible to viewers and is hidden from
								// players.
								if (isAViewer()) {
									baitrentay[indexUI][j].setVisibility(View.VISIBLE);
								} else {
									baitrentay[indexUI][j].setVisibility(View.INVISIBLE);
								}

							}
						}
					} else {
						// New cards go into slots vitrive and up; with vitrive 2 and one card,
						// only slot 2 changes.
						if (j < soquanbai) {
							lbai[j * plsize + playerPos] = baitrentay[indexUI][j
									+ vitrive];
							if (checkUp) {
								if (typeID == 3 && indexUI != 0 && j + vitrive == 4)
									drawableids[j * plsize + playerPos] = LQ
											.getCardDrawable();
								else if (typeID == 3 && isAViewer()
										&& j + vitrive == 4)
									drawableids[j * plsize + playerPos] = LQ
											.getCardDrawable();
								else {
									drawableids[j * plsize + playerPos] = otherCards
											.get(j).getImageResourceId();
								}

								baitrentay[indexUI][j + vitrive].setVisibility(View.VISIBLE);
								baitrentay[indexUI][j + vitrive]
										.setImageResource(drawableids[j * plsize
												+ playerPos]);
							} else {
								baitrentay[indexUI][j + vitrive].setVisibility(View.INVISIBLE);
								System.out.println("DC vi tri ve checkUp ==> "
										+ checkUp);
							}

						}
					}
				}

			}
			deck_card.getLocationOnScreen(locationFrom);
			System.out.println("het DC ");
		} else if (cmd.equalsIgnoreCase("am")) {
			// A player received a gift. dataObject[0] is the amount, added to that player's money
			// and announced in chat.
			Log.e("XiToPlaying", "AM ==> " + User.isAViewer);
			dataObject = data.get_data();
			int agTang = (Integer) dataObject[0];
			String msgPlus = data.get_username() + " được Server gửi tặng"
					+ agTang + " AG.\n";
			chatboxappend("\u25BA" + msgPlus);
			int indexLogic = GameDataXiTo.getInstance().lookupIndexPlayer(
					data.get_username());
			Log.e("XiToPlaying", "AM ==> " + indexLogic);
			System.out.println("indexLogic ==>" + indexLogic);
			int ag_new = GameDataXiTo.getInstance().players.get(indexLogic)
					.get_ag()
					+ agTang;
			System.out.println("AG truoc khi duoc tang ===>"
					+ GameDataXiTo.getInstance().players.get(indexLogic)
							.get_ag() + " " + LQ.getCoin()
					+ " sau khi duoc tang ===>" + ag_new);
			GameDataXiTo.getInstance().players.get(indexLogic).set_ag(ag_new);
			if (data.get_username().equalsIgnoreCase(
					User.getInstance().getInGameName())) {
				// The local user's stored money is only updated when the stake is not 5.
				if (cuoc != 5)
					User.getInstance().set_ag(ag_new);
			}

		} else if (cmd.equalsIgnoreCase("finish")) {

			// Hand results. For players, each FinishPacket gives a seat (pid), name, final cards,
			// win or loss (ag) and logical index. Results show at once, money labels and coins
			// after 1.5 s, and the table resets or leaves after 8.7 s. Viewers reset straight
			// away.
			Log.e("XiToPlaying", "Finish ==> " + User.isAViewer);
			System.out.println("da vao finish");
			// firstGame counting up lets updateAllPlayerPosition show the leave button again.
			firstGame++;
			checkStart = false;
			if (isAViewer() == false) {
				User.updateSovandachoi();
				playSound(R.raw.finished);
				for (final GameDataXiTo.FinishPacket fn : GameDataXiTo.getInstance().finishPackets) {
					ArrayList<PlayingCard> cards = GameDataXiTo.getInstance()
							.importFromBaiTrenTayFinish(fn.cards);
					ArrayList<PlayingCard> cardViews = new ArrayList<PlayingCard>();
					status[fn.pid].setVisibility(View.INVISIBLE);
					result[fn.pid].setTypeface(tf);
					result[fn.pid].setTextColor(Color.parseColor("#33ff33"));
					// Cleared first so that a folded player's label shows nothing.
					result[fn.pid].setText(null);
					// Hiện kết quả bài của người chưa úp
					if (!checkUp(fn.name)) {
						// getMark rates the hand from 0 to 8; each rank picks its label and the
						// cards to lift: a helper's subset for ranks 0 to 3 and 7, all cards for
						// ranks 4, 5, 6 and 8.
						int mark = GameDataXiTo.getInstance().getMark(cards);
						result[fn.pid].setVisibility(View.VISIBLE);
						if (mark == 0) {
							result[fn.pid].setText(getString(R.string.c3_poker_txt_mau));
							cardViews.clear();
							cardViews = GameDataXiTo.getInstance().getMauThau(cards);
						}
						if (mark == 1) {
							result[fn.pid].setText(getString(R.string.c3_poker_txt_doi));
							cardViews.clear();
							cardViews = GameDataXiTo.getInstance().getDoi(cards);
						}
						if (mark == 2) {
							result[fn.pid].setText(getString(R.string.c3_poker_txt_thu));
							cardViews.clear();
							cardViews = GameDataXiTo.getInstance().getThu(cards);
						}
						if (mark == 3) {
							result[fn.pid].setText(getString(R.string.c3_poker_txt_xam));
							cardViews.clear();
							cardViews = GameDataXiTo.getInstance().getXam(cards);
						}
						if (mark == 4) {
							result[fn.pid].setText(getString(R.string.c3_poker_txt_sanh));
							cardViews.clear();
							cardViews = cards;
						}
						if (mark == 5) {
							result[fn.pid].setText(getString(R.string.c3_poker_txt_thung));
							cardViews = cards;
						}
						if (mark == 6) {
							result[fn.pid].setText(getString(R.string.c3_poker_txt_culu));
							cardViews = cards;
						}
						if (mark == 7) {
							result[fn.pid].setText(getString(R.string.c3_poker_txt_tuquy));
							cardViews.clear();
							cardViews = GameDataXiTo.getInstance().getTuQuy(cards);
						}
						if (mark == 8) {
							result[fn.pid].setText(getString(R.string.c3_poker_txt_tpsanh));
							cardViews.clear();
							cardViews = cards;
						}
					}
					// Căn kết quả vào giữa các quân bài
					if (fn.pid != 0 && fn.indexLogic >= 0) {
						// Centers the label over seats other than 0: card width 3/7 of the layout
						// and a step of a third of that. For a 280 px layout, 5 cards at seat 3
						// span 280 px, so the center is 140; a 60 px label gets a left margin of
						// 110.
						int widthQuanBai = layout_baitrentay[fn.pid].getWidth() * 3 / 7;
						int marginLeft = widthQuanBai / 3;
						int soquanbai = GameDataXiTo.getInstance().players
								.get(fn.indexLogic).cardIntegers.size();
						System.out.println("so quan bai to==> " + soquanbai);
						int left = getWidthText(soquanbai, widthQuanBai,
								fn.pid, marginLeft);
						System.out.println("so quan bai to Left ==> " + left);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) result[fn.pid]
								.getLayoutParams();
						int widthTextView = getWidthTextView(result[fn.pid]
								.getText().toString(), result[fn.pid]);
						params.leftMargin = left - widthTextView / 2;
						System.out.println("so quan bai to TextWidth ==> "
								+ widthTextView);
						result[fn.pid].setLayoutParams(params);
					}
					System.out.println("so quan bai  ===> " + cards.size());
					System.out.println("so quan bai can ve ===> "
							+ cardViews.size());
					// Folded players keep their backs; others show every card, with code 0 shown
					// as a back.
					for (int j = 0; j < fn.cards.length; j++) {
						final int cardPos = j;
						if (!checkUp(fn.name)) {
							baitrentay[fn.pid][j].clearAnimation();
							setAlphaView(baitrentay[fn.pid][j], 1);
							// Clears the tint that marked the local hidden card.
							baitrentay[0][0].setColorFilter(null);
							if (fn.cards[j] == 0)
								baitrentay[fn.pid][j].setImageResource(LQ
										.getCardDrawable());
							else
								baitrentay[fn.pid][j].setImageResource(PlayingCard
										.fromServerXito(fn.cards[j])
										.getImageResourceId());
							// Nâng các quân bài tạo nên bộ của người thắng
							if (fn.ag > 0 && cardViews.size() > 0) {
								// getLocation2 returns 100 when a card is absent, which matches no
								// slot, so only the winning cards are raised.
								for (int i = 0; i < cardViews.size(); i++) {
									int location = getLocation2(
											cardViews.get(i), fn.cards);
									if (j == location) {
										// A winning card rises by a seventeenth of its height (the
										// padding left at deal) and drops back after 1.5 s.
										int height = baitrentay[fn.pid][j]
												.getHeight();
										ObjectAnimator.ofFloat(
												baitrentay[fn.pid][j],
												"translationY", -height / 17)
												.start();
										playingTableHandler.postDelayed(
												new Runnable() {

													@Override
													public void run() {
														ObjectAnimator
																.ofFloat(
																		baitrentay[fn.pid][cardPos],
																		"translationY",
																		0f)
																.start();
													}
												}, 1500);
									}
								}
							}
						}
					}
					// After 1.5 s each seat shows its win or loss; a win gets a "+" and hides the
					// pot, since it has been paid out.
					playingTableHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							xito_ag[fn.pid].setVisibility(View.INVISIBLE);
							xito_ag[fn.pid].setText(null);
							xito_ag[fn.pid].setTextAppearance(
									PlayingTableXito.this, R.style.LiengAG);
							String prefix;
							if (fn.ag >= 0)
								prefix = "+";
							else
								prefix = "";
							if (fn.ag >= 0) {
								xito_ag[fn.pid].setTextColor(Color
										.parseColor("#fff800"));
								txt_totalAgTable.setVisibility(View.INVISIBLE);
								img_tien_total.setVisibility(View.INVISIBLE);
							} else {
								xito_ag[fn.pid].setTextColor(Color
										.parseColor("#f8f8f8"));
							}
							xito_ag[fn.pid].setText(prefix
									+ UtilGame.formatAG(fn.ag));
							xito_ag[fn.pid].setTypeface(ctf);
							// Seats 2 and 3 position the money label with getMarginLeft, less 10
							// px.
							if (fn.pid == 2 || fn.pid == 3) {
								int marginLeft = getMarginLeft(fn.pid,
										layout_parent[fn.pid], xito_ag[fn.pid]);
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) xito_ag[fn.pid]
										.getLayoutParams();
								params.leftMargin = marginLeft - 10;
								xito_ag[fn.pid].setLayoutParams(params);
							}
						}
					}, 1500);
				}

				// The winner is the first packet with positive ag; with no winner, seat 0 is used.
				int indexWin = 0;
				for (int i = 0; i < GameDataXiTo.getInstance().finishPackets.size(); i++) {
					GameDataXiTo.FinishPacket fp = GameDataXiTo.getInstance().finishPackets.get(i);
					if (fp.ag > 0) {
						indexWin = fp.pid;
						break;
					}
				}

				// Each seat plays its win or loss effect after 1.5 s, and for each losing seat
				// coins fly from the pot and from the loser's status label to the winner's status
				// label.
				for (int i = 0; i < GameDataXiTo.getInstance().finishPackets.size(); i++) {
					final GameDataXiTo.FinishPacket fp = GameDataXiTo.getInstance().finishPackets.get(i);
					final int f = indexWin;
					int[] loca = new int[2];
					layout_parent[fp.pid].getLocationOnScreen(loca);
					final Point winPoint = new Point(loca[0], loca[1]);

					playingTableHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (fp.pid != f) {
								finishEffect(fp.ag, winPoint);
								fly(img_tien_total, status[f]);
								fly(status[fp.pid], status[f]);
							} else {
								finishEffect(fp.ag, winPoint);
							}
							img_tien[fp.pid].setVisibility(View.INVISIBLE);
							tiento[fp.pid].setVisibility(View.INVISIBLE);
							result[0].setVisibility(View.INVISIBLE);
						}
					}, 1500);

				}
				// Copies the local player's final money to the user record, except on stake 5.
				if (isNotAViewer() && cuoc != 5)
					User.getInstance()
							.set_ag(GameDataXiTo.getInstance().players.get(
									User.currentIndexPlayer).get_ag());
				// resetFinish runs now, after everything above has read the finish packets.
				GameDataXiTo.getInstance().resetFinish();

				// The leave notice at 1.5 s and the leave at 8.7 s let the results and coin
				// effects finish first.
				playingTableHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (backtoLobby) {
							System.out.println("backtoLobby ===>  "
									+ backtoLobby);
							showShortToast(getString(R.string.c3_leave_table));
						}

					}
				}, 1500);

				// Without a pending leave, the table resets for the next hand and the seats are
				// redrawn, which restarts the ready and start logic.
				playingTableHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (backtoLobby) {
							GoToLobbyReally();
						} else {
							System.out.println("finish cuoi cung");
							GameDataXiTo.getInstance().resetWhenFinish();
							updateAllPlayerPosition();
						}

					}
				}, 8700);

			} else {
				// Viewers skip the effects and only clear the table.
				GameDataXiTo.getInstance().resetWhenFinish();
				clearUI();
				System.out.println("Viewer Finish");

			}

		}

	}

	/**
	 * Leaves the table screen: clears the in-game name, finishes the activity, resets GameDataXiTo
	 * state and drops the current playing table from User.
	 */
	private void GoToLobbyReally() {
		User.getInstance().setInGameName("");
		finish();
		GameDataXiTo.getInstance().resetState();
		User.setPlayingtable(null);
	}

	/**
	 * The viewer flag is global in User, so every check reads the current value.
	 */
	public boolean isAViewer() {
		return User.isAViewer;
	}

	public boolean isNotAViewer() {
		return !isAViewer();
	}

	/**
	 * Updates one player's ready mark and re-checks whether the host can start. For the local
	 * player, the ready button stays visible only while the ready countdown is running.
	 */
	public void updateReday(String name, boolean isStart) {


			System.out.println("UPDATE READY ==> " + name);
			int diff = 0;
			diff = GameDataXiTo.getInstance().lookupIndexPlayerUI(name);
			if (User.getInstance().getInGameName().equalsIgnoreCase(name)) {

				if (checkReady)
					xito_btnReadyGame.setVisibility(View.VISIBLE);
				else
					xito_btnReadyGame.setVisibility(View.INVISIBLE);
			}
			// Same rule as in updateAllPlayerPosition: true only if every player has started.
			boolean isReadyAll = true;
			for (int j = 0; j <= GameDataXiTo.getInstance().players.size() - 1; j++) {
				if (isReadyAll
						&& GameDataXiTo.getInstance().players.get(j)
								.is_isStarted())
					isReadyAll = true;
				else
					isReadyAll = false;
			}
			if (GameDataXiTo.getInstance().curuserishost)
				xito_btnStartGame
						.setVisibility((GameDataXiTo.getInstance().players
								.size() > 1 && isReadyAll) ? View.VISIBLE
								: View.INVISIBLE);

			// Starts the host's 20 s start deadline once everyone is ready. Unlike in
			// updateAllPlayerPosition, the ring is started directly because the seat ring already
			// exists by this point.
			if (GameDataXiTo.getInstance().players.size() > 1 && isReadyAll
					&& GameDataXiTo.getInstance().curuserishost
					&& checkStart == false) {
			countDownLeaveTableStart = new MyCountDownTimerStart(20000, 1000);
			countDownLeaveTableStart.start();
			sXAvatar[0].start(20);
			checkStart = true;
		}
			final ImageView u_ready = (ImageView) playerUser[diff]
					.findViewById(R.id.playerReadyState);

			// Ready marks only show while no hand is running; isStart false clears the mark.
			if (GameDataXiTo.getInstance().isNotStart()) {
				if (isStart)
					u_ready.setVisibility(View.VISIBLE);
				else
					u_ready.setVisibility(View.INVISIBLE);
			} else {
				u_ready.setVisibility(View.INVISIBLE);
			}

	}

	/**
	 * True if any player with a different name has the same IP, compared without regard to case;
	 * the player itself is skipped by name.
	 */
	public boolean checkIP(PlayerXito playerXito) {
		boolean found = false;
		for (int i = 0; i < GameDataXiTo.getInstance().players.size(); i++) {
			if (playerXito.get_ip().equalsIgnoreCase(
					GameDataXiTo.getInstance().players.get(i).get_ip())
					&& !playerXito.getInGameName().equalsIgnoreCase(
							GameDataXiTo.getInstance().players.get(i)
									.getInGameName())) {
				found = true;
				break;
			}

		}
		return found;
	}

	/**
	 * Wires the table buttons. The leave button is enabled after a 2 s delay; ready and start send
	 * their requests and clear the table; leave sends a request and stops the local ready
	 * countdown; settings opens the preferences screen; invite sends a request off the main
	 * thread.
	 */
	public void clickButton() {
		playingTableHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				xito_btnLeaveTable.setVisibility(View.VISIBLE);
				xito_btnLeaveTable.setEnabled(true);

			}
		}, 2000);
		xito_btnReadyGame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent when no playing table is registered in User.
				if (User.getPlayingtable() == null) {

				} else {

					GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).ready();

					// clearUI hides the last hand before the next deal arrives.
					clearUI();
				}
			}
		});
		xito_btnStartGame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (User.getPlayingtable() == null) {

				} else {

					GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).startGame();

					xito_btnStartGame.setVisibility(View.INVISIBLE);
					clearUI();
				}
			}
		});
		xito_btnLeaveTable.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CubeiaClient.getInstance().sendLeaveTable();
				// Hủy countdown ready right time
				if (countDownLeaveTable != null && checkReady) {
					// Cancelled so that the countdown's own leave request cannot follow the one
					// just sent.
					countDownLeaveTable.cancel();
					countDownLeaveTable = null;
					System.out.println("LEAVE TABLE CANCEL TIME READY");
					checkReady = false;
				}
			}
		});
		xito_btnSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSettingsDialog();
			}
		});

		if (invitePlayer != null) {
			invitePlayer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The invite packet is sent on a new thread so the network call runs off the
					// main thread. It is a JSON object with evt "ivp", T 0 and the stake as AG.
					new Thread(new Runnable() {

						@Override
						public void run() {
							JSONObject data;
							try {
								data = new JSONObject();
								JSONObject objsend = new JSONObject();
								objsend.put("evt", "ivp");
								objsend.put("T", 0);
								objsend.put("AG", cuoc);
								CubeiaClient.getInstance().sendServicePacket(
										objsend.toString());
							} catch (JSONException e) {

								e.printStackTrace();
							}

						}
					}).start();
				}
			});
		} else
			System.out.println("invitePlayer ==> ");
	}

	/**
	 * Hides pot, labels and cards on all five seats and removes the card images.
	 */
	public void clearUI() {
		txt_totalAgTable.setVisibility(View.INVISIBLE);
		img_tien_total.setVisibility(View.INVISIBLE);
		for (int i = 0; i < 5; i++) {
			result[i].setVisibility(View.INVISIBLE);
			tiento[i].setVisibility(View.INVISIBLE);
			img_tien[i].setVisibility(View.INVISIBLE);
			xito_ag[i].setVisibility(View.INVISIBLE);
			layout_baitrentay[i].setVisibility(View.INVISIBLE);
			for (int j = 0; j < 5; j++) {
				baitrentay[i][j].setImageBitmap(null);
				baitrentay[i][j].setVisibility(View.INVISIBLE);
				// Resets alpha to 1, since a hold left by setAlphaView would otherwise carry into
				// the next hand.
				setAlphaView(baitrentay[i][j], 1);
			}
		}
	}

	/**
	 * Ready deadline for a non-host: each tick writes the whole seconds left to the given
	 * TextView, and finishing disables the ready button and leaves the table.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		TextView text;

		public MyCountDownTimer(long startTime, long interval, TextView text) {
			super(startTime, interval);
			this.text = text;
		}

		@Override
		public void onFinish() {

			xito_btnReadyGame.setEnabled(false);
			CubeiaClient.getInstance().sendLeaveTable();
			text.setText("");
			System.out.println("OnFinsh ==> LeaveTable");
		}

		/**
		 * Integer division truncates, so 19,999 ms left shows 19.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			text.setText("Hãy sẵn sàng bạn còn " + millisUntilFinished / 1000
					+ " giây");
		}
	}

	/**
	 * Host start deadline: finishing disables the start button and leaves the table; ticks only
	 * log.
	 */
	public class MyCountDownTimerStart extends CountDownTimer {

		public MyCountDownTimerStart(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			System.out.println("OnFinshStart ==> LeaveTable");
			xito_btnStartGame.setEnabled(false);
			CubeiaClient.getInstance().sendLeaveTable();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			System.out.println("OnFinshStart ==> LeaveTable ==== > "
					+ millisUntilFinished / 1000);
		}
	}

	/**
	 * Bet deadline, 16 s in use. On finish it acts for the local player: off() unless the
	 * auto-continue box was ticked, in which case continued(). Either way the bet panel closes and
	 * isTo is cleared.
	 */
	public class MyCountDownTimerTo extends CountDownTimer {

		public MyCountDownTimerTo(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			if (autoContined == false) {
				if (User.getPlayingtable() == null) {

				} else {
					// Any exception from off() is swallowed so the panel still closes.
					try {
						GameDataXiTo.getInstance().players.get(
								User.currentIndexPlayer).off();
						System.out.println("OnFinsh ==>bo to");
					} catch (Exception e) {
					}
				}
			} else {
				GameDataXiTo.getInstance().players.get(
						User.currentIndexPlayer).continued();
				System.out.println("OnFinsh ==>Theo To");
			}
			isTo = false;
			layout_seekbar.setVisibility(View.INVISIBLE);
			re_tiento.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	/**
	 * Card-choice deadline: it only hides the panel, and no card is chosen when it runs out.
	 */
	public class MyCountDownTimerChonBai extends CountDownTimer {

		IProgressBar progressBar;

		public MyCountDownTimerChonBai(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			re_chonbai.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Shows the local player's cards in the choice panel with a 7 s deadline; tapping one sends
	 * its server code through chonbai. With only two choice slots, the hand must hold at most two
	 * cards here.
	 */
	public void showBaiChon() {
		for (int i = 0; i < GameDataXiTo.getInstance().players
				.get(User.currentIndexPlayer).baitrentay.size(); i++) {
			imgChonBai[i].setImageResource(GameDataXiTo.getInstance().players
					.get(User.currentIndexPlayer).baitrentay.get(i)
					.getImageResourceId());
			final int j = i;

			// Created inside the loop, so with two cards the timer and ring are each made twice,
			// and the fields keep the ones made for the last card.
			myCountDownChonBai = new MyCountDownTimerChonBai(7000, 1000);
			myCountDownChonBai.start();

			// Posted so the panel has been laid out before its size is read for the ring.
			playingTableHandler.post(new Runnable() {
				@Override
				public void run() {
					chonbaiAvatar = new SxAvatar(PlayingTableXito.this,
							re_chonbai_child,
							re_chonbai.getLayoutParams().width,
							re_chonbai.getLayoutParams().height);
					int pad = (int) (re_chonbai
							.getLayoutParams().width * 0.04f);
					linea_chonbai.setPadding(pad, pad, pad, pad);
					chonbaiAvatar.start(7);
				}
			});

			imgChonBai[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					GameDataXiTo.getInstance().players
							.get(User.currentIndexPlayer)
							.chonbai(
									PlayingCard
											.toServerXito(GameDataXiTo
													.getInstance().players
													.get(
															User.currentIndexPlayer).baitrentay
													.get(j)));
				}
			});
		}
	}

	public void makeChiabaiEffect(View fromCard, final ImageView[] cards,
			final int[] drawableIDs) {
		System.out.println("length ==> " + cards.length);
		chiaBaiEffect(fromCard, cards, drawableIDs, 0, cards.length);
	}

	/**
	 * Reorders the local hand so the chosen card ends up second. If it was first (or not found),
	 * both baitrentay and cardIntegers are reversed: with [A, B] and A chosen, the hand becomes
	 * [B, A]. If it was already second, nothing changes.
	 */
	public void meChonBai(PlayingCard card) {
		int check = 0;
		ArrayList<PlayingCard> clone_card = new ArrayList<PlayingCard>();
		ArrayList<Integer> clone_int = new ArrayList<Integer>();
		clone_card.clear();
		for (int i = 0; i < GameDataXiTo.getInstance().players
				.get(User.currentIndexPlayer).baitrentay.size(); i++) {
			if (card
					.toString()
					.equalsIgnoreCase(
							GameDataXiTo.getInstance().players
									.get(User.currentIndexPlayer).baitrentay
									.get(i).toString())) {
				check = i;
				break;
			}
		}
		if (check == 0) {
			for (int i = GameDataXiTo.getInstance().players
					.get(User.currentIndexPlayer).baitrentay.size() - 1; i >= 0; i--) {
				clone_card.add(GameDataXiTo.getInstance().players
						.get(User.currentIndexPlayer).baitrentay.get(i));
				clone_int.add(GameDataXiTo.getInstance().players
						.get(User.currentIndexPlayer).cardIntegers.get(i));
			}
			// New lists replace the old ones, so both lists stay in the same order.
			GameDataXiTo.getInstance().players.get(User.currentIndexPlayer).baitrentay
					.clear();
			GameDataXiTo.getInstance().players.get(User.currentIndexPlayer).cardIntegers
					.clear();
			GameDataXiTo.getInstance().players.get(User.currentIndexPlayer).baitrentay = clone_card;
			GameDataXiTo.getInstance().players.get(User.currentIndexPlayer).cardIntegers = clone_int;
			System.out.println("size bai  == > "
					+ GameDataXiTo.getInstance().players
							.get(User.currentIndexPlayer).baitrentay.size());
		}
	}

	/**
	 * Applies a zero-length AlphaAnimation with fill-after, which holds the view at the given
	 * alpha until clearAnimation is called.
	 */
	public void setAlphaView(View container, float alphaContainer) {

		AlphaAnimation alpha = new AlphaAnimation(alphaContainer,
				alphaContainer);
		alpha.setDuration(0); // Make animation instant
		alpha.setFillAfter(true); // Tell it to persist after the animation ends
		container.startAnimation(alpha);
		int sdkInt = Build.VERSION.SDK_INT;
	}

	/**
	 * isTo is true while the bet deadline runs; autoContined follows the auto-continue box.
	 */
	boolean isTo = false, autoContined = false;
	/**
	 * agTo is the amount the local player must add to match the highest bet; cuoc is the table
	 * stake.
	 */
	public int agTo = 0, cuoc = 0;
	int firstGame = 0;
	/**
	 * isFistTo marks the first action of a round, which has nothing to match; checkFistTo lets the
	 * stake baseline be taken only once per hand.
	 */
	boolean isFistTo = false, checkFistTo = true;
	/**
	 * The local player's total bet this round and the money they have left.
	 */
	int agMeTo = 0, agMeConLai = 0;
	/**
	 * Every bet total seen this hand, sorted after each addition.
	 */
	public ArrayList<Integer> agSave = new ArrayList<Integer>();
	/**
	 * Seats in the order they acted this hand.
	 */
	public ArrayList<Integer> locationSave = new ArrayList<Integer>();
	/**
	 * Bet totals from bm events; the last entry after sorting is the highest.
	 */
	ArrayList<Integer> storeOtherAg = new ArrayList<Integer>();
	/**
	 * Pot values, with the starting pot added at each bet.
	 */
	ArrayList<Integer> storeTotalAG = new ArrayList<Integer>();
	/**
	 * Names of players who folded this hand.
	 */
	public ArrayList<String> storeNameUp = new ArrayList<String>();
	int[] locationX = new int[5];
	int[] locationY = new int[5];
	int[] locationFrom = new int[2];
	int[] locationTien = new int[2];
	/**
	 * Bold typeface for finish money labels.
	 */
	Typeface ctf = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);

	/**
	 * Dialog version of the bet panel, using the same rules as myToAGLayout. On the first action
	 * the slider runs from 0 to all of user_money; otherwise the call is capped at the money left
	 * and the slider covers what remains above it, for example 10,000 left and a 3,000 call give a
	 * range of 0 to 7,000.
	 */
	public void myToAG(final int user_money,boolean isFrist) {
		// Only one bet deadline runs at a time; isTo keeps a second one from starting.
		if (!isTo) {
			myCountDownTo = new MyCountDownTimerTo(16000, 1000);
			myCountDownTo.start();
			isTo = true;
		}
		View deleteDialogView = getLayoutInflater().inflate(
				R.layout.layout_seekbar, null);
		dialog = new Dialog(this);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.height = (int) (0.35 * getDisplayMetrics().heightPixels);
		lp.width = (int) (0.5 * getDisplayMetrics().widthPixels);

		lieng_checkbox = (CheckBox) deleteDialogView
				.findViewById(R.id.lieng_checkbox);
		lieng_money = (TextView) deleteDialogView
				.findViewById(R.id.lieng_money);
		lieng_previous = (ImageView) deleteDialogView
				.findViewById(R.id.lieng_previous);
		lieng_next = (ImageView) deleteDialogView.findViewById(R.id.lieng_next);
		lieng_seekbar = (SeekBar) deleteDialogView
				.findViewById(R.id.lieng_seekbar);
		lieng_up = (Button) deleteDialogView.findViewById(R.id.lieng_up);
		lieng_theo = (Button) deleteDialogView.findViewById(R.id.lieng_theo);

		if (isFrist) {
			lieng_money.setText(UtilGame.formatAG(0));
			lieng_seekbar.setMax(user_money);
		} else {
			if (agTo > agMeConLai) {
				agTo = agMeConLai;
				System.out.println("AGAGGAGAGGGGGA");
			}
			lieng_money.setText(UtilGame.formatAG(agTo));
			System.out.println("AG chenh lech ==> " + agTo);
			System.out.println("AG chenh lech111 ==> "
					+ lieng_money.getText());
			lieng_seekbar.setMax(agMeConLai - agTo);
		}
		lieng_theo.setText("Theo");
		lieng_seekbar.setProgress(0);
		System.out.println("AG chenh lech chua lam gi ==> "
				+ lieng_seekbar.getProgress());
		lieng_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						lieng_money.setText(UtilGame.formatAG(progressValue));
						System.out.println("AG chenh lech222 ==> "
								+ lieng_money.getText());
						if (progressValue == 0) {
							System.out.println("Theo ==>" + progressValue);
							lieng_money.setText(UtilGame.formatAG(agTo));
							lieng_theo.setText("Theo");
						}
						if (progressValue > 0) {
							System.out.println("To ==> " + progressValue);
							lieng_theo.setText(getString(R.string.c3_poker_txt_to));
						}
						System.out.println("maxxxxxxxxxxxxxxx===> "
								+ (agMeConLai - agTo));
						// The all-in label is chosen by comparing against user_money.
						if (progressValue == user_money) {

							System.out.println("progressValue == "
									+ progressValue + "user_money== "
									+ user_money);
							lieng_theo.setText("Tố Tất Cả");
						}

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

						System.out.println("AG chenh lech onS ==> "
								+ seekBar.getProgress());
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						System.out.println("AG chenh lech progress ==> "
								+ progress);
						progressValue = progress;
						System.out.println("AG chenh lech progressValue ==> "
								+ progressValue);
						if (progressValue > 0) {
							lieng_money
									.setText(UtilGame.formatAG(progressValue));
							System.out.println("AG chenh lech333 ==> "
									+ lieng_money.getText());
						}

					}
				});

		lieng_previous.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Arrows move the slider by 0.5% of its range: with a range of 7,000, one press
				// moves 35.
				int setProgess = (int) (lieng_seekbar.getProgress() - 0.005 * lieng_seekbar
						.getMax());
				lieng_seekbar.setProgress(setProgess);
				lieng_money.setText(UtilGame.formatAG(progressValue));
				System.out.println("AG chenh lech444 ==> "
						+ lieng_money.getText());
				if (setProgess == 0) {
					System.out.println("Theo ==>" + progressValue);
					lieng_money.setText(UtilGame.formatAG(agTo));
					lieng_theo.setText("Theo");
				}
				if (setProgess > 0) {
					System.out.println("To ==> " + progressValue);
					lieng_theo.setText(getString(R.string.c3_poker_txt_to));
				}
				if (setProgess == user_money) {

					System.out.println("progressValue == " + progressValue
							+ "user_money== " + user_money);
					lieng_theo.setText("Tố Tất Cả");
				}
			}
		});
		lieng_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				int setProgess = (int) (lieng_seekbar.getProgress() + 0.005 * lieng_seekbar
						.getMax());
				lieng_seekbar.setProgress(setProgess);
				lieng_money.setText(UtilGame.formatAG(progressValue));
				System.out.println("AG chenh lech555==> "
						+ lieng_money.getText());
				if (setProgess == 0) {
					System.out.println("Theo ==>" + progressValue);
					lieng_money.setText(UtilGame.formatAG(agTo));
					lieng_theo.setText("Theo");
				}
				if (setProgess > 0) {
					System.out.println("To ==> " + progressValue);
					lieng_theo.setText(getString(R.string.c3_poker_txt_to));
				}
				if (setProgess == user_money) {

					System.out.println("progressValue == " + progressValue
							+ "user_money== " + user_money);
					lieng_theo.setText("Tố Tất Cả");
				}
			}
		});

		// The fold button sends off() and closes the dialog.
		lieng_up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameDataXiTo.getInstance().players.get(
						User.currentIndexPlayer).off();

				dialog.dismiss();

			}
		});

		lieng_theo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


				// The action is chosen from the button's current text, so the text set by the
				// slider handlers decides between continued, extraAG and extraAllAG.
				if (lieng_theo.getText().equals("Theo")) {
					GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).continued();
				}
				if (lieng_theo.getText().equals(getString(R.string.c3_poker_txt_to))) {
					GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).extraAG(progressValue);

				}

				if (lieng_theo.getText().equals("Tố Tất Cả")) {
					GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).extraAllAG();

				}
				autoContined = false;
				dialog.dismiss();
			}
		});

		lieng_checkbox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (lieng_checkbox.isChecked())
					autoContined = true;
				else
					autoContined = false;

			}
		});

		// The title must be removed and the content set before show; the size and top placement
		// are applied after show, once the window exists.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(deleteDialogView);
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		// Later actions in the round are treated as call-first turns.
		isFistTo = false;
		progressValue = 0;
		lieng_seekbar.setProgress(0);
	}

	/**
	 * Hands the turn to the named player: stops every other seat's ring, then opens the local bet
	 * panel and bar, or posts the ring start for another seat. isFistTo here shows the starting
	 * pot first.
	 */
	public void chiaBai(String nameTo,boolean isFistTo) {
		Log.e("XiToPlaying", "chia bai ==> ");
		final int indexUI;
		// Starting pot is players times stake.
		int totalAG = GameDataXiTo.getInstance().players.size() * cuoc;
		if (isFistTo) {

			img_tien_total.setVisibility(View.VISIBLE);
			txt_totalAgTable.setVisibility(View.VISIBLE);
			txt_totalAgTable.setText(UtilGame.formatAG(totalAG));
		}
		if (isAViewer()) {
			indexUI = GameDataXiTo.getInstance().lookupIndexPlayer(nameTo);
		} else
			indexUI = GameDataXiTo.getInstance().lookupIndexPlayerUI(nameTo);

		for (int i = 0; i < GameDataXiTo.getInstance().players.size(); i++) {
			try {
				if (i != indexUI && i != 0) {
					if (sXAvatar[i] != null) {
						sXAvatar[i].stop();
						Log.e("XitoPlaying", "sXAvatar[i] khac null ==> " + i);
					} else
						Log.e("XitoPlaying", "sXAvatar[i] null ==> " + i);

				}
			} catch (Exception e) {
			}
		}

		System.out.println("indexUI chiabai===> " + indexUI);
		// Seat 0 always gets the 16 s bar, but the bet panel opens only for a seated player.
		if (indexUI == 0) {
			if (isNotAViewer()) {
				myToAGLayout(GameDataXiTo.getInstance().players.get(
						User.currentIndexPlayer).get_ag(),isFistTo );
				Log.e("Xito", "chia bai size ==> " + GameDataXiTo.getInstance().players.size());
				Log.e("XiTo", "chia bai ==> " + User.currentIndexPlayer);
			}
			countDownProgressBar2(16000);

		} else {
			// Posted so it runs after any pending ring creation for that seat.
			playingTableHandler.post(new Runnable() {

				@Override
				public void run() {
					sXAvatar[indexUI].start(20);
				}
			});
		}
	}

	/**
	 * True if the name folded this hand, compared without regard to case.
	 */
	public boolean checkUp(String name) {
		boolean found = false;
		for (int i = 0; i < storeNameUp.size(); i++) {
			if (name.equalsIgnoreCase(storeNameUp.get(i).toString())) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Turns the local player's visible cards face down, clearing lifts and the hidden-card tint
	 * first.
	 */
	public void myUpBai() {
		for (int i = 0; i < GameDataXiTo.getInstance().players
				.get(User.currentIndexPlayer).baitrentay.size(); i++) {
			if (baitrentay[0][i].getVisibility() == View.VISIBLE) {
				System.out.println("Nhung quan bai dang hien == > " + i);
				baitrentay[0][i].clearAnimation();
				setAlphaView(baitrentay[0][i], 1);
				baitrentay[0][0]
						.setColorFilter(null);
				baitrentay[0][i].setImageResource(LQ.getCardDrawable());
			}
		}
	}

	/**
	 * Updates a seat's money label; players use the UI seat from the name, viewers the list index.
	 */
	public void updateTienCuoc(int index, final PlayerXito playerXito, int count) {
		int diff = index;
		if (isNotAViewer()) {
			diff = GameDataXiTo.getInstance().lookupIndexPlayerUI(
					playerXito.getInGameName());
			System.out.println("Vi tri ==>" + diff);
		}
		final TextView u_money = (TextView) playerUser[diff]
				.findViewById(R.id.txtproInformation);
		if (isAViewer())
			u_money.setText(UtilGame.formatAG(playerXito.get_ag()));
		else
			u_money.setText(UtilGame.formatAG(playerXito.get_ag()));

	}

	/**
	 * Resets every per-hand betting value before a new deal and hides ready marks, labels and the
	 * leave button for the duration of the hand.
	 */
	public void clearStatus() {
		agSave.clear();
		locationSave.clear();
		storeOtherAg.clear();
		storeNameUp.clear();
		storeTotalAG.clear();
		autoContined = false;
		checkFistTo = true;
		agTo = 0;
		agMeTo = 0;
		agMeConLai = 0;
		xito_info_table.setText("");
		for (int i = 0; i < 5; i++) {
			final ImageView u_ready = (ImageView) playerUser[i]
					.findViewById(R.id.playerReadyState);
			u_ready.setVisibility(View.INVISIBLE);
			result[i].setVisibility(View.INVISIBLE);
			xito_ag[i].setVisibility(View.INVISIBLE);
			status[i].setVisibility(View.INVISIBLE);

		}
		xito_btnLeaveTable.setVisibility(View.INVISIBLE);
		xito_btnLeaveTable.setEnabled(false);
	}

	/**
	 * Viewer summary: each seat shows the player's getAgc value and the stake, and the leave
	 * button is enabled.
	 */
	public void Viewer() {

		for (int j = 0; j <= GameDataXiTo.getInstance().players.size() - 1; j++) {

			updateTienToViewer(j, GameDataXiTo.getInstance().players.get(j),
					GameDataXiTo.getInstance().players.size() - 1);

		}

		xito_btnLeaveTable.setVisibility(View.VISIBLE);
		xito_btnLeaveTable.setEnabled(true);

	}

	/**
	 * Uses the list index as the seat; the money label shows getAgc and the result label the
	 * stake.
	 */
	public void updateTienToViewer(int j, final PlayerXito playerXito, int i) {
		int diff;
		diff = j;
		final TextView u_money = (TextView) playerUser[diff]
				.findViewById(R.id.txtproInformation);
		u_money.setText(UtilGame.formatAG(playerXito.getAgc()));
		result[diff].setVisibility(View.VISIBLE);
		result[diff].setText(UtilGame.formatAG(cuoc));

	}

	/**
	 * Draws a hand in progress for a viewer who joined mid-game: each seat shows its bet, fold
	 * status and cards. The card layout is posted so that it runs after the seats have been
	 * measured.
	 */
	public void viewreShowBai() {
		Log.e("Xito",
				"Viewer SizePlayer ==> "
						+ GameDataXiTo.getInstance().players.size());
		Log.e("Xito",
				"Viewer soquanbai ==> "
						+ GameDataXiTo.getInstance().players.get(0).getCards().length);
		final int plsize = GameDataXiTo.getInstance().players.size();
		int i = 0;
		for (i = 0; i < plsize; i++) {
			updateTienCuoc(i, GameDataXiTo.getInstance().players.get(i),
					plsize);
		}
		final ImageView[] lbai = new ImageView[plsize * 5];
		final int[] drawableids = new int[plsize * 5];
		for (i = 0; i < plsize; i++) {
			tiento[i].setVisibility(View.VISIBLE);
			img_tien[i].setVisibility(View.VISIBLE);
			tiento[i].setText(UtilGame.formatAG(GameDataXiTo.getInstance().players
					.get(i).getAgc()));
			final int playerPos = i;
			final int soquanbai = GameDataXiTo.getInstance().players.get(i)
					.getCards().length;
			Log.e("XitoPlaying", "Viewer ===> soquanbai " + soquanbai);
			// A player whose isUpBai is false is recorded as folded and labelled with the "Úp"
			// mark.
			if (GameDataXiTo.getInstance().players.get(i).isUpBai() == false) {
				storeNameUp.add(GameDataXiTo.getInstance().players.get(i)
						.getInGameName());
				status[i].setVisibility(View.VISIBLE);
				status[i].setText("Úp");
				status[i].setTextColor(Color.parseColor("#f8f8f8"));

			}
			for (int j = 0; j < 5; j++) {
				final int cardPos = j;

				final ArrayList<PlayingCard> cards = new ArrayList<PlayingCard>();
				cards.clear();
				cards.addAll(GameDataXiTo.getInstance().importFromBaiTrenTay(GameDataXiTo.getInstance().players
						.get(i).getCards()));
				baitrentay[i][j].setVisibility(View.VISIBLE);
				lbai[j * plsize + i] = baitrentay[i][j];
				if (j < soquanbai) {

					int[] cardPlayer = GameDataXiTo.getInstance().players
							.get(i).getCards();
					Log.e("XitoViewre",
							"soquanabai ===> " + soquanbai + " j  ===> " + j
									+ " cardPlayer ==> " + cardPlayer.length);
					// A code of 0 or a folded player shows a back; otherwise the decoded card is
					// shown.
					if (cardPlayer[j] == 0
							|| GameDataXiTo.getInstance().players.get(i)
									.isUpBai() == false) {

						drawableids[j * plsize + i] = LQ
								.getCardDrawable();
					} else {

						drawableids[j * plsize + i] = cards.get(j)
								.getImageResourceId();
					}
					playingTableHandler.post(new Runnable() {

						@Override
						public void run() {
							layout_baitrentay[playerPos].setVisibility(View.VISIBLE);
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baitrentay[playerPos][cardPos]
									.getLayoutParams();
							int widthLayout = layout_baitrentay[playerPos]
									.getWidth();
							System.out.println("ChiaBaiwidthLayoutViewer ==> "
									+ widthLayout);
							int width = widthLayout / 7 * 3;
							int left = widthLayout / 7;
							params.width = width;
							params.height = (int) (1.5 * width);
							// Same positions as the deal: seats 1 and 2 right-aligned, seat 0
							// centered, others from the left.
							if (playerPos == 1 || playerPos == 2) {
								if (cardPos < soquanbai)

									params.leftMargin = (5 - soquanbai + cardPos)
											* left;
							} else if (playerPos == 0) {
								int widthAvatar = layout_parent[0].getWidth();
								int widthLayout1 = layout_baitrentay[0]
										.getWidth();
								int widthVe = getWidthInScreen(widthAvatar,
										soquanbai, params.width, left,
										widthLayout1);
								System.out.println("widthVe ==> " + widthVe);
								params.leftMargin = cardPos * left + widthVe;
							} else
								params.leftMargin = cardPos * left;
							System.out.println("ChiaBaileftMarginTruocViewer ==> "
									+ params.leftMargin);
							System.out.println("ChiaBaiwidthViewer ==> "
									+ params.width);
							baitrentay[playerPos][cardPos].setLayoutParams(params);
							baitrentay[playerPos][cardPos].requestLayout();

							baitrentay[playerPos][cardPos]
									.setImageResource(drawableids[cardPos
											* plsize + playerPos]);

							baitrentay[playerPos][cardPos].setPadding(0,
									(int) (params.height / 17), 0, 0);
							// Unused slots beyond the hand's size are hidden after being laid out.
							if (cardPos >= soquanbai) {

								baitrentay[playerPos][cardPos].setVisibility(View.INVISIBLE);
								System.out.println("Other Player ==> "
										+ baitrentay[playerPos][cardPos].getVisibility());
							}
						}
					});
				}

			}

		}

	}

	/**
	 * Index of the first equal card in the list, or 100 if none.
	 */
	public int getLocation(PlayingCard cardViews,
			ArrayList<PlayingCard> players) {
		int indexUI = 100;
		for (int i = 0; i < players.size(); i++) {
			if (cardViews.equals(players.get(i))) {
				indexUI = i;

				System.out.println("vi tri quan bai  ===> " + indexUI);
				break;
			}
		}
		return indexUI;
	}

	/**
	 * Like getLocation but over server codes; codes of 0 (face-down) are never matched, so a
	 * hidden card cannot be raised.
	 */
	public int getLocation2(PlayingCard cardViews, int[] players) {
		int indexUI = 100;
		for (int i = 0; i < players.length; i++) {
			if (cardViews.equals(PlayingCard.fromServerXito(players[i]))
					&& players[i] > 0) {
				indexUI = i;

				System.out.println("vi tri quan bai  ===> " + indexUI);
				break;
			}
		}
		return indexUI;
	}

	/**
	 * Opens the preferences screen. Host settings are offered only to the host while waiting and
	 * when the stake is not 5; logout is allowed while waiting or for a viewer.
	 */
	private void showSettingsDialog() {
		boolean isHost = false;
		if (GameDataXiTo.getInstance().curuserishost
				&& GameDataXiTo.getInstance().isNotStart() && cuoc != 5)
			isHost = true;
		Intent intent = new Intent(this, YanivPreferencesScreen.class);

		boolean canLogout = false;
		if (GameDataXiTo.getInstance().isNotStart())
			canLogout = true;
		if (isAViewer())
			canLogout = true;
		intent.putExtra("canLogout", canLogout);
		intent.putExtra("setting_visible", isHost);
		startActivity(intent);
	}

	/**
	 * In-screen bet panel for the local player's turn, with a 16 s deadline. The slider holds the
	 * extra amount above the call; the action button reads "Theo" at 0, the c3_poker_txt_to string
	 * above 0, and "Tố Tất Cả" at the top of the range, and txt_tiento mirrors the amount.
	 */
	public void myToAGLayout(final int user_money, boolean isFrist) {
		layout_seekbar.setVisibility(View.VISIBLE);
		re_tiento.setVisibility(View.VISIBLE);
		lieng_seekbar.setEnabled(true);
		lieng_previous.setEnabled(true);
		lieng_next.setEnabled(true);
		// isTo keeps one bet deadline running at a time; it is cleared when that timer finishes.
		if (!isTo) {
			myCountDownTo = new MyCountDownTimerTo(16000, 1000);
			myCountDownTo.start();
			isTo = true;
		}

		// Looks the controls up again because myToAG may have pointed these fields at a dialog's
		// views.
		lieng_money = (TextView) findViewById(R.id.lieng_money);
		lieng_previous = (ImageView) findViewById(R.id.lieng_previous);
		lieng_next = (ImageView) findViewById(R.id.lieng_next);
		lieng_seekbar = (SeekBar) findViewById(R.id.lieng_seekbar);
		lieng_up = (Button) findViewById(R.id.lieng_up);
		lieng_theo = (Button) findViewById(R.id.lieng_theo);
		lieng_theo.setText("Theo");
		// On the first action there is nothing to match, so the range is all of the player's
		// money.
		if (isFrist) {
			lieng_money.setText(UtilGame.formatAG(0));
			txt_tiento.setText(UtilGame.formatAG(0));
			lieng_seekbar.setMax(user_money);
			lieng_seekbar.setProgress(0);
		} else {
			// If the call exceeds the money left, the player can only go all in: 12,000 to call
			// with 8,000 left fixes the slider at 8,000, disables it and sets the all-in label.
			if (agTo > agMeConLai) {
				agTo = agMeConLai;
				System.out.println("AGAGGAGAGGGGGA");
				lieng_seekbar.setMax(agMeConLai);
				lieng_seekbar.setProgress(agMeConLai);
				lieng_seekbar.setEnabled(false);
				lieng_previous.setEnabled(false);
				lieng_next.setEnabled(false);
				lieng_theo.setText("Tố Tất Cả");
			} else {
				// Otherwise the range is what remains after calling: 10,000 left and 3,000 to call
				// give 0 to 7,000.
				lieng_seekbar.setMax(agMeConLai - agTo);
				lieng_seekbar.setProgress(0);
			}
			lieng_money.setText(UtilGame.formatAG(agTo));
			txt_tiento.setText(UtilGame.formatAG(agTo));

			System.out.println("AG chenh lech ==> " + agTo);
			System.out.println("AG chenh lech111 ==> "
					+ lieng_money.getText());
		}

		System.out.println("AG chenh lech chua lam gi ==> "
				+ lieng_seekbar.getProgress());
		lieng_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						lieng_money.setText(UtilGame.formatAG(progressValue));
						txt_tiento.setText(UtilGame.formatAG(progressValue));
						System.out.println("AG chenh lech222 ==> "
								+ lieng_money.getText());
						if (progressValue == 0) {
							System.out.println("Theo ==>" + progressValue);
							lieng_money.setText(UtilGame.formatAG(agTo));
							txt_tiento.setText(UtilGame.formatAG(agTo));
							lieng_theo.setText("Theo");
						}
						if (progressValue > 0) {
							System.out.println("To ==> " + progressValue);
							lieng_theo.setText(getString(R.string.c3_poker_txt_to));
						}

						// The slider's maximum is the all-in point.
						if (progressValue == (agMeConLai - agTo)) {

							System.out.println("progressValue == "
									+ progressValue + "user_money== "
									+ user_money);
							lieng_theo.setText("Tố Tất Cả");
						}

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

						System.out.println("AG chenh lech onS ==> "
								+ seekBar.getProgress());
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						System.out.println("AG chenh lech progress ==> "
								+ progress);
						progressValue = progress;
						System.out.println("AG chenh lech progressValue ==> "
								+ progressValue);
						if (progressValue > 0) {
							lieng_money
									.setText(UtilGame.formatAG(progressValue));
							txt_tiento
									.setText(UtilGame.formatAG(progressValue));
							System.out.println("AG chenh lech333 ==> "
									+ lieng_money.getText());
						}

					}
				});

		lieng_previous.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// One press steps 0.5% of the range; SeekBar keeps the progress within its range.
				int setProgess = (int) (lieng_seekbar.getProgress() - 0.005 * lieng_seekbar
						.getMax());
				lieng_seekbar.setProgress(setProgess);
				System.out.println("AG chenh lech444 ==> "
						+ lieng_money.getText());
				if (setProgess == 0) {
					System.out.println("Theo ==>" + progressValue);
					lieng_money.setText(UtilGame.formatAG(agTo));
					txt_tiento.setText(UtilGame.formatAG(agTo));

					lieng_theo.setText("Theo");
				}
				if (setProgess > 0) {
					System.out.println("To ==> " + progressValue);
					lieng_money.setText(UtilGame.formatAG(progressValue));
					txt_tiento.setText(UtilGame.formatAG(progressValue));
					lieng_theo.setText(getString(R.string.c3_poker_txt_to));
				}
				if (setProgess == (agMeConLai - agTo)) {

					System.out.println("progressValue == " + progressValue
							+ "user_money== " + user_money);
					lieng_money.setText(UtilGame.formatAG(progressValue));
					txt_tiento.setText(UtilGame.formatAG(progressValue));
					lieng_theo.setText("Tố Tất Cả");
				}
			}
		});
		lieng_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				int setProgess = (int) (lieng_seekbar.getProgress() + 0.005 * lieng_seekbar
						.getMax());
				lieng_seekbar.setProgress(setProgess);
				lieng_money.setText(UtilGame.formatAG(progressValue));
				System.out.println("AG chenh lech555==> "
						+ lieng_money.getText());
				if (setProgess == 0) {
					System.out.println("Theo ==>" + progressValue);
					lieng_money.setText(UtilGame.formatAG(agTo));
					txt_tiento.setText(UtilGame.formatAG(agTo));
					lieng_theo.setText("Theo");
				}
				if (setProgess > 0) {
					System.out.println("To ==> " + progressValue);
					txt_tiento.setText(UtilGame.formatAG(progressValue));
					lieng_theo.setText(getString(R.string.c3_poker_txt_to));
				}
				if (setProgess == (agMeConLai - agTo)) {

					System.out.println("progressValue == " + progressValue
							+ "user_money== " + user_money);
					txt_tiento.setText(UtilGame.formatAG(progressValue));
					lieng_theo.setText("Tố Tất Cả");
				}
			}
		});

		// Fold: sends off(), hides the panel and resets the slider state for the next turn.
		lieng_up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				GameDataXiTo.getInstance().players.get(User.currentIndexPlayer)
						.off();
				layout_seekbar.setVisibility(View.INVISIBLE);
				re_tiento.setVisibility(View.INVISIBLE);
				isFistTo = false;
				progressValue = 0;
				lieng_seekbar.setProgress(0);
			}
		});

		lieng_theo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The action sent depends on the button text, then the panel closes and the slider
				// resets.
				if (lieng_theo.getText().equals("Theo")) {
					GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).continued();
				}
				if (lieng_theo.getText().equals(getString(R.string.c3_poker_txt_to))) {
					GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).extraAG(progressValue);

				}
				if (lieng_theo.getText().equals("Tố Tất Cả")) {
					GameDataXiTo.getInstance().players.get(
							User.currentIndexPlayer).extraAllAG();

				}
				autoContined = false;
				isFistTo = false;
				progressValue = 0;
				lieng_seekbar.setProgress(0);
				layout_seekbar.setVisibility(View.INVISIBLE);
				re_tiento.setVisibility(View.INVISIBLE);
			}
		});
		System.out.println("AG cuoi cung ==> " + lieng_seekbar.getProgress());
	}

	/**
	 * Left offset that centers a fan of overlapping cards in the hand layout. Its width is one
	 * card plus a step for each extra card: 3 cards of 120 with step 40 span 200, so a 280 layout
	 * gives 40. Returns 0 when the fan is wider than the layout; widthAvatar is not read.
	 */
	public int getWidthInScreen(int widthAvatar, int soquanbai,
			int widthQuanBai, int marginLeft, int widthLayoutBai) {

		int widthBai = soquanbai * widthQuanBai - (soquanbai -1)*(widthQuanBai - marginLeft);
		int widthBaiVsAvatar = -(widthBai - widthLayoutBai) / 2;
		int widthInScreen = widthBaiVsAvatar;
		if (widthInScreen < 0)
			widthInScreen = 0;
		return widthInScreen;
	}

	/**
	 * Horizontal center of a seat's fan: seats 1 and 2 start (5 - n) steps in. For 3 cards of 120
	 * with step 40 at seat 1: 80 + 200 / 2 = 180.
	 */
	public int getWidthText(int soquanbai, int widthQuanBai, int indexUI,
			int marginLeft) {
		int leftFist = 0;
		if (indexUI == 1 || indexUI == 2)
			leftFist = marginLeft * (5 - soquanbai);
		int widthSoQuanBai = soquanbai * widthQuanBai - (soquanbai - 1)
				* (widthQuanBai - marginLeft);
		return leftFist + widthSoQuanBai / 2;
	}

	/**
	 * Left edge for a label centered over the fan, with the fan width taken as n cards less n - 1
	 * steps: for 3 cards of 120 with step 40 at seat 3 that is 280, so a 60 px label starts at
	 * 110.
	 */
	public int getWidthTextChu(int soquanbai, int widthQuanBai, int indexUI,
			int marginLeft, int widthTextView) {
		int leftFist = 0;
		if (indexUI == 1 || indexUI == 2)
			leftFist = marginLeft * (5 - soquanbai);
		int widthSoQuanBai = soquanbai * widthQuanBai - (soquanbai - 1)
				* marginLeft;
		return leftFist + widthSoQuanBai / 2 - widthTextView / 2;
	}

	/**
	 * The host is the player at logical index 0.
	 */
	public boolean checkHost(PlayerXito playerXito) {
		boolean check = false;
		if (GameDataXiTo.getInstance().lookupIndexPlayer(playerXito.getInGameName()) == 0)
			check = true;

		return check;
	}

	RelativeLayout progressBarRegion;

	/**
	 * Shows the shared bar at seat 0 for the given time, 16,000 ms giving 16 s. Only one
	 * SilProgressBar is ever created, sized to the region's height on the first call, and it is
	 * re-added and restarted each time.
	 */
	private void countDownProgressBar2(long milisecs) {
		System.out.println("vao roi txtViewStatusMsg");
		long secs = milisecs / 1000;
		progressBarRegion = (RelativeLayout) findViewById(R.id.progressBarRegion);
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) progressBarRegion
				.getLayoutParams();
		progressBarRegion.setLayoutParams(rp);
		progressBarRegion.removeAllViews();
		if (silProgressBar == null) {
			silProgressBar = new SilProgressBar(this, secs,
					progressBarRegion.getHeight());
		}
		System.out.println("progressBarRegion.getHeight()"
				+ progressBarRegion.getHeight());
		progressBarRegion.addView(silProgressBar);
		silProgressBar.setDuration(secs);
		// Stopping before starting restarts the bar from full when it is still running.
		silProgressBar.stopRunning();
		silProgressBar.startRunning();
	}

	/**
	 * True if any two players with different names share an IP, compared without regard to case.
	 * The break only leaves the inner loop, which does not change the result.
	 */
	public boolean checkIP(ArrayList<PlayerXito> players) {
		boolean check = false;
		for (int i = 0; i < players.size(); i++) {
			for (int j = i + 1; j < players.size(); j++) {
				if (players.get(i).get_ip()
						.equalsIgnoreCase(players.get(j).get_ip())
						&& !players.get(i).getInGameName()
								.equalsIgnoreCase(players.get(j).getInGameName())) {
					check = true;
					break;
				}
			}
		}
		System.out.println("checkIp ==> " + check);
		return check;
	}

	/**
	 * Back is ignored, so the table can only be left through the leave button or the game's own
	 * leave paths.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Width of the text's drawn bounds in the view's paint, used to center result labels.
	 */
	public int getWidthTextView(String text, final TextView view) {
		final Paint textPaint = view.getPaint();
		final Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}

	/**
	 * Left margin for a seat's money label. Seat 2 aligns it to the right edge of the screen: on a
	 * 1280 px screen a 100 px label in a 150 px seat gives 1130. Seat 3 centers it in the seat, or
	 * uses 0 if it is wider; other seats get 0.
	 */
	public int getMarginLeft(int indexUI, final RelativeLayout view,
			final TextView Tview) {
		int marginLeft = 0;

		final Paint textPaint = Tview.getPaint();
		final Rect bounds = new Rect();
		textPaint.getTextBounds(Tview.getText().toString(), 0, Tview.getText()
				.toString().length(), bounds);
		int width = bounds.width();
		if (indexUI == 2) {
			if (width >= view.getWidth())
				marginLeft = getDisplayMetrics().widthPixels - width;
			else
				marginLeft = getDisplayMetrics().widthPixels - view.getWidth();
		} else if (indexUI == 3) {
			if (width >= view.getWidth())
				marginLeft = 0;
			else
				marginLeft = view.getWidth() / 2 - width / 2;
		}

		return marginLeft;
	}

	/**
	 * Exposes playingTableHandler, which the effects use to schedule their removal.
	 */
	@Override
	public Handler getHandler() {
		return playingTableHandler;
	}

	@Override
	public void leaveTable() {

	}

	@Override
	public void addPlayer(String name, int ag, int lq, int vip, boolean isReady,
			int ik, String sIP, String imgUrl) {

	}

	@Override
	public void removePlayer(String name) {

	}

	/**
	 * Opens the invite dialog for the given list with the current stake.
	 */
	@Override
	public void showInviteBox(JSONArray arr) throws JSONException {
		final InviteDialog inviteDialog = new InviteDialog(this, arr,cuoc);
		inviteDialog.show();

	}

	/**
	 * Largest power-of-two sample size that keeps both halves of the image above the requested
	 * size. For 800 x 600 with 100 x 100: 2 (400 > 100 and 300 > 100), then 4 (200 and 150), and
	 * it stops at 4 because 100 is not above 100.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int halfHeight;
		final int halfWidth;
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		System.out.println("BITMAP W ==> " + options.outWidth);
		System.out.println("BITMAP H ==> " + options.outHeight);
		if (height > reqHeight || width > reqWidth) {

			halfHeight = height / 2;
			halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Decodes a resource scaled down close to 100 x 100: a bounds-only pass reads the size, then
	 * the real decode uses the computed sample size. The requested size arguments are replaced by
	 * 100.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {
		reqHeight = 100;
		reqWidth = 100;
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		System.out.println("BITMAP SIZE ==> "
				+ calculateInSampleSize(options, reqWidth, reqHeight));
		// A 16 KB temporary buffer is given to the decoder.
		options.inTempStorage = new byte[16 * 1024];
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		System.out.println("BITMAP WB ==> " + options.outWidth);
		System.out.println("BITMAP HB ==> " + options.outHeight);
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Copies the user's money and VIP level into the local player entry while a table is active.
	 */
	@Override
	public void updateVip() {
		if (User.getPlayingtable() != null) {
			GameDataXiTo.getInstance().players.get(User.currentIndexPlayer).set_ag(User.getInstance().get_ag());
			GameDataXiTo.getInstance().players.get(User.currentIndexPlayer).set_vip(User.getInstance().get_vip());
		}
	}

	/**
	 * Builds the settings dialog from the fields cuoc, v_min and ag_min set by the setting event,
	 * rather than from its arguments.
	 */
	@Override
	public void show_setting_dialog(int oldStake, int minAG) {
		settingDialog = new SettingDialogV2(this, cuoc, v_min, ag_min);
		settingDialog.init_xito( typeID);
		settingDialog.show();
	}

	/**
	 * Shows an action mark near a seat: "Theo" and "Úp" use style "y", any other text "r". It is
	 * 180 by 80 in the dpyToPx unit, placed 60 left of the point, and removed after 2 s.
	 */
	public void setMarkEffect(String mark, Point pos1) {

		String type;
		String text = mark;
		int anitype = 4;
		if (mark
				.equalsIgnoreCase("Theo")
				|| mark.equalsIgnoreCase("Úp"))
			type = "y";
		else
			type = "r";

		final SpecialTextEffect sptext = new SpecialTextEffect(this, glyphs, type, text,
				anitype);
		view_mark.addView(sptext, dpyToPx(180), dpyToPx(80)); // Width, Height
		ViewHelper.setX(sptext, pos1.x - dpyToPx(60));
		ViewHelper.setY(sptext, pos1.y);
		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {

				view_mark.removeView(sptext);

			}
		}, 2000);
	}

	/**
	 * Win or loss effect at a seat. A win shows the "+" amount after 1.5 s plus particles; a loss
	 * shows the amount after 400 ms. All parts are removed after 7.2 s.
	 */
	public void finishEffect(int winnings, Point pos1) {
		if (winnings > 0) {
			view_winning = new SpecialTextEffect(this, glyphs, "gold-y", "+"
					+ UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(1500);
			star_effect = new SimpleParticles(this);
			star_effect.setDelayedTime(1500);
		} else {
			view_winning = new SpecialTextEffect(this, glyphs, "gold-w", UtilGame.formatAG(winnings),
					1);
			view_winning.setDelayedTime(400);
		}
		final RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(
				dpyToPx(90), dpyToPx(120));
		// Centers a 90-wide box on a point 30 to the right of the seat's left edge, in dpyToPx
		// units, and 20 above it.
		paramswinning.leftMargin = pos1.x + dpyToPx(30) - dpyToPx(45);
		paramswinning.topMargin = pos1.y - dpyToPx(20);
		String text, type;
		int anitype;
		if (winnings > 0) {
			text = "Thắng";
			type = "r";
			anitype = 2;
		} else {
			text = "Thua";
			type = "w";
			anitype = 3;
		}
		sptext = new SpecialTextEffect(this, glyphs, type, text, anitype);

		view_finish.addView(sptext, dpyToPx(180), dpyToPx(80)); // Width, Height
		ViewHelper.setX(sptext, pos1.x - dpyToPx(60));
		ViewHelper.setY(sptext, pos1.y);
		if (winnings > 0) {
			view_finish.addView(star_effect, dpyToPx(320), dpyToPx(320));
			ViewHelper.setX(star_effect, pos1.x - dpyToPx(130));
			ViewHelper.setY(star_effect, pos1.y - dpyToPx(120));
		}
		view_finish.addView(view_winning, paramswinning);
		// Finals capture this call's views because a later finish may replace the fields first;
		// the fields are only cleared if they still hold these views.
		final SpecialTextEffect fSptext = sptext;
		final SpecialTextEffect fWinning = view_winning;
		final SimpleParticles fStar = winnings > 0 ? star_effect : null;
		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {

				view_finish.removeView(fSptext);
				view_finish.removeView(fWinning);
				view_finish.removeView(fStar);

				if (sptext == fSptext) {
					sptext = null;
				}

				if (view_winning == fWinning)
					view_winning = null;
				if (fStar != null && star_effect == fStar)
					star_effect = null;
			}
		}, 7200);
	}

	// Animation
	public ArrayList<ImageView> img_chip = new ArrayList<ImageView>();

	/**
	 * Coin transfer between two views: three coins fly from viewFrom to view in 800 ms after a 320
	 * ms delay and are then removed. A glow at the target then fades in and out (0.5, 1, 0) over
	 * 900 ms from 1100 ms and is also removed.
	 */
	public void fly(View viewFrom, View view) {

		final RelativeLayout rootView;
		rootView = (RelativeLayout) findViewById(R.id.xito_child);
		final int[] chip = { R.drawable.coin_normal, R.drawable.coin_normal,
				R.drawable.coin_normal };

		int[] locationTien = new int[2];
		view.getLocationOnScreen(locationTien);

		int[] locationFrom = new int[2];
		viewFrom.getLocationOnScreen(locationFrom);
		Point pos1, pos2;
		// pos1 is the destination (view) and pos2 the source (viewFrom).
		pos1 = new Point(locationTien[0], locationTien[1]);
		pos2 = new Point(locationFrom[0], locationFrom[1]);

		final ImageView wcoin = new ImageView(this);
		wcoin.setImageResource(R.drawable.coin_light);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				dpyToPx(40), dpyToPx(40));
		params.leftMargin = pos1.x;
		params.topMargin = pos1.y;
		rootView.addView(wcoin, params);
		wcoin.setVisibility(View.INVISIBLE);
		final ArrayList<View> coins = new ArrayList<View>();
		for (int i = 0; i < chip.length; i++) {
			ImageView coin = new ImageView(this);
			coin.setImageResource(chip[i]);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					dpyToPx(40), dpyToPx(40));
			param.leftMargin = pos2.x;
			param.topMargin = pos2.y;
			rootView.addView(coin, param);
			coins.add(coin);
		}
		ObjectAnimator[] animlist = new ObjectAnimator[coins.size() * 2];
		for (int i = 0; i < coins.size(); i++) {
			animlist[i * 2] = ObjectAnimator.ofFloat(coins.get(i), "x",
					pos1.x);
			animlist[i * 2 + 1] = ObjectAnimator.ofFloat(coins.get(i), "y",
					pos1.y);
			animlist[i * 2].setDuration(800);
			animlist[i * 2 + 1].setDuration(800);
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
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animationn) {
				for (View coin : coins)
					rootView.removeView(coin);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animset.start();

		ObjectAnimator animwinner = ObjectAnimator.ofFloat(wcoin, "alpha",
				0.5f, 1f, 0f).setDuration(900);
		animwinner.setInterpolator(new AccelerateDecelerateInterpolator());
		animwinner.setStartDelay(1100);
		animwinner.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				wcoin.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animationn) {
				rootView.removeView(wcoin);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animwinner.start();
	}

	/**
	 * Chips flying into the pot: three chips start at sp1, move to the pot icon in 250 ms after a
	 * 20 ms delay, and have their images cleared 500 ms later.
	 */
	public void to_animation(Point sp1) {
		final int[] chip = { R.drawable.chip_fly_1, R.drawable.chip_fly_2,
				R.drawable.chip_fly_3 };

		RelativeLayout rootView;
		rootView = (RelativeLayout) findViewById(R.id.xito_child);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		float margin = 1 / 1.5f;
		// The initial chip size comes from the screen width: 1280 px gives 1280 / (2 + 22 / 1.5),
		// about 76, with height 102. The layout params then replace it with the pot icon's size.
		int sw = (int) ((displaymetrics.widthPixels) / (2 + 22 * margin));
		int sh = (int) (sw * 1.35f);
		int domx = sh;
		int domy = sh * 2 / 3;
		Random rand = new Random();
		rand.nextInt(domx);
		rand.nextInt(domy);

		int[] locationTien = new int[2];
		img_tien_total.getLocationOnScreen(locationTien);
		Point pos1 = new Point(locationTien[0], locationTien[1]);

		ObjectAnimator[] animList = new ObjectAnimator[chip.length * 2];
		img_chip.clear();
		for (int i = 0; i < chip.length; i++) {
			ImageView imgView = new ImageView(this);
			imgView.setImageResource(chip[i]);
			rootView.addView(imgView, sw, sh);
			img_chip.add(imgView);

			((RelativeLayout.LayoutParams) imgView
					.getLayoutParams()).leftMargin = sp1.x;
			((RelativeLayout.LayoutParams) imgView
					.getLayoutParams()).topMargin = sp1.y;
			((RelativeLayout.LayoutParams) imgView
					.getLayoutParams()).width = img_tien_total.getWidth();
			((RelativeLayout.LayoutParams) imgView
					.getLayoutParams()).height = img_tien_total.getHeight();
			animList[i * 2 + 0] = ObjectAnimator.ofFloat(imgView, "x",
					(float) pos1.x);
			animList[i * 2 + 1] = ObjectAnimator.ofFloat(imgView, "y",
					(float) pos1.y);

		}

		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(animList);
		anim.setDuration(250).setInterpolator(new DecelerateInterpolator());
		anim.setStartDelay(20);
		anim.start();
		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < img_chip.size(); i++) {
					img_chip.get(i).setImageDrawable(null);
				}

			}
		}, 500);
	}

	/**
	 * Same chip flight as to_animation but from viewFrom to view, with the images cleared after 1
	 * s.
	 */
	public void win_animation(View viewFrom, View view) {
		RelativeLayout rootView;
		rootView = (RelativeLayout) findViewById(R.id.xito_child);
		final int[] chip = { R.drawable.chip_fly_1, R.drawable.chip_fly_2,
				R.drawable.chip_fly_3 };

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		float margin = 1 / 1.5f;
		int sw = (int) ((displaymetrics.widthPixels) / (2 + 22 * margin));
		int sh = (int) (sw * 1.35f);
		int domx = sh;
		int domy = sh * 2 / 3;
		Random rand = new Random();
		rand.nextInt(domx);
		rand.nextInt(domy);

		int[] locationTien = new int[2];
		view.getLocationOnScreen(locationTien);
		Point pos1 = new Point(locationTien[0], locationTien[1]);
		int[] locationFrom = new int[2];
		viewFrom.getLocationOnScreen(locationFrom);
		Point pos2 = new Point(locationFrom[0], locationFrom[1]);

		ObjectAnimator[] animList = new ObjectAnimator[chip.length * 2];
		img_chip.clear();
		for (int i = 0; i < chip.length; i++) {
			ImageView imgView = new ImageView(this);
			imgView.setImageResource(chip[i]);
			rootView.addView(imgView, sw, sh);
			img_chip.add(imgView);

			((RelativeLayout.LayoutParams) imgView
					.getLayoutParams()).leftMargin = pos2.x;
			((RelativeLayout.LayoutParams) imgView
					.getLayoutParams()).topMargin = pos2.y;
			((RelativeLayout.LayoutParams) imgView
					.getLayoutParams()).width = img_tien_total.getWidth();
			((RelativeLayout.LayoutParams) imgView
					.getLayoutParams()).height = img_tien_total.getHeight();
			animList[i * 2 + 0] = ObjectAnimator.ofFloat(imgView, "x",
					(float) pos1.x);
			animList[i * 2 + 1] = ObjectAnimator.ofFloat(imgView, "y",
					(float) pos1.y);

		}

		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(animList);
		anim.setDuration(250).setInterpolator(new DecelerateInterpolator());
		anim.setStartDelay(20);
		anim.start();
		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < img_chip.size(); i++) {
					img_chip.get(i).setImageDrawable(null);
				}

			}
		}, 1000);
	}

	/**
	 * Deal animation as a chain: a temporary card back flies from fromCard to card i in 50 ms
	 * after a 50 ms delay. When it lands, the real card takes its image and the chain continues
	 * with i + 1; after the card at total - 1 the deck view is hidden.
	 */
	public void chiaBaiEffect(final View fromCard, final ImageView[] cards,
			final int[] drawableIDs, final int i, final int total) {
		System.out.println("lengtCard ==>> " + i);
		final ImageView card = cards[i];
		final int drawableID = drawableIDs[i];
		final RelativeLayout rootView = (RelativeLayout) this.findViewById(R.id.xito_child);
		int[] start = new int[2]; // pos1
		int[] finish = new int[2]; // pos2
		fromCard.getLocationOnScreen(start);
		card.getLocationOnScreen(finish);

		final ImageView cardTemp = new ImageView(this);
		cardTemp.setImageResource(LQ.getCardDrawable());
		// The flying card uses the card size recorded at the last deal.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(WIDTH_CARD, HEIGHT_CARD);
		param.leftMargin = start[0];
		param.topMargin = start[1];
		rootView.addView(cardTemp, param);
		// The target stays hidden until the flying card lands on it.
		card.setVisibility(View.INVISIBLE);

		ObjectAnimator[] animlist = new ObjectAnimator[2];
		animlist[0] = ObjectAnimator.ofFloat(cardTemp, "x", finish[0]);
		animlist[1] = ObjectAnimator.ofFloat(cardTemp, "y", finish[1]);

		animlist[0].setDuration(50);
		animlist[1].setDuration(50);

		AnimatorSet animset = new AnimatorSet();
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.playTogether(animlist);
		animset.setStartDelay(50);

		animset.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				card.setVisibility(View.VISIBLE);
				card.setImageResource(drawableID);

				rootView.removeView(cardTemp);
				// Recursing from the end listener starts each card's flight only after the
				// previous one has landed, so the cards are dealt in array order.
				if (i == total - 1)
					fromCard.setVisibility(View.INVISIBLE);
				else
					chiaBaiEffect(fromCard, cards, drawableIDs, i + 1,
							cards.length);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		animset.start();
	}

}
