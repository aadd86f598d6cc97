/*
 * Watches a BrowserView's page-load progress and, at a report of 50, sets its b progress state to
 * 7, then posts BrowserView$4$1 to run 200 ms later.
 */
package com.mintegral.msdk.base.webview;

import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserView$4
  extends WebChromeClient
{
  final BrowserView browserView;
  
  BrowserView$4(BrowserView paramBrowserView)
  {
    this.browserView = paramBrowserView;
  }
  
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    // Equality test, so this runs only for a report of exactly 50, never for higher values.
    if (paramInt == 50)
    {
      this.browserView.b.setProgressState(7);
      new Handler().postDelayed(new BrowserView$4$1(this), 200L);
    }
  }
}
