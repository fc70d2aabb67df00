package com.obderen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obderen.clientapi.ObderenHttpApiParameters;
import com.obderen.clientapi.UserTrackingProvider;
import com.obderen.clientapi.UserTrackingProviderImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.EnumSet;
import java.util.Map;
import java.util.Properties;

/**
 * A class for managing ads in the form of AppWalls and Interstitials.
 */
public class Obderen {
    private static final String TAG = "obderen.sdk";

    /** The property file path on the applications classpath to refer to for a
     * list of properties to be loaded for Obderen.
     */
    private static final String PROPERTY_FILE_RESOURCE = "/com/obderen/config/ObderenConfig.properties";
    
    /** Property to load for Obderen AppWall URL.
     */
    private static final String PROPNAME_APPWALL_URL = "appwall.url";
    
    /** Property to load for Obderen Ad Server URL.
     */
    private static final String PROPNAME_ADSERVER_URL = "adserver.url";
    
    /** Property to load for SDK Data User Tracking URL.
     */
    private static final String PROPNAME_SDK_DATA_USER_DATA_URL = "sdk.data.user.data.url";
    private static final String PROPNAME_SDK_DATA_USER_EVENT_URL = "sdk.data.user.event.url";
    
    /** Property to load for Obderen Install Tracking URL.
     */
    private static final String PROPNAME_INSTALL_TRACKING_URL = "install.tracking.url";

    /**
     * Values for a WallDisplayType enum.
     */
    public enum WallDisplayType { POPUP, FULL_SCREEN, EMBEDDED };
    
    /** Enum of supported BannerAdDisplayTypes
     */
    public enum BannerAdDisplayType { POPUP, FULL_SCREEN, EMBEDDED };
    
    private int siteId;
    private String appWallUrl;
    private String adServerUrl;
    private String sdkDataUserDataUrl;
    private String sdkDataUserEventUrl;
    private String installTrackingUrl;
    private Context mContext;
    private static final String PREFS_NAME = "obderen_prefs";
    private boolean mShouldTrackOpens = true;
    /**
     * Starting at 0 means the first open always passes the two-second check, since the current
     * time is far past 2000.
     */
    private long mLastOpenTime = 0;
    private UsageTrackingParameterBuilder parameterBuilder = new UsageTrackingParameterBuilder();

    private final AppWallMarkupCache appWallCache = new AppWallMarkupCache();
    
    private boolean cacheIndicatorEnabled = false;
    private boolean hardwareAcceleratedWall = true;
    
    /**
     * Read and written only inside the synchronized initUsageTracking.
     */
    private boolean usageTrackingInitialized = false;

