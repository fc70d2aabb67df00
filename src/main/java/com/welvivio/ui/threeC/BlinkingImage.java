/*
 * ImageView that, while blinking, swaps between a selected and an unselected drawable about every
 * 350 ms; the current LQ.gameApp value picks both drawables. The timing is driven from onDraw.
 * Each draw measures the time since the last swap and calls invalidate again, so frames keep
 * coming until stopBlinking clears the flag and restores the unselected image.
 */
package com.welvivio.ui.threeC;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnovel.logic.LQ;
import com.gamebai52fun.xocdia.R;

public class BlinkingImage extends ImageView{
	boolean blinking = false;
	boolean atvbg = false;
	int deltaTime;
	long startTime;
	public BlinkingImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		invalidate();
	}
	public BlinkingImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		invalidate();
	}
	public BlinkingImage(Context context) {
		super(context);
		invalidate();
	}
	public void startBlinking(){
		blinking = true;
		startTime = System.currentTimeMillis();
		deltaTime = 0;
		invalidate();
	}
	public void stopBlinking(){
		blinking = false;
		setImageResource(getDrawableUnSelected());
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if(blinking){
			// Swaps only once more than 350 ms have passed; the first swap sets atvbg to true and
			// shows the unselected image, and the next one shows the selected image.
			deltaTime = (int) (System.currentTimeMillis() - startTime);
			if(deltaTime > 350){
				changeActiveBg();
				startTime = System.currentTimeMillis();
				deltaTime = 0;
			}
			invalidate();
		}
		super.onDraw(canvas);
	}
	private void changeActiveBg() {
		atvbg = !atvbg;
		if(atvbg)
			setImageResource(getDrawableUnSelected());
		else	
			setImageResource(getDrawableSelected());
	}
	int getDrawableSelected(){
		// Any game other than the three named falls back to the chat_3c drawables.
		return LQ.gameApp == LQ.Game.langquat ? R.drawable.btn_bg_selected : LQ.gameApp == LQ.Game.dautruong ? R.drawable.dnhap_dautruong : LQ.gameApp == LQ.Game.fun52 ? R.drawable.bg_button_52fun:R.drawable.chat_3c_state1;
	}
	int getDrawableUnSelected(){
		return LQ.gameApp == LQ.Game.langquat ? R.drawable.btn_bg_3 : LQ.gameApp == LQ.Game.dautruong ? R.drawable.lb_choingay_dautruong : LQ.gameApp == LQ.Game.fun52 ? R.drawable.btnchon_52fun:R.drawable.chat_3c ;
	}
}
