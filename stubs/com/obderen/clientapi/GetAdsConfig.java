// Stand-in for the Obderen ad client's com.obderen.clientapi.GetAdsConfig: what a request for a banner
// or interstitial ad is made of (ad server, site, ad type and the request's parameters).
package com.obderen.clientapi;

public class GetAdsConfig {

	private final String adServerUrl;
	private final int siteId;
	private final int adTypeId;
	private final ObderenHttpApiParameters parameters;

	public GetAdsConfig(String adServerUrl, int siteId, int adTypeId, ObderenHttpApiParameters parameters) {
		this.adServerUrl = adServerUrl;
		this.siteId = siteId;
		this.adTypeId = adTypeId;
		this.parameters = parameters;
	}
}
