/*
 * Builds three toggle buttons for the local player's off-turn (auto fold, auto check, auto call)
 * and places them in one row on the game view's controller layer, in slots 0, 1 and 2. A click
 * does not change any state here; it only sends a request to thisPlayer. The flags and the checked
 * or unchecked backgrounds change only in resetStatus and the action methods. Those methods keep
 * the three options exclusive: turning one on clears the other two. showOtherTurn and
 * hideOtherTurn only change visibility.
 */
package com.welvivio.game.poker.actionboard;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class OtherTurn {
	public Button btnAutoFold;
	/**
	 * Holds whether the fold button currently shows the checked drawable; the click handler reads
	 * it to choose between requesting and cancelling. The autoCheck and autoCall flags below work
	 * the same way.
	 */
	boolean autoFold = false;
	public Button btnAutoCheck;
	boolean autoCheck = false;
	public Button btnAutoCall;
	boolean autoCall = false;
	
	public ActionBoard aBoard;
	public OtherTurn(ActionBoard aBoard){
		this.aBoard = aBoard;
		
		initAutoFold();
		initAutoCheck();
		initAutoCall();
		
	}
	
	/**
	 * addView gives the view its layout params from the parent, so the margins can only be set
	 * after it; the cast holds only if controller_layer is a RelativeLayout. Example: pos 2 gives
	 * leftMargin = marginLeft0 + 2 * BTN_WIDTH.
	 */
	public void setPosView(View target, int pos) {
		aBoard.gameObject.gameView.controller_layer.addView(target, aBoard.BTN_WIDTH, aBoard.BTN_HEIGHT);
		((RelativeLayout.LayoutParams)target.getLayoutParams()).leftMargin = aBoard.marginLeft0 + aBoard.BTN_WIDTH * pos;
		((RelativeLayout.LayoutParams)target.getLayoutParams()).topMargin = aBoard.marginTop;
	}
	
	public void initAutoFold(){
		btnAutoFold = new Button(aBoard.gameObject.gameView);
		btnAutoFold.setBackgroundResource(getUnCheckDrawable());
		btnAutoFold.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_tuup));
		btnAutoFold.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		// The fold button always gets the 38dp left padding, while the check and call buttons skip
		// it for fun52.
		btnAutoFold.setPadding(SActivity.dpyToPx(38), 0, 0, 0);
		btnAutoFold.setTextColor(Color.WHITE);
		if(LQ.gameApp==LQ.Game.fun52)
			btnAutoFold.setTextColor(Color.BLACK);
		btnAutoFold.setTypeface(null, Typeface.BOLD);
		btnAutoFold.setTextSize(SActivity.TEXTSIZE);
		setPosView(btnAutoFold, 0);
		btnAutoFold.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The flag is not flipped here, so the checked look appears only once
				// actionAutoFold or actionUnAutoFold is called.
				if(!autoFold)aBoard.gameObject.thisPlayer.autoFold_poker();
				else aBoard.gameObject.thisPlayer.unAutoFold_poker();
			}
		});
	}
	
	public void initAutoCheck(){
		btnAutoCheck = new Button(aBoard.gameObject.gameView);
		btnAutoCheck.setBackgroundResource(getUnCheckDrawable());
		btnAutoCheck.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_xembai));
		btnAutoCheck.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		btnAutoCheck.setTextColor(Color.WHITE);
		if(LQ.gameApp==LQ.Game.fun52)
			btnAutoCheck.setTextColor(Color.BLACK);
		else btnAutoCheck.setPadding(SActivity.dpyToPx(38), 0, 0, 0);
		btnAutoCheck.setTypeface(null, Typeface.BOLD);
		btnAutoCheck.setTextSize(SActivity.TEXTSIZE);
		setPosView(btnAutoCheck, 1);
		btnAutoCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!autoCheck)aBoard.gameObject.thisPlayer.autoCheck_poker();
				else aBoard.gameObject.thisPlayer.unAutoCheck_poker();
			}
		});
	}
	
	public void initAutoCall(){
		btnAutoCall = new Button(aBoard.gameObject.gameView);
		btnAutoCall.setBackgroundResource(getUnCheckDrawable());
		btnAutoCall.setText(aBoard.gameObject.gameView.getString(R.string.c3_poker_txt_tutheo));
		btnAutoCall.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		btnAutoCall.setTextColor(Color.WHITE);
		if(LQ.gameApp!=LQ.Game.fun52)
			btnAutoCall.setPadding(SActivity.dpyToPx(38), 0, 0, 0);
		else btnAutoCall.setTextColor(Color.BLACK);
		btnAutoCall.setTypeface(null, Typeface.BOLD);
		btnAutoCall.setTextSize(SActivity.TEXTSIZE);
		setPosView(btnAutoCall, 2);
		btnAutoCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!autoCall)aBoard.gameObject.thisPlayer.autoAnyCall_poker();
				else aBoard.gameObject.thisPlayer.unAutoAnyCall_poker();
			}
		});
	}
	
	public void showOtherTurn(){
		// The row appears only for gameId 8008 or 8010; for any other game, asking to show it
		// hides it instead.
		if(User.gameId==8008 || User.gameId==8010){
			if(btnAutoFold!=null)btnAutoFold.setVisibility(View.VISIBLE);
			if(btnAutoCheck!=null)btnAutoCheck.setVisibility(View.VISIBLE);
			if(btnAutoCall!=null)btnAutoCall.setVisibility(View.VISIBLE);
		}
		else{
			if(btnAutoFold!=null)btnAutoFold.setVisibility(View.INVISIBLE);
			if(btnAutoCheck!=null)btnAutoCheck.setVisibility(View.INVISIBLE);
			if(btnAutoCall!=null)btnAutoCall.setVisibility(View.INVISIBLE);
		}
	}
	
	public void hideOtherTurn(){
		if(btnAutoFold!=null)btnAutoFold.setVisibility(View.INVISIBLE);
		if(btnAutoCheck!=null)btnAutoCheck.setVisibility(View.INVISIBLE);
		if(btnAutoCall!=null)btnAutoCall.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Clears all three options, with null checks like the show and hide methods.
	 */
	public void resetStatus(){
		if(btnAutoFold!=null){
			btnAutoFold.setBackgroundResource(getUnCheckDrawable());
			autoFold = false;
		}
		if(btnAutoCheck!=null){
			btnAutoCheck.setBackgroundResource(getUnCheckDrawable());
			autoCheck = false;	
		}
		if(btnAutoCall!=null){
			btnAutoCall.setBackgroundResource(getUnCheckDrawable());
			autoCall = false;
		}
	}
	
	/**
	 * Unlike resetStatus, the action methods dereference all three buttons without checks; the
	 * constructor always builds all three, so they hold after construction.
	 */
	public void actionAutoCall(){
		btnAutoCall.setBackgroundResource(getCheckDrawable());
		autoCall = true;
		btnAutoCheck.setBackgroundResource(getUnCheckDrawable());
		autoCheck = false;
		btnAutoFold.setBackgroundResource(getUnCheckDrawable());
		autoFold = false;
	}
	
	/**
	 * Clears only its own option and leaves the other two as they were.
	 */
	public void actionUnAutoCall(){
		btnAutoCall.setBackgroundResource(getUnCheckDrawable());
		autoCall = false;
	}
	
	public void actionAutoFold(){
		btnAutoFold.setBackgroundResource(getCheckDrawable());
		autoFold = true;
		btnAutoCheck.setBackgroundResource(getUnCheckDrawable());
		autoCheck = false;
		btnAutoCall.setBackgroundResource(getUnCheckDrawable());
		autoCall = false;
	}
	
	public void actionUnAutoFold(){
		btnAutoFold.setBackgroundResource(getUnCheckDrawable());
		autoFold = false;
	}
	
	public void actionAutoCheck(){
		btnAutoCheck.setBackgroundResource(getCheckDrawable());
		autoCheck = true;
		btnAutoCall.setBackgroundResource(getUnCheckDrawable());
		autoCall = false;
		btnAutoFold.setBackgroundResource(getUnCheckDrawable());
		autoFold = false;
	}
	
	public void actionUnAutoCheck(){
		btnAutoCheck.setBackgroundResource(getUnCheckDrawable());
		autoCheck = false;
	}

	/**
	 * langquat and any app not named below keep the default poker_other_turn_2; the empty branch
	 * exists only to keep that default.
	 */
	int getCheckDrawable(){
		int drawable = R.drawable.poker_other_turn_2;
		if(LQ.gameApp==LQ.Game.langquat){}
		else if(LQ.gameApp==LQ.Game.dautruong) 
			drawable = R.drawable.chon;
		else if(LQ.gameApp==LQ.Game.fun52) 
			drawable = R.drawable.chon_52fun;
		return drawable;
	}
	
	/**
	 * Unchecked counterpart of getCheckDrawable, with the same app-by-app choice.
	 */
	int getUnCheckDrawable(){
		int drawable = R.drawable.poker_other_turn_1;
		if(LQ.gameApp==LQ.Game.langquat){}
		else if(LQ.gameApp==LQ.Game.dautruong) 
			drawable = R.drawable.kochon;
		else if(LQ.gameApp==LQ.Game.fun52) 
			drawable = R.drawable.kochon_52fun;
		return drawable;
	}
}
