/*
 * Assembles the query parameters for one hit, adds an MD5 signature over them, and supplies the
 * tracker endpoint URL.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class HitParams
{
  private static String host = "http://tracker.example";
  private static String path = "/mzt/h";

  protected static String getUrl()
  {
    return String.valueOf(host) + path;
  }

  protected static Map<String,String> buildParams(String salt, HitData hit)
  {
    HashMap params = new HashMap();
    params.put("mzt", hit.deviceInfo);
    params.put("at", hit.at);
    params.put("act", hit.act);
    params.put("appname", hit.appName);
    params.put("platform", "android");
    params.put("ch", hit.ch);
    params.put("ch1", hit.ch1);
    params.put("ts", String.valueOf(hit.timestamp));
    params.put("ver", "android-3.03");
    // When HitTask calls this, the salt is the hit's app name.
    return signParams(salt, params);
  }

  // The signature is the MD5 of the key=value pairs in key order followed by the salt
  private static Map<String,String> signParams(String salt, Map<String,String> params)
  {
    if (params != null)
    {
      // An old signature is removed so that it is not signed into the new one.
      if (params.containsKey("sig"))
        params.remove("sig");
      // For {"act":"1","at":"x"} and salt s, the hashed string is "act=1at=xs", with no separators
      // between the pairs.
      Vector keys = new Vector(params.keySet());
      Collections.sort(keys);
      String str = "";
      int i = 0;
      while (i < keys.size())
      {
        String key = (String)keys.get(i);
        String value = params.get(key).toString();
        str = String.valueOf(str) + key + "=" + value;
        i += 1;
      }
      params.put("sig", Md5Util.md5(String.valueOf(str) + salt));
      return params;
    }
    return null;
  }
}
