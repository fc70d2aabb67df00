/*
 * Runs a roulette table screen. onCreate binds the layout's views, sizes them in initUI, and wires
 * the chip, bet and control listeners. Touches to the right of the wheel become bets through
 * ExtendView, using the chip amount held in currentValue. spin() locks the table, spin(int) turns
 * the wheel and stores result, and updateResult then shows the outcome, history and a win or lose
 * effect through two delayed handler callbacks, so spin(int) has to run before updateResult. The
 * datlai flag is shared by the re_datlai button, the touch listener and updateResult, and it
 * decides whether that button repeats the last bets or clears them.
 */
package com.selnovel.game.roulette;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.SoundPlayer;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.specialeffect.Glyphs;
import com.welvivio.specialeffect.SimpleParticles;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class GameRoulette extends SActivity {

	/**
	 * Returned by getHandler; the callback's shandleMessage returns false for every message, and
	 * the Handler is used here to post the delayed runnables in updateResult and PasswordDialog.
	 */
	Handler handler = new Handler(new Scallback() {
		@Override
		public boolean shandleMessage(Message msg) {
			return false;
		}
	});

	public RelativeLayout root;
	LockableScrollView scrollView;

	Wheel whell;

	View view, view1;

	ImageView ro_left, setting;

	TextView txt_result, txt_doiB, txt_datcuoc, txt_win, txt_b_win;

	RelativeLayout re_win, re_datcuoc, re_doiB, re_result, re_home, re_undo,
			re_name, re_spin, re_datlai;

	TextView txt_home;
	TextView txt_undo, txt_spin, txt_datlai;
	RiseNumberTextView txt_ag;
	TextView txt_name;
	LinearLayout control_top, control_bottom;
	HorizontalScrollView hoz;

	/**
	 * Ten chip buttons; the index matches dj and the listeners in onCreate, where index 0 sets a
	 * value of 1 and index 9 sets 100000.
	 */
	RelativeLayout[] imgXu = new RelativeLayout[10];

	public final int PLAYER_VIEW_WIDTH, PLAYER_VIEW_HEIGHT;

	/**
	 * currentValue is the chip amount used by the next bet touch; totalValue adds currentValue
	 * once for each touch that ExtendView accepts as a bet.
	 */
	int currentValue = 0, totalValue = 0;

	/**
	 * Filled with chip drawable ids at the end of initUI; changeBackground only uses its length,
	 * 10, to walk imgXu, so both arrays must keep the same size.
	 */
	int[] dj = new int[10];

	/**
	 * Set to true by spin(); while it is true the spin button does nothing.
	 */
	public boolean checkSpin = false;

	public int idR = 0;

	/**
	 * Winning number stored by spin(int); updateResult colours re_result from this field rather
	 * than from its number parameter, and the 3700 ms callback highlights it.
	 */
	public int result = 0;

	/**
	 * Numbers drawn with box1 and historyblack; listDo holds the numbers drawn with box3 and
	 * historyred, the two lists split 1 to 36 with no overlap, and 0 is handled on its own.
	 */
	int[] listDen = { 2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29,
			31, 33, 35 };

	int[] listDo = { 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32,
			34, 36 };

	/**
	 * Incremented once per updateResult call.
	 */
	int countGame = 0;

	SpecialTextEffect v_rank;

	TextView[] tv_result = new TextView[5];
	RelativeLayout layout_result;

	RelativeLayout child;

	SimpleParticles star_effect;
	Glyphs glyphs;

	/**
	 * The last five winning numbers as strings, oldest first; updateResult drops index 0 when a
	 * sixth is added.
	 */
	ArrayList<String> listResult = new ArrayList<String>();

	ExtendView extendView;

	/**
	 * The two view sizes are final, so they can only be set here: 62 wide and 82 high.
	 */
	public GameRoulette() {
		super();
		PLAYER_VIEW_WIDTH = 62;
		PLAYER_VIEW_HEIGHT = 82;
	}

	/**
	 * True while scrollView is at its left end; ro_left reads it to decide which way to scroll
	 * next.
	 */
	boolean left = false;

	/**
	 * When true, re_datlai replays the previous bets through extendView.repeat(); when false, it
	 * clears the chips and resets the shown balance and bet total.
	 */
	boolean datlai = false;

	LinearLayout linear_history;

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call, and initUI needs every field below
		// to be bound, so it runs only after the lookups.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_roulette);

		// A positive _pass opens the blocking password dialog on the activity that User reports as
		// current.
		if (User._pass > 0) {
			Activity atv = User.getSActivity();
			((GameRoulette) atv).showInputPasswordDialog();
		}

		glyphs = new Glyphs(GameRoulette.this);

		root = (RelativeLayout) findViewById(R.id.root);
		child = (RelativeLayout) findViewById(R.id.child);
		scrollView = (LockableScrollView) findViewById(R.id.scrollView);
		whell = (Wheel) findViewById(R.id.whell);
		view = findViewById(R.id.view);
		view1 = findViewById(R.id.view1);
		control_top = (LinearLayout) findViewById(R.id.control_top);
		ro_left = (ImageView) findViewById(R.id.ro_left);
		re_result = (RelativeLayout) findViewById(R.id.re_result);
		txt_result = (TextView) findViewById(R.id.txt_result);
		re_doiB = (RelativeLayout) findViewById(R.id.re_doiB);
		txt_doiB = (TextView) findViewById(R.id.txt_doiB);
		txt_doiB.setText("+");
		re_datcuoc = (RelativeLayout) findViewById(R.id.re_datcuoc);
		txt_datcuoc = (TextView) findViewById(R.id.txt_datcuoc);
		txt_so_b = (TextView) findViewById(R.id.txt_so_b);
		re_win = (RelativeLayout) findViewById(R.id.re_win);
		txt_win = (TextView) findViewById(R.id.txt_win);
		txt_b_win = (TextView) findViewById(R.id.txt_b_win);
		setting = (ImageView) findViewById(R.id.setting);

		re_home = (RelativeLayout) findViewById(R.id.re_home);
		txt_home = (TextView) findViewById(R.id.txt_home);

		control_bottom = (LinearLayout) findViewById(R.id.control_bottom);

		re_name = (RelativeLayout) findViewById(R.id.re_name);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_ag = (RiseNumberTextView) findViewById(R.id.txt_ag);

		re_undo = (RelativeLayout) findViewById(R.id.re_undo);
		txt_undo = (TextView) findViewById(R.id.txt_undo);

		imgXu[0] = (RelativeLayout) findViewById(R.id.img_1);
		imgXu[1] = (RelativeLayout) findViewById(R.id.img_2);
		imgXu[2] = (RelativeLayout) findViewById(R.id.img_3);
		imgXu[3] = (RelativeLayout) findViewById(R.id.img_4);
		imgXu[4] = (RelativeLayout) findViewById(R.id.img_5);
		imgXu[5] = (RelativeLayout) findViewById(R.id.img_6);
		imgXu[6] = (RelativeLayout) findViewById(R.id.img_7);
		imgXu[7] = (RelativeLayout) findViewById(R.id.img_8);
		imgXu[8] = (RelativeLayout) findViewById(R.id.img_9);
		imgXu[9] = (RelativeLayout) findViewById(R.id.img_10);

		re_spin = (RelativeLayout) findViewById(R.id.re_spin);
		txt_spin = (TextView) findViewById(R.id.txt_spin);

		re_datlai = (RelativeLayout) findViewById(R.id.re_datlai);
		txt_datlai = (TextView) findViewById(R.id.txt_datlai);

		linear_history = (LinearLayout) findViewById(R.id.linear_history);
		// Kept invisible until updateResult fills the history for the first time.
		linear_history.setVisibility(View.INVISIBLE);

		tv_result[0] = (TextView) findViewById(R.id.result_1);
		tv_result[1] = (TextView) findViewById(R.id.result_2);
		tv_result[2] = (TextView) findViewById(R.id.result_3);
		tv_result[3] = (TextView) findViewById(R.id.result_4);
		tv_result[4] = (TextView) findViewById(R.id.result_5);

		hoz = (HorizontalScrollView) findViewById(R.id.hoz);

		layout_result = (RelativeLayout) findViewById(R.id.result);

		extendView = (ExtendView) findViewById(R.id.ex_view);

		initUI();

		// Toggles the scroll position: from the left end it goes right, otherwise it goes left,
		// and the arrow icon is swapped to match.
		ro_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (left) {
					moveToRight();
				} else {
					moveToLeft();
				}
			}
		});

		// Each chip listener sets the bet amount and highlights only its own chip; the amounts
		// rise 1, 5, 50, 100, 500, 2000, 5000, 20000, 50000, 100000.
		imgXu[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 1;
				changeBackground(0);
			}
		});

		imgXu[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 5;
				changeBackground(1);
			}
		});

		imgXu[2].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 50;
				changeBackground(2);
			}
		});

		imgXu[3].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 100;
				changeBackground(3);
			}
		});

		imgXu[4].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 500;
				changeBackground(4);
			}
		});

		imgXu[5].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 2000;
				changeBackground(5);
			}
		});

		imgXu[6].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 5000;
				changeBackground(6);
			}
		});

		imgXu[7].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 20000;
				changeBackground(7);
			}
		});

		imgXu[8].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 50000;
				changeBackground(8);
			}
		});

		imgXu[9].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				currentValue = 100000;
				changeBackground(9);
			}
		});

		// Players with more than 100000 start on the 2000 chip, and the others start on the 1
		// chip.
		if (User.getInstance().get_ag() > 100000) {
			imgXu[5].setBackgroundResource(R.drawable.bg_roulette_xu);
			// Posted so the scroll runs after layout, when the HorizontalScrollView has a measured
			// width; scrolling fully right brings the higher chips into view.
			hoz.post(new Runnable() {

				@Override
				public void run() {
					hoz.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
					currentValue = 2000;
				}
			});
		} else {
			imgXu[0].setBackgroundResource(R.drawable.bg_roulette_xu);
			currentValue = 1;
		}

		re_datlai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Repeat branch: replays the stored bets and clears the win text; the next press
				// takes the clear branch.
				if (datlai) {
					extendView.repeat();
					datlai = false;
					txt_b_win.setText("");
					txt_datlai.setText(R.string.c3_roulette_txt_bohet);

				} else {
					// Clear branch: removes placed chips and shows the full balance from User
					// again, because the displayed balance may have been lowered by bets.
					extendView.clearChip();
					txt_ag.setText(UtilGame.formatAG(User.getInstance()
							.get_ag()));
					txt_b_win.setText("");
					txt_so_b.setText("0");
					txt_datlai.setText(R.string.c3_roulette_txt_bohet);
					datlai = true;
				}
			}
		});

		re_undo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				extendView.undoChip();
			}
		});

		re_spin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ignored while checkSpin is set, so a second press after spin() sends nothing.
				if (!checkSpin) {
					extendView.getListSendServer();
				}
			}
		});

		txt_name.setText(User.getInstance().getUserName());
		txt_ag.setText(UtilGame.formatAG(User.getInstance().get_ag()));

		re_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogSetting();
			}
		});

		re_doiB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoPayment();
			}
		});

		// Starts the animated scroll from the left end toward the betting area.
		moveToRightAfter();
	}

	public void initUI() {

		// Text size follows screen height; on a 720 px tall screen, 720 / 22 is about 32.7 px
		// before pixelsToSp converts it.
		float tsize = pixelsToSp(displaymetrics.heightPixels / 22.0f);

		((RelativeLayout.LayoutParams) whell.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(8);
		setViewHeightByDPx(control_top, 30);
		((RelativeLayout.LayoutParams) control_top.getLayoutParams()).topMargin = SActivity
				.dpyToPx(1);

		setViewWidthByDPx(ro_left, 60);
		setViewWidthByDPx(re_result, 35);
		((LinearLayout.LayoutParams) re_result.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(2);
		setViewWidthByDPx(re_doiB, 45);
		((LinearLayout.LayoutParams) re_doiB.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(2);
		setViewWidthByDPx(re_datcuoc, 86);
		((LinearLayout.LayoutParams) re_datcuoc.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(2);
		setViewWidthByDPx(re_win, 86);
		((LinearLayout.LayoutParams) re_win.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(2);
		setViewWidthByDPx(setting, 45);
		((LinearLayout.LayoutParams) setting.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(2);
		setViewWidthByDPx(re_home, 65);
		((LinearLayout.LayoutParams) re_home.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(2);

		((RelativeLayout.LayoutParams) linear_history.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(42);
		((RelativeLayout.LayoutParams) linear_history.getLayoutParams()).topMargin = SActivity
				.dpyToPx(20);

		((RelativeLayout.LayoutParams) txt_name.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(48);
		((RelativeLayout.LayoutParams) txt_ag.getLayoutParams()).leftMargin = SActivity
				.dpyToPx(48);

		setViewsSizeByDPy(tv_result, 30, 30);

		setViewSizeByDPy(view1, 10, 7);
		setViewSizeByDPy(view, 10, 7);

		txt_result.setTextSize(tsize);
		txt_doiB.setTextSize(tsize);

		txt_datcuoc.setTextSize(tsize - 3.5f);
		txt_so_b.setTextSize(tsize - 3.5f);
		txt_win.setTextSize(tsize - 3.5f);
		txt_b_win.setTextSize(tsize - 3.5f);
		txt_home.setTextSize(tsize);

		// Integer division gives 1 when the width is at least the height but less than twice it,
		// for example 1600 by 1200; on such screens wider than 1400 px, most labels are shrunk
		// further.
		if (displaymetrics.widthPixels / displaymetrics.heightPixels == 1 && displaymetrics.widthPixels > 1400) {
			txt_doiB.setTextSize(tsize - 4.5f);

			txt_datcuoc.setTextSize(tsize - 4.5f);
			txt_so_b.setTextSize(tsize - 4.5f);
			txt_win.setTextSize(tsize - 4.5f);
			txt_b_win.setTextSize(tsize - 4.5f);
		}

		setViewSizeByDPy(re_name, 110, 32);

		setViewsSizeByDPy(imgXu, 30, 30);

		setViewSizeByDPy(re_spin, 80, 32);
		setViewSizeByDPy(re_datlai, 80, 32);

		setViewSizeByDPy(re_undo, 80, 32);

		txt_ag.setTextSize(tsize - 3.5f);

		txt_name.setTextSize(tsize - 3.5f);

		txt_spin.setTextSize(tsize - 3.5f);
		txt_datlai.setTextSize(tsize - 3.5f);
		txt_undo.setTextSize(tsize - 3.5f);

		setViewWidthByDPx(hoz, 179);

		// Posted because child has no size until layout finishes; the bet and result overlays are
		// then stretched to child's exact size.
		child.post(new Runnable() {

			@Override
			public void run() {

				((RelativeLayout.LayoutParams) extendView.getLayoutParams()).width = child
						.getWidth();
				((RelativeLayout.LayoutParams) extendView.getLayoutParams()).height = child
						.getHeight();

				((RelativeLayout.LayoutParams) layout_result.getLayoutParams()).width = child
						.getWidth();
				((RelativeLayout.LayoutParams) layout_result.getLayoutParams()).height = child
						.getHeight();

				((RelativeLayout.LayoutParams) control_top.getLayoutParams()).leftMargin = SActivity
						.dpyToPx(255);
			}
		});

		// Runs after the wheel is measured; with a 400 px wheel the name box starts at 400 - 100 -
		// dpyToPx(10) px.
		whell.post(new Runnable() {

			@Override
			public void run() {
				((RelativeLayout.LayoutParams) re_name.getLayoutParams()).leftMargin = whell
						.getWidth() - whell.getWidth() / 4 - SActivity.dpyToPx(10);
			}
		});

		root.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int x = (int) event.getX();
				int y = (int) event.getY();

				// Converts the touch x into a coordinate measured from the right edge of re_name,
				// which is what getListNumber expects.
				int x_new = x - re_name.getLeft() - re_name.getWidth();

				System.out.println("xxxx111111 ==> "
						+ (re_name.getLeft() + re_name.getWidth()));

				// Only single-finger touches at or to the right of the wheel's width count as
				// bets.
				if (x >= whell.getWidth() && event.getPointerCount() <= 1) {
					extendView.listNumber = extendView.getListNumber(x_new, y,
							currentValue);
					if (!extendView.listNumber.isEmpty()) {

						txt_datlai.setText(R.string.c3_roulette_txt_bohet);

						// A new bet discards the stored copies used by repeat, so re_datlai now
						// clears instead of replaying.
						extendView.cloneBet.clear();
						extendView.cloneChip.clear();
						extendView.cloneValues.clear();
						extendView.cloneListNumber.clear();

						datlai = false;

						totalValue += currentValue;

						re_datlai.setEnabled(true);
						re_undo.setEnabled(true);
						re_spin.setEnabled(true);
					}
				}
				// Returning false lets the touch carry on to other listeners and views.
				return false;
			}
		});

		// Ids of the ten chip drawables, in the same order as imgXu.
		dj[0] = R.drawable.xu1_2;
		dj[1] = R.drawable.xu2_2;
		dj[2] = R.drawable.xu3_2;
		dj[3] = R.drawable.xu4_2;
		dj[4] = R.drawable.xu5_2;
		dj[5] = R.drawable.xu6_2;
		dj[6] = R.drawable.xu7_2;
		dj[7] = R.drawable.xu8_2;
		dj[8] = R.drawable.xu9_2;
		dj[9] = R.drawable.xu10_2;

		txt_so_b.setText("");
	}

	public void moveToLeft() {
		scrollView.fullScroll(View.FOCUS_LEFT);
		ro_left.setImageResource(R.drawable.view_right);
		left = true;
	}

	public void moveToRight() {
		scrollView.fullScroll(View.FOCUS_RIGHT);
		ro_left.setImageResource(R.drawable.view_left);
		left = false;
	}

	/**
	 * Highlights chip i and removes the background from every other chip; i must be from 0 to 9.
	 */
	public void changeBackground(int i) {

		for (int j = 0; j < dj.length; j++) {
			if (i == j) {
				imgXu[j].setBackgroundResource(R.drawable.bg_roulette_xu);
			} else {
				imgXu[j].setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * Shows the total staked so far, formatted by UtilGame.formatAG.
	 */
	public void updateDatCuoc(int value) {
		txt_so_b.setText(UtilGame.formatAG(value));
	}

	/**
	 * Shows the remaining balance passed in, not the value held by User.
	 */
	public void updateAGConLai(int value) {
		txt_ag.setText(UtilGame.formatAG(value));
	}

	public void showMsg(String msg) {
		showShortToast(msg);
	}

	/**
	 * Stores the number before scrolling left to the wheel, so updateResult can colour by it
	 * later.
	 */
	public void spin(int numberWin) {

		whell.spin(numberWin);

		result = numberWin;

		moveToLeft();
	}

	/**
	 * Records the number, refreshes history, result box and balance, then plays the result effect
	 * at 500 ms and resets the table at 3700 ms.
	 */
	public void updateResult(final int number, final int win) {
		countGame++;

		listResult.add("" + number);

		if (listResult.size() > 5) {
			listResult.remove(0);
		}

		// Writes the newest entry to tv_result[0]; with three results [a, b, c], a goes to index 2
		// and c to index 0.
		for (int i = 0; i < listResult.size(); i++) {
			showHistory(listResult.size() - i - 1,
					Integer.parseInt(listResult.get(i)));
		}
		linear_history.setVisibility(View.VISIBLE);

		txt_result.setText("" + number);

		txt_b_win.setText(UtilGame.formatAG(win));

		txt_ag.setText(UtilGame.formatAG(User.getInstance().get_ag()));

		// Zero gets box2; otherwise the matching list's box replaces it, and each list loop stops
		// at its first match.
		if (result == 0) {
			re_result.setBackgroundResource(R.drawable.box2);
		}

		for (int i = 0; i < listDen.length; i++) {
			if (listDen[i] == result) {
				re_result.setBackgroundResource(R.drawable.box1);
				break;
			}
		}

		for (int i = 0; i < listDo.length; i++) {
			if (listDo[i] == result) {
				re_result.setBackgroundResource(R.drawable.box3);
				break;
			}
		}

		// Clears the table before the delayed effects run.
		extendView.clearFinish();

		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {

				moveToRight();

				ViewHelper.setAlpha(extendView, 0.2f);

				// Anchor point for the effects: the right edge of re_name horizontally and half
				// the screen height vertically.
				int[] location = {
						re_name.getLeft() + re_name.getWidth(),
						displaymetrics.heightPixels / 2 };

				// A win shows particles, a win label and a win sound; otherwise a lose label and a
				// different sound are used. The gameApp check chooses a static image over a
				// SpecialTextEffect.
				if (win > 0) {
					star_effect = new SimpleParticles(GameRoulette.this);
					star_effect.setDelayedTime(1500);
					layout_result
							.addView(star_effect,
									SActivity.dpyToPx(328),
									SActivity.dpyToPx(328));
					// The 328 dp particle square is offset 164 dp up, so it is centred vertically
					// on the anchor.
					ViewHelper.setX(star_effect,
							location[0] - SActivity.dpyToPx(247 - 1));
					ViewHelper.setY(star_effect, location[1] - SActivity.dpyToPx(164));

					if (LQ.gameApp == LQ.Game.c3lao) {
						ImageView img = new ImageView(GameRoulette.this);
						img.setImageResource(R.drawable.thang_rl_lao);
						layout_result.addView(img, dpyToPx(248),
								dpyToPx(82));
						// The 248 by 82 dp label starts 186 dp left of the anchor and 41 dp above
						// it, so it is centred on the screen's middle line.
						ViewHelper.setX(img,
								location[0] - dpyToPx(248 - 62));
						ViewHelper.setY(img,
								location[1] - dpyToPx(82) / 2);
					} else {
						v_rank = new SpecialTextEffect(GameRoulette.this,
								glyphs, "r", getString(R.string.c3_roulette_txt_win), 2);
						v_rank.setk(3);
						layout_result.addView(v_rank, dpyToPx(248),
								dpyToPx(82));
						ViewHelper.setX(v_rank,
								location[0] - dpyToPx(248 - 62));
						ViewHelper.setY(v_rank,
								location[1] - dpyToPx(82) / 2);
					}
					
					SoundPlayer.playSoundBinh(GameRoulette.this,1);
				} else {
					if (LQ.gameApp == LQ.Game.c3lao) {
						ImageView img = new ImageView(GameRoulette.this);
						img.setImageResource(R.drawable.thua_rl_lao);
						layout_result.addView(img,
								SActivity.dpyToPx(248),
								SActivity.dpyToPx(82));
						ViewHelper.setX(img,
								location[0] - dpyToPx( 248 - 62));
						ViewHelper.setY(img,
								location[1] - dpyToPx(82) / 2);
					} else {
						v_rank = new SpecialTextEffect(GameRoulette.this,
								glyphs, "w", getString(R.string.c3_roulette_txt_lose), 3);
						v_rank.setk(3);
						layout_result.addView(v_rank,
								SActivity.dpyToPx(248),
								SActivity.dpyToPx(82));
						ViewHelper.setX(v_rank,
								location[0] - dpyToPx(248 - 62));
						ViewHelper.setY(v_rank,
								location[1] - dpyToPx(82) / 2);
					}
					
					SoundPlayer.playSoundTala(GameRoulette.this,0);
				}
			}
		}, 500);

		// Fires 3.2 s after the effects start: it highlights the winner, switches the label to
		// datlai, re-enables the controls and restores full opacity.
		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {

				extendView.showNumberWin(result);
				txt_datlai.setText(R.string.c3_roulette_txt_datlai);

				datlai = true;
				re_datlai.setEnabled(true);
				re_undo.setEnabled(true);
				re_spin.setEnabled(true);

				if (star_effect != null) {
					layout_result.removeView(star_effect);
					star_effect = null;
				}

				if (v_rank != null) {
					layout_result.removeView(v_rank);
					v_rank = null;
				}
				
				// Empties layout_result completely, including the static result images, which are
				// not tracked by a field.
				layout_result.removeAllViews();

				ViewHelper.setAlpha(extendView, 1);
			}
		}, 3700);
	}

	/**
	 * Frees the bitmaps held by the wheel and the bet view once the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		whell.recycleAllBitmaps();
		extendView.recycleAllBitmaps();
	}

	/**
	 * Locks the table for a spin: it disables root, sets checkSpin so the spin button is ignored,
	 * and clears the previous result and win text.
	 */
	public void spin() {

		root.setEnabled(false);

		extendView.showNumberWin(100);
		checkSpin = true;
		txt_result.setText("");
		txt_b_win.setText("");
	}

	/**
	 * Opens the preferences screen with the ingame extra set to false.
	 */
	private void showDialogSetting() {
		Intent intent = new Intent(GameRoulette.this, YanivPreferencesScreen.class);
		intent.putExtra("ingame", false);
		startActivity(intent);
	}

	/**
	 * Animates the scroll over one second in 20 ms ticks, then snaps fully right and sets the
	 * arrow and left flag to match.
	 */
	public void moveToRightAfter() {

		new CountDownTimer(1000, 20) {

			@Override
			public void onTick(long millisUntilFinished) {

				// The elapsed milliseconds are used as pixels, so x moves from about 0 to 1000 px.
				scrollView.scrollTo((int) (1000 - millisUntilFinished), 0);
			}

			@Override
			public void onFinish() {
				scrollView.fullScroll(View.FOCUS_RIGHT);
				ro_left.setImageResource(R.drawable.view_left);

				left = false;
			}
		}.start();
	}

	TextView txt_so_b;

	/**
	 * Draws one history cell in bold white, with a background picked the same way as the result
	 * box; a negative index is ignored.
	 */
	public void showHistory(int index, int number) {

		if (index >= 0) {
			tv_result[index].setText("" + number);

			tv_result[index].setTypeface(null, Typeface.BOLD);

			tv_result[index].setTextColor(Color.WHITE);

			if (number == 0) {
				tv_result[index].setBackgroundResource(R.drawable.history0);
			}

			for (int i = 0; i < listDen.length; i++) {
				if (listDen[i] == number) {
					tv_result[index]
							.setBackgroundResource(R.drawable.historyblack);
					break;
				}
			}

			for (int i = 0; i < listDo.length; i++) {
				if (listDo[i] == number) {
					tv_result[index]
							.setBackgroundResource(R.drawable.historyred);
					break;
				}
			}
		}
	}
	
	/**
	 * Holds the dialog created by showInputPasswordDialog, which builds and shows it in its
	 * constructor.
	 */
	public PasswordDialog pdialog;

	public void showInputPasswordDialog() {

		pdialog = new PasswordDialog(GameRoulette.this);
	}

	/**
	 * A blocking password prompt: Enter or the send button passes the text to openPass2 and shows
	 * a waiting dialog, and the other button calls reLogin.
	 */
	public class PasswordDialog extends Dialog {

		public PasswordDialog(Context context) {
			super(context);

			View rv = getLayoutInflater().inflate(
					R.layout.activity_input_password, null);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(rv);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));

			final EditText input = (EditText) rv.findViewById(R.id.pwd);

			// Asks for the soft keyboard as soon as the dialog is built.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);

			input.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View view, int keyCode,
						KeyEvent keyEvent) {
					EditText einput = (EditText)view;
					// onKey is called for both key down and key up; acting only when the action is
					// not ACTION_DOWN sends the password once per Enter press.
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
							String pwd = einput.getText().toString();

							User.getInstance().openPass2(pwd);

							showWaitingDialog();
						}
					}
					// Returning false leaves the key event to the EditText's normal handling.
					return false;
				}
				
			});
			// On any focus change, the keyboard request is posted to the handler so it runs after
			// the focus change has finished.
			input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					getHandler().post(new Runnable() {
						public void run() {

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(input,
									InputMethodManager.SHOW_IMPLICIT);
						}
					});
				}
			});

			// Tapping the field makes it focusable again, including in touch mode.
			input.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					v.setFocusable(true);
					v.setFocusableInTouchMode(true);
				}
			});

			Button btn = (Button) rv.findViewById(R.id.sendpwd);
			btn.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					// Reads the field through the dialog's own view tree, which is the same
					// EditText as input.
					String pwd = ((EditText) findViewById(R.id.pwd))
							.getText().toString();
					User.getInstance().openPass2(pwd);
					showWaitingDialog();
				}
			});

			Button btn1 = (Button) rv.findViewById(R.id.logout);
			// The label is set in code, replacing whatever the layout gives this button.
			btn1.setText("Tho\u00e1t t\u00e0i kho\u1ea3n");
			btn1.setOnClickListener(new OnclickWithSoundListener() {

				@Override
				public void OnClickWithSound(View v) {
					reLogin();
				}
			});

			// Back and outside touches cannot dismiss the dialog, so the player must submit or log
			// out.
			this.setCancelable(false);
			this.setCanceledOnTouchOutside(false);

			// Shown from inside the constructor, so creating the dialog also displays it.
			super.show();

			// refocus to pwd input text
			input.postDelayed(new Runnable() {
				public void run() {
					input.requestFocus();
				}
			}, 300);
		}

	}

}
