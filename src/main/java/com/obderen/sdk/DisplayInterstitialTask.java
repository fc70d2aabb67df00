package com.obderen.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows an interstitial ad in a dialog of its own: the cached markup of its size (or the best fit of the
 * cache) when there is one, otherwise markup fetched from the ad server in the background. When the ad
 * server has no ad, nothing is shown. A shown cached ad is replaced in the cache by a new one.
 */
class DisplayInterstitialTask extends AsyncTask<Void, Void, String> {

	private static final String TAG = "obderen.DisplayInterstitial";

	private final Context context;
	private final BannerAd interstitialAd;
	private BannerAdCacheMgr adCacheMgr;
	private boolean cacheIndicatorEnabled = false;
	private BannerAdSize bannerAdSize;
	private boolean fromCache = false;

	DisplayInterstitialTask(Context context, BannerAd interstitialAd) {
		this.context = context;
		this.interstitialAd = interstitialAd;
		// Starts with the ad's size; setBannerAdSize can override it before execute.
		this.bannerAdSize = interstitialAd.bannerAdSize;
	}

	void setAdCacheMgr(BannerAdCacheMgr adCacheMgr) {
		this.adCacheMgr = adCacheMgr;
	}

	void setCacheIndicatorEnabled(boolean cacheIndicatorEnabled) {
		this.cacheIndicatorEnabled = cacheIndicatorEnabled;
	}

	void setBannerAdSize(BannerAdSize bannerAdSize) {
		this.bannerAdSize = bannerAdSize;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (adCacheMgr != null) {
			BannerAdCacheMgr.Tuple<String, BannerAdSize> cached =
					adCacheMgr.getCache(context, interstitialAd.getAdParameters(), bannerAdSize, true);
			// The cache may answer with another size (cached.y). The ad and the task take that
			// size so the view is built for it.
			if (cached != null) {
				ObderenLogger.i(TAG, "Using cached interstitial with size: " + cached.y);
				bannerAdSize = cached.y;
				interstitialAd.bannerAdSize = bannerAdSize;
				fromCache = true;
				return cached.x;
			}
		}
		// The ad keeps the size it was asked for, whether the markup comes from the cache or from
		// a download.
		interstitialAd.bannerAdSize = bannerAdSize;
		try {
			return new BannerAdHelper(context, interstitialAd).downloadBannerMarkup();
		} catch (Exception e) {
			// No ad on the server and a failed download both end as null, so nothing is shown.
			ObderenLogger.i(TAG, "No interstitial available: " + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(String markup) {
		// Empty markup counts as no ad.
		if (markup == null || markup.length() == 0)
			return;
		// A finishing activity cannot show the dialog, so the ad is dropped.
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;

		BannerAdHelper helper = new BannerAdHelper(context, interstitialAd, markup);
		interstitialAd.setBannerAdHelper(helper);
		// The cache border is drawn only when it is enabled and the markup came from the cache.
		BannerAdResult result = helper.getBannerAd(bannerAdSize, cacheIndicatorEnabled && fromCache);
		if (result.isError()) {
			ObderenLogger.i(TAG, "Interstitial could not be shown: " + result.getErrorText());
			return;
		}

		// The translucent theme lets the activity show around the ad.
		Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(result.getView(),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Set before show so that dismiss() on the ad closes this dialog.
		interstitialAd.setDialog(dialog);
		interstitialAd.willAppear();
		dialog.show();

		// A cached ad is used once, so a fresh one of the same size replaces it. A downloaded ad
		// leaves the cache unchanged.
		if (fromCache && adCacheMgr != null)
			adCacheMgr.cacheBannerAd(context, interstitialAd.getAdParameters(), bannerAdSize, null);
	}
}
