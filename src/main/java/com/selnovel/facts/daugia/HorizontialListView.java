/*
 * An AdapterView that creates a view for every adapter item at once and places them in a row,
 * shifted left by mScrollX. Drags and setSelection only change mScrollX or mSelected and request
 * layout; onLayout measures, clamps and positions. Adapter changes drop all children and return to
 * the start, so the next layout rebuilds them.
 */
package com.selnovel.facts.daugia;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list of the adapter's items side by side, dragged sideways; a tap on an item goes to
 * the OnItemClickListener, setSelection() scrolls to an item.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Pixels scrolled from the left edge, kept within 0..mMaxX.
	 */
	private int mScrollX;
	/**
	 * Total child width minus view width, never below 0; five 100-px items in a 300-px view give
	 * 200.
	 */
	private int mMaxX;
	private int mSelected = INVALID_POSITION;
	/**
	 * Set by setSelection; cleared only after a layout finds mSelected in range.
	 */
	private boolean mScrollToSelected;
	private GestureDetector mGesture;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontialListView(Context context) {
		this(context, null);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event keeps the detector receiving the scroll and tap that
				// follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left; from 180 with distance 50 and
				// mMaxX 200, the result clamps to 200.
				mScrollX = Math.max(0, Math.min(mMaxX, mScrollX + (int) distanceX));
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// Child index equals adapter position, because every item is added in
						// order from position 0.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Stops the old adapter from resetting this view.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return mSelected >= 0 && mSelected < getChildCount() ? getChildAt(mSelected) : null;
	}

	@Override
	public void setSelection(int position) {
		mSelected = position;
		mScrollToSelected = true;
		requestLayout();
	}

	private void reset() {
		// With no children left, the next onLayout asks the adapter for every view again;
		// mSelected is kept.
		removeAllViewsInLayout();
		mScrollX = 0;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		// Views are created only when none exist, each with no convertView, so nothing is
		// recycled.
		if (getChildCount() == 0) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// Adding within layout does not request another layout pass.
				addViewInLayout(child, -1, params, true);
			}
		}
		int width = right - left;
		int height = bottom - top;
		int x = 0;
		int selectedX = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// Positive sizes are measured exactly; WRAP_CONTENT and MATCH_PARENT are not positive,
			// so they get at most the view's width or height.
			child.measure(
					MeasureSpec.makeMeasureSpec(params.width > 0 ? params.width : width,
							params.width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(params.height > 0 ? params.height : height,
							params.height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
			if (i == mSelected) {
				selectedX = x;
			}
			x += child.getMeasuredWidth();
		}
		mMaxX = Math.max(0, x - width);
		// The selected item's left edge becomes the scroll offset before clamping; item 4 at x 400
		// with mMaxX 200 scrolls to 200.
		if (mScrollToSelected && mSelected >= 0 && mSelected < getChildCount()) {
			mScrollX = selectedX;
			mScrollToSelected = false;
		}
		mScrollX = Math.max(0, Math.min(mMaxX, mScrollX));
		x = -mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, and the detector sees every event too, so dragging works
		// even over children that handle touches.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
