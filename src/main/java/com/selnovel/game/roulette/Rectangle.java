/*
 * Holds one cell of the roulette table: its value, a red flag, a float rectangle and two paints.
 * The constructor builds the RectF from the given bounds and prepares a white 2 dp outline paint,
 * so callers only need to supply paintRect before filling. Every field is also public, so it can
 * be read and changed directly as well as through the accessors.
 */
package com.selnovel.game.roulette;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;

public class Rectangle {
	 public int value;
     public Color color;
     public Paint paintRect;
     /**
      * Starts true, so a cell counts as red until setRed(false) is called.
      */
     public boolean isRed = true;
     public android.graphics.RectF r;
     public Paint paintStroke;
     
   
 	/**
 	 * Bounds go to RectF as left, top, right, bottom in pixels, so left must not exceed right and
 	 * top must not exceed bottom for the cell to have any area.
 	 */
 	public Rectangle(int left,int top,int right,int bottom) {
 		this.setR(new RectF(left,top,right,bottom));
 		paintStroke = new Paint();
	    paintStroke.setColor(Color.WHITE);
	    User.getSActivity();
	    // The stroke width is converted from 2 dp, so the outline keeps the same physical
	    // thickness on every screen density.
	    paintStroke.setStrokeWidth(SActivity.dpyToPx(2));
	    paintStroke.setStyle(Paint.Style.STROKE);
 	}
     
	public Color getColor() {
		return color;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	public Paint getPaintRect() {
		return paintRect;
	}
	public void setPaintRect(Paint paintRect) {
		this.paintRect = paintRect;
	}
	public boolean isRed() {
		return isRed;
	}
	public void setRed(boolean isRed) {
		this.isRed = isRed;
	}


		
		public android.graphics.RectF getR() {
			return r;
		}
			public void setR(android.graphics.RectF r) {
			this.r = r;
		}
			public Paint getPaintStroke() {
				return paintStroke;
			}
			public void setPaintStroke(Paint paintStroke) {
				this.paintStroke = paintStroke;
			}
			public int getValue() {
				return value;
			}
			public void setValue(int value) {
				this.value = value;
			}


	

}
