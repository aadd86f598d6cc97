package com.mintegral.msdk.base.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Stand-in for the Mintegral SDK's in-app ad browser (the ad SDK is not rebuilt): a progress bar
 * (field b) over a WebView whose chrome client is BrowserView$3. It has no anonymous classes,
 * which would be compiled as BrowserView$1, $2, ... and clash with the top-level BrowserView$3/$4.
 */
public class BrowserView extends LinearLayout
{
  final WebView a;
  final BrowserProgressBar b;
  
  public BrowserView(Context context)
  {
    super(context);
    setOrientation(VERTICAL);
    b = new BrowserProgressBar(context);
    addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    a = new WebView(context);
    a.setWebChromeClient(new BrowserView$3(this));
    addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }
}
