/*
 * Builds and runs one banner ad view: it wraps a scaling WebView in a centred, bordered layout,
 * fills it with markup and refreshes that markup on a timer. Markup comes from the constructor,
 * from the shared BannerAdCacheMgr for the banner's exact size, or from a new cache request that
 * names this helper as delegate, so fresh markup arrives through handleAdData(String). getBannerAd
 * must run before the refresh methods, since it creates adView and webView. Timer ticks run off
 * the UI thread. Each tick checks visibility and posts refreshAdView to the Activity's UI thread,
 * which re-caches for the current size. BannerAdView turns the banner's design size and the
 * parent's measure specs into an exact scaled size and a WebView initial scale.
 */
package com.obderen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obderen.clientapi.ObderenClientImpl;
import com.obderen.clientapi.EmptyGetAdsException;
import com.obderen.clientapi.GetAdsConfig;

import java.util.Timer;
import java.util.TimerTask;

public class BannerAdHelper implements BannerAdCacheMgr.DataRequestDelegate {
    public static final String TAG = "obderen.BannerAdHelper";

	/**
	 * Built once in the constructor from the size at that time; a size later taken from cache in
	 * loadAdData does not rebuild it.
	 */
	protected GetAdsConfig getAdsConfig;
    private final BannerAdHelper thisHelper = this;
    /**
     * Set only when loadAdData used cached markup; doRefreshCache then clears that size before
     * re-caching.
     */
    private BannerAdCacheMgr.Tuple<String, BannerAdSize> cacheData;

	/**
	 * Delay before the first refresh and period between refreshes, in milliseconds.
	 */
	private static final long AD_ROTATE_TIME_MS = 30000;
	private Timer mRefreshTimer;
    BannerTimerTask refreshTimerTask;
	/**
	 * Written by the timer thread on each tick; only a visible banner is refreshed.
	 */
	private boolean mAdIsVisible = false; 
	public static ViewGroup.LayoutParams clearParams = new ViewGroup.LayoutParams(0, 0);
	ObderenWebView webView;
	
    private int siteId;
    private String bannerAdUrl;
    /**
     * Null until markup is supplied, read from cache or delivered through handleAdData(String).
     */
    String markup;

	
	private static final int VIEW_ID_TOP_LEVEL = 1;
    private static final int VIEW_ID_WEBVIEW_PLACEHOLDER =2;
    
	ObderenAdView adView;
	protected ObderenClientImpl obderenClient;
	
	private BannerAd bannerAd;
	private BannerAdMarkupCache bannerAdCache;
	private Context mContext;
	
	ViewTreeObserver vto;

	/**
	 * Shared by every helper in the process, so one helper's refresh replaces the cache entry for
	 * its size for all of them.
	 */
	public static final BannerAdCacheMgr adCacheMgr = new BannerAdCacheMgr();	
	private boolean cacheIndicatorEnabled = false;
	
	
	/**
	 * Posted to the UI thread by the timer task; with no web view yet there is nothing to reload.
	 */
	public Runnable refreshAdView = new Runnable() {
		@Override
		public void run() {
			if (webView != null) {
				doRefreshCache();
			}
		}
	};

	
	public void willAppear()
	{
		startBannerRefresh();
	}
	
	public void didDisappear()
	{
		stopBannerRefresh();
	}

	
	public void willRotateToInterfaceOrientation(final int toInterfaceOrientation, final double duration) {
		// Resetting the scale makes the next onMeasure and onSizeChanged recompute it instead of
		// deferring to the superclass.
		adView.setScaleSize(0);//Clear current scale setting. 
		
		// Posting queues the rotation call behind work already on the web view's message queue.
		adView.getWebView().post(new Runnable() {
			
			@Override
			public void run() {
				adView.willRotateToInterfaceOrientation(toInterfaceOrientation, duration);
			}
		});

	}
	
	public void startBannerRefresh()
	{
		// Popup banners are never auto refreshed. Stopping first keeps at most one timer and task
		// per helper.
		if(!bannerAd.isPopup())
		{
			stopBannerRefresh();
			mRefreshTimer = new Timer();
			refreshTimerTask = new BannerTimerTask(thisHelper);
			mRefreshTimer.schedule(refreshTimerTask, AD_ROTATE_TIME_MS, AD_ROTATE_TIME_MS);
		}
	}
	
