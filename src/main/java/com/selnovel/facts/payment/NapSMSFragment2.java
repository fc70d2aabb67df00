/*
 * Shows the SMS top-up choices for the player's mobile network as a grid of tappable cards.
 * onCreateView sets the shared text size `tsize` and card size `itemParams`, sizes the header
 * views, then calls toview2. toview2 picks one of User's three SMS lists by `User.network`, and
 * loadGridView turns that list into rows of cards. Because loadGridView reads both fields, they
 * must be set before toview2 runs. Tapping a card opens an SMS composer filled in with the item's
 * address and a body that carries the player's user name.
 */
package com.selnovel.facts.payment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.util.SMSItem;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.List;

public class NapSMSFragment2 extends SFragment{

	RelativeLayout rootView;
	LinearLayout.LayoutParams itemParams;
	
	float tsize;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		rootView = (RelativeLayout) inflater.inflate(R.layout.frag_napb_sms_2, container, false);
		
		// Base text size is one 22nd of the screen height in pixels, converted to sp, plus 1 on
		// small devices or 2 elsewhere; for example a 720 px tall screen starts from about 32.7 px
		// before conversion.
		tsize = SActivity.displaymetrics.heightPixels / 22f;
		if(SActivity.isMiniDev)
			tsize = SActivity.pixelsToSp(tsize) + 1f;
		else 
			tsize = SActivity.pixelsToSp(tsize) + 2f;	
		SActivity.setViewHeightByDPy(rootView.findViewById(R.id.layout_2), 35);
		SActivity.setViewsWidthByDPy(new View[] { rootView.findViewById(R.id.logo0) , rootView.findViewById(R.id.logo1)
				, rootView.findViewById(R.id.logo2) , rootView.findViewById(R.id.logo3)
				, rootView.findViewById(R.id.logo4)}, 80);
		SActivity.setViewTextSize(rootView.findViewById(R.id.label), tsize - 1f);
		// Each card is 30% of the screen width, and its height is 8/13 of that; for example a 1280
		// px wide screen gives 384 px and 384*8/13 = 236 px after integer division.
		int itemSize = (int)(SActivity.displaymetrics.widthPixels * 0.3f);
		int itemheight = itemSize * 8 / 13;
		itemParams = new LinearLayout.LayoutParams(itemSize, itemheight);
		// The "Gold" word in the hint string is swapped for the coin name that LQ.getCoin()
		// returns.
		String text = getString(R.string.c3_napthe_txt_hint);
		((TextView) rootView.findViewById(R.id.label)).setText(text.replace("Gold", LQ.getCoin()));
		if(LQ.gameApp == LQ.Game.dautruong) {
			((TextView) rootView.findViewById(R.id.label)).setVisibility(View.VISIBLE);
		}
		if(LQ.gameApp == LQ.Game.c3lao) {
			((TextView) rootView.findViewById(R.id.label)).setVisibility(View.GONE);
		}
		if (LQ.gameApp == LQ.Game.c3gold) {
			((TextView) rootView.findViewById(R.id.label)).setTextColor(Color.parseColor("#290e00"));
		}
		toview2();
		
