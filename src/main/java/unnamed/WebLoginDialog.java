/*
 * Dialog that fills its window with a JavaScript-enabled WebView loading the url given at
 * construction. onCreate builds a loading ProgressDialog with localized text from MultiLanguage
 * and puts the web view inside a vertical LinearLayout. It sizes that layout either to the full
 * display or to the display minus margins that depend on orientation. The webViewClient field is
 * attached to the view in onCreate, and loadUrl loads further pages into the same view.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.zing.lang.LanguageEnum;
import com.android.zing.lang.MultiLanguage;

/**
 * Dialog showing a web view, with a progress dialog for loading
 * */
public class WebLoginDialog extends Dialog {

	protected String url;
	public ProgressDialog loadingDialog;
	/**
	 * Horizontal and vertical margins in dp, taken off the display width and height when
	 * useMargins is set.
	 */
	static final float[] LANDSCAPE_MARGINS = { 20F, 60F };
	static final float[] PORTRAIT_MARGINS = { 40F, 60F };
	/**
	 * -1 is MATCH_PARENT in both directions.
	 */
	static final FrameLayout.LayoutParams FULL_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
			-1, -1);
	private boolean useMargins = false;
	protected WebViewClient webViewClient;
	private WebView webView;
	protected LinearLayout container;
	
	/**
	 * Language enum variable for choose correct language display of the web view 
	 * */
	protected LanguageEnum language;
	
	public WebLoginDialog(Context context, String url, LanguageEnum language) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Feature 1 is FEATURE_NO_TITLE, which must be requested before the dialog's content is
		// set.
		requestWindowFeature(1);
		this.url = url;
		this.language = language;
	}
	
	public WebLoginDialog(Context context, String url, boolean userMargins,
			LanguageEnum language) {
		super(context);
		useMargins = userMargins;
		requestWindowFeature(1);
		this.url = url;
		this.language = language;
	}

	/**
	 * webView exists only after onCreate has run; an earlier call ends in the catch and is only
	 * logged.
	 */
	public void loadUrl(String url) {
		try {
			webView.loadUrl(url);
		} catch (Exception ex) {
			Log.e("ZME_BaseDialog", ex.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
	    super.onCreate(bundle);
	    
	    // The progress dialog is only prepared here; its message follows the language given at
	    // construction.
	    loadingDialog = new ProgressDialog(getContext());	    
	    loadingDialog.requestWindowFeature(1);	    
	    loadingDialog.setMessage(MultiLanguage.getInstance().lang_loading(language));
	    
	    container = new LinearLayout(getContext());
	    container.setOrientation(1);
	    container.setPadding(0, 0, 0, 0);
	    webView = new WebView(getContext());
	    webView.setVerticalScrollBarEnabled(false);
	    webView.setHorizontalScrollBarEnabled(false);
	    // webViewClient must be assigned before onCreate runs; a later assignment does not reach
	    // this view.
	    webView.setWebViewClient(webViewClient);
	    webView.getSettings().setJavaScriptEnabled(true);
	    // -1 is LOAD_DEFAULT.
	    webView.getSettings().setCacheMode(-1);
	    Log.d("ZME_BaseDialog", (new StringBuilder("start load web view with URL: ")).append(url).toString());
	    webView.loadUrl(url);
	    webView.setLayoutParams(FULL_LAYOUT_PARAMS);
	    container.addView(webView);
	    Log.d("ZME_BaseDialog", (new StringBuilder("end load web view with URL: ")).append(url).toString());
	    Display display = getWindow().getWindowManager().getDefaultDisplay();
	    float density = getContext().getResources().getDisplayMetrics().density;
	    // Orientation 2 is landscape.
	    float[] margins = getContext().getResources().getConfiguration().orientation == 2 ? LANDSCAPE_MARGINS
	        : PORTRAIT_MARGINS;
	    if (useMargins)
	    {
	        // Margins become pixels with rounding: at density 2 in landscape, width shrinks by
	        // (int)(0.5+20*2)=40 and height by (int)(0.5+60*2)=120.
	        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(display.getWidth() - (int)(0.5F + margins[0] * density), display.getHeight() - (int)(0.5F + margins[1] * density));
	        addContentView(container, layoutparams);
	    } else
	    {
	        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(display.getWidth(), display.getHeight());
	        addContentView(container, layoutparams1);
	    }
	}
}
