package com.obderen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.Map;

/**
 * 
 * Renders HTML data
 * 
 * 
 */
public class ObderenWebView extends WebView {

	protected final static String TAG = "obderen.ObderenWebView";
	protected Context mContext;
	protected Activity mActivity;
	
	private ObderenAdView mAdViewContainer;
	
	/**
	 * Set true by every load method override, and false when a page finishes or an error is
	 * received.
	 */
	protected boolean loading = false;
	protected String baseUrl = "";

	/**
	 * When both are above 0, onMeasure forces exactly this size. For example, 320 and 50 give an
	 * exact 320x50 px view. Otherwise the parent's specs are used.
	 */
	int actualWidth = 0;
	int actualHeight = 0;
	float lastScrollX  = 0;
	
	ObderenWebView thisWebView = this;

	// This variable is set to the err message.
	String errorMessage = "An error occured taking you to Google Play. Please try again.";

	/**
	 * Set it to true if you want a Toast when it encounters an error while
	 * navigating to Google Play.
	 */
	public boolean showErrorToast = true;

	/**
	 * Set this to false to disable the feature of launching the system browser
	 * for non-market urls.
	 */
	public boolean openBrowserForOtherLinks = true;

	/**
	 * The assumption is that the majority of the time the user will be
	 * directed to Google Play. While this flag is set, a market:// link that
	 * fails to load is handled as a finished page instead of as an error.
	 */
	public boolean expectingMarketLink = true;
  
	public ObderenWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ObderenWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ObderenWebView(Context context, ObderenAdView adView) {
		super(context);
		// Set before init so that init's hideProgress call already reaches the container.
		setAdViewContainer(adView);
		init(context);
	}

	public void setAdViewContainer(ObderenAdView adView) {
		mAdViewContainer = adView;
	}

	public void showProgress() {
		if (mAdViewContainer != null)
			mAdViewContainer.showProgress();
	}

