/*
 * Represents one seat at the card table and draws everything around it: avatar and countdown,
 * animated balance, chat bubbles, status banners, win or loss amounts, star particles, bet chips
 * and coin flights. setGameView must run before any drawing method, because it sets gameView,
 * gameObject and savatar, which almost every other method uses; the view fields themselves are not
 * assigned in this class. Server events (danhbai, boluot, sam, sdc and the finish* methods) update
 * shared round state held in gameObject, such as lastPlayer, lastCards and each seat's boluot
 * flag, then schedule their own cleanup on gameView's Handler. The lower half holds hand
 * evaluators for Lieng and Xito that turn card codes into marks without touching any view.
 */
package com.welvivio.game;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.risetextview.RiseNumberTextView;
import com.selnovel.util.SoundPlayer;
import com.selnovel.util.UtilGame;
import com.welvivio.game.poker.PlayerStatus;
import com.welvivio.specialeffect.SimpleParticles;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class Player
{
	/**
	 * Set by boluot() and counted across every player in gameObject.players; the whole table
	 * resets it once all but one seat have it.
	 */
	protected boolean boluot;
	protected GameActivity gameView;
	protected GameObject gameObject;
	/**
	 * sptext is the result banner added by finish, and view_winning is the floating amount label;
	 * the delayed cleanup runnables set both back to null after removing them.
	 */
	protected SpecialTextEffect sptext, view_winning;
	protected SpecialTextEffect view_boluot;
	protected SimpleParticles star_effect;
	protected ImageView view_boluot_lao;
	TextView agBetView;
	ImageView imgChip;
	public RelativeLayout view, layout_coin_in_table;
	public TextView view_name;
	public RiseNumberTextView view_ag;
	public ImageView view_avatar, view_ready;
	public int mark, rank;
	public RelativeLayout view_time_counter;
	public SxAvatar savatar;
	/**
	 * Compared against PlayerStatus.FOLD in showResultPoker to pick the fold banner over the
	 * hand-name banner.
	 */
	public int psPoker = 0;
	public int totalBet = 0;
	public int orgAgPoker;
	public List<Card> cardsTempXito = new ArrayList<Card>();
	/**
	 * Cleared by finishGameXocDia at the end of each round.
	 */
	HashMap<String, String> betMap = new HashMap<String, String>();
	public List<ImageView> listCoinPot = new ArrayList<ImageView>();
	public List<ImageView> listCoinPot1 = new ArrayList<ImageView>();
	public List<ImageView> listCoinPot2 = new ArrayList<ImageView>();
	public List<ImageView> listCoinPot3 = new ArrayList<ImageView>();
	public List<ImageView> listCoinPot4 = new ArrayList<ImageView>();
	public List<ImageView> listCoinPot5 = new ArrayList<ImageView>();
	public List<ImageView> listCoinPot6 = new ArrayList<ImageView>();
	/**
	 * Top-left pixel position of the seat; every placement in this class is an offset from it, so
	 * it must be set before updateRelativeViewPos, chat, the finish* methods or the chip methods
	 * run.
	 */
	public Point pos;
	public Point currentPos;
	public int isLamCai = 0;
	public RelativeLayout view_vip;
	protected TextView view_vip_text;
	JSONArray arrF;
	/**
	 * Set to true only by sam(2), cleared on the other players by sdc, and read by getSptextSam to
	 * choose the result text.
	 */
	boolean hosam;
	protected TextView view_chat;
	boolean isDatcuoc = false;
	public List<Card> cards = new ArrayList<Card>();
	public String name;
	public int ag;
	public int lq;
	public int vip;
	public boolean isReady;
	public int ik;
	public String sIP;
	public boolean isHost;
	public String ava_url;

	/**
	 * Stores the server-supplied identity, balance and flags. isHost starts false here, and the
	 * iSP argument is stored in sIP.
	 */
	public Player(String name, int ag, int lq, int vip, boolean isReady, int ik, String avatar_url, String iSP, int isLamCai)
	{
		this.name = name;
		this.ag = ag;
		this.lq = lq;
		this.vip = vip;
		this.isReady = isReady;
		this.ik = ik;
		sIP = iSP;
		isHost = false;
		ava_url = avatar_url;
		this.isLamCai = isLamCai;
	}

	/**
	 * gameObject is read from the view before setPlayerView(this) is called, and savatar is
	 * created last, inside view_time_counter. In circle-picture style the avatar is a square of
	 * PLAYER_VIEW_WIDTH on both sides; otherwise it is width by height.
	 */
	public void setGameView(GameActivity view)
	{
		gameView = view;
		gameObject = gameView.getGameObject();
		gameView.setPlayerView(this);
		if (LQ.isCirclePictureStyle())
		{
			savatar = new SxAvatar(gameView, view_time_counter, SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH), SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH));
		}
		else
		{
			savatar = new SxAvatar(gameView, view_time_counter, SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH), SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT));
		}
	}

	/* Move the view to new position */
	public void updateRelativeViewPos()
	{
		// Vi tri cua chu bo luot
		if (view_boluot != null)
		{
			// The banner starts one player width left of pos; finish adds it three widths wide, so
			// with W = 70 dp it spans pos.x − 70 dp to pos.x + 140 dp and is centred at pos.x + 35
			// dp, the middle of the seat.
			ViewHelper.setX(view_boluot, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH));
			ViewHelper.setY(view_boluot, pos.y);
			ViewHelper.setX(view_boluot_lao, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH));
			// The Lao image variant sits a quarter of the player height lower than the text
			// banner.
			ViewHelper.setY(view_boluot_lao, (pos.y + SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT / 4)));
		}

		// Vi tri cua chu ket qua
		if (sptext != null)
		{
			ViewHelper.setX(sptext, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH));
			ViewHelper.setY(sptext, pos.y);
		}

		// Vi tri cua hieu ung sao
		if (star_effect != null)
		{
			// The star view is 4H square, as added in finish. x = pos.x − (2H − W/2) puts its
			// centre at pos.x + W/2, and y = pos.y − (2H − H/2) puts its centre at pos.y + H/2, so
			// it centres on the seat.
			ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_WIDTH / 2));
			ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_HEIGHT / 2));
		}

		// Vi tri cua so tien thang thua
		if (view_winning != null)
		{
			// view_winning is 3W/2 wide, so leftMargin pos.x + W/2 − 3W/4 centres it on the seat;
			// it is moved by editing its LayoutParams in place rather than with setX.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_winning.getLayoutParams();
			params.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
			params.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);
		}
		// The margin edits above take effect only after a new layout pass, which is why
		// chats_layer is asked to lay out again.
		view_boluot.invalidate();
		gameView.chats_layer.requestLayout();

		// Doi voi nguoi choi khac, cap nhat lai vi tri cua bai
		if (this instanceof OtherPlayer)
		{
			// Only other players' card stacks follow the seat, animated to the coordinates their
			// own getCardsPos returns.
			OtherPlayer otherPlayer = (OtherPlayer) this;
			int[] cards_pos = otherPlayer.getCardsPos();
			ObjectAnimator.ofFloat(otherPlayer.view_cards, "x", new float[] { cards_pos[0] }).start();
			ObjectAnimator.ofFloat(otherPlayer.view_cards, "y", new float[] { cards_pos[1] }).start();
		}

		// Re-anchors the chat bubble last, so it uses the new pos.
		setViewChatInRightPlace();
	}

	/* Bao cho other players biet khi request sam */
	public void sam(int sam)
	{
		// The countdown stops whatever the answer is. Only the value 2 sets hosam, and nothing
		// here resets it to false.
		savatar.stop();
		if (sam == 2)
		{
			chat("Xin Sâm", true);
			hosam = true;
		}
		else
		{
			chat("Không Sâm", true);
		}
	}

	/**
	 * Rotates seat indexes so the local player becomes position 0. Adding viewSize before the
	 * modulo keeps the result non-negative: with viewSize 4, thisPlayer at index 2 and this seat
	 * at index 1, (1 + 4 − 2) % 4 = 3. With no thisPlayer, such as a spectator, the raw list index
	 * is returned.
	 */
	public int getViewPosition(int viewSize)
	{
		int position = gameObject.players.indexOf(this);

		if (gameObject.thisPlayer != null)
		{
			int thisPlayerPos = gameObject.players.indexOf(gameObject.thisPlayer);
			position = (position + viewSize - thisPlayerPos) % viewSize;
		}

		return position;
	}

	/*
	 * Player chat
	 */

	public void chat(String msg)
	{
		// Ordinary chat; the two-argument form does the work.
		chat(msg, false);
	}

	/**
	 * Besides showing a bubble, this appends every message to the shared chat history, so it is
	 * also used for system-style lines like those in sam().
	 */
	public void chat(String msg, boolean specialColor)
	{
		view_chat.setText(msg);
		if (LQ.gameApp == LQ.Game.c3lao)
		{
			// The Lao font is loaded from assets on every call in the c3lao build.
			Typeface mFont = Typeface.createFromAsset(gameView.getAssets(), "fonts/NotoSansLao-Regular.ttf");
			view_chat.setTypeface(mFont);
		}
		if (specialColor)
		{
			view_chat.setBackgroundResource(R.drawable.chat_bottom);
		}
		else
		{
			view_chat.setBackgroundResource(R.drawable.chat_bottom);
		}

		// Show over 0.2 second
		view_chat.setVisibility(View.INVISIBLE);
		gameView.getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				setViewChatInRightPlace();
				view_chat.setVisibility(View.VISIBLE);
			}
		}, 200);

		// Hide after 4 seconds
		gameView.getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				view_chat.setVisibility(View.INVISIBLE);
			}
		}, 4000);

		// History chat
		int scrollAmount = 0;
		// The overflow is measured before appending: getLineTop(lineCount) is the full text
		// height, so 600 px of text in a 400 px view gives 200. A positive overflow keeps the view
		// scrolled to the bottom; if the view has not been laid out yet, getLayout() is null and
		// it scrolls to the top.
		if (gameView.chatHistoryContent.getLayout() != null)
		{
			scrollAmount = gameView.chatHistoryContent.getLayout().getLineTop(gameView.chatHistoryContent.getLineCount())
					- gameView.chatHistoryContent.getHeight();
		}
		gameView.chatHistoryContent.append("  ► [" + name + "]: " + msg + "\n");
		if (scrollAmount > 0)
		{
			gameView.chatHistoryContent.scrollTo(0, scrollAmount);
		}
		else
		{
			gameView.chatHistoryContent.scrollTo(0, 0);
		}
	}

	/**
	 * Both branches centre the bubble under the seat, x = pos.x + W/2 − chatwidth/2, and differ
	 * only in the clamp. Seats right of the table's midline cap x at GAME_WIDTH; seats on the left
	 * raise negative x to 0. For example, pos.x = 20 px, W = 100 px and a 200 px bubble give −30,
	 * clamped to 0. The bubble always sits 18 dp below pos.y.
	 */
	private void setViewChatInRightPlace()
	{
		// View size after measuring
		int chatwidth = view_chat.getWidth();

		// Set view chat's position
		float x;
		if (pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) / 2 > ((GameActivity) gameView).GAME_WIDTH / 2)
		{
			// Right of the table:
			x = pos.x - chatwidth / 2 + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) / 2;
			if (x > ((GameActivity) gameView).GAME_WIDTH)
			{
				x = ((GameActivity) gameView).GAME_WIDTH;
			}
		}
		else
		{
			// Left of the table
			x = pos.x - chatwidth / 2 + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) / 2;
			if (x < 0)
			{
				x = 0;
			}
		}

		// Animation
		ObjectAnimator.ofFloat(view_chat, "x", new float[] { x }).start();
		ObjectAnimator.ofFloat(view_chat, "y", new float[] {pos.y + SActivity.dpyToPx(18) }).start();
	}

	/*
	 * Countdown
	 */
	public void countDown(int seconds)
	{
		// Starts the avatar's countdown ring for the given number of seconds.
		savatar.start(seconds);
	}

	/*
	 * Player ready
	 */
	public void setReady(boolean ready)
	{
		// The ready icon mirrors the flag, and gameObject is told afterwards so it can re-check
		// readiness across the table.
		isReady = ready;
		view_ready.setVisibility(isReady ? View.VISIBLE : View.INVISIBLE);
		gameObject.updateReadyStatus();
	}

	/**
	 * A new phase starts: the extend layer is cleared, and every other player's timer and hosam
	 * flag is reset before this player's 20-second countdown starts.
	 */
	public void sdc(int sam)
	{
		gameView.extend_layer.removeAllViews();
		for (Player player : gameObject.players)
		{
			if (!player.equals(this))
			{
				player.savatar.stop();
				player.hosam = false;
			}
		}
		countDown(20); // time
	}

	/**
	 * Handles a played set of cards. multi > 0 means this play beat the previous player
	 * (gameObject.lastPlayer), who must therefore be non-null. The payout is multi × stake: multi
	 * 2 at stake 100 adds 200. Only this seat's ag changes; the loser gets a label but no balance
	 * change here.
	 */
	public void danhbai(List<Card> cards, int multi, String nextPlayerName) throws Exception
	{
		if (multi > 0) // neu thang
		{ // winning effect
			int agWin = multi * gameObject.stake;
			// withNumber takes the target first and the start value second, so the counter
			// animates from the old ag to the new one before the field is updated.
			view_ag.withNumber(ag + agWin, ag).start();
			ag += agWin;

			// SpecialText zone:
			// Hien thi y cho thang
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-y", "+" + UtilGame.formatAG(agWin), 1);
			// The winner's label waits 1700 ms and the loser's waits 300 ms, so the loss appears
			// first and the gain appears after the coin has flown.
			view_winning.setDelayedTime(1700);
			RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
					SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
			paramswinning.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
			paramswinning.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);
			gameView.chats_layer.addView(view_winning, paramswinning);

			// Hien thi w cho thua
			gameObject.lastPlayer.view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-w", UtilGame.formatAG(-agWin), 1);
			gameObject.lastPlayer.view_winning.setDelayedTime(300);
			RelativeLayout.LayoutParams paramsloser = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
					SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
			paramsloser.leftMargin = gameObject.lastPlayer.pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
			paramsloser.topMargin = gameObject.lastPlayer.pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);
			gameView.chats_layer.addView(gameObject.lastPlayer.view_winning, paramsloser);

			// Coin animation zone:
			int coinsize = 50;
			// View Coin
			final ImageView coin = new ImageView(gameView);
			coin.setImageResource(R.drawable.coin_normal);
			coin.setScaleType(ImageView.ScaleType.FIT_CENTER);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SActivity.dpyToPx(coinsize), SActivity.dpyToPx(coinsize));
			// The 50 dp coin starts centred on the loser's seat, offset by half its size (25 dp).
			params.leftMargin = gameObject.lastPlayer.pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(25);
			params.topMargin = gameObject.lastPlayer.pos.y + SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT / 2) - SActivity.dpyToPx(25);
			gameView.chats_layer.addView(coin, params);

			// View wcoin
			final ImageView wcoin = new ImageView(gameView);
			wcoin.setImageResource(R.drawable.coin_light);
			wcoin.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// wcoin is a W by W glow centred on the winner and stays invisible until its fade
			// animation starts.
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH), SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH));
			params1.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2);
			params1.topMargin = pos.y + SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2);
			gameView.chats_layer.addView(wcoin, params1);
			wcoin.setVisibility(View.INVISIBLE);

			// The coin's target is the winner's centre minus the same 25 dp half-size, so it lands
			// centred on the winner.
			int targetx = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2 - 25);
			int targety = pos.y + SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT / 2 - 25);
			ObjectAnimator[] animlist = { ObjectAnimator.ofFloat(coin, "x", new float[] { targetx }),
					ObjectAnimator.ofFloat(coin, "y", new float[] { targety }), };
			animlist[0].setDuration(800);
			animlist[1].setDuration(800);
			AnimatorSet animset = new AnimatorSet();
			animset.playTogether(animlist);
			// The coin starts moving after 180 ms, flies for 800 ms and removes itself from
			// chats_layer when it ends.
			animset.setStartDelay(180);
			animset.addListener(new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}

				@Override
				public void onAnimationEnd(Animator animation)
				{
					gameView.chats_layer.removeView(coin);
				}

				@Override
				public void onAnimationCancel(Animator animation)
				{
				}
			});
			animset.start();

			// Award animation
			ObjectAnimator animwinner = ObjectAnimator.ofFloat(wcoin, "alpha", new float[] { 0.5f, 1, 0 }).setDuration(900);
			animwinner.setInterpolator(new AccelerateDecelerateInterpolator());
			animwinner.setStartDelay(900);
			animwinner.addListener(new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					wcoin.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}

				@Override
				public void onAnimationEnd(Animator animationn)
				{
					gameObject.gameView.chats_layer.removeView(wcoin);
				}

				@Override
				public void onAnimationCancel(Animator animation)
				{
				}
			});
			animwinner.start();
		}

		// Add logic:
		gameObject.lastPlayer = this;
		gameObject.lastCards = cards;

		// Add gameview ui
		savatar.stop();
		// nextPlayerName must resolve to a seated player, whose 20-second countdown starts here.
		gameObject.getPlayer(nextPlayerName).countDown(20);

		// Tien len sound
		if (cards.size() == 1 && cards.get(0).getN_tienlen() == 15)
		{
			SoundPlayer.playSoundTienLen(gameView, 10);
		}
		if (cards.size() == 1 && cards.get(0).getN_tienlen() != 15)
		{
			SoundPlayer.playSoundTienLen(gameView, 11);
		}
		if (cards.size() >= 2)
		{

			Random random = new Random();
			int i = random.nextInt(4);
			SoundPlayer.playSoundTienLen(gameView, i);
		}
	}

	/* Bo luot */
	public void boluot(String nname)
	{
		// The flag is set before counting, so the count below includes this player.
		boluot = true;
		savatar.stop();
		if (LQ.gameApp == LQ.Game.c3lao)
		{
			view_boluot_lao.setVisibility(View.VISIBLE);
			view_boluot_lao.setImageResource(R.drawable.boluot_c3lao);
		}
		else
			view_boluot.setVisibility(View.VISIBLE);
		int songuoiboluot = 0;
		// A spectator adds one to the count, so the round resets one pass sooner than it would for
		// a seated player.
		if (gameObject.getState() == State.VIEWING) // spectator
		{
			songuoiboluot = 1;
		}
		for (Player player : gameObject.players)
		{
			if (player.boluot)
			{
				songuoiboluot++;
			}
		}

		// Tat ca nguoi khac da bo luot: up bai tren ban va bat dau vong moi
		if (songuoiboluot >= gameObject.players.size() - 1)
		{
			int count = gameView.cards_layer.getChildCount();
			for (int i = 0; i < count; i++)
			{
				View view = gameView.cards_layer.getChildAt(i);

				// Every ImageView on the card layer is turned face down except cards in the local
				// player's hand; with no local player, all are turned.
				if (view instanceof ImageView && (gameObject.thisPlayer == null || !gameObject.thisPlayer.isInHandCardView(view)))
				{
					ImageView imgView = (ImageView) view;
					imgView.setImageResource(LQ.getCardDrawable());
				}
			}
			// Player clear
			for (final Player player : gameObject.players)
			{
				// Flags clear at once so the next count starts fresh, but the banners stay on
				// screen for another 800 ms.
				player.boluot = false;

				gameView.getHandler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						player.view_boluot.setVisibility(View.INVISIBLE);
						player.view_boluot_lao.setVisibility(View.INVISIBLE);
						player.view_boluot.invalidate();
						gameView.chats_layer.requestLayout();
					}
				}, 800);
			}
			// Empties, in place, the list object stored by the latest danhbai, so the next player
			// may lead any cards.
			gameObject.lastCards.clear();
		}
		// Whether or not the round reset, nname's 20-second countdown starts.
		gameObject.getPlayer(nname).countDown(20);
	}



	/* Ket thuc van */
	public void finish(int v, int ag, int winnings, int d, JSONArray jcards) throws JSONException
	{
		// Every seat except the host loses its ready state when the round ends.
		if (!equals(gameObject.hostPlayer))
		{
			setReady(false);
		}
		// Stop counting down
		view_boluot.setVisibility(View.INVISIBLE);
		savatar.stop();

		// Effects
		view_ag.withNumber(ag, this.ag).start();
		this.ag = ag;
		// The app-wide user balance is synced only for the local player, and not when stake is 5.
		if (this instanceof ThisPlayer && gameObject.stake != 5)
		{
			User.getInstance().set_ag(ag);
		}

		// Positive winnings get a gold-y label after 1500 ms plus stars; zero or negative winnings
		// get a gold-w label after 400 ms and no stars.
		if (winnings > 0)
		{
			// Hien thi y cho thang
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-y", "+" + UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(1500);
			// Winning effect
			star_effect = new SimpleParticles(gameView);
			star_effect.setDelayedTime(1500);
		}
		else
		{
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-w", UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(400);
		}

		RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
				SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
		paramswinning.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
		paramswinning.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);

		// When User.gameId is 8012 the banner comes from getSptextSam, and when it is 8005 from
		// getSptextTienlen; for any other id sptext is not reassigned here.
		if (User.gameId == 8012)
		{
			sptext = getSptextSam(v, winnings);
		}
		else if (User.gameId == 8005)
		{
			sptext = getSptextTienlen(v, winnings);
		}

		// The banner is added for every gameId except 8015, three player widths wide and one
		// player height tall, matching the offsets used in updateRelativeViewPos.
		if (User.gameId != 8015)
		{
			gameView.chats_layer.addView(sptext, SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3), SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT));

			ViewHelper.setX(sptext, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH));
			ViewHelper.setY(sptext, pos.y);

		}

		if (winnings > 0)
		{

			gameView.chats_layer.addView(star_effect, SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4), SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4));
			ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_WIDTH / 2));
			ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_HEIGHT / 2));

		}
		gameView.chats_layer.addView(view_winning, paramswinning);

		// Effects stay for 9000 ms when gameId is 8015 and for 7200 ms otherwise.
		int time = 9000;
		if (User.gameId != 8015)
		{
			time = 7200;

		}

		// Cleanup removes the banner (skipped for 8015), the amount label and the stars, then
		// drops the references so updateRelativeViewPos stops moving them.
		gameView.getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (User.gameId != 8015)
				{
					gameView.chats_layer.removeView(sptext);
				}
				gameView.chats_layer.removeView(view_winning);
				gameView.chats_layer.removeView(star_effect);
				if (sptext != null)
				{
					sptext = null;

				}
				if (view_winning != null)
				{
					view_winning = null;
				}
				if (star_effect != null)
				{
					star_effect = null;
				}
			}
		}, time);

		// After 4200 ms the table's cards are cleared, but only if the game is back in WAITING and
		// gameId is not 8015.
		gameView.getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (gameObject.getState() == State.WAITING && User.gameId != 8015)
				{
					gameView.cards_layer.removeAllViews();
				}
			}
		}, 4200);
	}

	/**
	 * Maps the result code v to the banner's text, colour type and animation type. Good outcomes
	 * use type r or y with anitype 2 and sound 4; bad outcomes use type w with anitype 3 and sound
	 * 5. Sounds play only for the local player when not spectating. An unlisted v keeps the
	 * default text with type w and anitype 0.
	 */
	private SpecialTextEffect getSptextSam(int v, int winnings)
	{
		// Noi dung
		String text = "Thắng";
		String type = "w";
		int anitype = 0;

		// Dua vao ket qua v de tao noi dung
		switch (v)
		{
			case 1: // Win
			{
				boolean hs = false;
				// hs is true if any seated player, including this one, has hosam set; in that case
				// a win shows "ăn sâm".
				for (Player player : gameObject.players)
				{
					hs |= player.hosam;
				}
				if (hosam)
					text = "ăn sâm";
				else if (hs)
					text = "ăn sâm";
				else
					text = "Thắng";
				type = "r";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
			case 2: // Lose
			{
				// A loser who had set hosam is shown "Phạt" instead of "Thua".
				if (hosam)
					text = "Phạt";
				else
					text = "Thua";

				type = "w";
				anitype = 3;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 5);
				}
				break;
			}
			case 3:
			{
				text = "5 đôi";
				type = "y";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
			case 4:
			{
				text = "3 xám";
				type = "y";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
			case 5:
			{
				text = "đồng hoa";
				type = "y";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
			case 6:
			{
				text = "Tứ quý";
				type = "y";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
			case 7:
			{
				text = gameObject.gameView.getString(R.string.c3_tienlen_txt_sanhrong);
				type = "y";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
			case 8:
			{
				text = "đền làng";
				type = "w";
				anitype = 3;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 5);
				}
				break;
			}
			case 10:
			{
				// For code 10, zero winnings show "Thua" and any other amount shows "Cóng".
				if (winnings == 0)
				{
					text = "Thua";
				}
				else
				{
					text = "Cóng";
				}
				type = "w";
				anitype = 3;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 5);

				}
			}
		}
		return new SpecialTextEffect(gameView, gameObject.glyphs, type, text, anitype);
	}

	/**
	 * Same mapping scheme as getSptextSam but with its own codes: 1 win, 2 lose, 3 to 6 special
	 * hands shown in yellow. Most texts come from string resources; code 4 uses a literal.
	 */
	private SpecialTextEffect getSptextTienlen(int v, int winnings)
	{
		// Noi dung
		String text = gameObject.gameView.getString(R.string.c3_tienlen_txt_win);
		String type = "w";
		int anitype = 0;

		// Dua vao ket qua v de tao noi dung
		switch (v)
		{
			case 1: // Win
				text = gameObject.gameView.getString(R.string.c3_tienlen_txt_win);
				type = "r";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			case 2: // Lose
				text = gameObject.gameView.getString(R.string.c3_tienlen_txt_thua);
				type = "w";
				anitype = 3;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 5);

				}
				break;
			case 3:
			{
				text = gameObject.gameView.getString(R.string.c3_tienlen_txt_tuheo);
				type = "y";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
			case 4:
			{
				text = "5 Đôi thông";
				type = "y";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
			case 5:
			{
				text = gameObject.gameView.getString(R.string.c3_tienlen_txt_6doi);
				type = "y";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
			case 6:
			{
				text = gameObject.gameView.getString(R.string.c3_tienlen_txt_sanhrong);
				type = "y";
				anitype = 2;
				if (this instanceof ThisPlayer && gameObject.getState() != State.VIEWING)
				{
					SoundPlayer.playSoundTienLen(gameView, 4);
				}
				break;
			}
		}
		return new SpecialTextEffect(gameView, gameObject.glyphs, type, text, anitype);
	}

	/*----Nhan AG tu Server--------------------*/
	public void nhanAGtuServer(int plusag)
	{

		// Adds the grant to the balance and sets the text directly, with no counter animation.
		ag = ag + plusag;

		view_ag.setText(UtilGame.formatAG(ag));
		if (this instanceof ThisPlayer)
		{
			// Unlike finish, the local user's balance is synced here without any stake check.
			User.getInstance().set_ag(ag);
		}
		// The server message template has its /GameName/, /name/, /COIN/ and /value/ placeholders
		// replaced in turn.
		gameView.showServerMsg(gameView.getString(R.string.common_getfreeGold).replace("/GameName/", LQ.getAppName()).replace("/name/", name)
				.replace("/COIN/", LQ.getCoin()).replace("/value/", UtilGame.formatAG(plusag)));

	}

	/**
	 * ============================================================ 
	 * Poker
	 * ============================================================
	 */
	// MAIN GAME POKER
	public void finishPoker(int ag, int winnings, JSONArray jcards, int s, JSONArray maxCard) throws JSONException
	{
		// Same result flow as finish, with a shared 1000 ms delay for the label and stars. The
		// chip bet is removed first, and the hand-name banner is shown at once through
		// showResultPoker.
		if (!equals(gameObject.hostPlayer))
		{
			setReady(false);
		}
		savatar.stop();
		view_ag.withNumber(ag, this.ag).start();
		this.ag = ag;
		// Chi cap nhat ag cua user khi day la nguoi choi nay
		if (this instanceof ThisPlayer && gameObject.stake != 5)
		{
			User.getInstance().set_ag(ag);
		}
		removeAgBet();
		if (winnings > 0)
		{
			// Hien thi y cho thang
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-y", "+" + UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(1000);
			// Winning effect
			star_effect = new SimpleParticles(gameView);
			star_effect.setDelayedTime(1000);
		}
		else
		{
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-w", UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(400);
		}

		RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
				SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
		paramswinning.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
		paramswinning.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);

		if (winnings > 0)
		{
			gameView.chats_layer.addView(star_effect, SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4), SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4));
			ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_WIDTH / 2));
			ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_HEIGHT / 2));
		}
		gameView.chats_layer.addView(view_winning, paramswinning);
		gameView.getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				gameView.chats_layer.removeView(view_winning);
				gameView.chats_layer.removeView(star_effect);
				if (gameObject.getState() == State.WAITING)
				{
					gameView.extend_layer.removeAllViews();
				}
				// Cleanup also resets the banner to its default white pass text and restores the
				// name, so the seat is ready for the next hand.
				view_boluot.setType("w");
				view_boluot.setVisibility(View.INVISIBLE);
				view_boluot.setText(gameObject.gameView.getString(R.string.c3_tienlen_txt_boluot));
				view_boluot_lao.setVisibility(View.INVISIBLE);
				view_name.setText(name);
				if (sptext != null)
				{
					sptext = null;

				}

				if (view_winning != null)
				{
					view_winning = null;
				}
				if (star_effect != null)
				{
					star_effect = null;
				}
			}
		}, 7200);

		// The banner is shown immediately, while the cleanup above hides it after 7200 ms.
		showResultPoker(s, winnings);
		// Clears the dimming effectFold may have put on the avatar.
		view_avatar.setColorFilter(null);
	}

	// LIENG
	public void finishLieng(int ag, int winnings, JSONArray jcards) throws JSONException
	{
		// Unlike finishPoker, this neither updates this.ag nor resets ready; the counter animates
		// from the stored ag to the server value.
		view_ag.withNumber(ag, this.ag).start();
		// Chi cap nhat ag cua user khi day la nguoi choi nay
		if (this instanceof ThisPlayer && gameObject.stake != 5)
		{
			User.getInstance().set_ag(ag);
		}
		removeAgBet();
		if (winnings > 0)
		{
			// Hien thi y cho thang
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-y", "+" + UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(1000);
			// Winning effect
			star_effect = new SimpleParticles(gameView);
			star_effect.setDelayedTime(1000);
		}
		else
		{
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-w", UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(400);
		}

		RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
				SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
		paramswinning.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
		paramswinning.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);

		if (winnings > 0)
		{
			gameView.chats_layer.addView(star_effect, SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4), SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4));
			ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_WIDTH / 2));
			ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_HEIGHT / 2));
		}
		gameView.chats_layer.addView(view_winning, paramswinning);
		gameView.getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				gameView.chats_layer.removeView(view_winning);
				gameView.chats_layer.removeView(star_effect);
				if (gameObject.getState() == State.WAITING)
				{
					gameView.extend_layer.removeAllViews();
				}
				view_boluot.setType("w");
				view_boluot.setVisibility(View.INVISIBLE);
				view_boluot.setText(gameObject.gameView.getString(R.string.c3_tienlen_txt_boluot));
				view_boluot_lao.setVisibility(View.INVISIBLE);
				view_name.setText(name);
				if (sptext != null)
				{
					sptext = null;

				}

				if (view_winning != null)
				{
					view_winning = null;
				}
				if (star_effect != null)
				{
					star_effect = null;
				}
			}
		}, 7200);

		view_avatar.setColorFilter(null);
	}

	// PAYPOCK
	public void finishPaypock(int ag, int winnings, JSONArray jcards, boolean checkDraw) throws JSONException
	{
		// Only the local player's ag field is updated, and only when stake is not 5; the text
		// shows the server value for every seat.
		if (this instanceof ThisPlayer && gameObject.stake != 5)
		{
			this.ag = ag;
			User.getInstance().set_ag(ag);
		}
		view_ag.setText(UtilGame.formatAG(ag));
		removeAgBet();

		// Show the results!
		if (winnings > 0)
		{
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-y", "+" + UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(400);

			RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
					SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
			paramswinning.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
			paramswinning.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);
			gameView.chats_layer.addView(view_winning, paramswinning);
		}
		else if (winnings < 0)
		{
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-w", UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(400);

			RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
					SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
			paramswinning.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
			paramswinning.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);
			gameView.chats_layer.addView(view_winning, paramswinning);
		}
		else if (winnings == 0 && !checkDraw)
		{
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-w", UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(400);

			RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
					SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
			paramswinning.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
			paramswinning.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);
			gameView.chats_layer.addView(view_winning, paramswinning);
		}

		// Do not remove effect if draw
		if (!checkDraw)
		{
			gameView.getHandler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					gameView.chats_layer.removeView(view_winning);
					view_boluot.setType("w");
					view_boluot.setVisibility(View.INVISIBLE);
					view_boluot.setText(gameObject.gameView.getString(R.string.c3_tienlen_txt_boluot));
					view_boluot_lao.setVisibility(View.INVISIBLE);
					view_name.setText(name);
					if (sptext != null)
					{
						sptext = null;

					}

					if (view_winning != null)
					{
						view_winning = null;
					}
					if (star_effect != null)
					{
						star_effect = null;
					}
				}
			}, 2500);
		}

		view_avatar.setColorFilter(null);
	}

	// XITO
	public void finishXito(int ag, int winnings) throws JSONException
	{
		// Like finishLieng, this leaves this.ag unchanged, but it also resets ready for non-hosts.
		if (!equals(gameObject.hostPlayer))
		{
			setReady(false);
		}
		view_ag.withNumber(ag, this.ag).start();

		// The local player hears the nhat sound on a win and the bet sound otherwise.
		if (this instanceof ThisPlayer && gameObject.stake != 5)
		{
			User.getInstance().set_ag(ag);
			if (winnings > 0)
			{
				gameView.playSound(R.raw.nhat);
			}
			else
			{
				gameView.playSound(R.raw.bet);
			}
		}
		removeAgBet();
		if (winnings > 0)
		{
			// Hien thi y cho thang
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-y", "+" + UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(1000);
			// Winning effect
			star_effect = new SimpleParticles(gameView);
			star_effect.setDelayedTime(1000);
		}
		else
		{
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-w", UtilGame.formatAG(winnings), 1);
			view_winning.setDelayedTime(400);
		}

		RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
				SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
		paramswinning.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
		paramswinning.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);

		if (winnings > 0)
		{
			gameView.chats_layer.addView(star_effect, SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4), SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4));
			ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_WIDTH / 2));
			ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_HEIGHT / 2));
		}
		gameView.chats_layer.addView(view_winning, paramswinning);
		gameView.getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				gameView.chats_layer.removeView(view_winning);
				gameView.chats_layer.removeView(star_effect);
				// Xito clears the card layer in cleanup rather than the extend layer used by poker
				// and lieng.
				if (gameObject.getState() == State.WAITING)
				{
					gameView.cards_layer.removeAllViews();
				}
				view_boluot.setType("w");
				view_boluot.setVisibility(View.INVISIBLE);
				view_boluot.setText(gameObject.gameView.getString(R.string.c3_tienlen_txt_boluot));
				view_boluot_lao.setVisibility(View.INVISIBLE);
				view_name.setText(name);
				if (sptext != null)
				{
					sptext = null;

				}

				if (view_winning != null)
				{
					view_winning = null;
				}
				if (star_effect != null)
				{
					star_effect = null;
				}
			}
		}, 7200);

		view_avatar.setColorFilter(null);
	}

	/**
	 * Maps a poker hand rank from 1 to 9 to its localized name; any other value returns an empty
	 * string.
	 */
	public String convertResult(int s)
	{
		String maxResult = "";
		switch (s)
		{
			case 1:
				maxResult = gameObject.gameView.getString(R.string.c3_poker_txt_mau);
				break;
			case 2:
				maxResult = gameObject.gameView.getString(R.string.c3_poker_txt_doi);
				break;
			case 3:
				maxResult = gameObject.gameView.getString(R.string.c3_poker_txt_thu);
				break;
			case 4:
				maxResult = gameObject.gameView.getString(R.string.c3_poker_txt_xam);
				break;
			case 5:
				maxResult = gameObject.gameView.getString(R.string.c3_poker_txt_sanh);
				break;
			case 6:
				maxResult = gameObject.gameView.getString(R.string.c3_poker_txt_thung);
				break;
			case 7:
				maxResult = gameObject.gameView.getString(R.string.c3_poker_txt_culu);
				break;
			case 8:
				maxResult = gameObject.gameView.getString(R.string.c3_poker_txt_tuquy);
				break;
			case 9:
				maxResult = gameObject.gameView.getString(R.string.c3_poker_txt_tpsanh);
				break;
		}
		return maxResult;
	}

	/**
	 * Resets the name colour first. A folded seat always shows the fold banner; otherwise the hand
	 * name appears as a red win or white loss banner depending on the sign of winnings.
	 */
	public void showResultPoker(int s, int winnings)
	{
		view_name.setTextColor(Color.WHITE);

		if (psPoker != PlayerStatus.FOLD)
		{
			String result = convertResult(s);

			if (winnings > 0)
			{
				effectWin(result);
			}
			else
			{
				effectLost(result);
			}
		}
		else
		{
			effectFold();
		}
	}

	/**
	 * Same as countDown; kept as a separate entry point for poker.
	 */
	public void countDownPoker(int seconds)
	{
		savatar.start(seconds);
	}

	/**
	 * Red banner carrying the winning hand's name.
	 */
	public void effectWin(String maxResult)
	{
		view_boluot.setText(maxResult);
		view_boluot.setType("r");
		view_boluot.setVisibility(View.VISIBLE);
	}

	/**
	 * The Lao language shows an image instead of the text banner; other languages show the yellow
	 * call text.
	 */
	public void effectCall()
	{
		if (LQ.languages == "la")
		{
			view_boluot_lao.setVisibility(View.VISIBLE);
			view_boluot_lao.setImageResource(R.drawable.theo_c3lao);
		}
		else
		{
			String hint = gameObject.gameView.getString(R.string.c3_game_txt_theo);
			view_boluot.setText(hint);
			view_boluot.setType("y");
			view_boluot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * White banner carrying the losing hand's name.
	 */
	public void effectLost(String maxResult)
	{
		view_boluot.setText(maxResult);
		view_boluot.setType("w");
		view_boluot.setVisibility(View.VISIBLE);
	}

	/**
	 * Any seat whose banner currently reads the raise text is hidden first, so only the latest
	 * raiser shows it.
	 */
	public void effectRaise()
	{
		for (Player p : gameObject.players)
		{
			if (p.view_boluot.getContent().equals(gameObject.gameView.getString(R.string.c3_poker_txt_to)))
			{
				p.view_boluot.setVisibility(View.INVISIBLE);
			}
		}

		if (LQ.languages == "la")
		{
			view_boluot_lao.setVisibility(View.VISIBLE);
			view_boluot_lao.setImageResource(R.drawable.to_c3lao);
		}
		else
		{
			view_boluot.setText(gameObject.gameView.getString(R.string.c3_poker_txt_to));
			view_boluot.setType("r");
			view_boluot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Lao uses an image; other languages show the red all-in text.
	 */
	public void effectAllIn()
	{
		if (LQ.languages == "la")
		{
			view_boluot_lao.setVisibility(View.VISIBLE);
			view_boluot_lao.setImageResource(R.drawable.totat__c3lao);
		}
		else
		{
			view_boluot.setText(gameObject.gameView.getString(R.string.c3_poker_txt_tattay));
			view_boluot.setType("r");
			view_boluot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Besides the banner, the avatar is tinted with a multiply filter; each finish method later
	 * clears it with setColorFilter(null).
	 */
	public void effectFold()
	{
		if (LQ.languages == "la")
		{
			view_boluot_lao.setVisibility(View.VISIBLE);
			view_boluot_lao.setImageResource(R.drawable.up_c3lao);
		}
		else
		{
			view_boluot.setText(gameView.getString(R.string.c3_poker_txt_tuup));
			view_boluot.setType("w");
			view_boluot.setVisibility(View.VISIBLE);
		}
		view_avatar.setColorFilter(0xFF99AD9E, PorterDuff.Mode.MULTIPLY);
		view_name.setTextColor(Color.WHITE);
		view_name.setText(name);
	}

	/**
	 * Places a 200 dp wide chip and amount beside the seat. Seats in the upper half, or exactly
	 * vertically centred, get it 2 dp below the avatar; seats in the lower half get it 15 dp above
	 * (chip size 18 minus 3). layout_coin_in_table keeps only the latest chip layout, and
	 * removeAgBet removes only what that field refers to.
	 */
	public void showAgBet(int bet)
	{
		int chip_size = 18;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SActivity.dpyToPx(200), RelativeLayout.LayoutParams.WRAP_CONTENT);
		int leftMargin = pos.x;
		int topMargin = 0;
		if (pos.y < ((GameActivity) gameView).GAME_HEIGHT / 2)
		{
			topMargin = pos.y + SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT) + SActivity.dpyToPx(2);
		}

		if (pos.y == (((GameActivity) gameView).GAME_HEIGHT - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT)) / 2)
		{
			topMargin = pos.y + SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT) + SActivity.dpyToPx(2);
		}

		if (pos.y > ((GameActivity) gameView).GAME_HEIGHT / 2)
		{
			topMargin = pos.y - SActivity.dpyToPx(chip_size) + SActivity.dpyToPx(3);
		}
		layout_coin_in_table = (RelativeLayout) gameView.getLayoutInflater().inflate(R.layout.layout_coin_in_table_left, null);
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		ImageView img_coin = (ImageView) layout_coin_in_table.findViewById(R.id.img_coin);
		SActivity.setViewSizeByDPy(img_coin, chip_size, chip_size);

		agBetView = (TextView) layout_coin_in_table.findViewById(R.id.txt_bet);
		agBetView.setText(UtilGame.formatAG(bet));
		agBetView.setTextSize(GameActivity.TEXTSIZE - 3.5f);
		agBetView.setTextColor(Color.parseColor("#000000"));
		RelativeLayout re_txt = (RelativeLayout) layout_coin_in_table.findViewById(R.id.re_txt);
		agBetView.setPadding(SActivity.dpyToPx(8), SActivity.dpyToPx(1), SActivity.dpyToPx(8), SActivity.dpyToPx(1));
		SActivity.setMarginLeftByRelativeByDpy(re_txt, 10);
		// The view is placed with setX/setY, and the 200 ms animators then target those same
		// coordinates.
		ViewHelper.setX(layout_coin_in_table, leftMargin);
		ViewHelper.setY(layout_coin_in_table, topMargin);

		ObjectAnimator.ofFloat(layout_coin_in_table, "x", new float[] { leftMargin }).setDuration(200).start();
		ObjectAnimator.ofFloat(layout_coin_in_table, "y", new float[] { topMargin }).setDuration(200).start();
		gameObject.gameView.cards_layer.addView(layout_coin_in_table, params);
	}

	/* ================================= XITO ============================== */
	public void showAgBetXito(int bet)
	{
		// Chooses the layout by the seat's exact pixel x, so pos.x must equal one of the three
		// seat positions computed below. The right seat (GAME_WIDTH − 6W/5) uses the right-hand
		// layout, with the chip ending left of the avatar. The left seat (W/5) puts it to the
		// right of the avatar. The centre seat puts it 25 dp above.
		int chip_size = 18;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SActivity.dpyToPx(200), RelativeLayout.LayoutParams.WRAP_CONTENT);
		int leftMargin = 0;
		int topMargin = 0;
		if (pos.x == ((GameActivity) gameView).GAME_WIDTH - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) * 6 / 5)
		{
			layout_coin_in_table = (RelativeLayout) gameView.getLayoutInflater().inflate(R.layout.layout_coin_in_table_right, null);
			leftMargin = pos.x - SActivity.dpyToPx(15) / 2 - SActivity.dpyToPx(200);
			topMargin = pos.y + SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT) - SActivity.dpyToPx(15);
		}

		if (pos.x == SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) * 1 / 5)
		{
			leftMargin = pos.x + SActivity.dpyToPx(15) / 2 + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH);
			topMargin = pos.y + SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT) - SActivity.dpyToPx(15);
			layout_coin_in_table = (RelativeLayout) gameView.getLayoutInflater().inflate(R.layout.layout_coin_in_table_left, null);

		}

		if (pos.x == (((GameActivity) gameView).GAME_WIDTH - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH)) / 2 - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) * 3 / 4)
		{
			leftMargin = pos.x;
			topMargin = pos.y - SActivity.dpyToPx(25);
			layout_coin_in_table = (RelativeLayout) gameView.getLayoutInflater().inflate(R.layout.layout_coin_in_table_left, null);
		}
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;

		ImageView img_coin = (ImageView) layout_coin_in_table.findViewById(R.id.img_coin);
		SActivity.setViewSizeByDPy(img_coin, chip_size, chip_size);
		agBetView = (TextView) layout_coin_in_table.findViewById(R.id.txt_bet);
		agBetView.setText(UtilGame.formatAG(bet));

		agBetView.setTextSize(GameActivity.TEXTSIZE - 3.5f);
		agBetView.setTextColor(Color.parseColor("#000000"));
		RelativeLayout re_txt = (RelativeLayout) layout_coin_in_table.findViewById(R.id.re_txt);
		// The right seat gets wider padding and a right margin, matching its right-hand layout.
		if (pos.x == ((GameActivity) gameView).GAME_WIDTH - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) * 6 / 5)
		{
			agBetView.setPadding(SActivity.dpyToPx(10), SActivity.dpyToPx(1), SActivity.dpyToPx(10), SActivity.dpyToPx(1));
			SActivity.setMarginRightByRelativeByDpy(re_txt, 10);
		}
		else
		{
			agBetView.setPadding(SActivity.dpyToPx(8), SActivity.dpyToPx(1), SActivity.dpyToPx(8), SActivity.dpyToPx(1));
			SActivity.setMarginLeftByRelativeByDpy(re_txt, 10);
		}

		ViewHelper.setX(layout_coin_in_table, leftMargin);
		ViewHelper.setY(layout_coin_in_table, topMargin);

		ObjectAnimator.ofFloat(layout_coin_in_table, "x", new float[] { leftMargin }).setDuration(200).start();
		ObjectAnimator.ofFloat(layout_coin_in_table, "y", new float[] { topMargin }).setDuration(200).start();
		gameObject.gameView.cards_layer.addView(layout_coin_in_table, params);
	}

	/* ================================= ===================================== */

	public void setValueBet(int bet)
	{
		// Updates the amount on the most recent chip; showAgBet or showAgBetXito must have run
		// first.
		agBetView.setText(UtilGame.formatAG(bet));
	}

	public void removeAgBet()
	{
		// Each removal is guarded, so calling this before any bet was shown does nothing.
		if (agBetView != null)
			gameView.cards_layer.removeView(agBetView);
		if (imgChip != null)
			gameView.cards_layer.removeView(imgChip);
		if (layout_coin_in_table != null)
			gameView.cards_layer.removeView(layout_coin_in_table);
	}

	/* ============= LIENG ====================== */
	public int getMarkLieng(int[] cards)
	{
		// Scores a three-card Lieng hand. A first card of 0 (a hidden card) gives 1000, and the
		// special hands are checked in order: checkBoDoi 500, checkLieng 600, checkSap 700.
		// Otherwise the score is the sum of count values mod 10, with values of 10 or more
		// counting as 0. For example 9, 4 and a 12 give 9 + 4 + 0 = 13, so 3.
		if (cards[0] == 0)
			return 1000;
		else if (checkBoDoi(cards))
			return 500;
		else if (checkLieng(cards))
			return 600;
		else if (checkSap(cards))
			return 700;
		else
		{
			int[] number = new int[3];
			int totalNumber = 0;
			for (int i = 0; i < cards.length; i++)
			{
				number[i] = PlayingCard.fromServerLieng(cards[i]).getCountValue();
			}
			for (int i = 0; i < cards.length; i++)
			{
				if (number[i] >= 10)
					number[i] = 0;
				if (number[i] == 14)
					number[i] = 1;
				totalNumber += number[i];
			}
			return totalNumber % 10;
		}

	}

	/**
	 * True only when none of the three cards is hidden, the hand is neither a straight nor three
	 * of a kind, and all three count values lie from 11 to 13.
	 */
	public boolean checkBoDoi(int[] cards)
	{
		if (cards[0] != 0)
		{
			if (checkLieng(cards) || (checkSap(cards)))
			{
				return false;
			}
			int count = 0;
			for (int i = 0; i < 3; i++)
			{
				if (PlayingCard.fromServerLieng(cards[i]).getCountValue() > 10 && PlayingCard.fromServerLieng(cards[i]).getCountValue() < 14)
				{
					count++;
				}
				if (count == 3)
					break;
			}
			return (count == 3) ? true : false;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Sorts the three integer values and accepts consecutive runs such as 12, 13, 14, plus the
	 * wrap 2, 3, 14 with the 14 counted low.
	 */
	public boolean checkLieng(int[] cards)
	{
		if (cards[0] != 0)
		{
			ArrayList<Integer> number = new ArrayList<Integer>();
			for (int i = 0; i < 3; i++)
			{
				number.add(PlayingCard.fromServerLieng(cards[i]).getIntegerValue());
			}
			Collections.sort(number, new Comparator<Integer>()
			{
				@Override
				public int compare(Integer lhs, Integer rhs)
				{
					return lhs - rhs;
				}
			});

			if (number.get(0) == 2 && number.get(1) == 3 && number.get(2) == 14)
			{
				return true;
			}
			return ((number.get(2) - number.get(1) == 1) && (number.get(1) - number.get(0) == 1)) ? true : false;
		}
		return false;
	}

	/**
	 * Three equal integer values; order does not matter, so no sort is needed.
	 */
	public boolean checkSap(int[] cards)
	{
		if (cards[0] != 0)
		{
			ArrayList<Integer> number = new ArrayList<Integer>();
			for (int i = 0; i < 3; i++)
			{
				number.add(PlayingCard.fromServerLieng(cards[i]).getIntegerValue());
			}
			return ((number.get(2) == number.get(1)) && (number.get(2) == number.get(0))) ? true : false;
		}
		return false;
	}

	/**
	 * Five card slots, each half a card width apart. For the right seat they extend leftward from
	 * pos.x − 1.5 card widths (i = 1 is at −2 card widths); for other seats they extend rightward
	 * from just past the avatar. Every slot is half a card height below pos.y.
	 */
	public Point[] getPositionCardXito()
	{
		Point[] posCard = new Point[5];
		for (int i = 0; i < 5; i++)
		{
			int left;
			if (pos.x == ((GameActivity) gameView).GAME_WIDTH - GameActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) * 6 / 5)
			{
				left = pos.x - gameView.CARD_WIDTH * 3 / 2 - i * 2 * gameView.CARD_WIDTH / 4;
			}
			else
				left = pos.x + GameActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) + SActivity.dpxToPx(4) + i * 2 * gameView.CARD_WIDTH / 4;
			int top = pos.y + gameView.CARD_HEIGHT / 2;
			posCard[i] = new Point(left, top);
		}
		return posCard;
	}

	/* ***************************************************** */
	public ArrayList<PlayingCard> getDoi(ArrayList<PlayingCard> baitrentay)
	{
		// Works on a sorted clone, so the caller's list keeps its order. Returns the lowest
		// adjacent equal pair, or null with fewer than two cards or no pair: 9, 3, 9, 5 sorts to
		// 3, 5, 9, 9 and gives the two 9s.
		@SuppressWarnings("unchecked")
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		ArrayList<PlayingCard> baiDoi = new ArrayList<PlayingCard>();
		if (baitrentay.size() < 2)
			return null;
		Collections.sort(baitrentay1, new Comparator<PlayingCard>()
		{
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs)
			{
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		for (int i = 0; i < baitrentay1.size() - 1; ++i)
		{
			if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1.get(i).getIntegerValue())
			{
				baiDoi.add(baitrentay1.get(i));
				baiDoi.add(baitrentay1.get(i + 1));
				break;
			}
		}
		if (baiDoi.size() != 2)
		{
			baiDoi = null;
		}
		return baiDoi;
	}

	/**
	 * Needs at least four cards. It takes the lowest pair, removes it, then looks for a second
	 * pair of a different value. For 5, 5, 5, 8, 8 the first pair is 5, 5, leaving 5, 8, 8, so the
	 * result is 5, 5, 8, 8. Anything other than four cards found returns null.
	 */
	public ArrayList<PlayingCard> getThu(ArrayList<PlayingCard> baitrentay)
	{
		@SuppressWarnings("unchecked")
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		ArrayList<PlayingCard> baiThu = new ArrayList<PlayingCard>();
		if (baitrentay.size() < 4)
			return null;
		Collections.sort(baitrentay1, new Comparator<PlayingCard>()
		{
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs)
			{
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		// lay 2 doi
		for (int i = 0; i < baitrentay1.size() - 1; ++i)
		{
			if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1.get(i).getIntegerValue())
			{
				baiThu.add(baitrentay1.get(i));
				baiThu.add(baitrentay1.get(i + 1));
				break;
			}
		}
		baitrentay1.removeAll(baiThu);
		for (int i = 0; i < baitrentay1.size() - 1; ++i)
		{
			if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1.get(i).getIntegerValue()
					&& baitrentay1.get(i).getIntegerValue() != baiThu.get(0).getIntegerValue())
			{
				baiThu.add(baitrentay1.get(i));
				baiThu.add(baitrentay1.get(i + 1));
				break;
			}
		}
		baitrentay1.removeAll(baiThu);
		if (baiThu.size() != 4)
		{
			baiThu = null;
		}
		return baiThu;
	}

	/**
	 * For each index it counts the equal cards that follow; only a count of exactly 2 takes three
	 * cards. With 4, 4, 4, 4, index 0 counts 3 and is reset, and index 1 counts 2, so the last
	 * three 4s are returned. With 6, 6, 6, 9 the 6s are returned at index 0.
	 */
	public ArrayList<PlayingCard> getXam(ArrayList<PlayingCard> baitrentay)
	{
		@SuppressWarnings("unchecked")
		// sap xep lai bai
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();

		Collections.sort(baitrentay1, new Comparator<PlayingCard>()
		{
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs)
			{
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		ArrayList<PlayingCard> baiXam = new ArrayList<PlayingCard>();
		if (baitrentay1.size() < 3)
			return null;
		int check = 0;
		for (int i = 0; i < baitrentay1.size(); ++i)
		{
			// Dem so la cung gia tri lien sau la thu i
			for (int j = i + 1; j < baitrentay1.size(); ++j)
			{
				if (baitrentay1.get(i).getIntegerValue() == baitrentay1.get(j).getIntegerValue())
				{
					++check;
				}
				else
				{
					break;
				}
			}
			if (check != 2)
			{
				check = 0;
			}
			if (check == 2)
			{
				baiXam.add(baitrentay1.get(i));
				baiXam.add(baitrentay1.get(i + 1));
				baiXam.add(baitrentay1.get(i + 2));
				break;
			}
		}
		if (baiXam.size() != 3)
		{
			baiXam = null;
		}
		return baiXam;
	}

	/**
	 * Needs at least five cards, and the whole sorted hand must rise by exactly one each step; the
	 * ace is not treated as low here.
	 */
	public boolean checkSanh(ArrayList<PlayingCard> baitrentay)
	{
		@SuppressWarnings("unchecked")
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();

		// sap xep lai bai
		Collections.sort(baitrentay1, new Comparator<PlayingCard>()
		{
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs)
			{
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		if (baitrentay1.size() < 5)
			return false;
		else
		{
			for (int i = 0; i < baitrentay1.size() - 1; ++i)
			{
				if (baitrentay1.get(i).getIntegerValue() == (baitrentay1.get(i + 1).getIntegerValue() - 1))
					continue;
				else
					return false;
			}
			return true;
		}
	}

	/**
	 * Needs at least five cards, and every neighbour in the sorted clone must report the same
	 * suit.
	 */
	public boolean checkThung(ArrayList<PlayingCard> baitrentay)
	{
		@SuppressWarnings("unchecked")
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();

		// sap xep lai bai
		Collections.sort(baitrentay1, new Comparator<PlayingCard>()
		{
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs)
			{
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		if (baitrentay1.size() < 5)
			return false;
		else
		{
			for (int i = 0; i < baitrentay1.size() - 1; ++i)
			{
				if (baitrentay1.get(i).getSuitInVietnamese() == baitrentay1.get(i + 1).getSuitInVietnamese())
					continue;
				else
					return false;
			}
			return true;
		}
	}

	/**
	 * True when the hand holds both two pair and three of a kind under getThu and getXam, as with
	 * 5, 5, 5, 8, 8.
	 */
	public boolean checkCuLu(ArrayList<PlayingCard> baitrentay)
	{
		if (getThu(baitrentay) != null)
		{
			if (getXam(baitrentay) != null)
			{
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Looks for four equal values in a row in the sorted clone; a hand with fewer than four cards
	 * returns null.
	 */
	public ArrayList<PlayingCard> getTuQuy(ArrayList<PlayingCard> baitrentay)
	{
		@SuppressWarnings("unchecked")
		// sap xep lai bai
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>()
		{
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs)
			{
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		ArrayList<PlayingCard> baiTuquy = new ArrayList<PlayingCard>();
		if (baitrentay1.size() < 4)
			return null;
		for (int i = 0; i < baitrentay1.size() - 3; ++i)
		{
			if (baitrentay1.get(i).getIntegerValue() == baitrentay1.get(i + 1).getIntegerValue()
					&& baitrentay1.get(i).getIntegerValue() == baitrentay1.get(i + 2).getIntegerValue()
					&& baitrentay1.get(i).getIntegerValue() == baitrentay1.get(i + 3).getIntegerValue())
			{
				baiTuquy.add(baitrentay1.get(i));
				baiTuquy.add(baitrentay1.get(i + 1));
				baiTuquy.add(baitrentay1.get(i + 2));
				baiTuquy.add(baitrentay1.get(i + 3));
			}
		}
		if (baiTuquy.size() != 4)
		{
			baiTuquy = null;
		}
		return baiTuquy;
	}

	/**
	 * Returns a one-card list holding the highest card by integer value; the input must not be
	 * empty.
	 */
	public ArrayList<PlayingCard> getMauThau(ArrayList<PlayingCard> baitrentay)
	{
		@SuppressWarnings("unchecked")
		// sap xep lai bai
		ArrayList<PlayingCard> baitrentay1 = new ArrayList<PlayingCard>();
		baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
		ArrayList<PlayingCard> card = new ArrayList<PlayingCard>();
		Collections.sort(baitrentay1, new Comparator<PlayingCard>()
		{
			@Override
			public int compare(PlayingCard lhs, PlayingCard rhs)
			{
				return lhs.getIntegerValue() - rhs.getIntegerValue();
			}
		});
		card.add(baitrentay1.get(baitrentay1.size() - 1));
		return card;
	}

	/**
	 * A straight flush passes both checkSanh and checkThung on the same cards.
	 */
	public boolean checkTPS(ArrayList<PlayingCard> baitrentay)
	{
		if (checkSanh(baitrentay) == true && checkThung(baitrentay) == true)
		{
			return true;
		}
		else
			return false;
	}

	// return highest
	public int getMarkXito(ArrayList<PlayingCard> baitrentay)
	{
		// Checks run from the weakest hand to the strongest and each match overwrites the mark, so
		// the strongest match wins: 0 none, 1 pair, 2 two pair, 3 three of a kind, 4 straight, 5
		// flush, 6 full house, 7 four of a kind, 8 straight flush. For 5, 5, 5, 8, 8 the marks go
		// 1, 2, 3, then 6.
		int mark = 0;
		if ((getDoi(baitrentay) != null) && getDoi(baitrentay).size() > 0)
		{
			mark = 1;
		}
		if ((getThu(baitrentay) != null) && getThu(baitrentay).size() > 0)
		{
			mark = 2;
		}
		if ((getXam(baitrentay) != null) && getXam(baitrentay).size() > 0)
		{
			mark = 3;
		}
		if (checkSanh(baitrentay))
		{
			mark = 4;
		}
		if (checkThung(baitrentay))
		{
			mark = 5;
		}
		if (checkCuLu(baitrentay))
		{
			mark = 6;
		}
		if (getTuQuy(baitrentay) != null)
		{
			mark = 7;
		}
		if (checkTPS(baitrentay))
		{
			mark = 8;
		}
		return mark;
	}

	/* SortCardServer */
	public int[] cardSortXito(JSONArray jcards) throws JSONException
	{
		// Moves the first 0 code, the hidden card, to the front and keeps every other card in its
		// server order: 12, 0, 40 becomes 0, 12, 40. Without a 0 the order is unchanged.
		int[] cards = new int[jcards.length()];
		boolean check = false;
		ArrayList<Integer> listCards = new ArrayList<Integer>();
		for (int i = 0; i < jcards.length(); i++)
		{
			listCards.add(jcards.getInt(i));
		}
		for (int i = 0; i < listCards.size(); i++)
		{
			if (listCards.get(i) == 0)
			{
				cards[0] = 0;
				listCards.remove(i);
				check = true;
				break;
			}
		}
		if (check)
		{
			for (int i = 0; i < listCards.size(); i++)
			{
				cards[i + 1] = listCards.get(i);
			}
			return cards;
		}
		else
		{
			for (int i = 0; i < listCards.size(); i++)
			{
				cards[i] = listCards.get(i);
			}
			return cards;
		}

	}

	/**
	 * Does nothing in this class; subclasses can override it.
	 */
	public void datcuoc_xocdia(int money, int cua) throws JSONException
	{
	}

	/**
	 * Does nothing in this class; subclasses can override it.
	 */
	public void huycuoc_xocdia() throws JSONException
	{
	}

	/**
	 * gameView.finishXocDia handles the table side first. The counter is started with the same
	 * start and end value, and agTotal alone decides between the winning and losing labels. betMap
	 * is emptied for the next round.
	 */
	public void finishGameXocDia(int cua, int agWin, int agTotal)
	{
		gameObject.gameView.finishXocDia(this, cua);
		view_ag.withNumber(ag, ag).start();
		betMap.clear();
		if (agTotal > 0)
		{
			// Hien thi y cho thang
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-y", "+" + UtilGame.formatAG(agTotal), 1);
			view_winning.setDelayedTime(1000);
			// Winning effect
			star_effect = new SimpleParticles(gameView);
			star_effect.setDelayedTime(1000);
		}
		else
		{
			view_winning = new SpecialTextEffect(gameView, gameObject.glyphs, "gold-w", UtilGame.formatAG(agTotal), 1);
			view_winning.setDelayedTime(400);
		}

		RelativeLayout.LayoutParams paramswinning = new RelativeLayout.LayoutParams(SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 2),
				SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 3 / 2));
		paramswinning.leftMargin = pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH / 2) - SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH * 3 / 4);
		paramswinning.topMargin = pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 1 / 4);

		if (agTotal > 0)
		{
			gameView.chats_layer.addView(star_effect, SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4), SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 4));
			ViewHelper.setX(star_effect, pos.x - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_WIDTH / 2));
			ViewHelper.setY(star_effect, pos.y - SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT * 2 - gameView.PLAYER_VIEW_HEIGHT / 2));
		}
		gameView.chats_layer.addView(view_winning, paramswinning);

		gameView.getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				gameView.chats_layer.removeView(view_winning);
				gameView.chats_layer.removeView(star_effect);
				// Like finishXito, cleanup clears the card layer only if the game has returned to
				// WAITING.
				if (gameObject.getState() == State.WAITING)
				{
					gameView.cards_layer.removeAllViews();
				}

				if (view_winning != null)
				{
					view_winning = null;
				}
				if (star_effect != null)
				{
					star_effect = null;
				}
			}
		}, 7200);

	}

}
