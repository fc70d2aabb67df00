/*
 * Picks the encryptor for a version tag; null means the current version, and every tag currently
 * gets the shared AES encryptor.
 */
package unnamed;

final class EncryptorProvider
{
  protected static String version = "1";

  protected static Encryptor getEncryptor(String requestedVersion)
  {
    if (requestedVersion == null)
      requestedVersion = version;
    if (version.equals(requestedVersion))
      return AesEncryptor.getInstance();
    return AesEncryptor.getInstance();
  }
}
