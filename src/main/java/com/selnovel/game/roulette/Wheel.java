/*
 * Draws a roulette wheel bitmap with a ball and animates a spin that ends on a given number.
 * onSizeChanged sets the centre, the ball position and the centring matrix, so it must run before
 * spin. spin resets that state and finds the number's index in arrayNumbers. A background
 * AsyncTask then turns the shared matrix one pocket per step, pulls the ball inward and calls
 * postInvalidate so onDraw repaints. When the loop ends, onPostExecute passes the activity's idR
 * to User.fRoulette.
 */
package com.selnovel.game.roulette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.Random;
import java.util.concurrent.Callable;

public class Wheel extends ImageView {

    private static final String TAG = Wheel.class.getSimpleName();
	private Bitmap _bmp = BitmapFactory.decodeResource(getResources(),
			R.drawable.table2_wheel);
	private float angle = 0;
	private int radius;
	private PointF center;

	// wheel numbers in order around the wheel; 37 stands for zero
	private int[] arrayNumbers = { 35, 3, 26, 37, 32, 15, 19, 4, 21, 2, 25, 17,
			34, 6, 27, 13, 36, 11, 30, 8, 23, 10, 5, 24, 16, 33, 1, 20, 14, 31,
			9, 22, 18, 29, 7, 28, 12 };

	private Bitmap ball = BitmapFactory.decodeResource(getResources(),
			R.drawable.ball);

	private PointF ballPosition; // Position of ball moving round wheel

	private int canvasWidth;

	private int canvasHeight;
	private int number;
	Callable<String> call;
	boolean ballStoped = false;
	Matrix m = new Matrix();
	Random r = new Random();
	boolean rotate = false;
	public GameRoulette context;

	private float time = 0;
	/**
	 * The context is cast to GameRoulette, so this view can only be inflated inside that activity;
	 * any other context throws ClassCastException.
	 */
	public Wheel(Context context, AttributeSet attrs) {
		super(context, attrs); // must call super
        this.context = (GameRoulette) context;
	}
	/**
	 * Resets the matrix to the plain centring translation, clears ballStoped, moves the ball to
	 * the origin and sets radius to half the view height minus 20 dp. It dereferences
	 * ballPosition, so onSizeChanged must have run first.
	 */
	private void initialiseVariablesToDefault() {
		m.reset();
		ballStoped = false;
		m.setTranslate(canvasWidth / 2 - _bmp.getWidth() / 2, canvasHeight / 2
				- _bmp.getHeight() / 2);
		Random r = new Random();
		ballPosition.x = 0;
		ballPosition.y = 0;
		radius = r.nextInt(canvasHeight / 16) + canvasHeight / 16;

		radius = canvasHeight / 2 - User.getSActivity().dpyToPx(20);
		time = 0;
		angle = 0;
	}

