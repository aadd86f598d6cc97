package uilib.frame;

import android.content.Context;

/**
 * What uilib needs from the app that hosts it: a context, background threads and event tracking.
 */
public interface PlatformHost
{
  Context getContext();
  
  void runOnThread(Runnable paramRunnable, String paramString);
  
  void trackEvent(String paramString, long paramLong);
}
