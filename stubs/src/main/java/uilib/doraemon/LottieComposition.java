package uilib.doraemon;

import android.graphics.Rect;

/**
 * Stand-in for the animation renderer's LottieComposition (the renderer is not rebuilt): it holds
 * only the size, the length in frames and the frame rate, no layers.
 */
public class LottieComposition
{
  private final Rect bounds;
  private final float frames;
  private final float frameRate;
  
  public LottieComposition(Rect bounds, float frames, float frameRate)
  {
    this.bounds = bounds;
    this.frames = frames;
    this.frameRate = frameRate;
  }
  
  public Rect getBounds()
  {
    return bounds;
  }
  
  public float getDurationFrames()
  {
    return frames;
  }
  
  public long getDuration()
  {
    return (long)(frames / frameRate * 1000);
  }
  
  @Override
  public String toString()
  {
    return "LottieComposition " + bounds + ", " + frames + " frames at " + frameRate + " fps";
  }
}
