package com.mintegral.msdk.base.webview;

/**
 * Stand-in for the Mintegral SDK's follow-up step that BrowserView$3 posts 200 ms after the page
 * reaches half its progress (the ad SDK is not rebuilt; the step does nothing here).
 */
final class BrowserView$3$1 implements Runnable
{
  final BrowserView$3 outer;
  
  BrowserView$3$1(BrowserView$3 outer)
  {
    this.outer = outer;
  }
  
  public void run()
  {
  }
}
