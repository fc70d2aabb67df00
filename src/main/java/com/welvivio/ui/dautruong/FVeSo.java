package com.welvivio.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.gamebai52fun.xocdia.R;

/** The user's lucky numbers (vé số) page, LQ.getLinkVeso(), in a WebView. */
public class FVeSo extends SFragment {

	RelativeLayout rootView;
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (RelativeLayout) inflater.inflate(R.layout.frag_napb_tygia, container, false);
		webView = (WebView) rootView.findViewById(R.id.tygiaWebview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setBackgroundColor(0);
		webView.loadUrl(LQ.getLinkVeso());
		setFonts(rootView);
		return rootView;
	}
}
