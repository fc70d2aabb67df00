package com.obderen.sdk;

import java.util.EnumSet;

/**
 * The sizes of a banner or interstitial ad, with the ad type id the ad server knows each by.
 * The first values are the InterstitialSize values, in the same order.
 */
public enum BannerAdSize {
	/**
	 * Ordinals 0 to 3 must match InterstitialSize, which maps by ordinal. adTypeId is the number
	 * the ad server receives.
	 */
	SIZE_320x480(320, 480, 1),
	SIZE_480x320(480, 320, 2),
	SIZE_768x1024(768, 1024, 3),
	SIZE_1024x768(1024, 768, 4),
	SIZE_320x50(320, 50, 5),
	SIZE_300x250(300, 250, 6),
	SIZE_728x90(728, 90, 7);

	public static final EnumSet<BannerAdSize> ALL_SIZES = EnumSet.allOf(BannerAdSize.class);

	private final int width;
	private final int height;
	private final int adTypeId;

	BannerAdSize(int width, int height, int adTypeId) {
		this.width = width;
		this.height = height;
		this.adTypeId = adTypeId;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getAdTypeId() {
		return adTypeId;
	}
}
