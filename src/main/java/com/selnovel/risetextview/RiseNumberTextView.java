/*
 * Animates a TextView's text from one number to another with a ValueAnimator. withNumber sets the
 * range and how values are written, and setDuration and setOnEnd configure the run. start() reads
 * these fields when it builds the animator, so they must be set before calling it. Integer runs
 * format each frame with UtilGame.formatAG, and float runs with two decimals.
 */
package com.selnovel.risetextview;

import java.text.DecimalFormat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.selnovel.util.UtilGame;

/**
 * A TextView that counts up (or down) to a number: withNumber(to, from).start() shows the
 * gold amounts passing from one to the other, written as UtilGame.formatAG writes them.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

	/**
	 * Called when a run ends normally; stop() removes listeners before cancelling, so a stopped
	 * run never calls it.
	 */
	public interface EndListener {
		void onEndFinish();
	}

	private static final int FLOAT = 0;
	private static final int INT = 1;

	private float fromNumber;
	private float number;
	private int flag = INT;
	private long duration = 1000;
	private EndListener mEndListener;
	private ValueAnimator animator;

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
		// The float form always counts from 0.
		this.fromNumber = 0;
		this.number = number;
		flag = FLOAT;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(int number1, int number2) {
		// First argument is the target, second the start: withNumber(500, 200) counts from 200 up
		// to 500.
		this.fromNumber = number2;
		this.number = number1;
		flag = INT;
		return this;
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void setOnEnd(EndListener callback) {
		mEndListener = callback;
	}

	@Override
	public void start() {
		// Tears down any running animator first, so two animators never write the text at once.
		stop();
		animator = ValueAnimator.ofFloat(fromNumber, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				show((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Writes the exact target, so the final text does not depend on the last frame's
				// value.
				show(number);
				if (mEndListener != null) {
					mEndListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	@Override
	public void stop() {
		if (animator != null) {
			animator.removeAllListeners();
			animator.removeAllUpdateListeners();
			animator.cancel();
			animator = null;
		}
	}

	private void show(float value) {
		if (flag == INT) {
			// The cast truncates: 199.7 shows as formatAG(199).
			setText(UtilGame.formatAG((int) value));
		} else {
			setText(new DecimalFormat("##0.00").format(value));
		}
	}
}
