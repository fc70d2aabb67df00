/*
 * Shows seven tab buttons above a WebView and loads one web page per tab. onCreateView inflates
 * the layout and calls initialize(), which binds the button and WebView fields and attaches one
 * shared click listener. It then calls selectPage(1), so the first tab is active on first display.
 * Each tap passes through the listener to selectPage(), which moves the highlight and loads that
 * tab's page. selectPage() uses the fields that initialize() fills, so initialize() must run
 * first.
 */
package com.selnovel.facts.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class Setting_fragment_3 extends SFragment {
	/**
	 * Root of the inflated layout. initialize() finds every child view through it, so it must be
	 * set before initialize() runs.
	 */
	LinearLayout rootView;
	
	Button btn1 ;
	Button btn2 ;
	Button btn3;
	Button btn4;
	Button btn5;
	Button btn6;
	Button btn7;

	WebView webview;
	
	/**
	 * One listener serves all seven buttons. It maps each button id to a page number from 1 to 7,
	 * and a click from any other view does nothing.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btn1){
				selectPage(1);
			}
			else if(v.getId() == R.id.btn2){
				selectPage(2);
			}
			else if(v.getId() == R.id.btn3){
				selectPage(3);
			}
			else if(v.getId() == R.id.btn4){
				selectPage(4);
			}
			else if(v.getId() == R.id.btn5){
				selectPage(5);
			}
			else if(v.getId() == R.id.btn6){
				selectPage(6);
			}
			else if(v.getId() == R.id.btn7){
				selectPage(7);
			}
			
		}
	};

	/**
	 * The order matters here: initialize() must fill the btn fields and webview before
	 * selectPage(1) uses them. Fonts are applied last, after the text sizes set in initialize().
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_setting_3, container, false);
		initialize();
		selectPage(1);
		setFonts(rootView);
		return rootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initialize() {
		btn1 = (Button) rootView.findViewById(R.id.btn1);
		btn2= (Button) rootView.findViewById(R.id.btn2);
		// For any of these four LQ.gameApp values, the second tab gets a fixed label. For every
		// other value it keeps the label from the layout.
		if(LQ.gameApp == LQ.Game.dautruong ||
				LQ.gameApp == LQ.Game.c3 ||
				LQ.gameApp == LQ.Game.c3kh ||
				LQ.gameApp == LQ.Game.c3lao){
			btn2.setText("Phỏm");
		}
		btn3= (Button) rootView.findViewById(R.id.btn3);
		btn4= (Button) rootView.findViewById(R.id.btn4);
		btn5= (Button) rootView.findViewById(R.id.btn5);
		btn6= (Button) rootView.findViewById(R.id.btn6);
		btn7= (Button) rootView.findViewById(R.id.btn7);
		SActivity.setViewsHeightByDPy(new View[]{btn1, btn2, btn3, btn4, btn5, btn7}, 30);
		// The text size is one twenty-second of the screen height, converted from pixels to sp.
		// For example, a 1920 px tall screen gives about 87.3 px before conversion. That size is
		// then applied to every child of rootView.
		float size = SActivity.displaymetrics.heightPixels / 22.0F;
		size = SActivity.pixelsToSp(size) ;
		SActivity.setAllChildrenTextSize(rootView, size);

		webview = (WebView) rootView.findViewById(R.id.webview);
		// Turns on JavaScript so scripts in the loaded pages run. The SuppressLint annotation on
		// this method silences the lint warning for this call.
		webview.getSettings().setJavaScriptEnabled(true);

		
		// The same button views are looked up again by id here, so each one gets the shared
		// listener.
		rootView.findViewById(R.id.btn1).setOnClickListener(onclick);
		rootView.findViewById(R.id.btn2).setOnClickListener(onclick);
		rootView.findViewById(R.id.btn3).setOnClickListener(onclick);
		rootView.findViewById(R.id.btn4).setOnClickListener(onclick);
		rootView.findViewById(R.id.btn5).setOnClickListener(onclick);
		rootView.findViewById(R.id.btn6).setOnClickListener(onclick);
		rootView.findViewById(R.id.btn7).setOnClickListener(onclick);
	}
	
	/**
	 * Resets all seven backgrounds to the plain tab drawable first, so only the chosen button ends
	 * up highlighted. A page number outside 1 to 7 leaves every tab plain and keeps the current
	 * page in the WebView.
	 */
	private void selectPage(int page){
		btn1.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btn2.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btn3.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btn4.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btn5.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btn6.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btn7.setBackgroundResource(R.drawable.setting_tab_item_bg);
		
		// Each branch pairs one button with one page address. The numbering matches the one the
		// click listener uses.
		if(page == 1){
			btn1.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.example/mservices/luatchoi/tienlen.html");
		}
		else if(page == 2){
			btn2.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.example/mservices/luatchoi/tala.html");
		}
		else if(page == 3){
			btn3.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.example/mservices/luatchoi/lieng.html");
		}
		else if(page == 4){
			btn4.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.example/mservices/luatchoi/chan.html");
		}
		else if(page == 5){
			btn5.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.example/mservices/luatchoi/binh.html");
		}
		else if(page == 6){
			btn6.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.example/mservices/luatchoi/bacay.html");
		}
		else if(page == 7){
			btn7.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.example/mservices/luatchoi/xito.html");
		}
	}
}
