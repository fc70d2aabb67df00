/*
 * Animates a view's layout height linearly between two values over 500 ms by rewriting its
 * LayoutParams on every animation frame.
 */
package com.selnovel.game.bacay;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
	private float mToHeight;
	private float mFromHeight;

	private View mView;

	public ResizeAnimation(View v, float fromHeight, float toHeight) {
		mToHeight = toHeight;
		mFromHeight = fromHeight;
		mView = v;
		setDuration(500);
	}
	
	/**
	 * The copy gets the same view and heights but the default 500 ms duration, not the source's
	 * current duration.
	 */
	public ResizeAnimation(final ResizeAnimation anime){
		// cheat method to create copy. Use already known methods to get internal datas
		this(anime.getViewObject(), anime.getFromHeight(), anime.getToHeight());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear blend. For example, from 100 to 300 at interpolatedTime 0.25 gives 150, truncated
		// to int below.
		float height = (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
		ViewGroup.LayoutParams p = mView.getLayoutParams();
		p.height = (int)height;
		mView.requestLayout();
		
		// The parent is also re-laid out so that siblings move as the height changes.
		mView.getParent().requestLayout();
		
	}
	
	public View getViewObject(){
		return mView;
	}
	
	public float getFromHeight(){
		return mFromHeight;
	}
	
	public float getToHeight(){
		return mToHeight;
	}
	
	/**
	 * Takes effect on the next frame, because applyTransformation reads mFromHeight every time.
	 */
	public void setFromHeight(float fromHeight ){
		mFromHeight = fromHeight;
	}
}
