package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;

import com.elrozo.virtual.client.core.h;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VirtualSpaceTest {
    private static final String PKG = "com.example.chat";
    private Application app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        apk = new File(app.getCacheDir(), "chat.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = 3;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.sourceDir = apk.getPath();
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
        h.b().startup(app);
    }

    @Test
    public void launchStartsTheClone() {
        assertFalse(AppLauncher.getInstance().launch(0, PKG));
        assertTrue(h.b().b(apk.getPath(), 40).a);
        assertTrue(AppLauncher.getInstance().launch(0, PKG));
        assertEquals(PKG + ".Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortcutOpensTheHandlerAndIsRemoved() throws Exception {
        h.b().b(apk.getPath(), 40);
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
        assertEquals(PKG, Intent.parseUri(intent.getStringExtra("_VA_|_uri_"), 0).getPackage());
        assertTrue(shortcut.getShortLabel().toString().endsWith("+"));
        h.b().b(0, PKG, null, labels);
        try {
            manager.requestPinShortcut(shortcut, null);
            fail("a removed shortcut is disabled");
        } catch (IllegalArgumentException disabled) {
            // the launcher no longer offers it
        }
    }
}
