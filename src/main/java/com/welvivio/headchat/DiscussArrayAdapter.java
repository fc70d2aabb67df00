/*
 * Draws each OneComment as one padded TextView inside a wrapper, aligned left for received lines
 * and right for sent ones.
 */
package com.welvivio.headchat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivio.ui.langquat.SActivity;

import java.util.ArrayList;
import java.util.List;

/** The lines of a private chat: received ones on the left, sent ones on the right. */
public class DiscussArrayAdapter extends ArrayAdapter<OneComment> {

	/**
	 * The adapter's own backing list. getCount and getItem read only this list, so an item must
	 * come in through add to be shown.
	 */
	public List<OneComment> countries = new ArrayList<OneComment>();

	public DiscussArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public void add(OneComment object) {
		countries.add(object);
		super.add(object);
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public OneComment getItem(int index) {
		return countries.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is always one this method built, so its first child is the TextView; only
		// the text, background and gravity change per row.
		LinearLayout wrapper = (LinearLayout) convertView;
		TextView comment;
		if (wrapper == null) {
			wrapper = new LinearLayout(getContext());
			comment = new TextView(getContext());
			comment.setTextColor(Color.BLACK);
			comment.setTextSize(SActivity.TEXTSIZE);
			comment.setPadding(12, 6, 12, 6);
			wrapper.addView(comment);
		} else {
			comment = (TextView) wrapper.getChildAt(0);
		}
		OneComment item = getItem(position);
		comment.setText(item.comment);
		// Background and side both follow item.left, so a reused view never keeps the color of its
		// earlier row.
		comment.setBackgroundColor(item.left ? 0xFFFFF3B0 : 0xFFC8F0C8);
		wrapper.setGravity(item.left ? Gravity.LEFT : Gravity.RIGHT);
		return wrapper;
	}
}
