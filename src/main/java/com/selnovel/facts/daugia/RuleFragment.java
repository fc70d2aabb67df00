/*
 * Shows the auction rules as fixed Vietnamese text in the shared f_dieukhoan layout, then applies
 * SActivity.TEXTSIZE and the game font. Nothing is loaded or computed: the rules are a literal
 * string, so any change to the rules must be edited here by hand.
 */
package com.selnovel.facts.daugia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.SFragment;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

/** The auction's rules, the fourth tab of AuctionGame: what AuctionGame and AuctionFragment enforce. */
public class RuleFragment extends SFragment {

	RelativeLayout rootView;
	TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (RelativeLayout) inflater.inflate(R.layout.f_dieukhoan, container, false);
		textView = (TextView) rootView.findViewById(R.id.textView);
		textView.setText("Luật đấu giá\n\n"
				+ "- Chỉ đặt giá được khi phiên đang đấu giá, trước giờ bắt đầu thì chưa đặt được.\n"
				+ "- Mức giá đặt là một số từ 1 đến 15000.\n"
				+ "- Mỗi lần đặt mất phí bằng mức giá nhân với phí mỗi lượt (xem ở tab Đấu giá), trả bằng AG hoặc LQ tùy sản phẩm.\n"
				+ "- Mỗi cấp VIP giảm phí mỗi lượt 200.\n"
				+ "- Người thắng các phiên trước xem ở tab Lịch sử.");
		textView.setTextSize(SActivity.TEXTSIZE);
		// setFonts walks the whole inflated tree, so it runs last, once the TextView holds its
		// text and size.
		setFonts(rootView);
		return rootView;
	}
}
