/*
 * Runs one screen's card-drawing round. On creation it sends a "tlucky" packet, and setTLucky then
 * stores the free chances, fee and score and starts a countdown when the current time falls in a
 * lucky window. Pressing draw sends "slucky", and updateSlucky passes a dealt hand to
 * dealingEffect, which shuffles it and animates 52 face-down cards onto the table. Each of five
 * clicks reveals the next shuffled card. After the fifth, langquat sends "flucky" and shows its
 * result in setFLucky, while dautruong shows the stored agwin at once. The methods share selected,
 * cards, both image lists, freeChances and lq_fee.
 */
package com.selnovel.facts.baimayman;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayingFragment extends SFragment {
	RelativeLayout rootView;
	TextView tv_freeChance, tv_luckyCardScore, tv_time, tv_info;
	Button btn_bocbai, dialog_bocbai, dialog_huy;
	RelativeLayout dialog_layout;
	TextView dialog_msg;
	TextView ag_winnings;
	String TITLE_WINNINGS[];

	void showToast(String msg) {
		User.getSActivity().showShortToast(msg);
	}

	private SActivity getController() {
		return (SActivity) getActivity();
	}

	public int tourID;
	/**
	 * freeChances gates the draw button in showResult and setTLucky. lq_fee is shown in the
	 * out-of-chances message and deducted by dealingEffect.
	 */
	int freeChances, lq_fee, score;
	int min, second;

	int cw, ch; // width, height card
	int m_hor, m_ver, d_ver;
	/**
	 * Top-left corner of the row of five picked cards: index 0 is the x of the centred row, index
	 * 1 the y.
	 */
	int xpoint[];

	ImageView img_winnings;

	/**
	 * Face-down table cards, still clickable until the round ends; showResult clears them.
	 */
	List<ImageView> imgCards1 = new ArrayList<ImageView>();
	/**
	 * Face-up picked cards; they stay on screen until the next dealingEffect removes them.
	 */
	List<ImageView> imgCards2 = new ArrayList<ImageView>();

	int cards[];
	/**
	 * selected counts the picks made this round (0 to 5) and indexes both cards and the slot in
	 * the picked row.
	 */
	int id, agwin, selected;
	final int AG_WINNINGS[] = { 0, (int) (10 * 1e3), (int) (20 * 1e3),
			(int) (100 * 1e3), (int) (300 * 1e3), (int) (500 * 1e3),
			(int) (1 * 1e6), (int) (5 * 1e6), (int) (50 * 1e6) };

	final int DRAWABLE_WINNINGS[] = { R.drawable.mau, R.drawable.doi,
			R.drawable.thu, R.drawable.xam, R.drawable.sanh, R.drawable.thung,
			R.drawable.culu, R.drawable.tuquy, R.drawable.thungphasanh };

	/**
	 * Parallel to DRAWABLE_WINNINGS: the index that getwinnings finds picks both the score bonus
	 * and the result image.
	 */
	final int SCORE_WININGS[] = { 0, 1, 2, 5, 10, 20, 30, 40, 50 };

	CountDownTimer countDown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.frag_luckycard_playing, container, false);
		dialog_layout = (RelativeLayout) rootView.findViewById(R.id.dialog);
		dialog_layout.setVisibility(View.INVISIBLE);
		dialog_bocbai = (Button) rootView.findViewById(R.id.dialog_bocbai);
		tv_freeChance = (TextView) rootView.findViewById(R.id.tv_freeChance);
		tv_luckyCardScore = (TextView) rootView
				.findViewById(R.id.tv_luckyCardScore);
		tv_time = (TextView) rootView.findViewById(R.id.tv_time);
		btn_bocbai = (Button) rootView.findViewById(R.id.btn_bocbai);
		ag_winnings = (TextView) rootView.findViewById(R.id.ag_winnings);
		TITLE_WINNINGS = new String[] { getString(R.string.c3_poker_txt_mau),
				getString(R.string.c3_poker_txt_doi),
				getString(R.string.c3_poker_txt_thu),
				getString(R.string.c3_poker_txt_xam),
				getString(R.string.c3_poker_txt_sanh),
				getString(R.string.c3_poker_txt_thung),
				getString(R.string.c3_poker_txt_culu),
				getString(R.string.c3_poker_txt_tuquy),
				getString(R.string.c3_poker_txt_tpsanh) };
		if (LQ.gameApp == LQ.Game.langquat) {
			rootView.findViewById(R.id.title).setVisibility(View.VISIBLE);
			((ImageView) rootView.findViewById(R.id.img_time))
					.setImageResource(R.drawable.hourglass);
			((ImageView) rootView.findViewById(R.id.img_score))
					.setImageResource(R.drawable.shieldicon);
			((TextView) rootView.findViewById(R.id.tv_info))
					.setTextColor(Color.WHITE);
		} else if (LQ.gameApp == LQ.Game.dautruong) {
			rootView.findViewById(R.id.title).setVisibility(View.VISIBLE);
			((ImageView) rootView.findViewById(R.id.img_time))
					.setImageResource(R.drawable.demgio_dautruong);
			((ImageView) rootView.findViewById(R.id.img_score))
					.setImageResource(R.drawable.shield_dautruong);
			((TextView) rootView.findViewById(R.id.tv_info))
					.setTextColor(Color.BLACK);
			dialog_layout.setBackgroundResource(R.drawable.vaoban_dautruong);
			dialog_bocbai.setBackgroundResource(R.drawable.dnhap_dautruong);
			tv_luckyCardScore.setVisibility(View.INVISIBLE);
			((ImageView) rootView.findViewById(R.id.img_score))
					.setVisibility(View.INVISIBLE);
			btn_bocbai.setBackgroundResource(R.drawable.dnhap_dautruong);
			btn_bocbai.setTypeface(SActivity.typeface1);
			btn_bocbai.setTextColor(Color.rgb(255, 240, 0));
			SActivity.setViewSizeByDPx(btn_bocbai, 90, 30);
			btn_bocbai.setTextSize(SActivity.TEXTSIZE + 3);
			ag_winnings.setTextColor(Color.rgb(64, 5, 0));
		}
		dialog_bocbai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slucky();
			}
		});
		dialog_huy = (Button) rootView.findViewById(R.id.dialog_huy);
		dialog_msg = (TextView) rootView.findViewById(R.id.dialog_msg);
		tv_info = (TextView) rootView.findViewById(R.id.tv_info);
		img_winnings = (ImageView) rootView.findViewById(R.id.img_winnings);
		img_winnings.setVisibility(View.INVISIBLE);
		ag_winnings.setVisibility(View.INVISIBLE);
		btn_bocbai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slucky();
			}
		});
		// Width is divided by 13 as an int before scaling, so on a 1280 px wide screen cw = 98 *
		// 0.75 = 73, ch = 100 and m_hor = 10; 13 cards plus gaps then fit across.
		cw = (int) (SActivity.displaymetrics.widthPixels / 13 * 0.75f);
		ch = (int) (cw * 1.375f);
		m_hor = (int) (cw * 0.15f);
		m_ver = m_hor;
		d_ver = (int) (SActivity.displaymetrics.heightPixels * 0.19f);
		// With the numbers above the five picked cards span 5 * 83 = 415 px, so they start at x =
		// (1280 - 415) / 2 = 432.
		xpoint = new int[] {
				(SActivity.displaymetrics.widthPixels - (cw + m_hor) * 5) / 2,
				SActivity.displaymetrics.heightPixels - ch - d_ver };
		cardOnClick = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Only five picks are allowed; any click after the fifth is ignored.
				if (selected > 4)
					return;
				int startPoint[] = new int[2];
				v.getLocationOnScreen(startPoint);
				startPoint[0] = (int) (startPoint[0] - cw * 0.25f);
				startPoint[1] = (int) (startPoint[1] - cw * 1.2f);
				v.setVisibility(View.GONE);
				rootView.removeView(v);
				imgCards1.remove((ImageView) v);
				int[] endPoint = new int[] {
						xpoint[0] + selected * (cw + m_hor), xpoint[1] };
				ImageView card = new ImageView(getActivity());
				card.setVisibility(View.INVISIBLE);
				// The face shown depends only on how many picks came before, not on which back was
				// clicked, because cards was shuffled in dealingEffect.
				Card rcard = Card.decode_luckycards(cards[selected]);
				card.setImageResource(rcard.getImageResourceId());
				rootView.addView(card, cw, ch);
				imgCards2.add(card);
				((RelativeLayout.LayoutParams) card.getLayoutParams()).leftMargin = endPoint[0];
				((RelativeLayout.LayoutParams) card.getLayoutParams()).topMargin = endPoint[1];

				cardFlyingEffect(card, startPoint, endPoint);
				// The 250 ms delay lets the fifth card's 30 ms delay and 200 ms flight finish
				// before the result is requested or shown.
				if (selected == 4) {
					rootView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (LQ.gameApp == LQ.Game.langquat)
								flucky();
							else if (LQ.gameApp == LQ.Game.dautruong)
								showResult(agwin,
										DRAWABLE_WINNINGS[getwinnings(agwin)]);
						}
					}, 250);
				}
				selected++;
			}
		};
		// Sent only after every view and the geometry are ready, since setTLucky writes to these
		// views.
		tlucky();
		setFonts(rootView);
		return rootView;
	}

	public void tlucky() {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "tlucky");
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the dialog and the draw button so the player can't send another request; showResult or
	 * setTLucky shows them again.
	 */
	public void slucky() {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "slucky");
			CubeiaClient.getInstance().sendServicePacket(data.toString());
			dialog_layout.setVisibility(View.GONE);
			btn_bocbai.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void flucky() {
		try {
			JSONObject data = new JSONObject();
			data.put("evt", "flucky");
			data.put("id", id);
			data.put("tour", tourID);
			CubeiaClient.getInstance().sendServicePacket(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	View.OnClickListener cardOnClick;

	/**
	 * Previous picks are removed, but imgCards1 is not cleared here; showResult clears it when the
	 * round ends.
	 */
	public void dealingEffect(int id, int cards[], int agwin, int lq_fee) {
		for (ImageView img : imgCards2)
			rootView.removeView(img);
		// The fee is taken from the user's balance locally, before any animation starts.
		User.getInstance().set_lq(User.getInstance().get_lq() - lq_fee);
		imgCards2.clear();
		img_winnings.setVisibility(View.INVISIBLE);
		ag_winnings.setVisibility(View.INVISIBLE);
		this.id = id;
		int length = cards.length;

		ArrayList<Integer> lcards = new ArrayList<Integer>();
		for (int i : cards) {
			lcards.add(i);
		}
		// Shuffled into a fresh array, so the caller's array is left in its order.
		Collections.shuffle(lcards); // shuffle cards
		this.cards = new int[length];
		for (int i = 0; i < length; i++)
			this.cards[i] = lcards.get(i);
		selected = 0;
		dialog_layout.setVisibility(View.GONE);
		btn_bocbai.setVisibility(View.GONE);
		// Centres a 13-card row with an extra half card of margin; with the sizes above, s0 =
		// (1280 - 36 - 1079) / 2 = 82.
		int s0 = (SActivity.displaymetrics.widthPixels - cw / 2 - (cw + m_hor) * 13) / 2;
		int[] startPoint = new int[] { s0, +cw / 2 + SActivity.dpyToPx(5) };
		int[] endPoint = new int[2];
		// Lays cards out in 4 rows of 13: card 20 goes to row 1, column 7. All of them fly from
		// the top-left slot.
		for (int i = 0; i < 52; i++) {
			int r = i / 13, c = i % 13;
			endPoint[0] = startPoint[0] + (cw + m_hor) * c;
			endPoint[1] = startPoint[1] + (ch + m_ver) * r;

			ImageView card = new ImageView(getActivity());
			card.setVisibility(View.INVISIBLE);
			card.setImageResource(LQ.getCardDrawable());
			rootView.addView(card, cw, ch);
			imgCards1.add(card);
			((RelativeLayout.LayoutParams) card.getLayoutParams()).leftMargin = endPoint[0];
			((RelativeLayout.LayoutParams) card.getLayoutParams()).topMargin = endPoint[1];

			// Staggered 80 ms apart, so the last flight starts at 20 + 51 * 80 = 4100 ms. Reusing
			// endPoint is fine because its values are copied into the animators before the next
			// pass.
			cardFlyingEffect(card, startPoint, endPoint, 20 + i * 80);
		}
		// Clicks are enabled only once dealing is almost over, so the player can't pick mid-deal.
		rootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (ImageView card : imgCards1)
					card.setOnClickListener(cardOnClick);
			}
		}, 20 + 52 * 80);
	}

	public void cardFlyingEffect(final ImageView card, int locationFrom[],
			final int locationTo[]) {
		cardFlyingEffect(card, locationFrom, locationTo, 30);
	}

	/**
	 * The real card already sits at its target margins but stays invisible. A temporary copy with
	 * the same drawable is animated from locationFrom over 200 ms, then removed, and the real card
	 * is shown in its place.
	 */
	public void cardFlyingEffect(final ImageView card, int locationFrom[],
			final int locationTo[], int startDelay) {
		final ImageView flyingCard = new ImageView(getActivity());

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(cw, ch);
		rl.leftMargin = locationFrom[0];
		rl.topMargin = locationFrom[1];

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
	 * Clears the table and shows the amount and hand image. One second later it either offers
	 * another draw or reports that free chances are used up, in a way that depends on the game.
	 */
	public void showResult(final int ag, final int resid) {
		for (ImageView img : imgCards1)
			rootView.removeView(img);
		imgCards1.clear();
		ag_winnings.setVisibility(View.VISIBLE);
		img_winnings.setVisibility(View.VISIBLE);
		ag_winnings.setText("+" + UtilGame.formatAG(ag) + " "
				+ LQ.getCoin());
		img_winnings.setImageResource(resid);
		btn_bocbai.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (freeChances > 0) {
						btn_bocbai.setVisibility(View.VISIBLE);
						dialog_layout.setVisibility(View.GONE);
					} else {
						btn_bocbai.setVisibility(View.GONE);
						if (LQ.gameApp == LQ.Game.langquat) {
							dialog_layout.setVisibility(View.VISIBLE);
							dialog_msg.setText("Bạn đã hết lượt chơi miễn phí. Bạn cần "
									+ UtilGame.formatAG(lq_fee)
									+ " LQ để chơi tiếp.");
						} else if (LQ.gameApp == LQ.Game.dautruong) {
							dialog_layout.setVisibility(View.INVISIBLE);
							showToast("Bạn đã hết lượt chơi miễn phí!");
						}
					}
				} catch (NullPointerException npe) {

				}

			}
		}, 1000);
	}

	/**
	 * Both the out-of-window note and the countdown are driven by the hour and minute of date, not
	 * by the device clock.
	 */
	public void setTLucky(final int chances, final int fee,
			final int luckyScore, Date date) {
		tv_freeChance.setText(chances + " Lượt");
		tv_luckyCardScore.setText(luckyScore + "");
		this.freeChances = chances;
		this.lq_fee = fee;
		this.score = luckyScore;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (freeChances > 0) {
					btn_bocbai.setVisibility(View.VISIBLE);
					dialog_layout.setVisibility(View.GONE);
				}
			}
		});
		final int hour = date.getHours();
		min = date.getMinutes();
		// The note joins every LQ.luckyHours entry with commas.
		final StringBuffer note = new StringBuffer();
		note.append("Không phải thời điểm bốc bài may mắn.\n"
				+ "Mời bạn quay lại vào ");
		for (int i = 0; i < LQ.luckyHours.size(); i++) {
			if (i == LQ.luckyHours.size() - 1) {
				note.append(LQ.luckyHours.get(i));
			} else {
				note.append(LQ.luckyHours.get(i) + ",");
			}
		}
		note.append(" hàng ngày!");
		if ((checkSlucky(hour, min)) != true) {
			tv_info.setVisibility(View.VISIBLE);
			tv_info.setText(note);
			btn_bocbai.setVisibility(View.GONE);
			dialog_layout.setVisibility(View.GONE);
		} else {
			if (LQ.gameApp == LQ.Game.dautruong && freeChances == 0) {
				dialog_layout.setVisibility(View.INVISIBLE);
				User.getSActivity().showInfoDialog(
						"Bạn đã hết lượt chơi miễn phí.");
			} else if (LQ.gameApp == LQ.Game.langquat && freeChances == 0) {
				dialog_layout.setVisibility(View.VISIBLE);
				dialog_msg.setText("Bạn đã hết lượt chơi miễn phí. Bạn cần "
						+ UtilGame.formatAG(lq_fee) + " LQ để chơi tiếp.");
			}
			second = date.getSeconds();
			int timed = LQ.luckyTimed * 60 * 1000;
			// Started at most once per fragment; later calls keep the existing timer running.
			if (countDown == null){ 
				countDown = new CountDownTimer(timed, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Keeps its own clock from the date's seconds and ignores millisUntilFinished:
					// second goes up once per tick and rolls over into min at 60.
					if (second > 59) {
						second = 0;
						min = min + 1;
					}
					// The window ends once min reaches its start minute plus LQ.luckyTimed; e.g.
					// with a window at 20:30 and LQ.luckyTimed 10, that happens at minute 40.
					if (min >= LQ.luckyTimed + getSlucky(hour, min)) {
						btn_bocbai.setVisibility(View.GONE);
						tv_info.setVisibility(View.VISIBLE);
						tv_info.setText(note);
						dialog_layout.setVisibility(View.GONE);
						countDown.cancel();
						tv_time.setText("00" + ":" + "00");
					} else {
						// Both branches compute the same value: the minutes left minus one. At
						// 20:33:15 in the window above this shows 10 + 30 - 33 - 1 = 6, i.e.
						// "06:44".
						int timed = 0;
						if (min >= LQ.luckyTimed) {
							timed = LQ.luckyTimed + getSlucky(hour, min)
									- min - 1;
						} else{
							timed = LQ.luckyTimed-1 - min + getSlucky(hour, min);
						}
						tv_time.setText((timed < 10 ? "0" : "") + timed 
								+ ":"
								+ ((59 - second) < 10 ? "0" : "")
								+ (59 - second));
						second++;
					}
				}
				@Override
				public void onFinish() {
					tv_time.setText("00" + ":" + "00");
				}
			}.start();
			}
		}
	}

	public void updateSlucky(int id, int agwin, int lq, int[] cards) {
		if (freeChances > 0) {
			freeChances--;
			tv_freeChance.setText(freeChances + " Lượt");
		}
		// Order matters: the deal deducts the fee stored from before, and only then is lq_fee
		// replaced with the value for the next draw.
		dealingEffect(id, cards, agwin, lq_fee);
		lq_fee = lq;
		this.agwin = agwin;
	}

	/**
	 * Example: if ag equals LQ.luckyGold at index 3, the score rises by 5 and the image at index 3
	 * is shown.
	 */
	public void setFLucky(int ag, int lq) {
		lq_fee = lq;
		int i = getwinnings(ag);
		score += SCORE_WININGS[i];
		tv_luckyCardScore.setText("" + score);
		showResult(ag, DRAWABLE_WINNINGS[i]);
	}

	/**
	 * Searches only the first nine luckyGold entries, matching the length of the three tables, and
	 * returns -1 when none match.
	 */
	int getwinnings(int ag) {
		for (int i = 0; i < 9; i++) {
			if (LQ.luckyGold.get(i) == ag)
				return i;
		}
		return -1;

	}

	/**
	 * Each entry is read as two-digit hour, one separator character, two-digit minute, e.g.
	 * "20:30". The window includes both ends: with LQ.luckyTimed 10, 20:40 matches but 20:41 does
	 * not. A non-numeric entry throws NumberFormatException.
	 */
	public boolean checkSlucky(int hour, int min) {
		List<Integer> listHours = new ArrayList<Integer>();
		List<Integer> listMin = new ArrayList<Integer>();
		for (int i = 0; i < LQ.luckyHours.size(); i++) {
			String hours = LQ.luckyHours.get(i).substring(0, 2);
			listHours.add(Integer.parseInt(hours));
			String min2 = LQ.luckyHours.get(i).substring(3, 5);
			listMin.add(Integer.parseInt(min2));
		}
		for (int i2 = 0; i2 < listHours.size(); i2++) {
			if (hour == listHours.get(i2)) {
				if (min <= listMin.get(i2) + LQ.luckyTimed
						&& min >= listMin.get(i2)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Uses the same parsing and matching as checkSlucky but returns the first matching window's
	 * start minute, or -1 outside every window.
	 */
	public int getSlucky(int hour, int min) {
		List<Integer> listHours = new ArrayList<Integer>();
		List<Integer> listMin = new ArrayList<Integer>();
		for (int i = 0; i < LQ.luckyHours.size(); i++) {
			String hours = LQ.luckyHours.get(i).substring(0, 2);
			listHours.add(Integer.parseInt(hours));
			String min2 = LQ.luckyHours.get(i).substring(3, 5);
			listMin.add(Integer.parseInt(min2));
		}

		for (int i2 = 0; i2 < listHours.size(); i2++) {
			if (hour == listHours.get(i2)) {
				if (min <= listMin.get(i2) + LQ.luckyTimed
						&& min >= listMin.get(i2)) {
					return listMin.get(i2);
				}
			}
		}

		return -1;
	}
}
