/*
 * Signs request parameters held in a Bundle or a String map. Each entry point stamps the current
 * time under "ots", drops any old "osig", joins the sorted key=value pairs with no separators, and
 * hands that string to a native routine. computeSignature turns the native int array into
 * lowercase hex, which is stored under "osig".
 */
package com.android.zing;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.Vector;

/**
 * Signs request parameters: sets an "ots" timestamp, then stores in "osig"
 * a hex signature of the sorted key=value pairs computed by the native library.
 */
class OAuthHelper {
    static { System.loadLibrary("zme_oauth"); }

    // ─── Signing ──────────────────────────────────────────────────────────────────

    protected final void signBundle(Context context, Bundle params) {
        if (params == null || context == null) return;
        // Seconds since the epoch, cast to int; it is set before sorting so the timestamp is
        // itself part of the signed string.
        params.putString("ots", String.valueOf((int)(System.currentTimeMillis() / 1000))); // UNIX timestamp
        // Removing the old signature keeps it out of the string being signed.
        if (params.containsKey("osig")) params.remove("osig");

        Vector<String> keys = new Vector<>(params.keySet());
        Collections.sort(keys);

        String paramStr = "";
        for (int i = 0; i < keys.size(); i++) {
            String key   = keys.get(i);
            String value = params.get(key).toString();
            // Pairs are joined with nothing between them, so {b=2, a=1, ots=T} gives
            // "a=1b=2ots=T".
            paramStr = paramStr + key + "=" + value;
        }

        String sig = computeSignature(context, paramStr);
        params.putString("osig", sig != null ? sig : "");
    }

    protected final void signMap(Context context, Map<String, String> params) {
        if (params == null || context == null) return;
        params.put("ots", String.valueOf((int)(System.currentTimeMillis() / 1000)));
        if (params.containsKey("osig")) params.remove("osig");

        Vector<String> keys = new Vector<>(params.keySet());
        Collections.sort(keys);

        String paramStr = "";
        for (int i = 0; i < keys.size(); i++) {
            String key   = keys.get(i);
            String value = params.get(key).toString();
            paramStr = paramStr + key + "=" + value;
        }

        String sig = computeSignature(context, paramStr);
        params.put("osig", sig != null ? sig : "");
    }

    // ─── Private: delegate to native lib ─────────────────────────────────────────

    private String computeSignature(Context context, String paramStr) {
        try {
            int[] bytes = needHelper2(context, paramStr); // native
            StringBuilder sb = new StringBuilder();
            for (int b : bytes) {
                // Only the low eight bits of each int are used; 10 gives "a", which is padded to
                // "0a" below.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() < 2) hex = "0" + hex;
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            Log.d("zme", "doHelper", e);
            return null;
        }
    }

    // Native JNI method, returns the signature bytes
    private final native int[] needHelper2(Context context, String paramStr);
}
