/*
 * Lays out the adapter's items as vertical columns inside one horizontal LinearLayout, rebuilding
 * everything in fill(). fill runs when the adapter or row height is set, when the adapter reports
 * a change, and after the height changes, so the row count tracks the current height. Each rebuild
 * drops all child views and asks the adapter for fresh ones.
 */
package com.selnovel.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A grid of the adapter's items in rows of setRowHeight() pixels, as many rows as the view's
 * height holds, filled column by column and scrolled sideways.
 */
public class TwoWayGridView extends TwoWayAbsListView {

	private ListAdapter mAdapter;
	private int mRowHeight;
	private LinearLayout mColumns;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public TwoWayGridView(Context context) {
		super(context);
		init(context);
	}

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mColumns = new LinearLayout(context);
		mColumns.setOrientation(LinearLayout.HORIZONTAL);
		addView(mColumns, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// The observer moves from the old adapter to the new one, so a replaced adapter no longer
		// rebuilds this grid.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fill();
	}

	public void setRowHeight(int rowHeight) {
		mRowHeight = rowHeight;
		fill();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h != oldh) {
			// Posted so the rebuild runs after the current layout pass instead of adding views
			// inside it.
			post(new Runnable() {
				@Override
				public void run() {
					fill();
				}
			});
		}
	}

	private void fill() {
		mColumns.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		// Example: 300 px inside the padding with rows of 80 gives 3 rows; with no row height, or
		// a height not above it, all items stay in one row.
		int rows = 1;
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (mRowHeight > 0 && height > mRowHeight) {
			rows = height / mRowHeight;
		}
		LinearLayout column = null;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// A new column starts every rows items: with 3 rows, items 0, 3 and 6 each open one.
			if (i % rows == 0) {
				column = new LinearLayout(getContext());
				column.setOrientation(LinearLayout.VERTICAL);
				mColumns.addView(column);
			}
			final int position = i;
			// convertView is always null, so every item view is created fresh.
			View child = mAdapter.getView(i, null, column);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is captured per item; the id is read from the adapter at click
					// time.
					performItemClick(v, position, mAdapter.getItemId(position));
				}
			});
			column.addView(child);
		}
	}
}
