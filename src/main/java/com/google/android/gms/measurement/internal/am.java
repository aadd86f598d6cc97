package com.google.android.gms.measurement.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver side of the install-referrer handler aj.
 */
public interface am {
    /**
     * Keeps the broadcast open for work done after onReceive returns.
     */
    BroadcastReceiver.PendingResult a();

    /**
     * Starts the measurement service with the given intent.
     */
    void a(Context context, Intent intent);
}
