/*
 * Both builders start from the usage-tracking parameters and add the ad's user data as extra
 * name-value pairs.
 */
package com.obderen.sdk;

import android.content.Context;

import com.obderen.clientapi.AppWallConfig;
import com.obderen.clientapi.GetAdsConfig;
import com.obderen.clientapi.ObderenHttpApiParameters;

import java.util.Map;

/**
 * Builds the ad client's request configurations: the server and site of the Obderen instance, the
 * tracking parameters, and the ad's targeting data.
 */
class ConfigFactory {

	static GetAdsConfig createGetAdsConfig(Context context, Ad ad, int adTypeId) {
		Obderen obderen = Obderen.getObderen(context);
		// Ads use the get-ads variant of the tracking parameters and take the server URL and site
		// id from the Obderen instance.
		ObderenHttpApiParameters params = new UsageTrackingParameterBuilder().buildObderenHttpApiParametersForGetAds(context);
		addAdParameters(params, ad.getAdParameters());
		return new GetAdsConfig(obderen.getAdServerUrl(), obderen.getSiteId(), adTypeId, params);
	}

	static AppWallConfig createAppWallConfig(Context context, AppWall appWall, int siteId, String appWallUrl) {
		// A wall without its own URL uses the one configured on Obderen.
		if (appWallUrl == null)
			appWallUrl = Obderen.getObderen(context).getAppWallUrl();
		ObderenHttpApiParameters params = new UsageTrackingParameterBuilder().buildObderenHttpApiParameters(context);
		addAdParameters(params, appWall.getAdParameters());
		return new AppWallConfig(appWallUrl, siteId, params);
	}

	private static void addAdParameters(ObderenHttpApiParameters params, AdParameters adParameters) {
		// No parameters or no user data adds nothing.
		if (adParameters == null || adParameters.getUserData() == null)
			return;
		for (Map.Entry<String, String> entry : adParameters.getUserData().getPropertyMap().entrySet())
			params.addNameValuePair(entry.getKey(), entry.getValue());
	}
}