    /**
     * Constructor. This is private so that creation is made through Obderen.getObderen
     * @param context application context
     */
    private Obderen(Context context) {
        
    	// A null context is tolerated. mContext stays null, so getContext returns null and
    	// startSession skips first-launch tracking.
    	if ( context == null ) {
    		ObderenLogger.w(TAG, "Loaded Obderen without context. This is not preferred." );
    	} else {
    		mContext = context;
    	}

        // getResource returns null when the file is not on the classpath. The openStream call then
        // throws, and the catch below takes the all-defaults path.
        URL url = Obderen.class.getResource( PROPERTY_FILE_RESOURCE );
        Properties props = new Properties();
        InputStream propsStream = null;
        try {
        	propsStream = url.openStream();
        	props.load( propsStream );
        
        	appWallUrl = props.getProperty( PROPNAME_APPWALL_URL );
        	// A missing key or a value that is blank after trimming falls back to the default. A
        	// non-blank value is kept as read, without trimming.
        	if ( appWallUrl == null || appWallUrl.trim().equals("") ) {
                appWallUrl = "http://wall.vendor.example/";
            }
        	adServerUrl = props.getProperty( PROPNAME_ADSERVER_URL );
            if ( adServerUrl == null || adServerUrl.trim().equals("")) {
            	adServerUrl = "http://adserver.vendor.example/";
        	}

            sdkDataUserDataUrl = props.getProperty( PROPNAME_SDK_DATA_USER_DATA_URL );
            if ( sdkDataUserDataUrl == null || sdkDataUserDataUrl.trim().equals("")) {
            	sdkDataUserDataUrl = "http://tracking.vendor.example/v2/user/data";
            }
            
            sdkDataUserEventUrl = props.getProperty( PROPNAME_SDK_DATA_USER_EVENT_URL );
            if ( sdkDataUserEventUrl == null || sdkDataUserEventUrl.trim().equals("")) {
            	sdkDataUserEventUrl = "http://tracking.vendor.example/v2/user/event";
            }
        	
            installTrackingUrl = props.getProperty( PROPNAME_INSTALL_TRACKING_URL );
            if ( installTrackingUrl == null || installTrackingUrl.trim().equals("")) {
            	// This default uses a different scheme from the other URLs and must match the one
            	// in the catch block below.
            	installTrackingUrl = "https://adserver.vendor.example/";
        	}
            
        } catch (Exception e) {
            // Any failure here, including a missing resource or a bad read, replaces all five URLs
            // with the defaults. This includes any that had already been loaded from the file.
            ObderenLogger.e(TAG, "Property initialization error: " + e.getMessage() );

        	//set defaults
            ObderenLogger.i(TAG, "Using default production servers for Obderen configuration");
            appWallUrl = "http://wall.vendor.example/";
            adServerUrl = "http://adserver.vendor.example/";
            installTrackingUrl = "https://adserver.vendor.example/";
            sdkDataUserDataUrl = "http://tracking.vendor.example/v2/user/data";
            sdkDataUserEventUrl = "http://tracking.vendor.example/v2/user/event";
        }
        finally {
        	// Closing happens on both the success and the default path. A close failure is only
        	// logged and keeps the values already set.
        	if (propsStream != null) {
        		try {
					propsStream.close();
				} catch (IOException e) {
					ObderenLogger.w( TAG, "Unable to close properties stream. " + e.getMessage() );
				}
        	}
        }
    }

    public Context getContext() {
		return mContext;
	}
    
	/**
     * Converts an integer into a value in WallDisplayType.
     *
     * @param i the int to convert for a wall display type.
     * @return the converted value. When no match is found, returns POPUP
     */
    public static WallDisplayType getWallDisplayType(int i) {
        // Any out-of-range input, including a negative one, gives POPUP. With the three current
        // constants, 0 gives POPUP, 2 gives EMBEDDED, and 3 or -1 give POPUP.
        WallDisplayType result = WallDisplayType.POPUP;
        if (i >= 0 && i < WallDisplayType.values().length) {
            result = WallDisplayType.values()[i];
        }
        return result;
    }
    
    /** The single instance of Obderen created.
     */
    private static Obderen obderen;

    /** Used to retrieve an Obderen object. There is one object per application.
     * @return the Obderen instance for this application.
     */
    public static synchronized Obderen getObderen(final Context context) {
    	// Only the first caller's context is kept; later calls return the existing instance and
    	// ignore their argument. Usage tracking starts on its own thread so this method does not
    	// wait for it.
    	if (obderen == null) {
            obderen = new Obderen(context);
            
            Runnable r = new Runnable() {
                public void run() {
                	//initUsageTracking is internally a no-op if already been initialized
                	Obderen.obderen.initUsageTracking(context);
                }
            };
            new Thread(r).start();
            
        }
        return obderen;
    }

    /** Sets the site ID when a positive value is given.
     */
    public void onCreate(Activity activity, int site) {
        // Zero or negative values are ignored and the previous site ID is kept, unlike setSiteId,
        // which stores any value.
        if (site > 0) {
            siteId = site;
        }
    }

    /** Convenience/passthrough for cacheInterstitial attempts.
     * @see #cacheInterstitial(Context, AdParameters, InterstitialSize... interstitialSizes)
     */
    public void cacheInterstitial(Context context, InterstitialSize... interstitialSizes) {
        cacheInterstitial(context, null, interstitialSizes);
    }   
    
    /** Passthrough for multiple cacheInterstitialAd attempts for the given AdParameters.
     * @see #cacheInterstitial(Context, AdParameters, InterstitialSize)
     * @param context application context
     * @param params ad parameters to be used when building the ad request
     * @param interstitialSizes array or single interstitial sizes
     */
    public void cacheInterstitial( Context context, AdParameters params, InterstitialSize... interstitialSizes ) {
        // Each size is cached independently; an empty list caches nothing. Without a site ID, the
        // first size throws before any request is made.
        for (InterstitialSize size : interstitialSizes) {
            cacheInterstitial( context, params, size );
        }
    }
    