		setFonts(rootView);
		return rootView;
	}
	
	private void toview2() {
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.list);
		
		// The network string is compared ignoring case; any value other than the two codes,
		// including an empty one, falls through to the "other" list.
		if (User.network.equalsIgnoreCase("45204")) {
			loadGridView(ll, User.sms_charge_list_viettel);
		} else if (User.network.equalsIgnoreCase("45201")) {
			loadGridView(ll, User.sms_charge_list_mobifone);
		} else {
			System.out.println("VINAPHONE");
			loadGridView(ll, User.sms_charge_list_other);
		}
	}
	
	private void loadGridView(LinearLayout ll, List<SMSItem> smsList) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		// Old rows are cleared first, so calling this again rebuilds the grid instead of adding to
		// it.
		ll.removeAllViews();
		int column = 4;
		if (LQ.gameApp == LQ.Game.fun52) {
			column = 3;
		}
		// Row count is the ceiling of size/column; for example 10 items in 4 columns gives
		// (10-1)/4+1 = 3 rows, and the last row holds 2 cards because of the break below. An empty
		// list still gives (-1)/4+1 = 1 row, which stays empty.
		for(int i = 0; i < (smsList.size() - 1)/column + 1; i++) {
			LinearLayout pll = new LinearLayout(getActivity());
			LinearLayout.LayoutParams pParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pll.setLayoutParams(pParam);
			pll.setOrientation(LinearLayout.HORIZONTAL);
			pll.setGravity(Gravity.CENTER_HORIZONTAL);
			for(int j = 0; j < column; j ++) {
				// Flat index into the list: row times column count plus column.
				final int sindex = i * column +j;
				if(sindex >= smsList.size()) break;
				// Heights of 0 with weights let the weights share out each child's height inside
				// the card; params is for the `view` spacer, params2 (0.7) for `view2` and params1
				// (1) for the two text views.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
				params1.weight = 1f;
				params2.weight = 0.7f;
				
				ViewGroup itemView;
				
				// The first pass picks the card layout per game: sms_item_2 with a spacer weight
				// of 0.2 or 0.85 and its own background, or the RelativeLayout sms_item_3c with 10
				// dpy left and top margins for the c3 family. The same itemParams object is passed
				// to every card.
				if(LQ.gameApp == LQ.Game.langquat) {
					itemView = (LinearLayout) inflater.inflate(R.layout.sms_item_2, null);
					itemView.setLayoutParams(itemParams);
					SActivity.setViewSizeByDPy(itemView,130,80);
					View view = itemView.findViewById(R.id.view);
					View view2 = itemView.findViewById(R.id.view2);

					view2.setLayoutParams(params2);
					itemView.setBackgroundResource(R.drawable.bg_sms);
					params.weight = 0.2f;
					view.setLayoutParams(params);
				}else if(LQ.gameApp == LQ.Game.dautruong) {
					itemView = (LinearLayout) inflater.inflate(R.layout.sms_item_2, null);
					itemView.setLayoutParams(itemParams);
					SActivity.setViewSizeByDPy(itemView,130,80);
					View view = itemView.findViewById(R.id.view);
					View view2 = itemView.findViewById(R.id.view2);

					view2.setLayoutParams(params2);
					itemView.setBackgroundResource(R.drawable.thenapbg_dautruong);
					params.weight = 0.85f;
					view.setLayoutParams(params);
				}else if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold) {
					itemView = (RelativeLayout) inflater.inflate(R.layout.sms_item_3c, null);
					itemView.setLayoutParams(itemParams);
					SActivity.setViewSizeByDPy(itemView,90,110);
					((LinearLayout.LayoutParams) itemView.getLayoutParams()).leftMargin = SActivity.dpyToPx(10);
					((LinearLayout.LayoutParams) itemView.getLayoutParams()).topMargin = SActivity.dpyToPx(10);
				} else {
					itemView = (LinearLayout) inflater.inflate(R.layout.sms_item_2, null);
					itemView.setLayoutParams(itemParams);
					SActivity.setViewSizeByDPy(itemView,130,80);
					View view = itemView.findViewById(R.id.view);
					View view2 = itemView.findViewById(R.id.view2);

					view2.setLayoutParams(params2);
					itemView.setBackgroundResource(R.drawable.bg_sms);
					params.weight = 0.2f;
					view.setLayoutParams(params);
				}
				
				// Both card layouts must contain tv_vnd and tv_b, because these lookups run for
				// every game.
				TextView vnd = (TextView) itemView.findViewById(R.id.tv_vnd);
				TextView bcoin = (TextView) itemView.findViewById(R.id.tv_b);
				final SMSItem smsItem = smsList.get(sindex);
				vnd.setText(UtilGame.formatAG(smsItem.vnd) + " " + LQ.getCurrency());
				bcoin.setText(UtilGame.formatAG(smsItem.bcoin ) + " " + LQ.getCoin());
				// The second pass sets text sizes relative to `tsize`; c3gold has no case here, so
				// its text keeps the sizes from the layout.
				if(LQ.gameApp == LQ.Game.langquat ) {
					itemView.setBackgroundResource(R.drawable.bg_sms);
					params.weight = 0.2f;
					vnd.setTextSize(tsize - 1.5f);
					bcoin.setTextSize(tsize);
					vnd.setLayoutParams(params1);
					bcoin.setLayoutParams(params1);
				}else if(LQ.gameApp == LQ.Game.dautruong) {
					itemView.setBackgroundResource(R.drawable.thenapbg_dautruong);
					params.weight = 0.85f;
					vnd.setTextSize(tsize - 5f);
					vnd.setPadding(SActivity.dpyToPx(4), 0, 0, SActivity.dpyToPx(4));
					bcoin.setTextSize(tsize - 2f);
					vnd.setLayoutParams(params1);
					bcoin.setLayoutParams(params1);
				}else if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
					vnd.setTextSize(tsize - 3.5f);
					bcoin.setTextSize(tsize - 2.5f);
					vnd.setPadding(SActivity.dpyToPx(4), 0, 0, SActivity.dpyToPx(4));
					bcoin.setPadding(SActivity.dpyToPx(4), 0, 0, SActivity.dpyToPx(4));
					SActivity.setViewSizeByDPy(itemView.findViewById(R.id.img), 19, 19);
				}
				
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						
						i.putExtra("address", smsItem.address);
						String body;
						// A body containing "%user%" has the placeholder replaced by the user
						// name; otherwise the name is appended. For example "NAP " becomes "NAP
						// player1".
						if(smsItem.body.contains("%user%")) {
							body = smsItem.body.replace("%user%", User.getInstance().getUserName());
						}
						else{
							body = smsItem.body + User.getInstance().getUserName();
						}
						i.putExtra("sms_body", body);
						// The "address" and "sms_body" extras, together with this MIME type, aim
						// the intent at the device's SMS app.
						i.setType("vnd.android-dir/mms-sms");
						
						// When no app can handle the intent, the exception is caught and the tap
						// has no visible effect.
						try{
							startActivity(i);
						}catch(ActivityNotFoundException ex ){
						}
					}
				});
				pll.addView(itemView);
			}
			
			ll.addView(pll);
		}
	}
	
	/**
	 * Passes the message to the current SActivity's short toast.
	 */
	void showToast(String msg)
	{
		User.getSActivity().showShortToast(msg);
	}
}
