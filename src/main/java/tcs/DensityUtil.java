package tcs;

import android.content.Context;

public class DensityUtil
{
  public static int dipToPx(Context paramContext, float paramFloat)
  {
    return (int)(paramFloat * paramContext.getResources().getDisplayMetrics().density + 0.5F);
  }
}