	public void hideProgress() {
		if (mAdViewContainer != null)
			mAdViewContainer.hideProgress();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void init(Context context) {

		mContext = context;
		// Transparent, so the host view shows through the ad markup.
		this.setBackgroundColor(Color.TRANSPARENT);
		hideProgress();

		if (Activity.class.isInstance(mContext)) {
			// mActivity stays null for non-Activity contexts, and the progress bar calls below are
			// then skipped.
			mActivity = (Activity) mContext;
		}

		ObderenWebViewClient wvc = new ObderenWebViewClient(this);

		// One DSP web view is created per ObderenWebView and reused for every redirected click.
		wvc.setDspWebView(createDspWebView());

		this.setWebViewClient(wvc);

		// ACTION_DOWN records x. Move, up and cancel events get that same x written back into the
		// event itself, so only vertical movement reaches the WebView and horizontal scrolling is
		// blocked.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
				
				case MotionEvent.ACTION_DOWN :
					lastScrollX = event.getX();
					break;
					
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL :
				case MotionEvent.ACTION_MOVE :
					MotionEvent eLocation = event;
					eLocation.setLocation(lastScrollX, event.getY());
					break;
				
				};
				
				// return false to pass event on
				return false;
			}
		});
		
	}

	/**
	 * Prefix match only, and case-sensitive. Any other scheme or host counts as a non-market link.
	 */
	private boolean isGooglePlayUrl(String uri) {
		return (uri.startsWith("market://")
				|| uri.startsWith("http://play.google.com") || uri
					.startsWith("https://play.google.com"));
	}

	public synchronized void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void loadData(final String data, final String mimeType, final String encoding) {
		loading = true;
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		loading = true;
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		loading = true;
		super.loadUrl(url, additionalHttpHeaders);
	}

	@Override
	public void loadUrl(String url) {
		loading = true;
		super.loadUrl(url);
	}
	
	public boolean isLoading() {
		return loading;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if ((actualWidth > 0) && (actualHeight > 0)) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(actualHeight, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

	public class ObderenWebViewClient extends WebViewClient {

		private final ObderenWebView wv;
		private Uri initialPage;
		private WebView dspWv;

		public ObderenWebViewClient(ObderenWebView wv) {
			this.wv = wv;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			ObderenLogger.d(TAG, "Loading resource: " + url);
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingURL) {
			
			ObderenLogger.i(TAG, "Error received loading URL: code: " + errorCode
					+ " description: " + description + " URL: " + failingURL);
			wv.setLoading(false);

			// If it's a market link, treat it as a finished page so it
			// gets passed on to Google Play.
			if(expectingMarketLink && failingURL.startsWith("market://")) {

				ObderenLogger.w(TAG,
						"Got an error trying to load a URL, but it's a market link, so passing it to Google Play.");
				// This also makes failingURL the initialPage that later links are compared
				// against.
				onPageFinished(view, failingURL);

			} else {
				
				// Just show a toast.
				if (showErrorToast)
					Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();

				if (mActivity != null)
					mActivity.setProgressBarIndeterminateVisibility(false);

				hideProgress();
				super.onReceivedError(view, errorCode, description, failingURL);
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps this view from loading the URL itself. Returning false lets it
			// load here.
			boolean override = true;

			if (isGooglePlayUrl(url)) { // it's a market URL, send it to Google Play
				ObderenLogger.d(TAG, "Market:// Override: " + url);
				String marketURI = url;
				
				// Only ActivityNotFoundException is caught. When no app can open the URL, the
				// click is logged and dropped.
				try {

					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketURI)));
				} catch (android.content.ActivityNotFoundException ex) {
					
					ObderenLogger.e(TAG, "Unable to launch activity for: " + marketURI + "  Error: " + ex.getMessage());
				}


			} else {
				
				Uri newUrl = Uri.parse(url);
				
				// It's not a google play link and it has the same host as
				// the last finished page, so suppress it.
				if (newUrl.getHost() != null && initialPage != null
						&& newUrl.getHost().equals(initialPage.getHost())
						&& !url.contains("clickAd.jsp")) {
					// URLs containing clickAd.jsp never reach this branch, so they always go
					// through the DSP view.
					override = false;
					
					ObderenLogger.d(TAG, "Will suppress Override for: " + url);
					
				} else {
					
					ObderenLogger.d(TAG, "Redirect Override: " + url);

					// Load this in a separate webview; if it doesn't reach the market,
					// it is opened in a browser once it finishes loading.
					if (openBrowserForOtherLinks && dspWv != null) {
						// The DSP view only follows the redirect chain. DspWebViewClient opens
						// Google Play or the browser at its end.
						dspWv.setVisibility(View.INVISIBLE);
						dspWv.loadUrl(url);
					} else {
						ObderenLogger.d(TAG, "Clicked non-market link. Not opening system browser for url: " + url);
					}

				}
			}
			return override;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			ObderenLogger.d(TAG, "Page finished: " + url);

			if (mActivity != null)
				mActivity.setProgressBarIndeterminateVisibility(false);

			hideProgress();
			wv.setLoading(false);

			// Updated on every finished page, so this is the latest page, not the first one.
			initialPage = Uri.parse(url);

			super.onPageFinished(view, url);
		}
		
		public WebView getDspWebView() {
			return dspWv;
		}

		public void setDspWebView(WebView dspWebView) {
			dspWv = dspWebView;
		}

	}

	public class DspWebViewClient extends WebViewClient {

		/**
		 * Reset on each page start. A market link seen during that load stops onPageFinished from
		 * opening the browser.
		 */
		boolean reachedMarket = false;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			reachedMarket = false;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			boolean override = true;

			if (isGooglePlayUrl(url)) { // it's a market URI. send them to the market app
				ObderenLogger.i(TAG, "DSP market:// Override: " + url);
				
				String marketURI = url;

				try {

					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketURI)));
					
				} catch (android.content.ActivityNotFoundException ex) {
					
					ObderenLogger.e(TAG, "Unable to launch activity for: " + marketURI + "  Error: " + ex.getMessage());
				}

				reachedMarket = true;
				
			} else {
				
				ObderenLogger.d(TAG, "Will suppress DSP Override for: " + url);
				// Non-market redirects load inside the DSP view so the chain can be followed to
				// its final page.
				override = false;
			}
			return override;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// The chain ended away from Google Play, so the final URL is handed to the system
			// browser.
			if (reachedMarket == false) {
				
				ObderenLogger.d(TAG, "DSP Page did not reach market and finished at: " + url);
				String nonMarketURI = url;

				try {
				
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nonMarketURI)));
				
				} catch (android.content.ActivityNotFoundException ex) {
					
					ObderenLogger.e(TAG, "Unable to launch activity for: " + nonMarketURI + "  Error: " + ex.getMessage());
				}					
			} else {
				ObderenLogger.d(TAG, "DSP Page reached market and finished at: " + url);				
			}

			super.onPageFinished(view, url);
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	private WebView createDspWebView() {

		WebView dspWebView = new WebView(getContext());
		// JavaScript is enabled so that script-driven redirects in the click chain are followed.
		dspWebView.getSettings().setJavaScriptEnabled(true);
		dspWebView.setWebViewClient(new DspWebViewClient());

		return dspWebView;
	}

}
