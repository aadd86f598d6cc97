/*
 * Runs one ScaleAnimator twice on the same view with a listener that counts start and end
 * callbacks, advancing the main looper 300 ms per run. Two starts and two ends show that reusing
 * the animator neither drops nor doubles callbacks, and the view ends at scale 1.5.
 */
package com.google.uid.shared.dualspace.custom;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import boost.Animator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScaleAnimatorTest {
    @Test
    public void eachRunReportsOneStartAndOneEnd() {
        View dot = new View(RuntimeEnvironment.getApplication());
        // calls[0] counts starts and calls[1] counts ends.
        final int[] calls = new int[2];
        ScaleAnimator animator = new ScaleAnimator();
        animator.setListener(new BaseViewAnimator.AnimationListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                calls[1]++;
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                calls[0]++;
            }
        });
        for (int run = 0; run < 2; run++) {
            animator.animate(dot);
            // 300 ms of looper time lets a run finish; the end count confirms each run did.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(2, calls[0]);
        assertEquals(2, calls[1]);
        // Compared exactly: after the last run the view rests at 1.5 times its width scale.
        assertEquals(1.5f, dot.getScaleX(), 0f);
    }
}
