// Stand-in for the Obderen ad client's com.obderen.clientapi.EmptyGetAdsException: the ad server had no
// ad to give (unchecked: ObderenClient.getBannerMarkup declares nothing).
package com.obderen.clientapi;

public class EmptyGetAdsException extends RuntimeException {

	public EmptyGetAdsException(String message) {
		super(message);
	}
}
