/*
 * Controller for the local player, covering two kinds of table: card games with a hand of cards,
 * and a betting table with chips and six numbered areas. setGameView must run first, because it
 * looks up every button, chip slot and label, fills gameView.values from the stake and installs
 * the click listeners that the other methods rely on. On a card table, a start method decodes the
 * server's card codes into the hand. countDown then builds recommendations that
 * automaticSelectCards uses, and danhbai takes played cards out and lays the rest out again. On
 * the betting table, choiseValue sets the amount of each tap, while updateView and updateButtonX2
 * swap listeners according to dealer and buy state. Every player action ends as a JSON object with
 * an "evt" key sent through the network client singleton.
 */
package com.welvivio.game;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.game.bacay.Rotate3dAnimation;
import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThisPlayer extends Player {


	// xocdia ---------------------------------------------------------------------
	BlinkingButton bt_huycuoc, bt_datlai, bt_datgap2;
	/**
	 * Set up in setGameView. Its click sends "dealer" when isLamCai is 0 and "canceldealer"
	 * otherwise, and updateView sets its label and visibility.
	 */
	public Button bt_lamcai;
	/**
	 * Card-game controls taken from controller_layer. They stay hidden until countDown shows
	 * btn_boluot and btn_danh on this player's turn.
	 */
	BlinkingButton btn_boluot, btn_bochon, btn_danh;
	ImageView img_xu1, img_xu2, img_xu3, img_xu4, img_xu5;
	/**
	 * Filled by countDown from gameObject.lastCards and the hand. An empty list means there is
	 * nothing to recommend, and it is cleared after an automatic selection and on boluot.
	 */
	List<List<Card>> recommendCardsList = new ArrayList<List<Card>>();
	/**
	 * Five chip slots. Index i matches gameView.values[i] and txt_bet[i], and tapping slot i calls
	 * choiseValue(i).
	 */
	RelativeLayout[] layout = new RelativeLayout[5];
	TextView[] txt_bet = new TextView[5];
	/**
	 * Filled in setGameView with one drawable per chip slot, picked by app variant.
	 */
	int[] id_img_xu = new int[5];
	/**
	 * Amount placed by each tap on a betting area. choiseValue copies it from gameView.values, and
	 * setGameView starts it at the first chip.
	 */
	int currentValueBet = 0;
	/**
	 * Sent as "N" with the "unbet" event when bt_huycuoc is pressed while isDatcuoc is true.
	 */
	int unbet = 0;
	/**
	 * Passed to updateView from setGameView; true selects the dealer layout.
	 */
	boolean checkLamCai = false;
	/**
	 * isBuyBet picks the bt_datgap2 mode in updateButtonX2, and isSellBet gates the "sellbet"
	 * event in dealer mode.
	 */
	boolean isBuyBet = false, isSellBet = false;
	/**
	 * Maps an area number to an amount, both as strings. bt_datlai replays it, and both parts go
	 * through Integer.parseInt, so non-numeric text throws NumberFormatException inside the click
	 * handler.
	 */
	HashMap<String, String> cloneBetMap = new HashMap<String, String>();
	int goldMaxBuyBet = 0;

	/**
	 * Only forwards the arguments to Player and touches no view, so setGameView must follow before
	 * any button or chip method is used.
	 */
	public ThisPlayer(String name, int ag, int lq, int vip, boolean isReady, int ik, String avatar_url, String iSP,int isLamCai) {
		super(name, ag, lq, vip, isReady, ik, avatar_url, iSP,isLamCai);
	
	}
	
	public int betValue = 0;
	/**
	 * Binds the controls in the layers of the given GameActivity, sizes and places them by app
	 * variant, and installs the listeners. Methods called near the end, such as choiseValue and
	 * updateView, read the gameView field rather than this parameter.
	 */
	@Override //xocdia
	public void setGameView(GameActivity gameView){

		super.setGameView(gameView);

		//  <<<<<<<<<<<<<< Control Button layout >>>>>>>>>>>>>>
		LinearLayout ctrl_btns = (LinearLayout)gameView.controller_layer.findViewById(R.id.ctrl_btns);
		// Each control comes from inside ctrl_btns, so that layout must contain ctrl_1 to ctrl_3
		// and they must inflate as BlinkingButton, or the casts fail.
		btn_boluot = (BlinkingButton)ctrl_btns.findViewById(R.id.ctrl_1);
		btn_bochon = (BlinkingButton)ctrl_btns.findViewById(R.id.ctrl_2);
		btn_danh = (BlinkingButton)ctrl_btns.findViewById(R.id.ctrl_3);
	
		btn_boluot.stopBlinking();
		btn_bochon.stopBlinking();
		btn_danh.stopBlinking();
	
		SActivity.setViewsSizeByDPy(new View[]{btn_boluot, btn_bochon, btn_danh}, 80, 25);
		// The three card buttons start hidden; countDown reveals them when the turn comes.
		btn_boluot.setVisibility(View.INVISIBLE);
		btn_boluot.stopBlinking();
		btn_bochon.setVisibility(View.INVISIBLE);
		btn_danh.setVisibility(View.INVISIBLE);
		
		// Sends "cc", then clears the selection through send_bochon so no card stays raised after
		// passing.
		btn_boluot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send_boluot();
				send_bochon();
			}
		});
	
		btn_bochon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send_bochon();
			}
		});
		
		btn_danh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send_danhbai();
			}
		});
		
		// xocdia ------------------------------------------------------------
		LinearLayout ctrl_btns_xocdia = (LinearLayout)gameView.layer_datcuoc.findViewById(R.id.ctrl_btns_xocdia);
		// Bet-table buttons live in layer_datcuoc and start visible; updateView later hides some
		// of them in dealer mode.
		bt_huycuoc = (BlinkingButton)ctrl_btns_xocdia.findViewById(R.id.ctrl_1_xocdia);
		bt_datlai = (BlinkingButton)ctrl_btns_xocdia.findViewById(R.id.ctrl_2_xocdia);
		bt_datgap2 = (BlinkingButton)ctrl_btns_xocdia.findViewById(R.id.ctrl_3_xocdia);
		bt_huycuoc.stopBlinking();
		bt_datlai.stopBlinking();
		bt_datgap2.stopBlinking();

		SActivity.setViewsSizeByDPy(new View[]{bt_huycuoc, bt_datlai, bt_datgap2}, 70, 30);
		bt_huycuoc.setVisibility(View.VISIBLE);
		bt_datlai.setVisibility(View.VISIBLE);
		bt_datgap2.setVisibility(View.VISIBLE);
		
		// Only the dautruong variant switches these three buttons to typeface1 at five points
		// above the base size.
		if(LQ.gameApp == LQ.Game.dautruong)
		{
			bt_huycuoc.setTypeface(SActivity.typeface1);
			bt_datlai.setTypeface(SActivity.typeface1);
			bt_datgap2.setTypeface(SActivity.typeface1);
			bt_huycuoc.setTextSize(SActivity.TEXTSIZE + 5);
			bt_datlai.setTextSize(SActivity.TEXTSIZE + 5);
			bt_datgap2.setTextSize(SActivity.TEXTSIZE + 5);
		}
		bt_lamcai = (Button)gameView.layer_datcuoc.findViewById(R.id.bt_lamcai);
		// The c3gold variant restyles the dealer and bet buttons and adds a 2 dp-y left margin
		// before bt_datlai and bt_datgap2.
		if(LQ.gameApp == LQ.Game.c3gold)
		{
			bt_lamcai.setBackgroundResource(R.drawable.c3gold_bg_bt_lamcai);
			bt_lamcai.setText("LÀM CÁI");
			bt_lamcai.setTextSize(SActivity.TEXTSIZE - 2);
			bt_huycuoc.setBackgroundResource(R.drawable.c3gold_bg_bt_xocdia);
			bt_datlai.setBackgroundResource(R.drawable.c3gold_bg_bt_xocdia);
			bt_datgap2.setBackgroundResource(R.drawable.c3gold_bg_bt_xocdia);
			
			bt_huycuoc.setTextColor(0xFFE6B749);
			bt_datlai.setTextColor(0xFFE6B749);
			bt_datgap2.setTextColor(0xFFE6B749);
			
			LinearLayout.LayoutParams ll_bt_datlai_param = (LinearLayout.LayoutParams)bt_datlai.getLayoutParams();
			ll_bt_datlai_param.leftMargin = SActivity.dpyToPx(2);
			LinearLayout.LayoutParams ll_bt_datcua2_param = (LinearLayout.LayoutParams)bt_datgap2.getLayoutParams();
			ll_bt_datcua2_param.leftMargin = SActivity.dpyToPx(2);
		}
		SActivity.setViewSizeByDPy(bt_lamcai, 55, 25);
		SActivity.setMarginTopByRelativeByDpy(bt_lamcai, 50);
		// The five chip slots and labels are bound in the same order as the values filled below,
		// so index i always names the same chip.
		layout[0] = (RelativeLayout)gameView.layer_datcuoc.findViewById(R.id.layout1);
		layout[1] = (RelativeLayout)gameView.layer_datcuoc.findViewById(R.id.layout2);
		layout[2] = (RelativeLayout)gameView.layer_datcuoc.findViewById(R.id.layout3);
		layout[3] = (RelativeLayout)gameView.layer_datcuoc.findViewById(R.id.layout4);
		layout[4] = (RelativeLayout)gameView.layer_datcuoc.findViewById(R.id.layout5);
		img_xu1 = (ImageView)gameView.layer_datcuoc.findViewById(R.id.img1);
		img_xu2 = (ImageView)gameView.layer_datcuoc.findViewById(R.id.img2);
		img_xu3 = (ImageView)gameView.layer_datcuoc.findViewById(R.id.img3);
		img_xu4 = (ImageView)gameView.layer_datcuoc.findViewById(R.id.img4);
		img_xu5 = (ImageView)gameView.layer_datcuoc.findViewById(R.id.img5);
		txt_bet[0] = (TextView)gameView.layer_datcuoc.findViewById(R.id.txt_bet1);
		txt_bet[1] = (TextView)gameView.layer_datcuoc.findViewById(R.id.txt_bet2);
		txt_bet[2] = (TextView)gameView.layer_datcuoc.findViewById(R.id.txt_bet3);
		txt_bet[3] = (TextView)gameView.layer_datcuoc.findViewById(R.id.txt_bet4);
		txt_bet[4] = (TextView)gameView.layer_datcuoc.findViewById(R.id.txt_bet5);		
		
		// Chip values are fixed multiples of the table stake. For a stake of 100 they are 100,
		// 200, 300, 500 and 1000.
		gameView.values[0] = gameObject.stake;
		gameView.values[1] = gameObject.stake * 2;
		gameView.values[2] = gameObject.stake * 3;
		gameView.values[3] = gameObject.stake * 5;
		gameView.values[4] = gameObject.stake * 10;
		if(LQ.gameApp != LQ.Game.c3gold)
		{
			id_img_xu[0] = R.drawable.xu1_xocdia;
			id_img_xu[1] = R.drawable.xu2_xocdia;
			id_img_xu[2] = R.drawable.xu3_xocdia;
			id_img_xu[3] = R.drawable.xu4_xocdia;
			id_img_xu[4] = R.drawable.xu5_xocdia;
		}else{
			id_img_xu[0] = R.drawable.c3gold_xu1_bay_xocdia;
			id_img_xu[1] = R.drawable.c3gold_xu2_bay_xocdia;
			id_img_xu[2] = R.drawable.c3gold_xu3_bay_xocdia;
			id_img_xu[3] = R.drawable.c3gold_xu4_bay_xocdia;
			id_img_xu[4] = R.drawable.c3gold_xu5_bay_xocdia;
		}	
		// Outside c3gold the slots are 30 dp-y apart at x 295 to 415 and y 245 with 30×30 images.
		// In c3gold they are 45 apart at x 280 to 460 and y 225 with 45×50 images.
		if(LQ.gameApp != LQ.Game.c3gold)
		{
			SActivity.setViewsSizeByDPy(new View[]{img_xu1,img_xu2,img_xu3,img_xu4,img_xu5}, 30, 30);
			SActivity.setMarginLeftByRelativeByDpy(layout[0], 295);
			SActivity.setMarginTopByRelativeByDpy(layout[0], 245);
			SActivity.setMarginLeftByRelativeByDpy(layout[1], 325);
			SActivity.setMarginTopByRelativeByDpy(layout[1], 245);
			SActivity.setMarginLeftByRelativeByDpy(layout[2], 355);
			SActivity.setMarginTopByRelativeByDpy(layout[2], 245);
			SActivity.setMarginLeftByRelativeByDpy(layout[3], 385);
			SActivity.setMarginTopByRelativeByDpy(layout[3], 245);
			SActivity.setMarginLeftByRelativeByDpy(layout[4], 415);
			SActivity.setMarginTopByRelativeByDpy(layout[4], 245);
		}else{
			SActivity.setViewsSizeByDPy(new View[]{img_xu1,img_xu2,img_xu3,img_xu4,img_xu5}, 45, 50);
			SActivity.setViewsHeightByDPy(layout, 50);
			SActivity.setMarginLeftByRelativeByDpy(layout[0], 280);
			SActivity.setMarginTopByRelativeByDpy(layout[0], 225);
			SActivity.setMarginLeftByRelativeByDpy(layout[1], 325);
			SActivity.setMarginTopByRelativeByDpy(layout[1], 225);
			SActivity.setMarginLeftByRelativeByDpy(layout[2], 370);
			SActivity.setMarginTopByRelativeByDpy(layout[2], 225);
			SActivity.setMarginLeftByRelativeByDpy(layout[3], 415);
			SActivity.setMarginTopByRelativeByDpy(layout[3], 225);
			SActivity.setMarginLeftByRelativeByDpy(layout[4], 460);
			SActivity.setMarginTopByRelativeByDpy(layout[4], 225);
			
			for(TextView txt : txt_bet)
			{
				SActivity.setMarginBottomByRelativeByDpy(txt, 4);
				txt.setTextSize(SActivity.TEXTSIZE - 2);
			}
		}
		
		// Selects the first chip so currentValueBet is never 0 once setup ends.
		choiseValue(0);
		// values.length drives the loop but txt_bet and layout hold five items, so gameView.values
		// must have no more than five entries.
		for (int i = 0; i < gameView.values.length; i++)
		{
			// Final copy of the index so each listener keeps its own slot number.
			final int j = i;
			txt_bet[i].setText(gameView.formatGold(gameView.values[i]));
			txt_bet[i].setTextSize(SActivity.TEXTSIZE - 6);
			layout[i].setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					choiseValue(j);
				}
			});
		}
		// Installs the bet-button and betting-area listeners for the current dealer state.
		updateView(checkLamCai);
		updateButtonX2(isBuyBet);
		bt_lamcai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isLamCai comes from the constructor through Player. Its value at click time
				// picks the request or the cancel event.
				if(isLamCai == 0)
				{
					try{
						JSONObject job = new JSONObject();
						job.put("evt", "dealer");
						CubeiaClient.getInstance().sendDataGame(job);
					}catch(Exception e){e.printStackTrace();}
				}
				else{
					try{
						JSONObject job = new JSONObject();
						job.put("evt", "canceldealer");
						CubeiaClient.getInstance().sendDataGame(job);
					}catch(Exception e){e.printStackTrace();
					}
				}
			}
		});
		//x2
		bt_datgap2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("k vao day a");
				// Builds N and M by walking betMap once, so the i-th area in N pairs with the i-th
				// amount in M.
				String M = "";
				String N = "";
				for (String key : betMap.keySet()) {
					N += key +";";
					M += betMap.get(key) + ";";
				}
				try {
					JSONObject job = new JSONObject();
					job.put("evt", "bet");
					job.put("M", M);
					job.put("N", N);
					CubeiaClient.getInstance().sendDataGame(job);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// A View keeps only its latest OnClickListener, so this call replaces the bt_datgap2
		// listener set just above with the one chosen by isBuyBet.
		updateButtonX2(isBuyBet);
	}
	
	/**
	 * Replaces the whole hand, decoding each server int with decode_tienlen and keeping the
	 * server's order.
	 */
	public void setCards(JSONArray jcards) throws JSONException {
		this.cards.clear();
		for (int i = 0; i < jcards.length(); i++) {
			cards.add(Card.decode_tienlen(jcards.getInt(i)));
		}
	}

	public void setThisPlayerPositionOnPlaying(){
		System.out.println("rjtable co vao day k");
		{ // thu nho anh dai dien sang ben trai
		
			// Moves the avatar to 20% of the player view width in pixels and slides it there over
			// 500 ms. The views tied to it are then placed again by updateRelativeViewPos.
			this.pos.x = (int)(0.2f * SActivity.dpxToPx(gameView.PLAYER_VIEW_WIDTH));
		
            ObjectAnimator slideAnim = ObjectAnimator.ofFloat(view, "x", (float)pos.x);
            slideAnim.setDuration(500).start();
		
            updateRelativeViewPos();
		}
	}
	
	/**
	 * After the base handling, empties extend_layer of every child view.
	 */
	@Override //SAM
	public void sam(int sam) {
		super.sam(sam);
		gameView.extend_layer.removeAllViews();
	}
	
	/**
	 * Maps each played card to the matching instance in the hand by code, locks that card view,
	 * and moves it from cards to lbai. If a card is not found, findCard throws and the method
	 * exits with the earlier cards already taken out of the hand.
	 */
	@Override
	public void danhbai(List<Card> dccards, int mode, String playerName) throws Exception {

		List<Card> lbai = new ArrayList<Card>();
		for (int i = 0; i < dccards.size(); i++) {
			Card card = findCard(dccards.get(i));
			// Removing the listeners and clearing clickable stops a card on the table from being
			// selected or dragged again.
			card.cardView.setOnTouchListener(null);
			card.cardView.setOnClickListener(null);
			card.cardView.clickable = false;
			card.cardView.invalidate();
			card.cardView.getParent().requestLayout();
			
			lbai.add(card);
			cards.remove(card);
		}
		
		// The played cards fly to the table first. rearrangeCard then spaces the remaining cards
		// by their new indices in cards.
		danhbai_animation(lbai);		
		rearrangeCard();

		//deactivate btn_danh, btn_boluot & btn_bochon
		btn_boluot.setVisibility(View.INVISIBLE);
		btn_boluot.stopBlinking();
		btn_danh.setVisibility(View.INVISIBLE);
		// btn_bochon stays visible only if some card left in the hand is still selected.
		populateBochonButton();

		// The base class gets the hand's own Card instances, not the decoded copies in dccards.
		super.danhbai(lbai, mode, playerName);
	}
	
	/**
	 * On API 11 and later each card's x is animated to its slot. Older versions set leftMargin
	 * directly and request a new layout instead.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void rearrangeCard()
	{
		for(Card card : cards)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				android.animation.ObjectAnimator.ofFloat(card.cardView, "x", getInHandCardsPos(card)).start();

			else 
			{
				((RelativeLayout.LayoutParams)card.cardView.getLayoutParams()).leftMargin = getInHandCardsPos(card);
				card.cardView.bringToFront();
				card.cardView.invalidate();
				card.cardView.getParent().requestLayout();
			}
		}

	}

	/**
	 * Spreads length cards across THISPLAYER_CARDS_WIDTH_MAX, with the step capped at
	 * THISPLAYER_CARD_MARGIN_MAX. The fan is centered in that width and the width is aligned to
	 * the right edge of GAME_WIDTH.
	 */
	int getInHandCardsPos(int i, int length)
	{
		int margin = 0;
		if(length > 1)
		{
			// Example with max width 600, card width 100 and a cap of 60. Thirteen cards give a
			// step of 500/12 = 41. Three cards give 250, which the cap cuts to 60.
			margin = (gameView.THISPLAYER_CARDS_WIDTH_MAX - gameView.THISPLAYER_CARD_WIDTH)/(length - 1);
			if(margin > gameView.THISPLAYER_CARD_MARGIN_MAX)
			{
				margin = gameView.THISPLAYER_CARD_MARGIN_MAX;
			}
		}

		// Width of the whole fan. It is 100 + 12×41 = 592 for thirteen cards and 100 for a single
		// card, whose step stays 0.
		int thisplayer_cards_width = gameView.THISPLAYER_CARD_WIDTH + (length - 1) * margin;

		int x = i * margin;
	
		// For thirteen cards the left gap is (600−592)/2 = 4, so card i sits at 4 + 41·i +
		// GAME_WIDTH − 600.
		return (gameView.THISPLAYER_CARDS_WIDTH_MAX - thisplayer_cards_width)/2  + x + ((GameActivity)gameView).GAME_WIDTH - gameView.THISPLAYER_CARDS_WIDTH_MAX;
	}

	int getInHandCardsPos(Card card)
	{
		// A card not in the hand gives index −1 and so a position one step left of the first card.
		int i = cards.indexOf(card);
		int length = cards.size();

		return getInHandCardsPos(i, length);
	}
	
	/**
	 * Loads the hand, moves the avatar and resets every player's boluot and hosam flags. Each
	 * avatar timer starts at 20, and after dealing starts a delayed task may show the request
	 * dialog.
	 */
	public void startGameSam(JSONArray jcards) throws JSONException {
		setCards(jcards);

		setThisPlayerPositionOnPlaying();

		for (Player player : gameObject.players) {
			player.boluot = false;
			player.hosam = false;
			player.savatar.start(20);
		}
		
		//invisible left_table
		gameView.invisibleLeftTable();
		gameView.startDealing();		
		//show sam request dialog
		final Runnable popupSamRequestTask = new Runnable(){
			@Override
			public void run() {
				System.out.println("show sam request");
				// The state is read again when the task runs because the game can leave PLAYING
				// during the 1000 ms delay. The dialog is skipped in that case.
				if (gameObject.getState() == State.PLAYING) {
					gameView.showSamRequest();
				}
			}		
		};
		gameView.getHandler().postDelayed(popupSamRequestTask, 1000);
	}
	
	/**
	 * Same start sequence as startGameSam, but hosam is not reset, no avatar timer starts and no
	 * dialog is posted.
	 */
	public void startGameTienlen(JSONArray jcards) throws JSONException {
		setCards(jcards);

		setThisPlayerPositionOnPlaying();

		for (Player player : gameObject.players) {
			player.boluot = false;
		}
		//invisible left_table
		gameView.invisibleLeftTable();
		gameView.startDealing();
	}


	/**
	 * Flies the played cards to a spot near the table center with a random shift, overlapping them
	 * and shrinking them from hand size to table size over 300 ms.
	 */
	public void danhbai_animation(List<Card> lbai) {
		int length = lbai.size();

		// Each card is shifted by this fraction of the table card width; mini devices overlap
		// more, at one third.
		float margin = 2.0f/3;
		if(SActivity.isMiniDev) margin = 1.0f/3;

		int cw = gameView.CARD_WIDTH;
		int ch = gameView.CARD_HEIGHT;

		int rnx = ch;
		// Random.nextInt needs a positive bound, so CARD_HEIGHT must be at least 2 for 2·ch/3 to
		// be above 0.
		int rny = 2*ch/3;// random offset
	
		//centered random position - API11
		float cwidth = (length * margin - margin + 1) * cw;
		// The row width is (n·m − m + 1)·cw; three cards at m = 2/3 and cw = 60 give 140. Half the
		// random range is taken off before rnx is drawn, so the shift spreads around the centre.
		int rx = (int)(((GameActivity)gameView).GAME_WIDTH/2 - cwidth/2 - rnx/2);
		int ry = (int)((0.5f * ((GameActivity)gameView).GAME_HEIGHT) - ch/2 - rny/2);
	
		// Replaces the two ranges with draws in [0, ch) and [0, 2·ch/3).
		Random rand = new Random();
		rnx = rand.nextInt(rnx);
		rny = rand.nextInt(rny);

		// Four animators per card: x, y, scaleX and scaleY.
		Animator[] animList = new ObjectAnimator[4 * length];
		
		for(int i = 0; i < length; i++)
		{
			CardView imgView = lbai.get(i).cardView;
			imgView.bringToFront();
			imgView.invalidate();
			gameView.cards_layer.requestLayout();
			
			// Every card shares one origin; only x grows, by i·cw·margin.
			Point delta = new Point(rx + rnx, ry + rny);

			animList[4*i + 0] = ObjectAnimator.ofFloat(imgView, "x", (float)(delta.x + i*cw * margin));
			animList[4*i + 1] = ObjectAnimator.ofFloat(imgView, "y", (float)delta.y);
			// The scale is the ratio of table card size to hand card size, so the hand view
			// shrinks to table size.
			animList[4*i + 2] = ObjectAnimator.ofFloat(imgView, "scaleX", (float)cw/gameView.THISPLAYER_CARD_WIDTH);
			animList[4*i + 3] = ObjectAnimator.ofFloat(imgView, "scaleY",	(float)ch/gameView.THISPLAYER_CARD_HEIGHT);
		}
		 
		AnimatorSet anim = new AnimatorSet();
	    anim.playTogether(animList);
	    anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
	    anim.start();
	}
	
	/**
	 * Matches by encode_tienlen and returns the first hand card with the same code. It throws a
	 * plain Exception when none matches.
	 */
	Card findCard(Card theCard) throws Exception {
		for (Card card : cards) {
			if (card.encode_tienlen() == theCard.encode_tienlen()) {
				return card;
			}
		}
		throw new Exception("không tìm thấy cây bài trên tay");
	}
	
	/**
	 * True only for a CardView that equals the view of a card now in the hand.
	 */
	boolean isInHandCardView(View view)
	{
		if(view instanceof CardView)
		{
			CardView cv = (CardView)view;
			for(Card card : cards)
			{

				if(cv.equals(card.cardView))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Shows the pass and play buttons, then refreshes recommendations. With a non-empty lastCards,
	 * gameId 8012 uses CardUtilSam and 8005 uses CardUtilTienlen, while other ids keep the old
	 * list. With no lastCards the list is cleared and btn_boluot hidden. Exceptions are printed so
	 * super.countDown still runs.
	 */
	@Override
	public void countDown(int sec) {
	
		btn_boluot.setVisibility(View.VISIBLE);
		btn_danh.setVisibility(View.VISIBLE);
		
		//update recommended cards against lastCards
		try{
			if (gameObject.lastCards != null && gameObject.lastCards.size() >= 1)
			{
		    	if(User.gameId == 8012)
		    		recommendCardsList  = CardUtilSam.getListCandidateCards_sam(gameObject.lastCards, cards);
		    	else if(User.gameId == 8005)
		    		recommendCardsList  = CardUtilTienlen.getListCandidateCards_Tienlen(gameObject.lastCards, cards);
			}
			else{
				recommendCardsList.clear();
				btn_boluot.setVisibility(View.INVISIBLE);
				btn_boluot.stopBlinking();
			}
		
			//select luon neu chi co mot sol
			if(recommendCardsList.size() == 1)
			{
				//select
				List<Card> list = recommendCardsList.get(0);
				// A single candidate is selected at once and btn_bochon is refreshed to match.
				for (Card card : list) {
					card.setSelected(true);
					gameView.updateSelectState(card.cardView);
				}
				
				populateBochonButton();
			}
		    // activate btn_boluot
			else if (recommendCardsList.size() == 0 && 
					gameObject.lastCards != null && 
					gameObject.lastCards.size() > 0 &&
					User.gameId != 8015) {
				// With no candidate against a real lastCards, btn_boluot blinks, except when
				// gameId is 8015.
				btn_boluot.startBlinking();
			}
		}
		catch(Exception e){e.printStackTrace();}

		// Runs after the buttons and selection are settled, whatever the recommendation step
		// threw.
		super.countDown(sec);
	}
	
	//automaticSelectCards: lua chon toi uu theo yeu cau 
	public void automaticSelectCards()
	{
		//new card selected by user
		List<Card> selectedList = new ArrayList<Card>();
		// Collects the selected cards. If exactly one recommendation holds all their ranks, the
		// selection is swapped for that whole recommendation. For example, one selected 5 against
		// [[5,5],[7,7]] selects both 5s; if two lists match, nothing changes.
		for (Card card : cards) {
			if(card.isSelected())
			{
				selectedList.add(card);
			}
		}
		
		if(selectedList.size() >= 1)
		{
			//shortlisted candidates
			List<List<Card>> candidateslist = new ArrayList<List<Card>>();
			for (List<Card> list : recommendCardsList) {
				//this list contains all values of the selectedList 
				if(containAllValues(list, selectedList))
					candidateslist.add(list);
			}
					
			if(candidateslist.size() == 1)
			{
				//deselect current card
				for (Card card : selectedList) {
					card.setSelected(false);
					gameView.updateSelectState(card.cardView);
				}
				
				//selecting candidates
				List<Card> theGuideList = candidateslist.get(0);
				// recommendCardsList is cleared after the swap, so later taps do nothing more
				// until countDown fills the list for the next lastCards.
				for (Card card : theGuideList) {
					if(!card.isSelected())
					{
						card.setSelected(true);
						gameView.updateSelectState(card.cardView);
					}
				}
				
				//old recommendcardlist for old lastcards so need to clearRecommend list
				recommendCardsList.clear();
			}
		}
	}

	/**
	 * Compares ranks (N) only, ignoring suit and count. containsAll does not count repeats, so
	 * selected [5,5] against [5,7] still returns true.
	 */
	private boolean containAllValues(List<Card> list, List<Card> selectedList) {

		List<Integer> ilist = new ArrayList<Integer>();
		for(Card c : list)
		{
			ilist.add(c.N);
		}
		
		List<Integer> iselectedList = new ArrayList<Integer>();
		for(Card c : selectedList)
		{
			iselectedList.add(c.N);
		}
		
		return ilist.containsAll(iselectedList);
	}
	
	/**
	 * Decodes the card image and R.drawable.strokeline and draws both stretched to w×h on a new
	 * ARGB_8888 bitmap, with the stroke on top.
	 */
	private Bitmap drawS(int w, int h, int cardId)
	{
    	Bitmap bm1 = BitmapFactory.decodeResource(gameView.getResources(),cardId);
   		Bitmap bm2 = BitmapFactory.decodeResource(gameView.getResources(),R.drawable.strokeline);
    	
		// create a bitmap for the result
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas thiscanvas = new Canvas(bitmap);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		
		//draw 1st bitmap
		RectF rectf = new RectF(0,0, w, h);
		// A null source rect draws the whole bitmap scaled into rectf.
		thiscanvas.drawBitmap(bm1, null, rectf, paint);
		thiscanvas.drawBitmap(bm2, null, rectf, paint);
		
		return bitmap;
	}
	
	/**
	 * After the base handling, hides the pass and play buttons and drops recommendations tied to
	 * the old lastCards.
	 */
	@Override
	public void boluot(String from) {		
		super.boluot(from);
		btn_boluot.setVisibility(View.INVISIBLE);
		btn_boluot.stopBlinking();
		btn_danh.setVisibility(View.INVISIBLE);
		recommendCardsList.clear();
	}
	
	@Override
	public void finish(int v, int ag, int winnings, int d, JSONArray jcards) throws JSONException {	
		super.finish(v, ag, winnings, d, jcards);
	}
	
	
	
	
	/**
	 * Sends "cc" and hides btn_boluot at once, without waiting for a reply.
	 */
	public void send_boluot()  {
		JSONObject data = new JSONObject();
		try {
			data.put("evt", "cc");
			btn_boluot.setVisibility(View.INVISIBLE);
			btn_boluot.stopBlinking();
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(data);
	}
	
	/**
	 * Every card is deselected first, so automaticSelectCards finds nothing selected and changes
	 * nothing. The net effect is an empty selection and a hidden btn_bochon. A
	 * NullPointerException from a card without a view is swallowed.
	 */
	public void send_bochon() {
		try {
		    //deselect allcards
			for(Card card : cards)
			{
		        card.setSelected(false);
		        gameView.updateSelectState(card.cardView);
			}
			
		    // for visual effect
		    automaticSelectCards();
		    populateBochonButton();
		
		} catch (NullPointerException e) {}
	}

	public void send_xepbai() {

	}
	

	
	/**
	 * Collects the codes of the selected cards in hand order and sends them as "Arr" with "dc" on
	 * a new thread. The hand itself changes only when danhbai is called.
	 */
	public void send_danhbai() {
		final JSONArray jarr = new JSONArray();
		for (int i = 0; i < cards.size(); i++) {
			Card card = cards.get(i);
			if (card.isSelected()) {
				jarr.put(card.encode_tienlen());
			}
		}
		System.out.println("DC =====> " + jarr);

		new Thread(new Runnable() {
			
			@Override
			public void run() {

				try
				{
					JSONObject data = new JSONObject();
					data.put("evt", "dc");
					data.put("Arr", jarr);
					
					Log.d("dc", data.toString());
					CubeiaClient.getInstance().sendDataGame(data);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}		
			}
		}).start();
	
	}
	
	/**
	 * Sends "ktable" naming the player in "Name".
	 */
	public void send_kick(String uname)
	{
		try {
			JSONObject o = new JSONObject();
			o.put("evt", "ktable");
			o.put("Name", uname);
			CubeiaClient.getInstance().sendDataGame(o);
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Goes through sendServicePacket as a string, not through the game-data channel that the other
	 * events use.
	 */
	public void send_requestFriends(String name)
	{
		try {
			JSONObject o = new JSONObject();
			o.put("evt", "rFriends");
			o.put("name", name);
			CubeiaClient.getInstance().sendServicePacket(o.toString());
		} catch (Exception e) {e.printStackTrace();		}
	}
	
	/**
	 * btn_bochon ends visible only if at least one hand card is selected; an empty hand leaves it
	 * hidden.
	 */
	public void populateBochonButton()
	{
		btn_bochon.setVisibility(View.INVISIBLE);
		//activate Bo Chon button
		for(Card card : cards)
		{
			if(card.isSelected())
			{
				btn_bochon.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	@Override
	public void countDownPoker(int sec) {
		super.countDownPoker(sec);
		
		// After the base countdown, calls aBoard.showThisTurn and stores a Runnable in savatar.r.
		gameObject.gameView.aBoard.showThisTurn();
		
		/* xu ly het gio */
		savatar.r = new Runnable(){
		
			@Override
			public void run() {
				// xu ly het thoi gian khi den luot
				fold_poker();
				// The stored task sends "bd" through fold_poker, then sets each of this player's
				// card views to R.drawable.card.
				for(int i=0;i < gameObject.thisPlayer.cards.size(); i++){
					gameObject.thisPlayer.cards.get(i).cardView.setImageResource(R.drawable.card);
				}
			}
		};
		
	}

	/**
	 * Sends "bm" with the amount in "M".
	 */
	public void raise_poker(int ag) {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "bm");
			o.put("M", ag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	
	/**
	 * Each poker action below sends a JSON object holding only its "evt" name.
	 */
	public void call_poker() {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "bt");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}CubeiaClient.getInstance().sendDataGame(o);
	}
	
	public void latbai_paypock() {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "opcard");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	
	/**
	 * Also sent by the task stored in countDownPoker.
	 */
	public void fold_poker() {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "bd");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
			CubeiaClient.getInstance().sendDataGame(o);
	}
	
	public void allin_poker() {
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "ba");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	
	/**
	 * The auto options come in pairs: the plain event turns one on and the "un_" event turns it
	 * off.
	 */
	public void autoCheck_poker(){ 
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "autoCheck");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	
	public void unAutoCheck_poker(){ 
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "un_autoCheck");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	
	public void autoFold_poker(){ 
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "autoFold");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	
	public void unAutoFold_poker(){ 
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "un_autoFold");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	
	public void autoAnyCall_poker(){ 
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "autoAnyCall");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	
	public void unAutoAnyCall_poker(){ 
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "un_autoAnyCall");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}
	
	public void autoExit_poker(){ 
		JSONObject o = new JSONObject();
		try {
			o.put("evt", "autoExit");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CubeiaClient.getInstance().sendDataGame(o);
	}

	@Override
	public void finishPoker(int ag, int winnings, JSONArray jcards, int s, JSONArray maxCard) throws JSONException {
		super.finishPoker(ag, winnings, jcards, s, maxCard);
	}
	
	/**
	 * Decodes the hand by gameId: 8003 fills cardsTempXito instead of cards, 8014 uses the paypock
	 * codes and any other id the poker codes.
	 */
	public void startGamePoker(JSONArray jcards) throws JSONException {
		if(User.gameId == 8003)
			setCardsXito(jcards);
		else if(User.gameId == 8014)
			setCardsPayPock(jcards);
		else 
			setCardsPoker(jcards);
		
		// y moves to currentPos only when one is stored, but x is animated in both cases, either
		// to currentPos.x or to the pos.x already held.
		if (currentPos != null) {
			this.pos.x = currentPos.x;
			this.pos.y = currentPos.y;
            ObjectAnimator slideAnim = ObjectAnimator.ofFloat(view, "y", (float)pos.y);
            slideAnim.setDuration(500).start();
        }
		
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(view, "x", (float)pos.x);
        slideAnim.setDuration(500).start();
		
        updateRelativeViewPos();
		
		for(Player player : gameObject.players){
			player.boluot = false;
		}
		
		if(User.gameId == 8003){
			gameView.startDealingXito();
			// The first two codes are read now, before the delay. jcards must hold at least two
			// entries or getInt throws JSONException.
			final int[] cards = {jcards.getInt(0), jcards.getInt(1)};
			final Runnable showBai = new Runnable(){
				@Override
				public void run() {
					gameView.showBaiXito(cards);
					savatar.start(10);
				}
			};
			
			// After 800 ms the two cards are shown and the avatar timer starts at 10.
			gameView.getHandler().postDelayed(showBai, 800);
		}else{
			gameView.startDealingPoker();
		}
	}
	
	/**
	 * Replaces the hand with decode_poker values in server order.
	 */
	public void setCardsPoker(JSONArray jcards) throws JSONException {
		cards.clear();
		for (int i = 0; i < jcards.length(); i++) {
			cards.add(Card.decode_poker(jcards.getInt(i)));
		}
	}

	public void setCardsPayPock(JSONArray jcards) throws JSONException{
		cards.clear();
		for (int i = 0; i < jcards.length(); i++) {
			cards.add(Card.decode_paypock(jcards.getInt(i)));
		}
	}
	
	/**
	 * Fills cardsTempXito and leaves cards as it was.
	 */
	public void setCardsXito(JSONArray jcards) throws JSONException{
		cardsTempXito.clear();
		for (int i = 0; i < jcards.length(); i++) {
			cardsTempXito.add(new Card(PlayingCard.fromServerXito(jcards.getInt(i))));
		}
	}
	
	/**
	 * Uses a fixed step of 30% of the card width and centres the fan using three quarters of its
	 * width. With a card width of 100 and two cards, the step is 30, the width 130 and 130·3/4 =
	 * 97, so card i sits at 30·i + (GAME_WIDTH − 97)/2.
	 */
	int getInHandCardsPosPoker(int i, int length)
	{
		int margin = 0;
		if(length > 1)
		{
			margin = gameView.THISPLAYER_CARD_WIDTH * 3 /10;
		}

		int thisplayer_cards_width = gameView.THISPLAYER_CARD_WIDTH + (length - 1) * margin;

		int x = i * margin;
	
		return x + 	(((GameActivity)gameView).GAME_WIDTH -
				thisplayer_cards_width * 3/4)/2  ;
	}
	public void setVip()
	{
   		// The padding is 4% of the player view width in pixels; setStar gets the width minus that
   		// padding.
   		int padding = (int)(0.04f * SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH));
  		gameView.setStar(vip, view_vip, SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) - padding);
		
	}
	
	/**
	 * Starts the avatar timer with 20 through gameObject.thisPlayer, not this.
	 */
	public void countDownReady() {
		gameObject.thisPlayer.savatar.start(20);
	}
	
	public void hideBtnTienlen(){
		btn_bochon.setVisibility(View.INVISIBLE);
		btn_boluot.setVisibility(View.INVISIBLE);
		btn_danh.setVisibility(View.INVISIBLE);
	}

	//func cho xocdia ----------------------------------------------------
	public void choiseValue(int pos) {
		// Sets the tap amount to values[pos]. Outside c3gold the chosen chip gets its full image
		// and the others their "_s" image. In c3gold the chosen chip gets a highlight background
		// and the others get 0, which clears it. A pos outside 0 to 4 changes no image.
		currentValueBet = gameView.values[pos];
		if(LQ.gameApp != LQ.Game.c3gold)
		{
			if (pos == 0) {
				img_xu1.setImageResource(R.drawable.xu1_xocdia);
				img_xu2.setImageResource(R.drawable.xu2_s_xocdia);
				img_xu3.setImageResource(R.drawable.xu3_s_xocdia);
				img_xu4.setImageResource(R.drawable.xu4_s_xocdia);
				img_xu5.setImageResource(R.drawable.xu5_s_xocdia);
			} else if (pos == 1) {
				img_xu2.setImageResource(R.drawable.xu2_xocdia);
				img_xu1.setImageResource(R.drawable.xu1_s_xocdia);
				img_xu3.setImageResource(R.drawable.xu3_s_xocdia);
				img_xu4.setImageResource(R.drawable.xu4_s_xocdia);
				img_xu5.setImageResource(R.drawable.xu5_s_xocdia);
			} else if (pos == 2) {
				img_xu3.setImageResource(R.drawable.xu3_xocdia);
				img_xu2.setImageResource(R.drawable.xu2_s_xocdia);
				img_xu1.setImageResource(R.drawable.xu1_s_xocdia);
				img_xu4.setImageResource(R.drawable.xu4_s_xocdia);
				img_xu5.setImageResource(R.drawable.xu5_s_xocdia);
			} else if (pos == 3) {
				img_xu4.setImageResource(R.drawable.xu4_xocdia);
				img_xu2.setImageResource(R.drawable.xu2_s_xocdia);
				img_xu3.setImageResource(R.drawable.xu3_s_xocdia);
				img_xu1.setImageResource(R.drawable.xu1_s_xocdia);
				img_xu5.setImageResource(R.drawable.xu5_s_xocdia);
			} else if (pos == 4) {
				img_xu5.setImageResource(R.drawable.xu5_xocdia);
				img_xu2.setImageResource(R.drawable.xu2_s_xocdia);
				img_xu3.setImageResource(R.drawable.xu3_s_xocdia);
				img_xu4.setImageResource(R.drawable.xu4_s_xocdia);
				img_xu1.setImageResource(R.drawable.xu1_s_xocdia);
			}
		}else{
			if (pos == 0) {
				img_xu1.setBackgroundResource(R.drawable.c3gold_bg_xu_xocdia);
				img_xu2.setBackgroundResource(0);
				img_xu3.setBackgroundResource(0);
				img_xu4.setBackgroundResource(0);
				img_xu5.setBackgroundResource(0);
			} else if (pos == 1) {
				img_xu2.setBackgroundResource(R.drawable.c3gold_bg_xu_xocdia);
				img_xu1.setBackgroundResource(0);
				img_xu3.setBackgroundResource(0);
				img_xu4.setBackgroundResource(0);
				img_xu5.setBackgroundResource(0);
			} else if (pos == 2) {
				img_xu3.setBackgroundResource(R.drawable.c3gold_bg_xu_xocdia);
				img_xu2.setBackgroundResource(0);
				img_xu1.setBackgroundResource(0);
				img_xu4.setBackgroundResource(0);
				img_xu5.setBackgroundResource(0);
			} else if (pos == 3) {
				img_xu4.setBackgroundResource(R.drawable.c3gold_bg_xu_xocdia);
				img_xu2.setBackgroundResource(0);
				img_xu3.setBackgroundResource(0);
				img_xu1.setBackgroundResource(0);
				img_xu5.setBackgroundResource(0);
			} else if (pos == 4) {
				img_xu5.setBackgroundResource(R.drawable.c3gold_bg_xu_xocdia);
				img_xu2.setBackgroundResource(0);
				img_xu3.setBackgroundResource(0);
				img_xu4.setBackgroundResource(0);
				img_xu1.setBackgroundResource(0);
			}
		}
		
	}

	/**
	 * Applies one of two layouts. With check true (dealer), the chip slots and bet buttons hide
	 * and only bt_lamcai shows, labelled for cancelling. With check false they show, and bt_lamcai
	 * appears only when there is more than one player. Every listener below captures check, so
	 * behaviour changes only when this is called again.
	 */
	public void updateView(final boolean check) {
		if (check) {
			for (RelativeLayout layout : layout) {
				layout.setVisibility(View.INVISIBLE);
			}
			bt_datlai.setText(gameObject.gameView
					.getString(R.string.c3_xocdia_bancua));
			bt_huycuoc.setVisibility(View.INVISIBLE);
			bt_lamcai.setVisibility(View.VISIBLE);
			bt_datgap2.setVisibility(View.INVISIBLE);
			bt_datlai.setVisibility(View.INVISIBLE);
			bt_lamcai.setText("HỦY CÁI");
			bt_huycuoc.setText("Hủy cửa");
		} else {
			for (RelativeLayout layout : layout) {
				layout.setVisibility(View.VISIBLE);
			}
			bt_datlai.setText(gameObject.gameView
					.getString(R.string.c3_roulette_txt_datlai));
			bt_huycuoc.setVisibility(View.VISIBLE);
			bt_datgap2.setVisibility(View.VISIBLE);
			bt_datlai.setVisibility(View.VISIBLE);
			bt_lamcai.setText("LÀM CÁI");
			bt_huycuoc.setText("Hủy cược");
			if (gameObject.players.size() > 1) {
				bt_lamcai.setVisibility(View.VISIBLE);
			} else {
				bt_lamcai.setVisibility(View.INVISIBLE);
			}
		}
		// In dealer mode, sends "sellbet" only while isSellBet is true. Otherwise it replays
		// cloneBetMap: a toast if empty, another if betting is closed, and a third if the total
		// exceeds ag; else one chip move and one "bet" event per area.
		bt_datlai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (check) {
					
					if (isSellBet) 
					{
						try {
							JSONObject job = new JSONObject();
							job.put("evt", "sellbet");
							CubeiaClient.getInstance().sendDataGame(job);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					if (cloneBetMap.isEmpty()) 
					{
						gameObject.gameView
								.showShortToast(gameObject.gameView
										.getString(R.string.c3_rl_error2));
					} 
					else 
					{
						if (gameObject.gameView.isDatCuocXocDia) 
						{
							// Example: a clone of {1:100, 4:300} totals 400, so with ag at 350
							// only the toast shows and nothing is sent.
							int total = 0;
							for (String key : cloneBetMap.keySet()) 
							{
								int m = Integer.parseInt(cloneBetMap.get(key));
								total +=  m;
							}
							if(gameObject.thisPlayer.ag < total)
							{
								gameObject.gameView
								.showShortToast(gameObject.gameView
										.getString(R.string.c3_rl_error1));
								return;
							}
							
							for(String key : cloneBetMap.keySet())
							{
								final int x = Integer.parseInt(key);
								int m = Integer.parseInt(cloneBetMap.get(key));
								gameObject.gameView.moveToChipToXocDia(
										gameObject.thisPlayer, x, m);
								
								try {
									JSONObject job = new JSONObject();
									job.put("evt", "bet");
									// M goes as an int here, while bet() puts it as a String.
									job.put("M", Integer.parseInt(cloneBetMap.get(key)));
									job.put("N", key);
									CubeiaClient.getInstance().sendDataGame(job);													
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} 
						else 
						{
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error1));
						}
					}
				}
			}
		});
		// In dealer mode, sends "cancelsell". Otherwise it toasts when listCoinPot is empty. If
		// isDatcuoc is false, it refunds the betMap total to ag locally and moves the chips back
		// with no server event; if true, it sends "unbet" with unbet as N.
		bt_huycuoc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (check) {
					try {
						JSONObject job = new JSONObject();
						job.put("evt", "cancelsell");
						CubeiaClient.getInstance().sendDataGame(job);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (listCoinPot.isEmpty()) {
						gameObject.gameView
								.showShortToast(gameObject.gameView
										.getString(R.string.c3_rl_error2));
					} else {
						if (!isDatcuoc) {
							int total = 0;
							for(String key : betMap.keySet())
							{
							    if(betMap.containsKey(key))
							    {
							        int m = Integer.parseInt(betMap.get(key));
							        total += m;
							    }
							}
								
							// The refund is local: ag and its label change before any server
							// reply.
							ag += total;
							view_ag.setText(UtilGame.formatAG(ag));
							gameObject.gameView.moveToChipUser(gameObject
									.getPlayer(name));
						} else {
							try {
								JSONObject job = new JSONObject();
								job.put("evt", "unbet");
								job.put("N", unbet);
								CubeiaClient.getInstance().sendDataGame(job);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		// Each of the six betting areas sends its index plus one as the area number. A tap is
		// refused in dealer mode, while betting is closed, or when ag is below currentValueBet;
		// otherwise the chip animates and bet() sends the amount.
		gameView.layout_cua[0]
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (check) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error2));
						} else if (!gameObject.gameView.isDatCuocXocDia) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error1));
						} else if (gameObject.thisPlayer.ag < currentValueBet) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_rl_error1));
						} else {
							gameObject.gameView.moveToChipToXocDia(
									gameObject.thisPlayer, 1, currentValueBet);
							// The area number goes as a string key, as in the betMap and
							// cloneBetMap keys.
							final String key = 1 + "";
							bet(key, currentValueBet + "");
						}
					}
				});
		// Same checks; area 2.
		gameView.layout_cua[1]
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (check) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error2));
						} else if (!gameObject.gameView.isDatCuocXocDia) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error1));
						} else if (gameObject.thisPlayer.ag < currentValueBet) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_rl_error1));
						} else {
							gameObject.gameView.moveToChipToXocDia(
									gameObject.thisPlayer, 2, currentValueBet);
							final String key = 2 + "";
							bet(key, currentValueBet + "");
						}
					}
				});
		// Same checks; area 3.
		gameView.layout_cua[2]
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (check) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error2));
						} else if (!gameObject.gameView.isDatCuocXocDia) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error1));
						} else if (gameObject.thisPlayer.ag < currentValueBet) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_rl_error1));
						} else {
							gameObject.gameView.moveToChipToXocDia(
									gameObject.thisPlayer, 3, currentValueBet);
							final String key = 3 + "";
							bet(key, currentValueBet + "");
						}
					}
				});
		// Same checks; area 4.
		gameView.layout_cua[3]
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (check) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error2));
						} else if (!gameObject.gameView.isDatCuocXocDia) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error1));
						} else if (gameObject.thisPlayer.ag < currentValueBet) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_rl_error1));
						} else {
							gameObject.gameView.moveToChipToXocDia(
									gameObject.thisPlayer, 4, currentValueBet);
							final String key = 4 + "";
							bet(key, currentValueBet + "");
						}
					}
				});
		// Same checks; area 5.
		gameView.layout_cua[4]
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (check) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error2));
						} else if (!gameObject.gameView.isDatCuocXocDia) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error1));
						} else if (gameObject.thisPlayer.ag < currentValueBet) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_rl_error1));
						} else {
							gameObject.gameView.moveToChipToXocDia(
									gameObject.thisPlayer, 5, currentValueBet);
							final String key = 5 + "";
							bet(key, currentValueBet + "");
						}
					}
				});
		// Same checks; area 6.
		gameView.layout_cua[5]
				.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (check) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error2));
						} else if (!gameObject.gameView.isDatCuocXocDia) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_xocdia_error1));
						} else if (gameObject.thisPlayer.ag < currentValueBet) {
							gameObject.gameView
									.showShortToast(gameObject.gameView
											.getString(R.string.c3_rl_error1));
						} else {
							gameObject.gameView.moveToChipToXocDia(
									gameObject.thisPlayer, 6, currentValueBet);
							final String key = 6 + "";
							bet(key, currentValueBet + "");
						}
					}
				});
	}

	/**
	 * The parameter shadows the isBuyBet field, and the listener keeps the value passed in. With
	 * true, bt_datgap2 blinks and sends "buybet". With false, it places every amount in betMap
	 * once more.
	 */
	public void updateButtonX2(final boolean isBuyBet) {
												
		if (isBuyBet) {
			bt_datgap2.setText(gameObject.gameView
					.getString(R.string.c3_xocdia_muacua));
			bt_datgap2.startBlinking();
		} else {
			bt_datgap2.stopBlinking();
			bt_datgap2.setText(gameObject.gameView
					.getString(R.string.c3_xocdia_datx2));
		}
		bt_datgap2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isBuyBet) {
					try {
						JSONObject job = new JSONObject();
						job.put("evt", "buybet");
						CubeiaClient.getInstance().sendDataGame(job);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else 
				{
					if (gameObject.gameView.isDatCuocXocDia) 
					{
						String N = "";
						String M = "";
						int total = 0;
						for(String key : betMap.keySet())
						{
							int m = Integer.parseInt(betMap.get(key));
							total += m;
						}
						// The repeat total must fit in ag, or only a toast shows and nothing moves
						// or is sent.
						if(gameObject.thisPlayer.ag < total)
						{
							gameObject.gameView
							.showShortToast(gameObject.gameView
									.getString(R.string.c3_rl_error1));
							return;
						}
							
						// Both strings come from one walk of betMap, so positions pair up:
						// {"1":"100","3":"200"} gives N "1;3;" and M "100;200;", sent as one "bet"
						// event.
						for (String key : betMap.keySet()) 
						{
							N += key +";";
							final int x = Integer.parseInt(key);
							int m = Integer.parseInt(betMap.get(key));
							M += m + ";";
							gameObject.gameView.moveToChipToXocDia(gameObject.thisPlayer, x, m);		
						}
						
						try {
							JSONObject job = new JSONObject();
							job.put("evt", "bet");
							job.put("M", M);
							job.put("N", N);
							
							CubeiaClient.getInstance().sendDataGame(job);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						gameObject.gameView.showShortToast(gameObject.gameView.getString(R.string.c3_xocdia_error1));
					}
				}
			}
		});
	}

	/**
	 * Sends one bet with the area in N and the amount in M, both as strings.
	 */
	public void bet(String n, String m) {
		try {
			JSONObject job = new JSONObject();
			job.put("evt", "bet");
			job.put("M", m);
			job.put("N", n);
			
			CubeiaClient.getInstance().sendDataGame(job);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flips the first two hand cards to their faces; the hand must hold at least two cards or get
	 * throws.
	 */
	public void nanbai() {
		Rotate3dAnimation.flipit(cards.get(0).cardView,
				cards.get(0).getImageResourceId());
		Rotate3dAnimation.flipit(cards.get(1).cardView,
				cards.get(1).getImageResourceId());
	}
	
	/**
	 * Puts the cards left of the avatar, 1.05 card widths back, when pos.x reaches 4/5 of
	 * GAME_WIDTH, or 2/3 when gameId is 8012; otherwise they go right of the avatar with a 0.05
	 * card-width gap. With a width of 900 and pos.x of 650, 8012 goes left because 650 ≥ 600,
	 * while other ids go right because 650 < 720.
	 */
	public int[] getCardsPos(){
		int[] cards_pos = new int[2];
		if (pos.x >= ((GameActivity)gameObject.gameView).GAME_WIDTH*2/3 && User.gameId == 8012) {
			cards_pos[0] = (int)(pos.x - (1.05f * gameView.CARD_WIDTH));
		}else if (pos.x >= ((GameActivity)gameObject.gameView).GAME_WIDTH*4/5) {
			cards_pos[0] = (int)(pos.x - (1.05f * gameView.CARD_WIDTH));
		}else{
			cards_pos[0] = (int)(pos.x + SActivity.dpyToPx(gameView.PLAYER_VIEW_WIDTH) + (0.05f * gameView.CARD_WIDTH));
		}
		// Centres the card vertically on the avatar: pos.y plus half the gap between avatar height
		// and card height.
		cards_pos[1] = pos.y + (SActivity.dpyToPx(gameView.PLAYER_VIEW_HEIGHT)-gameView.CARD_HEIGHT)/2;
		return cards_pos;
	}
	
	public void updateCardViewPaypock() {
		// Start point of the animation; the final x and y come from rx and ry through delta.
		Point sp = new Point(getCardsPos()[0], getCardsPos()[1]);

		// With an empty hand, nothing animates and updateRelativeViewPos is not called.
		int length = this.cards.size();
		
		if(length >= 1)
		{
			float margin = 0;
			// Each card is shifted by 3/8 of a card width; three cards of width 60 span (3·0.375 −
			// 0.375 + 1)·60 = 105.
			margin = 3.0f/8;

			int cw = gameObject.gameView.CARD_WIDTH;
			int ch = gameObject.gameView.CARD_HEIGHT;
			
			// total width of the overlapped cards
			float cwidth = (length*margin - margin + 1) * cw;

			// The row starts two thirds of the way across the avatar.
			int rx = pos.x + SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH)*2/3;
			
			// An avatar centred right of the screen middle whose row would pass the right edge
			// moves rx to GAME_WIDTH − cwidth/4. Any other avatar only has rx clamped to at least
			// 0.
			if(pos.x + SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_WIDTH)/2 > ((GameActivity)gameObject.gameView).GAME_WIDTH/2) {
				if(rx + cwidth > ((GameActivity)gameObject.gameView).GAME_WIDTH) 
					rx = (int) (((GameActivity)gameObject.gameView).GAME_WIDTH - (cwidth/4));
			}else{
				if(rx < 0) rx = 0;
			}
			int ry = pos.y + (SActivity.dpyToPx(gameObject.gameView.PLAYER_VIEW_HEIGHT)-gameObject.gameView.CARD_HEIGHT)/2;
			
			// sp.x + delta.x equals rx, so card i lands at rx + i·cw·margin − offset, with y at
			// ry.
			Point delta = new Point(rx - sp.x, ry - sp.y);

			Animator[] animList = new ObjectAnimator[2*length];
			
			int offset = 0;
			// Avatars at or past 3/4 of GAME_WIDTH shift the whole row left by twice
			// PLAYER_VIEW_WIDTH.
			if(pos.x >= ((GameActivity)gameObject.gameView).GAME_WIDTH*3/4) {
				offset = gameObject.gameView.PLAYER_VIEW_WIDTH*2;
			}
			
			for(int index = 0; index < length; index++)
			{
				Card card = this.cards.get(index);
				animList[2*index + 0] = ObjectAnimator.ofFloat(card.cardView, "x",sp.x + delta.x + index*cw*margin - offset);
				animList[2*index + 1] = ObjectAnimator.ofFloat(card.cardView, "y", sp.y + delta.y);
			}
			
			 
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(animList);
			anim.setDuration(300).setInterpolator(new DecelerateInterpolator());
		    anim.start();
		    // Runs as the 300 ms animation starts, not when it ends.
		    updateRelativeViewPos();
		}
	}
}
