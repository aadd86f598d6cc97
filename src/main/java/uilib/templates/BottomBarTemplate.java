/*
 * Extends the base template with a view pinned to the bottom of the container. Callers can then
 * add content that fills the band between the top view and that bottom view. The bottom view is
 * added in the constructor, so addViewAboveBottom can rely on its id.
 */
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
  
  /**
   * Deprecated five-argument form. The three-argument constructor passes null for the second
   * string and for the listener.
   */
  @Deprecated
  public BottomBarTemplate(Context paramContext, String paramString1, String paramString2, View.OnClickListener paramOnClickListener, View paramView)
  {
    super(paramContext, paramString1, paramString2, paramOnClickListener);
    bottomView = paramView;
    // A view without an id gets id 1, so addViewAboveBottom can anchor to it.
    if (bottomView.getId() == View.NO_ID) {
      bottomView.setId(1);
    }
    // The bottom view takes the full width and its own height, and is aligned to the parent's
    // bottom edge.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    container.addView(bottomView, localLayoutParams);
  }
  
  public void addViewAboveBottom(View paramView)
  {
    // Match-parent in both directions, but the BELOW and ABOVE rules trim the view to the band
    // between topView and bottomView.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    localLayoutParams.addRule(RelativeLayout.BELOW, topView.getId());
    if (bottomView != null) {
      localLayoutParams.addRule(RelativeLayout.ABOVE, bottomView.getId());
    }
    container.addView(paramView, localLayoutParams);
  }
  
  public View getBottomView()
  {
    return bottomView;
  }
}