	public void stopBannerRefresh()
	{
		// Both fields are nulled, so repeated calls do nothing and a later start finds no old
		// timer.
		if(refreshTimerTask != null)
		{
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
		
		if(mRefreshTimer != null)
		{
			mRefreshTimer.cancel();
			mRefreshTimer = null;
		}
	}
	
	public BannerAdHelper(Context mContext, BannerAd bannerAd) {
		this(mContext, bannerAd, null);
	}
	
	/**
	 * Markup given here is shown as is; loadAdData then skips the cache lookup and the fetch.
	 */
	public BannerAdHelper(Context mContext, BannerAd bannerAd, String markup) {
		this.markup = markup;
		this.bannerAd = bannerAd;
		this.mContext = mContext;
		this.obderenClient = new ObderenClientImpl();
		getAdsConfig = ConfigFactory.createGetAdsConfig(this.mContext, bannerAd,bannerAd.bannerAdSize.getAdTypeId());
	}
	
	public void setBannerAd(BannerAd bannerAd) {
		this.bannerAd = bannerAd;
	}
	    
	private FrameLayout createBannerLayout(Context context, boolean forcewidth) {
        // A yellow border marks a banner served from cache when the indicator is on; otherwise the
        // border is black.
        int border = (cacheIndicatorEnabled) ? DrawingUtils.SHADE_OF_YELLOW
                                                          : Color.BLACK;

        FrameLayout rel = new FrameLayout(context);

        rel.setId(VIEW_ID_TOP_LEVEL);
        rel.setBackgroundColor(Color.TRANSPARENT);
        rel.setClipChildren(false);
		rel.setClipToPadding(false);
        
        RelativeLayout webviewLayout = new RelativeLayout(context);

        // Fixed ids let callers find the top level frame and the bordered placeholder; getBannerAd
        // reaches the placeholder as child 0.
        webviewLayout.setId(VIEW_ID_WEBVIEW_PLACEHOLDER);
        webviewLayout.setBackgroundDrawable(DrawingUtils.getBorder(border));
        // One pixel of padding lets the border drawable show around the ad view.
        webviewLayout.setPadding(1, 1, 1, 1);

        // Popups (forcewidth) stretch the placeholder to the parent's width; otherwise it wraps
        // the ad view. Both axes are centred.
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
				forcewidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        rl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        rl.setMargins(0, 0, 0, 0);

        rel.addView(webviewLayout, rl);

        return rel;
	}
	
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public BannerAdResult getBannerAd(BannerAdSize bannerAdSize, boolean cacheindicatorenabled) {

		ObderenLogger.i(TAG, "Banner Size: "+bannerAdSize.getWidth()+" "+bannerAdSize.getHeight());
		
		BannerAdResult result = new BannerAdResult(bannerAd);

		adView = new BannerAdView(mContext, bannerAdSize.getWidth(), bannerAdSize.getHeight());

		// Turning off exact width forcing sends popups into a different scaling branch of
		// onMeasure.
		if(bannerAd.isPopup())
			adView.mForceExactWidth = false;
		
		
		bannerAd.bannerAdView = (BannerAdView)adView;
		webView = adView.getWebView();
		
		LayoutParams wvLayoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		boolean  forceWidth = bannerAd.isPopup();
		
		FrameLayout fl =  createBannerLayout(mContext, forceWidth);
		result.setView(fl);
		
		ViewGroup placeHolder =  (ViewGroup) fl.getChildAt(0);

		placeHolder.addView(adView, wvLayoutparams);
		  							
		try {
			this.loadAdData();
		} catch (Exception e) {
			result.setError(true);
			result.setErrorText("No banner ad available.");
			return result;
		}

		// Loads whatever loadAdData left: supplied markup, cached markup, or null when a new
		// request was started; in that last case new markup comes through handleAdData(String).
		handleAdData(webView, markup);
		
		return result;
	}

    
    private void loadAdData() throws EmptyGetAdsException {
        //If we do not have the markup manually provided, fetch it.
    	
    	if(markup != null)
    	{
    		ObderenLogger.v(TAG,
                    "loadAdData(): Markup provided, no need to download");

    	}
    	else
    	{

            // Exact size only (best fit off), so a cached banner of another size is never used
            // here.
            cacheData = getCacheData();
           
	        //Use cached data for request if available
	        if(cacheData != null) {
	            ObderenLogger.i(TAG,
	                    "Using cached banner with size: " + cacheData.y);
	            // Adopting the cached size makes later refreshes use the same cache key.
	            bannerAd.bannerAdSize = cacheData.y;
	            markup = cacheData.x;
	            cacheIndicatorEnabled = this.isCacheIndicatorEnabled();
	
	        } else {
	        	ObderenLogger.i(TAG, "Not using cached banner data!");
	        	// Nothing ready for this size: start a request with this helper as the delegate.
	        	doRefreshCache();
	        }
	    	
	    	
	    }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void handleAdData(WebView webView, String markup) {
        if (webView == null) {
            ObderenLogger.e(TAG,
                    "initBannerAdUI() needs a webview");
            return;
        }
        
       
        // JavaScript is turned on before loadData so scripts in the markup run on this load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setPadding(0, 0, 0, 0);
        
        ObderenLogger.d(TAG, "Banner Ad Markup: "
                + markup);

        // Loads the markup as an HTML string in UTF-8, not from a URL.
        webView.loadData(markup, "text/html", "utf-8");

    }

	/**
	 * @return the bannerAdUrl
	 */
	public String getBannerAdUrl() {
		return bannerAdUrl;
	}

	/**
	 * @param bannerAdUrl
	 *            the bannerAdUrl to set
	 */
	public void setBannerAdUrl(String bannerAdUrl) {
		this.bannerAdUrl = bannerAdUrl;
	}
	
    private BannerAdCacheMgr.Tuple<String, BannerAdSize> getCacheData() {
        BannerAdCacheMgr.Tuple<String, BannerAdSize> ret = null;

        // adCacheMgr is a static final field set at class load, so this branch is always taken.
        if(adCacheMgr != null) {
            ret = adCacheMgr.getCache(mContext, bannerAd.getAdParameters(), bannerAd.bannerAdSize, false);
        }

        return ret;
    }
    
    /**
     * Any exception from clearing or queuing is logged at debug level and dropped, so the current
     * banner stays and the next timer tick tries again.
     */
    protected void doRefreshCache() {
        try {
            //Clear cache for active screen size
            if(cacheData != null) {
                adCacheMgr.clearCacheForSize(bannerAd.bannerAdSize);
            }

            //Re-cache ad for this size
            adCacheMgr.cacheBannerAd(mContext, bannerAd.getAdParameters(), bannerAd.bannerAdSize, this);

        } catch (Exception e) {
            ObderenLogger.d(TAG,
                    "Exception refreshing cache: " + e.getMessage());
        }
    }
	
	public String downloadBannerMarkup() {
		// The client call is refused on the main thread, as the log states, and an empty string is
		// returned instead.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ObderenLogger.e(TAG,
					"Called downloadBannerMarkup() from main thread. This has to happen in a background thread.");
			return "";
		}
		
		String markup = obderenClient.getBannerMarkup(this.getAdsConfig);
		
		return markup;
	}
	
	
    
