/*
 * Lays out and animates image views, called cards here, inside Android containers, all through one
 * shared instance reached with getInstance. The container methods add each card to a parent,
 * change its margins and size in place through the params the parent gave it, may start the pop
 * animation from makeAnimation, and end with a single requestLayout. Sizes come either from dp
 * arguments converted by getWidthPx or from the screen size held in the two static fields. The
 * move methods compute pixel deltas between view positions and swap visibility in animation end
 * listeners, and two of them call themselves again from that listener to move cards one after
 * another.
 */
package com.selnovel.util;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;

public class HandUINewUtil {
	/**
	 * Screen width in pixels, read once from SActivity.displaymetrics when this class is first
	 * initialized; later changes to those metrics are not picked up. Many sizes below divide it
	 * with integer division, e.g. 1280 / 15 = 85.
	 */
	public static int detechWidth =  SActivity.displaymetrics.widthPixels;
	/**
	 * Screen height in pixels, captured at the same moment as detechWidth and used for card
	 * heights and row offsets.
	 */
	public static int detechHeight = SActivity.displaymetrics.heightPixels;
	public static HandUINewUtil instance = null;
	/**
	 * Creates the instance on the first call and returns that same object afterwards; the
	 * container methods start their pops through it rather than through this.
	 */
	public static HandUINewUtil getInstance() {
		if (instance == null) {
			instance = new HandUINewUtil();
		}
		return instance;
	}
	
	
	
	/**
	 * Plays a grow-and-shrink pop on a card. Both scales sit in one set with the same 750 ms
	 * duration and no offsets of their own, so they run together and their factors multiply: at
	 * progress f the size is (0.5 + f) * (1.5 - f), which is 0.75 at the start, 1.0 halfway and
	 * 0.75 again at the end. No fill is set, so the card returns to its normal size afterwards.
	 */
	public void makeAnimation(final AImageView cardImage, long offsetTime)
	{
		// true makes the children share the set's interpolator, so both are always at the same
		// progress and the product above holds on every frame.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,  
			    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		scaleAnimation.setDuration(750);  
		scaleAnimation.setRepeatCount(0);  
		animationSet.addAnimation(scaleAnimation);
	
		// The variable is reused for the opposite scale; the set already holds the first object,
		// so reassigning does not lose it.
		scaleAnimation = new ScaleAnimation(1.5f, 0.5f, 1.5f, 0.5f,  
			    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		scaleAnimation.setDuration(750);  
		scaleAnimation.setRepeatCount(0);  
		animationSet.addAnimation(scaleAnimation);
		// Only a positive offset is applied, so 0 or a negative value starts the pop at once;
		// chiabai and chiabaiMe pass 0, 100, 200 ms and so on to stagger cards.
		if (offsetTime > 0)
			animationSet.setStartOffset(offsetTime);
		// startAnimation replaces any animation already on the view, including the fill-after
		// dimming from setAlphaView.
		cardImage.startAnimation(animationSet);
	}
	
	/**
	 * Pop with no delay, the same as passing 0 to the two-argument form.
	 */
	public void makeAnimation(final AImageView cardImage)
	{
		makeAnimation(cardImage, 0);
	}
	
	/**
	 * Slides a card from the window position of `to` to the window position of `from` over millis
	 * milliseconds. ABSOLUTE values are offsets from the card's own laid-out position, so window
	 * coordinates are used as raw offsets: with `to` at (400, 300) and `from` at (100, 50), the
	 * card starts shifted by (400, 300) and ends shifted by (100, 50).
	 */
	public void makeAnimationBaseObject(final AImageView cardImage, View from, View to, int millis)
	{
		int [] fromLocation = new int[2];
		from.getLocationInWindow(fromLocation);
		int [] toLocation = new int[2];
		to.getLocationInWindow(toLocation);
		
		TranslateAnimation  dealCardAnimation=new TranslateAnimation(
				TranslateAnimation.ABSOLUTE,  //fromXType
				toLocation[0], //fromXValue
				TranslateAnimation.ABSOLUTE,   //toX type
				fromLocation[0],  //toX value
				TranslateAnimation.ABSOLUTE, 
				toLocation[1], 
				TranslateAnimation.ABSOLUTE, 
				fromLocation[1]);
		
		// Keeps the final offset once the animation ends instead of snapping the card back to its
		// layout position.
		dealCardAnimation.setFillAfter(true);
		dealCardAnimation.setDuration(millis);
		cardImage.startAnimation(dealCardAnimation);
	}
	
	/**
	 * Moves a card into parrentNew, detaching it from parrentOld first only when asked and when
	 * that parent is given, then pops it. Android refuses to add a view that still has a parent,
	 * so addView throws if isRemoveFirst is false while upCard is still attached somewhere.
	 */
	public void addToCardSimple(final AImageView upCard, 
			ViewGroup parrentOld, 
			ViewGroup parrentNew, 
			boolean isRemoveFirst) {
		if (isRemoveFirst && parrentOld != null) {
			parrentOld.removeView(upCard);
		}
		parrentNew.addView(upCard);
		// Requests a layout pass so the newly added card gets measured and placed.
		parrentNew.requestLayout();
		
		getInstance().makeAnimation(upCard);
	}
	
	/**
	 * Adds cards to a LinearLayout as a row in which each later card overlaps the previous one,
	 * sized from the screen rather than from width. The margin arguments are dp; leftOther works
	 * only as a switch, because when it is non-zero every later card gets a left margin of minus a
	 * third of width_. width only gates the resize, so any positive value applies width_ and
	 * height_.
	 */
	public void updateCardForContainer(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, 
			boolean isRemoveAllFirst,
			float width,
			int leftFirst, int leftOther,
			int topFirst, int topOther) {
		
		// dp to pixels, truncated to int; at density 2, leftFirst 10 gives 20 px. A zero argument
		// stays 0 and then skips its margin below.
		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);
		
		// Integer sizes from the screen: on 1280 by 720, width_ = 1280 / 15 = 85 and height_ = 720
		// / 8 + 720 / 60 = 90 + 12 = 102, so each later card overlaps the one before by 85 / 3 =
		// 28 px.
		int width_ = detechWidth / 15;
		int height_ = detechHeight / 8 + detechHeight / 60;
		
		// Without clearing, cards are appended after whatever the parent already holds, and a card
		// still attached to another parent makes addView throw.
		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		for (int isc = 0; isc <= listDownCard.length - 1; isc++) {
			parrentNew.addView(listDownCard[isc]);
		
			// The first-card margins apply only when the parent held nothing before this card;
			// when appending to a non-empty parent, even card 0 gets the overlap margins.
			if (isc == 0 && parrentNew.getChildCount() == 1) {
				
				// The params object is changed in place without setLayoutParams, and the
				// requestLayout after the loop makes the margins take effect. The cast needs
				// parrentNew to be a LinearLayout, because addView converts the child's params to
				// the parent's type.
				if (leftMarginFirst != 0) {
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginFirst;
				}
				if (topMarginFirst != 0) {	
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginFirst;
				}
			} else { 
				if (topMarginOther != 0) {	
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginOther;
				}

				if (leftMarginOther != 0) {
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = - (width_/3);
				}
			}
			
			// Any positive width triggers the screen-based size; the value of width itself is not
			// used here.
			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[isc].getLayoutParams();
				parms.width = width_;
				parms.height = height_;
				listDownCard[isc].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[isc], 0);
			} 

