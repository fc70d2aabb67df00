/*
 * Sends a hit's parameters to a URL as an HTTP GET through the shared requester, ignoring any
 * failure.
 */
package unnamed;

import com.android.zing.ZME_RequestMethodEnum;

import java.util.Map;

final class HitSender
{
  private static final ZME_RequestMethodEnum method = ZME_RequestMethodEnum.GET;
  
  public static void send(String url, Map<String,String> params)
  {
    try
    {
      HttpRequester.getInstance().request(url, method, params);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