	public boolean isCacheIndicatorEnabled() {
		return cacheIndicatorEnabled;
	}


	/**
	 * Returns the cache stored by setAppWallCache.
	 */
	public MarkupCache setBannerAdCache()
	{
		return bannerAdCache;
	}

	public void setAppWallCache(BannerAdMarkupCache bannerAdCache)
	{
		this.bannerAdCache = bannerAdCache;
	}
	
	/**
	 * Runs on the Timer's own thread every AD_ROTATE_TIME_MS; UI work is handed to the Activity's
	 * UI thread.
	 */
	class BannerTimerTask extends TimerTask {

		Rect r = new Rect();
		BannerAdHelper mBannerAdHelper;

		public BannerTimerTask(BannerAdHelper bannerAdHelper) {
			mBannerAdHelper = bannerAdHelper;
		}

		@Override
		public void run() {
			Activity activity = null;
			// Only an Activity context can post to the UI thread. A null or non-Activity context,
			// or a finishing Activity, stops refreshing until startBannerRefresh runs again.
			if (Activity.class.isInstance(mContext)) {
				activity = (Activity)mContext;
			}
			
			if(mContext == null || activity == null || activity.isFinishing())
			{
				cancel(); 
				stopBannerRefresh();	
			}
			else
			{
				if (webView != null) {
					// Web view is visible
					if (webView.getLocalVisibleRect(r)) {
						mAdIsVisible = true;
					} else {
						mAdIsVisible = false;
					}
				} else {
					mAdIsVisible = false;
				}

				if (mAdIsVisible) {
					activity.runOnUiThread(refreshAdView);
				}
			}
			
		}
	}
	
	/**
	 * Delegate callback: keeps the markup in the field, then loads it into the current web view.
	 */
	@Override
	public void handleAdData(String data) {
		markup = data;
		handleAdData(webView, data);
	}
	
	public void setContext(Context context)
	{
		this.mContext = context;
	}

