package com.obderen.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

/**
 * Drawing helpers of the ad views: the border around an ad, the screen size, and which side of an ad
 * decides its scale in a given space.
 */
class DrawingUtils {

	/** The border colour that marks an ad shown from the cache. */
	static final int SHADE_OF_YELLOW = Color.rgb(255, 204, 0);

	/**
	 * NONE means the ad is drawn unscaled.
	 */
	enum ScaleType { WIDTH, HEIGHT, NONE }

	/** A one-pixel border of the given colour around a transparent inside. */
	static Drawable getBorder(int color) {
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.TRANSPARENT);
		// The stroke is 1 px, matching the 1 px padding used with this border.
		border.setStroke(1, color);
		return border;
	}

	static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels of the current display metrics, so width and height swap with orientation.
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * NONE when the ad fits the space as it is; otherwise the side that runs out of space first when the
	 * ad is scaled (WIDTH or HEIGHT).
	 */
	static ScaleType getScaleType(int adWidth, int adHeight, int viewWidth, int viewHeight) {
		// Exactly equal sizes count as fitting.
		if (adWidth <= viewWidth && adHeight <= viewHeight)
			return ScaleType.NONE;
		// The smaller ratio wins. For example, a 320x480 ad in 300x600 gives 0.9375 by width and
		// 1.25 by height, so WIDTH. A tie also gives WIDTH.
		double widthScale = (double) viewWidth / adWidth;
		double heightScale = (double) viewHeight / adHeight;
		return widthScale <= heightScale ? ScaleType.WIDTH : ScaleType.HEIGHT;
	}
}
