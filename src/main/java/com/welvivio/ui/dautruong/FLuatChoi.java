/*
 * Shows a menu of game-rule buttons and, on a tap, loads the matching rules page into a WebView in
 * place of the menu. onCreateView picks a layout and a set of buttons by LQ.gameApp, fills listUrl
 * with one page per button in the same order, and styles the buttons per variant. Button i opens
 * listUrl.get(i) through showContent, which swaps the menu panel for the content panel. It also
 * reveals a back image that swaps them back. The WebView, both panels and the back image are
 * shared fields and must be set before any button click.
 */
package com.welvivio.ui.dautruong;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

public class FLuatChoi extends SFragment {	
	WebView helpWebview;
	ImageView back;
	/**
	 * Up to ten rule buttons. Layouts with fewer buttons leave the trailing slots null, which
	 * later loops skip.
	 */
	Button bt[] = new Button[10];
	/**
	 * Page addresses indexed like bt, so index i must name the page for the button at bt[i].
	 */
	List<String> listUrl = new ArrayList<String>();
	RelativeLayout layout_content;
	LinearLayout layout_control;
	RelativeLayout rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Lao uses its own layout with seven buttons, mixing ids bt1, bt11, bt12 and bt4 to bt7.
		// Slots 7 to 9 stay null.
		if (LQ.gameApp == LQ.Game.c3lao) {
			rootView = (RelativeLayout) inflater.inflate(R.layout.f_luatchoi_uwin_lao, container, false);
			bt[0] = (Button) rootView.findViewById(R.id.bt1);
			bt[1] = (Button) rootView.findViewById(R.id.bt11);
			bt[2] = (Button) rootView.findViewById(R.id.bt12);
			bt[3] = (Button) rootView.findViewById(R.id.bt4);
			bt[4] = (Button) rootView.findViewById(R.id.bt5);
			bt[5] = (Button) rootView.findViewById(R.id.bt6);
			bt[6] = (Button) rootView.findViewById(R.id.bt7);
		} else if (LQ.gameApp == LQ.Game.c3kh) {
			rootView = (RelativeLayout) inflater.inflate(R.layout.f_luatchoi_ilucky, container, false);
			bt[0] = (Button) rootView.findViewById(R.id.bt1);
			bt[1] = (Button) rootView.findViewById(R.id.bt11);
			bt[2] = (Button) rootView.findViewById(R.id.bt12);
			bt[3] = (Button) rootView.findViewById(R.id.bt4);
			bt[4] = (Button) rootView.findViewById(R.id.bt5);
			bt[5] = (Button) rootView.findViewById(R.id.bt6);
		} else {
			rootView = (RelativeLayout) inflater.inflate(R.layout.f_luatchoi, container, false);
			bt[0] = (Button) rootView.findViewById(R.id.bt1);
			bt[1] = (Button) rootView.findViewById(R.id.bt2);
			bt[2] = (Button) rootView.findViewById(R.id.bt3);
			bt[3] = (Button) rootView.findViewById(R.id.bt4);
			bt[4] = (Button) rootView.findViewById(R.id.bt5);
			bt[5] = (Button) rootView.findViewById(R.id.bt6);
			bt[6] = (Button) rootView.findViewById(R.id.bt7);
			bt[7] = (Button) rootView.findViewById(R.id.bt8);
			bt[8] = (Button) rootView.findViewById(R.id.bt9);
			bt[9] = (Button) rootView.findViewById(R.id.bt10);
		}
		layout_control = (LinearLayout) rootView.findViewById(R.id.layout_control);
		layout_content = (RelativeLayout) rootView.findViewById(R.id.layout_content);
		back = (ImageView) rootView.findViewById(R.id.back);
		helpWebview = (WebView) rootView.findViewById(R.id.helpWebview);
		// Transparent so the content panel's background shows behind the loaded page.
		helpWebview.setBackgroundColor(Color.TRANSPARENT);
		// Each branch adds URLs in button order. dautruong uses one host and the other variants
		// share a second host.
		if (LQ.gameApp == LQ.Game.dautruong) {
			listUrl.add("http://docs-one.example/luatchoi/tienlen.html");
			listUrl.add("http://docs-one.example/luatchoi/chan.html");
			listUrl.add("http://docs-one.example/luatchoi/tala.html");
			listUrl.add("http://docs-one.example/luatchoi/xito.html");
			listUrl.add("http://docs-one.example/luatchoi/lieng.html");
			listUrl.add("http://docs-one.example/luatchoi/roulette.html");
			listUrl.add("http://docs-one.example/luatchoi/binh.html");
			listUrl.add("http://docs-one.example/luatchoi/bongda.html");
			listUrl.add("http://docs-one.example/luatchoi/xoso.html");
			listUrl.add("http://docs-one.example/luatchoi/bacay.html");
			// This loop has no null check. It relies on dautruong taking the default layout, which
			// fills all ten slots.
			for(Button btn : bt){
				btn.setBackgroundResource(R.drawable.helpmenu_dautruong);
			}
		} else if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3gold) {
			listUrl.add("http://docs-two.example/luatchoi/tienlen.html");
			listUrl.add("http://docs-two.example/luatchoi/chan.html");
			listUrl.add("http://docs-two.example/luatchoi/tala.html");
			listUrl.add("http://docs-two.example/luatchoi/xito.html");
			listUrl.add("http://docs-two.example/luatchoi/lieng.html");
			listUrl.add("http://docs-two.example/luatchoi/roulette.html");
			listUrl.add("http://docs-two.example/luatchoi/binh.html");
			listUrl.add("http://docs-two.example/luatchoi/bongda.html");
			listUrl.add("http://docs-two.example/luatchoi/xoso.html");
			listUrl.add("http://docs-two.example/luatchoi/bacay.html");
			if (LQ.gameApp == LQ.Game.c3) {
				for (Button view : bt) {
					if (view != null) {
						view.setBackgroundResource(R.drawable.bg_button_bluestyle_clicked);
						view.setTextColor(Color.WHITE);
					}
				}
			} else {
				for (Button view : bt) {
					if (view != null) {
						view.setBackgroundResource(R.drawable.c3gold_bg_item_list);
						view.setTextColor(Color.WHITE);
					}
				}
				SActivity.setMarginTopByRelativeByDpy(layout_control,7);

			}
			if(LQ.gameApp == LQ.Game.c3gold)
				back.setImageResource(R.drawable.c3gold_button_back);
			else
				back.setImageResource(R.drawable.icon_back_3c);
		} else if (LQ.gameApp == LQ.Game.c3kh) {
			// Six pages matching the six c3kh buttons. The order differs from the other variants:
			// for example, slot 1 is lieng here but chan elsewhere.
			listUrl.add("http://docs-two.example/luatchoi/tienlen_kh.html");
			listUrl.add("http://docs-two.example/luatchoi/lieng_kh.html");
			listUrl.add("http://docs-two.example/luatchoi/binh_kh.html");
			listUrl.add("http://docs-two.example/luatchoi/xito_kh.html");
			listUrl.add("http://docs-two.example/luatchoi/poker_kh.html");
			listUrl.add("http://docs-two.example/luatchoi/roulette_kh.html");
			for (Button view : bt) {
				if (view != null) {
					view.setBackgroundResource(R.drawable.bg_button_bluestyle_clicked);
					view.setTextColor(Color.WHITE);
				}
			}
			back.setImageResource(R.drawable.icon_back_3c);
		} else if (LQ.gameApp == LQ.Game.fun52) {
			listUrl.add("http://docs-two.example/luatchoi/tienlen.html");
			listUrl.add("http://docs-two.example/luatchoi/chan.html");
			listUrl.add("http://docs-two.example/luatchoi/tala.html");
			listUrl.add("http://docs-two.example/luatchoi/xito.html");
			listUrl.add("http://docs-two.example/luatchoi/lieng.html");
			listUrl.add("http://docs-two.example/luatchoi/roulette.html");
			listUrl.add("http://docs-two.example/luatchoi/binh.html");
			listUrl.add("http://docs-two.example/luatchoi/bongda.html");
			listUrl.add("http://docs-two.example/luatchoi/xoso.html");
			listUrl.add("http://docs-two.example/luatchoi/bacay.html");
			for (Button view : bt) {
				if (view != null) {
					view.setBackgroundResource(R.drawable.bg_button_bluestyle_clicked);
					view.setTextColor(Color.WHITE);
				}
			}
			SActivity.setMarginTopByRelativeByDpy(layout_control,7);
			back.setImageResource(R.drawable.btn_back_52fun);
		} else if (LQ.gameApp == LQ.Game.c3lao) {
			// When LQ.languages is "la" in any case, Lao-language pages are used; otherwise the
			// same seven games load in the default language. Both lists keep the seven-button
			// order.
			if (LQ.languages.equalsIgnoreCase("la")) {
				listUrl.add("http://docs-two.example/luatchoi/tienlen_laos.html");
				listUrl.add("http://docs-two.example/luatchoi/paypock_laos.html");
				listUrl.add("http://docs-two.example/luatchoi/cuoikhun_laos.html");
				listUrl.add("http://docs-two.example/luatchoi/xito_laos.html");
				listUrl.add("http://docs-two.example/luatchoi/lieng_laos.html");
				listUrl.add("http://docs-two.example/luatchoi/roulette_laos.html");
				listUrl.add("http://docs-two.example/luatchoi/binh_laos.html");
			} else {
				listUrl.add("http://docs-two.example/luatchoi/tienlen.html");
				listUrl.add("http://docs-two.example/luatchoi/paypock.html");
				listUrl.add("http://docs-two.example/luatchoi/cuoikhun.html");
				listUrl.add("http://docs-two.example/luatchoi/xito.html");
				listUrl.add("http://docs-two.example/luatchoi/lieng.html");
				listUrl.add("http://docs-two.example/luatchoi/roulette.html");
				listUrl.add("http://docs-two.example/luatchoi/binh.html");
			}
			for (Button view : bt) {
				if (view != null) {
					view.setBackgroundResource(R.drawable.bg_button_bluestyle_clicked);
					view.setTextColor(Color.WHITE);
				}
			}
			SActivity.setMarginTopByRelativeByDpy(layout_control,7);
			back.setImageResource(R.drawable.icon_back_3c);
		}
		// The menu shows first, and the content panel appears only after a button calls
		// showContent.
		layout_content.setVisibility(View.INVISIBLE);
		for (int i=0; i<bt.length; i++) {
			// Copies i into a final local so each listener keeps its own index, so button 3 always
			// loads listUrl.get(3).
			final int j = i;
			if(bt[i]!=null){
				bt[i].setPadding(SActivity.dpyToPx(30), 0, 0, 0);
				bt[i].setTextSize(SActivity.TEXTSIZE+2);
				bt[i].setTypeface(SActivity.typeface2);
				bt[i].setEnabled(true);
				bt[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showContent(listUrl.get(j));
					}
				});
			}
		}
		
		// Back stays hidden until a page opens.
		back.setVisibility(View.INVISIBLE);
		SActivity.setViewSizeByDPy(back, 40, 40);	
		((RelativeLayout.LayoutParams) helpWebview.getLayoutParams()).rightMargin = SActivity.dpyToPx(10);
		((RelativeLayout.LayoutParams) helpWebview.getLayoutParams()).bottomMargin = SActivity.dpyToPx(17);
		
		setFonts(rootView);
		return rootView;		
	}
	
	/**
	 * Hides the menu, shows the content panel and enables JavaScript before loading, so scripts in
	 * the page run; then shows the back image. Each call replaces the back listener. That listener
	 * only swaps the panels back and leaves the loaded page in the WebView.
	 */
	public void showContent(String url) {
		layout_content.setVisibility(View.VISIBLE);
		layout_control.setVisibility(View.INVISIBLE);
		helpWebview.getSettings().setJavaScriptEnabled(true);
		helpWebview.loadUrl(url);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_content.setVisibility(View.INVISIBLE);
				layout_control.setVisibility(View.VISIBLE);
			}
		});
	}
}
