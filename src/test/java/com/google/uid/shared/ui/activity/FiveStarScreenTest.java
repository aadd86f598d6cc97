/*
 * Tests the rating prompt's rules and its dialog. shouldShowRating is checked against the launch
 * count in AppPrefs, the installed store package, the submitted flag and the time of the last
 * showing. The second test opens FiveStarActivity, picks star counts in its dialog and follows
 * where submit leads.
 */
package com.google.uid.shared.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.google.uid.shared.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.boost.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class FiveStarScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void ratingNeedsTenLaunchesThePlayStoreTheIntervalAndNoSubmit() {
        // Nine launches leave the count one short of the ten the prompt needs.
        for (int i = 0; i < 9; i++) {
            AppPrefs.incrementEnterAppCount();
        }
        // The store package is installed so that only the launch count decides the first check.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        assertFalse(FiveStarActivity.shouldShowRating());
        AppPrefs.incrementEnterAppCount();
        assertTrue(FiveStarActivity.shouldShowRating());
        AppPrefs.setFiveStarSubmitted(true);
        assertFalse(FiveStarActivity.shouldShowRating());
        AppPrefs.setFiveStarSubmitted(false);
        // A showing recorded just now puts the prompt inside its waiting interval, so it is
        // refused again.
        AppPrefs.recordFiveStarShown();
        assertFalse(FiveStarActivity.shouldShowRating());
    }

    @Test
    public void fiveStarsSendTheUserToTheStoreAndFewerToFeedback() {
        FiveStarActivity activity = Robolectric.buildActivity(FiveStarActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView submit = dialog.findViewById(R.id.tv_submit);
        // Three stars open the operation area and turn the submit button into a feedback button.
        dialog.findViewById(R.id.iv_star_3).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_operation_content).getVisibility());
        assertEquals(app.getString(R.string.feedback), submit.getText().toString());
        // Five stars hide cancel and turn the button back into submit.
        dialog.findViewById(R.id.iv_star_5).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(app.getString(R.string.submit), submit.getText().toString());

        // Submitting five stars records the submission and its time, opens the store page for the
        // app's own package, and closes the dialog and the activity.
        submit.performClick();
        assertTrue(AppPrefs.isFiveStarSubmitted());
        assertTrue(AppPrefs.getLastFiveStarShownTime() > 0);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertTrue(market.getDataString(), market.getDataString().contains("id=com.google.uid.shared"));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
