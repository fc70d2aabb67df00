/*
 * Shows three lists of SMS top-up buttons, two per row, each filled by loadGridView from its own
 * User list into list1, list2 and list3. onCreateView first derives tsize from screen height,
 * sizes the content area and the operator logos, and sets the hint label with "Gold" swapped for
 * LQ.getCoin(). Each visible button opens the messaging app with the item's address and a body
 * carrying the user name. An odd item count leaves the final right-hand slot invisible.
 */
package com.selnovel.facts.payment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.util.SMSItem;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.List;

public class NapSMSFragment extends SFragment {
	LinearLayout rootView;
	/**
	 * Label text size in sp, set in onCreateView before toview2 runs, because loadGridView applies
	 * it to every button's text.
	 */
	float tsize;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = (LinearLayout) inflater.inflate(R.layout.frag_napb_sms, container,
				false);

		// For example, 1080 px height gives 1080 / 22 ≈ 49.1 px. After conversion to sp, this
		// subtracts 4 on mini devices or 2.5 otherwise.
		tsize = SActivity.displaymetrics.heightPixels / 22f;
		if (SActivity.isMiniDev)
			tsize = SActivity.pixelsToSp(tsize) - 4;
		else
			tsize = SActivity.pixelsToSp(tsize) - 2.5f;

		SActivity.setViewHeightByDPy(rootView.findViewById(R.id.content), 280);
		SActivity.setViewTextSize(rootView.findViewById(R.id.label),tsize);

		// Called after tsize is computed, because loadGridView reads it.
		toview2();
		SActivity.setViewWidthByDPx(rootView.findViewById(R.id.slogo1), 100);
		SActivity.setViewWidthByDPx(rootView.findViewById(R.id.lgviettel), 100);
		SActivity.setViewWidthByDPx(rootView.findViewById(R.id.lgmobi), 120);
		SActivity.setViewWidthByDPx(rootView.findViewById(R.id.lgvina), 120);
		SActivity.setViewWidthByDPx(rootView.findViewById(R.id.lgvnm), 60);
		SActivity.setViewWidthByDPx(rootView.findViewById(R.id.lggtel), 80);

		// Only the literal substring "Gold" in the hint string is swapped for the coin name. A
		// hint without it is shown as is.
		String text = getString(R.string.c3_napthe_txt_hint);
		((TextView) rootView.findViewById(R.id.label)).setText(text.replace("Gold", LQ.getCoin()));

		if(LQ.gameApp == LQ.Game.dautruong)
		{
			((TextView) rootView.findViewById(R.id.label)).setVisibility(View.VISIBLE);
		}
		if(LQ.gameApp == LQ.Game.c3gold)
			((TextView) rootView.findViewById(R.id.label)).setTextColor(Color.parseColor("#290e00"));

