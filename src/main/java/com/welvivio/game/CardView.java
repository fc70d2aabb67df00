/*
 * ImageView showing one card that the player can tap to select or drag to reorder, leaving the
 * hand's layout and selection handling to the hosting GameActivity. Touch events drive a small
 * state machine. Down resets the drag flags, and the first move records the grip offset. Later
 * moves place the view under the finger and ask the activity whether cards swapped, and up chooses
 * between a click, a selection toggle or a reorder. Input is attached only through setOnTouch,
 * setOnTouchNonClickable or setOnClick.
 */
package com.welvivio.game;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.selnovel.logic.Card;
import com.selnovel.logic.LQ;
import com.nineoldandroids.view.ViewHelper;

public class CardView extends ImageView implements View.OnClickListener, View.OnTouchListener {
	Card card;
	boolean isAnim = false;
	/**
	 * onMoving turns true on the first move event, and orderChanged accumulates whether any move
	 * swapped cards.
	 */
	boolean onMoving;
	/**
	 * distance_x and distance_y hold the touch point within the view at the first move. They are
	 * subtracted from raw screen coordinates so the card keeps its grip offset under the finger.
	 */
	int distance_x,distance_y,newpos_x,newpos_y;
	boolean orderChanged, clickable;

	
	@TargetApi(11)
	public CardView(Context context, Card card) {
		super(context);
		// Shows the card back first; a non-null card replaces it with its face and starts
		// unselected.
		setImageResource(LQ.getCardDrawable());
		if (card != null) {
			setImageResource(card.getImageResourceId());
			this.card = card;
			this.card.setSelected(false);
		}
	}

	public void setOnTouch() {
		this.clickable = true;
		setOnTouchListener(this);
	}
	
	public void setOnTouchNonClickable() {
		this.clickable = false;
		setOnTouchListener(this);
	}

	public void setOnClick() {
		this.clickable = true;
		setOnClickListener(this);
	}
	
	@Override
	public boolean performClick() {
		// Non-clickable cards ignore clicks and leave their selection unchanged.
		if (clickable) {
			card.invertSelected(); // set selected attribute for Card Object
			
			// let the controller update the selection state
			getController().updateSelectState(this);
			
			return super.performClick();
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// When isAnim is set before attaching, the card fades in over 400 ms and keeps full
		// opacity afterwards.
		if(isAnim){
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration(400);
			anim.setFillAfter(true);
			this.startAnimation(anim);
		}
	}
	
	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		switch (event.getAction()) {

	    case MotionEvent.ACTION_DOWN:
			this.bringToFront();
			((View)v.getParent()).invalidate();
			onMoving = false;
			orderChanged = false;
			break;

	    case MotionEvent.ACTION_UP:
			// An up with no move counts as a click. A drag that swapped nothing toggles selection
			// and calls takeCardInRightOrder with 30. A drag that swapped cards uses 100, and
			// below API 11 it also re-lays out all cards 120 ms later.
			if(!onMoving) performClick();
			else if(!orderChanged) {
				card.invertSelected();
				getController().takeCardInRightOrder(this, 30);
			} else {
				final int delay = 120;
				getController().takeCardInRightOrder(this, 100);
				if (Build.VERSION.SDK_INT < 11) getController().getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getController().takeAllCardsInRightOrder();
					}
				}, delay);
			}
			getController().setThisPlayersCardsInRightOrder();
	        break;

	    case MotionEvent.ACTION_MOVE:
	    	// The first move only records the offset and does not move the card.
	    	if(!onMoving){
	    		distance_x = (int)event.getX();
	    		distance_y = (int)event.getY();
	    		onMoving = true;
	    		break;
	    	}
	    	newpos_x = (int)event.getRawX()-distance_x;
	    	newpos_y = (int)event.getRawY()-distance_y;
	    	
	    	ViewHelper.setX(this, newpos_x);
	    	ViewHelper.setY(this, newpos_y);
	    	
	    	orderChanged |= getController().swapCardsEffect(this, newpos_x, newpos_y);
	    	break;
	    }
		// Consuming every event keeps the move and up events coming to this listener.
		return true; 
	} 

	/**
	 * The view's context must be a GameActivity; otherwise the cast throws ClassCastException.
	 */
	public GameActivity getController(){
		return (GameActivity)getContext();
	}
}
