/*
 * Drives MainActivity as a user would under Robolectric, with lazy application loading. app()
 * records host apps in TestSuperBoostApplication.HOST_APPS before calling
 * RuntimeEnvironment.getApplication(), the call that creates the Application under lazy loading.
 * open() builds the activity, and start() chains both and waits for the first grid page. The grid
 * helpers read and tap tiles on the ViewPager's first page and drag them with synthetic touch
 * events. idle() advances the main looper, while waitFor() polls a condition between real sleeps.
 */
package com.google.uid.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ApplicationPackageManager;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elrozo.virtual.client.core.h;
import com.elrozo.virtual.os.VEnvironment;
import com.google.uid.shared.ads.AdMgr;
import com.google.uid.shared.application.TestSuperBoostApplication;
import com.google.uid.shared.dualspace.custom.CloneAppDialog;
import com.google.uid.shared.ui.DragGridView;
import com.google.uid.shared.ui.UpdateAgreementDialog;
import com.google.uid.shared.util.ByteSizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.boost.AppListManager;
import app.boost.AppPrefs;

/**
 * The main screen as a user drives it: the grid, the "+" picker, launching, dragging, the junk
 * clean, the screens it opens and its startup dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainScreenTest {
    /**
     * Set by app() in each test and read by the helpers that need the Application.
     */
    private Application app;
    /**
     * Set by open(); every view lookup below goes through it.
     */
    private MainActivity activity;

    /** Starts the app with these apps on the host, the ones marked true cloned before. */
    private Application app(Object... hostApps) {
        // Arguments come in name/flag pairs, for example ("com.example.chat", true) for a cloned
        // app. An odd count runs past the array end, and a wrong type throws ClassCastException.
        for (int i = 0; i < hostApps.length; i += 2) {
            TestSuperBoostApplication.HOST_APPS.put((String) hostApps[i], (Boolean) hostApps[i + 1]);
        }
        app = RuntimeEnvironment.getApplication();
        return app;
    }

    /**
     * With grant false the storage permissions stay ungranted, which the permission-refusal test
     * needs.
     */
    private MainActivity open(boolean grant) throws Exception {
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives posted startup work half a second of looper time before the test continues.
        idle(500);
        return activity;
    }

    private MainActivity start(Object... hostApps) throws Exception {
        app(hostApps);
        open(true);
        waitFor(() -> page() != null && page().getChildCount() > 0);
        return activity;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        // Each of at most 100 rounds sleeps 20 ms of real time for background threads and advances
        // 100 ms of looper time. That bounds the wait at 10 seconds of looper time, and the final
        // assertion fails if the condition never held.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertTrue(done.call());
    }

    private DragGridView page() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Returns null while the pager is missing or empty, so waitFor conditions check page() for
        // null before using it.
        return pager == null || pager.getChildCount() == 0 ? null : (DragGridView) pager.getChildAt(0);
    }

    private String label(int position) {
        return ((TextView) page().getChildAt(position).findViewById(R.id.tv_app_name)).getText().toString();
    }

    private void tap(int position) {
        // The position is passed as both position and id.
        page().performItemClick(page().getChildAt(position), position, position);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // started activities in order.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Long-presses the tile, then moves it onto the target's centre and drops it there. */
    private void drag(int position, int targetId) {
        DragGridView grid = page();
        View tile = grid.getChildAt(position);
        // The sequence is a down event, then the long-press, then a move and an up. The down gives
        // the grid a starting touch point for the drag that follows.
        touch(grid, MotionEvent.ACTION_DOWN, tile);
        grid.getOnItemLongClickListener().onItemLongClick(grid, tile, position, position);
        idle(300);
        // A targetId of 0 means dropping on the next tile rather than on a view found by id.
        View target = targetId == 0 ? grid.getChildAt(position + 1) : view(targetId);
        touch(grid, MotionEvent.ACTION_MOVE, target);
        touch(grid, MotionEvent.ACTION_UP, target);
        idle(500);
    }

    private void touch(View grid, int action, View at) {
        int[] a = new int[2], b = new int[2];
        at.getLocationOnScreen(a);
        grid.getLocationOnScreen(b);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                a[0] - b[0] + at.getWidth() / 2f, a[1] - b[1] + at.getHeight() / 2f, 0));
    }

    @Test
    public void gridShowsClonesThenRecommendedThenPlus() throws Exception {
        start("com.whatsapp", false, "com.example.chat", true);
        // The cloned app takes position 0, the uncloned host app position 1, and the plus tile
        // comes last at position 2.
        assertEquals("chat", label(0));
        assertEquals(View.VISIBLE, page().getChildAt(0).findViewById(R.id.iv_recommend).getVisibility());
        assertEquals("whatsapp", label(1));
        assertEquals(Boolean.TRUE, page().getChildAt(2).getTag(R.id.plus_sign_tag));
    }

    @Test
    public void plusPickerClonesTwoDeviceApps() throws Exception {
        start("com.example.mail", false, "com.example.maps", false);
        // The last tile is the plus tile, and tapping it opens the picker dialog.
        tap(page().getChildCount() - 1);
        final CloneAppDialog picker = (CloneAppDialog) ShadowDialog.getLatestDialog();
        final GridView grid = (GridView) picker.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        // One click gives 2/2, so the other entry already counts as selected.
        assertEquals("Selected 2/2", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        picker.findViewById(R.id.btn_ok).performClick();
        // Waits until both packages are reported as installed and the picker has closed.
        waitFor(() -> h.b().j("com.example.mail") && h.b().j("com.example.maps") && !picker.isShowing());
        // Three tiles remain: two clones plus the plus tile, with mail first.
        waitFor(() -> page().getChildCount() == 3 && "mail".equals(label(0)));
    }

    @Test
    public void tappingACloneLaunchesIt() throws Exception {
        start("com.example.chat", true);
        tap(0);
        assertEquals("com.example.chat.Main", started());
    }

    @Test
    public void tappingARecommendedAppClonesAndLaunchesIt() throws Exception {
        start("com.whatsapp", false);
        tap(0);
        // peekNextStartedActivity leaves the intent in place, so started() below can still remove
        // and check it.
        waitFor(() -> h.b().j("com.whatsapp") && shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.whatsapp.Main", started());
        assertEquals(View.VISIBLE, page().getChildAt(0).findViewById(R.id.iv_recommend).getVisibility());
    }

    @Test
    public void gridIsLockedWhileALaunchIsUnderWay() throws Exception {
        app("com.example.chat", true, "com.example.mail", true);
        // With chat installed again on the host, the tap on chat shows "Updating chat". The tap on
        // mail comes while that is under way, and the null check at the end shows it started
        // nothing.
        TestSuperBoostApplication.installHostApp(app, "com.example.chat", 2);
        open(true);
        waitFor(() -> page() != null && page().getChildCount() > 0);
        tap(0);
        tap(1);
        assertEquals("Updating chat", ((TextView) view(R.id.tv_open_tips)).getText().toString());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.example.chat.Main", started());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void gridIsReleasedAfterAFailedCloneAndAFailedUpdate() throws Exception {
        app("com.example.chat", true, "com.example.mail", true, "com.whatsapp", false);
        // Removing the file that installHostApp returned, and the recommended app's cached apk,
        // makes both installs fail.
        new File(TestSuperBoostApplication.installHostApp(app, "com.example.chat", 2)).delete();
        new File(app.getCacheDir(), "com.whatsapp.apk").delete();
        open(true);
        // Four tiles: three host apps plus the plus tile.
        waitFor(() -> page() != null && page().getChildCount() == 4);
        tap(2);
        waitFor(() -> "Could not install whatsapp".equals(ShadowToast.getTextOfLatestToast()));
        tap(0);
        waitFor(() -> "Could not install chat".equals(ShadowToast.getTextOfLatestToast()));
        tap(1);
        // Mail launching after both failures shows that the grid was unlocked again.
        assertEquals("com.example.mail.Main", started());
    }

    @Test
    public void dragReordersDeletesAndMakesAShortcut() throws Exception {
        start("com.example.chat", true, "com.example.mail", true, "com.example.maps", true);
        // Dropping tile 0 on tile 1 swaps them, so mail comes before chat.
        drag(0, 0);
        assertEquals("mail", AppListManager.getInstance().getAppAt(0).getAppName());
        assertEquals("chat", AppListManager.getInstance().getAppAt(1).getAppName());
        // Mail is at position 0 after the swap, so this drop deletes mail.
        drag(0, R.id.iv_delete);
        assertEquals("mail deleted", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !h.b().j("com.example.mail"));
        drag(0, R.id.iv_shortcut);
        assertEquals("Shortcut created", ShadowToast.getTextOfLatestToast());
        // After the drop the delete-and-shortcut bar is hidden again.
        assertEquals(View.GONE, view(R.id.rl_del_view).getVisibility());
    }

    @Test
    public void leavingBeforeTheDelayedStartIsQuiet() throws Exception {
        app();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The flag is cleared on the shared instance so the assertion reflects only this run.
        ReflectionHelpers.setField(AdMgr.getInstance(), "initialized", false);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // The activity is already destroyed, so any delayed start that fires during this idle must
        // leave the ads manager uninitialised.
        idle(500);
        assertFalse(AdMgr.getInstance().isInitialized());
    }

    @Test
    public void cleanShowsTheResultAndItsCooldown() throws Exception {
        start("com.example.chat", true);
        // 2048 bytes of junk go into the cloned app's cache under user 0's data directory, for the
        // clean to find and remove.
        File junk = new File(VEnvironment.getUserDataDirectory(0), "com.example.chat/cache/junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        view(R.id.iv_junk_clean_btn).performClick();
        assertEquals(View.VISIBLE, view(R.id.rl_junk_clean).getVisibility());
        // The real sleep lets the background clean run; the idle then moves the looper far enough
        // for the result panel to appear.
        Thread.sleep(200);
        idle(4500);
        assertEquals(View.VISIBLE, view(R.id.ll_clean_result).getVisibility());
        assertEquals(ByteSizeFormatter.formatSize(2048), ((TextView) view(R.id.tv_trash_size)).getText().toString());
        assertFalse(junk.exists());
        view(R.id.fl_junk_clean_bg).performClick();
        assertEquals(View.GONE, view(R.id.fl_junk_clean_bg).getVisibility());
        // A second press shows the result panel at once, with no new run.
        view(R.id.iv_junk_clean_btn).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_clean_result).getVisibility());
        // Back while the result is showing closes the panel instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.fl_junk_clean_bg).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backCancelsTheCleanAndThenLeaves() throws Exception {
        start();
        view(R.id.iv_junk_clean_btn).performClick();
        // Back during a running clean cancels it, so no result appears even after the full wait.
        activity.onBackPressed();
        idle(4500);
        assertEquals(View.GONE, view(R.id.ll_clean_result).getVisibility());
        view(R.id.iv_junk_clean_btn).performClick();
        assertEquals(View.VISIBLE, view(R.id.rl_junk_clean).getVisibility());
        // The first back closes the running clean, and the second finishes the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackAndRemoveAdsOpenTheirScreens() throws Exception {
        start();
        view(R.id.dots_more).performClick();
        assertEquals("com.google.uid.shared.feedback.FeedbackActivity", started());
        view(R.id.iv_remove_ads).performClick();
        assertEquals("com.google.uid.shared.ui.activity.PurchaseVipActivity", started());
    }

    @Test
    public void updateDialogShowsWhenTheConfigHasANewerVersion() throws Exception {
        app();
        // The update config is stored before the activity starts, so the startup check reads it.
        // Each update_info line ends with a newline, as the expected text shows.
        AppPrefs.setUpdateData("{\"appver\":49,\"update_info\":[\"Faster clones\"]}");
        open(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateAgreementDialog && dialog.isShowing());
        assertEquals("Faster clones\n", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
    }

    /** The host's PackageManager grants the app all its manifest permissions; here it follows the user's answers. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class AskingPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected int checkPermission(String permName, String pkgName) {
            // Each permission check is answered by the app's own grant state, so permissions never
            // granted read as denied.
            return RuntimeEnvironment.getApplication().checkSelfPermission(permName);
        }
    }

    @Test
    @Config(shadows = AskingPackageManager.class)
    public void refusedStoragePermissionOffersSettingsThenFinishes() throws Exception {
        app();
        open(false);
        // Accepting the first dialog moves on to the permission request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // With a rationale allowed, a denial brings up a dialog whose positive button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        activity.onRequestPermissionsResult(1000, read, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        denied.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(10);
        String[] both = {read[0], Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(both[1], true);
        // When both permissions are denied, asking again requests both, as the array check below
        // confirms.
        activity.onRequestPermissionsResult(1000, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        denied.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertArrayEquals(both, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Without a rationale, a further denial keeps the dialog showing and adds the route to the
        // settings screen to its message.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], false);
        activity.onRequestPermissionsResult(1000, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isShowing());
        assertEquals(activity.getString(R.string.permission_request_result_desc) + "\n"
                        + activity.getString(R.string.permission_request_result_setting_route),
                ((TextView) denied.findViewById(android.R.id.message)).getText().toString());
        // The negative button gives up and finishes the activity.
        denied.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(activity.isFinishing());
    }
}