    /** Convenience/passthrough for cacheInterstitial attempts without given adParameters.
     * @see #cacheInterstitial(Context, AdParameters, EnumSet)
     * @param context application context
     * @param interstitialSizes enum set of interstitial sizes
     */
    public void cacheInterstitial( Context context, EnumSet<InterstitialSize> interstitialSizes ) {
        cacheInterstitial( context, null, interstitialSizes );
    }   
    
    /** Passthrough for multiple cacheInterstitialAd attempts for the given AdParameters.
     * @see #cacheInterstitial(Context, AdParameters, InterstitialSize)
     * @param context application context
     * @param params ad parameters to be used when building the ad request
     * @param interstitialSizes enum set of interstitial sizes
     */
    public void cacheInterstitial( Context context, AdParameters params, EnumSet<InterstitialSize> interstitialSizes ) {
        for (InterstitialSize size : interstitialSizes) {
            cacheInterstitial( context, params, size );
        }
    }
    
    public void cacheBannerAd( Context context, AdParameters params, EnumSet<BannerAdSize> bannerAdSizes ) {
        for (BannerAdSize size : bannerAdSizes) {
            cacheBannerAd( context, params, size );
        }
    }
    
    /** Convenience/passthrough for cacheInterstitial attempts without given adParameters.
     * @see #cacheInterstitial(Context, AdParameters, InterstitialSize)
     * @param context application context
     * @param interstitialSize the interstitial size
     */
    public void cacheInterstitial( Context context, InterstitialSize interstitialSize ) {
        cacheInterstitial( context, null, interstitialSize );
    }   
    
    /** Caches an Interstitial Ad.
     * @deprecated use single method for caching a BannerAd {@link #cacheBannerAd(Context, AdParameters, BannerAdSize)}
     * @param context application context
     * @param params ad parameters to be used when building the ad request
     * @param interstitialSize the interstitial size
     * @throws IllegalStateException Obderen must have a site ID in {@link #setSiteId} before caching interstitials.
     */
    @Deprecated
    public void cacheInterstitial( Context context, AdParameters params, InterstitialSize interstitialSize ) throws IllegalStateException {
        // The site ID check comes before the connection check, so a missing site ID throws even
        // when offline.
        if (siteId <= 0) {
            throw new IllegalStateException( "siteId must have a value greater than 0 before displayWall can be used" );
        }
        // Being offline is not an error: the call logs and returns without caching.
        if ( ! ConnectionManager.isActiveConnection( context ) ) {
            ObderenLogger.d( TAG, "No internet connection to cache an interstitial" );
            return;
        }
        
        // Maps by ordinal, so the InterstitialSize constants must line up with the first
        // BannerAdSize constants in the same order. Reordering either enum changes which size is
        // cached, and an ordinal past the end of BannerAdSize throws
        // ArrayIndexOutOfBoundsException.
        BannerAdSize size = BannerAdSize.values()[interstitialSize.ordinal()];
        BannerAdHelper.adCacheMgr.cacheBannerAd( context, params, size, null ); 
    }
    
    public void cacheBannerAd( Context context, AdParameters params, BannerAdSize bannerAdSize ) throws IllegalStateException {
        if (siteId <= 0) {
            throw new IllegalStateException( "siteId must have a value greater than 0 before cacheBannerAd can be used" );
        }
        if ( ! ConnectionManager.isActiveConnection( context ) ) {
            ObderenLogger.d( TAG, "No internet connection to cache a banner ad" );
            return;
        }
        
        BannerAdHelper.adCacheMgr.cacheBannerAd( context, params, bannerAdSize, null );
    }
    
    
    /**
     * Clears both the AppWall cache and the shared banner/interstitial cache in one call.
     */
    public void clearCache() {
        appWallCache.clear();
        BannerAdHelper.adCacheMgr.clearCache();
        ObderenLogger.i(TAG, "AppWall and interstitial cache cleared");
    }
    
