/*
 * Receives the Play Store install-referrer broadcast and pulls an Obderen click id out of the
 * referrer extra. When a network connection is active, it starts ObderenReferrerService with that
 * id to report the install. The id can be the whole decoded referrer or the value of any query
 * parameter in it. Processing ends after a debug log for any other action, a missing extras
 * bundle, a referrer with no id, or no connection. Exceptions are logged, not thrown.
 */
package com.obderen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Handles Play Store Referral Tracking 
 */
public class ObderenReferrerHandler extends BroadcastReceiver {
    
    // Tag Used in Logging
    private static final String TAG = "obderen.ReferrerHandler";
    
    private static final String OBDEREN_REFERRER_PREFIX = "OBDEREN";
    /**
     * matches() requires the entire string to fit. So OBDEREN123 passes, but OBDEREN123x,
     * xOBDEREN123 and a bare OBDEREN do not.
     */
    private static final Pattern REFERRER_PATTERN = Pattern.compile("OBDEREN[0-9]+");
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        if (!intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {

            ObderenLogger.d(TAG, "Not processing install further. This is not the INSTALL_REFERRER intent.");
            return;
        }
        
        try {
            
            Bundle extras = intent.getExtras();

            if (extras == null) {
                ObderenLogger.d(TAG, "Not processing install further.  Referrer is not available.");   
                return;
            }
            
            String referrer = parseObderenReferrerId(extras.getString("referrer"));
            if (referrer == null) {

                // let's bail out. We're not processing an Obderen referrer
                ObderenLogger.d(TAG, "Not processing install further. We're not processing an Obderen referrer.");
                return;
            }
            
            ObderenLogger.d(TAG, "I'm an Obderen referrer");
            
            // Without a connection the id is only logged as dropped; no service is started.
            if (ConnectionManager.isActiveConnection(context)) {
            
                //create intent and start run install tracking on its own thread
                ObderenLogger.d(TAG, "Starting ObderenReferrerService");
                Intent thisIntent = new Intent(context, ObderenReferrerService.class);
                thisIntent.putExtra(ObderenReferrerService.EXTRA_OBDEREN_REFERRER, referrer);
                context.startService(thisIntent); 
            
            } else
                ObderenLogger.d(TAG, "There is no active network connection.");

        } catch (Exception e) {
            ObderenLogger.e(TAG, e.getMessage());
        }
    }
    
    /**
     * Parses the referrer information to locate and return the Obderen clickId.  
     */
    private String parseObderenReferrerId(String fullReferrer) {
        
        if (fullReferrer == null) {
            return null;
        }
        
        String res = null;
        try {
            
            // A decoded value with no '=' that is itself a valid id is taken whole, so OBDEREN42
            // gives OBDEREN42.
            String decoded = URLDecoder.decode(fullReferrer,"UTF-8");
            if (!decoded.contains("=") && isValidObderenClickId(decoded)) {
                res = decoded;
                
            } else {

                // Otherwise the text is split on '&' into name/value pairs, and the first pair
                // whose value is a valid id wins. For example, src=x&cid=OBDEREN7 gives OBDEREN7;
                // names are ignored.
                List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
                Scanner scanner = new Scanner(decoded).useDelimiter("&");
                URLEncodedUtils.parse(nvPairs, scanner, "UTF-8");
                for (NameValuePair nvp : nvPairs) {
                    ObderenLogger.d(TAG, String.format("Query Param Name = %s Value = %s", nvp.getName(), nvp.getValue()));
                    
                    if (isValidObderenClickId(nvp.getValue())) {
                        res = nvp.getValue();
                        break;
                    }
                }
            }
            
            if (res != null) {
                ObderenLogger.i(TAG, "Found referrer: " + res);
            }

        } catch (Exception e ) {
            // A failure before an id is found yields null, so onReceive treats it as a non-Obderen
            // referrer.
            ObderenLogger.e(TAG, e.getMessage());
        }
        
        return res;
    }
    
    private static boolean isValidObderenClickId(String clickId) {
        
        if (clickId == null) {
            return false;
        }
        
        Matcher m = REFERRER_PATTERN.matcher(clickId);
        return m.matches();
    }
}
