package com.mintegral.msdk.base.webview;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Mintegral SDK's browser progress bar (the ad SDK is not rebuilt): it keeps the
 * loading state that the browser's chrome clients set.
 */
public class BrowserProgressBar extends View
{
  private int progressState;
  
  public BrowserProgressBar(Context context)
  {
    super(context);
  }
  
  public void setProgressState(int state)
  {
    progressState = state;
  }
  
  public int getProgressState()
  {
    return progressState;
  }
}
