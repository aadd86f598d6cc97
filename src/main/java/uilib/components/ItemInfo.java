/*
 * A mutable holder of display state for one list item. Its fields are public, its flags start
 * false, and the deprecated progress fields use -1 to mean unset.
 */
package uilib.components;

import android.graphics.drawable.Drawable;

public class ItemInfo
{
  public int count = 0;
  public boolean checked = false;
  public boolean enabled = false;
  public boolean expanded = false;
  public boolean selected = false;
  public Drawable icon = null;
  @Deprecated
  public int maxProgress = -1;
  @Deprecated
  public int progress = -1;
  @Deprecated
  public int status = -1;
  public String subtitle;
  public String summary;
  public Object tag;
  public String title;
  public boolean visible = false;
}
