/*
 * Turns custom-scheme URLs into Bundles of decoded string parameters. Each public method first
 * rewrites the scheme to http so java.net.URL accepts the string, then takes parameters from the
 * query, the fragment or both. It passes each piece to parseQuery, which splits it into pairs and
 * decodes them through decodeOrRaw. A malformed URL yields an empty Bundle instead of an
 * exception.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public final class UrlParser
{
    private static boolean debug = false;

    public UrlParser()
    {
    }

    public static Bundle parseUrl(String url)
    {
        String httpUrl = url.replaceAll("(?i)zmconnect", "http");
        Bundle mBundle = null;
        try
        {
            URL parsedUrl = new URL(httpUrl);
            mBundle = parseQuery(parsedUrl.getQuery());
            Log.d("ZME_Utils", "after parseURL with Query : " + mBundle);
            Bundle refBundle = parseQuery(parsedUrl.getRef());
            mBundle.putAll(refBundle);
            Log.d("ZME_Utils", "after parseUrl : " + mBundle);
        }
        catch(MalformedURLException e)
        {
            Log.e("ZME_Utils", "got exception when parse URL");
            e.printStackTrace();
            mBundle = new Bundle();
        }
        return mBundle;
    }

    public static Bundle parseCreditsUrl(String url)
    {
        // drops the 12-character scheme prefix before parsing
        String prefixedUrl = "http://"+url.substring(12, url.length());
        String httpUrl = prefixedUrl.replace("zmcredits://", "http://");
        Bundle bundle = null;
        String parts[] = httpUrl.split("#");
        if(parts == null)
        {
            bundle = null;
        } else
        {
            String hash = "";
            String baseUrl;
            if(parts.length == 1)
            {
                baseUrl = parts[0];
            }
            else if(parts.length >= 2)
            {
                baseUrl = parts[0];
                hash = parts[1];
            }
            else
            {
                baseUrl = httpUrl;
            }
            try
            {
                URL parsedUrl = new URL(baseUrl);
                bundle = parseQuery(parsedUrl.getQuery());
                if(bundle != null)
                {
                    bundle.putString("ret", hash);
                }
                Log.d("ZME_Utils", (new StringBuilder("after parseURL with Query : ")).append(bundle).toString());
                bundle.putAll(parseQuery(parsedUrl.getRef()));
                Log.d("ZME_Utils", (new StringBuilder("after parseUrl : ")).append(bundle).toString());
            }
            catch(MalformedURLException e)
            {
                Log.e("ZME_Utils", "got exception when parse URL");
                e.printStackTrace();
                bundle = new Bundle();
            }
        }
        return bundle;
    }

    public static Bundle parseHashUrl(String url)
    {
        String httpUrl = url.replaceAll("(?i)zmcredits", "http");
        String hash = "";
        Bundle bundle = null;
        String parts[] = httpUrl.split("#");
        if(parts == null)
        {
            bundle = null;
        } else
        {
            String baseUrl;
            if(parts.length == 1)
            {
                baseUrl = parts[0];
            }
            else if(parts.length >= 2)
            {
                baseUrl = parts[0];
                hash = parts[1];
            }
            else
            {
                baseUrl = httpUrl;
            }
            try
            {
                // only validates the URL; the parameters come from the hash part
                new URL(baseUrl);
                Log.d("ZME_Utils", (new StringBuilder("after parseURL with hash : ")).append(hash).toString());
                bundle = parseQuery(hash);
                if(bundle != null)
                {
                    bundle.putAll(bundle);
                }
                Log.d("ZME_Utils", (new StringBuilder("after parseUrl : ")).append(bundle).toString());
            }
            catch(MalformedURLException e)
            {
                Log.e("ZME_Utils", "got exception when parse URL");
                e.printStackTrace();
                bundle = new Bundle();
            }
        }
        return bundle;
    }

    /**
     * Splits on "&", then splits each piece at its first "=" only, so "k=a=b" gives k -> "a=b" and
     * a piece without "=" maps to "". A later duplicate key overwrites an earlier one, and a null
     * query gives an empty Bundle.
     */
    private static Bundle parseQuery(String query)
    {
        Log.d("ZME_Utils", "query: " + query);
        Bundle mBundle = new Bundle();
        if(query != null)
        {
            String pairSeparator = "&";
            String pairs[] = query.split(pairSeparator);
            int count = pairs.length;
            int index = 0;
            do
            {
                // The loop ends only through this index check at its top.
                if(index >= count)
                    return mBundle;
                String keyValueSeparator = "=";
                String keyValue[] = pairs[index].split(keyValueSeparator, 2);
                if(keyValue.length >= 2)
                {
                    String rawKey = keyValue[0];
                    String key = decodeOrRaw(rawKey);
                    String rawValue = keyValue[1];
                    String value = decodeOrRaw(rawValue);
                    mBundle.putString(key, value);
                } else
                {
                    String rawKey = keyValue[0];
                    String key = decodeOrRaw(rawKey);
                    mBundle.putString(key, "");
                }
                index++;
            } while(true);
        } else
        {
            return mBundle;
        }
    }

    /**
     * Decodes %XX escapes and turns "+" into a space; a malformed escape such as "%zz" makes the
     * decoder throw, and the text is then kept as given.
     */
    private static String decodeOrRaw(String raw)
    {
        try
        {
            return URLDecoder.decode(raw);
        }
        catch(IllegalArgumentException e)
        {
            return raw;
        }
    }

}
