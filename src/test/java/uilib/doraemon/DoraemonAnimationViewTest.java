/*
 * Checks DoraemonAnimationView's playback lifecycle inside an attached view tree: duration from
 * the composition, resuming from a set progress, stopping on detach and resuming on reattach.
 */
package uilib.doraemon;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DoraemonAnimationViewTest {
    @Test
    public void playsAndIsCancelledOnDetach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        DoraemonAnimationView view = new DoraemonAnimationView(activity);
        root.addView(view);
        // The composition has bounds of 100x50 and the values 600 and 30. getDuration reports
        // 20000, which is 600 divided by 30, times 1000.
        view.setComposition(new LottieComposition(new Rect(0, 0, 100, 50), 600, 30));
        assertEquals(20000, view.getDuration());

        view.setProgress(0.25f);
        view.resumeAnimation();
        assertTrue(view.isAnimating());

        // Detaching stops the animation but keeps progress at 0.25, so reattaching resumes from
        // the same point.
        root.removeView(view);
        assertFalse(view.isAnimating());
        assertEquals(0.25f, view.getProgress(), 0f);

        root.addView(view);
        assertTrue(view.isAnimating());
    }
}
