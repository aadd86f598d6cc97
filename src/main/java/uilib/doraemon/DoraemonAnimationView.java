/*
 * An ImageView that shows and controls an animation held in a LottieDrawable, which each
 * constructor creates. Most public methods just forward to that drawable. setComposition gives the
 * drawable its data and, when the drawable accepts it, installs the drawable as the image and
 * records the composition for getDuration. After calls that start or stop playback,
 * enableOrDisableHardwareLayer picks a hardware layer only when acceleration was requested and the
 * drawable is animating. Detaching cancels a running animation, frees the drawable's resources and
 * flags the animation to play again on the next attach.
 */
package uilib.doraemon;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import tcs.ShapeStrokeDelegate;

public class DoraemonAnimationView
  extends ImageView
{
  private static final Map<String, LottieComposition> compositionCache = new HashMap();
  private static final Map<String, WeakReference<LottieComposition>> weakCompositionCache = new HashMap();
  private RenderMode renderMode;
  private LottieComposition composition;
  /**
   * Set only through useHardwareAcceleration. While it is false, enableOrDisableHardwareLayer
   * always picks a software layer.
   */
  private boolean hardwareAccelerated = false;
  /**
   * Final, and assigned in each constructor right after the superclass constructor returns.
   */
  private final LottieDrawable lottieDrawable;
  /**
   * Checked on each attach together with resumeOnAttach. Unlike that flag, it is not cleared when
   * playback starts.
   */
  private boolean playOnAttach = false;
  private boolean resumeOnAttach = false;
  
  public DoraemonAnimationView(Context paramContext)
  {
    super(paramContext);
    lottieDrawable = new LottieDrawable(this);
    initialize(null);
  }
  
  public DoraemonAnimationView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    lottieDrawable = new LottieDrawable(this);
    initialize(paramAttributeSet);
  }
  
  public DoraemonAnimationView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    lottieDrawable = new LottieDrawable(this);
    initialize(paramAttributeSet);
  }
  
  /**
   * Acceleration requested and the drawable animating gives LAYER_TYPE_HARDWARE. Every other
   * combination, including acceleration on while paused, gives LAYER_TYPE_SOFTWARE. Callers run
   * this after each change to playback so the layer follows it.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void enableOrDisableHardwareLayer()
  {
    boolean useHardwareLayer = (hardwareAccelerated) && (lottieDrawable.isAnimating());
    Log.d("DoraemonAnimationView", "enableOrDisableHardwareLayer " + useHardwareLayer);
    if (useHardwareLayer)
    {
      setLayerType(LAYER_TYPE_HARDWARE, null);
      return;
    }
    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }
  
  private void initialize(AttributeSet paramAttributeSet)
  {
    // These defaults are shared by all three constructors: automatic render mode, no looping,
    // progress 0 and merge paths off.
    renderMode = RenderMode.AUTOMATIC;
    lottieDrawable.loop(false);
    setProgress(0.0F);
    enableMergePathsForKitKatAndAbove(false);
    // When the system animator duration scale is 0, the drawable is told that system animations
    // are off. The version guard exists because Settings.Global needs API 17.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0F) == 0.0F)) {
      lottieDrawable.disableSystemAnimations();
    }
    // hardwareAccelerated is still false at this point, so this call selects a software layer.
    enableOrDisableHardwareLayer();
  }
  
  public void addAnimatorListener(Animator.AnimatorListener paramAnimatorListener)
  {
    lottieDrawable.addAnimatorListener(paramAnimatorListener);
  }
  
  public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener paramAnimatorUpdateListener)
  {
    lottieDrawable.addAnimatorUpdateListener(paramAnimatorUpdateListener);
  }
  
  public void addColorFilter(ColorFilter paramColorFilter)
  {
    lottieDrawable.addColorFilter(paramColorFilter);
  }
  
  public void addColorFilterToContent(String paramString1, String paramString2, ColorFilter paramColorFilter)
  {
    lottieDrawable.addColorFilterToContent(paramString1, paramString2, paramColorFilter);
  }
  
  public void addColorFilterToLayer(String paramString, ColorFilter paramColorFilter)
  {
    lottieDrawable.addColorFilterToLayer(paramString, paramColorFilter);
  }
  
  /**
   * Package-private. onDetachedFromWindow calls it after any running animation has been cancelled.
   */
  void releaseLottieDrawable()
  {
    if (lottieDrawable != null) {
      lottieDrawable.releaseResources();
    }
  }
  
  public void cancelAnimation()
  {
    lottieDrawable.cancelAnimation();
    enableOrDisableHardwareLayer();
  }
  
  public void clearColorFilters()
  {
    lottieDrawable.clearColorFilters();
  }
  
  public void enableMergePathsForKitKatAndAbove(boolean paramBoolean)
  {
    lottieDrawable.enableMergePathsForKitKatAndAbove(paramBoolean);
  }
  
  /**
   * Reads the composition that setComposition recorded. It returns 0 until a composition has been
   * accepted.
   */
  public long getDuration()
  {
    if (composition != null) {
      return composition.getDuration();
    }
    return 0L;
  }
  
  public String getImageAssetsFolder()
  {
    return lottieDrawable.getImageAssetsFolder();
  }
  
  public RectF getLayerRect(String paramString)
  {
    if (lottieDrawable != null) {
      return lottieDrawable.getLayerRect(paramString);
    }
    return null;
  }
  
  public PerformanceTracker getPerformanceTracker()
  {
    return lottieDrawable.getPerformanceTracker();
  }
  
  public float getProgress()
  {
    return lottieDrawable.getProgress();
  }
  
  public float getScale()
  {
    return lottieDrawable.getScale();
  }
  
  public boolean getSystemAnimationsDisabled()
  {
    if (lottieDrawable != null) {
      return lottieDrawable.isSystemAnimationsDisabled();
    }
    return false;
  }
  
  public boolean hasMasks()
  {
    return lottieDrawable.hasMasks();
  }
  
  public boolean hasMatte()
  {
    return lottieDrawable.hasMatte();
  }
  
  /**
   * While the animation drawable is the current image, every invalidation redraws that drawable,
   * whichever drawable asked. Otherwise the requested drawable is passed through.
   */
  public void invalidateDrawable(Drawable paramDrawable)
  {
    if (getDrawable() == lottieDrawable)
    {
      super.invalidateDrawable(lottieDrawable);
      return;
    }
    super.invalidateDrawable(paramDrawable);
  }
  
  public boolean isAnimating()
  {
    return lottieDrawable.isAnimating();
  }
  
  public void loop(boolean paramBoolean)
  {
    lottieDrawable.loop(paramBoolean);
  }
  
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Playback restarts when either flag is true; resumeOnAttach is set when the view was
    // detached while animating, and is used once.
    if ((playOnAttach) || (resumeOnAttach)) {
      resumeOnAttach = false;
      playAnimation();
    }
  }
  
  /**
   * isAnimating is checked before the cancel, so the resume flag records whether playback was
   * running. Resources are released before the superclass detaches.
   */
  protected void onDetachedFromWindow()
  {
    if (isAnimating())
    {
      cancelAnimation();
      resumeOnAttach = true;
    }
    releaseLottieDrawable();
    super.onDetachedFromWindow();
  }
  
  /**
   * Progress is read before the cancel and written back after it, so pausing keeps the current
   * frame whatever the cancel does to progress.
   */
  public void pauseAnimation()
  {
    float progress = getProgress();
    lottieDrawable.cancelAnimation();
    setProgress(progress);
    enableOrDisableHardwareLayer();
  }
  
  public void playAnimation()
  {
    lottieDrawable.playAnimation();
    enableOrDisableHardwareLayer();
  }
  
  /**
   * Unlike the no-argument form, this range overload leaves the layer type unchanged.
   */
  public void playAnimation(float paramFloat1, float paramFloat2)
  {
    lottieDrawable.playAnimation(paramFloat1, paramFloat2);
  }
  
  /**
   * Frame-number form of the range overload above. The layer type is not updated here either.
   */
  public void playAnimation(int paramInt1, int paramInt2)
  {
    lottieDrawable.playAnimation(paramInt1, paramInt2);
  }
  
  public void removeAnimatorListener(Animator.AnimatorListener paramAnimatorListener)
  {
    lottieDrawable.removeAnimatorListener(paramAnimatorListener);
  }
  
  public void removeUpdateListener(ValueAnimator.AnimatorUpdateListener paramAnimatorUpdateListener)
  {
    lottieDrawable.removeAnimatorUpdateListener(paramAnimatorUpdateListener);
  }
  
  public void resumeAnimation()
  {
    lottieDrawable.resumeAnimation();
    enableOrDisableHardwareLayer();
  }
  
  public void resumeReverseAnimation()
  {
    lottieDrawable.resumeReverseAnimation();
    enableOrDisableHardwareLayer();
  }
  
  public void reverseAnimation()
  {
    lottieDrawable.reverseAnimation();
    enableOrDisableHardwareLayer();
  }
  
  public void setAlign(Alignment paramAlignment)
  {
    lottieDrawable.setAlign(paramAlignment);
  }
  
  /**
   * The drawable gets this view as its callback first, so its redraw requests reach
   * invalidateDrawable. If the drawable rejects the composition, the stored composition and the
   * image stay as they were, though the layer is still refreshed.
   */
  public void setComposition(LottieComposition paramLottieComposition)
  {
    Log.v("DoraemonAnimationView", "Set Composition \n" + paramLottieComposition);
    lottieDrawable.setCallback(this);
    boolean accepted = lottieDrawable.setComposition(paramLottieComposition);
    enableOrDisableHardwareLayer();
    if (!accepted) {
      return;
    }
    // Clearing first makes ImageView treat the same drawable as new, because setImageDrawable
    // skips its work when given the drawable it already holds.
    setImageDrawable(null);
    setImageDrawable(lottieDrawable);
    // Stored only when the drawable accepts it, so getDuration reflects the last composition the
    // drawable took.
    composition = paramLottieComposition;
    // A new composition can have a different size, so layout runs again.
    requestLayout();
  }
  
  public void setFontAssetDelegate(FontAssetDelegate paramFontAssetDelegate)
  {
    lottieDrawable.setFontAssetDelegate(paramFontAssetDelegate);
  }
  
  public void setImageAssetDelegate(ImageAssetDelegate paramImageAssetDelegate)
  {
    lottieDrawable.setImageAssetDelegate(paramImageAssetDelegate);
  }
  
  public void setImageAssetsFolder(String paramString)
  {
    lottieDrawable.setImageAssetsFolder(paramString);
  }
  
  public void setMaxFrame(int paramInt)
  {
    lottieDrawable.setMaxFrame(paramInt);
  }
  
  public void setMaxProgress(float paramFloat)
  {
    lottieDrawable.setMaxProgress(paramFloat);
  }
  
  public void setMinAndMaxFrame(int paramInt1, int paramInt2)
  {
    lottieDrawable.setMinAndMaxFrame(paramInt1, paramInt2);
  }
  
  public void setMinAndMaxProgress(float paramFloat1, float paramFloat2)
  {
    lottieDrawable.setMinAndMaxProgress(paramFloat1, paramFloat2);
  }
  
  public void setMinFrame(int paramInt)
  {
    lottieDrawable.setMinFrame(paramInt);
  }
  
  public void setMinProgress(float paramFloat)
  {
    lottieDrawable.setMinProgress(paramFloat);
  }
  
  public void setPerformanceTrackingEnabled(boolean paramBoolean)
  {
    lottieDrawable.setPerformanceTrackingEnabled(paramBoolean);
  }
  
  public void setProgress(float paramFloat)
  {
    lottieDrawable.setProgress(paramFloat);
  }
  
  public void setScale(float paramFloat)
  {
    lottieDrawable.setScale(paramFloat);
    // re-set the drawable so the view picks up the new intrinsic size
    if (getDrawable() == lottieDrawable)
    {
      setImageDrawable(null);
      setImageDrawable(lottieDrawable);
    }
  }
  
  public void setShapeStrokeDelegate(ShapeStrokeDelegate paramShapeStrokeDelegate)
  {
    lottieDrawable.setShapeStrokeDelegate(paramShapeStrokeDelegate);
  }
  
  public void setSpeed(float paramFloat)
  {
    lottieDrawable.setSpeed(paramFloat);
  }
  
  public void setTextDelegate(TextDelegate paramTextDelegate)
  {
    lottieDrawable.setTextDelegate(paramTextDelegate);
  }
  
  /**
   * Both deprecated forms forward to useHardwareAcceleration.
   */
  @Deprecated
  public void useExperimentalHardwareAcceleration()
  {
    useHardwareAcceleration(true);
  }
  
  @Deprecated
  public void useExperimentalHardwareAcceleration(boolean paramBoolean)
  {
    useHardwareAcceleration(paramBoolean);
  }
  
  public void useHardwareAcceleration()
  {
    useHardwareAcceleration(true);
  }
  
  /**
   * Takes effect at once, because the layer is re-chosen now and again on each later playback
   * change. For example, passing true while paused still leaves a software layer until playback
   * starts.
   */
  public void useHardwareAcceleration(boolean paramBoolean)
  {
    hardwareAccelerated = paramBoolean;
    enableOrDisableHardwareLayer();
  }
}
