/*
 * A media control bar that drives a MediaPlayerControl through play/pause and mute buttons, a seek
 * bar scaled 0–1000 with buffering shown as secondary progress, and elapsed and total time labels.
 * show makes the bar visible, refreshes icons and progress, and schedules hideRunnable after the
 * timeout; hide stops the bar and its updates. While shown and playing, updateProgressRunnable
 * reposts itself near each whole second, and a seek-bar drag suspends it and seeks directly.
 * setMediaPlayer must come before show, touches, keys or clicks, because those paths call the
 * player without null checks.
 */
package uilib.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import tcs.R;

import uilib.frame.ViewInflater;

public class MediaController
  extends LinearLayout
{
  /**
   * show posts this with a delay. Each show with a nonzero timeout cancels and re-posts it, so the
   * latest call sets the deadline.
   */
  private final Runnable hideRunnable = new Runnable()
  {
    public void run()
    {
      MediaController.this.hide();
    }
  };
  private StringBuilder mFormatBuilder;
  private Formatter mFormatter;
  /**
   * Read through isPausedByUser. The MEDIA_PAUSE and MEDIA_STOP keys pause playback without
   * setting it.
   */
  private boolean pausedByUser;
  private TextView currentTime;
  /**
   * True between the start and end of a seek-bar touch. While it is set, setProgress does nothing,
   * so the bar is not moved under the finger.
   */
  private boolean dragging;
  private VisibilityListener eventListener;
  private ImageView muteButton;
  private ImageView pauseButton;
  private ProgressBar progressBar;
  private MediaPlayerControl mediaPlayer;
  private final View.OnClickListener muteClickListener = new View.OnClickListener()
  {
    public void onClick(View paramAnonymousView)
    {
      MediaController.this.toggleMute();
      // 10000 ms, so each interaction restarts a ten-second hide timer.
      MediaController.this.show(10000);
    }
  };
  private final View.OnClickListener pauseClickListener = new View.OnClickListener()
  {
    public void onClick(View paramAnonymousView)
    {
      MediaController.this.doPauseResume();
      MediaController.this.show(10000);
    }
  };
  private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener()
  {
    public void onProgressChanged(SeekBar paramAnonymousSeekBar, int paramAnonymousInt, boolean paramAnonymousBoolean)
    {
      // Only user drags seek. Changes made by setProgress arrive with fromUser false and return
      // here.
      if (!paramAnonymousBoolean) {
        return;
      }
      // progress is in thousandths of the duration
      long position = (long)mediaPlayer.getDuration() * paramAnonymousInt / 1000L;
      mediaPlayer.seekTo((int)position);
      if (currentTime != null) {
        currentTime.setText(MediaController.this.stringForTime((int)position));
      }
    }
    
    public void onStartTrackingTouch(SeekBar paramAnonymousSeekBar)
    {
      // 3600000 ms is one hour, which keeps the bar up for the whole drag. The update loop is
      // stopped so it cannot reset the position the user is setting.
      MediaController.this.show(3600000);
      dragging = true;
      MediaController.this.removeCallbacks(updateProgressRunnable);
    }
    
    public void onStopTrackingTouch(SeekBar paramAnonymousSeekBar)
    {
      // Clearing the flag first lets setProgress refresh the bar and labels from the player's
      // actual position. The normal timeout and the update loop then restart.
      dragging = false;
      setProgress();
      MediaController.this.updatePausePlayIcon();
      MediaController.this.show(10000);
      MediaController.this.post(updateProgressRunnable);
    }
  };
  /**
   * Tracks the visibility that show and hide set. The update loop stops reposting once it is
   * false.
   */
  private boolean showing;
  /**
   * "sound" shows only the mute button, and "all" leaves every control as laid out. Any other
   * value, including this default, hides every control.
   */
  private String style = "none";
  private TextView totalTime;
  private final Runnable updateProgressRunnable = new Runnable()
  {
    public void run()
    {
      int position = setProgress();
      if ((!dragging) && (showing) && (mediaPlayer.isPlaying())) {
        // The delay lines the next tick up with the next whole second: at 3400 ms it waits 600 ms,
        // and at 5000 ms it waits a full 1000.
        MediaController.this.postDelayed(updateProgressRunnable, 1000 - position % 1000);
      }
    }
  };
  
  public MediaController(Context paramContext)
  {
    super(paramContext);
    initControllerView();
  }
  
  private void doPauseResume()
  {
    if (mediaPlayer.isPlaying())
    {
      // A pause through this toggle sets the flag; playing again clears it.
      pausedByUser = true;
      mediaPlayer.pause();
    }
    else
    {
      pausedByUser = false;
      mediaPlayer.start();
    }
    updatePausePlayIcon();
  }
  
  private void initControllerView()
  {
    ViewInflater.inflate(R.layout.media_controller, this, true);
    pauseButton = findViewById(R.id.pause);
    if (pauseButton != null)
    {
      pauseButton.requestFocus();
      pauseButton.setOnClickListener(pauseClickListener);
    }
    progressBar = findViewById(R.id.mediacontroller_progress);
    if (progressBar != null)
    {
      // Only a SeekBar gets the drag listener. A plain ProgressBar shows progress but cannot seek.
      if ((progressBar instanceof SeekBar)) {
        ((SeekBar)progressBar).setOnSeekBarChangeListener(seekBarListener);
      }
      // 1000 steps match the per-mille arithmetic in setProgress and in the seek listener.
      progressBar.setMax(1000);
    }
    totalTime = findViewById(R.id.time);
    currentTime = findViewById(R.id.time_current);
    muteButton = findViewById(R.id.mute);
    if (muteButton != null) {
      muteButton.setOnClickListener(muteClickListener);
    }
    mFormatBuilder = new StringBuilder();
    // The Formatter appends into mFormatBuilder, which stringForTime empties before each use.
    mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
  }
  
  /**
   * Returns the position in ms, or 0 when no player is set or a drag is in progress. Example:
   * position 30000 of duration 120000 gives progress 250, and a 40% buffer gives secondary
   * progress 400 on the same scale. When the duration is 0 or less, the main progress is left as
   * it was, which avoids a division by zero.
   */
  private int setProgress()
  {
    if ((mediaPlayer != null) && (!dragging))
    {
      int position = mediaPlayer.getCurrentPosition();
      int duration = mediaPlayer.getDuration();
      if (progressBar != null)
      {
        if (duration > 0)
        {
          long progress = 1000L * position / duration;
          progressBar.setProgress((int)progress);
        }
        int bufferPercent = mediaPlayer.getBufferPercentage();
        progressBar.setSecondaryProgress(bufferPercent * 10);
      }
      if (totalTime != null) {
        totalTime.setText(stringForTime(duration));
      }
      if (currentTime != null) {
        currentTime.setText(stringForTime(position));
      }
      return position;
    }
    return 0;
  }
  
  private void toggleMute()
  {
    if (mediaPlayer.isMute()) {
      mediaPlayer.unmute();
    } else {
      mediaPlayer.mute();
    }
    updateMuteIcon();
  }
  
  private void updateMuteIcon()
  {
    if (mediaPlayer.isMute())
    {
      muteButton.setImageResource(R.drawable.ic_mute);
      return;
    }
    muteButton.setImageResource(R.drawable.ic_unmute);
  }
  
  private void updatePausePlayIcon()
  {
    if (pauseButton != null)
    {
      if (mediaPlayer.isPlaying())
      {
        pauseButton.setImageResource(R.drawable.ic_pause);
        return;
      }
      pauseButton.setImageResource(R.drawable.ic_play);
    }
  }
  
  /**
   * Applies the style, then disables controls the player cannot use: the pause button when
   * canPause is false, and the bar only when seeking is allowed in neither direction. An
   * IncompatibleClassChangeError thrown by these calls is caught, and the steps after it are
   * skipped.
   */
  private void updateVisibilityByStyle()
  {
    try
    {
      if (style.equals("sound"))
      {
        if (pauseButton != null) {
          pauseButton.setVisibility(View.INVISIBLE);
        }
        currentTime.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        totalTime.setVisibility(View.INVISIBLE);
        muteButton.setVisibility(View.VISIBLE);
      }
      else if (!style.equals("all"))
      {
        if (pauseButton != null) {
          pauseButton.setVisibility(View.INVISIBLE);
        }
        currentTime.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        totalTime.setVisibility(View.INVISIBLE);
        muteButton.setVisibility(View.INVISIBLE);
      }
      if ((pauseButton != null) && (!mediaPlayer.canPause())) {
        pauseButton.setEnabled(false);
      }
      if ((progressBar != null) && (!mediaPlayer.canSeekBackward()) && (!mediaPlayer.canSeekForward())) {
        progressBar.setEnabled(false);
      }
    }
    catch (IncompatibleClassChangeError localIncompatibleClassChangeError) {}
  }
  
  /**
   * Actions fire only on the first down event of a key, with no repeats, yet repeats and up events
   * are still consumed for the handled keys. Volume, mute and camera keys pass through without
   * touching the timer; any other key restarts the ten-second timer and is dispatched normally.
   */
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    int keyCode = paramKeyEvent.getKeyCode();
    int firstDown;
    if ((paramKeyEvent.getRepeatCount() == 0) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
      firstDown = 1;
    } else {
      firstDown = 0;
    }
    if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) || (keyCode == KeyEvent.KEYCODE_SPACE))
    {
      if (firstDown != 0)
      {
        doPauseResume();
        show(10000);
        if (pauseButton != null) {
          pauseButton.requestFocus();
        }
      }
      return true;
    }
    if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY)
    {
      if ((firstDown != 0) && (!mediaPlayer.isPlaying()))
      {
        pausedByUser = false;
        mediaPlayer.start();
        updatePausePlayIcon();
        show(10000);
      }
      return true;
    }
    // Stop is handled the same way as pause, and neither changes pausedByUser.
    if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE))
    {
      if ((firstDown != 0) && (mediaPlayer.isPlaying()))
      {
        mediaPlayer.pause();
        updatePausePlayIcon();
        show(10000);
      }
      return true;
    }
    if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) || (keyCode == KeyEvent.KEYCODE_CAMERA)) {
      return super.dispatchKeyEvent(paramKeyEvent);
    }
    if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU))
    {
      if (firstDown != 0) {
        hide();
      }
      return true;
    }
    show(10000);
    return super.dispatchKeyEvent(paramKeyEvent);
  }
  
  /**
   * The listener's onHide runs even when the bar was already hidden.
   */
  public void hide()
  {
    if (showing)
    {
      setVisibility(View.INVISIBLE);
      removeCallbacks(updateProgressRunnable);
      showing = false;
    }
    if (eventListener != null) {
      eventListener.onHide(this);
    }
  }
  
  public boolean isPausedByUser()
  {
    return pausedByUser;
  }
  
  public boolean isShowing()
  {
    return showing;
  }
  
  /**
   * Down calls show(0), which schedules no new hide but leaves any pending one in place. Up
   * re-arms the ten-second timer and cancel hides at once. Every touch is consumed.
   */
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      show(0);
      break;
    case MotionEvent.ACTION_UP:
      show(10000);
      break;
    case MotionEvent.ACTION_CANCEL:
      hide();
      break;
    }
    return true;
  }
  
  /**
   * Trackball events only restart the timer; returning false leaves them for other handlers.
   */
  public boolean onTrackballEvent(MotionEvent paramMotionEvent)
  {
    show(10000);
    return false;
  }
  
  public void setEnabled(boolean paramBoolean)
  {
    if (pauseButton != null) {
      pauseButton.setEnabled(paramBoolean);
    }
    if (progressBar != null) {
      progressBar.setEnabled(paramBoolean);
    }
    // Runs after the enable calls, so controls the player cannot use end up disabled again.
    updateVisibilityByStyle();
    super.setEnabled(paramBoolean);
  }
  
  public void setMediaPlayer(MediaPlayerControl paramMediaPlayerControl)
  {
    mediaPlayer = paramMediaPlayerControl;
    updatePausePlayIcon();
    updateMuteIcon();
  }
  
  public void setOnEventListener(VisibilityListener paramVisibilityListener)
  {
    eventListener = paramVisibilityListener;
  }
  
  public void setStyle(String paramString)
  {
    style = paramString;
  }
  
  public void show()
  {
    show(10000);
  }
  
  /**
   * When the bar was hidden, progress is refreshed and the style applied before it becomes
   * visible. Every call refreshes the icons and starts the update loop, and a nonzero timeout
   * replaces any pending hide.
   */
  public void show(int paramInt)
  {
    if (!showing)
    {
      setProgress();
      if (pauseButton != null) {
        pauseButton.requestFocus();
      }
      updateVisibilityByStyle();
      setVisibility(View.VISIBLE);
      showing = true;
    }
    updatePausePlayIcon();
    updateMuteIcon();
    post(updateProgressRunnable);
    if (paramInt != 0)
    {
      removeCallbacks(hideRunnable);
      postDelayed(hideRunnable, paramInt);
    }
    if (eventListener != null) {
      eventListener.onShow(this);
    }
  }
  
  /**
   * Turns milliseconds into clock text: 3725000 ms is 3725 s, giving 1:02:05, while 65000 ms gives
   * 01:05. Under an hour, minutes are zero-padded to two digits and no hour field appears.
   */
  private String stringForTime(int paramInt)
  {
    paramInt /= 1000;
    int seconds = paramInt % 60;
    int minutes = paramInt / 60 % 60;
    int hours = paramInt / 3600;
    mFormatBuilder.setLength(0);
    if (hours > 0) {
      return mFormatter.format("%d:%02d:%02d", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds) }).toString();
    }
    return mFormatter.format("%02d:%02d", new Object[] { Integer.valueOf(minutes), Integer.valueOf(seconds) }).toString();
  }
  
  /**
   * Player operations the controller uses. Positions and durations are taken as milliseconds and
   * buffering as a percentage from 0 to 100, matching how setProgress scales them.
   */
  public static abstract interface MediaPlayerControl
  {
    public abstract boolean canPause();
    
    public abstract boolean canSeekBackward();
    
    public abstract boolean canSeekForward();
    
    public abstract int getBufferPercentage();
    
    public abstract int getCurrentPosition();
    
    public abstract int getDuration();
    
    public abstract boolean isMute();
    
    public abstract boolean isPlaying();
    
    public abstract void mute();
    
    public abstract void pause();
    
    public abstract void seekTo(int paramInt);
    
    public abstract void start();
    
    public abstract void unmute();
  }
  
  /**
   * Notified on every show and hide call, repeated calls included.
   */
  public static abstract interface VisibilityListener
  {
    public abstract void onHide(MediaController paramMediaController);
    
    public abstract void onShow(MediaController paramMediaController);
  }
}
