/*
 * Callback contract for learning whether network connectivity is available.
 */
package unnamed;

abstract interface ConnectivityListener
{
  public abstract void onConnectivityChanged(boolean connected);
}
