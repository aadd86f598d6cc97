package com.mintegral.msdk.base.webview;

import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserView$3
  extends WebChromeClient
{
  final BrowserView browserView;
  
  BrowserView$3(BrowserView paramBrowserView)
  {
    this.browserView = paramBrowserView;
  }
  
  /**
   * Returning true here and in the two handlers below marks each JS dialog as handled, so WebView
   * shows none of its own. Each is answered at once, as a dismissed dialog, so the page's script
   * goes on: the alert is confirmed, the confirm and the prompt are cancelled.
   */
  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    paramJsResult.confirm();
    return true;
  }
  
  public final boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    paramJsResult.cancel();
    return true;
  }
  
  public final boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult)
  {
    paramJsPromptResult.cancel();
    return true;
  }
  
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    // Only a reported progress of exactly 50 acts; the follow-up is posted 200 ms later on this
    // thread's looper.
    if (paramInt == 50)
    {
      this.browserView.b.setProgressState(7);
      new Handler().postDelayed(new BrowserView$3$1(this), 200L);
    }
  }
}
