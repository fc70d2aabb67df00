/*
 * Reports an install from a started service. Each start command with an intent spawns an
 * InstallPostBack thread that carries the referrer extra. The thread builds usage-tracking
 * parameters from the application context and sends them to the install-tracking URL of the
 * Obderen instance. The service stops itself when a thread ends, whether the send succeeded or
 * failed, or at once when started with a null intent. START_NOT_STICKY keeps the system from
 * restarting it with a null intent after the process is killed.
 */
package com.obderen.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.obderen.clientapi.ObderenHttpApiParameters;
import com.obderen.clientapi.InstallAdProvider;
import com.obderen.clientapi.InstallAdProviderImpl;

public class ObderenReferrerService extends Service {
    
    // Tag Used in Logging
    private static final String TAG = "obderen.ReferrerService";
    
    public static final String EXTRA_OBDEREN_REFERRER = "com.obderen.sdk.EXTRA_OBDEREN_REFERRER";
    
    /**
     * Points at the service itself so the inner thread can pass it to Obderen.getObderen.
     */
    public ObderenReferrerService mThis;
    
    public ObderenReferrerService() {
        
        mThis = this;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        ObderenLogger.d(TAG, "ObderenReferrerService onCreate()");
        super.onCreate();
    }
    
    @Override
    public void onDestroy() {
        ObderenLogger.d(TAG, "ObderenReferrerService onDestroy()");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ( intent != null ) { 
        
                String referrer = intent.getStringExtra(EXTRA_OBDEREN_REFERRER);
                InstallPostBack installPostBack = new InstallPostBack(referrer);
                installPostBack.start();
        
        } else {
            ObderenLogger.i(TAG,"Null intent passed to ObderenReferrerService.  Install tracking will not continue.");
            this.stopSelf();
        }
        
        return START_NOT_STICKY;
    } 
    
    class InstallPostBack extends Thread {

        /**
         * Read when the thread object is built inside onStartCommand, once the service is attached
         * to its context.
         */
        final Context context = getApplicationContext();
        
        final String referrer;
        
        public InstallPostBack(String referrer) {
            super();
            this.referrer = referrer;
        }
        
        @Override
        public void run() {
            
            try {
                
                ObderenLogger.i(TAG,"Sending install tracking data to Obderen");
                
                // init is given the context before a builder is created and asked for parameters.
                UsageTrackingParameterBuilder.init(context);
                ObderenLogger.d(TAG,"UsageTrackingParameterBuilder init() complete");

                UsageTrackingParameterBuilder parameterBuilder = new UsageTrackingParameterBuilder();
                final ObderenHttpApiParameters installParams = 
                        parameterBuilder.buildObderenHttpApiParameters(context, referrer);   

                InstallAdProvider installAdProvider = new InstallAdProviderImpl();
                installAdProvider.sendObderenInstall(Obderen.getObderen(mThis).getInstallTrackingUrl(), installParams);

            } catch (Exception e) {
                ObderenLogger.e(TAG, "Error when sending Obderen install: " + e.getMessage(),e);
            } finally {
                // Runs after success or failure, so the service does not stay running once the
                // post-back ends.
                stopSelf();
            }
        }
    }
}
