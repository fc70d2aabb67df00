/*
 * Animates one round of a plate, a bowl and four chips. The bowl shakes over the plate and slides
 * back down, after which a 22-second countdown runs over the closed bowl; separately, the bowl can
 * slide up off the view to reveal the chips. The flags shaking, opening and closing pick the phase
 * in onDraw. Each phase reads elapsed time from startTime and moves rectF_dia or rectF_bat through
 * shaking, moving or movingBack. It then calls invalidate for the next frame until its end test
 * passes. blackCountResult decides how many chips use bm_den, and the Context must be a
 * GameActivity.
 */
package com.selnovel.game.xocdia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;

import com.welvivio.game.GameActivity;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.Random;

public class ShakingView extends View{
	Context context;
	/**
	 * Durations in ms; each phase may run up to 500 ms past its duration while its helper still
	 * reports motion.
	 */
	final int SHAKING_TIME = 3000;
	final int MOVING_TIME = 3000;	
	/**
	 * vPhi is radians per ms of the shake; vY is pixels per ms of the bowl slide, negative meaning
	 * upward.
	 */
	final float vPhi = 0.02f;
	final float vY = -0.5f;
	Bitmap bm_dia;
	Bitmap bm_bat;
	Bitmap bm_trang;
	Bitmap bm_den;
	Bitmap bm_demgio;
	RectF rectF_dia;
	RectF rectF_bat;
	RectF rectF_demgio;
	/**
	 * Chip i is drawn with bm_den when i < blackCountResult, else bm_trang; 3 gives three bm_den
	 * chips and one bm_trang.
	 */
	RectF[] rectF_xu;
	Paint paint;
	/**
	 * The *_center rects are rest positions; rectF_dia and rectF_bat are copies moved on each
	 * animation frame.
	 */
	RectF rectF_dia_center;
	RectF rectF_bat_center;
	RectF rectF_demgio_center;
	boolean shaking, opening, closing;
	float phi, y;
	float theta;
	float size;
	float dW;
	/**
	 * Holds ms during animations but whole seconds in the countdown branch.
	 */
	int deltaTime;
	float dHW; // to rectF on the middle
	long startTime;
	float r;
	int blackCountResult;
	int countDownTime;
	boolean isCountDown;
	 
	public ShakingView(Context context, int vwidth, int vheight) {
		super(context);
		
		// With vwidth 400 and vheight 500 this gives size 200, dHW 300, dW 100 and r 36. The plate
		// square is then (100,300)-(300,500): flush with the bottom and centred horizontally. The
		// bowl is inset 2% of size per side.
		this.size = vwidth*0.5f;
		this.dHW  = vheight - size;
		this.dW = (vwidth-size)*0.5f;
		this.r = this.size * 0.18f;
		
		
		this.context = context;
		bm_dia	  = BitmapFactory.decodeResource(getResources(), R.drawable.dia_xocdia);
		bm_bat    = BitmapFactory.decodeResource(getResources(), R.drawable.bat_xocdia);
		bm_trang  = BitmapFactory.decodeResource(getResources(), R.drawable.white_xocdia);
		bm_den    = BitmapFactory.decodeResource(getResources(), R.drawable.red_xocdia);
		bm_demgio  = BitmapFactory.decodeResource(getResources(), R.drawable.demgio_xocdia_dautruong);
		paint = new Paint();
		
		rectF_dia_center 	 = new RectF(0 + dW, 0+dHW, 				   size  + dW, size + dHW);
		rectF_bat_center 	 = new RectF(0.02f*size + dW, 0.02f*size+dHW, 0.98f*size + dW, 0.98f*size+dHW);
		rectF_demgio_center 	 = new RectF(0.02f*size + dW, 0.02f*size+dHW, 0.98f*size + dW, 0.98f*size+dHW);
		rectF_dia 	 = new RectF(rectF_dia_center);
		rectF_bat 	 = new RectF(rectF_bat_center);
		rectF_demgio 	 = new RectF(rectF_demgio_center);
		
		// khoi tao cho 4 rectF o trong bat
		rectF_xu = new RectF[4];
		for (int i=0; i<4; i++)
			rectF_xu[i] = new RectF(0,0,0,0);
		
		shaking = false;
		opening = false;
		closing = false;
		
		// tinh luon
		calculateChipPos();
		invalidate();
	}

