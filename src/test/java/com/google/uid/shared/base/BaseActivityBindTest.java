/*
 * Builds a BaseActivity subclass with two annotated TextView fields, gives it a layout made in the
 * test, and checks each field holds the very view with its id. It then drives the activity through
 * pause, stop and destroy to check the destroyed flag.
 */
package com.google.uid.shared.base;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.boost.BindView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * BaseActivity fills @BindView fields after setContentView and records its destruction.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityBindTest {

    public static class BoundActivity extends BaseActivity {
        /**
         * The two fields use the two forms of the annotation, the plain value and the named id,
         * and both must bind.
         */
        @BindView(android.R.id.text1) TextView title;
        @BindView(id = android.R.id.text2) TextView body;
    }

    @Test
    public void setContentViewBindsFieldsAndDestroyIsRecorded() {
        ActivityController<BoundActivity> controller = Robolectric.buildActivity(BoundActivity.class).setup();
        BoundActivity activity = controller.get();
        LinearLayout root = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(android.R.id.text1);
        TextView body = new TextView(activity);
        body.setId(android.R.id.text2);
        root.addView(title);
        root.addView(body);

        // The views are created after setup, so the assertions show that binding runs on this
        // setContentView call.
        activity.setContentView(root);
        assertSame(title, activity.title);
        assertSame(body, activity.body);
        assertFalse(activity.isActivityDestroyed());
        // The flag stays false through setup and turns true only once destroy has run.
        controller.pause().stop().destroy();
        assertTrue(activity.isActivityDestroyed());
    }
}
