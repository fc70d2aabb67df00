/*
 * Builds the name/value parameter sets sent with install-tracking and ad requests. init looks up
 * the Android advertising ID once through a replaceable provider and keeps it in a static field
 * shared by every builder instance. The build methods read that field and add the ID only when it
 * is non-empty. The install variant also adds an optional referrer and the app package name. Until
 * init has stored an ID, the advertising ID is left out.
 */
package com.obderen.sdk;

import android.content.Context;
import android.os.Looper;

import com.obderen.clientapi.ObderenHttpApiParameters;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class UsageTrackingParameterBuilder {
	private static final String TAG = "obderen.ParameterBuilder";

	private static final String OBDEREN_INSTALL_REFERRER_PARAM = "referrer";
	private static final String OBDEREN_INSTALL_PACKAGE_NAME_PARAM = "packageName";
    private static final String OBDEREN_INSTALL_AAID = "aaid";

    private static AdvertisingIdProvider advertisingIdProvider = new GooglePlayAdvertisingIdProvider();
	private static String aaid;

	/**
	 * Must run off the main thread, because the Play services advertising ID lookup blocks and
	 * refuses to run on the UI thread. Each call overwrites the stored ID, with null if the lookup
	 * fails.
	 */
	public static void init(Context context) throws IllegalAccessException {
		Looper l = Looper.getMainLooper();
		if (l.getThread().equals(Thread.currentThread())) {
			throw new IllegalAccessException("Cannot call init() from the main UI thread");
		}
        aaid = advertisingIdProvider.getAaid(context);
	}
	
	public ObderenHttpApiParameters buildObderenHttpApiParameters(Context context) {
		return buildObderenHttpApiParameters(context, null);
	}
	
	/**
	 * A null referrer leaves the referrer parameter out; an empty string is still added.
	 */
	public ObderenHttpApiParameters buildObderenHttpApiParameters(Context context, String referrer) {
		ObderenHttpApiParameters params = new ObderenHttpApiParameters();
		
		if (referrer != null) {
			params.addNameValuePair(OBDEREN_INSTALL_REFERRER_PARAM, referrer);
		}

		String packageName = getPackageName(context);
		if (packageName != null && packageName.length() > 0) {
			params.addNameValuePair(OBDEREN_INSTALL_PACKAGE_NAME_PARAM, packageName);
		} else {
			ObderenLogger.d(TAG, "Package Name is not available");
		}

        if (aaid != null && aaid.length() > 0) {
            params.addNameValuePair(OBDEREN_INSTALL_AAID, aaid);
        } else {
			ObderenLogger.i(TAG, "Advertising Identifier is not available");
		}

		return params;
	}

    /**
     * Carries only the advertising ID, with no referrer or package name.
     */
    public ObderenHttpApiParameters buildObderenHttpApiParametersForGetAds(Context context) {
        ObderenHttpApiParameters params = new ObderenHttpApiParameters();

        if (aaid != null && aaid.length() > 0) {
            params.addNameValuePair(OBDEREN_INSTALL_AAID, aaid);
        } else {
            ObderenLogger.i(TAG, "Advertising Identifier is not available");
        }

        return params;
    }

	/**
	 * Returns null rather than throwing when the application context is missing or the lookup
	 * throws; the caller treats null and empty alike and only logs.
	 */
	private String getPackageName(Context context) {
		String packageName = null;
		try {
			Context appContext = context.getApplicationContext();
			if (appContext != null) {
				packageName = appContext.getPackageName();
			}
		} catch (Exception ex) {
			ObderenLogger.d(TAG, "Unable to get package name. " + ex.getMessage());
		}
		return packageName;
	}

    interface AdvertisingIdProvider {
        String getAaid(Context context);
    }

    /**
     * Returns null when Play services are not available or the lookup throws, so these errors
     * reach init only as a null ID.
     */
    private static class GooglePlayAdvertisingIdProvider implements AdvertisingIdProvider {

            @Override
            public String getAaid(Context context) {
                String aaid = null;

                try{
                    int rtnCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

                    if (rtnCode == ConnectionResult.SUCCESS) {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        aaid = adInfo.getId();
                        ObderenLogger.d(TAG, "Got Advertising ID: " + aaid);
                    } else {
                        ObderenLogger.w(TAG, "Advertising Identifier cannot be obtained - GooglePlayServices are not available.  Return code: " + rtnCode);
                    }

                } catch(Exception ex) {
                    ObderenLogger.e(TAG, "Advertising Identifier cannot be obtained due to exception", ex);
                }

                return aaid;
            }
        }

    static AdvertisingIdProvider getAdvertisingIdProvider() {
        return advertisingIdProvider;
    }

    /**
     * Swapping the provider affects only later init calls; an ID already stored stays until init
     * runs again.
     */
    static void setAdvertisingIdProvider(AdvertisingIdProvider advertisingIdProvider) {
        UsageTrackingParameterBuilder.advertisingIdProvider = advertisingIdProvider;
    }
}
