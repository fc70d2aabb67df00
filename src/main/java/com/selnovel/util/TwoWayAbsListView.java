/*
 * Fixes the adapter type to ListAdapter and adds the item LayoutParams type; all behaviour comes
 * from TwoWayAdapterView.
 */
package com.selnovel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A TwoWayAdapterView over a ListAdapter; its items take TwoWayAbsListView.LayoutParams.
 */
public abstract class TwoWayAbsListView extends TwoWayAdapterView<ListAdapter> {

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	public TwoWayAbsListView(Context context) {
		super(context);
	}

	public TwoWayAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
