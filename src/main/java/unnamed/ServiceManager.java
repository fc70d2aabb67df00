/*
 * Public entry point for tracking: a lazily created singleton that registers for connectivity
 * broadcasts, forwards them to the hit dispatcher, and turns track calls into queued hits.
 * Unforced hits are limited to one per 3600-second session. Each hit carries the encrypted device
 * record and an "at" value encrypted with the app name as the password.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

public class ServiceManager
  implements ConnectivityListener
{
  private static ServiceManager instance;
  private static String logTag = "ZME_MZT_ServiceManager";
  private static int sessionTimeout = 3600;
  public static String defaultAct = "1";
  public static String secondAct = "2";
  private boolean debug = false;

  private Context context = null;
  private ConnectivityReceiver receiver;
  private int lastDispatchTime = 0;
  private HitDispatcher dispatcher;

  private ServiceManager(Context context)
  {
    // getInstance passes the application context here, and the dispatcher is itself a shared
    // singleton.
    this(context, HitDispatcher.getInstance(context));
  }

  private ServiceManager(Context context, HitDispatcher dispatcher)
  {
    this.context = context;
    this.dispatcher = dispatcher;
    receiver = new ConnectivityReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    if (this.context != null)
      try
      {
        // If registration fails, the dispatcher's connected flag stays false and queued hits are
        // never sent.
        this.context.getApplicationContext().registerReceiver(receiver, filter);
        return;
      }
      catch (Exception e)
      {
      }
  }
  
  public static ServiceManager getInstance(Context context)
  {
    if (instance == null)
      instance = new ServiceManager(context == null ? null : context.getApplicationContext());
    return instance;
  }

  @Override
  public void finalize()
  {
    if ((context != null) && (receiver != null))
    {
      try
      {
        context.unregisterReceiver(receiver);
        receiver = null;
      }
      catch (Exception e)
      {
      }
    }
  }

  public static String getDeviceInfo(Context context)
  {
    return DeviceInfo.getEncodedDeviceInfo(context);
  }

  public final void track(Context context, String appName, String at)
  {
    trackEvent(context, appName, at, defaultAct, false);
  }

  public final void trackEvent(Context context, String appName, String at, String act, boolean force)
  {
    // Seconds since the epoch, truncated to int.
    int now = (int)(System.currentTimeMillis() / 1000L);
    String deviceInfo = DeviceInfo.getEncodedDeviceInfo(context);
    if (appName == null)
      appName = "";
    if (act == null)
      act = "";
    if (at == null)
      at = "";

    // Within a session only forced hits are sent
    if ((lastDispatchTime != 0) && (now - lastDispatchTime < sessionTimeout))
    {
      if (debug)
        Log.d(logTag, "sh skipped with appname=" + appName + "-mzt=" + deviceInfo + "-act=" + act + "-at=" + at);
      if (!force)
        return;
    }
    if (debug)
      Log.d(logTag, "sh with appname=" + appName + "-mzt=" + deviceInfo + "-act=" + act + "-at=" + at);
    HitData hitData = new HitData();
    // The reference comparison with "" only skips the interned literal, such as the one put in
    // above for null.
    if ((at != null) && (at != ""))
      try
      {
        // If encryption throws, at stays plain; the encryptor itself returns an empty string on
        // cipher errors.
        at = EncryptorProvider.getEncryptor(EncryptorProvider.version).encrypt(appName, at);
      }
      catch (Exception e)
      {
      }
    hitData.deviceInfo = deviceInfo;
    hitData.appName = appName;
    hitData.act = act;
    hitData.at = at;
    hitData.timestamp = now;
    try
    {
      if (dispatcher == null)
        dispatcher = HitDispatcher.getInstance(context);
      if (dispatcher != null)
        dispatcher.enqueue(hitData);
    }
    catch (Exception e)
    {
      Log.e(ServiceManager.class.getName(), e.getMessage(), e);
    }
    // The session clock restarts after every hit that gets this far, including forced ones, so
    // steady forced traffic keeps unforced hits suppressed.
    lastDispatchTime = (int)(System.currentTimeMillis() / 1000L);
  }

  @Override
  public final void onConnectivityChanged(boolean connected)
  {
    if (dispatcher != null)
    {
      Log.d(logTag, "mThread dispatch with internet connected=" + String.valueOf(connected));
      dispatcher.setConnected(connected);
    }
  }
}
