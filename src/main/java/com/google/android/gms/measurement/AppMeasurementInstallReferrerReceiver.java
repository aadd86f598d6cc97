/*
 * Broadcast receiver that hands each received intent to an aj helper, exposing itself to that
 * helper through the am interface. Its a() returns goAsync's pending result so work can outlive
 * onReceive, and its a(Context, Intent) callback does nothing.
 */
package com.google.android.gms.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.MainThread;

import com.google.android.gms.measurement.internal.aj;
import com.google.android.gms.measurement.internal.am;

public final class AppMeasurementInstallReferrerReceiver extends BroadcastReceiver implements am
{
    private aj a;

    @Override
    public final BroadcastReceiver.PendingResult a()
    {
        return goAsync();
    }

    @Override
    public final void a(Context context, Intent intent)
    {
    }

    @Override
    @MainThread
    public final void onReceive(Context context, Intent intent)
    {
        // The helper is created on the first broadcast and reused by later ones on the same
        // receiver instance.
        if (this.a == null)
        {
            this.a = new aj(this);
        }

        this.a.a(context, intent);
    }
}
