/*
 * The setters must run first: cacheAppWall and display throw IllegalStateException until siteId is
 * above 0, while getWall does not check it. Markup comes from appWallCache when present and not
 * expired. display otherwise fetches it on a background thread, and fetched markup is shown but
 * not stored. show puts the wall in a dialog registered with the AppWall so Ad.dismiss can close
 * it; createWallView builds the WebView both paths use.
 */
package com.obderen.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obderen.clientapi.AppWallConfig;
import com.obderen.clientapi.ObderenClientImpl;

/**
 * Caches, fetches and shows the markup of an AppWall. A wall is shown from the cache when there is one,
 * otherwise it is fetched first; when the AppWall server has none, nothing is shown.
 */
class AppWallHelper {

	private static final String TAG = "obderen.AppWallHelper";

	private final AppWall appWall;
	private int siteId;
	/**
	 * May stay null: ConfigFactory then asks Obderen for the wall URL, but the WebView base URL
	 * still uses this field.
	 */
	private String appWallUrl;
	private AppWallMarkupCache appWallCache;
	/**
	 * When true, walls shown from the cache get a one-pixel yellow border.
	 */
	private boolean cacheIndicatorEnabled = false;
	private boolean hardwareAcceleratedWall = true;

	AppWallHelper(AppWall appWall) {
		this.appWall = appWall;
	}

	void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	void setAppWallUrl(String appWallUrl) {
		this.appWallUrl = appWallUrl;
	}

	void setAppWallCache(AppWallMarkupCache appWallCache) {
		this.appWallCache = appWallCache;
	}

	void setCacheIndicatorEnabled(boolean cacheIndicatorEnabled) {
		this.cacheIndicatorEnabled = cacheIndicatorEnabled;
	}

	void setHardwareAcceleratedWall(boolean hardwareAcceleratedWall) {
		this.hardwareAcceleratedWall = hardwareAcceleratedWall;
	}

	void cacheAppWall(Context context) throws IllegalStateException {
		checkSiteId("cacheAppWall");
		if (!ConnectionManager.isActiveConnection(context)) {
			ObderenLogger.d(TAG, "No internet connection to cache an AppWall");
			return;
		}
		AppWallConfig config = ConfigFactory.createAppWallConfig(context, appWall, siteId, appWallUrl);
		// The config is stored before the fetch starts, so the cache can repeat this same request
		// when it expires.
		appWallCache.setAppWallConfig(config);
		new AsyncAppWallCache(appWallCache, config).execute();
	}

	/** The cached wall in a view for the caller's layout, or an error when none is cached. */
	WallResult getWall(Activity activity) {
		WallResult result = new WallResult();
		String markup = getCachedMarkup();
		if (markup == null) {
			result.setError(true);
			result.setErrorText("No AppWall available.");
		} else {
			// The view is always treated as cached, since this path only uses cached markup.
			result.setView(createWallView(activity, markup, true));
		}
		return result;
	}

	void display(final Context context, final Obderen.WallDisplayType displayType) throws IllegalStateException {
		checkSiteId("displayWall");
		String markup = getCachedMarkup();
		// A valid cached wall is shown at once with no network check.
		if (markup != null) {
			show(context, displayType, markup, true);
			return;
		}
		if (!ConnectionManager.isActiveConnection(context)) {
			ObderenLogger.d(TAG, "No internet connection to display an AppWall");
			return;
		}
		final AppWallConfig config = ConfigFactory.createAppWallConfig(context, appWall, siteId, appWallUrl);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return new ObderenClientImpl().getAppWallMarkup(config);
				} catch (Exception e) {
					ObderenLogger.i(TAG, "Error retrieving AppWall markup: " + e.getMessage());
					return null;
				}
			}

			@Override
			protected void onPostExecute(String markup) {
				// Runs on the main thread; a failed fetch (null) shows nothing and only logs.
				if (markup != null)
					show(context, displayType, markup, false);
			}
		}.execute();
	}

	private void checkSiteId(String what) {
		if (siteId <= 0)
			throw new IllegalStateException("siteId must have a value greater than 0 before " + what + " can be used");
	}

	private String getCachedMarkup() {
		if (appWallCache == null)
			return null;
		try {
			// An expired entry throws; it is reported as no markup, so display falls through to a
			// fresh fetch.
			return appWallCache.getMarkup();
		} catch (ExpiredCacheException e) {
			ObderenLogger.w(TAG, "Cached AppWall has expired");
			return null;
		}
	}

	private void show(Context context, Obderen.WallDisplayType displayType, String markup, boolean fromCache) {
		// A dialog is not attached to an activity that is already closing.
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		Dialog dialog = displayType == Obderen.WallDisplayType.FULL_SCREEN
				? new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
				: new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(createWallView(context, markup, fromCache),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Registered before show so Ad.dismiss can close it; willAppear runs just before it
		// appears.
		appWall.setDialog(dialog);
		appWall.willAppear();
		dialog.show();
	}

	private View createWallView(Context context, String markup, boolean fromCache) {
		ObderenAdView view = new ObderenAdView(context);
		ObderenWebView webView = view.getWebView();
		if (!hardwareAcceleratedWall)
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.getSettings().setJavaScriptEnabled(true);
		// Relative links in the markup resolve against appWallUrl.
		webView.loadDataWithBaseURL(appWallUrl, markup, "text/html", "utf-8", null);
		if (cacheIndicatorEnabled && fromCache) {
			view.setBackgroundDrawable(DrawingUtils.getBorder(DrawingUtils.SHADE_OF_YELLOW));
			// The one-pixel padding keeps the border visible around the web view.
			view.setPadding(1, 1, 1, 1);
		}
		return view;
	}
}
