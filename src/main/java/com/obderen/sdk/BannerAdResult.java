package com.obderen.sdk;

import android.view.View;

/**
 * The result of a banner ad request: the view to put in the caller's layout, or an error.
 */
public class BannerAdResult {

	/**
	 * The result always belongs to the ad it was asked for.
	 */
	private final BannerAd bannerAd;
	private View view;
	/**
	 * Callers check isError() before using the view, as DisplayInterstitialTask does.
	 */
	private boolean error;
	private String errorText;

	public BannerAdResult(BannerAd bannerAd) {
		this.bannerAd = bannerAd;
	}

	public BannerAd getBannerAd() {
		return bannerAd;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}
}
