package uilib.templates;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tcs.R;

/**
 * A page: a title bar (topView) on top of a RelativeLayout (container) that subclasses fill.
 * The optional second string is a button on the right of the title, handled by the listener.
 */
public class BaseTemplate
{
  protected RelativeLayout container;
  protected View topView;
  
  public BaseTemplate(Context paramContext, String paramString1, String paramString2, View.OnClickListener paramOnClickListener)
  {
    container = new RelativeLayout(paramContext);
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setId(R.id.template_top);
    TextView localTextView = new TextView(paramContext);
    localTextView.setText(paramString1);
    localLinearLayout.addView(localTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
    if (paramString2 != null)
    {
      TextView localButton = new TextView(paramContext);
      localButton.setText(paramString2);
      localButton.setOnClickListener(paramOnClickListener);
      localLinearLayout.addView(localButton);
    }
    topView = localLinearLayout;
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    container.addView(topView, localLayoutParams);
  }
}