	public void startShaking(int blackCount){
		this.startTime =  System.currentTimeMillis();
		// theta lies from 0 to 0.314 rad in 0.001 steps; the plate moves along theta and the bowl
		// along -theta.
		this.theta = randInt(0, 314)*0.001f;
		this.phi = 0f;
		shaking = true;
		opening = false;
		closing = false;
		isCountDown = true;
		this.blackCountResult = blackCount;
		System.out.println("start: "+ blackCountResult);
		// Vibrates for SHAKING_TIME ms only when SActivity.vibrate is set.
		if (SActivity.vibrate) {
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	     v.vibrate(SHAKING_TIME);
		}
		invalidate();
	}
	/**
	 * Starts the closing phase, in which movingBack lowers the bowl from above the view.
	 */
	public void setInitialState(){
		this.startTime 	    = System.currentTimeMillis();
		shaking = false;
		opening = false;
		closing = true;
		invalidate();
	}
	/**
	 * shaking is not cleared here, and onDraw tests it first; called mid-shake, the shake's end
	 * resets opening to false.
	 */
	public void finishShaking(int blackCount) {
		this.startTime =  System.currentTimeMillis();
		this.blackCountResult = blackCount;
		opening = true;	
		invalidate();
	}
	
	/**
	 * Both ends inclusive: randInt(1, 12) yields 1 to 12.
	 */
	public int randInt(int min, int max) {
		Random rand = new Random();
	 
		int randomNum = rand.nextInt((max - min) + 1) + min;
	 
		return randomNum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(this.shaking){
			this.deltaTime =  (int) (System.currentTimeMillis() - this.startTime);
			boolean keepShaking = shaking(this.deltaTime);
			// The shake runs at least SHAKING_TIME and at most 500 ms longer while shaking()
			// reports dx >= 0.001. Then the pieces rest centred, the chips are reshuffled and
			// closing begins.
			if( this.deltaTime <= SHAKING_TIME + 500 && (this.deltaTime <= SHAKING_TIME || keepShaking)){
				if (this.deltaTime >= 0) {
					canvas.drawBitmap(bm_dia, null, rectF_dia	, paint);
					canvas.drawBitmap(bm_bat, null, rectF_bat	, paint);
				}
			}
			else {
				canvas.drawBitmap(bm_dia, null, rectF_dia_center	, paint);
				canvas.drawBitmap(bm_bat, null, rectF_bat_center	, paint);
				shaking = false;
				opening = false;
				closing = true;
				calculateChipPos();
			}
			// Called on the final frame too, so the closing branch runs next using the same
			// startTime, already 3000+ ms old.
			invalidate();
		}
		else if (this.opening){
			this.deltaTime = (int) (System.currentTimeMillis() - this.startTime);
			boolean keepMoving = moving(this.deltaTime);
			// For example, the bowl bottom (496 - 0.5*dT) passes 0 near 992 ms. So opening lasts
			// MOVING_TIME, with the bowl off the view for the rest.
			if( this.deltaTime <= MOVING_TIME + 500 && (this.deltaTime <= MOVING_TIME || keepMoving)){
				if (this.deltaTime >= 0) {
					canvas.drawBitmap(bm_dia, null, rectF_dia_center	, paint);
					for (int i=0; i<4; i++){
						Bitmap bx = i<blackCountResult?bm_den:bm_trang;
						canvas.drawBitmap(bx, null, rectF_xu[i]	, paint);
					}	
					canvas.drawBitmap(bm_bat, null, rectF_bat	, paint);
					invalidate();
				}
			}
			else {
				// The final frame shows plate and chips without the bowl and calls no invalidate,
				// so it stays until another phase starts.
				shaking = false;
				opening = false;
				closing = false;
				canvas.drawBitmap(bm_dia, null, rectF_dia_center	, paint);
				for (int i=0; i<4; i++){
					Bitmap bx = i<blackCountResult?bm_den:bm_trang;
					canvas.drawBitmap(bx, null, rectF_xu[i]	, paint);
				}	
			}
		}
		else if (this.closing) { // moving back
			this.deltaTime = (int) (System.currentTimeMillis() - this.startTime);
			boolean keepMoving = movingBack(this.deltaTime);
			if( this.deltaTime <= MOVING_TIME && keepMoving){
				if (this.deltaTime >= 0) {
					canvas.drawBitmap(bm_dia, null, rectF_dia_center	, paint);
					for (int i=0; i<4; i++){
						Bitmap bx = i<blackCountResult?bm_den:bm_trang;
						canvas.drawBitmap(bx, null, rectF_xu[i]	, paint);
					}	
					canvas.drawBitmap(bm_bat, null, rectF_bat	, paint);
					invalidate();
				}
			}
			else {
				shaking = false;
				opening = false;
				closing = false;
				// At rest, betting is enabled on GameActivity, a server message is shown and
				// countDown(22) starts.
				canvas.drawBitmap(bm_dia, null, rectF_dia_center	, paint);
				canvas.drawBitmap(bm_bat, null, rectF_bat_center	, paint);
				((GameActivity)context).isDatCuocXocDia = true;
				((GameActivity) context).showServerMsg("Bắt đầu đặt cược!");
				countDown(22);
			}
		}
		else{
			
			canvas.drawBitmap(bm_dia, null, rectF_dia_center	, paint);
			for (int i=0; i<4; i++){
				Bitmap bx = i<blackCountResult?bm_den:bm_trang;
				canvas.drawBitmap(bx, null, rectF_xu[i]	, paint);
			}	
			canvas.drawBitmap(bm_bat, null, rectF_bat_center	, paint);
			
			// Remaining time is countDownTime minus whole elapsed seconds: 22 with 5400 ms elapsed
			// shows 17. At 0 isCountDown clears and redrawing stops.
			if(this.isCountDown){				
				this.deltaTime = (int) (System.currentTimeMillis() - this.startTime)/1000;
				canvas.drawBitmap(bm_demgio, null, rectF_demgio_center	, paint);
				if(this.countDownTime - this.deltaTime <= 0)
						isCountDown = false;
				else{
					drawRectText(this.countDownTime - this.deltaTime + "", canvas, rectF_dia_center);
				}
				invalidate();
			}
		}
		
		

	}
	private void calculateChipPos(){
		for (int i=0; i<4; i++){
			// The per-chip ranges 12i+1..12i+12 never overlap, and pos/7, pos%7 map distinct pos
			// to distinct cells, so no two chips share an offset. Both indices run -3..3; pos=9
			// gives posx -2, posy -1, so dx=-size/10 and dy=-size/20.
			int pos = randInt(i*12 + 1, (i+1)*12) ;
			int posx = pos/7 + 1 - 4;
			int posy = pos%7 + 1 - 4;
			float dx = posx*size/20.0f;
			float dy = posy*size/20.0f;
			addVector(i, dx, dy);
		}
	}
	
