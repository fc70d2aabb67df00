/*
 * Draws a roulette betting table on a custom view and turns taps into bets. onSizeChanged sizes
 * the cells, and makeRectangles lays out the 36 number cells in three rows. onDraw rebuilds the
 * outside-bet cells in listRect on every pass, so getArray only finds them after a draw.
 * getListNumber tries its hit tests in a fixed priority, checks the balance, and records each
 * accepted bet through addListChip into betMap, the undo stack and totalAmount. getListSendServer
 * folds betMap into per-number stakes, sends them and snapshots the bets into the clone fields,
 * which showArrayWin, the win highlighting in onDraw and repeat read afterwards.
 */
package com.selnovel.game.roulette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * The hosting context must be a GameRoulette, because the shorter constructors cast it and
 * drawing, messages and balance labels all go through mContext.
 */
public class ExtendView extends View {
	/**
	 * Activity that receives messages, stake totals and remaining-balance updates; assigned in the
	 * one- and two-argument constructors.
	 */
	GameRoulette mContext;

	/**
	 * Cell geometry in pixels from onSizeChanged: width is a fifteenth of the view width, height
	 * is the gap between the 64dp and 98dp lines, and right and bottom are the far edges of the
	 * first cell. coefficient holds how many numbers the latest bet covers.
	 */
	int height, width, coefficient, stoke, length, top, bottom, left, right,
			w;
	/**
	 * Anchor point of the last successful hit test, set to a cell centre, edge midpoint or corner;
	 * getListNumber places the new chip there.
	 */
	int x_xu = 0, y_xu = 0;
	/**
	 * Every number covered by the bets placed since the last clear, with repeats when a number is
	 * bet more than once.
	 */
	ArrayList<Integer> listNumber = new ArrayList<Integer>();
	/**
	 * Snapshot of listNumber taken when bets are sent, restored by repeat.
	 */
	ArrayList<Integer> cloneListNumber = new ArrayList<Integer>();
	/**
	 * The 36 number cells built by makeRectangles, in the same order as rNumber and iNumber.
	 */
	ArrayList<Rectangle> rectList = new ArrayList<Rectangle>();

	/**
	 * Numbers of the bet just placed, outlined in cyan by onDraw and cleared one second later by
	 * the handler in getListNumber.
	 */
	ArrayList<Integer> listNumberCurrent = new ArrayList<Integer>();
	private Paint textColor = new Paint();
	/**
	 * Undo stack with one Bet per chip holding key, chip value and coefficient, so undoChip can
	 * take back exactly what addListChip charged.
	 */
	private Stack<Bet> lastAddedValues = new Stack<Bet>();
	Stack<Bet> cloneValues = new Stack<Bet>();
	/**
	 * Chip denominations; entry i pairs with the drawable at imgChip[i], and addListChip picks the
	 * image by that shared index.
	 */
	int[] valueChip = new int[10];
	/**
	 * Per-number stake of the bet being recorded; set before addListChip, which adds it to betMap.
	 */
	int chipValue = 0;
	int[] imgChip = new int[10];
	/**
	 * Popup background and its bounds, drawn over a newly placed chip with the stake on its key.
	 */
	Bitmap popUp;
	RectF popUpRect = new RectF();

	/**
	 * True for one second after drawPopUp, while onDraw paints the popup with amountToShow.
	 */
	boolean drawPopUp = false;
	int amountToShow;
	/**
	 * Chips to draw, in placement order; undoChip removes from the end.
	 */
	ArrayList<Chip> listChip = new ArrayList<Chip>();
	/**
	 * Stake per number for each bet key, where a key is the covered numbers joined by ';'. Values
	 * are not multiplied by coefficient and can drop to zero after undo.
	 */
	HashMap<String, Integer> betMap = new HashMap<String, Integer>();
	/**
	 * Real cost of all current bets, the sum of coefficient times chip value times lq. Example: a
	 * 50 chip on a four-number corner adds 200.
	 */
	int totalAmount = 0;
	/**
	 * Set when a bet includes zero so onDraw outlines the zero cell; reset with listNumberCurrent
	 * after one second.
	 */
	boolean checkWith0 = false;

	/**
	 * Winning number to highlight; 100 means none, and 0 takes the separate zero-outline path in
	 * onDraw.
	 */
	int number_win = 100;
	/**
	 * Stake multiplier applied in every cost calculation; it stays 1 in this class.
	 */
	int lq = 1;

	/**
	 * Snapshots taken when bets are sent. cloneBet also drives the yellow outlines of winning
	 * outside bets through showArrayWin.
	 */
	HashMap<String, Integer> cloneBet = new HashMap<String, Integer>();
	ArrayList<Chip> cloneChip = new ArrayList<Chip>();
	int cloneTotal = 0;

	/**
	 * Parallel arrays: rNumber[i] is the screen rectangle of number iNumber[i]. Indices 0 to 11
	 * are the top row (3, 6 ... 36), 12 to 23 the middle row (2 ... 35), and 24 to 35 the bottom
	 * row (1 ... 34).
	 */
	Rect[] rNumber = new Rect[36];
	int[] iNumber = new int[36];

	RectF rect;
	/**
	 * Outside-bet cells rebuilt by onDraw. Indices 0-2 are dozens, 3-8 the six even-money cells,
	 * 9-11 columns and 12 the zero cell; this order must match listKey and the index cases in
	 * getListNumber.
	 */
	ArrayList<RectF> listRect = new ArrayList<RectF>();
	/**
	 * Keys of the twelve outside bets (not zero), filled by initUI in the same order as listRect.
	 */
	ArrayList<String> listKey = new ArrayList<String>();

	/**
	 * The 18 numbers drawn black; makeRectangles calls setRed(false) for them, and outside cell 6
	 * bets on them.
	 */
	int listDen[] = { 2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29,
			31, 33, 35 };
	/**
	 * The other 18 numbers, used as the set for outside cell 5, which onDraw fills red.
	 */
	int listDo[] = { 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32,
			34, 36 };

	/**
	 * Only its length is read, as the count of 36 cells in makeRectangles.
	 */
	boolean[] check = new boolean[36];

