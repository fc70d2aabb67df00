package com.selnovel.game.roulette;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Starts locked (mScrollable false), so neither touch nor intercepted gestures scroll until
 * setScrollingEnabled(true).
 */
public class LockableScrollView extends HorizontalScrollView {

    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private boolean mScrollable = false;
    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public boolean isScrollable() {
        return mScrollable;
    }
    /**
     * To disable scrolling, we intercept the touch event.
     * If we're scrollable, we just continue like normal, otherwise
     * return false to say we're not intercepting the event
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!mScrollable) return false;
        else return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When locked, returning false for ACTION_DOWN means this view receives no further
                // events of that gesture.
                intercepted = mScrollable?super.onTouchEvent(ev):mScrollable;
                break;
            default:
                intercepted = super.onTouchEvent(ev);
                break;
        }
        return intercepted;
    }
    /** * Set whether the scrollView should scroll or not */
    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }
}
