/*
 * Sends the install-referrer broadcast with a referrer extra. After the main looper runs its
 * delivery, the receiver must have stored the same string under "install_referrer" in the
 * "measurement" shared preferences.
 */
package com.google.android.gms.measurement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {
    @Test
    public void installReferrerBroadcastReachesMeasurement() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=store"));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=store", context.getSharedPreferences("measurement", Context.MODE_PRIVATE).getString("install_referrer", null));
    }
}
