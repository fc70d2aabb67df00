/*
 * Builds and runs the controls for the local player's own turn: fold, check/call and raise buttons
 * in slots 0 to 2, four chip shortcut buttons to their left, and a BetSeekBar. For gameId 8014 the
 * constructor builds only the seek bar, and showTurnPaypock can later supply a different
 * check/raise pair; this is why show and hide null-check each control. showThisTurn compares the
 * amount needed to match the table's highest bet with the player's ag to pick labels. It also sets
 * aBoard.STATUS_BTN_RAISE. actionBtnRaise reads that value as a three-state switch: 0 opens the
 * seek bar, 1 confirms a raise, 2 goes all in. A chip click jumps straight to state 1 and presets
 * the seek bar.
 */
package com.welvivio.game.poker.actionboard;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.UtilGame;
import com.welvivio.game.GameActivity;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class ThisTurn {
	public Button btnFold;
	public Button btnCheck;
	public Button btnRaise;
	public BetSeekBar seekbar;
	public Button[] btnChip;
	public TextView[] valueBtnChip;
	
	/**
	 * Integer division truncates: 1500 gives "1K", 2500000 gives "2M", 999 gives "999". Values
	 * below 1000, negatives included, are printed as they are.
	 */
	public String formatBetMark(int betMark){
		String str = "";
		if(betMark>=1000 && betMark<1000000){
			str += new StringBuilder().append(betMark/1000).append("K").toString();
		}
		else if(betMark>=1000000 && betMark<1000000000){
			str += new StringBuilder().append(betMark/1000000).append("M").toString();
		}
		else if(betMark >= 1000000000) {
			str += new StringBuilder().append(betMark/1000000000).append("B").toString();
		}
		else 
			str += betMark+"";
		return str;
	}
	
	/**
	 * Labels the chips with 2, 5, 20 and 50 times betMark, the same multiples the chip click
	 * handlers apply to gameObject.minBet.
	 */
	public void setTextBtnChip(int betMark){
		for(int i=0;i<4;i++){
			switch(i){
			case 0:
				valueBtnChip[i].setText(formatBetMark(betMark*2));
				break;
			case 1:
				valueBtnChip[i].setText(formatBetMark(betMark*5));
				break;
			case 2:
				valueBtnChip[i].setText(formatBetMark(betMark*20));
				break;
			case 3:
				valueBtnChip[i].setText(formatBetMark(betMark*50));
				break;
			}
		}
	}
	
	/**
	 * Chips are squares of side BTN_HEIGHT along the bottom edge (top = GAME_HEIGHT - size). Each
	 * step is 4/3 of the side, which leaves a third of a chip as a gap. Example with BTN_HEIGHT
	 * 60: i=0 sits at marginLeft0 - 320 and i=3 at marginLeft0 - 80.
	 */
	public void initBtnChip(){
		btnChip = new Button[4];
		valueBtnChip = new TextView[4];
		int size = aBoard.BTN_HEIGHT;
		for(int i=0;i<4;i++){
			btnChip[i] = new Button(aBoard.gameObject.gameView);
			valueBtnChip[i] = new TextView(aBoard.gameObject.gameView);
			btnChip[i].setGravity(Gravity.CENTER);
			valueBtnChip[i].setGravity(Gravity.CENTER);
			if(i==0)
				btnChip[i].setBackgroundResource(R.drawable.poker_empty_chip0);
			else if(i==1)
				btnChip[i].setBackgroundResource(R.drawable.poker_empty_chip1);
			else if(i==2)
				btnChip[i].setBackgroundResource(R.drawable.poker_empty_chip2);
			else if(i==3)
				btnChip[i].setBackgroundResource(R.drawable.poker_empty_chip3);
			
			btnChip[i].setTextColor(Color.BLACK);
			valueBtnChip[i].setTextColor(Color.BLUE);
			valueBtnChip[i].setTypeface(null, Typeface.BOLD);
			aBoard.gameObject.gameView.controller_layer.addView(btnChip[i], size, size);
			((RelativeLayout.LayoutParams)btnChip[i].getLayoutParams()).leftMargin = aBoard.marginLeft0 - aBoard.BTN_HEIGHT*4*(4-i)/3;
			((RelativeLayout.LayoutParams)btnChip[i].getLayoutParams()).topMargin = ((GameActivity)aBoard.gameObject.gameView).GAME_HEIGHT - size;
			
			// Copies the loop index into a final local so the click handler can capture it.
			final int j = i;
			// The value label is added after its chip at the same spot, so it is drawn on top of
			// the chip.
			aBoard.gameObject.gameView.controller_layer.addView(valueBtnChip[i], size, size);
			((RelativeLayout.LayoutParams)valueBtnChip[i].getLayoutParams()).leftMargin = aBoard.marginLeft0 - aBoard.BTN_HEIGHT*4*(4-i)/3;
			((RelativeLayout.LayoutParams)valueBtnChip[i].getLayoutParams()).topMargin = ((GameActivity)aBoard.gameObject.gameView).GAME_HEIGHT - size;
			
			btnChip[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Skips state 0, so the next press on the raise button confirms the preset
					// amount instead of just opening the seek bar.
					aBoard.STATUS_BTN_RAISE = 1;
					btnRaise.setBackgroundResource(getOrangeDrawable());
					btnRaise.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_xacnhan));
					
					switch(j){
					case 0:seekbar.showBetSeekBar2(aBoard.gameObject.minBet*2);
					break;
					case 1:seekbar.showBetSeekBar2(aBoard.gameObject.minBet*5);
					break;
					case 2:seekbar.showBetSeekBar2(aBoard.gameObject.minBet*20);
					break;
					case 3:seekbar.showBetSeekBar2(aBoard.gameObject.minBet*50);
					break;
					}
				}
			});
		}
	}
	
	public void showThisTurn(){
		if(btnFold!=null)
			btnFold.setVisibility(View.VISIBLE);
		if(btnCheck!=null){
			
			// amount is what the player still owes to match last_max_poker. If it is 0 or less,
			// nothing is owed and the label depends on gameId. Example: last_max 500, totalBet
			// 200, ag 1000 gives amount 300, shown on the call label. With ag 250 the check button
			// is hidden, because calling would cost the whole stack.
			int amount = aBoard.gameObject.last_max_poker - aBoard.gameObject.thisPlayer.totalBet;
			if(amount<=0) {
				if (User.gameId==8008)
					btnCheck.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_xembai));
				else btnCheck.setText(aBoard.gameObject.gameView.getString(R.string.c3_game_txt_theo));
				btnCheck.setVisibility(View.VISIBLE);
			}
			else if(amount<aBoard.gameObject.thisPlayer.ag){
				btnCheck.setText(aBoard.gameObject.gameView.getString(R.string.c3_game_txt_theo)+" "+UtilGame.formatAG(amount));
				btnCheck.setVisibility(View.VISIBLE);
				
			}
			else btnCheck.setVisibility(View.INVISIBLE);
		}
			
		if(btnRaise!=null){
			int amount = aBoard.gameObject.last_max_poker - aBoard.gameObject.thisPlayer.totalBet;
			// An amount equal to ag already counts as all-in, which matches the branch that hides
			// the check button.
			if(amount>=aBoard.gameObject.thisPlayer.ag) {
				btnRaise.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_tattay));
				aBoard.STATUS_BTN_RAISE = 2;
			}
			else {
				btnRaise.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_to));
				aBoard.STATUS_BTN_RAISE = 0;
			}
			btnRaise.setVisibility(View.VISIBLE);
		}
		if(btnChip!=null){
			for(int i=0;i<4;i++){
				// Chip shortcuts are shown only for gameId 8008.
				if(User.gameId==8008 ){
					btnChip[i].setVisibility(View.VISIBLE);
					valueBtnChip[i].setVisibility(View.VISIBLE);
				}
				else {
					btnChip[i].setVisibility(View.INVISIBLE);
					valueBtnChip[i].setVisibility(View.INVISIBLE);
				}
			}
		} 
	}
	
	public void hideThisTurn(){
		if(btnFold!=null)
			btnFold.setVisibility(View.INVISIBLE);
		if(btnCheck!=null)
			btnCheck.setVisibility(View.INVISIBLE);
		if(btnRaise!=null){
			btnRaise.setVisibility(View.INVISIBLE);
			// Restores the green look so an unfinished raise does not stay orange.
			// STATUS_BTN_RAISE is not reset here; showThisTurn sets it again.
			btnRaise.setBackgroundResource(getGreenDrawable());
		}
		if(btnChip!=null){
			for(int i=0;i<4;i++){
				btnChip[i].setVisibility(View.INVISIBLE);
				valueBtnChip[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void setPosView(View target, int pos) {
		aBoard.gameObject.gameView.controller_layer.addView(target, aBoard.BTN_WIDTH, aBoard.BTN_HEIGHT);
		((RelativeLayout.LayoutParams)target.getLayoutParams()).leftMargin = aBoard.marginLeft0 + aBoard.BTN_WIDTH * pos;
		((RelativeLayout.LayoutParams)target.getLayoutParams()).topMargin = aBoard.marginTop;
	}
	
	public ActionBoard aBoard;
	/**
	 * The seek bar is created for every game, including 8014.
	 */
	public ThisTurn(ActionBoard aBoard){
		this.aBoard = aBoard;
		this.seekbar = new BetSeekBar(aBoard);
		if(User.gameId!=8014){
			initFold();
			initCheck();
			initRaise();
			initBtnChip();
		}
	}
	
	/**
	 * State 0 opens the seek bar. State 1 sends the amount chosen on it. Any other value, which is
	 * 2 as set by showThisTurn, goes all in at once.
	 */
	public void actionBtnRaise(){
		if(aBoard.STATUS_BTN_RAISE==0){
			aBoard.STATUS_BTN_RAISE = 1;
			btnRaise.setBackgroundResource(getOrangeDrawable());
			btnRaise.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_xacnhan));
			seekbar.showBetSeekBar();
		}
		else if(aBoard.STATUS_BTN_RAISE == 1){
			btnRaise.setBackgroundResource(getGreenDrawable());
			btnRaise.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_to));
			//action: raise
			if(BetSeekBar.CONTENT==0){
				btnRaise.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_xacnhan));
				btnRaise.setBackgroundResource(getOrangeDrawable());
			}
			else {
				// Only an amount below ag is sent as a raise; ag or more becomes all-in.
				if(BetSeekBar.CONTENT<aBoard.gameObject.thisPlayer.ag){
					aBoard.gameObject.thisPlayer.raise_poker(BetSeekBar.CONTENT);
				}
				else {
					aBoard.gameObject.thisPlayer.allin_poker();
				}
				hideThisTurn();
				seekbar.hideBetSeekBar();
			}
		}
		else {//action: allin
			btnRaise.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_to));
			hideThisTurn();
			aBoard.gameObject.thisPlayer.allin_poker();
		}
	}
	
	int getGreenDrawable(){
		int drawable = R.drawable.poker_this_turn_green;
		if(LQ.gameApp==LQ.Game.langquat){}
		else if(LQ.gameApp==LQ.Game.dautruong) 
			drawable = R.drawable.lb_choingay_dautruong;
		else if(LQ.gameApp==LQ.Game.fun52) 
			drawable = R.drawable.bg_button_52fun;
		return drawable;
	}
	
	/**
	 * fun52 has no orange override and falls back to poker_this_turn_orange.
	 */
	int getOrangeDrawable(){
		int drawable = R.drawable.poker_this_turn_orange;
		if(LQ.gameApp==LQ.Game.langquat){}
		else if(LQ.gameApp==LQ.Game.dautruong) 
			drawable = R.drawable.bg_choingay_dautruong;
		return drawable;
	}
	
	public void initFold(){
		btnFold = new Button(aBoard.gameObject.gameView);
		btnFold.setBackgroundResource(getGreenDrawable());
		btnFold.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_tuup));
		btnFold.setTextColor(Color.WHITE);
		btnFold.setGravity(Gravity.CENTER);
		btnFold.setTypeface(null, Typeface.BOLD);
		setPosView(btnFold, 0);
		SActivity.setViewHeightByDPy(btnFold, 40);
		btnFold.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Hiding the seek bar as well drops any raise that was half set up.
				aBoard.gameObject.thisPlayer.fold_poker();
				btnRaise.setBackgroundResource(getGreenDrawable());
				hideThisTurn();
				seekbar.hideBetSeekBar();
			}
		});
	}
	
	public void initCheck(){
		btnCheck = new Button(aBoard.gameObject.gameView);
		btnCheck.setBackgroundResource(getGreenDrawable());
		btnCheck.setTextColor(Color.WHITE);
		btnCheck.setGravity(Gravity.CENTER);
		btnCheck.setTypeface(null, Typeface.BOLD);
		setPosView(btnCheck, 1);
		SActivity.setViewHeightByDPy(btnCheck, 40);
		btnCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Sends a call even when the label reads as a check, because nothing was owed.
				aBoard.gameObject.thisPlayer.call_poker();
				btnRaise.setBackgroundResource(getGreenDrawable());
				hideThisTurn();
				seekbar.hideBetSeekBar();
			}
		});
	}
	
	public void initRaise(){
		btnRaise = new Button(aBoard.gameObject.gameView);
		btnRaise.setBackgroundResource(getGreenDrawable());
		btnRaise.setTextColor(Color.WHITE);
		btnRaise.setGravity(Gravity.CENTER);
		btnRaise.setTypeface(null, Typeface.BOLD);
		setPosView(btnRaise, 2);
		SActivity.setViewHeightByDPy(btnRaise, 40);
		btnRaise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				actionBtnRaise();
			}
		});
	}
	
	/**
	 * Replaces the btnCheck and btnRaise fields with a new pair in slots 1 and 2 and shows them at
	 * once. After this, the show, hide and actionBtnRaise methods act on the new pair. No fold
	 * button is made here.
	 */
	public void showTurnPaypock() {
		btnCheck = new Button(aBoard.gameObject.gameView);
		btnCheck.setBackgroundResource(getGreenDrawable());
		btnRaise = new Button(aBoard.gameObject.gameView);
		btnRaise.setBackgroundResource(getGreenDrawable());
		btnRaise.setText(aBoard.gameObject.gameView.getString(R.string.paypock_nanbai));
		btnCheck.setText(aBoard.gameObject.gameView.getString(R.string.paypock_latbai));
		btnCheck.setTextColor(Color.WHITE);
		btnCheck.setGravity(Gravity.CENTER);
		// When LQ.languages is "la", both buttons use the NotoSansLao font from the assets.
		if(LQ.languages=="la"){
			Typeface mFont = Typeface.createFromAsset(aBoard.gameObject.gameView.getAssets(), "fonts/NotoSansLao-Regular.ttf");
			btnCheck.setTypeface(mFont, Typeface.BOLD);
			btnRaise.setTypeface(mFont, Typeface.BOLD);
		}
		else{
			btnCheck.setTypeface(null, Typeface.BOLD);
			btnRaise.setTypeface(null, Typeface.BOLD);
		}
		
		setPosView(btnCheck, 1);

		btnRaise.setTextColor(Color.WHITE);
		btnRaise.setGravity(Gravity.CENTER);
		setPosView(btnRaise, 2);
		btnCheck.setVisibility(View.VISIBLE);
		btnRaise.setVisibility(View.VISIBLE);
		btnCheck.setOnClickListener(new View.OnClickListener() {
			@Override  
			public void onClick(View view) {
				aBoard.gameObject.thisPlayer.latbai_paypock();
			}
		});
		btnRaise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//Nan lai bai
				aBoard.gameObject.thisPlayer.nanbai();
				// Only this button hides itself after its request; the other button stays visible.
				btnRaise.setVisibility(View.INVISIBLE);
			}
		});
	}
}