	private void addVector(int pos,float dx, float dy){
		// The bowl rest rect shrunk by 40% of its width per side leaves a centred square 20% wide:
		// a 192 px bowl gives a 38.4 px chip, then shifted by dx, dy.
		float batsize = rectF_bat_center.right - rectF_bat_center.left;
		rectF_xu[pos].left   = rectF_bat_center.left 	+ batsize * 0.4f + dx;
		rectF_xu[pos].right  = rectF_bat_center.right - batsize * 0.4f + dx;
		rectF_xu[pos].top    = rectF_bat_center.top 	+ batsize * 0.4f + dy;
		rectF_xu[pos].bottom = rectF_bat_center.bottom - batsize * 0.4f + dy;                                                        
	}
	
	private boolean moving(int dT){
		// y drops 0.5 px per ms; keepMoving holds while the bowl bottom is still at or below the
		// view top.
		this.y =  vY * dT;
		rectF_bat.left 	 = 0.02f*size + dW;
		rectF_bat.right  = 0.98f*size + dW;
		rectF_bat.top 	 = 0.02f*size+dHW + y;
		rectF_bat.bottom = 0.98f*size+dHW + y;
		return  (rectF_bat.bottom < 0) ? false : true; // neu true thi cho keepMoving
	}
	private boolean movingBack(int dT){
		// y starts at -(dHW + 0.98*size), putting the bowl bottom at the view top, and rises 0.5
		// px per ms. It ends at y >= 0, the rest position; 496 px takes 992 ms.
		this.y =  -(dHW + 0.98f*size) - vY * dT;
		rectF_bat.left 	 = 0.02f*size + dW;
		rectF_bat.right  = 0.98f*size + dW;
		rectF_bat.top 	 = 0.02f*size+dHW + y;
		rectF_bat.bottom = 0.98f*size+dHW + y;
		System.out.println(this.y);
		return  (this.y >= 0) ? false : true; // neu true thi cho keepMoving
	}
	private boolean shaking(int dT){
		// dr = r*cos(phi) swings between +r and -r every 2π/0.02, about 314 ms. The plate moves dr
		// along theta and the bowl 40% of dr along -theta. With cos(theta) > 0, the result is true
		// only while dr is positive.
		this.phi =  dT*vPhi;
		float dr = (float) (r*Math.cos(this.phi));
		float dx = (float) (dr*Math.cos(this.theta));
		float dy = (float) (dr*Math.sin(this.theta));
		
		float dxb = (float) (dr*Math.cos(-this.theta));
		float dyb = (float) (dr*Math.sin(-this.theta));
		
		rectF_dia.left 	 = this.dW + dx;
		rectF_dia.right  = this.size + dx + this.dW;
		rectF_dia.top 	 = this.dHW + dy;
		rectF_dia.bottom = this.size + dy+dHW;
		
		rectF_bat.left 	 = 0.02f*size + dW + 0.4f*dxb;
		rectF_bat.right  = 0.98f*size + dW + 0.4f*dxb;
		rectF_bat.top 	 = 0.02f*size+dHW + 0.4f*dyb;
		rectF_bat.bottom = 0.98f*size+dHW + 0.4f*dyb;
		return  (dx < 0.001f) ? false : true; // neu true thi cho keepShaking
	}	
	
