/*
 * Checks BaseFragmentActivity's fragment switching on a minimal host whose container is a
 * FrameLayout with id 42. showFragment places the first page; switchFragment adds the second and
 * hides the current one instead of removing it. Switching back therefore shows the kept instance
 * again, hides the other and updates currentFragment.
 */
package com.google.uid.shared.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FragmentHostScreenTest {

    public static class Host extends BaseFragmentActivity {
        @Override
        public int getContainerId() {
            // Must match the id given to the container in onCreate, since fragments are placed in
            // the view with this id.
            return 42;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(42);
            setContentView(container);
        }
    }

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A plain view is enough: only the added and hidden states are checked.
            return new View(inflater.getContext());
        }
    }

    @Test
    public void switchingHidesTheCurrentFragmentAndKeepsIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Fragment first = new Page();
        Fragment second = new Page();
        host.showFragment(first);
        host.switchFragment(second);
        // Fragment transactions are posted to the main looper, so it must be idled before the
        // states are read.
        ShadowLooper.idleMainLooper();
        assertTrue(first.isAdded() && first.isHidden());
        assertTrue(second.isAdded() && !second.isHidden());

        host.switchFragment(first);
        ShadowLooper.idleMainLooper();
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
        // currentFragment follows the switch back to the first page.
        assertSame(first, host.currentFragment);
    }
}
