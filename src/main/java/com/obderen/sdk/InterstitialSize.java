package com.obderen.sdk;

/**
 * The sizes of an interstitial ad (deprecated API). Each is the BannerAdSize with the same ordinal,
 * so the order here must stay the order of the first BannerAdSize values.
 */
public enum InterstitialSize {
	/**
	 * A size can be added here only with the same size at that ordinal in BannerAdSize.
	 */
	SIZE_320x480, SIZE_480x320, SIZE_768x1024, SIZE_1024x768
}