	/**
	 * Scales a WebView whose banner is designed at bannerWidth x bannerHeight to the space the
	 * parent offers, keeping the aspect ratio.
	 */
	static class BannerAdView extends ObderenAdView
	{

		public int bannerWidth = 0;
		public int bannerHeight = 0;
		DrawingUtils.ScaleType scaleType = DrawingUtils.ScaleType.NONE;
		int lastB, lastT, lastL, lastR;
		
		public BannerAdView(Context context, int w, int h) {
			super(context);
			
			this.bannerWidth = w;
			this.bannerHeight = h;
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
			int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
			int hSize = View.MeasureSpec.getSize(heightMeasureSpec);
			int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
			
			//A height of 0 is derived from the width and the banner's aspect ratio
			if(hSize == 0)
			{
				// E.g. width 640 for a 320x50 banner gives height 640 * 50 / 320 = 100.
				hSize = (int) ((float)wSize * ((float) bannerHeight / (float)bannerWidth));
			}
			
						
			Double desiredScale = 0.0;
			
			boolean isUnity = this.isUnity();
			
			// Once a scale size is set, normal measuring is used, except in a UnityPlayer
			// hierarchy, where the scale is worked out on every pass.
			if (getScaleSize() != 0 && !isUnity) {
				//Ad sent a custom scale size
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			} else {
				ObderenLogger.d(TAG,
						String.format("onMeasure() MeasureSpec width=%d (%s) height=%d (%s)", wSize, View.MeasureSpec.toString(widthMeasureSpec), hSize, View.MeasureSpec.toString(heightMeasureSpec)));

					boolean forceWidth = false;
					boolean forceHeight = false;
					
					// A side counts as forced when its flag is set or the parent's spec for it is
					// EXACTLY.
					if (mForceExactWidth) {
						forceWidth = true;
					} else if (wMode == View.MeasureSpec.EXACTLY) {
						forceWidth = true;
					}

					if (mForceExactHeight) {
						forceHeight = true;
					} else if (hMode == View.MeasureSpec.EXACTLY) {
						forceHeight = true;
					}
					 
					if (forceWidth || forceHeight) {
						if (forceWidth && forceHeight) {
							
							Double widthScale = (Double.valueOf(wSize) / Double.valueOf(bannerWidth));
							Double heightScale = (Double.valueOf(hSize) / Double.valueOf(bannerHeight));
							// E.g. 480x60 given for a 320x50 banner: width ratio 1.5, height ratio
							// 1.2, the smaller 1.2 gives 384x60.
							desiredScale = Math.min( widthScale, heightScale );
						} 
						else if(forceWidth) {
							desiredScale = (Double.valueOf(wSize) / Double.valueOf(bannerWidth));
						}
						else{	// Must be forceHeight only							
							desiredScale = (Double.valueOf(hSize) / Double.valueOf(bannerHeight));
						}
						// Rounds up to hundredths (1.234 becomes 1.24), so the result may exceed
						// the given space by a fraction of a percent.
						desiredScale = Math.ceil(desiredScale * 100) / 100;
						
						Double newWidth = bannerWidth * desiredScale;
						Double newHeight = bannerHeight * desiredScale;

						widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth.intValue(),
								MeasureSpec.EXACTLY);
						heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight.intValue(),
								MeasureSpec.EXACTLY);
					
						getWebView().setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
						// The scaled size is recorded on the web view as well as in the measure
						// specs.
						getWebView().actualWidth = newWidth.intValue();
						getWebView().actualHeight = newHeight.intValue();
						
						getWebView().getSettings().setLoadWithOverviewMode(true);
						
						
						
					} else {
						// Neither side is forced: DrawingUtils picks the limiting side, and the
						// choice stays in scaleType for onSizeChanged.
						scaleType = DrawingUtils.getScaleType(bannerWidth, bannerHeight,
								wSize, hSize);
						
						switch (scaleType) {
						case WIDTH:
							desiredScale = Double.valueOf(wSize) / Double.valueOf(bannerWidth);
							break;
						case HEIGHT:
							desiredScale = Double.valueOf(hSize) / Double.valueOf(bannerHeight);
							break;
						case NONE:
							desiredScale = 1.0;
							break;
						default:
							throw new UnsupportedOperationException("Unsupported scaleType: " + scaleType);
						}
						
						// Rounds down to hundredths, e.g. 300 / 320 = 0.9375 becomes 0.93, giving
						// 297x46 for a 320x50 banner.
						desiredScale = Math.floor(desiredScale * 100) / 100;
	
						Double newWidth = bannerWidth * desiredScale;
						Double newHeight = bannerHeight * desiredScale;
						
						// Steps the scale down by 0.1 until both sides fit, e.g. a NONE scale of
						// 1.0 with width 300 for a 320 wide banner steps once to about 0.9, giving
						// 288x45.
						while(newWidth > wSize || newHeight > hSize) {
							desiredScale -= .1;
							newWidth = bannerWidth * desiredScale;
							newHeight = bannerHeight * desiredScale;
						}
						
						desiredScale = Math.floor(desiredScale * 100) / 100;
						
						newWidth = bannerWidth * desiredScale;
						newHeight = bannerHeight * desiredScale;

						widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth.intValue(),
								MeasureSpec.EXACTLY);
						heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight.intValue(),
								MeasureSpec.EXACTLY);
						

