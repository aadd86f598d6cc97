package uilib.doraemon;

/** Stand-in for the animation renderer's RenderMode (the renderer is not rebuilt). */
public enum RenderMode
{
  AUTOMATIC
}
