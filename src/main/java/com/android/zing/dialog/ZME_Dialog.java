package com.android.zing.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.zing.ZME_DialogListener;
import com.android.zing.ZME_Error;
import com.android.zing.lang.LanguageEnum;

import java.text.DecimalFormat;

import unnamed.UrlParser;
import unnamed.WebLoginDialog;

/*
 * Popup web dialog for Zing Me connect requests
 */
public class ZME_Dialog extends WebLoginDialog {

    /**
     * Receives the result; it may be null, and the success, cancel and back-press paths check for
     * that before calling it.
     */
    private ZME_DialogListener dialogListener;

    public ZME_Dialog(Context context, String url, ZME_DialogListener listener,LanguageEnum lang) {
        super(context, url, lang);
        // Assigned only after super(...) returns; being an inner class, the client can call back
        // into dialogListener and dismiss this dialog.
        super.webViewClient = new DialogWebViewClient(context);
        this.url = url;
        dialogListener = listener;
    }

     public ZME_Dialog(Context context, String url, ZME_DialogListener listener,
            boolean hasPadding,LanguageEnum lang) {
        super(context, url, hasPadding, lang);
        super.webViewClient = new DialogWebViewClient(context);
        this.url = url;
        dialogListener = listener;
    }

    @Override
    public void onBackPressed() {
        // The parent handles Back first, and onCancel is then sent to the listener.
        super.onBackPressed();

        if (dialogListener != null)
            dialogListener.onCancel();
    }

    /*
     * class DialogWebViewClient
     */
    final class DialogWebViewClient extends WebViewClient {
        /**
         * Written in onPageStarted and read in onPageFinished, only to log how long the page took.
         */
        private long pageStartTime = 0;
        private Context context;

        public DialogWebViewClient(Context contexts) {
            this.context = contexts;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Starts true so the WebView is kept from loading the URL unless a branch clears it;
            // the zmConnect and market branches keep it true.
            boolean isOverriden = true;
            Log.d("ZME_BaseDialog", "shouldOverrideUrlLoading " + url);

            if (url.toLowerCase().startsWith(("zmConnect://success")
                    .toLowerCase())) {
                Bundle values = UrlParser.parseUrl(url);
                Log.d("ZME_BaseDialog", "after parse URL : " + values.toString());
                String error = values.getString("error");
                if (values.getString("code") != null) {
                    if (dialogListener != null) {
                        dialogListener.onComplete(values);
                    }
                } else {
                    if (dialogListener != null) {
                        dialogListener.onZmeError(new ZME_Error(error));
                    }
                }

                // Dismissed whichever outcome was reported, after the listener call.
                ZME_Dialog.this.dismiss();
            } else if (url.toLowerCase().startsWith(
                    ("zmConnect://cancel").toLowerCase())) {
                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
                ZME_Dialog.this.dismiss();
            } else if (url.contains("touch")) {
                isOverriden = false;
            } else if (url.startsWith("http://")
                    || (url.startsWith("https://"))) {
                isOverriden = false;
            } else if (url.startsWith("market://")) {
                // Store links open through an ACTION_VIEW intent instead of the WebView; if
                // context is null nothing happens.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception ex) {
                    // startActivity throws when no app handles the intent; that case is reported
                    // as a ZME_Error rather than thrown.
                    dialogListener.onZmeError(new ZME_Error(
                            "Can not call google playstore"));
                }
            } else
                isOverriden = false;

            // True means the app handled the URL and the WebView does not load it.
            return isOverriden;

        }

        @Override
        public final void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            Log.d("ZME_BaseDialog", "onReceivedError with errorCode: "
                    + errorCode);
            Log.d("ZME_BaseDialog", "onReceivedError with error description: "
                    + description);
            // After the base handling, every load error both reports and closes the dialog.
            super.onReceivedError(view, errorCode, description, failingUrl);

            // send error back to dialogListener
            dialogListener.onError(new ZME_DialogError(description, errorCode,
                    failingUrl));

            // dismiss the dialog
            ZME_Dialog.this.dismiss();
        }

        @Override
        public final void onPageStarted(WebView view, String url,
                Bitmap favicon) {
            Log.d("ZME_BaseDialog", "Webview loading URL: " + url);
            pageStartTime = System.currentTimeMillis();
            super.onPageStarted(view, url, favicon);
            // Shown at each page start and hidden again in onPageFinished.
            loadingDialog.show();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            long pageEndTime = System.currentTimeMillis();
            // Milliseconds to seconds, e.g. 1250 ms gives 1.25, logged as "1.25000".
            double duration = (pageEndTime - pageStartTime) / 1000.0;
            Log.d("ZME_BaseDialog", "Webview finished URL: " + url + " in "
                    + new DecimalFormat("#0.00000").format(duration) + " secs");
            super.onPageFinished(view, url);
            loadingDialog.dismiss();
        }

        @Override
        public final void onReceivedSslError(WebView view,
                SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load; no listener callback is made here.
            handler.cancel();
        }
    }

}