						getWebView().setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
						getWebView().actualWidth = newWidth.intValue();
						getWebView().actualHeight = newHeight.intValue();
						
						getWebView().getSettings().setLoadWithOverviewMode(true);
					}
					
				// The rewritten specs are EXACTLY, so the superclass measures to the scaled size.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				ObderenLogger.d(TAG, 
						String.format("onMeasure() New Width=%d New Height=%d", getMeasuredWidth(), getMeasuredHeight()));

				}

			}
			
		

		/**
		 * Runs only while no scale size is set (or in a UnityPlayer hierarchy) and the width is
		 * nonzero. Turns the ratio of the new size to the design size into a WebView percentage
		 * scale and stores it, so later passes measure normally.
		 */
		protected void onSizeChanged(int w, int h, int ow, int oh) {
			lastL = this.getLeft();
			lastR = this.getRight();
			lastT = this.getTop();
			lastB = this.getBottom();
			
			ObderenLogger.v(TAG, "onSizeChanged, scaleSize is " + getScaleSize() + " size is " + w + "x" + h);
			
			boolean isUnity = this.isUnity();
			
			if ((getScaleSize() == 0 || isUnity) && w != 0) {
				
				// With zero height no ratio can be formed, so only the size change is passed on.
				if (h == 0) {
					ObderenLogger.d(TAG, 
							"onSizeChanged() height of 0 supplied");
					super.onSizeChanged(w, h, ow, oh);
				} else {

					Double desiredScale = 0.0;

					// scaleType comes from the last unforced onMeasure and stays NONE if that
					// branch never ran; NONE takes the smaller of the two ratios.
					switch (scaleType) {
					case WIDTH:
						desiredScale = (w / Double.valueOf(bannerWidth));
						break;
					case HEIGHT:
						desiredScale = (h / Double.valueOf(bannerHeight));
						break;
					case NONE:
						Double widthScale = (Double.valueOf(w) / Double.valueOf(bannerWidth));
						Double heightScale = (Double.valueOf(h) / Double.valueOf(bannerHeight));
						desiredScale = Math.min( widthScale, heightScale );						
						break;
					default:
						throw new UnsupportedOperationException("Unsupported scaleType: " + scaleType);
					}

					ObderenLogger.d(TAG, 
							String.format("onSizeChanged() Current w/h: %d/%d  Old w/h: %d/%d  Setting WebView scale size: %d", w, h, ow, oh, desiredScale.intValue()));
					
					// E.g. w=640 with WIDTH scaling of a 320 wide banner gives 2.0, so newScale is
					// 200 and the initial scale set is 201.
					int newScale = (int)Math.floor(desiredScale * 100); 
					
					ObderenLogger.d(TAG, "Set initial scale: "+newScale);
					getWebView().setInitialScale(newScale+1);
					getWebView().getSettings().setLoadWithOverviewMode(true);

					
					getWebView().actualWidth = w;
					getWebView().actualHeight = h;
					
					
					setScaleSize(newScale);

					super.onSizeChanged(w, h, ow, oh);
				} 
			}


		}
		
		/**
		 * Walks root, its child 0, that view's child 1, then its child 0, and checks the class
		 * name. A missing child or a view that isn't a ViewGroup throws, is caught and gives
		 * false.
		 */
		private boolean isUnity()
		{
			boolean result=false;
			
			try
			{
				ViewGroup root = (ViewGroup)getRootView();
				root = (ViewGroup)root.getChildAt(0);
				root = (ViewGroup)root.getChildAt(1);
				root = (ViewGroup)root.getChildAt(0);
				if(root.getClass().getName().contains("UnityPlayer"))
					result = true;
			} catch(Exception e){}
			
			
			return result;
		}

	}

}
