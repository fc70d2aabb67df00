// Stand-in for the Obderen ad client com.obderen.clientapi.ObderenClientImpl (an ad service): the ad
// server is not reachable here, so every request for ads ends in the SDK's "no ads" path
// (EmptyGetAdsException).
package com.obderen.clientapi;

public class ObderenClientImpl implements ObderenClient {

	@Override
	public String getBannerMarkup(GetAdsConfig getAdsConfig) {
		throw new EmptyGetAdsException("No ads available");
	}

	public String getAppWallMarkup(AppWallConfig appWallConfig) {
		throw new EmptyGetAdsException("No AppWall available");
	}
}
