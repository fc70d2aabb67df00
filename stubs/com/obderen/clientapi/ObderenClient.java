// Stand-in for the Obderen ad client's interface com.obderen.clientapi.ObderenClient (an ad service):
// fetches the markup of a banner or interstitial ad.
package com.obderen.clientapi;

public interface ObderenClient {

	/** @throws EmptyGetAdsException when the ad server has no ad to give */
	String getBannerMarkup(GetAdsConfig getAdsConfig);
}