    /** Displays an interstitial ad of the given size.
     * @param context application context
     * @param interstitialSize the interstitial size
     * @deprecated use {@link Obderen#displayInterstitial(Context,AdParameters,BannerAdSize)}
     */
    @Deprecated
    public void displayInterstitial( Context context, InterstitialSize interstitialSize ) {
        displayInterstitial( context, null, interstitialSize );
    }
    
    /** Displays an interstitial ad of the given size for the parameters passed in
     * @param context application context
     * @param params AdParameters parameter packet for refining ad targeting
     * @param interstitialSize the interstitial size
     * @deprecated use {@link Obderen#displayInterstitial(Context,AdParameters,BannerAdSize)}
     */
    @Deprecated
    public void displayInterstitial( Context context, AdParameters params, InterstitialSize interstitialSize ) throws IllegalStateException {
        ObderenLogger.d(TAG, "Request to display interstitial w/size: " + interstitialSize);
        BannerAd interstitialAd = new BannerAd( true );
        if ( params != null ) {
            interstitialAd.setAdParameters( params );
        }
        // Thrown outside the try below, so it reaches the caller instead of being logged and
        // swallowed.
        if (siteId <= 0) {
            throw new IllegalStateException( "siteId must have a value greater than 0 before displayWall can be used" );
        }
        
        // Failures while building or starting the task are only logged; the caller gets no signal.
        try {
            DisplayInterstitialTask task = new DisplayInterstitialTask( context, interstitialAd );
            task.setAdCacheMgr( BannerAdHelper.adCacheMgr );
            task.setCacheIndicatorEnabled( cacheIndicatorEnabled );
            // Uses the same ordinal mapping as cacheInterstitial, so both enums have to stay
            // aligned for display and caching to agree on a size.
            task.setBannerAdSize( BannerAdSize.values()[interstitialSize.ordinal()] );
            task.execute();
        }
        catch (Exception e ) {
            ObderenLogger.e( TAG, "Exception occured when displaying interstitial: " + e.getMessage() );
        }
    }
    
    public void displayInterstitial( Context context, AdParameters params, BannerAdSize bannerAdSize ) throws IllegalStateException {
        ObderenLogger.d(TAG, "Request to display interstitial w/size: " + bannerAdSize );
        BannerAd interstitialAd = new BannerAd( true );
        interstitialAd.bannerAdSize = bannerAdSize;
        if ( params != null ) {
            interstitialAd.setAdParameters( params );
        }
        // Thrown outside the try below, so it reaches the caller instead of being logged and
        // swallowed.
        if (siteId <= 0) {
            throw new IllegalStateException( "siteId must have a value greater than 0 before displayInterstitial can be used" );
        }
        
        try {
            DisplayInterstitialTask task = new DisplayInterstitialTask( context, interstitialAd );
            task.setAdCacheMgr( BannerAdHelper.adCacheMgr );
            task.setCacheIndicatorEnabled( cacheIndicatorEnabled );
            task.setBannerAdSize( bannerAdSize );
            task.execute();
        }
        catch (Exception e ) {
            ObderenLogger.e( TAG, "Exception occured when displaying interstitial: " + e.getMessage() );
        }
    }
    
    /**
     * Caches an AppWall without ad parameters.
     *
     * @param context the application context for accessing resources (locale, etc)
     */
    public void cacheAppWall( Context context ) throws IllegalStateException {
        cacheAppWall( context, null );
    }
    
    /**
     * Sequence of steps for caching an AppWall with ad parameters.
     *
     * @param context the application context for accessing resources (locale, etc)
     * @param adParameters ad parameters to be used when requesting the AppWall
     */
    public void cacheAppWall( Context context, AdParameters adParameters ) throws IllegalStateException {
        AppWall appWall = new AppWall();
        appWall.setAdParameters( adParameters );
        AppWallHelper awHelper = new AppWallHelper( appWall );
        awHelper.setSiteId( siteId );
        // The same cache instance is handed to every wall helper, so a wall cached here can be
        // used by the display and getWall paths.
        awHelper.setAppWallCache( appWallCache );
        awHelper.cacheAppWall( context );
    }

