/*
 * A deposit web dialog that reacts to the zmCredits URLs its page navigates to. A deposit URL
 * calls onDepositComplete and closes the dialog. An smsdeposit URL opens an SMS composer and still
 * lets the page load it. A URL containing "touch" also closes the dialog. The inner client shows
 * the inherited loadingDialog from page start to finish. A load error is reported through onError
 * and dismisses the dialog, and an SSL error cancels the load.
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

import com.android.zing.ZME_ZC_DepositListener;
import com.android.zing.lang.LanguageEnum;
import com.android.zingcredits.ZC_ZCredits;

import java.text.DecimalFormat;

import unnamed.UrlParser;
import unnamed.WebLoginDialog;

/*
 * Popup web dialog for ZingCredits deposit
 */
public class ZME_ZC_D_Dialog extends WebLoginDialog {

	/**
	 * Only the deposit branch checks this for null.
	 */
	private ZME_ZC_DepositListener depositListener;

	/**
	 * The billing dialog uses the same string, so both dialogs log under one tag.
	 */
	public static final String TAG = "ZME_ZC_Dialog";

	public ZME_ZC_D_Dialog(Context context, String url,
			ZME_ZC_DepositListener listener,LanguageEnum lang) {
		super(context, url, lang);
		super.webViewClient = new DepositWebViewClient(context);
		this.url = url;
		depositListener = listener;
	}

	public ZME_ZC_D_Dialog(Context context, String url,
			ZME_ZC_DepositListener listener, boolean hasPadding, LanguageEnum lang) {
		super(context, url, hasPadding , lang);
		super.webViewClient = new DepositWebViewClient(context);
		this.url = url;
		depositListener = listener;
	}

	/*
	 * WebViewClient handling the deposit callbacks
	 */
	final class DepositWebViewClient extends WebViewClient {
		private long pageStartTime = 0;
		private Context context;

		public DepositWebViewClient(Context context) {
			this.context = context;
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Starts true, so any URL that matches no branch is blocked.
			boolean isOverriden = true;
			Log.d(TAG, "shouldOverrideUrlLoading " + url);

			if (url.toLowerCase().startsWith(
					("zmCredits://deposit").toLowerCase())) {
                if (depositListener != null) {
                    depositListener.onDepositComplete();
                }
				ZME_ZC_D_Dialog.this.dismiss();
			} else if (url.toLowerCase().startsWith(
					"zmCredits://smsdeposit".toLowerCase())) {
				// Parsed with parseHashUrl; a missing phone or sms falls back to "".
				Bundle values = UrlParser.parseHashUrl(url);

			     String phone = values.getString("phone");
		        if (phone == null)
		            phone = "";

		        String sms = values.getString("sms");
		        if (sms == null)
		            sms = "";
				ZC_ZCredits.composeSMS(context, phone, sms);

				// False lets the WebView load the smsdeposit URL too.
				isOverriden = false;
			} else if (url.contains("touch")) {
				// A "touch" URL closes this dialog even though the load is then allowed.
				ZME_ZC_D_Dialog.this.dismiss();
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
			// Every load error reports to the listener and closes the dialog.
			super.onReceivedError(view, errorCode, description, failingUrl);

			// send error back to the listener
			depositListener.onError(new ZME_DialogError(description, errorCode,
					failingUrl));

			// dismiss the dialog
			ZME_ZC_D_Dialog.this.dismiss();
		}

		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			Log.d(TAG, "Webview loading URL: " + url);
			// Start time for the duration logged in onPageFinished.
			pageStartTime = System.currentTimeMillis();
			super.onPageStarted(view, url, favicon);
			loadingDialog.show();
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			long pageEndTime = System.currentTimeMillis();
			// Milliseconds to seconds, e.g. 2000 ms logs as "2.00000".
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
			// Any SSL error cancels the load without calling the listener.
			handler.cancel();
		}
	}
}
