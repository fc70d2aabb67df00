/*
 * Draws a countdown as a sector that shrinks clockwise from twelve o'clock over totalTime seconds,
 * with its paint colour shifting from green through yellow to red. Each onDraw clears a private
 * ARGB bitmap, paints the remaining sector into it through modifyingCanvas and copies the bitmap
 * to the screen. While counting it invalidates itself, and it stops once the sweep reaches 360
 * degrees. The constructor fixes all geometry from width and height and adds the view to the given
 * layout.
 */
package com.welvivio.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.RelativeLayout;

import com.selnovel.logic.LQ;

public class SxAvatar extends View {

    public Runnable r;
    boolean counting;
    long startTime;
    float deltaTime;
    float deltaAngel;
    int totalTime = 20;
    int width;
    int height;
    int left;
    int top;
    int round;
    int thick_top;
    Bitmap bitmap;
    Paint paint;
    Paint paint2;
    RectF rectf;
    RectF rectf_in;
    RectF rectf_s;
    private boolean isCircle;
    Canvas modifyingCanvas;
    private int alpha = 255;
    Path mPath;

    public SxAvatar(Context context, RelativeLayout view, int width, int height) {
        super(context);
        this.height = height;
        this.width = width;

        left = (width - height) / 2;
        if (left < 0) {
            left = 0;
        }
        // For height 400: corner radius 40, thick_top 26, so rectf overhangs each side by 130 px,
        // and stroke width 10.
        round = this.height / 10;
        thick_top = this.height / 15;

        // createBitmap to Canvas
        bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAntiAlias(true);

        paint2 = new Paint();
        paint2.setColor(Color.GREEN);
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth((float) height / 40);
        paint2.setStyle(Paint.Style.STROKE);

        rectf = new RectF(thick_top * -5, thick_top * -5, this.width + thick_top * 5, this.height + thick_top * 5);
        rectf_in = new RectF(this.height / 80.0f, this.height / 80.0f, this.width - this.height / 80.0f,
                this.height - this.height / 80.0f);
        rectf_s = new RectF(this.height / 30.0f, this.height / 30.0f, this.width - this.height / 30.0f, this.height - this.height / 30.0f);
        mPath = new Path();
        modifyingCanvas = new Canvas(bitmap);

        setDrawStyle();

        view.addView(this);
    }

    private void setDrawStyle() {
        // Circle style uses a radial green gradient, alpha 230 and the inset rectf_in for the
        // outline ring; square style uses the full bounds as the rounded clip.
        isCircle = LQ.isCirclePictureStyle();

        if (isCircle) {
            alpha = 230;
            paint.setShader(new RadialGradient(width / 2.0f, height / 2.0f, height / 2.0f, Color.GREEN, 0x0000FF00, Shader.TileMode.MIRROR));
            rectf_in = new RectF(this.height / 80.0f, this.height / 80.0f, this.width - this.height / 80.0f,
                    this.height - this.height / 80.0f);
        } else {
            alpha = 255;
            rectf_in = new RectF(0.0f, 0.0f, this.width, this.height);
        }
    }

    public void start() {

        start(20);

    }

    /**
     * If a countdown is already running, only totalTime changes, so the elapsed fraction is
     * rescaled rather than restarted.
     */
    public void start(int totalTime) {
        this.totalTime = totalTime;
        if (!counting) {
            counting = true;
            startTime = System.currentTimeMillis();
            deltaAngel = 0;
        }

        invalidate();

    }

    public void stop() {
        counting = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The clear happens before the counting check, so after stop the next draw shows an empty
        // bitmap.
        modifyingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (counting) {
            deltaTime = (float) (System.currentTimeMillis() - startTime) / 1000.0f;
            float t_ = deltaTime / totalTime;
            deltaAngel = t_ * 360;
            if (deltaAngel > 360) {
                deltaAngel = 360;
                counting = false;
            }

            if (!isCircle) {
                mPath.reset();
                // Square style clips the oversized pie to a rounded rect; rectf reaches past the
                // view so the sector fills the corners.
                mPath.addRoundRect(rectf_in, round, round, Path.Direction.CCW);
                modifyingCanvas.clipPath(mPath);
            }

            // Red reaches 255 by the halfway point and green falls from 255 after it: at t_ 0.25
            // the pair is (127, 255), at 0.75 it is (255, 127).
            int oR = (int) ((float) t_ * 255 * 2);
            if (oR > 255) {
                oR = 255;
            }
            int oG = (int) ((float) (1 - t_) * 255 * 2);
            if (oG > 255) {
                oG = 255;
            }
            paint.setColor(Color.argb(alpha, oR, oG, 0));
            if (isCircle) {
                // Sectors start at deltaAngel - 90, so at t_ 0.25 the remaining 270 degrees run
                // clockwise from three o'clock round to twelve.
                modifyingCanvas.drawArc(rectf_s, deltaAngel - 90, 360 - deltaAngel, true, paint);
                modifyingCanvas.drawArc(rectf_in, deltaAngel - 90, 360 - deltaAngel, false, paint2);
            } else {
                modifyingCanvas.drawArc(rectf, deltaAngel - 90, 360 - deltaAngel, true, paint);
            }

        }

        canvas.drawBitmap(bitmap, 0, 0, paint);

        this.getParent().requestLayout();
        this.getRootView().requestLayout();

        if (counting) {
            invalidate();
        }
    }

    /**
     * Scales dp by the display density and rounds, e.g. 10 dp at density 2.0 gives 20 px.
     */
    public int dpToPx(int dp, Context c) {
        float d = c.getApplicationContext().getResources().getDisplayMetrics().density;

        return Math.round(dp * d);
    }

}
