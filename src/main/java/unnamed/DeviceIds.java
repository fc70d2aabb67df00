/*
 * Reads device identifiers: the telephony device ID, the Android ID and the Wi-Fi MAC address.
 * Each getter swallows failures, so callers get an empty string or, for the MAC, null.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

class DeviceIds
{
  private static String logTag = "ZME";
  
  protected static String getImei(Context context)
  {
    try
    {
		// getDeviceId2 already returns an empty string on its own failures.
		return getDeviceId2(context);
    }
    catch (Exception e)
    {
      Log.e(logTag, e.getMessage());

    }
    return "";
  }
  private static String getDeviceId2(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Throws, and so gives an empty string, if the service is absent or the app lacks
			// phone-state permission.
			String deviceId = tm.getDeviceId();
			return deviceId;
		} catch (Exception e) {
		}
		return "";

	}
  protected static String getAndroidId(Context context)
  {
    try
    {
      String str = Settings.Secure.getString(context.getContentResolver(), "android_id");
      return str;
    }
    catch (Exception e)
    {
      Log.e(logTag, e.getMessage());
    }
    return "";
  }
  
  public static String getMacAddress2(Context context)
  {
		try {
			String macAddress = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
			return macAddress;
		} catch (Exception e) {
		}
		// Unlike the other getters, a failure here returns null rather than an empty string.
		return null;
	}
}
