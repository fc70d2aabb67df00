/*
 * A billing web dialog that turns the zmCredits URLs its page navigates to into
 * ZME_ZC_BillingListener callbacks. A success URL passes its "ret" and "state" values to
 * onZingCreditsComplete. A failed URL's "ret" code picks the cancel, not-enough-money or error
 * callback, and both kinds close the dialog. An smsdeposit URL opens an SMS composer. The
 * pageLoaded flag is shared between the web client and the key listener: it is cleared at each
 * page start and set at finish only when the title contains "Ví Zing Me". While it is set,
 * releasing Back runs a page script instead of closing the dialog. Load errors report through
 * onError and dismiss.
 */
package com.android.zing.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.zing.ZME_ZC_BillingListener;
import com.android.zing.lang.LanguageEnum;
import com.android.zingcredits.ZC_ZCredits;

import java.text.DecimalFormat;

import unnamed.UrlParser;
import unnamed.WebLoginDialog;

/*
 * Popup web dialog for ZingCredits billing
 */
public class ZME_ZC_B_Dialog extends WebLoginDialog {

	/**
	 * Only the success branch checks this for null before calling it.
	 */
	private ZME_ZC_BillingListener billingListener;

	/**
	 * Log tag for every message in this dialog and its web client.
	 */
	public static final String TAG = "ZME_ZC_Dialog";

	/** Boolean presents if page is loaded. */
	private boolean pageLoaded = false;

