package com.welvivio.ui.langquat;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;

/**
 * Top-up (nạp LQ) of the langquat flavour: the card payment page of this user. When the server then
 * sends the new balance ("uag"), GameDataNetwork closes this screen.
 */
public class NapLQ extends SActivity {

	/**
	 * Created with the object, so it already exists when SActivity.onCreate binds getHandler() to
	 * User.
	 */
	Handler handler = new Handler();
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		// The user id is appended directly to the payment link.
		webView.loadUrl(LQ.getLinkPayment() + User.getInstance().get_userid());
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first and leaves the screen only when there is none.
		if (webView.canGoBack())
			webView.goBack();
		else
			super.onBackPressed();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}
}
