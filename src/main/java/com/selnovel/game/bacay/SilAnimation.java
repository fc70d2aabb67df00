/*
 * Expands or collapses a view's layout height between startValue and endValue by reposting a
 * runnable on the given Handler every 30 ms. It runs afterDoneRunnable once the height hits either
 * bound. toggle starts the loop and flips direction.
 */
package com.selnovel.game.bacay;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class SilAnimation{
	private Handler hostHandler;
	private View 	view;
	private long	animation_time, animation_duration;
	private int		startValue, endValue;
	private boolean expanding, animating;
	private Runnable runnable;
	private Runnable afterDoneRunnable;
	
	SilAnimation(Handler host_handler, View _view, Runnable afterDone, long duration){
		// Defaults to 0 up to the view's current measured height, which is 0 if the view has not
		// been laid out yet.
		this(host_handler, _view, 0, _view.getHeight(), afterDone, duration);
	}
	
	SilAnimation(Handler host_handler, View _view, int	start_value, int end_value,  Runnable afterDone, long duration){
		hostHandler = host_handler;
		view = _view;
		animation_duration = duration;
		startValue = start_value;
		endValue = end_value;
		animating = false;
		expanding = false;
		afterDoneRunnable = afterDone;
		
		runnable = new Runnable(){
			@Override
			public void run(){
				long currentTime = System.currentTimeMillis();
				// The step is the elapsed time as a fraction of the duration times the full range.
				// For example, 30 ms of 300 ms over 0 to 200 gives 20 px, negated when collapsing.
				float valueOffset = currentTime - animation_time;
				valueOffset /= animation_duration;
				valueOffset *= (endValue - startValue);
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				int oldHeight = lp.height;
				float newHeight = (lp.height);
				if(expanding == false)
					valueOffset = -valueOffset;
				newHeight += valueOffset;
				lp.height = (int)newHeight; 
				
				if(lp.height >= endValue){
					animating = false;
					lp.height = endValue;
				}else if (lp.height <= startValue){
					animating = false;
					lp.height = startValue;
				}
				view.requestLayout();
				
				// The clock is reset only when the int height actually changed, so sub-pixel steps
				// accumulate elapsed time instead of being lost to truncation.
				if(lp.height != oldHeight)
					animation_time = currentTime;
				
				if(animating == true)
					hostHandler.postDelayed(runnable, 30);
				else
					hostHandler.post(afterDoneRunnable);
			}
		};
	}
	
	/**
	 * The loop is started only if idle, but direction always flips, so a call mid-animation
	 * reverses it. The first call sets expanding to true.
	 */
	void toggle(){
		if(animating == false){
			animating = true;
			animation_time = System.currentTimeMillis();
			hostHandler.postDelayed(runnable, 30);
		}
		expanding = !expanding;
	}
	
	void toggleShow(){
		// && binds tighter, so this is INVISIBLE, or shorter than endValue while idle.
		if(view.getVisibility() == View.INVISIBLE || view.getHeight() < endValue && animating == false){
			view.setVisibility(View.VISIBLE);
			toggle();
		}
	}
}
