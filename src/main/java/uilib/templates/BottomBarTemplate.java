package uilib.templates;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class BottomBarTemplate
  extends BaseTemplate
{
  private View bottomView;
  
  public BottomBarTemplate(Context paramContext, String paramString, View paramView)
  {
    this(paramContext, paramString, null, null, paramView);
  }
  
  @Deprecated
  public BottomBarTemplate(Context paramContext, String paramString1, String paramString2, View.OnClickListener paramOnClickListener, View paramView)
  {
    super(paramContext, paramString1, paramString2, paramOnClickListener);
    bottomView = paramView;
    // A view without an id (-1) gets id 1, so addViewAboveBottom can anchor to it.
    if (bottomView.getId() == -1) {
      bottomView.setId(1);
    }
    // Full width, wrap height, pinned to the parent bottom.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    // 12 = ALIGN_PARENT_BOTTOM
    localLayoutParams.addRule(12);
    container.addView(bottomView, localLayoutParams);
  }
  
  public void addViewAboveBottom(View paramView)
  {
    // The added view fills the space between topView and the bottom bar.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    // 3 = BELOW, 2 = ABOVE
    localLayoutParams.addRule(3, topView.getId());
    if (bottomView != null) {
      localLayoutParams.addRule(2, bottomView.getId());
    }
    container.addView(paramView, localLayoutParams);
  }
  
  public View getBottomView()
  {
    return bottomView;
  }
}
