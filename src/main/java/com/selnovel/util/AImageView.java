package com.selnovel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView of a card on the mậu binh table (HandUINewUtil lays them out and animates them).
 */
public class AImageView extends ImageView {

	// a card already taken from the hand: HandUINewUtil dims it
	private boolean taken;

	/**
	 * The three constructors let the view be made in code or inflated from XML, with or without a
	 * style.
	 */
	public AImageView(Context context) {
		super(context);
	}

	public AImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isTaken() {
		return taken;
	}
}
