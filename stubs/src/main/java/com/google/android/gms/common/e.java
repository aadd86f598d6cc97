package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' availability holder: c is the client version code that a
 * GetServiceRequest reports.
 */
public final class e {
    public static final int c = 1;

    private e() {
    }
}
