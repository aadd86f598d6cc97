package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the analytics (measurement) service's install-referrer handler: it records the
 * referrer of an install-referrer broadcast in the "measurement" preferences and sends nothing.
 */
public final class aj {
    /**
     * The receiver's async result and service start are not needed to record the referrer.
     */
    public aj(am receiver) {
    }

    public final void a(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && referrer != null) {
            context.getSharedPreferences("measurement", Context.MODE_PRIVATE).edit().putString("install_referrer", referrer).apply();
        }
    }
}