	private void setNumber(int n) {
		number = n;
		try {
			call.call();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean checkIfRotating() {
		return rotate;

	}

	public int getNumber() {
		return number;
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);

		// Each repaint adds 9.72973 degrees, which is 360/37, one pocket. The ball is drawn inside
		// the rotated canvas, so it turns with the wheel.
		if (ballStoped) {
			// called after canvas.save such that
			c.save();
			// drawing of bitmap becomes relative
			// as though world has rotated
			angle += 9.72973f;
			c.rotate(-angle, center.x, center.y);
			// no need to translate as before
			c.drawBitmap(_bmp, m, null);
			// drawing of ball takes into account position on wheel
			c.drawBitmap(ball,
					(float) ((ballPosition.x - ball.getWidth() / 2)),
					(float) ((ballPosition.y) - ball.getHeight() / 2), null);

			// reverts the rotation applied above
			c.restore();

		}

		// Before any spin, draws the wheel and ball without rotation, with the ball offset by its
		// full width and height.
		if (!ballStoped) {
			c.drawBitmap(_bmp, m, null);
			c.drawBitmap(ball, (float) ((ballPosition.x) - ball.getWidth()),
					(float) ((ballPosition.y) - ball.getHeight()), null);
			
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		canvasHeight = h;
		canvasWidth = w;
		center = new PointF(canvasWidth / 2, canvasHeight / 2);

		ballPosition = new PointF();

		// centres the wheel bitmap in the view
		m.setTranslate(canvasWidth / 2 - _bmp.getWidth() / 2, canvasHeight / 2
				- _bmp.getHeight() / 2);

		// resize ball to its display size
		int dim = SActivity.dpyToPx(8);
		// Scales the current ball bitmap to 8 dp square; every size change scales again from the
		// previous result.
		ball = Bitmap.createScaledBitmap(ball, dim, dim, true);

		super.onSizeChanged(w, h, oldw, oldh);
	}


	/**
	 * Recycled bitmaps cannot be drawn, so the view must not repaint after this call.
	 */
	public void recycleAllBitmaps(){
		if (_bmp != null){
			_bmp.recycle();
		}
		if (ball != null){
			ball.recycle();
		}
	}
	public void setCallBack(Callable<String> c) {
		call = c;
	}

	public void spin(int number) {
		initialiseVariablesToDefault();
		final int radius_dau=radius;
        System.out.println("radius dau"+radius_dau);
		int postion = getPostion(number);
		 // Adds 7 steps past the index. For example, spin(26) finds index 2, so position is 9 and
		 // the loop runs 83 steps.
		 final int position=postion+7;
        new AsyncTask<Void, Void, Void>(){
        @Override
        protected Void doInBackground(Void... params) {
        
        for (int i = 0; i < position + 74; i++) {
			if (i < position + 74) {
				try {
					// Steps 0–59 wait 50 ms, 60–73 wait 100 ms and later steps 150 ms, so the spin
					// slows down; spin(26) sleeps 3000 + 1400 + 1350 = 5750 ms.
					if (i < 60)  Thread.sleep(50);
					if (i>=60 &&i < 74)  Thread.sleep(100);
					if (i >= 74) Thread.sleep(150);
					
					// Turns the wheel one pocket per step around the bitmap centre; onDraw reads
					// this same matrix.
					m.preRotate(-9.72973f, _bmp.getWidth() / 2,_bmp.getHeight() / 2);
						// From step 16 the radius shrinks by 2 dp per step, and from step 26 by
						// another 2 dp, until it is no longer above half the starting radius plus
						// 10 dp.
						if(i>15){
								if(radius>radius_dau/2+User.getSActivity().dpyToPx(10)){
									radius+=-User.getSActivity().dpyToPx(2);
								}
							}
						if(i>25){
							if(radius>radius_dau/2+User.getSActivity().dpyToPx(10)){
								radius+=-User.getSActivity().dpyToPx(2);
							}
						}
					// time stays 0, so cos gives 1 and sin gives 0. The ball therefore sits radius
					// pixels right of centre, less 3 dp, and drifts inward as radius shrinks.
					ballPosition.x = (float) (radius * Math.cos(time))
							+ center.x -  SActivity.dpyToPx(6) / 2; // computes new
																// position of
																// ball
					ballPosition.y = (float) (radius * Math.sin(time))
							+ center.y;
					} catch (Exception e) {
					e.printStackTrace();
				}
				// Setting ballStoped switches onDraw to the rotating branch. postInvalidate is
				// used because this code runs off the UI thread.
				ballStoped = true;
				postInvalidate();
			}
		}
        
        return null;
        }
        @Override
        protected void onPostExecute(Void result) {
        	// Runs on the UI thread once every step is done.
        	ballStoped = true;
        	User.fRoulette(context.idR);
        }
		}.execute();
	}

	/**
	 * Returns the index of number in arrayNumbers, after first mapping 0 to 37, so getPostion(0)
	 * is 3. A number not found gives 1000, which spin turns into a 1081-step loop.
	 */
	public int getPostion(int number) {

		int vrValue = 1000;
		if (number == 0 || number == 37)
			number = 37;

		for (int i = 0; i < arrayNumbers.length; i++) {
			if (number == arrayNumbers[i]) {
				vrValue = i;
				break;
			}
		}
		return vrValue;
	}
}