	public ExtendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI();
	}

	public ExtendView(Context context) {
		super(context);
		// The cast throws ClassCastException for any context that is not a GameRoulette.
		mContext = (GameRoulette) context;
		initUI();
	}

	public ExtendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (GameRoulette) context;
		initUI();
	}

	public ArrayList<Rectangle> getRectList() {
		return rectList;
	}

	/**
	 * Replaces the number cells that onDraw, getIdRect and the win highlighting read.
	 */
	public void setRectList(ArrayList<Rectangle> rectList) {
		this.rectList = rectList;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Các ô cược ngoài được thêm lại mỗi lần vẽ
		listRect.clear();

		Paint paint;
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(stoke);

		// Vẽ ô số 0
		int[][] ar = new int[5][2];
		// Points of the zero cell: 0 and 1 on the top edge at 34dp and 24dp, 2 and 3 the same
		// three rows lower, and 4 the tip at 14dp halfway down. The four lines form an arrow whose
		// right side is the grid's left edge.
		ar[0][0] = SActivity.dpyToPx(34);
		ar[0][1] = SActivity.dpyToPx(64);
		ar[1][0] = SActivity.dpyToPx(24);
		ar[1][1] = SActivity.dpyToPx(64);
		ar[2][0] = SActivity.dpyToPx(34);
		ar[2][1] = SActivity.dpyToPx(64) + height * 3;
		ar[3][0] = SActivity.dpyToPx(24);
		ar[3][1] = SActivity.dpyToPx(64) + height * 3;
		ar[4][0] = SActivity.dpyToPx(14);
		ar[4][1] = SActivity.dpyToPx(64) + height * 3 / 2;

		// Bounding box of the zero cell. It is used for the label and, added last to listRect, as
		// the hit area for a straight bet on zero.
		RectF rectB = new RectF(SActivity.dpyToPx(14), SActivity.dpyToPx(64),
				SActivity.dpyToPx(34), SActivity.dpyToPx(64) + height * 3);

		canvas.drawLine(ar[0][0], ar[0][1], ar[1][0], ar[1][1], paint);
		canvas.drawLine(ar[2][0], ar[2][1], ar[3][0], ar[3][1], paint);
		canvas.drawLine(ar[3][0], ar[3][1], ar[4][0], ar[4][1], paint);
		canvas.drawLine(ar[1][0], ar[1][1], ar[4][0], ar[4][1], paint);
		drawRectText("0", canvas, rectB, true);

		// Outlines three blocks of four columns across all three rows (bottom + 2*height is the
		// bottom of the third row); each block holds one dozen, for example columns 0-3 hold 1 to
		// 12.
		for (int i = 0; i < 3; i++) {
			paint = new Paint();
			RectF rect = new RectF(left + width * i * 4, top, left + width * 4 + width
					* i * 4, bottom + height * 2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(stoke);
			canvas.drawRect(rect, paint);
		}

		// Dozen cells one row under the grid, one per four-column block, added to listRect as
		// indices 0 to 2.
		for (int i = 0; i < 3; i++) {
			paint = new Paint();
			RectF rect = new RectF(left + width * i * 4,
					bottom + height * 2, left + width * 4 + width * i * 4,
					bottom + height * 2 + height);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(stoke);
			canvas.drawRect(rect, paint);
			listRect.add(rect);
			if (i == 0) {
				drawRectText("1-12", canvas, rect, false);
			} else {
				if (i == 1) {
					drawRectText("13-24", canvas, rect, false);
				} else {
					if (i == 2) {
						drawRectText("25-36", canvas, rect, false);
					}
				}
			}
		}

		// Six even-money cells, each two columns wide, one row lower still; they become listRect
		// indices 3 to 8.
		for (int i = 0; i < 6; i++) {
			paint = new Paint();
			RectF rect = new RectF(left + width * i * 2,
					bottom + height * 2 + height, left + width * 2 + width * i
							* 2, bottom + height * 2 + height + height);
			listRect.add(rect);

			// Index 5 is filled red and index 6 black before the white border is stroked.
			if (i == 2) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.RED);
				canvas.drawRect(rect, paint);
			} else {
				if (i == 3) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(Color.BLACK);
					canvas.drawRect(rect, paint);
				}
			}

			// Stroked after any fill so the white border stays visible on the coloured cells.
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(stoke);
			canvas.drawRect(rect, paint);

			// Labels of the four middle cells come from string resources of the current screen.
			SActivity cSA = SActivity.getCurrentScreen();
			if (i == 0) {
				drawRectText("1-18", canvas, rect, false);
			} else {
				if (i == 1) {
					drawRectText(cSA.getString(R.string.roulette_chan), canvas,
							rect, false);
				} else {
					if (i == 2) {
						drawRectText(cSA.getString(R.string.roulette_do), canvas,
								rect, false);
					} else {
						if (i == 3) {

							drawRectText(cSA.getString(R.string.roulette_den),
									canvas, rect, false);
						} else {
							if (i == 4) {

								drawRectText(cSA.getString(R.string.roulette_le),
										canvas, rect, false);
							} else {
								if (i == 5) {
									drawRectText("19-36", canvas, rect, false);
								}
							}
						}
					}
				}
			}
		}

		// Outlines each of the three number rows across all twelve columns.
		for (int i = 0; i < 3; i++) {
			paint = new Paint();
			Rect r = new Rect(left, top + height * i,
					left + width * 12,
					bottom + height * i);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(stoke);
			canvas.drawRect(r, paint);
		}

		// Column cells to the right of the grid, 1.3 cell widths wide, become listRect indices 9
		// to 11 with the top row first, so index 9 covers 3, 6 ... 36.
		for (int i = 0; i < 3; i++) {
			paint = new Paint();
			RectF rect = new RectF(left + width * 12, top + height
					* i, left + width
					* 12 + (int) (1.3 * width), bottom
					+ height * i);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(stoke);
			canvas.drawRect(rect, paint);
			listRect.add(rect);
			SActivity cSA = SActivity.getCurrentScreen();
			String s = "";
			if (i == 0) {
				s = String.valueOf(cSA.getString(R.string.roulette_cot)) + " 3";
				drawRectText(s, canvas, rect, true);
			} else {
				if (i == 1) {
					s = String.valueOf(cSA.getString(R.string.roulette_cot)) + " 2";
					drawRectText(s, canvas, rect, true);
				} else {
					if (i == 2) {
						s = String.valueOf(cSA.getString(R.string.roulette_cot)) + " 1";
						drawRectText(s, canvas, rect, true);
					}
				}
			}

		}

		// Zero goes last, at index 12, matching the index 12 straight-zero case in getListNumber.
		listRect.add(rectB);

		// Each number cell is filled red or black by isRed, bordered in white with its own stroke
		// paint, then labelled with its number.
		for (int i = 0; i < rectList.size(); i++) {
			paint = new Paint();
			if (rectList.get(i).isRed()) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.BLACK);
			}

			paint.setStyle(Paint.Style.FILL);
			rectList.get(i).getPaintStroke().setStyle(Paint.Style.STROKE);
			rectList.get(i).getPaintStroke().setStrokeWidth(stoke);
			rectList.get(i).getPaintStroke().setColor(Color.WHITE);
			canvas.drawRect(rectList.get(i).getR(), paint);
			canvas.drawRect(rectList.get(i).getR(), rectList.get(i).getPaintStroke());
			drawRectText(rectList.get(i).getValue() + "", canvas, rectList.get(i)
					.getR(), false);

		}

		// Cyan outline around each number of the latest bet. Zero is skipped because rectList
		// holds no zero cell and getIdRect would return 100.
		if (!listNumberCurrent.isEmpty()) {
			for (int i = 0; i < listNumberCurrent.size(); i++) {
				if (listNumberCurrent.get(i) != 0) {
					int j = getIdRect(listNumberCurrent.get(i));
					paint = new Paint();
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(stoke + 2);
					paint.setColor(Color.CYAN);
					canvas.drawRect(rectList.get(j).getR(), paint);
				}
			}
		}

		// Win highlighting for 1 to 36 only; 100 means no result and 0 is handled further down.
		if (number_win != 100 && number_win != 0) {
			// Values in rectList are unique, so the loop stops at the first match.
			for (int i = 0; i < rectList.size(); i++) {
				if (rectList.get(i).getValue() == number_win) {
					paint = new Paint();
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(stoke + 2);
					paint.setColor(Color.YELLOW);
					canvas.drawRect(rectList.get(i).getR(), paint);
					break;
				}

			}
			// Outlines each outside cell that holds a positive stake in the last sent round
			// (cloneBet) and contains the winning number; listKey[i] and listRect[i] describe the
			// same cell.
			for (int i = 0; i < listKey.size(); i++) {
				if (showArrayWin(listKey.get(i), number_win)) {
					paint = new Paint();
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.YELLOW);
					paint.setStrokeWidth(stoke + 2);
					canvas.drawRect(listRect.get(i), paint);

				}
			}
		}

		// Yellow zero outline when zero won or the latest bet includes zero; it repeats the zero
		// shape from the top with the highlight paint.
		if (number_win == 0 || checkWith0) {
			paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.YELLOW);
			paint.setStrokeWidth(stoke + 2);

			// Vẽ ô số 0
			int[][] ar2 = new int[5][2];
			ar2[0][0] = SActivity.dpyToPx(34);
			ar2[0][1] = SActivity.dpyToPx(64);
			ar2[1][0] = SActivity.dpyToPx(24);
			ar2[1][1] = SActivity.dpyToPx(64);
			ar2[2][0] = SActivity.dpyToPx(34);
			ar2[2][1] = SActivity.dpyToPx(64) + height * 3;
			ar2[3][0] = SActivity.dpyToPx(24);
			ar2[3][1] = SActivity.dpyToPx(64) + height * 3;
			ar2[4][0] = SActivity.dpyToPx(14);
			ar2[4][1] = SActivity.dpyToPx(64) + height * 3 / 2;

			RectF rectH = new RectF(SActivity.dpyToPx(14), SActivity.dpyToPx(64),
					SActivity.dpyToPx(34), SActivity.dpyToPx(64) + height * 3);
			canvas.drawLine(ar2[0][0], ar2[0][1], ar2[1][0], ar2[1][1], paint);
			canvas.drawLine(ar2[2][0], ar2[2][1], ar2[3][0], ar2[3][1], paint);
			canvas.drawLine(ar2[3][0], ar2[3][1], ar2[4][0], ar2[4][1], paint);
			canvas.drawLine(ar2[1][0], ar2[1][1], ar2[4][0], ar2[4][1], paint);
			drawRectText("0", canvas, rectH, true);
		}

		// Each chip bitmap is centred on its stored point by shifting half its width and half its
		// height.
		if (!listChip.isEmpty()) {
			for (int i = 0; i < listChip.size(); i++) {
				int w = listChip.get(i).getImage().getWidth();
				int h = listChip.get(i).getImage().getHeight();
				canvas.drawBitmap(listChip.get(i).getImage(),
						listChip.get(i).getPoint().x - w / 2,
						listChip.get(i).getPoint().y - h / 2, null);
			}
		}

		if (drawPopUp) {
			// amountToShow is the per-number stake on the key just bet, not the chip alone.
			String text = UtilGame.formatAG(amountToShow);
			canvas.drawBitmap(popUp, null, popUpRect, null);
			this.drawRectText(text, canvas, popUpRect, true);
		}
	}

	public void check() {
	}
	
	
	/**
	 * Draws white bold text centred in r. The size starts from a twenty-second of the screen
	 * height, passed through SActivity.pixelsToSp, plus a per-density bump from 2 to 32; densities
	 * not listed keep the paint's default size.
	 */
	private void drawRectText(String text, Canvas canvas, RectF r,
			Boolean checkRotate) {
		int h = mContext.getDisplayMetrics().heightPixels;
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Paint textPaint = new Paint();
		float tsize = SActivity.pixelsToSp(h / 22.0F);
		int screenType = getResources().getDisplayMetrics().densityDpi;
		switch (screenType) {
		case DisplayMetrics.DENSITY_LOW:
			textPaint.setTextSize(tsize + 2);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			textPaint.setTextSize(tsize + 2);
			break;
		
		case DisplayMetrics.DENSITY_HIGH:
			textPaint.setTextSize(tsize + 3);
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			textPaint.setTextSize(tsize + 21);
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			textPaint.setTextSize(tsize + 32);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			textPaint.setTextSize(tsize + 12);
			break;
		default:
			break;
		}
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		int numOfChars;
		// breakText counts how many leading characters fit in the cell width, and start centres
		// that many inside the string. Example: five characters of which three fit gives start 1,
		// so characters 1 to 3 are drawn.
		numOfChars = textPaint.breakText(text, true, (int) r.width(), null);
		int start = (text.length() - numOfChars) / 2;

		if (checkRotate) {
			canvas.save();
			canvas.rotate(180, r.width(), r.height());
			canvas.restore();
		}

		// With CENTER alignment the x anchor is the cell centre; the +5 lowers the baseline so the
		// glyphs sit near the vertical middle.
		canvas.drawText(text, start, start + numOfChars, (int) r.centerX(),
				(int) r.centerY() + 5, textPaint);

	}

	/**
	 * True when index is in listDen; makeRectangles uses it to pick the cells that are not red.
	 */
	public boolean checkYellow(int index) {
		for (int i = 0; i < listDen.length; i++) {
			if (index == listDen[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Straight-bet hit test. It returns the number whose cell strictly contains the point and
	 * moves the anchor to that cell's centre, or returns 2000 when no cell matches; points exactly
	 * on an edge match no cell.
	 */
	public int check11(int x, int y) {
		int number = 2000;
		
		for (int i = 0; i < rNumber.length; i++) {
			if (x > rNumber[i].left
					&& x < rNumber[i].right)
				if (y > rNumber[i].top
						&& y < rNumber[i].bottom) {
					number = iNumber[i];
					x_xu = rNumber[i].left + width / 2;
					y_xu = rNumber[i].top + height
							/ 2;
					break;
				}
		}
		return number;
	}

	/**
	 * Outside-bet hit test over listRect with inclusive bounds. It returns the listRect index (0
	 * to 12) and sets the anchor to that cell's centre, or returns 1000; because onDraw fills
	 * listRect, nothing matches before the first draw.
	 */
	public int getArray(int x, int y) {
		int idArray = 1000;
		for (int i = 0; i < listRect.size(); i++) {
			if (x >= (int) listRect.get(i).left
					&& x <= (int) listRect.get(i).right) {
				if (y >= (int) listRect.get(i).top
						&& y <= (int) listRect.get(i).bottom) {
					idArray = i;
					x_xu = (int) listRect.get(i).left
							+ ((int) listRect.get(i).right - (int) listRect
									.get(i).left) / 2;
					y_xu = (int) listRect.get(i).top
							+ ((int) listRect.get(i).bottom - (int) listRect
									.get(i).top) / 2;
					break;
				}
			}
		}

		SActivity cSA = SActivity.getCurrentScreen();
		String s = "";

		if (idArray == 4) {
			s = cSA.getString(R.string.roulette_chan);
		}

		if (idArray == 5) {
			s = cSA.getString(R.string.roulette_do);
		}

		if (idArray == 6) {
			s = cSA.getString(R.string.roulette_den);
		}

		if (idArray == 7) {
			s = cSA.getString(R.string.roulette_le);
		}

		if (idArray == 9) {
			s = String.valueOf(cSA.getString(R.string.roulette_cot)) + " 3";
		}

		if (idArray == 10) {
			s = String.valueOf(cSA.getString(R.string.roulette_cot)) + " 2";
		}

		if (idArray == 11) {
			s = String.valueOf(cSA.getString(R.string.roulette_cot)) + " 1";
		}
		return idArray;
	}

	/**
	 * Corner-bet hit test. Candidates are the top-left corners of the cells in columns 1 to 11 of
	 * the middle and bottom rows, and each such corner touches four cells. The result is the
	 * rNumber index of the top-left cell of those four (0 to 10 or 12 to 22), or 400 for none.
	 */
	public int check44(int x, int y) {
		ArrayList<Integer> listX = new ArrayList<Integer>();
		ArrayList<Integer> listY = new ArrayList<Integer>();
		ArrayList<Integer> listIndex = new ArrayList<Integer>();

		for (int i = 13; i < 24; i++) {
			listX.add(rNumber[i].left);
			listY.add(rNumber[i].top);
			// i - 13 maps a middle-row cell to the top-row cell diagonally up-left of its corner.
			// Example: i = 13 gives 0, and cells 0, 1, 12 and 13 hold 3, 6, 2 and 5.
			listIndex.add(i - 13);
		}

		for (int i = 25; i < 36; i++) {
			listX.add(rNumber[i].left);
			listY.add(rNumber[i].top);
			// Here i - 13 lands in the middle row. Example: i = 25 gives 12, and the group 12, 13,
			// 24, 25 holds 2, 5, 1 and 4.
			listIndex.add(i - 13);
		}

		for (int i = 0; i < listX.size(); i++) {
			int x_new = x - listX.get(i);
			int y_new = y - listY.get(i);
			int raduis = 15;
			// Together the four quadrant tests accept any point within raduis pixels of the
			// candidate on both axes, a square 31 pixels wide; raduis is in raw pixels, not dp.
			if ((x_new >= -raduis && y_new >= -raduis && x_new <= 0 && y_new <= 0)
					|| (x_new <= raduis && y_new <= raduis && x_new >= 0 && y_new >= 0)
					|| (x_new >= -raduis && y_new <= raduis && x_new <= 0 && y_new >= 0)
					|| (x_new <= raduis && y_new >= -raduis && x_new >= 0 && y_new <= 0)) {
				x_xu = listX.get(i);
				y_xu = listY.get(i);
				return listIndex.get(i);
			}
		}
		return 400;
	}

	/**
	 * Split between horizontal neighbours. Candidates are the left-edge midpoints of the cells in
	 * columns 1 to 11 of each row, and the returned index is the right cell, which getListNumber
	 * pairs with index - 1. Example: 1 gives 3 and 6. 201 means none.
	 */
	public int check22Hoz(int x, int y) {
		ArrayList<Integer> listX = new ArrayList<Integer>();
		ArrayList<Integer> listY = new ArrayList<Integer>();
		ArrayList<Integer> listIndex = new ArrayList<Integer>();

		for (int i = 1; i < 12; i++) {
			listX.add(rNumber[i].left);
			listY.add(rNumber[i].top + height/2);
			listIndex.add(i);
		}

		for (int i = 13; i < 24; i++) {
			listX.add(rNumber[i].left);
			listY.add(rNumber[i].top + height / 2);
			listIndex.add(i);
		}

		for (int i = 25; i < 36; i++) {
			listX.add(rNumber[i].left);
			listY.add(rNumber[i].top + height / 2);
			listIndex.add(i);
		}

		for (int i = 0; i < listX.size(); i++) {
			int x_new = x - listX.get(i);
			int y_new = y - listY.get(i);
			int raduis = 11;
			if ((x_new >= -raduis && y_new >= -raduis && x_new <= 0 && y_new <= 0)
					|| (x_new <= raduis && y_new <= raduis && x_new >= 0 && y_new >= 0)
					|| (x_new >= -raduis && y_new <= raduis && x_new <= 0 && y_new >= 0)
					|| (x_new <= raduis && y_new >= -raduis && x_new >= 0 && y_new <= 0)) {
				x_xu = listX.get(i);
				y_xu = listY.get(i);
				return listIndex.get(i);
			}
		}
		return 201;
	}

	/**
	 * Split between vertical neighbours. Candidates are the bottom-edge midpoints of the top and
	 * middle rows, and index i pairs with i + 12 directly below. Example: 0 gives 3 and 2. 202
	 * means none.
	 */
	public int check22Ver(int x, int y) {
		ArrayList<Integer> listX = new ArrayList<Integer>();
		ArrayList<Integer> listY = new ArrayList<Integer>();
		ArrayList<Integer> listIndex = new ArrayList<Integer>();

		for (int i = 0; i < 12; i++) {
			listX.add(rNumber[i].left + width / 2);
			listY.add(rNumber[i].bottom);
			listIndex.add(i);
		}

		for (int i = 12; i < 24; i++) {
			listX.add(rNumber[i].left + width / 2);
			listY.add(rNumber[i].bottom);
			listIndex.add(i);
		}

		for (int i = 0; i < listX.size(); i++) {
			int x_new = x - listX.get(i);
			int y_new = y - listY.get(i);
			int raduis = 11;
			if ((x_new >= -raduis && y_new >= -raduis && x_new <= 0 && y_new <= 0)
					|| (x_new <= raduis && y_new <= raduis && x_new >= 0 && y_new >= 0)
					|| (x_new >= -raduis && y_new <= raduis && x_new <= 0 && y_new >= 0)
					|| (x_new <= raduis && y_new >= -raduis && x_new >= 0 && y_new <= 0)) {
				x_xu = listX.get(i);
				y_xu = listY.get(i);
				return listIndex.get(i);
			}
		}
		return 202;
	}

	/**
	 * Split of zero with a first-column number. Candidates sit on the left edge of each row's
	 * first cell, width/2 below its top. The result is the number itself (3, 2 or 1), not an
	 * rNumber index; 500 means none.
	 */
	public int check22With0(int x, int y) {
		ArrayList<Integer> listX = new ArrayList<Integer>();
		ArrayList<Integer> listY = new ArrayList<Integer>();
		ArrayList<Integer> listIndex = new ArrayList<Integer>();

		listX.add(rNumber[0].left);
		listX.add(rNumber[12].left);
		listX.add(rNumber[24].left);

		listY.add(rNumber[0].top + width / 2);
		listY.add(rNumber[12].top + width / 2);
		listY.add(rNumber[24].top + width / 2);

		listIndex.add(3);
		listIndex.add(2);
		listIndex.add(1);

		for (int i = 0; i < listX.size(); i++) {
			int x_new = x - listX.get(i);
			int y_new = y - listY.get(i);
			int raduis = 8;
			if ((x_new >= -raduis && y_new >= -raduis && x_new <= 0 && y_new <= 0)
					|| (x_new <= raduis && y_new <= raduis && x_new >= 0 && y_new >= 0)
					|| (x_new >= -raduis && y_new <= raduis && x_new <= 0 && y_new >= 0)
					|| (x_new <= raduis && y_new >= -raduis && x_new >= 0 && y_new <= 0)) {
				x_xu = listX.get(i);
				y_xu = listY.get(i);
				return listIndex.get(i);
			}
		}
		return 500;
	}

	/**
	 * Street hit test on the top edge of the top row. The midpoint above column i returns i, which
	 * getListNumber turns into (i+1)*3, minus 1 and minus 2. Example: 4 gives 15, 14 and 13. 800
	 * means none.
	 */
	public int check33(int x, int y) {
		ArrayList<Integer> listX = new ArrayList<Integer>();
		ArrayList<Integer> listY = new ArrayList<Integer>();
		ArrayList<Integer> listIndex = new ArrayList<Integer>();

		for (int i = 0; i < 12; i++) {
			listX.add(rNumber[i].left + width / 2);
			listY.add(rNumber[i].top);
			listIndex.add(i);
		}

		for (int i = 0; i < listX.size(); i++) {
			int x_new = x - listX.get(i);
			int y_new = y - listY.get(i);
			int raduis = 11;
			if ((x_new >= -raduis && y_new >= -raduis && x_new <= 0 && y_new <= 0)
					|| (x_new <= raduis && y_new <= raduis && x_new >= 0 && y_new >= 0)
					|| (x_new >= -raduis && y_new <= raduis && x_new <= 0 && y_new >= 0)
					|| (x_new <= raduis && y_new >= -raduis && x_new >= 0 && y_new <= 0)) {
				x_xu = listX.get(i);
				y_xu = listY.get(i);
				return listIndex.get(i);
			}
		}
		return 800;
	}

	/**
	 * Three-number bet with zero at the bottom-left corners of the first top-row and first
	 * middle-row cells: 0 selects 0, 3, 2 and 1 selects 0, 2, 1. 600 means none.
	 */
	public int check33With0(int x, int y) {
		ArrayList<Integer> listX = new ArrayList<Integer>();
		ArrayList<Integer> listY = new ArrayList<Integer>();
		ArrayList<Integer> listIndex = new ArrayList<Integer>();

		listX.add(rNumber[0].left);
		listX.add(rNumber[12].left);

		listY.add(rNumber[0].bottom);
		listY.add(rNumber[12].bottom);

		listIndex.add(0);
		listIndex.add(1);

		for (int i = 0; i < listX.size(); i++) {
			int x_new = x - listX.get(i);
			int y_new = y - listY.get(i);
			int raduis = 12;
			if ((x_new >= -raduis && y_new >= -raduis && x_new <= 0 && y_new <= 0)
					|| (x_new <= raduis && y_new <= raduis && x_new >= 0 && y_new >= 0)
					|| (x_new >= -raduis && y_new <= raduis && x_new <= 0 && y_new >= 0)
					|| (x_new <= raduis && y_new >= -raduis && x_new >= 0 && y_new <= 0)) {
				x_xu = listX.get(i);
				y_xu = listY.get(i);
				return listIndex.get(i);
			}
		}
		return 600;
	}

	/**
	 * Turns a tap at (x, y) with a chip value into a bet. The hit tests run in this order: corner,
	 * street, zero triple, horizontal split, vertical split, zero split, outside cells, single
	 * number; the first match wins, so a point near a corner never becomes a split. Each branch
	 * sets coefficient to the count of covered numbers and rejects the bet with a message when the
	 * balance is below coefficient * value * lq + totalAmount. listNumber is returned in every
	 * case.
	 */
	public ArrayList<Integer> getListNumber(int x, int y, final int value) {

		// Queued on every tap, accepted or not: one second later the cyan highlight and the zero
		// flag are cleared. new Handler() binds to the calling thread's Looper, so this must run
		// on a thread that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				listNumberCurrent.clear();
				checkWith0 = false;
				invalidate();
			}
		}, 1000);

		// Any tap removes the winning-number highlight left by the previous spin.
		number_win = 100;

		// Each check method runs twice, once to test and once for the index; the second run
		// repeats the same search and leaves the same anchor.
		if (check44(x, y) < 400) {
			int index = check44(x, y);
			coefficient = 4;
			// Example of the balance test: chip 50, corner coefficient 4, lq 1 and 900 already
			// staked needs a balance of at least 1100.
			if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
				mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
				return listNumber;
			}
			// The corner group is index, its right neighbour and the two cells below. Example:
			// index 12 gives 2, 5, 1, 4 and the key '2;5;1;4'.
			listNumber.add(iNumber[index]);
			listNumber.add(iNumber[index + 1]);
			listNumber.add(iNumber[index + 12]);
			listNumber.add(iNumber[index + 1 + 12]);

			listNumberCurrent.add(iNumber[index]);
			listNumberCurrent.add(iNumber[index + 1]);
			listNumberCurrent.add(iNumber[index + 12]);
			listNumberCurrent.add(iNumber[index + 1 + 12]);

			chipValue = value;
			// The key follows cell order, so the same corner always yields the same key and its
			// stakes accumulate in betMap.
			String key = iNumber[index] + ";" + iNumber[index + 1] + ";"
					+ iNumber[index + 12] + ";" + iNumber[index + 1 + 12];

			// The charge is per covered number, and the balance shown is the real balance minus
			// everything staked so far.
			totalAmount += coefficient * value * lq;
			mContext.updateAGConLai(User.getInstance().get_ag() - totalAmount);

			addListChip(value, x_xu, y_xu, key);
			invalidate();
			return listNumber;
		} else {
			if (check33(x, y) < 800) {
				int index = check33(x, y);
				coefficient = 3;

				if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
					mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
					return listNumber;
				}

				// Numbers of the chosen column read top to bottom: multiple of 3, then one less,
				// then two less.
				listNumber.add((index + 1) * 3);
				listNumber.add((index + 1) * 3 - 1);
				listNumber.add((index + 1) * 3 - 2);

				listNumberCurrent.add((index + 1) * 3);
				listNumberCurrent.add((index + 1) * 3 - 1);
				listNumberCurrent.add((index + 1) * 3 - 2);

				chipValue = value;
				String key = ((index + 1) * 3) + ";" + ((index + 1) * 3 - 1) + ";"
						+ ((index + 1) * 3 - 2);

				totalAmount += coefficient * value * lq;
				mContext.updateAGConLai(User.getInstance().get_ag() - totalAmount);

				addListChip(value, x_xu, y_xu, key);
				invalidate();
				return listNumber;
			} else {
				if (check33With0(x, y) < 600) {
					String key = null;
					int index = check33With0(x, y);
					coefficient = 3;

					if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
						mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
						return listNumber;
					}
					if (index == 0) {
						listNumber.add(0);
						listNumber.add(3);
						listNumber.add(2);

						listNumberCurrent.add(0);
						listNumberCurrent.add(3);
						listNumberCurrent.add(2);

						key = "0;3;2";
					}

					if (index == 1) {
						listNumber.add(0);
						listNumber.add(2);
						listNumber.add(1);

						listNumberCurrent.add(0);
						listNumberCurrent.add(2);
						listNumberCurrent.add(1);

						key = "0;2;1";
					}

					// Marks a bet with zero so the zero cell stays highlighted until the delayed
					// reset.
					checkWith0 = true;
					chipValue = value;
					totalAmount += coefficient * value * lq;
					mContext.updateAGConLai(User.getInstance().get_ag() - totalAmount);
					addListChip(value, x_xu, y_xu,
							key);
					invalidate();
					return listNumber;
				} else {
					if (check22Hoz(x, y) < 201) {
						String key = null;
						int index = check22Hoz(x, y);
						coefficient = 2;

						if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
							mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
							return listNumber;
						}
						// index is the right cell of the pair and index - 1 its left neighbour in
						// the same row.
						listNumber.add(iNumber[index - 1]);
						listNumber.add(iNumber[index]);

						listNumberCurrent.add(iNumber[index - 1]);
						listNumberCurrent.add(iNumber[index]);

						chipValue = value;
						key = iNumber[index - 1] + ";" + iNumber[index];

						totalAmount += coefficient * value * lq;
						mContext.updateAGConLai(User.getInstance().get_ag() - totalAmount);

						addListChip(value, x_xu, y_xu,
								key);
						invalidate();
						return listNumber;
					}
					// check hàng đôi ngang
					else {
						if (check22Ver(x, y) < 202) {
							String key = null;
							int index = check22Ver(x, y);
							coefficient = 2;

							if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
								mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
								return listNumber;
							}
							// index and index + 12 are the same column in adjacent rows.
							listNumber.add(iNumber[index]);
							listNumber.add(iNumber[index + 12]);

							listNumberCurrent.add(iNumber[index]);
							listNumberCurrent.add(iNumber[index + 12]);

							chipValue = value;
							key = iNumber[index] + ";"
									+ iNumber[index + 12];

							totalAmount += coefficient * value * lq;
							mContext.updateAGConLai(User.getInstance().get_ag() - totalAmount);

							addListChip(value, x_xu, y_xu,
									key);
							invalidate();
							return listNumber;
						}
						// check hàng đôi dọc
						else {
							if (check22With0(x, y) < 500) {
								String key = null;
								int index = check22With0(x, y);
								coefficient = 2;

								if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
									mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
									return listNumber;
								}
								// Here index is already a number (1, 2 or 3), so it is added
								// directly rather than through iNumber.
								listNumber.add(0);
								listNumber.add(index);

								listNumberCurrent.add(0);
								listNumberCurrent.add(index);

								checkWith0 = true;

								chipValue = value;
								key = 0 + ";" + index;

								totalAmount += coefficient * value * lq;
								mContext.updateAGConLai(User.getInstance().get_ag() - totalAmount);

								addListChip(value, x_xu,
										y_xu,
										key);

								invalidate();
								return listNumber;
							} else {
								// listRect index 0 to 2 are dozens, 3 to 8 even-money, 9 to 11
								// columns and 12 zero; the cases below must keep that order.
								if (getArray(x, y) < 1000) {
									int index = getArray(x, y);
									String key = null;
									if (index == 0) {
										// A dozen covers twelve numbers, each charged the chip
										// value, hence coefficient 12.
										coefficient = 12;
										if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
											mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
											return listNumber;
										}
										for (int i = 0; i < 12; i++) {
											listNumber.add(i + 1);
											listNumberCurrent.add(i + 1);
										}

										chipValue = value;
										totalAmount += coefficient * value
												* lq;
										mContext.updateAGConLai(User.getInstance().get_ag()
												- totalAmount);

										// The key text must equal listKey entry 0 exactly, or
										// showArrayWin never highlights this cell after a win.
										key = 1 + ";" + 2 + ";" + 3 + ";" + 4 + ";"
												+ 5 + ";" + 6 + ";" + 7 + ";" + 8
												+ ";" + 9 + ";" + 10 + ";" + 11
												+ ";" + 12;
										addListChip(value, x_xu,
												y_xu,
												key);
										invalidate();
										return listNumber;
									} else {
										if (index == 1) {
											coefficient = 12;
											if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
												mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
												return listNumber;
											}
											for (int i = 12; i < 24; i++) {
												listNumber.add(i + 1);
												listNumberCurrent.add(i + 1);
											}
											chipValue = value;
											totalAmount += coefficient * value
													* lq;
											mContext.updateAGConLai(User.getInstance().get_ag()
													- totalAmount);

											key = 13 + ";" + 14 + ";" + 15 + ";"
													+ 16 + ";" + 17 + ";" + 18 + ";"
													+ 19 + ";" + 20 + ";" + 21 + ";"
													+ 22 + ";" + 23 + ";" + 24;
											addListChip(value,
													x_xu,
													y_xu,
													key);
											invalidate();
											return listNumber;
										} else {
											if (index == 2) {
												coefficient = 12;
												if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
													mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
													return listNumber;
												}
												for (int i = 24; i < 36; i++) {
													listNumber.add(i + 1);
													listNumberCurrent
															.add(i + 1);
												}

												chipValue = value;
												totalAmount += coefficient
														* value * lq;
												mContext.updateAGConLai(User.getInstance().get_ag()
														- totalAmount);
												key = 25 + ";" + 26 + ";" + 27
														+ ";" + 28 + ";" + 29
														+ ";" + 30 + ";" + 31
														+ ";" + 32 + ";" + 33
														+ ";" + 34 + ";" + 35
														+ ";" + 36;
												addListChip(value, x_xu,
														y_xu, key);
												invalidate();
												return listNumber;
											} else {
												if (index == 3) {
													// Low half 1 to 18 covers 18 numbers, hence
													// coefficient 18; the key must match listKey entry
													// 3.
													coefficient = 18;
													if (User.getInstance()
															.get_ag() < coefficient
															* value * lq
															+ totalAmount) {
														mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
														return listNumber;
													}
													for (int i = 1; i < 19; i++) {
														listNumber.add(i);

														listNumberCurrent
																.add(i);
													}
													chipValue = value;
													totalAmount += coefficient
															* value * lq;
													mContext.updateAGConLai(User.getInstance().get_ag()
															- totalAmount);
													key = 1 + ";" + 2 + ";" + 3
															+ ";" + 4 + ";" + 5
															+ ";" + 6 + ";" + 7
															+ ";" + 8 + ";" + 9
															+ ";" + 10 + ";"
															+ 11 + ";" + 12
															+ ";" + 13 + ";"
															+ 14 + ";" + 15
															+ ";" + 16 + ";"
															+ 17 + ";" + 18;
													addListChip(value, x_xu,
															y_xu, key);
													invalidate();
													return listNumber;
												} else {
													if (index == 4) {
														coefficient = 18;
														if (User.getInstance()
																.get_ag() < coefficient
																* value
																* lq
																+ totalAmount) {
															mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
															return listNumber;
														}
														// Index 4 covers the even numbers 2 to 36, matching
														// listKey entry 4.
														for (int i = 1; i < 37; i++) {
															if (i % 2 == 0) {
																listNumber
																		.add(i);
																listNumberCurrent
																		.add(i);
															}

														}
														chipValue = value;
														totalAmount += coefficient
																* value
																* lq;
														mContext.updateAGConLai(User.getInstance().get_ag()
																- totalAmount);

														key = 2 + ";" + 4 + ";"
																+ 6 + ";" + 8 + ";"
																+ 10 + ";" + 12
																+ ";" + 14 + ";"
																+ 16 + ";" + 18
																+ ";" + 20 + ";"
																+ 22 + ";" + 24
																+ ";" + 26 + ";"
																+ 28 + ";" + 30
																+ ";" + 32 + ";"
																+ 34 + ";" + 36;
														addListChip(value, x_xu,
																y_xu,
																key);
														invalidate();
														return listNumber;
													} else {
														if (index == 5) {
															coefficient = 18;
															if (User.getInstance()
																	.get_ag() < coefficient
																	* value
																	* lq
																	+ totalAmount) {
																mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
																return listNumber;
															}
															// Index 5 uses listDo, the set of the cell drawn
															// red.
															for (int i = 0; i < listDo.length; i++) {
																listNumber
																		.add(listDo[i]);
																listNumberCurrent
																		.add(listDo[i]);
															}
															chipValue = value;
															totalAmount += coefficient
																	* value
																	* lq;
															mContext.updateAGConLai(User.getInstance().get_ag()
																	- totalAmount);

															key = 1 + ";" + 3
																	+ ";" + 5
																	+ ";" + 7
																	+ ";" + 9
																	+ ";" + 12
																	+ ";" + 14
																	+ ";" + 16
																	+ ";" + 18
																	+ ";" + 19
																	+ ";" + 21
																	+ ";" + 23
																	+ ";" + 25
																	+ ";" + 27
																	+ ";" + 30
																	+ ";" + 32
																	+ ";" + 34
																	+ ";" + 36;
															addListChip(value,
																	x_xu,
																	y_xu, key);
															invalidate();
															return listNumber;
														} else {
															if (index == 6) {
																coefficient = 18;
																if (User.getInstance()
																		.get_ag() < coefficient
																		* value
																		* lq
																		+ totalAmount) {
																	mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
																	return listNumber;
																}
																// Index 6 uses listDen, the set of the cell drawn
																// black.
																for (int i = 0; i < listDen.length; i++) {
																	listNumber
																			.add(listDen[i]);
																	listNumberCurrent
																			.add(listDen[i]);
																}
																chipValue = value;
																totalAmount += coefficient
																		* value
																		* lq;
																mContext.updateAGConLai(User.getInstance().get_ag()
																		- totalAmount);

																key = 2 + ";"
																		+ 4
																		+ ";"
																		+ 6
																		+ ";"
																		+ 8
																		+ ";"
																		+ 10
																		+ ";"
																		+ 11
																		+ ";"
																		+ 13
																		+ ";"
																		+ 15
																		+ ";"
																		+ 17
																		+ ";"
																		+ 20
																		+ ";"
																		+ 22
																		+ ";"
																		+ 24
																		+ ";"
																		+ 26
																		+ ";"
																		+ 28
																		+ ";"
																		+ 29
																		+ ";"
																		+ 31
																		+ ";"
																		+ 33
																		+ ";"
																		+ 35;
																addListChip(
																		value,
																		x_xu,
																		y_xu,
																		key);
																invalidate();
																return listNumber;
															} else {
																if (index == 7) {
																	coefficient = 18;
																	if (User.getInstance()
																			.get_ag() < coefficient
																			* value
																			* lq
																			+ totalAmount) {
																		mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
																		return listNumber;
																	}
																	// i runs from 0 to 35, so the odd test yields 1, 3
																	// ... 35.
																	for (int i = 0; i < 36; i++) {
																		if (i % 2 == 1) {
																			listNumber
																					.add(i);
																			listNumberCurrent
																					.add(i);
																		}

																	}
																	chipValue = value;
																	totalAmount += coefficient
																			* value
																			* lq;
																	mContext.updateAGConLai(User.getInstance().get_ag()
																			- totalAmount);

																	key = 1
																			+ ";"
																			+ 3
																			+ ";"
																			+ 5
																			+ ";"
																			+ 7
																			+ ";"
																			+ 9
																			+ ";"
																			+ 11
																			+ ";"
																			+ 13
																			+ ";"
																			+ 15
																			+ ";"
																			+ 17
																			+ ";"
																			+ 19
																			+ ";"
																			+ 21
																			+ ";"
																			+ 23
																			+ ";"
																			+ 25
																			+ ";"
																			+ 27
																			+ ";"
																			+ 29
																			+ ";"
																			+ 31
																			+ ";"
																			+ 33
																			+ ";"
																			+ 35;
																	addListChip(
																			value,
																			x_xu,
																			y_xu,
																			key);
																	invalidate();
																	return listNumber;
																} else {
																	if (index == 8) {
																		coefficient = 18;
																		if (User.getInstance()
																				.get_ag() < coefficient
																				* value
																				* lq
																				+ totalAmount) {
																			mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
																			return listNumber;
																		}
																		// High half 19 to 36, matching listKey entry 8.
																		for (int i = 19; i < 37; i++) {
																			listNumber
																					.add(i);
																			listNumberCurrent
																					.add(i);
																		}
																		chipValue = value;
																		totalAmount += coefficient
																				* value
																				* lq;
																		mContext.updateAGConLai(User.getInstance().get_ag()
																				- totalAmount);

																		key = 19
																				+ ";"
																				+ 20
																				+ ";"
																				+ 21
																				+ ";"
																				+ 22
																				+ ";"
																				+ 23
																				+ ";"
																				+ 24
																				+ ";"
																				+ 25
																				+ ";"
																				+ 26
																				+ ";"
																				+ 27
																				+ ";"
																				+ 28
																				+ ";"
																				+ 29
																				+ ";"
																				+ 30
																				+ ";"
																				+ 31
																				+ ";"
																				+ 32
																				+ ";"
																				+ 33
																				+ ";"
																				+ 34
																				+ ";"
																				+ 35
																				+ ";"
																				+ 36;
																		addListChip(
																				value,
																				x_xu,
																				y_xu,
																				key);
																		invalidate();
																		return listNumber;
																	}
																	else {
																		if (index == 9) {
																			coefficient = 12;
																			if (User.getInstance()
																					.get_ag() < coefficient
																					* value
																					* lq
																					+ totalAmount) {
																				mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
																				return listNumber;
																			}
																			// Index 9 is the top-row column: 3, 6 ... 36.
																			for (int i = 0; i < 12; i++) {
																				listNumber
																						.add((i + 1) * 3);
																				listNumberCurrent
																						.add((i + 1) * 3);
																			}
																			chipValue = value;
																			totalAmount += coefficient
																					* value
																					* lq;
																			mContext.updateAGConLai(User.getInstance().get_ag()
																					- totalAmount);

																			key = 3
																					+ ";"
																					+ 6
																					+ ";"
																					+ 9
																					+ ";"
																					+ 12
																					+ ";"
																					+ 15
																					+ ";"
																					+ 18
																					+ ";"
																					+ 21
																					+ ";"
																					+ 24
																					+ ";"
																					+ 27
																					+ ";"
																					+ 30
																					+ ";"
																					+ 33
																					+ ";"
																					+ 36;
																			addListChip(
																					value,
																					x_xu,
																					y_xu,
																					key);
																			invalidate();
																			return listNumber;
																		} else {
																			if (index == 10) {
																				coefficient = 12;
																				if (User.getInstance()
																						.get_ag() < coefficient
																						* value
																						* lq
																						+ totalAmount) {
																					mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
																					return listNumber;
																				}
																				// Index 10 is the middle-row column: 2, 5 ... 35.
																				for (int i = 0; i < 12; i++) {
																					listNumber
																							.add((i + 1)
																									* 3 - 1);
																					listNumberCurrent
																							.add((i + 1)
																									* 3 - 1);
																				}
																				chipValue = value;
																				totalAmount += coefficient
																						* value
																						* lq;
																				mContext.updateAGConLai(User.getInstance().get_ag()
																						- totalAmount);

																				key = 2
																						+ ";"
																						+ 5
																						+ ";"
																						+ 8
																						+ ";"
																						+ 11
																						+ ";"
																						+ 14
																						+ ";"
																						+ 17
																						+ ";"
																						+ 20
																						+ ";"
																						+ 23
																						+ ";"
																						+ 26
																						+ ";"
																						+ 29
																						+ ";"
																						+ 32
																						+ ";"
																						+ 35;
																				addListChip(
																						value,
																						x_xu,
																						y_xu,
																						key);
																				invalidate();
																				return listNumber;

																			} else {
																				if (index == 11) {
																					coefficient = 12;
																					if (User.getInstance()
																							.get_ag() < coefficient
																							* value
																							* lq
																							+ totalAmount) {
																						mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
																						return listNumber;
																					}
																					// Index 11 is the bottom-row column: 1, 4 ... 34.
																					for (int i = 0; i < 12; i++) {
																						listNumber
																								.add((i + 1) * 3
																										- 2);

																						listNumberCurrent
																								.add((i + 1) * 3
																										- 2);
																					}
																					chipValue = value;
																					totalAmount += coefficient
																							* value
																							* lq;
																					mContext.updateAGConLai(User.getInstance().get_ag()
																							- totalAmount);

																					key = 1
																							+ ";"
																							+ 4
																							+ ";"
																							+ 7
																							+ ";"
																							+ 10
																							+ ";"
																							+ 13
																							+ ";"
																							+ 16
																							+ ";"
																							+ 19
																							+ ";"
																							+ 22
																							+ ";"
																							+ 25
																							+ ";"
																							+ 28
																							+ ";"
																							+ 31
																							+ ";"
																							+ 34;
																					addListChip(
																							value,
																							x_xu,
																							y_xu,
																							key);
																					invalidate();
																					return listNumber;

																				} else {
																					// Index 12 is the zero cell; a straight bet on zero
																					// costs the chip value once.
																					if (index == 12) {
																						coefficient = 1;
																						if (User.getInstance()
																								.get_ag() < coefficient
																								* value
																								* lq
																								+ totalAmount) {
																							mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
																							return listNumber;
																						}
																						listNumber
																								.add(0);
																						listNumberCurrent
																								.add(0);

																						checkWith0 = true;
																						chipValue = value;
																						totalAmount += coefficient
																								* value
																								* lq;
																						mContext.updateAGConLai(User.getInstance().get_ag()
																								- totalAmount);

																						key = 0
																								+ "";
																						addListChip(
																								value,
																								x_xu,
																								y_xu,
																								key);
																						invalidate();
																						return listNumber;
																					}
																				}
																			}
																		}

																	}
																}
															}

														}
													}
												}
											}
										}
									}
								}
								// Reached when no outside cell matched; this is a straight bet on
								// one number.
								if (check11(x, y) < 2000) {
									String key = null;
									int index = check11(x, y);
									coefficient = 1;

									if (User.getInstance().get_ag() < coefficient * value * lq + totalAmount) {
										mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
										return listNumber;
									}

									listNumber.add(index);
									listNumberCurrent.add(index);

									chipValue = value;
									key = index + "";

									totalAmount += coefficient * value * lq;
									mContext.updateAGConLai(User.getInstance().get_ag() - totalAmount);

									addListChip(value, x_xu, y_xu,
											key);
									invalidate();
									return listNumber;
								}
							}
						}

					}
				}

			}

		}

		// No hit test matched, so nothing is recorded and listNumber comes back unchanged.
		return listNumber;
	}

	/**
	 * Fills the fixed tables: chip denominations and images, the popup bitmap, a text paint and
	 * the outside-bet keys. It runs before the view has a size, so the geometry waits for
	 * onSizeChanged.
	 */
	public void initUI() {
		// Makes sure onDraw is called for this view.
		setWillNotDraw(false);
		// Software layer from API 11 on, the level where setLayerType exists.
		if (Build.VERSION.SDK_INT > 10) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}


		// Denominations in rising order; addListChip finds the image by the index of the value
		// here.
		valueChip[0] = 1;
		valueChip[1] = 5;
		valueChip[2] = 50;
		valueChip[3] = 100;
		valueChip[4] = 500;
		valueChip[5] = 2000;
		valueChip[6] = 5000;
		valueChip[7] = 20000;
		valueChip[8] = 50000;
		valueChip[9] = 100000;

		imgChip[0] = R.drawable.xu1_3;
		imgChip[1] = R.drawable.xu2_3;
		imgChip[2] = R.drawable.xu3_3;
		imgChip[3] = R.drawable.xu4_3;
		imgChip[4] = R.drawable.xu5_3;
		imgChip[5] = R.drawable.xu6_3;
		imgChip[6] = R.drawable.xu7_3;
		imgChip[7] = R.drawable.xu8_3;
		imgChip[8] = R.drawable.xu9_3;
		imgChip[9] = R.drawable.xu10_3;

		// Decoded once and reused by every popup; recycleAllBitmaps frees it.
		popUp = BitmapFactory.decodeResource(getResources(),
				R.drawable.ro_pop_up);

		textColor.setColor(Color.BLACK);
		// Same size rule as drawRectText, with its own per-density bumps.
		int h = getContext().getResources().getDisplayMetrics().heightPixels;
		float tsize = SActivity.pixelsToSp(h / 22.0F);
		int screenType = getResources().getDisplayMetrics().densityDpi;
		switch (screenType) {
		case DisplayMetrics.DENSITY_LOW:
			textColor.setTextSize(tsize + 2);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			textColor.setTextSize(tsize + 2);
			break;
		
		case DisplayMetrics.DENSITY_HIGH:
			textColor.setTextSize(tsize + 3);
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			textColor.setTextSize(tsize + 19);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			textColor.setTextSize(tsize + 12);
			break;
		default:
			break;
		}

		// Same order as listRect, so onDraw can pair listKey[i] with listRect[i]; each string must
		// equal the key that getListNumber builds for that cell.
		this.listKey.add("1;2;3;4;5;6;7;8;9;10;11;12");
		this.listKey.add("13;14;15;16;17;18;19;20;21;22;23;24");
		this.listKey.add("25;26;27;28;29;30;31;32;33;34;35;36");
		this.listKey.add("1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18");
		this.listKey.add("2;4;6;8;10;12;14;16;18;20;22;24;26;28;30;32;34;36");
		this.listKey.add("1;3;5;7;9;12;14;16;18;19;21;23;25;27;30;32;34;36");
		this.listKey.add("2;4;6;8;10;11;13;15;17;20;22;24;26;28;29;31;33;35");
		this.listKey.add("1;3;5;7;9;11;13;15;17;19;21;23;25;27;29;31;33;35");
		this.listKey.add("19;20;21;22;23;24;25;26;27;28;29;30;31;32;33;34;35;36");
		this.listKey.add("3;6;9;12;15;18;21;24;27;30;33;36");
		this.listKey.add("2;5;8;11;14;17;20;23;26;29;32;35");
		this.listKey.add("1;4;7;10;13;16;19;22;25;28;31;34");

		this.invalidate();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		left = SActivity.dpyToPx(34);
		top = SActivity.dpyToPx(64);
		right = SActivity.dpyToPx(34) + w/15;
		bottom = SActivity.dpyToPx(98);
		width = w/15; // width = right - left
		// Rows are this tall, so row r spans top + height*r to bottom + height*r.
		height = SActivity.dpyToPx(98) - SActivity.dpyToPx(64);
		
		// Border width shared by every outline; highlight outlines use it plus 2.
		stoke = SActivity.dpyToPx(2);
		
		makeRectangles();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Builds the 36 number cells row by row and records each cell's number in iNumber. The top row
	 * holds multiples of 3, the middle row 3k-1 and the bottom row 3k-2, so each column reads 3k,
	 * 3k-1, 3k-2 from top to bottom. Example: i = 12 gives (12-11)*3-1 = 2, and i = 24 gives
	 * (24-23)*3-2 = 1.
	 */
	public void makeRectangles() {
		for (int i = 0; i < check.length; i++) {
			Rectangle r = null;
			int index = 0;
			if (i < 12) {
				r = new Rectangle(left + width * i, top, right + width
						* i, bottom);
				rNumber[i] = new Rect(left + width * i, top,
						right + width * i, bottom);
				index = (i + 1) * 3;
				iNumber[i] = index;
				r.value = index;
				String s = index + "";
				rectList.add(r);

			} else if (i < 24) {
				r = new Rectangle(left + width * (i - 12), top
						+ height, right + width * (i - 12), bottom
						+ height);
				rNumber[i] = new Rect(
						left + width * (i - 12), top
								+ height,
						right + width * (i - 12), bottom
								+ height);

				index = (i - 11) * 3 - 1;
				iNumber[i] = index;
				r.value = index;
				String s = index + "";
				rectList.add(r);
			} else if (i < 36) {
				r = new Rectangle(left + width * (i - 24), top
						+ height * 2, right + width * (i - 24),
						bottom + height * 2);

				rNumber[i] = new Rect(
						left + width * (i - 24), top
								+ height * 2,
						right + width * (i - 24), bottom
								+ height * 2);

				index = (i - 23) * 3 - 2;
				iNumber[i] = index;
				r.value = index;
				String s = index + "";
				rectList.add(r);

			}
			// Numbers in listDen are marked not red; the rest keep the red flag Rectangle starts
			// with.
			if (this.checkYellow(index)) {
				r.setRed(false);
			}

		}
	}

	/**
	 * True when index is among the numbers of the latest bet, found by a linear scan of
	 * listNumberCurrent.
	 */
	public boolean checkNumber(int index) {
		for (int i = 0; i < listNumberCurrent.size(); i++) {
			if (listNumberCurrent.get(i) == index) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Records one placed chip: a Chip with an 18dp image at (x, y), an undo entry, and the
	 * per-number stake added to betMap under key. It reads chipValue and coefficient, so callers
	 * must set both first, then shows the popup and reports totalAmount to the activity.
	 */
	public void addListChip(int value, int x, int y, String key) {

		Chip chip = new Chip();
		chip.setAmount(value);

		PointF p = new PointF(x, y);
		Drawable drawable = null;
		Bitmap imagexu = null;

		// valueChip and imgChip are parallel, so the position of the matching value selects the
		// image.
		for (int i = 0; i < valueChip.length; i++) {
			if (value == valueChip[i]) {
				drawable = null;
				drawable = getResources().getDrawable(imgChip[i]);
				Bitmap imagextemp = null;
				imagextemp = BitmapFactory.decodeResource(getResources(),
						imgChip[i]);
				int ww = SActivity.dpyToPx(18);
				int hh = SActivity.dpyToPx(18);
				// Scaled to 18dp square so chips have the same size on every density.
				imagexu = Bitmap.createScaledBitmap(imagextemp, ww, hh, true);
				break;
			}
		}

		chip.setImage(imagexu);
		chip.setPoint(p);
		chip.setDrawable(drawable);
		chip.setKey(key);
		listChip.add(chip);

		// Storing coefficient lets undo subtract the same cost that was charged.
		lastAddedValues.add(new Bet(key, value, coefficient));

		// Stakes accumulate per key. Example: two 50 chips on '3;6' leave 100 under that key.
		if (!betMap.containsKey(key)) {
			betMap.put(key, chipValue);
		} else {
			betMap.put(key, betMap.get(key) + chipValue);
		}

		amountToShow = betMap.get(key);

		drawPopUp(x, y);
		mContext.updateDatCuoc(totalAmount);
	}

	/**
	 * Drops all current bets and the stake total and tells the activity; the clone snapshots stay
	 * for repeat.
	 */
	public void clearChip() {
		listChip.clear();
		betMap.clear();
		this.lastAddedValues.clear();
		listNumber.clear();
		totalAmount = 0;
		mContext.updateDatCuoc(totalAmount);
		invalidate();
	}

	/**
	 * Takes back the latest chip: it is removed, its Bet is popped, coefficient * value * lq comes
	 * off totalAmount and the chip value off betMap, then the labels refresh. Example: undoing a
	 * 50 chip on a corner takes 200 off the total and 50 off the key. listNumber keeps the numbers
	 * of the removed bet.
	 */
	public void undoChip() {
		if (!listChip.isEmpty()) {
			listChip.remove(listChip.size() - 1);
			Bet bet = this.lastAddedValues.pop();
			int v = bet.getValues();
			String k = bet.getKey();
			int c = bet.getCoefficient();
			totalAmount -= c * v * lq;
			if (betMap.containsKey(k)) {
				// An entry can fall to zero and stay in the map; getListSendServer and
				// showArrayWin skip values that are not above zero.
				betMap.put(k, betMap.get(k) - v);
			}
			mContext.updateDatCuoc(totalAmount);
			mContext.updateAGConLai(User.getInstance().get_ag() - totalAmount);
			invalidate();
		} else {
			// With no chips left, betMap is emptied so no zero entries remain.
			betMap.clear();
		}

	}



	/**
	 * Returns a BitmapDrawable's own bitmap directly; any other drawable is drawn into a new
	 * ARGB_8888 bitmap at half its intrinsic size.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;

		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			return bitmapDrawable.getBitmap();
		}

		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Places the popup above and around the chip point and hides it after one second. Example:
	 * width 60, height 50 and point (300, 200) give left 260, top 125, right 360 and bottom about
	 * 191.7.
	 */
	public void drawPopUp(int x, int y) {
		popUpRect.set(x - width / 1.5f, y - height * 1.5f, x + width, y
				- height / 6);
		drawPopUp = true;
		invalidate();
		// The hide runs on the calling thread's Looper one second after this call.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				drawPopUp = false;
				invalidate();
			}
		}, 1000);

	}

	/**
	 * Turns the bets into per-number stakes and sends them. Each key in betMap is split into its
	 * numbers, every number gets the key's stake, and stakes for the same number are summed.
	 * Example: {'3;6': 50, '3': 100} becomes 3 → 150 and 6 → 50, sent as ag '150;50;' and bet
	 * '3;6;' in HashMap iteration order.
	 */
	public void getListSendServer() {
		ArrayList<String> listKey = new ArrayList<String>();
		ArrayList<Integer> listAg = new ArrayList<Integer>();
		HashMap<String, Integer> finish = new HashMap<String, Integer>();

		for (String key : betMap.keySet()) {
			String[] list = key.split(";");
			for (int i = 0; i < list.length; i++) {
				listKey.add(list[i]);
				listAg.add(betMap.get(key));
			}
		}

		for (int i = 0; i < listKey.size(); i++) {
			if (!finish.containsKey(listKey.get(i).toString())) {
				finish.put(listKey.get(i).toString(), listAg.get(i));
			} else {
				finish.put(listKey.get(i).toString(),
						finish.get(listKey.get(i).toString()) + listAg.get(i));
			}
		}

		String ag = "";
		String bet = "";
		int moneyCuoc = 0;
		// Numbers whose stake is zero after undo are skipped. Once moneyCuoc has reached the
		// balance, each further number is left out with a message instead of being added.
		for (String key : finish.keySet()) {
			if (finish.get(key) > 0) {
				if (moneyCuoc >= User.getInstance().get_ag()) {
					mContext.showMsg(mContext.getString(R.string.c3_rl_error1).replace("Gold", LQ.getCoin()));
				} else {
					ag += finish.get(key) + ";";
					bet += key + ";";
					// The stake counts per number, so a 50 corner bet adds 200 here, the same
					// amount totalAmount was charged.
					moneyCuoc += finish.get(key) * lq;
				}

			}
		}

		// With nothing positive to send, the user gets a message and no request goes out.
		if (moneyCuoc == 0) {
			mContext.showMsg(mContext.getString(R.string.c3_rl_error2));
			return;
		}

		// The request goes out only when the summed stake fits the balance, and the label shows
		// balance minus stake before the server answers.
		if (moneyCuoc <= User.getInstance().get_ag()) {
			
			mContext.spin();
			mContext.txt_ag.setText(UtilGame.formatAG(User.getInstance().get_ag() - moneyCuoc));

			// Reset, undo and spin stay disabled until the activity enables them again.
			mContext.re_datlai.setEnabled(false);
			mContext.re_undo.setEnabled(false);
			mContext.re_spin.setEnabled(false);

			// Shallow copies: the maps and lists are new, but the Chip and Bet objects inside are
			// shared with the live collections.
			cloneBet = (HashMap<String, Integer>) betMap.clone();
			cloneChip = (ArrayList<Chip>) listChip.clone();
			cloneValues = (Stack<Bet>) this.lastAddedValues.clone();
			cloneListNumber = (ArrayList<Integer>) listNumber.clone();
			cloneTotal = totalAmount;

			User.roulette(ag, bet);
		}
	}

	/**
	 * Frees the popup bitmap and drops the chips; popUp cannot be drawn after this.
	 */
	public void recycleAllBitmaps() {
		if (popUp != null) {
			popUp.recycle();
		}
		listChip.clear();
	}

	/**
	 * Sets the result for onDraw: 0 highlights the zero cell, 1 to 36 the number and any winning
	 * outside bets, and 100 nothing.
	 */
	public void showNumberWin(int nw) {
		number_win = nw;
		invalidate();
	}

	/**
	 * Position in rectList of the cell showing the number, or 100 when none does, as for 0.
	 */
	public int getIdRect(int number_win_temp) {
		for (int i = 0; i < rectList.size(); i++) {
			if (rectList.get(i).getValue() == number_win_temp) {
				return i;
			}
		}
		return 100;
	}

	/**
	 * True when the last sent round holds a positive stake under exactly listKey (compared
	 * ignoring case) and numberWin is one of that key's numbers. onDraw passes only outside-bet
	 * keys, so inside bets never match here.
	 */
	public boolean showArrayWin(String listKey, int numberWin) {
		for (String key : this.cloneBet.keySet()) {
			if(this.cloneBet.get(key) > 0){
				String key1 = key;
				String listKey1 = listKey;
				if(key1.equalsIgnoreCase(listKey1)){
					String[] arrNumber = key.split(";");
					for(int i = 0; i < arrNumber.length; i++){
						if(numberWin == Integer.parseInt(arrNumber[i])){
							return true;
						}
					}
				}
			}
			
		}
		return false;
	}
	
	/**
	 * Restores the bets of the last sent round from the snapshots, then empties the snapshots. The
	 * fields receive copies, so clearing the clone fields leaves the restored collections intact;
	 * emptying cloneBet also ends the yellow outside-bet highlights.
	 */
	public void repeat(){
		betMap = (HashMap<String, Integer>) cloneBet.clone();
		listChip = (ArrayList<Chip>) cloneChip.clone();
		lastAddedValues = (Stack<Bet>) cloneValues.clone();
		listNumber = (ArrayList<Integer>) cloneListNumber.clone();
		totalAmount = cloneTotal;
		
		cloneTotal = 0;
		cloneBet.clear();
		cloneChip.clear();
		cloneValues.clear();
		cloneListNumber.clear();
		
		invalidate();
	}
	
	/**
	 * Clears the current bets after a round but leaves the clone snapshots that repeat and
	 * showArrayWin read; unlike clearChip, it does not report the total to the activity.
	 */
	public void clearFinish(){
		listChip.clear();
		betMap.clear();
		lastAddedValues.clear();
		listNumber.clear();
		totalAmount = 0;

		invalidate();
	}
}
