/*
 * Checks two uilib widgets with real drawing. SimplePageIndicator sizes itself from a ViewPager's
 * page count and colors the dot for the current page. MediaController formats a player's duration
 * and position and toggles play and pause through the MediaPlayerControl it is given. Player is a
 * minimal control whose playing and muted flags record what the controller asked for.
 */
package uilib.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tcs.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UilibWidgetTest {
    @Test
    public void pageIndicatorFollowsThePager() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        SimplePageIndicator indicator = new SimplePageIndicator(RuntimeEnvironment.getApplication());
        indicator.setIndicatorColor(Color.BLUE, Color.RED);
        indicator.layout(0, 0, 0, 0); // laid out before the pager came
        // Attaching a pager to an indicator that is already laid out must request a new layout,
        // because the dot count changes the indicator's size.
        indicator.setViewPager(pager);
        assertTrue(indicator.isLayoutRequested());
        indicator.measure(0, 0);
        indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
        // Width traced: three 6 px dots plus two 10 px gaps is 38, written here as 3 times 16
        // minus 10.
        assertEquals(3 * 16 - 10, indicator.getMeasuredWidth()); // 6 px dots, 10 px apart at mdpi

        // With page 2 selected, the first dot (centred at 3,3) draws in the first color and the
        // last dot (centred at 35,3) in the second. So setIndicatorColor takes the normal color
        // first and the selected color second.
        pager.setCurrentItem(2);
        Bitmap bitmap = Bitmap.createBitmap(38, 6, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(3, 3));
        assertEquals(Color.RED, bitmap.getPixel(35, 3));
    }

    static class Player implements MediaController.MediaPlayerControl {
        boolean playing = true, muted;
        public boolean canPause() { return true; }
        public boolean canSeekBackward() { return true; }
        public boolean canSeekForward() { return true; }
        public int getBufferPercentage() { return 50; }
        /**
         * 65000 ms is 1:05 and 3725000 ms is 1:02:05, so both time formats get exercised.
         */
        public int getCurrentPosition() { return 65000; }
        public int getDuration() { return 3725000; }
        public boolean isMute() { return muted; }
        public boolean isPlaying() { return playing; }
        public void mute() { muted = true; }
        public void pause() { playing = false; }
        public void seekTo(int ms) { }
        public void start() { playing = true; }
        public void unmute() { muted = false; }
    }

    @Test
    public void mediaControllerShowsTimesAndTogglesThePlayer() {
        MediaController controller = new MediaController(RuntimeEnvironment.getApplication());
        Player player = new Player();
        controller.setMediaPlayer(player);
        controller.setStyle("all");
        controller.show();
        // Past one hour, the total shows unpadded hours (1:02:05), while the current position pads
        // minutes to two digits (01:05).
        assertEquals("1:02:05", ((TextView) controller.findViewById(R.id.time)).getText().toString());
        assertEquals("01:05", ((TextView) controller.findViewById(R.id.time_current)).getText().toString());

        ImageView pause = controller.findViewById(R.id.pause);
        // The first click pauses the player, marks the pause as user-initiated and switches the
        // icon to play. The second click restarts playback and restores the pause icon.
        pause.performClick();
        assertFalse(player.playing);
        assertTrue(controller.isPausedByUser());
        assertEquals(R.drawable.ic_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertTrue(player.playing);
        assertEquals(R.drawable.ic_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
    }
}
