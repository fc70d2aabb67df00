/*
 * A circular countdown view. A full ring is drawn with mPaintx, an arc that shrinks as time passes
 * is drawn over it with mPaint, and the remaining whole count is drawn in the centre. onDraw both
 * advances and renders the countdown, calling invalidate to schedule the next frame while
 * isRunning is true. startRunning resets the state, and the view hides itself when the arc runs
 * out or stopRunning is called.
 */
package com.selnovel.game.bacay;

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
    private Paint           mPaint;
    private Paint           mPaintx;
    private RectF           mOval;
    private float           mStart;
    private float           mSweep;
    private boolean         mUseCenter;
    private Paint 			mTextPaint;
    private long		    startTime, duration;
    private volatile boolean    isRunning;
    private long                deltaTime;
    private int                 deltaHeight;
    public SilProgressBar(Context context) {
    	// Defaults to a duration of 15 and a 150 px box.
    	this(context, (long) 15, 150, null);
    }
    public SilProgressBar(Context context, long _duration, int size_in_px) {
    	this (context, _duration, size_in_px, null);
    }
    
    public SilProgressBar(Context context, long _duration, int size_in_px, Typeface typeFace) {
        super(context);
        // For 150 px this gives a 6 px stroke. The oval below is inset by half the stroke plus 1,
        // to 4..146, so the stroke stays inside the box.
        float strokeWidth = (float)(size_in_px)/25.0f;
        
        Log.d("SILPRO", String.valueOf(size_in_px));
        // Pushes the text baseline down so the digits sit near the vertical centre. For 150 px
        // this is 25 px.
        deltaHeight = size_in_px/6;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        
        final int color_1 = 0xFF000000 + 0x66 + (0x33 << 8) + (0x00 << 16);
        
        
        mPaint.setColor(color_1);
        mUseCenter = false;
        
        mPaintx = new Paint(mPaint);
        final int color_2 = 0xFF000000 + 0x00 + (0x66 << 8) + (0xFF << 16);
        mPaintx.setColor(color_2);
        
        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.parseColor("#ffffff"));
        mTextPaint.setTextSize((float)size_in_px/2.0f);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if(typeFace != null )mTextPaint.setTypeface(typeFace);
        
        mOval = new RectF(strokeWidth/2.0f + 1.0f, strokeWidth/2.0f + 1.0f, size_in_px - strokeWidth/2.0f -1.0f, size_in_px - strokeWidth/2.0f - 1.0f);

        duration = _duration;
        startTime = 0;
        mStart = -90;
        mSweep = 360;
        isRunning = false;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        
        if(startTime == 0){
            startTime = System.currentTimeMillis();
            // The first frame after a reset assumes 30 ms have passed.
            deltaTime = 30;
        }else{
            deltaTime = System.currentTimeMillis() - startTime;
            startTime += deltaTime;
        }
        // Each millisecond removes 0.36/duration degrees, so 360 degrees take duration seconds.
        // With duration 15, a 30 ms frame removes 0.72 degrees.
        mSweep = (float)(mSweep - ((double)deltaTime*0.36)/(double)duration);
        // Keeps the arc's end fixed at 270 degrees while its start moves as the sweep shrinks.
        mStart = 270.0f - mSweep;
        
        if(mSweep < 0){
            isRunning = false;
            this.setVisibility(INVISIBLE);
            // Wraps the values by 360 so the final frame draws a positive sweep instead of a
            // negative one.
            mSweep += 360.0f;
            mStart -= 360.0f;
        }
        // The remaining count is truncated. For example, with duration 15 and sweep 180, 7.5
        // becomes 7.
        final String textToDraw = String.valueOf((int)(duration*mSweep/360.0f));
        canvas.drawArc(mOval, 0, 360, mUseCenter, mPaintx);
        canvas.drawArc(mOval, mStart, mSweep, mUseCenter, mPaint);
        canvas.drawText(textToDraw, mOval.centerX(), mOval.centerY() + deltaHeight, mTextPaint);
        if(isRunning){
                invalidate();
        }
    }
    
    public boolean isRunning(){
        return isRunning;
    }
    
    public void setDuration(long _duration){
        duration = _duration;
    }
    
    public void startRunning(){
        // Ignored while already running, so repeated calls do not restart the countdown.
        if(isRunning == false){
            this.setVisibility(VISIBLE);
            isRunning = true;
            startTime = 0;
            mStart = -90;
            mSweep = 360;
            invalidate();
        }
    }

    public void stopRunning(){
        // The arc state is left as is. Only startRunning resets it.
        isRunning = false;
        this.setVisibility(INVISIBLE);
    }
}
