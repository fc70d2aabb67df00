/*
 * A bare View subclass whose drawing simply defers to the base View implementation.
 */
package com.welvivio.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class ChatView extends View {
	
	public ChatView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
