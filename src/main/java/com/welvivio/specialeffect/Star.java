/*
 * One particle: a bitmap drawn in a square centred on its current point, moving at constant
 * velocity from its start point and fading over time.
 */
package com.welvivio.specialeffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class Star {
    float x, y;
    float cx, cy;
    float speedX, speedY;
    /**
     * Half the side of the drawn square, so the bitmap spans twice size.
     */
    float radius;
    private Paint paint;
    private RectF bounds;
    private Bitmap bm;
    private int opacity;

    public Star(int size, PointF pos, PointF vel, Bitmap bitmap) {
        this.radius = size;
        this.x = pos.x;
        this.y = pos.y;
        this.speedX = vel.x;
        this.speedY = vel.y;
        this.cx = x;
        this.cy = y;
        bounds = new RectF(0, 0, size, size);
        paint = new Paint();
        paint.setColor(0xff3fcca8);
        bm = bitmap;
        opacity = 255;
    }

    public void moving(int deltaTime) {
        // After 1500 ms the star stops updating, keeping its last position and opacity.
        if (deltaTime < 1500) {
            this.cx = x + speedX * (deltaTime);
            this.cy = y + speedY * (deltaTime);
            // Fully opaque until about 455 ms, then a linear fade: 800 ms gives 400 - 255 = 145,
            // and 1255 ms reaches 0.
            opacity = 400 - (int) (deltaTime * 255 / 800);
            if (opacity > 255)
                opacity = 255;
            if (opacity < 0)
                opacity = 0;
            paint.setAlpha(opacity);
        }
    }

    public void draw(Canvas canvas) {
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawBitmap(bm, null, bounds, paint);
    }

}
