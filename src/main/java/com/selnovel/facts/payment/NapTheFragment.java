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
import com.selnovel.logic.User;
import com.gamebai52fun.xocdia.R;

/** Top-up with a phone card (nạp thẻ): the card payment page LQ.getLinkPayment() of this user in a WebView. */
public class NapTheFragment extends SFragment {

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
		webView.loadUrl(LQ.getLinkPayment() + User.getInstance().get_userid());
		setFonts(rootView);
		return rootView;
	}
}
