/*
 * Lucky-card rules screen that loads a web page into a WebView, with JavaScript turned on and a
 * transparent background. The page address depends on which game the app is built as.
 */
package com.welvivio.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.gamebai52fun.xocdia.R;

public class FHuongDan_BaiMayMan extends SFragment {

	RelativeLayout rootView;
	private WebView webView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.rootView = (RelativeLayout) inflater.inflate(R.layout.frag_napb_tygia,
				container, false);
		
		// This local inflation shadows the field, and it is the view that gets the WebView setup
		// and is returned.
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.frag_napb_tygia,
				container, false);
		webView = (WebView) rootView.findViewById(R.id.tygiaWebview);
		webView.getSettings().setJavaScriptEnabled(true);
		
		// Stays null unless the game is dautruong or langquat.
		String urlWeb=null;
		if(LQ.gameApp==LQ.Game.dautruong){
			 urlWeb = "http://mobile.arenaportal.example/luatchoi/hd_baimayman.html";
		}else if(LQ.gameApp==LQ.Game.langquat){
			urlWeb = "http://services.studiohost.example/mservices/luatchoi/hd_baimayman.html";
		}
		
		webView.loadUrl(urlWeb);
		// Colour 0 is fully transparent, letting the layout's own background show behind the page.
		webView.setBackgroundColor(0);
		setFonts(rootView);
		
		return rootView;
	}
}
