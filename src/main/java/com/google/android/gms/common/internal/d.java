package com.google.android.gms.common.internal;

/**
 * Argument assertions.
 */
public final class d {
    private d() {
    }

    public static void b(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("null reference");
        }
    }
}
