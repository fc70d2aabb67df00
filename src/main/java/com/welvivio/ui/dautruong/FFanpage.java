/*
 * Inflates a layout holding a WebView, enables JavaScript, keeps navigation inside the view and
 * loads LQ.fanPage when it is set. When no page is set, the view stays empty.
 */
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

/** The game's fan page (LQ.fanPage) in a WebView; SpecialFragmentActivity sends the back key to it. */
public class FFanpage extends SFragment {

	RelativeLayout rootView;
	public WebView myWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (RelativeLayout) inflater.inflate(R.layout.frag_napb_tygia, container, false);
		myWebView = (WebView) rootView.findViewById(R.id.tygiaWebview);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links open inside this WebView instead of being handed to
		// another app.
		myWebView.setWebViewClient(new WebViewClient());
		// Color 0 is fully transparent, so the layout's background shows through.
		myWebView.setBackgroundColor(0);
		if (LQ.fanPage != null)
			myWebView.loadUrl(LQ.fanPage);
		setFonts(rootView);
		return rootView;
	}
}
