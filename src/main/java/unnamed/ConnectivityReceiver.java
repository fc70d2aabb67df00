/*
 * Turns each connectivity broadcast into one boolean for the listener. The value is false when the
 * intent carries the no-connectivity extra. Otherwise it is whether the connectivity service's
 * active network is connected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * Registered by ServiceManager for android.net.conn.CONNECTIVITY_CHANGE: tells its listener
 * whether the device is now connected
 */
final class ConnectivityReceiver extends BroadcastReceiver
{
  private final ConnectivityListener listener;

  ConnectivityReceiver(ConnectivityListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // Starts false so that a flagged broadcast, a missing service or no active network each report
    // disconnected.
    boolean connected = false;
    if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
    {
      ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
      connected = network != null && network.isConnected();
    }
    // A null listener is allowed: the broadcast is then read but nobody is told.
    if (listener != null)
      listener.onConnectivityChanged(connected);
  }
}
