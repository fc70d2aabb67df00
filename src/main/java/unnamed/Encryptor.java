/*
 * Contract for turning plain text into an encrypted string using a password.
 */
package unnamed;

abstract interface Encryptor
{
  public abstract String encrypt(String password, String plainText);
}
