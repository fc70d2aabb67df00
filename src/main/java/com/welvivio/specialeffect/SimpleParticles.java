/*
 * A self-redrawing view that bursts a fixed set of star sprites outward from its centre and fades
 * them out. Sizing the view, or calling restartAnimate, rebuilds the stars and resets the start
 * time; each frame then takes elapsed time minus an optional delay and, once positive, draws and
 * advances every star before requesting another frame.
 */
package com.welvivio.specialeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.gamebai52fun.xocdia.R;

import java.util.Random;

public class SimpleParticles extends View {
    Star[] stars;
    int centerx, centery;
    int deltaTime;
    long startTime;
    private int delayedTime;
    private final int OBJECT_SIZE = 50;
    private int screenHeight;

    public SimpleParticles(Context context) {
        super(context);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    private void initialize() {
        this.stars = new Star[OBJECT_SIZE];
        // Particle scale tied to screen height; e.g. 1200 px gives 100, so speeds reach 0.5 px per
        // ms either way and sizes are 100 or 66.
        int physic_size = screenHeight / 12;
        Random rand = new Random();
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.star);
        for (int i = 0; i < OBJECT_SIZE; i++) {
            float vy = ((rand.nextFloat() * 2 - 1) * physic_size) / 200;
            float vx = ((rand.nextFloat() * 2 - 1) * physic_size) / 200;
            float dx = (rand.nextFloat() * physic_size) / 400;
            float dy = (rand.nextFloat() * physic_size) / 400;
            PointF vel = new PointF(vx, vy);
            // Stars start where their velocity would carry them 200 ms from the centre, less a
            // jitter of up to physic_size/400.
            PointF pos = new PointF(centerx + vel.x * 200 - dx, centery + vel.y * 200 - dy);
            // Every third star (indices 0, 3, 6...) gets the full size; the rest get two thirds.
            if ((i % 3) > 0)
                stars[i] = new Star(physic_size * 2 / 3, pos, vel, bm);
            else
                stars[i] = new Star(physic_size, pos, vel, bm);
        }
        startTime = System.currentTimeMillis();
    }

    public void restartAnimate() {
        initialize();
        invalidate();
    }

    public void setDelayedTime(int dtime) {
        this.delayedTime = dtime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Elapsed ms since initialize minus the delay; frames within the delay draw nothing.
        deltaTime = (int) (System.currentTimeMillis() - startTime) - delayedTime;
        if (deltaTime > 0) {
            for (Star star : stars) {
                // Drawing before moving means each frame shows the position computed on the
                // previous frame.
                star.draw(canvas);
                star.moving(deltaTime);
            }
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        centerx = w / 2;
        centery = h / 2;
        // The centre is known only once the view has a size, so stars are built here.
        initialize();
    }

}
