/*
 * Builds a JSON record of the device: identifiers, brand, device, OS release, MAC and a timestamp.
 * It encrypts the record with the current encryptor, puts the encryptor version in front, and
 * caches the result for the life of the process.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

final class DeviceInfo extends DeviceIds
{
  private static String cachedInfo = "";

  protected static String getEncodedDeviceInfo(Context context)
  {
    if (context == null)
    {
      return "";
    }
    // The comparison is by reference, so only the initial literal or null triggers a build; a
    // failed build leaves the cache unchanged, and the next call tries again.
    if ((cachedInfo == null) || (cachedInfo == ""))
    {
      String imei = getImei(context);
      String androidId = getAndroidId(context);
      try
      {
        JSONObject json = new JSONObject();
        json.put("imei", imei);
        json.put("id", androidId);
        json.put("pl", "android");
        // Errors in these extra fields are ignored, so the record still carries the ids and the
        // timestamp.
        try
        {
          json.put("br", Build.BRAND);
          json.put("de", Build.DEVICE);
          json.put("os", Build.VERSION.RELEASE);
          json.put("mac", getMacAddress2(context));
        }
        catch (Exception e)
        {
        }
        json.put("ts", (int)(System.currentTimeMillis() / 1000L));
        String jsonText = json.toString();
        // The cached value has the form "1|<ciphertext>" under the current version.
        cachedInfo = String.valueOf(EncryptorProvider.version) + "|" + EncryptorProvider.getEncryptor(EncryptorProvider.version).encrypt("ENCRYPTION_KEY_PLACEHOLDER", jsonText);
      }
      catch (Exception e)
      {
      }
    }
    return cachedInfo;
  }
}
