/*
 * Draws a circular countdown: a full background ring in one color, an arc in a second color that
 * shrinks as time passes, and the remaining whole seconds as centred text. startRunning resets the
 * arc and requests a draw. Each onDraw measures elapsed time, shrinks the arc and calls invalidate
 * again while running, so drawing itself drives the animation. When the arc runs out, the view
 * stops and hides itself.
 */
package com.selnovel.ui.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.selnovel.util.Log;

public class SilProgressBar extends View {

		private Paint mPaint;
		private Paint mPaintx;
		private Paint mTextPaint;
		private RectF mOval;
		private boolean mUseCenter;

		private long startTime;
		private long duration;
		private float mStart;
		private float mSweep;
		private int deltaHeight;
		private volatile boolean isRunning;

		private long deltaTime;

		public SilProgressBar(Context context, long duration, int size_in_px) {
			this(context, duration, size_in_px, null);
		}

		public SilProgressBar(Context context, long duration, int size_in_px, Typeface tf) {
			super(context);

			
			// Geometry scales with size: for 150 px the stroke is 6 px, the oval is inset 4 px on
			// each side, and the text is 75 px with its baseline 25 px below the centre.
			float thick = (float) size_in_px / 25;
			Log.d("SILPRO",String.valueOf(size_in_px));
			deltaHeight = size_in_px / 6;

			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(thick);
			mPaint.setColor(0xFFF6E400);
			mUseCenter = false;

			mPaintx = new Paint(mPaint);
			mPaintx.setColor(0xFFFF5A00);

			mTextPaint = new TextPaint();
			mTextPaint.setColor(Color.parseColor("#ffffff"));
			mTextPaint.setTextSize((float) size_in_px / 2);
			mTextPaint.setAntiAlias(true);
			mTextPaint.setFakeBoldText(true);
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			
			if(tf != null)
				mTextPaint.setTypeface(tf);
			

			mOval = new RectF(thick / 2 + 1, thick / 2 + 1, size_in_px - thick / 2 - 1, size_in_px - thick / 2 - 1);

			this.duration = duration;
			startTime = 0;
			mStart = -90;
			mSweep = 360;
			isRunning = false;
		}

		public SilProgressBar(Context context) {
			this(context, 15, 150);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The first frame after a reset has no previous timestamp, so it records one and
			// assumes 30 ms elapsed; later frames use the real time since the previous frame.
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
				deltaTime = 30;
			} else {
				deltaTime = System.currentTimeMillis() - startTime;
				startTime += deltaTime;
			}

			// Shrinks by 0.36/duration degrees per millisecond, so 360 degrees last duration
			// seconds. With duration 15, after 5000 ms the sweep is 240 and the text reads 10. The
			// start is 270 minus the sweep, so the arc's end stays fixed at the top.
			mSweep -= (double) deltaTime * 0.36 / duration;
			mStart = 270 - mSweep;

			// On overshoot the view stops and hides, and both angles are wrapped by 360 so this
			// last frame draws a near-full arc rather than a negative sweep.
			if (mSweep < 0) {
				isRunning = false;
				this.setVisibility(View.INVISIBLE);
				mSweep += 360;
				mStart -= 360;

			}
			String textToDraw=String.valueOf((int) (duration * mSweep / 360));
			
			canvas.drawArc(mOval, 0, 360, mUseCenter, mPaintx);
			canvas.drawArc(mOval, mStart, mSweep, mUseCenter, mPaint);
			canvas.drawText(textToDraw, mOval.centerX(), mOval.centerY()+deltaHeight, mTextPaint);

			if (isRunning)
				invalidate();

		}

		public boolean isRunning() {
			return isRunning;
		}

		public void setDuration(long duration) {
			this.duration = duration;
		}

		public void startRunning() {
			if (!isRunning) {
				this.setVisibility(View.VISIBLE);
				isRunning = true;
				startTime = 0;
				mStart = -90;
				mSweep = 360;
				invalidate();
			}
		}

		public void stopRunning() {
			isRunning = false;
			this.setVisibility(View.INVISIBLE);
		}
	}
