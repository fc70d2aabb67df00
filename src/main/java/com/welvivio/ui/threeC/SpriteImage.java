/*
 * Animates five bitmaps in a loop: each onDraw paints the current frame scaled into a fixed
 * rectangle, advances the index and schedules the next redraw 120 ms later, which keeps the cycle
 * going.
 */
package com.welvivio.ui.threeC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.gamebai52fun.xocdia.R;

public class SpriteImage extends View {

	private Paint paint;
	RectF bounds;
	int centerx, centery;
	Bitmap[] listBitmap;
	int index = 0;
	long startTime;
	int deltaTime;
	public SpriteImage(Context context, float size) {
		super(context);
		// Width is 1.12 times the height, anchored at the view's top-left; size 100 gives a 112 by
		// 100 box.
		bounds = new RectF(0, 0, 1.12f * size, size);
		listBitmap = new Bitmap[5];
			listBitmap[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.invite_img_1);
			listBitmap[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.invite_img_2);
			listBitmap[2] = BitmapFactory.decodeResource(getResources(),
					R.drawable.invite_img_3);
			listBitmap[3] = BitmapFactory.decodeResource(getResources(),
					R.drawable.invite_img_4);
			listBitmap[4] = BitmapFactory.decodeResource(getResources(),
					R.drawable.invite_img_5);

		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// A null source rect takes the whole bitmap, scaled to fit bounds.
		canvas.drawBitmap(listBitmap[index], null, bounds, paint);
		index++;
		// Wraps after the fifth frame, keeping index within listBitmap's five slots.
		if (index > 4) {
			index = 0;
		}
		// Queues the next frame, giving roughly 120 ms per frame.
		postInvalidateDelayed(120);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) {

		centerx = w / 2;
		centery = h / 2;
	}
}