			// Dims cards whose isTaken() is true. This runs after makeAnimation, and
			// startAnimation replaces the current animation, so a taken card shows the dimming and
			// not the pop.
			if (listDownCard[isc].isTaken()) {
				setAlphaView(listDownCard[isc]);
			}
		}
		
		// One layout request after the loop covers all the margin and size changes made in place.
		parrentNew.requestLayout();
	}
	
	/**
	 * Places cards in a RelativeLayout, each card stepping leftOther dp further from the left
	 * edge, so with a 30 px step cards 1, 2 and 3 sit at 30, 60 and 90. Every card gets the same
	 * top margin, and when width is positive each is resized to width dp, keeping its height. The
	 * casts need a RelativeLayout parent.
	 */
	public void chiabaiEffect(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, 
			boolean isRemoveAllFirst,
			float width,
			int leftFirst, int leftOther,
			int topFirst, int topOther) {

		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);

		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		for (int isc = 0; isc <= listDownCard.length - 1; isc++) {
			parrentNew.addView(listDownCard[isc]);

			// As in updateCardForContainer, the first-card branch runs only when the parent was
			// empty before this card was added.
			if (isc == 0 && parrentNew.getChildCount() == 1) {

				if (leftMarginFirst != 0) {
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginFirst*isc;
				}
				if (topMarginFirst != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginFirst;
				}
			} else { 
				if (topMarginOther != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginOther;
				}

				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginOther*isc;
				}
			}

			// Here width is actually used: it is converted from dp and set as the card width,
			// while the height in the params is left as it was.
			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[isc].getLayoutParams();
				parms.width = (int) getWidthPx(width);
				listDownCard[isc].setLayoutParams(parms);
			}

		}

		parrentNew.requestLayout();
	}
	
	/**
	 * Same index-stepped RelativeLayout row as chiabaiEffect, plus a pop on each card when isAnim
	 * is set. Example: leftOther 20 at density 2 gives 40 px, so card 3 sits 120 px from the left
	 * edge.
	 */
	public void updateCardForContainerMe(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, boolean isRemoveAllFirst,float width,int leftFirst, int leftOther,int topFirst, int topOther) {

		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);

		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		for (int isc = 0; isc <= listDownCard.length - 1; isc++) {
			parrentNew.addView(listDownCard[isc]);
			
			if (isc == 0 && parrentNew.getChildCount() == 1) {

				if (leftMarginFirst != 0) {
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginFirst*isc;
				}
				if (topMarginFirst != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginFirst;
				}
			} else { 
				if (topMarginOther != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginOther;
				}

				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginOther*isc;
				}
			}

			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[isc].getLayoutParams();
				parms.width = (int) getWidthPx(width);
				listDownCard[isc].setLayoutParams(parms);
			}

			// Every pop starts at once here; chiabaiMe staggers them instead.
			if (isAnim) {
				getInstance().makeAnimation(listDownCard[isc]);
			} 
		}

		parrentNew.requestLayout();
	}
	
	/**
	 * Adds cards to a RelativeLayout, but unlike updateCardForContainerMe the left margin is not
	 * multiplied by the index, so every later card gets the same left and top margin. Width is
	 * converted from dp when positive, and with isAnim the pops start 100 ms apart.
	 */
	public void chiabaiMe(final AImageView[] listDownCard, ViewGroup parrentNew,
			boolean isAnim, boolean isRemoveAllFirst,float width,int leftFirst, int leftOther, int topFirst, int topOther) {

		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);

		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		
		// Advances only when a card is animated, giving delays of 0, 100 and 200 ms for cards 0, 1
		// and 2; the first card starts at once because makeAnimation ignores an offset of 0.
		int offsetTime = 0;
		for (int isc = 0; isc <= listDownCard.length - 1; isc++) {
			parrentNew.addView(listDownCard[isc]);

			if (isc == 0 && parrentNew.getChildCount() == 1) {

				if (leftMarginFirst != 0) {
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginFirst;
				}
				if (topMarginFirst != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginFirst;
				}
			} else { 
				if (topMarginOther != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginOther;
				}

				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginOther;
				}
			}

			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[isc].getLayoutParams();
				parms.width = (int) getWidthPx(width);
				listDownCard[isc].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[isc], offsetTime++ * 100);
			} 
		}

		parrentNew.requestLayout();
	}
	
	/**
	 * LinearLayout form of chiabaiMe, with the same per-card margins, dp width and 100 ms stagger.
	 * Here the parent places children one after another, so leftOther adds a gap before each later
	 * card instead of fixing an absolute spot, and the casts need a LinearLayout parent.
	 */
	public void chiabai(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, boolean isRemoveAllFirst,float width,int leftFirst, int leftOther,int topFirst, int topOther) {

		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);

		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		int offsetTime = 0;
		for (int isc = 0; isc <= listDownCard.length - 1; isc++) {
			parrentNew.addView(listDownCard[isc]);

			if (isc == 0 && parrentNew.getChildCount() == 1) {

				if (leftMarginFirst != 0) {
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginFirst;
				}
				if (topMarginFirst != 0) {	
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginFirst;
				}
			} else { 
				if (topMarginOther != 0) {	
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginOther;
				}

				if (leftMarginOther != 0) {
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginOther;
				}
			}

			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[isc].getLayoutParams();
				parms.width = (int) getWidthPx(width);
				listDownCard[isc].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[isc], offsetTime++ * 100);
			} 
		}

		parrentNew.requestLayout();
	}
	
	/**
	 * Converts dp to pixels with the display metrics taken from the resources of whatever
	 * User.getSActivity() returns; at density 1.5, 40 dp gives 60.0. Callers cast the result to
	 * int, which drops the fraction, and every layout method that takes dp arguments calls this,
	 * so that call must return an object with resources whenever they run.
	 */
	public float getWidthPx(float dps) {
		float width_ = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dps, User.getSActivity()
						.getResources().getDisplayMetrics());

		return width_;

	}
	
	/**
	 * Starts a zero-length alpha animation from 0.6 to 0.6 that stays applied afterwards, so the
	 * view draws at 60% opacity until its animation is cleared or replaced; the view's own alpha
	 * property is not changed.
	 */
	public void toggleSelectView(View downCardContainer)
	{
		AlphaAnimation anim = new AlphaAnimation(0.6f,0.6f);
   	 	anim.setDuration(0);
   	 	anim.setFillAfter(true);
   	 	downCardContainer.startAnimation(anim);
		
		int version = Build.VERSION.SDK_INT;
	}
	
	/**
	 * Same fill-after technique at 80% opacity; a later startAnimation or clearAnimation on the
	 * view ends the dimming, which is why the dealing methods clear a card before showing it.
	 */
	public void setAlphaView(View downCardContainer)
	{
		AlphaAnimation anim = new AlphaAnimation(0.8f,0.8f);
		anim.setDuration(0);
	 	anim.setFillAfter(true);
		downCardContainer.startAnimation(anim);
		
		 int version = Build.VERSION.SDK_INT;
	}
	
	/**
	 * Shows cardViewBlack1 and moves it while it grows from 0.3 to full size over 3 seconds. When
	 * the move ends, cardViewMain is shown, the moving view is hidden and a toast is shown using
	 * ctx. The positions used are the window coordinates of cardViewBlackFlow and cardViewMain.
	 */
	public void makeMoveCardAnimation(View cardViewBlackFlow, final View cardViewBlack1, final View cardViewMain, final Context ctx)
	{
		new View(ctx);
		final View cardViewBlack = cardViewBlack1;
		cardViewBlack.setVisibility(View.VISIBLE);
		
		int [] locationFrom = new int[2];
		cardViewBlackFlow.getLocationInWindow(locationFrom);
		
		int [] locationTo = new int[2];
		cardViewMain.getLocationInWindow(locationTo);
		
		// Both children run together for 3000 ms in one set; the scale pivots at 30% of the view's
		// width and height.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,  
			    Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0.3f);  
		scaleAnimation.setDuration(3000);  
		scaleAnimation.setRepeatCount(0);  
		animationSet.addAnimation(scaleAnimation);
		// This constructor takes from-x, to-x, from-y and to-y offsets from the view's laid-out
		// spot, so the window coordinates act as raw offsets: the view starts shifted by
		// cardViewBlackFlow's position and ends shifted by cardViewMain's.
		TranslateAnimation ta = new TranslateAnimation(
				locationFrom[0],
				locationTo[0],
				locationFrom[1],
				locationTo[1]);
		
		ta.setDuration(3000);
		ta.setRepeatCount(0);		
		animationSet.addAnimation(ta);
		// Fill after keeps the final scale and offset on cardViewBlack after the end; the listener
		// then hides it.
		animationSet.setFillAfter(true);
		animationSet.setFillEnabled(true);
		
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Toast.makeText(ctx, "Animation End...", Toast.LENGTH_LONG).show();
				cardViewMain.setVisibility(View.VISIBLE);
				cardViewBlack.setVisibility(View.INVISIBLE);
			}
		});
		
		cardViewBlack.startAnimation(animationSet);
	}
	
	/**
	 * Slides cardViewBlackFlow0 by the difference between two given positions over one second,
	 * then swaps visibility so the target shows and the moving view hides. locationFrom and
	 * locationTo need at least two entries each and must use the same coordinate space; from (100,
	 * 600) to (350, 200) gives xDelta 250 and yDelta -400.
	 */
	public void makeMoveCardSingle(final ImageView cardViewBlackFlow0, final ImageView cardViewMain, int[] locationFrom, int[] locationTo, final Context ctx)
	{
		final ImageView cardViewBlackFlow1 = cardViewBlackFlow0;
		cardViewBlackFlow1.setVisibility(View.VISIBLE);
		
		int xDelta = locationTo[0] - locationFrom[0] ;
		int yDelta =  locationTo[1] - locationFrom[1] ;
		LogUtil.getInstance().Log("xDelta=" + xDelta);
		LogUtil.getInstance().Log("yDelta" + yDelta);
		
		// Offsets start at 0, so the view starts in its laid-out place and ends shifted by the
		// deltas. No fill is set, so the shift is dropped once the animation is done, by which
		// point the listener has hidden the view.
		TranslateAnimation ta = new TranslateAnimation(0, xDelta, 0, yDelta);
		
		ta.setDuration(1000);
		ta.setRepeatCount(0);	
		// ZORDER_TOP draws the moving view above other content while it animates.
		ta.setZAdjustment(ta.ZORDER_TOP);
		ta.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				cardViewMain.setVisibility(View.VISIBLE);
				LogUtil.getInstance().Log("cardTarget.VISIBLE=" + cardViewMain.getVisibility());
				cardViewBlackFlow1.setVisibility(View.INVISIBLE);
				LogUtil.getInstance().Log("CardFlow.VISIBLE=" + cardViewBlackFlow1.getVisibility());
				// Requests a new layout from the target's parent once the target becomes visible.
				cardViewMain.getParent().requestLayout();
			}
		});
		
		cardViewBlackFlow1.startAnimation(ta);
	}
	
	/**
	 * Moves cards one at a time. The same fromCard flies from locationFrom to listCards[index];
	 * when it lands, that card is shown and given its image if drawableID has one for it, and the
	 * method calls itself with index + 1 until the last card. Each step takes mill ms, so 13 cards
	 * at 200 ms take 2.6 s in all. index must be in range, and drawableID must be at least as long
	 * as listCards.
	 */
	public  void makeChiabaiEffect(final View fromCard, 
			final ImageView[] listCards,
			final Context ctx, 
			final int index, final int[] locationFrom, final int mill, final int[] drawableID)
	{
		fromCard.setVisibility(View.VISIBLE);
		
		int[] locationTo = new int[2];
		// Target position in screen coordinates, so locationFrom must be in screen coordinates
		// too; from (540, 1200) to a card at (100, 300) gives deltas of -440 and -900.
		listCards[index].getLocationOnScreen(locationTo);
		
		int xDelta = locationTo[0] - locationFrom[0] ;
		int yDelta =  locationTo[1] - locationFrom[1] ;
		
		TranslateAnimation animation = new TranslateAnimation(0, xDelta, 0, yDelta);
		
		animation.setDuration(mill);
		animation.setRepeatCount(0);	
		animation.setZAdjustment(animation.ZORDER_TOP);
		
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				listCards[index].setVisibility(View.VISIBLE);
				// A negative entry in drawableID leaves the card's current image in place.
				if (drawableID[index] > -1) { // only when an image resource is given
					listCards[index].setImageResource(drawableID[index]);
				}
				// The last card ends the chain and hides the moving card; otherwise the next step
				// starts a new animation on fromCard, which replaces the one that just finished.
				if (index == listCards.length - 1) { 
					fromCard.setVisibility(View.INVISIBLE);
				} else {
					// Clears any animation left on the shown card, such as dimming from
					// setAlphaView, before the next step begins.
					listCards[index].clearAnimation();
					makeChiabaiEffect(fromCard, listCards, ctx, index + 1, locationFrom, mill, drawableID);
				}
			}
		});
		
		fromCard.startAnimation(animation);
	}
	
	/**
	 * Form of the same chain that works on plain views: it recurses over cardViewMain by index,
	 * each step taking mill ms, and shows each target when its step ends, with no images set. At
	 * the start of every step it clears cardViewBlack1's animation and sets it invisible before
	 * starting the move on it.
	 */
	public  void makeChiabaiEffect(final View cardViewBlack1, 
			final View[] cardViewMain,
			final Context ctx, 
			final int index, final int[] locationFrom, final int mill)
	{
		cardViewBlack1.clearAnimation();
		cardViewBlack1.setVisibility(View.INVISIBLE);
		final View cardViewBlack = cardViewBlack1;
		cardViewBlack.setVisibility(View.INVISIBLE);
		
		int[] locationTo = new int[2];
		// Screen coordinates of the current target; locationFrom is passed unchanged to every
		// step, so each move is measured from the same starting point.
		cardViewMain[index].getLocationOnScreen(locationTo);
		
		int xDelta = locationTo[0] - locationFrom[0] ;
		int yDelta =  locationTo[1] - locationFrom[1] ;
		
		TranslateAnimation ta = new TranslateAnimation(0, xDelta, 0, yDelta);
		
		ta.setDuration(mill);
		ta.setRepeatCount(0);	
		ta.setZAdjustment(ta.ZORDER_TOP);
		
		ta.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				cardViewMain[index].setVisibility(View.VISIBLE);
				// The chain stops at the last position; an index past the end would throw at the
				// getLocationOnScreen call above.
				if (index == cardViewMain.length - 1) {
					cardViewBlack1.setVisibility(View.INVISIBLE);
				} else {
					cardViewMain[index].clearAnimation();
					makeChiabaiEffect(cardViewBlack1, cardViewMain, ctx, index + 1, locationFrom, mill);
				}
			}
		});
		
		cardViewBlack.startAnimation(ta);
	}
	
	/**
	 * A single 100 ms move of cardViewBlack toward cardViewMain that ends one target height above
	 * the target's top edge, because that height is subtracted from yDelta. For example, with the
	 * target top at 800, a height of 150 and a start y of 1000, yDelta is -350. When the move
	 * ends, the target shows and the moving view is hidden and cleared.
	 */
	public  void makeChiabaiEffect(final View cardViewBlack, 
			final View cardViewMain,
			final Context ctx, 
			final int index, final int[] locationFrom)
	{
		// Drops any animation on the target, such as earlier dimming, before its position is read.
		cardViewMain.clearAnimation();
		cardViewBlack.setVisibility(View.VISIBLE);
		
		int[] locationTo = new int[2];
		cardViewMain.getLocationOnScreen(locationTo);
		int xDelta = locationTo[0] - locationFrom[0] ;
		int yDelta =  locationTo[1] - locationFrom[1] - cardViewMain.getHeight();
		LogUtil.getInstance().Log("xDelta=" + xDelta);
		LogUtil.getInstance().Log("yDelta" + yDelta);
		
		TranslateAnimation ta = new TranslateAnimation(0, xDelta, 0, yDelta);
		
		ta.setDuration(100);
		ta.setRepeatCount(0);	
		ta.setZAdjustment(ta.ZORDER_TOP);
		
		ta.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				cardViewMain.setVisibility(View.VISIBLE);
				cardViewBlack.setVisibility(View.INVISIBLE);
				// Clearing after hiding removes the finished animation, so the view starts clean
				// the next time it is used.
				cardViewBlack.clearAnimation();
			}
		});
		
		cardViewBlack.startAnimation(ta);
	}
	
	/**
	 * LinearLayout row like updateCardForContainer, with three differences: card 0's margins apply
	 * whether or not the parent already had children, leftOther is used as a real margin, and
	 * width is converted from dp for the card width while the height stays as it was. Taken cards
	 * are dimmed after the pop is started, which replaces it.
	 */
	public void updateCardForContainerTienlen(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, boolean isRemoveAllFirst,float width,int leftFirst, int leftOther,
			int topFirst, int topOther) {

		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);

		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		for (int isc = 0; isc <= listDownCard.length - 1; isc++) {
			parrentNew.addView(listDownCard[isc]);

			if (isc == 0 ) {

				if (leftMarginFirst != 0) {
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginFirst;
				}
				if (topMarginFirst != 0) {	
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginFirst;
				}
			} else { 
				if (topMarginOther != 0) {	
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginOther;
				}

				if (leftMarginOther != 0) {
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginOther;
				}
			}

			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[isc].getLayoutParams();
				parms.width = (int) getWidthPx(width);
				listDownCard[isc].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[isc], 0);
			} 

			if (listDownCard[isc].isTaken()) {
				setAlphaView(listDownCard[isc]);
			}
		}
		
		parrentNew.requestLayout();
	}
	
	/**
	 * Places up to 13 cards in a RelativeLayout grid of three rows: indexes 0 to 2, 3 to 7 and 8
	 * to 12. Each row sits other dp lower than the row above, and within a row the card in column
	 * c sits at leftFirst + c * leftOther. Cards from index 13 on keep whatever margins they
	 * already had.
	 */
	public void updateCardForContainerBinh(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, boolean isRemoveAllFirst,float width,int leftFirst, int leftOther,
			int topFirst, int topOther, int other) {
		
		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);
		// Row spacing in pixels; the middle row adds it once and the bottom row twice.
		int otherMargin_ = (int) getWidthPx(other);
		
		System.out.println("left other " + leftMarginOther);
		
		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		for (int i = 0; i<= listDownCard.length-1;i ++) {
			parrentNew.addView(listDownCard[i]);
			
			// When topOther is non-zero it overwrites topFirst, because it is set second. The left
			// margin is set only when leftOther is non-zero, so with leftOther 0 even leftFirst is
			// not applied. At density 1, leftFirst 50 and leftOther 30 give 50, 80 and 110 for the
			// top row.
			if(i<3){
				if (topMarginFirst != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginFirst;
				}
				if (topMarginOther != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginOther;
				}
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginOther*i + leftMarginFirst;
				}
			
			}else if(i<8){
				if (topMarginFirst != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginFirst + otherMargin_;
				}
				if (topMarginOther != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginOther + otherMargin_;
				}
				// The column is i - 3, so card 3 starts at leftFirst, level with card 0.
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginOther*(i-3) + leftMarginFirst;
				}
			}else if(i<13){
				if (topMarginFirst != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginFirst + otherMargin_*2;
				 }
				if (topMarginOther != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginOther +otherMargin_*2;
				 }
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginOther*(i-8) + leftMarginFirst;   
				}
			}
			
			// The checks run in order and the last one that matches sets the width. On a 1024-wide
			// screen the width is 0.5 times width dp and the height is set. On 1280 by 800 the
			// height comes from the second block but the width from the third, 1.15 times width
			// dp. Any other screen gets only the 1.15 width and keeps its height. The height
			// passes 0.12 of the pixel width through getWidthPx, e.g. 1024 * 0.12 = 122.88, which
			// becomes 245 px at density 2.
			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[i].getLayoutParams();
				if(detechWidth == 1024){
					parms.width = (int) getWidthPx(width * 0.5f);   
					parms.height = (int) getWidthPx(detechWidth * 0.12f);
					System.out.println("detechWidthHandUI ==> " + detechWidth);
				}
				if(detechWidth == 1280 && detechHeight == 800){
					System.out.println("size 1280 && 800");
					parms.width = (int) getWidthPx(width * 1.5f);   
					parms.height = (int) getWidthPx(detechWidth * 0.12f);
				}
				if(detechWidth != 1024){
					parms.width = (int) getWidthPx(width * 1.15f);   //params nay de set width cho tu long bai binh luc xep
					System.out.println("detechWidthHandUI ==============================");
				}
				
				System.out.println("width =>> " + parms.width);
				listDownCard[i].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[i]);
			}
		}
		
		parrentNew.requestLayout();
	}
	
	//xep la ranh
	public void updateCardForContainerBinh2(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, boolean isRemoveAllFirst,float width,int leftFirst, int leftOther,
			int topFirst, int topOther, int other) {

		// Same three-row grid as updateCardForContainerBinh, except the top row starts one column
		// in: its card i sits at leftFirst + (i + 1) * leftOther, which puts its three cards over
		// columns 1 to 3 of the five-card rows. leftFirst is first set on every card and then
		// overwritten when leftOther is non-zero; at density 1, leftFirst 50 and leftOther 30 give
		// 80, 110 and 140 for the top row.
		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);
		int otherMargin_ = (int) getWidthPx(other);

		System.out.println("left other " + leftMarginOther);

		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		for (int i = 0; i<= listDownCard.length-1;i ++) {
			parrentNew.addView(listDownCard[i]);

			if(i<3){
				if (leftMarginFirst != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginFirst;
				}
				if (topMarginFirst != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginFirst;
				}
				if (topMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginOther;
				}
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginOther*(i+1) + leftMarginFirst;
				}
	
			}else if(i<8){
				if (leftMarginFirst != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginFirst;
				}
				if (topMarginFirst != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginFirst + otherMargin_;
				}
				if (topMarginOther != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginOther + otherMargin_;
				}
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginOther*(i-3) + leftMarginFirst;
				}
			}else if(i<13){
				if (leftMarginFirst != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginFirst;
				}
				if (topMarginFirst != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginFirst + otherMargin_*2;
				 }
				if (topMarginOther != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = topMarginOther +otherMargin_*2;
				 }
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginOther*(i-8) + leftMarginFirst;
				}
				LogUtil.getInstance().Log("vaoroi3","left====>"+((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin);
				LogUtil.getInstance().Log("vaoroi3","top====>"+((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin);
			}

			// Same ordered size checks as updateCardForContainerBinh, so on 1280 by 800 the final
			// width is again the 1.15 one.
			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[i].getLayoutParams();
				if(detechWidth == 1024){
					parms.width = (int) getWidthPx(width * 0.5f);   
					parms.height = (int) getWidthPx(detechWidth * 0.12f);
				}
				if(detechWidth == 1280 && detechHeight == 800){
					System.out.println("size 1280 && 800");
					parms.width = (int) getWidthPx(width * 1.5f);   
					parms.height = (int) getWidthPx(detechWidth * 0.12f);
				}
				if(detechWidth != 1024){
					parms.width = (int) getWidthPx(width * 1.15f);   //set width cho bai
				}

				listDownCard[i].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[i]);
			}
		}

		parrentNew.requestLayout();
	}
	
	/**
	 * Lays out cards with pixel sizes taken from the screen rather than from dp arguments. Only
	 * the first three get a left margin, stepping by three quarters of a seventh of the screen
	 * width, and every card is resized. On 1280 by 720, width_ / 4 = 45, so the step is 135 and
	 * cards 0, 1 and 2 sit at 145, 280 and 415 px.
	 */
	public void updateCardForContainerSoBaiBinh(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, boolean isRemoveAllFirst) {
	
		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		int leftMarginOther = 10;  //khoang cach x  cua  min 2 bai
		
		int width_ = detechWidth / 7 ;  //width cua 1 bai
		int height_ = (detechHeight / 27) * 5 + detechHeight / 45;
		for (int i = 0; i<= listDownCard.length-1;i ++) {
			parrentNew.addView(listDownCard[i]);
			
			if(i < 3){
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = leftMarginOther + ((i+1) * 3 * (width_ / 4)); 
				}			
			}
			
			
			// leftMarginOther is fixed at 10, so this block runs for every card whenever
			// detechWidth is positive, giving 1280 / 8 + 1280 / 50 = 185 by (720 / 27) * 8 = 208
			// on 1280 by 720.
			if (leftMarginOther > 0) {
				ViewGroup.LayoutParams parms = listDownCard[i].getLayoutParams();
				if(detechWidth > 0){
					System.out.println("detechWidthHandUI ==============================");
					parms.width = detechWidth / 8 + detechWidth / 50;   //params nay de set width cho tu long bai binh luc xep
					parms.height = (detechHeight / 27) * 8;
				}
				
				System.out.println("width =>> " + detechWidth);
				listDownCard[i].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[i]);
			}
		}
		
		parrentNew.requestLayout();
	}
	
	/**
	 * Same overlapping LinearLayout row as updateCardForContainer, with larger screen-based cards:
	 * on 1280 by 720, width_ = 1280 / 11 = 116 and height_ = 720 / 5 - 720 / 120 = 144 - 6 = 138,
	 * and each later card overlaps the one before by 116 / 3 = 38 px.
	 */
	public void updateCardForContainerSoBai(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, boolean isRemoveAllFirst,float width,int leftFirst, int leftOther,
			int topFirst, int topOther) {

		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);

		int width_ = detechWidth / 11;
		int height_ = detechHeight / 5 - detechHeight / 120;



		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		for (int isc = 0; isc <= listDownCard.length - 1; isc++) {
			parrentNew.addView(listDownCard[isc]);

			// The first-card margins apply only when the parent was empty before this card;
			// otherwise card 0 overlaps like the rest.
			if (isc == 0 && parrentNew.getChildCount() == 1) {

				if (leftMarginFirst != 0) {
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = leftMarginFirst;
				}
				if (topMarginFirst != 0) {	
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginFirst;
				}
			} else { 
				if (topMarginOther != 0) {	
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).topMargin = topMarginOther;
				}

				if (leftMarginOther != 0) {
					((LinearLayout.LayoutParams) listDownCard[isc].getLayoutParams()).leftMargin = - (width_/3);
				}
			}

			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[isc].getLayoutParams();
				parms.width = width_;
				parms.height = height_;
				listDownCard[isc].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[isc], 0);
			} 

			// As in updateCardForContainer, the dimming replaces the pop on taken cards because it
			// is started second.
			if (listDownCard[isc].isTaken()) {
				setAlphaView(listDownCard[isc]);
			}
		}

		parrentNew.requestLayout();
	}
	
	/**
	 * Three-row grid placed from the screen size instead of the dp arguments: rows start at y_ and
	 * step down by height_, and columns step by three quarters of width_ from x_. leftOther acts
	 * only as a switch for the left margins. On 1280 by 720: x_ = 12800 / 47 = 272, y_ = 22320 /
	 * 100 = 223, the step is 3 * (182 / 4) = 135 and height_ = 26 * 5 + 16 = 146, so the rows sit
	 * at 223, 369 and 515, and card 4 sits at 272 + 135 = 407.
	 */
	public void updateCardForContainerNewBinh(final AImageView[] listDownCard, ViewGroup parrentNew, 
			boolean isAnim, boolean isRemoveAllFirst,float width,int leftFirst, int leftOther,
			int topFirst, int topOther, int other) {
		
		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);
		int otherMargin_ = (int) getWidthPx(other);
		
		int x_ = detechWidth *10/ 47; //vi tri main bai quan bai binh xet khoang cach x cua 13 tut la bai
		int y_ = detechHeight * 31 / 100;//vi tri chinh giua main bai quan bai binh xet khoang cach y cua 13 tut la bai
		
		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}
		
		int width_ = detechWidth / 7;  // sataic kich thuoc cua card luc ben quan bai
		int height_ = (detechHeight / 27) * 5 + detechHeight / 45; // khoang cach y giua cac hang bai
		for (int i = 0; i<= listDownCard.length-1;i ++) {
			parrentNew.addView(listDownCard[i]);
			
			// Row bounds match the Binh methods: indexes 0 to 2, 3 to 7 and 8 to 12, with later
			// indexes left as they were.
			if(i < 3){
				if (y_ != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = y_ ;
				}
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = (i * 3 * (width_ / 4)) + x_ ;
				}	
			}else if(i < 8){
				if (y_ != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = y_ + height_;
				}		
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = ((i-3) * 3 * (width_ / 4)) + x_;
				}	
			}else if(i < 13){
				if (y_ != 0) {	
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = y_ + height_*2;
				}			
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = ((i-8) * 3 * (width_ / 4)) + x_;
				}	
			}
			
			// Any positive width applies the screen-based size, 1280 / 8 + 1280 / 50 = 185 wide
			// and (720 / 28) * 8 = 200 high on 1280 by 720.
			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[i].getLayoutParams();
				if(detechWidth > 0){
					parms.width = detechWidth / 8 + detechWidth / 50; // day la parram set width cho la bai trong ban choi hien threi
					parms.height = (detechHeight / 28) * 8;
				}
				listDownCard[i].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[i]);
			}
		}
		
		parrentNew.requestLayout();
	}
	
	//xep la ranh
	public void updateCardForContainerNewBinh2(final AImageView[] listDownCard, ViewGroup parrentNew,
			boolean isAnim, boolean isRemoveAllFirst,float width,int leftFirst, int leftOther,
			int topFirst, int topOther, int other) {

		// Grid like updateCardForContainerNewBinh, with the top row moved one column right: on
		// 1280 by 720, card 0 sits at 272 + 135 = 407 instead of 272, so the top cards at 407, 542
		// and 677 line up over middle-row columns 1 to 3.
		int leftMarginFirst = (int) getWidthPx(leftFirst);
		int topMarginFirst = (int) getWidthPx(topFirst);
		int leftMarginOther = (int) getWidthPx(leftOther);
		int topMarginOther = (int) getWidthPx(topOther);
		int otherMargin_ = (int) getWidthPx(other);

		int x_ = detechWidth *10/ 47; //vi tri main bai quan bai binh xet khoang cach x cua 13 tut la bai
		int y_ = detechHeight * 31 / 100;//vi tri chinh giua main bai quan bai binh xet khoang cach y cua 13 tut la bai

		if (isRemoveAllFirst) {
			parrentNew.removeAllViews();
		}

		int width_ = detechWidth / 7;  // sataic kich thuoc cua card luc ben quan bai
		int height_ = (detechHeight / 27) * 5 + detechHeight / 45; // khoang cach y giua cac hang bai
		for (int i = 0; i<= listDownCard.length-1;i ++) {
			parrentNew.addView(listDownCard[i]);

			if(i < 3){
				if (y_ != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = y_ ;
				}
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = ((i+1) * 3 * (width_ / 4)) + x_ ; //sap xep bai
				}
			}else if(i < 8){
				if (y_ != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = y_ + height_;
				}
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = ((i-3) * 3 * (width_ / 4)) + x_;
				}
			}else if(i < 13){
				if (y_ != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).topMargin = y_ + height_*2;
				}
				if (leftMarginOther != 0) {
					((RelativeLayout.LayoutParams) listDownCard[i].getLayoutParams()).leftMargin = ((i-8) * 3 * (width_ / 4)) + x_;
				}
			}

			// Same screen-based card size as updateCardForContainerNewBinh, again gated only by
			// width being positive.
			if (width > 0) {
				ViewGroup.LayoutParams parms = listDownCard[i].getLayoutParams();
				if(detechWidth > 0){
					parms.width = detechWidth / 8 + detechWidth / 50; // day la parram set width cho la bai trong che do xep bai binh
					parms.height = (detechHeight / 28) * 8;
				}
				listDownCard[i].setLayoutParams(parms);
			}

			if (isAnim) {
				getInstance().makeAnimation(listDownCard[i]);
			}
		}

		parrentNew.requestLayout();
	}
}
