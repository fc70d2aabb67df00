/*
 * Shows a help pane with three sub-tab buttons above an embedded WebView that has JavaScript
 * turned on. `selectPage` highlights the chosen button and loads that button's page into the
 * WebView. A single shared click listener maps each button id to its page number. The pane opens
 * on page 1.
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

import com.selnovel.logic.SFragment;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class Setting_fragment_2 extends SFragment {
	LinearLayout rootView;
	Button btn1, btn2, btn3;
	WebView webview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = (LinearLayout) inflater.inflate(R.layout.frag_setting_2,
				container, false);

		initialize();

		// Runs after `initialize`, because `selectPage` needs `btn1` to `btn3` and `webview` to be
		// assigned. Page 1 is loaded as soon as the view is built.
		selectPage(1);
		setFonts(rootView);

		return rootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initialize() {

		btn1 = (Button) rootView.findViewById(R.id.btn1);
		btn2 = (Button) rootView.findViewById(R.id.btn2);
		btn3 = (Button) rootView.findViewById(R.id.btn3);
		SActivity.setViewsHeightByDPy(new View[] { btn1, btn2, btn3 }, 30);

		float ts = SActivity.pixelsToSp((float) (SActivity.displaymetrics.heightPixels / 22f));
		SActivity.setAllChildrenTextSize(rootView, ts);

		webview = (WebView) rootView.findViewById(R.id.webview);
		// JavaScript is enabled before any `loadUrl` call.
		webview.getSettings().setJavaScriptEnabled(true);

		rootView.findViewById(R.id.btn1).setOnClickListener(onclick);
		rootView.findViewById(R.id.btn2).setOnClickListener(onclick);
		rootView.findViewById(R.id.btn3).setOnClickListener(onclick);

	}

	/**
	 * One listener serves all three buttons and picks the page by view id. Page numbers here are
	 * 1-based.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.btn1) {
				selectPage(1);
			} else if (v.getId() == R.id.btn2) {
				selectPage(2);
			} else if (v.getId() == R.id.btn3) {
				selectPage(3);
			}
		}
	};

	/**
	 * Resets all three backgrounds, then highlights and loads only the matching page. A value
	 * outside 1..3 leaves no button highlighted and the WebView content unchanged.
	 */
	private void selectPage(int page) {
		btn1.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btn2.setBackgroundResource(R.drawable.setting_tab_item_bg);
		btn3.setBackgroundResource(R.drawable.setting_tab_item_bg);

		if (page == 1) {
			btn1.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.gamehelp.example/mservices/trogiup/dieukhoan.htm");
		} else if (page == 2) {
			btn2.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.gamehelp.example/mservices/trogiup/dangky.htm");
		} else if (page == 3) {
			btn3.setBackgroundResource(R.drawable.bg_btnshape);
			webview.loadUrl("http://services.gamehelp.example/mservices/trogiup/naptien.htm");
		}
	}
}