		setFonts(rootView);
		return rootView;
	}

	private void toview2() {

		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.list1);
		loadGridView(ll, User.sms_charge_list_viettel);

		LinearLayout ll1 = (LinearLayout) rootView.findViewById(R.id.list2);
		loadGridView(ll1, User.sms_charge_list_other);

		LinearLayout ll2 = (LinearLayout) rootView.findViewById(R.id.list3);
		loadGridView(ll2, User.sms_charge_list_mobifone);
	}
	private void loadGridView(LinearLayout ll, List<SMSItem> smsList) {

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Each row adds one child. So 4 items leave 2 children, still below 8, and a non-empty
		// list is rebuilt on each call. An empty list gives 0 < 0, which leaves the container
		// untouched.
		if (ll.getChildCount() < smsList.size() * 2) {

			ll.removeAllViews();
			// Each row holds two items
			for (int i = 0; i < (smsList.size() + 1) / 2; i++) {

				LinearLayout row;
				row = (LinearLayout) inflater.inflate(R.layout.sms_item, null);
				LinearLayout btn1 = (LinearLayout) row.findViewById(R.id.btn1);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn1.getLayoutParams();
				// Each button is 63% of a quarter of the screen width, with height at 75% of that.
				// For example, 1080 px gives width (int) 170.1 = 170 and height (int) 127.5 = 127.
				params.width = (int) (0.63f * SActivity.displaymetrics.widthPixels / 4f);
				params.height = (int) (0.75f * params.width);
				System.out.println("ITEM WIDTH: " + params.width);
				if(SActivity.isMiniDev)
					btn1.setPadding(SActivity.dpyToPx(4), SActivity.dpyToPx(4), SActivity.dpyToPx(4), SActivity.dpyToPx(4));
				btn1.setLayoutParams(params);
				TextView tv_vnd_1 = (TextView) btn1.findViewById(R.id.tv_vnd);
				TextView tv_b_1 = (TextView) btn1.findViewById(R.id.tv_b);
				tv_vnd_1.setTextSize(tsize);
				tv_b_1.setTextSize(tsize);;

				LinearLayout btn2 = (LinearLayout) row.findViewById(R.id.btn2);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) btn2.getLayoutParams();

				if(SActivity.isMiniDev)
					btn2.setPadding(SActivity.dpyToPx(4), SActivity.dpyToPx(4), SActivity.dpyToPx(4), SActivity.dpyToPx(4));
				params1.width = (int) (0.63f * SActivity.displaymetrics.widthPixels / 4f);
				params1.height = (int) (0.75f * params1.width);
				btn2.setLayoutParams(params1);
				TextView tv_vnd_2 = (TextView) btn2.findViewById(R.id.tv_vnd_2);
				TextView tv_b_2 = (TextView) btn2.findViewById(R.id.tv_b_2);
				tv_vnd_2.setTextSize(tsize);;
				tv_b_2.setTextSize(tsize);;



				// Items are paired by index: row i takes items 2i and 2i + 1. For example, with 5
				// items the third row holds item 4 in the left slot only.
				if (i * 2 < smsList.size()) {
					final SMSItem smsItem = smsList.get(i * 2);
					tv_vnd_1.setText(UtilGame.formatAG(smsItem.vnd) + " VNĐ");
					tv_b_1.setText(UtilGame.formatAG(smsItem.bcoin) + LQ.getCoin());

					btn1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.putExtra("address", smsItem.address);
							String body = smsItem.body;
							// If the body contains %user%, the user name replaces it. Otherwise
							// the name is appended directly, with no separator added.
							if(smsItem.body.contains("%user%"))
								body = smsItem.body.replace("%user%", User.getInstance().getUserName());
							else
								body = smsItem.body+User.getInstance().getUserName();
							i.putExtra("sms_body",body);
							// This MIME type targets the SMS compose activity. If no app handles
							// it, the exception is caught below and the tap does nothing.
							i.setType("vnd.android-dir/mms-sms");
							try {
								startActivity(i);
							} catch (ActivityNotFoundException e) {

							}
						}
					});
				} else {
					// INVISIBLE rather than GONE keeps the slot's space, so the row keeps the same
					// layout as full rows.
					btn1.setVisibility(View.INVISIBLE);
				}

				if (i * 2 + 1 < smsList.size()) {
					final SMSItem smsItem = smsList.get(i * 2 + 1);
					tv_vnd_2.setText(UtilGame.formatAG(smsItem.vnd) + " VNĐ");
					tv_b_2.setText(UtilGame.formatAG(smsItem.bcoin) + LQ.getCoin());

					btn2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.putExtra("address", smsItem.address);
							String body = smsItem.body;
							if(smsItem.body.contains("%user%"))
								body = smsItem.body.replace("%user%", User.getInstance().getUserName());
							else
								body = smsItem.body+User.getInstance().getUserName();
							i.putExtra("sms_body",body);
							i.setType("vnd.android-dir/mms-sms");
							try {
								startActivity(i);
							} catch (ActivityNotFoundException e) {

							}
						}
					});
				} else {
					btn2.setVisibility(View.INVISIBLE);
				}
				ll.addView(row);
			}
		}
	}

	void showToast(String msg) {
		User.getSActivity().showShortToast(msg);
	}

}
