/*
 * Computes the lowercase hex MD5 digest of a string's default-charset bytes, which is 32
 * characters long, or returns an empty string if MD5 is unavailable.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Md5Util
{
  static final String md5(String text)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(text.getBytes());
      byte[] hashBytes = digest.digest();
      StringBuffer buffer = new StringBuffer();
      int i = 0;
      while (i < hashBytes.length)
      {
        // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff"; the loop then
        // pads the "a" of 0x0a to "0a".
        String hex = Integer.toHexString(hashBytes[i] & 0xFF);
        for (int length = hex.length(); length < 2; length = hex.length())
          hex = "0" + hex;
        buffer.append(hex);
        i += 1;
      }
      return buffer.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    return "";
  }
}
