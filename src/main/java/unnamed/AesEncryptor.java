/*
 * Encrypts text with AES in CBC mode with PKCS5 padding, deriving both key and IV from the MD5 hex
 * digest of a password, and returns Base64 altered for use in URLs. One shared instance is created
 * lazily on first request.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesEncryptor
  implements Encryptor
{
  private static Encryptor instance = null;

  protected static Encryptor getInstance()
  {
    if (instance == null)
      instance = new AesEncryptor();
    return instance;
  }

  @Override
  public final String encrypt(String password, String plainText)
  {
    // The key is the first 16 hex chars of the password's MD5, the IV the last 16
    String hash = Md5Util.md5(password);
    String keyText;
    if (hash == null)
      keyText = "";
    else if (hash.length() < 16)
      keyText = hash;
    else
      keyText = hash.substring(0, 16);
    String ivText;
    if (hash == null)
      ivText = "";
    else if (hash.length() < 16)
      ivText = hash;
    else
      ivText = hash.substring(hash.length() - 16, hash.length());
    // A full 32-character digest gives 16 ASCII bytes for each, so the key is AES-128 and the IV
    // fills the 16-byte block: for digest d, the key is d[0..15] and the IV is d[16..31].
    byte[] keyBytes = keyText.getBytes();
    byte[] ivBytes = ivText.getBytes();
    try
    {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      // Mode 1 is Cipher.ENCRYPT_MODE.
      cipher.init(1, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
      // Replacing '/' with '_' and '+' with '-' keeps the text usable in URLs; any failure is
      // logged and gives an empty string.
      return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), 0).replace('/', '_').replace('+', '-');
    }
    catch (Exception e)
    {
      Log.e("ZME_AES256", e.getMessage());
    }
    return "";
  }
}
