/*
 * Draws and animates the cards of a player other than the local one. A face-down stack showing a
 * card count (view_cards) sits beside the player's view at the spot getCardsPos computes. setCards
 * builds this stack on first use and updates it, and danhbai shrinks it and sends the played cards
 * toward the table centre. Each finish method hides the stack and slides the revealed cards from
 * that spot into a row beside the player, kept near the screen edge. In the paypock variant the
 * card views are kept on the Card objects, so updateCardViewPaypock can line them up again after
 * otherFinishPaypock moves a player back to currentPos.
 */
package com.welvivio.game;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.welvivio.game.poker.PlayerStatus;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends Player with the views for another player's hand: a count stack during play and the
 * revealed faces when a round ends.
 */
public class OtherPlayer extends Player {
	/**
	 * Hand size from the last setCards(int) call; danhbai subtracts the number of cards played
	 * from it.
	 */
	int cardsCount;
	/**
	 * Stack view beside the player, null until initializeCards runs (setCards calls it on first
	 * use); the finish methods use it without a null check, so setCards must have run first.
	 */
	RelativeLayout view_cards;

	public OtherPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String avatar_url, String iSP, int isLamCai) {
		super(name, ag, lq, vip, isReady, ik, avatar_url, iSP, isLamCai);
	}

	/**
	 * Inflates the stack layout, gives it one card's size and adds it hidden to players_layer;
	 * setCards decides when it becomes visible.
	 */
	public void initializeCards() {
		LayoutInflater inflater = (LayoutInflater) this.gameView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view_cards = new RelativeLayout(this.gameView);
		view_cards = (RelativeLayout) inflater.inflate(R.layout.tienlen_otherplayer_cards, null);

		final TextView ncards = (TextView) view_cards.findViewById(R.id.ncards);
		ncards.setTextSize(SActivity.TEXTSIZE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gameView.CARD_WIDTH, gameView.CARD_HEIGHT);
		view_cards.setLayoutParams(params);
		view_cards.setVisibility(View.INVISIBLE);
		this.gameView.players_layer.addView(view_cards);
	}

	/**
	 * Returns the stack's top-left as [x, y]. A player far enough right gets the stack on their
	 * left, 1.05 card widths before pos.x; any other player gets it just past the right edge of
	 * the player view plus a 0.05-card gap. Example with GAME_WIDTH 1200 and pos.x 850: gameId
	 * 8012 uses the two-thirds limit (800), so the stack goes left; any other gameId uses the
	 * four-fifths limit (960), so it goes right.
	 */
	public int[] getCardsPos() {
		int[] cards_pos = new int[2];
		if (pos.x >= 2 * ((GameActivity) gameObject.gameView).GAME_WIDTH / 3 && User.gameId == 8012) {
			cards_pos[0] = (int) (pos.x - 1.05f * gameView.CARD_WIDTH);
		} else if (pos.x >= 4 * ((GameActivity) gameObject.gameView).GAME_WIDTH / 5) {
			cards_pos[0] = (int) (pos.x - 1.05f * gameView.CARD_WIDTH);
		} else {
			cards_pos[0] = (int) (pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) + 0.05f * gameView.CARD_WIDTH);
		}
		// Centres the card vertically on the player view: half of the view height minus the card
		// height, added to pos.y.
		cards_pos[1] = (pos.y + (SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT) - gameView.CARD_HEIGHT) / 2);
		return cards_pos;
	}

	/**
	 * Stores the count and refreshes the card back and the number. The stack is GONE when size is
	 * zero or negative, so it takes no layout space.
	 */
	public void setCards(int size) {
		if (view_cards == null) {
			initializeCards();
		}
		cardsCount = size;
		TextView ncards = (TextView) view_cards.findViewById(R.id.ncards);
		ImageView imgcard = (ImageView) view_cards.findViewById(R.id.imgcard);

		imgcard.setImageResource(LQ.getCardDrawable());

		ncards.setTextSize(SActivity.TEXTSIZE - 1);

		// For these three gameIds the number is hidden and its text is not updated.
		if (User.gameId == 8010 || User.gameId == 8003 || User.gameId == 8005) {
			ncards.setVisibility(View.INVISIBLE);
		} else {
			ncards.setText("" + this.cardsCount);
		}

		if (this.cardsCount > 0) {
			view_cards.setVisibility(View.VISIBLE);
		} else {
			view_cards.setVisibility(View.GONE);
		}

		// Runs last, so gameId 8003 never shows the stack, even when the branch above made it
		// visible.
		if (User.gameId == 8003) {
			view_cards.setVisibility(View.GONE);
			ncards.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Lets the base class handle the play, lowers the count by the number of cards played, then
	 * animates those cards from the stack position.
	 */
	@Override
	public void danhbai(List<Card> cards, int m, String nn) throws Exception {
		super.danhbai(cards, m, nn);

		setCards(this.cardsCount - cards.size());

		danhbai_animation(cards, new Point(getCardsPos()[0], getCardsPos()[1]));
	}

	/**
	 * Creates a new ImageView for each card at sp in cards_layer and moves them all together over
	 * 300 ms into an overlapping row near the table centre. The row is cw * (length*margin -
	 * margin + 1) wide. For example, 3 cards at margin 2/3 span 2 - 2/3 + 1 = 2.33 card widths;
	 * small devices use a 1/3 step.
	 */
	public void danhbai_animation(List<Card> cards, Point sp) {
		int length = cards.size();
		float margin = 2.0f / 3.0f;
		if (SActivity.isMiniDev)
			margin = 1.0f / 3.0f;
		int cw = gameView.CARD_WIDTH, ch = gameView.CARD_HEIGHT;
		int rnx = ch, rny = 2 * ch / 3;
		// Centres the row horizontally and subtracts half of rnx, so the random offset added below
		// (0 to rnx) spreads around the centre. ry does the same vertically around half of
		// GAME_HEIGHT.
		int rx = (int) (((GameActivity) gameView).GAME_WIDTH / 2 - cw * (length * margin - margin + 1.0f) / 2.0f - rnx / 2);
		int ry = (int) (0.50f * ((GameActivity) gameView).GAME_HEIGHT) - ch / 2 - rny / 2;
		Random rand = new Random();
		// The offsets are drawn from [0, ch) and [0, 2ch/3), so each play lands at a slightly
		// different spot.
		rnx = rand.nextInt(rnx);
		rny = rand.nextInt(rny);
		// Translation shared by all cards from sp to the left end of the row; card i adds
		// i*cw*margin along x.
		Point delta = new Point(rx + rnx - sp.x, ry + rny - sp.y);

		ObjectAnimator animList[] = new ObjectAnimator[length * 2];
		for (int i = 0; i < length; i++) {
			ImageView imgView = new ImageView(gameView);
			imgView.setImageResource(cards.get(i).getImageResourceId());

			gameView.cards_layer.addView(imgView, cw, ch);

			((RelativeLayout.LayoutParams) imgView.getLayoutParams()).leftMargin = sp.x;
			((RelativeLayout.LayoutParams) imgView.getLayoutParams()).topMargin = sp.y;

			// Two animators per card, X at the even index and Y at the odd index, which fills
			// exactly the length*2 slots handed to playTogether.
			animList[i * 2 + 0] = ObjectAnimator.ofFloat(imgView, "translationX", new float[] { delta.x + i * cw * margin });
			animList[i * 2 + 1] = ObjectAnimator.ofFloat(imgView, "translationY", new float[] { delta.y });
		}
		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(animList);
		anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
		anim.start();
	}

	/**
	 * After the base class runs, hides the stack and reveals the tienlen-decoded cards in a row
	 * centred on the player view, one third of a card apart. For a player in the right half, the
	 * right end is pulled back to GAME_WIDTH; for a player in the left half, the left end is
	 * clamped to 0.
	 */
	@Override
	public void finish(int v, int ag, int winnings, int d, JSONArray jcards) throws JSONException {
		super.finish(v, ag, winnings, d, jcards);
		view_cards.setVisibility(View.INVISIBLE);
		Point sp = new Point(getCardsPos()[0], getCardsPos()[1]);
		int length = jcards.length();

		// With no cards the stack stays hidden and nothing is animated.
		if (length < 1)
			return;

		float margin = 1 / 3.f;
		int cw = gameView.CARD_WIDTH, ch = gameView.CARD_HEIGHT;
		// Example: 13 cards at a 1/3 step give 13/3 - 1/3 + 1 = 5 card widths.
		float cwidth = cw * (length * margin - margin + 1.0f);
		int rx = (int) (pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) / 2 - cwidth / 2.0f);
		if (pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) / 2 > ((GameActivity) gameView).GAME_WIDTH / 2) {
			if (rx + cwidth > ((GameActivity) gameView).GAME_WIDTH) {
				rx = (int) (((GameActivity) gameView).GAME_WIDTH - cwidth);
			}
		} else {
			if (rx < 0) {
				rx = 0;
			}
		}
		int ry = pos.y + (SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT) - gameView.CARD_HEIGHT) / 2;
		Point delta = new Point(rx - sp.x, ry - sp.y);

		ObjectAnimator animList[] = new ObjectAnimator[length * 2];
		for (int i = 0; i < length; i++) {
			ImageView imgView = new ImageView(gameView);
			imgView.setImageResource(Card.decode_tienlen(jcards.getInt(i)).getImageResourceId());

			gameView.cards_layer.addView(imgView, cw, ch);

			((RelativeLayout.LayoutParams) imgView.getLayoutParams()).leftMargin = sp.x;
			((RelativeLayout.LayoutParams) imgView.getLayoutParams()).topMargin = sp.y;

			animList[i * 2 + 0] = ObjectAnimator.ofFloat(imgView, "translationX", new float[] { delta.x + i * cw * margin });
			animList[i * 2 + 1] = ObjectAnimator.ofFloat(imgView, "translationY", new float[] { delta.y });
		}
		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(animList);
		anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
		anim.start();
	}

	/**
	 * Calls the base class only when gameId is 8008. A folded player only has the stack hidden.
	 * Any other player gets the poker-decoded cards laid out from two thirds of the way across the
	 * player view, 0.625 card apart, in extend_layer.
	 */
	@Override
	public void finishPoker(int ag, int winnings, JSONArray jcards, int status, JSONArray cardMax) throws JSONException {
		if (User.gameId == 8008) {
			super.finishPoker(ag, winnings, jcards, status, cardMax);
		}
		if (psPoker != PlayerStatus.FOLD) {
			view_cards.setVisibility(View.INVISIBLE);
			Point sp = new Point(getCardsPos()[0], getCardsPos()[1]);
			int length = jcards.length();

			if (length < 1)
				return;

			float margin = 0.625f;
			int cw = gameView.CARD_WIDTH, ch = gameView.CARD_HEIGHT;
			float cwidth = cw * (length * margin - margin + 1.0f);
			// Unlike finish, the row starts at a fixed offset instead of being centred. On the
			// right half, an overflow sets rx to GAME_WIDTH minus a quarter of the row width.
			int rx = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) * 2 / 3;
			if (pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) / 2 > ((GameActivity) gameView).GAME_WIDTH / 2) {
				if (rx + cwidth > ((GameActivity) gameView).GAME_WIDTH) {
					rx = (int) (((GameActivity) gameView).GAME_WIDTH - cwidth / 4);
				}
			} else {
				if (rx < 0) {
					rx = 0;
				}
			}
			int ry = pos.y + (SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT) - gameView.CARD_HEIGHT) / 2;
			Point delta = new Point(rx - sp.x, ry - sp.y);

			ObjectAnimator animList[] = new ObjectAnimator[length * 2];
			int d = 0;
			// Players from three quarters of the width on have the whole row shifted left by twice
			// PLAYER_VIEW_WIDTH.
			if (pos.x >= 3 * ((GameActivity) gameView).GAME_WIDTH / 4) {
				d = gameView.PLAYER_VIEW_WIDTH * 2;
			}
			for (int i = 0; i < length; i++) {
				ImageView imgView = new ImageView(gameView);
				// A zero card code is shown face down
				if (User.gameId == 8010 && jcards.getInt(i) == 0)
					imgView.setImageResource(LQ.getCardDrawable());
				else
					imgView.setImageResource(Card.decode_poker(jcards.getInt(i)).getImageResourceId());

				// These cards go into extend_layer, while finish and danhbai_animation use
				// cards_layer.
				gameView.extend_layer.addView(imgView, cw, ch);

				((RelativeLayout.LayoutParams) imgView.getLayoutParams()).leftMargin = sp.x;
				((RelativeLayout.LayoutParams) imgView.getLayoutParams()).topMargin = sp.y;

				animList[i * 2 + 0] = ObjectAnimator.ofFloat(imgView, "translationX", new float[] { delta.x + i * cw * margin - d });
				animList[i * 2 + 1] = ObjectAnimator.ofFloat(imgView, "translationY", new float[] { delta.y });
			}
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animList);
			anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
			anim.start();
		} else {
			view_cards.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same layout as finishPoker, but it always calls the base class first and uses a 0.375-card
	 * step.
	 */
	@Override
	public void finishLieng(int ag, int winnings, JSONArray jcards) throws JSONException {
		super.finishLieng(ag, winnings, jcards);
		if (psPoker != PlayerStatus.FOLD) {
			view_cards.setVisibility(View.INVISIBLE);
			Point sp = new Point(getCardsPos()[0], getCardsPos()[1]);
			int length = jcards.length();

			if (length < 1)
				return;

			float margin = 0.375f;
			int cw = gameView.CARD_WIDTH, ch = gameView.CARD_HEIGHT;
			float cwidth = cw * (length * margin - margin + 1.0f);
			int rx = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) * 2 / 3;
			if (pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) / 2 > ((GameActivity) gameView).GAME_WIDTH / 2) {
				if (rx + cwidth > ((GameActivity) gameView).GAME_WIDTH) {
					rx = (int) (((GameActivity) gameView).GAME_WIDTH - cwidth / 4);
				}
			} else {
				if (rx < 0) {
					rx = 0;
				}
			}
			int ry = pos.y + (SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT) - gameView.CARD_HEIGHT) / 2;
			Point delta = new Point(rx - sp.x, ry - sp.y);

			ObjectAnimator animList[] = new ObjectAnimator[length * 2];
			int d = 0;
			if (pos.x >= 3 * ((GameActivity) gameView).GAME_WIDTH / 4) {
				d = gameView.PLAYER_VIEW_WIDTH * 2;
			}
			for (int i = 0; i < length; i++) {
				ImageView imgView = new ImageView(gameView);
				// As in finishPoker, a zero code under gameId 8010 shows the card back instead of
				// a decoded face.
				if (User.gameId == 8010 && jcards.getInt(i) == 0)
					imgView.setImageResource(LQ.getCardDrawable());
				else
					imgView.setImageResource(Card.decode_poker(jcards.getInt(i)).getImageResourceId());

				gameView.extend_layer.addView(imgView, cw, ch);
				// Moves each new card to the top of extend_layer's drawing order.
				imgView.bringToFront();

				((RelativeLayout.LayoutParams) imgView.getLayoutParams()).leftMargin = sp.x;
				((RelativeLayout.LayoutParams) imgView.getLayoutParams()).topMargin = sp.y;

				animList[i * 2 + 0] = ObjectAnimator.ofFloat(imgView, "translationX", new float[] { delta.x + i * cw * margin - d });
				animList[i * 2 + 1] = ObjectAnimator.ofFloat(imgView, "translationY", new float[] { delta.y });
			}
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animList);
			anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
			anim.start();
		} else {
			view_cards.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Acts only when checkDraw is true and boluot is false. It rebuilds cards from jcards and
	 * gives each Card its own CardView, so updateCardViewPaypock can move the same views later.
	 * The 10 ms duration places the cards almost at once.
	 */
	@Override
	public void finishPaypock(int ag, int winnings, JSONArray jcards, boolean checkDraw) throws JSONException {
		super.finishPaypock(ag, winnings, jcards, checkDraw);
		if (checkDraw && !boluot) {
			// Must run before the loop, because cards.get(i) needs one Card for each jcards entry,
			// in the same order.
			setCardsPayPock(jcards);
			view_cards.setVisibility(View.INVISIBLE);
			Point sp = new Point(getCardsPos()[0], getCardsPos()[1]);
			int length = jcards.length();

			if (length < 1)
				return;

			float margin = 0.375f;
			int cw = gameView.CARD_WIDTH, ch = gameView.CARD_HEIGHT;
			float cwidth = cw * (length * margin - margin + 1.0f);
			int rx = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) * 2 / 3;
			if (pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) / 2 > ((GameActivity) gameView).GAME_WIDTH / 2) {
				if (rx + cwidth > ((GameActivity) gameView).GAME_WIDTH) {
					rx = (int) (((GameActivity) gameView).GAME_WIDTH - cwidth / 4);
				}
			} else {
				if (rx < 0) {
					rx = 0;
				}
			}
			int ry = pos.y + (SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT) - gameView.CARD_HEIGHT) / 2;
			Point delta = new Point(rx - sp.x, ry - sp.y);

			ObjectAnimator animList[] = new ObjectAnimator[length * 2];
			int d = 0;
			if (pos.x >= 3 * ((GameActivity) gameView).GAME_WIDTH / 4) {
				d = gameView.PLAYER_VIEW_WIDTH * 2;
			}
			for (int i = 0; i < length; i++) {
				Card card = cards.get(i);
				// The new view is stored on the Card and replaces any view it held before.
				card.cardView = new CardView(gameObject.gameView, card);
				card.cardView.setVisibility(View.VISIBLE);

				if (User.gameId == 8010 && jcards.getInt(i) == 0)
					card.cardView.setImageResource(LQ.getCardDrawable());
				else
					card.cardView.setImageResource(Card.decode_paypock(jcards.getInt(i)).getImageResourceId());

				gameView.extend_layer.addView(card.cardView, cw, ch);

				((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).leftMargin = sp.x;
				((RelativeLayout.LayoutParams) card.cardView.getLayoutParams()).topMargin = sp.y;

				animList[i * 2 + 0] = ObjectAnimator.ofFloat(card.cardView, "translationX", new float[] { delta.x + i * cw * margin - d });
				animList[i * 2 + 1] = ObjectAnimator.ofFloat(card.cardView, "translationY", new float[] { delta.y });
			}

			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animList);
			anim.setDuration(10).setInterpolator(new DecelerateInterpolator());
			anim.start();
		}
	}

	/**
	 * Replaces the hand with the tienlen-decoded codes in array order; an empty array leaves the
	 * hand empty.
	 */
	public void setCards(int[] jcards) throws JSONException {
		cards.clear();
		for (int i = 0; i < jcards.length; i++) {
			cards.add(Card.decode_tienlen(jcards[i]));
		}
	}

	/**
	 * Replaces the hand with paypock-decoded codes in jcards order; finishPaypock relies on index
	 * i here matching jcards index i.
	 */
	public void setCardsPayPock(JSONArray jcards) throws JSONException {
		cards.clear();
		for (int i = 0; i < jcards.length(); i++) {
			cards.add(Card.decode_paypock(jcards.getInt(i)));
		}
	}

	/**
	 * Flies a coin between the centres of two player views to settle one payment. With negative
	 * winnings the coin goes from source to target, otherwise from target to source. A zero amount
	 * still animates an invisible coin, so the end callback still runs.
	 */
	public void otherFinishPaypock(final Player source, final Player target, int winnings, final int finishedCount, final int size) {
		int coin_size = 50;
		Point start = null;
		Point finish = null;
		if (winnings < 0) {
			start = source.pos;
			finish = target.pos;
		} else if (winnings >= 0) {
			start = target.pos;
			finish = source.pos;
		}
		final ImageView coin = new ImageView(gameObject.gameView);
		coin.setImageResource(R.drawable.coin_normal);
		coin.setScaleType(ScaleType.FIT_CENTER);
		if (winnings == 0)
			coin.setVisibility(View.INVISIBLE);

		// The coin is coin_size dp square. Subtracting 25 dp, half of 50, centres it on the start
		// player's view.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SActivity.dpyToPx(coin_size), SActivity.dpyToPx(coin_size));
		params.leftMargin = start.x + SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(25);
		params.topMargin = start.y + SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2) - SActivity.dpyToPx(25);
		gameObject.gameView.chats_layer.addView(coin, params);

		// The same centring for the end point, with the 25 dp subtracted before conversion.
		int targetx = finish.x + SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH / 2 - 25);
		int targety = finish.y + SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT / 2 - 25);

		// Animates absolute x and y, so the end point does not depend on the margins set above.
		ObjectAnimator[] animlist = new ObjectAnimator[] { ObjectAnimator.ofFloat(coin, "x", new float[] { targetx }), ObjectAnimator.ofFloat(coin, "y", new float[] { targety }) };
		animlist[0].setDuration(1500);
		animlist[1].setDuration(1500);
		AnimatorSet animset = new AnimatorSet();
		animset.setInterpolator(new AccelerateDecelerateInterpolator());
		animset.playTogether(animlist);
		// Waits 320 ms before the 1500 ms flight begins.
		animset.setStartDelay(320);
		animset.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Removes the coin, snaps source's pos back to currentPos, slides its view there
				// in 100 ms, then lines up its related views and paypock cards. The cast requires
				// source to be an OtherPlayer.
				gameObject.gameView.chats_layer.removeView(coin);
				source.pos.x = source.currentPos.x;
				source.pos.y = source.currentPos.y;
				ObjectAnimator.ofFloat(source.view, "x", new float[] { source.pos.x }).setDuration(100).start();
				ObjectAnimator.ofFloat(source.view, "y", new float[] { source.pos.y }).setDuration(100).start();
				source.updateRelativeViewPos();
				((OtherPlayer) source).updateCardViewPaypock();
				// The last settled player also resets this player and ends the round
				if (finishedCount == size) {
					gameObject.thisPlayer.pos.x = gameObject.thisPlayer.currentPos.x;
					gameObject.thisPlayer.pos.y = gameObject.thisPlayer.currentPos.y;
					ObjectAnimator.ofFloat(gameObject.thisPlayer.view, "x", new float[] { gameObject.thisPlayer.pos.x }).setDuration(150).start();
					ObjectAnimator.ofFloat(gameObject.thisPlayer.view, "y", new float[] { gameObject.thisPlayer.pos.y }).setDuration(150).start();
					gameObject.thisPlayer.updateCardViewPaypock();
					// Runs only for the call whose finishedCount equals size.
					gameObject.finishThisGame();
					// Every player except hostPlayer, compared with equals, is set to not ready.
					for (Player player : gameObject.players) {
						if (!player.equals(gameObject.hostPlayer)) {
							player.setReady(false);
						}
					}
				}

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animset.start();
	}

	/**
	 * Slides the existing CardViews of cards into the same row finishPaypock builds, recomputed
	 * from the current pos, over 300 ms. Each card must already have a cardView from
	 * finishPaypock.
	 */
	public void updateCardViewPaypock() {
		Point sp = new Point(getCardsPos()[0], getCardsPos()[1]);
		int length = cards.size();

		if (length < 1)
			return;

		float margin = 0.375f;
		int cw = gameObject.gameView.CARD_WIDTH, ch = gameObject.gameView.CARD_HEIGHT;
		float cwidth = cw * (length * margin - margin + 1.0f);
		int rx = pos.x + SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH) * 2 / 3;
		if (pos.x + SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH) / 2 > ((GameActivity) gameObject.gameView).GAME_WIDTH / 2) {
			if (rx + cwidth > ((GameActivity) gameObject.gameView).GAME_WIDTH) {
				rx = (int) (((GameActivity) gameObject.gameView).GAME_WIDTH - cwidth / 4);
			}
		} else {
			if (rx < 0) {
				rx = 0;
			}
		}
		int ry = pos.y + (SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT) - gameObject.gameView.CARD_HEIGHT) / 2;
		Point delta = new Point(rx - sp.x, ry - sp.y);

		ObjectAnimator animList[] = new ObjectAnimator[length * 2];
		int d = 0;
		if (pos.x >= 3 * ((GameActivity) gameObject.gameView).GAME_WIDTH / 4) {
			d = gameObject.gameView.PLAYER_VIEW_WIDTH * 2;
		}
		for (int i = 0; i < length; i++) {
			Card card = cards.get(i);

			// Uses absolute x and y because the views already carry translations from their first
			// placement. sp.x + delta.x equals rx, so card i lands at rx + i*cw*0.375 - d.
			animList[i * 2 + 0] = ObjectAnimator.ofFloat(card.cardView, "x", new float[] { sp.x + delta.x + i * cw * margin - d });
			animList[i * 2 + 1] = ObjectAnimator.ofFloat(card.cardView, "y", new float[] { sp.y + delta.y });
		}
		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(animList);
		anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
		anim.start();
	}
}
