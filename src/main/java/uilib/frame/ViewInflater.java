package uilib.frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater
{
  public static View inflate(int paramInt, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    return LayoutInflater.from(paramViewGroup.getContext()).inflate(paramInt, paramViewGroup, paramBoolean);
  }
}
