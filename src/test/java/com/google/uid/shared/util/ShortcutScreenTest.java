/*
 * Drives the home-screen shortcut flow end to end under Robolectric. cloneWithShortcut builds an
 * APK whose only entry is a native library for a chosen ABI, and installs it in the shadow package
 * manager with a launcher activity. It then calls h.b() and returns the pinned shortcut's intent.
 * The tests start ShortcutHandleActivity with that intent and inspect which activities and dialogs
 * follow. Storage permissions are granted before each test, and AppPrefs counters carry state
 * between launches within a test.
 */
package com.google.uid.shared.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elrozo.virtual.client.core.h;
import com.google.uid.shared.R;
import com.google.uid.shared.ui.activity.ShortCutInsertCleanRecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.boost.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ShortcutScreenTest {
    private static final String PKG = "com.example.chat";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Clones PKG from an APK whose native code is for the given ABI, and returns its shortcut's intent. */
    private Intent cloneWithShortcut(String abi) throws Exception {
        // The APK is a zip holding one empty lib/<abi>/libchat.so. The ABI directory name is the
        // only thing that differs between the two tests.
        File apk = new File(app.getCacheDir(), "chat.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/" + abi + "/libchat.so"));
            zip.closeEntry();
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.sourceDir = apk.getPath();
        // Registering PKG.Main with a MAIN/LAUNCHER filter gives the package a launchable
        // activity, which the first test expects to be started.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // Both h.b() calls must return success before a shortcut is read. The method returns the
        // first pinned shortcut, so the shortcut list must hold no other entry before this point.
        assertTrue(h.b().b(apk.getPath(), 40).a);
        assertTrue(h.b().a(0, PKG, null, null));
        return app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
    }

    /**
     * Pops the next queued started activity, or returns null when none remain, so each call
     * consumes one entry.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shortcutLaunchesItsCloneAndTheRecommendationTakesItsTurn() throws Exception {
        Intent shortcut = cloneWithShortcut("arm64-v8a");
        File promo = new File(app.getCacheDir(), "shortcut.png");
        try (FileOutputStream out = new FileOutputStream(promo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers a custom image path for the shortcut recommendation. The promo screen later
        // shows it in iv_bg.
        AppPrefs.setRcmdCustomImgPath("shortcut", promo.getPath());

        // On the first launch the promo screen is queued before the cloned app's main activity,
        // the handler finishes itself, and the enter-app count reaches 1.
        ShortcutHandleActivity first = Robolectric.buildActivity(ShortcutHandleActivity.class, shortcut).setup().get();
        Intent promoIntent = nextStarted();
        assertEquals(ShortCutInsertCleanRecommendActivity.class.getName(), promoIntent.getComponent().getClassName());
        assertEquals(PKG + ".Main", nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertEquals(1, AppPrefs.getEnterAppCount());

        // The second launch starts only the app, and the null check confirms the promo is not
        // queued again.
        Robolectric.buildActivity(ShortcutHandleActivity.class, shortcut).setup();
        assertEquals(PKG + ".Main", nextStarted().getComponent().getClassName());
        assertNull(nextStarted());

        // Opening the promo with the intent that started it shows the image and raises the
        // shortcut ad show count to 1. Its close button then finishes it.
        ShortCutInsertCleanRecommendActivity promoScreen = Robolectric.buildActivity(ShortCutInsertCleanRecommendActivity.class, promoIntent).setup().get();
        assertNotNull(((ImageView) promoScreen.findViewById(R.id.iv_bg)).getDrawable());
        assertEquals(1, AppPrefs.getShortcutCleanAdShowCount());
        promoScreen.findViewById(R.id.iv_easy_clean_close).performClick();
        assertTrue(promoScreen.isFinishing());
    }

    @Test
    public void a32BitCloneAsksForThePlugin() throws Exception {
        // An APK whose native code is only armeabi-v7a takes the 32-bit path.
        Intent shortcut = cloneWithShortcut("armeabi-v7a");
        ShortcutHandleActivity activity = Robolectric.buildActivity(ShortcutHandleActivity.class, shortcut).setup().get();
        // Instead of launching, the handler shows a dialog and starts nothing until the user acts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(nextStarted());
        // The install button starts an intent whose data contains stub.b.b, and the handler
        // finishes afterwards.
        dialog.findViewById(R.id.btn_install).performClick();
        assertTrue(nextStarted().getDataString().contains(com.elrozo.virtual.client.stub.b.b));
        assertTrue(activity.isFinishing());
    }
}