	public void countDown(int t){
		this.countDownTime = t; // in second
		// Resets startTime so elapsed seconds count from now; clearing closing lets the idle
		// branch draw the timer.
		this.startTime = System.currentTimeMillis();
		this.isCountDown = true;
		this.closing = false;
		invalidate();
	}
	private void drawRectText(String txt, Canvas canvas, RectF r ){
		Paint txtPaint = new Paint();
		final int h = ((GameActivity)context).getDisplayMetrics().heightPixels;
		DisplayMetrics dm = new DisplayMetrics();
		((GameActivity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Same sizing as HistoryResult.drawRectText, with addends 11 and 18 for the top buckets.
		float tsize = GameActivity.pixelsToSp(h/22.0f);

		switch (getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			txtPaint.setTextSize(3 + tsize);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			txtPaint.setTextSize(2 + tsize);
			break;
		case DisplayMetrics.DENSITY_LOW:
			txtPaint.setTextSize(2 + tsize);
			break;

		case DisplayMetrics.DENSITY_XHIGH:
			txtPaint.setTextSize(11 + tsize);
			break;
		case 480:
		default:
			txtPaint.setTextSize(18 + tsize);
			break;
		}

		txtPaint.setColor(0xFF000000);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		txtPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// breakText and st centre the slice that fits, drawn in black 5 dp below the plate centre.
		int breakedText = txtPaint.breakText(txt, true, (int) r.width(), null);
		int st = (txt.length() - breakedText)/2;
		
		canvas.drawText(txt, st, st + breakedText, (int)r.centerX(), (int)r.centerY() + SActivity.dpyToPx(5), txtPaint);
	}

}
