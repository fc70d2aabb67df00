/*
 * A history web dialog that reacts to the zmCredits URLs its page opens. A history URL calls
 * onViewComplete and closes the dialog. An smsdeposit URL opens an SMS composer, with a missing
 * phone or text sent as "". A URL containing "touch" closes the dialog, and plain web URLs load
 * normally. The loading dialog is shown while each page loads. A load error goes to onError and
 * dismisses the dialog, and an SSL error cancels the load.
 */
package com.android.zing.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.zing.ZME_ZC_HistoryListener;
import com.android.zing.lang.LanguageEnum;
import com.android.zingcredits.ZC_ZCredits;

import java.text.DecimalFormat;

import unnamed.UrlParser;
import unnamed.WebLoginDialog;

/*
 * Popup web dialog for ZingCredits history
 */
public class ZME_ZC_H_Dialog extends WebLoginDialog {

	/**
	 * Only the history branch checks this for null before calling it.
	 */
	private ZME_ZC_HistoryListener historyListener;

	public static final String TAG = "ZME_ZC_H_Dialog";

	public ZME_ZC_H_Dialog(Context context, String url,
			ZME_ZC_HistoryListener listener,LanguageEnum lang) {
		super(context, url, lang);
		// Set after the parent constructor so the inner client can reach historyListener and
		// loadingDialog.
		super.webViewClient = new HistoryWebViewClient(context);
		this.url = url;
		historyListener = listener;
	}

	public ZME_ZC_H_Dialog(Context context, String url,
			ZME_ZC_HistoryListener listener, boolean hasPadding, LanguageEnum lang) {
		super(context, url, hasPadding, lang);
		super.webViewClient = new HistoryWebViewClient(context);
		this.url = url;
		historyListener = listener;
	}

	/*
	 * WebViewClient handling the history callbacks
	 */
	final class HistoryWebViewClient extends WebViewClient {
		private long pageStartTime = 0;
		private Context context;

		public HistoryWebViewClient(Context context) {
			this.context = context;
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Starts true: for a URL no branch matches, the WebView does not load it.
			boolean isOverriden = true;
			Log.d(TAG, "shouldOverrideUrlLoading " + url);

			if (url.toLowerCase().startsWith(
					("zmCredits://history").toLowerCase())) {
				if (historyListener != null) {
					historyListener.onViewComplete();
				}
				ZME_ZC_H_Dialog.this.dismiss();
			} else if (url.toLowerCase().startsWith(
					"zmCredits://smsdeposit".toLowerCase())) {
				// parseHashUrl supplies phone and sms; a missing value becomes "" for composeSMS.
				Bundle values = UrlParser.parseHashUrl(url);

				String phone = values.getString("phone");
				if (phone == null)
					phone = "";

				String sms = values.getString("sms");
				if (sms == null)
					sms = "";

				ZC_ZCredits.composeSMS(context, phone, sms);

				// False lets the WebView also load the smsdeposit URL.
				isOverriden = false;
			} else if (url.contains("touch")) {
				// The dialog closes on a "touch" URL before the load is allowed.
				ZME_ZC_H_Dialog.this.dismiss();
				isOverriden = false;
			} else if (url.startsWith("http://")
					|| (url.startsWith("https://"))) {
				isOverriden = false;
			}

			return isOverriden;

		}

		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.d(TAG, "onReceivedError with errorCode: " + errorCode);
			Log.d(TAG, "onReceivedError with error description: " + description);
			// Each load error is reported and then closes the dialog.
			super.onReceivedError(view, errorCode, description, failingUrl);

			// send error back to the listener
			historyListener.onError(new ZME_DialogError(description, errorCode,
					failingUrl));

			// dismiss the dialog
			ZME_ZC_H_Dialog.this.dismiss();
		}

		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			Log.d(TAG, "Webview loading URL: " + url);
			pageStartTime = System.currentTimeMillis();
			super.onPageStarted(view, url, favicon);
			// Hidden again in onPageFinished.
			loadingDialog.show();
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			long pageEndTime = System.currentTimeMillis();
			// Milliseconds to seconds, e.g. 450 ms logs as "0.45000".
			double duration = (pageEndTime - pageStartTime) / 1000.0;
			Log.d(TAG,
					"Webview finished URL: "
							+ url
							+ " in "
							+ new DecimalFormat("#0.00000").format(duration)
							+ " secs");
			super.onPageFinished(view, url);
			loadingDialog.dismiss();
		}

		@Override
		public final void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the load.
			handler.cancel();
		}
	}
}
