/*
 * Draws a wheel bitmap centred in the view and turns it in 9-degree steps until it stops at a slot
 * picked by value. spin resets the transform and turns the value into a step count with
 * getPostion. A background task then rotates the shared matrix with growing delays and asks for
 * redraws, and at the end calls fLucky on the hosting VongQuay. onSizeChanged must run before spin
 * or drawing, because it scales the bitmap and sets the centre and starting translation.
 */
package com.welvivio.ui.dautruong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.Random;
import java.util.concurrent.Callable;

public class Wheel extends ImageView {

    private static final String TAG = Wheel.class.getSimpleName();
    private int canvasHeight;
    private int canvasWidth;
    private PointF center;
    private Bitmap _bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.vongtrong);
    private float angle = 0;
    private int number;
    /**
     * Twenty slot values with repeats, so getPostion always uses the first index holding a value.
     */
    private int[] arrayNumbers =
            {9, 1, 5, 2, 3, 7, 1, 4, 2, 3, 8, 1, 5, 2, 1, 6, 4, 2, 1, 3};
    /**
     * Set to true from the first spin step on, which switches onDraw to the rotating path.
     */
    boolean ballStoped = false;
    Matrix matrix = new Matrix();
    Random random = new Random();
    Callable<String> call;
    boolean rotate = false;
    public VongQuay context;

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated inside a VongQuay, or this cast throws ClassCastException.
        this.context = (VongQuay) context;
    }

    private void initialiseVariablesToDefault() {
        this.matrix.reset();
        this.ballStoped = false;
        this.angle = 0;
        // Integer division places the bitmap's centre on the view centre; for example, a 1000-wide
        // view and a 500-wide bitmap give an x offset of 250.
        matrix.setTranslate(canvasWidth / 2 - _bmp.getWidth() / 2, canvasHeight / 2 - _bmp.getHeight() / 2);
    }

    private void setNumber(int j) {
        number = j;
        try {
            // If no callback was set, this throws NullPointerException, which is caught and
            // printed.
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ballStoped) {
            canvas.save();
            // Each redraw adds another 9 degrees around the view centre, on top of the rotation
            // already in the matrix.
            angle = angle + 9;
            canvas.rotate(-angle, center.x, center.y);
            canvas.drawBitmap(_bmp, matrix, null);
            canvas.restore();
        }
        if (!ballStoped) {
            canvas.drawBitmap(_bmp, matrix, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        canvasHeight = h;
        canvasWidth = w;
        // Replaces _bmp with a scaled copy on every size change.
        _bmp = Bitmap.createScaledBitmap(_bmp, SActivity.dpyToPx(340),
                SActivity.dpyToPx(340), true);
        center = new PointF(canvasWidth / 2, canvasHeight / 2);
        matrix.setTranslate(canvasWidth / 2 - _bmp.getWidth() / 2, canvasHeight / 2 - _bmp.getHeight() / 2);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void recycleAllBitmaps() {
        // A recycled bitmap can no longer be drawn, so call this only after the view stops
        // drawing.
        if (_bmp != null) _bmp.recycle();
    }

    public void setCallBack(Callable<String> call) {
        this.call = call;
    }

    public void spin(int type) {
        initialiseVariablesToDefault();
        final int positon = getPostion(type);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The loop runs position + 20 steps; value 5 sits first at index 2, giving 18 + 20
                // = 38 steps of -9 degrees.
                for (int i = 0; i < positon + 20; i++) {
                    if (i < positon + 20) {
                        try {
                            if (i < 8) {
                                Thread.sleep(100);
                            }
                            if (i >= 8 && i < 17) {
                                Thread.sleep(150);
                            }
                            if (i >= 17) {
                                Thread.sleep(175);
                            }
                            // This delay stacks with the previous one, so from step 20 on each
                            // step waits 175 + 250 = 425 ms.
                            if (i >= 20) {
                                Thread.sleep(250);
                            }
                            // Rotates around the bitmap's own centre, applied before the centring
                            // translation.
                            matrix.preRotate(-9, _bmp.getWidth() / 2, _bmp.getHeight() / 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ballStoped = true;
                        postInvalidate();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread after the last step.
                ballStoped = true;
                context.fLucky();
            }
        }.execute();
    }

    // Number of extra rotation steps needed to land on the first slot holding the given value
    public int getPostion(int type) {
        // A value not found in the array keeps 1000, which gives 1020 steps.
        int positon = 1000;
        for (int i = 0; i < arrayNumbers.length; i++) {
            if (type == arrayNumbers[i]) {
                positon = i;
                // Index 0, for value 9, gives 20.
                positon = 20 - positon;
                break;
            }
        }
        return positon;
    }
}
