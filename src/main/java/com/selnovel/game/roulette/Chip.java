package com.selnovel.game.roulette;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * A chip put on the roulette table: its value, where it lies, its picture and the bet's key.
 */
public class Chip {
	private int amount;
	private PointF point;
	private Bitmap image;
	private Drawable drawable;
	private String key;

	public void setAmount(int amount) {
		this.amount = amount;
	}
	public PointF getPoint() {
		return point;
	}
	public void setPoint(PointF point) {
		this.point = point;
	}
	public Bitmap getImage() {
		return image;
	}
	public void setImage(Bitmap image) {
		this.image = image;
	}
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
