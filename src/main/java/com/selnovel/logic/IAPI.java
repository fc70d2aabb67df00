/*
 * Holds which payment options are switched on, plus a key string; countTabs counts the enabled
 * options.
 */
package com.selnovel.logic;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPI {
    public boolean iap, sms,  card, atm, rate;
    public String encodedkey;
    public IAPI(JSONObject o){
        // Defaults are set first, so reading stops at the first missing key and everything after
        // it stays false or empty; atm and rate are not read here.
        iap = false;
        sms = false;
        card = false;
        atm = false;
        rate = false;
        encodedkey = "";
        try {
            iap = o.getBoolean("iap");
            sms = o.getBoolean("sms");
            card = o.getBoolean("card");
            encodedkey = o.getString("64encodedkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public IAPI(boolean iap1, boolean sms1,  boolean card1, boolean atm1, boolean rate1,String encodedkey1) {
        iap = iap1;
        sms = sms1;
        card = card1;
        atm = atm1;
        rate = rate1;
        encodedkey = encodedkey1;
    }

    /**
     * Returns 0 to 5; for example, only iap and card set gives 2.
     */
    public int countTabs(){
        int i = 0;
        if (iap) i++;
        if (sms) i++;
        if (card) i++;
        if (atm) i++;
        if (rate) i++;
        return i;
    }
}
