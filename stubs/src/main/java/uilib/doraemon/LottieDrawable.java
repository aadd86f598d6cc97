package uilib.doraemon;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import tcs.ShapeStrokeDelegate;

/**
 * Stand-in for the animation renderer's LottieDrawable (the renderer is not rebuilt). It draws
 * nothing: it holds the composition and the progress, min/max, speed, scale and loop state, and
 * runs that progress with a ValueAnimator so that play, pause, resume, reverse and cancel work.
 * Colour filters and delegates are accepted and have nothing to act on.
 */
public class LottieDrawable extends Drawable
{
  private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
  private LottieComposition composition;
  private float progress;
  private float minProgress = 0f;
  private float maxProgress = 1f;
  private float speed = 1f;
  private float scale = 1f;
  private boolean systemAnimationsDisabled;
  private String imageAssetsFolder;
  private PerformanceTracker performanceTracker;
  
  public LottieDrawable(View host)
  {
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      public void onAnimationUpdate(ValueAnimator animation)
      {
        progress = (Float) animation.getAnimatedValue();
        invalidateSelf();
      }
    });
  }
  
  public boolean setComposition(LottieComposition composition)
  {
    if (this.composition == composition)
    {
      return false;
    }
    this.composition = composition;
    invalidateSelf();
    return true;
  }
  
  private void animate(float from, float to)
  {
    animator.cancel();
    long duration = composition == null ? 0 : composition.getDuration();
    animator.setFloatValues(from, to);
    animator.setDuration((long)(duration * Math.abs(to - from) / Math.abs(speed)));
    animator.start();
  }
  
  public void playAnimation()
  {
    if (speed < 0) animate(maxProgress, minProgress);
    else animate(minProgress, maxProgress);
  }
  
  public void playAnimation(float minProgress, float maxProgress)
  {
    setMinAndMaxProgress(minProgress, maxProgress);
    playAnimation();
  }
  
  public void playAnimation(int minFrame, int maxFrame)
  {
    setMinAndMaxFrame(minFrame, maxFrame);
    playAnimation();
  }
  
  public void resumeAnimation()
  {
    animate(progress, speed < 0 ? minProgress : maxProgress);
  }
  
  public void reverseAnimation()
  {
    animate(maxProgress, minProgress);
  }
  
  public void resumeReverseAnimation()
  {
    animate(progress, minProgress);
  }
  
  public void cancelAnimation()
  {
    animator.cancel();
  }
  
  public boolean isAnimating()
  {
    return animator.isRunning();
  }
  
  public void loop(boolean loop)
  {
    animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
  }
  
  /**
   * The running animator's next update overwrites this value, whereas Lottie moves the animation
   * itself to the new progress.
   */
  public void setProgress(float progress)
  {
    this.progress = progress;
    invalidateSelf();
  }
  
  public float getProgress()
  {
    return progress;
  }
  
  /**
   * Speed is only stored here and is read when animate starts the animator, so a running animation
   * keeps its old speed until the next play or resume; Lottie applies a new speed to the frame
   * that is running.
   */
  public void setSpeed(float speed)
  {
    this.speed = speed;
  }
  
  public void setMinProgress(float minProgress)
  {
    this.minProgress = minProgress;
  }
  
  public void setMaxProgress(float maxProgress)
  {
    this.maxProgress = maxProgress;
  }
  
  /**
   * Unlike Lottie, the bounds are only stored: a running animation keeps its old range, and the
   * current progress is not clamped into the new one.
   */
  public void setMinAndMaxProgress(float minProgress, float maxProgress)
  {
    this.minProgress = minProgress;
    this.maxProgress = maxProgress;
  }
  
  private float frameToProgress(int frame)
  {
    return composition == null ? 0f : frame / composition.getDurationFrames();
  }
  
  public void setMinFrame(int frame)
  {
    setMinProgress(frameToProgress(frame));
  }
  
  public void setMaxFrame(int frame)
  {
    setMaxProgress(frameToProgress(frame));
  }
  
  public void setMinAndMaxFrame(int minFrame, int maxFrame)
  {
    setMinAndMaxProgress(frameToProgress(minFrame), frameToProgress(maxFrame));
  }
  
  public void setScale(float scale)
  {
    this.scale = scale;
  }
  
  public float getScale()
  {
    return scale;
  }
  
  @Override
  public int getIntrinsicWidth()
  {
    return composition == null ? -1 : (int)(composition.getBounds().width() * scale);
  }
  
  @Override
  public int getIntrinsicHeight()
  {
    return composition == null ? -1 : (int)(composition.getBounds().height() * scale);
  }
  
  public void addAnimatorListener(Animator.AnimatorListener listener)
  {
    animator.addListener(listener);
  }
  
  public void removeAnimatorListener(Animator.AnimatorListener listener)
  {
    animator.removeListener(listener);
  }
  
  public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener)
  {
    animator.addUpdateListener(listener);
  }
  
  public void removeAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener)
  {
    animator.removeUpdateListener(listener);
  }
  
  /**
   * Only a flag is set: the ValueAnimator still follows the system animation duration scale, which
   * Lottie ignores once this is called.
   */
  public void disableSystemAnimations()
  {
    systemAnimationsDisabled = true;
  }
  
  public boolean isSystemAnimationsDisabled()
  {
    return systemAnimationsDisabled;
  }
  
  public void setImageAssetsFolder(String imageAssetsFolder)
  {
    this.imageAssetsFolder = imageAssetsFolder;
  }
  
  public String getImageAssetsFolder()
  {
    return imageAssetsFolder;
  }
  
  public void setPerformanceTrackingEnabled(boolean enabled)
  {
    performanceTracker = enabled ? new PerformanceTracker() : null;
  }
  
  public PerformanceTracker getPerformanceTracker()
  {
    return performanceTracker;
  }
  
  /** No layers: there is no layer to measure. */
  public RectF getLayerRect(String layerName)
  {
    return null;
  }
  
  /**
   * Always false here, as there are no layers; Lottie reports whether any layer has masks.
   */
  public boolean hasMasks()
  {
    return false;
  }
  
  public boolean hasMatte()
  {
    return false;
  }
  
  /** Holds no bitmaps. */
  public void releaseResources()
  {
  }
  
  public void enableMergePathsForKitKatAndAbove(boolean enable)
  {
  }
  
  public void addColorFilter(ColorFilter colorFilter)
  {
  }
  
  public void addColorFilterToLayer(String layerName, ColorFilter colorFilter)
  {
  }
  
  public void addColorFilterToContent(String layerName, String contentName, ColorFilter colorFilter)
  {
  }
  
  public void clearColorFilters()
  {
  }
  
  public void setAlign(Alignment alignment)
  {
  }
  
  public void setFontAssetDelegate(FontAssetDelegate delegate)
  {
  }
  
  public void setImageAssetDelegate(ImageAssetDelegate delegate)
  {
  }
  
  public void setTextDelegate(TextDelegate delegate)
  {
  }
  
  public void setShapeStrokeDelegate(ShapeStrokeDelegate delegate)
  {
  }
  
  @Override
  public void draw(Canvas canvas)
  {
  }
  
  @Override
  public void setAlpha(int alpha)
  {
  }
  
  @Override
  public void setColorFilter(ColorFilter colorFilter)
  {
  }
  
  @Override
  public int getOpacity()
  {
    return PixelFormat.TRANSLUCENT;
  }
}
