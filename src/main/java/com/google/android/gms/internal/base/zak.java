package com.google.android.gms.internal.base;

import android.os.Handler;

/**
 * The handler on which image requests deliver their results.
 */
public class zak extends Handler {
}