    /** Retrieves a banner ad of the given size through a new BannerAdHelper.
     *  
     * @param  activity the activity the banner belongs to
     * @param  params where to access the ad parameters from
     * @param  bannerAdSize the banner size to request from the ad server
     * @return the result of the banner ad request
     */
    public BannerAdResult getBannerAd(Activity activity, AdParameters params, BannerAdSize bannerAdSize) throws IllegalStateException {
        BannerAd bannerAd = new BannerAd( false );
        bannerAd.bannerAdSize = bannerAdSize;
        bannerAd.setAdParameters( params );
        BannerAdHelper bannerAdHelper = new BannerAdHelper( activity, bannerAd );
        bannerAd.setBannerAdHelper( bannerAdHelper );
        this.setCacheIndicatorEnabled( cacheIndicatorEnabled );
        BannerAdResult bannerAdResult = bannerAdHelper.getBannerAd( bannerAdSize, cacheIndicatorEnabled );
        return bannerAdResult;
    }

    /**
     * Creates an AppWall without ad parameters and displays it.
     *
     * @param context the application context for accessing resources (locale, etc)
     * @param displayType the display type to render the wall in.
     */
    public void displayWall(Context context, WallDisplayType displayType ) throws IllegalStateException {
        displayWall( context, null, displayType );
    }
    
    /**
     * Creates an AppWall with targeting data and displays it.
     *
     * @param context the application context for accessing resources (locale, etc)
     * @param adParameters user data to send to Obderen when inquiring for an AppWall
     * @param displayType the display type to render the wall in.
     */
    public void displayWall(Context context, AdParameters adParameters, WallDisplayType displayType ) throws IllegalStateException {
        AppWall appWall = createAppWall( context, adParameters );
        appWall.display( context, displayType );
    }

    /**
     * The helper is configured from this instance's current state when the wall is created. Later
     * setter calls do not affect an AppWall that already exists.
     */
    public AppWall createAppWall( Context context, AdParameters adParameters ) {
        AppWall appWall = new AppWall();
        appWall.setAdParameters( adParameters );
        AppWallHelper awHelper = appWall.appWallHelper;
        awHelper.setSiteId( siteId );
        awHelper.setAppWallUrl( appWallUrl );
        awHelper.setAppWallCache( appWallCache );
        awHelper.setCacheIndicatorEnabled( cacheIndicatorEnabled );
        awHelper.setHardwareAcceleratedWall( hardwareAcceleratedWall );
        return appWall;
    }
    
    /** Retrieves the contents of an AppWall for display in the caller's layout.
     * 
     * @param activity the activity which has application context
     * @return WallResult a container of information and contents returned from server.
     */
    public synchronized WallResult getWall(Activity activity) {
        return getWall(activity, null);
    }
    
    /** Retrieves the contents of an AppWall for display in the caller's layout,
     * using the given parameters for the request.
     * 
     * @param activity the activity which has application context
     * @param appWallParams the set of parameters related to the AppWall being requested.
     * @return WallResult a container of information and contents returned from server.
     */
    public synchronized WallResult getWall(Activity activity, AdParameters appWallParams) {
        return getWall(activity, this.siteId, appWallParams);
    }
    
    /** Retrieves the contents of an AppWall for display in the caller's layout,
     * using the given parameters for the request. The configured site ID is used.
     * 
     * @param activity the activity which has application context
     * @param appWallParams the set of parameters related to the AppWall being requested.
     * @return WallResult a container of information and contents returned from server.
     */
    public synchronized WallResult getWall(Activity activity, int siteID, AdParameters appWallParams) {
        AppWall appWall = new AppWall();
        appWall.setAdParameters(appWallParams);
        AppWallHelper awHelper = appWall.appWallHelper;
        awHelper.setAppWallUrl(getAppWallUrl());
        awHelper.setSiteId(siteId);
        awHelper.setAppWallCache(appWallCache);
        awHelper.setHardwareAcceleratedWall(isHardwareAcceleratedWall());
        return awHelper.getWall(activity);
    }

    private void trackOpenCount() {
    	if ( this.shouldTrackOpens() ) {
	    	// Ignore open events within two seconds of the last tracked one
	    	long now = System.currentTimeMillis();
	    	// Window is 2000 ms measured from the last tracked open, not the last attempt.
	    	// Example: tracked at 10000, then 11500 is ignored and 12000 is tracked, because 12000
	    	// - 10000 = 2000 is not below the limit.
	    	if (now - mLastOpenTime < 2000) {
	    		ObderenLogger.v(TAG, "Previous open event tracked recently, ignoring new event.");
	    	} else {
	    		mLastOpenTime = now;
	    		trackEventInBackground( "open" );
	    	}
    	}
    }
    
