package com.mintegral.msdk.base.webview;

/**
 * Stand-in for the Mintegral SDK's follow-up step that BrowserView$4 posts 200 ms after the page
 * reaches half its progress (the ad SDK is not rebuilt; the step does nothing here).
 */
final class BrowserView$4$1 implements Runnable
{
  final BrowserView$4 outer;
  
  BrowserView$4$1(BrowserView$4 outer)
  {
    this.outer = outer;
  }
  
  public void run()
  {
  }
}