	public ZME_ZC_B_Dialog(Context context, String url,
			ZME_ZC_BillingListener listener,LanguageEnum lang) {
		super(context, url, lang);
		// Installed after super(...) so the inner client can reach billingListener, pageLoaded and
		// loadingDialog.
		super.webViewClient = new BillingWebViewClient(context);
		this.url = url;
		billingListener = listener;

		/* Implement set onKeyListener. */
		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Until the page is marked loaded, returning false leaves Back to the dialog's
				// default handling.
				if (pageLoaded == true) {
					// Only the release of an uncanceled Back press acts, so one press runs the
					// script once, not on both key down and key up.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_UP
							&& !event.isCanceled()) {
						// Runs the page's own callbackWhenBacked function, and returning true
						// consumes the key so the dialog stays open.
						loadUrl("javascript:callbackWhenBacked();");
						return true;
					}
					return false;
				} else {
					return false;
				}
			}
		});
	}
	
	/**
	 * The same as the first constructor plus hasPadding; the key listener is a copy, so a change
	 * to one must also go into the other.
	 */
	public ZME_ZC_B_Dialog(Context context, String url,
			ZME_ZC_BillingListener listener,
            boolean hasPadding,LanguageEnum lang) {
		super(context, url, hasPadding , lang);
        super.webViewClient = new BillingWebViewClient(context);
        this.url = url;
        billingListener = listener;
        
        /* Implement set onKeyListener. */
		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (pageLoaded == true) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_UP
							&& !event.isCanceled()) {
						loadUrl("javascript:callbackWhenBacked();");
						return true;
					}
					return false;
				} else {
					return false;
				}
			}
		});
    }

	/*
	 * class BillingWebViewClient
	 */
	final class BillingWebViewClient extends WebViewClient {
		private long pageStartTime = 0;
		private Context context;

		public BillingWebViewClient(Context context) {
			this.context = context;
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean isOverriden = true;
			Log.d(TAG, "shouldOverrideUrlLoading " + url);

			if (url.toLowerCase().startsWith(
					("zmCredits://success").toLowerCase())) {
				// Parsed with parseCreditsUrl; "ret" carries the result code and "state" is passed
				// back to the listener.
				Bundle values = UrlParser.parseCreditsUrl(url);
				Log.d(TAG, "after parse URL : " + values.toString());
				String zcretCode = values.getString("ret");
				String zcStateCode = values.getString("state");

				// A missing "ret" still counts as complete but is sent as "", so the listener
				// never gets a null code; state may be null.
				if (zcretCode != null) {
					if (billingListener != null) {
						billingListener.onZingCreditsComplete(zcretCode, zcStateCode);
					}
				} else {
					if (billingListener != null) {
						billingListener.onZingCreditsComplete("", zcStateCode);
					}
				}

				ZME_ZC_B_Dialog.this.dismiss();
			} else if (url.toLowerCase().startsWith(
					("zmCredits://failed").toLowerCase())) {
				Bundle values = UrlParser.parseCreditsUrl(url);
				Log.d(TAG, "after parse URL : " + values.toString());
				String zcstatecode = values.getString("state");
				String zcErrorCode = values.getString("ret");

				// Maps ret: "-1" cancels with the state, "-3" reports not enough money, "-2", "-4"
				// and "-5" report errors with fixed messages, and any other value, null included,
				// reports "Unknown Error".
				if ("-1".equals(zcErrorCode)) {
					billingListener.onZingCreditsCancel(zcstatecode);
				} else if ("-3"
						.equals(zcErrorCode)) {
					billingListener.onZingCreditsNoEnoughMoney("Not enough money in ZingCredits");
				} else if ("-2"
						.equals(zcErrorCode)) {
					// Data encoded not valid or was expired
					billingListener.onZingCreditsError(zcErrorCode,"Data encoded not valid or was expired");
				} else if ("-4"
						.equals(zcErrorCode)) {
					// You are doing invalid transaction, you're not user login
					// in sdk
					billingListener
							.onZingCreditsError(
									zcErrorCode,
									"You are doing invalid transaction, you're not user login in sdk");
				} else if ("-5"
						.equals(zcErrorCode)) {
					billingListener.onZingCreditsError(zcErrorCode,
							"This transaction was processed");
				} else if ("-2"
						.equals(zcErrorCode)) {
					billingListener.onZingCreditsError(zcErrorCode,
							"Data encoded not valid or was expired");
				} else {
					billingListener.onZingCreditsError(zcErrorCode,
							"Unknown Error");
				}

				ZME_ZC_B_Dialog.this.dismiss();
			} else if (url.toLowerCase().startsWith(
					"zmCredits://smsdeposit".toLowerCase())) {
				// Parsed with parseHashUrl; a missing phone or sms becomes "" before composeSMS is
				// called.
				Bundle values = UrlParser.parseHashUrl(url);

				String phone = values.getString("phone");
				if (phone == null)
					phone = "";

				String sms = values.getString("sms");
				if (sms == null)
					sms = "";

				ZC_ZCredits.composeSMS(context, phone, sms);

				// False lets the WebView go on to load this URL after the composer is opened.
				isOverriden = false;
			} else if (url.contains("touch")) {
				isOverriden = false;
			} else if (url.startsWith("http://")
					|| (url.startsWith("https://"))) {
				isOverriden = false;
			}

			// True tells the WebView the URL was handled here and must not be loaded.
			return isOverriden;

		}

		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.d(TAG, "onReceivedError with errorCode: " + errorCode);
			Log.d(TAG, "onReceivedError with error description: " + description);
			// Every load error is reported to the listener and then closes the dialog.
			super.onReceivedError(view, errorCode, description, failingUrl);

			// send error back to the listener
			billingListener.onError(new ZME_DialogError(description, errorCode,
					failingUrl));

			// dismiss the dialog
			ZME_ZC_B_Dialog.this.dismiss();
		}

		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			// Cleared at each start, so Back keeps its default behaviour while a new page loads.
			pageLoaded = false;
			Log.d(TAG, "Webview loading URL: " + url);
			pageStartTime = System.currentTimeMillis();
			super.onPageStarted(view, url, favicon);
			loadingDialog.show();
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			// Only a page whose title contains "Ví Zing Me" enables the scripted Back; other
			// titles leave the flag false.
			if (view.getTitle() != null
					&& view.getTitle().indexOf("Ví Zing Me") >= 0) {
				pageLoaded = true;
			}

			long pageEndTime = System.currentTimeMillis();
			// Milliseconds to seconds, e.g. 800 ms logs as "0.80000".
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