    public void startSession() {
    	if (getContext() != null) {
    		SharedPreferences mPreferences = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			// A missing key reads as true, so the very first run counts as a first launch. commit
			// writes synchronously before the event is sent, so first_open is never retried, even
			// if sending it fails.
			boolean isFirstLaunch = mPreferences.getBoolean("first_launch", true);
			if (isFirstLaunch) {
				SharedPreferences.Editor editor = mPreferences.edit();
				editor.putBoolean("first_launch", false);
				editor.commit();
				// The flag is cleared even when open tracking is off. Disabling tracking before
				// the first launch therefore means first_open is never sent for this install.
				trackInstallConversion();
			}
	    }
    	// Runs even without a context, in which case trackEvent builds its parameters from a null
    	// context.
    	trackOpenCount();
    }
    
    private void trackInstallConversion() {
    	if (shouldTrackOpens()) {
        	// Send analytics event for first launch
    		trackEventInBackground( "first_open" );
        }
    }
    
    /**
     * Each event gets its own thread with no retry. Unlike sendUserData, this does not call
     * initUsageTracking first.
     */
    private void trackEventInBackground( final String eventPayload ) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    trackEvent( eventPayload );
                } catch (Exception e) {
                    ObderenLogger.e(TAG, "Error when sending event to Obderen " + e.getMessage() );
                }
            }
        }).start();
    }
    
    public void endSession() {
    	
    }
    
    
    /**
     * ud is read later on the worker thread, so changes made after this call may be included. A
     * null ud fails there and is only logged.
     */
    public void sendUserData(Context context, UserData ud) {

    	final Context ctx = context;
        final UserData ud1 = ud;
        
    	Runnable runnable = new Runnable() {
            public void run() {
                try {
                    
                	ObderenHttpApiParameters parameters = parameterBuilder.buildObderenHttpApiParameters( ctx );

                    UserTrackingProvider provider = new UserTrackingProviderImpl();
                    Map<String, String> udMap = ud1.getPropertyMap();
	                // An empty property map sends nothing.
	                if ( udMap.size() > 0 ) {
	                	for ( Map.Entry<String, String> entry : udMap.entrySet() ) {
	                		ObderenLogger.d(TAG, String.format( "Including UserData property %s.  Value = %s", entry.getKey(), entry.getValue() ) );
	                		parameters.addNameValuePair( entry.getKey(), entry.getValue() );
	                	}

		                ObderenLogger.i(TAG, "Sending UserData collection to Obderen");
		                provider.sendUserData( sdkDataUserDataUrl, parameters );
	                } else {
		                ObderenLogger.w(TAG, "UserData collection is empty and will not be sent to Obderen");
	                }

                    
                } catch (Exception e) {
                	ObderenLogger.e(TAG, "Error when sending user data to Obderen " + e.getMessage() );
                }
            }
        };
        
        initAndExecTrackingAsyncWork( context, runnable );
        
    }
    
    
    /**
     * Init runs first on the same worker thread, so the parameter builder is set up before the
     * work uses it. Any exception from either step is logged only at debug level, and the work is
     * skipped.
     */
    private void initAndExecTrackingAsyncWork( Context context, final Runnable runnable ) {
    	final Context ctx = context;
    	
        Runnable r = new Runnable() {
            public void run() {
                try {
                	
                	//initUsageTracking is internally a no-op if already been initialized
                	initUsageTracking(ctx);
                    
                    runnable.run();
                    
                } catch (Exception e) {
                	ObderenLogger.d(TAG, e.getMessage() );
                }
            }
        };
        new Thread(r).start();
    	
    	
    }
    
    /**
     * The flag is set only after init succeeds, so at most one successful init runs. A refused
     * init (IllegalAccessException) leaves the flag false, and the next caller tries again.
     */
    private synchronized void initUsageTracking( Context ctx ) {
    	
    	ObderenLogger.i(TAG, "initUsageTracking starting in thread: " + Thread.currentThread().getName());
    	
    	if ( !usageTrackingInitialized ) {
	    	try {
				UsageTrackingParameterBuilder.init( ctx );
		    	usageTrackingInitialized = true;
			} catch (IllegalAccessException e) {
				//init refused; tracking stays uninitialized
			}
    	}
    }
    
    /**
     * Accessor for the site ID to be used when pulling or viewing
     * AppWall data.
     *
     * @return int site ID.
     * @see #setSiteId(int)
     */
    public int getSiteId() {
        return siteId;
    }

    /**
     * Accessor for the site ID. This should match the value
     * on server that represents your application/channel
     * (per platform).
     *
     * @param siteId int associated with the channel id on
     * render server.
     */
    public void setSiteId(int siteId) {
        // No range check here. A value of 0 or below makes the caching and display methods throw
        // IllegalStateException.
        this.siteId = siteId;
    }
    
    /**
     * Accessor used for determining if hardware
     * is acceleration is used for AppWall
     * rendering.
     *
     * @return hardware acceleration enabled
     */
    public boolean isHardwareAcceleratedWall() {
        return hardwareAcceleratedWall;
    }
    
    /**
     * Enables or disables hardware acceleration for AppWall rendering.
     *
     * @param hardwareAcceleratedWall enable or disable hardware acceleration for this wall
     */
    public void setHardwareAcceleratedWall(boolean hardwareAcceleratedWall) {
        this.hardwareAcceleratedWall = hardwareAcceleratedWall;
    }

    /** Sends a tracking event together with the site ID.
     * @param eventPayload the event name; null is sent as an empty value
     * @return the result returned by the tracking provider
     */
    public String trackEvent(String eventPayload) {
        
    	UserTrackingProviderImpl provider = new UserTrackingProviderImpl();
        
    	ObderenHttpApiParameters parameters = parameterBuilder.buildObderenHttpApiParameters( getContext() );
        // A null payload is sent as an empty value. The site ID is sent as a decimal string and is
        // 0 when it has never been set.
        parameters.addNameValuePair("event", eventPayload==null ? "" : eventPayload);
        parameters.addNameValuePair("siteID", "" + getSiteId());

    	String result = provider.sendEventData( sdkDataUserEventUrl, parameters );
    	
    	return result;
    }

    /**
     * The next getObderen call builds a new instance: it reloads the properties and starts another
     * usage-tracking init.
     */
    static void clear() {
        obderen = null;
    }
    
    String getAppWallUrl() {
        return appWallUrl;
    }
    
    void setAppWallUrl(String url) {
        appWallUrl = url;
    }
    
    String getAdServerUrl() {
        return adServerUrl;
    }
    
    void setAdServerUrl(String adServerUrl) {
        this.adServerUrl = adServerUrl;
    }
    
    /**
     * Enables or disables the cache indicator passed on to AppWalls and interstitials.
     * 
     * @param isEnabled is this feature enabled?
     * @see #isCacheIndicatorEnabled()
     */
    void setCacheIndicatorEnabled(boolean isEnabled) {
        cacheIndicatorEnabled = isEnabled;
    }
    
    /**
     * Shows an indicator when the cache is set to true for setCacheIndicatorEnabled
     * 
     * @return is the feature enabled? Has nothing to do with whether an AppWall is in the cache or not.
     */
    boolean isCacheIndicatorEnabled() {
        return cacheIndicatorEnabled;
    }
    
    String getSdkDataUserDataUrl() {
        return sdkDataUserDataUrl;
    }
    
    void setSdkDataUserDataUrl(String sdkDataUserDataUrl) {
        this.sdkDataUserDataUrl = sdkDataUserDataUrl;
    }
    
    String getSdkDataUserEventUrl() {
        return sdkDataUserEventUrl;
    }
    
    void setSdkDataUserEventUrl(String sdkDataUserEventUrl) {
        this.sdkDataUserEventUrl = sdkDataUserEventUrl;
    }
    
    String getInstallTrackingUrl() {
        return installTrackingUrl;
    }              
    
    /**
     * Whether the SDK sends open-tracking events itself. Default is true.
     * @return should the ObderenSDK track open counts?
     */
    public boolean shouldTrackOpens() {
        return mShouldTrackOpens;
    }

    /**
     * Turns on or off automatic open-tracking calls for this app.
     */
    public void setShouldTrackOpens(boolean trackOpens) {
        mShouldTrackOpens = trackOpens;
    }
}
