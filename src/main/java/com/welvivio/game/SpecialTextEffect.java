/*
 * Renders one string through Glyphs at this view's centre and animates its position, scale k and
 * alpha from the milliseconds since startTime, less delayedTime. Each onDraw picks one animate_*
 * routine by animateType, draws only if that routine set visible, then invalidates to schedule the
 * next frame.
 */
package com.welvivio.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.welvivio.specialeffect.Glyphs;

public class SpecialTextEffect extends View {
	private Glyphs glyphs;

	/**
	 * cx, cy are the drawn position; x, y keep the centre from onSizeChanged as the base, and all
	 * four are 0 until then.
	 */
	private float cx, cy;
	private float x, y;

	private String type, content;
	private int alpha;
	private float k;
	private boolean visible;

	private int delayedTime;
	private float speedK = .0012f;
	private float speedA = 0.42857143f;

	public static final int ANIMATE_STRAIGHT_UP = 1;
	public static final int ANIMATE_WINER = 2;
	public static final int ANIMATE_LOSER = 3;
	public static final int ANIMATE_STATIC = 4;

	private int animateType;

	public SpecialTextEffect(Context context, Glyphs glyphs, String type,
			String content, int animateType) {
		super(context);
		this.glyphs = glyphs;
		this.type = type;
		this.content = content;
		this.animateType = animateType;
		alpha = 255;
		k = 1.0f;
		visible = false;
		delayedTime = 0;
		startTime = System.currentTimeMillis();
	}

	public void setDelayedTime(int delayedTime) {
		this.delayedTime = delayedTime;
	}

	private void setPos(float x, float y) {
		this.x = x;
		this.y = y;
		cx = x;
		cy = y;
	}

	public void setk(float k) {
		this.k = k;
	}

	public void animate_straight_up(int time) {
		time -= delayedTime;
		if (time > 0 && time < 4000) {
			visible = true;
			float distance = glyphs.measureHeight(type, k) * 2;

			// distance is twice the glyph height at scale k; with distance 120 the text starts at
			// y+40 and reaches the y-120 clamp at about 3733 ms, then hides at 4000 ms.
			cy = y - distance / 2800 * time + distance / 3;
			if (cy < (y - distance)) {
				cy = y - distance;
			}

		} else {
			visible = false;
		}
	}

	int deltaTime;

	public void animate_win(int time) {
		time -= delayedTime;
		if (time > 0 && time < 8000) {
			visible = true;
			// Alpha climbs from 125 and clamps at 255 after about 303 ms.
			alpha = 125 + (int) (speedA * time);
			if (alpha > 255) {
				alpha = 255;
			}
			// Scale falls from 2.2 and holds at 1 from 1000 ms on.
			k = 2.2f - speedK * time;
			if (k < 1) {
				k = 1;
			}
		} else {
			visible = false;
		}
	}

	public void animate_lose(int time) {
		time -= (delayedTime + 400);
		if (time > 0 && time < 8000) {
			visible = true;
			alpha = 125 + (int) (speedA * time);
			if (alpha > 255) {
				alpha = 255;
			}
			time = time > 1500 ? 1500 : time;
			// k rises from 1 to 2 by 500 ms, the 4 - k fold brings it back to 1 at 1000 ms, and
			// later values fall below 1 and clamp, e.g. 1200 gives 3.4, then 0.6, then 1.
			k = 1 + time / 500f;
			if (k > 2)
				k = 4 - k;
			if (k < 1) {
				k = 1;
			}
		} else {
			visible = false;
		}
	}

	long startTime;

	public void restartAnimate() {
		startTime = System.currentTimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		deltaTime = (int) (System.currentTimeMillis() - startTime);
		if (animateType == ANIMATE_STRAIGHT_UP) {
			animate_straight_up(deltaTime);
		} else if (animateType == ANIMATE_WINER) {
			animate_win(deltaTime);
		} else if (animateType == ANIMATE_LOSER) {
			animate_lose(deltaTime);
		} else if (animateType == ANIMATE_STATIC) {
			// Static text uses the last k and alpha set; an unknown animateType leaves visible
			// unchanged, false from the constructor.
			visible = true;
		}
		if (visible)
			glyphs.drawString(canvas, type, content, cx, cy, k, alpha);

		invalidate();
	}

	@Override
	public void onSizeChanged(int w, int h, int ow, int oh) {
		setPos(w / 2f, h / 2f);
	}

	public void setText(String content) {
		this.content = content;

	}

	public String getContent() {
		return content;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

}
