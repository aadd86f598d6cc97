/*
 * Draws one dot per page of a ViewPager: the current page uses the selected color and the other
 * pages the unselected color. setViewPager registers this view as the pager's page listener, reads
 * the page count and triggers a new measure. Page callbacks update currentPage and redraw.
 */
package uilib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

import tcs.DensityUtil;

public class SimplePageIndicator
  extends View
  implements ViewPager.OnPageChangeListener
{
  private int currentPage;
  private int dotSize;
  private int dotSpacing;
  private Context mContext;
  private int mCount;
  private Paint paint;
  private int selectedColor;
  private int unselectedColor;
  private ViewPager viewPager;
  
  public SimplePageIndicator(Context paramContext)
  {
    super(paramContext);
    mContext = paramContext;
    initialize();
  }
  
  private void initialize()
  {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The spacing is the gap between dots, so dot centers sit dotSize + dotSpacing pixels apart.
    dotSpacing = DensityUtil.dipToPx(mContext, 10.0F);
    dotSize = DensityUtil.dipToPx(mContext, 6.0F);
    // Integer.MAX_VALUE as ARGB is white at about half alpha.
    unselectedColor = Integer.MAX_VALUE;
    selectedColor = Color.WHITE;
  }
  
  public void onPageScrollStateChanged(int paramInt) {}
  
  /**
   * During a drag the highlight follows the position the pager reports, so it can move before any
   * page is selected.
   */
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    currentPage = paramInt1;
    invalidate();
  }
  
  public void onPageSelected(int paramInt)
  {
    currentPage = paramInt;
    invalidate();
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    int i = 0;
    while (i < mCount)
    {
      if (i == currentPage) {
        paint.setColor(selectedColor);
      } else {
        paint.setColor(unselectedColor);
      }
      // Example with dotSize 6 and spacing 10: dot i is centered 16·i + 3 px past an offset of
      // (width − measured width)/2, which centers the row when the view is wider than measured.
      paramCanvas.drawCircle((getWidth() - getMeasuredWidth()) / 2 + (dotSize + dotSpacing) * i + dotSize / 2, getHeight() / 2, dotSize / 2, paint);
      i += 1;
    }
  }
  
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // The width is count dots plus count − 1 gaps; for example, 3 pages with 6 px dots and 10 px
    // gaps give 3·16 − 10 = 38 px. The height is one dot, and the measure specs are not consulted.
    setMeasuredDimension(mCount * (dotSize + dotSpacing) - dotSpacing, dotSize);
  }
  
  /**
   * The first argument is the unselected color and the second the selected one. Nothing is redrawn
   * here.
   */
  public void setIndicatorColor(int paramInt1, int paramInt2)
  {
    unselectedColor = paramInt1;
    selectedColor = paramInt2;
  }
  
  public void setViewPager(ViewPager paramViewPager)
  {
    // Clearing the old pager's listener stops that pager from moving this indicator.
    if (viewPager != null) {
      viewPager.setOnPageChangeListener(null);
    }
    viewPager = paramViewPager;
    viewPager.setOnPageChangeListener(this);
    mCount = viewPager.getAdapter().getCount();
    currentPage = 0;
    // The width depends on the count, so the view is measured and drawn again.
    requestLayout();
    invalidate();
  }
}
