/*
 * Subclasses the shared counting TextView so that its chaining methods return this package's type
 * and it can serve as this package's RiseNumberBase. Each override calls the parent and returns
 * this.
 */
package com.selnovel.game.roulette;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The roulette screen's counting TextView (its txt_ag): com.selnovel.risetextview.RiseNumberTextView
 * seen through this package's RiseNumberBase.
 */
public class RiseNumberTextView extends com.selnovel.risetextview.RiseNumberTextView implements RiseNumberBase {

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public RiseNumberTextView withNumber(float number) {
		super.withNumber(number);
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(int number, int flag) {
		// The second argument reaches the parent as the number counting starts from.
		super.withNumber(number, flag);
		return this;
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		super.setDuration(duration);
		return this;
	}
}
