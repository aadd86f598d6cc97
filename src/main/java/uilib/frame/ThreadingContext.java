/*
 * Holds a Context and runs each task on a newly created thread. The thread name argument is not
 * used, and trackEvent does nothing.
 */
package uilib.frame;

import android.content.Context;

public class ThreadingContext
  implements PlatformHost
{
  private Context context;
  
  public ThreadingContext(Context paramContext)
  {
    context = paramContext;
  }
  
  public Context getContext()
  {
    return context;
  }
  
  public void runOnThread(Runnable paramRunnable, String paramString)
  {
    new Thread(paramRunnable).start();
  }
  
  public void trackEvent(String paramString, long paramLong) {}
}
