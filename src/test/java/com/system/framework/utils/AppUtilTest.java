/*
 * Checks AppUtil's answers about the running app against the shadow package manager: version name
 * and code, installer package, whether another package is installed, and the channel.
 * AppContext.init must run first, because the AppUtil calls take no context argument.
 */
package com.system.framework.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    @Test
    public void answersForThisApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Editing the package manager's own mutable PackageInfo changes what AppUtil reads without
        // reinstalling the app.
        PackageInfo own = pm.getInternalMutablePackageInfo(app.getPackageName());
        own.versionName = "2.5";
        own.versionCode = 25;
        assertEquals("2.5", AppUtil.getVersionName());
        assertEquals(25, AppUtil.getVersionCode());

        // With no installer set, the method returns the literal unknown rather than null.
        assertEquals("unknown", AppUtil.getInstallerPackageName2());
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", AppUtil.getInstallerPackageName2());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        pm.installPackage(other);
        // Installation is judged by whether the package manager knows the name, so an unregistered
        // name gives false.
        assertTrue(AppUtil.isApplicationInstalled("com.example.other"));
        assertFalse(AppUtil.isApplicationInstalled("com.example.missing"));

        // channel is a static field. Clearing it makes getChannel look the value up again instead
        // of returning one set earlier.
        AppUtil.channel = null;
        assertEquals("", AppUtil.getChannel()); // no channel entry in the APK, no meta-data in the manifest
    }
}
