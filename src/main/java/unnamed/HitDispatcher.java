/*
 * Queues tracking hits and sends them on one background thread, which the first enqueue starts and
 * which never ends. The thread sends only while the flag set by setConnected is true, taking one
 * task at a time and pausing 5 seconds after each. While offline it checks again every 100
 * seconds. The queue is capped at 1000 tasks, and hits beyond that are dropped.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

final class HitDispatcher
  implements Runnable
{
	private static int maxQueueSize = 1000;
  private static String threadTag = "ZME_MZT_Thread";
  private static HitDispatcher instance = null;

  private final Context appContext;
  private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue();
  private Thread worker;
  /**
   * Starts false, so nothing is sent until a connectivity change reports a connection.
   */
  private boolean connected = false;

  private HitDispatcher(Context context)
  {
    if (context != null)
      appContext = context.getApplicationContext();
    else
      appContext = context;
  }

  static HitDispatcher getInstance(Context context)
  {
    if (instance == null)
      instance = new HitDispatcher(context);
    return instance;
  }
  
  public final void enqueue(HitData hitData)
  {
    // Dropping hits at the cap keeps memory bounded while offline.
    if (queue.size() >= maxQueueSize)
    {
      Log.d("ZME_MZT_Thread", "exceed max queue");
    }
    else
    {
      HitTask task = new HitTask(hitData);
      queue.add(task);
      if (worker == null)
      {
        worker = new Thread(this);
        worker.start();
      }
    }
  }

  public final void setConnected(boolean connected)
  {
    this.connected = connected;
  }

  @Override
  public final void run()
  {
    while (true)
    {
      try
      {
        if (connected)
        {
          Runnable runnable = (Runnable)queue.take();
          if (runnable != null)
            runnable.run();
          // At most one hit goes out every five seconds; take() blocks while the queue is empty,
          // so the connected flag is only checked again after the next hit arrives.
          Thread.sleep(5000L);
        }
        else
        {
          Thread.sleep(100000L);
        }
      }
      catch (Exception e)
      {
        Log.d(threadTag, "Exception:" + e.getMessage(), e);
      }
    }
  }
  
  final class HitTask
    implements Runnable
  {
    private HitData hit = null;

    public HitTask(HitData hitData)
    {
      hit = hitData;
    }

    @Override
    public final void run()
    {
      try
      {
        if (hit != null)
        {
          // The app name doubles as the signing salt.
          Map<String,String> params = HitParams.buildParams(hit.appName, hit);
          if (params != null)
            HitSender.send(HitParams.getUrl(), params);
        }
        Log.d("ZME_MZT_Thread", "sendHit");
      }
      catch (Exception e)
      {
        Log.d(HitDispatcher.threadTag, "Exception:" + e.getMessage(), e);
      }
    }
  }
}
