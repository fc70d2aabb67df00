package com.selnovel.facts.payment;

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

/** The exchange rate of the top-ups (tỷ giá), LQ.getTyGiaURL(), in a WebView. */
public class NapBTygiaFragment extends SFragment {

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
		webView.loadUrl(getUrl());
		setFonts(rootView);
		return rootView;
	}

	/** The page shown; NapTheFragment and FVeSo show theirs the same way. */
	protected String getUrl() {
		return LQ.getTyGiaURL();
	}
}
