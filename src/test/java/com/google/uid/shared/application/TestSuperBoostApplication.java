package com.google.uid.shared.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

/**
 * Robolectric starts this in place of the manifest's SuperBoostApplication (its "Test" name). The
 * host installs the app unsigned, so before the app starts this gives it the one signing
 * certificate that a device reports, which its install record hashes.
 */
public class TestSuperBoostApplication extends SuperBoostApplication {
    @Override
    protected void attachBaseContext(Context base) {
        shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{0x30, 0x03, 0x02, 0x01, 0x07})};
        super.attachBaseContext(base);
    }
}
