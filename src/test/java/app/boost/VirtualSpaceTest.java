/*
 * Runs CloneManager install, update, failure and uninstall against a host app with package
 * com.example.chat, installed at version 3 through TestSuperBoostApplication. The anonymous
 * install callbacks set one-element flag arrays, and the await helper runs the main looper while
 * it polls them. Calling CloneManager init again between steps makes each later check run after a
 * fresh init. The last test checks the shortcut that ShortcutManager then reports as pinned, its
 * intent and label, and that it is disabled afterwards.
 */
package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.elrozo.virtual.client.core.h;
import com.elrozo.virtual.os.VEnvironment;
import com.google.uid.shared.application.TestSuperBoostApplication;
import com.system.framework.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VirtualSpaceTest {
    private static final String PKG = "com.example.chat";
    private Application app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // installHostApp returns the path of the version-3 APK and runs before AppContext and
        // CloneManager are initialised.
        apk = new File(TestSuperBoostApplication.installHostApp(app, PKG, 3));
        AppContext.init(app);
        CloneManager.getInstance().init(app);
    }

    /** Runs the main looper until the callback has come, or 5 s have passed. */
    private static boolean await(boolean[] called) throws InterruptedException {
        // 500 rounds of 10 ms make the 5 s limit, and each round runs the tasks queued on the main
        // looper so that posted callbacks arrive.
        for (int i = 0; i < 500 && !called[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return called[0];
    }

    /** Installs through CloneManager; true when onSuccess came on the main thread. */
    private static boolean install(String path, boolean update) throws InterruptedException {
        // One-element arrays let the anonymous callback set values that this method reads
        // afterwards.
        final boolean[] called = new boolean[1], ok = new boolean[1];
        CloneManager.getInstance().installApk(path, update, new CloneManager.InstallCallback() {
            public void onSuccess() {
                // ok records the thread as well as success: it is true only when onSuccess ran on
                // the main looper's thread.
                ok[0] = Looper.myLooper() == Looper.getMainLooper();
                called[0] = true;
            }

            public void onFailure() {
                called[0] = true;
            }
        });
        // A failure also sets called, so the wait ends either way and install returns false for
        // it.
        assertTrue(await(called));
        return ok[0];
    }

    @Test
    public void cloneIsKeptAfterARestartAndRemovedWithItsData() throws Exception {
        // A package that was never cloned needs a download.
        assertTrue(CloneManager.getInstance().needsDownload("com.example.absent"));
        assertTrue(install(apk.getPath(), false));
        CloneManager.getInstance().init(app);
        assertTrue(h.b().j(PKG));
        assertFalse(CloneManager.getInstance().hasUpdate(PKG));
        File data = new File(VEnvironment.getUserDataDirectory(0), PKG);
        // After install, the clone's data directory for user 0 must contain a cache subdirectory.
        assertTrue(new File(data, "cache").isDirectory());

        CloneManager.getInstance().uninstallClone(PKG);
        CloneManager.getInstance().init(app);
        assertFalse(h.b().j(PKG));
        // After uninstall and a fresh init, the clone's data directory must no longer exist.
        assertFalse(data.exists());
    }

    @Test
    public void newerAppOnTheDeviceIsAnUpdate() throws Exception {
        install(apk.getPath(), false);
        PackageInfo newer = app.getPackageManager().getPackageInfo(PKG, 0);
        // Registers the package again with versionCode 4, above the cloned 3, so the copy on the
        // device is newer.
        newer.versionCode = 4;
        shadowOf(app.getPackageManager()).installPackage(newer);
        assertTrue(CloneManager.getInstance().hasUpdate(PKG));
        assertTrue(CloneManager.getInstance().needsClean(PKG));
        // Installing again with update true brings the clone level with the device, so no update
        // is left.
        assertTrue(install(apk.getPath(), true));
        assertFalse(CloneManager.getInstance().hasUpdate(PKG));
    }

    @Test
    public void missingApkFails() throws Exception {
        final boolean[] failed = new boolean[1];
        // This path points to a file that was never written, so only onFailure is expected.
        CloneManager.getInstance().installFromPath(new File(app.getCacheDir(), "none.apk").getPath(), new CloneManager.InstallCallback() {
            public void onSuccess() {
            }

            public void onFailure() {
                failed[0] = true;
            }
        });
        assertTrue(await(failed));
        assertFalse(h.b().j(PKG));
    }

    @Test
    public void shortcutOpensTheHandlerAndIsRemoved() throws Exception {
        install(apk.getPath(), false);
        // The anonymous h.c returns the icon unchanged and appends "+" to the label, so a label
        // ending in "+" below shows that it was applied.
        h.c labels = new h.c() {
            public Bitmap a(Bitmap icon) {
                return icon;
            }

            public String a(String label) {
                return label + "+";
            }
        };
        assertTrue(h.b().a(0, PKG, null, labels));
        ShortcutManager manager = app.getSystemService(ShortcutManager.class);
        ShortcutInfo shortcut = manager.getPinnedShortcuts().get(0);
        Intent intent = shortcut.getIntent();
        assertEquals("com.google.uid.shared.util.ShortcutHandleActivity", intent.getComponent().getClassName());
        // The clone's target is carried as a URI string in the _VA_|_uri_ extra, and parsing it
        // must give the cloned package.
        assertEquals(PKG, Intent.parseUri(intent.getStringExtra("_VA_|_uri_"), 0).getPackage());
        assertTrue(shortcut.getShortLabel().toString().endsWith("+"));
        h.b().b(0, PKG, null, labels);
        try {
            // Pinning again must throw IllegalArgumentException, which the catch takes as proof
            // that the shortcut is disabled.
            manager.requestPinShortcut(shortcut, null);
            fail("a removed shortcut is disabled");
        } catch (IllegalArgumentException disabled) {
            // the launcher no longer offers it
        }
    }
}
