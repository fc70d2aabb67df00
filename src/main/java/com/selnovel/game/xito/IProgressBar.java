/*
 * Progress bar drawn turned 180 degrees around its centre, so it appears flipped on both axes and
 * a horizontal bar fills from the opposite end.
 */
package com.selnovel.game.xito;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class IProgressBar extends ProgressBar {

	
	public IProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IProgressBar(Context context) {
		super(context);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Saving and restoring keeps the rotation from affecting anything drawn later on the same
		// canvas.
		canvas.save();
		float py = getHeight()/2.0F;
		float px = getWidth()/2.0F;
	    // doi chieu bar progress
	    canvas.rotate(180, px, py);
	    super.onDraw(canvas);
	    canvas.restore();
	}

}
