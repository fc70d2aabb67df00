package com.obderen.sdk;

import com.obderen.clientapi.GetAdsConfig;

/**
 * The cached markup of one banner/interstitial size; when it expires, the cache manager asks the ad
 * server for that size again with the same request.
 */
class BannerAdMarkupCache extends MarkupCache {

	private GetAdsConfig adsConfig;
	private BannerAdSize bannerAdSize;
	private BannerAdCacheMgr bannerAdCacheMgr;

	void setAdsConfig(GetAdsConfig adsConfig) {
		this.adsConfig = adsConfig;
	}

	void setBannerAdSize(BannerAdSize bannerAdSize) {
		this.bannerAdSize = bannerAdSize;
	}

	void setBannerAdCacheManager(BannerAdCacheMgr bannerAdCacheMgr) {
		this.bannerAdCacheMgr = bannerAdCacheMgr;
	}

	@Override
	protected void refreshCache() {
		// All three must be set, or the cache is not refreshed. The null last argument means no
		// callback is run when the refresh ends.
		if (bannerAdCacheMgr != null && adsConfig != null && bannerAdSize != null)
			bannerAdCacheMgr.cacheBannerAd(adsConfig, bannerAdSize, this, null);
	}
}
